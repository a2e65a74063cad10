package oracle.bali.dbUI.constraintComponent;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetContext;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;

/**
 * A utility object to handle drops onto JTextFields and register
 * new targets.
 *
 */

class JTextDropTarget {

    /**
     * Instances are only obtained through getJTextDropTarget, so every caller shares one object.
     */
    private JTextDropTarget() {
    }

    public void addDropTarget(JTextComponent text) {
        // The DropTarget is not stored here; each call registers the given text component with a
        // fresh listener bound to it.
        new DropTarget(text, new TextDropListener(text));
    }

    /**
     * Lazily creates the shared instance without synchronization, so this is meant to be called
     * from one thread, normally the event thread.
     */
    public static JTextDropTarget getJTextDropTarget() {
        if (_sInstance == null)
            _sInstance = new JTextDropTarget();
        return _sInstance;
    }

    private class TextDropListener implements DropTargetListener {

        public TextDropListener(JTextComponent text) {
            _text = text;
        }

          //Basically we allow drags that have a string
        // representation

        private boolean _acceptDrag(DropTargetDragEvent event) {
            // A null flavor list is treated as acceptable; otherwise only a drag offering plain
            // string data is allowed.
            DataFlavor[] flavors = event.getCurrentDataFlavors();

            //Accept the drop if we support any of the flavors
            if (flavors == null)
                return(true);                // accept if no flavors listed
            for (int i = 0; i < flavors.length; i++) {
                if (DataFlavor.stringFlavor.equals(flavors[i])) {
                    return(true);
                }
            }
            return(false);                     // fail otherwise
        }

        /**
         * The light gray background marks a drag that will be accepted; dragExit and drop both
         * restore the look-and-feel text color.
         */
        public void dragEnter(DropTargetDragEvent event) {
            //See if we support this data
            if (!_acceptDrag(event))
                event.rejectDrag();
            else
                _text.setBackground(Color.lightGray);
        }

        public void dragExit(DropTargetEvent event) {
            _text.setBackground(UIManager.getColor(LookAndFeel.TEXT));
        }

        public void dragOver(DropTargetDragEvent event) {
            //See if we support this data
            if (!_acceptDrag(event))
                event.rejectDrag();
        }

        public void drop(DropTargetDropEvent event) {
            // The highlight is cleared first so it is restored even when no string could be
            // extracted.
            _text.setBackground(UIManager.getColor(LookAndFeel.TEXT));

            // Get the drop context
            DropTargetContext context = event.getDropTargetContext();

            // Accept our own action
            event.acceptDrop(DnDConstants.ACTION_MOVE);

            // Extract the transferable
            Transferable transferable = event.getTransferable();

            // Get actual data from transferable
            Object data = null;

            // Try the string flavor
            try {
                // Read failures leave data null, which turns the drop into a reported failure
                // instead of an exception.
                data = transferable.getTransferData(DataFlavor.stringFlavor);
            } catch (IOException e) {
            } catch (UnsupportedFlavorException e) {
            }

            if (data != null) {
                // Inserts at the caret, replacing any selected text, rather than replacing the
                // whole field.
                _text.replaceSelection(data.toString());
            }

            // Reports success only when text was actually inserted, although the move action was
            // already accepted above.
            context.dropComplete(data != null);
        }

        public void dropActionChanged(DropTargetDragEvent event) {
        }
        
        private JTextComponent _text;

    }

    static private JTextDropTarget _sInstance = null;
}
