/*
 * Shows a dialog with two read-only tabs, one for the active worksheet's SQL and one for its plan,
 * and fills each tab only when it is needed. _createContent builds the tabbed pane and attaches a
 * TabChangeListener. When the selected tab's text area is empty, that listener queues a "Get SQL"
 * or "Get Plan" worker for the active worksheet, and its workerSucceeded writes the returned
 * string into the matching area. The Copy button copies from whichever tab is showing. The tab
 * listener is detached once showDialog returns.
 */
package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.DiscoServerException;
import oracle.disco.worker.DiscoWorker;

/**
Inspector UI -- displays the SQL and the plan of the active worksheet.
*/
public class InspectorUI extends DiscoWorker implements ActionListener {
    /**
     * actionPerformed matches this action command to recognise the Copy button; the OK button is
     * created with a null command.
     */
    private static String COPY_COMMAND = "copy";
    
    /**
     * An empty text area means its content has not been fetched yet, which is how
     * TabChangeListener decides whether to queue a worker.
     */
    private JTextArea _sqlTextArea;
    private JTextArea _planTextArea;
    private JTabbedPane _tabPane;
    private ChangeListener _listener;
    /**
     * Translated tab titles, used both to add the tabs and to find them again with indexOfTab, so
     * both uses must see the same string.
     */
    private String _sqlTabName;
    private String _planTabName;
    /**
     * Column widths passed to setTabSize, so a tab character in the SQL or plan text moves the
     * caret two columns.
     */
    private int _sqlTabSpace = 2;
    private int _epTabSpace = 2;
    
    /**
     * Builds the OK and Copy buttons, shows the dialog and returns null once it closes; _tabPane
     * is set by _createContent during the showDialog call.
     */
    public Object runDiscoWorker(InvocationContext aContext) throws Throwable {
        DialogButtonBar buttons = new DialogButtonBar();
        UIContext ctx = getUIContext();
        
        // create the buttons
        JButton okButton = DiscoUIUtils.createButton(ctx.getTranslatedString("COMMON.OK"),
                                                     null,
                                                     null,
                                                     DiscoUIUtils.getWindowCloser());
        JButton copyButton = DiscoUIUtils.createButton(ctx.getTranslatedString("INSPECTOR.COPY_BUTTON"),
                                                       COPY_COMMAND,
                                                       null,
                                                       this);
        buttons.add(okButton, DialogButtonBar.CONSTRAINT_YES);
        buttons.add(copyButton, DialogButtonBar.CONSTRAINT_NULL);
        
        // add escape handling to the buttons
        DiscoUIUtils.registerEscapeCancel(okButton, null, DiscoUIUtils.getWindowCloser());
        // The following removeChangeListener relies on this call returning only after the dialog
        // is closed.
        DiscoUIUtils.showDialog(ctx.getSessionUI().getFrame(),
                                ctx.getTranslatedString("INSPECTOR.DIALOG_TITLE"),
                                _createContent(),
                                buttons,
                                okButton,
                                okButton,
                                1,
                                ctx);
        
        // the dialog is closed -- stop listening to tab changes
        _tabPane.removeChangeListener(_listener);

        // nothing to return
        return null;
    }

    // create the content area with the sql and plan text areas
    private JComponent _createContent() {
        JPanel   panel;
        JScrollPane sc_pane;
        UIContext ctx = getUIContext();

        _sqlTabName  = ctx.getTranslatedString("INSPECTOR.SQL_TAB");
        _planTabName = ctx.getTranslatedString("INSPECTOR.PLAN_TAB");

        // create the tabbed pane
        _tabPane = new JTabbedPane();
        // The listener is attached before any tab is added, so selecting the first tab when it is
        // added can already trigger a fetch.
        _listener = new TabChangeListener();
        _tabPane.addChangeListener(_listener);

        // create the SQL tab...
        _sqlTextArea = new NoPasteTextArea();
        _sqlTextArea.setEditable(false);
        _sqlTextArea.setLineWrap(true);
        _sqlTextArea.setWrapStyleWord(true);
        // SQL wraps at word boundaries with horizontal scrolling turned off, so long statements
        // read as paragraphs.
        _sqlTextArea.setTabSize(_sqlTabSpace);
        sc_pane = new BugfixJScrollPane(_sqlTextArea);
        sc_pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        sc_pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        panel.setBorder(DiscoUIUtils.TAB_MARGIN);
        panel.add(sc_pane, BorderLayout.CENTER);
        _tabPane.add(_sqlTabName, panel);

        // create the plan tab
        _planTextArea = new NoPasteTextArea();
        _planTextArea.setEditable(false);
        // The plan keeps each line unwrapped, so lines that span the view are reached through the
        // horizontal scroll bar set just below.
        _planTextArea.setLineWrap(false);
        _planTextArea.setTabSize(_epTabSpace);
        sc_pane = new BugfixJScrollPane(_planTextArea);
        sc_pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        sc_pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        panel.setBorder(DiscoUIUtils.TAB_MARGIN);
        panel.add(sc_pane, BorderLayout.CENTER);
        _tabPane.add(_planTabName, panel);
        
        return _tabPane;
    }
    
    public void actionPerformed(ActionEvent evt) {
        // copy button actions    
        if (evt.getActionCommand().equals(COPY_COMMAND)) {
            // Tabs are told apart by comparing indices; if the selection matches neither title,
            // nothing is copied.
            if (_tabPane.getSelectedIndex() == _tabPane.indexOfTab(_sqlTabName)) {
                // An equal start and end means nothing is selected, so the whole text is selected
                // and copied. That selection stays visible after the copy.
                if (_sqlTextArea.getSelectionStart() == _sqlTextArea.getSelectionEnd())
                    _sqlTextArea.selectAll();
                _sqlTextArea.copy();
            } else if (_tabPane.getSelectedIndex() == _tabPane.indexOfTab(_planTabName)) {
                if (_planTextArea.getSelectionStart() == _planTextArea.getSelectionEnd())
                    _planTextArea.selectAll();
                _planTextArea.copy();
            }
        }
    }
    
    /**
     * One object acts both as the tab ChangeListener and as the status listener passed to
     * queueWorker, so results come back to the same code that asked for them.
     */
    private class TabChangeListener extends WorkerStatusAdapter implements ChangeListener {
        public void stateChanged(ChangeEvent changeEvent) {
            String command = null; // worker command to fire off
            UIContext ctx = getUIContext();

            // react differently for the different tabs
            if (_tabPane.getSelectedIndex() == _tabPane.indexOfTab(_sqlTabName)) {
                // SQL tab
                if (_sqlTextArea.getText().length() == 0) {
                    // sql is empty -- must need to be retrieved
                    command = "Get SQL";
                }
            } else if (_tabPane.getSelectedIndex() == _tabPane.indexOfTab(_planTabName)) {
                // plan tab
                if (_planTextArea.getText().length() == 0) {
                    // plan is empty -- must need to be retrieved
                    command = "Get Plan";
                }
            }
            // A null command means the tab already has text, so switching back to it does not
            // fetch again. While a fetch is still outstanding, though, each reselection queues one
            // more.
            if (command != null) {
                // we have a command -- execute it
                Object[] args = new Object[1];
                // The worksheet is read when the tab is selected, so a fetch always targets
                // whichever worksheet UI is active at that moment.
                args[0] = ctx.getActiveWorksheetUI().getWorksheet();
                
                // fire off the right command
                ctx.queueWorker(command, args, this);
            }
        }
        
        public void workerSucceeded(InvocationContext aContext) {
            String result = (String) WorkerUtils.getMainResult(aContext);
            // The worker command is read back so the result goes to the right area; any other
            // command is ignored.
            String cmd = (String) aContext.getWorker().getValue(Worker.WORKER_COMMAND);
            
            // set the result into the appropriate text area
            if (cmd.equals("Get SQL"))
                _sqlTextArea.setText(result);
            else if (cmd.equals("Get Plan"))
                    _planTextArea.setText(result);
        }
        
        public void workerFailed(InvocationContext aContext)  {
            // DiscoServerException is left unreported here, while any other cause is reported with
            // _tabPane as the parent component.
            Throwable t = WorkerUtils.getFailureCause(aContext);
     
            // report anything other than Disco server exceptions
            if (!(t instanceof DiscoServerException)) 
                DiscoUIUtils.reportException(getUIContext(), _tabPane, t, aContext.getWorker().toString());
        }
    }
    
    // class to prevent paste in the jtextareas used in this dialog
    private static class NoPasteTextArea extends JTextArea {
        public NoPasteTextArea() {
            // remove the return key 
            int modifiers = 0;
            // Removing the Enter binding from the keymap means pressing Enter inside the area does
            // not insert a line break.
            int extendedKeyCode = KeyEvent.VK_ENTER;
            KeyStroke keyStroke = KeyStroke.getKeyStroke(extendedKeyCode, modifiers);
            getKeymap().removeKeyStrokeBinding(keyStroke);
        }

        // create dummy paste method
        public void paste() {
        }      

        // not managing focus lets the tab key move the focus out of the text area
        public boolean isManagingFocus() {
            return false;
        }
    }
}
