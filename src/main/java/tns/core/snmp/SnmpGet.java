package tns.core.snmp;

import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * An SNMP v1 GET of one OID.
 */
public class SnmpGet
{
  /**
   * Returns the value's text, or "Error: " and the reason on a time-out or an error status.
   */
  public static String send(String oid, SnmpSession session, SnmpAPI api)
  {
    PDU pdu = new PDU();
    pdu.setType(PDU.GET);
    pdu.add(new VariableBinding(new OID(oid)));
    try
    {
      Variable value = session.request(pdu, api).get(0).getVariable();
      return value instanceof OctetString ? new String(((OctetString)value).getValue()) : value.toString();
    }
    catch (IOException e)
    {
      return "Error: " + e.getMessage();
    }
  }
}
