package oracle.dss.dataView;

import java.awt.Color;

/**
 * A part of a view with a background colour.
 */
public interface Background {
  /**
   * The colour drawn behind this part of the view.
   */
  Color getBackground();

  void setBackground(Color c);
}
