package oracle.bali.dbUI.util;

import java.util.Enumeration;

/**
 * A Collection that holds its values in an array.
 */
public class ArrayCollection implements Collection
{
  /**
   * Creates a collection of the values of the array; the array is copied.
   *
   * @param array the values
   */
  public ArrayCollection(Object[] array)
  {
    // The copy keeps later changes to the caller's array out; the elements themselves are shared.
    _array = new Object[array.length];
    System.arraycopy(array, 0, _array, 0, array.length);
  }

  public Enumeration getEnumeration()
  {
    return new ArrayEnumeration(_array);
  }

  public String toString()
  {
    // A fresh enumeration, so toString never advances one already handed out.
    return new ArrayEnumeration(_array).toString();
  }

  private Object[] _array;
}
