package oracle.disco.graphUI.uigraph;

import oracle.dss.dataView.FontAttribute;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;

/**
 * Adds text rotation to the font attribute interfaces; the mode is one of the three constants
 * declared here.
 */
public interface UIGraphFontAttributeImpl extends UIGraphFontAttribute, FontAttribute
{

  public UIGraphFont getUIGraphFont();

  /*
   * The following three constants are value passed in method get/setTextRotation.
   */
  public static final int TR_HORIZ = 0;

  public static final int TR_HORIZ_ROTATE_90 = 1;

  public static final int TR_HORIZ_ROTATE_270 = 2;

  /**
   * This method retrieve rotation mode for this object's text.
   * 
   * @return one of the constants TR_HORIZ, TR_HORIZ_ROTATE_90,
   *         TR_HORIZ_ROTATE_270.
   */
  public int getTextRotation();

  /**
   * This method rotate the object's text in the given rotation mode.
   * 
   * @param mode rotation mode of the object's text, one of the constants
   *            TR_HORIZ, TR_HORIZ_ROTATE_90, TR_HORIZ_ROTATE_270.
   */
  public void setTextRotation(int mode);
}
