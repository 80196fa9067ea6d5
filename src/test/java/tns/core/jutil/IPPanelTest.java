/*
 * Checks IPPanel.syncData against the unit from UnitFixture. On success it reads six values from
 * the unit's command shell and stores them, with the host, package and community, in the wizard
 * config. A wrong password leaves the default values in place. Loopback and all-zero addresses
 * raise a dialog and return false.
 */
package tns.core.jutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

import tns.core.kamora.ui.WizardConfig;
import tns.core.kamora.ui.WizardPanelSequence;

/**
 * The Connection Data page asks the unit's command shell for its six values.
 */
public class IPPanelTest
{
  IPPanel _panel;
  WizardConfig _config;

  @Before
  public void setUp() throws Exception
  {
    UnitFixture.unit();
    _panel = new IPPanel();
    new WizardPanelSequence().addPanel(_panel);
    _config = _panel.config;
    _config.putString("option", "install");
    _panel.buildUI();
    _panel._host.setText("localhost");
    _panel._login.setText("admin");
    _panel._passwd.setText("admin");
    _panel._community.setText("public");
  }

  @Test
  public void storesTheUnitsValues()
  {
    assertTrue(_panel.syncData());
    // In values() order: modem, ODU and FPGA versions, then old software version, part number and
    // serial. The unit reports versions that differ from the defaults seen in the next test.
    assertEquals("2.09 0.4.8 v0r25 0.70 1000121 A0001", values());
    assertEquals("localhost", _config.getString("ipAddress"));
    assertEquals("IDU.tin", _config.getString("application"));
    assertEquals("public", _config.getString("community"));
  }

  @Test
  public void wrongPasswordKeepsTheDefaults()
  {
    _panel._passwd.setText("wrong");
    assertTrue(_panel.syncData());
    assertEquals("2.08 0.4.7 v0r24 unknown unknown unknown", values());
  }

  @Test
  public void loopbackAndZeroAddressesAreRefused() throws Exception
  {
    for (String address : new String[] { "0.0.0.0", "127.0.0.1" })
    {
      _panel._host.setText(address);
      // syncData blocks on a modal message dialog, so it runs on its own thread while answer
      // closes the dialog from here; sync.get then yields its result.
      FutureTask<Boolean> sync = new FutureTask<>(_panel::syncData);
      new Thread(sync).start();
      assertEquals("Invalid IP Address. Re-Enter IP Address.",
        UnitFixture.answer("Connection Data", JOptionPane.OK_OPTION));
      assertFalse(sync.get());
    }
    // Neither refused address is stored in the config.
    assertEquals(null, _config.getString("ipAddress"));
  }

  String values()
  {
    String text = "";
    for (String key : new String[] { "mdmVersion", "oduVersion", "fpgaVersion", "oldSwVersion",
      "partNumber", "serialNumber" })
    {
      text += (text.isEmpty() ? "" : " ") + _config.getString(key);
    }
    return text;
  }
}
