/*
 * Describes the table for a remove-totals request: buildDCITable packs only the total's id row
 * through TotalTable.addTotalId, and getTableType labels the table kRemoveTotals.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

public class RemoveTotalTable
	extends TotalTable
	implements PackableTable {

    // Constructors.
    public RemoveTotalTable(WorksheetTotalImpl totalImpl,
	             WorksheetTotalImpl otherTotalImpl) {
	super(totalImpl, otherTotalImpl);
    }    // RemoveTotalTable()
    
    // Collaborators.
    public void buildDCITable(final PackableTableData ldrTable) {

	// Only the id row is written; no other total fields go into this table.
	super.addTotalId(ldrTable);

    }    // buildDCITable()

    public EDCIConstant getTableType() {

	return EDCIConstant.kRemoveTotals;

    }    // getTableType()


}    // RemoveTotalTable
