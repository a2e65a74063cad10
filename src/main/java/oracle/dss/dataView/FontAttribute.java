package oracle.dss.dataView;

import java.awt.Font;

/**
 * A part of a view with a font.
 */
public interface FontAttribute {
  Font getFont();

  /**
   * The bold tool passes a font derived from getFont, with only one style bit changed.
   */
  void setFont(Font font);
}
