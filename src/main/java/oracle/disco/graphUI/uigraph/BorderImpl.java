package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.Border;

/**
 * This class allows the developer to set and retrieve the border properties of
 * the current object.
 */

public class BorderImpl implements Border
{
  /**
   * This method retrieves the current color of the border.
   * 
   * @return Color object representing the current border's color.
   * 
   * @see #setBorderColor
   * 
   */
  public Color getBorderColor()
  {
    return _newColor;
  }

  /**
   * Starts false, so a new border is drawn unless a caller opts out.
   */
  private boolean _borderTransparent = false;

  /**
   * Stays the default until setBorderColor is called; no other code path in this class changes it.
   */
  private Color _newColor = new Color(255);

  /**
   * This method sets the color of the border.
   * 
   * @param newColor Color object representing this object's border's new
   *            color.
   * 
   * @see #getBorderColor
   * 
   */
  public void setBorderColor(Color newColor)
  {
    // The reference is stored as given, with no null check; getBorderColor returns the same
    // object.
    _newColor = newColor;
  }

  /**
   * This method determines whether a border around the current object is
   * displayed.
   * 
   * @return true if the outline for the current object is
   *         <em>not</em> drawn.
   * 
   * @see #setBorderTransparent
   * 
   */
  public boolean isBorderTransparent()
  {
    return _borderTransparent;
  }

  /**
   * This method determines whether a border around the current object is
   * displayed.
   * 
   * @param newBorderTransparent A boolean indicating whether a border around the
   *            current object is displayed or not:
   *            <br>
   *            true: do not draw a border for the current object
   *            <br>
   *            false: draw border for current object.
   * 
   * @see #isBorderTransparent
   * 
   * 
   */
  public void setBorderTransparent(boolean newBorderTransparent)
  {
    _borderTransparent = newBorderTransparent;
  }
}
