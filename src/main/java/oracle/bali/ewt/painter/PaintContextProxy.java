/*
 * Forwards every PaintContext query to whatever getPaintContext returns at the time of the call. A
 * subclass overrides only the answers it changes and can switch the underlying context between
 * calls.
 */
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.UIDefaults;

/**
 * A PaintContext that answers with another one; subclasses change some of
 * the answers.
 */
public abstract class PaintContextProxy implements PaintContext
{
  /**
   * Returns the context asked for what is not changed.
   */
  protected abstract PaintContext getPaintContext();

  /**
   * Keys, including null, are passed unchanged, so default data comes from the underlying context.
   */
  public Object getPaintData(Object key)
  {
    return getPaintContext().getPaintData(key);
  }

  public int getPaintState()
  {
    return getPaintContext().getPaintState();
  }

  public UIDefaults getPaintUIDefaults()
  {
    return getPaintContext().getPaintUIDefaults();
  }

  public Font getPaintFont()
  {
    return getPaintContext().getPaintFont();
  }

  public Color getPaintForeground()
  {
    return getPaintContext().getPaintForeground();
  }

  public Color getPaintBackground()
  {
    return getPaintContext().getPaintBackground();
  }

  public FontMetrics getFontMetrics(Font font)
  {
    return getPaintContext().getFontMetrics(font);
  }

  public float getInteriorAlignmentX()
  {
    // Alignment and reading direction also come from the underlying context, so painters that
    // place content follow it unless these are overridden.
    return getPaintContext().getInteriorAlignmentX();
  }

  public float getInteriorAlignmentY()
  {
    return getPaintContext().getInteriorAlignmentY();
  }

  public int getReadingDirection()
  {
    return getPaintContext().getReadingDirection();
  }
}
