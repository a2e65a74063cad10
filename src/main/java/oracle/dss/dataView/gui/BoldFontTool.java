/*
 * Bold form of the font style tool: it reads and sets bold in the part's view style or in its own
 * font.
 */
package oracle.dss.dataView.gui;

import java.awt.Font;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * Makes the selected part's font bold or plain.
 */
public class BoldFontTool extends FontStyleTool {
  public BoldFontTool() {
    super("B", Font.BOLD, "BoldFont");
  }

  boolean isOn(ViewStyle style) {
    return style.isFontBold();
  }

  ViewStyle styleOf(boolean on) {
    ViewStyle style = new ViewStyle();
    style.setFontBold(on);
    return style;
  }

  boolean isOn(Font font) {
    return font.isBold();
  }

  Font fontOf(Font font, boolean on) {
    // Only the bold bit changes and italic stays, e.g. BOLD|ITALIC (3) turned off gives ITALIC
    // (2).
    return font.deriveFont(on ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD);
  }
}
