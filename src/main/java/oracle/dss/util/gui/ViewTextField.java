/*
 * Paints the field normally, then, when the underline flag is set and there is text, draws a line
 * under the text that follows the horizontal alignment.
 */
package oracle.dss.util.gui;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

/**
 * A text field that can show its text underlined, as a title with an underlined font is shown.
 */
public class ViewTextField extends JTextField {
  private boolean m_underline;

  public ViewTextField() {
    super();
  }

  public ViewTextField(String text) {
    super(text);
  }

  public void setUnderline(boolean underline) {
    m_underline = underline;
    // Repaints so the changed flag shows at once instead of on the next unrelated paint.
    repaint();
  }

  public boolean isUnderline() {
    return m_underline;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (m_underline && getText().length() > 0) {
      Insets insets = getInsets();
      int width = g.getFontMetrics(getFont()).stringWidth(getText());
      int x = insets.left;
      if (getHorizontalAlignment() == CENTER) {
        // Centered text starts half the leftover width in, with insets ignored; e.g. a 100-pixel
        // field with 40-pixel text starts the line at 30.
        x = (getWidth() - width) / 2;
      } else if (getHorizontalAlignment() == RIGHT || getHorizontalAlignment() == TRAILING) {
        x = getWidth() - insets.right - width;
      }
      // Half the inner height plus the ascent, below the top inset, plus one pixel; e.g. insets 2
      // and 2, height 24, ascent 12 gives 2 + (20 + 12) / 2 + 1 = 19.
      int y = insets.top + (getHeight() - insets.top - insets.bottom + g.getFontMetrics(getFont()).getAscent()) / 2 + 1;
      g.setColor(getForeground());
      g.drawLine(x, y, x + width, y);
    }
  }
}
