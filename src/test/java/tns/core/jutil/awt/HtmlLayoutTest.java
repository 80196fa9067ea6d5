/*
 * Lays four 40 by 20 panels into a 2 by 2 HtmlLayout table on a 300 by 200 panel and checks their
 * bounds, then re-adding a removed name and refusing an unknown one.
 */
package tns.core.jutil.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * Cells land where the table text puts them.
 */
public class HtmlLayoutTest
{
  @Test
  public void placesCellsAsTheTableSays()
  {
    JPanel panel = new JPanel(new HtmlLayout(
      "<table rows=2 cols=2 hgap=4 vgap=6 horz=left vert=top>" +
      "<tr><td component=a><td component=b horz=max>" +
      "<tr><td component=c vert=bottom><td component=d horz=right vert=max>"));
    JPanel[] cells = new JPanel[4];
    for (int i = 0; i < 4; i++)
    {
      cells[i] = new JPanel();
      cells[i].setPreferredSize(new Dimension(40, 20));
      panel.add(cells[i], "abcd".substring(i, i + 1));
    }
    panel.setSize(300, 200);
    panel.doLayout();

    assertEquals(new Rectangle(0, 0, 40, 20), cells[0].getBounds());
    // Column 0 keeps its 40, the 4 gap puts b at 44, and horz=max stretches it to 300-44=256.
    assertEquals(new Rectangle(44, 0, 256, 20), cells[1].getBounds());
    assertEquals(new Rectangle(0, 180, 40, 20), cells[2].getBounds());
    // Row 0 keeps its 20, so d starts at 20+6=26 and fills 200-26=174, and horz=right puts it at
    // 300-40=260.
    assertEquals(new Rectangle(260, 26, 40, 174), cells[3].getBounds());

    panel.remove(cells[1]);
    panel.add(cells[1], "b");
    panel.doLayout();
    assertEquals(new Rectangle(44, 0, 256, 20), cells[1].getBounds());

    assertThrows(IllegalArgumentException.class, () -> panel.add(new JPanel(), "e"));
  }
}
