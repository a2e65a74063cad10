package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetEULItemImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Implementation class for a disco element server request. This request
 * updates the specified disco element on the element server:
 * Update WorksheetEULItem - item heading. 
 *
 * The status of the server call is returned by the element server request.
 *
 */
public class DsrWorksheetUpdateWorksheetEULItem
	extends DsrDiscoElement {

    ////////////////////////////////////////////////////////////////////////
    // NAME
    //   DsrWorksheetUpdateWorksheetEULItem
    //
    // DESCRIPTION
    //   Updates WorksheetEULitem - DSR object. Information to update server 
    //   object - a WorksheetEULItem object. 
    //
    // PUBLIC FUNCTIONS
    //   elementUpdateServer()
    //
    ////////////////////////////////////////////////////////////////////////


    private static final EDCIConstant _INTERFACENAME 
	    = EDCIConstant.kItemInterface;

    /**
     * Sends the item's server id and its heading, stored under kItemNames, as a two-row SetData.
     */
    public EDCIModelStatus elementUpdateServer() 
	    throws DiscoValidationException, DCCORBAException 
    {
	withinTransaction(_INTERFACENAME);

	// Ensure the parent worksheet is active
	WorksheetImpl parent = (WorksheetImpl)getParent();
	parent.checkWorksheetActive();

	WorksheetEULItemImpl eul = (WorksheetEULItemImpl)getChild();

	// A persistent item is rejected before anything is sent to the server.
	if(eul.isPersistent()) {
	    throw new DiscoModelException(
		"Persistant WorksheetEULItem in update!");
	}

	String eulIdOnServer = eul.getIdOnServer();

	String displayName = eul.getHeading();

	DCIRow[] it = new DCIRow[2];

	// Server Id
	CorbaConversionHelper.addRow(it, 0, 
		EDCIConstant.kItemIDs, EDCIConstant.kDCILong,
		eulIdOnServer);
		
	// Display Name
	CorbaConversionHelper.addRow(it, 1,
		EDCIConstant.kItemNames, EDCIConstant.kDCIString,
		displayName);

	EDCIModelStatus fatalError = null;
	fatalError = getActionInterface().SetData(_INTERFACENAME, it);

	return fatalError;

    }  // elementUpdateServer()        

} // class DsrWorksheetUpdateWorksheetEULItem
