/*
 * Removes a percentage from its parent worksheet on the server. Inside a transaction on the
 * percentages interface, it checks that the worksheet is active and rejects a child percentage
 * that is not persistent. It then sends a four-row table with SetData: three header rows
 * describing the table, followed by one data row holding the percentage's server id. The status
 * from SetData is returned, and a DCCORBAException propagates uncaught.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.disco.model.corbaserver.WorksheetPercentageImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  DsrWorksheetRemoveWorksheetPercentage is an ElementServerRequest
 *  for removing a Worksheet Percentage from a worksheet.
 */
public class DsrWorksheetRemoveWorksheetPercentage extends DsrDiscoElement {
private static final EDCIConstant        _interfaceName   = EDCIConstant.kPercentagesInterface;

/**
 * The three header rows plus one table row below must add up to this size.
 */
private static final int                 _removeWsPercentageNumRows = 4;


/** This method is run on the Server
  * - remove a Percentage calculation from a Worksheet.
  *
  * @exception oracle.disco.model.DiscoValidationException
  */
public EDCIModelStatus elementUpdateServer() 
throws DiscoValidationException, DCCORBAException {
     DCITableHolder           dciTableHolder;
     DCIRow[]                 dciTable;
     WorksheetPercentageImpl  wspi;
     WorksheetImpl            wsi;

     withinTransaction(_interfaceName);

     wsi = (WorksheetImpl) getParent();
     wsi.checkWorksheetActive();

     wspi = (WorksheetPercentageImpl) getChild();

     if (wspi.isPersistent() == false) {
        // Thrown before any id is read or any table is built, so nothing is sent for an unsaved
        // percentage.
        throw new DiscoModelException("Non-Persistant WorksheetPercentage in remove!");
     } 

    String id = wspi.getIdOnServer();

    dciTableHolder = new DCITableHolder();

    // Generate the input argument for a 'SetData' in the
    // form of a DCIRow[] aka dciTable 
    dciTable = new DCIRow[_removeWsPercentageNumRows];

    int i = 0;
    // The header says 3 header rows (this count, the table type and the row count) and 1 table row
    // (the percentage id), which gives 3 + 1 = 4 entries in dciTable.
    String numHeaderRows = "3";
    String tableType = String.valueOf(510);
    String numTableRows = "1";

    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kNumHeaderRows, EDCIConstant.kDCILong, numHeaderRows);

    // The table type travels as a decimal string in a constant-typed row.
    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kTableType, EDCIConstant.kDCIConstant, tableType);
 
    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kNumTableRows, EDCIConstant.kDCILong, numTableRows);

    // The last row, at index 3, is the single data row announced by numTableRows.
    CorbaConversionHelper.addRow(dciTable, i++, EDCIConstant.kPercentageId, EDCIConstant.kDCILong, id);

     return getActionInterface().SetData(_interfaceName, dciTable);
}


}
