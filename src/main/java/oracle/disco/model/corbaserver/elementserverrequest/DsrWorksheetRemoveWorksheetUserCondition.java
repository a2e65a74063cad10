/*
 * Removes a user condition from its parent worksheet on the server. Inside a transaction on the
 * conditions interface, it checks that the worksheet is active and reads the child condition's
 * server id. It then sends a two-row table (operation 478, condition id) through SetData. Any
 * DCCORBAException is rethrown as a DiscoValidationException carrying only the server's reason
 * text.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetConditionImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  DsrWorksheetRemoveWorksheetUserCondition is an ElementServerRequest
 *  for removing a WorksheetUserCondition from a Worksheet.
 */
public class DsrWorksheetRemoveWorksheetUserCondition extends DsrDiscoElement {
private static final EDCIConstant        _interfaceName   = EDCIConstant.kConditionsInterface;


/** This method is run on the Server
  * - remove a Condition from a Worksheet.
  *
  * @exception oracle.disco.model.DiscoValidationException
  */
public EDCIModelStatus elementUpdateServer() 
throws DiscoValidationException, DCCORBAException {
    WorksheetConditionImpl wsui; 
    WorksheetImpl          wsi;
 
    withinTransaction(_interfaceName);

    wsi = (WorksheetImpl) getParent();
    wsi.checkWorksheetActive();

    wsui = (WorksheetConditionImpl) getChild();

    // The id is read from the worksheet condition before its persistence is checked.
    String id = wsui.getIdOnServer();

    // A non-persistent condition only logs to standard output; the request is still sent with
    // whatever id was read.
    if (wsui.isPersistent() == false) {
        System.out.println("Removing non-persistant Condition from worksheet!!");
    }

    // Sized for exactly two rows; i runs 0 then 1.
    DCIRow[] dciTable = new DCIRow[2];
    int i = 0;

    // kOperation - 478
    int[] ip =  new int[1];
    ip[0] = 478;

    // The operation code becomes a one-element string array for the constant-typed row.
    String[] sCondRemove = CorbaConversionHelper.intToString(ip);

    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kOperation, 
                         EDCIConstant.kDCIConstant, sCondRemove);

    // kConditionID
    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kConditionID, 
                                       EDCIConstant.kDCILong, id);
    try {
         return getActionInterface().SetData(_interfaceName, dciTable);
    } catch (DCCORBAException dccorbae) {
        // The server error code is dropped; callers see only the reason text.
        throw new DiscoValidationException(dccorbae.mReason);
    }

}


}
