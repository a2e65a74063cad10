/*
 * Supplies FontStyleTool with the underline setting, read from and written into either a ViewStyle
 * or a java.awt.Font.
 */
package oracle.dss.dataView.gui;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * Underlines the selected part's text or takes the underline away.
 */
public class FontUnderLineTool extends FontStyleTool {
  public FontUnderLineTool() {
    super("U", Font.PLAIN, "FontUnderLine");
  }

  boolean isOn(ViewStyle style) {
    return style.isUnderline();
  }

  ViewStyle styleOf(boolean on) {
    ViewStyle style = new ViewStyle();
    style.setUnderline(on);
    return style;
  }

  boolean isOn(Font font) {
    return TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE));
  }

  Font fontOf(Font font, boolean on) {
    Map attributes = new HashMap();
    // Off is written as -1, the library's value for no underline, rather than left out of the map,
    // because deriveFont keeps any attribute the map does not name and the old underline would
    // stay.
    attributes.put(TextAttribute.UNDERLINE, on ? TextAttribute.UNDERLINE_ON : Integer.valueOf(-1));
    return font.deriveFont(attributes);
  }
}
