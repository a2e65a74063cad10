package oracle.bali.ewt.dTree;

import java.beans.PropertyVetoException;

/**
 * A selection manager that selects any items: toggling adds or takes away
 * an item, extending selects from the focused item to the given one when
 * they have the same parent.
 */
public class DTreeMultipleSelectionManager extends DTreeSelectionManager
{
  /**
   * Starts with an empty selection and no tree, like the base class.
   */
  public DTreeMultipleSelectionManager()
  {
  }

  /**
   * Unlike the base class, toggling changes only this item, and the other selected items stay
   * selected.
   */
  public void toggleItem(DTreeItem item) throws PropertyVetoException
  {
    DTreeSelection current = getSelection();
    // The new selection is built from the current ranges, with the item's range split around it.
    DTreeSelection selection = new DTreeSelection();

    if (isSelected(item))
    {
      // the range holding the item is split around it
      for (int i = 0; i < current.getCount(); i++)
      {
        DTreeRange range = current.getRange(i);

        if (!range.contains(item))
        {
          selection.addRange(range);
          continue;
        }

        // Example: range start 2, count 5, item 4 gives the pieces 2..3 (count 2) and 5..6 (count
        // 2). A piece of count 0 is dropped by addRange.
        int start = range.getStartIndex();
        int index = item.getIndex();

        selection.addRange(new DTreeRange(range.getParent(), start, index - start));
        selection.addRange(new DTreeRange(range.getParent(), index + 1,
                                          start + range.getCount() - index - 1));
      }
    }
    else
    {
      // getSelection returned a copy, so adding to it does not change the stored selection before
      // setSelection.
      selection = current;
      selection.addRange(new DTreeRange(item.getParent(), item.getIndex(), 1));
    }

    setSelection(selection);

    // Focus moves only after setSelection succeeds; a veto leaves the focus unchanged.
    if (getTree() != null)
      getTree().setFocusedItem(item);
  }

  /**
   * The focused item is the anchor, and it is not moved, so repeated extends all start from the
   * same item.
   */
  public void extendSelection(DTreeItem item) throws PropertyVetoException
  {
    DTreeItem focused = (getTree() == null) ? null : getTree().getFocusedItem();

    // A range holds only items of one parent, so an item under another parent is selected alone
    // instead.
    if (focused == null || focused.getParent() != item.getParent())
    {
      selectItem(item);
      return;
    }

    // Example: focused index 5, item index 2 gives start 2 and count 4, which is items 2 through
    // 5.
    int start = Math.min(focused.getIndex(), item.getIndex());
    DTreeSelection selection = new DTreeSelection();

    selection.addRange(new DTreeRange(item.getParent(), start,
                                      Math.abs(focused.getIndex() - item.getIndex()) + 1));
    setSelection(selection);
  }
}
