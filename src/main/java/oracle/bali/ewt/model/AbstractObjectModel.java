/*
 * Keeps ChangeListeners in an EventListenerList; a subclass calls fireStateChanged after its
 * object changes, which sends one ChangeEvent, with this model as its source, to each listener.
 */
package oracle.bali.ewt.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Base of ObjectModels, keeping their listeners.
 */
public abstract class AbstractObjectModel implements ObjectModel
{
  public AbstractObjectModel()
  {
  }

  public void addChangeListener(ChangeListener listener)
  {
    _listeners.add(ChangeListener.class, listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    _listeners.remove(ChangeListener.class, listener);
  }

  /**
   * Tells the listeners that the object has changed.
   */
  protected void fireStateChanged()
  {
    // getListeners returns a new array, so a listener added or removed inside stateChanged does
    // not change this round.
    ChangeListener[] listeners = (ChangeListener[])
                                 _listeners.getListeners(ChangeListener.class);
    ChangeEvent event = new ChangeEvent(this);

    for (int i = 0; i < listeners.length; i++)
      listeners[i].stateChanged(event);
  }

  private EventListenerList _listeners = new EventListenerList();
}
