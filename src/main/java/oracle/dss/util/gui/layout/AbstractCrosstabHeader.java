package oracle.dss.util.gui.layout;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.SingleAppearanceManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.NullTwoDModel;
import oracle.bali.ewt.pivot.AbstractPivotHeaderCell;
import oracle.bali.ewt.pivot.PivotHeader;
import oracle.bali.ewt.pivot.PivotHeaderCell;
import oracle.bali.ewt.pivot.PivotHeaderInputHandler;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.util.ImmInsets;

/**
 * Manages the column or row header (or ruler).
 */
abstract class AbstractCrosstabHeader extends PivotHeader implements LayoutComponent
{
    public AbstractCrosstabHeader(Crosstab crosstab, int orientation, int edge)
    {
        // The superclass needs a model at construction, so a null model is passed first;
        // createModel is called only after the fields below are set, because subclass models may
        // reach back to this header.
        super(NullTwoDModel.getTwoDModel(), orientation);

        _crosstab = crosstab;
        _edge = edge;

        // The same model object is kept in _model and installed in the header, so getCrosstabModel
        // and getModel return one instance until cleanup.
        _model = createModel();
        setModel(_model);
        setGridFocusTraversable(true);

        // One listener serves as input handler, property listener and grid focus listener; cleanup
        // must remove it from all three.
        _listener = new UIListener();
        setInputHandler(_listener);
        addPropertyChangeListener(_listener);
        getGrid().addFocusListener(_listener);

    }

    /**
     * Return the index of the selected item.
     * 
     * @return the index of the selected item.
     */
    public abstract int getSelectedIndex();


    /**
     * Sets the items for the header
     * 
     * @param items the items for the header
     */
    public void setItems(String[] items)
    {
        CrosstabModel model = getCrosstabModel();
        model.setItems(items);

        invalidate();
    }


    /**
     * Gets the item for the given index
     * 
     * @param index the index of the item to get
     * @return the item for the given index
     */
    public String getItem(int index)
    {
        CrosstabModel model = getCrosstabModel();
        return model.getElement(index);
    }


    /**
     * Clears the selection.
     */
    public void clearSelection()
    {
        try {
            getGrid().deselectAll();
        } catch (PropertyVetoException e) {
        }
    }

    /**
     * Get the number of items in this header.
     *
     * @return the number of items.
     */
    public int getItemCount()
    {
        CrosstabModel model = getCrosstabModel();
        return model.getRowCount();
    }


    /**
     * Cleans up the object's data members to prepare it for 
     * GC.
     */
    public void cleanup()
    {
        getGrid().removeFocusListener(_listener);
        removePropertyChangeListener(_listener);

        // Swapping in the null model before clearing the fields keeps the header from holding the
        // crosstab model after cleanup; any later call that goes through getCrosstabModel will
        // fail on the null field.
        setModel(NullTwoDModel.getTwoDModel());
        setInputHandler(null);

        _crosstab = null;
        _model = null;
        _listener = null;
    }


    /**
     * Get the edge of the crosstab that this header lies on.
     * 
     * @return the edge of the crosstab that this header lies on.
     */
    public int getEdge()
    {
        return _edge;
    }

    /**
     * Set the edge of the crosstab that this header lies on.
     *
     * @param edge the edge of the crosstab that this header lies on.
     */
    public void setEdge(int edge)
    {
        _edge = edge;
    }

    /**
     * Get the items
     *
     * @return the items.
     */
    public String[] getItems()
    {
        // The count comes from the cell store, which is filled in step with the item store, so
        // each index up to count has an item.
        int count = getItemCount();

        String[] results = new String[count];
        for (int i = 0; i < count; i++) {
            results[i] = getItem(i);
        }

        return results;
    }

    /**
     * Sets the popup manager to use to create popups
     * 
     * @param popupManager the popup manager to use to create popups
     */
    public void setPopupManager(Layout.PopupManager popupManager)
    {
        _popupManager = popupManager;
    }


    /**
     * Is the component currently focus traversable.
     */
    public boolean isFocusTraversable()
    {
        /*
         * An empty column or row header is not focus traversable.
         */
        if ((super.isFocusTraversable() == false) || (getItemCount() == 0)) {
            return false;
        }
        return true;
    }

    /**
     * Gets the crosstab
     *
     * @return the crosstab
     */
    protected Crosstab getCrosstab()
    {
        return _crosstab;
    }

    /**
     * Gets the crosstab model
     *
     * @return the crosstab model
     */
    protected CrosstabModel getCrosstabModel()
    {
        return _model;
    }

    /**
     * Gets the width of the given element.
     *
     * @param text the text for the element
     * @return the width of the given element
     */
    protected int getElementWidth(String text)
    {
        int width = 0;

        Font font = getFont();
        if (font != null) {
            // This cast assumes the appearance manager is a SingleAppearanceManager; any other
            // kind throws ClassCastException.
            SingleAppearanceManager appManager = 
                (SingleAppearanceManager)getAppearanceManager(); 
            ImmInsets insets = appManager.getAppearance().getInsets();

            // Six pixels of slack are added to the text width together with the left and right
            // insets, so with insets of 2 and 3 and a string 40 wide the element width is 51.
            int fontSize = 6;
            int metricsSize = insets.left + insets.right + fontSize;
            
            FontMetrics metrics = getFontMetrics(font);
            width = metrics.stringWidth(text) + metricsSize;
        }

        // With no font set the width stays 0, so a caller taking the widest item gets 0.
        return width;
    }

    /**
     * Overridden to see if the location is close to the edge of the cell.
     *
     * @param pos the position in the header
     * @param forced forced
     */
    protected boolean isSwap(Point pos, boolean forced)
    {
        // A swap is reported only when the point lies more than _PIVOT_SIZE inside both ends of
        // the cell; nearer the ends, or outside any cell, the move is treated as a pivot. For a
        // cell at 20 with size 30, only positions 26 through 44 count as a swap.
        int cellLocation, cellSize;

        // Orientation 0 lays items along the row header, so the test runs on y; otherwise it runs
        // on x against the column header.
        if (getOrientation() == 0) {
            
            Header headerObj = getRowHeader();

            int index = headerObj.getItemAt(pos.x, pos.y);
            if (index == -1) {
                return false;
            }
            cellLocation = headerObj.getItemPosition(index);
            cellSize = headerObj.getItemSize(index);
            if (pos.y < cellLocation + _PIVOT_SIZE) {
                return false;
            }
            if (pos.y > cellLocation + cellSize -
                _PIVOT_SIZE) {
                return false;
            }
        }
        else {

            Header headerObj = getColumnHeader();

            int index = headerObj.getItemAt(pos.x, pos.y);
            if (index == -1) {
                return false;
            }
            cellLocation = headerObj.getItemPosition(index);
            cellSize = headerObj.getItemSize(index);
            if (pos.x < cellLocation + _PIVOT_SIZE) {
                return false;
            }
            if (pos.x > cellLocation + cellSize -
                _PIVOT_SIZE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates the model.
     */
    protected abstract CrosstabModel createModel();


    /**
     * Called by the UIListener when the selection changes.
     */
    protected abstract void selectionChanged();

    /**
     * Called by the UIListener when the focus is lost.
     */
    protected abstract void focusLost();


    /**
     * Gets the selection to use when focus is gained. This will be
     * called only if it is ok to select with the focus.
     *
     * @return the selection to use when focus is gained
     */
    protected abstract TwoDSelection getNewFocusSelection();


    /**
     * Fires pivot event.
     */
    protected void firePivotEvent(Object movedAxis, int movedItem, Object fixedAxis,
            int fixedItem)
    {
        _crosstab.firePivotEvent(movedAxis, movedItem, fixedAxis, fixedItem);
    }

    /**
     * Fires swap event.
     */
    protected void fireSwapEvent(Object axis1, int index1, Object axis2, int index2)
    {
        _crosstab.fireSwapEvent(axis1, index1, axis2, index2);
    }

    protected abstract class CrosstabModel extends AbstractTwoDModel 
    {
        public CrosstabModel()
        {
        }

        public abstract int getColumnCount();

        public
        String getElement(int index)
        {
            return (String)_itemStore.getData(index);
        }

        public void setItems(String[] items)
        {
            // Both stores are emptied by the old count before refilling, so they always hold the
            // same number of entries.
            int oldCount = _itemStore.getItemCount();
            _itemStore.removeItems(0, oldCount);
            _bigCellStore.removeItems(0, oldCount);

            // A null array is handled as an empty one: the stores stay empty and only the removal
            // events fire.
            int size = (items == null) ? 0 : items.length;
            if (size != 0) {
                _itemStore.addItems(0, items);
                // The cell store is sized first and its slots filled by _updateBigCellStore, so
                // cells exist before fireEvents tells listeners about the new rows.
                _bigCellStore.addItems(0, size);
                _updateBigCellStore();
            }

            fireEvents(oldCount, size);
        }

        public int getRowCount()
        {
            return _bigCellStore.getItemCount();
        }

        public Object getData(int column, int row)
        {
            int count = _bigCellStore.getItemCount();
            // The cell is looked up by row, not by column, and a row past the cell count yields
            // null.
            if (row < count) {
                return _bigCellStore.getData(row);
            }
            return null;
        }

        public void setData(int column, int row, Object value)
        {
            // This implementation doesn't need to do anything here. 
        }

        protected abstract
        AbstractPivotHeaderCell createCell(int i, int size);

        protected abstract
        void fireEvents(int oldCount, int newCount);

        private void _updateBigCellStore()
        {
            // Create the cell objects before the model events are fired.
            int size = _itemStore.getItemCount();
            // Every cell is rebuilt with the full item count, since createCell is given the total
            // size as well as the index.
            for (int i = 0; i < size ; i++){
                AbstractPivotHeaderCell cell = createCell(i, size);
                _bigCellStore.setData(i, cell);
            }
        }

        private ArrayOneDModel _itemStore = new ArrayOneDModel(0);
        private ArrayOneDModel _bigCellStore = new ArrayOneDModel(0);
        
    }


    /**
     * Overrides getData so that the header can correctly identify
     * this cell.
     */
    protected class ExtendedCell extends PivotHeaderCell
    {
        public ExtendedCell(int column, int columnSpan, int row, int rowSpan,
                            String text)
        {
            // No data object is handed to the superclass; getData returns the item text instead,
            // so the header can tell cells apart by label.
            super(column, columnSpan, row, rowSpan, null);
            _item = text;
        }

        public Object getData()
        {
            return _item;
        }

        private String _item;
    }


    /**
     * Listener for UI events.
     */
    private class UIListener extends PivotHeaderInputHandler 
        implements PropertyChangeListener, FocusListener
    {


        /**
         * Handles selection changes.
         */
        public void propertyChange(PropertyChangeEvent event)
        {
            if ("selection".equals(event.getPropertyName())) {
                Object newValue = event.getNewValue();
                // Empty selections are passed over so that deselectAll in focusLost does not
                // trigger selectionChanged.
                if (TwoDSelection.getEmptySelection().equals(newValue) == false) {

                    /*
                     * Empty selections are ignored.
                     */
                    AbstractCrosstabHeader.this.selectionChanged();
                }
            }
        }


        /**
         * Handles double clicks and right-click popups.
         */
        public void mousePressed(MouseEvent event, Grid queryObj, int x, int y)
        {
            if (SwingUtilities.isLeftMouseButton(event)) {
                if (event.getClickCount() == 2) {
                    // Here y is the grid row index handed in by the input handler, not a pixel
                    // position.
                    _crosstab.axisItemToDataPoint(AbstractCrosstabHeader.this, y);
                    event.consume();
                }
            }
            else if (SwingUtilities.isRightMouseButton(event)) {
                // The event is consumed before the popup is built, and super still runs afterwards
                // so the base handler sees every press.
                event.consume();
                CrosstabModel ctModel = (CrosstabModel)AbstractCrosstabHeader.this.getModel();
                String itemVal = ctModel.getElement(y);
                Point point = new Point(event.getX(), event.getY());

                if (_popupManager != null) {
                    _popupManager.createPopup(AbstractCrosstabHeader.this, itemVal, AbstractCrosstabHeader.this, point);
                }
            }
            super.mousePressed(event, queryObj, x, y);
        }

        /**
         * Checks for shift+f10 to bring up the popup menu.
         */
        public void keyPressed(KeyEvent event, Grid grid, int column, int row)
        {
            if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_F10) {
                event.consume();
                getHeader(grid);

                Point point = new Point();
                point.x = 0;
                // The popup is placed just below the focused row, working from the height of row
                // 0, so rows are taken to share one height; row 2 with height 18 gives y = 54.
                point.y = AbstractCrosstabHeader.this.getRowHeight(0) * (row+1);

                CrosstabModel ctModel = (CrosstabModel)AbstractCrosstabHeader.this.getModel();
                String itemVal = ctModel.getElement(row);

                if (_popupManager != null) {
                    _popupManager.createPopup(AbstractCrosstabHeader.this, itemVal, AbstractCrosstabHeader.this, point);
                }
            }
            super.keyPressed(event, grid, column, row);
        }

        /**
         * Handles gaining focus.
         */
        public void focusGained(FocusEvent event)
        {

            // With no rows there is no cell to focus or select, so the event is ignored.
            if (AbstractCrosstabHeader.this.getGrid().getRowCount() == 0) {
                return;

            }
            else {
                // Focus goes to cell 0,0 before the new selection is set, and a veto on the
                // selection leaves focus in place.
                AbstractCrosstabHeader.this.getGrid().requestFocus(0, 0, event);
                try {
                    TwoDSelection selection = AbstractCrosstabHeader.this.getNewFocusSelection();
                    AbstractCrosstabHeader.this.getGrid().setSelection(selection);
                } catch (PropertyVetoException e) {
                }
            }
        }

        /**
         * Handles lost focus
         */
        public void focusLost(FocusEvent event)
        {
            /*
             * Temporary focus loss is ignored.
             */
            if (event.isTemporary() == false) {
                try {
                    // If deselectAll is vetoed, the subclass focusLost hook is skipped as well.
                    AbstractCrosstabHeader.this.getGrid().deselectAll();
                    AbstractCrosstabHeader.this.focusLost();
                } catch (PropertyVetoException e) {
                }
            }
        }
    }

    public static final int SELECTOR_SIZE = 10;
    private static final int _PIVOT_SIZE = 6;

    private int _edge;
    private Crosstab _crosstab;
    private CrosstabModel _model;
    private UIListener _listener;
    private Layout.PopupManager _popupManager;
}
