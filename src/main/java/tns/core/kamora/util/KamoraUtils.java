package tns.core.kamora.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Window helpers: the hidden parent frame of message dialogs, centring and immediate repaint.
 */
public class KamoraUtils
{
  public static final Frame phantomFrame = new Frame();

  /**
   * Centres the window on the screen.
   */
  public static void centerWindow(Window w)
  {
    w.setLocationRelativeTo(null);
  }

  /**
   * Centres w over the window over.
   */
  public static void centerWindow(Window over, Window w)
  {
    w.setLocationRelativeTo(over);
  }

  /**
   * Repaints at once the root pane of a window or dialog, or else the component itself.
   */
  public static void paintImmediately(Component c)
  {
    JComponent jc = (c instanceof RootPaneContainer) ? 
      ((RootPaneContainer)c).getRootPane() : (JComponent)c;
    jc.paintImmediately(0, 0, jc.getWidth(), jc.getHeight());
  }

  /**
   * Runs r now when on the event thread, else queues it there, keeping the order of calls.
   */
  public static void onEventThread(Runnable r)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeLater(r);
    }
  }
}
