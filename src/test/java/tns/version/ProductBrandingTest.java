/*
 * Runs ProductBranding.main with an option and a brand and compares what it prints with the
 * expected sed commands. run sends System.out to a buffer for one call; the tests cover the mib
 * option, the iap option and the fallback for an unknown brand or option.
 */
package tns.version;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The sed scripts that ProductBranding's main prints for the build scripts.
 */
public class ProductBrandingTest
{
  static String run(String option, String brand)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush moves each printed line into the buffer as it is written.
    System.setOut(new PrintStream(buffer, true));
    try
    {
      ProductBranding.main(new String[] { option, brand });
    }
    finally
    {
      // Restored in finally, so a main that throws does not leave later tests writing into the
      // buffer.
      System.setOut(out);
    }
    // Line ends become \n so the expected strings hold on any platform.
    return buffer.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  public void mibScriptRebrandsTheTemplate()
  {
    assertEquals("sed 's/ccomm/axxc/g\n"
      + "     s/CCOMM-CW500-MIB/AXXC-ABFA-MIB/g\n"
      + "     s/CW500/ABFA/g\n"
      + "     s/carrierComm/axxcelera/g\n"
      + "     s/CarrierComm/Axxcelera Broadband/g\n"
      + "     s/4216/6549/g' \\\n"
      + " < template.mib > axxcFactory.mib\n"
      + "removeFactorySection < axxcFactory.mib > axxcelera.mib\n", run("mib", "Axxcelera"));
  }

  @Test
  public void iapScriptCarriesTheVersion()
  {
    assertEquals("sed 's/ccomm/mds/g\n"
      + "     s/carrierComm/microwaveData/g\n"
      + "     s/CarrierComm/MicrowaveData/g\n"
      + "     s/Development/" + TnsVersion.Version + "/g'\n", run("iap", "MicrowaveData"));
  }

  @Test
  public void unknownBrandGetsCarrierComm()
  {
    assertEquals("sed 's/ccomm/ccomm/g\n"
      + "     s/carrierComm/carrierComm/g\n"
      + "     s/CarrierComm/CarrierComm/g\n"
      + "     s/Development/0.80/g'\n", run("iap", "Nobody"));
    // An option other than mib or iap prints nothing.
    assertEquals("", run("other", "Axxcelera"));
  }
}
