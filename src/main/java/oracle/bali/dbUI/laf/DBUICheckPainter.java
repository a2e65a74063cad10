/*
 * Draws a one-pixel border for check box cells through one instance that getPainter makes on its
 * first call and returns after that. Colors come from the paint context's UI defaults. If bit 2 of
 * the paint state is set, just the top and left edges are drawn, in the dark intensity color.
 * Otherwise the bottom and right edges take the normal intensity color and, only while bit 4 is
 * clear, the top and left edges are drawn white with their far ends reset to the control color.
 */
package oracle.bali.dbUI.laf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIDefaults;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.util.ImmInsets;

class
  DBUICheckPainter
  extends AbstractBorderPainter
{
  /**
   * @return an ImmInsets. 
   */
  protected ImmInsets getOwnInsets( PaintContext paintContext )
  {
    // A one-pixel inset on each side gives room for the single-pixel edges.
    return _sInsets;
  }

  public static Painter getPainter()
  {
    if ( _sPainter == null )
      _sPainter = new DBUICheckPainter();

    return _sPainter;
  }

  public int getRepaintFlags( PaintContext paintContext )
  {
    // Bit 2 is always added to the repaint flags the superclass reports.
    return super.getRepaintFlags( paintContext ) | 2 ;
  }

  protected boolean isBorderTransparent( PaintContext paintContext )
  {
    return true;
  }

  protected void paintBorder( 
    PaintContext paintContext,
    Graphics     gc,
    int          x, 
    int          y, 
    int          width, 
    int          height 
  )
  {
    Color oldColor = gc.getColor();

    int paintState = paintContext.getPaintState();
    UIDefaults uidefaults = paintContext.getPaintUIDefaults();
    // For y = 4 and height = 10, bottom is 13, the last row inside the rectangle; right is
    // computed the same way from x and width.
    int bottom = y + height - 1;
    int right = x + width -1;
    Color control = uidefaults.getColor( LookAndFeel.CONTROL         );
    Color nib     = uidefaults.getColor( LookAndFeel.NORMAL_INTENSITY );
    Color dnt     = uidefaults.getColor( LookAndFeel.DARK_INTENSITY   );

    if ( ( paintState & 2 ) != 0 )
    {
      // Draw a disabled border
      gc.setColor( dnt );
      gc.drawLine( x, y, right, y );
      gc.drawLine( x, y, x, bottom );
    }
    else
    {
      // draw bottom and right edges
      gc.setColor( nib  );
      gc.drawLine( x, bottom, right, bottom );
      gc.drawLine( right, y, right, bottom );

      if ( ( paintState & 4 ) == 0 )
      {
        // draw raised look  
        gc.setColor( Color.white );
        gc.drawLine( x, y, right, y );
        gc.drawLine( x, y, x, bottom );
        gc.setColor( control );
        gc.drawLine( x, bottom, x, bottom );
        gc.drawLine( right, y, right, y );
      }
    }

    // Restores the color found on entry so later painting is unaffected; a null original is not
    // restored.
    if ( oldColor != null )
      gc.setColor( oldColor );

  }

  private DBUICheckPainter() {}

  private static final ImmInsets _sInsets = new ImmInsets ( 1, 1, 1, 1 );
  private static Painter _sPainter;
}
