package tns.core.kamora.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a wizard in order, sharing one WizardConfig.
 */
public class WizardPanelSequence
{
  List<WizardPanel> _panels = new ArrayList<WizardPanel>();
  WizardConfig      _config = new WizardConfig();

  public void addPanel(WizardPanel panel)
  {
    panel.config = _config;
    _panels.add(panel);
  }
}
