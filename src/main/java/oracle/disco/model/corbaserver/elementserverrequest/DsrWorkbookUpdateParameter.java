/*
 * Sends changes to an existing workbook parameter. A ParameterImpl that is not persistent is
 * checked against a current workbook. Its server id, name, description, prompt, quoted default
 * list, multivalued flag and scope then go as an eight-row table through SetData under the
 * parameters interface. Unlike the add request, this sends no item id and reads nothing back.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.ParameterImpl;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookUpdateParameter extends DsrDiscoElement
{

    private static final EDCIConstant _interfaceName = EDCIConstant.kParametersInterface;


    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,DCCORBAException
    {
        withinTransaction(_interfaceName);
        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        ParameterImpl parameter = (ParameterImpl)getChild();
        // A persistent parameter fails with DiscoModelException before any row is built.
        if (parameter.isPersistent())
            throw new DiscoModelException("Non-cloned Parameter received in DsrWorkbookUpdateParameter.");

        String parameterId = parameter.getIdOnServer();
        String name = parameter.getDisplayName();
        String description = parameter.getDescription();
        String label = parameter.getPrompt();
        String defaultValues = "";
        // Eight slots, one for each addRow call below, at indexes 0 to 7.
        DCIRow[] map = new DCIRow[8];
        String[] defaultValueStrings = parameter.getDefaultValueStrings();
        int i = 0;
        // Quotes the defaults as the add request does: each value is wrapped in single quotes and
        // ", " goes only between values. For example, {"a"} gives 'a', and three values give two
        // separators.
        while (i < defaultValueStrings.length)
        {
            defaultValues = defaultValues +  "'" + defaultValueStrings[i].replaceAll("''|'", "''") + "'";
            if (i < defaultValueStrings.length - 1)
                defaultValues = defaultValues +  ", ";
            i++;
        }
        // The flag goes out as "true" or "false" under kDCIBoolean, and the scope as its
        // String.valueOf text under kDCILong.
        String allowMultivaluedString = String.valueOf(parameter.isMultivalued());
        String scope = String.valueOf(parameter.getScope());
        int [] ops_op = new int[1];
        // modify parameter operation
        ops_op[0] = 685;
        CorbaConversionHelper.addRow(map, 0, EDCIConstant.kParamsOperationType, EDCIConstant.kDCILong, CorbaConversionHelper.intToString(ops_op));
        CorbaConversionHelper.addRow(map, 1, EDCIConstant.kParameterID, EDCIConstant.kDCILong, parameterId);
        CorbaConversionHelper.addRow(map, 2, EDCIConstant.kParameterDisplayName, EDCIConstant.kDCIString, name);
        CorbaConversionHelper.addRow(map, 3, EDCIConstant.kParameterDescription, EDCIConstant.kDCIString, description);
        CorbaConversionHelper.addRow(map, 4, EDCIConstant.kParameterPrompt, EDCIConstant.kDCIString, label);
        CorbaConversionHelper.addRow(map, 5, EDCIConstant.kParameterDefaultValue, EDCIConstant.kDCIString, defaultValues);
        CorbaConversionHelper.addRow(map, 6, EDCIConstant.kParameterMultiValued, EDCIConstant.kDCIBoolean, allowMultivaluedString);
        CorbaConversionHelper.addRow(map, 7, EDCIConstant.kParameterScope, EDCIConstant.kDCILong, scope);
        // Set only by a successful SetData, and any error throws instead, so null is never
        // returned.
        EDCIModelStatus status = null;
        try
        {
            status = getActionInterface().SetData(_interfaceName, map);
        }
        catch (DCCORBAException e)
        {
            // Only 696 and 695 are mapped. Other server errors go to the caller as they are.
            if (e.mErrorCode.value() == 696)
            {
                // Maps codes as the add request does: 696 becomes 401 and 695 becomes 402, and
                // both keep the server's reason.
                throw new DiscoParamsValidationException(401, e.mReason);
            }
            else if (e.mErrorCode.value() == 695)
            {
                throw new DiscoParamsValidationException(402, e.mReason);
            }
            throw e;
        }
        return status;
    }
}
