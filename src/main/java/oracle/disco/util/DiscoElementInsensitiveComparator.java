/*
 * Case-insensitive variant of the display-name ordering, with the null handling of its superclass
 * kept as is.
 */
package oracle.disco.util;

/**
 * A case insensitive comparator for DiscoElements.
 */
public class DiscoElementInsensitiveComparator extends DiscoElementComparator {

  public static DiscoElementInsensitiveComparator getDiscoElementInsensitiveComparator() {
    // This class has its own static field, so its shared instance is separate from the
    // superclass's.
    if(_sComparator == null)
      _sComparator = new DiscoElementInsensitiveComparator();
    return _sComparator;
  }

  protected DiscoElementInsensitiveComparator() {
  }

  // ########## DiscoElementComparator interface ###########

  /**
   * Compares two strings case-insensitively
   */
  protected int compare(String str1, String str2) { 
    // Uppercasing both names first makes "abc" against "ABD" compare "ABC" with "ABD", which gives
    // a negative result.
    String str1up = str1.toUpperCase();
    String str2up = str2.toUpperCase();

    return str1up.compareTo(str2up);
  }

  // #########  Private Variables
  private static DiscoElementInsensitiveComparator _sComparator = null;
}
