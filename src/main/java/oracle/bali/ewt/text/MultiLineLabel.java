package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.bali.ewt.LWComponent;

/**
 * Label of text on several lines, broken by a TextWrapper to the width it
 * is given. Its preferred height is that of its lines, kept between the
 * minimum and maximum numbers of rows; its preferred width gives the
 * text the preferred number of rows, or else the preferred aspect ratio
 * (width to height).
 */
public class MultiLineLabel extends LWComponent
{
  public MultiLineLabel()
  {
    this(WordWrapper.getTextWrapper(), null);
  }

  public MultiLineLabel(TextWrapper wrapper, String text)
  {
    _wrapper = wrapper;
    _text = text;
  }

  public void setText(String text)
  {
    _text = text;
    revalidate();
    repaint();
  }

  public String getText()
  {
    return _text;
  }

  public void setTextWrapper(TextWrapper wrapper)
  {
    _wrapper = wrapper;
    revalidate();
    repaint();
  }

  public void setPreferredRows(int rows)
  {
    _preferredRows = rows;
    revalidate();
  }

  public int getPreferredRows()
  {
    return _preferredRows;
  }

  public void setMinimumRows(int rows)
  {
    _minimumRows = rows;
    revalidate();
  }

  /**
   * Sets the most rows the label asks for; 0 for no limit.
   */
  public void setMaximumRows(int rows)
  {
    _maximumRows = rows;
    revalidate();
  }

  /**
   * Sets the ratio of width to height of the preferred size, used when no
   * preferred number of rows is set.
   */
  public void setPreferredAspectRatio(float ratio)
  {
    _aspectRatio = ratio;
    revalidate();
  }

  /**
   * Sets the alignment of the lines: 0 or 1 for the start of the reading
   * direction, 2 for its end, 3 for the center.
   */
  public void setAlignment(int alignment)
  {
    _alignment = alignment;
    repaint();
  }

  /**
   * Sets the key code of the mnemonic, underlined where the text has the
   * character first.
   */
  public void setDisplayedMnemonic(int keyCode)
  {
    _mnemonic = keyCode;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    // A size set by setPreferredSize wins over the computed one.
    if (isPreferredSizeSet())
      return super.getPreferredSize();

    Insets insets = getInsets();
    FontMetrics metrics = getFontMetrics(getFont());
    int width = _getPreferredTextWidth(metrics);

    // laid out already: ask for the height that the given width needs
    if (getWidth() > insets.left + insets.right)
      width = getWidth() - insets.left - insets.right;

    // The height follows the width: the text is wrapped to it, then kept within the row limits.
    return new Dimension(width + insets.left + insets.right,
                         _getTextHeight(metrics, width) +
                         insets.top + insets.bottom);
  }

  public Dimension getMinimumSize()
  {
    if (isMinimumSizeSet())
      return super.getMinimumSize();

    Insets insets = getInsets();
    FontMetrics metrics = getFontMetrics(getFont());
    // At least one row high even with no text, and as wide as the widest word so no word has to be
    // broken.
    int rows = Math.max(1, _minimumRows);

    return new Dimension(_getLongestWord(metrics) + insets.left + insets.right,
                         rows * metrics.getHeight() + insets.top + insets.bottom);
  }

  public void paintInterior(Graphics g)
  {
    if (_text == null)
      return;

    Insets insets = getInsets();
    FontMetrics metrics = g.getFontMetrics();
    int width = getWidth() - insets.left - insets.right;
    String[] lines = _wrapper.wrapText(_text, metrics, width);
    // y is the baseline of the first line.
    int y = insets.top + metrics.getAscent();
    // The mnemonic's index in the whole text; each line's length is taken off below to find it
    // within the line that holds it.
    int underline = _getMnemonicIndex();
    // Alignment 2 means the end of the reading direction. In right to left (2) it is drawn at the
    // left, and alignments 0 and 1 are drawn at the right.
    boolean end = (_alignment == 2) ^ (getActualReadingDirection() == 2);

    g.setColor(isEnabled() ? getForeground() :
                             javax.swing.UIManager.getColor("Label.disabledForeground"));

    for (int i = 0; i < lines.length; i++)
    {
      int lineWidth = metrics.stringWidth(lines[i]);
      int x = insets.left;

      if (_alignment == 3)
        x += (width - lineWidth) / 2;
      else if (end)
        x += width - lineWidth;

      g.drawString(lines[i], x, y);

      if ((underline >= 0) && (underline < lines[i].length()))
      {
        int ux = x + metrics.stringWidth(lines[i].substring(0, underline));
        int uw = metrics.charWidth(lines[i].charAt(underline));
        // One pixel below the baseline, as wide as the character.
        g.drawLine(ux, y + 1, ux + uw - 1, y + 1);
      }

      underline -= lines[i].length();
      y += metrics.getHeight();
    }
  }

  private int _getMnemonicIndex()
  {
    if ((_mnemonic == 0) || (_text == null))
      return -1;

    // Matches the first occurrence in either case, since the key codes of letters and digits equal
    // their uppercase characters; -1 underlines nothing.
    return _text.toUpperCase().indexOf(Character.toUpperCase((char)_mnemonic));
  }

  private int _getTextHeight(FontMetrics metrics, int width)
  {
    // Example: 5 wrapped lines with minimum 2 and maximum 3 give 3 rows.
    int rows = _wrapper.wrapText(_text, metrics, width).length;

    rows = Math.max(rows, _minimumRows);
    if (_maximumRows > 0)
      rows = Math.min(rows, _maximumRows);

    return rows * metrics.getHeight();
  }

  /**
   * Returns the narrowest width that gives the preferred number of rows,
   * or the aspect ratio.
   */
  private int _getPreferredTextWidth(FontMetrics metrics)
  {
    // The text's width on one line; the result is never wider than this.
    int full = (_text == null) ? 0 : metrics.stringWidth(_text);
    int width = _getLongestWord(metrics);

    if (_preferredRows > 0)
    {
      // Example: text 300 wide in 3 rows, longest word 60, starts the search at 100.
      width = Math.max(width, full / _preferredRows);
      while ((width < full) &&
             (_wrapper.wrapText(_text, metrics, width).length > _preferredRows))
        width += metrics.charWidth('m');
    }
    else if (_aspectRatio > 0)
    {
      // Widens until width reaches the ratio times the wrapped height. Example: ratio 8 with one
      // 15-pixel row stops at 120.
      while ((width < full) &&
             (width < _aspectRatio * _getTextHeight(metrics, width)))
        width += metrics.charWidth('m');
    }
    else
    {
      // With no rows and no ratio, asks for one line.
      width = full;
    }

    return Math.min(width, Math.max(full, 1));
  }

  private int _getLongestWord(FontMetrics metrics)
  {
    int longest = 0;

    if (_text != null)
    {
      // Words are split at whitespace, the tokenizer's default.
      java.util.StringTokenizer words = new java.util.StringTokenizer(_text);

      while (words.hasMoreTokens())
        longest = Math.max(longest, metrics.stringWidth(words.nextToken()));
    }

    return longest;
  }

  private TextWrapper _wrapper;
  private String      _text;
  /**
   * 0 for none; the aspect ratio is used then.
   */
  private int         _preferredRows;
  private int         _minimumRows;
  private int         _maximumRows;
  // a label that sets no preferred rows wraps its text to a block, not one long line; a
  // ratio of 0 asks for one line
  private float       _aspectRatio = 8;
  private int         _alignment;
  private int         _mnemonic;
}
