package oracle.dss.dataView;

import java.awt.Color;

import oracle.dss.util.SeriesOutOfRangeException;

/**
 * A part of a view that colours its series.
 */
public interface UISeriesColor {
  /**
   * Throws when the series index is outside the part's series.
   */
  Color getColor(int series) throws SeriesOutOfRangeException;

  void setColor(Color color, int series) throws SeriesOutOfRangeException;
}
