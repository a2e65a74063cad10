package oracle.bali.ewt.pivot;

import java.awt.AWTEvent;

/**
 * An item was dragged from one pivot component to a place in another, or
 * the same one: moved there (PIVOT) or exchanged with the item there
 * (SWAP).
 */
public class PivotEvent extends AWTEvent
{
  /**
   * Ids above AWTEvent.RESERVED_ID_MAX, so they do not clash with the ids of AWT's own events.
   */
  public static final int PIVOT = 2001;
  public static final int SWAP = 2002;

  /**
   * @param source the component the item comes from
   * @param id PIVOT or SWAP
   * @param destination the component the item goes to
   * @param sourceIndex the item's index in the source
   * @param destinationIndex its index in the destination
   */
  public PivotEvent(Object source, int id, Object destination,
                    int sourceIndex, int destinationIndex)
  {
    // The source comes from the event's source; the destination and both indexes are kept as
    // given.
    super(source, id);
    _destination = destination;
    _sourceIndex = sourceIndex;
    _destinationIndex = destinationIndex;
  }

  public Object getDestination()
  {
    return _destination;
  }

  public int getSourceIndex()
  {
    return _sourceIndex;
  }

  public int getDestinationIndex()
  {
    return _destinationIndex;
  }

  private Object _destination;
  private int _sourceIndex;
  private int _destinationIndex;
}
