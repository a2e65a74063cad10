/*
 * Deletes a saved condition from the server. Only a persistent condition is accepted. Its server
 * id and the delete operation go as a two-row table through SetData under the conditions
 * interface. Any server failure becomes a DiscoValidationException carrying the server's reason.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.ConditionImpl;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookRemoveUserCondition extends DsrDiscoElement
{

    private static final EDCIConstant _interfaceName = EDCIConstant.kConditionsInterface;

    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException, DCCORBAException
    {
        withinTransaction(_interfaceName);
        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        ConditionImpl condition = (ConditionImpl)getChild();
        // This persistence rule is the reverse of the update request's, which accepts only
        // conditions that are not persistent.
        if (!condition.isPersistent())
            throw new DiscoModelException("Trying to remove non-persistant condition in remove??!");
        String id = condition.getIdOnServer();
        // SetData's result overwrites this value, so a normal return always passes on the server's
        // status, never this default.
        EDCIModelStatus status = EDCIModelStatus.kDCIModelUnchanged;
        // The condition is persistent
        DCIRow[] map = new DCIRow[2];
        // 481: delete condition operation
        CorbaConversionHelper.addRow(map, 0, EDCIConstant.kOperation, EDCIConstant.kDCIConstant, Integer.toString(481));
        // The operation row uses kOperation with kDCIConstant, not the
        // kCalcsOperationType/kDCILong pair that the calculation requests use.
        CorbaConversionHelper.addRow(map, 1, EDCIConstant.kConditionID, EDCIConstant.kDCILong, id);
        try
        {
            status = getActionInterface().SetData(_interfaceName, map);
        }
        catch (DCCORBAException e)
        {
             // Every server error code collapses into one DiscoValidationException with the
             // server's reason, and the original code is dropped.
             throw new DiscoValidationException(e.mReason);
        }

        return status;

    }
}
