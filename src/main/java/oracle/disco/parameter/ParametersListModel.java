package oracle.disco.parameter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Parameter;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

/**
 * Provides list model for display of Workbook parameters
 * including indication of parameters already assigned.
 */
public class ParametersListModel
  extends CheckListModel
{

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Static constants
  //

  public static final boolean MODEL_DEBUG = false;

  /////////////////////////////////////////////////////////////////////////////
  //
  // Conveneience
  //

  // The number of parameters which are active
  private int _numWorksheetParams;

  /**
   * Created lazily and shared, so each add and remove below passes the same instance and removal
   * matches registration.
   */
  private PropertyChangeListener        _pcListener;

  /////////////////////////////////////////////////////////////////////////////
  //
  // Construction
  //

  public ParametersListModel(
    UIContext ctx,
    Workbook workbook,
    Worksheet worksheet)
  {
    super(ctx, workbook, worksheet);
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Public
  //

  public boolean hasHeaderColumn()
  {
    return true;
  }

  public int countWorksheetParameters()
  {
    return _numWorksheetParams;
  }


  /////////////////////////////////////////////////////////////////////////////
  //
  // CheckListModel (partial)
  //


  /**
   * Does the receiver decide that the passed-in element should
   * be displayed ?
   */
  public boolean isElementDisplayed(
                             DiscoElement element, WorksheetItem item)
  {
    // every parameter is displayed, whatever the worksheet item
    return true;
  }

  /**
   * Return a value indicating whether the specified element
   * may be toggled on/off by the user
   */
  public boolean isElementEnabled(DiscoElement element)
  {
    // parameters cannot be toggled by the user
    return false;
  }

  /**
   * Adds the base-calss defined DiscoElement PropertyChangeListener
   * to the passed-in element.
   */
  protected final void addElementPropertyChangeListener(
    DiscoElement    element)
  {
    element.addPropertyChangeListener(_getPCListener());
  }

  /**
   * Adds the base-calss defined DiscoElement PropertyChangeListener
   * to the passed-in workbook.
   */
  protected final void addWorkbookPropertyChangeListener(
    Workbook workbook)
  {
    workbook.addPropertyChangeListener(_getPCListener());
  }

  /**
   * Adds the base-calss defined DiscoElement PropertyChangeListener
   * to the passed-in worksheet.
   */
  protected final void addWorksheetPropertyChangeListener(
    Worksheet worksheet)
  {
    worksheet.addPropertyChangeListener(_getPCListener());
  }

  /**
   * Removes the base-calss defined DiscoElement PropertyChangeListener
   * from the passed-in element.
   */
  protected final void removeElementPropertyChangeListener(
    DiscoElement    element)
  {
    element.removePropertyChangeListener(_getPCListener());
  }

  /**
   * Remove the base-calss defined DiscoElement PropertyChangeListener
   * from the passed-in workbook.
   */
  protected final void removeWorkbookPropertyChangeListener(
    Workbook workbook)
  {
    workbook.removePropertyChangeListener(_getPCListener());
  }

  /**
   * Removes the base-calss defined DiscoElement PropertyChangeListener
   * from the passed-in worksheet.
   */
  protected final void removeWorksheetPropertyChangeListener(
    Worksheet worksheet)
  {
    worksheet.removePropertyChangeListener(_getPCListener());
  }

  /**
   * Load the elements to be displayed in the list.
   * <p>
   * This is a combination of Parameters from the
   * containing Workbook and the active elements
   * from the containing Worksheet, so that the
   * allocation to a Worksheet may be made.
   * <p>
   * The Workbook Parameters that are active in the
   * Worksheet occupy the head of the list, in their
   * positional order.  The remaining Workbook
   * Parameters follow, in sorted order.
   */
  protected final DiscoElement[] loadListedElements()
  {
    Workbook workbook = getWorkbook();
    
    // start with Workbook's Parameters
    DiscoElement[] bookParams = 
      DiscoModelUtils.sortDiscoElements(workbook.getParameters());

    // get WorksheetParameters from worksheet
    // (note that these may fail currency tests with
    //  with workbook parameters)
    DiscoElement[] activeParams = loadActiveElements();

    // The array is sized to the workbook's parameter count. A worksheet parameter with no match
    // in the workbook is skipped, so each row holds one workbook parameter.
    int nextRow = 0;
    DiscoElement[] listElements = new DiscoElement[ bookParams.length ];

    // start with active params
    for (int i=0; i<activeParams.length; i++)
    {
      // find the corresponding Parameter from the Workbook
      Parameter p = 
        _getWorkbookParameter((WorksheetParameter) activeParams[i], bookParams);
      if (p == null)
        continue;
      
      // add it
      listElements[nextRow] = p;
      nextRow++;
    }

    // add the remaining elemeents
    for (int i=0; i<bookParams.length; i++)
    {
      // Skips workbook parameters already placed as active, so each one appears once; e.g. 5 book
      // params with 2 active gives rows 0-1 active, then 3 in sorted order.
      WorksheetParameter wsp = 
        _getWorksheetParameter((Parameter) bookParams[i], activeParams);
      if (wsp != null)
        continue;
           
      // add it
      listElements[nextRow] = bookParams[i];
      nextRow++;
    }

    return listElements;
  }

  /**
   * Load the active elements for the containing Worksheet.
   */
  protected final DiscoElement[] loadActiveElements()
  {
    Worksheet worksheet = getWorksheet();
    WorksheetParameter[] parameters = worksheet.getParameters();
    // Cached for row headers and move enablement; it is refreshed each time the active elements
    // are loaded.
    _numWorksheetParams = parameters.length;
    return parameters;
  }

  /**
   * Move the specicified element from the 'from' position to the 'to' position.
   * <p>
   * Worksheet should be reloaded prior to performing this action
   * in order to ensure proper correspondence between the arrangement
   * of this models internal data structure and the parameters
   * defined for the worksheet.
   * 
   */
  protected void protectedMoveElement(
    int                    from, 
    int                    to, 
    WorkerStatusListener   listener)
  {
    // Reloads from the worksheet so that the indices refer to its current parameter order.
    DiscoElement[] wsps = loadActiveElements();
    WorksheetParameter[] params = new WorksheetParameter[wsps.length];
        
    // Example with 4 items A,B,C,D: moving from 0 to 2 gives B,C,A,D, and moving from 2 to 0 gives
    // C,A,B,D. Both from and to must be within 0..length-1.
    if (from < to)
    {
      // copy the element up to 'from' to their correct positions
      if (from > 0)
        System.arraycopy(wsps, 0, params, 0, from);

      // shift elements from 'from'+1 through 'to' down one
      System.arraycopy(wsps, from+1, params, from, to-from);

      // move 'from' element into its new position
      System.arraycopy(wsps, from, params, to, 1);

      // copy the elements after 'to' to their correct positions
      if (to < wsps.length-1)
        System.arraycopy(wsps, to+1, params, to+1, wsps.length-to-1);
    }
    else  
    {
      // copy the element up to 'to' to their correct positions
      if (to > 0)
        System.arraycopy(wsps, 0, params, 0, to);

      // move 'from' element into its new position
      System.arraycopy(wsps, from, params, to, 1);

      // shift elements from 'to' through 'from'-1
      System.arraycopy(wsps, to, params, to+1, from-to);

      // copy the elements after 'from' to their correct positions
      if (from < wsps.length-1)
        System.arraycopy(wsps, from+1, params, from+1, wsps.length-from-1);
    }
    
    // apply the reordered list
    Object[] args = { getWorksheet(), params };
    // The reorder is queued rather than run here; the list updates when the worksheet fires its
    // "parameters" change.
    getContext().queueWorker("Reorder WorksheetParameters", args, listener);
  }

  
  /////////////////////////////////////////////////////////////////////////////
  //
  // CheckListModel (continued)
  //

  /**
   * Get the data to be used in row header.
   * Note that the row header is used to ponder on
   * what is active and what is not.
   */
  protected String getHeaderData(int row)
  {
    // only those rows containing active elements
    // will return human-friendly row numbering     
    return 
      (row < _numWorksheetParams)
        ? Integer.toString(row+1)
        : null;
  }

  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Internal
  //

  private PropertyChangeListener _getPCListener()
  {
    // Not synchronized; it assumes it is called on a single thread.
    if (_pcListener == null)
    {
      _pcListener = new PCListener();
    }
    return _pcListener;
  }

  private WorksheetParameter _getWorksheetParameter(
    Parameter       param,
    DiscoElement[]  activeParams)
  {
    for (int i=0; i<activeParams.length; i++)
    {
      // Matching is by modelEquals, not identity, because worksheet and workbook elements are
      // distinct objects.
      if (activeParams[i].modelEquals(param))
        return (WorksheetParameter) activeParams[i];
    }
    
    return null;
  }

  private Parameter _getWorkbookParameter(
    WorksheetParameter  param,
    DiscoElement[]      workbookParams)
  {
    for (int i=0; i<workbookParams.length; i++)
    {
      if (workbookParams[i].modelEquals(param))
        return (Parameter) workbookParams[i];
    }

    return null;
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Inner class
  //

  class PCListener implements PropertyChangeListener
  {
    /**
     * Changes to the parameter lists or names mark the list dirty, since these change order and
     * membership. A description change only needs a repaint. updateModel runs for every event.
     */
    public void propertyChange(PropertyChangeEvent evt) 
    {
      // what has changed ?
      String propName = evt.getPropertyName();

      // if Parameter List of containing Workbook
      if ("parameters".equals(propName) &&
          evt.getSource().equals(getWorkbook()))
      {
        // mark lists dirty
        setListedElementsDirty(true);
      }
      else
      // if Parameter List of this Worksheet
      if ("parameters".equals(propName) &&
          evt.getSource().equals(getWorksheet()))
      {
        // mark lists dirty
        setListedElementsDirty(true);
      }
      else
      // if a Parameter's name
      if ((((evt.getSource()) instanceof Parameter)) &&
          ("displayName".equals(propName)))
      {
        // mark lists dirty
        setListedElementsDirty(true);
      }
      else
      // if a Parameter's description
      if ((((evt.getSource()) instanceof Parameter)) &&
          ("description".equals(propName)))
      {
        // mark display dirty
        setDisplayDirty(true);
      }
      
      updateModel();
    }
  }
}
