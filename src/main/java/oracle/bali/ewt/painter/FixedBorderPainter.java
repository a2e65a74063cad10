/*
 * Paints a solid border whose side widths are fixed at construction, filling four strips in the
 * context's foreground color; the same insets are reported whatever the context.
 */
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Graphics;

import oracle.bali.ewt.util.ImmInsets;

/**
 * A solid border of fixed widths on each side, in the foreground color.
 */
public class FixedBorderPainter extends AbstractBorderPainter
{
  public FixedBorderPainter(int top, int left, int bottom, int right)
  {
    _insets = new ImmInsets(top, left, bottom, right);
  }

  protected ImmInsets getOwnInsets(PaintContext context)
  {
    return _insets;
  }

  protected boolean isBorderTransparent(PaintContext context)
  {
    // Only the edge strips are filled, so the inside is left unpainted.
    return true;
  }

  protected void paintBorder(PaintContext context, Graphics g,
                             int x, int y, int width, int height)
  {
    Color old = g.getColor();

    g.setColor(context.getPaintForeground());
    g.fillRect(x, y, width, _insets.top);
    g.fillRect(x, y + height - _insets.bottom, width, _insets.bottom);
    // The side strips span the full height and overlap the top and bottom strips at the corners.
    g.fillRect(x, y, _insets.left, height);
    g.fillRect(x + width - _insets.right, y, _insets.right, height);
    g.setColor(old);
  }

  private ImmInsets _insets;
}
