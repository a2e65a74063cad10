/*
 * Supplies the check-list model of conditions: the listed ones are all conditions gathered for the
 * workbook and worksheet, and the active ones are the worksheet's own. One lazily created listener
 * is attached to the workbook, the worksheet, each condition and each condition's expression. It
 * maps each property event to the part of the model that is stale and then calls updateModel. Add
 * and remove use that same listener instance, so removal matches registration.
 */
package oracle.disco.conditions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Expression;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.ui.UIContext;

/**
 * This ListModel wraps the list of conditions for display in a
 * check list.
 *
 * @see oracle.disco.queryWizard.CheckListModel
 */
public class ConditionsListModel extends CheckListModel
{
  public ConditionsListModel(UIContext ctx, Workbook workbook,
                             Worksheet worksheet)
  {
    super(ctx, workbook, worksheet);
  }

  public String getDescription(DiscoElement elem)
  {
    // A null or empty description falls back to the expression's display formula, so unnamed
    // conditions show their formula.
    String result = elem.getDescription();
    if (result == null || result.length() == 0)
      result = ((Condition)elem).getExpression().getDisplayFormula();
    return result;
  }

  public boolean isElementDisplayed(DiscoElement elem,
                                    WorksheetItem item)
  {
    // A condition is shown for an item only if its expression is based on that item.
    return ((Condition)elem).getExpression().isBasedOn(item);
  }

  protected final void addElementPropertyChangeListener(DiscoElement elem)
  {
    PropertyChangeListener listener = _getPCListener();
    // The expression is watched too, since display formula changes are fired by the expression,
    // not by the condition.
    elem.addPropertyChangeListener(listener);
    ((Condition)elem).getExpression().addPropertyChangeListener(listener);
  }
  protected final void addWorkbookPropertyChangeListener(Workbook wb)
  {
    wb.addPropertyChangeListener(_getPCListener());
  }
  protected final void addWorksheetPropertyChangeListener(Worksheet ws)
  {
    ws.addPropertyChangeListener(_getPCListener());
  }
  protected final void removeElementPropertyChangeListener(DiscoElement elem)
  {
    PropertyChangeListener pl = _getPCListener();
    // Mirrors the add above, removing from the condition's current expression; when an expression
    // is replaced, the listener's expression branch has already moved the registration.
    elem.removePropertyChangeListener(pl);
    ((Condition)elem).getExpression().removePropertyChangeListener(pl);
  }
  protected final void removeWorkbookPropertyChangeListener(Workbook wb)
  {
    wb.removePropertyChangeListener(_getPCListener());
  }
  protected final void removeWorksheetPropertyChangeListener(Worksheet ws)
  {
    ws.removePropertyChangeListener(_getPCListener());
  }
  protected final DiscoElement[] loadListedElements()
  {
    return EditConditionContext.getAllConditions(
      getWorkbook(), getWorksheet(), null
    );
  }
  protected final DiscoElement[]  loadActiveElements()
  {
    return getWorksheet().getConditions();
  }

  private PropertyChangeListener  _getPCListener()
  {
    // Created on first use and reused, so every remove call passes the same instance that was
    // added.
    if (_pcListener == null)
      _pcListener = new PCListener();
    return _pcListener;
  }

  class PCListener implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent evt)
    {
      String propName = evt.getPropertyName();
      // Condition list changes on the workbook, item changes on the worksheet and condition
      // renames mark the list stale; worksheet condition changes mark the active set stale;
      // description and formula changes only need a redraw.
      if ("conditions".equals(propName) &&
          evt.getSource().equals(getWorkbook()))
      {
        setListedElementsDirty(true);
      }
      else if ("items".equals(propName) &&
          evt.getSource().equals(getWorksheet()))
      {
        setListedElementsDirty(true);
      }
      else if ("conditions".equals(propName) &&
          evt.getSource().equals(getWorksheet()))
      {
        setActiveElementsDirty(true);
      }
      else if (evt.getSource() instanceof Condition &&
          "displayName".equals(propName))
      {
        setListedElementsDirty(true);
      }
      else if (evt.getSource() instanceof Condition &&
               "description".equals(propName))
      {
        setDisplayDirty(true);
      }
      else if (evt.getSource() instanceof Expression &&
               "displayFormula".equals(propName))
      {
        setDisplayDirty(true);
      }
      else if (evt.getSource() instanceof Condition &&
               "expression".equals(propName))
      {
        // When a condition gets a new expression the listener moves from the old to the new one,
        // so later formula changes are still seen; both values are cast without a null check, so
        // both must be Expressions.
        PropertyChangeListener listener = _getPCListener();
        ((Expression)evt.getOldValue()).
          removePropertyChangeListener(listener);
        ((Expression)evt.getNewValue()).
          addPropertyChangeListener(listener);
        setDisplayDirty(true);
      }
      // Runs after every event, including ones that no branch above matched.
      updateModel();
    }
  }

  public static final boolean MODEL_DEBUG = false;
  private PropertyChangeListener  _pcListener;
}
