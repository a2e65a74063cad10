/*
 * Keeps a selection as an ordered list of ranges and turns them into items by asking each range's
 * parent for its items in order. Copies share the range objects but not the list, and two
 * selections are equal only with the same ranges in the same order.
 */
package oracle.bali.ewt.dTree;

import java.util.Vector;

/**
 * The selected items of a DTree, as ranges.
 */
public class DTreeSelection implements Cloneable
{
  public DTreeSelection()
  {
  }

  public void addRange(DTreeRange range)
  {
    // Ranges of count zero or less are dropped, but overlapping or repeated ranges are kept as
    // given, so an item may be counted twice.
    if (range.getCount() > 0)
      _ranges.addElement(range);
  }

  public void addRanges(DTreeRange[] ranges)
  {
    for (int i = 0; i < ranges.length; i++)
      addRange(ranges[i]);
  }

  /**
   * Returns the number of ranges.
   */
  public int getCount()
  {
    return _ranges.size();
  }

  public DTreeRange getRange(int index)
  {
    return (DTreeRange)_ranges.elementAt(index);
  }

  /**
   * Returns the number of items selected.
   */
  public int getItemCount()
  {
    int count = 0;

    for (int i = 0; i < getCount(); i++)
      count += getRange(i).getCount();

    return count;
  }

  /**
   * Returns the items selected, range by range.
   */
  public DTreeItem[] getItems()
  {
    // Sized by the sum of the range counts: ranges of 2 and 3 give five slots, filled range by
    // range.
    DTreeItem[] items = new DTreeItem[getItemCount()];
    int n = 0;

    for (int i = 0; i < getCount(); i++)
    {
      DTreeRange range = getRange(i);

      for (int j = 0; j < range.getCount(); j++)
        items[n++] = range.getParent().getItem(range.getStartIndex() + j);
    }

    return items;
  }

  /**
   * Returns the first item selected, or null.
   */
  public DTreeItem getFirstItem()
  {
    if (getCount() == 0)
      return null;

    DTreeRange range = getRange(0);

    // This is the start item of the first range added, not the lowest index.
    return range.getParent().getItem(range.getStartIndex());
  }

  public boolean contains(DTreeItem item)
  {
    for (int i = 0; i < getCount(); i++)
    {
      if (getRange(i).contains(item))
        return true;
    }

    return false;
  }

  public Object clone()
  {
    DTreeSelection copy = new DTreeSelection();

    // The cloned Vector holds the same DTreeRange objects, which is sound here since DTreeRange
    // has no setters.
    copy._ranges = (Vector)_ranges.clone();
    return copy;
  }

  public boolean equals(Object other)
  {
    // Vector equality is element by element, so the same ranges in another order are unequal.
    return (other instanceof DTreeSelection)
           && _ranges.equals(((DTreeSelection)other)._ranges);
  }

  public int hashCode()
  {
    return _ranges.hashCode();
  }

  private Vector _ranges = new Vector();
}
