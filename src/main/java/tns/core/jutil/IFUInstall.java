/*
 * Runs a wizard that reads a networked unit's configuration over SNMP and installs software on it,
 * backs it up or restores it through an install controller, with a command client used to reboot.
 * The constructor builds the FTP controller and SNMP session, then the wizard panels, and stores
 * itself in a static so the static helpers such as setBusy and setCanMoveForward can reach it.
 * Each long operation creates a fresh progress dialog and hands it a Task. The task runs the
 * blocking work, drives the busy glass pane, and receives status listener events that go to the
 * panel trace and to the current progress dialog. main parses options into statics that the
 * constructor then reads.
 */
package tns.core.jutil;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.BusyPane;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.GlassPane;
import tns.core.jutil.jftp.FTPProtocol;
import tns.core.jutil.jftp.StatusEvent;
import tns.core.jutil.jftp.StatusListener;
import tns.core.kamora.ui.WizardPanelSequence;
import tns.core.kamora.ui.WizardView;
import tns.core.kamora.ui.dialog.WizardDialog;
import tns.core.kamora.util.IntervalTimer;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.Task;
import tns.core.snmp.MibModule;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpGet;
import tns.core.snmp.SnmpSession;
import tns.core.snmp.SnmpSet;
import tns.version.ProductBranding;
import tns.version.TnsVersion;

/**
* IFU Backup, Restore, and Install Application
* 
*/
public class IFUInstall
{
	JMenuBar _menuBar;
	protected String ipAddress;

	/**
	 * Shared owner frame for the completion and reboot prompts raised from task code; the other
	 * dialogs use KamoraUtils.phantomFrame instead.
	 */
	public static final Frame phantomFrame = new Frame();

	Timer _cursorTimer;
	GlassPane _glassPane;
	Thread _queryThread;
	protected FTPProtocol _ftp;
	StatusListener _statusListener;
	/**
	 * Assigned as the first step of the constructor; every static helper below dereferences it, so
	 * none of them may run before an IFUInstall exists.
	 */
	static IFUInstall _instance;
	
	protected SnmpAPI _snmpApi;
	protected SnmpSession _snmpSession;
	/**
	 * Set by main from -mib or -def before the constructor reads it in initializeSNMP; it stays
	 * null when neither option is given.
	 */
	static String mibDir;
	static boolean snmpDebug;
	static boolean ftpDebug;
	static String ifuDir = null;
	MibModule _mibModule;
	
	/**
	 * Set by push's status listener when a matching install message arrives and read by
	 * _getDialogMsg to pick the wait warning; push clears all three before each installation.
	 */
	boolean _modemDownloaded;
	boolean _oduDownloaded;
	boolean _fpgaDownloaded;
	
	IFUInstallController			_installController;
	InstallationStatusListener 	_installListener;
	/**
	 * Replaced by every query, install, backup and restore; the status listeners read this field
	 * when an event arrives, so progress goes to whichever dialog was made last.
	 */
	PProgressDialog				_progress;
	
	protected WizardDialog 	_wizardDialog;
	protected WizardView	_wizardView;
	
	private static ProductBranding _branding;

	/**
	 * Symbolic OIDs that MibModule.translateToNumbers converts to numeric form before each SNMP
	 * call, so they must match names in the MIB loaded from mibDir.
	 */
	String _partnumberOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.partNumber";
	String _osVersionOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.osVersion";
	String _mdmVersionOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.mdmSwVersion";
	String _rebootOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuCommand.reboot";
	/**
	 * A reboot is requested by an SNMP set of the INTEGER value 1 on the reboot object.
	 */
	String _rebootType = "INTEGER";
	String _rebootValue = "1";

/**
* Construct and show the application.
*/
public IFUInstall()
{
	// Assigned before anything else so the static helpers work as soon as wizard code calls them.
	_instance = this;
	// The FTP controller and SNMP session are built before the wizard because the operation
	// methods below rely on both; an SNMP setup failure exits the process with status -1 before
	// any window appears.
	initializeFTP();
	initializeSNMP();
	// branding stuff
	JPanel statusBar = new JPanel();
	statusBar.setBorder(BorderFactory.createCompoundBorder(
				   	BorderFactory.createEtchedBorder(),
				   	BorderFactory.createEmptyBorder(1,2,1,2)));
	statusBar.setLayout(new PackerLayout());
	statusBar.setBackground(Color.white);
	JLabel toolIcon = ComponentFactory.createImageLabel("ToolLogo",ProductBranding.instance().LogoImageFileName(),"iware - iPorter");
	statusBar.add("StatusBar;side=left;fill=x;expand=true;anchor=se",toolIcon);
	
	// Panels appear in the order added: option choice, address entry, configuration query, then
	// the transfer page.
	WizardPanelSequence sequence = new WizardPanelSequence();
	
	sequence.addPanel(new OptionPanel());
	sequence.addPanel(new IPPanel());
	sequence.addPanel(new ConfigurationPanel());
	sequence.addPanel(new FTPPanel());
	
	WizardView view = new WizardView(sequence);
	_wizardView = view;
	view.setName("WizardView");
	_wizardDialog = new WizardDialog(KamoraUtils.phantomFrame,"iware - iPorter "+TnsVersion.Version,true,view,statusBar);
	_wizardDialog.addWindowListener(new WindowAdapter()
	{
		public void windowClosing(WindowEvent e) { System.exit(0); }
	});
	
	// cancel exits the application, finish resets the wizard.
	view.addActionListener(new ActionListener() 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			if (evt.getActionCommand().equals("cancel")) 
				System.exit(0);
			else if (evt.getActionCommand().equals("finish")) 
			{
				// Finish does not end the application; resetting the view lets the user run
				// another operation in the same session.
				WizardView wvw = (WizardView)evt.getSource();
				wvw.reset();
			}
		}
	});
				
	// setBusy and setBusyTime cast the glass pane to BusyPane, so replacing this pane with another
	// type would make those casts fail.
	_wizardDialog.setGlassPane(new BusyPane());
	((JPanel)_wizardDialog.getContentPane()).setOpaque(true);
	_wizardDialog.setTexture(null);
	_wizardDialog.setSize(430,400);
	KamoraUtils.centerWindow(_wizardDialog);
	_wizardDialog.show();
}

public static void resetView() { _instance._wizardView.reset(); }

/**
 * Enables or disables only the Finish button and repaints; the yield gives other threads a turn to
 * process the change.
 */
public static void setCanMoveForward(boolean canMoveForward)
{
	_instance._wizardView.getFinishButton().setEnabled(canMoveForward);
	_instance._wizardView.repaint();
	Thread.currentThread().yield();
}

public static void setBusy(boolean busy)
{
	((BusyPane)_instance._wizardDialog.getGlassPane()).setBusy(busy);
	Thread.currentThread().yield();
}

public static void setBusyTime(int time)
{
	((BusyPane)_instance._wizardDialog.getGlassPane()).setBusyTime(time);
}

public static void setBusyTime()
{
	((BusyPane)_instance._wizardDialog.getGlassPane()).setBusyTime();
}

public static IFUInstall getInstanceOf() { return _instance; }

/**
 * Reuses the shared SNMP session and overwrites its peer and community, so a later call that sets
 * no new values would target this address. SnmpSet.send returns null on success, and any other
 * value is shown as the failure text.
 */
public void rebootIFU(String ipAddress, String community)
{
  _snmpSession.peername = ipAddress;
  _snmpSession.community = community;
	String oidStr = _mibModule.translateToNumbers(_rebootOID)+".1"; // append 1 to force it to be a leaf node.
	String res = null;
	if( (res = SnmpSet.send(oidStr,_rebootType,_rebootValue,_snmpSession,_snmpApi)) != null) 
	{
		JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "IFU Reboot Command Failed: "+res, "Installation Reboot Error",JOptionPane.ERROR_MESSAGE);
		return;
	}
	
}  


/**
* Query installed component versions.
*/
public void getIFUConfiguration(final ConfigurationPanel wizardPanel, final String ipAddress, final String community)
{

  // The three reads run in a fixed order inside a tracked Task: part number, OS version, then
  // modem software version, with progress at 10, 40, 70 and 100. The first reply containing
  // "Error" stops the chain, shows an error, marks the dialog as failed and clears busy without
  // enabling Finish.
  _progress = new PProgressDialog(null,"IFU Query",false);
  ((JPanel)_progress.getContentPane()).setOpaque(true);
  _progress.setTexture(null);
  _progress.setMessage("Querying Configuration...");
  KamoraUtils.centerWindow(_wizardDialog,_progress);
  _progress.track(new Task() 
	{
	  public void run()
	  {
			Thread.currentThread().yield();
			String oidStr;
			KamoraUtils.centerWindow(_wizardDialog,_progress);
			_progress.requestFocus();
			_snmpSession.peername = ipAddress;
			_snmpSession.community = community;
				String res;
				// Busy time is set to 150000 here and, unlike in the transfer operations, is not
				// reset with setBusyTime() afterwards.
				setBusyTime(150000);
				setBusy(true);
				// partnumber
				_progress.setProgress(10);
				oidStr = _mibModule.translateToNumbers(_partnumberOID)+".1"; // append 1 to force it to be a leaf node.
				res = SnmpGet.send(oidStr,_snmpSession,_snmpApi);
				if(res.indexOf("Error") != -1)
				{
					// Only the first read checks the reply for "read only", which adds a
					// community-name hint to the message.
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "IFU Configuration Query Failed." + (res.indexOf("read only") != -1 ? " Invalid Community Name." : ""), "Configuration Query",JOptionPane.ERROR_MESSAGE);
					_progress.updateProgress(100,"Query Failed");
					setBusy(false);
					return;
				} 
				String partNumber = res;
				// osVersion
				_progress.setProgress(40);
				Thread.currentThread().yield();
				oidStr = _mibModule.translateToNumbers(_osVersionOID)+".1"; // append 1 to force it to be a leaf node.
				res = SnmpGet.send(oidStr,_snmpSession,_snmpApi);
				if(res.indexOf("Error") != -1)
				{
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "IFU Configuration Query Failed.", "Configuration Query",JOptionPane.ERROR_MESSAGE);
					_progress.updateProgress(100,"Query Failed");
					setBusy(false);
					return;
				} 
				String osVersion = res;

				// mdmVersion
				_progress.setProgress(70);
				Thread.currentThread().yield();
				oidStr = _mibModule.translateToNumbers(_mdmVersionOID)+".1"; // append 1 to force it to be a leaf node.
				res = SnmpGet.send(oidStr,_snmpSession,_snmpApi);
				if(res.indexOf("Error") != -1)
				{
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "IFU Configuration Query Failed.", "Configuration Query",JOptionPane.ERROR_MESSAGE);
					_progress.updateProgress(100,"Query Failed");
					setBusy(false);
					return;
				} 
				String mdmVersion = res;
				_progress.setProgress(100);
				
				// Finish becomes available only after all three values reach the panel; every
				// failure path returns before this point.
				wizardPanel.updateConfiguration(partNumber,osVersion,mdmVersion);
			
	
			setBusy(false);
			setCanMoveForward(true);
	  }
	});
}


/**
* Runs the FTP install task under a progress dialog.
*/
public void push(final FTPPanel wizardPanel, final String ipAddress, final String application, final String mdmVersion,
		                         final String oduVersion, final String fpgaVersion,final String ftpLogin, final String ftpPasswd)
{
	// Each of push, backup and restore puts its own listener in place of the last one, so the trace
	// goes to this call's panel and the firmware flags are tracked for this installation.
	_installController.removeStatusListener(_installListener);
	// Because the field is cleared just above, the block below always runs and registers a new
	// listener bound to this call's wizardPanel.
	_installListener = null;
	if(_installListener == null)
	{
		_installListener = new InstallationStatusListener()
		{	
			public void statusReceived(InstallationStatusEvent e)
			{
				String message = e.getMessage();
				int    progress = e.getProgress();
		
				// remove trailing '\n' from message.
				message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0,message.length()-1) : message;
				if(message != null) { wizardPanel.traceMessage(message); }
				
				// A progress of -1 marks a text-only event, so the bar is left alone.
				if(progress != -1) { _progress.setProgress(progress); }
				// note which firmware types are being installed.
				if(message != null && message.indexOf("Installing Modem Firmware") != -1) { _modemDownloaded = true; }
				if(message != null && message.indexOf("Installing ODU Firmware") != -1) { _oduDownloaded = true; }
				if(message != null && message.indexOf("Installing FPGA Firmware") != -1) { _fpgaDownloaded = true; }
			}
		}; // end InstallationStatusListener().
		
		_installController.addStatusListener(_installListener);
	}
	
	// Cleared after registration but before the task starts, so the flags reflect only messages
	// from this installation.
	_modemDownloaded = false;
	_oduDownloaded = false;
	_fpgaDownloaded = false;
	
	
  _progress = new PProgressDialog(null,"Software Installation",false);
  ((JPanel)_progress.getContentPane()).setOpaque(true);
  _progress.setTexture(null);
  KamoraUtils.centerWindow(_wizardDialog,_progress);
  _progress.track(new Task() 
	{
		public void run()
		{
		try
		{
			Thread.currentThread().yield();
			KamoraUtils.centerWindow(_wizardDialog,_progress);
			_progress.requestFocus();
			
			setBusyTime(120000); // 2 mins
			setBusy(true);
			wizardPanel.traceMessage("Starting Installation...");
			Thread.currentThread().yield();
			IntervalTimer timer = new IntervalTimer();
                	timer.start();
                	// Blocks until the controller finishes; any exception skips the completion
                	// dialogs and lands in the catch below.
                	_installController.install(application, ipAddress, mdmVersion,
                		                       oduVersion, fpgaVersion,ftpLogin,ftpPasswd);
			timer.stop();
			Thread.currentThread().yield();
			// The timer reading is divided by 1000 and truncated, so 95400 becomes 95 seconds in
			// the message.
			int totTime = (int)(timer.getTime()/1000.0);
			// A command session is opened with the same FTP credentials only to offer a reboot. If
			// login fails, the user gets the summary without the reboot question; the session is
			// closed on both branches.
			CmdClient cmd = new CmdClient(ipAddress,ftpLogin,ftpPasswd);
			if(cmd.LoggedIn())
			{
				int which = JOptionPane.showConfirmDialog(phantomFrame,_getDialogMsg(totTime,true),"Installation Complete",JOptionPane.YES_NO_OPTION);
				if(which == JOptionPane.YES_OPTION)
					cmd.SendCmd("reboot");
			}
			else
				JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, _getDialogMsg(totTime,false), "Installation Complete",JOptionPane.INFORMATION_MESSAGE);
			cmd.close();
			setBusyTime();
			setBusy(false);
		}
		catch(Exception ex)
		{
			// The failure path repeats the success cleanup and forces the bar to 100 so the dialog
			// shows completion.
			setBusyTime();
			setBusy(false);
			_progress.setProgress(100);
			JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: "+ex.getMessage(), "Installation Error",JOptionPane.ERROR_MESSAGE);
		}
			
		}
	});
	
} // end push().


/**
 * Builds the completion text from the flags set by push's listener. Modem and ODU together take
 * precedence over either alone, and FPGA adds no warning. With both flags, 95 seconds and
 * knowsReboot true, the text gives 95 secs, the 18-minute wait and then the reboot question. With
 * knowsReboot false the question is left out, because no command session is available to reboot.
 */
private String _getDialogMsg(int totTime,boolean knowsReboot)
{
	String msg = "Installation Successful, Total Time: "+totTime+" secs";
			
	if(_modemDownloaded && _oduDownloaded)
	{
		msg += "\n\nWARNING: This installation includes both Modem \n";
		msg += "and ODU Firmware Upgrades\n\n";
		msg += "Wait 18 Minutes after Reboot Before Logging In";
	}
	else if(_modemDownloaded)
	{
		msg += "\n\nWARNING: This installation includes a Modem \n";
		msg += "Firmware Upgrade\n\n";
		msg += "Wait 8 Minutes after Reboot Before Logging In";
	}
	else if(_oduDownloaded)
	{
		msg += "\n\nWARNING: This installation includes an ODU \n";
		msg += "Firmware Upgrade\n\n";
		msg += "Wait 12 Minutes after Reboot Before Logging In";
	}
	
	if(knowsReboot)
	{
		msg += "\n\nIDU must be rebooted for changes to take effect.\n\n";
		msg += "                          Reboot Now?";
	}
	
	return msg;
}


/**
* Runs the FTP backup task under a progress dialog.
*/
public void backup(final FTPPanel wizardPanel, final String ipAddress, final String application,
		     final String version, final String partNumber, final String serialNumber,final String ftpLogin, final String ftpPasswd)
{
	// Same trace and progress forwarding as in push, but without firmware flags, so a backup
	// leaves the flags from the last install untouched.
	_installController.removeStatusListener(_installListener);
	_installListener = null;
	if(_installListener == null)
	{
		_installListener = new InstallationStatusListener()
		{	
			public void statusReceived(InstallationStatusEvent e)
			{
				String message = e.getMessage();
				int    progress = e.getProgress();
				// remove trailing '\n' from message.
				message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0,message.length()-1) : message;
				if(message != null) { wizardPanel.traceMessage(message); }
				if(progress != -1) { _progress.setProgress(progress); }
			}
		}; // end InstallationStatusListener().
		
		_installController.addStatusListener(_installListener);
	}
	
  _progress = new PProgressDialog(null,"IDU Backup",false);
  ((JPanel)_progress.getContentPane()).setOpaque(true);
  _progress.setTexture(null);
  KamoraUtils.centerWindow(_wizardDialog,_progress);
  _progress.track(new Task() 
	{
		public void run()
		{
		try
		{
			Thread.currentThread().yield();
			KamoraUtils.centerWindow(_wizardDialog,_progress);
			_progress.requestFocus();
			
			setBusyTime(120000); // 2min.
			setBusy(true);
			wizardPanel.traceMessage("Starting Backup...");
			Thread.currentThread().yield();
			IntervalTimer timer = new IntervalTimer();
                	    timer.start();
                	    // A blocking call; on success the total seconds are computed and truncated
                	    // as in push, and on an exception the catch below runs instead.
                	    _installController.backup(ipAddress,application, version,partNumber, serialNumber,ftpLogin,ftpPasswd);
			timer.stop();
			Thread.currentThread().yield();
			int totTime = (int)(timer.getTime()/1000.0);
			
			JOptionPane.showMessageDialog(IFUInstall.phantomFrame,"Backup Successful, Total Time: "+totTime+" secs.", "Backup Complete",JOptionPane.INFORMATION_MESSAGE);
			setBusyTime();
			setBusy(false);
			}
			catch(Exception ex)
			{
			setBusyTime();
			setBusy(false);
			_progress.setProgress(100);
			JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: "+ex.getMessage(), "Backup  Error",JOptionPane.ERROR_MESSAGE);
			}	
		}
	});
} // end backup().


/**
* Runs the FTP restore task under a progress dialog.
*/
public void restore(final FTPPanel wizardPanel, final String ipAddress, final String application,
		    final String version, final String partNumber, final String serialNumber, final String ftpLogin,
		     final String ftpPasswd)
{
	// Swaps in a listener bound to this call's panel, as backup does; the firmware flags are not
	// touched.
	_installController.removeStatusListener(_installListener);
	_installListener = null;
	if(_installListener == null)
	{
		_installListener = new InstallationStatusListener()
		{	
			public void statusReceived(InstallationStatusEvent e)
			{
				String message = e.getMessage();
				int    progress = e.getProgress();
				// remove trailing '\n' from message.
				message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0,message.length()-1) : message;
				if(message != null) { wizardPanel.traceMessage(message); }
				if(progress != -1) { _progress.setProgress(progress); }
			}
		}; // end InstallationStatusListener().
		
		_installController.addStatusListener(_installListener);
	}

  _progress = new PProgressDialog(null,"IDU Restore",false);
  ((JPanel)_progress.getContentPane()).setOpaque(true);
  _progress.setTexture(null);
  KamoraUtils.centerWindow(_wizardDialog,_progress);
  _progress.track(new Task() 
	{
		public void run()
		{
		try
		{
			Thread.currentThread().yield();
			KamoraUtils.centerWindow(_wizardDialog,_progress);
			_progress.requestFocus();
			
			setBusyTime(120000); // 2min.
			setBusy(true);
			wizardPanel.traceMessage("Starting Restore from Backup...");
			Thread.currentThread().yield();
			
			IntervalTimer timer = new IntervalTimer();
                timer.start();
                	// A blocking call; an exception from it skips the reboot prompt and goes to
                	// the catch below.
                	_installController.restore(ipAddress,
                		                       application, 
                		                       version,
                		                       partNumber,serialNumber,
                		                       ftpLogin,
                		                       ftpPasswd);
			timer.stop();
			Thread.currentThread().yield();
			int totTime = (int)(timer.getTime()/1000.0);
			
			// reboot.
			int which = JOptionPane.showConfirmDialog(phantomFrame,
				"IDU must be rebooted to complete restoration.\n\n"+
				"                    Reboot Now?","Restore Complete",
				JOptionPane.YES_NO_OPTION);
			if(which == JOptionPane.YES_OPTION)
			{
				CmdClient cmd = new CmdClient(ipAddress,ftpLogin,ftpPasswd);
				cmd.SendCmd("reboot");
				cmd.close();
			}
			
			setBusyTime();
			setBusy(false);
			}
			catch(Exception ex)
			{
			setBusyTime();
			setBusy(false);
			_progress.setProgress(100);
			JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: "+ex.getMessage(), "Restore Error",JOptionPane.ERROR_MESSAGE);
			}
		}
	});
} // end restore().


protected void initializeSNMP()
{
	   // The API is started and its debug flag is copied from snmpDebug before the session and MIB
	   // module are created, since both take the API. The remote port is the API's standard SNMP
	   // port, the local port is fixed at 40000, and the community starts at a fixed default until
	   // a query or reboot overwrites it.
	   _snmpApi = new SnmpAPI();
	   _snmpApi.start();
	   _snmpApi.DEBUG = snmpDebug;
	   _snmpSession = new SnmpSession(_snmpApi);
	   _snmpSession.remote_port = _snmpApi.SNMP_PORT;
	   _snmpSession.local_port = 40000;
	   _snmpSession.community = "super";
	   
	   try
	   {
	     // A failure to load the MIB or to open the session exits with status -1 after a dialog,
	     // so the constructor never continues without SNMP.
	     _mibModule = new MibModule(mibDir, _snmpApi, _snmpApi.DEBUG);
	   }
	   catch (Exception e)
	   {
	     JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "MIB error: "+ e.getMessage(), "SNMP Setup",JOptionPane.ERROR_MESSAGE);
		 System.exit(-1);
	   }

	   try
	   {
	     _snmpSession.open();
	   }
	   catch (Exception e)
	   {
	     JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "MIB error: "+ e.getMessage(), "SNMP Setup",JOptionPane.ERROR_MESSAGE);
		 System.exit(-1);
	   }
}

protected void initializeFTP()
{
	// A detailed FTP trace goes to standard output only when -ftpDebug was given, with trailing
	// newlines trimmed as in the wizard listeners.
	_installController = new IFUInstallController();
	if(ftpDebug)
	{
		_installController.addDetailedStatusListener(new StatusListener()
		{
			public void statusReceived(StatusEvent e)
			{
				String message = e.getMessage();
				// remove trailing '\n' from message.
				message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0,message.length()-1) : message;
				if(message != null) { System.out.println(message); }
			}
		}); // end StatusListener().
	}
}


protected WizardDialog getWizard() { return _wizardDialog; }


public static void main(String[] argv)
{
	// Options are read left to right, so a later -mib or -ifu overrides the paths set by -def, and
	// the reverse also holds. A path-taking option whose next argument is missing or begins with
	// '-' leaves its value unchanged, and the index still steps past that next argument. An empty
	// argument after such an option makes charAt throw, and the catch prints the trace and exits.
	String brandingKey = new String("CarrierComm");
	try
	{
		MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
		UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"); 
		
		for (int i = 0; i < argv.length; i++)
		{
			if (argv[i].equals("-mib"))
			{
				if (i == argv.length - 1 || argv[i + 1].charAt(0) == '-')
				{
					i++;
				}
				else
				{
					mibDir = new String(argv[i + 1]);
					i++;
				}	
			}
			else if (argv[i].equals("-ifu"))
			{
				if (i == argv.length - 1 || argv[i + 1].charAt(0) == '-')
				{
					i++;
				}
				else
				{
					ifuDir = new String(argv[i + 1]);
					i++;
				}	
			}
			else if (argv[i].equals("-snmpDebug"))
			{
				snmpDebug = true;
			}
			else if (argv[i].equals("-ftpDebug"))
			{
				ftpDebug = true;
			}
			else if (argv[i].equals("-modem"))
			{
				// -modem and -ipOver set static switches on the controller before any controller
				// instance exists.
				IFUInstallController.downLoadModem = true;
			}
			else if (argv[i].equals("-ipOver"))
			{
				IFUInstallController.allowIPOverWrite = true;
			}
			else if (argv[i].equals("-h"))
			{
				// -h prints the usage and exits before any UI or SNMP setup happens.
				printUsage();
				System.exit(0);
			}
			else if (argv[i].equals("-def"))
			{
				mibDir = "../../dist/ccomm.mib";
				ifuDir = "../../dist";
			}
			else if (argv[i].equals("-brand"))
			{
				if (i == argv.length - 1 || argv[i + 1].charAt(0) == '-')
				{
					i++;
				}
				else
				{
					brandingKey = argv[i + 1];
					i++;
				}	
			}
		}
	}
	catch(Exception e) { e.printStackTrace(); System.exit(0); } 
	
	// Branding is created from the default key or the -brand value before the UI is built.
	_branding = new ProductBranding(brandingKey);
	new IFUInstall();
}

public static void printUsage()
{
// Writes to standard output; main calls it for -h and then exits.
System.out.println("IFUInstall -mib <dir> -ifu <dir> -snmpDebug -ftpDebug -modem -ipOver");
System.out.println("\t-mib - directory containing IFU MIB");
System.out.println("\t-ifu - directory containing install/backup IFU package");
System.out.println("\t-snmpDebug - display SNMP trace");
System.out.println("\t-ftpDebug - display FTP trace");
System.out.println("\t-modem - force download modem");
System.out.println("\t-ipOver - allow backup/restore on different IP Address");
System.out.println("\t-def - use default directory i.e., ../../dist/");
}

}
