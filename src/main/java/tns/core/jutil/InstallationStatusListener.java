package tns.core.jutil;

/**
 * Receives the steps of an install, backup or restore.
 */
public interface InstallationStatusListener
{
  void statusReceived(InstallationStatusEvent e);
}
