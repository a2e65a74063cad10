/*
 * Lists the graph's message strings as key/text pairs for ListResourceBundle lookup, including
 * patterns whose {0} and {1} slots take a count and a row or column word.
 */
package oracle.dss.graph;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Graph.
 */
public class GraphResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return resources;
  }

  /**
   * Label keys such as "Value: " keep their trailing space, so a lookup must match it exactly.
   */
  static final Object[][] resources =
  {
    {"insufficient columns", "The data has an insufficient number of columns."},
    {"insufficient rows", "The data has an insufficient number of rows."},
    {"required data", "This graph type requires at least {0} {1} of data."},
    {"provided data", "The data provided has {0} {1}."},
    {"row", "row"},
    {"rows", "rows"},
    {"column", "column"},
    {"columns", "columns"},
    {"Group: ", "Group: "},
    {"Series: ", "Series: "},
    {"Cumulative: ", "Cumulative: "},
    {"Percent: ", "Percent: "},
    {"Value: ", "Value: "},
    {"X: ", "X: "},
    {"Y: ", "Y: "},
    {"Z: ", "Z: "},
    {"Open: ", "Open: "},
    {"High: ", "High: "},
    {"Low: ", "Low: "},
    {"Close: ", "Close: "},
    {"Volume: ", "Volume: "},
  };
}
