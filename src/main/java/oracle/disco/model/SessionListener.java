package oracle.disco.model;

import java.util.EventListener;

/**
 * This is the listener interface which can be used by a presentation
 * layer to handle session events.
 */
public interface SessionListener extends EventListener
{

    /**
     * This method is used by a Session object to inform the presentation layer that
     * something pertaining to the Session has occurred.  This could be the session warning that
     * it will be timing out, or any number of other things.
     * @param event The event that has been triggered, which can be of a subclass of SessionEvent.
     */
    public void  sessionUpdate( SessionEvent event );

} // class
