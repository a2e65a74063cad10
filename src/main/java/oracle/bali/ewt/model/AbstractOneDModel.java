package oracle.bali.ewt.model;

import javax.swing.event.EventListenerList;

/**
 * Base of OneDModels, keeping their listeners.
 */
public abstract class AbstractOneDModel implements OneDModel
{
  public void addModelListener(OneDModelListener listener)
  {
    _listeners.add(OneDModelListener.class, listener);
  }

  public void removeModelListener(OneDModelListener listener)
  {
    _listeners.remove(OneDModelListener.class, listener);
  }

  /**
   * Tells the listeners of a change of items.
   *
   * @param id ITEMS_ADDED, ITEMS_REMOVED or INVALIDATE_ITEMS of
   *        OneDModelEvent
   * @param startIndex the first item changed
   * @param count the number of items changed
   */
  protected void fireModelEvent(int id, int startIndex, int count)
  {
    // getListeners returns an array typed as OneDModelListener[], so the cast holds; with none
    // registered it is empty.
    OneDModelListener[] listeners = (OneDModelListener[])
                             _listeners.getListeners(OneDModelListener.class);

    // With no listeners, no event is made.
    if (listeners.length == 0)
      return;

    OneDModelEvent event = new OneDModelEvent(this, id, startIndex, count);

    for (int i = 0; i < listeners.length; i++)
    {
      switch (id)
      {
        case OneDModelEvent.ITEMS_ADDED:
          listeners[i].itemsAdded(event);
          break;
        case OneDModelEvent.ITEMS_REMOVED:
          listeners[i].itemsRemoved(event);
          break;
        // Every id other than ITEMS_ADDED and ITEMS_REMOVED goes to invalidateItems,
        // INVALIDATE_ITEMS included.
        default:
          listeners[i].invalidateItems(event);
          break;
      }
    }
  }

  private EventListenerList _listeners = new EventListenerList();
}
