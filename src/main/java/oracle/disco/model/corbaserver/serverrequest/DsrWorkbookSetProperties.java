/*
 * Writes a workbook's display name, description and developer key to the server in a single
 * SetData call made outside a transaction. It packs four rows: the operation mode value 703 as a
 * long, followed by the three strings.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookSetProperties extends DsrCorbaXML
{
  public DsrWorkbookSetProperties(Server iServer, 
                                  Session iSession, 
                                  String iDisplayName, 
                                  String iDescription,
                                  String iDeveloperKey)
  {
    setContext( iServer, iSession );
    _displayName = iDisplayName;
    _description = iDescription;
    _developerKey = iDeveloperKey;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    EDCIModelStatus oStatus;

    // This one constant serves both as the key of the first row and as the operation passed to
    // SetData.
    EDCIConstant oOperation = EDCIConstant.kWrkbkMgmtOperationMode;
    
    outsideTransaction();

    // Size 4 matches the row indices 0 to 3 filled below.
    DCIRow[] oArgs = new DCIRow[4];
    // The mode value 703 is passed through intToString as a one-element int array.
    CorbaConversionHelper.addRow( oArgs, 0, oOperation, EDCIConstant.kDCILong, 
                               CorbaConversionHelper.intToString( new int[] { 703 } ) );
    CorbaConversionHelper.addRow( oArgs, 1, EDCIConstant.kWorkBookName, EDCIConstant.kDCIString, _displayName);
    CorbaConversionHelper.addRow( oArgs, 2, EDCIConstant.kWorkbookDesc, EDCIConstant.kDCIString, _description);
    CorbaConversionHelper.addRow( oArgs, 3, EDCIConstant.kWorkbookDeveloperKey, EDCIConstant.kDCIString, _developerKey);

    oStatus = getActionInterface().SetData(oOperation, oArgs);

    return oStatus;
  }
  
  private String _displayName;
  private String _description;
  private String _developerKey;
}
