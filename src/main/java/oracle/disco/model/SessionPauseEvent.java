package oracle.disco.model;

/**
 * This is the base class for session events that pause the session and carry
 * a command telling how to continue.
 **/
public class SessionPauseEvent extends SessionEvent implements ContinueCommand
{
    /**
     * The default command returned until setCommand is called.
     */
    private int _command = 102;

    /**
     * Construct a SessionPauseEvent object, identifying the source session.
     * @param source The session that created the event.
     */
    public SessionPauseEvent( Object source )
    {
        super( source );
    }

    /**
     * Set the command telling how to continue after this event.
     */

    public void setCommand( int command )
    {
        _command = command;
    }

    public int getCommand()
    {
        return _command;
    }
}
