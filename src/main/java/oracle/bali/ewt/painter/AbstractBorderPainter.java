package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

import oracle.bali.ewt.util.ImmInsets;

/**
 * A BorderPainter that paints its own border around a wrapped painter.
 * The insets are its own plus those of a wrapped BorderPainter; the wrapped
 * painter paints first, inside the own insets, and the border on top.
 */
public abstract class AbstractBorderPainter implements BorderPainter
{
  public AbstractBorderPainter()
  {
  }

  public AbstractBorderPainter(Painter wrappedPainter)
  {
    _wrapped = wrappedPainter;
  }

  /**
   * Insets add up through a wrapped BorderPainter; own insets of 2 around a wrapped border of 1
   * give 3 on each side.
   */
  public ImmInsets getInsets(PaintContext context)
  {
    ImmInsets own = getOwnInsets(context);

    // With no wrapped painter, or one that is not a BorderPainter, only the own insets count.
    if (!(_wrapped instanceof BorderPainter))
      return own;

    ImmInsets inner = ((BorderPainter)_wrapped).getInsets(context);

    return new ImmInsets(own.top + inner.top, own.left + inner.left,
                         own.bottom + inner.bottom, own.right + inner.right);
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    if (_wrapped != null)
    {
      // Only the own insets are taken off; a wrapped border takes off its own. With x 0, width 100
      // and own left and right of 2, the wrapped painter gets x 2 and width 96.
      ImmInsets own = getOwnInsets(context);
      _wrapped.paint(context, g, x + own.left, y + own.top,
                     width - own.left - own.right,
                     height - own.top - own.bottom);
    }

    // The border is painted after the wrapped painter, so it lies on top.
    paintBorder(context, g, x, y, width, height);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    ImmInsets own = getOwnInsets(context);
    // The wrapped size already holds the wrapped border's insets, so only the own insets are
    // added.
    Dimension size = (_wrapped == null) ? new Dimension(0, 0)
                                        : _wrapped.getPreferredSize(context);

    return new Dimension(size.width + own.left + own.right,
                         size.height + own.top + own.bottom);
  }

  public int getRepaintFlags(PaintContext context)
  {
    // The border itself asks for no repaints; only the wrapped painter's flags count.
    return (_wrapped == null) ? 0 : _wrapped.getRepaintFlags(context);
  }

  public boolean isTransparent(PaintContext context)
  {
    // Transparent only when both border and content are; having no wrapped painter counts as
    // transparent.
    return isBorderTransparent(context)
           && (_wrapped == null || _wrapped.isTransparent(context));
  }

  /**
   * Returns the painter of the content at (contentX, contentY) of a
   * container of the given size: the default content painter inside the
   * border, null on it or outside.
   */
  public Painter getContentPainterAt(PaintContext context,
                                     int containerWidth,
                                     int containerHeight,
                                     int contentX,
                                     int contentY,
                                     Painter defaultContentPainter)
  {
    // The total insets are used, so a point on a wrapped border gives null too. Left and top are
    // inclusive, right and bottom exclusive; with width 100 and right inset 3, x up to 96 is
    // content.
    ImmInsets insets = getInsets(context);

    if (contentX >= insets.left && contentY >= insets.top
        && contentX < containerWidth - insets.right
        && contentY < containerHeight - insets.bottom)
      return defaultContentPainter;

    return null;
  }

  /**
   * Returns the insets of this painter's own border.
   */
  protected ImmInsets getOwnInsets(PaintContext context)
  {
    // No own border by default; subclasses override this and paintBorder together.
    return ImmInsets.getEmptyInsets();
  }

  protected boolean isBorderTransparent(PaintContext context)
  {
    // The border counts as opaque unless overridden, so isTransparent is false.
    return false;
  }

  /**
   * Paints the border in the rectangle.
   */
  protected void paintBorder(PaintContext context, Graphics g,
                             int x, int y, int width, int height)
  {
  }

  private Painter _wrapped;
}
