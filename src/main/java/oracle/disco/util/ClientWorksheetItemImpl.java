package oracle.disco.util;

import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.WorksheetItem;

/**
 * Implementation of WorksheetItem interface.
 * Wraps a EULItem and provides worksheet specific functionality.
 */
public  abstract class ClientWorksheetItemImpl extends ClientWorksheetLayoutElementImpl
                                           implements WorksheetItem {
 
  /** Constructor */
  public ClientWorksheetItemImpl(Item item) {
    super(item);
    // These flags are copied once at construction; later changes on the wrapped item are not seen,
    // and the setters change only this wrapper.
    _isAggregate = item.isAggregate();
    _isDataPoint = item.isDataPoint();
    _isNPass = item.isNPass();
    
  }

  /**
   * Returns whether this EULItem is aggregated 
   * during query definition 
   *
   * @return Returns true if Item has been aggregated during query definition.
   * @see WorksheetItem
   */

  public boolean isAggregate() {
    return _isAggregate;
  }

  /**
   * Returns whether this Item corresponds to a data-point in a folder 
   *
   * @return Returns true if it is a data-point
   * @see WorksheetItem
   */

  public boolean isDataPoint() {
    return _isDataPoint;
  }

  /**
   * Returns whether this EULItem is an NPass EULItem or not
   *
   * @return Returns true if it an Item of type NPass()
   * @see WorksheetItem
   */

  public boolean isNPass() {
    return _isNPass;
  }

  /**
   * Functions available when this Item is aggregated on its own 
   */
   
  public Function[] getAvailableAggregates() {
    // Unlike getAvailableTotals, this never delegates and always returns null.
    return null;
  }

  /**
   * Default Totals 
   */

  public Function[] getAvailableTotals() {
    // Totals come from the delegate item when one is set; otherwise null, not an empty array.
    if (_delegatedItemForTotals != null)
      return _delegatedItemForTotals.getAvailableTotals();
    return null;
  }
  
  /**
   * Format Mask 
   */

  public String getFormatMask() {
    return _formatMask;
  }
  
  /**
   * Item Data-Type 
   */
   
  public Class getType() {
    // Type is always read live from the wrapped Item.
    return ((Item)_element).getType();
  }
  

  public void setDataPoint(boolean isDataPoint) {
    _isDataPoint = isDataPoint;
  }

  public void setNPass(boolean isNPass) {
    _isNPass = isNPass;
  }

  public void setAggregate(boolean isAggregate) {
    _isAggregate = isAggregate;
  }

  public void setFormatMask(String mask) {
    _formatMask = mask;
  }

  public void setDelegatedItemForTotals(WorksheetItem item) {
    _delegatedItemForTotals = item;
  }

  public abstract String getFormulaDisplayString();

  /* ##########  Private variables ########## */
  private boolean _isAggregate = false;
  private boolean _isDataPoint = false;
  private boolean _isNPass = false;
  private String _formatMask = "";
  private WorksheetItem _delegatedItemForTotals;
}
