package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;

/**
 *  DsrWorksheetRemoveWorksheetTotal is an ElementServerRequest
 *  for removing a Worksheet Total from a worksheet.
 */
public class DsrWorksheetRemoveWorksheetTotal extends DsrTotalElementServerRequest {


public PackableTable  getTable() {
     // The second argument is null for a removal; the table is built only from the worksheet
     // total.
     return new RemoveTotalTable((WorksheetTotalImpl) getChild(), null );
}


}
