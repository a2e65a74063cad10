package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints one line of text, the paint data under a key, placed by the
 * interior alignment of the context; the mnemonic character is underlined.
 */
public class TextPainter extends AbstractPainter
{
  /**
   * @param dataKey the key of the text; null for the default data
   */
  public TextPainter(Object dataKey)
  {
    _key = dataKey;
  }

  /**
   * Returns the text to paint.
   */
  protected String getStringData(PaintContext context)
  {
    // Null data gives null text, and null text is not painted.
    Object data = context.getPaintData(_key);

    return (data == null) ? null : data.toString();
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    String text = getStringData(context);
    Font font = context.getPaintFont();

    // Without a font nothing can be measured, so the size is 0 by 0.
    if (font == null)
      return new Dimension(0, 0);

    FontMetrics fm = context.getFontMetrics(font);

    // The height is one line even with no text, so an empty label keeps its height.
    return new Dimension((text == null) ? 0 : fm.stringWidth(text),
                         fm.getHeight());
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    String text = getStringData(context);
    Font font = context.getPaintFont();

    if (text == null || font == null)
      return;

    FontMetrics fm = context.getFontMetrics(font);
    int textWidth = fm.stringWidth(text);
    // Spare room is split by the alignment: width 100, text 60 wide and alignment 0.5 give x + 20.
    int left = x + (int)((width - textWidth) * context.getInteriorAlignmentX());
    int top = y + (int)((height - fm.getHeight()) * context.getInteriorAlignmentY());

    // text wider than the area starts at its leading edge
    if (textWidth > width)
      left = (context.getReadingDirection() == 2) ? x + width - textWidth : x;

    g.setFont(font);
    // drawString takes the baseline, so the ascent is added to the top.
    g.drawString(text, left, top + fm.getAscent());

    Object mnemonic = context.getPaintData(PaintContext.MNEMONIC_INDEX_KEY);

    if (mnemonic instanceof Integer)
    {
      int index = ((Integer)mnemonic).intValue();

      // An index outside the text draws no underline.
      if (index >= 0 && index < text.length())
      {
        // The underline starts after the text before the mnemonic, one pixel below the baseline,
        // and is as wide as that character.
        int ux = left + fm.stringWidth(text.substring(0, index));
        int uy = top + fm.getAscent() + 1;
        g.drawLine(ux, uy, ux + fm.charWidth(text.charAt(index)) - 1, uy);
      }
    }
  }

  private Object _key;
}
