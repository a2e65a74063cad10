package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints something, such as text, an icon or a border, into a rectangle,
 * from what a PaintContext supplies.
 */
public interface Painter
{
  /**
   * Paints within the rectangle at (x, y), width by height, from what the context supplies.
   */
  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height);

  /**
   * Returns the size the painter wants for what the context supplies.
   */
  public Dimension getPreferredSize(PaintContext context);

  /**
   * Returns the paint state bits and other flags whose change calls for a
   * repaint.
   */
  public int getRepaintFlags(PaintContext context);

  /**
   * Returns true if the painter leaves parts of its area unpainted.
   */
  public boolean isTransparent(PaintContext context);
}
