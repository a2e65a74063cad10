/*
 * Builds a Swing panel for editing a calculation's name and formula. The constructor lays out the
 * fixed controls, then queues a "Create Editor" worker with the worksheet and calculation. The
 * worker's outcome arrives through workerSucceeded or workerFailed, which store the
 * ExpressionEditor (on success only) and call _initState to fill the fields and pick the first
 * non-empty list. The show combo switches the element view between lists loaded lazily from that
 * editor, and the shuttle and operator buttons put text into the formula area. Document events set
 * the modified flags and re-check the OK button supplied by setOKButton; commitChanges writes the
 * edits to a Calculation, and cleanUp drops all references.
 */
package oracle.disco.calculations;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Expression;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.LimitedTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.AllFunctionsCategory;
import oracle.disco.util.DiscoModelUtils;

/**
 * The panel listens to its own controls: item events from the show combo, document events from the
 * name and formula texts, worker status from the editor-creating task, and one resize of the
 * select label.
 */
public class EditCalculationPanel extends     JPanel
                                  implements  ItemListener,
                                              DocumentListener,
                                              WorkerStatusListener,
                                              ComponentListener
{
  // Strings
  
  private static final String _NAME_LABEL_STRING             = "CALCS.EDIT_NAME_LABEL";
  /**
   * Keys passed to _context.getTranslatedString. The five list entries of the show combo are
   * matched by their translated text in itemStateChanged and in the renderer, so each of those
   * keys needs a distinct translation; with duplicates, the first matching branch wins.
   */
  private static final String _SELECT_LABEL_STRING           = "CALCS.EDIT_SELECT_LABEL";
  private static final String _SHOW_LABEL_STRING             = "CALCS.EDIT_SHOW_LABEL";
  private static final String _PASTE_LABEL_STRING            = "CALCS.EDIT_PASTE_BUTTON";
  private static final String _DESCRIPTION_LABEL_STRING      = "CALCS.EDIT_DESCRIPTION";
  private static final String _CALC_LABEL_STRING             = "CALCS.EDIT_CALCULATION";  
  private static final String _FUNCTIONS_STRING              = "CALCS.EDIT_FUNCTIONS";
  private static final String _SELECTED_ITEMS_STRING         = "CALCS.EDIT_SELECTED_ITEMS";  
  private static final String _AVAILABLE_ITEMS_STRING        = "CALCS.EDIT_AVAILABLE_ITEMS";
  private static final String _CALCULATIONS_STRING           = "CALCS.EDIT_CALCULATIONS";
  private static final String _PARAMETERS_STRING             = "CALCS.EDIT_PARAMETERS";
  
  /**
   * One message per list kind, passed to showElements together with the matching array.
   */
  private static final String _BLANK_FUNCTIONS_STRING        = "CALCS.BLANK_FUNCTIONS";
  private static final String _BLANK_SELECTED_ITEMS_STRING   = "CALCS.BLANK_SELECTED_ITEMS";  
  private static final String _BLANK_AVAILABLE_ITEMS_STRING  = "CALCS.BLANK_AVAILABLE_ITEMS";
  private static final String _BLANK_CALCULATIONS_STRING     = "CALCS.BLANK_CALCULATIONS";
  private static final String _BLANK_PARAMETERS_STRING       = "CALCS.BLANK_PARAMETERS";
  
  /**
   * Icon ids loaded into _iconHash by the constructor. The combo renderer looks up 9, 11 and 13
   * here, and the same hash goes to DiscoElementView, so an id left out of this array yields a
   * null icon on lookup.
   */
  private static final Integer[] _ICON_LIST = {
                                              IntegerUtils.getInteger(5),
                                              IntegerUtils.getInteger(6),
                                              IntegerUtils.getInteger(9),
                                              IntegerUtils.getInteger(11),
                                              IntegerUtils.getInteger(4),
                                              IntegerUtils.getInteger(13),
                                              IntegerUtils.getInteger(1),
                                              IntegerUtils.getInteger(2),
                                              IntegerUtils.getInteger(3)
                                              };
  
  // Instance variables
  
  private Worksheet                   _worksheet;
  private UIContext                   _context;  
  private Calculation                 _calculation;
  /**
   * When false, the name label, name field and first separator are never created, and _nameText
   * stays null; insertUpdate and the layout treat that null as "no name field".
   */
  private boolean                     _isNamed = true;
  /**
   * Null until the worker succeeds, and stays null after a failure; the lazy loads in
   * itemStateChanged and the default name in _initState are skipped while it is null.
   */
  private ExpressionEditor            _editor;  
  
  // Expression Editor content
  
  private DiscoElement []             _items;
  /**
   * Cached list contents, one array per combo entry, each filled the first time its entry is
   * selected while _editor is set; null means not loaded yet.
   */
  private DiscoElement []             _calcs;
  private DiscoElement []             _params;
  private DiscoElement []             _fcats;
  private DiscoElement []             _folders;
  
  // Current work in progress
  
  private boolean                     _isNameModified = false;
  /**
   * Set by document events, cleared by _initState after it fills in text, and never cleared by
   * commitChanges.
   */
  private boolean                     _isFormulaModified = false;
  
  /**
   * Maps each Integer id from _ICON_LIST to the Icon from DiscoUIUtils.getIcon.
   */
  private Hashtable                   _iconHash;
  
  // UI Components
  
  private JLabel                      _nameLabel;
  private JLabel                      _selectLabel;
  private JLabel                      _showLabel;  
  private LimitedTextField            _nameText;
  private JComboBox                   _showCombo;
  private ThinLine                    _sepOneLine;
  private ThinLine                    _sepTwoLine;   
  private Shuttle                     _shuttle;
  private DiscoElementView            _elementView;
  private JButton                     _pasteButton;  
  private FormulaShuttleSource        _formula;
  private MultiLineLabel              _descriptionLabel;
  private JPanel                      _buttonBar;
  private JButton                     _okButton;
   
  // Ctor
  
  public EditCalculationPanel(UIContext c, Worksheet w, Calculation c1, boolean isNamed) 
  {
    super();
  
    _context     = c;
    _worksheet   = w;
    _calculation = c1;
    _isNamed     = isNamed;
    
    _iconHash = new Hashtable();
    
    for (int i = 0; i < _ICON_LIST.length; i++)
    {
      _iconHash.put(_ICON_LIST[i], DiscoUIUtils.getIcon(_ICON_LIST[i].intValue()));
    }    
    
    // Create the fixed UI components
    
    _createControls();
    
    // Invoke this on a separate thread
    
    Object [] args = {_worksheet, _calculation};
  
    // The editor is obtained by a queued worker task that receives the worksheet and calculation;
    // this panel is the status listener, so setup finishes later in workerSucceeded or
    // workerFailed, and until then the element lists are empty.
    _context.queueWorker("Create Editor", 
                         args, 
                         this
                        );                        
  }
   
  // Public methods
  
  public boolean isModified()
  {
    if (_isNameModified || _isFormulaModified)
      return true;
    else
      return false;
  }
     
  /**
   * Writes the pending edits into the given calculation, which need not be the one the panel was
   * built with. The name is written only in named mode; the formula text replaces the display
   * formula of the calculation's existing Expression, so getExpression must return non-null
   * whenever the formula was edited. The result is true whenever a flag is set, even if the text
   * was typed back to its original value.
   */
  public boolean commitChanges(Calculation calculation)
  {
    boolean changed = false;
    
    if (_isNameModified || _isFormulaModified) 
    {   
      if (_isNamed && _isNameModified)
      {
        calculation.setDisplayName(_nameText.getText());
      }
      
      if (_isFormulaModified)
      {
        String formula = _formula.getTextArea().getText();            
        Expression expression = calculation.getExpression();
         
        expression.setDisplayFormula(formula);            
      }
  
      changed = true;
    }  
    
    return changed;
  }
  
  /**
   * insertUpdate(null) changes no flag and only re-evaluates the button, so the button starts
   * disabled if the name or formula is already empty.
   */
  public void setOKButton(JButton okButton)
  {
    _okButton = okButton;
    
    // Enable or disable the OK button
    
    insertUpdate(null);
  }

  public Component getInitialFocusComponent()
  {
    if (_isNamed)
      return _nameText;
    else
      return _showCombo;
  }
    
  /**
   * Selects the one character at offset and focuses the formula area. An offset at or past the end
   * selects the last character: for "A+B" (length 3) and offset 7 the selection is 2 to 3. A
   * negative offset, or empty text, changes nothing.
   */
  public void showOffset(int offset)      
  {
    String text = _formula.getTextArea().getText();
    
    int length = text.length();
        
    if (offset >= 0 && offset < length)
    {
      _formula.getTextArea().select(offset, offset + 1);
      _formula.getTextArea().requestFocus();
      
      return;
    }
    
    if (offset >= length && length > 0)
    {
      _formula.getTextArea().select(length - 1, length);
      _formula.getTextArea().requestFocus();
    }    
  }
  
  // WorkerStatusListener methods
  
  public void workerPrepared(InvocationContext context)
  {
  }
  
  public void workerPrerun(InvocationContext context)
  {
  }
    
  /**
   * The main result must be an ExpressionEditor; the cast throws otherwise, before _initState
   * runs.
   */
  public void workerSucceeded(InvocationContext context)
  {
    Object result = WorkerUtils.getMainResult(context);
    
    _editor = (ExpressionEditor)result;
    
    _initState();
    
  }
      
  public void workerFailed(InvocationContext context)
  {
    // State is initialised even without an editor, so the calculation's own name and formula still
    // appear; with an empty name the field stays blank and every list stays unloaded.
    _initState();
    
    Throwable e = WorkerUtils.getFailureCause(context);
    
    if (e != null)
    {
      // DiscoServerException causes are not reported here; any other cause is reported with the
      // worker's toString text.
      if (!(e instanceof DiscoServerException))
        DiscoUIUtils.reportException(_context, this, e, context.getWorker().toString());
    }          
  }         
   
  // DocumentListener methods
  
  public void insertUpdate(DocumentEvent e)
  {         
    // _formula is used before any null check, so this must not run before _createShuttle has built
    // it, which happens during construction.
    JTextComponent formula = _formula.getTextArea();
      
    if (_nameText == null && formula == null)
      return;
    
    if (e != null)
    {
      // The document that fired decides which flag is set; an event from any other document sets
      // neither flag but still refreshes the button.
      if (_nameText != null && e.getDocument().equals(_nameText.getDocument()))
      {
        _isNameModified = true;
      }
      else
      if (formula != null && e.getDocument().equals(formula.getDocument()))
      {
        _isFormulaModified = true;      
      }
    }
    
    // Are we too early in the process of creating the UI?
    
    if (_okButton == null)
      return;
    
    // Each field that exists must be non-empty. A named panel with name "Profit" and an empty
    // formula gets a disabled button; in unnamed mode only the formula is checked.
    _okButton.setEnabled((_nameText == null || _nameText.getText().length() > 0) &&
                         (formula == null || formula.getText().length() > 0)
                        );      
  }
  
  /**
   * Deletions count as edits too, and clearing a field disables the OK button through the same
   * check.
   */
  public void removeUpdate(DocumentEvent e)
  {
    // Same thing
    
    insertUpdate(e);
  }
 
  /**
   * Attribute-only changes neither mark the panel modified nor affect the button.
   */
  public void changedUpdate(DocumentEvent e)
  {
  }
  
  // ItemListener methods
  
  public void itemStateChanged(ItemEvent e)
  {
    // Only SELECTED events are handled; the DESELECTED event for the previous entry is ignored, so
    // each switch does its work once.
    if (e.getSource() == _showCombo && 
        e.getStateChange() == ItemEvent.SELECTED
       )
    {
      // Switch to the appropriate "card" in the DiscoElementView
      
      if (_elementView == null)
        return;
      
      // The card layout is fetched here but every branch switches content through showElements.
      String name = (String)_showCombo.getSelectedItem();
      CardLayout layout = (CardLayout)_elementView.getLayout();
      
      // The first selection of an entry loads and sorts its array through DiscoModelUtils; later
      // selections reuse the cache. With no editor the array stays null and null is passed to
      // showElements.
      if (name.equals(_context.getTranslatedString(_SELECTED_ITEMS_STRING)))
      {
        // Load if necessary. Load on first use for better performance
        
        if (_items == null && _editor != null)
          _items = DiscoModelUtils.sortDiscoElements(_editor.getSelectedItems());
        
        _elementView.showElements(_items, _context.getTranslatedString(_BLANK_SELECTED_ITEMS_STRING), true);
      }
      else
      if (name.equals(_context.getTranslatedString(_FUNCTIONS_STRING)))
      {
        // Function categories come from AllFunctionsCategory.create rather than straight from the
        // editor, and are not passed through sortDiscoElements.
        if (_fcats == null && _editor != null)      
          _fcats = _getFunctionCategories();
        
        _elementView.showElements(_fcats, _context.getTranslatedString(_BLANK_FUNCTIONS_STRING), false);
      }
      else
      if (name.equals(_context.getTranslatedString(_AVAILABLE_ITEMS_STRING)))
      {
        if (_folders == null && _editor != null)
          _folders = DiscoModelUtils.sortDiscoElements(_editor.getFolders());

        _elementView.showElements(_folders, _context.getTranslatedString(_BLANK_AVAILABLE_ITEMS_STRING), true);
      }
      else
      if (name.equals(_context.getTranslatedString(_CALCULATIONS_STRING)))
      {
        if (_calcs == null && _editor != null)
          _calcs = DiscoModelUtils.sortDiscoElements(_editor.getCalculations());            

        _elementView.showElements(_calcs, _context.getTranslatedString(_BLANK_CALCULATIONS_STRING), true);
      }
      else
      if (name.equals(_context.getTranslatedString(_PARAMETERS_STRING)))
      {
        if (_params == null && _editor != null)
          _params = DiscoModelUtils.sortDiscoElements(_editor.getParameters());
        
        _elementView.showElements(_params, _context.getTranslatedString(_BLANK_PARAMETERS_STRING), false);
      }
       
      // After every switch the element view is set again as the shuttle's from-picker.
      _shuttle.setFromPicker(_elementView);      
    }
  }
  
  // ComponentListener methods

  public void componentResized (ComponentEvent e)
  {
    // Registered on _selectLabel only. The first resize pushes the select-label text as the dialog
    // status, then the listener removes itself, so this runs once per panel.
    String statusLabel = _context.getTranslatedString(_SELECT_LABEL_STRING);
    
    DiscoUIUtils.setStatusForDialog(e.getComponent(), statusLabel);

    e.getComponent().removeComponentListener(this);
  }    
  
  public void componentMoved (ComponentEvent e) {}
  
  public void componentShown (ComponentEvent e) {}
  
  public void componentHidden (ComponentEvent e) {}

  // Private methods

  private void _createControls()
  {
    // The list of choices
    
    String name  = _context.getTranslatedString(_SELECT_LABEL_STRING);
    // The translated string carries a mnemonic marker; the label shows the stripped text and the
    // key code becomes the displayed mnemonic.
    String label = StringUtils.stripMnemonic(name);
    int mnemonic  = StringUtils.getMnemonicKeyCode(name);
    
    _selectLabel = new JLabel(label);
    _selectLabel.setDisplayedMnemonic(mnemonic);   
    _selectLabel.addComponentListener(this);

    if (_isNamed)
    {    
      // The name label and text box
  
      name  = _context.getTranslatedString(_NAME_LABEL_STRING);
      label = StringUtils.stripMnemonic(name);
      mnemonic  = StringUtils.getMnemonicKeyCode(name);    
      
      _nameLabel = new JLabel(label);
      _nameLabel.setDisplayedMnemonic(mnemonic);
  
      // NameTextField drops the Enter key in its processComponentKeyEvent hook; other keys are
      // handled normally.
      _nameText = new NameTextField(this);
  
      _nameText.setLength(100);
      _nameText.getDocument().addDocumentListener(this);
      _nameLabel.setLabelFor(_nameText);
      
      // Thin line separator
      
      _sepOneLine = new ThinLine(this);      
    }

    // Thin line separator
    
    _sepTwoLine = new ThinLine(this);      
        
    // A Shuttle to work with the choices and expression
    
    _shuttle = _createShuttle();
    
    // Layout
    
    GridBagLayout gridBag = new GridBagLayout();
    // Single-column GridBag. Named mode fills rows 0 (name label), 1 (separator), 2 (name field),
    // 3 (select label), 4 (separator) and 5 (shuttle). Unnamed mode uses rows 1, 2 and 3 for the
    // last three, and row 0 stays empty.
    GridBagConstraints bag = new GridBagConstraints();
    
    setLayout(gridBag);
    
    bag.anchor = GridBagConstraints.NORTHWEST;
    
    int indent = 20;
    int offset = 10;
    
    // This one Insets object is reused for every row. setConstraints stores a clone of the
    // constraints, including the insets, so changing insets afterwards does not disturb rows
    // already added.
    Insets insets = new Insets(offset, indent, 0, offset);
    
    bag.insets = insets;
    
    bag.gridheight = 1;
  
    if (_isNamed)
    {
      bag.gridx = 0;
      bag.gridy = 0;
      bag.gridwidth = 1;
      bag.weightx = 0.0;
      bag.weighty = 0.0;
      bag.fill = GridBagConstraints.HORIZONTAL;    
      gridBag.setConstraints(_nameLabel, bag);
      add(_nameLabel);
  
      insets.top = 3;
      insets.left = offset;
      
      bag.gridx = 0;
      bag.gridy = 1;
      bag.gridwidth = 1;
      bag.weightx = 0.0;
      bag.weighty = 0.0;
      bag.fill = GridBagConstraints.HORIZONTAL;    
      gridBag.setConstraints(_sepOneLine, bag);
      add(_sepOneLine); 
  
      insets.top = 6;
      insets.left = indent;
      insets.right = offset;
      
      bag.gridx = 0;
      bag.gridy = 2;
      bag.gridwidth = 1;
      bag.weightx = 0.0;
      bag.weighty = 0.0;
      bag.fill = GridBagConstraints.HORIZONTAL;    
      gridBag.setConstraints(_nameText, bag);
      add(_nameText);
    }

    // The shift of 2 moves the select label, separator and shuttle below the three name rows. The
    // select label's top inset doubles to 20 to set it apart from the name field.
    int offset2 = _isNamed ? 2 : 0;
    insets.top = _isNamed ? 2 * offset : offset;
    insets.left = indent;
    insets.right = offset;
 
    bag.gridx = 0;
    bag.gridy = 1 + offset2;
    bag.gridwidth = 1;
    bag.weightx = 0.0;
    bag.weighty = 0.0;
    bag.fill = GridBagConstraints.HORIZONTAL;    
    gridBag.setConstraints(_selectLabel, bag);
    add(_selectLabel);      
    
    insets.top = 3;
    insets.left = offset;
    insets.right = offset;
    
    bag.gridx = 0;
    bag.gridy = 2 + offset2;
    bag.gridwidth = 1;
    bag.weightx = 0.0;
    bag.weighty = 0.0;
    bag.fill = GridBagConstraints.HORIZONTAL;    
    gridBag.setConstraints(_sepTwoLine, bag);
    add(_sepTwoLine);         
    
    insets.top = 6;
    insets.left = indent;
    insets.right = offset;
    // Only the shuttle gets a bottom inset and non-zero weights, so it takes all extra space when
    // the dialog grows.
    insets.bottom = offset;
    
    bag.gridx = 0;
    bag.gridy = 3 + offset2;
    bag.gridwidth = 1;
    bag.weightx = 100.0;
    bag.weighty = 100.0;
    bag.fill = GridBagConstraints.BOTH;
    gridBag.setConstraints(_shuttle, bag);
    add(_shuttle);    
  }
  
  /**
   * Called once after the worker finishes, whether it succeeded or failed. Every setText below
   * fires insertUpdate, which sets a flag, so each flag is set back right after its text is
   * loaded.
   */
  private void _initState()
  {
    // Init to unmodified state
    
    _isNameModified = false;
    _isFormulaModified = false;   
    
    // Get the current (or default) Calculation name and put it in
    // the name text component
    
    if (_isNamed)
    {
      // An existing name is shown unmodified. An empty name takes the editor's default and stays
      // marked modified, so commitChanges writes that default. The name must be non-null because
      // length() is called on it.
      String name = _calculation.getDisplayName();
  
      if (name.length() > 0)
      {
        _nameText.setText(name);
        _isNameModified = false;
      }
      else
      {
        if (_editor != null)
        {
          _nameText.setText(_editor.getDefaultName());
          _isNameModified = true;
        }
      }
    }
    // Get the current Calculation formula
    
    Expression expression = _calculation.getExpression();

    if (expression != null)
    {
      // An empty display formula leaves the text area untouched; a null Expression skips this
      // step.
      String formula   = expression.getDisplayFormula();
      
      if (formula.length()   > 0)
      {        
        _formula.getTextArea().setText(formula);    
        _isFormulaModified = false;
      }
    }
    
    // Set the show drop-down to point to the first tree in
    // the shuttle view that has data.
    
    _showCombo.setSelectedItem(_context.getTranslatedString(_SELECTED_ITEMS_STRING));
        
    if (_items == null || _items.length == 0)
    {
      _showCombo.setSelectedItem(_context.getTranslatedString(_AVAILABLE_ITEMS_STRING));
      
      if (_folders == null || _folders.length == 0)
      {
        _showCombo.setSelectedItem(_context.getTranslatedString(_FUNCTIONS_STRING));
      }
    }

    if (_isNamed)
    {
      _nameText.selectAll();
      _nameText.requestFocus();
    }
    else
    {
      _showCombo.requestFocus();
    }         
  }
  
  private JPanel _createDescriptionLabel()
  {
    // The label is fixed at exactly two rows through the preferred, minimum and maximum row
    // counts, so long descriptions wrap within two rows.
    _descriptionLabel = DiscoUIUtils.createDescriptionLabel(_context, WordWrapper.getTextWrapper(), "\n\n");
                                                            
    _descriptionLabel.setPreferredRows(2);
    _descriptionLabel.setMinimumRows(2);
    _descriptionLabel.setMaximumRows(2);
    
    JPanel descriptionPanel = new JPanel(new BorderLayout());
    
    descriptionPanel.setBorder(new TitledBorder(_context.getTranslatedString(_DESCRIPTION_LABEL_STRING)));
    
    descriptionPanel.add(_descriptionLabel, BorderLayout.CENTER);
    
    // Wrap the titled description panel in an outer panel
    
    JPanel panel = new JPanel(new BorderLayout());
    
    panel.add(descriptionPanel, BorderLayout.CENTER);
      
    return panel;
  }
  
  private JPanel _createComboBoxPanel()
  {
    String name  = _context.getTranslatedString(_SHOW_LABEL_STRING);
    String label = StringUtils.stripMnemonic(name);
    int mnemonic  = StringUtils.getMnemonicKeyCode(name);
  
    JLabel showLabel = new JLabel(label);
    showLabel.setDisplayedMnemonic(mnemonic);
    showLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
    
    // The model starts with its first value selected, so Functions is the initial entry, and that
    // selection fires no item event because the listener is added later.
    String [] values = {  _context.getTranslatedString(_FUNCTIONS_STRING),
                          _context.getTranslatedString(_SELECTED_ITEMS_STRING),
                          _context.getTranslatedString(_AVAILABLE_ITEMS_STRING),
                          _context.getTranslatedString(_CALCULATIONS_STRING),                          
                          _context.getTranslatedString(_PARAMETERS_STRING)
                       };
    
    _showCombo = new JComboBox(new DefaultComboBoxModel(values));
    
    // Set the minimum width of the combo box
    
    _showCombo.putClientProperty("minimumColumns", new Integer(1)); 
    
    _showCombo.addItemListener(this);
    _showCombo.setRenderer(new CustomComboBoxRenderer(this));
    
    showLabel.setLabelFor(_showCombo);   
    
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(BorderLayout.WEST, showLabel);
    panel.add(BorderLayout.CENTER, _showCombo);
    
    return panel;
  }
  
  private JPanel _createButtonPanel(Component component)
  {
    // Each button's action command is inserted into the formula over the current selection. "x"
    // inserts "*", and "%" inserts "/100", so with the caret after "Sales", pressing % gives
    // "Sales/100".
    ButtonEventHandler handler = new ButtonEventHandler();
    
    Container p = new ButtonPanel(this);    
    // One row of eight equal cells, one per button below.
    p.setLayout(new GridLayout(1, 8));
  
    JButton button;
     
    button = DiscoUIUtils.createButton("+", "+", (Icon)null, handler);
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.PLUS_BUTTON"));
    p.add(button);
  
    button = DiscoUIUtils.createButton("-", "-", (Icon)null, handler);
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.MINUS_BUTTON"));    
    p.add(button);    
  
    button = DiscoUIUtils.createButton("x", "*", (Icon)null, handler);
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.MULTIPLY_BUTTON"));    
    p.add(button);    
  
    button = DiscoUIUtils.createButton("/", "/", (Icon)null, handler);
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.DIVIDE_BUTTON"));    
    p.add(button);    
  
    button = DiscoUIUtils.createButton("%", "/100", (Icon)null, handler);      
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.PERCENT_BUTTON"));        
    p.add(button);    
  
    button = DiscoUIUtils.createButton("(", "(", (Icon)null, handler);
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.OPENPAREN_BUTTON"));        
    p.add(button);    
  
    button = DiscoUIUtils.createButton(")", ")", (Icon)null, handler);
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.CLOSEPAREN_BUTTON"));        
    p.add(button);    
  
    button = DiscoUIUtils.createButton("||", "||", (Icon)null, handler);      
    button.getAccessibleContext().setAccessibleName(_context.getTranslatedString("CALCS.CONCATENATE_BUTTON"));        
    p.add(button);    
  
    // The SiblingPanel is given the description panel as its sibling, so the button bar is at
    // least as wide and tall as the description panel.
    SiblingPanel panel = new SiblingPanel(this, component);    
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));      panel.add(p);

    return panel;      
  } 
  
  /**
   * _createDescriptionLabel must run before DiscoElementView is built, because the view receives
   * _descriptionLabel and a null would be passed otherwise.
   */
  private Shuttle _createShuttle()
  {
    // Create the JComboBox wrapped in a JPanel
    
    JComponent comboPanel = _createComboBoxPanel();
    comboPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0)); 
    
    // Create the longer description panel
    
    JComponent descriptionPanel = _createDescriptionLabel();
    descriptionPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
    
    // Create the custom DiscoElement viewer
    
    _elementView = new DiscoElementView(_context, _iconHash, _descriptionLabel);
    
    // Create the formula shuttle source and its label
    
    String name = _context.getTranslatedString(_CALC_LABEL_STRING);    
    String l   = StringUtils.stripMnemonic(name);
    int m = StringUtils.getMnemonicKeyCode(name);

    JLabel formulaLabel = new JLabel(l);
    formulaLabel.setDisplayedMnemonic(m); 
    formulaLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
    
    // The formula text area is listened to here, so formula edits reach insertUpdate and set
    // _isFormulaModified.
    _formula = new FormulaShuttleSource(this);
    
    _formula.getTextArea().getDocument().addDocumentListener(this);
    
    formulaLabel.setLabelFor(_formula.getTextArea());           
    
    // Create the button bar panel
    
    JComponent buttonPanel = _createButtonPanel(descriptionPanel);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
    
    // Create the Shuttle
    
    Shuttle shuttle = new Shuttle();    
    
    shuttle.setButtonDisplayMode(3);
    shuttle.setButtonsShown(1);
    shuttle.setMode(1);    
    
    name = _context.getTranslatedString(_PASTE_LABEL_STRING);
    l   = StringUtils.stripMnemonic(name);
    m = StringUtils.getMnemonicKeyCode(name);
  
    // Six label slots and six mnemonic slots; only index 4 gets the paste label and mnemonic, the
    // other labels stay null and the other mnemonics 0.
    String [] labels = new java.lang.String[6];
    labels[4] = l;
    
    shuttle.setButtonLabels(labels);

    int [] mnemonics = new int[6];
    mnemonics[4] = m;
  
    shuttle.setButtonMnemonics(mnemonics);                
    
    // The combo sits above the element view and the description below it; the formula label sits
    // above the formula source and the operator buttons below it.
    shuttle.add("FromHeader", comboPanel);
    shuttle.setFromPicker(_elementView);    
    shuttle.add("FromFooter", descriptionPanel);
    shuttle.add("ToHeader", formulaLabel);
    shuttle.setToPicker(_formula);
    shuttle.add("ToFooter", buttonPanel);

    return shuttle;  
  }
   
   private DiscoElement [] _getFunctionCategories()
   {
    // Requires a non-null _editor; the only caller checks that first.
    FunctionCategory [] fcats = _editor.getFunctionCategories();
       
    return AllFunctionsCategory.create(_context, fcats);      
   }
   
   private void _toDebug(String s)
   {
   }      
   
  public void cleanUp()
  {
    // After this every reference is null, so any later listener callback or method that reaches
    // _context, _formula or _showCombo throws NullPointerException; call it only once the panel is
    // finished with.
    removeAll();  // Remove the UI components
    
    _worksheet = null;
    _context = null;
    _calculation = null;
    _editor = null;
     
    _items = null;
    _calcs = null;
    _params = null;
    _fcats = null;
    _folders = null;
     
    _iconHash = null;
     
    _nameLabel = null;
    _selectLabel = null;
    _showLabel = null;
    _nameText = null;
    _showCombo = null;
    _sepOneLine = null;
    _sepTwoLine = null;
    _shuttle = null;
    _elementView = null;
    _pasteButton = null;
    _formula = null;
    _descriptionLabel = null;
    _buttonBar = null;
    _okButton = null;   
  }
  
  
  // Private inner classes
  
  private static class CustomComboBoxRenderer extends    BasicComboBoxRenderer
  {
    private EditCalculationPanel owner;
    
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      Component c = 
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  
      // The entry's own string is the text; the icon is chosen by matching that string to the
      // translated keys.
      setText(value.toString());      
      setIconTextGap(4);              
    
      // Id 13 is the default; the Functions entry uses 9 and Parameters uses 11. All three are
      // read from the owner's _iconHash, so the owner must not have been cleaned up.
      int key = 13;
      
      if (value.toString().equals(owner._context.getTranslatedString(_FUNCTIONS_STRING)))
        key = 9;      
      else
      if (value.toString().equals(owner._context.getTranslatedString(_PARAMETERS_STRING)))
        key = 11;
      
      setIcon((Icon)owner._iconHash.get(IntegerUtils.getInteger(key)));                      
      
      return c;
    }
    
    CustomComboBoxRenderer(EditCalculationPanel owner) 
    {
      this.owner = owner;
    } 
  }
 
  /**
   * Preferred size equals minimum size, and the minimum is widened to at least eight times its
   * height. With a minimum height of 20 the width becomes at least 160, so the eight grid cells
   * are at least square.
   */
  private static class ButtonPanel extends JPanel
  {
    private EditCalculationPanel owner;
    
    public Dimension getPreferredSize()
    {
      return getMinimumSize();
    }

    public Dimension getMinimumSize()
    {
      Dimension dim = super.getMinimumSize();

      dim = new Dimension(Math.max(dim.width, dim.height * 8), dim.height);

      return dim;            
    }
    
    ButtonPanel(EditCalculationPanel owner)
    {
      this.owner = owner;
    }
  }
     
  /**
   * Preferred size is the larger of its own and the sibling's in each dimension; for example, own
   * 120x25 and sibling 300x40 give 300x40.
   */
  private static class SiblingPanel extends JPanel 
  {
    private EditCalculationPanel owner;
    
    public SiblingPanel(EditCalculationPanel owner, Component sibling) 
    {
      this.owner = owner;
        _sibling = sibling;                
    }
    
    public Dimension getPreferredSize () 
    {
      Dimension dim = super.getPreferredSize();
      
      dim = new Dimension(Math.max(_sibling.getPreferredSize().width, dim.width),
                          Math.max(_sibling.getPreferredSize().height, dim.height));                 
      return dim;
    }    
  
    private Component _sibling;
  }
     
  /**
   * Paints a one-pixel gray line along the top edge across the full width. The tiny 2x1 sizes let
   * the HORIZONTAL fill in the GridBag decide the actual length.
   */
  private static class ThinLine extends JComponent
  {
    private EditCalculationPanel owner;
    
    public Dimension getPreferredSize()
    {
      return new Dimension(2, 1);
    }

    public Dimension getMinimumSize()
    {
      return new Dimension(2, 1);
    }
    
    public void paint(Graphics g)
    {
      Dimension dim = getSize();
      
      g.setColor(Color.gray);
      
      g.drawLine(0, 0, dim.width - 1, 0);
    }
    
    public ThinLine(EditCalculationPanel owner)
    {
      this.owner = owner;
    }
  }
  
  /**
   * A non-static inner class, so it can reach _formula at click time; the focus request returns
   * the caret to the formula after a button click.
   */
  private class ButtonEventHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      _formula.getTextArea().replaceSelection(e.getActionCommand());
      _formula.getTextArea().requestFocus();
    }
    
    ButtonEventHandler() {}
  }
    
  /**
   * An Enter keystroke returns before reaching the superclass hook; every other key is processed
   * normally.
   */
  private static class NameTextField extends LimitedTextField
  {
     private EditCalculationPanel owner;
     
    public NameTextField(EditCalculationPanel owner)
    {
      this.owner = owner;
    }
    
    protected void processComponentKeyEvent(KeyEvent e)
    {
      // Ignore an enter key
      
      if (e.getKeyCode() == e.VK_ENTER)
      {
        // Ignore it
        
        return;
      }
      
      // Process it normally
      
      super.processComponentKeyEvent(e);            
    }
  }
  
  private static class FormulaShuttleSource extends TextShuttleSource
  {
     private EditCalculationPanel owner;
     
    /**
     * Inserts the text into the text area at the cursor location or
     * replacing the selected text, then selects the first parameter.
     */
    public void addText(String text)
    {
      // This is the *brute force* way to do this.
      
      // Default selection is the first parameter
      
      int start = text.indexOf("(");

      // end is searched from start, so it is the first ")" at or after the first "(". Example: for
      // "ROUND(n,d)" inserted with the selection starting at 10, start is 5 and end 9, and the
      // final selection 16 to 19 covers "n,d".
      int end = text.indexOf(")", start);
      
      // The selection start is taken before replaceSelection, so it marks where the inserted text
      // begins.
      int base = getTextArea().getSelectionStart();
      
      getTextArea().replaceSelection(text);
      getTextArea().requestFocus();

      // For empty parentheses, start now equals end: "SYSDATE()" gives 8 and 8, an empty selection
      // that leaves the caret between the parentheses.
      start = start + 1;
      
      // Trying to do something smart here for functions with zero parameters
      
      if (start == end)
      {
        int start1 = 0;
        
        // For an OVER clause, highlight the "expr" default
        
        if (text.indexOf("OVER") != -1)
        {
          // For "RANK() OVER (ORDER BY expr ASC)" start1 is 22 and end is 26, so exactly "expr"
          // gets selected. Without "expr" the next parenthesised span after the empty pair gets
          // selected instead.
          start1 = text.indexOf("expr"); 
          
          if (start1 != -1)
          {
            start = start1;
            end = text.indexOf(" ", start1);          
          }
          else
          {
            // Highlight the next parentheses instead
            
            start = text.indexOf("(", start);
            end = text.indexOf(")", start);            
          }
        }        
      }      
      
      // Text with no "(" has start become 0, and text with no ")" gives end -1, so no selection is
      // made and the caret stays after the inserted text.
      if (start != -1 && end != -1)
      {      
        getTextArea().setSelectionStart(base + start);
        getTextArea().setSelectionEnd(base + end);
      }
    }
    
    public FormulaShuttleSource(EditCalculationPanel owner)
    {
      this.owner = owner;
    }
  }
}
