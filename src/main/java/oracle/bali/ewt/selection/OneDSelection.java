package oracle.bali.ewt.selection;

import oracle.bali.share.collection.Range;

/**
 * An unchangeable set of selected items, kept as ordered ranges that
 * neither overlap nor touch.
 */
public class OneDSelection
{
  /**
   * Creates the selection of one item.
   */
  public OneDSelection(int item)
  {
    this(new int[]{item, item});
  }

  /**
   * Creates the selection of the items of the ranges.
   */
  public OneDSelection(Range[] ranges)
  {
    // Merging one range at a time keeps the bounds ordered and merged, whatever the order or
    // overlap of the ranges given.
    int[] bounds = new int[0];

    for (int i = 0; i < ranges.length; i++)
      bounds = _union(bounds, new int[]{ranges[i].getLowerLimit(),
                                        ranges[i].getUpperLimit()});

    _bounds = bounds;
  }

  // bounds holds the lower and upper limit of each range in turn
  private OneDSelection(int[] bounds)
  {
    _bounds = bounds;
  }

  public static OneDSelection getEmptySelection()
  {
    return _sEmpty;
  }

  public boolean isEmpty()
  {
    return _bounds.length == 0;
  }

  public boolean contains(int item)
  {
    for (int i = 0; i < _bounds.length; i += 2)
    {
      // Both limits of a range are inclusive.
      if (item >= _bounds[i] && item <= _bounds[i + 1])
        return true;
    }

    return false;
  }

  public OneDSelection add(int item)
  {
    return add(new OneDSelection(item));
  }

  public OneDSelection add(OneDSelection selection)
  {
    return new OneDSelection(_union(_bounds, selection._bounds));
  }

  public OneDSelection subtract(int item)
  {
    return subtract(new OneDSelection(item));
  }

  /**
   * Returns this selection less the items of the other.
   */
  public OneDSelection subtract(OneDSelection selection)
  {
    int[] result = _bounds;

    for (int i = 0; i < selection._bounds.length; i += 2)
    {
      int low = selection._bounds[i];
      int high = selection._bounds[i + 1];
      // Ranges of result neither overlap nor touch, so at most one can reach past both ends of
      // low..high and split in two; two extra slots are enough.
      int[] next = new int[result.length + 2];
      int n = 0;

      for (int j = 0; j < result.length; j += 2)
      {
        // Keeps the part below low; a range wholly below keeps its own upper limit. Example:
        // taking 3..4 from 1..6 leaves 1..2 here and 5..6 below.
        if (result[j] < low)
        {
          next[n++] = result[j];
          next[n++] = Math.min(result[j + 1], low - 1);
        }

        // Keeps the part above high; a range wholly above keeps its own lower limit.
        if (result[j + 1] > high)
        {
          next[n++] = Math.max(result[j], high + 1);
          next[n++] = result[j + 1];
        }
      }

      result = new int[n];
      System.arraycopy(next, 0, result, 0, n);
    }

    return new OneDSelection(result);
  }

  public Range[] getRanges()
  {
    Range[] ranges = new Range[_bounds.length / 2];

    for (int i = 0; i < ranges.length; i++)
      ranges[i] = new Range(_bounds[2 * i], _bounds[2 * i + 1]);

    return ranges;
  }

  /**
   * Returns the one item selected, or -1 if there are none or several.
   */
  public int getSingleItem()
  {
    // Only one range of one item counts; 5..6 or two ranges give -1.
    if (_bounds.length == 2 && _bounds[0] == _bounds[1])
      return _bounds[0];

    return -1;
  }

  public int getSelectedItemCount()
  {
    int count = 0;

    for (int i = 0; i < _bounds.length; i += 2)
      count += _bounds[i + 1] - _bounds[i] + 1;

    return count;
  }

  /**
   * Returns the index-th selected item in order, or -1.
   */
  public int getSelectedItemAtIndex(int index)
  {
    for (int i = 0; i < _bounds.length; i += 2)
    {
      int size = _bounds[i + 1] - _bounds[i] + 1;

      // Example: with ranges 2..4 and 7..7, index 3 passes the three items of the first range and
      // returns 7.
      if (index < size)
        return _bounds[i] + index;

      index -= size;
    }

    return -1;
  }

  public boolean equals(Object other)
  {
    // Every way of building keeps the bounds ordered and merged, so the same items always give the
    // same array.
    return (other instanceof OneDSelection)
           && java.util.Arrays.equals(_bounds, ((OneDSelection)other)._bounds);
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(_bounds);
  }

  // merges two ordered range lists into one whose ranges neither overlap
  // nor touch
  private static int[] _union(int[] a, int[] b)
  {
    int[] merged = new int[a.length + b.length];
    int n = 0;
    int i = 0;
    int j = 0;

    while (i < a.length || j < b.length)
    {
      int low;
      int high;

      // Takes next whichever range starts lower, so ranges arrive in order of lower limit.
      if (j >= b.length || (i < a.length && a[i] <= b[j]))
      {
        low = a[i];
        high = a[i + 1];
        i += 2;
      }
      else
      {
        low = b[j];
        high = b[j + 1];
        j += 2;
      }

      // A range that overlaps or touches the last one extends it; max keeps one lying inside from
      // shrinking it. Example: 1..3 then 4..6 gives 1..6; 1..9 then 2..5 stays 1..9.
      if (n > 0 && low <= merged[n - 1] + 1)
        merged[n - 1] = Math.max(merged[n - 1], high);
      else
      {
        merged[n++] = low;
        merged[n++] = high;
      }
    }

    // Trims the slots that merging left unused.
    int[] result = new int[n];
    System.arraycopy(merged, 0, result, 0, n);
    return result;
  }

  private int[] _bounds;

  /**
   * One shared instance serves, as a selection cannot change.
   */
  private static final OneDSelection _sEmpty = new OneDSelection(new int[0]);
}
