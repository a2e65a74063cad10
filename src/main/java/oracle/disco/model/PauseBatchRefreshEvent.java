package oracle.disco.model;

/**
* When the worksheet is being refreshed as a part of a batch
* this event is broadcasted to the viewer of the batch.
**/

public class PauseBatchRefreshEvent extends WorksheetPauseEvent
{
  /**
   * Creates a <code>PauseBatchRefreshEvent</code> object.
   * This object represents a batch of queries being refreshed
   * @param source the source of this event.
   **/
  public PauseBatchRefreshEvent(Object source)
  {
    // This event comes from a batch refresh and carries nothing but its source.
    super(source);
  }
}
