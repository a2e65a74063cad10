package oracle.disco.model;

/**
 * The session event is fired when a session timeout occurs waiting
 * for user input and the user has not responded to the
 * SessionTimingOutEvent quickly enough.
 */
public class SessionTimeoutEvent extends SessionEvent
{
    /**
     * Construct a SessionTimeoutEvent with the given Session as the
     * source.
     */
    public SessionTimeoutEvent( Session session )
    {
        // Typed as Session, so only a Session can be the source here.
        super( session );
    }
}
