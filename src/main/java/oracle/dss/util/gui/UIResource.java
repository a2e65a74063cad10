/*
 * Default strings for this package's GUI: "&" marks a mnemonic letter for Insert, and "ellipses"
 * is a MessageFormat pattern that appends three dots.
 */
package oracle.dss.util.gui;

import java.util.ListResourceBundle;

public class UIResource extends ListResourceBundle
{
  static final Object[][] resources = 
  {
    {"Insert", "&Insert"}, 
    {"Insert-S", "In&sert"}, 
    {"Insert-R", "Inse&rt"},
    {"ellipses", "{0}..."}
  };

  public Object[][] getContents()
  {
    return resources;
  }
  
}
