package oracle.dss.util;

/**
 * Thrown when a series index lies outside the series of a view.
 */
public class SeriesOutOfRangeException extends DataException {
  public SeriesOutOfRangeException(String msg) {
    super(msg);
  }

  /**
   * count is the series count; series 4 of 4 reports "out of range 0..3".
   */
  public SeriesOutOfRangeException(int series, int count) {
    super("Series " + series + " out of range 0.." + (count - 1));
  }
}
