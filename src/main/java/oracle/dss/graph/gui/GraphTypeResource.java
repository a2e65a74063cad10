/*
 * Supplies the fixed strings of the graph type chooser as a standard ListResourceBundle. The
 * strings are dialog labels, one entry per base graph type used as a category, and for each
 * specific graph type a display name under a key ending in _name with a description under the
 * matching key ending in _desc. Callers read them through the usual ResourceBundle getString and
 * getObject calls, which look up the pairs returned by getContents. A key missing from this table
 * makes those calls throw MissingResourceException unless a parent bundle supplies it. Among the
 * categories, only "Stock Market" has a displayed value that differs from its key, shown as
 * "Stock".
 */
package oracle.dss.graph.gui;

import java.util.ListResourceBundle;

/**
 * Strings used for Graph Type and Subtype.
 *
 * Graph type can use a well-known name from Resource like "Bar" or
 * "Horizontal Bar" for default description.<br>
 *
 * For Graph subtype, the keys map to the names and descriptions
 * provided in this resource bundle.<br>
 *
 * The internal strings used are based on the graph type names.
 */
public class GraphTypeResource extends ListResourceBundle
{
  /**
   * Each row is a two-element pair: ListResourceBundle takes the first element as the String key
   * and the second as the value, so rows must keep that shape. Keys match exactly, with case and
   * spaces significant, so a caller must use the same spelling, for example "Horizontal Bar". The
   * PanelWidth and PanelHeight rows hold their numbers as strings, so a caller must parse them
   * before using them as sizes. Being static, the array is shared by every instance of the bundle.
   */
  static final Object[][] resources = {
    {"create graph type","What type of graph do you want?"},
    {"Graph type","&Graph type:"},
    {"Graph sub type","Graph &subtype:"},
    {"3D Effect","3&D effect"},
    {"Description","Description"},

    /* Graph types used as the categories */
    {"Bar" , "Bar"},
    {"Horizontal Bar" , "Horizontal Bar"},
    {"Line" , "Line"},
    {"Point" , "Point"},
    {"Area" , "Area"},
    {"Combination" , "Combination"},
    {"Pie" , "Pie"},
    {"Scatter" , "Scatter"},
    {"Bubble" , "Bubble"},
    {"Stock Market" , "Stock"},
    {"Radar" , "Radar"},
    {"Polar" , "Polar"},
    {"ThreeD" , "ThreeD"},

    /* Map the internal names used to the displayed string. */
    {"AREA_VERT_ABS_name" , "Area"},
    {"AREA_VERT_ABS_SPLIT2Y_name" , "Dual-Y Area"},
    {"AREA_VERT_PERCENT_name" , "Percent Area"},
    {"AREA_VERT_STACK_name" , "Stacked Area"},
    {"AREA_VERT_STACK_SPLIT2Y_name" , "Dual-Y Stacked Area"},
    {"BAR_VERT_CLUST_name" , "Bar"},
    {"BAR_VERT_CLUST2Y_name" , "Dual-Y Bar"},
    {"BAR_VERT_CLUST_SPLIT2Y_name" , "Split Dual-Y Bar"},
    {"BAR_VERT_PERCENT_name" , "Percent"},
    {"BAR_VERT_STACK_name" , "Stacked Bar"},
    {"BAR_VERT_STACK2Y_name" , "Dual-Y Stacked Bar"},
    {"BAR_VERT_STACK_SPLIT2Y_name" , "Split Dual-Y Stacked Bar"},
    {"LINE_VERT_ABS_name" , "Line"},
    {"LINE_VERT_ABS_2Y_name" , "Dual-Y Line"},
    {"LINE_VERT_ABS_SPLIT2Y_name" , "Split Dual-Y Line"},
    {"LINE_VERT_PERCENT_name" , "Percent Line"},
    {"LINE_VERT_STACK_name" , "Stacked Line"},
    {"LINE_VERT_STACK_2Y_name" , "Dual-Y Stacked Line"},
    {"LINE_VERT_STACK_SPLIT2Y_name" , "Split Dual-Y Stacked Line"},
    {"POINT_VERT_ABS_name" , "Point"},
    {"POINT_VERT_ABS_2Y_name" , "Dual-Y Point"},
    {"POINT_VERT_ABS_SPLIT2Y_name" , "Split Dual-Y Point"},
    {"COMBO_GRAPH_name" , "Combination"},
    {"COMBO_GRAPH_2Y_name" , "Combination Dual-Y"},
    {"PIE_name" , "Pie"},
    {"PIE_MULTI_name" , "Multiple Pie"},
    {"PIE_BAR_name" , "Pie-Bar"},
    {"RING_name" , "Ring"},
    {"RING_MULTI_name" , "Multiple Ring"},
    {"RING_BAR_name" , "Ring-Bar"},
    {"POLAR_name" , "Polar"},
    {"RADAR_LINE_name" , "Radar"},
    {"SCATTER_name" , "Scatter"},
    {"SCATTER_2Y_name" , "Dual-Y Scatter"},
    {"BUBBLE_name" , "Bubble"},
    {"BUBBLE_2Y_name" , "Dual-Y Bubble"},
    {"STOCK_HILO_CLOSE_name" , "Stock"},
    {"STOCK_HILO_CLOSE_VOLUME_name" , "Stock with Volume"},
    {"STOCK_OHLC_CANDLE_name" , "Stock with Open"},
    {"STOCK_OHLC_CANDLE_VOLUME_name" , "Stock with Open & Volume"},
    {"THREED_BAR_name" , "3-D Bar"},
    {"THREED_CUBE_name" , "3-D Cube"},
    {"THREED_AREA_SERIES_name" , "3-D Area"},
    {"THREED_RIBBON_SERIES_name" , "3-D Ribbon"},
    {"THREED_SURFACE_name" , "3-D Surface"},


    /* Map the descriptions for the internal names. */
    {"AREA_VERT_ABS_desc" ,
         "Overlapping areas show values.  Use to show spikes in data."},
    {"AREA_VERT_ABS_SPLIT2Y_desc" ,
         "Overlapping areas show values in different scales."},
    {"AREA_VERT_PERCENT_desc" ,
         "Areas show percentage of total. Use to show change in percentage over time."},
    {"AREA_VERT_STACK_desc" ,
         "Areas are stacked on top of each other, showing cumulative totals for each group."},
    {"AREA_VERT_STACK_SPLIT2Y_desc" ,
         "Stacked areas show cumulative values in different scales."},
    {"BAR_VERT_CLUST_desc" ,
         "Each bar shows a value. Use to show trends or to compare values."},
    {"BAR_VERT_CLUST2Y_desc" ,
         "Groups of bars show values in different scales."},
    {"BAR_VERT_CLUST_SPLIT2Y_desc" ,
         "Groups of bars show values in different scales."},
    {"BAR_VERT_PERCENT_desc" ,
         "Bars show cumulative percentages. Use to show change in percentage over time."},
    {"BAR_VERT_STACK_desc" ,
         "Bars are stacked to show cumulative totals. Use to show trends and relationships at the same time."},
    {"BAR_VERT_STACK2Y_desc" ,
         "Bars are stacked to show cumulative totals in different scales."},
    {"BAR_VERT_STACK_SPLIT2Y_desc" ,
         "Bars are stacked to show cumulative totals in different scales."},
    {"LINE_VERT_ABS_desc" ,
         "Lines show values. Use to show trends or to compare values."},
    {"LINE_VERT_ABS_2Y_desc" ,
         "Lines show values in different scales."},
    {"LINE_VERT_ABS_SPLIT2Y_desc" ,
         "Lines show values in different scales."},
    {"LINE_VERT_PERCENT_desc" ,
         "Lines show cumulative percentages. Use to show change in percentage over time."},
    {"LINE_VERT_STACK_desc" ,
         "Lines show cumulative totals. Use to show trends and relationships at the same time."},
    {"LINE_VERT_STACK_2Y_desc" ,
         "Lines show cumulative totals in different scales."},
    {"LINE_VERT_STACK_SPLIT2Y_desc" ,
         "Lines show cumulative totals in different scales."},
    {"POINT_VERT_ABS_desc" ,
         "Points show values. Use to show trends or to compare values."},
    {"POINT_VERT_ABS_2Y_desc" ,
         "Points show values in different scales."},
    {"POINT_VERT_ABS_SPLIT2Y_desc" ,
         "Points show values in different scales."},
    {"COMBO_GRAPG_desc" ,
         "Combines bars and lines, bars and areas, lines and areas, or all three."},
    {"COMBO_GRAPG_2Y_desc" ,
         "Combines bars and lines, bars and areas, lines and areas, or all three and shows values in different scales."},
    {"COMBO_GRAPH_desc" ,
         "Combines bars and lines, bars and areas, lines and areas, or all three."},
    {"COMBO_GRAPH_2Y_desc" ,
         "Combines bars and lines, bars and areas, lines and areas, or all three and shows values in different scales."},
    {"PIE_desc" ,
         "Use to show percentage of a total."},
    {"PIE_MULTI_desc" ,
         "Use to show percentages of multiple totals."},
    {"PIE_BAR_desc" ,
         "Pie graph, with extra detail for one slice. Detail appears in a stacked bar that is connected to the slice."},
    {"RING_desc" ,
         "Use to show percentage of a total. The total pie value appears in the hole in the center."},
    {"RING_MULTI_desc" ,
         "Use to show percentage of multiple totals."},
    {"RING_BAR_desc" ,
           "Ring graph, with extra detail for one slice. Detail appears in a stacked bar that is connected to the slice."},
    {"POLAR_desc" ,
           "Circular scatter graph. Use to show data that is directional in nature."},
    {"RADAR_LINE_desc" ,
           "Circular line graph. Use to show cyclical patterns, such as monthly sales for the past 3 years."},
    {"SCATTER_desc" ,
           "Location of each data point shows 2 values. Use to compare 2 measures that each have many values."},
    {"SCATTER_2Y_desc" ,
           "Location of each data point shows 2 values. Use to compare 2 measures that each have many values. Uses different scales for each measure."},
    {"BUBBLE_desc" ,
           "Location and size of each bubble shows values of 3 measures. Use to compare many data values."},
    {"BUBBLE_2Y_desc" ,
           "Location and size of each bubble shows values of 3 measures. Use to compare many data values. Uses different scales for two of the measures."},
    {"STOCK_HILO_CLOSE_desc" ,
           "Stock graph that shows high, low, and closing values."},
    {"STOCK_HILO_CLOSE_VOLUME_desc" ,
           "Stock graph that shows high, low, and closing values, as well as trading volume."},
    {"STOCK_OHLC_CANDLE_desc" ,
           "Stock graph that shows opening, high, low, and closing values."},
    {"STOCK_OHLC_CANDLE_VOLUME_desc" ,
           "Stock graph that shows opening, high, low, and closing values, as well as trading volume."},
    {"THREED_BAR_desc" ,
           "3-D bar graph. Use to show trends or to compare values."},
    {"THREED_CUBE_desc" ,
           "3-D graph where floating cubes show data values. Use when a 3-D bar graph obscures data."},
    {"THREED_AREA_SERIES_desc" ,
           "3-D area graph. Use to show trends or to compare values."},
    {"THREED_RIBBON_SERIES_desc" ,
           "3-D line graph. Use to show trends or to compare values."},
    {"THREED_SURFACE_desc" ,
           "3-D graph in which all data values are connected by a topographical surface."},     

     {"PanelWidth","505"},
     {"PanelHeight","445"}
  };
  /**
   * Satisfy the implementation of ListResourceBundle class method.
   *
   * @return - A two dimensional array of Objects containing key/value pairs.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads it when
    // it first builds its lookup table, so changes made to the array afterwards need not show up
    // in lookups.
    return resources;
  }
}
