/*
 * Orders DiscoElements by the string from objectToString, which is their display name, with a
 * shared instance created on first request. Subclasses can override the string comparison.
 */
package oracle.disco.util;

import oracle.bali.share.sort.Comparator;
import oracle.disco.model.DiscoElement;

/**
 * Comparator used to sort DiscoElements.
 */
public class DiscoElementComparator implements Comparator {

  public static DiscoElementComparator getDiscoElementComparator() {
    if(_sComparator == null)
      _sComparator = new DiscoElementComparator();
    return _sComparator;
  }

  protected DiscoElementComparator() {
  }

  // ########## Comparator interface ###########

  public int compare(Object obj1, Object obj2) { 
    String str1 = objectToString(obj1);
    String str2 = objectToString(obj2);
    
    // A null name sorts before any non-null name: a non-null first name returns 1, and two nulls
    // are equal.
    if (str1 != null  &&  str2 != null)
      return compare(str1, str2);
    else if (str1 == str2) // both are null
      return 0;
    else if (str1 != null)
      return 1;
    else
      return -1;
  }

  // #########  Protected Interface
  
  protected String objectToString(Object obj) {
    // Every non-null argument must be a DiscoElement, or the cast throws ClassCastException.
    return (obj != null) ? ((DiscoElement)obj).getDisplayName() : null;
  }

  protected int compare(String s1, String s2) {
    return s1.compareTo(s2);
  }

  // #########  Private Variables
  private static DiscoElementComparator _sComparator = null;
}
