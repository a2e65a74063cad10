package oracle.disco.queryWizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetItem;
import oracle.disco.ui.DiscoElementSelectionListModel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Checklist model for WorksheetElements or WorkbookElements.
 * <p>
 * Lists elements and tracks which of them are active in the worksheet.
 * <p>
 */
public abstract class CheckListModel extends DiscoElementSelectionListModel
{
  // Properties fired
  public static final String PROPERTY_BUSY = "CheckListModel.Property.BUSY";
  public static final String PROPERTY_EXCEPTION = "CheckListModel.Property.EXCEPTION";
  public static final String PROPERTY_ELEMENT_MOVED = "CheckListModel.Property.ELEMENT_MOVED";
  public static final String PROPERTY_ELEMENT_DELETED = "CheckListModel.Property.ELEMENT_DELETED";
  public static final String PROPERTY_LIST_RESET = "CheckListModel.Property.LIST_RESET";

  // States
  protected static final int STATE_NONE = 0;
  protected static final int STATE_ALL = 1;
  protected static final int STATE_ACTIVE = 2;
  protected static final int STATE_FORITEM = 3;

  private UIContext _context;
  private Workbook _workbook;
  private Worksheet _worksheet;
  private WSListener _listener;
  private int _row_count = -1;
  private boolean _isPrivileged = false;
  private boolean _isActive = true;                 // turns listening on/off
  private boolean _isElementListDirty = false;      // model of elements itself is dirty
  private boolean _isHashTableDirty = false;        // hash table with active elements is dirty
  private boolean _isDisplayDirty = false;          // mark summary as dirty
  protected int _state = STATE_NONE;                // to indicate what kind of elements we're representing
  private WorksheetItem _forItem;                   // set if need to hold state of worksheetitem
  private Hashtable _hash;                          // hash table with listed elements to actual, active elements
  private PropertyChangeSupport _propertySupport;

  /**
   * Constructor
   */
  public CheckListModel(UIContext context, Workbook workbook, Worksheet worksheet)
  {
    super(false);
    // Fixed once at construction; every element's enabled state follows this one flag.
    _isPrivileged = context.getSessionUI().getSession().getUser().hasPrivileges(2);
    _worksheet = worksheet;
    _workbook = workbook;
    _context = context;
    _listener = new WSListener();
    addWorkbookPropertyChangeListener(_workbook);
    addWorksheetPropertyChangeListener(_worksheet);
    _hash = new Hashtable(7);
  }

  /**
   * Cleanup
   */
  public final void cleanup()
  {
    for (int i = 0, n = getRowCount(); i < n; i++)
    {
      DiscoElement el = getDiscoElement(i);
      if (el != null)
      {
        removeElementPropertyChangeListener(el);
      }
    }
    removeWorkbookPropertyChangeListener(_workbook);
    removeWorksheetPropertyChangeListener(_worksheet);
  }


  /**
   * Add a PropertyChangeListener
   * @param l The PropertyChangeListener.
   */
  public final void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (_propertySupport == null)
    {
      _propertySupport = new PropertyChangeSupport(this);
    }
    _propertySupport.addPropertyChangeListener(l);
  }

  /**
   * Remove a PropertyChangeListener
   * @param l The PropertyChangeListener.
   */
  public final void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (_propertySupport != null)
    {
      _propertySupport.removePropertyChangeListener(l);
    }
  }

  /**
   * Show all the elements
   */
  public final void showAllElements()
  {
    _state = STATE_ALL;
    _isElementListDirty = true;
    // The dirty flag stays set while inactive so the next updateModel reloads in this mode.
    if (!_isActive) return;
   
    DiscoElement[] list = _privateLoadListedElements();
    Vector v = new Vector(list.length);
    for (int i = 0; i < list.length; i++)
    {
      v.addElement(list[i]);
    }
    _privateAdoptListedElements(v);
  }

  /**
   * Show all the active elements.
   */
  public final void showActiveElements()
  {
    _state = STATE_ACTIVE;
    _isElementListDirty = true;
    if (!_isActive) return;
   
    DiscoElement[] list = _privateLoadListedElements();
    Vector v = new Vector(list.length);
    for (int i = 0; i < list.length; i++)
    {
      if (isElementActive(list[i]))
      {
        v.addElement(list[i]);
      }
    }
    _privateAdoptListedElements(v);
  }


  /**
   * Show only those listed elements that are displayed by the specified item.
   * @param item The WorksheetItem to use for determining which items are displayed by it.
   */
  public final void showElementsForItem(WorksheetItem item)
  {
    _state = STATE_FORITEM;
    // A copy is kept so resetElements can rebuild the filter later for this item.
    _forItem = (WorksheetItem)item.copy();
    _isElementListDirty = true;
    if (!_isActive) return;

    DiscoElement[] list = _privateLoadListedElements();
    Vector v = new Vector(list.length);
    for (int i = 0; i < list.length; i++)
    {
      // The original item is used here, not the stored copy.
      if (isElementDisplayed(list[i], item))
      {
        v.addElement(list[i]);
      }
    }
    _privateAdoptListedElements(v);
  }


  /**
   * Reset the element results.
   */
  public final void resetElements()
  {
    if (_state == STATE_ALL)
    {
      showAllElements();
    }
    else if (_state == STATE_ACTIVE)
    {
      showActiveElements();
    }
    else if (_state == STATE_FORITEM)
    {
      showElementsForItem(_forItem);
    }
  }

  /**
   * Returns true if this element is active, else false.
   * @param el The element.
   */
  public boolean isElementActive(DiscoElement el)
  {
    if (_hash.get(el) == null)
    {
      return false;
    }
    return true;
  }

  /**
   * Returns true if this element is enabled, else false.
   * <p>
   * Elements are disabled when the user lacks the required privileges.
   * </p>
   * @param el The element.
   */
  public boolean isElementEnabled(DiscoElement el)
  {
    return _isPrivileged;
  }

  /**
   * Set if the Element is active or not.
   * <p>
   * @param el The element.
   * @param active <b>true</b> if the element should be shown, <b>false</b> if it should not.
   */
  public final void setElementActive(DiscoElement el, boolean active)
  {
    // Edits are refused while inactive or while any dirty flag is set, since the list or active
    // map may not match the worksheet.
    if (!isModelActive()) return;
    
    if (active)
    {
      // Already in the requested state: only the row is repainted and no worker is queued or busy
      // event fired.
      if (isElementActive(el))
      {
        updateElement(el);
        return;
      }

      _fireIsBusy(true);

      if (el instanceof WorksheetElement)
      {
        // Worksheet elements toggle their own active flag; other listed elements are added to or
        // removed from the worksheet instead.
        Object[] arg = {el, new Boolean(true)};
        _context.queueWorker("WorksheetElement Set Active", arg, _listener);
      }
      else
      {
        Object[] arg = {_worksheet, el};
        _context.queueWorker("Add WorksheetElement", arg, _listener);
      }
    }
    else
    {
      if (!isElementActive(el))
      {
        updateElement(el);
        return;
      }

      _fireIsBusy(true);

      if (el instanceof WorksheetElement)
      {
        Object[] arg = {el, new Boolean(false)};
        _context.queueWorker("WorksheetElement Set Active", arg, _listener);
      }
      else
      {
        // Removal targets the matching worksheet element from the map, not the listed element
        // itself.
        DiscoElement delete = getActiveElement(el);
        Object[] arg = {_worksheet, delete};
        _context.queueWorker("Remove WorksheetElement", arg, _listener);
      }
    }
  }

  /**
   * Moves an element within the list by the given offset.
   * @param el The element to move.
   * @param offset +1 to move the element down, or -1 to move the element up.
   */
  public final void moveElement(DiscoElement el, int offset)
  {
    if (!isModelActive()) return;

    int start = getRow(el);

    // Moves past either end are ignored, e.g. offset -1 on row 0.
    if (start + offset < 0 || start + offset >= getRowCount()) 
    {
      return;
    }

    _fireIsBusy(true);
    // The pending move is recorded before the subclass queues its worker, so success can report
    // old and new rows.
    _listener.moveElement(start, start + offset);
    protectedMoveElement(start, start + offset, _listener);
  }

  /**
   * Delete an element.
   * @param el The element to delete.
   */
  public final void deleteElement(DiscoElement el)
  {
    if (!isModelActive()) return;

    int index = getRow(el);
    _fireIsBusy(true);
    // Recorded before queueing so a successful worker fires PROPERTY_ELEMENT_DELETED with this
    // row.
    _listener.deleteElement(index);

    if (el instanceof WorksheetElement) 
    {
      Object[] arg = {getWorksheet(), el};
      _context.queueWorker("Remove WorksheetElement", arg, _listener);
    }
    else
    {
      Object[] arg = {getWorkbook(), el};
      _context.queueWorker("Remove WorkbookElement", arg, _listener);
    }
  }


  /**
   * Sets if the list of elements for the model is dirty or not.
   * Setting this to <b>true</b> will cause the displayed list to be reloaded
   * at the next update.
   * @param dirty
   * @see #isModelActive()
   * @see #updateModel()
   */
  public final void setListedElementsDirty(boolean dirty)
  {
    _isElementListDirty = dirty;
  }

  /**
   * Sets if the hash table of active elements is dirty or not.
   * Setting this to <b>true</b> will cause the hash table to be regenerated
   * at the next update.
   * @param dirty
   * @see #isModelActive()
   * @see #updateModel()
   */
  public final void setActiveElementsDirty(boolean dirty)
  {
    _isHashTableDirty = dirty;
  }

  /**
   * Sets if the displayed information is possibly dirty or not.
   * Setting this to <b>true</b> will cause the elements in the list to be invalidated
   * at the next update.
   * @see #isModelActive()
   * @see #updateModel()
   */
  public final void setDisplayDirty(boolean dirty)
  {
    _isDisplayDirty = dirty;
  }

  /**
   * Get the UIContext.
   */
  public final UIContext getContext()
  {
    return _context;
  }

  /**
   * Get the workbook.
   */
  public final Workbook getWorkbook()
  {
    return _workbook;
  }

  /**
   * Get the worksheet.
   * <p>
   * The Worksheet to which any changes should be applied.
   */
  public final Worksheet getWorksheet()
  {
    return _worksheet;
  }

  /**
   * Get the active element for the specified listed element.
   * @param el The listed DiscoElement.
   * @return The active element, or <b>null</b> if none.
   */
  public DiscoElement getActiveElement(DiscoElement el)
  {
    return (DiscoElement)_hash.get(el);
  }

  /**
   * Set if the model is active or not.
   * <p>
   * If <b>false</b> the model does not update itself but simply remains as is.
   * Switching the value calls {@link #updateModel}.
   * </p>
   * @param active <code>true</code> will allow changes (the default),
   * <code>false</code> will block changes.
   */
  public final void setModelActive(boolean active)
  {
    if (active == _isActive) return;
    _isActive = active;
    updateModel();
  }

  /**
   * Returns whether the model is active and has no dirty flags set.
   * @return <b>true</b> if the model is active and up to date, else <b>false</b>.
   * @see #setModelActive
   * @see #updateModel()
   */
  public final boolean isModelActive()
  {
    if (!_isActive) return false;
    // Any pending dirty flag blocks edits until updateModel runs.
    if (_isElementListDirty || _isHashTableDirty || _isDisplayDirty) return false;
    return true;
  }


  /**
   * Update the model according to any changes in the dirty flags since the
   * last update call. 
   * <p>
   * If {@link #setModelActive} has been set
   * to <code>false</code> then no update will occur.
   * <p>
   * If the list is reloaded, a {@link #PROPERTY_LIST_RESET} change
   * event is fired.
   */
  public void updateModel()
  {
    if (!_isActive) return;

    if (_isElementListDirty)
    {
      resetElements();
    }
    else if (_isHashTableDirty)
    {
      // In active-only mode the visible rows depend on the map, so the whole list must be rebuilt.
      if (_state == STATE_ACTIVE)
      {
        resetElements();
      }
      else
      {
        _privateLoadActiveElements(getDiscoElements());
        invalidateElements();
      }
    }
    else if (_isDisplayDirty)
    {
      invalidateElements();
    }

    // The display is up to date now
    _isDisplayDirty = false;
  }

  /**
   * Adds a PropertyChangeListener for a DiscoElement in the model.
   * <p>
   * @param el The element.
   */
  protected abstract void addElementPropertyChangeListener(DiscoElement el);

  /**
   * Adds a PropertyChangeListener for the Workbook.
   * <p>
   * @param workbook The workbook.
   */
  protected abstract void addWorkbookPropertyChangeListener(Workbook workbook);

  /**
   * Adds a PropertyChangeListener for the Worksheet.
   * <p>
   * @param worksheetElement The worksheet.
   */
  protected abstract void addWorksheetPropertyChangeListener(Worksheet worksheetElement);

  /**
   * Remove a PropertyChangeListener for a DiscoElement in the model.
   * <p>
   * @param el The element.
   */
  protected abstract void removeElementPropertyChangeListener(DiscoElement el);

  /**
   * Remove a WorkbookPropertyChangeListener.
   * <p>
   * @param workbook The workbook.
   */
  protected abstract void removeWorkbookPropertyChangeListener(Workbook workbook);

  /**
   * Remove a WorksheetPropertyChangeListener.
   * <p>
   * @param worksheetElement The worksheet.
   */
  protected abstract void removeWorksheetPropertyChangeListener(Worksheet worksheetElement);

  /**
   * Load listed elements into the model.
   * These elements are the ones to be displayed in the checklist.
   */
  protected abstract DiscoElement[] loadListedElements();

  /**
   * Load active elements into the model.
   * These elements are the ones that are active in the worksheet.
   * May return null if there are none.
   */
  protected abstract DiscoElement[] loadActiveElements();

  /**
   * Notifies the subclass to move the element from oldIndex to newIndex.
   * The listener can be used to queue any worker tasks to actually
   * cause the move to occur.
   */
  protected void protectedMoveElement(int oldIndex,
                                      int newIndex,
                                      WorkerStatusListener listener)
  {
  }


  //
  // Private methods
  //

  /**
   * Loads the listed elements and the matching active elements.
   */
  private DiscoElement[] _privateLoadListedElements()
  {
    DiscoElement[] list = loadListedElements();
    _privateLoadActiveElements(list);

    _isElementListDirty = false;
    return list;
  }

  /**
   * Loads the active elements in the worksheet and adjusts the hash accordingly.
   * @param forList
   */
  private void _privateLoadActiveElements(DiscoElement[] forList)
  {
    // Get the most recent active element list
    DiscoElement[] activeElements = loadActiveElements();

    // A null result means no active elements, so every listed element becomes inactive.
    if (activeElements == null)
    {
      // wipe the list
      _hash = new Hashtable(7);
      _isHashTableDirty = false;
      return;
    }

    int nL = forList.length;
    int n = activeElements.length;

    _hash = new Hashtable(n + 7); 

    // rebuild the hash, mapping each listed element to its matching active element
    for (int i = 0; i < nL; i++)
    {
      for (int j = 0; j < n; j++)
      {
        // Elements are matched by modelEquals, not identity; each listed element maps to its first
        // match only.
        if (forList[i].modelEquals(activeElements[j]))
        {
          _hash.put(forList[i], activeElements[j]);
          break;
        }
      }
      // Stops early once as many entries exist as active elements; no further listed element could
      // be added.
      if (_hash.size() == n)
      {
        // all active elements have been matched
        break;
      }
    }
    _isHashTableDirty = false;
  }

  /**
   * Adopt the incoming vector of DiscoElements to be used for this model.
   * The existing list is replaced by the new one.
   * @param newList A Vector of DiscoElements to be used for this model.
   */
  private void _privateAdoptListedElements(Vector newList)
  {
    // remove property change listeners from current elements
    for (int i = 0, n = getRowCount(); i < n; i++)
    {
      DiscoElement el = getDiscoElement(i);
      if (el != null)
      {
        removeElementPropertyChangeListener(el);
      }
    }

    // Scrap the old model and adopt the new list
    adoptElements(newList);

    // Add property change listeners to the new elements
    for (int i = 0, ni = getRowCount(); i < ni; i++)
    {
      DiscoElement el = getDiscoElement(i);
      if (el != null)
      {
        addElementPropertyChangeListener(el);
      }
    }
    int nrows = getRowCount();
    if (_propertySupport != null)
    {
      // Old value is the previous row count, -1 before the first load.
      _propertySupport.firePropertyChange
        (CheckListModel.PROPERTY_LIST_RESET, 
         new Integer(_row_count), 
         new Integer(nrows));
    }
    _row_count = nrows;
  }

  private void _fireIsBusy(boolean isBusy)
  {
    if (_propertySupport != null)
    {
      // Old value is always the opposite of the new one, so PropertyChangeSupport never suppresses
      // the event as unchanged.
      _propertySupport.firePropertyChange
        (CheckListModel.PROPERTY_BUSY,
         new Boolean(!isBusy),
         new Boolean(isBusy));
    }
  }

  //
  // Query listener for changes to WorksheetElements
  //
  private class WSListener
    extends WorkerStatusAdapter
  {
    /**
     * -1 means nothing pending; _newIndex of -1 with a set _oldIndex means a delete is pending.
     */
    private int _oldIndex = -1;
    private int _newIndex = -1;

    public void moveElement(int old, int newValue)
    {
      _oldIndex = old;
      _newIndex = newValue;
    }

    public void deleteElement(int old)
    {
      _oldIndex = old;
      _newIndex = -1;
    }

     
    public void workerSucceeded(InvocationContext ctx)
    {
      // Busy is cleared before move or delete events so listeners see the model idle.
      _fireIsBusy(false);

      // report a pending move or delete to the listeners
      if (_propertySupport != null)
      {
        if (_newIndex != -1)
        {
          _propertySupport.firePropertyChange
            (CheckListModel.PROPERTY_ELEMENT_MOVED,
             new Integer(_oldIndex), new Integer(_newIndex));
        }
        else if (_oldIndex != -1)
        {
          _propertySupport.firePropertyChange
            (CheckListModel.PROPERTY_ELEMENT_DELETED,
             new Integer(_oldIndex), null);
        }
      }
      // Pending indices are reset so a later worker does not report this move again.
      _oldIndex = -1;
      _newIndex = -1;
       
      String cmd = AbstractWorker.getCommand(ctx.getWorker());
      if (cmd.equals("Add WorksheetElement"))
      {
        // After an add, a warning is shown if the worksheet now mixes detail and aggregate items.
        if (_worksheet.hasDetailAggregateMixBeenAdded())
        {
          DiscoUIUtils.reportWarning(_context, "CROSSTABLAYOUT.DETAIL_AGGREGATE");
        }
      }
      
    }
      
    public void workerFailed(InvocationContext ctx)
    {
      // mark the display dirty and clear the busy state
      _isDisplayDirty = true;
      _fireIsBusy(false);
      if (_propertySupport != null)
      {
        _propertySupport.firePropertyChange
          (CheckListModel.PROPERTY_EXCEPTION,
           null,
           WorkerUtils.getFailureCause(ctx));
      }
      
      _oldIndex = -1;
      _newIndex = -1;
    }
  }
}
