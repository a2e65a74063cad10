/*
 * Asks the sort interface, inside a transaction, which sort locations are available for a crosstab
 * sort at a given data point. xmlUpdateServer builds criteria from the server ids of the sorted
 * item and the data point, calls GetData, and reads the first reply row as the list of locations.
 * getSortLocationList returns that list.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetSortLocationList;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrGetSortLocationList extends DsrCorbaXML implements DsiGetSortLocationList{
 
 	private WorksheetCrossTabSort _xTabSort;
 	private WorksheetItem _dataPoint;
 	/**
 	 * Null until a reply with at least one row has been parsed.
 	 */
 	private String[] _sortLocationList;
 	
	public DsrGetSortLocationList(Server server, Session session, WorksheetCrossTabSort xTabSort,WorksheetItem dataPoint)
	{
		setContext(server, session);
		_xTabSort = xTabSort;
		_dataPoint = dataPoint;
	}
 
	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		withinTransaction(EDCIConstant.kSortInterface);
           DCITableHolder destData = new DCITableHolder();
			
            DCICriterion[] criteria = _createCriteria();
            EDCIModelStatus stsResult = getActionInterface().GetData(EDCIConstant.kSortInterface, 
                                         criteria,destData);
			if (destData == null) return stsResult ;
			_populateSortLocationList(destData);
          	return stsResult;
	}
	
	public String[] getSortLocationList()
	{
		return _sortLocationList;
	}
	//Create the criteria
	private DCICriterion[] _createCriteria(){		
		DCICriterion[] outputCriteria;
		
		// Both elements must be DiscoElementImpl instances that the server already knows; a null
		// id stops the request with IllegalStateException before any CORBA call.
		DiscoElementImpl sortedItemDiscoElement = (DiscoElementImpl)_xTabSort.getSortedItem();
		String sortedItemId = sortedItemDiscoElement.getIdOnServer();
		if(sortedItemId==null){
			throw new IllegalStateException();
		}
		
		// We must get the id of the datapoint
		DiscoElementImpl dataPointDiscoElement = 
			(DiscoElementImpl)_dataPoint;
		String dataPointId= dataPointDiscoElement.getIdOnServer(); 
		if(dataPointId==null){
			throw new IllegalStateException();
		}

		// The measure criterion is sent only when the data point differs from the sorted item: ids
		// "12" and "30" give [kItemId 12, kMeasureId 30], while "12" and "12" give just [kItemId
		// 12].
		if (sortedItemId.equals(dataPointId)) {
			outputCriteria = new DCICriterion[1];
		}
		else {
			outputCriteria = new DCICriterion[2];
			outputCriteria[1] = new DCICriterion(EDCIConstant.kMeasureId,
													IntToAny(Integer.parseInt(dataPointId)));
		}
		// Index 0 is filled last because the array size depends on the comparison above; ids must
		// be decimal integers or parseInt throws.
		outputCriteria[0] = new DCICriterion(EDCIConstant.kItemId,
												IntToAny(Integer.parseInt(sortedItemId)));
		return outputCriteria;
	}
	
	//Read the available sort locations from the response
	private void _populateSortLocationList(DCITableHolder responseResults){
        // An empty reply leaves the list untouched, while a first row of any other type or name is
        // treated as a failure.
        if (responseResults.value.length < 1) return;
		// 147: string table row type, 505: available sort locations row
		if ((CorbaConversionHelper.getRowType(responseResults.value,0).value() == 147) && (CorbaConversionHelper.getRowName(responseResults.value,0).value() == 505)) {
			_sortLocationList = CorbaConversionHelper.getTextDataArray(responseResults.value,0);
		}
		else {
			throw new DiscoModelException("Populate Sort Location List Failed");
			
		}
	}


	private Any IntToAny(int i)
	{
		Any a = createAny();
		a.insert_long(i);
		return a;
	}	
}
