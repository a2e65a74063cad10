package oracle.dss.dataView;

import java.awt.Color;

/**
 * The font settings of a part of a view, of which the colour can be read and set.
 */
public interface DataviewFont {
  /**
   * The colour of the text drawn in this font.
   */
  Color getGraphFontColor();

  void setGraphFontColor(Color color);
}
