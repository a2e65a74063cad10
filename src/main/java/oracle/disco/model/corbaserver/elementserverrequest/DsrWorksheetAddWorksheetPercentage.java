/*
 * Creates a worksheet percentage on the server through the percentages interface.
 * elementUpdateServer enters the transaction and checks that the parent worksheet is active. It
 * then reads the percentage's name, formula, breakdown item, heading, flags, item id, description,
 * placement and grand-total and subtotal settings, and turns each into a string. These fill an
 * 18-row table of three header rows followed by fifteen data rows at fixed indices. After
 * SendReceiveData, _extractId stores the percentage id from the reply as the added element id.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Total;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.ExpressionImpl;
import oracle.disco.model.corbaserver.ItemImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.disco.model.corbaserver.WorksheetItemImpl;
import oracle.disco.model.corbaserver.WorksheetPercentageImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorksheetAddWorksheetPercentage extends DsrAddElement
{
	
    /**
     * Equals the 3 header rows plus the 15 data rows declared in numTableRows; adding a field
     * means raising this value, that count and the row indices together.
     */
    private static final int _addWsPercentageNumRows = 18;
	private static final EDCIConstant _interfaceName = EDCIConstant.kPercentagesInterface;

	public EDCIModelStatus elementUpdateServer()
		throws DiscoValidationException, DCCORBAException
	{
        EDCIModelStatus status;
		this.withinTransaction(_interfaceName);
        WorksheetImpl parent = (WorksheetImpl)getParent();
        parent.checkWorksheetActive();
        
        WorksheetPercentageImpl worksheetPerc = 
            (WorksheetPercentageImpl)getChild();

        // prepare the input table to send to the Discoverer server for the
        // add percentage operation
        String displayName = worksheetPerc.getDisplayName();

        // Optional parts are sent as empty strings rather than left out, so each row slot gets a
        // value: with no expression the formula row is "", and likewise with no breakdown item.
        String expression = "";
        ExpressionImpl expressionImpl = 
            ((ExpressionImpl)worksheetPerc.getExpression());
        if (expressionImpl != null)
        {
            expression = expressionImpl.getDisplayFormula();
        }

        String breakdown = "";
        WorksheetItemImpl breakdownItem = 
            (WorksheetItemImpl)worksheetPerc.getBreakdown();
        if (breakdownItem != null)
        {
            breakdown = breakdownItem.getIdOnServer();
        }

        String heading = worksheetPerc.getHeading();
	    boolean isActive = worksheetPerc.isActive();
        
        String itemId = "";
        ItemImpl itemImpl = 
            (ItemImpl)worksheetPerc.getItem();
        if (itemImpl != null)
        {
            itemId = itemImpl.getIdOnServer();                
        }
        else
        {
            // Unlike the expression and the breakdown, the item is required; a null item throws
            // before any row is built.
            throw new DiscoModelException("Null item");
        }

        boolean isAcrossAllPageItems = 
            worksheetPerc.isAcrossAllPageItems();
        String description = worksheetPerc.getDescription();
        int placement = worksheetPerc.getType();
        
        // The grand total is optional: with none, its label stays "" and its active flag stays
        // false.
        Total percGrandTotal = worksheetPerc.getPercentOfGrandTotal();
        // This method sends both format rows as empty strings; it sets neither of them anywhere.
        String percGrandFormat = "";
        boolean percGrandActive = false;
        String percGrandLabel = "";
        if (percGrandTotal != null)
        {
            percGrandLabel = percGrandTotal.getLabel();
            percGrandActive = percGrandTotal.isActive();
        }

        // Unlike the grand total, the subtotal's active flag and label are read without a null
        // check, so the subtotal must be present.
        Total percSubTotal = worksheetPerc.getSubtotalTotal();
        String percSubFormat = "";
        boolean percSubActive = percSubTotal.isActive();
        String percSubLabel = percSubTotal.getLabel();

        // string values of the flags for the table
        String activeVal               = String.valueOf(isActive);
        // String.valueOf turns each flag into "true" or "false", the text sent in the boolean
        // rows.
        String isAcrossAllPageItemsVal = 
            String.valueOf(isAcrossAllPageItems);
        String percGrandActiveVal      = String.valueOf(percGrandActive);
        String percSubActiveVal        = String.valueOf(percSubActive);

        String placementVal;
        // Maps the type to the placement constant: 1 to 526, 2 to 528, 4 to 527 and 8 to 529, so
        // type 4 sends "527". Any other value, such as 3 or 0, throws DiscoModelException before
        // anything is sent.
        switch (placement)
        {
            case 1:
                placementVal = String.valueOf(526);
                break;
            case 2:
                placementVal = String.valueOf(528);
                break;
            case 4:
                placementVal = String.valueOf(527);
                break;
            case 8:
                placementVal = String.valueOf(529);
                break;
            default:
                throw new DiscoModelException(
                    "Worksheet Percentage type out of range: " + placement);
        }

        DCITableHolder outTable = new DCITableHolder();
        DCIRow[] rows = new DCIRow[_addWsPercentageNumRows];

        // Header rows declare 3 header rows, table type 508 and 15 data rows, which occupy indices
        // 3 to 17.
        String numHeaderRows = "3";
        String tableType = String.valueOf(508);
        String numTableRows = "15";

        // Row indices are written out by hand and must stay within 0 to 17 to fit the array.
        CorbaConversionHelper.addRow(rows,0,
                                        EDCIConstant.kNumHeaderRows,
                                        EDCIConstant.kDCILong,
                                        numHeaderRows);
        CorbaConversionHelper.addRow(rows,1,
                                        EDCIConstant.kTableType,
                                        EDCIConstant.kDCIConstant,
                                        tableType);
        CorbaConversionHelper.addRow(rows,2,
                                        EDCIConstant.kNumTableRows,
                                        EDCIConstant.kDCILong,
                                        numTableRows);
        CorbaConversionHelper.addRow(rows,3,
                                        EDCIConstant.kDisplayName,
                                        EDCIConstant.kDCIString,
                                        displayName);
        CorbaConversionHelper.addRow(rows,4,
                                        EDCIConstant.kExpression,
                                        EDCIConstant.kDCIString,
                                        expression);
        CorbaConversionHelper.addRow(rows,5,
                                        EDCIConstant.kBreakItemId,
                                        EDCIConstant.kDCILong,
                                        breakdown);
        CorbaConversionHelper.addRow(rows,6,
                                        EDCIConstant.kHeading,
                                        EDCIConstant.kDCIString,
                                        heading);
        CorbaConversionHelper.addRow(rows,7,
                                        EDCIConstant.kIsActive,
                                        EDCIConstant.kDCIBoolean,
                                        activeVal); 
        CorbaConversionHelper.addRow(rows,8,
                                        EDCIConstant.kItemId,
                                        EDCIConstant.kDCILong,
                                        itemId);
        CorbaConversionHelper.addRow(rows,9,
                                        EDCIConstant.kCalcAllPages,
                                        EDCIConstant.kDCIBoolean,
                                        isAcrossAllPageItemsVal);
        CorbaConversionHelper.addRow(rows,10,
                                        EDCIConstant.kDescription,
                                        EDCIConstant.kDCIString,
                                        description);
        CorbaConversionHelper.addRow(rows,11,
                                        EDCIConstant.kPlacement,
                                        EDCIConstant.kDCIConstant,
                                        placementVal);
        CorbaConversionHelper.addRow(rows,12,
                                        EDCIConstant.kPercGrand,
                                        EDCIConstant.kDCIBoolean,
                                        percGrandActiveVal);
        CorbaConversionHelper.addRow(rows,13,
                                        EDCIConstant.kPercGrandFormat,
                                        EDCIConstant.kDCIString,
                                        percGrandFormat);
        CorbaConversionHelper.addRow(rows,14,
                                        EDCIConstant.kPercGrandLabel,
                                        EDCIConstant.kDCIString,
                                        percGrandLabel);
        CorbaConversionHelper.addRow(rows,15,
                                        EDCIConstant.kPercSub,
                                        EDCIConstant.kDCIBoolean,
                                        percSubActiveVal);
        CorbaConversionHelper.addRow(rows,16,
                                        EDCIConstant.kPercSubFormat,
                                        EDCIConstant.kDCIString,
                                        percSubFormat);
        CorbaConversionHelper.addRow(rows,17,
                                        EDCIConstant.kPercSubLabel,
                                        EDCIConstant.kDCIString,
                                        percSubLabel);

    	// The holder is replaced before the send, and only this new holder is read after the
    	// reply.
    	outTable = new DCITableHolder();

        // send to server
        status = 
            getActionInterface().SendReceiveData(_interfaceName,
                                                    rows,
                                                    outTable);


        // Extract the id from the returned table
        _extractId(outTable);
        return status;
	}

    /**
     * Finds the percentage id row by key and stores its column-0 text as the added element id; a
     * missing row throws the translated missing-id exception, the same message the calculation and
     * condition requests use.
     */
    private void _extractId(DCITableHolder outTable)
									throws DiscoValidationException
	{
		int rowNum = CorbaConversionHelper.getRowNumber(outTable.value,
					    				EDCIConstant.kPercentageId);

		if(rowNum >= 0)
		{
			setAddedElementId(
				CorbaConversionHelper.getTextData(outTable.value,rowNum,0));
		}
		else
		{
			throw new DiscoValidationException(
					getSession().getTranslatedString("CONDITION.ID_MISSING"));
		}
	}
}
