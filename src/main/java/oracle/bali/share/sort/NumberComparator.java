/*
 * Orders Numbers of any subclass by their double values; for example, an Integer 3 against a
 * Double 2.5 gives a positive result.
 */
package oracle.bali.share.sort;

/**
 * Orders Numbers by their values.
 */
public class NumberComparator implements Comparator
{
  /**
   * Returns the shared NumberComparator.
   */
  public static Comparator getComparator()
  {
    return _sComparator;
  }

  protected NumberComparator()
  {
  }

  public int compare(Object o1, Object o2)
  {
    // Double.compare ranks NaN above all other values.
    return Double.compare(((Number)o1).doubleValue(),
                          ((Number)o2).doubleValue());
  }

  private static final Comparator _sComparator = new NumberComparator();
}
