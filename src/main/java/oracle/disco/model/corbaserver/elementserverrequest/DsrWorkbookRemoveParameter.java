/*
 * Deletes a workbook parameter on the server by its server id. The workbook must be current. A
 * two-row table holding the delete operation and the parameter id then goes through SetData under
 * the parameters interface.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.ParameterImpl;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookRemoveParameter extends DsrDiscoElement
{

    private static final EDCIConstant _interfaceName = EDCIConstant.kParametersInterface;


    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,DCCORBAException
    {
        withinTransaction(_interfaceName);
        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        ParameterImpl parameter = (ParameterImpl)getChild();

        // The parameter is used as given, with no persistence check, and its id is sent as text
        // tagged kDCILong.
        String parameterId = parameter.getIdOnServer();

        DCIRow[] paramDCITable = new DCIRow[2];
        int[] ops_op = new int[1];
        // delete parameter operation
        ops_op[0] = 683;
        CorbaConversionHelper.addRow(paramDCITable, 0, EDCIConstant.kParamsOperationType, EDCIConstant.kDCILong, CorbaConversionHelper.intToString(ops_op));
        CorbaConversionHelper.addRow(paramDCITable, 1, EDCIConstant.kParameterID, EDCIConstant.kDCILong, parameterId);
        // Returns the server's model status. Unlike the add and update requests, no
        // DCCORBAException code is mapped to a parameter validation error here.
        return getActionInterface().SetData(_interfaceName, paramDCITable);
    }
}
