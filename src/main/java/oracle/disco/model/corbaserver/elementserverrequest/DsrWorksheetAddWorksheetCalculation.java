/*
 * Adds a calculation to a worksheet on the server through the calculations interface. A persistent
 * calculation is attached by its server id, and a new one is created from its display name and
 * formula. elementUpdateServer stores the parent worksheet in a field before either private helper
 * runs, and both helpers write flags from the reply into that worksheet, so the helpers only work
 * after that assignment. Server error codes from either path are turned into calculation
 * validation exceptions, and any code not listed is rethrown.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoCalcsValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CalculationImpl;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetCalculationImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorksheetAddWorksheetCalculation extends DsrAddElement
{
    /**
     * The same interface is passed to withinTransaction and to each SendReceiveData call, so the
     * transaction and the requests target one interface.
     */
    private static final EDCIConstant _interfaceName = 
                                        EDCIConstant.kCalculationsInterface;
    /**
     * Set by elementUpdateServer; the helpers write the detail/aggregate mix flag and the warnings
     * into it after each reply.
     */
    private WorksheetImpl _worksheet;

    /**
     * Picks the path by isPersistent and returns the model status from whichever request ran.
     */
    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,
                                                        DCCORBAException
    {
        EDCIModelStatus status = null;
        this.withinTransaction(_interfaceName);
        this._worksheet = (WorksheetImpl) getParent();
        // Runs the worksheet's active check before any request row is built or sent.
        this._worksheet.checkWorksheetActive();
        WorksheetCalculationImpl worksheetCalc = 
                        (WorksheetCalculationImpl) getChild();
        CalculationImpl calc = 
                        (CalculationImpl) worksheetCalc.getItem();
        if (calc.isPersistent())
        {
            String calcID = calc.getIdOnServer();
            try
            {
                status =  _internalAddExistingCalc(calcID);
            }
            catch (DCCORBAException e)
            {
                // Only codes 415 and 416 are translated on this path, to calculation codes 201 and
                // 202; any other CORBA error propagates unchanged.
                if ( e.mErrorCode.value() == 415)
                    throw new DiscoCalcsValidationException(201);
                else if ( e.mErrorCode.value() == 416 )
                    throw new DiscoCalcsValidationException(202);
                else
                    throw e;
            }
        }
        else
        {
            try
            {
                status =  _internalCreateNewCalc(
                            calc.getDisplayName(),
                            calc.getExpression().getDisplayFormula());
            }
            catch (DCCORBAException e)
            {
                // On the create path, 419 becomes code 203 with the server's reason, plus the
                // conflicting origin when the exception carries encoded info.
                if (e.mErrorCode.value() == 419)
                {
                    boolean hasInfo = false;
                    int conflictingOrigin = 0;
                    if (e.mEncodedInfo != null && e.mEncodedInfo.length > 0)
                    {
                        // The origin is the text at row 0, column 0 of the encoded info, parsed as
                        // an int, so non-numeric text raises NumberFormatException instead of the
                        // validation exception.
                        conflictingOrigin = Integer.valueOf((CorbaConversionHelper.getTextData(e.mEncodedInfo,0,0))).intValue();
                        hasInfo = true;
                    }
                    if (hasInfo == false)
                    {
                        throw new DiscoCalcsValidationException(203,
                                                                e.mReason);
                    }
                    else
                    {
                        throw new DiscoCalcsValidationException(203,
                                                                e.mReason,
                                                                conflictingOrigin);
                    }
                }
                else if (e.mErrorCode.value() == 418)
                {
                    // 418 maps to 205 and 417 maps to 204, so the codes do not rise in step; keep
                    // each pair as written.
                    throw new DiscoCalcsValidationException(205);
                }
                else if (e.mErrorCode.value() == 417)                
                {
                    throw new DiscoCalcsValidationException(204);
                }
                else
                {
                    throw e;
                }
            }

        }

        // Every catch branch throws, so this is reached only with the status returned by a
        // completed send.
        return status;
    }

//**************************** PRIVATE ***************************************

    private EDCIModelStatus _internalAddExistingCalc(
                                        String calcIDOnServer)
                                        throws DCCORBAException
    {
        // Request of two rows: operation code 406, then the calculation's server id. i starts at
        // -1 and is incremented before each addRow, so the rows fill slots 0 and 1; a further row
        // needs a larger array.
        DCIRow[] rows = new DCIRow[2];
        int i=-1;
        int[] operationType = new int[1];
        operationType[0] = 406;
        i++;
        CorbaConversionHelper.addRow(rows,i,
                                        EDCIConstant.kCalcsOperationType,
                                        EDCIConstant.kDCILong,
                                        CorbaConversionHelper.
                                        intToString(operationType));
        i++;
        CorbaConversionHelper.addRow(rows,i,
                                        EDCIConstant.kCalculationID,
                                        EDCIConstant.kDCILong,
                                        calcIDOnServer);
        DCITableHolder outTable = new DCITableHolder();
        EDCIModelStatus status = 
            super.getActionInterface().SendReceiveData(_interfaceName,
                                                        rows,
                                                        outTable);
        // Only the mix flag is read back here; unlike the create path, no id or warnings are taken
        // from the reply.
        this._worksheet.setHasNewDetailAggregateMix(_extractDetailAggregateMix(outTable));
        return status;
    }

    /**
     * Creates the calculation with operation code 408, then reads its new id, the mix flag and any
     * warnings from the reply.
     */
    private EDCIModelStatus _internalCreateNewCalc(
                                String displayName,
                                String expr)
                                throws DCCORBAException,
                                        DiscoValidationException
    {
        
        DCIRow[] rows = new DCIRow[3];
        int i=-1;
        int[] operationType = new int[1];
        operationType[0] = 408;
        i++;
        CorbaConversionHelper.addRow(rows,i,
                                        EDCIConstant.kCalcsOperationType,
                                        EDCIConstant.kDCILong,
                                        CorbaConversionHelper.
                                        intToString(operationType));
        i++;
        CorbaConversionHelper.addRow(rows,i,
                                        EDCIConstant.kCalculationName,
                                        EDCIConstant.kDCIString,
                                        displayName);
        i++;
        CorbaConversionHelper.addRow(rows,i,
                                        EDCIConstant.kCalculationDescription,
                                        EDCIConstant.kDCIString,
                                        expr);
        DCITableHolder outTable = new DCITableHolder();
        EDCIModelStatus status = 
            super.getActionInterface().SendReceiveData(_interfaceName,
                                                        rows,
                                                        outTable);
        // The id is read first; if it is missing, the thrown exception skips both worksheet
        // updates below.
        _setCalcId(outTable);
        this._worksheet.setHasNewDetailAggregateMix(_extractDetailAggregateMix(outTable));
        this._worksheet.setWarnings(_extractWarnings(outTable));        
        return status;
    }
    
    /**
     * Finds the calculation id row by key, not by position, and records its column-0 text as the
     * added element id; a row index below 0 throws a validation exception with the translated
     * missing-id message.
     */
    private void _setCalcId(DCITableHolder outTable)
												throws DiscoValidationException
    {
    	int row = CorbaConversionHelper.getRowNumber(outTable.value,
    												 EDCIConstant.kCalculationID);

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
     * True only when the aggregation-level row exists and parses to a nonzero int: "1" gives true,
     * "0" gives false, and a missing row gives false.
     */
    private boolean _extractDetailAggregateMix(DCITableHolder holder)
    {
        boolean aggregateMix = false;
        int row = CorbaConversionHelper.getRowNumber(holder.value,
                                            EDCIConstant.kCalcsExceptionAggregationLevel);
        if (row >= 0)
        {
            String mix =
                CorbaConversionHelper.getTextData(holder.value,row,0);
            int replyValue = Integer.valueOf(mix).intValue();
            if (replyValue != 0 )
            {
                aggregateMix = true;
            }
        }
        return aggregateMix;
    }

    /**
     * Returns the spare-2 row's text, or null when the row is absent or its text is empty, so
     * callers never receive "".
     */
    private String _extractWarnings(DCITableHolder holder)
    {
        String warnings = null;
        int row = CorbaConversionHelper.getRowNumber(holder.value,
                                            EDCIConstant.kCalcsSpare2);
        if (row >= 0)
        {
            String warn =
                CorbaConversionHelper.getTextData(holder.value,row,0);
            if (warn.length() > 0)
                warnings = warn;
        }
        return warnings;
    }
}
