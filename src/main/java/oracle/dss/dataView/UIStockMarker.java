package oracle.dss.dataView;

import java.awt.Color;

/**
 * The markers of a stock chart, coloured by whether the price rose or fell.
 */
public interface UIStockMarker {
  /**
   * The marker type for the given index.
   */
  int getStockMarkerType(int index);

  Color getRisingColor();

  void setRisingColor(Color color);

  Color getFallingColor();

  void setFallingColor(Color color);
}
