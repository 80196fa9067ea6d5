package tns.core.jutil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * The unit's command shell over telnet: logs in on construction, then sends one command line at
 * a time and returns the unit's answer, or "failed".
 */
class CmdClient
{
  static final String PROMPT = "> ";

  TelnetClient _telnet = new TelnetClient();
  InputStream  _in;
  OutputStream _out;
  boolean      _loggedIn;

  public CmdClient(String host, String login, String passwd)
  {
    try
    {
      _telnet.setConnectTimeout(5000);
      _telnet.connect(host, 23);
      _telnet.setSoTimeout(5000);
      _in  = _telnet.getInputStream();
      _out = _telnet.getOutputStream();
      _readUntil("login: ");
      _sendLine(login);
      _readUntil("Password: ");
      _sendLine(passwd);
      _readUntil(PROMPT);
      _loggedIn = true;
    }
    catch (IOException e)
    {
      _loggedIn = false;
    }
  }

  public boolean LoggedIn()
  {
    return _loggedIn;
  }

  /**
   * Sends cmd and returns the answer up to the next prompt, trimmed and without the echoed
   * command; "failed" when not logged in or on an I/O failure.
   */
  public String SendCmd(String cmd)
  {
    if (!_loggedIn)
    {
      return "failed";
    }
    try
    {
      _sendLine(cmd);
      String answer = _readUntil(PROMPT);
      answer = answer.substring(0, answer.length() - PROMPT.length()).trim();
      if (answer.startsWith(cmd))
      {
        answer = answer.substring(cmd.length()).trim();
      }
      return answer;
    }
    catch (IOException e)
    {
      _loggedIn = false;
      return "failed";
    }
  }

  public void close()
  {
    try
    {
      if (_loggedIn)
      {
        _sendLine("exit");
        _loggedIn = false;
      }
      _telnet.disconnect();
    }
    catch (IOException e)
    {
      // already closed by the unit
    }
  }

  void _sendLine(String line) throws IOException
  {
    _out.write((line + "\r\n").getBytes("ISO-8859-1"));
    _out.flush();
  }

  /** The text read up to and including end; throws at the end of the stream or on a time-out. */
  String _readUntil(String end) throws IOException
  {
    StringBuilder text = new StringBuilder();
    while (text.length() < end.length() ||
           !text.substring(text.length() - end.length()).equals(end))
    {
      int c = _in.read();
      if (c < 0)
      {
        throw new EOFException();
      }
      text.append((char)c);
    }
    return text.toString();
  }
}
