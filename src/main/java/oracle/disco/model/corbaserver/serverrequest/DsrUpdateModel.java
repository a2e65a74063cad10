package oracle.disco.model.corbaserver.serverrequest;

import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  Reports the model as changed so that caches get a chance to invalidate
 *  themselves via the update mechanism.
 */
public class DsrUpdateModel
		extends DsrCorbaXML
{
	public EDCIModelStatus xmlUpdateServer()
	{
		// Always reports a change without contacting the server.
		return EDCIModelStatus.kDCIModelChanged;
	}
}
