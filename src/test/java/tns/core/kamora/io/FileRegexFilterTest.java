/*
 * Checks a FileRegexFilter built from the *.idu wildcard against a real temporary directory and
 * against names that need not exist.
 */
package tns.core.kamora.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The chooser filter takes directories and names matching the wildcard.
 */
public class FileRegexFilterTest
{
  @Test
  public void acceptsDirectoriesAndMatchingNamesOnly() throws Exception
  {
    FileRegexFilter filter = new FileRegexFilter("*.idu", "IDU Backup Files");
    File dir = Files.createTempDirectory("filter").toFile();

    assertTrue(filter.accept(dir));
    assertTrue(filter.accept(new File(dir, "unit_0.70.idu")));
    assertFalse(filter.accept(new File(dir, "IDU.tin")));
    // Text after .idu makes the name fail, so the match has to reach the end of the name.
    assertFalse(filter.accept(new File(dir, "unit.idu.bak")));
    // The dot in the wildcard counts as a literal dot.
    assertFalse(filter.accept(new File(dir, "unitxidu")));
    dir.delete();
  }
}
