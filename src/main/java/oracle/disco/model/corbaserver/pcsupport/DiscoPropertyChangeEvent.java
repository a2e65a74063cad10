package oracle.disco.model.corbaserver.pcsupport;

import java.beans.PropertyChangeEvent;

/**
 * Keeps its own copies of the old and new values so that normalize can replace the new value,
 * which the superclass does not allow.
 */
class DiscoPropertyChangeEvent extends PropertyChangeEvent implements NormalizedEvent
{
    private Object mOld;
    private Object mNew;

    DiscoPropertyChangeEvent(Object source, String name, Object theOldValue, Object theNewValue)
    {
        // the values in the superclass are private and cannot be changed
        // after the fact, so they are kept here as well and both accessors,
        // getNewValue and getOldValue, are overridden
        // to allow for changing new and old values (for nomalization)
        super(source, name, theOldValue, theNewValue);
        mOld = theOldValue;
        mNew = theNewValue;
    }

    public Object getKey()
    {
        return getPropertyName();
    }

    /**
     * Merges a later event for the same key into this queued event. If the later new value equals
     * this event's old value, the two cancel each other, and ExtinguishedEventException tells the
     * queue to drop this event.
     */
    public void normalize(NormalizedEvent incoming)
            throws ExtinguishedEventException
    {
        if (incoming instanceof PropertyChangeEvent)
        {
            PropertyChangeEvent pce = (PropertyChangeEvent) incoming;
            // copy the new value to the old event for normalisation
            Object theNewValue = pce.getNewValue();
            if (checkExtinguish(theNewValue))
            {
                throw new ExtinguishedEventException(this);
            }
            else
            {
                // leave old value unchanged
                mNew = theNewValue;
            }
        }
        else
        {
            throw new IllegalArgumentException("event");
        }
    }

    /**
     * Treats two nulls as equal. For example, old 5 then new 5 cancels, while old null then new 5
     * does not.
     */
    private boolean checkExtinguish(Object theNewValue)
    {
        boolean isConstant = true;

        if (theNewValue != null)
        {
            isConstant = theNewValue.equals(mOld);
        }
        else
        {
            if (mOld != null)
            {
                isConstant = mOld.equals(theNewValue);
            }
        }
        return isConstant;
    }

    public Object getNewValue()
    {
        return mNew;
    }

    public Object getOldValue()
    {
        return mOld;
    }

}
