package oracle.disco.sort;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetElement;
import oracle.disco.ui.UIContext;

/**
 * Sort table for crosstabs. Every row but the last holds a CrossTabSortKey; the last row holds the
 * WorksheetCrossTabSort itself and gets special handling for editing, rendering and mouse input.
 */
class CrosstabSortTable extends SortTable
{
    public CrosstabSortTable(UIContext ctx)
    {
        super(ctx);
    }

    protected SortTableDataModel createTableModel()
    {
        return new CrosstabSortTableDataModel(_context, this);
    }

    public WorksheetElement getElementAt(int row)
    {
        // Only the trailing crosstab sort row returns an element; every sort key row returns null.
        if (row == _sortDataModel.getRowCount()-1)
        {
            // The returned element is WorksheetCrossTabSort
            return ((WorksheetElement)_sortDataModel.getElementAt(row));
        }
        return null;
    }

    public CrossTabSortKey[] getCrossTabSortKeys()
    {
        // Iterate through the rows in the model
        // Since the model does not return the Array of Sort Keys
        // We have to get Individual rows and fill up a new Array
        int count = _sortDataModel.getRowCount() - 1;
        CrossTabSortKey[] keys = new CrossTabSortKey[count];
        // When count is 0 an empty array is returned, never null.
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
            {
                keys[i] = ((CrosstabSortTableDataModel)_sortDataModel).getCrossTabElementAt(i);
            }
            return keys;
        }
        else
        {
            return keys;
        }
    }

    public TableCellEditor getCellEditor(int row, int column)
    {
        if (row != _sortDataModel.getRowCount()-1)
        {
            // A new combo box is built on each call, so every sort key row offers its own list of
            // sort locations.
            if (column == 2)
            {
                // Crosstab sort with returned strings for the dropdown
                String[] sortLoc = ((CrosstabSortTableDataModel)_sortDataModel).getSortLocationStrings(row);

                JComboBox comboBox = new JComboBox(sortLoc);
                return new DefaultCellEditor(comboBox);
            }
        }
        return super.getCellEditor(row, column);
    }

    public TableCellRenderer getCellRenderer(int row, int column)
    {
        // Row header renderer method
        // All others get default behaviour
        switch(column)
        {
        case 0:
            return rhRenderer;

        case 1:
            // Both branches change the shared default renderer's alignment, so set it on every
            // call; otherwise a centred value could carry over to another cell.
            DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer)super.getCellRenderer(row, column);
            dtcr.setHorizontalAlignment(SwingConstants.LEFT);
        return dtcr;

        case 2:
            // Only sort key rows show the column drop-down; the crosstab row shows a centred "..."
            // placeholder.
            if (row != _sortDataModel.getRowCount()-1)
            {
                return columnRenderer;
            }

            DefaultTableCellRenderer dtcrRenderer = (DefaultTableCellRenderer)super.getCellRenderer(row, column);
            dtcrRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        return dtcrRenderer;

        case 3:
        return directionRenderer;
        }
        return super.getCellRenderer(row, column);
    }

    // The following two methods differentiate between
    // crosstab default and real sort keys
    // The check is to see if you are clicking on the crosstab sort keyrow
    // If then you return
    // Else you process the rows
    public void mousePressed(MouseEvent e)
    {
        Point clickPt = new Point(e.getX(), e.getY());
        int r = rowAtPoint(clickPt);

        // Presses on the crosstab sort row are ignored, so it cannot be selected for dragging.
        if (r == _sortDataModel.getRowCount()-1)
        {
            return;
        }

        super.mousePressed(e);
    }

    public void mouseDragged(MouseEvent e)
    {
        // Dragging onto the crosstab sort row is refused, so key rows always stay above it.
        if (_dragging)
        {
            Point clickPt = new Point(e.getX(), e.getY());
            int r = rowAtPoint(clickPt);
            if (r == _sortDataModel.getRowCount()-1)
            {
                return;
            }

            super.mouseDragged(e);
        }
    }

    /**
     * A null array is a no-op. Each key is copied into the model, and no locations are fetched for
     * it.
     */
    public void addRows(CrossTabSortKey[] sourceElements)
    {
        if (sourceElements!= null )
        {
            for (int ii=0; ii<sourceElements.length; ii++)
            {
                ((CrosstabSortTableDataModel)_sortDataModel).addRow(sourceElements[ii]);
            }
        }
    }

    // Called when pressing on the Cross Tab row
    // Use sort and column to get the CrossTabSortKey
    // Insert The sort and CrossTabSortKey
    public void insertElement(WorksheetCrossTabSort srcSort, CrossTabSortKey key)
    {
        ((CrosstabSortTableDataModel)_sortDataModel).insertElement(srcSort, key);
    }

    /**
     * Columns are fixed at header, data point, column and direction, so auto creation from the
     * model is switched off first.
     */
    public void CreateColumns()
    {
        setAutoCreateColumnsFromModel(false);

        rhRenderer = new SortRowHeaderRenderer();
        columnRenderer = new SortDropDownRenderer();
        directionRenderer = new SortDropDownRenderer();

        TableColumn nullcolumn = new TableColumn(0);
        nullcolumn.setHeaderValue("");
        nullcolumn.setResizable(false);
        addColumn(nullcolumn);

        TableColumn crosstabColumn = new TableColumn(1);
        crosstabColumn.setHeaderValue(_context.getTranslatedString("SORT.DATAPOINT_HEADING_STRING"));
        addColumn(crosstabColumn);

        TableColumn columnColumn = new TableColumn(2);
        columnColumn.setHeaderValue(_context.getTranslatedString("SORT.COLUMN_HEADING_STRING"));
        addColumn(columnColumn);

        TableColumn directionColumn = new TableColumn(3);
        directionColumn.setHeaderValue(_context.getTranslatedString("SORT.DIRECTION_HEADING_STRING"));
        setUpDirectionColumn(directionColumn);

        // Direction strings are passed in only to size the direction column's minimum width.
        String hiLowStrings[] = new String[2];
        hiLowStrings[0] = _context.getTranslatedString("SORT.HILOW_TEXT_STRING");
        hiLowStrings[1] = _context.getTranslatedString("SORT.LOWHI_TEXT_STRING");

        addColumn(directionColumn);

        //
        // set the initial widths of reasonable defaults.
        //
        nullcolumn.setMinWidth(45);
        // The header column is fixed at 45 pixels to match SortRowHeaderRenderer, which paints up
        // to x=45.
        nullcolumn.setMaxWidth(45);

        // take into account the width of the header string when setting
        // initial and minimum widths.
        //
        String[] nullStrings = {""};

        crosstabColumn.setMinWidth(_getHeaderWidth(1, nullStrings));
        columnColumn.setMinWidth(_getHeaderWidth(2, nullStrings));
        directionColumn.setMinWidth( _getHeaderWidth(3, hiLowStrings) );

        columnColumn.setPreferredWidth(COLUMN_PREFERRED_WIDTH);
    }                                                            // CreateColumns

    private final int     COLUMN_PREFERRED_WIDTH  = 130;

    protected SortRowHeaderRenderer rhRenderer;
    protected SortDropDownRenderer columnRenderer;
    protected SortDropDownRenderer directionRenderer;

}                                                                // class CrosstabSortTable
