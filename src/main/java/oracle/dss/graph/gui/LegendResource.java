/*
 * Supplies the legend page's texts, keyed by the names Legend passes to getString.
 */
package oracle.dss.graph.gui;

import java.util.ListResourceBundle;

/**
 * Texts of the legend page. An ampersand marks the mnemonic letter.
 */
public class LegendResource extends ListResourceBundle
{
  /**
   * Legend.getPreferredSize parses PanelWidth and PanelHeight as integers, so they must stay
   * numeric; a missing key makes getString throw MissingResourceException.
   */
  static final Object[][] resources =
  {
    {"Legend options", "Select options for the legend of your graph."},
    {"Show legend",    "&Show legend"},
    {"Position",       "&Position:"},
    {"Automatic",      "Automatic"},
    {"Top",            "Top"},
    {"Right",          "Right"},
    {"Bottom",         "Bottom"},
    {"Left",           "Left"},
    {"Fill color",     "&Fill color:"},
    {"PanelWidth",     "429"},
    {"PanelHeight",    "200"}
  };

  public Object[][] getContents()
  {
    return resources;
  }
}
