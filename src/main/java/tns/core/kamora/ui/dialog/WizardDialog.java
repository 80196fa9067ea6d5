package tns.core.kamora.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JPanel;

import tns.core.kamora.ui.WizardView;

/**
 * Dialog holding a wizard view with a status bar below it.
 */
public class WizardDialog extends JDialog
{
  TexturePanel _content = new TexturePanel();

  public WizardDialog(Frame owner, String title, boolean modal, WizardView view, 
    JPanel statusBar)
  {
    super(owner, title, modal);
    _content.setLayout(new BorderLayout());
    _content.add(view, BorderLayout.CENTER);
    _content.add(statusBar, BorderLayout.SOUTH);
    setContentPane(_content);
  }

  /**
   * Tiles the image behind the content; null for none.
   */
  public void setTexture(Image texture)
  {
    _content.setTexture(texture);
  }
}
