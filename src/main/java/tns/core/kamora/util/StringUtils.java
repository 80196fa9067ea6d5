package tns.core.kamora.util;

/**
 * Text helpers for the wizard pages.
 */
public class StringUtils
{
  /**
   * Wraps text at word breaks into lines of at most width characters, joined by "\n". A word
   * longer than width stands alone on its line.
   */
  public static String justify(String text, int width)
  {
    StringBuilder result = new StringBuilder();
    StringBuilder line = new StringBuilder();

    for (String word : text.trim().split("\\s+"))
    {
      if (line.length() > 0 && line.length() + 1 + word.length() > width)
      {
        result.append(line).append('\n');
        line.setLength(0);
      }
      if (line.length() > 0)
      {
        line.append(' ');
      }
      line.append(word);
    }
    return result.append(line).toString();
  }
}
