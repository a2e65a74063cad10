/*
 * Requests binary data for one interface name and criterion list, letting the server API state
 * decide whether a transaction is needed. The reply is left in a holder created along with the
 * request, and getOutData reads it after the server call.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetBinaryData;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryDataHolder;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrGetBinaryData extends DsrCorbaXML implements DsiGetBinaryData
{

	private		EDCIConstant		mIfcname;
	private		DCICriterion[]		mCriterion;
	/**
	 * getOutData returns this same holder, so it stays empty until xmlUpdateServer has run, and
	 * each later run fills it again.
	 */
	private		DCIBinaryDataHolder	mOutData = new DCIBinaryDataHolder();

	public DsrGetBinaryData(Server server, Session session, EDCIConstant ifcname, DCICriterion[] criterion)
	{
		setContext(server, session);
		mIfcname = ifcname;
		mCriterion = criterion;
	}
	
	
    public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
    {
		maybeWithinTransaction(mIfcname);
		return getActionInterface().GetBinaryData(mIfcname,mCriterion,mOutData);
    }
	
	public	DCIBinaryDataHolder getOutData()
	{
		return mOutData;
	}
}
