/*
 * Supplies English display strings for the graph toolbar's tools as key-value pairs that
 * ListResourceBundle serves by key.
 */
package oracle.dss.graph.gui;

import java.util.ListResourceBundle;

public class GraphToolBarResources extends ListResourceBundle
{
  /**
   * Each row holds a key and its text, and keys must be unique within the bundle.
   */
  static final Object[][] resources =
    {
      {"FontUnderLine",                         "Font UnderLine"},
      {"FontColor",                             "Font Color"},
      {"FillColor",                             "Fill Color"},
      {"GraphType",                             "Graph Type"},
      {"GridLine",                              " Show Grid Line" },
      {"ShowLegend",                            "Show Legend" },
    };

  public Object[][] getContents()
  {
    return resources;
  }
}
