package oracle.dss.util.gui.layout;

import java.beans.PropertyVetoException;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.pivot.AbstractPivotHeaderCell;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * The <code>ColumnHeader</code> manages a header across the top of
 * the grid in the <code>Crosstab</code>.
 */
public class ColumnHeader extends AbstractCrosstabHeader
{

    /**
     * Constructor.
     *
     * @param crosstab the crosstab that this object belongs to
     * @param edge one of the edges defined in <code>Layout</code>
     */
    public ColumnHeader(Crosstab crosstab, int edge)
    {
        // Orientation 0 makes items run down the row header, so each item is one row of a single
        // column.
        super(crosstab, 0, edge);

        /*
         * The row header should not be resizable.
         */
        getRowHeader().setCanResizeItems(false);

        /*
         * Set the width of the row header to the selector size, to give it a
         * small amount of space.
         */
        setRowHeaderWidth(SELECTOR_SIZE);

        /*
         * A column header is a 1xN header or a single row selection manager.
         */
        getGrid().setGridSelectionManager(GeneralGridSelectionManager.
                                          createSingleRowSelectionManager());
    }

    /**
     * Return the index of the selected item.
     * 
     * @return the index of the selected item.
     */
    public int getSelectedIndex()
    {
        Grid grid = getGrid();
        TwoDSelection selection = grid.getSelection();
        OneDSelection rowSelection = selection.getRowSelection();

        // -1 means no item is selected.
        if (rowSelection.isEmpty()) {
            return -1;
        }

        // The single row selection manager set in the constructor allows at most one selected row.
        return rowSelection.getSingleItem();
    }

    /**
     * Overridden to size the default column width to the widest item.
     *
     * @param items the items for the header
     */
    public void setItems(String[] items)
    {
        super.setItems(items);

        /*
         * Use the widest item as the default column width.
         */
        int length = (items == null) ? 0 : items.length;
        int columnWidth = 0;
        for (int i = 0; i < length; i++) {
            String text = getItem(i);
            int elementWidth = getElementWidth(text);
            if (elementWidth > columnWidth) {
                columnWidth = elementWidth;
            }
        }
        setDefaultColumnWidth(columnWidth);
    }

    /**
     * Sets the width of a single column item column.
     *
     * @param columnWidth the width of a single column item column.
     */
    public void setColumnWidth(int columnWidth)
    {
        // The row header width and 2 more pixels are taken away so the whole header fits the given
        // width; a width of 100 with the 10 pixel selector gives 88.
        setDefaultColumnWidth(columnWidth - getRowHeaderWidth() - 2);
    }


    /** 
     * Creates the <code>CrosstabModel</code>
     *
     * @return the column model
     */
    protected CrosstabModel createModel()
    {
        return new ColumnModel();
    }

    /**
     * Called by the listener when the selection changes.
     */
    protected void selectionChanged()
    {
        getCrosstab().columnSelectionChanged();
    }


    /**
     * Gets the selection to use when focus is gained. This will be
     * called only if it is ok to select with the focus.
     * <p>
     * Overridden to select a column.
     *
     * @return the selection to use when focus is gained
     */
    protected TwoDSelection getNewFocusSelection()
    {
        int column = 0;
        // Focus always selects column 0, the only column this model holds once it has items.
        return new TwoDSelection(column, true);
    }


    /**
     * Called by the listener when the focus is lost.
     */
    protected void focusLost()
    {
        try {
            getRowHeader().deselectAll();
        } catch (PropertyVetoException e) {
        }
    }

    /**
     * Model for the column header, with one column once items are set.
     */
    private class ColumnModel extends CrosstabModel
    {
        public int getColumnCount()
        {
            return _columnCount;
        }


        protected AbstractPivotHeaderCell createCell(int row, int count)
        {
            // The cell sits in column 0 and in the given row, spanning one column and one row.
            return new ExtendedCell(0, 1, row, 1, getElement(row));
        }

        protected void fireEvents(int oldCount, int size)
        {
            // Row insert or remove events are fired for the difference only, both starting at
            // index 0.
            int delta = size - oldCount;
            if (delta > 0) {
                fireModelEvent(2004, 0, delta);
            }
            else if (delta < 0) {
                fireModelEvent(2005, 0,
                               -delta);
            }

            // The single column is added with the first items and removed when the items are
            // cleared, so _columnCount only ever moves between 0 and 1.
            if ((size != 0) && (_columnCount == 0)) {
                _columnCount = 1;
                fireModelEvent(2001, 0, 1);
            }
            else if ((size == 0) && (_columnCount != 0)) {
                _columnCount = 0;
                fireModelEvent(2002, 0, 1);
            }
        }


        private int _columnCount;

    }


}
