package oracle.dss.graph;

import java.awt.Color;

/**
 * A graph component with a fill colour, which may be transparent.
 */
public interface Fill {
  Color getFillColor();

  void setFillColor(Color color);

  /**
   * Transparency is its own setting beside the fill colour.
   */
  boolean isFillTransparent();

  void setFillTransparent(boolean transparent);
}
