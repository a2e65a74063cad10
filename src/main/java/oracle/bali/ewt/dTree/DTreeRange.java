/*
 * Holds a run of sibling items as a parent, a start index and a count, and compares runs by parent
 * identity and by the two numbers.
 */
package oracle.bali.ewt.dTree;

/**
 * Items next to each other under one parent: count items from the start
 * index.
 */
public class DTreeRange
{
  public DTreeRange(DTreeItem parent, int startIndex, int count)
  {
    _parent = parent;
    _startIndex = startIndex;
    _count = count;
  }

  public DTreeItem getParent()
  {
    return _parent;
  }

  public int getStartIndex()
  {
    return _startIndex;
  }

  public int getCount()
  {
    return _count;
  }

  public boolean contains(DTreeItem item)
  {
    // The run is half-open: start 2 and count 3 hold indices 2, 3 and 4 but not 5, and an item
    // under any other parent object is never held.
    return item.getParent() == _parent && item.getIndex() >= _startIndex
           && item.getIndex() < _startIndex + _count;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof DTreeRange))
      return false;

    DTreeRange range = (DTreeRange)other;

    return range._parent == _parent && range._startIndex == _startIndex
           && range._count == _count;
  }

  public int hashCode()
  {
    // Uses the parent's identity hash to match the == test in equals, so equal ranges always hash
    // alike.
    return System.identityHashCode(_parent) + 31 * _startIndex + _count;
  }

  private DTreeItem _parent;
  private int _startIndex;
  private int _count;
}
