package tns.core.jutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.kamora.io.FileExtensionFilter;
import tns.core.kamora.io.FileRegexFilter;
import tns.core.kamora.ui.WizardPanel;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.StringUtils;

/**
 * Wizard page that collects the IDU address, login, password and a backup directory or restore
 * file. syncData queries the unit and stores the results in config.
 */
class IPPanel extends WizardPanel {
  JTextField		_host;
  JTextField		_login;
  JPasswordField	_passwd;
  String		_modemFirmwareVersion;
  String		_oduFirmwareVersion;
  String		_fpgaVersion;
  String		_oldSwVersion;
  String		_partNumber;
  String		_serialNumber;
  JTextField		_application;
  JLabel		_directoryLabel;
  JButton		_browseButton;
  JPanel 		_tablePanel;

  protected java.awt.Component buildUI() {
    setTitle("Connection Data");
    
    // Main UI panel
    JPanel mp = new JPanel();
    // Each layout string names cells by "component=" keys. Every add() below must use one of these
    // keys.
    String lay = "<table rows=1 cols=1 horz=max vert=max>";
    lay += "<tr><td component=main horz=max vert=max>";
    mp.setLayout(new HtmlLayout(lay));
    
    // Content panel
    JPanel cp = new JPanel(new PackerLayout());
    lay = "<table rows=7 cols=1 horz=fit vert=fit>";
    lay += "<tr><td component=desc horz=left vert=top>";
    lay += "<tr><td component=cnct horz=left vert=center>";
    cp.setLayout(new HtmlLayout(lay));
    
    // Information panel
    JPanel tp = new JPanel(new PackerLayout());
    // The last row has a second cell, dirbv, so the Browse button sits beside the directory field.
    lay = "<table rows=8 cols=2 vgap=5 hgap=3 horz=fit vert=fit>";
    lay += "<tr><td component=ip horz=left vert=top>";
    lay += "<tr><td component=ipv horz=left vert=top>";
    lay += "<tr><td component=login horz=left vert=top>";
    lay += "<tr><td component=logintext horz=left vert=top>";
    lay += "<tr><td component=passwd horz=left vert=top>";
    lay += "<tr><td component=passwdtext horz=left vert=top>";
    lay += "<tr><td component=dir horz=left vert=top>";
    lay += "<tr><td component=dirv horz=left vert=top>";
    lay += "<td component=dirbv horz=left vert=top>";
    tp.setLayout(new HtmlLayout(lay));
    _tablePanel = tp;
  
    // Add Collected information to Content panel
    cp.add(tp, "cnct");
    
    // Description
    JLabel jl = ComponentFactory.createMultiLabel("Options", 
    						  StringUtils.justify("The connection data provided allows the management tool to contact the IDU and transfer the necessary files ", 45),
						  "Software Management Options");
    jl.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
    cp.add(jl, "desc");

    // Unit Address
    
    jl = ComponentFactory.createLabel("HostLabel", 
    						  "IP Address:",
						  "IDU IP Address");
    jl.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));

    _host = ComponentFactory.createJTextField("Host", 
    					     15,
					     "IDU IP Address");
    _host.setText("10.10.10.5");    					     
    tp.add(jl, "ip");
    tp.add(_host, "ipv");

    // Unit Login
    
    jl = ComponentFactory.createLabel("LoginLabel", 
    						  "Login:",
						  "IDU Login ID");
    jl.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));

    _login = ComponentFactory.createJTextField("Login", 
    					     15,
					     "IDU Login ID");
    _login.setText("");    					     
    tp.add(jl, "login");
    tp.add(_login, "logintext");

    // Unit Password
    
    jl = ComponentFactory.createLabel("PasswdLabel", 
    						  "Password:",
						  "IDU Login Password");
    jl.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));

    _passwd = ComponentFactory.createJPasswordField("Passwd", 
    					     15,
					     "IDU Login Password");
    _passwd.setText("");    					     
    tp.add(jl, "passwd");
    tp.add(_passwd, "passwdtext");
    
    // Application    
    
    jl = ComponentFactory.createLabel("SourceLabel", 
    				      "Application Directory:", 
				      "IFU Application Directory");
    jl.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
    _directoryLabel = jl;

    _application = ComponentFactory.createJTextField("Source", 
    					     15,
					     "IFU Application Directory");
    // Starts from IFUInstall.ifuDir when it is set, otherwise from the process working directory.
    _application.setText((IFUInstall.ifuDir != null)?IFUInstall.ifuDir:System.getProperty("user.dir"));    					     
    tp.add(jl, "dir");
    tp.add(_application, "dirv");

    JButton mi = ComponentFactory.createJButton("FileChooser",
    				 		"Browse...",
						new ActionListener() {
					          public void actionPerformed(ActionEvent e) {
					            processFileBrowse();
					          }
					         },
					        "Browse for File");
    tp.add(mi, "dirbv");

    _browseButton = mi;

    // Attach Content panel
    mp.add(cp, "main");
    
    // Size dialog
    mp.setPreferredSize(new java.awt.Dimension(mp.getPreferredSize().width + 100,
    					       mp.getPreferredSize().height));
    return mp;
  }
  
  protected void processFileBrowse() {
    FileExtensionFilter filter = null;

    // The chooser opens at whatever path the field holds now.
    JFileChooser chooser = new JFileChooser(_application.getText());
    FileFilter[] ff = chooser.getChoosableFileFilters();
    
    // On a fresh chooser the first filter is the accept-all one. Removing it leaves only the *.idu
    // filter in restore mode.
    chooser.removeChoosableFileFilter(ff[0]);
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);

    // The "option" key must already be set, as OptionPanel.syncData does. Calling equals on a null
    // value would throw.
    String which = config.getString("option");

    if (which.equals("backup")) {
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
    else if (which.equals("restore")) {
      // Get IP address of IDU host
      String ipAddress = _host.getText();

      // Only an empty field is rejected here; the address is not parsed.
      if (ipAddress.length() == 0) {
	// No IP Address
	JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
				      "Invalid IP Address For . Re-Enter IP Address.",
				      "Connection Data",
				      JOptionPane.ERROR_MESSAGE);

	return;
      }

      String host = ipAddress;
      
      // If translation throws, host keeps the raw address typed by the user.
      try {
	host = IFUInstallController.getDNSNameTranslated(ipAddress);
      }
      catch (Exception e) {};

      // Filter for backup files
      FileRegexFilter rfilter = new FileRegexFilter("*.idu", "IDU Backup Files");
      chooser.addChoosableFileFilter(rfilter);

      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    int retval = chooser.showDialog(KamoraUtils.phantomFrame, null);

    if (retval == JFileChooser.APPROVE_OPTION) {
      File theFile = chooser.getSelectedFile();

      // getSelectedFile can still return null after approval, so this case gets its own message.
      if (theFile != null) {
        _application.setText(chooser.getSelectedFile().getAbsolutePath());
        KamoraUtils.paintImmediately(IFUInstall.getInstanceOf().getWizard());
      }
      else {
        JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
	                              "No file was chosen."); 
        KamoraUtils.paintImmediately(IFUInstall.getInstanceOf().getWizard());
      }
    }
  }
  
  public void syncUI() {
    // OptionPanel sets hasChanged when the option switches. The field is then reset to the default
    // directory, and the flag is cleared so later visits keep the user's edits.
    if (config.getBoolean("hasChanged")) {
      _application.setText((IFUInstall.ifuDir != null)?IFUInstall.ifuDir:System.getProperty("user.dir"));
      config.putBoolean("hasChanged", false);
    }

    File thePackage = new File(_application.getText());
    
    String which = config.getString("option");

      // The directory row is cleared on every call and rebuilt only for restore or backup. In
      // install mode it stays empty.
      _tablePanel.remove(_application);
      _tablePanel.remove(_directoryLabel);
      _tablePanel.remove(_browseButton);

    if (which.equals("restore")) {
      _directoryLabel.setText("Restore From Backup File:");

      _tablePanel.add(_directoryLabel, "dir");
      _tablePanel.add(_application, "dirv");
      _tablePanel.add(_browseButton, "dirbv");
    }
    else if (which.equals("backup")) {
      _directoryLabel.setText("Backup Destination Directory:");

      _tablePanel.add(_directoryLabel, "dir");
      _tablePanel.add(_application, "dirv");
      _tablePanel.add(_browseButton, "dirbv");
    }
  }
  
  /**
   * Returns false after showing an error dialog. Returns true only once every value has been
   * written to config.
   */
  public boolean syncData() {
    // Check for IP Address
    String ipAddress = _host.getText();
    String ftpLogin = _login.getText();
    String ftpPasswd = _passwd.getText();
    // Used as stored for install. Backup and restore overwrite it from the text field.
    String application = "IDU.tin";
    
    if (ipAddress.equals("0.0.0.0") || ipAddress.startsWith("127")) {
      JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
				    "Invalid IP Address. Re-Enter IP Address.",
				    "Connection Data",
				    JOptionPane.ERROR_MESSAGE);

      return false;
    }
    
    String which = config.getString("option");
    
    // Check for valid application directory
    if (which.equals("backup")) {
      application = _application.getText();

      File thePackage = new File(application);

      // Backup needs the text to name an existing directory.
      if (application.length() == 0 ||
          !thePackage.isDirectory()) {
	// Invalid directory name
	JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
				      "Invalid Directory Name. Re-Enter Directory Name.",
				      "Connection Data",
				      JOptionPane.ERROR_MESSAGE);

	return false;
      }
    }
    else if (which.equals("restore")) {
      // For restore the path is taken as typed, with no existence check.
      application = _application.getText();
    }
    
    // Retrieve current versions etc.
    _getIduInformation();
    
    // Store ...
    config.putString("ipAddress", ipAddress);
    config.putString("application", application);
    config.putString("mdmVersion", _modemFirmwareVersion);
    config.putString("oduVersion", _oduFirmwareVersion);
    config.putString("fpgaVersion", _fpgaVersion);
    config.putString("oldSwVersion", _oldSwVersion);
    config.putString("partNumber", _partNumber);
    config.putString("serialNumber", _serialNumber);
    config.putString("ftpLogin", ftpLogin);
    config.putString("ftpPasswd", ftpPasswd);
    
    return true;
  }
  
  /**
   * Every field is reset to its default first, so values from an earlier host never carry over.
   * Each query replaces its default only when the reply is not the literal "failed".
   */
  private void _getIduInformation() {
    // Contact IDU for:
    // Modem FW Version ...
    // ODU FW Version ...
    // FPGA Version ...
    
    // Unit software version
    // Part number
    // Serial number
    
    // Default values, kept when a query fails
    _modemFirmwareVersion = new String("2.08");
    _oduFirmwareVersion = new String("0.4.7");
    _fpgaVersion = new String("v0r24");
    _oldSwVersion = new String("unknown");
    _partNumber = new String("unknown");
    _serialNumber = new String("unknown");

    CmdClient cmd = new CmdClient(_host.getText(), 
				  _login.getText(),
				  _passwd.getText());

    String buf = cmd.SendCmd ("mdmfw");

    if (!buf.equals("failed")) {
      _modemFirmwareVersion = buf;
    }
    
    buf = cmd.SendCmd ("odufw");

    if (!buf.equals("failed")) {
      _oduFirmwareVersion = buf;
    }

    buf = cmd.SendCmd ("fpgav");

    if (!buf.equals("failed")) {
      _fpgaVersion = buf;
    }

    buf = cmd.SendCmd ("swver");

    if (!buf.equals("failed")) {
      _oldSwVersion = buf;
    }

    buf = cmd.SendCmd ("pnum");

    if (!buf.equals("failed")) {
      _partNumber = buf;
    } 

    buf = cmd.SendCmd ("snum");
    
    if (!buf.equals("failed")) {
      _serialNumber = buf;
    } 

    // The connection is closed only after all six queries.
    cmd.close();
  }
}
