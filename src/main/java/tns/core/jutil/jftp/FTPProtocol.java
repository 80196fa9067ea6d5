package tns.core.jutil.jftp;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * An FTP session to the unit (port 21), binary and passive. A refused login or transfer throws
 * an Exception carrying the server's reply; every command and reply goes to the listeners.
 */
public class FTPProtocol
{
  FTPClient            _client = new FTPClient();
  List<StatusListener> _listeners = new ArrayList<StatusListener>();

  public FTPProtocol()
  {
    _client.addProtocolCommandListener(new ProtocolCommandListener()
    {
      public void protocolCommandSent(ProtocolCommandEvent e)
      {
        _fire(e.getMessage());
      }

      public void protocolReplyReceived(ProtocolCommandEvent e)
      {
        _fire(e.getMessage());
      }
    });
  }

  public void addStatusListener(StatusListener l)
  {
    _listeners.add(l);
  }

  /**
   * Connects to port 21 of host and logs in.
   */
  public void connect(String host, String login, String passwd) throws Exception
  {
    _client.connect(host, 21);
    if (!_client.login(login, passwd))
    {
      String reply = _client.getReplyString().trim();
      _client.disconnect();
      throw new Exception(reply);
    }
    _client.setFileType(FTP.BINARY_FILE_TYPE);
    _client.enterLocalPassiveMode();
  }

  /**
   * Stores the stream as the file name in the login's directory.
   */
  public void put(InputStream in, String name) throws Exception
  {
    if (!_client.storeFile(name, in))
    {
      throw new Exception(_client.getReplyString().trim());
    }
  }

  /**
   * Writes the file name of the login's directory to the stream, which stays open.
   */
  public void get(String name, OutputStream out) throws Exception
  {
    if (!_client.retrieveFile(name, out))
    {
      throw new Exception(_client.getReplyString().trim());
    }
  }

  /**
   * The names of the plain files in the login's directory.
   */
  public List<String> list() throws Exception
  {
    List<String> names = new ArrayList<String>();
    for (FTPFile file : _client.listFiles())
    {
      if (file.isFile())
      {
        names.add(file.getName());
      }
    }
    return names;
  }

  /**
   * Logs out and closes the connection.
   */
  public void disconnect() throws Exception
  {
    try
    {
      _client.logout();
    }
    finally
    {
      _client.disconnect();
    }
  }

  void _fire(String message)
  {
    // Commands and replies end with CRLF.
    StatusEvent e = new StatusEvent(message.trim());
    for (StatusListener l : _listeners)
    {
      l.statusReceived(e);
    }
  }
}
