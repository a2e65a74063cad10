/*
 * Attaches a condition that already exists on the server to a worksheet through the conditions
 * interface. elementUpdateServer enters the transaction, caches the parent worksheet and checks
 * that it is active. It then sends only a persistent condition whose id is defined and throws
 * IllegalStateException for anything else. The private helper sends operation 478 with the
 * condition id, records the returned id as the added element id, and copies the duplicate and
 * incompatibility flags from the reply into the worksheet.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoConditionValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.EULConditionImpl;
import oracle.disco.model.corbaserver.WorksheetConditionImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorksheetAddWorksheetEULCondition extends DsrAddElement
{
    private static final EDCIConstant _interfaceName = 
                                        EDCIConstant.kConditionsInterface;
    /**
     * Assigned by elementUpdateServer before the helper runs; the helper writes the duplicate and
     * incompatibility flags into it.
     */
    private WorksheetImpl _worksheet;

    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,
                                                        DCCORBAException
    {
        EDCIModelStatus retVal = null;
        this.withinTransaction(_interfaceName);
        this._worksheet = (WorksheetImpl) getParent();
        this._worksheet.checkWorksheetActive();
        EULConditionImpl condition = 
           (EULConditionImpl)((WorksheetConditionImpl)getChild()).getCondition();
        // The undefined-id test runs first, so a condition without an id is rejected even when it
        // is persistent.
        if ( condition.isIdUndefined() )
        {
            throw new IllegalStateException("Cannot create EUL conditions");
        }
        else if (condition.isPersistent())
        {
            retVal = 
                    _internalAddExistingCondition(condition.getIdOnServer());
        }
        else
        {
            throw new IllegalStateException("Only new or persistant " +
                                            "conditions allowed");
        }
        return retVal;
    }
    
    
//******************************* PRIVATE ************************************
    
    /**
     * Add a worksheet condition to the Discoverer server already defined on the
     * server
     *
     * @param condId server id of the condition to add
     * @exception DiscoValidationException thrown when the server call fails or
     *            the server returns no condition id
     */
    private EDCIModelStatus _internalAddExistingCondition(
                                                String condId)
                                                throws DiscoValidationException
    {
        DCIRow[] rows = new DCIRow[2];
        DCITableHolder outTable = new DCITableHolder();
        // Rows sit at fixed indices 0 and 1: the operation constant 478, typed as a DCI constant,
        // then the condition id.
        CorbaConversionHelper.addRow(rows,0,
                                        EDCIConstant.kOperation,
                                        EDCIConstant.kDCIConstant,
                                        Integer.toString(478));
                                        CorbaConversionHelper.addRow(rows,1,
                                        EDCIConstant.kConditionID,
                                        EDCIConstant.kDCILong,
                                        condId);
        // The unchanged default is never returned, because a failed send throws out of the catch
        // block below.
        EDCIModelStatus modelStatus = EDCIModelStatus.kDCIModelUnchanged;
        try
        {
            modelStatus =  getActionInterface().SendReceiveData(
                                           _interfaceName, rows, outTable);
        }
        catch (DCCORBAException e)
        {
            // Code 486 becomes condition code 301 with the server's reason; any other CORBA error
            // is wrapped as a plain validation exception that carries only the reason, so
            // DCCORBAException never leaves this helper.
            if ( e.mErrorCode.value() == 486 )
            {
                throw new DiscoConditionValidationException(
                                 301,
                                 e.mReason);
            }
            else
            {
                throw new DiscoValidationException(e.mReason);
            }
        }

        // The id is extracted first; a reply without a condition id throws before either flag
        // reaches the worksheet.
        this._ExtractAddedElementId(outTable);
        boolean duplicate = this._HasDuplicateConditionBeenAdded(outTable);
        boolean incompatible = this._HasIncompatibleConditionBeenAdded(outTable);
        _worksheet.setHasDuplicateConditionBeenAdded(duplicate);
        _worksheet.setHasIncompatibleConditionBeenAdded(incompatible);
        return modelStatus;
    }

    /**
     * Package-private, unlike the other helpers. Finds the condition id row by key and stores its
     * column-0 text as the added element id, or throws the translated missing-id validation
     * exception.
     */
    void _ExtractAddedElementId(DCITableHolder outTable) throws DiscoValidationException
    {
        int row = CorbaConversionHelper.getRowNumber(outTable.value,
                                                     EDCIConstant.kConditionID);
        if ( row < 0 )
        {
            throw new DiscoValidationException(
                        getSession().getTranslatedString("CONDITION.ID_MISSING"));
        }
        else
        {
            setAddedElementId(
                CorbaConversionHelper.getTextData(outTable.value,row,0));
        }
    }

    /**
     * True when the spare-2 row exists and parses to a nonzero int; "2" gives true and a missing
     * row gives false. The calculation request reads the same key as warning text, so what the key
     * carries depends on the interface.
     */
    private boolean _HasDuplicateConditionBeenAdded(DCITableHolder outTable)
    {
        boolean duplicate = false;
        int row = CorbaConversionHelper.getRowNumber(outTable.value,
        									 EDCIConstant.kCalcsSpare2);
        if (row >= 0)
        {
         	String mix = 
         		CorbaConversionHelper.getTextData(outTable.value,row,0);
		    int replyValue = Integer.valueOf(mix).intValue();
		    if (replyValue != 0 )
		    {
		        duplicate = true;
		    }
        }
        return duplicate;
    }

    /**
     * Applies the same rule to the spare-3 row; non-numeric text throws NumberFormatException.
     */
    private boolean _HasIncompatibleConditionBeenAdded(DCITableHolder outTable)
    {
        boolean incompatible = false;
        int row = CorbaConversionHelper.getRowNumber(outTable.value,
        									 EDCIConstant.kCalcsSpare3);
        if (row >= 0)
        {
         	String mix = 
         		CorbaConversionHelper.getTextData(outTable.value,row,0);
		    int replyValue = Integer.valueOf(mix).intValue();
		    if (replyValue != 0 )
		    {
		        incompatible = true;
		    }
        }
        return incompatible;
    }
}
