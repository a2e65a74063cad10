/*
 * Lets a crosstab scroll pane accept pivot drags on the pane itself, its main viewport, and any
 * column or row header viewport and view, all sharing this one listener. A drag is allowed only if
 * it offers the PivotTransfer flavor; while it hovers, the pane's drop location is set to 0, and
 * leaving or dropping sets it back to -1. A drop reads the PivotTransfer and passes its source and
 * index to the crosstab's firePivotEvent along with the main viewport's view. The callbacks use
 * _scrollPane and _crosstab, and cleanup sets both to null, so cleanup must come after the last
 * drag event.
 */
package oracle.dss.util.gui.layout;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

import javax.swing.JViewport;

import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.pivot.PivotTransfer;
import oracle.bali.share.datatransfer.TransferUtils;

public class ScrollPaneDropAdapter implements DropTargetListener {

    private CrosstabScrollPane _scrollPane;
    private Crosstab           _crosstab;

    /**
     * Each pair holds one target for a viewport and one for the component it shows; the header
     * pairs stay null when the pane has no such header.
     */
    private DropTarget _paneViewTarget;
    private DropTarget _paneViewportTarget;

    private DropTarget _columnViewTarget;
    private DropTarget _columnViewportTarget;
    
    private DropTarget _rowViewTarget;
    private DropTarget _rowViewportTarget;

    public ScrollPaneDropAdapter(CrosstabScrollPane scrollPane,
                                 Crosstab crosstab) {
        _scrollPane = scrollPane;
        _crosstab = crosstab;
        
        // The pane itself is a target, so drops that land outside the viewports, such as on scroll
        // bars or corners, still reach this listener.
        _paneViewTarget = new DropTarget(_scrollPane, this);

        JViewport viewport = _scrollPane.getViewport();
        _paneViewportTarget = new DropTarget(viewport, this);
        
        viewport.getView();

        JViewport columnHeader = _scrollPane.getColumnHeader();
        // A pane may have no column or row header; then those targets stay null, which is why
        // cleanup checks each one before using it.
        if (columnHeader != null) {
            _columnViewportTarget = new DropTarget(columnHeader, this);
            
            Component columnView = columnHeader.getView();
            if (columnView != null) {
                _columnViewTarget = new DropTarget(columnView, this);
            }
        }

        JViewport rowHeader = _scrollPane.getRowHeader();
        if (rowHeader != null) {
            _rowViewportTarget = new DropTarget(rowHeader, this);

            Component rowView = rowHeader.getView();
            if (rowView != null) {
                _rowViewTarget = new DropTarget(rowView, this);
            }
        }
    }
    
    /**
     * Turns off each target that was created and detaches it from its component, then drops every
     * reference so the pane and crosstab can be released.
     */
    public void cleanup() {
        if (_paneViewTarget != null) {
            _paneViewTarget.setActive(false);
            _paneViewTarget.setComponent(null);
        }

        if (_paneViewportTarget != null) {
            _paneViewportTarget.setActive(false);
            _paneViewportTarget.setComponent(null);
        }

        if (_columnViewTarget != null) {
            _columnViewTarget.setActive(false);
            _columnViewTarget.setComponent(null);
        }
        
        if (_columnViewportTarget != null) {
            _columnViewportTarget.setActive(false);
            _columnViewportTarget.setComponent(null);
        }

        if (_rowViewTarget != null) {
            _rowViewTarget.setActive(false);
            _rowViewTarget.setComponent(null);
        }
        
        if (_rowViewportTarget != null) {
            _rowViewportTarget.setActive(false);
            _rowViewportTarget.setComponent(null);
        }

        _paneViewTarget = null;
        _paneViewportTarget = null;
        
        _columnViewTarget = null;
        _columnViewportTarget = null;

        _rowViewTarget = null;
        _rowViewportTarget = null;

        _scrollPane = null;
        _crosstab = null;   
    }

    // DropTargetListener

    public void dragEnter(DropTargetDragEvent e) {
    }

    /**
     * Called again and again while the drag moves, so the drop location is reset to 0 on each call
     * as long as the flavor test passes.
     */
    public void dragOver(DropTargetDragEvent e) {
        if (!_acceptDrag(e)){
            e.rejectDrag();  
            return;
        }

        _setDropLocation(0);
    }

    public void dragScroll(DropTargetDragEvent e) {
    }

    public void dragExit(DropTargetEvent e) {
        _setDropLocation(-1);
    }

    public void dropActionChanged(DropTargetDragEvent e) {
    }

    public void drop(DropTargetDropEvent e) {
        // The drop is accepted as a copy before the data is read, so even a drop whose data cannot
        // be read still gets dropComplete below.
        e.acceptDrop(DnDConstants.ACTION_COPY);
        _setDropLocation(-1);

        Transferable transferable = e.getTransferable();
        Object pivotObject = null;
      
        // An unsupported flavor or an I/O failure leaves pivotObject null, so no pivot event fires
        // and the drop completes as failed.
        try {
            pivotObject = transferable.getTransferData(PivotTransfer.DATA_FLAVOR);
        } catch (UnsupportedFlavorException ex) {
            pivotObject = null;
        } catch (IOException ex) {
            pivotObject = null;
        }
        
        if ((pivotObject != null) && pivotObject instanceof PivotTransfer) {
            PivotTransfer transfer = (PivotTransfer)pivotObject;
            Object source = transfer.getSource();
            int index = transfer.getIndex();
            
            Component view = _scrollPane.getViewport().getView();
            _crosstab.firePivotEvent(source, index, view, 0);
        }

        // Success is reported whenever any data came back, even if it was not a PivotTransfer and
        // no pivot event fired.
        e.dropComplete(pivotObject != null);
    }
    
    private void _setDropLocation(int location) {
        _scrollPane.setDropLocation(location);
    }

    /**
     * Returns true as soon as any offered flavor matches the PivotTransfer flavor; a null or empty
     * flavor list gives false.
     */
    private boolean _acceptDrag(DropTargetDragEvent e) {
        DataFlavor[] flavors = e.getCurrentDataFlavors();
        
        if (flavors == null) {
            return false;
        }

        for (int i = 0; i < flavors.length; i++) {
            if (TransferUtils.supportsDataFlavor(flavors[i],
                                                 PivotTransfer.DATA_FLAVOR)) {
                return true;
            }
        }

        return false;
    }
}
