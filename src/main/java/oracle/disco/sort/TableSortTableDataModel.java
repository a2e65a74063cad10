package oracle.disco.sort;

import javax.swing.JTable;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.ui.UIContext;

/**
 * Represents the Model for Sort table data model
 * Each column display values are retrieved in this class 
 *
 */
class TableSortTableDataModel extends SortTableDataModel {
    
    // group array size
    private static final int _SORT_GROUP_SIZE = 3;
    
    // Group array that stores values for combo box
    private static String[] _groupArray ;

    public TableSortTableDataModel(UIContext context, JTable table) {
        super(context, table);
        
        // Init code for group array
        if (_groupArray == null) {
            _groupArray = new String[_SORT_GROUP_SIZE];
            _groupArray[0] =
                _context.getTranslatedString("SORT.NONE_TEXT_STRING"); //$NON-NLS-1$
            _groupArray[1] =
                _context.getTranslatedString("SORT.GROUPSORT_TEXT_STRING"); //$NON-NLS-1$
            // The page-break text has index 2 but is not among the combo box choices, and
            // findGroupString shows both 1 and 2 as the group-sort text.
            _groupArray[2] =
                _context.getTranslatedString("SORT.PAGEBREAK_TEXT_STRING"); //$NON-NLS-1$
        }
    }

    /**
     * This method returns value for each cell value
     * Columns 0 and 1 are not editable.
     */
    public Object getValueAt(int row, int col) {
        // Any row asks for data on an empty list return null instead of throwing an index error.
        if (_sortRows.size() <= 0)
            return null;

        WorksheetTableSort tsSort =
            (WorksheetTableSort)(WorksheetElement)_sortRows.elementAt(row);

        switch (col) {
        case 0:
            //Position
            int num = new Integer(row + 1).intValue();
            String str = new Integer(num).toString();
            return str;
        case 1:
            //Output Item
            DiscoElement obj = tsSort.getSortItem();
            if (obj == null)
                return new String("");
            return obj.getDisplayName();
        case 2:
            // Direction
            int direction = tsSort.getDirection();
            return findHiLowString(direction);
        case 3:
            //Group Column
            String groupStr;
            int groupValue = tsSort.getGroupSort();

            groupStr = findGroupString(groupValue);
            return groupStr;
        case 4:
            //Hidden Column
            Boolean status = new Boolean(tsSort.isItemHidden());
            return status;
        default:
            break;
        }

        return null;
    }

    /**
     * This method sets value for each cell value
     * Columns 0 and 1 are not set.
     */

    public void setValueAt(Object value, int row, int col) {
        //Set the dirty flag true
        _isDataModified = true;
        boolean changeGroup = false;
        WorksheetTableSort tblsort =
            (WorksheetTableSort)(WorksheetElement)_sortRows.elementAt(row);
        //Modify the values based on column selection
        switch (col) {
        case 2:
            //Direction
            tblsort.setDirection(findHiLow((String)value));
            break;
        case 3:
            //Group Values
            tblsort.setGroupSort(findGroup((String)value));
            // Any non-zero group (group sort or page break) also sets the line width to 1.
            if (findGroup((String)value) > 0)
                tblsort.setLineWidth(1);
            changeGroup = true;
            fireTableRowsUpdated(row,row);
            break;
        case 4:
            //Hidden Column
            tblsort.setItemHidden(new Boolean(value.toString()));
            break;
        default:
            break;
        }
        _sortRows.setElementAt(tblsort, row);

        // A row that becomes grouped moves up and one that becomes ungrouped moves down, which
        // keeps every grouped row above every ungrouped one.
        if (changeGroup) {
            // If item part of group sort
            if (isGroupSortedItem(row))
                shuffleIfNeeded(row, true);
            else
                shuffleIfNeeded(row, false);
            changeGroup = false;
        }
        fireTableCellUpdated(row, col);
    }    

    /**
     * This method decides if a cell can be edited of not
     * @param row 
     * @param col
     */
    public boolean isCellEditable(int row, int col) {
        // The position and output item columns are read-only, and every other column can be
        // edited.
        if (col < 2)
            return false;
        else
            return true;
    }

    /**
     * This method finds if an element belongs to grouped sort
     * @param row
     * @return true or false
     */
    public boolean isGroupSortedItem(int row) {
        // Retrieve the Group Value written in the Model
        String gValue = (String)getValueAt(row, 3);
        
        boolean isGrouped = false;

        // if value is grouped or need Page break 
        if (findGroup(gValue) > 0)
            isGrouped = true;

        return isGrouped;
    }

    /**
     * Adds elements at the end of the sort list
     * @param worksheetElements
     */
    public void addRows(WorksheetElement[] worksheetElements) {

        if (worksheetElements != null) {
            // The first new index is saved before adding so the insert event covers exactly the
            // added rows, e.g. a size of 3 plus 2 new rows fires 3 to 4.
            int row = _sortRows.size();

            for (int i = 0; i < worksheetElements.length; i++) {
                // Copies are stored, so later changes in the table do not touch the caller's
                // elements.
                _sortRows.addElement((worksheetElements[i]).copy());
            }

            //Set the dirty flag true
            setDataModified(true);

            fireTableRowsInserted(row, _sortRows.size() - 1);
        }
    }

    /**
     * Adds the row at the end of the sort list
     * @param worksheetElement
     */
    public void addRow(WorksheetElement worksheetElement) {

        if (worksheetElement != null) {
            _sortRows.addElement(worksheetElement.copy());

            //Set the dirty flag true
            setDataModified(true);
            fireTableRowsInserted(_sortRows.size() - 1, _sortRows.size() - 1);
        }
    }

    /**
     * Overriden, 
     * Move a row in model, it also checks if the group values need to be adjusted
     */
    public void moveRow(int srcrow, int targetrow) {

        _swapRow(srcrow, targetrow);
        // After a move, the moved row's group is changed to match its neighbours so the grouped
        // rows stay together at the top.
        changeIfNeeded(targetrow);
        fireTableRowsUpdated(srcrow, srcrow);
        fireTableRowsUpdated(targetrow, targetrow);
        //Set the dirty flag true
        setDataModified(true);
    }


    /**
     * Deletes the selected row from the table model       
     */
    public void deleteRow(int row) {
        _sortRows.removeElementAt(row);
        //Set the dirty flag for data flush
        setDataModified(true);
        fireTableRowsDeleted(row, row);
    }

    /**
     * Method checks if group item value needs to be changed after a move.
     * Uses _swapRow directly, not moveRow, to avoid an infinite loop.
     */
    private void changeIfNeeded(int row) {
        // An ungrouped row with a grouped row below it becomes grouped; a grouped or last row with
        // an ungrouped row above it becomes ungrouped.
        if ((row != _sortRows.size() - 1) && !isGroupSortedItem(row)) {
            // not the last item and item is None
            if (isGroupSortedItem(row + 1)) // if value below is sorted

                setValueAt(_groupArray[1], // set it to Sorted
                           row, 3);
        } 
        else { // last in list || item is Sorted
            if (row != 0 && !isGroupSortedItem(row - 1)) // if value above is none
                setValueAt(_groupArray[0],
                           row, 3); // set it to None
        }
    }

    /**
     * When an item value is changed this method checks if
     * the row needs to be moved according to the sort values
     */
    private void shuffleIfNeeded(int row, boolean up) {
        
        int rowCount = getRowCount();

        if (up) {
            // The first element should not be checked
            if (row > 0 && !isGroupSortedItem(row - 1)) {
                _swapRow(row, row - 1);
                fireTableRowsUpdated(row - 1, row);
                row--;
               setSelectionChanged(row);
                shuffleIfNeeded(row, up);
            }
        } else {
            // Don't check for last element
            if ((row < rowCount - 1) && isGroupSortedItem(row + 1)) {
                _swapRow(row, row + 1);
                fireTableRowsUpdated(row, row + 1);
                row++;
                setSelectionChanged(row);
                shuffleIfNeeded(row, up);
            }
        }

    }
    
    /**
     * Convert display string combo box into int values
     */
    private int findGroup(String str) {
        int i = 0;
        for (i = 0; i < _SORT_GROUP_SIZE; i++)
            if (str.equals(_groupArray[i]))
                return i;

        // An unknown string is treated as group 0 (None); a null string throws in the equals call.
        return 0;
    }

    /**
    * Convert groupsort int value into display string
    * @param group 
    */
    private String findGroupString(int group) {
        String groupString = _groupArray[0];
        switch (group) {
        case 0:
            groupString = _groupArray[0];
            break;
        case 1:
        case 2:
            groupString = _groupArray[1];
            break;
        }
        return groupString;
    }

    /**
    * Moves the row at index1 to index2 in the vector
    */
    private void _swapRow(int index1, int index2) {
        // This moves the row rather than swapping it: the element is taken out and then inserted
        // at index2, and the rows in between shift by one.
        Object object = _sortRows.elementAt(index1);
        _sortRows.removeElementAt(index1);
        _sortRows.insertElementAt(object, index2);
    }
}
