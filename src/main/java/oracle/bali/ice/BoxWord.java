package oracle.bali.ice;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * One word of text in one font and color. A word that had white space
 * before it in the source shows a space before it, except at the start of a
 * line. Superscript and subscript words are raised or lowered by a third of
 * the font's ascent for each level.
 */
class BoxWord extends Box
{
  BoxWord(DocContainer c, int font_idx, String text, boolean spaceBefore)
  {
    super(c);
    _fontIndex = font_idx;
    _text = text;
    _spaceBefore = spaceBefore;
  }

  int getBaseLine()
  {
    // A raised word needs room above its ascent: ascent 12 at level 1 gives shift 4 and a baseline
    // of 16. A lowered word keeps its baseline at the ascent.
    return _ascent + Math.max(_shift, 0);
  }

  /**
   * The line start hides the space before the word.
   */
  void layout(int visibleWidth, boolean lineStart)
  {
    FontMetrics fm = doc.getFontMetrics(_fontIndex);
    _spaceShown = _spaceBefore && !lineStart;
    int w = fm.stringWidth(_text);
    if (_spaceShown)
      w += fm.charWidth(' ');
    _ascent = fm.getAscent();
    // Integer division: ascent 10 gives shift 3 at level 1, 6 at level 2, and -3 at level -1.
    _shift = _verticalPosition * _ascent / 3;
    // The height grows by the shift either way, so raised or lowered text stays inside the box.
    resize(w, fm.getHeight() + Math.abs(_shift));
  }

  /**
   * Paints in document coordinates. The text goes through the VisDocument,
   * which draws the words of a line that share a style at once.
   */
  void paint(Graphics g, VisDocument vd)
  {
    Font font = doc.getFont(_fontIndex);
    // Only a change of font or color flushes the VisDocument's pending text, so that a run of
    // words in one style is drawn as one string.
    if (!font.equals(g.getFont()) || !color.equals(g.getColor()))
    {
      vd.flushString(g);
      g.setFont(font);
      g.setColor(color);
    }
    int x = ox;
    // Raised text is drawn at oy plus the ascent; with shift -3, lowered text sits 3 pixels lower.
    int y = oy + getBaseLine() - _shift;
    if (_spaceShown)
    {
      // the space is not underlined or struck out, as it comes before a link
      int spaceWidth = g.getFontMetrics().charWidth(' ');
      vd.drawString(g, " ", x, y, spaceWidth, false, false);
      x += spaceWidth;
    }
    // The word gets the box width left after the space.
    vd.drawString(g, _text, x, y, width - (x - ox), _underline, _strikeout);
  }

  void setStrikeout()
  {
    _strikeout = true;
  }

  void setUnderline()
  {
    _underline = true;
  }

  /**
   * Levels above the line are positive, for SUP; those below are negative.
   */
  void setVerticalPosition(int position)
  {
    _verticalPosition = position;
  }

  private int _fontIndex;
  private String _text;
  private boolean _spaceBefore;
  private boolean _spaceShown;
  private boolean _underline;
  private boolean _strikeout;
  private int _verticalPosition;
  private int _ascent;
  private int _shift;
}
