package oracle.bali.ewt.text;

import java.awt.FontMetrics;

/**
 * Breaks text into the lines that fit a width.
 */
public interface TextWrapper
{
  /**
   * Returns the lines of the text, each no wider than the width where
   * that can be done; line breaks in the text are kept.
   */
  public String[] wrapText(String text, FontMetrics metrics, int width);
}
