package oracle.disco.model;

/**
  * Pause event for a cancel that occurs during a fetch.
  */

public class PauseCancelDuringFetchEvent extends WorksheetPauseEvent
{
  /**
  * Creates a <code>PauseCancelDuringFetchEvent</code> object.
  * @param source the source of this event.
  */
  public PauseCancelDuringFetchEvent(Object source)
  {
    // Raised for a cancel that happens during a fetch.
    super(source);
  }
}
