package tns.core.kamora.ui;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import tns.core.kamora.util.KamoraUtils;

/**
 * A list of trace lines that scrolls to each line added. Lines may come from any thread; the
 * list changes on the event thread.
 */
public class ScrollbackView extends JList<String>
{
  DefaultListModel<String> _model = new DefaultListModel<String>();

  public ScrollbackView()
  {
    setModel(_model);
  }

  public void clear()
  {
    KamoraUtils.onEventThread(new Runnable()
    {
      public void run()
      {
        _model.clear();
      }
    });
  }

  public void addItem(final String item)
  {
    KamoraUtils.onEventThread(new Runnable()
    {
      public void run()
      {
        _model.addElement(item);
        ensureIndexIsVisible(_model.size() - 1);
      }
    });
  }
}
