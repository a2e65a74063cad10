package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiSendReceiveData;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * <p>
 * This class is used to make a generic call to the Discoverer server.
 * The IN data is passed to the server, and any OUT data is made available to the caller.
 */
public class DsrSendReceiveData extends DsrCorbaXML
	implements DsiSendReceiveData
{

	public DsrSendReceiveData(Server pServer, Session pSession, EDCIConstant pIfcname, DCIRow pInData[])
	{
		setContext(pServer,pSession);
		mIfcname = pIfcname;
		mInData = pInData;
	}

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		// Whether a transaction applies depends on the target interface name.
		maybeWithinTransaction(mIfcname);
		// mOutData is filled by the call, and getOutData returns it only after this has run.
		return getActionInterface().SendReceiveData(mIfcname, mInData,mOutData);
	}

	public DCITableHolder getOutData()
	{
		return mOutData;
	}

	private EDCIConstant 	mIfcname;
	private DCIRow			mInData[];
	private DCITableHolder	mOutData = new DCITableHolder();

}
