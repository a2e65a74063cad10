/*
 * Paints a 13-pixel square check box centered in the given rectangle, with a two-stroke tick when
 * the painted data is Boolean.TRUE. One shared instance is made lazily by getPainter. When the low
 * bit of the paint state is set, the color comes from the look and feel's inactive text color;
 * otherwise it is the context's foreground.
 */
package oracle.bali.ewt.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.AbstractPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Paints a check box, ticked when the data painted is Boolean.TRUE; in
 * the inactive text color when disabled.
 */
public class CheckPainter extends AbstractPainter
{
  private CheckPainter()
  {
  }

  public static Painter getPainter()
  {
    if (_sPainter == null)
      _sPainter = new CheckPainter();

    return _sPainter;
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    return new Dimension(_SIZE, _SIZE);
  }

  public int getRepaintFlags(PaintContext context)
  {
    return 1;
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    Color old = g.getColor();
    boolean disabled = (context.getPaintState() & 1) != 0;
    Color color = disabled
      ? context.getPaintUIDefaults().getColor(LookAndFeel.CONTROL_INACTIVE_TEXT)
      : context.getPaintForeground();
    // E.g. a width of 20 gives left = x + 3; a rectangle smaller than the box gives a negative
    // offset.
    int left = x + (width - _SIZE) / 2;
    int top = y + (height - _SIZE) / 2;

    g.setColor((color == null) ? Color.gray : color);
    // Drawing with size 12 covers exactly 13 pixels.
    g.drawRect(left, top, _SIZE - 1, _SIZE - 1);

    if (Boolean.TRUE.equals(context.getPaintData(null)))
    {
      // a tick of two strokes, two pixels thick
      for (int i = 0; i < 2; i++)
      {
        g.drawLine(left + 3, top + 5 + i, left + 5, top + 7 + i);
        g.drawLine(left + 5, top + 7 + i, left + 9, top + 3 + i);
      }
    }

    // Restores the caller's color, so painting leaves the Graphics as it was.
    g.setColor(old);
  }

  private static final int _SIZE = 13;

  private static Painter _sPainter;
}
