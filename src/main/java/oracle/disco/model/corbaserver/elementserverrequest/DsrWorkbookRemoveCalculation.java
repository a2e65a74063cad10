/*
 * Deletes a calculation on the server. After checking that the workbook is current, it sends a
 * two-row table through SetData under the calculations interface and returns the server's status.
 * The rows hold the delete operation code and the calculation's server id.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CalculationImpl;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookRemoveCalculation extends DsrDiscoElement
{

    private static final EDCIConstant _interfaceName = EDCIConstant.kCalculationsInterface;

    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException, DCCORBAException
    {
        withinTransaction(_interfaceName);
        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        CalculationImpl calc = (CalculationImpl)getChild();
        // The server id is taken as the calculation holds it and is sent as text tagged kDCILong.
        String calcId = calc.getIdOnServer();
        DCIRow[] map = new DCIRow[2];
        int[] ops_op = new int[1];
        // delete calculation operation
        ops_op[0] = 409;
        CorbaConversionHelper.addRow(map, 0, EDCIConstant.kCalcsOperationType, EDCIConstant.kDCILong, CorbaConversionHelper.intToString(ops_op));
        CorbaConversionHelper.addRow(map, 1, EDCIConstant.kCalculationID, EDCIConstant.kDCILong, calcId);

        // Server errors are not caught here, so any DCCORBAException reaches the caller unchanged.
        return getActionInterface().SetData(_interfaceName, map);
    }
}
