package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;

/**
 * Implementation class to update a Worksheet Total on the server.
 */

public class DsrWorksheetUpdateWorksheetTotal extends
	DsrTotalElementServerRequest {

    // Collaborators.
    public PackableTable getTable() {

	// No second total is passed to the table for an update.
	return new UpdateTotalTable((WorksheetTotalImpl)getChild(), null);

    } // getTable()

}  // DsrWorksheetUpdateWorksheetTotal
