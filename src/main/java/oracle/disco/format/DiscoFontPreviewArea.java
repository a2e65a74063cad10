/*
 * Swing preview that paints sample text in the current font inside an inner box. It applies
 * horizontal and vertical alignment, an optional dotted baseline marker, a raised or lowered
 * offset, and underline and strikethrough. The constructor widens the inherited insets by 8 pixels
 * on each side, and the override of setBorderInsets keeps a copy in __borderInsets, which
 * positions the inner box and the text. The outer background still uses getBorderInsets.
 * updateDataType and setIsNumericData set _defaultAlignsRight, which turns a LEADING alignment
 * into RIGHT while painting.
 */
package oracle.disco.format;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.SwingConstants;

import oracle.bali.ewt.chooser.font.FontPreviewArea;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.LocaleUtils;

public class DiscoFontPreviewArea extends FontPreviewArea
{
  DiscoFontPreviewArea()
  {
    super();
    // Adds 8 pixels to each side; for example, inherited insets of 2 on every side become 10. The
    // override below stores the result only in __borderInsets.
    ImmInsets im = getBorderInsets();
    setBorderInsets(new
         ImmInsets(
           im.top + _OUTERVINSETS,
           im.left + _OUTERHINSETS,
           im.bottom + _OUTERVINSETS,
           im.right + _OUTERHINSETS));
  }

  /**
   * Paints the font preview.
   */
  public void paintComponent(Graphics g)
  {
    // The clip is saved so it can be restored after it is narrowed to the inner box for the text.
    Shape clip = g.getClip();

    int width = getWidth();
    int height = getHeight();

    // determine whether we're enabled (the low bit of the paint state marks a disabled component)
    PaintContext context = getPaintContext();
    boolean enabled = (context.getPaintState() & 1) == 0;

    ImmInsets im = getBorderInsets();

    // fill background (inset)
    if (enabled)
    {
      g.setColor(getBackground());
    } else
    {
      g.setColor(context.getPaintUIDefaults().getColor("lightIntensity"));
    }
    // The outer fill uses getBorderInsets, while the inner box below uses __borderInsets.
    g.fillRect(
      im.left,
      im.top,
      width  - (im.left + im.right),
      height - (im.bottom + im.top)
    );

    // set up inset to draw the font inside
    ImmInsets fim = __borderInsets;

    int insetWidth = width - (fim.left + fim.right);
    int insetHeight = height - (fim.top + fim.bottom);

    if (enabled)
    {
      g.setColor(getFontBackgroundColor());
    } else
    {
      g.setColor(context.getPaintUIDefaults().getColor("lightIntensity"));
    }
    g.fillRect(
      __borderInsets.left,
      __borderInsets.top,
      insetWidth,
      insetHeight
    );

    if (isFontBorderVisible() && enabled)
    {
      g.setColor(getFontBorderColor());
      // Two nested rectangles one pixel apart form a two-pixel frame; subtracting 1 and 3 keeps
      // the right and bottom edges inside the filled box.
      g.drawRect(
        __borderInsets.left,
        __borderInsets.top,
        insetWidth - 1,
        insetHeight - 1
      );
      g.drawRect(
        __borderInsets.left + 1,
        __borderInsets.top + 1,
        insetWidth - 3,
        insetHeight - 3
      );
    }

    Font f = getCurrentFont();
    g.setFont(f);

    int x;
    int y;

    // Determine the preview text.
    String str = getPreviewText();

    FontMetrics fm = getFontMetrics(g.getFont());
    int textWidth = fm.stringWidth(str);
    int align1 = getFontHorizontalAlignment();

    // make DEFAULT calculated fields right-aligned in preview
    if (align1 == SwingConstants.LEADING && _defaultAlignsRight)
    {
      align1 = SwingConstants.RIGHT;
    }

    // Only the Arabic locale counts as right-to-left, which swaps the sides that LEADING and
    // TRAILING map to.
    boolean ltr =
      (LocaleUtils.getDefaultableLocale(this) == LocaleUtils.ARABIC) ?
      false :
      true;

    // This runs after the numeric override, so a right-aligned default stays on the right in both
    // text directions.
    if (align1 == SwingConstants.LEADING)
      align1 = ltr ? SwingConstants.LEFT : SwingConstants.RIGHT;
    else if (align1 == SwingConstants.TRAILING)
      align1 = ltr ? SwingConstants.RIGHT : SwingConstants.LEFT;

    switch (align1)
    {
      case SwingConstants.CENTER:
        // Centering uses the full width and ignores the insets.
        x = (getWidth() - textWidth) / 2;
        break;

      case SwingConstants.RIGHT:
        // Leaves a 4-pixel gap inside the inner right edge; for example, width 200, right inset 10
        // and text width 50 give x = 200 - 14 - 50 = 136.
        x = getWidth() - (__borderInsets.right + 4) - textWidth;
        break;

      case SwingConstants.LEFT:
      default:
        x = __borderInsets.left + 4;
        break;
    }

    // y is the text baseline; with height 100 and top inset 10, TOP gives 22, CENTER gives 55 and
    // BOTTOM gives 64.
    switch (getFontVerticalAlignment())
    {
      case SwingConstants.TOP:
        y = __borderInsets.top + 4;
        y += 8;
        break;

      case SwingConstants.CENTER:
      default:
        y = (getHeight()) / 2;
        y += 5;
        break;

      case SwingConstants.BOTTOM:
        y = __borderInsets.top + getHeight() / 2 + 4;
        break;

    }

    if (isBaselineVisible())
    {
      g.setColor(Color.gray);
      final int markerArmLength = 3;

      // Each end gets three vertical strokes of 7, 5 and 3 pixels that form an inward arrowhead;
      // between them, 2-pixel dashes every 3 pixels mark the baseline.
      int tick = __borderInsets.left + 1;
      int tock = getWidth() - __borderInsets.right - 3;
      g.drawLine
        (tick, y - markerArmLength, tick, y + markerArmLength);
      tick++;
      g.drawLine
        (tick, y - markerArmLength + 1, tick, y + markerArmLength - 1);
      tick++;
      g.drawLine
        (tick, y - markerArmLength + 2, tick, y + markerArmLength - 2);

      g.drawLine
        (tock, y - markerArmLength, tock, y + markerArmLength);
      tock--;
      g.drawLine
        (tock, y - markerArmLength + 1, tock, y + markerArmLength - 1);

      tock--;
      g.drawLine
        (tock, y - markerArmLength + 2, tock, y + markerArmLength - 2);

      for (int i = tick; i < tock; i += 3 * 1)
      {
        g.drawLine(i, y, i + 1, y);
      }
    }

    // shift the baseline up or down for the raised and lowered styles
    switch (getFontBaselineStyle())
    {
      // The offset is applied after the marker is drawn, so the marker still shows the normal
      // baseline while the text moves 3 pixels up or down.
      case 2:
        y -= 3;
        break;
      case 3:
        y += 3;
        break;
      default:
        break;
    }



    g.setColor(getFontColor());
    // clipRect intersects with the current clip, so long text cannot spill past the inner box; the
    // saved clip is restored at the end.
    g.clipRect(
      __borderInsets.left,
      __borderInsets.top,
      insetWidth,
      insetHeight
    );
    g.drawString(str, x, y);

    // Thickness grows by one pixel for every 10 points of font size: size 12 gives 2 and size 25
    // gives 3.
    int thickness = (int)(g.getFont().getSize() / 10) + 1;
    int style = getFontStyle();

    // underline
    if ((style & 4) != 0)
    {
      // Bit 4 draws the underline 2 pixels below the baseline, and bit 8 draws the strike half the
      // ascent above it, both as wide as the text.
      g.fillRect(x, y + 2, textWidth, thickness);
    }
    // strikethrough
    if ((style & 8) != 0)
    {
      g.fillRect(x, y - (fm.getAscent() / 2), textWidth, thickness);
    }

    if (clip != null)
    {
      g.setClip(clip);
    }
  }

  /**
   * Compares against the Class.toString form such as "class java.util.Date" and returns the new
   * flag; a null argument throws NullPointerException.
   */
  public boolean updateDataType(String dataType)
  {
    // Date and String types keep leading alignment; any other type aligns right.
    if (dataType.equals("class java.util.Date") ||
        dataType.equals("class java.lang.String"))
    {
      _defaultAlignsRight = false;
    } else
    {
      _defaultAlignsRight = true;
    }
    return _defaultAlignsRight;
  }

  public void setIsNumericData(boolean isNumeric)
  {
    _defaultAlignsRight = isNumeric;
  }


  /**
   * Stores a clone in __borderInsets instead of passing it to the superclass; this override also
   * runs from the constructor.
   */
  protected void setBorderInsets(ImmInsets im)
  {
    __borderInsets = (ImmInsets)im.clone();
  }

  protected static final int _OUTERHINSETS = 8;
  protected static final int _OUTERVINSETS = 8;
  protected static final int _INNERHINSETS = 4;
  protected static final int _INNERVINSETS = 4;

  protected ImmInsets __borderInsets = new ImmInsets(0, 0, 0, 0);

  protected boolean _defaultAlignsRight = false;

}
