package oracle.bali.ewt.graphics;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Utilities for fonts.
 */
public final class FontUtils
{
  private FontUtils()
  {
  }

  /**
   * Returns the average width of the letters of the font.
   */
  public static int getAverageWidth(Font font)
  {
    double width = font.getStringBounds(_LETTERS, _sContext).getWidth();

    // The mean letter width rounded up, e.g. 52 letters measuring 313.0 wide give ceil(6.02) = 7.
    return (int)Math.ceil(width / _LETTERS.length());
  }

  private static final String _LETTERS =
                    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

  private static final FontRenderContext _sContext =
                                     new FontRenderContext(null, true, true);
}
