package oracle.disco.model;

/**
 * This event is fired whenever the client runs out of virtual memory and must either
 * pause to give the user a chance to close down some other apps to free up some
 * memory, or alternatively allow the user to try to do something to reduce the
 * amount of memory the server is using.
 */
public class PauseVirtualMemoryEvent extends WorksheetPauseEvent
{

    /**
     * Construct a PauseVirtualMemoryEvent event object.
     * @param source The source of the event which is to be paused.
     */
    public PauseVirtualMemoryEvent( Object source )
    {
        // Carries no data beyond its source; listeners act on the event type alone.
        super( source );
    }
}
