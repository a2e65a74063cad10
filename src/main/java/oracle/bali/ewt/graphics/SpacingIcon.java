/*
 * Icon that reports the fixed width and height given at construction and paints nothing, so it
 * only takes up space where it is laid out.
 */
package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Empty icon of a size, to leave space.
 */
public class SpacingIcon implements Icon
{
  public SpacingIcon(int width, int height)
  {
    _width = width;
    _height = height;
  }

  public int getIconWidth()
  {
    return _width;
  }

  public int getIconHeight()
  {
    return _height;
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
  }

  private int _width;
  private int _height;
}
