package tns.core.kamora.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * One page of a wizard. buildUI gives its content, syncUI fills it on entry and syncData stores
 * it in config on leaving (false keeps the page).
 */
public abstract class WizardPanel extends JPanel
{
  public WizardConfig config;

  protected abstract Component buildUI();

  public abstract void syncUI();

  public abstract boolean syncData();

  /**
   * Shows the title in a border around the page.
   */
  public void setTitle(String title)
  {
    setBorder(BorderFactory.createTitledBorder(title));
  }
}
