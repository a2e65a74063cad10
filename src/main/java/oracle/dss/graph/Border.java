package oracle.dss.graph;

import java.awt.Color;

/**
 * A graph component with a border colour, which may be transparent.
 */
public interface Border {
  Color getBorderColor();

  void setBorderColor(Color color);

  /**
   * Transparency is its own setting beside the border colour.
   */
  boolean isBorderTransparent();

  void setBorderTransparent(boolean transparent);
}
