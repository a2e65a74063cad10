package oracle.bali.ice;

/**
 * This class implements an invisible object that forces a line break
 * even if the word does not fill a whole line.
 */
class BoxLineBreak extends Box
{

  // Methods:

  BoxLineBreak(DocContainer c)
  {
    super(c);
  }


  /**
   * Taking the full visible width forces the next box onto a new line, while adding no height.
   */
  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    resize(visibleWidth, 0);
  }

}
