/*
 * Combines two painters into one. The bottom one paints only when the top reports transparency.
 * Sizes are merged by the larger of each dimension, repaint flags are OR-ed, and the stack is
 * transparent only when both parts are.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints one painter over another; the one below is skipped where the one
 * on top covers all.
 */
public class PainterStacker implements Painter
{
  public PainterStacker(Painter bottom, Painter top)
  {
    _bottom = bottom;
    _top = top;
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    // An opaque top covers the whole area, so skipping the bottom saves work without changing the
    // result.
    if (_top.isTransparent(context))
      _bottom.paint(context, g, x, y, width, height);

    _top.paint(context, g, x, y, width, height);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Dimension bottom = _bottom.getPreferredSize(context);
    Dimension top = _top.getPreferredSize(context);

    // For example, 30x10 and 20x15 give 30x15.
    return new Dimension(Math.max(bottom.width, top.width),
                         Math.max(bottom.height, top.height));
  }

  public int getRepaintFlags(PaintContext context)
  {
    return _bottom.getRepaintFlags(context) | _top.getRepaintFlags(context);
  }

  public boolean isTransparent(PaintContext context)
  {
    return _bottom.isTransparent(context) && _top.isTransparent(context);
  }

  private Painter _bottom;
  private Painter _top;
}
