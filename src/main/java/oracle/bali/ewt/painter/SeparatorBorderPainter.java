package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Graphics;

import oracle.bali.ewt.util.ImmInsets;

/**
 * A separator line of a given thickness, in the shadow color, on all four
 * sides or along the top only, with a gap inside it.
 */
public class SeparatorBorderPainter extends AbstractBorderPainter
{
  /**
   * @param thickness the width of the line
   * @param allSides true for a line on every side, false for the top only
   * @param gap the space left inside the line
   */
  public SeparatorBorderPainter(int thickness, boolean allSides, int gap)
  {
    _thickness = thickness;
    _allSides = allSides;

    // The top inset is always the line plus the gap; the other sides have one only with allSides.
    // Thickness 1 and gap 2 give 3 on each side, or 3 on top only.
    int side = allSides ? thickness + gap : 0;
    _insets = new ImmInsets(thickness + gap, side, side, side);
  }

  protected ImmInsets getOwnInsets(PaintContext context)
  {
    return _insets;
  }

  protected boolean isBorderTransparent(PaintContext context)
  {
    return true;
  }

  protected void paintBorder(PaintContext context, Graphics g,
                             int x, int y, int width, int height)
  {
    Color old = g.getColor();
    // The shadow color comes from the UI defaults, and gray is used if there is none.
    Color color = context.getPaintUIDefaults().getColor("controlShadow");

    g.setColor((color == null) ? Color.gray : color);
    g.fillRect(x, y, width, _thickness);

    if (_allSides)
    {
      // Bottom, left and right lines, each the given thickness, along the edges of the rectangle.
      g.fillRect(x, y + height - _thickness, width, _thickness);
      g.fillRect(x, y, _thickness, height);
      g.fillRect(x + width - _thickness, y, _thickness, height);
    }

    g.setColor(old);
  }

  private int _thickness;
  private boolean _allSides;
  private ImmInsets _insets;
}
