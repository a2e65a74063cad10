package oracle.bali.ewt.graphics;

import java.awt.Color;
import java.awt.Font;

import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.util.ImmInsets;

/**
 * How an item is painted: colors, fonts, justification, insets, reading
 * direction and border. Justifications are 0 for the default of the
 * reading direction, 1 start (left or top), 2 end (right or bottom) and 3
 * center. A value left null is taken from the thing painted.
 */
public class Appearance implements Cloneable
{
  /**
   * Every field starts null or 0, meaning "take it from the thing painted", except the insets.
   * Setters store values unchecked, so a justification or direction outside the documented ones is
   * kept as is.
   */
  public Appearance()
  {
  }

  public Color getBackground()
  {
    return _background;
  }

  public void setBackground(Color background)
  {
    _background = background;
  }

  public Color getForeground()
  {
    return _foreground;
  }

  public void setForeground(Color foreground)
  {
    _foreground = foreground;
  }

  public Color getSelectBackground()
  {
    return _selectBackground;
  }

  public void setSelectBackground(Color background)
  {
    _selectBackground = background;
  }

  public Color getSelectForeground()
  {
    return _selectForeground;
  }

  public void setSelectForeground(Color foreground)
  {
    _selectForeground = foreground;
  }

  public Font getFont()
  {
    return _font;
  }

  public void setFont(Font font)
  {
    _font = font;
  }

  /**
   * Returns the font of a selected item; null to use the font.
   */
  public Font getSelectFont()
  {
    return _selectFont;
  }

  public void setSelectFont(Font font)
  {
    _selectFont = font;
  }

  public int getHorizontalJustify()
  {
    return _horizontalJustify;
  }

  public void setHorizontalJustify(int justify)
  {
    _horizontalJustify = justify;
  }

  public int getVerticalJustify()
  {
    return _verticalJustify;
  }

  public void setVerticalJustify(int justify)
  {
    _verticalJustify = justify;
  }

  /**
   * Returns the space around the content; never null.
   */
  public ImmInsets getInsets()
  {
    return _insets;
  }

  public void setInsets(ImmInsets insets)
  {
    // Null becomes the empty insets, so getInsets never returns null and painters read its sides
    // without a check.
    _insets = (insets != null) ? insets : ImmInsets.getEmptyInsets();
  }

  /**
   * Returns the reading direction: 0 default, 1 left to right, 2 right to
   * left.
   */
  public int getReadingDirection()
  {
    return _readingDirection;
  }

  public void setReadingDirection(int readingDirection)
  {
    _readingDirection = readingDirection;
  }

  public BorderPainter getBorderPainter()
  {
    return _borderPainter;
  }

  public void setBorderPainter(BorderPainter painter)
  {
    _borderPainter = painter;
  }

  /**
   * Returns a copy that may be changed without changing this one.
   */
  public Appearance copy()
  {
    // The copy shares the Color, Font, ImmInsets and BorderPainter objects, but setting a field on
    // one leaves the other's field unchanged.
    return (Appearance)clone();
  }

  public Object clone()
  {
    try
    {
      // Appearance implements Cloneable, so Object.clone cannot throw here; the catch only
      // satisfies the checked exception.
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }

  private Color         _background;
  private Color         _foreground;
  private Color         _selectBackground;
  private Color         _selectForeground;
  private Font          _font;
  private Font          _selectFont;
  private int           _horizontalJustify;
  private int           _verticalJustify;
  /**
   * Starts as the empty insets so the never-null rule holds from construction on.
   */
  private ImmInsets     _insets = ImmInsets.getEmptyInsets();
  private int           _readingDirection;
  private BorderPainter _borderPainter;
}
