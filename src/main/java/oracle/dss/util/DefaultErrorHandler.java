/*
 * Prints to standard error, prefixing each line with the class and method names given.
 */
package oracle.dss.util;

/**
 * Writes errors and messages to the console.
 */
public class DefaultErrorHandler implements ErrorHandler {
  public void log(String message, String className, String methodName) {
    System.err.println(className + "." + methodName + ": " + message);
  }

  public void error(Throwable t, String className, String methodName) {
    System.err.println(className + "." + methodName + ": " + getMessage(t));
  }

  /**
   * Falls back to the class name when the exception has no message, so a bare NullPointerException
   * reports "java.lang.NullPointerException".
   */
  public String getMessage(Throwable t) {
    String message = t.getLocalizedMessage();
    return (message == null) ? t.getClass().getName() : message;
  }
}
