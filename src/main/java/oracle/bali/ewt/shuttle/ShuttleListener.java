package oracle.bali.ewt.shuttle;

import java.util.EventListener;

/**
 * Told of the items a Shuttle moves.
 */
public interface ShuttleListener extends EventListener
{
  /**
   * Items have been moved from the from picker to the to picker.
   */
  public void shuttleItemsMoved(ShuttleEvent event);

  /**
   * Items have been moved back from the to picker to the from picker.
   */
  public void shuttleItemsRemoved(ShuttleEvent event);

  /**
   * Items of a picker have been put in another order.
   */
  public void shuttleItemsReordered(ShuttleEvent event);
}
