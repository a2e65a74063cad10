package oracle.dss.graph;

import java.awt.Color;

/**
 * A line of the graph, with its colour and width.
 */
public interface Line extends Visible {
  Color getLineColor();

  void setLineColor(Color color);

  /**
   * The width is a plain int; this interface sets no range on it.
   */
  int getLineWidth();

  void setLineWidth(int width);
}
