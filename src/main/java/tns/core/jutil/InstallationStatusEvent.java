package tns.core.jutil;

/**
 * A step of an install, backup or restore: a message and a progress in percent, -1 for none.
 */
public class InstallationStatusEvent
{
  String _message;
  int    _progress;

  public InstallationStatusEvent(String message, int progress)
  {
    _message = message;
    _progress = progress;
  }

  public String getMessage()
  {
    return _message;
  }

  public int getProgress()
  {
    return _progress;
  }
}
