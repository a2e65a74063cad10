package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints with the wrapped painter in a color of its choice.
 */
public abstract class ColorChange extends AbstractWrappingPainter
{
  public ColorChange(Painter wrappedPainter)
  {
    super(wrappedPainter);
  }

  /**
   * Returns the color to paint in, or null to keep the current one.
   */
  protected abstract Color getColor(PaintContext context);

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    // The current color is saved and put back after painting, so later painting keeps it even when
    // getColor changed it.
    Color old = g.getColor();
    Color color = getColor(context);

    // Null leaves the color of the Graphics as it is.
    if (color != null)
      g.setColor(color);

    super.paint(context, g, x, y, width, height);
    g.setColor(old);
  }
}
