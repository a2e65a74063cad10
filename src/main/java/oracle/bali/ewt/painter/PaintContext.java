package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.UIDefaults;

/**
 * What a Painter paints with: the data to paint, looked up by key, the
 * state, colors, font and alignment.
 * <p>
 * Paint state bits: 1 disabled, 2 armed, 4 pressed or checked, 0x20
 * selected, 0x40 focused. Reading directions: 1 left-to-right, 2
 * right-to-left.
 */
public interface PaintContext
{
  /**
   * Key of the text to paint.
   */
  public static final Object LABEL_KEY = "label";

  /**
   * Key of the icon to paint.
   */
  public static final Object ICON_KEY = "icon";

  /**
   * Key of the Integer index of the mnemonic character in the label.
   */
  public static final Object MNEMONIC_INDEX_KEY = "mnemonicIndex";

  /**
   * Returns the data stored under the key, or null.
   */
  public Object getPaintData(Object key);

  /**
   * Returns the state bits listed above; an implementation may add its own, as JPaintContext adds
   * 0x100 for an inactive window.
   */
  public int getPaintState();

  public UIDefaults getPaintUIDefaults();

  public Font getPaintFont();

  public Color getPaintForeground();

  public Color getPaintBackground();

  /**
   * Returns the metrics of the given font, which need not be the paint font.
   */
  public FontMetrics getFontMetrics(Font font);

  /**
   * Returns where content is placed across its area: 0 left, 1 right.
   */
  public float getInteriorAlignmentX();

  /**
   * Returns where content is placed down its area: 0 top, 1 bottom.
   */
  public float getInteriorAlignmentY();

  /**
   * Returns 1 for left-to-right or 2 for right-to-left.
   */
  public int getReadingDirection();
}
