package tns.core.kamora.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Shows the pages of a sequence one at a time with Back, Next and Cancel buttons. Next reads
 * Finish on the last page; Finish and Cancel send the commands "finish" and "cancel" to the
 * listeners.
 */
public class WizardView extends JPanel
{
  List<WizardPanel> _panels;
  CardLayout        _cards = new CardLayout();
  JPanel            _cardPanel = new JPanel(_cards);
  JButton           _back = new JButton("Back");
  JButton           _next = new JButton("Next");
  JButton           _cancel = new JButton("Cancel");
  int               _current;

  public WizardView(WizardPanelSequence sequence)
  {
    super(new BorderLayout());
    _panels = sequence._panels;
    for (int i = 0; i < _panels.size(); i++)
    {
      WizardPanel panel = _panels.get(i);
      panel.setLayout(new BorderLayout());
      panel.add(panel.buildUI(), BorderLayout.CENTER);
      _cardPanel.add(panel, String.valueOf(i));
    }

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    _back.setName("Back");
    _next.setName("Next");
    _cancel.setName("Cancel");
    buttons.add(_back);
    buttons.add(_next);
    buttons.add(_cancel);

    _back.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _show(_current - 1);
        _panels.get(_current).syncUI();
      }
    });
    _next.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!_panels.get(_current).syncData())
        {
          return;
        }
        if (_current == _panels.size() - 1)
        {
          _fire("finish");
        }
        else
        {
          _show(_current + 1);
          _panels.get(_current).syncUI();
        }
      }
    });
    _cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _fire("cancel");
      }
    });

    add(_cardPanel, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    reset();
  }

  public void addActionListener(ActionListener l)
  {
    listenerList.add(ActionListener.class, l);
  }

  /**
   * The Next button, which reads Finish on the last page.
   */
  public JButton getFinishButton()
  {
    return _next;
  }

  /**
   * Goes back to the first page and runs its syncUI; config is kept.
   */
  public void reset()
  {
    _show(0);
    _panels.get(0).syncUI();
  }

  void _show(int index)
  {
    _current = index;
    _cards.show(_cardPanel, String.valueOf(index));
    _back.setEnabled(index > 0);
    _next.setText(index == _panels.size() - 1 ? "Finish" : "Next");
    _next.setEnabled(true);
  }

  void _fire(String command)
  {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    for (ActionListener l : listenerList.getListeners(ActionListener.class))
    {
      l.actionPerformed(event);
    }
  }
}
