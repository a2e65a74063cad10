package oracle.disco.navigator;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * UI used to resolve cases where Discoverer returns exceptions relating to 
 * multiple join path cases.
 **/
public class MultipleJoinPathExceptionUI extends DiscoWorker {
    private static final String _JOIN_FOLDER_KEY = 
        "NAVIGATOR.JOIN_FOLDER"; // NLS-STRIP

    private static final String _CHOOSE_FOLDER_KEY = 
        "NAVIGATOR.CHOOSE_FOLDER"; // NLS-STRIP

    private static final String _OK_KEY = 
        "NAVIGATOR.OK"; // NLS-STRIP

    private static final String _CANCEL_KEY = 
        "NAVIGATOR.CANCEL"; // NLS-STRIP

    private static final String _DESCRIPTION_KEY = 
        "NAVIGATOR.DESCRIPTION"; // NLS-STRIP

    private static final String _CANCEL_COMMAND = "Cancel"; // NLS-STRIP

    private static final String _OK_COMMAND = "OK"; // NLS-STRIP

    JList _pathList;
    AbstractButton _okButton;
    private MultiLineLabel _description;
    private String[] _names;
    private String[] _descs;
    int[] _ids;
    int[] _selectedItems;

    /**
     * Implementation of DiscoWorker abstract method for doing the UI work of 
     * the  controller.
     * 
     * @param ctx the invocation context of the worker.
     * @return the result of the work.
     * @throws IllegalArgumentException if the default parameter is not a Vector.
     **/
    public Object runDiscoWorker(InvocationContext ctx)
        throws Throwable {
        // The parameter must be the three element Vector built by ItemNavigatorPanel: int ids,
        // String names and String descriptions, all indexed alike.
        Object o = WorkerUtils.getDefaultParameter(ctx);

        if (o == InvocationContext.UNDEFINED || !(o instanceof Vector)) {
            throw new IllegalArgumentException();
        }

        Vector v = (Vector)o;
        _ids = (int[])v.elementAt(0);
        _names = (String[])v.elementAt(1);
        _descs = (String[])v.elementAt(2);
        UIContext context = getUIContext();

        // One handler serves the list and the dialog buttons.
        EventHandler handler = new EventHandler(this);

        // Create our JList.
        _pathList = new JList(_names);
        _pathList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        _pathList.addListSelectionListener(handler);
        _pathList.addMouseListener(handler);
        JScrollPane wrapper = new BugfixJScrollPane(_pathList);
        wrapper.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Instruction label above the list.
        String desc = 
            context.getTranslatedString(_CHOOSE_FOLDER_KEY);
        MultiLineLabel topLabel = 
            DiscoUIUtils.createMultiLineLabel(
                WordWrapper.getTextWrapper(), desc);

        // Dialog description for list box.
        desc = context.getTranslatedString(_DESCRIPTION_KEY);
        _description = DiscoUIUtils.createDescriptionLabel(context,
                WordWrapper.getTextWrapper(), null);
        _description.setBorder(BorderFactory.createTitledBorder(desc));
        _description.setPreferredRows(2);

        // Create the JPanel that is our "dialog".
        JPanel contents = new JPanel(DiscoUIUtils.createBorderGapLayout());
        contents.setBorder(DiscoUIUtils.DIALOG_MARGIN);
        contents.add(topLabel, "North"); // NLS-STRIP
        contents.add(wrapper, "Center"); // NLS-STRIP
        contents.add(_description, "South"); // NLS-STRIP

        // Create the button bar.
        DialogButtonBar butBar = new DialogButtonBar();

        // Help button. 
        JButton help = 
            context.createPushButton("Help UI",
                "6advanc5.htm#1008838"); // NLS-STRIP 2
        butBar.add(help, DialogButtonBar.CONSTRAINT_HELP);

        // Cancel Button.
        desc = context.getTranslatedString(_CANCEL_KEY);
        AbstractButton cancel = DiscoUIUtils.createButton(desc, _CANCEL_COMMAND, 
                null, handler);
        butBar.add(cancel, DialogButtonBar.CONSTRAINT_CANCEL);

        // OK Button.
        desc = context.getTranslatedString(_OK_KEY);
        _okButton = DiscoUIUtils.createButton(desc, _OK_COMMAND,
                null, handler);
        // OK starts disabled and is turned on by valueChanged only while a row is selected.
        _okButton.setEnabled(false);
        butBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);

        // Create the modal dialog.
        Frame _mainFrame = context.getSessionUI().getFrame();
        String _title = 
            context.getTranslatedString(_JOIN_FOLDER_KEY);
        JDialog dialog = DiscoUIUtils.createDialog(_mainFrame, 
                _title, true, contents, butBar, 1);
        // Render the dialog.
        DiscoUIUtils.showDialog(dialog, _mainFrame, context);
        dialog.dispose();
        context.removePushButton("Help UI", help); // NLS-STRIP

        // Returns the chosen ids, or null if the dialog was cancelled or closed before any choice.
        return _selectedItems;
    }

    String getDescription(int index) {
        return _descs[index];
    }

    private static class EventHandler
        extends MouseAdapter
        implements ActionListener, ListSelectionListener {

        private MultipleJoinPathExceptionUI ui;

        /**
         * Constructor.  Stores the owning UI.
         */
        EventHandler(MultipleJoinPathExceptionUI ui) {
            this.ui = ui;
        }

        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();

            if (_OK_COMMAND.equals(command)) {
                _selectFolders();
            } else { // Cancel
                // Any command other than OK, including the Help button if it sends one, is handled
                // as Cancel.
                _cancel();
            }
        }

        public void valueChanged(ListSelectionEvent e) {
            /*
             * If a single item is selected, display a description if one
             * exists. Otherwise, empty the label.
             */
            int[] sel = ui._pathList.getSelectedIndices();
            // A null array from getSelectedIndices is treated as an empty selection.
            int selLen  = (sel == null) ? 0 : sel.length;
            String description = null;

            // Set the description if we just selected one item.
            if (selLen == 1) {
                description = ui.getDescription(sel[0]);
            }

            // Update properties of our description label.
            ui._description.setText(description);
            ui._description.setToolTipText(description);

            // Enable OK only while something is selected.
            ui._okButton.setEnabled(selLen != 0);
        }

        public void mouseClicked(MouseEvent e) {
            int cnt = e.getClickCount();

            // Get the click count from the event.  If it's two 
            // then the user has double clicked on a list item.
            if (cnt == 2) {
                Point p = e.getPoint();
                int index = ui._pathList.locationToIndex(p);

                // Check that the point is in the list box.
                // The only significance to index -1 is that it's 
                // the error condition.  0 is valid index.
                if (index != -1) {
                    _selectFolders();
                }
            }
        }

        private void _selectFolders() {
            int[] selItems = ui._pathList.getSelectedIndices();
            int selItemLen = (selItems == null) ? 0 : selItems.length;
            // Maps selected row indices to ids, for example rows {0, 2} with ids {11, 12, 13} give
            // {11, 13}.
            int[] ids = new int[selItemLen];

            for (int i = 0; i < selItemLen; i++) {
                ids[i] = ui._ids[selItems[i]];
            }

            ui._selectedItems = ids;
            DiscoUIUtils.hideParentWindow(ui._pathList);
        }

        private void _cancel() {
            // A null result, not an empty array, marks Cancel; the panel treats both as skip.
            ui._selectedItems = null;
            DiscoUIUtils.hideParentWindow(ui._pathList);
        }
    }
}
