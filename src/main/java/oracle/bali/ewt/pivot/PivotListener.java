package oracle.bali.ewt.pivot;

import java.util.EventListener;

/**
 * Told of items moved (pivot) or exchanged (swap) by dragging.
 */
public interface PivotListener extends EventListener
{
  /**
   * The indexes are the item in the source and the place before which it goes.
   */
  public void pivot(PivotEvent event);

  public void swap(PivotEvent event);
}
