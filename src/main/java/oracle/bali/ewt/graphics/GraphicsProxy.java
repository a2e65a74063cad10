/*
 * Wraps one Graphics and forwards each abstract drawing, clip, color, font and mode call to it
 * unchanged, returning its results, so a subclass can override only the calls it wants to alter
 * and inherit the rest. The wrapped Graphics is given once to the constructor and shared: state
 * changes made through the proxy, such as color, font, clip, translation or paint mode, are made
 * on it. Methods that Graphics implements itself are inherited rather than forwarded, so they
 * reach the wrapped Graphics only by way of the overrides here that they call.
 */
package oracle.bali.ewt.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 * Graphics that hands every call on to another Graphics; subclasses
 * change the calls they need to.
 */
public class GraphicsProxy extends Graphics
{
  /**
   * The graphics is kept as given and not checked; every forwarded call goes to it.
   */
  public GraphicsProxy(Graphics graphics)
  {
    _graphics = graphics;
  }

  /**
   * Returns the Graphics that the calls are handed on to.
   */
  public Graphics getGraphics()
  {
    // Returns the same object on every call, so drawing on it directly bypasses any overrides a
    // subclass makes.
    return _graphics;
  }

  /**
   * The copy wraps a new Graphics made by the wrapped one's create, so its state can change apart
   * from this one; it is a plain GraphicsProxy, so a subclass's overrides reach the copy only if
   * the subclass also overrides create.
   */
  public Graphics create()
  {
    return new GraphicsProxy(_graphics.create());
  }

  public void translate(int x, int y)
  {
    // Moves the wrapped Graphics's origin, which affects every later call on it, including calls
    // made on it directly.
    _graphics.translate(x, y);
  }

  public Color getColor()
  {
    return _graphics.getColor();
  }

  public void setColor(Color c)
  {
    _graphics.setColor(c);
  }

  public void setPaintMode()
  {
    _graphics.setPaintMode();
  }

  public void setXORMode(Color c)
  {
    _graphics.setXORMode(c);
  }

  public Font getFont()
  {
    return _graphics.getFont();
  }

  public void setFont(Font font)
  {
    _graphics.setFont(font);
  }

  public FontMetrics getFontMetrics(Font f)
  {
    return _graphics.getFontMetrics(f);
  }

  public Rectangle getClipBounds()
  {
    return _graphics.getClipBounds();
  }

  public void clipRect(int x, int y, int width, int height)
  {
    // Intersects with the wrapped Graphics's current clip, unlike setClip, which replaces it.
    _graphics.clipRect(x, y, width, height);
  }

  public void setClip(int x, int y, int width, int height)
  {
    _graphics.setClip(x, y, width, height);
  }

  public Shape getClip()
  {
    return _graphics.getClip();
  }

  public void setClip(Shape clip)
  {
    _graphics.setClip(clip);
  }

  public void copyArea(int x, int y, int width, int height, int dx, int dy)
  {
    _graphics.copyArea(x, y, width, height, dx, dy);
  }

  public void drawLine(int x1, int y1, int x2, int y2)
  {
    _graphics.drawLine(x1, y1, x2, y2);
  }

  public void fillRect(int x, int y, int width, int height)
  {
    _graphics.fillRect(x, y, width, height);
  }

  public void clearRect(int x, int y, int width, int height)
  {
    _graphics.clearRect(x, y, width, height);
  }

  public void drawRoundRect(int x, int y, int width, int height,
                            int arcWidth, int arcHeight)
  {
    _graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void fillRoundRect(int x, int y, int width, int height,
                            int arcWidth, int arcHeight)
  {
    _graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void drawOval(int x, int y, int width, int height)
  {
    _graphics.drawOval(x, y, width, height);
  }

  public void fillOval(int x, int y, int width, int height)
  {
    _graphics.fillOval(x, y, width, height);
  }

  public void drawArc(int x, int y, int width, int height,
                      int startAngle, int arcAngle)
  {
    _graphics.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  public void fillArc(int x, int y, int width, int height,
                      int startAngle, int arcAngle)
  {
    _graphics.fillArc(x, y, width, height, startAngle, arcAngle);
  }

  public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
  {
    _graphics.drawPolyline(xPoints, yPoints, nPoints);
  }

  public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
  {
    _graphics.drawPolygon(xPoints, yPoints, nPoints);
  }

  public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
  {
    _graphics.fillPolygon(xPoints, yPoints, nPoints);
  }

  public void drawString(String str, int x, int y)
  {
    _graphics.drawString(str, x, y);
  }

  public void drawString(AttributedCharacterIterator iterator, int x, int y)
  {
    _graphics.drawString(iterator, x, y);
  }

  public boolean drawImage(Image img, int x, int y, ImageObserver observer)
  {
    // Returns the wrapped call's result: false while the image is not yet complete, with the
    // observer told as it loads.
    return _graphics.drawImage(img, x, y, observer);
  }

  public boolean drawImage(Image img, int x, int y, int width, int height,
                           ImageObserver observer)
  {
    return _graphics.drawImage(img, x, y, width, height, observer);
  }

  public boolean drawImage(Image img, int x, int y, Color bgcolor,
                           ImageObserver observer)
  {
    return _graphics.drawImage(img, x, y, bgcolor, observer);
  }

  public boolean drawImage(Image img, int x, int y, int width, int height,
                           Color bgcolor, ImageObserver observer)
  {
    return _graphics.drawImage(img, x, y, width, height, bgcolor, observer);
  }

  public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                           int sx1, int sy1, int sx2, int sy2,
                           ImageObserver observer)
  {
    return _graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2,
                               observer);
  }

  public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                           int sx1, int sy1, int sx2, int sy2, Color bgcolor,
                           ImageObserver observer)
  {
    return _graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2,
                               bgcolor, observer);
  }

  /**
   * Releases the wrapped Graphics itself, so neither it nor this proxy may be drawn on afterwards;
   * a proxy that only borrows a Graphics should not be disposed.
   */
  public void dispose()
  {
    _graphics.dispose();
  }

  /**
   * Set only in the constructor; every call of this class goes through it.
   */
  private Graphics _graphics;
}
