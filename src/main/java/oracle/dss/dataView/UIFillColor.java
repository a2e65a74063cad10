package oracle.dss.dataView;

import java.awt.Color;

/**
 * A part of a view with a fill colour.
 */
public interface UIFillColor {
  Color getFillColor();

  /**
   * The colour used to fill the part.
   */
  void setFillColor(Color color);
}
