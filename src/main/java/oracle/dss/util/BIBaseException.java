package oracle.dss.util;

/**
 * The base of the checked exceptions of the BI components; it carries the exception that
 * caused it, if any.
 */
public class BIBaseException extends Exception {
  private Exception m_previous;

  public BIBaseException(String msg, Exception previous) {
    // The previous exception is also passed on as the cause, so getCause returns it too; it may be
    // null.
    super(msg, previous);
    m_previous = previous;
  }

  /**
   * Returns the exception that caused this one, or null.
   */
  public Exception getPreviousException() {
    return m_previous;
  }
}
