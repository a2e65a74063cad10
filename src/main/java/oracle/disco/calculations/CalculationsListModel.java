package oracle.disco.calculations;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Expression;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

/**
 * Application specific model data class for the list of items displayed by the
 * Querywizard CheckListPanel.
 */
public class CalculationsListModel extends CheckListModel {

   /**
   * Flag for whether trace should be done on this class
   */
  public final static boolean MODEL_DEBUG = false;

  /**
   * property change listener for changes to the model
   */
  private PropertyChangeListener _pcListener;

  public CalculationsListModel(UIContext uiContext, Workbook wb,
                               Worksheet ws) {
    super(uiContext, wb, ws);
  }

  /**
   * Gets the description that is displayed next to the check box in the list.
   */
  public String getDescription(DiscoElement elem) {
    String desc = elem.getDescription();
    if (desc == null || desc.length() == 0) {
      // Elements here are assumed to be Calculations; a missing or empty description falls back to
      // the formula text.
      desc = ((Calculation)elem).getExpression().getDisplayFormula();
    }
    return desc;
  }

  /**
   * This gets called when the listed items are being filtered by the context
   * to pick out only ones that are based on the context item. Remember - the
   * list may not contain all available items, but just ones which are selected
   * based on some context item.
   */
  public boolean isElementDisplayed(DiscoElement elem, WorksheetItem ctxItem) {
    // The context item itself stays listed, as does any calculation whose expression is based on
    // it.
    if (elem.modelEquals(ctxItem)) {
      return true;
    }
    return ((Calculation)elem).getExpression().isBasedOn(ctxItem);
  }

  /**
   * Adds a property change listener specific to the object being listened to.
   * This listener will be added to the element both for it's expression
   * and outer property changes.
   */
  protected final void addElementPropertyChangeListener(DiscoElement elem) {
    // The shared listener is used so the same instance can later be removed from element and
    // expression alike.
    PropertyChangeListener l = _getPCListener();
    elem.addPropertyChangeListener(l);

    //calcs should listen to the expression for changes which will cause
    //the displayed expression to change
    Calculation cal = (Calculation)elem;
    // Expression changes do not reach the element listener, so the expression gets its own
    // registration.
    cal.getExpression().addPropertyChangeListener(l);
  }

  /**
   * Adds a property change listener specific to the object being listened to.
   * This listener will be fired when listed elements in the workbook changed.
   */
  protected final void addWorkbookPropertyChangeListener(Workbook wb) {
    wb.addPropertyChangeListener(_getPCListener());
  }

  /**
   * Adds a property change listener specific to the object being listened to.
   * This listener will be fired when active elements in the worksheet change.
   */
  protected final void addWorksheetPropertyChangeListener(Worksheet ws) {
    ws.addPropertyChangeListener(_getPCListener());
  }

  /**
   * Removes the property change listener from the object.
   */
  protected final void removeElementPropertyChangeListener(DiscoElement elem) {
    PropertyChangeListener l = _getPCListener();
    elem.removePropertyChangeListener(l);
    //calcs listen to the expression for changes which will cause
    //the displayed expression to change
    Calculation cal = (Calculation)elem;
    // Must mirror the add path, or the expression keeps a reference to this model's listener.
    cal.getExpression().removePropertyChangeListener(l);
  }

  /**
   * Removes the property change listener from the object.
   */
  protected final void removeWorkbookPropertyChangeListener(Workbook wb) {
    wb.removePropertyChangeListener(_getPCListener());
  }

  /**
   * Removes the property change listener from the object.
   */
  protected final void removeWorksheetPropertyChangeListener(Worksheet ws) {
    ws.removePropertyChangeListener(_getPCListener());
  }

   /**
   * Loads up the sorted list of calculations available in the workbook.
   */
  protected final DiscoElement[] loadListedElements() {
    Workbook wb = getWorkbook();
    DiscoElement[] elems = wb.getCalculations();
    // The sorted array is what gets listed; the workbook's own order is not used.
    elems = DiscoModelUtils.sortDiscoElements(elems);
    return elems;
  }

  /**
   * Loads up the list of active elements that are referenced in the worksheet.
   */
  protected final DiscoElement[] loadActiveElements() {
    Worksheet ws = getWorksheet();
    // Unsorted on purpose only as far as the code shows: active elements come straight from the
    // worksheet.
    return ws.getCalculations();
  }

  /**
   * get the prop change listener to be used by all this lists data objects
   */
  private PropertyChangeListener _getPCListener() {
    // Lazily created once so every add and remove call passes the identical listener instance.
    if (_pcListener == null) {
      _pcListener = new PCListener();
    }
    return _pcListener;
  }

  /**
   * check if calculations filtered by an item are currently being shown
   */
  private boolean _isShowingCalcsForItem() {
    // state 3: the list is filtered by an item
    if (_state != 3) {
      // Any state other than 3 means the list is not filtered by an item.
      return false;
    }
    return true;
  }


  /**********************************************************************/
  /**************                 PCListener               **************/
  /**********************************************************************/
  class PCListener implements PropertyChangeListener {

    /**
     * Respond to property changes made throughout the query
     */
    public void propertyChange(PropertyChangeEvent e) {
      String prop = e.getPropertyName();
      // "calculations" is matched against both workbook and worksheet; the source decides whether
      // listed or active elements go dirty.
      if("calculations".equals(prop) &&
         e.getSource().equals(getWorkbook())) {
        //workbook's element list was changed
        setListedElementsDirty(true);
      }
      else if("calculations".equals(prop) &&
              e.getSource().equals(getWorksheet())) {
        //worksheet's element list was changed
        setActiveElementsDirty(true);
      }
      else if((e.getSource() instanceof Calculation) &&
              "displayName".equals(prop)) {
        //the name of one of the elements changed
        setListedElementsDirty(true);
      }
      else if(e.getSource() instanceof Calculation &&
         ("aggregate".equals(prop) ||
          "dataPoint".equals(prop) ||
          "description".equals(prop))) {
        //the description of one of the elements changed
        setDisplayDirty(true);
      }
      else if(e.getSource() instanceof Expression &&
              "displayFormula".equals(prop)) {
        // When filtered by an item, a formula change can alter which calculations match, so the
        // whole list reloads instead of just repainting.
        if(_isShowingCalcsForItem()) {
          setListedElementsDirty(true);
        }
        else {
          setDisplayDirty(true);
        }
      }
      else if(e.getSource() instanceof Calculation &&
              "expression".equals(prop)) {
        //one of the calcs changed its expression - replace the
        //listeners appropriately
        PropertyChangeListener l = _getPCListener();
        // The listener moves from the old expression to the new one so formula changes keep
        // arriving.
        Expression oldExpr = (Expression)e.getOldValue();
        oldExpr.removePropertyChangeListener(l);
        Expression newExpr = (Expression)e.getNewValue();
        newExpr.addPropertyChangeListener(l);
        setDisplayDirty(true);
      }
      // Runs for every event, including ones that set no dirty flag.
      updateModel();
    }

  }
}
