package tns.core.jutil.jftp;

/**
 * One FTP command sent to the unit, or one reply received from it.
 */
public class StatusEvent
{
  String _message;

  public StatusEvent(String message)
  {
    _message = message;
  }

  public String getMessage()
  {
    return _message;
  }
}
