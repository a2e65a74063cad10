package oracle.disco.model;

/**
* This event signals that an EUL error has occurred.
**/

public class PauseEULErrorEvent extends SessionPauseEvent
{
  /**
   * These details come from the EUL side and are returned unchanged.
   */
  private String _details;

  /**
   * Creates a <code>PauseEULErrorEvent</code> object.
   * @param source the source of this event.
   * @param details details regarding the error that happened on the EUL.
   **/
  public PauseEULErrorEvent(Object source, String details)
  {
    // The source goes to SessionPauseEvent, so this is a session-level pause, not a worksheet one.
    super(source);
    _details = details;
  }

  /**
  * Returns details regarding the EUL error that happened.
  **/
  public String getDetails()
  {
    return _details;
  }
}
