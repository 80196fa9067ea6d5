/*
 * Checks word wrapping by StringUtils.justify.
 */
package tns.core.kamora.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Text wraps at word breaks.
 */
public class StringUtilsTest
{
  @Test
  public void justifyWrapsWordsIntoLinesOfAtMostWidth()
  {
    // Edge and doubled spaces are dropped, and the 10-letter word, longer than 7, keeps a line of
    // its own.
    assertEquals("aaa bbb\nccc\ndddddddddd\ne f", 
      StringUtils.justify(" aaa bbb  ccc dddddddddd e f ", 7));
  }
}
