package oracle.bali.share.sort;

/**
 * Orders objects by the lexical order of their strings.
 */
public class LexiComparator implements Comparator
{
  /**
   * Returns the shared LexiComparator.
   */
  public static Comparator getComparator()
  {
    return _sComparator;
  }

  protected LexiComparator()
  {
  }

  public int compare(Object o1, Object o2)
  {
    // Compares the strings by UTF-16 code unit, so "Z" sorts before "a"; a null object throws
    // NullPointerException.
    return o1.toString().compareTo(o2.toString());
  }

  private static final Comparator _sComparator = new LexiComparator();
}
