package oracle.dss.graph;

import java.awt.Rectangle;

/**
 * A graph component with a rectangle, in the graph's virtual coordinates.
 */
public interface Rect {
  /**
   * The rectangle is in the graph's virtual coordinates, as are the rects it sets.
   */
  Rectangle getRect();

  void setRect(Rectangle rect);
}
