/*
 * Picks the fill color for a wrapped painter: the context's background color when enabled, and the
 * light intensity UI color otherwise.
 */
package oracle.bali.dbUI.laf;

import java.awt.Color;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.ColorChange;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

class
  DisabledBGPainter 
  extends ColorChange
{
  public DisabledBGPainter( Painter painter )
  {
    super( painter );
  }

  public DisabledBGPainter( Painter painter, Object dataKey )
  {
    super( painter );
    _key = dataKey;
  }

  protected Color getColor( PaintContext paintContext )
  {
    // A clear bit 1 counts as enabled, and only then is the Boolean under the optional data key
    // read, so that value can turn enabled to false. A set bit always gives the light color, and
    // missing or non-Boolean data leaves the state unchanged.
    boolean enabled = ( paintContext.getPaintState() & 1 ) == 0;

    if ( enabled && _key != null )
    {                      
      Object value = paintContext.getPaintData( _key );
                                                                 
      if ( value instanceof Boolean )
      {                                 
        enabled = ( ( ( Boolean )value ).booleanValue() );
      }                                                  
    }

    Color color;

    if ( enabled )
    {
      color = paintContext.getPaintBackground();
    }
    else
    {
      color = paintContext.getPaintUIDefaults().getColor( 
                            LookAndFeel.LIGHT_INTENSITY );
    }

    return color;
  }

  public int getRepaintFlags( PaintContext paintContext )
  {
    int flags = super.getRepaintFlags( paintContext ) | 
                1 | 
                0x400;

    return flags;
  }

  private Object  _key;
}
