package oracle.dss.dataView;

import java.awt.Color;

/**
 * A part of a view that colours its series.
 */
public interface UISeriesColor {
  Color getColor(int series);

  void setColor(Color color, int series);
}
