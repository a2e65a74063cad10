package tdg;

import java.util.ListResourceBundle;

/**
 * This is the resource file of the chart engine (Perspective.PFJRes). The engine reads no text
 * from it yet, so it holds none.
 */

public class TDGResources extends ListResourceBundle
{
  /** The list of resources. */

  static final Object[][] resources = {};

  /**
   * Returns the list of resources.
   * @return The contents of the resources.
   */

  public Object[][] getContents()
  {
    // The table is empty, so any key lookup throws MissingResourceException.
    return resources;
  }
}
