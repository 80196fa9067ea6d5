package tns.core.jutil.awt.wrapper;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Glass pane showing a wait cursor and blocking input while busy. Busy clears itself after the
 * busy time at the latest. May be called from any thread; it returns once the pane has changed.
 */
public class BusyPane extends GlassPane
{
  static final int DEFAULT_BUSY_TIME = 60000;

  int   _busyTime = DEFAULT_BUSY_TIME;
  Timer _timer;

  public BusyPane()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    _timer = new Timer(_busyTime, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }
    });
    _timer.setRepeats(false);
  }

  public void setBusy(final boolean busy)
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        setVisible(busy);
        if (busy)
        {
          _timer.setInitialDelay(_busyTime);
          _timer.restart();
        }
        else
        {
          _timer.stop();
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
      return;
    }
    try
    {
      SwingUtilities.invokeAndWait(r);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * The longest time, in milliseconds, the pane stays busy.
   */
  public void setBusyTime(int time)
  {
    _busyTime = time;
  }

  public void setBusyTime()
  {
    _busyTime = DEFAULT_BUSY_TIME;
  }
}
