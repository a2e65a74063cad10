package oracle.disco.model.corbaserver.serverrequest;

import oracle.discoverer.corba.EDCIModelStatus;

/**
 *
 * Rolls back the server API state.
 */


public class DsrRollback extends DsrCorbaXML {

	public EDCIModelStatus xmlUpdateServer()
	{
		// Delegates to the server API state. No action interface call is made.
		return getServer().getServerAPIState().rollback();
	}
}
