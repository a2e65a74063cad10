package oracle.bali.share.sort;

/**
 * Orders two objects for the sorts of {@link Sort}.
 */
public interface Comparator
{
  /**
   * Returns a negative number, zero or a positive number as the first
   * object sorts before, with, or after the second.
   */
  public int compare(Object o1, Object o2);
}
