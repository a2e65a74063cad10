package oracle.bali.ewt.model;

import oracle.bali.share.util.IntegerUtils;

/**
 * OneDModel of the numbers 1 to the item count, as row headers show them.
 */
public class NumericOneDModel extends AbstractOneDModel
{
  public NumericOneDModel(int count)
  {
    _count = count;
  }

  public int getItemCount()
  {
    return _count;
  }

  public Object getData(int index)
  {
    // Item i shows i + 1, so index 0 gives 1. The index is not checked against the count.
    return IntegerUtils.getInteger(index + 1);
  }

  /**
   * The numbers are fixed; nothing is set.
   */
  public void setData(int index, Object data)
  {
  }

  public void addItems(int index, int count)
  {
    // Only the count changes. The numbers stay 1 to the count, whatever the index.
    if (count > 0)
    {
      _count += count;
      fireModelEvent(OneDModelEvent.ITEMS_ADDED, index, count);
    }
  }

  public void removeItems(int index, int count)
  {
    if (count > 0)
    {
      _count -= count;
      fireModelEvent(OneDModelEvent.ITEMS_REMOVED, index, count);
    }
  }

  private int _count;
}
