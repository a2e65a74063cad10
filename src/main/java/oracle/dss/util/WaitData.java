package oracle.dss.util;

/**
 * Stands in a data cell whose value is still being fetched.
 */
public interface WaitData {
  /** The text to show in the cell meanwhile. */
  String getCellMessage();
}
