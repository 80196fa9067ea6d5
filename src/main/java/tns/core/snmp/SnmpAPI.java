package tns.core.snmp;

import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.mp.MPv1;

/**
 * The SNMP machinery the sessions share: an SNMP4J message dispatcher for SNMP v1, made by
 * start(). DEBUG makes SnmpGet and SnmpSet print each request and response.
 */
public class SnmpAPI
{
  public static final int SNMP_PORT = 161;

  public boolean DEBUG;

  MessageDispatcher _dispatcher;

  public void start()
  {
    _dispatcher = new MessageDispatcherImpl();
    _dispatcher.addMessageProcessingModel(new MPv1());
  }
}
