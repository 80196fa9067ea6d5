/*
 * Loads the MIB from dist/ccomm.mib, given as the file or as its folder, and checks name-to-number
 * translation and its failures on an unknown name, a misplaced name and a missing or null path.
 */
package tns.core.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * MibModule against the shipped dist/ccomm.mib (the tests run from the repository root).
 */
public class MibModuleTest
{
  /**
   * Ends with a dot so that a leaf name can be appended straight on.
   */
  static final String INVENTORY = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.";

  @Test
  public void translatesNamesFromTheMibFileOrItsDirectory() throws Exception
  {
    for (String mib : new String[] {"dist/ccomm.mib", "dist"})
    {
      assertEquals("1.3.6.1.4.1.4216.1.3.1.2.1", new MibModule(mib, null, false).translateToNumbers(INVENTORY + "partNumber"));
    }
  }

  @Test
  public void unknownOrMisplacedNameThrows() throws Exception
  {
    MibModule mib = new MibModule("dist/ccomm.mib", null, false);
    assertThrows(IllegalArgumentException.class, () -> mib.translateToNumbers(INVENTORY + "serialNumber"));
    // IduStandIn looks reboot up under ifuCommand, so under inventoryConfig it has to throw.
    assertThrows(IllegalArgumentException.class, () -> mib.translateToNumbers(INVENTORY + "reboot"));
  }

  @Test
  public void missingMibThrows()
  {
    assertThrows(Exception.class, () -> new MibModule("dist/missing.mib", null, false));
    assertThrows(Exception.class, () -> new MibModule(null, null, false));
  }
}
