package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetCalculationImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Implementation class for a disco element server request. This request
 * updates the specified disco element on the element server:
 * Update WorksheetCalculation - Calculation display name. 
 *
 * The status of the server call is returned by the element server request.
 *
 */
public class DsrWorksheetUpdateWorksheetCalculation
	extends DsrDiscoElement {

    ////////////////////////////////////////////////////////////////////////
    // NAME
    //   DsrWorksheetUpdateWorksheetCalculation
    //
    // DESCRIPTION
    //   Update Compute - DSR object. Information to update server object 
    //   - a Worksheet Calc. 
    //
    // PUBLIC FUNCTIONS
    //   elementUpdateServer()
    //
    ////////////////////////////////////////////////////////////////////////

    private static final EDCIConstant _INTERFACENAME 
	    = EDCIConstant.kItemInterface;

    /**
     * Sends the calculation's server id and display name as a two-row SetData on the item
     * interface.
     */
    public EDCIModelStatus elementUpdateServer() 
	    throws DiscoValidationException, DCCORBAException 
    {
	withinTransaction(_INTERFACENAME);

	// Ensure the parent worksheet is active
	WorksheetImpl parent = (WorksheetImpl)getParent();
	parent.checkWorksheetActive();

	WorksheetCalculationImpl wsCalc 
		= (WorksheetCalculationImpl)getChild();
		
	// Only non-persistent calculations may be updated here; a persistent one throws before any row
	// is built.
	if(wsCalc.isPersistent()) {
	    throw new DiscoModelException(
		"Persistant WorksheetEULItem in update!");
	}

	String wsCalcIdOnServer = wsCalc.getIdOnServer();
	String wsCalcDispName = wsCalc.getDisplayName();

	DCIRow[] it = new DCIRow[2];

	// Server Id
	CorbaConversionHelper.addRow(it, 0, 
		EDCIConstant.kItemIDs, EDCIConstant.kDCILong,
		wsCalcIdOnServer);
		
	// Display Name
	CorbaConversionHelper.addRow(it, 1,
		EDCIConstant.kItemNames, EDCIConstant.kDCIString,
		wsCalcDispName);

	return getActionInterface().SetData(_INTERFACENAME, it);

    }  // elementUpdateServer()        

} // class DsrWorksheetUpdateWorksheetCalculation
