package oracle.disco.layout;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.SingleAppearanceManager;
import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.NullTwoDModel;
import oracle.bali.ewt.pivot.AbstractPivotHeaderCell;
import oracle.bali.ewt.pivot.PivotHeader;
import oracle.bali.ewt.pivot.PivotHeaderCell;
import oracle.bali.ewt.pivot.PivotHeaderInputHandler;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.util.ImmInsets;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * Abstract class for the region and segment headers in the crosstab.
 */
abstract class AbstractCrosstabHeader
  extends PivotHeader
  implements LayoutElementContainer
{
  /**
   * Kept as a public constant for use by other classes.
   */
  public static final int SELECTOR_SIZE = 10;
  
  public AbstractCrosstabHeader(Crosstab parent, int orient)
  {
    // The superclass needs a model at construction time; the real model comes from createModel(),
    // which a subclass may build using state set here.
    super(NullTwoDModel.getTwoDModel(), orient);

    getGrid().setPreferredRowsOnScreen(3);

    _crosstab = parent;

    // The model is created after _crosstab is assigned, so createModel() can call getCrosstab().
    _model = createModel();
    this.setModel(_model);
    
    setGridFocusTraversable(true);    
    
    // One UIListener handles input, property changes and grid focus; cleanup() must detach all of
    // them.
    _listener = new UIListener();
    setInputHandler(_listener);
    addPropertyChangeListener(_listener);
    getGrid().addFocusListener(_listener);
  }

  /**
   * Returns the index of the selected item.
   */
  public abstract int getSelectedIndex();

  // implement LayoutElementContainer.setItems()
  public void setItems(WorksheetLayoutElement[] items)
  {
    getCrosstabModel().setItems(items);
    invalidate();
  }

  // implement LayoutElementContainer.getItem()
  public WorksheetLayoutElement getItem(int index)
  {
    return getCrosstabModel().getElement(index);
  }
  
  /**
   * clear out the selection in the components
   */
  public void clearSelection()
  {
    try
    {
      getGrid().deselectAll();
    }
    catch (PropertyVetoException propertyvetoexception)
    {
    }
  }

  // implement LayoutElementContainer.getItemCount()
  public int getItemCount()
  {
    return getCrosstabModel().getRowCount();
  }
  
  public void cleanup()
  {
    // Cleanup order: detach listeners, then swap in the null model, then drop references, so no
    // callback sees null fields.
    getGrid().removeFocusListener(_listener);
    removePropertyChangeListener(_listener);
    
    setModel(NullTwoDModel.getTwoDModel());
    
    setInputHandler(null);

    _crosstab = null;
    _model = null;
    _listener = null;
  }  
  
  // overriden to check itemCount
  public boolean isFocusTraversable()
  {
    // An empty header is never a focus stop, even if focus traversal is enabled.
    if (super.isFocusTraversable() && getItemCount() != 0) 
      return true;
    else    
      return false;
  }  
  
  
  /* -------------------------------- */
  /// Protected methods for our children
  
  /**
   * get the crosstab component that contains this header
   */
  protected Crosstab getCrosstab()     
  { 
    return _crosstab; 
  }
  
  /**
   * get the rows model for this header
   */  
  protected CrosstabModel getCrosstabModel()
  {
    return _model;
  }
  
  /**
   * Compute the desired width of the given cell. Returns the width in pixels.
   */
  protected int getElementWidth(WorksheetLayoutElement item)
  {
    int cellWidth = 0;
    Font font = getFont();
    
    if (font != null)
    {
      SingleAppearanceManager apmgr = (SingleAppearanceManager)
                                       getAppearanceManager();
      ImmInsets inset = apmgr.getAppearance().getInsets();
      // Width is the text width plus the left and right insets plus 6 extra pixels; with insets 3
      // and 3 and text 50, that is 62.
      int borderSize = inset.left + inset.right + 4 + 2;

      String name;
      // The data point element shows the crosstab's data point name instead of its own display
      // name.
      if (item.isDataPointsElement())
        name = getCrosstab().getDataPointName();
      else
        name = item.getDisplayName();
      cellWidth = getFontMetrics(font).stringWidth(name) + borderSize;
    }

    return cellWidth;
  }
    
  /**
   * a subclass of this CrosstabHeader should use this method to 
   * create a model for this header, the rows corresponding to items
   * in this Crosstab
   */  
  protected abstract CrosstabModel createModel();

  /**
   * a subclass of this CrosstabHeader should use this method to 
   * handle a selection change in the header
   */
  protected abstract void selectionChanged();
  
  /**
   * a subclass of this CrosstabHeader should use this method to 
   * handle a focus lost in the header
   */  
  protected abstract void focusLost();
  
  /**
   * get the selection to set when this CrosstabHeader component receives focus
   * @return a TwoDSelection that can be set when this CrosstabHeader gets focus
   */
  protected abstract TwoDSelection getNewFocusSelection();
  
  /**
   * propagate a firePivotEvent to PivotComponent.
   */
  protected void firePivotEvent(Object region, int type, Object oldValue,
                                int newValue)
  {
    _crosstab.firePivotEvent(region, type, oldValue, newValue);
  }  
    
  /**
   * sets a selection on one item in this CrosstabHeader, unsets any 
   * other selection. Sets the logical border as well as changing selection
   * if needed.
   */
  public abstract void setSelectedIndex(int newSelectedIndex);  
  
  /* ----------------------------------------------*/
  /* --- Inner classes ) ------------------------- */
  
  /**
   * the model for this partition header
   * grid model--with a smaller matrix
   */
  protected abstract class CrosstabModel
    extends AbstractTwoDModel
  {
    public CrosstabModel()
    {
      _itemStore = new ArrayOneDModel(0);
      _bigCellStore = new ArrayOneDModel(0);
    }

    public abstract int getColumnCount();

    public WorksheetLayoutElement getElement(int rowIdx)
    {
      return (WorksheetLayoutElement)_itemStore.getData(rowIdx);
    }

    public Object getData(int colIdx, int rowIdx)
    {
      // Every column in a row shares one cell object, because the column index is ignored; cells
      // can span columns.
      return _bigCellStore.getData(rowIdx);
    }

    public void setData(int colIdx, int rowIdx, Object value)
    {
      // not used--we don't allow API set the cell data
    }

    public void setItems(WorksheetLayoutElement[] items)
    {
      // Both stores always hold the same number of entries, so the old count is enough to clear
      // them.
      int origItemCount = _itemStore.getItemCount();

      // Remove old store entries
      _itemStore.removeItems(0, origItemCount);
      _bigCellStore.removeItems(0, origItemCount);

      // Add back the new ones
      int itemCount = (items == null) ? 0 : items.length;

      if (itemCount != 0)
      {
        _itemStore.addItems(0, items);
        // Placeholder slots are added first so _updateBigCellStore can set each index.
        _bigCellStore.addItems(0, itemCount);
        _updateBigCellStore();
      }
      // Subclasses get both counts so they can fire removal and insertion events even when the new
      // list is empty.
      fireEvents(origItemCount, itemCount);
    }

    public int getRowCount()
    {
      return _bigCellStore.getItemCount();
    }

    // callbacks
    protected abstract AbstractPivotHeaderCell createCell(int rowInd,
                                                int itemCount);
    
    protected abstract void fireEvents(int origItemCount, int itemCount);

    // updates bigCellStore from all the individual model-store columns
    private void _updateBigCellStore()
    {
      int sz = _itemStore.getItemCount();

      // Each cell receives the total count, which allows span calculations.
      for (int i = 0; i < sz; i++)
        _bigCellStore.setData(i, createCell(i, sz));
    }

    private ArrayOneDModel _itemStore;
    private ArrayOneDModel _bigCellStore;
    
  };

  protected class ExtendedCell
    extends PivotHeaderCell
  {
    public ExtendedCell(int column, int columnSpan, int row, int rowSpan,
                        WorksheetLayoutElement item)
    {
      super(column, columnSpan, row, rowSpan, null);
      _item = item;
    }

    public Object getData()
    {
      // Reads from the outer header's _crosstab, so this must not be called after cleanup().
      if (_item.isDataPointsElement())
        return _crosstab.getDataPointName();
      else
        return _item.getDisplayName();
    }

    private WorksheetLayoutElement _item;
  };

  private class UIListener
    extends PivotHeaderInputHandler
    implements PropertyChangeListener, FocusListener
  {
    UIListener()
    {

    }

    public void propertyChange(PropertyChangeEvent propchgevent)
    {
      if ("selection".equals(propchgevent.getPropertyName()))
      {
        // only notify when this isn't the empty selection
        if (!TwoDSelection.getEmptySelection().equals(propchgevent.getNewValue()))
          selectionChanged();
      }
    }

    public void mousePressed(MouseEvent mouseevent, Grid grid, int column, int row)
    {
      // a double-click turns the axis item into a data point
      if (SwingUtilities.isLeftMouseButton(mouseevent))
      {
        // The event is consumed on a double click, but the superclass handler is still called.
        if (mouseevent.getClickCount() == 2)
        {
          _crosstab.axisItemToDataPoint(AbstractCrosstabHeader.this, row);
          mouseevent.consume();
        }
      }
      super.mousePressed(mouseevent, grid, column, row);
    }
    
    public void focusGained(FocusEvent fe)
    {
      // sanity check first
      if (getGrid().getRowCount() == 0)
        // no items inside CrosstabHeader, do nothing
        return;
      
      getGrid().requestFocus(0,0,fe);
      
      try
      {
        TwoDSelection newSel = getNewFocusSelection();
        getGrid().setSelection(newSel);
      }
      catch (PropertyVetoException pve) { }          
    }

    public void focusLost(FocusEvent fe)
    {
      // Temporary focus losses, such as to a popup, keep the selection.
      if (!fe.isTemporary())
      {
        try 
        {
          getGrid().deselectAll();
          
          // tell our subclass
          AbstractCrosstabHeader.this.focusLost();
        }
        catch (PropertyVetoException pve) { }         
      }
    }
  }

  private Crosstab _crosstab;
  private CrosstabModel _model;
  private UIListener _listener;

}
