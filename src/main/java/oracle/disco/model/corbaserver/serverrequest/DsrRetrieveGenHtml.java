/*
 * Requests one page of worksheet HTML from the display interface, using the criterion name chosen
 * by the subclass and the page number as a CORBA long. From the reply it records the page text,
 * total page count, fetch-complete flag and row warnings. After xmlUpdateServer runs, getHtml
 * returns the page or throws the recorded rows exception, and updateModel passes the paging data
 * to the QueryDataImpl. A no-rows error yields kDCIModelUnchanged, and updateModel treats that
 * status by marking the worksheet HTML current instead of updating the model.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoServerException;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.RowsException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.QueryDataImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.WorksheetInfoImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveHtml;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrRetrieveGenHtml extends DsrCorbaXML
	implements DsiRetrieveHtml
{

	public DsrRetrieveGenHtml(Server pServer, Session pSession, 
							  String pSheetId, int pPageNumber, 
							  QueryDataImpl pQueryData,
							  EDCIConstant htmlType)
	{
		setContext(pServer,pSession);
		_sheetId = pSheetId;
		_pageNumber = pPageNumber;
		_queryData = pQueryData;
		_htmlType = htmlType;
	}

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		outsideTransaction();
		return _retrieveHtml();
	}

	private EDCIModelStatus _retrieveHtml()
		throws DCCORBAException
	{
		DCICriterion aC[] = new DCICriterion[1];		
		Any pageAny = createAny();
		pageAny.insert_long(_pageNumber);		
		aC[0] = new DCICriterion(_htmlType, pageAny);

		DCITableHolder dr = new DCITableHolder();
		EDCIModelStatus mstat = null;
		try
		{
			// getting the processing done on the server side.
			mstat = getActionInterface().GetData(EDCIConstant.kDisplayInterface, aC, dr);
		}
		catch (DCCORBAException e)
		{
			// the server reports an empty result set as an exception.
			// catch those that are just plain old no rows errors and
			// keep them as a no rows exception for the caller.
			if(e.mErrorCode.value() == 9)
			{
				// Error codes 9, 10 and 11 map to NoRowsException numbers 1301, 1303 and 1302;
				// other codes propagate unchanged.
				_rowsException = new NoRowsException(1301, e.mReason);
			}
			else if (e.mErrorCode.value() == 10)
			{
				_rowsException = new NoRowsException(1303, e.mReason);
			}
			else if(e.mErrorCode.value() == 11)
			{
				_rowsException = new NoRowsException(1302, e.mReason);
			} 	
			else throw e;	
		}

		if(_rowsException != null)
		{
			// With no rows there is no reply to read: paging is set to complete with zero pages,
			// and kDCIModelUnchanged replaces the server status.
			_isFetchComplete = true;
			_numHTMLPages = 0;
			return EDCIModelStatus.kDCIModelUnchanged;
		}

		// get the HTML text
		int nrTypeIndex = CorbaConversionHelper.getRowNumber(dr.value, EDCIConstant.kHTMLPage);
		// Each reply row is optional. A negative index skips it, and it is read only if its row
		// type code matches the expected one, so a missing or mistyped row leaves the field
		// unchanged.
		if (nrTypeIndex >= 0)
		{
			if(CorbaConversionHelper.getRowType(dr.value,nrTypeIndex).value() == 147)
				_html = CorbaConversionHelper.getTextData(dr.value, nrTypeIndex, 0);
		}

		// get the HTML total page count
		nrTypeIndex = CorbaConversionHelper.getRowNumber(dr.value, EDCIConstant.kHTMLTotalPage);
		if (nrTypeIndex >= 0)
		{
			// The count arrives as text and is parsed with new Integer, so non-numeric text throws
			// NumberFormatException.
			if(CorbaConversionHelper.getRowType(dr.value,nrTypeIndex).value() == 146)
				_numHTMLPages = new Integer(CorbaConversionHelper.getTextData(dr.value, nrTypeIndex, 0)).intValue();
		}

		// get the 'is fetch complete' indicator
		nrTypeIndex = CorbaConversionHelper.getRowNumber(dr.value, EDCIConstant.kIsFetchComplete);
		if (nrTypeIndex >= 0)
		{
			// The fetch counts as complete only when the text is exactly "1"; "0" or "true" both
			// give false.
			if(CorbaConversionHelper.getRowType(dr.value,nrTypeIndex).value() == 150)
				_isFetchComplete = CorbaConversionHelper.getTextData(dr.value, nrTypeIndex, 0).equals((new Integer(1)).toString());
		}

		// get the warning message(s)
		nrTypeIndex = CorbaConversionHelper.getRowNumber(dr.value, EDCIConstant.kWarningMessages);
		if (nrTypeIndex >= 0)
		{
			if(CorbaConversionHelper.getRowType(dr.value,nrTypeIndex).value() == 151)
			{
				String warnings[] = CorbaConversionHelper.getTextDataArray(dr.value, nrTypeIndex);
				// Warnings are checked in order, and each match replaces the previous exception,
				// so ["281","58"] ends as ReducedRowsException 1352; other warnings are ignored.
				for(int i=0; i<warnings.length; i++)
				{
					if(warnings[i].equals((new Integer(281)).toString()))
					{
						_rowsException = new ReducedRowsException(1351,"");
					}
					else if(warnings[i].equals((new Integer(58)).toString()))
					{
						_rowsException = new ReducedRowsException(1352,"");
					}
				}
			}
		}
		// attach the retrieved HTML to a reduced rows exception.
		if (_rowsException != null && _rowsException instanceof ReducedRowsException)
		{
			((ReducedRowsException)_rowsException).setResults(_html);
		}

		return mstat;
	}


	/**
	 * For a reduced-rows result the page is still delivered, but only inside the thrown exception.
	 */
	public String getHtml() throws RowsException
	{
		if (_rowsException != null) throw _rowsException;

		return _html;
	}

	/**
	 * updatePageCount runs on both paths, so the complete, zero-page state from a no-rows fetch
	 * also reaches the QueryDataImpl.
	 */
	public void updateModel(boolean autoRefresh) throws DiscoServerException
	{
		// set the html paging information for the queryData object
		_queryData.updatePageCount(_isFetchComplete, _numHTMLPages);

		// if kDCIModelUnchanged was set, the model was not updated;
		// mark the worksheet html as current instead.
		if(getResult() == EDCIModelStatus.kDCIModelUnchanged)
		{
			((WorksheetInfoImpl)getSession().getActiveWorkbook().getActiveWorksheetInfo()).setWorksheetHTMLCurrent(true);
		}
		else
		{
			super.updateModel(autoRefresh);
		}
	}

	
	private String				_sheetId;
	private int					_pageNumber;
	private QueryDataImpl       _queryData;
	private String				_html;
	private boolean				_isFetchComplete = false;
	private int					_numHTMLPages = 0;
	private EDCIConstant				_htmlType;
	/**
	 * Holds a NoRowsException or a ReducedRowsException; null means the page came back with
	 * neither.
	 */
	private RowsException		_rowsException = null;
	
}
