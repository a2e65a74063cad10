package oracle.bali.ewt.model;

import java.util.Vector;

/**
 * OneDModel of items kept in a list.
 */
public class ArrayOneDModel extends AbstractOneDModel
{
  /**
   * Creates a model of count items, all null.
   */
  public ArrayOneDModel(int count)
  {
    // setSize pads the list with nulls, and a negative count throws.
    _items.setSize(count);
  }

  /**
   * Creates a model of the items; null for none.
   */
  public ArrayOneDModel(Object[] items)
  {
    if (items != null)
    {
      for (int i = 0; i < items.length; i++)
        _items.addElement(items[i]);
    }
  }

  public int getItemCount()
  {
    return _items.size();
  }

  public Object getData(int index)
  {
    return _items.elementAt(index);
  }

  public void setData(int index, Object data)
  {
    _items.setElementAt(data, index);
    // Only the one item is reported as changed.
    fireModelEvent(OneDModelEvent.INVALIDATE_ITEMS, index, 1);
  }

  /**
   * Inserts count items, all null, at the index.
   */
  public void addItems(int index, int count)
  {
    // A count of zero or less changes nothing and fires no event.
    if (count <= 0)
      return;

    // Each null is inserted at the same index and pushes the earlier ones on, so indexes index to
    // index + count - 1 end up null.
    for (int i = 0; i < count; i++)
      _items.insertElementAt(null, index);

    fireModelEvent(OneDModelEvent.ITEMS_ADDED, index, count);
  }

  /**
   * Inserts the items at the index; null for none.
   */
  public void addItems(int index, Object[] items)
  {
    if ((items == null) || (items.length == 0))
      return;

    // index + i keeps the given order; for example, {a, b} at 2 puts a at 2 and b at 3.
    for (int i = 0; i < items.length; i++)
      _items.insertElementAt(items[i], index + i);

    fireModelEvent(OneDModelEvent.ITEMS_ADDED, index, items.length);
  }

  /**
   * Removes count items from the index on.
   */
  public void removeItems(int index, int count)
  {
    if (count <= 0)
      return;

    // Each pass removes at the same index, taking the item that shifted into it, so index to index
    // + count - 1 go.
    for (int i = 0; i < count; i++)
      _items.removeElementAt(index);

    fireModelEvent(OneDModelEvent.ITEMS_REMOVED, index, count);
  }

  private Vector _items = new Vector();
}
