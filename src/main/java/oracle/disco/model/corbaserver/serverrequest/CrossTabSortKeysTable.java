/*
 * Flattens an array of worksheet crosstab sorts into four parallel string columns and appends them
 * to a packable table. Each sort yields one row with the sorted item's server id in both id
 * columns, its default direction and an empty location. That row is followed by one row per sort
 * key, with the key's data point id, direction and location string. _calcNumSortKeys sizes the
 * columns beforehand, so it must count rows exactly as buildDCITable writes them.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Helper class to construct the CrossTabSortKeys table.
 */
public class CrossTabSortKeysTable implements PackableTable
{
    /**
     * Sorts as passed to the constructor; their order sets the order of the rows.
     */
    private WorksheetCrossTabSort[] _xTabSorts;

    public CrossTabSortKeysTable(WorksheetCrossTabSort[] sorts)
    {
        _xTabSorts = sorts;
    }
    
    /**
     * Implementation of PackableTable.buildDCITable.
     * @param dcitab the table data to which the sort key columns are appended.
     */
    public void buildDCITable(PackableTableData dcitab)
    {
        // Worked example: two sorts, the first with 3 keys and the second with null keys, give 2 +
        // 3 = 5 rows. Row 0 is sort 0's default, rows 1-3 are its keys, and row 4 is sort 1's
        // default.
        int nRows = _calcNumSortKeys();
        String[] tmpSortKeyItemId = new String[nRows];
        String[] tmpItemId = new String[nRows];
        String[] tmpSortDir = new String[nRows];
        String[] tmpSortLocation = new String[nRows];
                
        // Running row index shared across all sorts, so each sort's rows follow the previous
        // sort's.
        int r = 0;
        String empty = new String();
        
        for (int i = 0; i < _xTabSorts.length; i ++)
        {
            // The sorted item must be a DiscoElementImpl, or the cast throws ClassCastException.
            String sortedItemId = ((DiscoElementImpl)
                                   _xTabSorts[i].getSortedItem()).getIdOnServer();

            //------------------------------------------------------------
            // First fill in a row containing the default sort direction.
            //------------------------------------------------------------
            CrossTabSortKey[] sortKeys =
                _xTabSorts[i].getCrossTabSortKeys();

            tmpSortKeyItemId[r] = sortedItemId;
            tmpItemId[r]        = sortedItemId;
            tmpSortDir[r]       = SortHelper.MapSortDirection
                (_xTabSorts[i].getDefaultDirection());
            // Default rows carry no sort location, only an empty string.
            tmpSortLocation[r]  = empty;
            r++;
            
            //------------------------------------------
            // Now fill in each sort key for the item.
            //------------------------------------------
            if (sortKeys != null)
            {
                // r advances in the loop header alongside j, so after the loop it points at the
                // next sort's default row.
                for (int j = 0; j < sortKeys.length; j++, r++)
                {
                    tmpSortKeyItemId[r] =
                        sortedItemId;
                    tmpItemId[r] = ((DiscoElementImpl)
                                   sortKeys[j].getSortDataPoint()).getIdOnServer();
                    tmpSortDir[r] = SortHelper.MapSortDirection
                        (sortKeys[j].getDirection());
                    tmpSortLocation[r] =
                        sortKeys[j].getSortLocationString();
                }
            }
        }

        // All four columns have nRows entries and are appended in this order, each tagged with its
        // DCI value type.
        dcitab.append(EDCIConstant.kDCILong,
                      EDCIConstant.kSortKeyItemId,
                      tmpSortKeyItemId);
        dcitab.append(EDCIConstant.kDCILong,
                      EDCIConstant.kItemId,
                      tmpItemId);
        dcitab.append(EDCIConstant.kDCIConstant,
                      EDCIConstant.kSortDirection,
                      tmpSortDir);
        dcitab.append(EDCIConstant.kDCIString,
                      EDCIConstant.kSortLocation,
                      tmpSortLocation);
    }

    public EDCIConstant getTableType() {
        return EDCIConstant.kCrosstabSortKeyList;
    }
        
    // Calculates the total number of cross tab sort keys within the worksheet,
    // including the default sort direction that will appear in the
    // table.
    private int _calcNumSortKeys()
    {
        // A null array counts as zero rows.
        if (_xTabSorts == null)
        {
            return 0;
        }
        else
        {
            // Start with one row per sort for its default-direction row, then add each sort's key
            // count.
            int len = _xTabSorts.length;
            for (int i = 0; i < _xTabSorts.length; i ++)
            {
                CrossTabSortKey[] skeys =
                    _xTabSorts[i].getCrossTabSortKeys();
                if (skeys != null)
                {
                    len += skeys.length;
                }
            }
            
            return len;
        }
    }
}
