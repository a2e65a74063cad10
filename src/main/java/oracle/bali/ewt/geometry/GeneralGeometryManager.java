/*
 * Lays out items along one axis from per-item settings held in arrays indexed by model index, with
 * _order mapping each visible index to its item. _layout computes positions and laid-out sizes
 * lazily into a cache, and _fire clears that cache on every change, so the getters see the current
 * settings. Items enter and leave through resetAll or the model listener, which insert or remove
 * slots in every array and keep the order consistent. Hidden items keep their place in the order
 * but get size 0.
 */
package oracle.bali.ewt.geometry;

import java.util.Vector;

import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.share.collection.Range;

/**
 * A GeometryManager keeping, for each item, a size (or the default size),
 * a minimum and maximum size, a place in the visible order and whether it
 * is hidden. A dynamic manager stretches the items without a maximum size
 * to fill the total size set.
 */
public class GeneralGeometryManager implements GeometryManager
{
  /**
   * Starting with empty arrays lets every method index them; at this point _fire has no listener
   * to tell.
   */
  public GeneralGeometryManager()
  {
    resetAll(0);
  }

  public int getItemPosition(int item)
  {
    // The item must lie in 0 to count - 1. A hidden item gets size 0 and the position where the
    // next item in the order begins.
    _layout();
    return _positions[item];
  }

  public int getItemSize(int item)
  {
    _layout();
    return _laidSizes[item];
  }

  /**
   * Sets the size of the item; -1 gives it the default size.
   */
  public void setItemSize(int item, int size)
  {
    _sizes[item] = size;
    _fire(GeometryEvent.ITEM_SIZE_CHANGED, item);
  }

  public int getItemAt(int position)
  {
    _layout();

    // Scans in visible order with each item's end exclusive. With items at 0 of size 20 and at 20
    // of size 30, position 20 falls in the second item; a position outside every item gives -1.
    for (int v = 0; v < _count; v++)
    {
      int item = _order[v];

      if (!_hidden[item] && position >= _positions[item]
          && position < _positions[item] + _laidSizes[item])
        return item;
    }

    return -1;
  }

  public int getItemVisibleIndex(int item)
  {
    // Linear search of the order; returns -1 for an item not in it.
    for (int v = 0; v < _count; v++)
    {
      if (_order[v] == item)
        return v;
    }

    return -1;
  }

  public int visibleIndexToIndex(int visibleIndex)
  {
    if (visibleIndex < 0 || visibleIndex >= _count)
      return -1;

    return _order[visibleIndex];
  }

  public void setItemVisibleIndex(int item, int visibleIndex)
  {
    int from = getItemVisibleIndex(item);

    if (from == visibleIndex)
      return;

    // Shifts the items between the two places by one and drops the item into the gap. Moving item
    // 0 of [0,1,2,3] to visible index 2 first copies to [1,2,2,3], then sets [1,2,0,3]. Both
    // indices must lie within the order.
    if (from < visibleIndex)
      System.arraycopy(_order, from + 1, _order, from, visibleIndex - from);
    else
      System.arraycopy(_order, visibleIndex, _order, visibleIndex + 1, from - visibleIndex);

    _order[visibleIndex] = item;
    _fire(GeometryEvent.GEOMETRY_CHANGED, item);
  }

  public boolean isItemVisible(int item)
  {
    return !_hidden[item];
  }

  public void setItemVisible(int item, boolean visible)
  {
    // Equal values mean the request differs from the current state, so only a real change flips
    // the flag and fires.
    if (_hidden[item] == visible)
    {
      _hidden[item] = !visible;
      _fire(GeometryEvent.GEOMETRY_CHANGED, item);
    }
  }

  public int getVisibleItemCount()
  {
    int count = 0;

    for (int i = 0; i < _count; i++)
    {
      if (!_hidden[i])
        count++;
    }

    return count;
  }

  public int getTotalSize()
  {
    _layout();
    return _extent;
  }

  public void setTotalSize(int size)
  {
    if (size != _available)
    {
      _available = size;

      // Only the dynamic layout reads _available, so a static layout's cache stays valid and
      // nothing needs to fire.
      if (_dynamic)
        _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
    }
  }

  public int getDefaultItemSize()
  {
    return _defaultSize;
  }

  public void setDefaultItemSize(int size)
  {
    if (size != _defaultSize)
    {
      _defaultSize = size;
      _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
    }
  }

  /**
   * Returns false for an item whose maximum size is not above its minimum.
   */
  public boolean isItemResizable(int item)
  {
    // A negative maximum means no limit. With a minimum of 10 and a maximum of 10, the item is
    // fixed.
    return _max[item] < 0 || _max[item] > getMinimumItemSize(item);
  }

  /**
   * The layout is the same during a resize.
   */
  public void setResizing(boolean resizing)
  {
  }

  /**
   * Gives every item the default size, the default minimum, no maximum, shown, in model order; the
   * default sizes, total size and dynamic flag are kept.
   */
  public void resetAll(int itemCount)
  {
    _count = 0;
    _sizes = new int[0];
    _min = new int[0];
    _max = new int[0];
    _hidden = new boolean[0];
    _order = new int[0];
    _insert(0, itemCount);
    _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
  }

  public OneDModelListener getOneDModelListener()
  {
    // Made once and returned on each call, so the caller can later remove the same object from the
    // model. Invalidation changes no item count, so it is ignored.
    if (_modelListener == null)
    {
      _modelListener = new OneDModelListener()
      {
        public void itemsAdded(OneDModelEvent event)
        {
          _insert(event.getStartIndex(), event.getItemCount());
          _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
        }

        public void itemsRemoved(OneDModelEvent event)
        {
          _remove(event.getStartIndex(), event.getItemCount());
          _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
        }

        public void invalidateItems(OneDModelEvent event)
        {
        }
      };
    }

    return _modelListener;
  }

  public Range[] visibleRangesToRanges(Range[] visibleRanges)
  {
    // Marks the items, skipping indices out of range, then merges the marks into ascending runs.
    // With order [2,0,1], the visible range 0..1 gives items 2 and 0, so the result is [0,0] and
    // [2,2].
    boolean[] marked = new boolean[_count];

    for (int r = 0; r < visibleRanges.length; r++)
    {
      for (int v = visibleRanges[r].getLowerLimit();
           v <= visibleRanges[r].getUpperLimit(); v++)
      {
        if (v >= 0 && v < _count)
          marked[_order[v]] = true;
      }
    }

    return _toRanges(marked);
  }

  public Range[] rangesToVisibleRanges(Range[] ranges)
  {
    // Each item looks up its visible index by a linear search.
    boolean[] marked = new boolean[_count];

    for (int r = 0; r < ranges.length; r++)
    {
      for (int i = ranges[r].getLowerLimit(); i <= ranges[r].getUpperLimit(); i++)
      {
        if (i >= 0 && i < _count)
          marked[getItemVisibleIndex(i)] = true;
      }
    }

    return _toRanges(marked);
  }

  public void addGeometryListener(GeometryListener listener)
  {
    // A Vector allows the same listener twice, and it is then told twice; removeElement drops one
    // copy.
    _listeners.addElement(listener);
  }

  public void removeGeometryListener(GeometryListener listener)
  {
    _listeners.removeElement(listener);
  }

  /**
   * Sets the largest size of the item; -1 for no limit.
   */
  public void setMaximumItemSize(int item, int size)
  {
    _max[item] = size;
    _fire(GeometryEvent.ITEM_SIZE_CHANGED, item);
  }

  /**
   * Returns the smallest size of the item, or the default one.
   */
  public int getMinimumItemSize(int item)
  {
    return (_min[item] < 0) ? _defaultMinimum : _min[item];
  }

  public void setMinimumItemSize(int item, int size)
  {
    _min[item] = size;
    _fire(GeometryEvent.ITEM_SIZE_CHANGED, item);
  }

  public int getDefaultMinimumItemSize()
  {
    return _defaultMinimum;
  }

  public void setDefaultMinimumItemSize(int size)
  {
    // Fires even when the value is unchanged.
    _defaultMinimum = size;
    _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
  }

  /**
   * Sets whether the items without a maximum size are stretched to fill
   * the total size.
   */
  public void setDynamic(boolean dynamic)
  {
    _dynamic = dynamic;
    _fire(GeometryEvent.GEOMETRY_CHANGED, -1);
  }

  private void _layout()
  {
    if (_positions != null)
      return;

    // Each size starts from the item's own size or the default, is raised to the minimum and then
    // capped by the maximum, so the maximum wins: default 20, minimum 25 and maximum 22 give 22.
    // Hidden items stay 0, and only items with no maximum count as stretchable.
    int[] sizes = new int[_count];
    int stretchable = 0;
    int sum = 0;

    for (int i = 0; i < _count; i++)
    {
      if (_hidden[i])
        continue;

      int size = (_sizes[i] < 0) ? _defaultSize : _sizes[i];
      size = Math.max(size, getMinimumItemSize(i));

      if (_max[i] >= 0)
        size = Math.min(size, _max[i]);
      else
        stretchable++;

      sizes[i] = size;
      sum += size;
    }

    // the space left over is shared by the items without a maximum, the
    // last of them taking the remainder
    if (_dynamic && stretchable > 0 && _available > sum)
    {
      // Extra space only grows items, never shrinks them. With 30 extra and three stretchable
      // items the shares are 30 / 3 = 10, then 20 / 2 = 10, and the last takes 10; with 31 they
      // are 10, 10 and 11, given in visible order.
      int extra = _available - sum;

      for (int v = 0; v < _count; v++)
      {
        int item = _order[v];

        if (!_hidden[item] && _max[item] < 0)
        {
          int share = (--stretchable == 0) ? extra : extra / (stretchable + 1);
          sizes[item] += share;
          extra -= share;
        }
      }

      // After stretching, the total is exactly the space available.
      sum = _available;
    }

    int[] positions = new int[_count];
    int position = 0;

    // Positions accumulate in visible order, and hidden items add 0.
    for (int v = 0; v < _count; v++)
    {
      int item = _order[v];
      positions[item] = position;
      position += sizes[item];
    }

    _laidSizes = sizes;
    _extent = sum;
    // Set last, since a non-null _positions marks the cache as valid.
    _positions = positions;
  }

  private void _insert(int start, int count)
  {
    int newCount = _count + count;

    // New slots get -1, meaning the default size, the default minimum and no maximum; new items
    // are shown. start must lie in 0 to count.
    _sizes = _insert(_sizes, start, count, -1);
    _min = _insert(_min, start, count, -1);
    _max = _insert(_max, start, count, -1);

    boolean[] hidden = new boolean[newCount];
    System.arraycopy(_hidden, 0, hidden, 0, start);
    System.arraycopy(_hidden, start, hidden, start + count, _count - start);
    _hidden = hidden;

    // the new items are shown where the item they are put before is, or at
    // the end, and the items after them in the model move up
    int at = (start < _count) ? getItemVisibleIndex(start) : _count;
    // at is taken from the old order and count before either is replaced. With order [2,0,1] and
    // one item inserted at 1, at = 2, the old items 1 and 2 become 2 and 3, and the result is
    // [3,0,1,2].
    int[] order = new int[newCount];

    for (int v = 0; v < _count; v++)
    {
      int item = (_order[v] >= start) ? _order[v] + count : _order[v];

      order[(v < at) ? v : v + count] = item;
    }

    for (int i = 0; i < count; i++)
      order[at + i] = start + i;

    _order = order;
    _count = newCount;
  }

  private void _remove(int start, int count)
  {
    int newCount = _count - count;

    _sizes = _remove(_sizes, start, count);
    _min = _remove(_min, start, count);
    _max = _remove(_max, start, count);

    boolean[] hidden = new boolean[newCount];
    System.arraycopy(_hidden, 0, hidden, 0, start);
    System.arraycopy(_hidden, start + count, hidden, start, newCount - start);
    _hidden = hidden;

    // Drops the removed items from the order and renumbers the later ones, keeping their relative
    // order: removing item 1 from [3,0,1,2] gives [2,0,1].
    int[] order = new int[newCount];
    int v = 0;

    for (int i = 0; i < _count; i++)
    {
      int item = _order[i];

      if (item < start)
        order[v++] = item;
      else if (item >= start + count)
        order[v++] = item - count;
    }

    _order = order;
    _count = newCount;
  }

  private static int[] _insert(int[] array, int start, int count, int value)
  {
    int[] result = new int[array.length + count];

    System.arraycopy(array, 0, result, 0, start);
    System.arraycopy(array, start, result, start + count, array.length - start);

    for (int i = 0; i < count; i++)
      result[start + i] = value;

    return result;
  }

  private static int[] _remove(int[] array, int start, int count)
  {
    int[] result = new int[array.length - count];

    System.arraycopy(array, 0, result, 0, start);
    System.arraycopy(array, start + count, result, start, result.length - start);
    return result;
  }

  private static Range[] _toRanges(boolean[] marked)
  {
    Vector ranges = new Vector();
    int start = -1;

    // Runs one step past the end so that a run reaching the last index is closed: [T,T,F,T] gives
    // [0,1] and [3,3], and no marks give an empty array.
    for (int i = 0; i <= marked.length; i++)
    {
      boolean in = (i < marked.length) && marked[i];

      if (in && start < 0)
        start = i;
      else if (!in && start >= 0)
      {
        ranges.addElement(new Range(start, i - 1));
        start = -1;
      }
    }

    Range[] result = new Range[ranges.size()];
    ranges.copyInto(result);
    return result;
  }

  private void _fire(int id, int item)
  {
    // Clears the layout cache before notifying, so listeners that query positions get the new
    // layout. Copying the listeners first lets a listener add or remove listeners while being
    // told.
    _positions = null;

    GeometryEvent event = new GeometryEvent(this, id, item);
    Object[] listeners = _listeners.toArray();

    for (int i = 0; i < listeners.length; i++)
      ((GeometryListener)listeners[i]).geometryChanged(event);
  }

  private int _count;
  /**
   * Per-item arrays indexed by model index; -1 means the default size, the default minimum or no
   * maximum.
   */
  private int[] _sizes;
  private int[] _min;
  private int[] _max;
  private boolean[] _hidden;
  private int[] _order;
  private int _defaultSize;
  private int _defaultMinimum;
  private int _available;
  private boolean _dynamic;

  // layout cache, cleared on every change
  private int[] _positions;
  private int[] _laidSizes;
  private int _extent;

  private Vector _listeners = new Vector();
  private OneDModelListener _modelListener;
}
