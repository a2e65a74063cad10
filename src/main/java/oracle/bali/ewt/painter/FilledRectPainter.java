/*
 * Shares one lazily created painter that fills the whole rectangle with the graphics' current
 * color.
 */
package oracle.bali.ewt.painter;

import java.awt.Graphics;

/**
 * Fills its rectangle with the current color.
 */
public class FilledRectPainter extends AbstractPainter
{
  private FilledRectPainter()
  {
  }

  public static Painter getPainter()
  {
    if (_sPainter == null)
      _sPainter = new FilledRectPainter();

    return _sPainter;
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    g.fillRect(x, y, width, height);
  }

  public boolean isTransparent(PaintContext context)
  {
    // Every pixel of the rectangle is filled, so a PainterStacker skips any painter beneath this
    // one.
    return false;
  }

  private static Painter _sPainter;
}
