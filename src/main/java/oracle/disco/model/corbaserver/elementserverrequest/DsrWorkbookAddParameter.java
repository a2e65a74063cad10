/*
 * Creates a workbook parameter on the server from a ParameterImpl that is not persistent. After
 * checking that the workbook is current, it turns the parameter's fields into an eight-row
 * name/type/value table. The table goes through SendReceiveData, and the new server id is read
 * back from the reply. The id is stored with setAddedElementId, where getAddedElementId returns it
 * after a successful call.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.ItemImpl;
import oracle.disco.model.corbaserver.ParameterImpl;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookAddParameter extends DsrAddElement
{

    /**
     * Names both the transaction and the interface that receives the rows.
     */
    private static final EDCIConstant _interfaceName = EDCIConstant.kParametersInterface;


    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,DCCORBAException
    {
        withinTransaction(_interfaceName);
        WorkbookImpl workbook = (WorkbookImpl)getParent();
        workbook.checkWorkbookCurrent();

        ParameterImpl parameter = (ParameterImpl)getChild();
        // A parameter that reports itself persistent is rejected before any row is built or sent.
        if (parameter.isPersistent())
            throw new DiscoModelException("Non-cloned Parameter received in DsrWorkbookAddParameter.");

        String name = parameter.getDisplayName();
        String description = parameter.getDescription();
        String label = parameter.getPrompt();
        String itemID = "";
        // Eight slots, one for each addRow call below, at indexes 0 to 7.
        DCIRow[] map = new DCIRow[8];
        ItemImpl item = (ItemImpl)parameter.getItem();
        // Without an item, the item-id row still goes out, carrying "0" in place of a server id.
        if (item != null)
            itemID = item.getIdOnServer();
        else
            itemID = "0";
        String defaultValues = "";
        String[] defaultValueStrings = parameter.getDefaultValueStrings();
        int i = 0;
        // Quotes each default and joins them with ", ", so {"A","B"} becomes 'A', 'B'. An empty
        // array sends an empty string. A quote inside a value is doubled, and a pair already
        // doubled by the parameter panel is kept, so O'Brien and O''Brien both go as 'O''Brien'.
        while (i < defaultValueStrings.length)
        {
            defaultValues = defaultValues +  "'" + defaultValueStrings[i].replaceAll("''|'", "''") + "'";
            if (i < defaultValueStrings.length - 1)
                defaultValues = defaultValues +  ", ";
            i++;
        }
        // String.valueOf gives "true" or "false" for the flag and the decimal text of the scope.
        String allowMultivaluedString = String.valueOf(parameter.isMultivalued());
        String scope = String.valueOf(parameter.getScope());
        // SendReceiveData fills this out-parameter, and _setParameterId reads it only after the
        // call returns normally.
        DCITableHolder result = new DCITableHolder();
        int [] ops_op = new int[1];
        // insert parameter operation
        ops_op[0] = 684;
        // Each row holds a key, a wire type and a text value, so numeric fields such as the
        // operation code and the item id are sent as text tagged kDCILong.
        CorbaConversionHelper.addRow(map, 0, EDCIConstant.kParamsOperationType, EDCIConstant.kDCILong, CorbaConversionHelper.intToString(ops_op));
        CorbaConversionHelper.addRow(map, 1, EDCIConstant.kParameterDisplayName, EDCIConstant.kDCIString, name);
        CorbaConversionHelper.addRow(map, 2, EDCIConstant.kParameterDescription, EDCIConstant.kDCIString, description);
        CorbaConversionHelper.addRow(map, 3, EDCIConstant.kParameterPrompt, EDCIConstant.kDCIString, label);
        CorbaConversionHelper.addRow(map, 4, EDCIConstant.kParameterItemID, EDCIConstant.kDCILong, itemID);
        CorbaConversionHelper.addRow(map, 5, EDCIConstant.kParameterDefaultValue, EDCIConstant.kDCIString, defaultValues);
        CorbaConversionHelper.addRow(map, 6, EDCIConstant.kParameterMultiValued, EDCIConstant.kDCIBoolean, allowMultivaluedString);
        CorbaConversionHelper.addRow(map, 7, EDCIConstant.kParameterScope, EDCIConstant.kDCILong, scope);

        EDCIModelStatus status = null;
        try
        {
            // Unlike the remove and update requests, this uses SendReceiveData, because the reply
            // table holds the new id.
            status = getActionInterface().SendReceiveData(_interfaceName, map, result);

        }
        catch (DCCORBAException e)
        {
            // Only server codes 696 and 695 are mapped to parameter validation errors. Any other
            // error goes to the caller as it is.
            if (e.mErrorCode.value() == 696)
            {
                // 696 becomes validation code 401 and 695 becomes 402, and both keep the server's
                // reason text.
                throw new DiscoParamsValidationException(401, e.mReason);
            }
            else if (e.mErrorCode.value() == 695)
            {
                throw new DiscoParamsValidationException(402, e.mReason);
            }
            throw e;
        }
        //assign an id to the parameter on the fly
        _setParameterId(result);
        return status;
    }

    /**
     * Looks up the kParameterID row in the reply and stores the text in its first cell as the
     * added element id. If that row is absent, a translated DiscoValidationException is thrown and
     * no id is stored, even though the server call succeeded.
     */
    private void _setParameterId(DCITableHolder table) throws DiscoValidationException
    {
        //get value for id and set it to the child
        int rowIndex = CorbaConversionHelper.getRowNumber(table.value, EDCIConstant.kParameterID);
        if (rowIndex < 0)
             throw new DiscoValidationException(getSession().getTranslatedString("PARAMETER.ID_MISSING"));

        String id = CorbaConversionHelper.getTextData(table.value,rowIndex,0);
        setAddedElementId(id);
    }
}
