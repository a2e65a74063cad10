/*
 * Paints a preview string in a chosen font, style, colors and alignment inside the component's
 * insets. Each setter stores its value and repaints, and each getter returns the stored value.
 * paintInterior fills the background, draws the border and turns leading or trailing alignment
 * into left or right by reading direction. It then places the text with _MARGIN and draws it. Only
 * bold and italic go into the Font, so paintInterior draws underline and strikethrough as lines
 * itself.
 */
package oracle.bali.ewt.chooser.font;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;

import oracle.bali.ewt.LWComponent;

/**
 * Area showing a preview text in a font, with its style bits (1 bold, 2
 * italic, 4 underline, 8 strikethrough), colors, border and alignment
 * (SwingConstants values).
 */
public class FontPreviewArea extends LWComponent
{
  public FontPreviewArea()
  {
  }

  public void setPreviewText(String text)
  {
    _previewText = text;
    repaint();
  }

  public String getPreviewText()
  {
    return _previewText;
  }

  public void setCurrentFont(Font font)
  {
    _font = font;
    repaint();
  }

  /**
   * Returns the font, with the bold and italic of the style.
   */
  public Font getCurrentFont()
  {
    // Falls back to the component's font when none was set. The mask keeps only bits 1 and 2, so a
    // style of 5 (bold plus underline) derives a bold font.
    Font font = (_font != null) ? _font : getFont();

    return font.deriveFont(_fontStyle & (Font.BOLD | Font.ITALIC));
  }

  public void setFontStyle(int style)
  {
    _fontStyle = style;
    repaint();
  }

  public int getFontStyle()
  {
    return _fontStyle;
  }

  public void setFontBaselineStyle(int style)
  {
    _baselineStyle = style;
    repaint();
  }

  public int getFontBaselineStyle()
  {
    return _baselineStyle;
  }

  public void setBaselineVisible(boolean visible)
  {
    _baselineVisible = visible;
    repaint();
  }

  public boolean isBaselineVisible()
  {
    return _baselineVisible;
  }

  public void setFontColor(Color color)
  {
    _fontColor = color;
    repaint();
  }

  public Color getFontColor()
  {
    return _fontColor;
  }

  public void setFontBackgroundColor(Color color)
  {
    _backgroundColor = color;
    repaint();
  }

  public Color getFontBackgroundColor()
  {
    return _backgroundColor;
  }

  public void setFontBorderColor(Color color)
  {
    _borderColor = color;
    repaint();
  }

  public Color getFontBorderColor()
  {
    return _borderColor;
  }

  public void setFontBorderVisible(boolean visible)
  {
    _borderVisible = visible;
    repaint();
  }

  public boolean isFontBorderVisible()
  {
    return _borderVisible;
  }

  public void setFontHorizontalAlignment(int alignment)
  {
    _horizontalAlignment = alignment;
    repaint();
  }

  public int getFontHorizontalAlignment()
  {
    return _horizontalAlignment;
  }

  public void setFontVerticalAlignment(int alignment)
  {
    _verticalAlignment = alignment;
    repaint();
  }

  public int getFontVerticalAlignment()
  {
    return _verticalAlignment;
  }

  public void paintInterior(Graphics g)
  {
    Insets insets = getInsets();
    int x = insets.left;
    int y = insets.top;
    int width = getWidth() - insets.left - insets.right;
    int height = getHeight() - insets.top - insets.bottom;

    if (_backgroundColor != null)
    {
      g.setColor(_backgroundColor);
      g.fillRect(x, y, width, height);
    }

    if (_borderVisible && (_borderColor != null))
    {
      g.setColor(_borderColor);
      // drawRect covers one pixel more than its width and height, so subtracting 1 keeps the
      // outline inside the filled area.
      g.drawRect(x, y, width - 1, height - 1);
    }

    // With no text, only the background and border are painted.
    if (_previewText == null)
      return;

    Font font = getCurrentFont();
    FontMetrics metrics = getFontMetrics(font);
    int textWidth = metrics.stringWidth(_previewText);
    int alignment = _horizontalAlignment;
    // Any reading direction other than 2 counts as left to right.
    boolean ltr = getActualReadingDirection() != 2;

    // After this, only LEFT, CENTER and RIGHT matter; any other value falls through to the left
    // margin.
    if (alignment == SwingConstants.LEADING)
      alignment = ltr ? SwingConstants.LEFT : SwingConstants.RIGHT;
    else if (alignment == SwingConstants.TRAILING)
      alignment = ltr ? SwingConstants.RIGHT : SwingConstants.LEFT;

    int tx = x + _MARGIN;
    // With width 100 and textWidth 40: CENTER puts tx at x+30, RIGHT at x+56 (100-4-40), and
    // everything else at x+4.
    if (alignment == SwingConstants.CENTER)
      tx = x + (width - textWidth) / 2;
    else if (alignment == SwingConstants.RIGHT)
      tx = x + width - _MARGIN - textWidth;

    // Centers the line unless the alignment is TOP or BOTTOM; for example height 30 with a font
    // height of 16 gives ty = y+7.
    int ty = y + (height - metrics.getHeight()) / 2;
    if (_verticalAlignment == SwingConstants.TOP)
      ty = y + _MARGIN;
    else if (_verticalAlignment == SwingConstants.BOTTOM)
      ty = y + height - _MARGIN - metrics.getHeight();

    // drawString places text by its baseline, so the ascent is added to the line's top.
    int baseline = ty + metrics.getAscent();

    g.setFont(font);
    // A disabled area, or one with no font color, draws in the foreground color.
    g.setColor(isEnabled() && (_fontColor != null) ? _fontColor :
                                                     getForeground());
    g.drawString(_previewText, tx, baseline);

    // The underline sits one pixel below the baseline and spans the measured text width.
    if ((_fontStyle & 4) != 0)
      g.drawLine(tx, baseline + 1, tx + textWidth, baseline + 1);

    if ((_fontStyle & 8) != 0)
    {
      // The strike line sits a third of the ascent above the baseline; an ascent of 12 puts it 4
      // pixels up.
      int middle = baseline - metrics.getAscent() / 3;
      g.drawLine(tx, middle, tx + textWidth, middle);
    }
  }

  private static final int _MARGIN = 4;

  private String  _previewText = "AaBbYyZz";
  private Font    _font;
  /**
   * Holds the style bits from the class comment; 0 means plain.
   */
  private int     _fontStyle;
  private int     _baselineStyle = 1;
  private boolean _baselineVisible;
  private Color   _fontColor;
  private Color   _backgroundColor;
  private Color   _borderColor;
  private boolean _borderVisible;
  private int     _horizontalAlignment = SwingConstants.LEADING;
  private int     _verticalAlignment = SwingConstants.CENTER;
}
