/*
 * Supplies drag behavior for a picker's tree, flagging the picker as dragging from the moment the
 * drag image is made until the drop ends. Each dragged item becomes a transferable through its
 * node, and one lazily created drag source serves every item.
 */
package oracle.disco.navigator;

import java.awt.Image;
import java.awt.datatransfer.Transferable;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDragSource;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSelection;
import oracle.disco.ui.DiscoUIUtils;

/**
 * The NavigatorDragSupport provides interface based drag support for
 * the DTree.
 */
class NavigatorDragSupport extends DTreeDragSupport {
    private DragSource _dragSource;
    private AbstractDTreePicker _picker;

    /**
     * Create the DragSupport object for a picker tree.
     */
    public NavigatorDragSupport(DTree tree, AbstractDTreePicker picker) {
        super(tree);
        _picker = picker;
    }

    /**
     * Picks the image by selection size: a selection of 3 items gives "multiitemdrag", a single
     * item "singleitemdrag".
     */
    protected Image createDragImage(DTreeSelection sel, DTreeItem item) {
        _picker.setDragging(true);
        String iconName = (sel.getItemCount() > 1) ?
            "multiitemdrag" : "singleitemdrag"; // NLS-STRIP 1

        // Provide the image for dragging
        return DiscoUIUtils.createDiscoImage(iconName);
    }

    protected DTreeSelection getTransferSelection() {
        return getTree().getSelection();
    }

    protected void dragDropEnd(DTreeSelection sel, int dndAction) {
        _picker.setDragging(false);
    }

    /**
     * Created on the first request and reused for every item after that.
     */
    protected DTreeDragSource getDTreeDragSource(DTreeItem item) {
        if (_dragSource == null) {
            _dragSource = new DragSource();
        }

        return _dragSource;
    }

    private class DragSource implements DTreeDragSource {
        public void dragDropEnd(DTreeItem item, int dndAction) {
        }

        public Transferable getTransferable(DTreeItem item) {
            // Every item reaching here must be a NavigatorItem, or the cast throws
            // ClassCastException.
            NavigatorItem treeItem = (NavigatorItem)item;

            return treeItem.getNode().createTransferable();
        }

        /**
         * Offers a move only while this drag support is enabled, and no action otherwise.
         */
        public int getSourceActions(DTreeItem item) {
            if (isEnabled()) {
                return 2; // move
            }

            return 0; // none
        }
    }
}
