package tns.core.jutil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import tns.core.kamora.ui.dialog.TexturePanel;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.Task;

/**
 * Dialog with a message and a progress bar (0 to 100) that runs a task on a thread of its own.
 * Progress 100 closes it. Its setters may be called from any thread.
 */
public class PProgressDialog extends JDialog
{
  TexturePanel _content = new TexturePanel();
  JLabel       _message = new JLabel(" ");
  JProgressBar _bar = new JProgressBar(0, 100);

  public PProgressDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    _content.setLayout(new BorderLayout(0, 8));
    _content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    _bar.setStringPainted(true);
    _bar.setPreferredSize(new Dimension(300, _bar.getPreferredSize().height));
    _content.add(_message, BorderLayout.NORTH);
    _content.add(_bar, BorderLayout.CENTER);
    setContentPane(_content);
  }

  public void setMessage(final String message)
  {
    KamoraUtils.onEventThread(new Runnable()
    {
      public void run()
      {
        _message.setText(message);
      }
    });
  }

  /**
   * Sets the bar; 100 or more closes the dialog.
   */
  public void setProgress(final int progress)
  {
    KamoraUtils.onEventThread(new Runnable()
    {
      public void run()
      {
        _bar.setValue(progress);
        if (progress >= 100)
        {
          dispose();
        }
      }
    });
  }

  public void updateProgress(int progress, String message)
  {
    setMessage(message);
    setProgress(progress);
  }

  /**
   * Shows the dialog and runs the task on a new thread.
   */
  public void track(final Task task)
  {
    pack();
    setVisible(true);
    new Thread(task::run).start();
  }

  /**
   * Tiles the image behind the content; null for none.
   */
  public void setTexture(Image texture)
  {
    _content.setTexture(texture);
  }
}
