package tns.core.jutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import tns.core.jutil.jftp.FTPProtocol;
import tns.core.jutil.jftp.StatusListener;

/**
 * Installs a software package on the unit, and backs the unit's files up into a .idu archive
 * or restores them from one, over FTP.
 */
public class IFUInstallController
{
  /** Install the modem firmware even when the unit already runs its version (-modem). */
  public static boolean downLoadModem = false;
  /** Restore a backup made from another host (-ipOver). */
  public static boolean allowIPOverWrite = false;

  List<InstallationStatusListener> _listeners = new ArrayList<InstallationStatusListener>();
  List<StatusListener>             _detailedListeners = new ArrayList<StatusListener>();

  /** Firmware entries: mdm_VERSION.bin, odu_VERSION.bin, fpga_VERSION.bin. */
  static final Pattern _firmware = Pattern.compile("(mdm|odu|fpga)_(.*)\\.bin");

  public void addStatusListener(InstallationStatusListener l)
  {
    _listeners.add(l);
  }

  public void removeStatusListener(InstallationStatusListener l)
  {
    _listeners.remove(l);
  }

  /**
   * Handed on to every FTP session made afterwards.
   */
  public void addDetailedStatusListener(StatusListener l)
  {
    _detailedListeners.add(l);
  }

  /**
   * Puts every entry of the zip package application (in IFUInstall.ifuDir, or the working
   * directory) on the unit; a firmware entry only when its version differs from the unit's.
   */
  public void install(String application, String ipAddress, String mdmVersion,
    String oduVersion, String fpgaVersion, String ftpLogin, String ftpPasswd) throws Exception
  {
    File pkg = new File(IFUInstall.ifuDir != null ? IFUInstall.ifuDir : 
      System.getProperty("user.dir"), application);
    if (!pkg.isFile())
    {
      throw new Exception("Installation package " + pkg.getPath() + " not found");
    }

    _putEntries(pkg, ipAddress, ftpLogin, ftpPasswd, name ->
    {
      Matcher m = _firmware.matcher(name);
      if (!m.matches())
      {
        return "Installing " + name;
      }
      String type = m.group(1);
      String version = m.group(2);
      if (type.equals("mdm"))
      {
        return version.equals(mdmVersion) && !downLoadModem ? null : 
          "Installing Modem Firmware " + version;
      }
      if (type.equals("odu"))
      {
        return version.equals(oduVersion) ? null : "Installing ODU Firmware " + version;
      }
      return version.equals(fpgaVersion) ? null : "Installing FPGA Firmware " + version;
    });
    _fire("Installation Complete", 100);
  }

  /**
   * Fetches every file in the login's directory on the unit into
   * directory/HOST_VERSION_PARTNUMBER_SERIALNUMBER.idu, a zip archive.
   */
  public void backup(String ipAddress, String directory, String version, String partNumber,
    String serialNumber, String ftpLogin, String ftpPasswd) throws Exception
  {
    File file = new File(directory, getDNSNameTranslated(ipAddress) + "_" + version + "_" + 
      partNumber + "_" + serialNumber + ".idu");
    FTPProtocol ftp = _open(ipAddress, ftpLogin, ftpPasswd);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
    {
      List<String> names = ftp.list();
      for (int i = 0; i < names.size(); i++)
      {
        _fire("Backing up " + names.get(i), i * 100 / names.size());
        zip.putNextEntry(new ZipEntry(names.get(i)));
        ftp.get(names.get(i), zip);
        zip.closeEntry();
      }
    }
    finally
    {
      ftp.disconnect();
    }
    _fire("Backup Complete", 100);
  }

  /**
   * Puts every entry of the backup archive back on the unit. A backup made from another host is
   * refused unless allowIPOverWrite.
   */
  public void restore(String ipAddress, String backupFile, String version, String partNumber,
    String serialNumber, String ftpLogin, String ftpPasswd) throws Exception
  {
    String name = new File(backupFile).getName();
    String backupHost = name.split("_")[0];
    String host = getDNSNameTranslated(ipAddress);
    if (!backupHost.equals(host) && !allowIPOverWrite)
    {
      throw new Exception("Backup " + name + " is of host " + backupHost + ", not " + host + 
        "; start with -ipOver to restore it anyway");
    }

    _putEntries(new File(backupFile), ipAddress, ftpLogin, ftpPasswd, entry -> "Restoring " + entry);
    _fire("Restore Complete", 100);
  }

  /**
   * The VERSION part of a backup named HOST_VERSION_PARTNUMBER_SERIALNUMBER.idu; the whole name
   * when it has no such part.
   */
  public static String backupVersionName(String path)
  {
    String[] parts = new File(path).getName().split("_");
    return parts.length > 1 ? parts[1] : parts[0];
  }

  /**
   * The host name that ipAddress resolves to.
   */
  public static String getDNSNameTranslated(String ipAddress) throws Exception
  {
    return InetAddress.getByName(ipAddress).getHostName();
  }

  /**
   * Puts each entry of the zip archive on the unit under its name, announced by the message that
   * message gives for the name; an entry whose message is null is skipped.
   */
  void _putEntries(File archive, String ipAddress, String ftpLogin, String ftpPasswd,
    Function<String, String> message) throws Exception
  {
    try (ZipFile zip = new ZipFile(archive))
    {
      List<? extends ZipEntry> entries = Collections.list(zip.entries());
      FTPProtocol ftp = _open(ipAddress, ftpLogin, ftpPasswd);
      try
      {
        for (int i = 0; i < entries.size(); i++)
        {
          String text = message.apply(entries.get(i).getName());
          if (text == null)
          {
            continue;
          }
          _fire(text, i * 100 / entries.size());
          try (InputStream in = zip.getInputStream(entries.get(i)))
          {
            ftp.put(in, entries.get(i).getName());
          }
        }
      }
      finally
      {
        ftp.disconnect();
      }
    }
  }

  FTPProtocol _open(String ipAddress, String ftpLogin, String ftpPasswd) throws Exception
  {
    FTPProtocol ftp = new FTPProtocol();
    for (StatusListener l : _detailedListeners)
    {
      ftp.addStatusListener(l);
    }
    ftp.connect(ipAddress, ftpLogin, ftpPasswd);
    return ftp;
  }

  void _fire(String message, int progress)
  {
    InstallationStatusEvent e = new InstallationStatusEvent(message, progress);
    for (InstallationStatusListener l : _listeners)
    {
      l.statusReceived(e);
    }
  }
}
