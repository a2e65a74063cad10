package oracle.dss.graph.gui;

import java.util.ListResourceBundle;

/**
 * This is the resource file for tips for the build-in series panels.
 */

public class SeriesResource extends ListResourceBundle
{
  /** The list of resources. */

  static final Object[][] resources =
  {
    { "None", "None" },
    { "Item", "Series" },
    { "Color", "Color" },
    { "Line", "Line" },
    { "Marker", "Marker" },
    { "Graph As", "Graph As" },
    { "Y-Axis", "Y-Axis" },
    { "Y1", "Y1" },
    { "Y2", "Y2" },
	{ "Default", "Default" },
    { "Bar", "Bar" },
    { "Area", "Area" },
    { "Linear", "Linear" },
    { "Logarithmic", "Logarithmic" },
    { "Exponential", "Exponential" },
    { "Fitline", "Fitline" },
    { "Square", "Square" },
    { "Circle", "Circle" },
    { "Diamond", "Diamond" },
    { "Plus", "Plus" },
    { "Triangle Up", "Triangle Up" },
    { "Triangle Down", "Triangle Down" },
    { "Single pixel", "Single pixel" },
    { "pixels", "{0} pixels" }
  };

  /**
   * Returns the list of resources.
   * @return The contents of the resources.
   */

  public Object[][] getContents()
  {
    // The same shared array is returned on every call, so callers must not modify it. The "pixels"
    // value takes the width as its {0} argument, so a width of 3 gives "3 pixels".
    return resources;
  }
}
