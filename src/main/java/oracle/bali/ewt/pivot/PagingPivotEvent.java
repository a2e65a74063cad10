package oracle.bali.ewt.pivot;

/**
 * A PivotEvent of a PagingComponent: a page item dragged to it, within it
 * or from it.
 */
public class PagingPivotEvent extends PivotEvent
{
  /**
   * The source is the component dragged from, the destination the one dropped on.
   */
  public PagingPivotEvent(Object source, int id, Object destination,
                          int sourceIndex, int destinationIndex)
  {
    super(source, id, destination, sourceIndex, destinationIndex);
  }
}
