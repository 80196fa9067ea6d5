package tns.core.kamora.io;

/**
 * File chooser filter taking directories and the files with one extension.
 */
public class FileExtensionFilter extends FileRegexFilter
{
  public FileExtensionFilter(String extension, String description)
  {
    super("*." + extension, description);
  }
}
