package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoException;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * The base class for servant delegates whose corbaUpdateServer() is a
 * wrapper around xmlUpdateServer().  Implement xmlUpdateServer(),
 * not corbaUpdateServer() (implemented here as a wrapper around xmlUpdateServer()).
 */
public abstract class DsrCorbaXML extends DsrGeneralCorbaXML
{
	//Derived classes must implement this. It shall include all of
	//the logic of the server update.
	public abstract EDCIModelStatus xmlUpdateServer() throws DCCORBAException, DiscoException;

	//Always implemented as a simple wrapper around xmlUpdateServer(),
	//this function is not implemented by sub-classes of DsrCorbaXML.
	public final void corbaUpdateServer() throws DCCORBAException, DiscoException
	{
		// The status from xmlUpdateServer becomes the request result; final keeps subclasses from
		// skipping this step.
		EDCIModelStatus retVal = xmlUpdateServer();
		setResult(retVal);
	}
}
