/*
 * Supplies the localized text for the axis panels as a ListResourceBundle: getContents hands back
 * one static table of key and text pairs, and BaseAxis loads it by class name through
 * ResourceBundle.getBundle for the graph's locale. An '&' in a value marks the mnemonic character,
 * which BaseAxis separates from the label text with StringUtils.stripMnemonic and
 * getMnemonicKeyCode. Messages containing {0} and {1} are patterns whose placeholders the caller
 * fills with the specified value and the data value. The last rows hold panel sizes as digit
 * strings rather than display text.
 */
package oracle.dss.graph.gui;

import java.util.ListResourceBundle;

/**
 * Resource bundle with the strings used by the axis panels.
 */
public class AxisResource extends ListResourceBundle
{
  /**
   * Override of ListResourceBundle's getContents method
   * @return an object array with the contents of the resource bundle
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this when it builds its key lookup; the static array is returned as
    // is, so every instance of this bundle reads the same table.
    return resources;
  }

  /**
   * Each row is {key, text}, and callers look text up by the exact key string, so renaming a key
   * here makes getString throw MissingResourceException for callers still using the old key.
   * PanelWidth and PanelHeight are parsed with Integer.parseInt by BaseAxis.getPreferredSize and
   * must stay plain integers: 429 and 342 give a 429 by 342 panel, while text such as 429px would
   * throw NumberFormatException.
   */
  static final Object[][] resources =
  {
    {"X-Title Font",    "&X-Axis Title Font"},
    {"Y1-Title Font",   "&Y1-Axis Title Font"},
    {"Y2-Title Font",   "&Y2-Axis Title Font"},
    {"X-Axis labels",   "Select options for the labels displayed on the X-Axis."},


    // GraphyAxisLine
    {"Line thickness",  "Line thic&kness:"},
    {"Line color",      "Line &color:"},

    // GraphyAxisTitle
    {"Show X-Axis Title", "Sho&w X-Axis title"},

    // Show Labels Panel
    {"Show axis labels", "&Show labels for all tick marks on the axis."},
    {"Show labels",      "Sh&ow labels for some tick marks on the axis."},
    {"Ticks to skip",    "Tick &marks to skip between labels:"},
    {"Starting with",    "S&tarting with tick mark:"},

    // Axis tab
    {"X-Axis Label",         "X-Axis &Label Font"},
    {"Y1-Axis Label Font",   "Y1-Axis &Label Font"},
    {"Y2-Axis Label Font",   "Y2-Axis &Label Font"},

    // Axis Label Panel
    {"X-Axis options",  "Select options for the X-Axis on your graph."},
    {"Y1-Axis options", "Select options for the Y1-Axis on your graph."},
    {"Y2-Axis options", "Select options for the Y2-Axis on your graph."},
    {"X-Axis line options", "Select options for line on the X-Axis."},
    {"Y1-Axis line options", "Select options for line on the Y1-Axis."},
    {"Y2-Axis line options", "Select options for line on the Y2-Axis."},

    {"Show Y1-Axis Title", "Sho&w Y1-Axis title"},
    {"Show Y2-Axis Title", "Sho&w Y2-Axis title"},

    // Axis scale
    {"axis scale",   "Set the scale you would like to use on this axis."},
    {"Minimum",      "Mi&nimum:"},
    {"Maximum",      "&Maximum:"},
    {"Increment",    "Inc&rement:"},
    {"Automatic 1",      "Set au&tomatically"},
    {"Automatic 2",      "S&et automatically"},
    {"Automatic 3",      "Set a&utomatically"},
    {"Logarithmic scale", "L&ogarithmic scale"},
    {"Base",             "Ba&se:"},
    {"2",                "2"},
    {"NaturalLog",       "e"},
    {"10",               "10"},

    {"Graph","Graph"},
    {"Max must be greater than min", "Maximum value must be greater than minimum value."},
    {"Min must be less than max", "Minimum value must be less than maximum value."},
    {"Min greater than maxDataValue", "The minimum that is specified for this axis ({0}) is not less than the maximum value in the data ({1}). The data will not appear in the Graph."},
    {"Min greater than minDataValue", "The minimum that is specified for this axis ({0}) is larger than the minimum value in the data ({1}). Some of the data will not appear. Do you want to continue?"},
    {"Min must be greater than zero for log", "Minimum value must be greater than zero for logarithmic scale."},
    {"Max is much greater than maxDataValue", "The maximum that is specified for this axis ({0}) is much larger than the maximum value in the data ({1}). The difference between data will look very small. Do you want to continue?"},
    {"Max is less than maxDataValue", "The maximum that is specified for this axis ({0}) is smaller than the maximum value in the data ({1}). Some of the data will not appear. Do you want to continue?"},
    {"Increment value must be greater than zero.", "Increment value must be greater than zero."},
    {"Incr must not be greater than max-min", "Increment value must not be greater than the difference between the maximum and the minimum."},
    {"Too large increment", "The increment is too large. For the current data, the increment must not be greater than {0}."},
    {"Too small increment", "The increment is too small. For the current data, the increment must not be less than {0}."},

    {"PanelWidth",      "429"},
    {"PanelHeight",     "342"},
    {"GroupAxisPanelHeight", "315"}
  };
}
