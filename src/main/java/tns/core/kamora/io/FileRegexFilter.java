package tns.core.kamora.io;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter taking directories and the files whose names match a wildcard pattern
 * such as "*.idu" ('*' any run of characters, '?' one character).
 */
public class FileRegexFilter extends FileFilter
{
  Pattern _pattern;
  String  _description;

  public FileRegexFilter(String pattern, String description)
  {
    StringBuilder regex = new StringBuilder();
    for (char c : pattern.toCharArray())
    {
      if (c == '*')
      {
        regex.append(".*");
      }
      else if (c == '?')
      {
        regex.append('.');
      }
      else
      {
        regex.append(Pattern.quote(String.valueOf(c)));
      }
    }
    _pattern = Pattern.compile(regex.toString());
    _description = description;
  }

  public boolean accept(File f)
  {
    return f.isDirectory() || _pattern.matcher(f.getName()).matches();
  }

  public String getDescription()
  {
    return _description;
  }
}
