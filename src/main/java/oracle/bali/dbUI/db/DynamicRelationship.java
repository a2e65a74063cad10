package oracle.bali.dbUI.db;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import oracle.bali.dbUI.db.event.DynamicRelationshipEvent;
import oracle.bali.dbUI.db.event.DynamicRelationshipListener;

/**
 * A Relationship whose columns and type may change. Column changes go to
 * the DynamicRelationshipListeners, other changes to the property change
 * listeners.
 */
public abstract class DynamicRelationship extends Relationship
{
  /**
   * Vector allows duplicates: a listener added twice is called twice per event, and each remove
   * takes away one of them.
   */
  public void addDynamicRelationshipListener(DynamicRelationshipListener l)
  {
    _listeners.addElement(l);
  }

  public void removeDynamicRelationshipListener(DynamicRelationshipListener l)
  {
    _listeners.removeElement(l);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    _changes.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    _changes.removePropertyChangeListener(l);
  }

  /**
   * Tells the listeners that a column pair was added or removed.
   * @param id DynamicRelationshipEvent.COLUMN_ADDED or COLUMN_REMOVED
   */
  protected void fireRelationshipEvent(int id,
                                       Column column,
                                       Column referenced,
                                       int index)
  {
    DynamicRelationshipEvent event =
      new DynamicRelationshipEvent(this, id, column, referenced, index);
    // The listeners are copied first, so a listener may add or remove listeners during delivery
    // without upsetting this loop.
    Object[] listeners = _listeners.toArray();

    for (int i = 0; i < listeners.length; i++)
    {
      DynamicRelationshipListener l = (DynamicRelationshipListener)listeners[i];

      // Any id other than COLUMN_ADDED is delivered as columnRemoved.
      if (id == DynamicRelationshipEvent.COLUMN_ADDED)
        l.columnAdded(event);
      else
        l.columnRemoved(event);
    }
  }

  protected void firePropertyChange(String name, Object oldValue, Object newValue)
  {
    _changes.firePropertyChange(name, oldValue, newValue);
  }

  private Vector _listeners = new Vector();
  private PropertyChangeSupport _changes = new PropertyChangeSupport(this);
}
