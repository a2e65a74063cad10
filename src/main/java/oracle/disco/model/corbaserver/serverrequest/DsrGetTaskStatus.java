/*
 * Polls the task interface for the current task status and hands the result to setServerEvent,
 * overriding corbaUpdateServer directly with no transaction step.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;

public class DsrGetTaskStatus extends DsrTask
{
	public DsrGetTaskStatus(Server server, Session session)
	{
		setContext(server, session);
	}
	

    public void corbaUpdateServer() throws DCCORBAException
    {
		setServerEvent(getTaskInterface().GetTaskStatus());
    }
}
