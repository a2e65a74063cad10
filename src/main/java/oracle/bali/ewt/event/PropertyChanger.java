/*
 * Gives subclasses a PropertyChangeSupport that is created when the first listener is added, so an
 * object nobody listens to carries none.
 */
package oracle.bali.ewt.event;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of objects with property change listeners.
 */
public abstract class PropertyChanger
{
  protected PropertyChanger()
  {
  }

  public synchronized void addPropertyChangeListener(
    PropertyChangeListener listener)
  {
    if (_changeSupport == null)
      _changeSupport = new PropertyChangeSupport(this);

    _changeSupport.addPropertyChangeListener(listener);
  }

  public synchronized void removePropertyChangeListener(
    PropertyChangeListener listener)
  {
    // Removing a listener before any has been added does nothing.
    if (_changeSupport != null)
      _changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Tells the listeners of a change of the property.
   */
  protected void firePropertyChange(
    String propertyName,
    Object oldValue,
    Object newValue)
  {
    // Reading the field once lets this unsynchronized method test and use the same object; if no
    // listener was ever added, nothing fires.
    PropertyChangeSupport changeSupport = _changeSupport;

    if (changeSupport != null)
      changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  private PropertyChangeSupport _changeSupport;
}
