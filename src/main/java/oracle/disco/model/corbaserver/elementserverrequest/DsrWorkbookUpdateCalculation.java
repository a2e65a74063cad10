/*
 * Sends a calculation's name and formula to the server. The calculation must not be persistent.
 * Its server id, display name and the expression's display formula go as a four-row table through
 * SetData under the calculations interface. Three server error codes become
 * DiscoCalcsValidationException codes, and any other code is rethrown.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoCalcsValidationException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CalculationImpl;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookUpdateCalculation extends DsrDiscoElement
{

    private static final EDCIConstant _interfaceName = EDCIConstant.kCalculationsInterface;



    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException, DCCORBAException
    {

        withinTransaction(_interfaceName);

        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        CalculationImpl calc = (CalculationImpl)getChild();
        // A persistent calculation is rejected before any row is built.
        if (calc.isPersistent())
            throw new DiscoModelException("Non-cloned Calculation received in DsrWorkbookUpdateCalculation");

        String name = calc.getDisplayName();
        // The description row carries the expression's display formula, not a separate description
        // field.
        String description = calc.getExpression().getDisplayFormula();
        String calcId = calc.getIdOnServer();
        DCIRow[] map = new DCIRow[4];
        int[] ops_op = new int[1];
        // modify calculation operation
        ops_op[0] = 410;
        CorbaConversionHelper.addRow(map, 0, EDCIConstant.kCalcsOperationType, EDCIConstant.kDCILong, CorbaConversionHelper.intToString(ops_op));
        CorbaConversionHelper.addRow(map, 1, EDCIConstant.kCalculationID, EDCIConstant.kDCILong, calcId);
        CorbaConversionHelper.addRow(map, 2, EDCIConstant.kCalculationName, EDCIConstant.kDCIString, name);
        CorbaConversionHelper.addRow(map, 3, EDCIConstant.kCalculationDescription, EDCIConstant.kDCIString, description);

        // Replaced by SetData's result on success, and every catch path throws, so this default is
        // never returned.
        EDCIModelStatus status  = EDCIModelStatus.kDCIModelChanged;
        try
        {
            status = getActionInterface().SetData(_interfaceName, map);
        }
        catch (DCCORBAException e)
        {
             // For 419, the exception's encoded table may hold the error position as text in the
             // first cell of its first row; for example, "12" gives position 12. If the table is
             // null or empty, the exception carries no position.
             if (e.mErrorCode.value() == 419)
             {
                 boolean errorDataAvailable = false;
                 int positionOfError = 0;
                 if (e.mEncodedInfo != null && e.mEncodedInfo.length > 0)
                 {
                     String textValueOfError = CorbaConversionHelper.getTextData(e.mEncodedInfo, 0, 0);
                     positionOfError = Integer.valueOf(textValueOfError).intValue();
                     errorDataAvailable = true;
                 }
                 if (!errorDataAvailable)
                     throw new DiscoCalcsValidationException(203, e.mReason);
                 else
                     throw new DiscoCalcsValidationException(203, e.mReason, positionOfError);
             }
             else if (e.mErrorCode.value() == 418)
                 throw new DiscoCalcsValidationException(205);
             else if (e.mErrorCode.value() == 417)
                 throw new DiscoCalcsValidationException(204);
             else
                 throw e;
        }

        return status;
    }
}
