/*
 * Initialises the query for one worksheet inside a query-interface transaction by sending its
 * unique sheet id through SetData.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrInitQuery extends DsrCorbaXML 
{
	private String	_sheetId;
	private boolean _useCache = true;

	public DsrInitQuery(Server server, Session session,String sheetId,boolean useCache) 
	{
		setContext(server, session);
		_sheetId = sheetId;
		_useCache= useCache;
	}

    public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
    {
		withinTransaction(EDCIConstant.kQueryInterface);
    		
			// An extra refresh row is sent when the cache is not used
			DCIRow[] noRows_p = null; 
			// The array is sized to the exact row count, so no slot stays null: 1 with the cache
			// and 2 without. The second slot is filled below with a kRefresh row holding one empty
			// string.
			if(!_useCache){
				noRows_p = new DCIRow[2];
			}else{
				noRows_p = new DCIRow[1];
			}
						
			String[] unique_sheet_ids = new String[1];
			unique_sheet_ids[0] = _sheetId;
       		// Row 0 always carries the sheet id as a one-element string array, so each request
       		// initialises only one sheet.
       		CorbaConversionHelper.addRow(noRows_p, 0,
									    EDCIConstant.kUniqueSheetIds,
								  	    EDCIConstant.kDCIString,
								  	    unique_sheet_ids);
			if(!_useCache){
				String[] dummy = new String[1];
				dummy[0]="";
				CorbaConversionHelper.addRow(noRows_p,1,
													EDCIConstant.kRefresh,
													EDCIConstant.kDCIString,
													dummy);
			}
			// The SetData status becomes the request's result.
			return getActionInterface().SetData(EDCIConstant.kQueryInterface,noRows_p);			
	}
}
