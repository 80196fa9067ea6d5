/*
 * Shows a read-only summary of a unit's generation, NIC type and software version, with editable
 * spanning-tree controls, as one wizard step. buildUI lays out the widgets once. syncUI resets the
 * labels to N/A, blocks forward movement and asks IFUInstall to fetch the configuration for the
 * stored ipAddress and community, passing this panel along. updateConfiguration fills the labels
 * from a part number and version. syncData then copies the displayed values and the spanning-tree
 * choices into the shared wizard config that later steps read.
 */
package tns.core.jutil;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.PropertyModel;
import tns.core.kamora.ui.WizardPanel;
import tns.core.kamora.util.StringUtils;

class ConfigurationPanel extends WizardPanel
{
  /**
   * Refers to the detail grid; it is assigned at the end of buildUI.
   */
  JPanel     _configPanel;
  JLabel     _generation;
  JLabel     _version;
  JLabel     _nictype;
  JCheckBox  _stpEnabled;
  JComboBox  _bridgePriority;

  /**
   * Set only by updateConfiguration and written by syncData, so it is null if syncData runs before
   * any update.
   */
  String     _mdmVersion;

  protected Component buildUI()
  {
    JPanel panel = new JPanel();

    // A one-cell outer table that lets the main panel grow in both directions.
    String layout = "<table rows=1 cols=1 horz=max vert=max><tr>" +
                    "<td component=main horz=max vert=max>";
    panel.setLayout(new HtmlLayout(layout));

    JPanel mainPanel = new JPanel(new PackerLayout());

    // Seven rows are declared, but only the desc and cnct rows receive components.
    layout = "<table rows=7 cols=1 horz=fit vert=fit>" +
             "<tr><td component=desc horz=left vert=top>" +
             "<tr><td component=cnct horz=left vert=center>";
    mainPanel.setLayout(new HtmlLayout(layout));

    JPanel detailPanel = new JPanel();
    // Five label/value rows; each cell name here must match the constraint string passed to
    // detailPanel.add below.
    layout =
      "<table rows=5 cols=2 vgap=5 hgap=3 horz=fit vert=fit>" +
      "<tr><td component=gen horz=left vert=top>"              + 
        "<td component=genv horz=left vert=top>"              +
      "<tr><td component=nictype horz=left vert=top>"         +
        "<td component=nictypev horz=left vert=top>"           +
      "<tr><td component=ver horz=left vert=top>"             + 
        "<td component=verv horz=left vert=top>" +
      "<tr><td component=stpenabled horz=left>"               +
        "<td component=stpenabledv horz=left>"                +
      "<tr><td component=bridgeprior horz=left>"              +
        "<td component=bridgepriorv horz=left>"               ;

    detailPanel.setLayout(new HtmlLayout(layout));
    mainPanel.add(detailPanel, "cnct");


    JLabel tmpLabel = 
      ComponentFactory.createMultiLabel("Options", 
        StringUtils.justify("The configuration data displayed allows " +
          "the management tool to evaluate the configuration and " +
          "prepare for the selected operation.", 40),
        "Software Management Options");
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    mainPanel.add(tmpLabel, "desc");

    String toolTip = "IFU Hardware/Software Generation";
    tmpLabel = ComponentFactory.createLabel("Genlabel", "Generation:", 
          toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    // Starts as N/A and is overwritten by updateConfiguration.
    _generation = ComponentFactory.createLabel("Gen", "N/A", toolTip);
    detailPanel.add(tmpLabel, "gen");
    detailPanel.add(_generation, "genv");

    toolTip = "IFU Current Software Version";
    tmpLabel = ComponentFactory.createLabel("Verlabel", "Current Version:", 
        toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _version = ComponentFactory.createLabel("Ver", "N/A", toolTip);
    detailPanel.add(tmpLabel, "ver");
    detailPanel.add(_version, "verv");

    toolTip = "IFU NIC Type"; 
    tmpLabel = ComponentFactory.createLabel("Niclabel", "NIC:", toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _nictype = ComponentFactory.createLabel("Nic", "N/A", toolTip);
    detailPanel.add(tmpLabel, "nictype");
    detailPanel.add(_nictype, "nictypev");

    toolTip = "";
    tmpLabel = ComponentFactory.createLabel("stpenabled",
          "Spanning Tree Status:", toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    detailPanel.add(tmpLabel, "stpenabled");
    toolTip = "Spanning Tree Enabled/Disabled Status";
    // Its checked state is read back in syncData through PropertyModel, where 1 means checked.
    _stpEnabled = ComponentFactory.createJCheckBoxRollover("stpenabledv",
      "", true, toolTip);
    detailPanel.add(_stpEnabled, "stpenabledv");

    toolTip = "Spanning Tree Bridge Priority";
    tmpLabel = ComponentFactory.createLabel("bridgeprior", "Bridge Priority:",
          toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    detailPanel.add(tmpLabel, "bridgeprior");

    // syncData maps these by label text, not by index, so renaming an entry here needs the same
    // change there.
    String [] priorities =
      { "Normal", "Root", "Backup Root" };
    toolTip = "Power Control Rain Model";
    _bridgePriority = 
      ComponentFactory.createJComboBox("bridgepriorv", 
      priorities, false, toolTip);
    detailPanel.add(_bridgePriority, "bridgepriorv");

    _configPanel = detailPanel;

    panel.add(mainPanel, "main");
    return panel;
  }

  public void setTitleString(String title)
  {
    super.setTitle(title);
  }

  public void updateConfiguration(String partNumber, String version, 
    String mdmVersion)
  {
    // Only a final character of "1" gives generation 1; any other gives 2. For example, "ABCDE2X1"
    // gives 1 and "ABCDE2X7" gives 2. An empty part number throws, because substring(-1) is out of
    // range.
    _generation.setText(partNumber.substring(partNumber.length()-1).equals("1") ? "1" : "2");
    // The character at index 5 decides the NIC type: for "ABCDE2X1" it is '2', so Ethernet. The
    // part number needs at least six characters, or substring throws.
    _isEthernet = (partNumber.substring(5, 6).equals("2"));
    _nictype.setText(_isEthernet ? "Ethernet" : "OC3/STM-1");
    _version.setText(version);
    _mdmVersion = mdmVersion;
    // Repaints so the new label text shows at once.
    repaint();
  }

  public void syncUI()
  {
    // Blocks the wizard's forward step; nothing in this class re-enables it.
    IFUInstall.setCanMoveForward(false);
    super.setTitle(new StringBuffer().
      append("Configuration Data for ").
      append(super.config.getString("ipAddress")).
      toString());

    // Resetting to N/A keeps a previous unit's values from showing while the new fetch is pending.
    _generation.setText("N/A");
    _nictype.setText("N/A");
    _version.setText("N/A");

    // Stores the placeholders, so the generation and version keys exist even before any update
    // arrives.
    super.config.putString("generation", _generation.getText());
    super.config.putString("version", _version.getText());
    IFUInstall.getInstanceOf().
      getIFUConfiguration(this, 
      super.config.getString("ipAddress"),
      super.config.getString("community"));
  }

  public boolean syncData()
  {
    PropertyModel model = PropertyModel.getInstance();

    String selValue = model.getDataComponentLabel(_bridgePriority);

    // Normal maps to 32768, Root to 32000 and Backup Root to 32500. A label matching none leaves
    // any earlier bridgePriority value unchanged.
    if (selValue.equals("Normal"))
    {
      super.config.putString("bridgePriority", 
        String.valueOf(32768));
    }
    else if (selValue.equals("Root"))
    {
      super.config.putString("bridgePriority", 
        String.valueOf(32000));
    }
    else if (selValue.equals("Backup Root"))
    {
      super.config.putString("bridgePriority", 
        String.valueOf(32500));
    }

    // Only a data value of exactly 1 (checked) stores "true"; any other value stores "false".
    super.config.putString("stpEnabled", 
      model.getDataComponent(_stpEnabled) == 1 ? 
        "true" : "false");

    super.config.putString("generation", _generation.getText());
    super.config.putString("version", _version.getText());
    // Stays false unless updateConfiguration has run.
    super.config.putString("isEthernet", (_isEthernet ? "true" : "false"));
    super.config.putString("mdmVersion", _mdmVersion);

    return true;
  }

  boolean     _isEthernet = false;
}
