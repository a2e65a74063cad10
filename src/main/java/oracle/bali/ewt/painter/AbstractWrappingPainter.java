/*
 * Forwards painting, preferred size, repaint flags and transparency to one wrapped painter given
 * at construction; with none it paints nothing, prefers 0 by 0, asks for no repaints and counts as
 * transparent.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A Painter that paints with another one; subclasses add to it.
 */
public abstract class AbstractWrappingPainter implements Painter
{
  public AbstractWrappingPainter()
  {
  }

  public AbstractWrappingPainter(Painter wrappedPainter)
  {
    _wrapped = wrappedPainter;
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    // The wrapped painter gets the full rectangle unchanged, unlike AbstractBorderPainter, which
    // shrinks it by its own insets.
    if (_wrapped != null)
      _wrapped.paint(context, g, x, y, width, height);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return (_wrapped == null) ? new Dimension(0, 0)
                              : _wrapped.getPreferredSize(context);
  }

  public int getRepaintFlags(PaintContext context)
  {
    return (_wrapped == null) ? 0 : _wrapped.getRepaintFlags(context);
  }

  public boolean isTransparent(PaintContext context)
  {
    return (_wrapped == null) || _wrapped.isTransparent(context);
  }

  private Painter _wrapped;
}
