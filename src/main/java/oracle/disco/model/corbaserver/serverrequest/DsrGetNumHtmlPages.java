/*
 * Asks the display interface how many HTML pages a worksheet has and whether its fetch is
 * complete, then pushes both values into the query data. xmlUpdateServer first makes the sheet
 * active with SetData and then reads the counts with GetData, so the second call relies on the
 * first. updateModel forwards the figures before the base refresh.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.QueryDataImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrGetNumHtmlPages extends DsrCorbaXML
{
	/**
	 * Defaults kept when the reply lacks the row or carries another row type: one page, fetch not
	 * complete.
	 */
	private int _numHTMLPages=1;
	private boolean _isFetchComplete=false;
	private String _sheetId;
	private QueryDataImpl _queryData;

	public DsrGetNumHtmlPages(Server server, Session session, String sheetId,
			QueryDataImpl qd) 
	{
		setContext(server, session);
		_sheetId = sheetId;
		_queryData = qd;
	}

    public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
    {
		outsideTransaction();
		// The status returned by SetData is dropped; only the GetData status becomes the request's
		// result.
		_setActiveSheet();
    	return _retrieveNumPages();
    }

    public void updateModel(boolean autoRefresh) throws DiscoServerException
    {
    	// Runs before the base refresh, so the page count reaches the query data even if the base
    	// then throws because no result was set.
    	_queryData.updatePageCount(_isFetchComplete,_numHTMLPages);
    	super.updateModel(autoRefresh);
    }
		
	private	void		_setActiveSheet() throws DCCORBAException
	{
	
			// Set up the criteria for a worksheet style item
		DCIRow[] noRows_p = new DCIRow[1];
					
		CorbaConversionHelper.addRow(noRows_p, 0,
									EDCIConstant.kUniqueSheetIds,
									EDCIConstant.kDCIString,
									_sheetId);
		getActionInterface().SetData( EDCIConstant.kDisplayInterface,noRows_p);
	}
	
	
	private	EDCIModelStatus _retrieveNumPages() throws DCCORBAException
	{
		
		DCICriterion[] criteria_p = new DCICriterion[1];
				
		Any dim_noAny = createAny();
		dim_noAny.insert_long(0);
		criteria_p[0] = new DCICriterion(EDCIConstant.kHTMLTotalPage, dim_noAny);
		DCITableHolder dodah = new DCITableHolder();
		EDCIModelStatus resultStatus = getActionInterface().GetData(EDCIConstant.kDisplayInterface, criteria_p,dodah);
		
		int rowidx = CorbaConversionHelper.getRowNumber(dodah.value,EDCIConstant.kHTMLTotalPage);
		if(rowidx>=0){
			int pkType = CorbaConversionHelper.getRowType(dodah.value,rowidx).value();	
			if (pkType == 146) {
				// The text must be a decimal integer or NumberFormatException is thrown; "12"
				// gives 12 pages.
				_numHTMLPages = new Integer(CorbaConversionHelper.getTextData(dodah.value, rowidx,0));
			}
		}
				// Check completeness
		rowidx = CorbaConversionHelper.getRowNumber(dodah.value,EDCIConstant.kIsFetchComplete);
		if(rowidx>=0)
		{
			int pkType = CorbaConversionHelper.getRowType(dodah.value,rowidx).value();
			if (pkType == 150) {
				String completeFlag = CorbaConversionHelper.getTextData(dodah.value, rowidx,0);				
				// Only the exact text "1" marks the fetch complete; "0" or any other text leaves
				// the flag false.
				_isFetchComplete = completeFlag.equals(new Integer(1).toString());
			}
		}
		return resultStatus;
	}
}
