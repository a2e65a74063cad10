/*
 * Sends an edited condition to the server. A condition that is not persistent becomes a table of
 * five rows, or six when it has its own name. The rows hold the update operation, server id,
 * description, match-case flag, canonical expression and optional name, and go through SetData
 * under the conditions interface. Codes 487, 488 and 489 become condition validation codes, and
 * every other failure becomes a DiscoValidationException.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoConditionValidationException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.ConditionImpl;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookUpdateUserCondition extends DsrDiscoElement
{
    private static final EDCIConstant _interfaceName = EDCIConstant.kConditionsInterface;

    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,DCCORBAException
    {

        withinTransaction(_interfaceName);
        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        ConditionImpl condition = (ConditionImpl)getChild();
        if (condition.isPersistent())
            throw new DiscoModelException("Persistant condition in update");
        // An auto-named condition gets no name row; any other condition sends its name in row 5.
        boolean hasName = condition.isAutoName() ? false : true;

        String id = condition.getIdOnServer();
        String name = condition.getDisplayName();
        String description = condition.getDescription();
        // The expression row uses the canonical form, while a null description is replaced by the
        // expression's display formula.
        String expression = condition.getExpression().getCanonicalForm();
        if (description == null)
            description = condition.getExpression().getDisplayFormula();
        // Match case goes out as "1" or "0" under kDCIBoolean, not as the "true"/"false" text that
        // the parameter requests send.
        String matchCaseString = String.valueOf(1);
        if (!condition.isMatchCase())
            matchCaseString = String.valueOf(0);
        EDCIModelStatus status = null;
        DCIRow[] map = null;
        // Sized from the same flag that later adds row 5, so no slot is left empty: six rows with
        // a name, five without.
        if (hasName)
            map = new DCIRow[6];
        else
            map = new DCIRow[5];
        // 480: update condition operation
        CorbaConversionHelper.addRow(map, 0, EDCIConstant.kOperation, EDCIConstant.kDCIConstant, Integer.toString(480));
        CorbaConversionHelper.addRow(map, 1, EDCIConstant.kConditionID, EDCIConstant.kDCILong, id);
        CorbaConversionHelper.addRow(map, 2, EDCIConstant.kConditionDescription, EDCIConstant.kDCIString, description);
        CorbaConversionHelper.addRow(map, 3, EDCIConstant.kConditionMatchCase, EDCIConstant.kDCIBoolean, matchCaseString);
        CorbaConversionHelper.addRow(map, 4, EDCIConstant.kConditionExpression, EDCIConstant.kDCIString, expression);
        if (hasName)
            CorbaConversionHelper.addRow(map, 5, EDCIConstant.kConditionName, EDCIConstant.kDCIString, name);

        try
        {
            status = getActionInterface().SetData(_interfaceName, map);
        }
        catch (DCCORBAException e)
        {
              // 487 becomes 303, 488 becomes 304 and 489 becomes 302, each with the server's
              // reason, while any other code loses its original error code.
              switch(e.mErrorCode.value())
               {
                    case 487:
                        throw new DiscoConditionValidationException(303, e.mReason);
                    case 488:
                        throw new DiscoConditionValidationException(304, e.mReason);
                    case 489:
                        throw new DiscoConditionValidationException(302, e.mReason);
                    default:
                        throw new DiscoValidationException(e.mReason);

                }

        }
       // Reached only after a successful SetData, so the status here is the server's result, never
       // the initial null.
       return status;

        }
}
