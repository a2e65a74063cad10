package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.Graph;
import oracle.dss.graph.Line;
import oracle.dss.graph.MajorTick;
import oracle.dss.graph.Visible;

/**
 * This class allows the developer to determine and customize how the major tick
 * marks appear on the O1 axis.
 * 
 * 
 */
public class O1MajorTickImpl implements MajorTick, Line, Visible
{
  private boolean _selection;

  private int _tickStyle;

  private int _lineWidth;

  private Color _lineColor;
  
  private boolean _visible;

  public O1MajorTickImpl(Graph graphFunctions)
  {
    // With a graph, every field is read from its O1 major tick so this object mirrors it; without
    // one, fixed defaults below are used.
    if(graphFunctions!=null)
    {
      // Selection is false when built from a graph but true with the defaults, so selectObject
      // reports a hit only for the graph-less case.
      _selection = false;
      // Each value is copied once here; later changes to the graph's tick are not seen by this
      // object, nor do its setters reach the graph.
      _tickStyle = graphFunctions.getO1MajorTick().getTickStyle();
      _lineWidth = graphFunctions.getO1MajorTick().getLineWidth();
      _lineColor = graphFunctions.getO1MajorTick().getLineColor();
      _visible = graphFunctions.getO1MajorTick().isVisible();      
    }
    else
    {
      _selection = true;
      // Graph-less defaults: style 1, width 1, black, visible.
      _tickStyle = 1;
      _lineWidth = 1;
      _lineColor = new Color(0,0,0);
      _visible = true;
    }
  }
   

  /**
   * This method determines if an object exists at the given (x,y) coordinate.
   * 
   * @param x The x-coordinate of the point in a pixel system.
   * @param y The y-coordinate of the point in a pixel system.
   * 
   * @return the selection flag set at construction; the coordinates are not
   *         used.
   * 
   */
  public boolean selectObject(int x, int y)
  {
    // Ignores x and y; the answer depends only on how the object was constructed.
    return _selection;
  }

  /**
   * This method retrieves the placement of the major tick marks for the O1
   * axis.
   * 
   * @return int that represents the placement of the major tick marks for the O1
   *         axis.
   * 
   * @see #setTickStyle
   * 
   */
  public int getTickStyle()
  {
    return _tickStyle;
  }

  /**
   * This method sets the placement style for the major tick marks that are on the
   * O1 axis.
   * 
   * @param placement Identifies where you want to place the ticks for the O1
   *            axis.
   * 
   * @see #getTickStyle
   * 
   */
  public void setTickStyle(int placement)
  {
    // Any int is stored; no range check is made against the known placement values.
    _tickStyle = placement;
  }

  /**
   * This method returns the major tick line color in the O1 axis.
   * 
   * @return Color object representing the color of the tick line in the O1
   *         axis.
   * 
   * @see #setLineColor
   */
  public Color getLineColor()
  {
    return _lineColor;
  }

  /**
   *  This method sets the major tick line color in the O1 axis.
   * 
   * @param newTickLineColor Color object representing the new color of the tick
   *            line in the O1 axis.
   * 
   * @see #getLineColor
   */

  public void setLineColor(Color newTickLineColor)
  {
    _lineColor = newTickLineColor;
  }

  /**
   * This method returns the width of the line in the O1 axis.
   * 
   * @return Integer value representing the width of the line in the O1
   *         axis.
   * 
   * @see #setLineWidth
   */
  public int getLineWidth()
  {
    return _lineWidth;
  }

    /**
   * This method sets the width of the line in the O1 axis.
   * 
   * @param newLineWidth Integer value representing the width of the line in the
   *            O1 axis.
   * 
   * @see #getLineWidth
   */


  public void setLineWidth(int newLineWidth)
  {
    // Width is stored unchecked, so zero or negative values pass through.
    _lineWidth = newLineWidth;
  }


   /**
   * This method determines whether the major ticks are displayed.
   * 
   * @return boolean indicating whether the major tick marks in the O1
   *         axis are displayed:
   *         <br>
   *         true: Display major tick marks for the O1 axis.
   *         <br>
   *         false: Do not display major tick marks for the O1 axis.
   * 
   * @see #setVisible
   * 
   */
  public boolean isVisible()
  {
    return _visible;
  }

     /**
   * This method determines whether the major ticks are displayed.
   * 
   * @param isVisible a boolean indicating whether the major tick marks for
   *        the O1 axis are displayed:
   *        <br>
   *        true: Display major tick marks for the O1 axis.
   *        <br>
   *        false: Do not display major tick marks for the O1 axis.
    * 
   * @see #isVisible
   */
  public void setVisible(boolean isVisible)
  {
    _visible = isVisible;
  }
   
  }
