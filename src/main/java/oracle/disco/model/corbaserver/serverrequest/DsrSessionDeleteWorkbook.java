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
* The DsrSessionDeleteWorkbook class implements the xmlUpdateServer method to call 
* Routines in CorbaAdaptors which will notify the server to close a Workbook.
* 
*/
public class DsrSessionDeleteWorkbook extends DsrCorbaXML
{
  private WorkbookImpl _book;
  /**
   * The DsrSessionDeleteWorkbook constructor constructs the Request with the proper Server, Session, and Workbook.
   */  
  public DsrSessionDeleteWorkbook(Server s, Session session, Workbook book)
  {
    setContext(s,session);
    // The cast fails here, not later, if the workbook is not a WorkbookImpl.
    _book = (WorkbookImpl) book;
  }

  /**
   * This routine notifies the server about the deleted workbook and handles any additional information that must be sent.
   */  
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    outsideTransaction();
    // The first row names the close action and carries a placeholder text value; the second row
    // identifies the workbook by its database id.
    DCIRow[] dcirows = new DCIRow[2];
    CorbaConversionHelper.addRow(dcirows, 0, EDCIConstant.kCloseWorkbook, EDCIConstant.kDCIString, "dummy");
    CorbaConversionHelper.addRow(dcirows, 1, EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, String.valueOf(_book.getDocumentDBId()));
    EDCIModelStatus rc = getActionInterface().SetData(EDCIConstant.kOpenInterface, dcirows);
    // The open interface is destroyed after SetData whatever status came back, so each close uses
    // a fresh interface.
    getActionInterface().Destroy(EDCIConstant.kOpenInterface);
    return rc;
  }
}
