/*
 * Runs a worker that shows a dialog for viewing, creating or editing a condition. The dialog has a
 * name and description area, a simple or advanced formula panel, and a location label.
 * runDiscoWorker takes an EditConditionContext from the invocation parameter, builds a constraint
 * builder and stores it in that context, lays out the panel and shows the dialog. The inner
 * Handler reacts to the buttons, the auto-name checkbox, focus and property changes. On OK it
 * validates the expression, copies the edits into the context's UserCondition and queues an add or
 * update worker. On success that worker's result lands in _newCond, which runDiscoWorker returns
 * after clearing every instance field. All inner classes share these fields, and they hold values
 * only while runDiscoWorker is running.
 */
package oracle.disco.conditions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.conditions.constraint.DiscoConstraint;
import oracle.disco.conditions.constraint.DiscoConstraintBuilder;
import oracle.disco.conditions.constraint.DiscoConstraintCompFactory;
import oracle.disco.conditions.constraint.DiscoDataDescProvider;
import oracle.disco.conditions.constraint.DiscoExpression;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.EULCondition;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.LimitedTextField;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
This class is responsible for updating and creating Conditions.
*/
public class EditConditionUI extends DiscoWorker
{
    /**
     * Starts the UI, creates elements, etc.
     * @param context invocation context specific to this worker
     * @returns the DiscoElement created or modified
     */ 
    @Override
    public Object runDiscoWorker(InvocationContext context) throws Throwable 
    {
        Object parameter = WorkerUtils.getDefaultParameter(context);
        String command = getCommand();
        // The default parameter must be an EditConditionContext; any other type fails here with a
        // ClassCastException before any UI exists.
        _context = (EditConditionContext)parameter;
        UIContext uiContext = _context.getUIContext();
        
        // _condition is read by _createLocationArea to choose the location text. Handler sets it
        // to null on cancel and replaces it with the saved element on success.
        _condition = _context.getCondition();
        
        /** Editable only if both the condition and the context allow it */  
        Condition condition = (Condition)_condition;  
        // A non-simple condition puts the context into advanced editing, which makes
        // _createFormulaArea build an AdvancedFormulaPanel and makes HelpContext return the
        // advanced help string.
        boolean advancedEdit = !condition.isSimple();
        boolean editable = condition.isEditable() && _context.isEditable();
        // newCondition can only be true when the dialog is editable, so a read-only new condition
        // still gets the view title below.
        boolean newCondition = editable && _context.isNewCondition();
        // This must be set before _createEditPanel runs, because _createFormulaArea reads
        // isAdvancedEdit to choose the panel.
        _context.setAdvancedEdit( advancedEdit );
        
        // create the UI
        _handler = new Handler();
        // Handler must exist before this call, because _createConstraintBuilder registers it as a
        // property change listener on the builder. The builder method also stores the builder in
        // the context itself, so this second set stores the same instance.
        _context.setConstraintBuilder( _createConstraintBuilder() );
        DialogButtonBar buttonBar = new DialogButtonBar();
        // The help button is registered under the key "Help UI" with a HelpContext. The same key
        // and button are removed from the UI context at the end of this method.
        JButton helpButton = uiContext.createPushButton(
            "Help UI", new EditConditionUI.HelpContext(_context));
        buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);

        // The bundle key doubles as the button's action command, and Handler.actionPerformed
        // compares commands against these keys to tell cancel from OK.
        JButton cancelButton = DiscoUIUtils.createButton(
            uiContext.getTranslatedString(_CANCEL_BUTTON_STRING),
            _CANCEL_BUTTON_STRING,
            uiContext.getTranslatedString(_CANCEL_TOOLTIP_STRING),
            _handler);
        buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);

        _okButton = DiscoUIUtils.createButton(
            uiContext.getTranslatedString(_OK_BUTTON_STRING),
            _OK_BUTTON_STRING,
            uiContext.getTranslatedString(_OK_TOOLTIP_STRING),
            _handler);
        buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);

        // The builder gets a reference to the OK button. TextEventListener also toggles that
        // button as the name field is filled or emptied.
        _context.getConstraintBuilder().setOkButton(_okButton);

        // The returned field gets initial focus, and Handler's focusGained re-fires the builder's
        // data constraint change whenever it gains focus.
        Component focusComponent = _createEditPanel(command);
        focusComponent.addFocusListener(_handler);
        
        // In read-only mode the OK button is not inside _editPanel, so disableUI leaves it
        // enabled. Handler.actionPerformed treats any command as cancel when the context is not
        // editable.
        if (!editable) disableUI();

        // Title precedence is view, then new, then edit. For example, a new condition in a
        // read-only context gets the view title.
        String title = (!editable)  ? uiContext.getTranslatedString(_VIEW_TITLE_STRING) :
            (newCondition) ? uiContext.getTranslatedString(_NEW_TITLE_STRING)
            : uiContext.getTranslatedString(_EDIT_TITLE_STRING);

        // register cancel behavior on all comps to handle if disabled
        DiscoUIUtils.registerEscapeCancel(_editPanel, 
            _CANCEL_BUTTON_STRING, _handler );
        DiscoUIUtils.registerEscapeCancel(_okButton, 
            _CANCEL_BUTTON_STRING, _handler );
        DiscoUIUtils.registerEscapeCancel(cancelButton,
            _CANCEL_BUTTON_STRING, _handler);
        DiscoUIUtils.registerEscapeCancel(helpButton,
            _CANCEL_BUTTON_STRING, _handler);
 
        // Only workerSucceeded assigns _newCond, so it stays null when the user cancels or no save
        // succeeds.
        _newCond = null;
        // The teardown below runs once this call returns, and it ends by returning _newCond.
        DiscoUIUtils.showDialog(uiContext.getSessionUI().getFrame(), title, _editPanel, 
            buttonBar, _okButton, focusComponent,
            JOptionPane.DEFAULT_OPTION, uiContext);

        // cleanup
        buttonBar.removeAll();
        // _getFormulaPanel matches by instanceof SimpleFormulaPanel, so cleanup runs only when the
        // component in the edit area is of that type.
        SimpleFormulaPanel form = _getFormulaPanel();
        if (form != null) 
            form.cleanup();
        _context.cleanup();
        _editPanel.removeAll();
        // After these assignments Handler callbacks see null fields; propertyChange checks
        // _context for null before using it.
        _context = null;
        _condition = null;
        _name = null;
        _description = null;
        _autoName = null;
        _okButton = null;
        _editPanel = null;
        _handler = null;
        uiContext.removePushButton("Help UI",helpButton);
        return _newCond;
    }
    
    /**
     Disables all components in this dialog.
    */
    public void disableUI() {
        // The panel itself is disabled first, then _disableChildren walks the whole component tree
        // below it.
        _editPanel.setEnabled( false );
        _disableChildren( _editPanel );
    }
    
    private Component _createEditPanel(String editType) {
        // create parts of panel 
        _editPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());  

        _editPanel.setBorder(new EmptyBorder(5,5,5,5)); 
        _editPanel.add(_createNameArea(), BorderLayout.NORTH);
        _editPanel.add(_createFormulaArea(), BorderLayout.CENTER);
        _editPanel.add(_createLocationArea(), BorderLayout.SOUTH);

        // _autoName, _name and _description are created inside _createNameArea, so this choice
        // must come after the areas are built. The description gets focus when auto-naming is on,
        // because the name field is disabled then.
        return (_autoName.isSelected()) ? _description : _name;
    }

    /** Creates a panel with name text, description text, auto-naming checkbox. */
    private Container _createNameArea() 
    {
        UIContext ctx = getUIContext();
        Condition condition = (Condition)_condition;

        // The grid has four columns: columns 0 and 3 hold empty corner panels with 5-pixel top and
        // left borders, and columns 1 and 2 hold the content. Rows run as name label, separator,
        // name field with checkbox, description label, separator, description field.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        Container namePanel = new JPanel(gbl);

        final Insets insets1 = new Insets(5,5,0,0);
        // top corner space panel  
        JPanel cornerPanel1 = new JPanel();  
        cornerPanel1.setBorder(new EmptyBorder(insets1));  
        // One GridBagConstraints object is reused for every component and only the fields that
        // change are reassigned. Values such as anchor WEST, fill and weightx carry over to later
        // components unless reset.
        gbc.gridx = gbc.gridy = 0;
        gbl.setConstraints( cornerPanel1, gbc );
        namePanel.add( cornerPanel1 );

        // top other corner space panel  
        JPanel cornerPanel2 = new JPanel();  
        cornerPanel2.setBorder(new EmptyBorder(insets1));  
        gbc.gridx = 3;
        gbl.setConstraints( cornerPanel2, gbc );
        namePanel.add( cornerPanel2 );

        String nameText = ctx.getTranslatedString(_GET_NAME_STRING);
        // The mnemonic is read from the translated text before the marker is stripped, so the
        // label shows plain text but keeps its keyboard shortcut.
        int mnemonic = StringUtils.getMnemonicKeyCode(nameText);
        nameText = StringUtils.stripMnemonic(nameText);
        JLabel nameLabel = new JLabel(nameText);  
        nameLabel.setDisplayedMnemonic(mnemonic);

        gbc.gridx = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(2,5,0,5);
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints( nameLabel, gbc );
        namePanel.add(nameLabel);

        // name text field separator
        JSeparator separator1 = new JSeparator();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 4;
        // Fill switches to HORIZONTAL so the separator stretches across all four columns.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints( separator1, gbc );
        namePanel.add(separator1);

        // name text
        _name = new SingleLineTextField(condition.getDisplayName());
        // The listener enables OK when the name gains text and disables it when the name is
        // emptied.
        TextEventListener textEventListener = new TextEventListener();
        _name.getDocument().addDocumentListener(textEventListener);
        nameLabel.setLabelFor( _name );

        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(2,5,5,2);
        gbl.setConstraints( _name, gbc );
        namePanel.add(_name);

        // name label - need it for later
        _conditionNameTextFieldLabel = nameLabel;

        // name checkbox
        String autoText = ctx.getTranslatedString(_AUTO_NAME_STRING);
        mnemonic = StringUtils.getMnemonicKeyCode(autoText);
        autoText = StringUtils.stripMnemonic(autoText);
        // The checkbox starts from the condition's stored auto-name flag, and Handler receives its
        // item events.
        _autoName = new JCheckBox(autoText, condition.isAutoName());
        _autoName.setMnemonic(mnemonic);
        _autoName.addItemListener(_handler);
        // This call must come after _conditionNameTextFieldLabel is assigned above, because
        // _updateAutoName uses it. In a read-only context it is skipped, so Handler is not
        // registered with the context for formula text changes.
        if (_context.isEditable()) _updateAutoName();

        gbc.gridx = 2;
        // With weightx 0 the checkbox keeps its preferred width, so the extra horizontal space
        // goes to the name field in the same row.
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(2,5,5,5);
        gbl.setConstraints( _autoName, gbc );
        namePanel.add(_autoName);

        // description label panel  
        String descText = ctx.getTranslatedString(_GET_DESCRIPTION_STRING);
        mnemonic = StringUtils.getMnemonicKeyCode(descText);
        descText = StringUtils.stripMnemonic(descText);
        JLabel descLabel = new JLabel(descText);  
        descLabel.setDisplayedMnemonic(mnemonic);

        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2,5,0,5);
        gbl.setConstraints( descLabel, gbc );
        namePanel.add(descLabel);

        // description text field separator
        JSeparator separator2 = new JSeparator();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 4;

        // This separator inherits fill HORIZONTAL from the description label's constraints, so it
        // spans the full four-column width like the first separator.
        gbl.setConstraints( separator2, gbc );
        namePanel.add(separator2);

        // description text  
        _description = new LimitedTextField( condition.getDescription(), 
            1 );  
        _description.setLength(240);
        descLabel.setLabelFor( _description );
                
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(4,5,5,2);
        gbl.setConstraints( _description, gbc );
        namePanel.add(_description);       

        return namePanel;
    }

    /** Return the appropriate formula panel
     */
    private Container _createFormulaArea()
    {
        // The choice follows the flag set in runDiscoWorker from condition.isSimple: non-simple
        // conditions get the advanced panel.
        if ( _context.isAdvancedEdit() )
            return new AdvancedFormulaPanel( _context );
        return new SimpleFormulaPanel( _context );
    }

    private SimpleFormulaPanel _getFormulaPanel() 
    {
        // Returns null before the panel is built or after runDiscoWorker has cleared it.
        if ( _editPanel == null ) return null;
        // Only direct children are searched, which is enough because _createEditPanel adds the
        // formula area straight to _editPanel at CENTER.
        Component[] components = _editPanel.getComponents();
        for ( int i=0; i<components.length; i++ ) 
        {
            if ( components[i] instanceof SimpleFormulaPanel )
                return (SimpleFormulaPanel) components[i];
        }
        return null;
    }

    
    private Container _createLocationArea() 
    {
        UIContext ctx = getUIContext();
        String locationInfo = null;
        // The location text depends on the condition type. An EULCondition shows its owning
        // folder's name, or the translated no-folder text when it has no folder. A UserCondition
        // shows the workbook name from the context. Any other type leaves locationInfo null,
        // giving a label with no text.
        if ( _condition instanceof EULCondition ) 
        {
            EULCondition eCond = (EULCondition)_condition;
            DiscoElement folder = eCond.getOwningFolder();
            String folderName = (folder != null) ? folder.getDisplayName() :
                ctx.getTranslatedString(_NO_FOLDER_STRING);
            locationInfo = DiscoUIUtils.formatString(
                ctx.getTranslatedString(_EUL_LOCATION_STRING), folderName);
        }
        else if ( _condition instanceof UserCondition )        
        {
            DiscoElement workbook = _context.getWorkbook();
            locationInfo = DiscoUIUtils.formatString(
                 ctx.getTranslatedString(_USER_LOCATION_STRING), workbook.getDisplayName());
        }
        return new JLabel(locationInfo);
    }
    
    private void _disableChildren( Container container )
    {
        // This check ends the recursion at components that have no children.
        if (container.getComponentCount() <= 0) return;
        
        Component[] children = container.getComponents();
        
        for (int i = 0; i < children.length; i++) 
        {
            Component comp = children[i];
            // Text components are made non-editable instead of disabled. Labels and Header
            // components keep their enabled state, and every other component is disabled.
            if (comp instanceof JTextComponent) {
                JTextComponent t = (JTextComponent)comp;
                t.setEditable( false );
            }
            else if ( !(comp instanceof JLabel) && 
                      !(comp instanceof Header) )
                        comp.setEnabled( false );
            
            // Every Swing component is a Container, so this descends into each child. The
            // component-count check at the top stops it at leaves.
            if (comp instanceof Container)
                _disableChildren( (Container)comp );
        }
    } 
    
    /** 
     * Updates the UI to reflect the current autoname selection: if 
     * autoname is selected, then the condition name is set to be the 
     * expression text, and the condition name text field is disabled.
     * The field is filled in, and changes to the condition expression
     * will be copied over to the autoname. If autoname is deselected,
     * the text field is enabled, and the user is free to edit it.
     */
    private void _updateAutoName() 
    {                
        boolean autoNameEnabled = _autoName.isSelected();
        _name.setEnabled( !autoNameEnabled );

        // if we are autonaming, keep the name in sync with the formula
        if ( autoNameEnabled )
        {
            // While auto-naming, Handler listens on the context so that "formulaText" changes are
            // copied into the name field. The field is also filled with the current formula at
            // once.
            _context.addPropertyChangeListener( _handler );
            _name.setText( _context.getFormulaText() );
            // The label is detached from the disabled name field, so its mnemonic does not point
            // at a field that cannot take input.
            _conditionNameTextFieldLabel.setLabelFor( null );
        }
        // else don't hold onto this guy.
        else 
        {
            // Once auto-naming is off, the handler stops listening, so later formula changes no
            // longer overwrite a name the user typed.
            _context.removePropertyChangeListener( _handler );
            _conditionNameTextFieldLabel.setLabelFor( _name );
        }
    }

    /** Create and return our constraint builder
     */
    private DiscoConstraintBuilder _createConstraintBuilder()
    {
        // get the constraint to restore if we can
        DataConstraint dataConstraint = _context.getDataConstraint();
        // The provider and factory are stored in the context before the builder is built, and the
        // builder receives that same context together with the same two objects.
        DiscoDataDescProvider dataDescProvider = 
            new DiscoDataDescProvider( _context );
        DiscoConstraintCompFactory compFactory =
            new DiscoConstraintCompFactory( _context );
        _context.setDiscoDataDescProvider( dataDescProvider );
        _context.setDiscoConstraintCompFactory( compFactory );
        
        DiscoConstraintBuilder builder = 
            new DiscoConstraintBuilder( _context );
        _context.setConstraintBuilder( builder );
        builder.setDataDescriptorProvider( dataDescProvider );
        builder.setConstraintCompFactory( compFactory );
        builder.setAutoSimplifyEnabled( true );
        
        // either restore the restored condition, or create an empty
        // constraint with a single placeholder constraint component
        if ( dataConstraint != null )
            builder.setDataConstraint( dataConstraint );
        else
            builder.addConstraintComponent( 
                        compFactory.createConstraintComponent( 
                            dataDescProvider, null, null ) );
            
        // Handler hears "dataConstraint" changes from the builder and turns each new
        // DiscoConstraint's display formula into the context's formula text.
        builder.addPropertyChangeListener( _handler );
        
        return builder;
    }
    
    /** Raise an error dialog */
    private void _raiseErrorDialog( String text, boolean translate )
    {
        UIContext uiContext = _context.getUIContext();
        // With translate true, text is a bundle key and is looked up. With false, the text is
        // shown as is; the OK path uses false for a message it has already formatted.
        String message = ( translate ) ? 
            uiContext.getTranslatedString( text ) : text;
        DiscoUIUtils.showOptionPane( uiContext,
            _editPanel, message,
            uiContext.getTranslatedString( _WARNING_TITLE ),
            JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    /** Context sensitive help for the condition dialog;
     * returns the context string based on whether the condition
     * is editable and whether it is edited in advanced mode.
     */
    public class HelpContext implements HelpConstants
    {
        private EditConditionContext _localContext;

        public HelpContext( EditConditionContext context )
        {
            _localContext = context;
        }

        /**
           Returns the current helpcontext uri
        */
        public String getContextString()
        {
            String suffix = new String();
            // The simple or advanced dialog string is returned only when both the condition and
            // the context allow editing; in every other case the show string is returned.
            if (_context.getCondition().isEditable() && 
                _localContext.isEditable())
            {
                if (!_localContext.isAdvancedEdit())
                    suffix = "ConditionsSimpleDialog";
                else if ( _localContext.isAdvancedEdit() )
                    suffix = "ConditionsAdvancedDialog";
            }
            else
                suffix = "ConditionsShowDialog";
                        
            return suffix;
        }
    }   // end class HelpContext

    private class Handler 
        extends WorkerStatusAdapter 
        implements ItemListener, ActionListener, PropertyChangeListener,
            FocusListener
    {
        public void focusGained( FocusEvent e )
        {
            Component component = (Component)e.getComponent();
            DiscoConstraintBuilder builder =
                _context.getConstraintBuilder();
            // Re-firing the data constraint change makes propertyChange recompute the formula text
            // from the builder's current constraint.
            builder.fireDataConstraintChanged();
        }
        public void focusLost( FocusEvent e )
        {}
        public void propertyChange(PropertyChangeEvent evt) 
        {
            String propName = evt.getPropertyName();
            // Two property names are handled. "formulaText" updates the name only while
            // auto-naming is selected. "dataConstraint" is turned into formula text on the
            // context.
            if ( propName.equals( "formulaText" ))
            {
                String text = (String)evt.getNewValue();
                if (_autoName.isSelected())
                    _name.setText( text );
            }
            else if ( "dataConstraint".equals( propName ))
            {
                 // Only DiscoConstraint values are handled; a null or other value leaves the
                 // formula text unchanged.
                 if ( evt.getNewValue() instanceof DiscoConstraint )
                 {
                    DiscoConstraint newConstraint = 
                        (DiscoConstraint)evt.getNewValue();
                    String text = 
                        ( newConstraint == null ) ? 
                            (String)null :
                            newConstraint.getDisplayFormula();
                    if ( _context != null )
                        _context.setFormulaText( text );
                 }
            }
        }
    
        public void itemStateChanged( ItemEvent e ) 
        {
            // only the checkbox is listening
            if ( e.getSource() == _autoName )
            {
                if (_autoName.hasFocus())
                    _autoName.requestFocus();
                _updateAutoName();
            }
        }

        public void actionPerformed(ActionEvent e) 
        {
            String cmd = e.getActionCommand();
            // Cancel, or any command in a read-only context, sets _condition to null and closes
            // the window, so _newCond stays null and runDiscoWorker returns null.
            if ( cmd == _CANCEL_BUTTON_STRING || !_context.isEditable() ) 
            {
                _condition = null;
                DiscoUIUtils.getWindowCloser().actionPerformed(e);
            }
            else if ( cmd == _OK_BUTTON_STRING ) 
            {
                // Edits are written into the context's UserCondition, which is a separate
                // reference from _condition.
                UserCondition condition = _context.getUserCondition();
                DiscoConstraint constraint = (DiscoConstraint)
                    _context.getConstraintBuilder().getDataConstraint();
                // Only a DiscoExpression is validated. On failure, a warning built from the
                // type-mismatch text and the exception message is shown, and the dialog stays open
                // without saving.
                if ( constraint instanceof DiscoExpression )
                {
                    DiscoExpression expr = (DiscoExpression)constraint;
                    try
                    {
                        expr.validate();
                    }
                    catch ( DiscoValidationException exception )
                    {
                        String errMessage = DiscoUIUtils.formatString( 
                            _context.getUIContext(), _TYPE_MISMATCH_STRING, 
                            exception.getMessage() );
                        _raiseErrorDialog( errMessage, false );
                        return;
                    }
                }
                
                // A null constraint counts as an incomplete condition; the translated warning is
                // shown and nothing is saved.
                if ( constraint != null )
                {
                    // The canonical form, the auto-name flag, the description, the display name
                    // and the match-case setting are all copied into the condition before any
                    // worker is queued.
                    String newFormula = constraint.generateCanonicalForm();                   
                    condition.setAutoName(_autoName.isSelected());
                    condition.setDescription(_description.getText());
                    condition.setDisplayName(_name.getText());
                    condition.setMatchCase( _context.isMatchCase() );
                    condition.getExpression().setCanonicalForm( newFormula );
                    // OK is disabled while the save worker runs. workerFailed turns it back on,
                    // and on success the window is hidden instead.
                    _okButton.setEnabled( false );                              
                
                    String worker; 
                    Object[] args;
                    // A new condition is added to the worksheet; an existing one is updated in the
                    // workbook, each through a named worker.
                    if ( _context.isNewCondition() )
                    {
                        worker = "Add WorksheetElement";
                        args = new Object[] { _context.getWorksheet(), condition };
                    }
                    else 
                    {
                        worker = "Update WorkbookElement";
                        args = new Object[] { _context.getWorkbook(), condition };
                    }
                    // Handler is passed as the worker's status listener, so workerSucceeded or
                    // workerFailed receives the outcome.
                    _context.getUIContext().queueWorker( worker, args, this );
                }
                else _raiseErrorDialog( _CONDITION_NOT_COMPLETE_STRING, true );
            }
        }

        /** Saves off the resulting condition so that it can be
            returned from the worker. */
        public void workerSucceeded( InvocationContext ic )
        {
            // The worker's main result becomes both _condition and the value runDiscoWorker
            // returns.
            _condition = (DiscoElement) WorkerUtils.getMainResult( ic );
            _newCond = _condition;
            DiscoUIUtils.hideParentWindow( _editPanel );
            Worksheet ws = _context.getWorksheet();
            // Duplicate and incompatible-condition warnings come from flags on the worksheet and
            // are shown after the dialog is hidden.
            if ( ws.hasDuplicateConditionBeenAdded() )
                DiscoUIUtils.reportWarning( _context.getUIContext(),
                    "CONDITIONS.WARNING_DUPLICATE_CONDITION" );
            if ( ws.hasIncompatibleConditionBeenAdded() )
                DiscoUIUtils.reportWarning( _context.getUIContext(),
                    "CONDITIONS.WARNING_INCOMPATIBLE_CONDITION" );
        }

        public void workerFailed( InvocationContext ic )
        {
            Throwable exception = WorkerUtils.getFailureCause( ic );
            // Failures other than DiscoServerException are reported here. In both cases OK is
            // re-enabled so the user can try again.
            if ( !(exception instanceof DiscoServerException) )
                DiscoUIUtils.reportException( _context.getUIContext(), 
                    _editPanel, exception, ic.getWorker().toString() );
            _okButton.setEnabled( true );
        }
    }
    
    /*
        Listen to the name text field & turn the OK button on and off
    */
    private class TextEventListener implements DocumentListener
    {
        TextEventListener() {}

        public void changedUpdate(DocumentEvent e)
        {}

        public void insertUpdate(DocumentEvent e)
        {
            // Each check reads the full text length after the edit. Inserting into an empty name
            // enables OK, and deleting the last character disables it.
            if (_name.getText().length() > 0)
                _okButton.setEnabled(true);
        }

        public void removeUpdate(DocumentEvent e)
        {
            if (_name.getText().length() == 0)
                _okButton.setEnabled(false);
        }
    }

    // class/UI specific vars
    private EditConditionContext _context;
    /**
     * Holds the condition from the context while the dialog is open; Handler sets it to null on
     * cancel and replaces it with the saved element on success.
     */
    private DiscoElement _condition;
    /**
     * The value runDiscoWorker returns: the element saved by the worker, or null.
     */
    private DiscoElement _newCond;

    // UIs
    private SingleLineTextField _name;    
    private JLabel _conditionNameTextFieldLabel;
    private LimitedTextField _description;
    private JCheckBox _autoName;
    private JButton _okButton;
    private JPanel _editPanel;

    private Handler _handler;
    private boolean _propListenerAdded;

    // bundle constants
    private static final String _OK_BUTTON_STRING =
    "COMMON.OK";
    /**
     * Each button key is both the bundle key for its label and its action command, which Handler
     * compares against.
     */
    private static final String _CANCEL_BUTTON_STRING =
    "COMMON.CANCEL";
    private static final String _OK_TOOLTIP_STRING =
    "CONDITIONS.OK_TOOLTIP";
    private static final String _CANCEL_TOOLTIP_STRING =
    "CONDITIONS.CANCEL_TOOLTIP";
    private static final String _NO_FOLDER_STRING = 
    "CONDITIONS.NO_FOLDER";
    private static final String _NEW_TITLE_STRING = 
    "CONDITIONS.NEW_TITLE";
    private static final String _EDIT_TITLE_STRING = 
    "CONDITIONS.EDIT_TITLE";
    private static final String _VIEW_TITLE_STRING = 
    "CONDITIONS.VIEW_TITLE";
    private static final String _GET_NAME_STRING = 
    "CONDITIONS.GET_NAME_LABEL";
    private static final String _GET_DESCRIPTION_STRING = 
    "CONDITIONS.GET_DESCRIPTION_LABEL";
    private static final String _AUTO_NAME_STRING = 
    "CONDITIONS.AUTO_NAME_LABEL";
    private static final String _USER_LOCATION_STRING =
    "CONDITIONS.USER_LOCATION_LABEL";
    private static final String _EUL_LOCATION_STRING =
    "CONDITIONS.EUL_LOCATION_LABEL";
    private static final String _CONDITION_NOT_COMPLETE_STRING =
    "CONDITIONS.NOT_COMPLETE_WARNING";
    private static final String _TYPE_MISMATCH_STRING =
    "CONDITIONS.ERROR_TYPE_MISMATCH";
    private static final String _WARNING_TITLE =
    "COMMON.DISCOVERER_TITLE";
}
