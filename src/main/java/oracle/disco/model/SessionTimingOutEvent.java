package oracle.disco.model;

/**
 * This session event is fired to inform a UI element that the session
 * is about to time out waiting for user input.  This gives the UI one
 * last chance to warn the user of the impending doom.  If the UI does
 * something that should reset the timeout, it is the responsibility of
 * the UI object to call resetTimeout on the event so that the session
 * will know this. 
 */
public class SessionTimingOutEvent extends SessionEvent
{
    /**
     * Starts false and only resetTimeout sets it; nothing clears it once set.
     */
    private boolean _resetTimeout = false;

    /**
     * Construct a SessionTimingOutEvent with the given Session as the
     * source.
     */
    public SessionTimingOutEvent( Session session )
    {
        super( session );
    }

    /**
     * Allows the UI to inform the session that it has received some 
     * input from the user thereby resetting the timeout clock..
     */
    public void resetTimeout()
    {
        _resetTimeout = true;
    }
    
    /**
     * Allows the session to determine if it should reset the time out.  
     */
    public boolean getResetTimeout()
    {
        return _resetTimeout;
    }

}
