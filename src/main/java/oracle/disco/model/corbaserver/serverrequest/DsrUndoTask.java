package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;

/**
 *  Undo last task
 */
public class DsrUndoTask
		extends DsrTask
{
	/**
	 *  Constructor for the DsrUndoTask object
	 *
	 *@param  server   The server this request is sent to
	 *@param  session  The session this request applies to
	 */
	public DsrUndoTask(Server server, Session session)
	{
		this.setContext(server, session);
	}

	/**
	 *  Do the CORBA server updating and record the resulting server event.
	 */
	public void corbaUpdateServer()
			throws DCCORBAException, DiscoException
	{
		// The returned status is translated into the event and result read later by updateModel.
		this.setServerEvent(this.getTaskInterface().UndoTask());
	}
}
