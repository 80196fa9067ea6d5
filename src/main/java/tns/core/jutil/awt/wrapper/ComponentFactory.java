/*
 * Static factories that each create one Swing component, pass it through _named for its name and
 * optional tool tip, then set the few properties that kind needs (listener, editability, icons or
 * border). No state is kept, so the calls may come in any order.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Builds the wizard pages' components, each with its name and, when not empty, its tool tip.
 */
public class ComponentFactory
{
  /**
   * Generic so that each factory gets its own component type back without a cast; a null or empty
   * tip leaves the tool tip unset.
   */
  static <T extends JComponent> T _named(T c, String name, String tip)
  {
    c.setName(name);
    if (tip != null && tip.length() > 0)
    {
      c.setToolTipText(tip);
    }
    return c;
  }

  public static JLabel createLabel(String name, String text, String tip)
  {
    return _named(new JLabel(text), name, tip);
  }

  /**
   * A label showing one line for each "\n" in text.
   */
  public static JLabel createMultiLabel(String name, String text, String tip)
  {
    // The <html> wrapper makes JLabel render the text as HTML, so each line break becomes <br>,
    // and any '<' or '&' in the text is read as markup too.
    return _named(new JLabel("<html>" + text.replace("\n", "<br>") + "</html>"), name, tip);
  }

  /**
   * A label showing an image found at the root of the classpath.
   */
  public static JLabel createImageLabel(String name, String imageFileName, String tip)
  {
    // The leading '/' makes the name absolute on the classpath rather than relative to this
    // class's package.
    ImageIcon icon = new ImageIcon(ComponentFactory.class.getResource("/" + imageFileName));
    return _named(new JLabel(icon), name, tip);
  }

  public static JTextField createJTextField(String name, int columns, String tip)
  {
    return _named(new JTextField(columns), name, tip);
  }

  public static JPasswordField createJPasswordField(String name, int columns, String tip)
  {
    return _named(new JPasswordField(columns), name, tip);
  }

  public static JButton createJButton(String name, String text, ActionListener listener, 
    String tip)
  {
    JButton button = _named(new JButton(text), name, tip);
    button.addActionListener(listener);
    return button;
  }

  public static JCheckBox createJCheckBoxRollover(String name, String text, boolean selected, 
    String tip)
  {
    JCheckBox box = _named(new JCheckBox(text, selected), name, tip);
    // Rollover lets the look and feel show a hover state on the box.
    box.setRolloverEnabled(true);
    return box;
  }

  public static JComboBox<String> createJComboBox(String name, String[] items, 
    boolean editable, String tip)
  {
    // editable lets the user type a value that is not among the items.
    JComboBox<String> box = _named(new JComboBox<String>(items), name, tip);
    box.setEditable(editable);
    return box;
  }

  /**
   * An empty vertical radio button menu, titled by a border.
   */
  public static RadioButtonMenu createVerticalRadioButtonMenu(String name, String title)
  {
    // A null tip skips the tool tip; the title goes in the border instead.
    RadioButtonMenu menu = _named(new RadioButtonMenu(), name, null);
    menu.setBorder(BorderFactory.createTitledBorder(title));
    return menu;
  }

  /**
   * A radio button; only the icons given (not null) are set.
   */
  public static JRadioButton createJRadioButton(String name, String text, Icon icon, 
    Icon selectedIcon, Icon rolloverIcon, boolean selected, ActionListener listener, 
    String tip)
  {
    // selected is set before the button joins any ButtonGroup; RadioButtonMenu.addButton's group
    // then clears it if another button in the group is already selected.
    JRadioButton button = _named(new JRadioButton(text, selected), name, tip);
    if (icon != null)
    {
      button.setIcon(icon);
    }
    if (selectedIcon != null)
    {
      button.setSelectedIcon(selectedIcon);
    }
    if (rolloverIcon != null)
    {
      button.setRolloverIcon(rolloverIcon);
    }
    button.addActionListener(listener);
    return button;
  }
}
