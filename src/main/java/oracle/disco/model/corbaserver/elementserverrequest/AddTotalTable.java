/*
 * Describes the add-totals table inside a packed totals request. It writes only the properties
 * shared with other total tables and tags itself with the add-totals table type.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

public class AddTotalTable extends TotalTable implements PackableTable {
    public AddTotalTable(WorksheetTotalImpl worksheetTotal,
                         WorksheetTotalImpl worksheet) {
        super(worksheetTotal, worksheet);
    }

    public void buildDCITable(PackableTableData tableData) {
        // This table type writes no properties beyond those that TotalTable adds.
        super.addCommonProperties(tableData);
    }

    public EDCIConstant getTableType() {
        return EDCIConstant.kAddTotals;
    }
}
