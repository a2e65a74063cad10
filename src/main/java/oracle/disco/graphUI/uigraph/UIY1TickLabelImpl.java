/*
 * Takes a snapshot of a graph's Y1 tick label font and text rotation into plain fields that
 * callers can read and change without touching the graph. When no graph is given, fixed defaults
 * are used instead.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;

public class UIY1TickLabelImpl implements UIGraphFontAttribute
{
  /**
   * Rotation codes for tick label text; setTextRotation stores any int without checking it against
   * these.
   */
  public static final int TR_HORIZ                = 0 ; //NONNLS-1
  public static final int TR_HORIZ_ROTATE_90      = 1 ; //NONNLS-1
  public static final int TR_HORIZ_ROTATE_270     = 2 ; //NONNLS-1

  private int           _rotationAngle;
  private UIGraphFont   _graphFont;
  private Font          _font;

  public UIY1TickLabelImpl(Graph graph)
  {
    if (graph != null)
    {
      // Builds a new UIGraphFontImpl from the five values of the graph's current tick label font,
      // so this object holds its own font descriptor rather than the graph's.
      _graphFont = new UIGraphFontImpl(graph.getUIY1TickLabel().getUIGraphFont().getGraphFontTypeface(),
                                       graph.getUIY1TickLabel().getUIGraphFont().getGraphFontSize(),
                                       graph.getUIY1TickLabel().getUIGraphFont().getGraphFontStyle(),
                                       graph.getUIY1TickLabel().getUIGraphFont().getGraphFontColor(),
                                       graph.getUIY1TickLabel().getUIGraphFont().getFont()
                                      ) ;
      _font = graph.getUIY1TickLabel().getFont();
      _rotationAngle = graph.getY1TickLabel().getTextRotation();
    }
    else
    {
      // Defaults for a graph-less instance are SansSerif, size 12, style 0 (Font.PLAIN) and black,
      // with no rotation.
      _graphFont = new UIGraphFontImpl("SansSerif",12,0,new Color(0,0,0),new Font("SansSerif",0,12));//NONNLS-1
      _font =  new Font("SansSerif",0,12);//NONNLS-1
      _rotationAngle = 0;
    }
  }

  public UIGraphFont getUIGraphFont()
  {
    return _graphFont;
  }

  public void setFont(Font font)
  {
    _font = font ;
  }

  public Font getFont()
  {
    return _font;
  }

  public int getTextRotation()
  {
    return _rotationAngle;
  }

  public void setTextRotation(int angle)
  {
    _rotationAngle = angle ;
  }

}
