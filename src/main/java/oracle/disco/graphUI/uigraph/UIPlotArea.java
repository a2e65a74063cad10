package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import oracle.dss.graph.Border;
import oracle.dss.graph.Fill;
import oracle.dss.graph.Graph;
import oracle.dss.graph.Rect;

/**
 * This class allows the developer to specify or retrieve the UI
 * properties of the plot area of the graph.
 */

public class UIPlotArea implements Fill ,Border , Rect
{
 
  public UIPlotArea(Graph graphFunctions)
  {
    if(graphFunctions!=null)
    {
    // Copies the graph's plot area settings once; the Rectangle stays shared with the graph's plot
    // area.
    _fillTransparent = graphFunctions.getPlotArea().isFillTransparent();
    _rect = graphFunctions.getPlotArea().getRect();
    // _newColor is the fill color; the border color has its own field.
    _newColor =  graphFunctions.getPlotArea().getFillColor();
    _borderTransparent = graphFunctions.getPlotArea().isBorderTransparent();
    _borderColor = graphFunctions.getPlotArea().getBorderColor();
    }
    else{
      // Graph-less defaults: border and fill are both drawn and both black.
      _borderTransparent  = false;
      _newColor = new Color(0,0,0);
      _fillTransparent =  false;
      // The default size is 20800 by 17106 at the origin, in the graph's own coordinate units.
      _rect = new Rectangle(new Dimension(20800,17106));
      _borderColor = new Color( 0,0,0);
    }
  }
  
  /**
   * This method gets the fill color of the plot area.
   * 
   * @return Color representing the fill color of the plot area.
   * 
   * @see #setFillColor
   * 
   */
  public Color getFillColor()
  {
    return _newColor;
  }

  /**
   * This method sets the fill color of the plot area.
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
   *              true if the plot area object has been set to transparent.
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
   * This method sets the rectangle coordinates and size of the plot
   * area.
   * 
   * @param rectangle rectangle for the current object.
   * 
   */
  public void setRect(Rectangle rectangle)
  {
    // The Rectangle is stored by reference, so callers share it.
    _rect = rectangle;
  }

  /**
   * This method retrieves the rectangle coordinates and size of the
   * plot area.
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
    // Sets only the border color, independent of the fill.
    _borderColor = newColor;
  }
  
  
  /**
   * This method determines whether to draw the outline of the current object.
   * 
   * @return boolean
   *              <br>true if the outline is transparent.
   *              <br>false if the outline is drawn.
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
