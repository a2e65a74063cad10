/*
 * Updates a worksheet percentage on the server. elementUpdateServer checks the transaction and
 * that the parent worksheet is active, and rejects persistent percentages. It then reads each
 * field, falling back to empty strings for a missing expression, breakdown or total. It requires
 * an item and maps the type code to a placement value. Finally it packs three header rows and
 * sixteen data rows, in fixed order, into one table sent through SetData on the percentages
 * interface.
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

/**
 * Implementation class to create a disco element server request.
 *
 * Update Percentage called
 *
 */
public class DsrWorksheetUpdateWorksheetPercentage
	extends DsrDiscoElement {
    
    ////////////////////////////////////////////////////////////////////////
    // NAME
    //   DsrWorksheetUpdateWorksheetPercentage
    //
    // DESCRIPTION
    //   Update WorksheetPercentage - DSR object. Information to update
    //	 server - a worksheetPercentage object. 
    //
    // PUBLIC FUNCTIONS
    //   elementUpdateServer()
    //
    ////////////////////////////////////////////////////////////////////////

    // 3 header rows + 16 data rows.
    private static final int _updateWsPercentageNumRows = 19;

    /**
     * The same interface is named for the transaction check and for the SetData call.
     */
    private static final EDCIConstant _interfaceName = EDCIConstant.kPercentagesInterface;

    public EDCIModelStatus elementUpdateServer() 
	    throws DiscoValidationException, DCCORBAException 
    {
	withinTransaction(_interfaceName);

	// Ensure the parent worksheet is active
	WorksheetImpl parent = (WorksheetImpl)getParent();
	parent.checkWorksheetActive();

	// Reject persistent percentages.
	WorksheetPercentageImpl wksPercImp 
		= (WorksheetPercentageImpl)getChild();

	// Only non-persistent percentages are updated here; a persistent one throws before any row is
	// built.
	if(wksPercImp.isPersistent()) {
	    throw new DiscoModelException(
		"Persistant WorksheetPercentage in update!");
	}

	// Id
	String id = wksPercImp.getIdOnServer();

	// Display Name
	String displayName = wksPercImp.getDisplayName();

	// Expression
	String expr = new String("");
	// The expression is optional; without one, an empty display formula is sent.
	ExpressionImpl expressionImpl 
		= (ExpressionImpl)wksPercImp.getExpression();
	if(expressionImpl != null) {
	    expr = expressionImpl.getDisplayFormula();
	}

	// BreakdownId
	// Use "" instead as null.
	String bkId = new String("");
	// The breakdown is optional; without one, an empty id string is sent in the break-item row.
	WorksheetItemImpl worksheetItemImpl 
		= (WorksheetItemImpl)wksPercImp.getBreakdown();
	if(worksheetItemImpl != null) {
	    bkId = worksheetItemImpl.getIdOnServer();
	}

	// Heading
	String heading = wksPercImp.getHeading();

	// isActive
	boolean isActiveB = wksPercImp.isActive();

	// ItemId
	// Use "" instead as null.
	String axId = new String("");
	// Unlike the breakdown, an item is required; a null item throws DiscoModelException.
	ItemImpl itemImpl = (ItemImpl)wksPercImp.getItem();
	if(itemImpl != null) {
	    axId = itemImpl.getIdOnServer();
	} else {
	    throw new DiscoModelException("Null item");
	}

	// calcAllPages
	boolean calcAllP = wksPercImp.isAcrossAllPageItems();

	// Description
	String description = wksPercImp.getDescription();

	// Type
	int typeValue = wksPercImp.getType();

	// PercGrand
	Total percOfGrand = wksPercImp.getPercentOfGrandTotal();
	// With no grand total, the flag is sent as false and the label as empty.
	boolean percGrandB = false;
	String percGrandLabel = new String("");
	// This format id is never assigned, so it stays null and becomes an empty string when its row
	// is added.
	String percGrandFormatBL_Id = null;
	if(percOfGrand != null) {
	    percGrandLabel = percOfGrand.getLabel();
	    percGrandB = percOfGrand.isActive();
	} // if

	// PercSub
	Total subTot= wksPercImp.getSubtotalTotal();
	boolean percSubB = false;
	String percSubFormatBL_Id = new String("");
	// With no subtotal, the sub flag is sent as false and the label as empty.
	String percSubLabel = new String("");
	if(subTot != null) {
	    percSubLabel = subTot.getLabel();
	    percSubB = subTot.isActive();
	} // if

	// PercGrandFormat
	// Does nothing.

	// PercSubFormat
	// Does nothing.

	// Map the percentage type to its placement constant
	String type;
	// Only the codes 1, 2, 4 and 8 are accepted, and they map to "526", "528", "527" and "529"
	// respectively. For example, type 4 sends "527". Any other value, including a combination such
	// as 3, throws before the table is built.
	switch (typeValue) {
	    case 1: {
		type = String.valueOf(526);
		break;
	    }
	    case 2: {
		type = String.valueOf(528);
		break;
	    }
	    case 4: {
		type = String.valueOf(527);
		break;
	    }
	    case 8: {
		type = String.valueOf(529);
		break;
	    }
	    default: {
		throw new DiscoModelException
			("Worksheet Percentage type out of range: " + typeValue);
	    }
	};

	// Create an array of all the items.
	DCITableHolder outTable = new DCITableHolder();
	// The array size, 19, must equal the number of addRow calls below: three header rows plus the
	// sixteen data rows announced at 822. Adding a row means raising both the constant and that
	// count, or the index j runs past the array.
	DCIRow[] it = new DCIRow[_updateWsPercentageNumRows];
	String tmpVal;

	// EDCIConstant.kNumHeaderRows
	int j = 0;
	// Numeric and boolean values are all passed as strings; the declared type on each row, such as
	// kDCILong, tells the helper how to send them.
	tmpVal = "3";   // Header row is width 3
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kNumHeaderRows, EDCIConstant.kDCILong, tmpVal);

	// EDCIConstant.kTableType
	tmpVal = String.valueOf(509);
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kTableType, EDCIConstant.kDCIConstant, tmpVal);

	// EDCIConstant.kNumTableRows
	tmpVal = "16";  // Number of data rows
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kNumTableRows, EDCIConstant.kDCILong, tmpVal);

	// EDCIConstant.kPercentageId
	tmpVal = id;
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kPercentageId, EDCIConstant.kDCILong, tmpVal);

	// EDCIConstant.kDisplayName
	tmpVal = displayName;
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kDisplayName, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kExpression
	tmpVal = expr; 
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kExpression, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kBreakItemId
	tmpVal = bkId; // May be null.
	// When there is no breakdown, this long-typed row carries an empty string.
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kBreakItemId, EDCIConstant.kDCILong, tmpVal);

	// EDCIConstant.kHeading
	tmpVal = heading;
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kHeading, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kIsActive
	tmpVal = String.valueOf(isActiveB);
	// String.valueOf writes booleans as "true" or "false" for every kDCIBoolean row.
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kIsActive, EDCIConstant.kDCIBoolean, tmpVal);

	// EDCIConstant.kItemId
	tmpVal = axId;
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kItemId, EDCIConstant.kDCILong, tmpVal);

	// EDCIConstant.kCalcAllPages
	tmpVal = String.valueOf(calcAllP);
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kCalcAllPages, EDCIConstant.kDCIBoolean, tmpVal);

	// EDCIConstant.kDescription.
	tmpVal = description;
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kDescription, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kPlacement.
	tmpVal = type;
	// Carries the placement string chosen by the type switch above.
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kPlacement, EDCIConstant.kDCIConstant, tmpVal);

	// EDCIConstant.kPercGrand.
	tmpVal = String.valueOf(percGrandB);
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kPercGrand, EDCIConstant.kDCIBoolean, tmpVal);

	// EDCIConstant.kPercGrandFormat. Always empty.
	tmpVal = (percGrandFormatBL_Id == null) ? "" : percGrandFormatBL_Id;
	// The null format id is replaced by an empty string, so the string row never receives null.
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kPercGrandFormat, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kPercGrandLabel.
	tmpVal = percGrandLabel;
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kPercGrandLabel, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kPercSub.
	tmpVal = String.valueOf(percSubB);
	CorbaConversionHelper.addRow(it, j++, 
		EDCIConstant.kPercSub, EDCIConstant.kDCIBoolean, tmpVal);

	// EDCIConstant.kPercSubFormat. Always empty.
	tmpVal = percSubFormatBL_Id;			
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kPercSubFormat, EDCIConstant.kDCIString, tmpVal);

	// EDCIConstant.kPercSubLabel.
	tmpVal = percSubLabel;
	CorbaConversionHelper.addRow(it, j++,
		EDCIConstant.kPercSubLabel, EDCIConstant.kDCIString, tmpVal);

	// j is now 19, every slot is filled, and the server's status is returned unchanged.
	return getActionInterface().SetData(_interfaceName, it);

    }  // elementUpdateServer()        

} // class DsrWorksheetUpdateWorksheetPercentage
