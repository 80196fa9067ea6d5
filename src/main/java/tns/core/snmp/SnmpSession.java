package tns.core.snmp;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * An SNMP v1 session: a UDP port of our own (local_port) from which requests go to
 * peername:remote_port with the community.
 */
public class SnmpSession
{
  public String peername;
  public String community;
  public int    remote_port;
  public int    local_port;

  SnmpAPI _api;
  Snmp    _snmp;

  public SnmpSession(SnmpAPI api)
  {
    _api = api;
  }

  public void open() throws IOException
  {
    _snmp = new Snmp(_api._dispatcher, new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + local_port)));
    _snmp.listen();
  }

  /**
   * Sends pdu and returns the response; a time-out or an error status throws an IOException
   * with SNMP4J's text for it.
   */
  PDU request(PDU pdu, SnmpAPI api) throws IOException
  {
    CommunityTarget<UdpAddress> target = new CommunityTarget<>(
      new UdpAddress(InetAddress.getByName(peername), remote_port), new OctetString(community));
    target.setVersion(SnmpConstants.version1);
    target.setTimeout(2000);
    target.setRetries(1);
    if (api.DEBUG)
    {
      System.out.println("SNMP to " + target.getAddress() + " (" + community + "): " + pdu);
    }
    PDU response = _snmp.send(pdu, target).getResponse();
    if (api.DEBUG)
    {
      System.out.println("SNMP from " + target.getAddress() + ": " + response);
    }
    if (response == null)
    {
      throw new IOException("Request timed out");
    }
    if (response.getErrorStatus() != PDU.noError)
    {
      throw new IOException(response.getErrorStatusText());
    }
    return response;
  }
}
