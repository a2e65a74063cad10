/*
 * Table model for a crosstab sort editor. Every row except the last holds a CrossTabSortKey, shown
 * as data point heading, location and direction; the last row holds the WorksheetCrossTabSort
 * itself, and only its default direction is editable. Adding a crosstab sort queues a "Get Sort
 * Keys" worker, whose result fills _locationVector with the per-row String[] choices offered in a
 * key's location column. Key rows stay read-only until that result or a worker failure arrives.
 * insertElement queues a "Get Sort Location" worker; workerSucceeded then places the pending key
 * just above the last row and appends its choices, while moves and deletes keep _locationVector
 * index-aligned with the rows.
 */
package oracle.disco.sort;

import java.util.Vector;

import javax.swing.JTable;

import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetElement;
import oracle.disco.ui.UIContext;

class CrosstabSortTableDataModel extends SortTableDataModel
{
    public CrosstabSortTableDataModel(UIContext ctx, JTable table)
    {
        super(ctx, table);
    }

    public Object getValueAt(int row, int column)
    {
        // if the worksheet has no sort rows
        if (_sortRows.size() <= 0)
        {
            // With no rows, every cell reads as null.
            return null;
        }

        // If the row is the last row
        // Ask it for the Crosstab element
        if (row == getRowCount()-1)
        {
            // The last row is the WorksheetCrossTabSort; its location column only ever shows
            // "...".
            WorksheetCrossTabSort sortElement = (WorksheetCrossTabSort)(_sortRows.elementAt(row));
            String returnString;

            // Column 0 shows the 1-based row number, so row 0 displays "1". Column 3 shows the
            // label that findHiLowString gives for the direction.
            switch (column)
            {
            case 0:
                // row header column
                returnString = (new Integer(row+1)).toString();
                break;

            case 1:
                // crosstab data point
                returnString = sortElement.getSortedItem().getDisplayName();
                break;

            case 2:
                // Column place holder
                returnString = "...";
                break;

            case 3:
                // Direction place holder
                returnString = findHiLowString(sortElement.getDefaultDirection());
                break;

            default:
                returnString = null;
                break;
            }
            return returnString;
        }

        // If any other row
        else
        {
            // Every other row is a CrossTabSortKey; its column 2 text is the location string last
            // set by setValueAt or workerSucceeded.
            CrossTabSortKey element = (CrossTabSortKey)_sortRows.elementAt(row);
            String returnString;
            switch (column)
            {
            case 0:
                // row header column
                returnString = (new Integer(row+1)).toString();
                break;

            case 1:
                // crosstab data point
                returnString = element.getSortDataPoint().getHeading();
                break;

            case 2:
                // Column
                returnString = element.getSortLocationString();
                break;

            case 3:
                // Direction
                returnString = findHiLowString(element.getDirection());
                break;

            default:
                returnString = null;
                break;
            }
            return returnString;
        }
    }

    public void setValueAt(Object value, int row, int column)
    {
        // Marks the model modified even when the column is one this method leaves unchanged, such
        // as column 1.
        _isDataModified =  true;
        if (row == getRowCount()-1)
        {
            WorksheetCrossTabSort sortElement = (WorksheetCrossTabSort)(_sortRows.elementAt(row));
            // On the crosstab sort row only column 3 is applied, setting the default direction
            // from the chosen hi/low label; this matches isCellEditable.
            switch (column)
            {
            case 3:
                sortElement.setDefaultDirection(findHiLow((String)value));
                break;

            default:
                break;
            }
            _sortRows.setElementAt(sortElement, row);
        }
        else
        {
            CrossTabSortKey element = (CrossTabSortKey)(_sortRows.elementAt(row));
            switch (column)
            {
            // Takes the location string picked from the combo that the table builds from
            // getSortLocationStrings(row).
            case 2:
                element.setSortLocationString((String)value);
                break;

            case 3:
                element.setDirection(findHiLow((String)value));
                break;

            default:
                break;
            }
            _sortRows.setElementAt(element, row);
        }

        fireTableCellUpdated(row, column);
        return;
    }

    public WorksheetElement getElementAt(int row)
    {
        // Rows before the last one hold CrossTabSortKeys;
        // the last row holds the WorksheetCrossTabSort itself

        return (WorksheetElement)(_sortRows.elementAt(row));
    }

    public CrossTabSortKey getCrossTabElementAt(int row)
    {
        // The last row holds the crosstab sort, not a sort key

        if (row == getRowCount()-1)
        {
            return null;
        }
        else
        {
            return (CrossTabSortKey)(_sortRows.elementAt(row));
        }
    }

    public boolean isCellEditable(int row, int column)
    {
        if (row == getRowCount()-1)
        {

            // On the last row only the direction column (3) is editable.
            if (column < 3)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            // Key rows stay read-only until _gotLocations is set, either by a "Get Sort Keys"
            // result or by a worker failure; after that, columns 2 and 3 are editable.
            if (!gotLocations())
            {
                return false;
            }

            if (column < 2)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }                                                            // isCellEditable

    public void addRows(WorksheetElement[] sourceElements)
    {
        if (sourceElements!= null )
        {
            int oldSize = _sortRows.size();

            for (int ii=0; ii<sourceElements.length; ii++)
            {
                // Each element is stored as a copy. populateLocationArray then casts the element
                // to WorksheetCrossTabSort, so a non-crosstab element throws ClassCastException
                // after its copy has already been added.
                _sortRows.addElement(sourceElements[ii].copy());
                populateLocationArray(sourceElements[ii]);
            }

            setDataModified(true);

            fireTableRowsInserted(oldSize, _sortRows.size());
        }
    }

    public void addRow(WorksheetElement element)
    {
        if (element != null)
        {
            _sortRows.addElement(element.copy());
            populateLocationArray(element);
            setDataModified(true);
            fireTableRowsInserted(_sortRows.size(), _sortRows.size());
        }
    }

    public void addRow(CrossTabSortKey element)
    {
        if (element != null)
        {
            // Appends a copy of the key without queuing a location lookup, so no _locationVector
            // entry is added for it.
            _sortRows.addElement(element.copy());
            setDataModified(true);
            fireTableRowsInserted(_sortRows.size()-1, _sortRows.size());
        }
    }

    // Called when pressing on the Cross Tab row
    // Use sort and column to get the CrossTabSortKey
    // Insert The sort and CrossTabSortKey
    public void insertElement(WorksheetCrossTabSort srcSort, CrossTabSortKey key)
    {
        // Kick off worker
        if (key != null)
        {
            // Only one pending key is kept. A second call before the worker answers replaces _key,
            // and workerSucceeded uses whichever key it holds at that point.
            _key = key;

            // Uses the same four-slot argument layout as populateLocationArray, with the key's
            // data point in the last slot.
            Object[] args = {null, null, srcSort, key.getSortDataPoint()};

            _context.queueWorker("Get Sort Location", args, this);
        }
    }

    public void moveRow(int fromIndex, int toIndex)
    {
        Object tempval = _sortRows.elementAt(fromIndex);
        _sortRows.removeElementAt(fromIndex);
        _sortRows.insertElementAt(tempval, toIndex);

        // Moves the location entry with its row so the two stay aligned; throws if _locationVector
        // is shorter than the rows.
        moveSortLocationStrings(fromIndex, toIndex);
        fireTableRowsUpdated(fromIndex, fromIndex);
        fireTableRowsUpdated(toIndex, toIndex);
        setDataModified(true);
    }                                                            // moveRow

    public void deleteRow(int rowIndex)
    {
        _sortRows.removeElementAt(rowIndex);
        deleteSortLocationStrings(rowIndex);
        setDataModified(true);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public String[] getSortLocationStrings(int rowIndex)
    {
        return (String[]) _locationVector.elementAt(rowIndex);
    }

    public boolean gotLocations(){ return _gotLocations;}

    public void workerSucceeded(InvocationContext context)
    {
        String cmd = AbstractWorker.getCommand(context.getWorker());
        Object result = WorkerUtils.getMainResult(context);

        if ("Get Sort Keys".equals(cmd))
        {
            // The whole vector is replaced by the worker's result, discarding any entries added
            // earlier.
            _locationVector = (Vector)result;
            _gotLocations = true;
        }
        else if ("Get Sort Location".equals(cmd))
        {
            // These are the location choices for the pending key. The array is appended to
            // _locationVector, and its first entry becomes the key's initial location string.
            String locations[] = (String[])result;
            if (_locationVector == null)
            {
                _locationVector = new Vector();
            }
            _locationVector.addElement(locations);

            _key.setSortLocationString(locations[0]);
            // Inserts at getRowCount()-1, the index this class treats as the crosstab sort row, so
            // the key lands just above it; for example, rows [k0, k1, sort] become [k0, k1, key,
            // sort].
            _sortRows.insertElementAt(_key, getRowCount()-1);

            setDataModified(true);

            fireTableRowsInserted(getRowCount()-1, getRowCount()-1);
        }
    }                                                            // workerSucceeded

    public void workerFailed(InvocationContext context)
    {
        // A failure of either worker clears the location choices but still sets _gotLocations, so
        // key rows become editable; moveRow and deleteRow then skip location bookkeeping.
        _locationVector = null;
        _gotLocations = true;
    }

    private void moveSortLocationStrings(int fromIndex, int toIndex)
    {
        if (_locationVector == null)
        {
            return;
        }
        Object tempval = _locationVector.elementAt(fromIndex);
        _locationVector.removeElementAt(fromIndex);
        _locationVector.insertElementAt(tempval, toIndex);
    }

    private void deleteSortLocationStrings(int rowIndex)
    {
        if (_locationVector != null)
        {
            _locationVector.removeElementAt(rowIndex);
        }
    }

    private void populateLocationArray(WorksheetElement sortElement)
    {
        WorksheetCrossTabSort Xsort = (WorksheetCrossTabSort)sortElement;
        // Blocks key-row editing until the queued "Get Sort Keys" worker reports back through
        // workerSucceeded or workerFailed.
        _gotLocations = false;
        if (_locationVector == null)
        {
            _locationVector = new Vector();
        }
        Object[] args = {null, null, Xsort, null};
        _context.queueWorker("Get Sort Keys", args, this);
    }

    /**
     * One String[] of location choices per key row, indexed like _sortRows. It is null until the
     * first add, and again after a worker failure.
     */
    private Vector _locationVector;
    private CrossTabSortKey    _key;
    private boolean  _gotLocations = false;

}                                                           // class CrosstabSortTableDataModel
