package oracle.bali.ewt.painter;

import java.awt.Dimension;

/**
 * A Painter whose preferred size is its minimum size, which asks for no
 * repaints and which is transparent.
 */
public abstract class AbstractPainter implements Painter
{
  public Dimension getMinimumSize(PaintContext context)
  {
    return new Dimension(0, 0);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    // Subclasses that override only getMinimumSize change both sizes.
    return getMinimumSize(context);
  }

  public int getRepaintFlags(PaintContext context)
  {
    return 0;
  }

  public boolean isTransparent(PaintContext context)
  {
    // Transparent unless a subclass says otherwise.
    return true;
  }
}
