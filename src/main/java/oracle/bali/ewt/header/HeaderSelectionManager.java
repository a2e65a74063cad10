package oracle.bali.ewt.header;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.ewt.selection.OneDSelection;

/**
 * Keeps the selection of a Header. A change is offered to the vetoable
 * change listeners, then reported to the property change listeners, as
 * the property "selection".
 */
public interface HeaderSelectionManager
{
  public OneDSelection getSelection();

  /**
   * Sets the selection.
   * @param item the item the user acted on, or -1
   */
  public void setSelection(OneDSelection selection, int item)
    throws PropertyVetoException;

  /**
   * Adds the items to the selection; it may be vetoed, like setSelection.
   */
  public void addSelection(OneDSelection selection)
    throws PropertyVetoException;

  /**
   * Removes the items from the selection; it may be vetoed, like setSelection.
   */
  public void removeSelection(OneDSelection selection)
    throws PropertyVetoException;

  /**
   * Returns the listener that keeps the selection in step with the items
   * of the model, or null.
   */
  public OneDModelListener getOneDModelListener();

  /**
   * These listeners are told about the "selection" property only after a change is made.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * These listeners are told first, and may throw PropertyVetoException to reject the change.
   */
  public void addVetoableChangeListener(VetoableChangeListener listener);

  public void removeVetoableChangeListener(VetoableChangeListener listener);
}
