/*
 * Copies a graph's Y2 title settings (alignment, font, visibility and unparsed text) into editable
 * fields. It keeps the graph so getText can run token substitution over the stored text on each
 * call, while getUnParseText returns the text as stored. When the graph is null, fixed defaults
 * apply and getText returns the raw text.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.dataView.Titles;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UITitle;

public class UIY2TitleImpl implements Titles,UITitle,HorizontalAlignment,UIGraphFontAttribute
{
  public static final int TR_HORIZ                = 0 ; //NONNLS-1
  public static final int TR_HORIZ_ROTATE_90      = 1 ; //NONNLS-1
  public static final int TR_HORIZ_ROTATE_270     = 2 ; //NONNLS-1

  /**
   * Neither constructor branch assigns it, so it holds Java's default 0 until setTextRotation is
   * called.
   */
  private int          _rotationAngle;
  private UIGraphFont  _graphFont ;
  private Font         _font;
  private int          _horizAlignment;
  private String       _text ;
  private boolean      _visible;
  /**
   * Kept for getText's token substitution; null when the object was built without a graph.
   */
  private Graph        _graph;

  public UIY2TitleImpl(Graph graph)
  {
    _graph = graph;
    if (graph != null)
    {
      _horizAlignment = graph.getUIY2Title().getHorizontalAlignment();
      // Builds a new font descriptor from the graph's current title font values instead of storing
      // the graph's own UIGraphFont.
      _graphFont = new UIGraphFontImpl(graph.getUIY2Title().getUIGraphFont().getGraphFontTypeface(),
                                       graph.getUIY2Title().getUIGraphFont().getGraphFontSize(),
                                       graph.getUIY2Title().getUIGraphFont().getGraphFontStyle(),
                                       graph.getUIY2Title().getUIGraphFont().getGraphFontColor(),
                                       graph.getUIY2Title().getUIGraphFont().getFont()
                                       );
      _font = graph.getUIY2Title().getFont() ;
      _visible = graph.getUIY2Title().isVisible();
      // The text is taken before token substitution, so editing it keeps tokens intact.
      _text = graph.getUIY2Title().getUnParseText() ;
    }
    else
    {
      _horizAlignment = 0;
      _graphFont = new UIGraphFontImpl("SansSerif",12,0,new Color(0,0,0),new Font("SansSerif",0,12));//NONNLS-1
      _font = new Font("SansSerif",0,12);//NONNLS-1
      // A graph-less title starts hidden with empty text.
      _visible = false;
      _text = "";//NONNLS-1
    }
  }

// @see oracle.dss.dataView.Titles#getUnParseText
  public String getUnParseText()
  {
    return _text;
  }
// @see oracle.dss.dataView.Titles#setText
  public void setText(String text)
  {
    _text = text;
  }

// @see oracle.dss.dataView.Titles
  public String getText()
  {
    if (_graph == null)
      return _text;
    // Substitution runs on every call, so a setText followed by getText returns the newly parsed
    // result.
    return _graph.getTokenSubstitution().getParsedString(_text);
  }

// @see oracle.dss.dataView.Titles#setVisible(boolean)
  public void setVisible(boolean visible)
  {
    _visible = visible ;
  }

// @see oracle.dss.dataView.Titles#isVisible()
  public boolean isVisible()
  {
    return _visible ;
  }

// @see oracle.dss.dataView.HorizontalAlignment
  public void setHorizontalAlignment(int horizontalAlignment)
  {
    _horizAlignment = horizontalAlignment ;
  }

// @see oracle.dss.dataView.HorizontalAlignment
  public int getHorizontalAlignment()
  {
    return _horizAlignment ;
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

  /**
   * Any int is stored; it is not checked against the TR_ constants.
   */
  public void setTextRotation(int angle)
  {
    _rotationAngle = angle ;
  }
}
