package oracle.dss.graph.gui;

import java.util.ListResourceBundle;

/**
 * This is the resource file for the Titles Graph Property sheet.
 */

public class TitleResources extends ListResourceBundle
{
  /** The list of resources. */

  static final Object[][] resources =
  {
    { "titles text", "Enter text for your graph titles." },
    { "Title Font", "Tit&le Font" },
    { "Subtitle Font", "Subtitle F&ont" },
    { "Footnote Font", "Footnot&e Font" },
    { "Show Title", "Show &title" },
    { "Show Subtitle", "Show s&ubtitle" },
    { "Show Footnote", "Sho&w footnote" },
    { "PanelWidth", "429" },
    { "PanelHeight", "275" },
  };

  /**
   * Returns the list of resources.
   * @return The contents of the resources.
   */

  public Object[][] getContents()
  {
    // The same shared array is returned on every call, so callers must not modify it. PanelWidth
    // and PanelHeight are strings and have to be parsed into numbers before use.
    return resources;
  }
}
