package oracle.disco.util;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;
import oracle.disco.model.Function;

public class ClientEULItemImpl extends ClientDiscoElementImpl implements EULItem {
    
  public ClientEULItemImpl(String displayName,
                     String description, 
                     boolean dataPoint,
                     Class type, 
                     boolean aggregate,
                     String[] values) {
      // Defaults adminCalc to false.
      this(displayName, description, dataPoint, false, type, aggregate, values);
  }
  
  public ClientEULItemImpl(String displayName,
                     String description, 
                     boolean dataPoint,
                     boolean adminCalc,
                     Class type, 
                     boolean aggregate,
                     String[] values) {
    if (values == null) {
      // A null value list becomes empty so hasValues and getValues never meet null.
      values = new String[0];
    }
    _displayName = displayName;
    _description = description;
    _isDataPoint = dataPoint;
    _type = type;
    _isAggregate = aggregate;
    _values = values;
    _isAdminCalc = adminCalc;
  }
  
  public ClientEULItemImpl(String displayName,
                     String description, 
                     boolean aggregate,
                     boolean dataPoint,
                     boolean adminCalc,
                     String[] values) {
    // Note the argument order differs from the other constructors: aggregate comes before
    // dataPoint, and the type is left null.
    this(displayName, description, dataPoint, adminCalc, null, aggregate, values);
  }
  
  /** 
   * Returns the display name of this DiscoElement
   * 
   * @return the display name
   */
  public String getDisplayName() { 
    return _displayName;
  }
  
  /**
   * Returns an internationalized description of this DiscoElement
   * 
   * @return the description
   */
  public String getDescription() {
    return _description; 
  }
  
  //------------------------------------------------------------------------------
  // EULItem Methods
  //------------------------------------------------------------------------------

  /**
   * Returns whether this EULItem is a 'Data Point' 
   * 
   * @return Returns true if it is a data point
   */

  public boolean isDataPoint() {
    return _isDataPoint;
  }

  /**
   * Returns whether this EULItem is an NPass item 
   * 
   * @return Returns true if it is the NPass() item 
   */

  public boolean isNPass() {
    return false;
  }

  /**
   * Item Data-Type 
   */
   
  public Class getType() {
    return _type;
  }


  /**
   * Whether this Item is aggregated on its own 
   */
   
  public boolean isAggregate() {
    return _isAggregate;
  }
  
  /**
   * Functions available when this Item is aggregated on its own 
   */
   
  public Function[] getAvailableAggregates() {
    return new Function[0];
  }

  /**
   * Item Qualified Name 
   */

  public String getQualifiedName() {
    // getFolder always returns null here, so the qualified name is just the display name.
    DiscoElement folder = getFolder();
    String qualifier = "";
    if(folder != null) {
      qualifier = folder.getDisplayName() + ".";
    }
    return qualifier + this.getDisplayName();
  }

  /**  
   * Always returns an empty format mask
   */
  public String getFormatMaskString() {
    return "";
  }
    
  /**
   * Default Totals 
   */
   
  public Function[] getAvailableTotals() {
    return new Function[0];
  }
 

/**
   * Folder that contains this EULItem 
   */

  public Folder getFolder() {
    return null;
  }

  /**
   * Get the Value list object 
   * 
   * @param includeStartWith Indicates whether to return a value list 
   *  that contains the initial (startWith) values that may not be a part of 
   *  normal value list. This value has no meaning if the Item has no startWith values
   */
   
  public String[] getValues(boolean includeStartWith) {
    // Returns a copy so callers cannot alter the stored list; includeStartWith is ignored.
    return (String[])_values.clone();
  }

  /**
   * Whether this Item has a value list
   */
   
  public boolean hasValues() {
    if(_values.length== 0) {
      return false;
    }
    return true;
  }
  
  public boolean isAdminCalculation() { return _isAdminCalc; }
  
  /**
   * Get the Display String which will be used in Formula panel
   *
   * @return String - Formatted String.
   */
  public String getFormulaDisplayString() {
    return getQualifiedName();
  }

  public boolean isIdUndefined() {
    return false;
  }
    
  private String _displayName;
  private String _description;
  private Class _type;
  private boolean _isDataPoint;
  private boolean _isAggregate;
  private boolean _isAdminCalc;
  private String[] _values;
}
