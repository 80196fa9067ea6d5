package tns.core.snmp;

import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * An SNMP v1 SET of one OID, to an INTEGER or a string.
 */
public class SnmpSet
{
  /**
   * Sets oid to value, an Integer32 when type is "INTEGER", else an OctetString. Returns null on
   * success, else "Error: " and the reason.
   */
  public static String send(String oid, String type, String value, SnmpSession session, SnmpAPI api)
  {
    Variable variable = type.equals("INTEGER") ? new Integer32(Integer.parseInt(value)) : new OctetString(value);
    PDU pdu = new PDU();
    pdu.setType(PDU.SET);
    pdu.add(new VariableBinding(new OID(oid), variable));
    try
    {
      session.request(pdu, api);
      return null;
    }
    catch (IOException e)
    {
      return "Error: " + e.getMessage();
    }
  }
}
