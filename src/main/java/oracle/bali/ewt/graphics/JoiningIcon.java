/*
 * Lays two icons out in a row, the first at the left and the second after it and a gap, each
 * centered vertically within the taller one's height. Either icon may be null; it then takes no
 * width or height and paints nothing.
 */
package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon of two icons side by side, with a gap between them, centered
 * vertically.
 */
public class JoiningIcon implements Icon
{
  public JoiningIcon(Icon first, Icon second)
  {
    this(first, second, 0);
  }

  public JoiningIcon(Icon first, Icon second, int gap)
  {
    _first = first;
    _second = second;
    _gap = gap;
  }

  public int getIconWidth()
  {
    return _getWidth(_first) + _gap + _getWidth(_second);
  }

  public int getIconHeight()
  {
    return Math.max(_getHeight(_first), _getHeight(_second));
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    int height = getIconHeight();

    // E.g. heights 10 and 16 give a height of 16, so the first is drawn at y + 3; an odd
    // difference rounds down.
    if (_first != null)
      _first.paintIcon(c, g, x, y + (height - _getHeight(_first)) / 2);

    if (_second != null)
    {
      // Starts after the first's width plus the gap, so a null first still leaves the gap.
      _second.paintIcon(c, g, x + _getWidth(_first) + _gap,
                        y + (height - _getHeight(_second)) / 2);
    }
  }

  private static int _getWidth(Icon icon)
  {
    return (icon == null) ? 0 : icon.getIconWidth();
  }

  private static int _getHeight(Icon icon)
  {
    return (icon == null) ? 0 : icon.getIconHeight();
  }

  private Icon _first;
  private Icon _second;
  private int  _gap;
}
