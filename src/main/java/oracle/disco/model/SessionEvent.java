package oracle.disco.model;

import java.util.EventObject;

/**
 * This is the base class for all session events.
 **/
public class SessionEvent extends EventObject implements DiscoEvent
{

    /**
     * Construct a SessionEvent object, identifying the source session.  This object is
     * the basic event for just about anything that happens within a Session object - some
     * classes will extend this event and provide more specific details of the kind of event
     * that has occurred in subclasses.
     * @param source The session that created the event.
     */
    public SessionEvent( Object source )
    {
        // Any object is accepted as source, though the documented source is a Session.
        super( source );
    }

    /**
     * Lets a subclass event be reused with a different source, through EventObject's protected
     * field.
     */
    public void setSource(Object source)
    {
        this.source = source;
    }
}
