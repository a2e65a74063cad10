package oracle.dss.util;

/**
 * Thrown when data cannot be read from a data access.
 */
public class DataException extends BIBaseException {
  public DataException(String msg) {
    // No previous exception, so getPreviousException and getCause return null.
    super(msg, null);
  }

  public DataException(String msg, Exception previous) {
    super(msg, previous);
  }
}
