package oracle.disco.model;

/**
 * Carries no data beyond its source; listeners tell it apart only by its type.
 */
public class PauseTableJoinEvent extends SessionPauseEvent
{
    /**
     * Construct a PauseTableJoinEvent event object.
     * @param source The source of the event which is to be paused.
     */
    public PauseTableJoinEvent( Object source )
    {
        super( source );
    }
}
