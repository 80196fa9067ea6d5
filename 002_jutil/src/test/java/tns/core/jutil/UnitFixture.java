package tns.core.jutil;

import java.io.File;
import java.nio.file.Files;

import idu.IduStandIn;

/**
 * The stand-in for the unit, started once per test JVM on 127.0.0.1 with its default values and
 * a fresh FTP root.
 */
public class UnitFixture
{
  static IduStandIn _unit;

  public static synchronized IduStandIn unit() throws Exception
  {
    if (_unit == null)
    {
      File root = Files.createTempDirectory("idu").toFile();
      _unit = IduStandIn.start(new String[] { "root=" + root });
    }
    return _unit;
  }
}
