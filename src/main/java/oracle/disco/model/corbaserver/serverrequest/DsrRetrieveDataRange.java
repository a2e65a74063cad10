/*
 * Asks the display interface for the data range of the structured results and wraps the whole
 * reply table in a DataRange. xmlUpdateServer must run before getDataRange returns anything other
 * than null.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.dataprovider.DataRange;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataRange;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrRetrieveDataRange extends DsrCorbaXML 
	implements DsiRetrieveDataRange
{

	public DsrRetrieveDataRange(Server pServer, Session pSession)
	{
		setContext(pServer,pSession);
	}

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		outsideTransaction();
		return _retrieveDataRange();
	}

	private EDCIModelStatus _retrieveDataRange()
		throws DCCORBAException
	{
		DCICriterion aC[] = new DCICriterion[2];	
		// Criterion 0 selects the structured-results flavor as an EDCIConstant Any; criterion 1
		// sends the CORBA long 1 under kDataProviderDataRange.
		aC[0] = new DCICriterion(EDCIConstant.kDataProviderDataFlavor, _toAny(EDCIConstant.kDataProviderStructuredResults) );
		aC[1] = new DCICriterion(EDCIConstant.kDataProviderDataRange, _toAny(1));

		DCITableHolder dr = new DCITableHolder();

		EDCIModelStatus mstat = null;
		try
		{
			// getting the processing done on the server side.
			mstat = getActionInterface().GetData(EDCIConstant.kDisplayInterface, aC, dr);
		}
		catch (DCCORBAException e)
		{
			// No error code is turned into a no-rows result here; every server failure propagates
			// to the caller.
			throw e;
		}
		// The DataRange receives the holder itself rather than extracted rows, so reading the
		// reply is left entirely to it.
		_dataRange = new DataRange(dr);
		return mstat;
	}

	
	public DataRange getDataRange()
	{
		return _dataRange;
	}

	private DataRange _dataRange;

	private Any _toAny(int pInt)
	{
		Any returnme = createAny();
		returnme.insert_long(pInt);
		return returnme;
	}

	private Any _toAny(EDCIConstant pI)
	{
		Any returnme = createAny();
		EDCIConstantHelper.insert(returnme,pI);
		return returnme;
	}
}
