package oracle.bali.share.collection;

/**
 * Immutable range of ints from a lower to an upper limit, both included.
 */
public class Range
{
  /**
   * Both limits are included: Range(3, 5) holds 3, 4 and 5.
   */
  public Range(int lowerLimit, int upperLimit)
  {
    _lowerLimit = lowerLimit;
    _upperLimit = upperLimit;
  }

  public int getLowerLimit()
  {
    return _lowerLimit;
  }

  public int getUpperLimit()
  {
    return _upperLimit;
  }

  private int _lowerLimit;
  private int _upperLimit;
}
