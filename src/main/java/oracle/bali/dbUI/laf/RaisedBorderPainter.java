/*
 * Paints a beveled border with clipped corners through one shared instance from getPainter. It
 * draws in layers, in order: the background color, the control shadow, and then, when bit 4 of the
 * paint state is clear, the control text and dark shadow colors. The insets lose one pixel on a
 * side for each scroll bar size greater than zero that the paint context carries.
 */
package oracle.bali.dbUI.laf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIDefaults;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.util.ImmInsets;

class
  RaisedBorderPainter
  extends AbstractBorderPainter
{
  /**
   * @return an ImmInsets.  
   */
  protected ImmInsets getOwnInsets( PaintContext paintContext )
  {
    // The index adds 2 for a vertical scroll bar width above zero and 1 for a horizontal scroll
    // bar height above zero, so with both present it is 3, the last insets entry.
    int idx = 0;
    
    if ( _getVScrollBarWidth( paintContext ) > 0 )
      idx += 2;
    
    if ( _getHScrollBarHeight( paintContext ) > 0 )
      idx++;
  
    return _sInsetsArr[ idx ];
  }

  public static BorderPainter getPainter()
  {
    if ( _sPainter == null )
      _sPainter = new RaisedBorderPainter();

    return _sPainter;
  }

  protected boolean isBorderTransparent( PaintContext paintContext )
  {
    return true;
  }

  protected void paintBorder( 
    PaintContext paintContext, 
    Graphics   gc,
    int        x, 
    int        y, 
    int        width, 
    int        height 
  )
  {
    UIDefaults uidefaults = paintContext.getPaintUIDefaults();

    Color oldColor = gc.getColor();
    int bottom = y + height - 1;
    int right  = x + width - 1;
    boolean raised = ( ( paintContext.getPaintState() & 
                          4 ) == 0) ;

    // The inner top and left bevels are drawn in the component's own background color.
    gc.setColor( paintContext.getPaintBackground() );

    // top inside bevel
    gc.drawLine ( x + 3, y + 1, right - 4, y + 1 );

    // left inside bevel
    gc.drawLine ( x + 1, y + 3, x + 1, bottom - 3);

//  Outer border in shadow color
    gc.setColor( uidefaults.getColor( LookAndFeel.CONTROL_SHADOW ) );

//  Outer border, top (no corners)
    gc.drawLine ( x + 3, y, right - 4, y );

//  Outer border, left (no corners)
    gc.drawLine ( x, y + 3, x, bottom - 3);

//  Bottom outer bevel
    gc.drawLine ( x + 2, bottom -1, right - 4, bottom - 1);

//  Outer border, right (no corners)
    gc.drawLine ( right - 1, y + 3, right - 1, bottom - 3 );

//  Top left near lines
    gc.drawLine ( x + 1, y + 1, x + 2, y + 1 );
    // The single pixel at (x+1, y+2) completes the top left corner started by the two-pixel line
    // above it.
    gc.drawLine ( x + 1, y + 2, x + 1, y + 2 );

//  Bottom left near lines
    gc.drawLine ( x + 1, bottom - 2, x + 1, bottom - 1 );
    gc.drawLine ( x + 1, bottom - 1, x + 2, bottom - 1 );

//  Bottom right near lines
    gc.drawLine ( right - 3, bottom - 2, right - 2, bottom - 2 );
    gc.drawLine ( right - 2, bottom - 2, right - 2, bottom - 3 );

//  Top right near lines
    gc.drawLine ( right - 3, y + 1, right - 2, y + 1 );
    gc.drawLine ( right - 2, y + 2, right - 2, y + 1 );

    // Only when bit 4 is clear are the darker bottom and right edges added; otherwise the shadow
    // outline stands alone.
    if ( raised )
    {
      gc.setColor ( uidefaults.getColor( LookAndFeel.CONTROL_TEXT ) );

//  Bottom inside bevel
      gc.drawLine ( x + 4, bottom, right - 4, bottom);

//  Right inside bevel
      gc.drawLine ( right, y + 5, right, bottom - 4);

//  Bottom right near lines
      gc.drawLine ( right - 3, bottom - 1, right - 2, bottom - 1 );
      gc.drawLine ( right - 1, bottom - 2, right - 1, bottom - 3 );

      gc.setColor ( uidefaults.getColor( LookAndFeel.CONTROL_DK_SHADOW ) );

//  Bottom right near lines
      gc.drawLine ( right - 3, bottom, right - 3, bottom );
      // These three single dark shadow pixels round off the bottom right corner.
      gc.drawLine ( right - 1, bottom - 1, right - 1, bottom - 1 );
      gc.drawLine ( right    , bottom - 3, right    , bottom - 3 );

    }
  
    // The caller's color is put back, even when it was null.
    gc.setColor(oldColor);
  }

  private RaisedBorderPainter() {}

  private int _getHScrollBarHeight( PaintContext context )
  {
    // A missing value counts as zero; a present value must be an Integer, or the cast fails.
    Object obj = context.getPaintData( "HorizontalScrollBarHeight" );
     
    int hHeight = ( obj == null )
                  ? 0
                  : ((Integer)obj).intValue(); 

    return hHeight;
     
  }

  private int _getVScrollBarWidth( PaintContext context )
  {
    Object obj = context.getPaintData( "VerticalScrollBarWidth" );
     
    int vWidth = ( obj == null )
                 ? 0
                 : ( (Integer)obj ).intValue(); 

    return vWidth;
     
  }

  private static RaisedBorderPainter _sPainter;

  /**
   * The array is indexed by getOwnInsets: 0 with no scroll bars, 1 with only a horizontal one, 2
   * with only a vertical one, and 3 with both.
   */
  private static final ImmInsets[] _sInsetsArr = new ImmInsets[] 
  {
    new ImmInsets ( 2, 2, 2, 2 ),
    new ImmInsets ( 2, 2, 1, 2 ),
    new ImmInsets ( 2, 2, 2, 1 ),
    new ImmInsets ( 2, 2, 1, 1 )
  };

}
