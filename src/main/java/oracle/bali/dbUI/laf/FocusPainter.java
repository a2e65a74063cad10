/*
 * Paints a dotted focus border as a single shared instance and draws only while bit 0x40 of the
 * paint state is set. Each line is a run of two-pixel dashes every three pixels, along the top and
 * bottom edges, or along the left and right edges when the vertical option is on.
 * getContentPainterAt widens the superclass result so this painter also claims points inside the
 * container that the superclass leaves without a painter.
 */
package oracle.bali.dbUI.laf;

import java.awt.Graphics;

import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.util.ImmInsets;

class
  FocusPainter
  extends AbstractBorderPainter
{
  /**
   * Returns this, if this is a valid painter for the given container
   * size (height/width).
   */
  public Painter getContentPainterAt( PaintContext paintContext,
                                      int containerWidth,
                                      int containerHeight,
                                      int contentX,
                                      int contentY,
                                      Painter defaultContentPainter
                                    )
  {
    Painter contentPainter = super.getContentPainterAt(
      paintContext, containerWidth, containerHeight,
      contentX, contentY, defaultContentPainter );

    // This painter is returned when it was itself the default and the superclass found a painter,
    // or when the superclass found none and the point lies inside the container. For a 100 x 20
    // container, point (100, 5) is outside, so the null result is returned unchanged.
    if ( ( defaultContentPainter == this && contentPainter != null ) ||
         (
           contentPainter == null &&
           (
             contentX >= 0 && contentY >= 0 &&
             contentX < containerWidth && contentY < containerHeight
           )
         )
       )
    {
       contentPainter = this;
    }

    return contentPainter;
  }


  protected ImmInsets getOwnFillInsets( PaintContext paintContext )
  {
    return ImmInsets.getEmptyInsets();
  }

  protected ImmInsets getOwnInsets( PaintContext paintContext )
  {
    return ( ( _insets == null ) ? _sInsets : _insets );
  }

  public static BorderPainter getPainter()
  {
    if ( _sPainter == null )
      _sPainter = new FocusPainter();

    return _sPainter;
  }

  public int getRepaintFlags( PaintContext paintContext )
  {
    return super.getRepaintFlags( paintContext ) | 0x20 ;
  }

  protected boolean isBorderTransparent( PaintContext paintContext )
  {
    return true;
  }

  protected void paintBorder( PaintContext paintContext,
                              Graphics gc, int x,
                              int y, int width, int height )
  {
    // in focus?
    if ( ( paintContext.getPaintState() & 0x40 ) != 0 )
    {
      if ( _drawVertical )
      {
//   Draw vertical border
        _drawVFocusLine( gc, x,           y, height );
        _drawVFocusLine( gc, x + width-1, y, height );
      }
      else
      {
//   Draw horizontal border
        _drawFocusLine( gc, x,  y,          width );   // draw the top line 
        _drawFocusLine( gc, x,  y + height-1,  width );   // draw the bottom line 
      }
    }
  }

  private void _drawFocusLine( Graphics gc, int x, int y, int width )
  {
    // count is the width rounded down to a multiple of three; for width 11, count is 9, so
    // two-pixel dashes start at x, x+3 and x+6.
    int count = width / 3 * 3;
    int max = x + count;

    while ( x < max )
    {
      gc.drawLine( x, y, x + 1, y );
      x += 3;
    }

    // The leftover pixels, 2 for width 11, become one final dash of at most two pixels, here at
    // x+9 and x+10.
    width -= count;

    if ( width > 0 )
    {
      if ( width > 2 )
        width = 2;

      gc.drawLine( x, y, x + width - 1, y );
    }

  }
  
  private void _drawVFocusLine( Graphics gc, int x, int y, int height )
  {
    // Works like the horizontal version down a column: height 7 gives count 6, dashes at y and
    // y+3, then a one-pixel tail at y+6.
    int count = height / 3 * 3;
    int max = y + count;

    while ( y < max )
    {
      gc.drawLine( x, y, x, y + 1 );
      y += 3;
    }

    height -= count;

    if ( height > 0 )
    {
      if ( height > 2 )
        height = 2;

      gc.drawLine( x, y, x, y + height - 1 );
    }

  }
  
  private FocusPainter() {}

  private ImmInsets _insets = null;
  private boolean _drawVertical;
  private static final ImmInsets _sInsets = new ImmInsets( 2, 0, 2 , 0 );
  private static FocusPainter _sPainter;
}
