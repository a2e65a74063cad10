/*
 * Lets a BorderPainter serve as a Swing Border. Each insets query and paint call goes to the
 * painter with a PaintContext for the bordered component: its own when it is an LWComponent,
 * otherwise a new JPaintContext.
 */
package oracle.bali.ewt.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.JPaintContext;
import oracle.bali.ewt.painter.PaintContext;

/**
 * Swing Border painted by a BorderPainter, with the PaintContext of the
 * component it borders.
 */
public class BorderAdapter implements Border
{
  public BorderAdapter(BorderPainter painter)
  {
    _painter = painter;
  }

  public Insets getBorderInsets(Component c)
  {
    // The painter's insets are cloned, so a caller that edits the returned Insets does not change
    // the painter's object.
    return (Insets)_painter.getInsets(_getPaintContext(c)).clone();
  }

  public boolean isBorderOpaque()
  {
    return false;
  }

  public void paintBorder(
    Component c,
    Graphics  g,
    int       x,
    int       y,
    int       width,
    int       height)
  {
    _painter.paint(_getPaintContext(c), g, x, y, width, height);
  }

  private static PaintContext _getPaintContext(Component c)
  {
    if (c instanceof LWComponent)
      return ((LWComponent)c).getPaintContext();

    return new JPaintContext(c);
  }

  private BorderPainter _painter;
}
