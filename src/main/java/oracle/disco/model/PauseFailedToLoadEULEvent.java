package oracle.disco.model;

/**
* This event signals that the EUL failed to load.
**/

public class PauseFailedToLoadEULEvent extends SessionPauseEvent
{

  /**
   * Creates a <code>PauseFailedToLoadEULEvent</code> object.
   * @param source the source of this event.
   **/
  public PauseFailedToLoadEULEvent(Object source)
  {
    // This carries no details, unlike PauseEULErrorEvent.
    super(source);
  }

  
}
