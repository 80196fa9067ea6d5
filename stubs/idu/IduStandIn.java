// A stand-in for the IDU (a network device) for tests and tries; not part of the program.
// It serves one set of unit values on 127.0.0.1: the command shell (telnet, port 23), FTP (port 21)
// and SNMP v1 (UDP port 161). Start: java idu.IduStandIn [key=value ...], defaults in start().
package idu;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import tns.core.snmp.MibModule;

/**
 * Stand-in for the IDU: its command shell, FTP server and SNMP agent on 127.0.0.1.
 */
public class IduStandIn
{
  static final String OID_BASE = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems." +
                                 "tns-products.tnsSonetEthernetIfu.";

  public File root;
  public volatile int reboots;

  Map<String, String> _values = new HashMap<String, String>();
  Map<OID, String>    _snmpValues = new HashMap<OID, String>();
  OID                 _rebootOid;

  public static IduStandIn start(String[] args) throws Exception
  {
    IduStandIn unit = new IduStandIn();
    String[] defaults = { "login=admin", "password=admin", "community=public", "mdmfw=2.08",
                          "odufw=0.4.7", "fpgav=v0r24", "swver=0.70", "pnum=1000121",
                          "snum=A0001", "mib=dist/ccomm.mib" };
    for (String arg : defaults)
    {
      unit._values.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
    }
    for (String arg : args)
    {
      unit._values.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
    }
    unit.root = unit._values.containsKey("root") ? new File(unit._values.get("root"))
                                                 : Files.createTempDirectory("idu").toFile();
    unit._startShell();
    unit._startFtp();
    unit._startSnmp();
    return unit;
  }

  public static void main(String[] args) throws Exception
  {
    IduStandIn unit = start(args);
    System.out.println("IDU stand-in on 127.0.0.1: shell 23, FTP 21 (root " + unit.root +
                       "), SNMP 161");
    Thread.sleep(Long.MAX_VALUE);
  }

  void _startShell() throws Exception
  {
    final ServerSocket server = new ServerSocket(23, 50, InetAddress.getByName("127.0.0.1"));
    Thread accept = new Thread(() ->
    {
      while (true)
      {
        try
        {
          final Socket socket = server.accept();
          Thread session = new Thread(() -> _shell(socket));
          session.setDaemon(true);
          session.start();
        }
        catch (Exception e)
        {
          return;
        }
      }
    });
    accept.setDaemon(true);
    accept.start();
  }

  void _shell(Socket socket)
  {
    try (Socket s = socket)
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
                                                                   "ISO-8859-1"));
      OutputStream out = s.getOutputStream();
      _write(out, "login: ");
      String login = in.readLine();
      _write(out, "Password: ");
      String password = in.readLine();
      if (!_values.get("login").equals(login) || !_values.get("password").equals(password))
      {
        _write(out, "\r\nLogin incorrect\r\n");
        return;
      }
      _write(out, "\r\n> ");
      String line;
      while ((line = in.readLine()) != null)
      {
        _write(out, line + "\r\n");
        String cmd = line.trim();
        if (cmd.equals("reboot"))
        {
          reboots++;
          return;
        }
        if (cmd.equals("exit"))
        {
          return;
        }
        boolean known = cmd.matches("mdmfw|odufw|fpgav|swver|pnum|snum");
        _write(out, (known ? _values.get(cmd) : "failed") + "\r\n> ");
      }
    }
    catch (Exception e)
    {
      // the client went away
    }
  }

  void _write(OutputStream out, String text) throws Exception
  {
    out.write(text.getBytes("ISO-8859-1"));
    out.flush();
  }

  void _startFtp() throws Exception
  {
    FtpServerFactory serverFactory = new FtpServerFactory();
    ListenerFactory listener = new ListenerFactory();
    listener.setServerAddress("127.0.0.1");
    listener.setPort(21);
    DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
    data.setPassiveAddress("127.0.0.1");
    listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
    serverFactory.addListener("default", listener.createListener());

    UserManager users = new PropertiesUserManagerFactory().createUserManager();
    BaseUser user = new BaseUser();
    user.setName(_values.get("login"));
    user.setPassword(_values.get("password"));
    user.setHomeDirectory(root.getAbsolutePath());
    List<Authority> authorities = new ArrayList<Authority>();
    authorities.add(new WritePermission());
    user.setAuthorities(authorities);
    users.save(user);
    serverFactory.setUserManager(users);
    serverFactory.createServer().start();
  }

  void _startSnmp() throws Exception
  {
    MibModule mib = new MibModule(_values.get("mib"), null, false);
    String config = OID_BASE + "ifuConfig.inventoryConfig.";
    _snmpValues.put(new OID(mib.translateToNumbers(config + "partNumber") + ".1"), "pnum");
    _snmpValues.put(new OID(mib.translateToNumbers(config + "osVersion") + ".1"), "swver");
    _snmpValues.put(new OID(mib.translateToNumbers(config + "mdmSwVersion") + ".1"), "mdmfw");
    _rebootOid = new OID(mib.translateToNumbers(OID_BASE + "ifuCommand.reboot") + ".1");

    Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
    snmp.addCommandResponder(new CommandResponder()
    {
      public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
      {
        _answer(event);
      }
    });
    snmp.listen();
  }

  <A extends org.snmp4j.smi.Address> void _answer(CommandResponderEvent<A> event)
  {
    if (!new OctetString(event.getSecurityName()).toString().equals(_values.get("community")))
    {
      return;
    }
    PDU response = (PDU)event.getPDU().clone();
    response.setType(PDU.RESPONSE);
    for (int i = 0; i < response.size(); i++)
    {
      VariableBinding vb = response.get(i);
      int type = event.getPDU().getType();
      if (type == PDU.GET && _snmpValues.containsKey(vb.getOid()))
      {
        vb.setVariable(new OctetString(_values.get(_snmpValues.get(vb.getOid()))));
      }
      else if (type == PDU.SET && vb.getOid().equals(_rebootOid))
      {
        reboots++;
      }
      else
      {
        response = (PDU)event.getPDU().clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(PDU.noSuchName);
        response.setErrorIndex(i + 1);
        break;
      }
    }
    try
    {
      event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
        event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
        event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
      event.setProcessed(true);
    }
    catch (MessageException e)
    {
      // the manager is gone
    }
  }
}
