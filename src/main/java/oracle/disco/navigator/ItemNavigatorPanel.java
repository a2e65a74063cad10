package oracle.disco.navigator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.statusBar.StatusBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.Session;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.queryWizard.QueryImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SessionUI;
import oracle.disco.ui.UIContext;

/**
 * The Swing/Ewt based UI for the item navigator.
 **/

public class ItemNavigatorPanel extends QueryImagePanel {

    private static final String _KEY_WARNING =
        "NAVIGATOR.LOV_WARNING"; // NLS-STRIP

    private static final String _KEY_ERROR =
        "NAVIGATOR.LOV_ERROR"; // NLS-STRIP

    private static final String _KEY_TEXT =
        "NAVIGATOR.ITEM_NAVIGATOR_DESCRIPTION"; // NLS-STRIP

    private static final String _KEY_TITLE =
        "COMMON.DISCOVERER_TITLE"; // NLS-STRIP

    ItemNavigatorController _controller;

    // The two pickers; a selection in one clears the selection in the other.
    ToPicker _toPicker;
    FromPicker _fromPicker;

    // The EWT shuttle component responsible for laying out the View
    // and Selection components.
    private Shuttle _shuttle;

    // A status bar displaying the description of the current item.
    private JLabel _description;

    private UIContext _context;

    // Text shown when an item has an empty description.
    private String _noDescriptionLabel;

    /**
     * Creates a new ItemNavigatorPanel object.
     * 
     * @param context The UI context.
     * @param workbook The workbook.
     * @param worksheet The worksheet.
     */
    public ItemNavigatorPanel(
        UIContext context, Workbook workbook, Worksheet worksheet) {
        super(context, workbook, worksheet);
    }

    /**
     * Implementation of QueryImagePanel abstract method. Creates the UI.
     **/
    public void createUI() {
        _context = getUIContext();

        if (isIconDisplayed()) {
            setText(_context.getTranslatedString(_KEY_TEXT));
            setIcon(DiscoUIUtils.createDiscoImageIcon("busarea"));
        }

        Listener l = new Listener();

        // Instantiate the controller.
        _controller = new ItemNavigatorController(_context);
        _controller.setItemNavigatorListener(l);

        // Instantiate the shuttle and shuttle pickers.
        _shuttle = new Shuttle();
        _shuttle.setButtonDisplayMode(1);
        _shuttle.setMode(0);
        _shuttle.setButtonsShown(5);

        // Create the from-picker.
        _fromPicker = new FromPicker(_context, _controller);
        _fromPicker.addPropertyChangeListener(l);
        _shuttle.setFromPicker(_fromPicker);

        // Create the to picker.
        _toPicker = new ToPicker(_context, _controller);
        _toPicker.addPropertyChangeListener(l);
        _shuttle.setToPicker(_toPicker);

        // Create content panel.
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add("Center", _shuttle); // NLS-STRIP

        // Add a status bar below the shuttle.
        StatusBar statusBar = new StatusBar(1);
        _noDescriptionLabel = _context.getTranslatedString(
            "COMMON.DESCRIPTION_NONE");
        _description = (JLabel)statusBar.add(new DescriptionLabel());
        contentPanel.add("South", statusBar); // NLS-STRIP
        setContentPane(contentPanel);

        // Reorder the shuttle tab order so the pickers are traversed before
        // the status bar.
        _shuttle.setNextFocusableComponent(statusBar);

        // Mark the fromPicker as the initial focus.
        setInitialFocus(_fromPicker.getInitialFocus());
    }

    //
    // QueryImage implementation
    //

    /**
     * Implementation of QueryImage abstract method for informing the UI 
     * whether it's in the selected state or not.
     * 
     * @param isSelected whether the UI is in the selected state or not.
     **/
    public void setPanelSelected(boolean isSelected) {
        super.setPanelSelected(isSelected);
        SessionUI sessionUI = getUIContext().getSessionUI();
        Session session = sessionUI.getSession();

        if (isPanelSelected()) {
            // Auto refresh stays off while the navigator is shown, so edits made through the
            // controller do not trigger session refreshes one by one.
            session.setAutoRefresh(false);
            // Runs after auto refresh is off, so that loading the controller and pickers does not
            // start a refresh.
            _init();

        } else {
            session.setAutoRefresh(true);

            // The session is refreshed only if the controller reports changes; leaving the panel
            // without edits costs no refresh.
            if (_controller.isDirty()) {
                session.refresh();
            }

            // Runs after the refresh decision, because the dirty flag is read from the controller
            // before it is cleaned up.
            _cleanup();
        }
    }

    public void cleanup() {
        // Acts only while the panel is selected; a deselected panel has already restored auto
        // refresh and cleaned up in setPanelSelected.
        if (isPanelSelected()) {
            Session session = null;
            SessionUI sessionUI = getUIContext().getSessionUI();

            // Unlike setPanelSelected, this path tolerates a missing session UI or session, since
            // cleanup may run while the session is being torn down.
            if (sessionUI != null) {
                session = sessionUI.getSession();
            }

            if (session != null) {
                session.setAutoRefresh(true);
            }

            _cleanup();
        }
    }

    /**
     * A null description clears the label; an empty one shows the "no description" text instead of
     * a blank label.
     */
    void setDescription(Object description) {
        String text = null;

        if (description != null) {
            text = description.toString();

            if (text.length() == 0) {
                text = _noDescriptionLabel;
            }
        }

        _description.setText(text);
        _description.setToolTipText(text);
    }

    private void _init() {
        _controller.initValues();
        _fromPicker.init();
        _toPicker.init();
    }

    private void _cleanup() {
        _controller.cleanup();
        _fromPicker.cleanup();
        _toPicker.cleanup();
    }

    /**
     * Kept out of focus traversal so tabbing past the shuttle does not stop on the status text.
     */
    private static class DescriptionLabel extends JLabel {
        public boolean isFocusTraversable() {
            return false;
        }
    }

    private class Listener
        extends WorkerStatusAdapter
        implements ItemNavigatorListener, PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();

            if ("description".equals(prop)) {
                setDescription(e.getNewValue());

            } else if ("selection".equals(prop)) {
                // The "selection" value is a selection count; a non-zero count means the source
                // picker now has a selection.
                int selItems = ((Integer)e.getNewValue()).intValue();

                // Picking in one picker clears the other, so only one side ever holds a selection;
                // a count of zero changes nothing.
                if (selItems != 0) { // something is selected now

                    // If an item is selected in the from-picker, deselect
                    // items in the to-picker, and vice-versa. Otherwise, do
                    // nothing.
                    if (e.getSource() == _fromPicker) {
                        _toPicker.deselectAll();

                    } else if (e.getSource() == _toPicker) {
                        _fromPicker.deselectAll();
                    }
                }
            }
        }

        /**
         * isFromView picks which picker gets the event; false always routes to the to-picker.
         */
        public void handleExpand(int type, boolean isFromView) {
            if (isFromView) {
                _fromPicker.handleExpand(type);

            } else {
                _toPicker.handleExpand(type);
            }
        }

        public void handleCollapse(int type, boolean isFromView) {
            if (isFromView) {
                _fromPicker.handleCollapse(type);

            } else {
                _toPicker.handleCollapse(type);
            }
        }
        
        public void handleError(String[] messages) {
            for (int i = 0; i < messages.length; i++) {
                DiscoUIUtils.showOptionPane(getUIContext(), ItemNavigatorPanel.this,
                    messages[i], 
                    getUIContext().getTranslatedString(_KEY_TITLE),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
        }

        public void handleWarning(String[] messages) {
            for (int i = 0; i < messages.length; i++) {
                DiscoUIUtils.showOptionPane(getUIContext(), ItemNavigatorPanel.this, messages[i],
                    _context.getTranslatedString(_KEY_TITLE),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            }
        }
        
        /**
         * The three arrays are packed in this order because MultipleJoinPathExceptionUI reads
         * elements 0, 1 and 2 as ids, names and descriptions.
         */
        public void handleJoinPathException(
            int[] ids, String[] names, String[] descriptions) {
            // Create a vector to use as the worker's default parameter
            Vector param = new Vector(3);
            param.addElement(ids);
            param.addElement(names);
            param.addElement(descriptions);
            // This listener gets the worker result; workerSucceeded or workerFailed then resolves
            // the pending join path choice.
            getUIContext().queueWorker("Multiple Join Paths", param, this);
        }

        /**
         * Returns true to go on, false only when the user declines the warning. An error message
         * still returns true after the dialog, and any other message returns true without a
         * dialog.
         */
        public boolean handleListOfValueMessage(String message) {
            boolean result = true;

            // Check the error type. If it's only a warning, let user decide.
            // If it's an actual error, show message and do nothing.
            if ("lov.warning".equals(message)) {
                String msg = _context.getTranslatedString(_KEY_WARNING);
                // OK_CANCEL answers are compared with YES_OPTION; in JOptionPane both OK_OPTION
                // and YES_OPTION are 0, so OK counts as consent.
                result = (DiscoUIUtils.showOptionPane(
                        getUIContext(), ItemNavigatorPanel.this, msg,
                        getUIContext().getTranslatedString(_KEY_TITLE),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE) ==  
                    JOptionPane.YES_OPTION);

            } else if ("lov.error".equals(message)) {
                String msg = _context.getTranslatedString(_KEY_ERROR);
                DiscoUIUtils.showOptionPane(getUIContext(), ItemNavigatorPanel.this, msg,
                    getUIContext().getTranslatedString(_KEY_TITLE),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }

            return result;
        }

        /**
         * Implementation of Worker abstract method for receiving 
         * notification that the queued worker succeeded.
         * 
         * @param ctx the invocation context of the worker.
         **/
        public void workerSucceeded(InvocationContext ctx) {
            // If the user selected some folders in the UI, go ahead 
            // and add them.
            int[] selected = (int[])WorkerUtils.getMainResult(ctx);

            // A null result (Cancel) and an empty result both skip the exception instead of
            // selecting a path.
            if (selected != null && selected.length != 0) {
                _controller.selectJoinPath(selected);

            } else { // Otherwise, just skip the join path exception
                _controller.skipJoinPathException();
            }
        }

        /**
         * A failed worker is handled like Cancel, so the controller is never left waiting for a
         * join path answer.
         */
        public void workerFailed(InvocationContext ctx) {
            _controller.skipJoinPathException();
        }
    }
}
