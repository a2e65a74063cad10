package oracle.bali.ewt.spinBox;

/**
 * How fast a held spin button repeats: the delay before each repeat
 * shortens as the repeats go on, the more so the larger the range spun.
 */
public class SpinAccelerator
{
  protected SpinAccelerator(int firstDelay, int minimumDelay, int step)
  {
    _firstDelay = firstDelay;
    _minimumDelay = minimumDelay;
    _step = step;
  }

  /**
   * Returns the accelerator for spinning through a range of values.
   */
  public static SpinAccelerator createDefaultAccelerator(int range)
  {
    // Wider ranges repeat faster. Over 100 values, the delay falls by 40 ms a repeat, down to 10
    // ms. Otherwise it falls by 20 ms, down to 50 ms.
    return new SpinAccelerator(_FIRST_DELAY,
                               (range > 100) ? 10 : 50,
                               (range > 100) ? 40 : 20);
  }

  /**
   * Returns the delay in milliseconds before the repeat of the count,
   * from 0 for the first.
   */
  public int getDelay(int repeat)
  {
    // Example over 100: 400, 360, 320 and so on, then 10 from repeat 10 on.
    return Math.max(_minimumDelay, _firstDelay - repeat * _step);
  }

  private static final int _FIRST_DELAY = 400;

  private int _firstDelay;
  private int _minimumDelay;
  private int _step;
}
