package oracle.disco.model;

/**
 * Super interface for all feedback events.
 *
 */
public interface DiscoEvent
{
    /**
     * Set the source object for this event.
     * @param source the source object.
     */
    public void setSource(Object source);
}
