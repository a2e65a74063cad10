/*
 * Per-series settings of the graph: colour, marker type and shape, line width, fit line type, and
 * whether the series is assigned to the Y2 axis. Every getter takes the series index, and every
 * setter takes the value first and the index last. Every method throws SeriesOutOfRangeException.
 */
package oracle.dss.graph;

import java.awt.Color;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * The series of the graph, by index.
 */
public interface UISeries {
  Color getColor(int series) throws SeriesOutOfRangeException;

  void setColor(Color color, int series) throws SeriesOutOfRangeException;

  int getMarkerType(int series) throws SeriesOutOfRangeException;

  void setMarkerType(int type, int series) throws SeriesOutOfRangeException;

  int getMarkerShape(int series) throws SeriesOutOfRangeException;

  void setMarkerShape(int shape, int series) throws SeriesOutOfRangeException;

  int getLineWidth(int series) throws SeriesOutOfRangeException;

  void setLineWidth(int width, int series) throws SeriesOutOfRangeException;

  int getFitlineType(int series) throws SeriesOutOfRangeException;

  void setFitlineType(int type, int series) throws SeriesOutOfRangeException;

  boolean isAssignedToY2(int series) throws SeriesOutOfRangeException;

  void setAssignedToY2(boolean assigned, int series) throws SeriesOutOfRangeException;
}
