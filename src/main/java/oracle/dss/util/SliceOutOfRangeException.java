package oracle.dss.util;

/**
 * Thrown when a slice index lies outside its range.
 */
public class SliceOutOfRangeException extends DataException {
  public SliceOutOfRangeException(String msg) {
    super(msg);
  }

  /**
   * max is the slice count; DataAccessAdapter passes 0, giving "0..-1".
   */
  public SliceOutOfRangeException(int slice, int max) {
    super("Slice " + slice + " out of range 0.." + (max - 1));
  }
}
