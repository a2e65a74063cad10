package oracle.disco.model;

/**
 * Interface for a CrossTabSortKey.  Objects implementing this class
 * hold a data point item, a location specification and direction
 * specification used to sort a cross tabulated workbook  
 */
public interface CrossTabSortKey extends DiscoElement
{

  /**
   * PC_SORT_DATA_POINT
   */
  public final static String PC_SORT_DATA_POINT = "sortDataPoint";

  /**
   * PC_LOCATION_VALUE
   */
  public final static String PC_LOCATION_VALUE = "sortLocationString";

  /**
   * PC_DIRECTION
   */
  public final static String PC_DIRECTION = "direction";

  /**
   * ASCENDING indicates that this sort key should be applied on an ascending
   * field. 
   */
  public static final int ASCENDING = 0;

  /**
   * DESCENDING indicates that this sort key should be applied on a descending field. 
   */
  public static final int DESCENDING = 1;

  /**
   * Returns the WorksheetLayoutElement containing the data point item that
   * will be used for sorting.
   * @return WorksheetLayoutElement
   */
  public WorksheetLayoutElement getSortDataPoint();

  /**
   * Sets the WorksheetLayoutElement containing the data point item that will
   * be used for sorting.
   */
  public void setSortDataPoint(WorksheetLayoutElement sortDataPoint);

  /**
   * Returns the location string corresponding to a one-dimensional location
   * within the cross tab table.
   * @return String
   */
  public String getSortLocationString();

  /**
   * Sets up a location string corresponding to a one-dimensional location in the data point axis.
   */
  public void setSortLocationString(String sortLocationString);

  /**
   * Returns direction of this sort key.
   * @see #ASCENDING
   * @see #DESCENDING
   * @return int direction
   */
  public int getDirection();

  /**
   * Sets the Direction of this sort key.
   * @see #ASCENDING
   * @see #DESCENDING
   */
  public void setDirection(int direction);

  /**
   * Creates and returns a copy of this element.
   * 
   * @return A copy of this object.
   */
  public Object copy();
}
