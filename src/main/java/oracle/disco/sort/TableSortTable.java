package oracle.disco.sort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.ui.UIContext;

/**
 * TableSortTable: Displays the columns of table Sort tab
 * Extends table to use SortTableModel
 */

class TableSortTable extends SortTable {
    // Preferred width of the output item column
    protected final int ITEM_PREFERRED_WIDTH = 130;

    // Width of the row header column and minimum width of the hidden column
    protected final int HIDDEN_WIDTH = 45;

    // Stores the startRow (ie. the one the user has clicked on)
    protected int _startRow;

    // Stores the startGroup (ie. the one the user has clicked on)
    protected String _startGroup;

    // Header renderer for row header column
    protected SortRowHeaderRenderer rhRenderer;

    // Drop Down type renderer for location column
    protected SortDropDownRenderer locationRenderer;

    // Drop Down type renderer for direction column
    protected SortDropDownRenderer directionRenderer;

    // Check Box type renderer for hidden column
    protected SortCheckBoxRenderer hiddenRenderer;

    public TableSortTable(UIContext context) {
        super(context);
    }

    /**
     * overriden to use SortTableModel
     */
    protected SortTableDataModel createTableModel() {
        // The model is handed this table so it can reach the view, for instance to move the
        // selection when a row is shuffled.
        return new TableSortTableDataModel(_context, this);
    }

    public WorksheetElement getElementAt(int row) {
        return _sortDataModel.getElementAt(row);
    }

    public WorksheetTableSort[] getTableSorts() {
        // One entry per model row, in display order; every row is expected to hold a
        // WorksheetTableSort, and the cast fails otherwise.
        WorksheetTableSort[] values =
            new WorksheetTableSort[_sortDataModel.getRowCount()];
        for (int i = 0; i < _sortDataModel.getRowCount(); i++
            )
            values[i] = (WorksheetTableSort)_sortDataModel.getElementAt(i);
        return values;
    }

    public TableCellEditor getCellEditor(int row, int col) {
        return super.getCellEditor(row, col);
    }

    public TableCellRenderer getCellRenderer(int row, int col) {
        if (col == 0)
            return rhRenderer;
        if (col == 1)
        {
            // The default renderer is a shared instance, so the left alignment set here stays on
            // it for later cells as well.
            DefaultTableCellRenderer r =
                (DefaultTableCellRenderer)super.getCellRenderer(row, col);
            r.setHorizontalAlignment(SwingConstants.LEFT);
            // The row count check stops the model from being asked for the group value of an empty
            // table.
            if (getRowCount() > 0 &&
                ((TableSortTableDataModel)_sortDataModel).isGroupSortedItem(row))
            {
                // Group-sorted rows get a fresh renderer that switches to italic while painting,
                // so the shared default renderer never keeps the italic font.
                r =
new DefaultTableCellRenderer() {
                        public void paint(Graphics g) {
                            Font f = getFont();
                            // set the font to the italic version
                            setFont(new Font(f.getName(), Font.ITALIC,
                                             f.getSize()));
                            super.paint(g);
                        }
                    };
            }
            return r;
        }
        if (col == 2)
            return locationRenderer;
        if (col == 3)
            return directionRenderer;
        if (col == 4)
            return hiddenRenderer;
        return super.getCellRenderer(row, col);
    }

    public void CreateColumns() {
        // Columns are built by hand below, so automatic creation is turned off to keep the model
        // from replacing them.
        setAutoCreateColumnsFromModel(false);

        // Row headers
        rhRenderer = new SortRowHeaderRenderer();

        locationRenderer = new SortDropDownRenderer();
        directionRenderer = new SortDropDownRenderer();
        hiddenRenderer = new SortCheckBoxRenderer();
        
        // Row header Column
        TableColumn tableColumn = new TableColumn(0);
        tableColumn.setHeaderValue(""); //$NON-NLS-1$
        tableColumn.setResizable(false);
        // Equal minimum and maximum widths, together with setResizable(false), fix the row header
        // at HIDDEN_WIDTH.
        tableColumn.setMinWidth(HIDDEN_WIDTH);
        tableColumn.setMaxWidth(HIDDEN_WIDTH);
        addColumn(tableColumn);

        // Output Items Column
        TableColumn itemColumn = new TableColumn(1);
        itemColumn.setHeaderValue(_context.getTranslatedString("SORT.COLUMN_HEADING_STRING")); //$NON-NLS-1$

        addColumn(itemColumn);

        // Direction Column
        TableColumn directionColumn = new TableColumn(2);
        directionColumn.setHeaderValue(_context.getTranslatedString("SORT.DIRECTION_HEADING_STRING")); //$NON-NLS-1$
        setUpDirectionColumn(directionColumn);
        String[] values =
        { _context.getTranslatedString("SORT.HILOW_TEXT_STRING"), //$NON-NLS-1$
          _context.getTranslatedString("SORT.LOWHI_TEXT_STRING") //$NON-NLS-1$
        };
        addColumn(directionColumn);

        // Group Column
        TableColumn groupColumn = new TableColumn(3);
        groupColumn.setHeaderValue(_context.getTranslatedString("SORT.GROUP_HEADING_STRING")); //$NON-NLS-1$
        setUpGroupColumn(groupColumn);
        String[] groupValues =
        { _context.getTranslatedString("SORT.NONE_TEXT_STRING"), //$NON-NLS-1$
          _context.getTranslatedString("SORT.GROUPSORT_TEXT_STRING") //$NON-NLS-1$
        };

        addColumn(groupColumn);

        // Hidden Column
        TableColumn hiddenColumn = new TableColumn(4);
        hiddenColumn.setHeaderValue(_context.getTranslatedString("SORT.HIDDEN_HEADING_STRING")); //$NON-NLS-1$
        hiddenColumn.setMinWidth(HIDDEN_WIDTH);
        setUpHiddenColumn(hiddenColumn);
        addColumn(hiddenColumn);

        // Setup Column widths
        itemColumn.
            setMinWidth(_getHeaderWidth(1, new String[] { "" })); //$NON-NLS-1$

        // The direction and group columns are sized from their header and their option strings, so
        // the widest choice fits without being cut off.
        directionColumn.setMinWidth(_getHeaderWidth(2, values));
        groupColumn.
            setMinWidth(_getHeaderWidth(2, groupValues));

        // A column that has no renderer of its own falls back to the table header's default one,
        // which is used here to measure the header text.
        TableCellRenderer renderer = hiddenColumn.getHeaderRenderer();
        if (renderer == null)
            renderer = getSortTableHeader().getDefaultRenderer();
        Component comp =
        renderer.getTableCellRendererComponent(null, hiddenColumn.getHeaderValue(),
                                               false, false, 0, 0);
        int width = comp.getPreferredSize().width;
        // This overrides the HIDDEN_WIDTH minimum set above, so the hidden column is always at
        // least as wide as its translated header.
        hiddenColumn.setMinWidth(width);

        // The item column's preferred width is set only after the column widths have been fitted.
        sizeColumnsToFit(4);
        itemColumn.setPreferredWidth(ITEM_PREFERRED_WIDTH);
    }

    public void setUpGroupColumn(TableColumn tableColumn) {
        JComboBox cb = new JComboBox();
        cb.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.black));
        cb.addItem(_context.getTranslatedString("SORT.NONE_TEXT_STRING")); //$NON-NLS-1$
        cb.addItem(_context.getTranslatedString("SORT.GROUPSORT_TEXT_STRING")); //$NON-NLS-1$
        tableColumn.setCellEditor(new DefaultCellEditor(cb));
    }

    public void setUpHiddenColumn(TableColumn tableColumn) {
        JCheckBox cb = new JCheckBox();
        cb.setBorderPainted(true);
        cb.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.black));
        cb.setHorizontalAlignment(SwingConstants.CENTER);
        tableColumn.setCellEditor(new DefaultCellEditor(cb));

        tableColumn.setWidth(HIDDEN_WIDTH);
    }
    
    /**
    * Over ridden, remembers the pressed row and its group value before
    * calling the superclass mouse pressed method.
    * 
    */
    public void mousePressed(MouseEvent e) {
        // Only presses on the row header column (column 0) record a start row and group before the
        // superclass handles the press.
        int row = rowAtPoint(new Point(e.getX(), e.getY()));
        int col = columnAtPoint(new Point(e.getX(), e.getY()));
        // Only presses on a row header start a drag
        if (col != 0 || row == -1)
            return;

        _startRow = row;

        // Retrieve the Object display String from the Model
        _startGroup = (String)_sortDataModel.getValueAt(row, 3);
        super.mousePressed(e);

    }

    /**
    * Overriden, calls the superclass method and restores the group
    * value when the drag returns to the start row.
    */
    public void mouseDragged(MouseEvent e) {
        int row = rowAtPoint(new Point(e.getX(), e.getY()));
        // The method only acts during a drag, when the pointer is over a row, and once it has
        // moved to a row other than the last one seen.
        if (!_dragging || (row == -1) || (row == _lastRow))
            return;

        super.mouseDragged(e);

        // Back on the start row, restore its original group value
        if (row == _startRow)
            _sortDataModel.setValueAt(_startGroup, row, 3);
    }

}
