package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* The DsrSetActiveSheet class implements a Dsr for the 
* process of activating a Worksheet.  This method merely 
* utilizes the Display Interface, and sends the worksheet id
* 
*/
public class DsrSetActiveSheet extends DsrCorbaXML
{
  private String _sheetId;
  
  /**
   * The DsrSetActiveSheet constructor constructs the Request with the proper Server, Session, and String (sheetId).
   */ 
  public DsrSetActiveSheet(Server s, Session session, String sheetId)
  {
    setContext(s,session);
    _sheetId = sheetId;
  }

  /**
   * This method sends the data to the server to set the active Worksheet. 
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    // Joins a pending transaction on the display interface when one is open.
    maybeWithinTransaction(EDCIConstant.kDisplayInterface);
    DCIRow[] inTable = new DCIRow[1];
    String[] ids = new String[1];
    ids[0] = _sheetId;
    // The sheet id goes as a one-element string array, since the server row takes a list of unique
    // sheet ids.
    CorbaConversionHelper.addRow(inTable, 0,  EDCIConstant.kUniqueSheetIds, EDCIConstant.kDCIString, ids);
    return getActionInterface().SetData(EDCIConstant.kDisplayInterface, inTable);
  }
}
