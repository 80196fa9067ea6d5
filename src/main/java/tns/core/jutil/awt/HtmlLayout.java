/*
 * Parses the table text once, in the constructor, into one GridBagConstraints per named cell, then
 * hands every sizing and layout call to a single GridBagLayout. addLayoutComponent looks the given
 * name up in that map and registers the component with the grid under those constraints, so a cell
 * must be named in the table text before a component can be added to it. A td takes its gaps and
 * default alignments from the latest table tag before it.
 */
package tns.core.jutil.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays out named cells given as table text: "&lt;table hgap=H vgap=V horz=X vert=Y&gt;", then
 * "&lt;tr&gt;" for each row and "&lt;td component=NAME horz=left|center|right|max
 * vert=top|center|bottom|max&gt;" for each cell in it. add(comp, "NAME") puts comp in that cell;
 * max fills the cell on that axis and takes the spare room; a missing horz or vert takes the
 * table's ("fit": natural size, centred). Built on GridBagLayout.
 */
public class HtmlLayout implements LayoutManager2
{
  /**
   * Indexed [vertical][horizontal], with 0 for top or left, 1 for centre and 2 for bottom or
   * right, as _side returns them.
   */
  static final int[][] ANCHORS =
  {
    { GridBagConstraints.NORTHWEST, GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST },
    { GridBagConstraints.WEST, GridBagConstraints.CENTER, GridBagConstraints.EAST },
    { GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTH, GridBagConstraints.SOUTHEAST }
  };

  GridBagLayout                        _grid  = new GridBagLayout();
  /**
   * Maps each cell's component name to its constraints; a later td with the same name replaces the
   * earlier one.
   */
  Map<String, GridBagConstraints>      _cells = new HashMap<String, GridBagConstraints>();

  public HtmlLayout(String table)
  {
    // Each match is one opening tag, with group 1 its name and group 2 the attribute text up to
    // '>'; closing tags such as </td> don't match, because \w cannot match '/'.
    Matcher tag = Pattern.compile("<(\\w+)([^>]*)>").matcher(table);
    Map<String, String> defaults = new HashMap<String, String>();
    // Starts at -1 so that the first tr makes row 0; a td before any tr gets gridy -1, which
    // GridBagConstraints reads as RELATIVE.
    int row = -1;
    int col = 0;

    while (tag.find())
    {
      Map<String, String> attrs = new HashMap<String, String>();
      // A value runs to the next whitespace, so it cannot hold spaces and any quotes stay part of
      // it. Keys are lower-cased but values are not, so "horz=MAX" is not treated as max.
      Matcher attr = Pattern.compile("(\\w+)=(\\S+)").matcher(tag.group(2));
      while (attr.find())
      {
        attrs.put(attr.group(1).toLowerCase(), attr.group(2));
      }

      String name = tag.group(1).toLowerCase();
      if (name.equals("table"))
      {
        // Replaces rather than merges: a second table tag drops the first one's settings for the
        // cells that follow it.
        defaults = attrs;
      }
      else if (name.equals("tr"))
      {
        row++;
        col = 0;
      }
      else if (name.equals("td"))
      {
        // col++ puts the next td in the next column; a td without component= is stored under the
        // null key.
        _cells.put(attrs.get("component"), _cell(row, col++, attrs, defaults));
      }
    }
  }

  GridBagConstraints _cell(int row, int col, Map<String, String> attrs, 
    Map<String, String> defaults)
  {
    // The cell's own horz or vert wins over the table's. Any value other than left/right or
    // top/bottom, including "fit" and "max", centres the component.
    String horz = attrs.getOrDefault("horz", defaults.getOrDefault("horz", "fit"));
    String vert = attrs.getOrDefault("vert", defaults.getOrDefault("vert", "fit"));
    // Gaps come only from the table tag; a value that is not a number throws NumberFormatException
    // here, during construction.
    int hgap = Integer.parseInt(defaults.getOrDefault("hgap", "0"));
    int vgap = Integer.parseInt(defaults.getOrDefault("vgap", "0"));
    boolean fillX = horz.equals("max");
    boolean fillY = vert.equals("max");

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = col;
    c.gridy = row;
    // A gap is added only before a cell, above it from the second row on and to its left from the
    // second column on, so the outer edges get none. Example: with hgap=5 and vgap=3, the cell at
    // row 1, column 2 gets a top inset of 3 and a left inset of 5.
    c.insets = new Insets(row > 0 ? vgap : 0, col > 0 ? hgap : 0, 0, 0);
    // Weight 1 lets max rows and columns share the extra space. With zero weights everywhere,
    // GridBagLayout keeps the grid at its preferred size and centres it.
    c.weightx = fillX ? 1 : 0;
    c.weighty = fillY ? 1 : 0;
    c.fill = fillX ? (fillY ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL) :
                     (fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
    // Example: horz=right vert=top gives ANCHORS[0][2], which is NORTHEAST.
    c.anchor = ANCHORS[_side(vert, "top", "bottom")][_side(horz, "left", "right")];
    return c;
  }

  static int _side(String value, String low, String high)
  {
    return value.equals(low) ? 0 : (value.equals(high) ? 2 : 1);
  }

  public void addLayoutComponent(Component comp, Object name)
  {
    GridBagConstraints c = _cells.get(name);
    if (c == null)
    {
      // The name must equal a component= value exactly as written, case included.
      throw new IllegalArgumentException("No table cell named " + name);
    }
    _grid.addLayoutComponent(comp, c);
  }

  public void addLayoutComponent(String name, Component comp)
  {
    addLayoutComponent(comp, name);
  }

  public void removeLayoutComponent(Component comp)
  {
    _grid.removeLayoutComponent(comp);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return _grid.preferredLayoutSize(parent);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return _grid.minimumLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return _grid.maximumLayoutSize(parent);
  }

  public float getLayoutAlignmentX(Container parent)
  {
    return _grid.getLayoutAlignmentX(parent);
  }

  public float getLayoutAlignmentY(Container parent)
  {
    return _grid.getLayoutAlignmentY(parent);
  }

  public void invalidateLayout(Container parent)
  {
    _grid.invalidateLayout(parent);
  }

  public void layoutContainer(Container parent)
  {
    _grid.layoutContainer(parent);
  }
}
