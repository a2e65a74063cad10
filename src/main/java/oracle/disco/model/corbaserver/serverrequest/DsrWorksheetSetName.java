/*
 * Renames a worksheet. Inside a transaction on the sheet-rename interface, it sends one string row
 * holding the new name through SetData and returns the server's status.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorksheetSetName extends DsrCorbaXML
{
  public DsrWorksheetSetName( Server iServer,
                              Session iSession,
                              String iSheetName )
  {
    setContext( iServer, iSession );
    // The name is stored as given and is only sent when xmlUpdateServer runs.
    _sheetName = iSheetName;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    EDCIConstant oOperation = EDCIConstant.kSheetRenameInterface;
    EDCIModelStatus oStatus;

    withinTransaction( oOperation );

    DCIRow[] oArgs = new DCIRow[1];
    // The whole request is this single row at index 0.
    CorbaConversionHelper.addRow(oArgs,0, EDCIConstant.kWorksheetName, EDCIConstant.kDCIString,_sheetName);

    oStatus = getActionInterface().SetData( oOperation, oArgs );

    return oStatus;
  }

  private String _sheetName;
}
