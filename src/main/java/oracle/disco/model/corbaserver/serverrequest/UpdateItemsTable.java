/*
 * Packs the hidden flag of each sort's item into a two-column update-items table. The constructor
 * holds the sort array, buildDCITable turns it into columns, and getTableType tags the result as
 * kUpdateItems. Row i in each column describes the same sort.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.WorksheetTableSortImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Table object for the Keys to Update Items (kUpdateItems) Table.
 * Used to update the hidden flag of the disco item
 *
 * Update Items (kUpdateItems)
 * kItemId DCILong
 * kIsItemHidden DCIBoolean
 *
 */
public class UpdateItemsTable implements PackableTable {

    private WorksheetTableSort[] _tabSorts;

    public UpdateItemsTable(WorksheetTableSort[] sorts) {
        _tabSorts = sorts;
    }

    public void buildDCITable(PackableTableData tableData) {

        // Both arrays are sized to the sort count, so entries line up by index. An empty sort
        // array yields two empty columns.
        String[] items = new String[_tabSorts.length];
        String[] hiddenFlag = new String[_tabSorts.length];

        for (int i=0; i< _tabSorts.length; i++) {
            // Each sort must be a WorksheetTableSortImpl whose sort item is a DiscoElementImpl;
            // otherwise these casts throw ClassCastException.
            items[i] = ((DiscoElementImpl) _tabSorts[i].getSortItem()).getIdOnServer();
            hiddenFlag[i] = String.valueOf(((WorksheetTableSortImpl) _tabSorts[i]).isItemHidden());
        }
        // Columns are appended in order: item ids, then hidden flags.
        tableData.append(EDCIConstant.kDCILong,
                    EDCIConstant.kItemId,
                    items);
        tableData.append(EDCIConstant.kDCIBoolean,
                    EDCIConstant.kIsItemHidden,
                    hiddenFlag);
    }

    public EDCIConstant getTableType() {
           return EDCIConstant.kUpdateItems;
    }
}
