package oracle.disco.model;

/**
 * A session-level pause carrying the user name and connect string that the reconnect is made with.
 */
public class PauseReconnectEvent extends SessionPauseEvent
{
    private String _user;
    private String _connectString;

    /**
     * Construct a PauseReconnectEvent event object.
     * @param source The source of the event which is to be paused.
     * @param user user name 
     * @param connectString database name
     */
    public PauseReconnectEvent( Object source, String user , String connectString)
    {
        // Both values are stored as given, null included; the getters return exactly what was
        // passed.
        super( source );
        _user = user;
        _connectString = connectString;
    }

    /**
     * @return user name
     */
    public String getUser()
    {
        return _user;
    }

    /**
     * @return database name
     */
    public String getConnectString()
    {
        return _connectString;
    }
}
