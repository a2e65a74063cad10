/*
 * Removes a calculation from its parent worksheet on the server. Inside a transaction on the
 * calculations interface, it checks that the worksheet is active and takes the server id of the
 * calculation behind the child worksheet calculation. It then sends a two-row table (operation
 * type 407, calculation id) through SetData and returns the model status that the call reports.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CalculationImpl;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetCalculationImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  DsrWorksheetRemoveWorksheetCalculation is an ElementServerRequest
 *  for removing a Calculation from a Worksheet.
 */
public class DsrWorksheetRemoveWorksheetCalculation extends DsrDiscoElement {
private static final EDCIConstant        _interfaceName   = EDCIConstant.kCalculationsInterface;


/** This method is run on the Server
  * - remove a Calculation from a Worksheet.
  *
  * @exception oracle.disco.model.DiscoValidationException
  */
public EDCIModelStatus elementUpdateServer() 
throws DiscoValidationException, DCCORBAException {
     WorksheetCalculationImpl wsci; 
     WorksheetImpl            wsi;
     CalculationImpl          ci;

     withinTransaction(_interfaceName);

     wsi = (WorksheetImpl) getParent();
     wsi.checkWorksheetActive();

     wsci = (WorksheetCalculationImpl) getChild();
     // The id comes from the underlying calculation item, not from the worksheet calculation
     // wrapper.
     ci = (CalculationImpl) wsci.getItem();

     String id = ci.getIdOnServer();

     // Sized for the operation row and the id row; i runs 0 then 1.
     DCIRow[] dciTable = new DCIRow[2];
     int i = 0;

     // kCalcsOperationType - must be 407
     int [] ip =  new int[1];
     ip[0] = 407;

     // The operation code is turned into a one-element string array for addRow.
     String[] op = CorbaConversionHelper.intToString(ip);

     CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kCalcsOperationType, 
                                       EDCIConstant.kDCILong, op);

     // kCalculationID
     CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kCalculationID, 
                                       EDCIConstant.kDCILong, id);

     // A DCCORBAException from SetData is not caught here and propagates to the caller, as the
     // method declares.
     return getActionInterface().SetData(_interfaceName, dciTable);
}


}
