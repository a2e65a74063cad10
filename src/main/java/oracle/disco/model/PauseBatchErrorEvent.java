package oracle.disco.model;

/**
* When the worksheet is being refreshed as a part of a batch and an error
* occurs, this event is broadcasted to the viewer of the batch.
**/

public class PauseBatchErrorEvent extends WorksheetPauseEvent
{
  /**
   * Creates a <code>PauseBatchErrorEvent</code> object.
   * This object represents a batch of queries being refreshed - error.
   * @param source the source of this event.
   **/
  public PauseBatchErrorEvent(Object source)
  {
    // This carries only its source; the error detail must be obtained elsewhere, since this event
    // holds none.
    super(source);
  }
}
