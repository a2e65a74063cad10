package oracle.bali.ewt.dTree;

import java.util.Vector;

import javax.swing.Icon;

/**
 * An item of a DTree with items of its own, shown when it is expanded.
 */
public class DTreeSimpleParent extends DTreeSimpleChild
{
  public DTreeSimpleParent(String label, Icon icon)
  {
    super(label, icon);
  }

  public int getItemCount()
  {
    return _items.size();
  }

  public DTreeItem getItem(int index)
  {
    // An index out of range gives null instead of an exception.
    return (index < 0 || index >= _items.size()) ? null
                                                 : (DTreeItem)_items.elementAt(index);
  }

  /**
   * Adds the item at the end.
   */
  public void addItem(DTreeItem item)
  {
    add(item);
    _changed();
  }

  /**
   * Removes count items from the index.
   */
  public void removeItems(int index, int count)
  {
    // The index stays fixed because each removal shifts the later items down into it. Removing
    // past the end throws ArrayIndexOutOfBoundsException from elementAt.
    for (int i = 0; i < count; i++)
    {
      DTreeItem item = (DTreeItem)_items.elementAt(index);

      _items.removeElementAt(index);
      item.itemRemoved();
    }

    // Later items are renumbered so that getIndex matches the position again. Example: removing 2
    // from index 1 of 5 items makes the old items 3 and 4 become 1 and 2.
    for (int i = index; i < _items.size(); i++)
      ((DTreeBaseItem)_items.elementAt(i)).setIndex(i);

    _changed();
  }

  /**
   * Adds the item at the end without laying the tree out again.
   */
  void add(DTreeItem item)
  {
    _items.addElement(item);
    // The index passed is the item's position, which is the last one.
    item.itemAdded(this, _items.size() - 1);
  }

  public boolean isExpanded()
  {
    return _expanded;
  }

  public void setExpanded(boolean expanded)
  {
    // Layout happens only when the state really changes.
    if (expanded != _expanded)
    {
      _expanded = expanded;
      _changed();
    }
  }

  private Vector _items = new Vector();
  private boolean _expanded;
}
