/*
 * Paints the texture repeatedly from the top-left corner across the whole panel, after the normal
 * background, stepping by the image's own width and height so the copies meet edge to edge.
 */
package tns.core.kamora.ui.dialog;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A content pane that paints an image tiled behind its children; null paints none.
 */
public class TexturePanel extends JPanel
{
  Image _texture;

  public void setTexture(Image texture)
  {
    _texture = texture;
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (_texture == null)
    {
      return;
    }
    int w = _texture.getWidth(this);
    int h = _texture.getHeight(this);
    // Sizes are -1 until the image has loaded, and skipping in that case also keeps the loops
    // below from stepping by zero and never ending.
    if (w <= 0 || h <= 0)
    {
      return;
    }
    for (int y = 0; y < getHeight(); y += h)
    {
      for (int x = 0; x < getWidth(); x += w)
      {
        g.drawImage(_texture, x, y, this);
      }
    }
  }
}
