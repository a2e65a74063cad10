/*
 * A Swing table base for sort dialogs. The constructor gets the subclass's model from
 * createTableModel, wraps the table in its own scroll pane, calls CreateColumns, and then
 * registers the table as its own mouse listener. Pressing a row in column 0 starts a drag, and
 * each drag into another row calls moveRow on the model; releasing the mouse ends the drag. A
 * click opens the cell under the mouse for editing. Row changes and the modified flag are
 * delegated to the SortTableDataModel, which holds the rows.
 */
package oracle.disco.sort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.disco.model.WorksheetElement;
import oracle.disco.ui.UIContext;

abstract class SortTable extends JTable
    implements MouseListener, MouseMotionListener
{

  protected SortTableHeader _sTableHeader;
  protected JScrollPane _scrollPane;
  protected SortTableDataModel _sortDataModel;
  protected UIContext _context;

  /**
   * The row where the dragged row now sits; it is updated after each move, so the next move starts
   * from there.
   */
  protected int _lastRow;
  protected int _endRow;
  protected boolean _dragging = false;

  protected static final int ITEM_MINIMUM_WIDTH = 80;
  private static final Dimension SCROLL_PANE_DIMENSION = new Dimension(370,
                                                      150);
  /**
   * Called from this class's constructor before any subclass field initializers have run, so
   * implementations cannot rely on their own instance fields.
   */
  protected abstract SortTableDataModel      createTableModel();
  public abstract WorksheetElement           getElementAt(int row);
  /**
   * Also called from the constructor, after setModel, with the same limit on subclass fields.
   */
  public abstract void                       CreateColumns();

  public SortTable(UIContext context)
  {
    super();
    _context = context;

    setBackground(Color.white);
    setSelectionBackground(Color.white);
    setSelectionForeground(Color.black);

    // set the column model and data for the table
    _sortDataModel = createTableModel();
    setModel(_sortDataModel);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getTableHeader().setReorderingAllowed(false);

    // setup the scroll pane
    _scrollPane = new JScrollPane(this);
    _scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    _scrollPane.setBackground(Color.white);
    JComponent spacer = new JLabel();
    spacer.setBackground(getTableHeader().getBackground());
    spacer.setOpaque(true);
    // The vertical bar is always shown, so this spacer fills the corner above it with the header
    // colour instead of the white pane.
    _scrollPane.setCorner("UPPER_RIGHT_CORNER", spacer);

    // setup the table look 
    setRowHeight((int)(Toolkit.getDefaultToolkit().getFontMetrics(this.getFont()).getHeight() * 1.66666));

    // set the initial preferred size of the table scroll pane
    _scrollPane.setPreferredSize(SCROLL_PANE_DIMENSION);
    // With auto-resize off, columns keep their own widths, and any overflow scrolls under the
    // as-needed horizontal policy.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    CreateColumns();

    addMouseListener(this);
    addMouseMotionListener(this);
  }

  public JScrollPane getScrollPane()
  {
    return _scrollPane;
  }

  public TableCellEditor getCellEditor(int row,
                                       int column)
  {
    return super.getCellEditor(row, column);

  }

  public TableCellRenderer getCellRenderer(int row,
                                           int column)
  {
    return super.getCellRenderer(row, column);
  }

  // mouse listener methods (a click puts the cell under the mouse in edit state)
  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  /**
   * A point outside any row or column gives -1, and JTable.editCellAt returns false for that
   * without editing.
   */
  public void mouseClicked(MouseEvent e)
  {
    editCellAt(rowAtPoint(new Point(e.getX(),
                                    e.getY())),
               columnAtPoint(new Point(e.getX(),
                                       e.getY())));
  }

  //turn off dragging
  public void mouseReleased(MouseEvent e)
  {
    _dragging = false;
    setCursor(Cursor.getDefaultCursor());
  }

  //only turn on dragging when a row is pressed in the first column
  public void mousePressed(MouseEvent e)
  {
    int col  = columnAtPoint(new Point(e.getX(), e.getY()));
    int row  = rowAtPoint(new Point(e.getX(), e.getY()));
    // rowAtPoint gives -1 below the last row. Only column 0 acts as the drag handle, and _lastRow
    // records where the dragged row starts.
    if(col==0 && row!=-1)
    {
      _dragging = true;
      _lastRow = row;
      setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
    }
  }

  public void mouseDragged(MouseEvent e)
  {
    int row = rowAtPoint(new Point(e.getX(), e.getY()));
    // Example: press row 2 and drag into row 3, which calls moveRow(2,3), sets _lastRow to 3 and
    // selects row 3, so the selection follows the row. A fast drag straight into row 5 moves 2 to
    // 5 in one call.
    if(row != -1 && _dragging && row != _lastRow)
    {
      moveRow(_lastRow, row);
      _lastRow = row;
      setRowSelectionInterval(row,row);     
    }
  }
  
  public void mouseMoved (MouseEvent e)
  {
  }
  
  

  public void addRows(WorksheetElement rows[])
  {
    _sortDataModel.addRows(rows);
  }

  public void addRow(WorksheetElement element)
  {
    _sortDataModel.addRow(element);
  }

  public void moveRow(int src,
                      int target)
  {
    _sortDataModel.moveRow(src, target);
  }

  public void deleteRow(int row)
  {
    _sortDataModel.deleteRow(row);
  }

  public SortTableDataModel getDataModel()
  {
    return _sortDataModel;
  }
    
  public void removeAll()
  {
    _sortDataModel.removeAll();
  }

  /**
   * _sortDataModel is null while the JTable super constructor runs and until createTableModel
   * returns, so the plain JTable count is used then.
   */
  public int getRowCount()
  {
    if(_sortDataModel != null)
    {
      return _sortDataModel.getRowCount();
    }
    return super.getRowCount();
  }

  public void setDataModified(boolean modified)
  {
    _sortDataModel.setDataModified(modified);
  }

  public boolean isDataModified()
  {
    return _sortDataModel.isDataModified();
  }
    
  /**
   * The two translated strings become a combo box editor for the column. The chosen string is the
   * editor value that JTable passes to the model's setValueAt.
   */
  public void setUpDirectionColumn (TableColumn labelColumn)
  {
    // set the cell editor
    JComboBox jcb = new JComboBox();
    jcb.setBorder(BorderFactory.createMatteBorder((int)2, (int)2, (int)2,(int)2, Color.black));
    jcb.addItem(_context.getTranslatedString("SORT.HILOW_TEXT_STRING"));
    jcb.addItem(_context.getTranslatedString("SORT.LOWHI_TEXT_STRING"));
    labelColumn.setCellEditor(new DefaultCellEditor(jcb));
  }
  
  public boolean isManagingFocus()
  {
     return false;
  }
    
  /**
   * Each call builds a new header on the current column model and replaces _sTableHeader.
   */
  public SortTableHeader getSortTableHeader()
  {
    _sTableHeader = new SortTableHeader(getColumnModel());
    return _sTableHeader;
  }
  
   /*
   * Return the greater of the column header's preferred width
   * and the greatest preferred width of the given elements
   * rendered in that column.
   */
  protected int _getHeaderWidth(int columnIndex,
                                     String elements[])
  {
    TableColumn tableColumn = getColumnModel()
                                  .getColumn(columnIndex);
    int maxWidth  = 0;
    int width     = 0;

    // Calculate the width based on the column header width...
    TableCellRenderer renderer = tableColumn.getHeaderRenderer();
    // With no column-specific header renderer, the default renderer of a freshly built
    // SortTableHeader is used. Passing a null table makes that renderer skip copying header
    // colours and font.
    if(renderer == null)
    {
      renderer = getSortTableHeader().getDefaultRenderer();
    }
    Component component = renderer
                              .getTableCellRendererComponent(
                                  null,
                                  tableColumn
                                      .getHeaderValue(),
                                  false,
                                  false,
                               0,
                               0);
    maxWidth = component
                   .getPreferredSize().width;

    // Iterate through all of the given elements and
    // calculate what the greatest width is.
    for(int k = 0; k < elements.length; k++)
    {
      // Every element is measured with the column's row-0 renderer.
      Object object = elements[k];

      // Calculate the width based on the object itself.
      renderer      = getCellRenderer(
                          0,
                          columnIndex);
      component     = renderer
                          .getTableCellRendererComponent(
                     this,
                     object,
                     false,
                     false,
                              0,
                              columnIndex);
      width         = component.
                          getPreferredSize().width;

      maxWidth      = Math.max(
                          maxWidth,
                          width);
    }

    // Example: a 60 px header with elements of 45 and 90 px gives 90. With no elements the loop
    // never runs and 60 is returned.
    return Math.max(maxWidth, width);
  }
}
