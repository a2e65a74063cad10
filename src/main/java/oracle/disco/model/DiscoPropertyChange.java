package oracle.disco.model;

import java.beans.PropertyChangeListener;

/**
 * Super interface for objects that broadcast property changes to listeners.
 *
 */
public interface DiscoPropertyChange {
    /**
     * Add a property change listener.
     *
     * @param listener the listener to be added.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Remove a property change listener.
     *
     * @param listener the listener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
}
