package oracle.disco.model.corbaserver.pcsupport;

/**
 * base interface for events which support normalisation with other events
 */
interface NormalizedEvent
{
    /**
     * return object to be used to compare against
     * other NormalizedEvents.
     *
     * @return Object to be used as hashtable key
     */
    Object getKey();

    /**
     * Normalise this event given the specified incoming event. This is modelled on the basis of an event queue sitting between
     * two state instances, the 'before' state and the 'after' state. This method recieves the incoming event
     * from the source (after state), end the normaliser is responsible for reconciling that event with the
     * previous value of the target (before state).
     *
     * @exception IllegalArgumentException if incoming is not of correct type
     * for this.
     * @exception ExtinguishedEventException if this and incoming events cancel each other
     * out (e.g. P.C. event normalises to theNew of incoming == the old value of this)
     * @param incoming the subsequent event.
     *
     */
    void normalize(NormalizedEvent incoming) throws ExtinguishedEventException;
}
