package oracle.disco.model;

/**
 * Interface to implement the cross tab table layout for discoverer
 * worksheets.
 */
public interface CrossTabLayout extends WorksheetLayout
{ /**
   * Property Constant used for notification of changes to all y-axis items.
   */
  public static final String PC_AXIS_Y_ITEMS = "yAxisItems";

  /**
   * Property Constant used for notification of changes to all data point
   * items.
   */
  public static final String PC_DATA_POINT_ITEMS = "dataPointItems";

  /**
   * Property Constant used for notification of changes to Outline
   * property.
   */
  public static final String PC_OUTLINE = "outline";

  /**
   * Property Constant used for notification of changes to data point axis
   */
  public static final String PC_DATA_POINT_AXIS = "dataPointAxis";

  /**
   * Property Constant used for notification of changes to data point axis Level
   */
  public static final String PC_DATA_POINT_AXIS_LEVEL = "dataPointAxisLevel";

  /**
   * Return an array representing the y-axis.
   */
  public WorksheetLayoutElement[] getYAxisItems();

  /**
   * Set the x axis items, y axis items, data point items and page axis items
   * in one step.
   */
  public void setAxes(WorksheetLayoutElement[] xAxisItems,
                      WorksheetLayoutElement[] yAxisItems,
                      WorksheetLayoutElement[] dataPointItems,
                      WorksheetLayoutElement[] pageAxisItems);

  /**
   * Return an array representing the 'measures' axis.
   */
  public WorksheetLayoutElement[] getDataPointItems();

  /**
   * Return true if the layout is an outline layout, false otherwise.
   */
  public boolean isOutline();

  /**
   * Delete an item from the specified axis in the cross tab layout.
   * @param axis - The axis type.
   * @param index the index of the item to delete.
   */
  public void deleteItem(int axis, int index);
}
