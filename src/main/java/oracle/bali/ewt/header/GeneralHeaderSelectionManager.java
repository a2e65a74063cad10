/*
 * Holds a header's selected items. Each new selection is first made to fit the mode, then offered
 * to vetoable listeners, then stored and reported to property listeners. addSelection and
 * removeSelection build the new selection from the current one and pass it through setSelection.
 * The model listener shifts stored item indexes through _shift when items are added or removed;
 * this fires only the property change, so it cannot be vetoed.
 */
package oracle.bali.ewt.header;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.ewt.selection.OneDSelection;

/**
 * A HeaderSelectionManager allowing no selection (mode 0), one item
 * (mode 1) or any items (mode 2, the default).
 */
public class GeneralHeaderSelectionManager implements HeaderSelectionManager
{
  public GeneralHeaderSelectionManager()
  {
    this(2);
  }

  /**
   * @param mode 0 for no selection, 1 for one item, 2 for any items
   */
  public GeneralHeaderSelectionManager(int mode)
  {
    _mode = mode;
  }

  /**
   * Returns a shared manager that selects nothing.
   */
  public static HeaderSelectionManager getNullHeaderSelectionManager()
  {
    return _sNull;
  }

  public OneDSelection getSelection()
  {
    return _selection;
  }

  public void setSelection(OneDSelection selection, int item)
    throws PropertyVetoException
  {
    // Mode 0 replaces any request with the empty selection. Mode 1 keeps the given item if it is
    // selected, otherwise the item at index 0. For example, {2,5,7} with item 5 becomes {5}.
    if (_mode == 0)
      selection = OneDSelection.getEmptySelection();
    else if (_mode == 1 && selection.getSelectedItemCount() > 1)
    {
      if (item == -1 || !selection.contains(item))
        item = selection.getSelectedItemAtIndex(0);

      selection = new OneDSelection(item);
    }

    // An equal selection returns without firing, so listeners hear only real changes.
    if (selection.equals(_selection))
      return;

    OneDSelection old = _selection;

    // A veto throws PropertyVetoException here, before the assignment, so the old selection stays.
    _vetoes.fireVetoableChange("selection", old, selection);
    _selection = selection;
    _changes.firePropertyChange("selection", old, selection);
  }

  public void addSelection(OneDSelection selection)
    throws PropertyVetoException
  {
    // The added selection's first item is the one mode 1 keeps when the union has several items.
    setSelection(_selection.add(selection), selection.getSelectedItemAtIndex(0));
  }

  public void removeSelection(OneDSelection selection)
    throws PropertyVetoException
  {
    // Passing -1 makes mode 1 keep the item at index 0 of what remains.
    setSelection(_selection.subtract(selection), -1);
  }

  public OneDModelListener getOneDModelListener()
  {
    return _modelListener;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.removePropertyChangeListener(listener);
  }

  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    _vetoes.addVetoableChangeListener(listener);
  }

  public void removeVetoableChangeListener(VetoableChangeListener listener)
  {
    _vetoes.removeVetoableChangeListener(listener);
  }

  // moves the selected items at or after start by delta; with delta < 0
  // the -delta items from start are dropped
  private void _shift(int start, int delta)
  {
    OneDSelection shifted = OneDSelection.getEmptySelection();
    int count = _selection.getSelectedItemCount();

    for (int i = 0; i < count; i++)
    {
      int item = _selection.getSelectedItemAtIndex(i);

      // Example: removing 2 items at 3 from {1,3,4,6} keeps 1, drops 3 and 4 as below 5, and moves
      // 6 to 4, giving {1,4}; adding 2 items at 3 gives {1,5,6,8}.
      if (item < start)
        shifted = shifted.add(item);
      else if (delta > 0 || item >= start - delta)
        shifted = shifted.add(item + delta);
    }

    OneDSelection old = _selection;

    _selection = shifted;
    _changes.firePropertyChange("selection", old, shifted);
  }

  private int _mode;
  private OneDSelection _selection = OneDSelection.getEmptySelection();
  private PropertyChangeSupport _changes = new PropertyChangeSupport(this);
  private VetoableChangeSupport _vetoes = new VetoableChangeSupport(this);

  private OneDModelListener _modelListener = new OneDModelListener()
  {
    public void itemsAdded(OneDModelEvent event)
    {
      _shift(event.getStartIndex(), event.getItemCount());
    }

    public void itemsRemoved(OneDModelEvent event)
    {
      _shift(event.getStartIndex(), -event.getItemCount());
    }

    public void invalidateItems(OneDModelEvent event)
    {
    }
  };

  private static final HeaderSelectionManager _sNull =
    new GeneralHeaderSelectionManager(0);
}
