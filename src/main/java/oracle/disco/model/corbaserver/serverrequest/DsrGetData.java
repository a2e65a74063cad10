/*
 * Makes one GetData call for a given interface name and criteria and keeps the result table in a
 * holder for getOutData. The call is preceded by the server API state's maybe-transaction step.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetData;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrGetData extends DsrCorbaXML implements DsiGetData
{

	private		EDCIConstant		mIfcname;
	private		DCICriterion[]		mCriterion;
	private		DCITableHolder		mOutData = new DCITableHolder();

	public DsrGetData(Server server, Session session, EDCIConstant ifcname, DCICriterion[] criterion)
	{
		setContext(server, session);
		mIfcname = ifcname;
		mCriterion = criterion;
	}
	
	
    public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
    {
		// Calls the API state directly rather than through the inherited helper; both reach the
		// same maybeWithinTransaction.
		getServer().getServerAPIState().maybeWithinTransaction(mIfcname);
		return getActionInterface().GetData(mIfcname,mCriterion,mOutData);
    }
	
	public	DCITableHolder getOutData()
	{
		return mOutData;
	}
}
