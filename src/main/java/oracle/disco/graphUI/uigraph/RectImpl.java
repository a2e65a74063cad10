package oracle.disco.graphUI.uigraph;

import java.awt.Rectangle;

import oracle.dss.graph.Rect;

/**
 * This class allows the developer to specify or retrieve the rectangle for the
 * current object. The rectangle defines the position of an object and its size.
 * 
 * 
 */
public class RectImpl implements Rect
{
  /**
   * This method defines the rectangle for the current object.
   * 
   * @param rectangle A rectangle object for the current object.
   * 
   * @see #getRect
   * 
   */
  public void setRect(Rectangle rectangle)
  {
    // Stores the caller's Rectangle itself, so later changes the caller makes to it show through
    // getRect.
    _rect = rectangle;
  }

  /**
   * This method returns the rectangle coordinates and size of the current
   * object.
   * 
   * @return A rectangle object for the current object.
   * 
   * @see #setRect
   * 
   */

  public Rectangle getRect()
  {
    return _rect;
  }

  private Rectangle _rect;
  
  public RectImpl()
  {
    // Starts with an empty rectangle at the origin, so getRect is non-null until setRect passes
    // null.
    _rect=  new Rectangle();    
  }
}
