package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Table object to store the sort keys for a table
 *
 * Workbook Table Sort Keys Table (table_sort_key_list)
  *  Column name: kItemId
  *  Column type: kDCILong
  *
  *  Column name: kSortDirection
  *  Column type: kDCIConstant
  *
  *  Column name: kSortGroup
  *  Column type: kDCIConstant
  *
  *  Column name: kSortLine
  *  Column type: kDCILong
  *
  *  Column name: kSortSpaces
  *  Column type: kDCILong
 *
 */
public class TableSortKeysTable  implements PackableTable {

    /**
     * Sort entries, one output row per entry, in array order.
     */
    private WorksheetTableSort[] _tabSorts;

    /**
     * A null array fails later, when buildDCITable reads its length.
     */
    public TableSortKeysTable(WorksheetTableSort[] sorts) {
        _tabSorts = sorts;
    }

    public void buildDCITable(PackableTableData tableData) {

        // Five parallel columns of equal length; index i describes the same sort entry in each.
        String[] itemIds = new String[_tabSorts.length];
        String[] sortDirection = new String[_tabSorts.length];
        String[] sortGroup = new String[_tabSorts.length];
        String[] sortLineWidth = new String[_tabSorts.length];
        String[] sortNumSpaces = new String[_tabSorts.length];

       // Every sort item must be a DiscoElementImpl, or the cast throws ClassCastException. An
       // unknown group value throws before anything is appended, so tableData is left untouched.
       // An empty array yields five empty columns.
       for (int i=0; i< _tabSorts.length; i++) {
           itemIds[i] = ((DiscoElementImpl) _tabSorts[i].getSortItem()).getIdOnServer();
           sortDirection[i] = SortHelper.MapSortDirection(_tabSorts[i].getDirection());
           sortGroup[i] = SortHelper.MapSortGroup(_tabSorts[i].getGroupSort());
           sortLineWidth[i] = String.valueOf(_tabSorts[i].getLineWidth());
           sortNumSpaces[i] = String.valueOf(_tabSorts[i].getNumSpace());
       }

       // Columns are appended in the order the class comment lists them.
       tableData.append(EDCIConstant.kDCILong, EDCIConstant.kItemId,
                     itemIds);
       tableData.append(EDCIConstant.kDCIConstant,
                     EDCIConstant.kSortDirection,
                     sortDirection);
       tableData.append(EDCIConstant.kDCIConstant,
                     EDCIConstant.kSortGroup,
                     sortGroup);
       tableData.append(EDCIConstant.kDCILong,
                     EDCIConstant.kSortLine,
                     sortLineWidth);
       tableData.append(EDCIConstant.kDCILong,
                     EDCIConstant.kSortSpaces,
                     sortNumSpaces);
    }

    public EDCIConstant getTableType() {
       return EDCIConstant.kNewTableSortKeyList;
    }
}
