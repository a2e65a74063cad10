/*
 * The arrangement of a worksheet's items: the layout type, the items on each axis, page item and
 * gridline display, and whether the title shows. Changes are announced to PropertyChangeListeners
 * under the PC_ names.
 */
package oracle.disco.model;

import java.beans.PropertyChangeListener;

public interface WorksheetLayout
{
  public static final String PC_LAYOUT_TYPE = "layoutType";
  public static final String PC_SHOW_PAGE_ITEMS = "showPageItems";
  public static final String PC_AXIS_X_ITEMS = "xAxisItems";
  public static final String PC_AXIS_Z_ITEMS = "zAxisItems";
  public static final String PC_X_GRIDLINES = "xGridlines";
  public static final String PC_Y_GRIDLINES = "yGridlines";
  public static final String PC_TITLE_SHOWN = "titleShown";

  /**
   * Layout type codes. UNDEFINED is 0 and lies outside the bounded range; the bounds, 1100 and
   * 1103, lie one outside the real types, so a type t is valid when LAYOUT_TYPE_LOWER_BOUND < t <
   * LAYOUT_TYPE_UPPER_BOUND, which accepts 1101 and 1102.
   */
  public static final int LAYOUT_TYPE_UNDEFINED     = 0;
  public static final int LAYOUT_TYPE_LOWER_BOUND   = 1100;
  public static final int LAYOUT_TYPE_TABULAR       = 1101;
  public static final int LAYOUT_TYPE_CROSSTAB      = 1102;
  public static final int LAYOUT_TYPE_UPPER_BOUND   = 1103;

  /**
   * Axis codes used by moveItem and deleteItem. They run 1 to 4 for the real axes, and AXIS_NONE
   * is -1.
   */
  public static final int AXIS_X                    = 1;
  public static final int AXIS_Y                    = 2;
  public static final int AXIS_Z                    = 3;
  public static final int AXIS_DATA_POINT_GRID      = 4;
  public static final int AXIS_NONE                 = -1;

  public int getLayoutType();

  public boolean isShowPageItems();

  public void setShowPageItems(boolean showPageItems);

  public WorksheetLayoutElement[] getXAxisItems();

  /**
   * The X and Y axes are set together in one call, while Z has only a getter; there is no separate
   * Y getter.
   */
  public void setAxes(WorksheetLayoutElement[] xAxisItems,
                      WorksheetLayoutElement[] yAxisItems);

  public WorksheetLayoutElement[] getZAxisItems();

  /**
   * The from and to positions are each an axis code and an index within that axis, so an item can
   * move within one axis or across axes in a single call.
   */
  public void moveItem(int fromAxis, int oldIndex, int toAxis, int newIndex);

  public void deleteItem(int axis, int index);

  public boolean isXGridlines();

  public boolean isYGridlines();

  public boolean isTitleShown();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * Returns the copy as Object, so callers must cast it back to WorksheetLayout.
   */
  public Object copy();
}
