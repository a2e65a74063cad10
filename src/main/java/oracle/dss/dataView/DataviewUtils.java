package oracle.dss.dataView;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.SwingConstants;

import oracle.dss.dataView.managers.Styleable;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Utilities.
*/
public class DataviewUtils
{
	
    /**
     * Returns whether the given border style draws a border.
     */
    public static boolean hasBorder(int borderStyleType) {
      // Border styles 0 and 7 draw nothing; every other value counts as drawing a border.
      if(borderStyleType != 0 &&
          borderStyleType != 7)
        return true;
      return false;
    }


    /**
     * This scales up an integer size by zoomFactor / DEFAULT_ZOOM_FACTOR.
     */
    public static int scaleByZoom(int currentSize, int zoomFactor)
    {
      // For example, with currentSize 10 and zoomFactor at twice DEFAULT_ZOOM_FACTOR the result is
      // 20. The float division keeps fractional ratios, and the result is rounded to the nearest
      // int.
      return Math.round(currentSize * ((float)zoomFactor/Dataview.DEFAULT_ZOOM_FACTOR));
    }

    /**
     * This scales DOWN an integer size by zoomFactor / DEFAULT_ZOOM_FACTOR.
     */
    public static int scaleDownByZoom(int currentSize, int zoomFactor)
    {
      // This is the inverse of scaleByZoom; for example, 20 at double zoom gives 10. A zoomFactor
      // of 0 divides by zero and gives a float infinity before rounding.
      return Math.round(currentSize / ((float)zoomFactor/Dataview.DEFAULT_ZOOM_FACTOR));
    }

    public static int adjustForEnhancedFont(int currentSize, boolean useSmallEnhancement, boolean useLargeEnhancement) {
      //pads the size for the large or small font enhancement
      if(useLargeEnhancement) return currentSize + 2 +2 +2;
      if(useSmallEnhancement) return currentSize + 2 + 1;
      return currentSize;
    }

  /**
   * This copies the style properties of fromEle into toEle.
   */
  public static void copyStyleProperties(Styleable toEle, Styleable fromEle){
    ViewStyle toVS = toEle.getViewStyle();
    ViewStyle fromVS = fromEle.getViewStyle();
    toVS.setBackground(fromVS.getBackground());
    toVS.setForeground(fromVS.getForeground());
    toVS.setSelectBackground(fromVS.getSelectBackground());
    toVS.setSelectForeground(fromVS.getSelectForeground());
    toVS.setFont(fromVS.getFont());
    toVS.setHorizontalAlignment(fromVS.getHorizontalAlignment());
    toVS.setVerticalAlignment(fromVS.getVerticalAlignment());
    toVS.setBorderTopStyle(fromVS.getBorderTopStyle());
    toVS.setBorderBottomStyle(fromVS.getBorderBottomStyle());
    toVS.setBorderLeftStyle(fromVS.getBorderLeftStyle());
    toVS.setBorderRightStyle(fromVS.getBorderRightStyle());
    toVS.setBorderColor(fromVS.getBorderColor());
    toVS.setBorderWidth(fromVS.getBorderWidth());
    toVS.setUnderline(fromVS.isUnderline());
    toVS.setDoubleUnderline(fromVS.isDoubleUnderline());
    toVS.setStrikeThrough(fromVS.isStrikeThrough());
    toVS.setWordWrapEnabled(fromVS.isWordWrapEnabled());
    // The used flags are copied last, so they match the source regardless of what the setters
    // above marked.
    toVS.setPropertyUsedFlags(fromVS.getPropertyUsedFlags());
  }
  /**
   * Set for the flowlayout
   */
  static void setFlowAlignment(LayoutManager lm, int alignment){
    // Only AdornmentLayout, a FlowLayout subtype, is adjusted; any other layout manager is left
    // unchanged.
    if(!(lm instanceof AdornmentLayout)) return;
    FlowLayout fl = (AdornmentLayout)lm;

    // Alignments 0, 2 and 4 map to centre, left and right; any other value leaves the layout's
    // alignment as it is.
    switch(alignment){
    case 0:
      fl.setAlignment(FlowLayout.CENTER);
      break;
    case 2:
      fl.setAlignment(FlowLayout.LEFT);
      break;
    case 4:
      fl.setAlignment(FlowLayout.RIGHT);
      break;
    }
  }
  /**
   * @param dataview The dataview.
   * @param pageInPageSet The physical page in page layers.
   */
  public static final void selectPageItem(Dataview dataview, long pageInPageSet){
    if(dataview.getPagingControl()==null || pageInPageSet < 0) return;
    // The long is narrowed to int; an index with no item passes getItem's result straight to
    // setSelectedItem.
    dataview.getPagingControl().getPagingComponent().setSelectedItem(dataview.getPagingControl().getPagingComponent().getItem((int)pageInPageSet));
  }
  /**
   * converts DataviewPrefs align convention into EWT's for vertical alignment.
   */
  public static int convertVertAlignToEWT(int align)
  {
    // Inputs with no mapping return -1.
    int newVal = -1;

    switch(align) {
       case 0:
                     newVal = 1;
                     break;
       case 1:
                     newVal = 0;
                     break;
       case 3:
                     newVal = 2;
                     break;
    }

    return newVal;
  }
  /**
   * converts DataviewPrefs align convention into EWT's for horization alignment.
   */
  public static int convertHorizAlignToEWT(int align)
  {
    // Inputs with no mapping return -1.
    int newVal = -1;

    switch(align) {
       case 0:
                     newVal = 3;
                     break;
       case 2:
                     newVal = 1;
                     break;
       case 4:
                     newVal = 2;
                     break;
    }

    return newVal;
  }
  /**
   * converts DataviewPrefs align convention into Swing's for vertical alignment.
   */
  public static int convertVertAlignToJava(int align)
  {
    // Inputs with no mapping return -1.
    int newVal = -1;

    switch(align) {
       case 0:
                     newVal = SwingConstants.TOP;
                     break;
       case 1:
                     newVal = SwingConstants.CENTER;
                     break;
       case 2:
                     newVal = SwingConstants.BOTTOM;
                     break;
    }

    return newVal;
  }
  /**
   * converts DataviewPrefs align convention into Swing's for horizontal alignment.
   */
  public static int convertHorizAlignToJava(int align)
  {
    // Both 0 and 1 map to LEFT; inputs with no mapping return -1.
    int newVal = -1;

    switch(align) {
       case 0:
                     newVal = SwingConstants.LEFT;
                     break;
       case 1:
                     newVal = SwingConstants.LEFT;
                     break;
       case 2:
                     newVal = SwingConstants.RIGHT;
                     break;
       case 3:
             newVal = SwingConstants.CENTER;
             break;
    }

    return newVal;
  }


}
