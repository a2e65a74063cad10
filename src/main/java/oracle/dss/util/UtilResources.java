package oracle.dss.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the strings of the utility components.
 */
public class UtilResources {
  private UtilResources() {
  }

  /**
   * The string of the key in the bundle, or the key itself when the bundle lacks it.
   */
  public static String getResourceString(String key, ResourceBundle bundle) {
    // A null bundle and a missing key both return the key itself, so a MissingResourceException
    // never reaches the caller.
    if (bundle != null) {
      try {
        return bundle.getString(key);
      } catch (MissingResourceException e) {
      }
    }
    return key;
  }
}
