package tns.core.kamora.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The values the pages of one wizard share: strings, and flags that read FALSE while unset.
 */
public class WizardConfig
{
  Map<String, String>  _strings  = new HashMap<String, String>();
  Map<String, Boolean> _booleans = new HashMap<String, Boolean>();

  public String getString(String key)
  {
    return _strings.get(key);
  }

  public void putString(String key, String value)
  {
    _strings.put(key, value);
  }

  public Boolean getBoolean(String key)
  {
    Boolean value = _booleans.get(key);
    return (value == null) ? Boolean.FALSE : value;
  }

  public void putBoolean(String key, boolean value)
  {
    _booleans.put(key, Boolean.valueOf(value));
  }
}
