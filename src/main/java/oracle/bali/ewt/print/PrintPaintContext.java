package oracle.bali.ewt.print;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Dictionary;

import oracle.bali.ewt.painter.JPaintContext;
import oracle.bali.share.util.IntegerUtils;

/**
 * PaintContext of the page being printed: the component's colors and
 * font, the page number under PAGE_KEY, its column and row under
 * XYPAGE_KEY, and the print properties under their keys.
 */
public class PrintPaintContext extends JPaintContext
{
  public PrintPaintContext(Component component, Dictionary properties)
  {
    super(component);
    _properties = properties;
  }

  /**
   * Moves to a page.
   *
   * @param g the Graphics of the page
   * @param page the number of the page
   * @param column the column of pages it is in, from 1
   * @param row the row of pages it is in, from 1
   */
  public void updatePage(Graphics g, int page, int column, int row)
  {
    // Called before each page; until then _graphics is null and font metrics come from the
    // component.
    _graphics = g;
    _page = page;
    _column = column;
    _row = row;
  }

  public Object getPaintData(Object key)
  {
    if (PrinterUtils.PAGE_KEY.equals(key))
      return IntegerUtils.getInteger(_page);

    // A new Point each call, so changing it leaves the context as it was.
    if (PrinterUtils.XYPAGE_KEY.equals(key))
      return new Point(_column, _row);

    // The page keys are checked first, so properties cannot override them. A null dictionary or a
    // missing key falls back to the component's paint data.
    Object value = (_properties != null) ? _properties.get(key) : null;

    return (value != null) ? value : super.getPaintData(key);
  }

  /**
   * Returns the metrics of the font on the page being printed.
   */
  public FontMetrics getFontMetrics(Font font)
  {
    // Metrics of the page's graphics, which can differ from the screen's.
    if (_graphics != null)
      return _graphics.getFontMetrics(font);

    return super.getFontMetrics(font);
  }

  private Dictionary _properties;
  private Graphics   _graphics;
  private int        _page;
  private int        _column;
  private int        _row;
}
