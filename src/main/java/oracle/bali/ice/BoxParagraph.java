/*
 * Invisible break box as wide as the visible area and one line of the given font plus 2 pixels
 * high, e.g. 18 pixels for a 16-pixel line.
 */
package oracle.bali.ice;

class BoxParagraph extends BoxLineBreak
{
  private int font_idx;

  BoxParagraph(DocContainer c, int font_idx)
  {
    super(c);
    this.font_idx = font_idx;
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    doc.getFont(font_idx);
    resize(visibleWidth, doc.getFontMetrics(font_idx).getHeight() + 2);
  }

}
