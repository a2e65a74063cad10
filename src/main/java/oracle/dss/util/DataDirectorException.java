package oracle.dss.util;

/**
 * Thrown when a data director cannot carry out a request.
 */
public class DataDirectorException extends DataException {
  /**
   * previous becomes both the cause and getPreviousException's result.
   */
  public DataDirectorException(String msg, Exception previous) {
    super(msg, previous);
  }
}
