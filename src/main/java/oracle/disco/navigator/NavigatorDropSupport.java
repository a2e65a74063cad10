package oracle.disco.navigator;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.dnd.JFCSupport;

/**
 * The NavigatorDropSupport class provides a simple interface level drop 
 * support class for a DTree.
 */
class NavigatorDropSupport implements DropTargetListener {
    /**
     * The flavor's class is Transferable[], which lets a drag carry several items as one array.
     */
    private DataFlavor _TRANSFERABLE_ARRAY =
        new DataFlavor((transferableArrayClass != null) ?
                transferableArrayClass : 
                (transferableArrayClass = 
                    loadClass("[Ljava.awt.datatransfer.Transferable;")),
            null);
    private DTree _tree;
    private AbstractDTreePicker _picker;

    /**
     * Create a DTreeDropSupport object for the given tree.
     */
    public NavigatorDropSupport(DTree tree, AbstractDTreePicker picker) {
        _tree = tree;
        _picker = picker;
        // Registering the drop target ties this listener to the tree; the reference to it is not
        // kept.
        new DropTarget(tree, this);
    }

    /**
     * Return the DTree that is used to create this drop support object.
     */
    public DTree getTree() {
        return _tree;
    }

    /**
     * Tell if this drop support object is enabled, that is, can accept drops.
     */
    public boolean isEnabled() {
        return JFCSupport.getEWTDropTarget(getTree()).isActive();
    }

    /**
     * Enable or disable drops on this drop support object.
     */
    public void setEnabled(boolean state) {
        JFCSupport.getEWTDropTarget(getTree()).setActive(state);
    }

    public void dragEnter(DropTargetDragEvent event) {
        _handleDrag(event);
    }

    public void dragOver(DropTargetDragEvent event) {
        _handleDrag(event);
    }

    public void dropActionChanged(DropTargetDragEvent event) {
        _handleDrag(event);
    }

    /**
     * This method handles the DropTargetListener.dragExit() method; it
     * does nothing.
     */
    public void dragExit(DropTargetEvent event) {}

    /**
     * This method handles the DropTargetListener.drop() method, passing
     * the dropped transferables to the picker if it accepts their flavors.
     */
    public void drop(DropTargetDropEvent event) {
        DTree tree = getTree();
        DataFlavor[] flavors = event.getCurrentDataFlavors();

        // A drop is accepted only if the picker accepts the offered flavors, the same test
        // _handleDrag uses.
        if (_picker.canAcceptFlavors(event.getCurrentDataFlavors())) {
            // Process the transfer
            Transferable transferable = event.getTransferable();
            Transferable[] selArray = null;

            try {
                Object data = transferable.getTransferData(_TRANSFERABLE_ARRAY);

                if (data instanceof Transferable[]) {
                    selArray = (Transferable[])data;
                }

            } catch (UnsupportedFlavorException e) {
                selArray = null;

            } catch (java.io.IOException e) {
                selArray = null;
            }

            // If we didn't retrieve an array of transferables, we should have
            // a single one of our objects. Just wrap it in an array.
            if (selArray == null) {
                selArray = new Transferable[1];
                selArray[0] = transferable;
            }

            _picker.addSelectedItems(selArray);
            // Completion is reported as success without checking what addSelectedItems did.
            event.dropComplete(true);

        } else {
            // Reject the drop
            event.rejectDrop();
        }
    }

    /**
     * This method handles the dragEnter, dragOver and dropActionChanged
     * events in the DropTargetListener.  It rejects the drag if the picker
     * cannot accept the dragged flavors.
     */
    private void _handleDrag(DropTargetDragEvent event) {
        // Drags the picker can accept are left to the default handling and not accepted here.
        if (!_picker.canAcceptFlavors(event.getCurrentDataFlavors())) {
            // Reject the drag
            event.rejectDrag();
        }
    }

    static Class transferableArrayClass;

    static Class loadClass(String classname) {
        try {
            return Class.forName(classname);

        } catch (ClassNotFoundException e) {
            // A missing class is raised as an Error, because the flavor fields are set while the
            // class initialises.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
