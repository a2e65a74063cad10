/*
 * Gives each model element lazy property-change support. The support object is created only when
 * the first listener is added and dropped again when the last one is removed. While it is null,
 * firing an event does nothing and hasPropertyListeners returns false.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;

import oracle.disco.model.DiscoPropertyChange;
import oracle.disco.model.corbaserver.pcsupport.DiscoPropertyChangeSupport;

public abstract class DiscoPropertyChangeImpl extends DiscoContext implements DiscoPropertyChange
{
    // Property event support
    private DiscoPropertyChangeSupport mPCSupport;

    // Constructor
    protected DiscoPropertyChangeImpl()
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (mPCSupport == null)
            mPCSupport = new DiscoPropertyChangeSupport(this);
        mPCSupport.addListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (mPCSupport != null)
        {
            mPCSupport.removeListener(listener);
            // Releasing the support object means an element with no listeners keeps none.
            if (mPCSupport.hasListeners() == false)
                mPCSupport = null;
        }
    }

    // Property event support
    public void firePropertyChange(String property, Object oldValue, Object newValue)
    {
        if (mPCSupport != null)
            mPCSupport.firePropertyChange(property, oldValue, newValue);
    }

    protected boolean hasPropertyListeners()
    {
        boolean hasListeners = false;
        if (mPCSupport != null)
            hasListeners = mPCSupport.hasListeners();
        return hasListeners;
    }

    protected Object protectedCopy()
    {
        DiscoPropertyChangeImpl thisCopy = (DiscoPropertyChangeImpl)super.protectedCopy();
        // The copy starts with no listeners, so changes to it notify nobody registered on the
        // original.
        thisCopy.mPCSupport = null;
        return thisCopy;
    }
}
