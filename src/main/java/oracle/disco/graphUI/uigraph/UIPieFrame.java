package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.graph.Border;
import oracle.dss.graph.Fill;
import oracle.dss.graph.Graph;
import oracle.dss.graph.Rect;

/**
 * This class allows the developer to specify or retrieve the UI properties
 * Pie Frame of the graph.
 */


public class UIPieFrame implements Fill ,Border , Rect
{
 public UIPieFrame(Graph graphFunctions)
  {
    if(graphFunctions!=null)
    {
    // Copies the graph's pie frame settings once; the Rectangle reference stays shared with the
    // graph's pie frame.
    _fillTransparent = graphFunctions.getPieFrame().isFillTransparent();
    _rect = graphFunctions.getPieFrame().getRect();
    // _newColor holds the fill color; the border color is kept separately in _borderColor.
    _newColor =  graphFunctions.getPieFrame().getFillColor();
    _borderTransparent = graphFunctions.getPieFrame().isBorderTransparent();
    _borderColor = graphFunctions.getPieFrame().getBorderColor();
    }
    else{
      // Graph-less defaults are black but with both border and fill transparent, so nothing is
      // drawn until these flags are cleared.
      _borderTransparent  = true;
      _newColor = new Color(0,0,0);
      _fillTransparent =  true;
      // An empty rectangle at the origin stands until setRect is called.
      _rect = new Rectangle();
      _borderColor = new Color(0,0,0);
    }
  }
    /**
   * This method gets the fill color of the pie frame.
   * 
   * @return Color representing the fill color of the pie frame.
   * 
   * @see #setFillColor
   * 
   */
  public Color getFillColor()
  {
    return _newColor;
  }

  /**
   * This method sets the fill color of the pie frame.
   * 
   * @param newFillColor Color representing the new fill color.
   * 
   * @see #getFillColor
   * 
   */
  public void setFillColor(Color newFillColor)
  {
    _newColor = newFillColor;
  }

  private Color _newColor;

  /**
   * This method gets the transparency for the current object. It determines 
   * whether to fill the current object with the current fill color.
   * 
   * @return boolean
   *              <br>
   *              true if the pie frame object has been set to transparent.
   * 
   * @see #setFillTransparent
   * 
   */
  public boolean isFillTransparent()
  {
    return _fillTransparent;
  }

  /**
   * This method sets the transparency for the current object. It determines
   * whether you want to fill the current object with the fill color.
   * 
   * @param newFillTransparent A boolean to setting the transparency flag.
   * 
   * <br>true:  The transparency of the current object is set to transparent.
   * 
   * <br>false: The current object will be filled with the fill color.
   * 
   * 
   * @see #isFillTransparent
   * 
   */
  public void setFillTransparent(boolean newFillTransparent)
  {
    _fillTransparent = newFillTransparent;
  }

  private boolean _fillTransparent;
  
  
    /**
   * This method sets the rectangle coordinates and size of the Pie Frame
   * Area.
   * 
   * @param rectangle rectangle for the current object.
   * 
   */
  public void setRect(Rectangle rectangle)
  {
    // Stores the caller's Rectangle itself, not a copy.
    _rect = rectangle;
  }

  /**
   * This method retrieves the rectangle coordinates and size of the
   * Pie Frame Area.
   * 
   * @return rectangle for the current object.
   * 
   */
  public Rectangle getRect()
  {
    return _rect;
  }

  private Rectangle _rect;
  
  public Color getBorderColor()
  {
    return _borderColor;
  }
  
  /**
   * This method sets the color of the border.
   * 
   * @param newColor Color representing the new border color.
   * 
   * @see #getBorderColor
   * 
   */
  public void setBorderColor(Color newColor)
  {
    // Changes only the border; the fill color in _newColor is untouched.
    _borderColor = newColor;
  }
  
  
  /**
   * This method determines whether to draw the outline of the current object.
   * 
   * @return boolean
   *              <br>
   *              true if the outline is transparent.
   *              <br>
   *              false if the outline is drawn.
   * 
   * @see #setBorderTransparent
   * 
   */
  public boolean isBorderTransparent()
  {
    return _borderTransparent;
  }
  
  /**
   * This method determines whether to draw the outline of the current object.
   * 
   * @param newBorderTransparent A boolean to draw an outline around the current object:
   *              <br>
   *             true:  Do not draw an outline.
   * <br>
   *             false: Draw an outline.
   * 
   * @see #isBorderTransparent
   * 
   */
  public void setBorderTransparent(boolean newBorderTransparent)
  {
    _borderTransparent = newBorderTransparent;
  }
  
  private boolean _borderTransparent;
 
  
  private Color _borderColor;

}
