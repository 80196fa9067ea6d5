/*
 * Drives the one IFUInstall wizard shared by the test JVM: it clicks its buttons, answers its
 * dialogs with UnitFixture.answer and waits for pages to change. Before each test the view is
 * reset to the option page. Because the wizard and the unit outlive each test, tests restore the
 * statics they change, such as ifuDir and the busy time, and compare the unit's reboot count
 * relative to its value at the start.
 */
package tns.core.jutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import idu.IduStandIn;
import tns.core.kamora.ui.WizardPanel;
import tns.core.kamora.ui.WizardView;

/**
 * The wizard as IFUInstall builds it, walked by its buttons against the unit's stand-in.
 */
public class WizardTest
{
  IFUInstall _app;
  WizardView _view;

  @Before
  public void setUp() throws Exception
  {
    _app = UnitFixture.wizard();
    _view = _app._wizardView;
    // Reset on the event thread, since the view is Swing state and an earlier test may have left
    // it on any page.
    SwingUtilities.invokeAndWait(() -> _view.reset());
    assertTrue(current() instanceof OptionPanel);
  }

  @Test
  public void installsFromTheTracePageAndFinishGoesBackToTheStart() throws Exception
  {
    IduStandIn unit = UnitFixture.unit();
    File dir = Files.createTempDirectory("ifu").toFile();
    // The modem file 2.10 differs from the unit's 2.09, so it is sent. The ODU file 0.4.8 matches
    // the unit, so it is not, as checked at the end of install.
    IFUInstallControllerTest._zip(new File(dir, "IDU.tin"), "app.img", "A", "mdm_2.10.bin", "M",
      "odu_0.4.8.bin", "O");
    IFUInstall.ifuDir = dir.getPath();
    try
    {
      // A backup first, traced on a page of its own: the install after it still traces here and
      // warns of its firmware.
      FTPPanel other = new FTPPanel();
      other.buildUI();
      // This backup is traced into its own panel, other, not the wizard's trace page.
      _app.backup(other, "localhost", dir.getPath(), "0.70", "1000121", "A0001", "admin", "admin");
      UnitFixture.answer("Backup Complete", JOptionPane.OK_OPTION);
      assertTrue(lines(other), lines(other).endsWith("Backup Complete\n"));
      install(unit);
    }
    finally
    {
      // Cleared so the shared wizard does not keep using this temporary directory.
      IFUInstall.ifuDir = null;
    }
    // After an install the Next button is labelled Finish, and clicking it returns to the first
    // page.
    assertEquals("Finish", button("Next").getText());
    click("Next");
    UnitFixture.waitFor(() -> current() instanceof OptionPanel, "the first page");
  }

  void install(IduStandIn unit) throws Exception
  {
    // The unit is shared, so only the rise in its reboot count is checked.
    int reboots = unit.reboots;

    ConfigurationPanel configuration = walkToConfiguration("127.0.0.1", "public");
    assertEquals("install", configuration.config.getString("option"));
    assertEquals("1 Ethernet 0.70", configuration._generation.getText() + " "
      + configuration._nictype.getText() + " " + configuration._version.getText());

    click("Next");
    // Yes to the update question starts the install.
    assertEquals("Update localhost\nfrom version 0.70\nto version 0.80?",
      UnitFixture.answer("Management Option", JOptionPane.YES_OPTION));
    assertEquals("32768 true true 2.09", configuration.config.getString("bridgePriority") + " "
      + configuration.config.getString("stpEnabled") + " "
      + configuration.config.getString("isEthernet") + " "
      + configuration.config.getString("mdmVersion"));
    // Yes to the reboot question makes the unit reboot once.
    String done = UnitFixture.answer("Installation Complete", JOptionPane.YES_OPTION);
    assertTrue(done, done.contains("includes a Modem") && done.contains("Reboot Now?"));
    UnitFixture.waitFor(() -> unit.reboots == reboots + 1, "the reboot");
    assertTrue(new File(unit.root, "app.img").exists() && new File(unit.root, "mdm_2.10.bin").exists());
    assertFalse(new File(unit.root, "odu_0.4.8.bin").exists());

    FTPPanel trace = (FTPPanel)current();
    // The trace is read only after the busy pane and progress dialog are gone, so all of its lines
    // are in place.
    UnitFixture.waitFor(() -> !_app.getWizard().getGlassPane().isVisible(), "the busy pane to clear");
    UnitFixture.waitFor(() -> Arrays.stream(Window.getWindows())
      .noneMatch(w -> w instanceof PProgressDialog && w.isShowing()), "the progress dialog to close");
    String lines = lines(trace);
    assertTrue(lines, lines.startsWith("Starting Installation...\n")
      && lines.contains("Installing Modem Firmware 2.10\n") && lines.endsWith("Installation Complete\n"));
  }

  /**
   * Joins the entries of the trace list, each followed by a newline.
   */
  static String lines(FTPPanel trace)
  {
    String lines = "";
    for (int i = 0; i < trace._messages.getModel().getSize(); i++)
    {
      lines += trace._messages.getModel().getElementAt(i) + "\n";
    }
    return lines;
  }

  @Test
  public void closingTheConfirmationGoesBackToTheStartAndStartsNothing() throws Exception
  {
    walkToConfiguration("0.0.0.0", "public");
    click("Next");
    // Closing the confirmation dialog leads back to the first page without starting an install.
    UnitFixture.answer("Management Option", JOptionPane.CLOSED_OPTION);
    UnitFixture.waitFor(() -> current() instanceof OptionPanel, "the first page");
  }

  @Test
  public void wrongCommunityLeavesNextDisabledUntilBackAndRetry() throws Exception
  {
    walkToConfiguration("0.0.0.0", "wrong");
    // With the wrong community the configuration query fails, and Next stays disabled.
    assertEquals("IFU Configuration Query Failed.",
      UnitFixture.answer("Configuration Query", JOptionPane.OK_OPTION));
    assertFalse(button("Next").isEnabled());

    click("Back");
    UnitFixture.waitFor(() -> current() instanceof IPPanel, "the Connection Data page");
    ((IPPanel)current())._community.setText("public");
    click("Next");
    UnitFixture.waitFor(() -> current() instanceof ConfigurationPanel && button("Next").isEnabled(), "the query");
    assertEquals("0.70", ((ConfigurationPanel)current())._version.getText());
  }

  @Test
  public void backsUpAndRestoresOnTheRunningProgram() throws Exception
  {
    File config = new File(UnitFixture.unit().root, "config.txt");
    Files.write(config.toPath(), "bridge".getBytes());
    File dir = Files.createTempDirectory("backup").toFile();
    // The trace page inside the wizard view receives this backup's lines.
    FTPPanel trace = UnitFixture.find(_view, FTPPanel.class);
    _app.backup(trace, "localhost", dir.getPath(), "0.70", "1000121", "A0001", "admin", "admin");
    String done = UnitFixture.answer("Backup Complete", JOptionPane.OK_OPTION);
    assertTrue(done, done.startsWith("Backup Successful"));

    config.delete();
    File backup = new File(dir, "localhost_0.70_1000121_A0001.idu");
    _app.restore(trace, "localhost", backup.getPath(), "0.70", "1000121", "A0001", "admin", "admin");
    // The restored file is checked after No is given to the completion dialog.
    UnitFixture.answer("Restore Complete", JOptionPane.NO_OPTION);
    assertEquals("bridge", new String(Files.readAllBytes(config.toPath())));
  }

  @Test
  public void rebootReachesTheUnitAndBusyTimeRunsOut() throws Exception
  {
    IduStandIn unit = UnitFixture.unit();
    int reboots = unit.reboots;
    // The reboot count has already risen when rebootIFU returns.
    _app.rebootIFU("localhost", "public");
    assertEquals(reboots + 1, unit.reboots);

    // A 300 ms busy time shows the glass pane and lets it clear soon. The call without an argument
    // afterwards resets the busy time.
    IFUInstall.setBusyTime(300);
    IFUInstall.setBusy(true);
    assertTrue(_app.getWizard().getGlassPane().isVisible());
    UnitFixture.waitFor(() -> !_app.getWizard().getGlassPane().isVisible(), "the busy time to run out");
    IFUInstall.setBusyTime();
  }

  /**
   * Option page to Connection Data, where the refused address keeps the wizard, then on to the
   * Configuration Data page with the stand-in's login and this community.
   */
  ConfigurationPanel walkToConfiguration(String refused, String community) throws Exception
  {
    click("Next");
    UnitFixture.waitFor(() -> current() instanceof IPPanel, "the Connection Data page");
    IPPanel connection = (IPPanel)current();
    connection._host.setText(refused);
    click("Next");
    // The refused address raises the Connection Data dialog and keeps the wizard on that page.
    UnitFixture.answer("Connection Data", JOptionPane.OK_OPTION);
    assertTrue(current() instanceof IPPanel);

    connection._host.setText("localhost");
    connection._login.setText("admin");
    connection._passwd.setText("admin");
    connection._community.setText(community);
    click("Next");
    UnitFixture.waitFor(() -> current() instanceof ConfigurationPanel, "the Configuration Data page");
    // Only the public community lets the query succeed and enable Next. With any other community,
    // the caller answers the failure dialog itself.
    if (community.equals("public"))
    {
      UnitFixture.waitFor(() -> button("Next").isEnabled(), "the query");
    }
    return (ConfigurationPanel)current();
  }

  WizardPanel current()
  {
    // Pages are siblings under the parent of the first WizardPanel found, and the visible one is
    // the current page; null if none is visible.
    for (Component panel : UnitFixture.find(_view, WizardPanel.class).getParent().getComponents())
    {
      if (panel.isVisible())
      {
        return (WizardPanel)panel;
      }
    }
    return null;
  }

  JButton button(String name)
  {
    // Buttons are matched by component name, not text, so the Next button is still found after its
    // text becomes Finish.
    return UnitFixture.find(_view, JButton.class, name);
  }

  void click(String name) throws Exception
  {
    JButton button = button(name);
    // invokeLater rather than invokeAndWait, because a click may open a modal dialog that would
    // block this thread before answer could reach it.
    SwingUtilities.invokeLater(() -> button.doClick());
  }
}
