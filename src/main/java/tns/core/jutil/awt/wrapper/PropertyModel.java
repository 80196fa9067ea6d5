package tns.core.jutil.awt.wrapper;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Reads the data a page's components hold.
 */
public class PropertyModel
{
  static final PropertyModel _instance = new PropertyModel();

  public static PropertyModel getInstance()
  {
    return _instance;
  }

  /**
   * The selected item's text.
   */
  public String getDataComponentLabel(JComboBox<?> box)
  {
    return String.valueOf(box.getSelectedItem());
  }

  /**
   * 1 when the box is checked, else 0.
   */
  public int getDataComponent(JCheckBox box)
  {
    return box.isSelected() ? 1 : 0;
  }
}
