package oracle.disco.model;

/**
* Represents an item.
**/
public interface Item extends DiscoElement, FormulaDisplayString, ExpressionComponent
{
  /*
   * Property constants
   */
  public static final String PC_DATA_POINT = "dataPoint";
  /**
   * These are property names for change notifications, matched by exact string.
   */
  public static final String PC_TYPE = "type";
  public static final String PC_AGGREGATE = "aggregate";
  public static final String PC_VALUES = "values";
  public static final String PC_FORMAT_MASK = "formatMask";
  public static final String PC_NPASS = "npass";
  
  /**
  * Returns <code>true</code> if this item is a data point; <code>false</code>
  * otherwise.
  **/
  public boolean isDataPoint();
  
  /**
  * Returns <code>true</code> if this item is an NPass item; <code>false</code>
  * otherwise.
    **/
    public boolean isNPass();
  
  /**
  * Returns the datatype of this item.
  **/
  public Class getType();
  
  /**
  * Returns <code>true</code> if this item is an aggregate; <code>false</code>
  * otherwise.
  **/
  public boolean isAggregate();
  
  /**
   * Returns an array of available aggregates for this item.
   **/
  public Function[] getAvailableAggregates();
  
  /**
  * Returns the format mask string of this item.
  **/
  public String getFormatMaskString();
  
  /**
   * Returns an array of available totals for this item.
   **/
  public Function[] getAvailableTotals();

}
