/*
 * Formats every axis, data and pie value the same way: each public method drops its extra
 * arguments and passes the number and view format to one shared helper.
 */
package oracle.dss.graph.managers;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.graph.GraphFormatManager;
import oracle.dss.util.QDR;

/**
 * Formats a graph's numbers by the view format of the part that shows them.
 */
public class GraphRuleFormatter implements GraphFormatManager {
  /**
   * With no view format the number uses Java's default double text, so 2.5 becomes "2.5" and 1e7
   * becomes "1.0E7"; otherwise the view format does the conversion.
   */
  private String format(double value, ViewFormat format) {
    return (format == null) ? String.valueOf(value) : format.DoubleToString(value);
  }

  /**
   * The axis range, data type and pane flag do not affect the text.
   */
  public String formatAxisValue(double value, ViewFormat format, double axisMax, double axisMin,
                                int axisDataType, boolean multiPane) {
    return format(value, format);
  }

  public String formatDataValue(double value, ViewFormat format, int valueType, int series,
                                int group, boolean opposite, QDR qdr, boolean toolTip) {
    return format(value, format);
  }

  public String formatPieValue(double value, ViewFormat format, boolean opposite, QDR qdr,
                               boolean toolTip) {
    return format(value, format);
  }
}
