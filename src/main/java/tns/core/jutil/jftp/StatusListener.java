package tns.core.jutil.jftp;

/**
 * Receives every FTP command and reply of an FTP session.
 */
public interface StatusListener
{
  void statusReceived(StatusEvent e);
}
