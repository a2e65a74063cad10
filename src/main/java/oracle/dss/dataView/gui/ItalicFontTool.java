package oracle.dss.dataView.gui;

import java.awt.Font;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * Makes the selected part's font italic or upright.
 */
public class ItalicFontTool extends FontStyleTool {
  public ItalicFontTool() {
    super("I", Font.ITALIC, "ItalicFont");
  }

  boolean isOn(ViewStyle style) {
    return style.isFontItalic();
  }

  ViewStyle styleOf(boolean on) {
    ViewStyle style = new ViewStyle();
    style.setFontItalic(on);
    return style;
  }

  boolean isOn(Font font) {
    return font.isItalic();
  }

  Font fontOf(Font font, boolean on) {
    // Only the italic bit is set or cleared, so bold survives. For example, BOLD|ITALIC (3) turned
    // off gives BOLD (1).
    return font.deriveFont(on ? font.getStyle() | Font.ITALIC : font.getStyle() & ~Font.ITALIC);
  }
}
