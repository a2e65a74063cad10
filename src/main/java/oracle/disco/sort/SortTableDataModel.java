/*
 * Abstract table model behind SortTable. Rows are WorksheetElements kept in a Vector, while
 * subclasses supply cell values, edit rules and the add, move and delete operations. It also keeps
 * a modified flag for callers and the JTable whose selection it sets. A shared pair of translated
 * direction strings is converted to and from an index by findHiLow and findHiLowString. The worker
 * status callbacks do nothing.
 */
package oracle.disco.sort;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.WorksheetElement;
import oracle.disco.ui.UIContext;

abstract class SortTableDataModel extends AbstractTableModel
                            implements WorkerStatusListener
{
    
  protected static final int _SORT_HILOW_SIZE = 2;

  protected Vector _sortRows;
  /**
   * Static, so the first model built fills it and every later model reuses it, whatever UIContext
   * it is given.
   */
  protected static String[] _hiLowArray;
  protected UIContext _context;
  protected JTable _table;
  protected boolean _isDataModified =false;

  public abstract Object getValueAt(int row,
                                    int col);
  public abstract void   setValueAt(Object value,
                                    int row,
                                    int col);
  public abstract boolean isCellEditable(int row,
                                         int col);
  public abstract void   addRow(WorksheetElement row);
  public abstract void   addRows(WorksheetElement row[]);
  public abstract void   moveRow(int source,
                                 int destination);
  public abstract void   deleteRow(int source);

  public SortTableDataModel(UIContext context, JTable table)
  {
    super();
    _context = context;
    _table   = table;
    
    if(_hiLowArray == null)
    {
      _hiLowArray      = new String[_SORT_HILOW_SIZE];
      _hiLowArray[0]   = _context.getTranslatedString("SORT.LOWHI_TEXT_STRING");
      _hiLowArray[1]   = _context.getTranslatedString("SORT.HILOW_TEXT_STRING");
    }
    
    _sortRows = new Vector();
  }

  /*
   *  getColumnCount() is hard-coded to 0 in this base model.
   */
  public int getColumnCount()
  {
    return 0;
  }

  public int getRowCount()
  {
    return _sortRows.size();
  }

  public WorksheetElement getElementAt(int row)
  {
    return (WorksheetElement)_sortRows.elementAt(row);
  }

  // removes all rows at once
  public void removeAll()
  {
    // Example: 5 rows fire a deletion of 0..4, and an empty model still fires 0..0. The data is
    // marked modified either way.
    int rowCount = _sortRows.size();
    _sortRows.removeAllElements();
    setDataModified(true);
    fireTableRowsDeleted(0, Math.max(rowCount - 1, 0));
  }
    
  public void setDataModified(boolean modified)
  {
    _isDataModified = modified;
  }
  
  public boolean isDataModified()
  {
    return _isDataModified;
  }

  public void workerPrepared(InvocationContext invocation)
  {
  }
  
  public void workerPrerun(InvocationContext invocation)
  {
  }
  
  public void workerSucceeded(InvocationContext invocation)
  {
  }
  
  public void workerFailed(InvocationContext invocation)
  {
  }

  protected void setSelectionChanged(int row)
  {
    _table.setRowSelectionInterval(row, row);
  }
    
  /**
   * Index 0 holds the SORT.LOWHI translation and index 1 the SORT.HILOW one. A string matching
   * neither also yields 0, and a null str throws NullPointerException at equals.
   */
  protected int findHiLow(String str)
  {
    int result = 0;
    for(int j = 0; j < _SORT_HILOW_SIZE; j++)
    {
      if(str.equals(_hiLowArray[j]))
      {
        result =  j;
        break;
      }
    }
    return result;
  }

  protected String findHiLowString(int i)
  {
    return _hiLowArray[i];
  }
}
