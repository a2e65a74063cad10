package oracle.disco.model;

/**
* This event signals when an exception of class
* <code>Exception</code> has occurred.
**/

public class PanicEvent extends SessionEvent
{
  /**
   * The exception is stored as given, and nothing here checks that it is non-null.
   */
  private Exception _exception;

  /**
   * Creates an <code>PanicEvent</code> object.
   * This object represents a fatal error request.
   * @param source the source of this event.
   * @param e the fatal exception.
  **/
  public PanicEvent(Object source, Exception e)
  {
    // The source goes to SessionEvent, so this is reported as a session-level event.
    super(source);
    _exception = e;
  }

  /**
  * Returns the fatal exception.
  * @return the fatal exception.
  **/
  public Exception getException()
  {
    return _exception;
  }
}
