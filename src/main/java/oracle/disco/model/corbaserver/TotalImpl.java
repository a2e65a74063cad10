/*
 * Holds the settings of one total (item, breakdown, function, type, label, two format repositories
 * and six flags) and lets them change only while isOnline() is false, firing a property change
 * with old and new values for each setter. Related elements can instead be given as string
 * references, which are resolved later: the item on the first getItem call, and the breakdown,
 * function and repositories when setContext runs. A reference that finds no element throws, and
 * leaves the reference set. Copies get their own repository copies and an already resolved item.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.FormatRepository;
import oracle.disco.model.Function;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;

public abstract class TotalImpl extends DiscoElementImpl implements Total {
  
  /**
   * Pending references from the setXxxRef methods; a non-null value means not yet resolved, and
   * each is set back to null once resolved.
   */
  protected String _itemRef;
  protected String _breakdownRef;
  protected String _functionRef;
  
  /**
   * Resolved values; _item may be filled lazily from _itemRef by getItem, while _breakdown and
   * _function are filled in setContext.
   */
  protected WorksheetLayoutElement _item;
  protected WorksheetItem _breakdown;
  protected Function _function;
  /**
   * Plain int, so a new total has type 0 until setTotalType is called.
   */
  protected int _type;
  
  /**
   * Starts as an empty string, so getLabel returns non-null until setLabel stores something else.
   */
  protected String _label=new String();
  /**
   * Created empty on first get unless setContext has already resolved a reference for them.
   */
  private FormatRepository _dataFormatRepository;
  private FormatRepository _headingFormatRepository;
  
  /**
   * Resolved and cleared in setContext; no event is fired when these are set.
   */
  private String _dataFormatRepositoryRef;
  private String _headingFormatRepositoryRef;
  
  /**
   * Kept as Boolean objects so the setters can hand old and new objects to firePropertyChange;
   * each setter stores only the Boolean.TRUE or Boolean.FALSE constants.
   */
  protected Boolean _allDataPoints=Boolean.FALSE;
  protected Boolean _active=Boolean.FALSE;
  protected Boolean _autoName=Boolean.FALSE;
  protected Boolean _allGrouped=Boolean.FALSE;
  protected Boolean _acrossPages=Boolean.FALSE;
  protected Boolean _suppressedSingle=Boolean.FALSE;
  
  
  
  public WorksheetLayoutElement getItem() {
    // Resolves a pending reference once and then clears it, so later calls return the cached
    // _item; on failure the IllegalStateException leaves _itemRef set and the next call looks it
    // up again.
    if (_itemRef != null){
      _item = (WorksheetLayoutElement) getDiscoElement(_itemRef);
      if (_item == null){
        throw new IllegalStateException("Invalid reference ("+_itemRef+") to Item in Total");
      }
      _itemRef=null;
    }
    return _item;
  }
  
  public void setItem( WorksheetLayoutElement value ) {
    // Cleared before the online check, so even a call that then throws drops the pending
    // reference, and getItem can no longer replace the value set here.
    _itemRef=null;
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    WorksheetLayoutElement oldValue=_item;
    _item=(WorksheetLayoutElement)value;
    firePropertyChange ("item",oldValue,_item);
  }
  
  public WorksheetItem getBreakdown() {
    return _breakdown;
  }
  
  public void setBreakdown( WorksheetItem value ) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    WorksheetItem oldValue=_breakdown;
    _breakdown=(WorksheetItem)value;
    firePropertyChange ("breakdown",oldValue,_breakdown);
  }
  
  public void setFunction( Function value ) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Function oldValue=_function;
    _function=(Function)value;
    firePropertyChange ("function",oldValue,_function);
  }
  
  public Function getFunction() {
    return _function;
  }
  
  public void setTotalType(int value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    // The int is boxed so old and new values reach the listener as objects.
    Integer oldValue = new Integer(_type);
    _type=value;
    firePropertyChange("totalType",oldValue,new Integer(_type));
    
    // only the breakdown total type keeps a breakdown
    if (_type != 4) {
      // Goes through setBreakdown, so a "breakdown" event follows the "totalType" event; e.g.
      // setTotalType(2) fires totalType then breakdown with null, and the online check cannot fail
      // here because it already passed above.
      setBreakdown(null);
    }
  }
  
  public int getTotalType() {
    return _type;
  }
  
  public String getLabel() {
    return _label;
  }
  
  public void setLabel(String value) {
    if (isOnline()) {
      throw new DiscoModelException("Can't set label when online");
    }
    String oldValue = _label;
    _label = value;
    firePropertyChange("label", oldValue, _label);
  }
  
  /**
   * Only records the reference; the repository itself is looked up in setContext, and no property
   * change is fired.
   */
  public void setDataFormatRepositoryRef(String ref) {
    if (isOnline()) {
      throw new DiscoModelException("Can't set Format Repository ref when online");
    }
    _dataFormatRepositoryRef = ref;
  }
  
  public FormatRepository getDataFormatRepository() {
    // Lazy default: an empty FormatRepositoryImpl is made when no reference was resolved and no
    // earlier call created one.
    if (_dataFormatRepository == null) {
      _dataFormatRepository = new FormatRepositoryImpl();
    }
    return _dataFormatRepository;
  }
  
  public void setHeadingFormatRepositoryRef(String ref) {
    if (isOnline()) {
      throw new DiscoModelException("Can't set Format Repository when online");
    }
    _headingFormatRepositoryRef = ref;
  }
  
  public FormatRepository getHeadingFormatRepository() {
    if (_headingFormatRepository == null) {
      _headingFormatRepository = new FormatRepositoryImpl();
    }
    return _headingFormatRepository;
  }
  
  public boolean isAllDataPoints() {
    return _allDataPoints.booleanValue();
  }
  
  public void setAllDataPoints(boolean value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Boolean oldValue = _allDataPoints;
    _allDataPoints = value ? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("dataPoints",oldValue,_allDataPoints);
    
    // Turning the flag on also clears _item directly, with no "item" event; turning it off leaves
    // the item as it was.
    if (_allDataPoints.booleanValue()) {
      _item = null;
    }
  }
  
  public boolean isActive() {
    return _active.booleanValue();
  }
  
  public void setActive(boolean value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Boolean oldValue = _active;
    _active = value ? Boolean.TRUE:Boolean.FALSE;
    firePropertyChange("active",oldValue,_active);
  }
  
  public boolean isAutoName() {
    return _autoName.booleanValue();
  }
  
  public void setAutoName(boolean value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Boolean oldValue = _autoName;
    _autoName = value ? Boolean.TRUE:Boolean.FALSE;
    firePropertyChange("autoName",oldValue,_autoName);
  }
  
  public boolean isAllGroupSortedItems() {
    return _allGrouped.booleanValue();
  }
  
  public void setAllGroupSortedItems(boolean value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Boolean oldValue = _allGrouped;
    _allGrouped = value ? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("allGroupSortedItems",oldValue,_allGrouped);
    
    // Turning the flag on clears _breakdown directly, with no "breakdown" event, unlike
    // setTotalType which goes through setBreakdown.
    if (_allGrouped.booleanValue()) {
      _breakdown = null;
    }
  }
  
  public boolean isAcrossAllPageItems() {
    return _acrossPages.booleanValue();
  }
  
  public void setAcrossAllPageItems(boolean value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Boolean oldValue = _acrossPages;
    _acrossPages = value ? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("acrossAllPageItems",oldValue,_acrossPages);
  }
  
  public boolean isSuppressedForSingleRow() {
    return _suppressedSingle.booleanValue();
  }
  
  public void setSuppressedForSingleRow(boolean value) {
    if (isOnline()){
      throw new DiscoModelException("Total is a read only interface");
    }
    Boolean oldValue = _suppressedSingle;
    _suppressedSingle = value ? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("suppressedForSingleRow",oldValue,_suppressedSingle);
  }
  
  /*
   * References resolved later, once the element has a context
   */
  
  public void setItemRef(String ref) {
    // Reference setters have no online check and fire nothing; they only store the string for
    // later resolution.
    _itemRef = ref;
  }
  
  public void setBreakdownRef(String ref) {
    _breakdownRef = ref;
  }
  
  public void setFunctionRef(String ref) {
    _functionRef = ref;
  }
  
  
  public Object copy() {
    // Public copy simply exposes protectedCopy so subclasses can extend what is copied.
    return protectedCopy();
  }
  
  
  protected Object protectedCopy() {
    TotalImpl copy = (TotalImpl) super.protectedCopy();
    // Repositories are copied rather than shared; the getters create empty ones first, so the copy
    // always receives a repository object.
    copy._dataFormatRepository = (FormatRepository)getDataFormatRepository().copy();
    copy._headingFormatRepository = (FormatRepository)getHeadingFormatRepository().copy();
    // getItem resolves any pending item reference in this object first, so the copy gets the
    // element itself and needs no _itemRef; pending breakdown and function references are not
    // touched here.
    copy._item = getItem();
    copy._itemRef = null;
    return copy;
  }
  
  /*
   * Resolves the pending references once this element has a context
   */
  public void setContext(DiscoContext newContext) {
    // The parent context is set before any lookup below, so the references are resolved only after
    // the new context is in place.
    super.setContext(newContext);
    
    // once we are in a context add the breakdown
    if (_breakdownRef != null) {
      // Breakdown and function go through their setters, so they fire events and would throw
      // DiscoModelException if isOnline() were true; each reference is cleared only after a
      // successful lookup.
      WorksheetItem bd = (WorksheetItem) getDiscoElement(_breakdownRef);
      if (bd == null) {
        throw(new IllegalArgumentException("Invalid reference ("+_breakdownRef+") to Breakdown in Total"));
      }
      setBreakdown(bd);
      _breakdownRef = null;
    }
    
    if (_functionRef != null) {
      Function fn = (Function) getDiscoElement(_functionRef);
      if (fn == null) {
        throw(new IllegalArgumentException("Invalid reference ("+_functionRef+") to Function in Total"));
      }
      setFunction(fn);
      _functionRef = null;
    }
    
    if (_dataFormatRepositoryRef != null) {
      // Repositories are assigned straight to the field, without a property change event.
      _dataFormatRepository = (FormatRepository) getDiscoElement(_dataFormatRepositoryRef);
      if (_dataFormatRepository == null) {
        throw (new IllegalArgumentException("Invalid reference ("+_dataFormatRepositoryRef+") to FormatRepository in Total"));
      }
      _dataFormatRepositoryRef = null;
    }
    
    if (_headingFormatRepositoryRef != null) {
      _headingFormatRepository = (FormatRepository) getDiscoElement(_headingFormatRepositoryRef);
      if (_headingFormatRepository == null) {
        throw (new IllegalArgumentException("Invalid reference ("+_headingFormatRepositoryRef+") to FormatRepository in Total"));
      }
      _headingFormatRepositoryRef = null;
    }
    
  }
}
