/*
 * Stacks radio buttons top to bottom and joins them in one ButtonGroup, so selecting one clears
 * the others.
 */
package tns.core.jutil.awt.wrapper;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Radio buttons stacked vertically, in one group.
 */
public class RadioButtonMenu extends JPanel
{
  ButtonGroup _group = new ButtonGroup();

  RadioButtonMenu()
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public void addButton(JRadioButton button)
  {
    _group.add(button);
    add(button);
  }
}
