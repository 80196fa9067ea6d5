package tns.core.jutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.RadioButtonMenu;
import tns.core.kamora.ui.WizardPanel;
import tns.core.kamora.util.StringUtils;

/**
 * First wizard page. It maps the chosen radio button to the "option" string ("install", "backup"
 * or "restore") in config and flags changes for IPPanel.
 */
class OptionPanel extends WizardPanel {
  // Option selected
  int _option;

  // Option Selected	
  public static final int INSTALL = 0;
  public static final int BACKUP = 1;
  public static final int RESTORE = 2;

  protected java.awt.Component buildUI() {
    // Set Panel title
    setTitle("Software Management Options");
    
    // Main UI panel
    JPanel mp = new JPanel();
    String lay = "<table rows=1 cols=1 horz=max vert=max>";
    lay += "<tr><td component=main horz=max vert=max>";
    mp.setLayout(new HtmlLayout(lay));
    
    // Information panel
    JPanel tp = new JPanel(new PackerLayout());
    lay = "<table rows=2 cols=1 vgap=10 horz=fit vert=max>";
    lay += "<tr><td component=opt horz=left vert=top>";
    lay += "<tr><td component=optv horz=center vert=top>";
    tp.setLayout(new HtmlLayout(lay));
   
    // Description
    JLabel jl = ComponentFactory.createMultiLabel("Options", 
    						  StringUtils.justify("The software management tool is used to install an entire new software version, backup the current software and configuration, or restore the software and configuration from an existing backup.", 45),
						  "Software Management Options");
    jl.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
    tp.add(jl, "opt");
    
    // Collect Option
    RadioButtonMenu rbm = ComponentFactory.createVerticalRadioButtonMenu("OptSel",
    								       "Options");
    JRadioButton jrb = ComponentFactory.createJRadioButton("InstallRelease",
							"Install",
							null,
							null,
							null,
							true,
							new ActionListener() {
							  public void actionPerformed(ActionEvent e) {
							    JRadioButton jc = (JRadioButton) e.getSource();

							    // Deselection also fires an action on some buttons, so only the
							    // newly selected button updates _option.
							    if (jc.isSelected()) {
							      _option = INSTALL;
							    }
							  }
							},
							"Install New Software Release");
    rbm.addButton(jrb);

    jrb = ComponentFactory.createJRadioButton("BackupRelease",
						"Backup",
						null,
						null,
						null,
						false,
						new ActionListener() {
						  public void actionPerformed(ActionEvent e) {
						    JRadioButton jc = (JRadioButton) e.getSource();

						    if (jc.isSelected()) {
						     _option = BACKUP;
						    }
						  }
						},
						"Backup Current Software and Configuration");
    rbm.addButton(jrb);
    // Backup is created disabled; Install stays the only choice unless this is re-enabled.
    jrb.setEnabled(false);

    jrb = ComponentFactory.createJRadioButton("RestoreRelease",
					    "Restore",
					    null,
					    null,
					    null,
					    false,
					    new ActionListener() {
					      public void actionPerformed(ActionEvent e) {
						JRadioButton jc = (JRadioButton) e.getSource();

						if (jc.isSelected()) {
						  _option = RESTORE;
						}
					      }
					     },
					    "Restore Archived Software and Configuration");
    rbm.addButton(jrb);
    jrb.setEnabled(false);

    tp.add(rbm, "optv");
    
    // Attach Content panel
    mp.add(tp, "main");
    
    // Size dialog
    mp.setPreferredSize(new java.awt.Dimension(tp.getPreferredSize().width + 125,
    					       tp.getPreferredSize().height));
    return mp;
  }
  
  public void syncUI() {
  }
  
  public boolean syncData() {
    // Store ...
    if (_option == INSTALL) {
      // hasChanged is false only when the stored option was already "install". On the first visit
      // (no option yet) it is true, which makes IPPanel reset the directory field.
      config.putBoolean("hasChanged", ((config.getString("option") != null) &&
      				       config.getString("option").equals("install"))?false:true);    				   
      config.putString("option", "install");
    }
    else if (_option == BACKUP) {
      if (config.getString("option") != null) {
	config.putBoolean("hasChanged", true);
      }
      
      config.putString("option", "backup");
    }
    else if (_option == RESTORE) {
      // Same rule as install: the flag is raised unless the stored option was already "restore".
      config.putBoolean("hasChanged", ((config.getString("option") != null) &&
      				       config.getString("option").equals("restore"))?false:true);    				   
      config.putString("option", "restore");
    }
    
    return true;
  }
}
