package oracle.dss.util;

/**
 * A component that can be given an error handler.
 */
public interface ErrorHandlerCallback {
  /**
   * The component reports its errors to the handler given here.
   */
  void addErrorHandler(ErrorHandler handler);

  void removeErrorHandler();
}
