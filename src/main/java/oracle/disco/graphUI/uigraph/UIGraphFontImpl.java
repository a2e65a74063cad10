package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.FontAttribute;
import oracle.dss.graph.UIGraphFont;

public class UIGraphFontImpl implements FontAttribute, UIGraphFont
{
  /**
   * Fields are stored independently: the typeface, size and style are not derived from the Font,
   * so the two can disagree.
   */
  public UIGraphFontImpl(String fontTypeFace, int fontSize, int fontSytle,
      Color fontColor, Font font)
  {
    _fontTypeFace = fontTypeFace;
    _fontSize = fontSize;
    // Note the parameter named fontSytle; it becomes the style, and some callers pass a text
    // rotation constant here.
    _fontStyle = fontSytle;
    _fontColor = fontColor;
    _font = font;
  }

  public int getGraphFontStyle()
  {
    return _fontStyle;
  }

  public void setGraphFontStyle(int fontStyle)
  {
    _fontStyle = fontStyle;
  }

  public Color getGraphFontColor()
  {
    return _fontColor;
  }

  public void setGraphFontColor(Color fontColor)
  {
    _fontColor = fontColor;
  }

  /**
   * This method sets the font size of the current object.
   *
   * @param fontSize Number specifying the font size that you want to change to.
   *
   * @see #getGraphFontSize
   *
   */

  public void setGraphFontSize(int fontSize)
  {
    _fontSize = fontSize;
  }

    /**
   * This method gets the font size for the current object.
   *
   * @return Integer representing the currently assigned font size.
   *
   * @see #setGraphFontSize
   *
   */

  public int getGraphFontSize()
  {
    return _fontSize;
  }

  public void setGraphFontTypeface(String fontTypeface)
  {
    _fontTypeFace = fontTypeface;
  }

  public String getGraphFontTypeface()
  {
    return _fontTypeFace;
  }

  public void setFont(Font font)
  {
    // Replacing the Font leaves typeface, size and style unchanged.
    _font = font;
  }

  public Font getFont()
  {
    return _font;
  }

  
  private String _fontTypeFace;

  private int _fontSize;

  private int _fontStyle;

  private Color _fontColor;

  private Font _font;

 
}
