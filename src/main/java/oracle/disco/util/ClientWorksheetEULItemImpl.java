package oracle.disco.util;

import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.model.WorksheetEULItem;

/**
 * Implementation of WorksheetEULItem which is based on the EULItem interface
 */
public class ClientWorksheetEULItemImpl extends ClientWorksheetItemImpl implements WorksheetEULItem {

  /** Constructor */
  public ClientWorksheetEULItemImpl(EULItem item) {
    super(item);
  }

  /* ##########  Overriden methods ########## */

  /** Creates a new wrapper around the same EULItem */
  public Object clone() {
    // Wraps the same EULItem afresh, so headings, formats and flags set on this wrapper are not
    // carried over.
    return new ClientWorksheetEULItemImpl((EULItem)_element);
  }

  // ##############  Delegated methods ###############
    
  /** Proxied method from EULItem */
  public String[] getValues(boolean includeStartWith) 
         throws LOVTimeoutException, LOVWarnException {
                    
    // Delegates directly, so LOV timeout and warning exceptions from the wrapped item reach the
    // caller.
    return ((EULItem)_element).getValues(includeStartWith);
  }
  
  /** Proxied method from EULItem */
  public Folder getFolder() {
    return ((EULItem)_element).getFolder();
  }
  
  /** Proxied method from EULItem */                    
  public boolean hasValues() { 
    return ((EULItem)_element).hasValues(); 
  }
  
  /** Proxied method from EULItem */
  public boolean isAdminCalculation() {
    return ((EULItem)_element).isAdminCalculation();
  }
  
  /** Proxied method from EULItem */
  public String getFormulaDisplayString(){
    return ((EULItem)_element).getFormulaDisplayString();
  }

 // ################## WorksheetLayoutElement interface:
  /** 
   * Returns a copy of this WorksheetLayoutElement. 
   * The UI must resolve elements between copies manually
   *
   *@return a shallow clone of this  element
   */     
  public Object copy() {
    try {
	  // Unlike clone(), this keeps every field of this wrapper, including the shared _element
	  // reference.
	  return super.clone();
    }
    catch(CloneNotSupportedException t) {
    	// Cannot occur in practice because ClientDiscoElementImpl implements Cloneable.
    	throw new IllegalStateException();
    }
  }

  public boolean isIdUndefined() {
    return false;
  }
}
