/*
 * Runs IFUInstallController's install, backup and restore against the unit from UnitFixture, whose
 * FTP root is emptied before each test. Each test points the static IFUInstall.ifuDir at a new
 * temporary directory and builds its packages there with _zip. The listeners record every status
 * message, the last progress value and the detailed FTP lines. tearDown puts the static settings
 * back, so later tests in the same JVM start from the defaults.
 */
package tns.core.jutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Install, backup and restore against the stand-in's FTP.
 */
public class IFUInstallControllerTest
{
  File                 _root;
  File                 _dir;
  /**
   * Kept so tearDown can restore the shared static directory that setUp overwrites.
   */
  String               _ifuDir = IFUInstall.ifuDir;
  IFUInstallController _controller = new IFUInstallController();
  List<String>         _messages = new ArrayList<String>();
  List<String>         _ftpTrace = new ArrayList<String>();
  int                  _lastProgress;

  /**
   * Lets the lambdas passed to _error throw checked exceptions.
   */
  interface Op
  {
    void run() throws Exception;
  }

  @Before
  public void setUp() throws Exception
  {
    _root = UnitFixture.unit().root;
    // Leftover files from earlier tests would make the existence checks below pass or fail
    // wrongly; File.delete removes only files and empty directories.
    for (File f : _root.listFiles())
    {
      f.delete();
    }
    _dir = Files.createTempDirectory("ifu").toFile();
    IFUInstall.ifuDir = _dir.getPath();
    _controller.addStatusListener(e ->
    {
      _messages.add(e.getMessage());
      _lastProgress = e.getProgress();
    });
    _controller.addDetailedStatusListener(e -> _ftpTrace.add(e.getMessage()));
  }

  @After
  public void tearDown()
  {
    IFUInstall.ifuDir = _ifuDir;
    IFUInstallController.downLoadModem = false;
    IFUInstallController.allowIPOverWrite = false;
  }

  @Test
  public void installPutsEntriesAndOnlyChangedFirmware() throws Exception
  {
    // app.bin is always sent. The ODU and FPGA files differ from the unit versions passed next
    // (0.4.7 and v0r24), so they are installed. The modem file is left out while downLoadModem is
    // false.
    _zip(new File(_dir, "IDU.tin"), "app.bin", "A", "mdm_2.08.bin", "M", "odu_0.5.0.bin", "O",
      "fpga_v0r25.bin", "F");
    _controller.install("IDU.tin", "localhost", "2.08", "0.4.7", "v0r24", "admin", "admin");
    assertEquals("A", _read("app.bin"));
    assertEquals("O", _read("odu_0.5.0.bin"));
    assertEquals("F", _read("fpga_v0r25.bin"));
    assertFalse(new File(_root, "mdm_2.08.bin").exists());
    assertTrue(_messages.containsAll(List.of("Installing app.bin",
      "Installing ODU Firmware 0.5.0", "Installing FPGA Firmware v0r25")));
    assertEquals("Installation Complete", _messages.get(_messages.size() - 1));
    assertEquals(100, _lastProgress);
    assertTrue(_ftpTrace.contains("STOR app.bin"));

    // With downLoadModem set, the modem file is sent even though its 2.08 matches the version
    // passed.
    IFUInstallController.downLoadModem = true;
    _controller.install("IDU.tin", "localhost", "2.08", "0.5.0", "v0r25", "admin", "admin");
    assertEquals("M", _read("mdm_2.08.bin"));
    assertTrue(_messages.contains("Installing Modem Firmware 2.08"));
  }

  @Test
  public void refusedInstallsFail() throws Exception
  {
    // A missing package fails with a message naming its full path under ifuDir.
    assertTrue(_error(() -> _controller.install("nothere.tin", "localhost", "", "", "", "admin",
      "admin")).contains(new File(_dir, "nothere.tin").getPath()));
    _zip(new File(_dir, "IDU.tin"), "app.bin", "A");
    // A wrong password makes the FTP login fail, and the message starts with the server's 530
    // reply.
    assertTrue(_error(() -> _controller.install("IDU.tin", "localhost", "", "", "", "admin",
      "wrong")).startsWith("530"));
  }

  @Test
  public void backupRestoredBringsFilesBack() throws Exception
  {
    Files.writeString(new File(_root, "a.cfg").toPath(), "one");
    Files.writeString(new File(_root, "b.cfg").toPath(), "two");
    // The backup is written to dir as host_version_part_serial.idu, and backupVersionName reads
    // the version back out of that name.
    _controller.backup("localhost", _dir.getPath(), "0.80", "PN2", "SN9", "admin", "admin");
    assertEquals("Backup Complete", _messages.get(_messages.size() - 1));
    File backup = new File(_dir, "localhost_0.80_PN2_SN9.idu");
    assertEquals("0.80", IFUInstallController.backupVersionName(backup.getPath()));

    // One file is removed and one is changed, so the restore must both recreate a file and
    // overwrite one.
    new File(_root, "a.cfg").delete();
    Files.writeString(new File(_root, "b.cfg").toPath(), "changed");
    _controller.restore("localhost", backup.getPath(), "0.80", "PN2", "SN9", "admin", "admin");
    assertEquals("one", _read("a.cfg"));
    assertEquals("two", _read("b.cfg"));
    assertTrue(_messages.contains("Restoring a.cfg"));
    assertEquals("Restore Complete", _messages.get(_messages.size() - 1));
  }

  @Test
  public void otherHostsBackupNeedsIpOver() throws Exception
  {
    // The host in the file name differs from the target. The restore refuses, names both hosts and
    // the -ipOver option, and writes nothing.
    File backup = _zip(new File(_dir, "otherhost_0.80_PN2_SN9.idu"), "x.cfg", "X");
    String error = _error(() -> _controller.restore("localhost", backup.getPath(), "0.80", "PN2",
      "SN9", "admin", "admin"));
    assertTrue(error, error.contains("otherhost") && error.contains("localhost") &&
      error.contains("-ipOver"));
    assertFalse(new File(_root, "x.cfg").exists());

    // allowIPOverWrite lifts that refusal; tearDown clears it again.
    IFUInstallController.allowIPOverWrite = true;
    _controller.restore("localhost", backup.getPath(), "0.80", "PN2", "SN9", "admin", "admin");
    assertEquals("X", _read("x.cfg"));
  }

  /**
   * Arguments alternate between entry name and content, so an odd count throws on the last index.
   * Content is encoded with the platform charset.
   */
  static File _zip(File file, String... namesAndContents) throws Exception
  {
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
    {
      for (int i = 0; i < namesAndContents.length; i += 2)
      {
        zip.putNextEntry(new ZipEntry(namesAndContents[i]));
        zip.write(namesAndContents[i + 1].getBytes());
      }
    }
    return file;
  }

  String _read(String name) throws Exception
  {
    return Files.readString(new File(_root, name).toPath());
  }

  /**
   * Returns the message of the exception op throws. If op throws nothing, the test fails; the
   * trailing return only satisfies the compiler.
   */
  String _error(Op op)
  {
    try
    {
      op.run();
    }
    catch (Exception e)
    {
      return e.getMessage();
    }
    fail("no exception");
    return null;
  }
}
