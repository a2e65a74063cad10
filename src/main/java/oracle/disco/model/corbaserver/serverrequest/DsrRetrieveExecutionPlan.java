/*
 * Requests the execution plan text of the current query from the display interface and keeps it
 * for getExecutionPlan, which returns null until xmlUpdateServer has run.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveExecutionPlan;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * <p>
 * Purpose: Retrieves execution plan statement text from the display interface
 */
public class DsrRetrieveExecutionPlan extends DsrCorbaXML
	implements DsiRetrieveExecutionPlan
{

	public DsrRetrieveExecutionPlan(Server pServer, Session pSession)
	{
		setContext(pServer,pSession);
	}

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		outsideTransaction();
		return _retrieveExecutionPlan();
	}

	private EDCIModelStatus _retrieveExecutionPlan()
		throws DCCORBAException
	{
		DCICriterion aC[] = new DCICriterion[1];	
		// The only criterion, kExecutionPlan, carries the CORBA long 1.
		aC[0] = new DCICriterion(EDCIConstant.kExecutionPlan, _toAny(1) );

		DCITableHolder dr = new DCITableHolder();
		EDCIModelStatus mstat = null;
		try
		{
			// getting the processing done on the server side.
			mstat = getActionInterface().GetData(EDCIConstant.kDisplayInterface, aC, dr);
		}
		catch (DCCORBAException e)
		{
			throw e;
		}
		// Every reply row must be named 141. Such a row of type kDCIString sets the plan from its
		// first string, a 141 row of another type is skipped, and any other name aborts with
		// DiscoModelException. If several rows match, the last one wins.
		for(int i=0; i<dr.value.length; i++)
		{
			switch(dr.value[i].mName.value())
			{
				case 141:	// ExecutionPlan
					if ( dr.value[i].mType == EDCIConstant.kDCIString)
					{
						_executionPlan = dr.value[i].mValues.stringValues()[0];
					}
					break;
				default:
					throw new DiscoModelException("Unknown return type in RetrieveExecutionPlan");
			}
		}	
		return mstat;
	}

	public String getExecutionPlan()
	{
		return _executionPlan;
	}

	private String      _executionPlan;


	/**
	 * The Any is created through the action interface rather than through the inherited createAny
	 * that the sibling requests use.
	 */
	private Any _toAny(int pInt)
	{
		Any returnme = getActionInterface().createAny();
		returnme.insert_long(pInt);
		return returnme;
	}
}
