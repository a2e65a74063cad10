package oracle.bali.ewt.scrolling;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import oracle.bali.ewt.LWComponent;

/**
 * A component that paints a canvas, a plane of its own size, seen through
 * its interior (the area inside the borders). The canvas origin is where
 * the canvas's (0, 0) lies in the interior; scrolling moves it to zero or
 * below. Subclasses lay the canvas out in layoutCanvas and paint it in
 * paintCanvasInterior, in canvas coordinates.
 * <p>
 * In a JScrollPane the component takes the size of the whole canvas and
 * the viewport does the scrolling.
 */
public class ScrollableComponent extends LWComponent implements Scrollable
{
  public ScrollableComponent()
  {
  }

  /**
   * Returns the bounds of the interior, in the component's coordinates.
   */
  public Rectangle getInnerBounds()
  {
    Insets insets = getInsets();

    // Insets larger than the component give 0, never a negative size.
    return new Rectangle(insets.left, insets.top,
                         Math.max(0, getWidth() - insets.left - insets.right),
                         Math.max(0, getHeight() - insets.top - insets.bottom));
  }

  public Point getInnerOrigin()
  {
    Insets insets = getInsets();

    return new Point(insets.left, insets.top);
  }

  public Dimension getInnerSize()
  {
    return getInnerBounds().getSize();
  }

  public int getInnerWidth()
  {
    return getInnerBounds().width;
  }

  public int getInnerHeight()
  {
    return getInnerBounds().height;
  }

  /**
   * Returns the outer size of an interior of the given size.
   */
  public Dimension convertInnerToOuterSize(int width, int height)
  {
    Insets insets = getInsets();

    return new Dimension(width + insets.left + insets.right,
                         height + insets.top + insets.bottom);
  }

  /**
   * Converts a point of the component to the canvas.
   */
  public Point convertOuterToCanvas(int x, int y)
  {
    Insets insets = getInsets();

    // With left inset 2 and origin x -30, x 10 is 38 on the canvas.
    return new Point(x - insets.left - _origin.x, y - insets.top - _origin.y);
  }

  public Point getCanvasOrigin()
  {
    // A copy, so the origin changes only through setCanvasOrigin.
    return new Point(_origin);
  }

  public int getCanvasOriginX()
  {
    return _origin.x;
  }

  public int getCanvasOriginY()
  {
    return _origin.y;
  }

  /**
   * Moves the canvas; (0, 0) shows its top left corner.
   */
  public void setCanvasOrigin(int x, int y)
  {
    // An unchanged origin repaints nothing. Nothing here keeps it at zero or below.
    if (x != _origin.x || y != _origin.y)
    {
      _origin = new Point(x, y);
      repaintInterior();
    }
  }

  public Dimension getCanvasSize()
  {
    return new Dimension(_canvasSize);
  }

  public int getCanvasWidth()
  {
    return _canvasSize.width;
  }

  public int getCanvasHeight()
  {
    return _canvasSize.height;
  }

  public void setCanvasSize(int width, int height)
  {
    if (width != _canvasSize.width || height != _canvasSize.height)
    {
      _canvasSize = new Dimension(width, height);
      // The preferred size follows the canvas size, so layout is redone.
      revalidate();
      repaintInterior();
    }
  }

  /**
   * Lays the canvas out anew and repaints it.
   */
  public void invalidateCanvas()
  {
    Dimension size = layoutCanvas();

    setCanvasSize(size.width, size.height);
    // setCanvasSize repaints only on a new size; this covers a new layout of the same size.
    repaintInterior();
  }

  /**
   * Returns the size the canvas needs; the current size here.
   */
  protected Dimension layoutCanvas()
  {
    return getCanvasSize();
  }

  public void doLayout()
  {
    Dimension size = layoutCanvas();

    // The canvas is sized before the children are laid out.
    setCanvasSize(size.width, size.height);
    super.doLayout();
  }

  /**
   * Returns the size of the whole canvas and the borders, unless a
   * preferred size was set.
   */
  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();

    Dimension size = layoutCanvas();

    return convertInnerToOuterSize(size.width, size.height);
  }

  public void repaintInterior()
  {
    Rectangle inner = getInnerBounds();

    repaint(inner.x, inner.y, inner.width, inner.height);
  }

  /**
   * Repaints a rectangle of the canvas.
   */
  public void repaintCanvas(int x, int y, int width, int height)
  {
    Insets insets = getInsets();

    // The inverse of convertOuterToCanvas.
    repaint(x + insets.left + _origin.x, y + insets.top + _origin.y, width, height);
  }

  /**
   * Repaints a rectangle of the canvas as soon as possible.
   */
  public void paintImmediateCanvas(int x, int y, int width, int height)
  {
    // Here the same as repaintCanvas: the repaint is queued, not done at once.
    repaintCanvas(x, y, width, height);
  }

  /**
   * Paints the canvas, clipped to the interior.
   */
  public void paintInterior(Graphics g)
  {
    Rectangle inner = getInnerBounds();
    // A copy, so the clip and translation do not reach g; it is disposed even if painting throws.
    Graphics canvas = g.create();

    try
    {
      canvas.clipRect(inner.x, inner.y, inner.width, inner.height);
      // Canvas (0, 0) lands at the interior's corner moved by the origin.
      canvas.translate(inner.x + _origin.x, inner.y + _origin.y);
      paintCanvasInterior(canvas);
    }
    finally
    {
      canvas.dispose();
    }
  }

  /**
   * Paints the canvas; g is in canvas coordinates and clipped to what is
   * seen of it.
   */
  protected void paintCanvasInterior(Graphics g)
  {
  }

  /**
   * Shows the rectangle of the canvas: through the viewport when in one,
   * otherwise by moving the canvas origin.
   */
  public void scrollCanvasRectToVisible(int x, int y, int width, int height)
  {
    Insets insets = getInsets();

    // In a viewport the component is as large as the canvas, and the rectangle is given in
    // component coordinates.
    if (getParent() instanceof JViewport)
    {
      scrollRectToVisible(new Rectangle(x + insets.left + _origin.x,
                                        y + insets.top + _origin.y,
                                        width, height));
      return;
    }

    Dimension inner = getInnerSize();
    int ox = _scroll(_origin.x, x, width, inner.width);
    int oy = _scroll(_origin.y, y, height, inner.height);

    setCanvasOrigin(ox, oy);
  }

  /**
   * Returns the horizontal scroll range, in scroll values.
   */
  protected int getHMaximum()
  {
    return getCanvasWidth();
  }

  /**
   * Returns the canvas origin x that shows the scroll value.
   */
  protected int getHOffsetOfValue(int value)
  {
    // Value 50 gives origin -50; getHValueOfOffset undoes it.
    return -value;
  }

  /**
   * Returns the scroll value of the canvas origin x.
   */
  protected int getHValueOfOffset(int offset)
  {
    return -offset;
  }

  protected int getVMaximum()
  {
    return getCanvasHeight();
  }

  protected int getVOffsetOfValue(int value)
  {
    return -value;
  }

  protected int getVValueOfOffset(int offset)
  {
    return -offset;
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    return getPreferredSize();
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation,
                                        int direction)
  {
    // Always 16 pixels, whatever the direction.
    return 16;
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation,
                                         int direction)
  {
    // A block is one visible width or height.
    return (orientation == SwingConstants.HORIZONTAL) ? visible.width
                                                      : visible.height;
  }

  /**
   * Returns true when the viewport is wider than the component wants to
   * be, so that it fills the viewport.
   */
  public boolean getScrollableTracksViewportWidth()
  {
    Container parent = getParent();

    // Only a viewport larger than the preferred size stretches the component; otherwise the
    // viewport scrolls it.
    return (parent instanceof JViewport)
           && parent.getWidth() > getPreferredSize().width;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    Container parent = getParent();

    return (parent instanceof JViewport)
           && parent.getHeight() > getPreferredSize().height;
  }

  // returns the origin that shows the span [start, start + length) of a
  // view of the given size, moving as little as possible
  private static int _scroll(int origin, int start, int length, int view)
  {
    // A view of 100 with origin -20: a span at 10 gives origin -10, showing it at the left edge.
    if (start + origin < 0)
      return -start;

    // A span from 150 to 180 gives 100 - 150 - 30 = -80, ending it at the right edge. A span
    // longer than the view with a visible start leaves the origin alone.
    if (start + length + origin > view && length <= view)
      return view - start - length;

    return origin;
  }

  /**
   * (0, 0) shows the top left corner; the canvas is 0 by 0 until laid out.
   */
  private Point _origin = new Point(0, 0);
  private Dimension _canvasSize = new Dimension(0, 0);
}
