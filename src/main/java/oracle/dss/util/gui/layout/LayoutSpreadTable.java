/*
 * Shows a list of strings as the column headings of a spread table whose grid cells hold no data,
 * and lets the user reorder or swap those headings by dragging. setItems replaces the heading
 * model, resizes the empty grid model to the same column count and sizes each column from the
 * header's painter, while setBounds keeps the row count matched to the visible height. A
 * drag-and-drop adapter on the header and grid turns the pointer position into an insertion or
 * swap index; the shared _dragIndex, _dropIndex and _swapping fields drive the feedback painted by
 * the header and the grid. A finished drop becomes a PivotEvent sent through processEvent to
 * registered PivotListeners as a pivot or swap call. Keyboard, focus and mouse handling in the
 * header keep a single selected heading and open popups through the popup manager.
 */
package oracle.dss.util.gui.layout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dnd.DragGestureEvent;
import oracle.bali.ewt.dnd.DragGestureListener;
import oracle.bali.ewt.dnd.DragGestureRecognizer;
import oracle.bali.ewt.dnd.DragSource;
import oracle.bali.ewt.dnd.DragSourceDragEvent;
import oracle.bali.ewt.dnd.DragSourceDropEvent;
import oracle.bali.ewt.dnd.DragSourceEvent;
import oracle.bali.ewt.dnd.DragSourceListener;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.elaf.EWTPivotHeaderUI;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.NumericOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.pivot.PivotEvent;
import oracle.bali.ewt.pivot.PivotHeader;
import oracle.bali.ewt.pivot.PivotListener;
import oracle.bali.ewt.pivot.PivotTransfer;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.bali.share.event.ListenerManager;

/**
 * Owns the three models created in its constructor and releases them, with the drag-and-drop
 * wiring, in cleanup.
 */
public class LayoutSpreadTable extends SpreadTable implements LayoutComponent
{
    /**
     * Width in pixels of the black insertion bar drawn by paintDropFeedback; the bar is centred on
     * a heading boundary, so 2 pixels fall on each side.
     */
    private final int _DROP_FEEDBACK_SIZE = 4;
    /**
     * Margin at each end of a heading where a drop means insert rather than swap; for a heading at
     * 0 with width 100, x from 10 to 90 counts as a swap.
     */
    private final int _PIVOT_SIZE = 10; // pixels (both sides)
    private final int _ROW_HEADER_WIDTH = 25;
    
    /**
     * Heading strings; its item count is the element count that drag, paint, focus and keyboard
     * code all test against zero.
     */
    private ColumnDS _columnHeaderDS;
    /**
     * Grid model with no cell data; its column count follows the headings and its row count
     * follows the height.
     */
    private EmptyDS _gridDS;
    /**
     * Row header model, rebuilt in setBounds to hold one item per row that fits.
     */
    private NumericOneDModel _rowHeaderDS;

    /**
     * Built after setModels because it attaches to the header and grid returned by getColumnHeader
     * and getGrid.
     */
    private TableDragDropAdapter _dragDrop;
    /**
     * Receives popup requests from a right press or the popup key in the header; when null no
     * popup is shown.
     */
    private Layout.PopupManager _popupManager;
    /**
     * Only stored by setEdge and returned by getEdge; nothing else here reads it.
     */
    private int m_edge;

    /**
     * Index of the heading being dragged out of this table, or -1; set when a drag gesture starts
     * and reset to -1 when the drag ends.
     */
    int _dragIndex = -1;
    /**
     * Insertion index for the drop bar, or -1 when no bar is shown; a value equal to the item
     * count means append after the last heading.
     */
    int _dropIndex = -1;

// pivot listeners
    private ListenerManager _pivotListeners;
    /**
     * Set while setBounds rebuilds the row models, so a nested setBounds call made during that
     * update returns right after resizing.
     */
    private boolean _ignoreReshape;
    /**
     * True while the pointer is over the middle of a heading; it suppresses the insertion bar in
     * favour of swap colouring.
     */
    private boolean _swapping;

    public LayoutSpreadTable()
    {
        _columnHeaderDS = new ColumnDS();
        _gridDS = new EmptyDS();
        // Starts with zero rows; setBounds adds rows once a height is known.
        _rowHeaderDS = new NumericOneDModel(0);

        setModels(_gridDS,_columnHeaderDS,_rowHeaderDS);

        setRowHeaderWidth(_ROW_HEADER_WIDTH);

        // The adapter reads the header and grid from this table, so it must come after setModels.
        _dragDrop = new TableDragDropAdapter(this);
        getGrid().setPreferredColumnsOnScreen(5);
    }

/*****************************************************************************
 * PUBLIC METHODS
 *****************************************************************************/
    /**
     * Set the headings.  This is a full replace operation.
     */
    public void setItems(String[] items)
    {
        // All three components are frozen so the remove, add and resize steps do not repaint
        // intermediate states; the finally block unfreezes them even if a step throws.
        freezeRepaints();
        getColumnHeader().freezeRepaints();
        getGrid().freezeRepaints();
        try 
        {  
            // Removing every old item and then inserting the new ones at 0 makes this a full
            // replace rather than a merge.
            int itemCount = _columnHeaderDS.getItemCount();
            (_columnHeaderDS).removeItems(0,itemCount);
            (_columnHeaderDS).addItems(0,items);

            // A null array leaves zero grid columns.
            int columnCount = 0;
            if (items != null)
                columnCount = items.length;
            // EmptyDS fires events for the difference only; going from 3 to 5 headings fires one
            // event for 2 columns at index 0.
            _gridDS.setColumnCount(columnCount);

            // Runs after the new items are in the model, since it walks the model's items to set
            // each column width.
            _setSizes();
        }
        finally 
        {
            unfreezeRepaints();
            getColumnHeader().unfreezeRepaints(); 
            getGrid().unfreezeRepaints(); 
        }

        // Invalidation happens after unfreezing so the next layout pass sees the new column
        // widths.
        invalidate();
        getGrid().invalidate();
        getColumnHeader().invalidate();
    }

    public String getItem(int index)
    {
        return _columnHeaderDS.getElement(index);
    }

    public String[] getItems()
    {
        // Builds a new array, so changing the returned array does not change the headings.
        String[] items = new String[_columnHeaderDS.getItemCount()];
        for (int i = 0, n = _columnHeaderDS.getItemCount(); i < n; i++)
        {
            items[i] = getItem(i);
        }
        return items;
    }

    public int getEdge()
    {
        return m_edge;
    }

    public void setEdge(int edge)
    {
        m_edge = edge;
    }

    public int getSelectedIndex()
    {
        // Reads the single selected heading from the column header; code here treats -1 as no
        // selection.
        return getColumnHeader().getSelection().getSingleItem();
    }

    public void clearSelection()
    {
        // A vetoed deselection is swallowed, leaving the selection as it was.
        Header head = getColumnHeader();
        try
        {
            head.deselectAll();
        }
        catch (PropertyVetoException pve)
        {
            // ignore
        }
    }

    public void setPopupManager(Layout.PopupManager popupManager)
    {
        _popupManager = popupManager;
    }

    public synchronized void addPivotListener(PivotListener listener) 
    {
        // The listener manager is created on first add; synchronized keeps concurrent first adds
        // from creating two managers.
        if (_pivotListeners == null) 
        {
            _pivotListeners = new ListenerManager();
        }
        _pivotListeners.addListener(listener);
    }

    public synchronized void removePivotListener(PivotListener listener) 
    {
        // Does nothing when no listener was ever added.
        if (_pivotListeners != null) 
        {
            _pivotListeners.removeListener(listener);
        }
    }

    public void cleanup()
    {
        // Models are detached first, then the adapter deactivates its drop targets and gesture
        // listener before references are dropped; most methods dereference these fields, so this
        // must be the last call on the table.
        setModels(null,null,null);
        _dragDrop.cleanup();

        _columnHeaderDS = null;
        _gridDS = null;
        _rowHeaderDS = null;
        _pivotListeners = null;
        _dragDrop = null;
    }

    public void setBounds(int x, int y, int w, int h)
    {
        // The height is read before the super call so a change can be detected by comparing it
        // with the new height.
        int oldHeight = getHeight();
        super.setBounds(x,y,w,h);
        // A nested call made while rows are being rebuilt only resizes.
        if (_ignoreReshape)
            return;

        int newHeight = getHeight();
        // Width-only changes leave the row models as they are.
        if (newHeight == oldHeight)
            return;

        _ignoreReshape = true;
        try
        {
            int defaultRowHeight = getDefaultRowHeight();
            // Counts only whole rows: height 100 with a default row height of 18 gives 5 rows; a
            // row height of 0 gives 0 rows instead of dividing by zero.
            int rows = defaultRowHeight == 0? 0 : newHeight/defaultRowHeight;
            // The grid row count is updated before the comparison below, so the grid follows the
            // height even when the row header already has the right count.
            _gridDS.setRowCount(rows);
            int oldRows = _rowHeaderDS.getItemCount();
            if (oldRows == rows)
                return;

            // The row header is rebuilt wholesale rather than by difference: all old items go and
            // the new count is added from 0.
            _rowHeaderDS.removeItems(0,oldRows);
            _rowHeaderDS.addItems(0,rows);
        }
        finally
        {
            // Cleared in finally so the early return above also resets the flag.
            _ignoreReshape = false;
        }
    }

/*****************************************************************************
 * PROTECTED METHODS
 *****************************************************************************/
    public Header createRowHeader(OneDModel model)
    {
        // Supplies a RowHeader bound to this table for the given row model.
        return new RowHeader(this,model);
    }

    public Grid createGrid(TwoDModel model)
    {
        // Supplies the ExtendedGrid that paints drop feedback and passes focus requests to this
        // table.
        return new ExtendedGrid(this,model);
    }

    public Header createColumnHeader(OneDModel model)
    {
        // Supplies the ColumnHeader that handles selection, keys, popups and drop feedback for the
        // headings.
        return new ColumnHeader(this,model);
    }

    public void firePivotEvent(Object source,int sIndex,Object target,int tIndex)
    {
        // Uses id 2001, which processPivotEvent turns into a pivot call on each listener; going
        // through processEvent lets processEventImpl route it.
        processEvent(new PivotEvent(source,2001,target,sIndex,tIndex));
    }

    public void fireSwapEvent(Object source,int sIndex,Object target,int tIndex)
    {
        // Uses id 2002, which processPivotEvent turns into a swap call on each listener.
        processEvent(new PivotEvent(source,2002,target,sIndex,tIndex));
    }

    public boolean isFocusTraversable()
    {
        // The table never takes focus itself; requestFocus below passes it to the column header.
        return false;
    }

    /**
     * Default behavior for now, in an un-focusable 
     * object, is to send the focus to the Column Head
     * for nice appearances.
     */
    public void requestFocus()
    {
        getColumnHeader().requestFocus();
    }

    public Dimension layoutCanvas()
    {
        // With no columns the canvas fills the parent less one pixel of width; a 300 by 200 parent
        // gives 299 by 200.
        if (getGrid().getColumnCount() == 0 && getParent() != null)
            {
            Dimension d = getParent().getSize();
            d.width--;
            return d;
            }
        return super.layoutCanvas();
    }

    protected void processEventImpl(AWTEvent e)
    {
        // PivotEvents are handled here and never reach the superclass; every other event takes the
        // default path.
        if (e instanceof PivotEvent)
        {
            processPivotEvent((PivotEvent) e);
        }
        else
        {
            super.processEventImpl(e);
        }
    }

/*****************************************************************************
 * INTERNAL METHODS
 *****************************************************************************/

    protected void processPivotEvent(PivotEvent e)
    {
        // Without any listener the event is dropped.
        if (_pivotListeners == null)
            return;

        Enumeration enumeration = _pivotListeners.getListeners();
        if (enumeration == null)
            return;

        // Ids other than 2001 and 2002 fall through and are ignored.
        switch(e.getID())
        {
        case 2001:
            while(enumeration.hasMoreElements())
            {
                PivotListener listener = (PivotListener) enumeration.nextElement();
                listener.pivot(e);
            }
            return;

        case 2002:
            while(enumeration.hasMoreElements())
            {
                PivotListener listener = (PivotListener) enumeration.nextElement();
                listener.swap(e);
            }
            return;
        }
    }

    /**
     * Scrolls the grid and the header together so the column and its heading stay aligned.
     */
    void scrollColumnIntoView(int index)
    {
        ((ExtendedGrid) getGrid()).scrollColumnIntoView(index);
        ((ColumnHeader) getColumnHeader()).scrollItemIntoView(index);
    }

    void setDragItem(int index) 
    {
        // Repaints so drop feedback recomputed from the new drag index shows at once.
        _dragIndex = index;
        repaint();
    }

    void setDropLocation(int index,boolean swapping) 
    {
        // Repeated dragOver calls at the same spot with the same mode do no work and cause no
        // repaint.
        if (_dropIndex == index && _swapping == swapping)
            return;

        // A swap target is only a heading other than the dragged one: dragging heading 2 over the
        // middle of heading 4 marks 4, while over heading 2 itself nothing is marked.
        int swapIndex = !swapping?
                -1 : index == -1?
                    -1 : index == _dragIndex?
                        -1 : index;

        ((ColumnHeader) getColumnHeader()).setSwapItem(swapIndex);

        // We don't show the drop indicator if we are already going after
        // or before our self (where we are would be a no-op)

        _swapping = swapping;

        // With no drag from this table, a cleared location, or a swap onto another heading, the
        // index is stored unchanged.
        if (index == -1 || _dragIndex == -1 || (_swapping && _dragIndex != index)) 
        {
            _dropIndex = index;
        } 
        else 
        {
            // Dragging heading 2, insertion indexes 2 and 3 both become -1; a swap over the
            // dragged heading itself also ends here and becomes -1.
            if (_dragIndex != -1 && (_dragIndex == index || _dragIndex == index-1))
                index = -1;
            _dropIndex = index;
        }
        // Both components paint the bar, so both must repaint.
        getColumnHeader().repaint();
        getGrid().repaint();
    }

    int getElementCount()
    {
        return _columnHeaderDS.getItemCount();
    }

    void paintDropFeedback(Graphics g) 
    {
        // No bar is drawn while swapping; the swap target shows through its heading colours
        // instead.
        if(_swapping)
            return;

        Rectangle bounds = getInnerBounds();
        Dimension gridSize = getColumnHeader().getCanvasSize();
        boolean leftToRight = getActualReadingDirection() == 1;
        Color c = g.getColor();
        g.setColor(Color.black);

        // dx is the left edge of the target heading, or for an append the right edge of the last
        // one; with headings at 0 (width 60) and 60 (width 80), index 2 gives dx 140, and with no
        // headings dx stays 0.
        int sz = getElementCount();
        int dx = 0;
        if (_dropIndex < sz)
            dx = getColumnHeader().getItemPosition(_dropIndex);
        else if (_dropIndex == sz && sz != 0)
            dx = getColumnHeader().getItemPosition(_dropIndex - 1) + 
                          getColumnHeader().getItemSize(_dropIndex - 1);

        int inc_x = 0;
        // Centres the bar on dx, so dx 140 gives a bar from 138 to 142.
        inc_x = dx - (_DROP_FEEDBACK_SIZE/2);
        // The bar is clamped to the inner bounds shifted by the scroll origin; with bounds x 0,
        // width 200 and origin 0, dx 0 gives 0 instead of -2 and dx 200 gives 196 instead of 198.
        int canvas_orgx = -getCanvasOriginX();

        if (inc_x < bounds.x + canvas_orgx) 
            inc_x = bounds.x + canvas_orgx;

        if (inc_x + _DROP_FEEDBACK_SIZE > bounds.width + canvas_orgx) 
             inc_x = bounds.width + canvas_orgx - _DROP_FEEDBACK_SIZE;

        if(leftToRight)
        {
            g.fillRect(inc_x,0, _DROP_FEEDBACK_SIZE, bounds.height);
        }
        else
        {
            g.fillRect(inc_x, 0,_DROP_FEEDBACK_SIZE, bounds.height);
        }
        // Restores the caller's colour so later painting is unaffected.
        if(c != null) 
        {
            g.setColor(c);
        }
    }

    protected boolean isSwap(Point px)
    {
        int swapIndex = -1;

        Header head = getColumnHeader();

        // A point over no heading is never a swap.
        int index = head.getItemAt(px.x,px.y);
        if(index == -1)
        {
            return false;
        }

        int pos = head.getItemPosition(index);
        int size = head.getItemSize(index);

        // Only the middle of a heading, at least 10 pixels from each end, counts as a swap; the
        // ends mean insert before or after.
        if(px.x < (pos + _PIVOT_SIZE)) 
        {
            return false;
        } 
        else if(px.x > (pos + size - _PIVOT_SIZE)) 
        {
            return false;
        }

        return true;
    }

/*****************************************************************************
 * PRIVATE METHODS
 *****************************************************************************/
    private void _setSizes()
    {
        Header head = getColumnHeader();
        Painter painter = head.getDefaultPainter();

        // ask painter for preferred width...
        //   - you can't ask a data item, nor can you take all the data items,
        //     because the painters could be muxing...

        // size the individual items
        ImmInsets inset = head.getHeaderItemBorderPainter().getInsets(getPaintContext());
        ImmInsets inset2 = head.getAppearance().getInsets();
        // Adds the horizontal insets of the item border painter and the header appearance plus 4
        // pixels to each preferred width; insets 2+2 and 1+1 with a preferred width of 50 give a
        // column width of 60.
        int offset = inset.left + inset.right + inset2.left + inset2.right + 4; // additional space
        int sz = _columnHeaderDS.getItemCount();
        for(int i = 0; i < sz; i++) 
        {
            // Each item is measured with its own paint context, so each column is sized to its own
            // heading text.
            Dimension dim = painter.getPreferredSize(head.getItemPaintContext(i));
            setColumnWidth(i,dim.width + offset);
        }
    }

    /**
     * Column header that keeps at most one selected heading, moves it with keys, opens popups and
     * shows swap and insertion feedback during drags.
     */
    static private class ColumnHeader extends Header implements ActionListener 
    {
        private LayoutSpreadTable _spreadTable;
        private Color _foreColor;
        private Color _selForeColor;
        private Color _backColor;
        private Color _selBackColor;
        /**
         * Matched in actionPerformed against the same literal strings registered in
         * _registerKeyStrokes.
         */
        private final String COMMAND_LEFT;
        private final String COMMAND_RIGHT;
        private final String COMMAND_POPUP;

        public ColumnHeader(LayoutSpreadTable spreadTable,OneDModel model) 
        {
            super(model,0);
            _spreadTable = spreadTable;
            _spreadTable = spreadTable;
            COMMAND_LEFT = "LEFT";
            COMMAND_RIGHT = "RIGHT";
            COMMAND_POPUP = "SHOW_POPUP";
            // Focus events are enabled so processFocusEvent sees gains and losses, which set or
            // clear the selection.
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);

            setDrawSelected(true);

            // Set up the item headers to be non-mutable
            setCanMoveItems(false);
            // Order and widths stay fixed here; widths come from _setSizes and reordering happens
            // only through pivot and swap events.
            setCanResizeItems(false);

            // Set up the text justification
            Appearance appear = getAppearance();
            appear.setHorizontalJustify(3);
            appear.setVerticalJustify(1);
            setAppearance(appear);

            GeneralHeaderSelectionManager selectionMgr = new GeneralHeaderSelectionManager(1);
            setHeaderSelectionManager(selectionMgr);

            // The normal colours are captured once, after the appearance is set, so setSwapItem
            // can restore headings that are not the swap target.
            _foreColor = appear.getForeground();
            _selForeColor = appear.getSelectForeground();
            _backColor = appear.getBackground();
            _selBackColor = appear.getSelectBackground();

            _registerKeyStrokes();
        }

        protected Dimension layoutCanvas()
        {
            // An empty header spans the parent width less one pixel at its preferred header
            // height.
            if (getItemCount() == 0 && getParent() != null)
                return new Dimension(getParent().getSize().width-1,
                                     getPreferredHeaderSize());
            return super.layoutCanvas();
        }

        public void paintCanvasInterior(Graphics g)
        {
            // The bar is drawn over the headings after normal painting, and only while a drop
            // index is set.
            super.paintCanvasInterior(g);
            if(_spreadTable._dropIndex != -1)
                _spreadTable.paintDropFeedback(g);
        }

        void setSwapItem(int index) 
        {
            // Every heading is restyled on each call, so -1 or any index outside the items clears
            // all swap highlights.
            for(int i = 0, sz = getItemCount(); i < sz; i++) 
            {
                Appearance appear = super.getItemAppearance(i);

                if(i == index) 
                {
                    // A PivotHeader is built only to get its UI's swap colours; the same colour is
                    // used for normal and selected states so the highlight shows either way.
                    PivotHeader header = new PivotHeader();
                    EWTPivotHeaderUI headerUI = header.getPivotHeaderUI();
                    Color c = headerUI.getSwapForegroundColor(header,appear);
                    appear.setForeground(c);
                    appear.setSelectForeground(c);

                    c = headerUI.getSwapBackgroundColor(header,appear);
                    appear.setBackground(c);
                    appear.setSelectBackground(c);
                } 
                else 
                {
                    appear.setForeground(_foreColor);
                    appear.setSelectForeground(_selForeColor);
                    appear.setBackground(_backColor);
                    appear.setSelectBackground(_selBackColor);
                }

                setItemAppearance(i,appear);
            }
        }

        public boolean isFocusTraversable() 
        {
            // An empty header is skipped by focus traversal.
            if(_spreadTable.getElementCount() == 0) 
            {
                return false;
            }
            return true;
        }

        public Insets getAutoscrollInsets() 
        {
           return new Insets(0,0,0,0);
        }

        public void actionPerformed(ActionEvent e) 
        {
            int selectIndex;
            // With no headings every command is ignored.
            int elementCount = _spreadTable.getElementCount();
            if(elementCount == 0) 
            {
                return;
            }
            else if (COMMAND_LEFT.equals(e.getActionCommand())) 
            {
                // From no selection (-1) LEFT gives -2, clamped to 0; RIGHT gives 0. With 5
                // headings and 4 selected, RIGHT gives 5, clamped to 4.
                selectIndex = _spreadTable.getSelectedIndex() - 1;
                if(selectIndex < 0) 
                {
                    selectIndex = 0;
                }
                setSelectedIndex(selectIndex);
                _spreadTable.scrollColumnIntoView(selectIndex);
            } 
            else if (COMMAND_RIGHT.equals(e.getActionCommand())) 
            {
                selectIndex = _spreadTable.getSelectedIndex() + 1;
                if(selectIndex > (elementCount - 1)) 
                {
                    selectIndex = elementCount - 1;
                }
                setSelectedIndex(selectIndex);
                _spreadTable.scrollColumnIntoView(selectIndex);
            } 
            else if (COMMAND_POPUP.equals(e.getActionCommand())) 
            {
                // The popup is placed below the selected heading, at its left edge and at the
                // header's preferred height.
                int selected = _spreadTable.getSelectedIndex();
                if((selected > -1) && (selected < _spreadTable.getElementCount())) 
                {
                    String element = (String)getModel().getData(selected);
                    Point pt = new Point();
                    pt.x = getItemPosition(selected);
                    pt.y = getPreferredHeaderSize();
                    if(_spreadTable._popupManager != null) 
                    {
                        _spreadTable._popupManager.createPopup(_spreadTable,element,
                                                          this,pt);
                    }
                }
            }
        }

        public void scrollItemIntoView(int index)
        {
            // Delegates to Header; LayoutSpreadTable.scrollColumnIntoView calls it to keep the
            // heading in step with the grid column.
            super.scrollItemIntoView(index);
        }

        protected void processFocusEvent(FocusEvent e)
        {
            super.processFocusEvent(e);
            // Gaining focus keeps the current selection or picks heading 0 when there is none; a
            // permanent loss clears it; a temporary loss keeps it; any other id also clears it
            // because selectIndex stays -1.
            int selectIndex = -1;
            switch(e.getID()) 
            {
                case FocusEvent.FOCUS_GAINED:
                    selectIndex = _spreadTable.getSelectedIndex();
                    if((selectIndex == -1) && (_spreadTable.getElementCount() != 0)) 
                    {
                        selectIndex = 0;
                    }
                    break;

                case FocusEvent.FOCUS_LOST:
                    if(e.isTemporary()) 
                    {
                        selectIndex = _spreadTable.getSelectedIndex();
                    } 
                    else 
                    {
                        selectIndex = -1;
                    }
                    break;
                default:
                    break;
            }
            setSelectedIndex(selectIndex);
        }

        protected void processMouseEvent(MouseEvent e) 
        {
            if(e.getID() == MouseEvent.MOUSE_PRESSED) 
            {
                // With no headings every press goes straight to the default handling.
                if(_spreadTable.getElementCount() != 0) 
                {
                    if(SwingUtilities.isRightMouseButton(e)) 
                    {
                        // A right press is consumed and never reaches the superclass, so it opens
                        // the popup for the heading under the pointer without changing the
                        // selection.
                        e.consume();
                        int item = getItemAt(e.getX(),e.getY());
                        if(item == -1)
                        {
                            return;
                        }
                        String element = (String)getModel().getData(item);
                        Point pt = new Point(e.getX(),e.getY());
                        if(_spreadTable._popupManager != null)
                        {
                            _spreadTable._popupManager.createPopup(_spreadTable,element,this,pt);
                        }
                        return;
                    } 
                    else 
                    {
                        // Other presses give the header focus first, which through
                        // processFocusEvent selects a heading before default handling runs.
                        super.requestFocus();
                    }
                }
            }
            super.processMouseEvent(e);
        }

        void setSelectedIndex(int indx) 
        {
            // -1 clears the selection, any other index becomes the single selected item; a vetoed
            // change is ignored.
            try 
            {
                if(indx == -1) 
                {
                    _spreadTable.getColumnHeader().deselectAll();
                } 
                else 
                {
                    _spreadTable.getColumnHeader().setSelection(new OneDSelection(indx));
                }
            } 
            catch(PropertyVetoException e) 
            {
                //ignore
            }
        }

        private void _registerKeyStrokes() 
        {
            // All three bindings fire only while the header has focus and route to actionPerformed
            // with the command strings checked there.
            ColumnHeader header = this;

            // left
            registerKeyboardAction(header,"LEFT",KeyStroke.getKeyStroke(37,0),
                                    JComponent.WHEN_FOCUSED);
            // right
            registerKeyboardAction(header,"RIGHT",KeyStroke.getKeyStroke(39,0),
                                    JComponent.WHEN_FOCUSED);
            // show popup
            registerKeyboardAction(header,"SHOW_POPUP",
                                   KeyStroke.getKeyStroke(121,InputEvent.SHIFT_MASK),
                                   JComponent.WHEN_FOCUSED);
        }
    }

    /**
     * Heading model that starts empty; getData goes through getElement, so every read casts to
     * String and a non-String entry throws ClassCastException.
     */
    private class ColumnDS extends ArrayOneDModel 
    {
        public ColumnDS()
        {
            super(0);
        }

        public String getElement(int index)
        {
            return (String)(super.getData(index));
        }

        public Object getData(int index)
        {
            return getElement(index);
        }
    }

    /**
     * Row header with fixed items and no selection manager, whose rows are rebuilt by setBounds.
     */
    private static class RowHeader extends Header 
    {
        private LayoutSpreadTable _spreadTable;

        public RowHeader(LayoutSpreadTable spreadTable,OneDModel model) 
        {
            super(model,1);
            _spreadTable = spreadTable;
            _spreadTable = spreadTable;
            setCanMoveItems(false);
            setCanResizeItems(false);
            setHeaderSelectionManager(null);
        }

        public Insets getAutoscrollInsets() 
        {
            return new Insets(0,0,0,0);
        }

        protected int getItemPaintState(int item, int x) 
        {
            // Strip the DEPRESSED flag from the paint state
            return (item & ~2);
        }
    }

    /**
     * Grid that passes focus to the table, keeps the empty-table layout and paints the insertion
     * bar through the data area.
     */
    private static class ExtendedGrid extends Grid 
    {
        private LayoutSpreadTable _spreadTable;

        public ExtendedGrid(LayoutSpreadTable spreadTable,TwoDModel model)
        {
            super(model);
            _spreadTable = spreadTable;
            _spreadTable = spreadTable;

            setGridSelectionManager(null);
        }

        public Dimension layoutCanvas()
        {
            // Same empty layout as the table: parent size less one pixel of width.
            if (getColumnCount() == 0 && getParent() != null)
                {
                Dimension d = getParent().getSize();
                d.width--;
                return d;
                }

            return super.layoutCanvas();
        }
        public Insets getAutoscrollInsets() 
        {
           return new Insets(0,0,0,0);
        }

        public boolean isFocusTraversable()
        {
            // Like the table, the grid never takes focus; requestFocus below passes to the table,
            // which passes to the column header.
            return false;
        }

        public void requestFocus()
        {
            _spreadTable.requestFocus();
        }

        public void scrollColumnIntoView(int column)
        {
            super.scrollColumnIntoView(column);
        }

        public void paintCanvasInterior(Graphics g)
        {
            super.paintCanvasInterior(g);
            // The grid also paints the bar, so the insertion line runs down through the data area
            // as well as the heading.
            if(_spreadTable._dropIndex != -1)
                _spreadTable.paintDropFeedback(g);
        }
    }

    /**
     * Grid model that holds only counts: getData always returns null and setData ignores its
     * input.
     */
    private class EmptyDS extends AbstractTwoDModel
    {
        private int _columnCount;
        private int _rowCount;

        EmptyDS() 
        {
        }

        public void setColumnCount(int count)
        {
            // The sign of the difference picks the event: growth fires 2001 and shrinkage fires
            // 2002, each from index 0 with the size of the change; 5 to 2 fires 2002 for 3, and an
            // equal count fires nothing.
            int diff = count - _columnCount;
            _columnCount = count;

            if (diff > 0)
                {
                fireModelEvent(2001,0,diff);
                }
            else if (diff < 0)
                {
                fireModelEvent(2002,0,-diff);
                }
        }

        public int getColumnCount()
        {
            return _columnCount;
        }

        public void setRowCount(int count)
        {
            // Same scheme for rows with 2004 and 2005; 0 to 4 rows fires 2004 for 4 at index 0.
            int diff = count - _rowCount;
            _rowCount = count;

            if (diff > 0)
                {
                fireModelEvent(2004,0,diff);
                }
            else if (diff < 0)
                {
                fireModelEvent(2005,0,-diff);
                }
        }

        public int getRowCount()
        {
            return _rowCount;
        }

        public Object getData(int col, int row)
        {
            return null;
        }

        public void setData(int col, int row, Object data)
        {
        }
    }

    /**
     * Drag and drop support for the column header and the grid.
     * A drag from the column head carries both the source and
     * the index dragged from in the head.
     */
    private class TableDragDropAdapter implements  DropTargetListener, DragSourceListener, DragGestureListener 
    {
        LayoutSpreadTable m_table;
        DropTarget _headerTarget;
        DropTarget _gridTarget;
        DragGestureRecognizer _recognizer;

        /**
         * Drags start only from the header, while the header and grid are both drop targets; the
         * gesture recognizer asks for the move action.
         */
        public TableDragDropAdapter(LayoutSpreadTable table) 
        {
            m_table = table;
            Header head = m_table.getColumnHeader();

            // install the DnD
            int action = DnDConstants.ACTION_MOVE;
            DragSource source = DragSource.getDefaultDragSource();
            _recognizer = source.createDefaultDragGestureRecognizer(head,action,this);
            _headerTarget = new DropTarget(head,(DropTargetListener) this);
            _gridTarget = new DropTarget(m_table.getGrid(),(DropTargetListener) this);
        }

        public void cleanup()
        {
            // Targets are deactivated and detached and the gesture listener removed before fields
            // are nulled, so no more DnD callbacks reach this adapter.
            _headerTarget.setActive(false);
            _headerTarget.setComponent(null);
            _gridTarget.setActive(false);
            _gridTarget.setComponent(null);
            _recognizer.removeDragGestureListener(this);

            _recognizer = null;
            _headerTarget = null;
            _gridTarget = null;
            m_table = null;
        }

/*****************************************************************************
 * DROP
 *****************************************************************************/
        public void dragEnter(DropTargetDragEvent e) 
        {
        }

        public void dragOver(DropTargetDragEvent e) 
        {
            // Drags without the pivot flavor, or over a disabled table, are refused and leave the
            // feedback unchanged.
            if(!_acceptDrag(e)) 
            {
                e.rejectDrag();
                return;
            }

            // Mode and index are recomputed on each move; setDropLocation skips work when neither
            // changed.
            boolean swapping = _isSwap(e.getLocation());
            _setDropLocation(_getIndex(e.getLocation(),swapping),swapping);
        }

        public void dragScroll(DropTargetDragEvent e) 
        {
        }

        public void dragExit(DropTargetEvent e) 
        {
            // Leaving the component clears both the bar and any swap highlight.
            _setDropLocation(-1,false);
        }

        public void dropActionChanged(DropTargetDragEvent e) 
        {
        }

        public void drop(DropTargetDropEvent e) 
        {
            // tell the system we accept
            e.acceptDrop(DnDConstants.ACTION_COPY);
            // Feedback is cleared before the drop is handled so it never lingers.
            _setDropLocation(-1,false);

            Transferable t = e.getTransferable();

            Object data = null;
            try 
            {
                // Either failure leaves data null, so the drop reports failure below.
                data = t.getTransferData(PivotTransfer.DATA_FLAVOR);
            } 
            catch(UnsupportedFlavorException ufe) 
            {
            } 
            catch(IOException ioe) 
            {
            }

            // some one may accept our flavor but not know the specifics
            // of what could be passed as our data, so do not assume
            // that it must be of the valid type.
            if(data != null && data instanceof PivotTransfer) 
            {
                // Location and mode are recomputed from the drop point rather than taken from the
                // last dragOver.
                boolean swapping = _isSwap(e.getLocation());
                int index = _getIndex(e.getLocation(),swapping);
                // Only swap mode can give -1, when the drop is off any heading; then no event
                // fires.
                if(index != -1) 
                {
                    PivotTransfer pt = (PivotTransfer)data;
                    Object source = pt.getSource();
                    int srcIndex = pt.getIndex();

                    LayoutSpreadTable table = m_table;
                    int dstIndex = index;
                    // Moving a heading later within the same table: its removal shifts later
                    // positions down by one, so heading 1 dropped at insertion index 4 ends at 3;
                    // headings from another source keep the index.
                    if(!swapping && (source == table && dstIndex > srcIndex)) 
                    {
                        dstIndex--;
                    }
                    if(!swapping)
                    {
                        m_table.firePivotEvent(source,srcIndex,table,dstIndex);
                    } 
                    else 
                    {
                        m_table.fireSwapEvent(source,srcIndex,table,dstIndex);
                    }
                }
            }
            // Reports success whenever any transfer data was read, even if it was not a
            // PivotTransfer or no event fired.
            e.dropComplete(data != null);
        }

/*****************************************************************************
 * DRAG
 *****************************************************************************/
        public void dragGestureRecognized(DragGestureEvent e) 
        {
            Header head = m_table.getColumnHeader();

            // empty list items do not participate in DnD
            if(m_table.getElementCount() == 0) 
            {
                return;
            }

            Point pt = e.getDragOrigin();
            int index = head.getItemAt(pt.x,pt.y);
            if(index == -1) 
            {
                // not on an item
                return;
            }

            // Drag offset handed to startDrag: x is fixed at 5 and y is the negated distance from
            // the heading position, so origin y 12 over position 40 gives -(12 - 40) = 28.
            pt.x = 5; // some non-zero value
            pt.y -= head.getItemPosition(index);
            // need to reverse sign
            pt.y = -pt.y;
            Image image = null;

            // Set before the drag starts so setDropLocation can hide no-op drops; dragDropEnd
            // resets it.
            m_table.setDragItem(index);
            // The transferable carries this table and the heading index, which drop reads back as
            // source and srcIndex.
            e.startDrag(null,image,pt,PivotTransfer.createTransferable(m_table,index),this);
        }

        public void dragEnter(DragSourceDragEvent e) 
        {
        }

        public void dragOver(DragSourceDragEvent e) 
        {
        }

        public void dropActionChanged(DragSourceDragEvent e) 
        {
        }

        public void dragExit(DragSourceEvent e) 
        {
        }

        public void dragDropEnd(DragSourceDropEvent e) 
        {
            // Runs on every drag end, successful or not, so the drag index is always cleared.
            m_table.setDragItem(-1);
        }

        private boolean _acceptDrag(DropTargetDragEvent e) 
        {
            // A disabled table refuses every drag.
            if(!m_table.isEnabled()){
                return false;
            }

            DataFlavor[] flavors = e.getCurrentDataFlavors();
            if(flavors == null){
                return false;
            }

            // Any offered flavor that matches the pivot flavor is enough; a null or empty list
            // refuses.
            for(int i = 0; i < flavors.length; i++) 
            {
                if (TransferUtils.supportsDataFlavor(
                    flavors[i],PivotTransfer.DATA_FLAVOR))
                    {
                    return true;
                    }
            }

            return false;
        }

        void _setDropLocation(int index, boolean swap) 
        {
            m_table.setDropLocation(index, swap);
        }

        boolean _isSwap(Point p) 
        {
            return m_table.isSwap(p);
        }

        private int _getIndex(Point point, boolean swap) 
        {
            int index = -1;

            Header head = m_table.getColumnHeader();
            boolean leftToRight = m_table.getActualReadingDirection() == 1;

            // Converted to header canvas coordinates so that scrolling is taken into account when
            // matching headings.
            Point pt = head.convertOuterToCanvas(point.x,point.y);

            int dropIndex = head.getItemAt(pt.x,pt.y);

            // For swapping purposes, ignore if dropIndex is -1
            if (!swap)
            { 
                // Off any heading, a point past the total header width appends at the item count,
                // and any other point prepends at 0; an empty header always gives 0.
                if (dropIndex == -1) 
                {
                    int sz = head.getItemCount();
                    int total = head.getGeometryManager().getTotalSize();
                    if(pt.x > total && sz != 0) 
                    {
                        dropIndex = sz; // append
                    } 
                    else 
                    {
                        dropIndex = 0;  // prepend
                    }
                } 
                else 
                {
                // On a heading, the trailing half means insert after it: for a heading at 60 with
                // width 80 and left-to-right reading, x 110 is past 100 and gives index + 1;
                // otherwise the leading half does.
                int pos = head.getItemPosition(dropIndex);
                int width = head.getItemSize(dropIndex);
                if(leftToRight)
                {
                    if (pt.x > pos + (width / 2))
                        dropIndex++;
                }
                else
                {
                    if (pt.x < pos + (width / 2))
                        dropIndex++;
                }
                }
            }
            // In swap mode the raw heading index is returned, or -1 when the point is over no
            // heading.
            index = dropIndex;
            return index;
        }
    }
}
