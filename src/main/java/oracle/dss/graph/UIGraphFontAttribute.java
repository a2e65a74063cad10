package oracle.dss.graph;

import java.awt.Font;

/**
 * A component whose font is kept as a UIGraphFont.
 */
public interface UIGraphFontAttribute {
  /**
   * The font is held as a UIGraphFont; getFont and setFont act on it.
   */
  UIGraphFont getUIGraphFont();

  Font getFont();

  void setFont(Font font);
}
