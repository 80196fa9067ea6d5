/*
 * Confirms and then starts the chosen install, backup or restore, and shows its progress trace. On
 * entry, syncUI titles the panel for the option and builds a confirmation prompt from config
 * values stored by earlier steps. On yes, it hands those values and this panel to the matching
 * IFUInstall operation; on no, it resets the wizard view. Trace lines arrive through traceMessage
 * and are appended to a scrollback view inside a scroll pane.
 */
package tns.core.jutil;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.kamora.ui.ScrollbackView;
import tns.core.kamora.ui.WizardPanel;
import tns.version.TnsVersion;

class FTPPanel extends WizardPanel
{
  ScrollbackView _messages;
  JScrollPane    _scroll;
  /**
   * Captured once in buildUI and not updated afterwards.
   */
  int            _unitInc;

  protected Component buildUI()
  {
    JPanel panel = new JPanel();

    String layout = "<table rows=1 cols=1 horz=max vert=max><tr>" +
                    "<td component=main horz=max vert=max>";
    panel.setLayout(new HtmlLayout(layout));

    JPanel mainPanel = new JPanel(new PackerLayout());

    layout = "<table rows=2 cols=1 horz=max vert=max>" +
             "<tr><td component=trace horz=max vert=max>";
    mainPanel.setLayout(new HtmlLayout(layout));

    _messages = new ScrollbackView();
    _scroll   = new JScrollPane(_messages);
    _messages.setFont(new Font("Dialog", Font.PLAIN, 12));
    _messages.clear();
    // Asks for the vertical unit increment for scrolling up (direction -1), using the viewport's
    // view rectangle at build time.
    _unitInc = _messages.
	getScrollableUnitIncrement(_scroll.getViewport().
	getViewRect(), SwingConstants.VERTICAL, -1);

    mainPanel.add(_scroll, "trace");
    panel.add(mainPanel, "main");
    return mainPanel;
  }

  public void syncUI()
  {
    // Clearing here keeps the trace of a rerun separate from the previous run.
    _messages.clear();

    int choice = JOptionPane.NO_OPTION;
    String option = super.config.getString("option");
    // If the option is none of the three handled below, the message stays null and the title is
    // unchanged, but the dialog is still shown.
    String message = null;

    if (option.equals("install"))
    {
      super.setTitle(new StringBuffer().
        append("Installation Trace for ").
        append(super.config.getString("ipAddress")).
        toString());

      // IPPanel stores "unknown" when it cannot read the software version, so the prompt offers a
      // fresh install rather than an update.
      if (super.config.getString("oldSwVersion").equals("unknown"))
      {
        message = (new StringBuffer().
          append("Install ").
          append(TnsVersion.Version).
          append(" Software on ").
          append(super.config.getString("ipAddress")).
          append("?").
          toString());
      }
      else
      {
        message = (new StringBuffer().
          append("Update ").
          append(super.config.getString("ipAddress")).
          append("\nfrom version ").
          append(super.config.getString("oldSwVersion")).
          append("\nto version ").
          append(TnsVersion.Version).
          append("?").
          toString());
      }

    }
    else if (option.equals("backup"))
    {
      super.setTitle(new StringBuffer().
        append("Backup Trace for ").
        append(super.config.getString("ipAddress")).
        toString());

      String version = super.config.getString("oldSwVersion");
      message = (new StringBuffer().
        append("Backup IDU Software Version ").
        append(version).
        append("?").
        toString());
    }
    else if (option.equals("restore"))
    {
      super.setTitle(new StringBuffer().
        append("Restore Trace for ").
        append(super.config.getString("ipAddress")).
        toString());

      // For restore, application holds the chosen backup file path; backupVersionName turns it
      // into the version text shown in the prompt.
      String newVersion=super.config.getString("application");
      newVersion = IFUInstallController.backupVersionName(newVersion);

      String oldVersion = super.config.getString("oldSwVersion");
      message = (new StringBuffer().
        append("Restore IDU Software Version ").
        append(newVersion).
        append(" Over Version ").
        append(oldVersion).
        append("?").
        toString());
    }

    // A modal yes/no prompt; execution waits here for the answer.
    choice = 
      JOptionPane.showConfirmDialog(
        IFUInstall.phantomFrame, 
        message, "Management Option", 
        JOptionPane.YES_NO_OPTION);

    // Declining, or closing the dialog, resets the wizard view and starts nothing.
    if (choice != JOptionPane.YES_OPTION)
    {
      IFUInstall.getInstanceOf().resetView();
      return;
    }

    // Reads the same config key as above and selects the operation to start.
    option = super.config.getString("option");
    if (option.equals("install"))
    {
      // Install passes the firmware and FPGA versions IPPanel read from the unit (or its
      // fallbacks) together with the FTP credentials.
      IFUInstall.getInstanceOf().
        push(this, 
          super.config.getString("ipAddress"),
          super.config.getString("application"),
          super.config.getString("mdmVersion"),
          super.config.getString("oduVersion"),
          super.config.getString("fpgaVersion"),
          super.config.getString("ftpLogin"),
          super.config.getString("ftpPasswd"));
    }
    else if (option.equals("backup"))
    {
      // Backup and restore take the same argument list, including the old version, part number and
      // serial number stored by IPPanel.
      IFUInstall.getInstanceOf().
        backup(this, 
          super.config.getString("ipAddress"),
          super.config.getString("application"),
          super.config.getString("oldSwVersion"),
          super.config.getString("partNumber"),
          super.config.getString("serialNumber"),
          super.config.getString("ftpLogin"),
          super.config.getString("ftpPasswd"));
    }
    else if (option.equals("restore"))
    {
      IFUInstall.getInstanceOf().
        restore(this, 
          super.config.getString("ipAddress"),
          super.config.getString("application"),
          super.config.getString("oldSwVersion"),
          super.config.getString("partNumber"),
          super.config.getString("serialNumber"),
          super.config.getString("ftpLogin"),
          super.config.getString("ftpPasswd"));
    }
  }

  /**
   * Appends one line to the trace view.
   */
  public void traceMessage(String m)
  {
    _messages.addItem(m);
  }

  /**
   * Always returns true; this step stores nothing in the config.
   */
  public boolean syncData()
  {
    return true;
  }

  /**
   * Static fields, so they are shared by every instance.
   */
  public static int _scrollBack = 10000;
  static int        _numTraces  = 0;
}
