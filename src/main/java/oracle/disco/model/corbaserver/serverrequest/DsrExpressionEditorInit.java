package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Calculation;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Parameter;
import oracle.disco.model.Worksheet;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiExpressionEditorInit;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * Server Delegate that fetches the data needed to initialise the expression
 * editor for a calculation, condition or parameter.
 */
public class DsrExpressionEditorInit extends DsrCorbaXML implements DsiExpressionEditorInit
{

    //-----------------------
    // Getters.
    //-----------------------

    public int[] getFolderIds()
    {
        return _folderIds;
    }

    public int[] getCalcIds()
    {
        return _calcIds;
    }

    public int[] getConditionIds()
    {
        return _conditionIds;
    }

    public int[] getParamIds()
    {
        return _paramIds;
    }

    public int[] getSelItems()
    {
        return _selItems;
    }

    public String getDefaultName()
    {
        return _defName;
    }

    public int[] getFunctionCategoryIds()
    {
        return _functionCategoryIds;
    }
    
    /**
     * An element with an undefined id keeps _elementId at "0", which tells the server it is a new
     * element. Only calculations, conditions and parameters are accepted; anything else throws.
     */
    public DsrExpressionEditorInit(DiscoElement element, Worksheet sheet)
    {
        if (!((DiscoElementImpl)element).isIdUndefined())
        {
            _elementId =
                ((DiscoElementImpl)element).getIdOnServer();
        }

        _sheet = (WorksheetImpl)sheet;
        
        if (element instanceof Calculation)
        {
            _editorType = EDCIConstant.kFormulaEditorCalculationMode;
        }
        else if (element instanceof Condition)
        {
            _editorType = EDCIConstant.kFormulaEditorConditionMode;
        }
        else if (element instanceof Parameter)
        {
            _editorType = EDCIConstant.kFormulaEditorParameterMode;
        }
        else
        {
            throw new IllegalArgumentException("Unsupported WorkbookElement");
        }
    }
    

    public EDCIModelStatus xmlUpdateServer()
        throws DCCORBAException
    {
        EDCIConstant interfaceName;

        // The worksheet must be active before the server is asked for editor data.
        _sheet.checkWorksheetActive();
        
        // The editor mode picks the interface to move within. Once that move is made, the data
        // itself always comes from the formula editor interface.
        if (_editorType == EDCIConstant.kFormulaEditorConditionMode)
        {
            interfaceName = EDCIConstant.kConditionsInterface;
        }
        else if (_editorType == EDCIConstant.kFormulaEditorCalculationMode)
        {
            interfaceName = EDCIConstant.kCalculationsInterface;
        }
        else if (_editorType == EDCIConstant.kFormulaEditorParameterMode)
        {
            interfaceName = EDCIConstant.kParametersInterface;
        }
        else
        {
            throw new IllegalStateException("Unknown Editor Type in DsrExpressionEditorInit");
        }
        
        //------------------------------------------------------------
        // Retrieve the information used to populate the editor when
        // it is created.
        //------------------------------------------------------------

        withinTransaction(interfaceName);

        Object retVal = null;

        //--------------------------------------------------------
        // Fill in the DCICriterion for GetData.
        //--------------------------------------------------------
        DCICriterion []criteria = new DCICriterion[2];
        // Fill in our criterion. The editor type can be CALCULATION,
        // CONDITION or PARAMETER.
        {
            Any constType = this.createAny();
            // The Any must carry the EDCIConstant type before the enum value is inserted.
            constType.type(EDCIConstantHelper.type());
            EDCIConstantHelper.insert(constType, _editorType);
            criteria[0] = new DCICriterion(EDCIConstant.kFormulaEditorGenerate, constType);
        }
        // Fill in our identifier for the element ID (0 for a new
        // element).
        {
            Any itemId = this.createAny();
            // The id string is parsed to an int, so a non-numeric server id throws
            // NumberFormatException.
            itemId.insert_long(Integer.valueOf(_elementId));
            criteria[1] = new DCICriterion(EDCIConstant.kItemId, itemId);
        }

        DCITableHolder editorInitItems = new DCITableHolder();


        EDCIModelStatus retval;

        //---------------------------------------------------------------------
        // Report a missing active task as a model exception; rethrow any
        // other server error.
        //---------------------------------------------------------------------
        try
        {
            retval = getActionInterface().GetData(_interfaceName, criteria, editorInitItems);
        }
        catch(DCCORBAException exception)
        {
            // A missing active task becomes a model exception; every other server error is
            // rethrown.
            if (exception.mErrorCode == EDCIConstant.kErrorNoTaskActive)
            {
                throw new DiscoModelException("Expression editor used when no task active");
            }
            else
            {
                // Rethrow and let generic handling take over if it isn't
                // the error we're expecting.
                throw exception;
            }
        }

        _processServerData(editorInitItems);

        return retval;
    }

    /**
     * The reply must hold exactly seven rows, in a fixed order with fixed names and types. Any
     * mismatch throws a DiscoModelException before any data is read.
     */
    private void _validateServerData(DCITableHolder editorInitItems)
    {
        // Row type 146 is a long row, 147 a string row.
        if (editorInitItems.value.length != _returnTabLen) 
        {
            reportError();
        }
        
        // row 0: folder ids, long
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 0).value() != 467 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 0).value() != 146)
        {
            reportError();
        }
        
        // row 1: calculation ids, long
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 1).value() != 468 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 1).value() != 146)
        {
            reportError();
        }
        
        // row 2: condition ids, long
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 2).value() != 469 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 2).value() != 146)
        {
            reportError();
        }
        
        // row 3: parameter ids, long
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 3).value() != 470 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 3).value() != 146)
        {
            reportError();
        }
        
        // row 4: selected item ids, long
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 4).value() != 471 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 4).value() != 146)
        {
            reportError();
        }
        
        // row 5: default name, a single string
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 5).value() != 472 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 5).value() != 147 || 
            CorbaConversionHelper.getTextDataArray(editorInitItems.value, 5).length != 1)
        {
            reportError();
        }

        // row 6: function category ids, long
        if (CorbaConversionHelper.getRowName(editorInitItems.value, 6).value() != 473 || 
            CorbaConversionHelper.getRowType(editorInitItems.value, 6).value() != 146)
        {
            reportError();
        }       
    }
    
    /**
     * Validation runs first, so row indexes 0 to 6 are known to exist with the expected types. The
     * id rows arrive as text and are parsed to ints, so an empty row gives an empty array.
     */
    private void _processServerData(DCITableHolder editorInitItems)
    {
        // First validate that the server returned the data we're expecting.
        _validateServerData(editorInitItems);

        // Now start picking out the data returned from the server.
        
        // First folder IDs, stored in row 0 of the returned table.
        int folderIdCount = CorbaConversionHelper.getTextDataArray(editorInitItems.value, 0).length;
        _folderIds = new int[folderIdCount];
        for (int i=0; i<folderIdCount; ++i)
        {
            _folderIds[i] =
                Integer.valueOf(CorbaConversionHelper.getTextData(editorInitItems.value, 0, i));
        }
        
        // Calc Ids, stored in row 1 of the returned table.
        int calcIdCount = CorbaConversionHelper.getTextDataArray(editorInitItems.value, 1).length;
        _calcIds = new int[calcIdCount];
        for (int i=0; i<calcIdCount; ++i)
        {
            _calcIds[i] =
                Integer.valueOf(CorbaConversionHelper.getTextData(editorInitItems.value, 1, i));
        }
        
        // Condition Ids, stored in row 2 of the returned table.
        int conditionIdCount = CorbaConversionHelper.getTextDataArray(editorInitItems.value, 2).length;
        _conditionIds = new int[conditionIdCount];
        for (int i=0; i<conditionIdCount; ++i)
        {
            _conditionIds[i] =
                Integer.valueOf(CorbaConversionHelper.getTextData(editorInitItems.value, 2, i));
        }
        
        // Parameter Ids, stored in row 3 of the returned table.
        int paramIdCount = CorbaConversionHelper.getTextDataArray(editorInitItems.value, 3).length;
        _paramIds = new int[paramIdCount];
        for (int i=0; i<paramIdCount; ++i)
        {
            _paramIds[i] =
                Integer.valueOf(CorbaConversionHelper.getTextData(editorInitItems.value, 3, i));
        }

        // Selected Item Ids, stored in row 4 of the returned table.
        int selItemCount = CorbaConversionHelper.getTextDataArray(editorInitItems.value, 4).length;
        _selItems = new int[selItemCount];
        for (int i=0; i<selItemCount; ++i)
        {
            _selItems[i] =
                Integer.valueOf(CorbaConversionHelper.getTextData(editorInitItems.value, 4, i));
        }
        
        // The default name of a new element, stored in row 5.
        _defName = CorbaConversionHelper.getTextData(editorInitItems.value, 5, 0);
        
        // Function Category Ids, stored in row 6 of the returned table.
        int functionCategoryIdCount = CorbaConversionHelper.getTextDataArray(editorInitItems.value, 6).length;
        _functionCategoryIds = new int[functionCategoryIdCount];
        for (int i=0; i<functionCategoryIdCount; ++i)
        {
            _functionCategoryIds[i] =
                Integer.valueOf(CorbaConversionHelper.getTextData(editorInitItems.value, 6, i));
        }
        
    }

    /**
     * Always throws; it never returns normally.
     */
    private void reportError()
    {
        // Something is wrong with the data we received.
        throw new DiscoModelException("Malformed server response");
    }

    /**
     * Must match the number of rows checked in _validateServerData.
     */
    private static final int _returnTabLen = 7;
    private static final EDCIConstant _interfaceName = EDCIConstant.kFormulaEditorInterface;
    
    private String _elementId = "0";
    private WorksheetImpl _sheet;
    private EDCIConstant _editorType;

    // Data returned by the server for initialising the editor.
    private int[]        _folderIds;
    private int[]        _calcIds;
    private int[]        _conditionIds;
    private int[]        _paramIds;
    private int[]        _selItems;
    private String       _defName;
    private int[]        _functionCategoryIds;
    
}
