package oracle.bali.share.sort;

/**
 * Quick sorts of the first entries of an array.
 */
public final class Sort
{
  private Sort()
  {
  }

  /**
   * Sorts the first <code>count</code> entries of the array in place.
   */
  public static void qSort(Object[] array, int count, Comparator comparator)
  {
    // A count of 0 or 1 gives high below or equal to low, so nothing is sorted.
    _qSort(array, null, 0, count - 1, comparator);
  }

  /**
   * Returns the indexes of the first <code>count</code> entries of the
   * array in sorted order; the array itself is left unchanged.
   */
  public static int[] indirectQSort(
    Object[]   array,
    int        count,
    Comparator comparator)
  {
    int[] indexes = new int[count];

    for (int i = 0; i < count; i++)
      indexes[i] = i;

    // The sort is not stable: indexes of equal entries may come out in any order.
    _qSort(array, indexes, 0, count - 1, comparator);

    return indexes;
  }

  /**
   * Sorts the entries from low to high, both included. With indexes, the
   * indexes are sorted by the entries they name.
   */
  private static void _qSort(
    Object[]   array,
    int[]      indexes,
    int        low,
    int        high,
    Comparator comparator)
  {
    while (low < high)
    {
      // The unsigned shift keeps the midpoint right even when low + high overflows int.
      Object pivot = _get(array, indexes, (low + high) >>> 1);
      int i = low;
      int j = high;

      while (i <= j)
      {
        // The pivot stops both scans, so i and j never run past the range.
        while (comparator.compare(_get(array, indexes, i), pivot) < 0)
          i++;

        while (comparator.compare(_get(array, indexes, j), pivot) > 0)
          j--;

        // Entries equal to the pivot are swapped too, which splits long runs of equal entries
        // evenly.
        if (i <= j)
        {
          _swap(array, indexes, i, j);
          i++;
          j--;
        }
      }

      // recurse into the smaller part, loop over the larger one
      if (j - low < high - i)
      {
        // The stack depth stays within about log2 of the count.
        _qSort(array, indexes, low, j, comparator);
        low = i;
      }
      else
      {
        _qSort(array, indexes, i, high, comparator);
        high = j;
      }
    }
  }

  private static Object _get(Object[] array, int[] indexes, int i)
  {
    // With indexes, position i means the entry at indexes[i]; the array itself is never written.
    return (indexes == null) ? array[i] : array[indexes[i]];
  }

  private static void _swap(Object[] array, int[] indexes, int i, int j)
  {
    if (indexes == null)
    {
      Object temp = array[i];
      array[i] = array[j];
      array[j] = temp;
    }
    else
    {
      int temp = indexes[i];
      indexes[i] = indexes[j];
      indexes[j] = temp;
    }
  }
}
