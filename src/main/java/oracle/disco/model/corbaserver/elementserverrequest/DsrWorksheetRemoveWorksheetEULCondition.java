/*
 * Removes a condition from its parent worksheet on the server. Inside a transaction on the
 * conditions interface, it checks that the worksheet is active and reads the child condition's
 * server id. It then sends a two-row table (operation 478, condition id) through SetData. Any
 * DCCORBAException is rethrown as a DiscoValidationException with the server's reason text.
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
 *  DsrWorksheetRemoveWorksheetEULCondition is an ElementServerRequest
 *  for removing an EULCondition from a Worksheet.
 */
public class DsrWorksheetRemoveWorksheetEULCondition extends DsrDiscoElement {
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

    // The id is taken from the worksheet condition itself and is read before the persistence
    // check.
    String id = wsui.getIdOnServer();

    // A non-persistent condition only produces a console message; the remove request is still
    // built and sent with the id read above.
    if (wsui.isPersistent() == false) {
        System.out.println("Removing non-persistant Condition from worksheet!!");
    }

    // Sized for the operation row and the condition id row; i runs 0 then 1.
    DCIRow[] dciTable = new DCIRow[2];
    int i = 0;

    // kOperation - 478
    int[] ip =  new int[1];
    ip[0] = 478;

    String[] op = CorbaConversionHelper.intToString(ip);

    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kOperation, 
                         EDCIConstant.kDCIConstant, op);

    // kConditionID
    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kConditionID, 
                                       EDCIConstant.kDCILong, id);
    try {
         return getActionInterface().SetData(_interfaceName, dciTable);
    } catch (DCCORBAException dccorbae) {
        // Every server error code is reported the same way, with only the reason text carried
        // over.
        throw new DiscoValidationException(dccorbae.mReason);
    }

}


}
