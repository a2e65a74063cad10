package oracle.dss.util;

/**
 * Receives the errors and messages of a component.
 */
public interface ErrorHandler {
  /** Reports a message from the method of the class named. */
  void log(String message, String className, String methodName);

  /** Reports an exception caught in the method of the class named. */
  void error(Throwable t, String className, String methodName);

  /** The text reported for an exception. */
  String getMessage(Throwable t);
}
