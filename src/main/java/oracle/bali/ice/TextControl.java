/*
 * Holds the style for a run of text: a font index, a colour, and underline and strikeout flags,
 * with no setters after construction. The second constructor copies another instance's colour and
 * flags but uses a different font index.
 */
package oracle.bali.ice;

import java.awt.Color;

final class TextControl {
    private int font_idx;
    private Color color;
    private boolean underline;
    private boolean strikeout;

    TextControl(int font_idx, Color color, boolean underline,
                boolean strikeout) {
        this.font_idx = font_idx;
        this.color = color;
        this.underline = underline;
        this.strikeout = strikeout;
    }

    TextControl(TextControl oldTxtCon, int font_idx) {
        this.font_idx = font_idx;
        this.color = oldTxtCon.getColor();
        this.underline = oldTxtCon.getUnderline();
        this.strikeout = oldTxtCon.getStrikeout();
    }

    Color getColor() {
        return color;
    }

    int getFont() {
        return font_idx;
    }

    boolean getStrikeout() {
        return strikeout;
    }

    boolean getUnderline() {
        return underline;
    }
}
