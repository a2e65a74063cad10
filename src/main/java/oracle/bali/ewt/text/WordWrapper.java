package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.Vector;

/**
 * TextWrapper that breaks lines between words; a word wider than the
 * width is broken between characters.
 */
public class WordWrapper implements TextWrapper
{
  private WordWrapper()
  {
  }

  /**
   * Returns the shared WordWrapper.
   */
  public static TextWrapper getTextWrapper()
  {
    return _sWrapper;
  }

  public String[] wrapText(String text, FontMetrics metrics, int width)
  {
    Vector lines = new Vector();

    if (text != null)
    {
      int start = 0;

      // <= makes text ending in a line break give a last empty line, and empty text give one empty
      // line.
      while (start <= text.length())
      {
        int end = text.indexOf('\n', start);
        if (end < 0)
          end = text.length();

        _wrapParagraph(text.substring(start, end), metrics, width, lines);
        start = end + 1;
      }
    }

    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }

  private void _wrapParagraph(
    String      paragraph,
    FontMetrics metrics,
    int         width,
    Vector      lines)
  {
    while (metrics.stringWidth(paragraph) > width)
    {
      // the longest start that fits, cut after a space if there is one
      int fit = 0;
      while ((fit < paragraph.length()) &&
             (metrics.stringWidth(paragraph.substring(0, fit + 1)) <= width))
        fit++;

      // Searching from fit lets a space just past what fits count as the break.
      int cut = paragraph.lastIndexOf(' ', fit);
      // With no space, or only a leading one, the line is broken between characters. At least one
      // character goes on each line, so the loop always ends.
      if (cut <= 0)
        cut = Math.max(1, fit);

      lines.addElement(paragraph.substring(0, cut).trim());
      paragraph = paragraph.substring(cut).trim();
    }

    lines.addElement(paragraph);
  }

  private static final TextWrapper _sWrapper = new WordWrapper();
}
