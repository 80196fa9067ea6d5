package tns.core.snmp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The OID assignments of a MIB (one .mib file, or every .mib file in a directory), to turn dotted
 * names such as iso.org.dod.internet.private.enterprises into dotted numbers.
 */
public class MibModule
{
  /**
   * name OBJECT IDENTIFIER ::= { parent n }, and name OBJECT-TYPE (or MODULE-IDENTITY,
   * OBJECT-IDENTITY) ... ::= { parent n }, the clauses in between holding no other ::=.
   */
  static final Pattern ASSIGNMENT = Pattern.compile(
    "([a-z][A-Za-z0-9-]*)\\s+(?:OBJECT\\s+IDENTIFIER|OBJECT-TYPE|MODULE-IDENTITY|OBJECT-IDENTITY)\\b" +
    "(?:(?!::=).)*::=\\s*\\{\\s*([a-z][A-Za-z0-9-]*)\\s+(\\d+)\\s*\\}", Pattern.DOTALL);

  /** Each name's parent and number; iso has no parent. */
  Map<String, String[]> _assignments = new HashMap<String, String[]>();

  public MibModule(String mibFileOrDir, SnmpAPI api, boolean debug) throws Exception
  {
    _assignments.put("iso", new String[] {null, "1"});
    _assignments.put("org", new String[] {"iso", "3"});
    _assignments.put("dod", new String[] {"org", "6"});
    _assignments.put("internet", new String[] {"dod", "1"});
    _assignments.put("private", new String[] {"internet", "4"});
    _assignments.put("enterprises", new String[] {"private", "1"});

    if (mibFileOrDir == null)
    {
      throw new FileNotFoundException("no MIB file or directory given");
    }
    File file = new File(mibFileOrDir);
    File[] files = file.isDirectory() ? file.listFiles((dir, name) -> name.endsWith(".mib")) : new File[] {file};
    if (files.length == 0)
    {
      throw new FileNotFoundException("no .mib file in " + mibFileOrDir);
    }
    for (File mib : files)
    {
      load(mib, debug);
    }
  }

  void load(File mib, boolean debug) throws IOException
  {
    String text;
    try (FileInputStream in = new FileInputStream(mib))
    {
      text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
    }
    if (debug)
    {
      System.out.println("MIB: loading " + mib);
    }
    // Comments run from "--" to the end of the line.
    Matcher m = ASSIGNMENT.matcher(text.replaceAll("--[^\n]*", ""));
    while (m.find())
    {
      _assignments.put(m.group(1), new String[] {m.group(2), m.group(3)});
      if (debug)
      {
        System.out.println("MIB: " + m.group(1) + " ::= { " + m.group(2) + " " + m.group(3) + " }");
      }
    }
  }

  /**
   * Turns a dotted path of names (numbers pass as they are) into dotted numbers; each name must
   * follow its parent. An unknown or misplaced name throws an IllegalArgumentException.
   */
  public String translateToNumbers(String dottedNames)
  {
    String numbers = null;
    for (String name : dottedNames.split("\\."))
    {
      if (name.matches("\\d+"))
      {
        numbers = numbers == null ? name : numbers + "." + name;
      }
      else
      {
        String oid = numbersOf(name);
        if (numbers != null && !oid.equals(numbers + "." + _assignments.get(name)[1]))
        {
          throw new IllegalArgumentException("MIB name " + name + " is not under " + numbers);
        }
        numbers = oid;
      }
    }
    return numbers;
  }

  String numbersOf(String name)
  {
    String[] assignment = _assignments.get(name);
    if (assignment == null)
    {
      throw new IllegalArgumentException("unknown MIB name: " + name);
    }
    return assignment[0] == null ? assignment[1] : numbersOf(assignment[0]) + "." + assignment[1];
  }
}
