/*
 * Collects the connection details for a unit: address, login, password, SNMP community, and a
 * directory or backup-file path. When the user moves on, it queries the unit for its firmware,
 * software, part and serial identifiers. buildUI builds the form once. syncUI resets the path when
 * hasChanged is set, then removes the shared path row and re-adds it with a label for the current
 * option. processFileBrowse fills the path from a file chooser. syncData checks the address (and,
 * for backup, the directory), runs _getIduInformation, and stores the results in the shared config
 * that ConfigurationPanel and FTPPanel read.
 */
package tns.core.jutil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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

class IPPanel extends WizardPanel
{
  JTextField        _host;
  JTextField        _login;
  JPasswordField    _passwd;
  JTextField        _community;
  /**
   * These six fields are filled by _getIduInformation during syncData, each with a fallback value
   * when its query fails.
   */
  String            _modemFirmwareVersion;
  String            _oduFirmwareVersion;
  String            _fpgaVersion;
  String            _oldSwVersion;
  String            _partNumber;
  String            _serialNumber;
  /**
   * Holds the backup directory or the restore file, depending on the option; syncData stores it
   * under "application".
   */
  JTextField        _application;
  JLabel            _directoryLabel;
  JButton           _browseButton;

  /**
   * Kept so syncUI can remove and re-add the path row on this grid.
   */
  JPanel            _tablePanel;          // for layout


  protected Component buildUI()
  {
    super.setTitle("Connection Data");
    JPanel panel = new JPanel();

    String layout = "<table rows=1 cols=1 horz=max vert=max><tr>" +
                    "<td component=main horz=max vert=max>";
    panel.setLayout(new HtmlLayout(layout));

    JPanel mainPanel = new JPanel(new PackerLayout());

    layout = "<table rows=7 cols=1 horz=fit vert=fit>" +
             "<tr><td component=desc horz=left vert=top>" +
             "<tr><td component=cnct horz=left vert=center>";
    mainPanel.setLayout(new HtmlLayout(layout));




    JPanel detailPanel = new JPanel(new PackerLayout());

    // Most rows hold a single cell; only the last row uses both columns, for the path field and
    // the browse button.
    layout = 
      "<table rows=10 cols=2 vgap=5 hgap=3 horz=fit vert=fit>"       +
      "<tr><td component=ip horz=left vert=top>"                      +
      "<tr><td component=ipv horz=left vert=top>"                     +
      "<tr><td component=login horz=left vert=top>"                   +
      "<tr><td component=logintext horz=left vert=top>"               +
      "<tr><td component=passwd horz=left vert=top>"                  +
      "<tr><td component=passwdtext horz=left vert=top>"              +
      "<tr><td component=community horz=left vert=top>"               +
      "<tr><td component=communitytext horz=left vert=top>"           +
      "<tr><td component=dir horz=left vert=top>"                     +
      "<tr><td component=dirv horz=left vert=top>"                    + 
        "<td component=dirbv horz=left vert=top>";

    detailPanel.setLayout(new HtmlLayout(layout));
    _tablePanel = detailPanel;
    mainPanel.add(detailPanel, "cnct");


    JLabel tmpLabel = 
      ComponentFactory.createMultiLabel("Options", 
        StringUtils.justify("The connection data provided allows " +
          "the management tool to contact the IDU and transfer the " +
          "necessary files ", 45),
        "Software Management Options");
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    mainPanel.add(tmpLabel, "desc");

    String toolTip = "IDU IP Address";
    tmpLabel = ComponentFactory.createLabel("HostLabel", "IP Address:", 
          toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _host = ComponentFactory.createJTextField("Host", 15, toolTip);
    _host.setText("10.10.10.5");
    detailPanel.add(tmpLabel, "ip");
    detailPanel.add(_host, "ipv");

    toolTip = "IDU Login ID"; 
    tmpLabel = ComponentFactory.createLabel("LoginLabel", "Login:", toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _login = ComponentFactory.createJTextField("Login", 15, toolTip);
    _login.setText("");
    detailPanel.add(tmpLabel, "login");
    detailPanel.add(_login, "logintext");

    toolTip = "IDU Login Password";
    tmpLabel = ComponentFactory.createLabel("PasswdLabel", "Password:", 
      toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _passwd = ComponentFactory.createJPasswordField("Passwd", 15, toolTip);
    _passwd.setText("");
    detailPanel.add(tmpLabel, "passwd");
    detailPanel.add(_passwd, "passwdtext");

    toolTip = "IDU SNMP Community";
    tmpLabel = ComponentFactory.createLabel("CommunityLabel", "Community:", toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _community = ComponentFactory.createJTextField("Community", 15, toolTip);
    _community.setText("");
    detailPanel.add(tmpLabel, "community");
    detailPanel.add(_community, "communitytext");

    toolTip = "IFU Application Directory";
    tmpLabel = 
      ComponentFactory.createLabel("SourceLabel", 
        "Application Directory:", toolTip);
    tmpLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    _directoryLabel = tmpLabel;

    _application = ComponentFactory.createJTextField("Source", 15, toolTip);
    // The initial path is IFUInstall.ifuDir, or the working directory when that is null.
    _application.setText(IFUInstall.ifuDir != null ? 
      IFUInstall.ifuDir : 
      System.getProperty("user.dir"));
    detailPanel.add(tmpLabel, "dir");
    detailPanel.add(_application, "dirv");

    toolTip = "Browse for File";
    JButton fileButton = 
      ComponentFactory.createJButton("FileChooser", "Browse...",
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          processFileBrowse();
        }
      }, toolTip);
    detailPanel.add(fileButton, "dirbv");
    _browseButton = fileButton;

    panel.add(mainPanel, "main");

    // Widens the preferred size by 100 pixels and keeps the height.
    panel.setPreferredSize(new Dimension((panel.getPreferredSize().width + 
                                             100),
      panel.getPreferredSize().height));

    return panel;
  }



  /**
   * Displays a file choosing dialog for the user to select the backup
   * destination directory or the backup file to restore.
   */
  protected void processFileBrowse()
  {
    FileExtensionFilter filter = null;

    // The chooser opens at the current path text. Below, the filter at index 0 (by default Swing's
    // accept-all filter) is removed, so the array must not be empty.
    JFileChooser chooser = new JFileChooser(_application.getText());

    // set up the file filters
    FileFilter[] fileFilters = chooser.getChoosableFileFilters();
    // remove the default file filter
    chooser.removeChoosableFileFilter(fileFilters[0]);
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);

    // selecting IDU directory or select IDU backup file
    //
    String which = super.config.getString("option");

    // Backup picks a directory. Options other than backup or restore keep the chooser's default
    // files-only mode and no added filter.
    if (which.equals("backup"))
    {
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
    else if (which.equals("restore"))
    {
      String ipAddress = _host.getText();

      // An empty address stops the browse before any dialog opens, leaving the path unchanged.
      if (ipAddress.length() == 0)
      {
        String message = "Invalid IP Address For ." + 
          " Re-Enter IP Address.";
        JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, message, 
          "Connection Data", JOptionPane.ERROR_MESSAGE);
        return;          // reenter the screen data
      }

      String host = ipAddress;
      try
      {
        // If the lookup throws, the failure is ignored and host keeps the typed address.
        host = IFUInstallController.getDNSNameTranslated(ipAddress);
      }
      catch (Exception e)
      {
      }

      // Limits the choice to names matching *.idu, listed as "IDU Backup Files".
      FileRegexFilter rfilter = 
        new FileRegexFilter("*.idu", 
          "IDU Backup Files");

      chooser.addChoosableFileFilter(rfilter);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    int retval = chooser.showDialog(KamoraUtils.phantomFrame, null);

    // Only an approved choice changes the path; cancelling leaves the field as it was.
    if (retval == JFileChooser.APPROVE_OPTION)
    {
      File theFile = chooser.getSelectedFile();
      // The chooser can approve without a selection, so that case gets a message instead of a
      // path.
      if (theFile != null)
      {
        _application.setText(chooser.getSelectedFile().getAbsolutePath());
        // Repaints the wizard at once so the new path shows.
        KamoraUtils.paintImmediately(IFUInstall.getInstanceOf().getWizard());
      }
      else
      {
        JOptionPane.showMessageDialog(
          KamoraUtils.phantomFrame, "No file was chosen.");
        KamoraUtils.paintImmediately(IFUInstall.getInstanceOf().getWizard());
      }
    }
  }



  public void syncUI()
  {
    // When hasChanged is set, the path resets to its default and the flag is cleared, so the reset
    // happens once per change. The key must exist, or booleanValue() on a null throws.
    if (super.config.getBoolean("hasChanged").
      booleanValue() == true)
    {
      _application.
        setText(IFUInstall.ifuDir != null ?
        IFUInstall.ifuDir :
        System.getProperty("user.dir"));
      super.config.putBoolean("hasChanged", false);
    }

    // The path row is removed and then re-added only for restore or backup, so any other option
    // (such as install) shows no path field.
    String which = super.config.getString("option");

    // the same text field (_application) is shared by
    // restore and backup.

    // remove components
    _tablePanel.remove(_application);
    _tablePanel.remove(_directoryLabel);
    _tablePanel.remove(_browseButton);

    if (which.equals("restore"))
    {
      _directoryLabel.setText("Restore From Backup File:");
      _tablePanel.add(_directoryLabel, "dir");
      _tablePanel.add(_application, "dirv");
      _tablePanel.add(_browseButton, "dirbv");
    }
    else if (which.equals("backup"))
    {
      _directoryLabel.setText("Backup Destination Directory:");
      _tablePanel.add(_directoryLabel, "dir");
      _tablePanel.add(_application, "dirv");
      _tablePanel.add(_browseButton, "dirbv");
    }
  }

  public boolean syncData()
  {
    String ipAddress = _host.getText();
    String ftpLogin  = _login.getText();
    String ftpPasswd = _passwd.getText();
    // Install always uses this fixed package name; only backup and restore take the path from the
    // field.
    String application = "IDU.tin";

    if (ipAddress.equals("0.0.0.0") || ipAddress.startsWith("127"))
    {
      String message = "Invalid IP Address. Re-Enter IP Address.";
      JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, message, 
          "Connection Data", JOptionPane.ERROR_MESSAGE);
      return false;          // reenter the screen data
    }

    String which = super.config.getString("option");

    // Backup needs an existing directory; empty text, a plain file or a missing path all fail, and
    // the user stays on this step.
    if (which.equals("backup"))
    {
      application = _application.getText();
      File thePackage = new File(application);
      if (application.length() == 0 || 
        thePackage.isDirectory() == false)
      {
        String message = "Invalid Directory Name." + 
            " Re-Enter Directory Name.";
        JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, message, 
          "Connection Data", JOptionPane.ERROR_MESSAGE);
        return false;          // reenter the screen data
      }
    }
    else if (which.equals("restore"))
    {
      // The restore path is taken as typed, without an existence check here.
      application = _application.getText();
    }

    // query the IDU for its current versions
    _getIduInformation();

    // By this point _getIduInformation has filled the version and identity fields, so every key
    // below gets a value, real or fallback.
    super.config.putString("ipAddress", ipAddress);
    super.config.putString("application", application);
    super.config.putString("mdmVersion", _modemFirmwareVersion);
    super.config.putString("oduVersion", _oduFirmwareVersion);
    super.config.putString("fpgaVersion", _fpgaVersion);
    super.config.putString("oldSwVersion", _oldSwVersion);
    super.config.putString("partNumber", _partNumber);
    super.config.putString("serialNumber", _serialNumber);
    super.config.putString("ftpLogin", ftpLogin);
    super.config.putString("ftpPasswd", ftpPasswd);
    // The community is read straight from its field, with no check.
    super.config.putString("community", _community.getText());

    return true;
  }


  // IDU info update business
  //-------------------------------------------------------------------------
  private void _getIduInformation()
  {
    //---------------------------------------------------------------
    // default version
    _modemFirmwareVersion   = new String("2.08");
    _oduFirmwareVersion     = new String("0.4.7");
    _fpgaVersion            = new String("v0r24");
    _oldSwVersion           = new String("unknown");
    _partNumber             = new String("unknown");
    _serialNumber           = new String("unknown");

    // The fields keep the fallback values set above until a reply replaces them. A single
    // connection serves all six queries and is closed after the last one.
    CmdClient cmd = new CmdClient(_host.getText(),
                                  _login.getText(),
                                  _passwd.getText());

    String buf = null;

    // Any reply other than the exact text "failed", including an empty one, replaces the fallback.
    // A failed query keeps only its own default, so the others can still succeed.
    buf =  cmd.SendCmd("mdmfw");
    if (!buf.equals("failed"))
    {
      _modemFirmwareVersion = buf;
    }

    buf =  cmd.SendCmd("odufw");
    if (!buf.equals("failed"))
    {
      _oduFirmwareVersion = buf;
    }

    buf =  cmd.SendCmd("fpgav");
    if (!buf.equals("failed"))
    {
      _fpgaVersion = buf;
    }

    buf =  cmd.SendCmd("swver");
    if (!buf.equals("failed"))
    {
      _oldSwVersion = buf;
    }

    buf =  cmd.SendCmd("pnum");
    if (!buf.equals("failed"))
    {
      _partNumber = buf;
    }

    buf =  cmd.SendCmd("snum");
    if (!buf.equals("failed"))
    {
      _serialNumber = buf;
    }

    cmd.close();
  }

}
