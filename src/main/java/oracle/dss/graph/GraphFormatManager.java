package oracle.dss.graph;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.util.QDR;

/**
 * Formats the numbers a graph shows: axis labels, data text and pie slice values.
 */
public interface GraphFormatManager {
  /** An axis label; multiPane tells that the graph shows more than one pane. */
  String formatAxisValue(double value, ViewFormat format, double axisMax, double axisMin,
                         int axisDataType, boolean multiPane);

  /** The value of a data point; opposite tells that the point is shown as a share. */
  String formatDataValue(double value, ViewFormat format, int valueType, int series, int group,
                         boolean opposite, QDR qdr, boolean toolTip);

  /** The value of a pie slice. */
  String formatPieValue(double value, ViewFormat format, boolean opposite, QDR qdr,
                        boolean toolTip);
}
