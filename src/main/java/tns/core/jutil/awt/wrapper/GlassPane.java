package tns.core.jutil.awt.wrapper;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * A transparent glass pane that swallows mouse and key input while it is visible.
 */
public class GlassPane extends JComponent
{
  public GlassPane()
  {
    setOpaque(false);
    MouseAdapter mouse = new MouseAdapter() { };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
    addMouseWheelListener(mouse);
    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        e.consume();
      }

      public void keyReleased(KeyEvent e)
      {
        e.consume();
      }

      public void keyTyped(KeyEvent e)
      {
        e.consume();
      }
    });
    setFocusTraversalKeysEnabled(false);
  }

  /**
   * When shown, takes the focus so that keys no longer reach the components below.
   */
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    if (visible)
    {
      requestFocusInWindow();
    }
  }
}
