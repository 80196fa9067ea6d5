/*
 * Keeps a parsed spec for each component. On each layout it walks the container's children in
 * order, carves each child's parcel from the remaining cavity and shrinks the cavity for the next
 * child. preferredLayoutSize replays the same packing with preferred sizes, and the minimum size
 * is that same figure. Every child must have been added through this layout, because the layout
 * methods read its spec without a null check.
 */
package tns.core.jutil.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Tk-style packer. Each component, in container order, takes a parcel off one side of the room
 * left over ("cavity"). Constraint: "Name;side=left|right|top|bottom;fill=x|y|both|none;
 * expand=true|false;anchor=n|s|e|w|ne|nw|se|sw|center" (defaults: top, none, false, center).
 * expand shares the spare room along the packing side, fill stretches within the parcel and
 * anchor places the component in it.
 */
public class PackerLayout implements LayoutManager2
{
  /**
   * Holds each component's constraint with the defaults filled in; removeLayoutComponent drops it.
   */
  Map<Component, Map<String, String>> _specs = new HashMap<Component, Map<String, String>>();

  public void addLayoutComponent(Component comp, Object constraint)
  {
    // The defaults go in first, so a null constraint, or one that leaves a key out, still yields
    // all four keys the layout reads.
    Map<String, String> spec = new HashMap<String, String>();
    spec.put("side", "top");
    spec.put("fill", "none");
    spec.put("expand", "false");
    spec.put("anchor", "center");
    if (constraint != null)
    {
      for (String part : constraint.toString().split(";"))
      {
        // Parts without '=', such as the leading name, are skipped, and the limit of 2 keeps any
        // further '=' inside the value. Values are case-sensitive, so "side=Left" matches neither
        // left nor right and packs like right.
        String[] pair = part.split("=", 2);
        if (pair.length == 2)
        {
          spec.put(pair[0].trim(), pair[1].trim());
        }
      }
    }
    _specs.put(comp, spec);
  }

  public void addLayoutComponent(String name, Component comp)
  {
    addLayoutComponent(comp, name);
  }

  public void removeLayoutComponent(Component comp)
  {
    _specs.remove(comp);
  }

  static boolean _vertical(Map<String, String> spec)
  {
    // Only top and bottom count as vertical; every other side value, unknown ones included, packs
    // horizontally.
    return spec.get("side").equals("top") || spec.get("side").equals("bottom");
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    // width and height are the space that horizontal and vertical parcels have used so far, and
    // maxWidth/maxHeight track what each component needs across the room left. Example: a top
    // label of 100x20 then a left button of 50x30 gives 100x50, plus insets.
    int maxWidth = 0;
    int maxHeight = 0;
    int width = 0;
    int height = 0;
    for (Component comp : parent.getComponents())
    {
      Dimension d = comp.getPreferredSize();
      if (_vertical(_specs.get(comp)))
      {
        maxWidth = Math.max(maxWidth, width + d.width);
        height += d.height;
      }
      else
      {
        maxHeight = Math.max(maxHeight, height + d.height);
        width += d.width;
      }
    }
    Insets in = parent.getInsets();
    return new Dimension(Math.max(maxWidth, width) + in.left + in.right,
                         Math.max(maxHeight, height) + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    // The minimum is reported as the full preferred size.
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container parent)
  {
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    // The cavity starts as the container's area inside its insets.
    Rectangle cavity = new Rectangle(in.left, in.top, 
      parent.getWidth() - in.left - in.right, parent.getHeight() - in.top - in.bottom);
    Component[] comps = parent.getComponents();

    for (int i = 0; i < comps.length; i++)
    {
      Map<String, String> spec = _specs.get(comps[i]);
      boolean vertical = _vertical(spec);
      Dimension pref = comps[i].getPreferredSize();

      // Room along the packing axis: the preferred size, plus a share of the spare room.
      int size = vertical ? pref.height : pref.width;
      if (spec.get("expand").equals("true"))
      {
        // The spare room is the cavity's length less the preferred lengths of this component and
        // every later one on the same axis, split evenly among the expanders in that group.
        // Example: cavity height 300, this expanding top component 40 high, and a later
        // non-expanding top component 60 high: spare 200, expanders 1, size 240. Integer division
        // drops any remainder.
        int needed = 0;
        int expanders = 0;
        for (int j = i; j < comps.length; j++)
        {
          Map<String, String> other = _specs.get(comps[j]);
          if (_vertical(other) == vertical)
          {
            needed += vertical ? comps[j].getPreferredSize().height : 
              comps[j].getPreferredSize().width;
            expanders += other.get("expand").equals("true") ? 1 : 0;
          }
        }
        size += Math.max(0, (vertical ? cavity.height : cavity.width) - needed) / expanders;
      }
      // Clamped so that a parcel is never negative and never longer than the cavity left; once
      // room runs out, later components get zero-length parcels.
      size = Math.max(0, Math.min(size, vertical ? cavity.height : cavity.width));

      // The parcel spans the whole cavity across the packing axis; only its length along that axis
      // is cut.
      Rectangle parcel = new Rectangle(cavity);
      String side = spec.get("side");
      if (vertical)
      {
        parcel.height = size;
        // bottom and right take room from the far end, so the cavity's origin stays put and only
        // its length shrinks.
        parcel.y = side.equals("top") ? cavity.y : cavity.y + cavity.height - size;
        cavity.height -= size;
        cavity.y += side.equals("top") ? size : 0;
      }
      else
      {
        parcel.width = size;
        parcel.x = side.equals("left") ? cavity.x : cavity.x + cavity.width - size;
        cavity.width -= size;
        cavity.x += side.equals("left") ? size : 0;
      }

      String fill = spec.get("fill");
      // center becomes an empty string, which matches none of the letter tests below, so the
      // component is centred on both axes.
      String anchor = spec.get("anchor").equals("center") ? "" : spec.get("anchor");
      int w = (fill.equals("x") || fill.equals("both")) ? parcel.width : 
        Math.min(pref.width, parcel.width);
      int h = (fill.equals("y") || fill.equals("both")) ? parcel.height : 
        Math.min(pref.height, parcel.height);
      // Any anchor containing w goes left, and otherwise any containing e goes right; vertically
      // only the first letter counts, so "w" and "e" centre vertically.
      int x = parcel.x + (anchor.contains("w") ? 0 : 
        (anchor.contains("e") ? parcel.width - w : (parcel.width - w) / 2));
      int y = parcel.y + (anchor.startsWith("n") ? 0 : 
        (anchor.startsWith("s") ? parcel.height - h : (parcel.height - h) / 2));
      // Without fill, the component keeps its preferred size but is cut down to the parcel, so it
      // stays inside its own parcel.
      comps[i].setBounds(x, y, w, h);
    }
  }
}
