package oracle.bali.ewt.pivot;

import java.util.EventListener;

/**
 * Told of page items moved (pivot) or exchanged (swap) by dragging.
 */
public interface PagingPivotListener extends EventListener
{
  public void pivot(PagingPivotEvent event);

  /**
   * Called instead of pivot when a drop exchanges two items.
   */
  public void swap(PagingPivotEvent event);
}
