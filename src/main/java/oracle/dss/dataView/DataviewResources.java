package oracle.dss.dataView;

import java.util.ListResourceBundle;

/**
 * This is the resource file of the data views: the title of their print job and the suffixes of
 * numbers scaled down to thousands, millions, billions, trillions and quadrillions.
 */

public class DataviewResources extends ListResourceBundle
{
  /** The list of resources. */

  static final Object[][] resources =
  {
    { "Print", "Print" },
    { "K", "K" },
    { "M", "M" },
    { "B", "B" },
    { "T", "T" },
    { "Q", "Q" },
  };

  /**
   * Returns the list of resources.
   * @return The contents of the resources.
   */

  public Object[][] getContents()
  {
    // Returns the same array every time, not a copy, so callers must not change it.
    return resources;
  }
}
