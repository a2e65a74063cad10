package oracle.bali.ewt.model;

import java.util.EventListener;

/**
 * Told of changes of a OneDModel.
 */
public interface OneDModelListener extends EventListener
{
  /**
   * In the shown models, called after the items are in place.
   */
  public void itemsAdded(OneDModelEvent event);

  /**
   * Called after removal, so the removed items can't be read.
   */
  public void itemsRemoved(OneDModelEvent event);

  /**
   * The data of the items has changed.
   */
  public void invalidateItems(OneDModelEvent event);
}
