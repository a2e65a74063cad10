package oracle.bali.dbUI.util;

import java.util.Enumeration;

/**
 * ArrayEnumeration is used to hold an array of objects and return them as an Enumeration.
 */

class ArrayEnumeration implements Enumeration 
{
   private int _index = 0;  // the index of the next element to be returned by nextElement
   private Object[] _array;

   /**
   * Constructor for the Array Enumeration object which takes an array as the parameter
   *
   * @param array   the array that is copied into the local array
   */
   public ArrayEnumeration(Object[] array)
   {
      // A null array is rejected here, so later code can always read _array.length without a null
      // check.
      if( array == null ) 
      {
         throw new IllegalArgumentException("array can't be null");
      }
      // The copy isolates the enumeration from later writes to the caller's array. Only the
      // references are copied, so the elements themselves stay shared.
      _array = new Object[array.length];
      System.arraycopy( array, 0, _array, 0 , array.length );
      _index = 0;
   }

   /**
   * This method checks if the index is less than the size of the local array 
   *
   * @return   true if the index is less than the size of the local array and false otherwise
   */
   public boolean hasMoreElements()
   {
      return (_index < _array.length);
   }

   /**
   * This method advances the index by one and returns the object from the local array at the previous position 
   *
   * @return   the object from the local array which corresponds to the index, or null if no elements remain
   */
   public Object nextElement()
   {
      // When elements run out this returns null instead of throwing NoSuchElementException. A
      // stored null element looks the same as the end, so callers should use hasMoreElements.
      if( _index >=_array.length ) 
      {
         return null;
      }
      else
      {
         _index++;
         return _array[_index-1];
      }
   }

   /**
   * This method loops through all of the array elements and concatenates them together,
   * each preceded by a space, without changing the current position of the enumeration.
   *
   * @return   the string which combines the array elements.
   */
   public String toString()
   {
      int previousIndex = _index;
      // The index is rewound so every element is shown, and it is restored below so that printing
      // does not use up the enumeration. For the array {a,b} the result is " a b", with a leading
      // space.
      _index = 0;  // reset index to the beginning of the array

      String str = "";
      while (hasMoreElements())
      {
         str = str + " " + nextElement();
      }
      _index = previousIndex;
      return str;
   }

}
