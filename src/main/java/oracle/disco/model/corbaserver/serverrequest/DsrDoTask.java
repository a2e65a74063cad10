package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;

/**
 * Server Delegate for the doTask function of a Task interface.
 */
public class DsrDoTask extends DsrTask 
{

    public DsrDoTask(Server aServer, Session aSession)
    {
        setContext(aServer, aSession);
    }

    public void corbaUpdateServer()
        throws DCCORBAException
    {
        // The event returned by the task interface is stored for the caller.
        setServerEvent(getTaskInterface().DoTask());
    }

}
