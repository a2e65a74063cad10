package oracle.bali.ewt.dTree;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;

/**
 * Keeps the selection of a DTree: one item at a time. A new selection
 * goes through filterSelection and is reported as the property
 * "selection".
 */
public class DTreeSelectionManager
{
  /**
   * There is no tree until setTree is called, and focus calls do nothing while it is null.
   */
  public DTreeSelectionManager()
  {
  }

  public DTree getTree()
  {
    return _tree;
  }

  /**
   * Returns a copy of the selection.
   */
  public DTreeSelection getSelection()
  {
    // Callers may change the copy freely; the stored selection is unaffected.
    return (DTreeSelection)_selection.clone();
  }

  /**
   * Sets the selection, as filterSelection allows it.
   */
  public void setSelection(DTreeSelection selection) throws PropertyVetoException
  {
    // Null means an empty selection. Filtering happens before the equality test, so the test
    // compares what would really be kept.
    selection = filterSelection((selection == null) ? new DTreeSelection() : selection);

    // An unchanged selection fires no property change.
    if (selection.equals(_selection))
      return;

    DTreeSelection old = _selection;

    // A copy is stored so that later changes to the caller's object do not reach it. The field is
    // set before firing, so listeners see the new selection.
    _selection = (DTreeSelection)selection.clone();
    _changes.firePropertyChange("selection", old, getSelection());
  }

  public boolean isSelected(DTreeItem item)
  {
    // A null item is never selected.
    return item != null && _selection.contains(item);
  }

  /**
   * Selects the item alone, and makes it the focused item.
   */
  public void selectItem(DTreeItem item) throws PropertyVetoException
  {
    // If the selection is vetoed, the exception leaves before the focus moves.
    setSelection(select(item));
    _focus(item);
  }

  /**
   * Selects the item, or deselects it if it is selected.
   */
  public void toggleItem(DTreeItem item) throws PropertyVetoException
  {
    // At most one item is selected here, so deselecting clears the whole selection.
    setSelection(isSelected(item) ? new DTreeSelection() : select(item));
    _focus(item);
  }

  /**
   * Selects from the focused item to this one; here, the item alone.
   */
  public void extendSelection(DTreeItem item) throws PropertyVetoException
  {
    selectItem(item);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.removePropertyChangeListener(listener);
  }

  /**
   * Returns the selection to keep of the one asked for; all of it here.
   */
  protected DTreeSelection filterSelection(DTreeSelection selection)
  {
    // Subclasses narrow the selection here, and setSelection stores only what this returns.
    return selection;
  }

  /**
   * Returns the selection of the item alone.
   */
  static DTreeSelection select(DTreeItem item)
  {
    // The item must not be null, because its parent and index are read.
    DTreeSelection selection = new DTreeSelection();

    selection.addRange(new DTreeRange(item.getParent(), item.getIndex(), 1));
    return selection;
  }

  /**
   * This is package access, so it is set by the tree code in this package.
   */
  void setTree(DTree tree)
  {
    _tree = tree;
  }

  private void _focus(DTreeItem item)
  {
    if (_tree != null)
      _tree.setFocusedItem(item);
  }

  private DTree _tree;
  private DTreeSelection _selection = new DTreeSelection();
  private PropertyChangeSupport _changes = new PropertyChangeSupport(this);
}
