/*
 * Adds a workbook to the session by sending one row to the open interface, which is destroyed as
 * soon as SetData has returned.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.Workbook;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *
 * Adds a new workbook to the session
 */


public class DsrSessionAddWorkbook extends DsrCorbaXML {

	public DsrSessionAddWorkbook(Server pServer, Session pSession, Workbook pWB)
	{
		setContext(pServer,pSession);

		// The argument must be a WorkbookImpl, since it is cast here.
		_book =(WorkbookImpl) pWB;
	}

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		outsideTransaction();

		DCIRow _row1[] = new DCIRow[1];
		// The single row names kNewWorkbookQueryWizardInterface and carries the fixed string shown
		// as a kDCIString value.
		CorbaConversionHelper.addRow(_row1,0,EDCIConstant.kNewWorkbookQueryWizardInterface,EDCIConstant.kDCIString, "dummy");
		EDCIModelStatus res = getActionInterface().SetData(EDCIConstant.kOpenInterface,_row1);  

		// destroying the Open Interface associated with this session
		getActionInterface().Destroy(EDCIConstant.kOpenInterface);

		// The SetData status is returned only after Destroy; if SetData throws, Destroy is never
		// reached.
		return res;
	}



			// --members--
	private WorkbookImpl	_book;

}
