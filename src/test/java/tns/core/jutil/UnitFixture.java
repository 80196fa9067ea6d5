package tns.core.jutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import idu.IduStandIn;
import tns.version.ProductBranding;

/**
 * The stand-in for the unit, started once per test JVM on 127.0.0.1 with a fresh FTP root and
 * firmware versions that differ from IPPanel's defaults; the wizard, built once as main builds
 * it; and the means to answer its dialogs.
 */
public class UnitFixture
{
  static IduStandIn _unit;

  public static synchronized IduStandIn unit() throws Exception
  {
    if (_unit == null)
    {
      File root = Files.createTempDirectory("idu").toFile();
      _unit = IduStandIn.start(new String[] { "root=" + root, "mdmfw=2.09", "odufw=0.4.8",
        "fpgav=v0r25" });
    }
    return _unit;
  }

  /**
   * The running wizard: its constructor shows a modal dialog, so it is built on a thread of its
   * own.
   */
  public static synchronized IFUInstall wizard() throws Exception
  {
    if (IFUInstall.getInstanceOf() == null)
    {
      unit();
      new ProductBranding("CarrierComm");
      IFUInstall.mibDir = "dist/ccomm.mib";
      Thread thread = new Thread(() -> new IFUInstall(), "IFUInstall");
      thread.setDaemon(true);
      thread.start();
      waitFor(() -> IFUInstall.getInstanceOf() != null && IFUInstall.getInstanceOf().getWizard() != null
        && IFUInstall.getInstanceOf().getWizard().isShowing(), "the wizard");
    }
    return IFUInstall.getInstanceOf();
  }

  /**
   * Waits for the condition, read on the event thread so that no page change is seen half done.
   */
  public static void waitFor(BooleanSupplier condition, String what) throws Exception
  {
    long end = System.currentTimeMillis() + 30000;
    boolean[] met = new boolean[1];
    while (true)
    {
      SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
      if (met[0])
      {
        return;
      }
      if (System.currentTimeMillis() > end)
      {
        throw new AssertionError("timed out waiting for " + what);
      }
      Thread.sleep(50);
    }
  }

  /**
   * Waits for the message dialog with this title, answers it with option and returns its message.
   * A dialog shown from another thread resets its value when its shown event arrives, a moment
   * after it shows: the answer waits for that.
   */
  public static String answer(String title, int option) throws Exception
  {
    JOptionPane[] pane = new JOptionPane[1];
    waitFor(() -> (pane[0] = showingPane(title)) != null, "the dialog " + title);
    Thread.sleep(200);
    String message = String.valueOf(pane[0].getMessage());
    SwingUtilities.invokeAndWait(() -> pane[0].setValue(Integer.valueOf(option)));
    return message;
  }

  static JOptionPane showingPane(String title)
  {
    for (Window window : Window.getWindows())
    {
      if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog)window).getTitle()))
      {
        JOptionPane pane = find((JDialog)window, JOptionPane.class);
        if (pane != null)
        {
          return pane;
        }
      }
    }
    return null;
  }

  /**
   * The first component of this class under the container, or the one so named when name is set.
   */
  public static <T> T find(Container container, Class<T> type)
  {
    return find(container, type, null);
  }

  public static <T> T find(Container container, Class<T> type, String name)
  {
    for (Component child : container.getComponents())
    {
      if (type.isInstance(child) && (name == null || name.equals(child.getName())))
      {
        return type.cast(child);
      }
      if (child instanceof Container)
      {
        T found = find((Container)child, type, name);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }
}
