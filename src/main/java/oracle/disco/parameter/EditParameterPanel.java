/*
 * Builds a Swing panel that edits a parameter's name, item, prompt, description, default values,
 * multi-value flag and scope, and in the two new-parameter modes also shows condition controls
 * with an operator. The constructor lays out the controls through _createControls, then copies the
 * model into them with _initState. In MODE_NEW that copy waits until a queued worker returns an
 * ExpressionEditor, whose calculations and folder items fill the item combo box. One shared
 * Listener marks the panel modified and keeps _item, _function and _scope in step with the
 * controls. Callers read the result through commitChanges, isConditionDesired, getItem and
 * getFunction, and detach the listener with cleanUp.
 */
package oracle.disco.parameter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.EULItem;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.Folder;
import oracle.disco.model.FormulaDisplayString;
import oracle.disco.model.Function;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetEULItem;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.LimitedTextField;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.util.ImmutableComboBoxModel;
import oracle.disco.util.StringParser;

/**
 * The mode fixes which controls exist. MODE_NEW has the item and operator combo boxes and the
 * condition checkbox. MODE_NEW_FROM_CONDITION shows the item and the operator as labels. MODE_EDIT
 * has no condition panel at all, so code that touches a mode-specific control tests the mode or
 * null first.
 */
class EditParameterPanel 
extends JPanel
{
  public static final int    MODE_NEW               = 0;   // "New" mode - creating a new parameter
  public static final int    MODE_NEW_FROM_CONDITION = 1;  // "New" mode - creating a new parameter from a condition
  public static final int    MODE_EDIT              = 2;   // "Edit" mode - parameter is edited


  public EditParameterPanel(int mode, UIContext ui1, Worksheet ws, Parameter parameter, Item item, Function function, String string1)
  {
    super(new BorderLayout());
   
     // setting class fields        
    _mode = mode;
    _context = ui1;
    _worksheet = ws;
    _parameter = parameter;
    // With no item passed, the parameter's own item is used. If both item and parameter are null,
    // this line throws NullPointerException before the context check below.
    _item = (item == null) ? parameter.getItem() : item;
    _function = function;
    _expression = string1;
      
    // This check runs before _createControls because every label text there is read through the
    // context.
    if (_context == null)
    {
       throw new IllegalArgumentException();
    }
          
    _createControls();
    // Outside MODE_NEW the model is copied into the controls at once. MODE_NEW first needs an
    // ExpressionEditor built by the "Create Editor" worker from the worksheet and the parameter,
    // and WSListener runs _initState when the worker ends, so the controls stay empty until then.
    if (_mode != MODE_NEW)
    {
       _initState();
    }
    else
    {  // we are here for mode MODE_NEW
     _context.queueWorker("Create Editor", 
                           new Object[]{_worksheet, _parameter}, 
                           new WSListener());
    }
  }

  /**
  * Returns the mode of this editor panel
   * @see MODE_NEW for "add new parameter" mode
   * @see MODE_EDIT for "edit existing parameter" mode
  */
  public int getMode()
  { 
    return _mode; 
  }  

  /**
   * Returns true if a condition is desired to be created
   */
  public boolean isConditionDesired()
  { 
     // check if a condition should be created
    if (_mode == MODE_NEW && _conditionCheckbox.isSelected())
    {
      return true;  // tells the caller that a condition is desired to be created
    }
    return false;
  }  

   /**
    * Returns true if this dialog's contents have been modified
    */
  public boolean isModified()
  { 
     if (!_isModified)
     {
        return false;
     }
     return true;
  }  
  
  /**
   * Writes the panel's state into the given parameter, which need not be the one given to the
   * constructor. It returns false and writes nothing when the panel is unmodified or the value
   * fails validation. Each property is set only when it differs from the parameter's current
   * value, so unchanged properties get no setter call.
   */
  public boolean commitChanges(Parameter parameter)
  { 
     if (!_isModified)
     {
       return false;
     }
     
      // Re-validate the value
    _helper.validateValue(); 

      // Ensure value is valid     
    if (!_helper.isValid())
    {
       return false;
    }
    
    if (!_nameText.getText().equals(parameter.getDisplayName()))
    {
      parameter.setDisplayName(_nameText.getText());
    }
    
    // Three cases count as a change: an item was cleared, an item was set where none was, or both
    // exist and modelEquals says they differ. The null tests come first, so modelEquals is never
    // called on a null item.
    if ((_item == null && parameter.getItem() != null) ||
        (_item != null && parameter.getItem() == null) ||
        (_item != null && !_item.modelEquals(parameter.getItem())))
    {
      parameter.setItem(_item);
    }
    
    if (!_promptText.getText().equals(parameter.getPrompt()))
    {
      parameter.setPrompt(_promptText.getText());
    }
  
    if (!_descText.getText().equals(parameter.getDescription()))
    {
      parameter.setDescription(_descText.getText());
    }

    // Computed before the setter runs, because afterwards parameter.isMultivalued() would already
    // report the new flag and the difference would be lost.
    boolean multiValuedChanged = _multivaluedCheckbox.isSelected() != parameter.isMultivalued();
 
    if (multiValuedChanged)
    {
      parameter.setMultivalued(_multivaluedCheckbox.isSelected());
    }
 
    // Default values are rewritten when the value text was edited or when the multi-value flag
    // changed, since a change to single-valued can leave too many values.
    if (_isValueModified||multiValuedChanged)
    {
      String[] values = _helper.getValues();

        // if we're single-valued, and the value has multiple values, trim it to only the first
      if (values != null && !parameter.isMultivalued() && values.length > 1)
      {
        // Example: values {"A","B","C"} on a parameter now single-valued show this warning, and
        // only {"A"} is stored. A null result from the helper skips the trim and reaches the
        // setter unchanged.
        DiscoUIUtils.showOptionPane(_context,                                  
                                    this,
                                    _context.getTranslatedString("PARAMS.WARNING_TOO_MANY_VALUES"),
                                    _context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
        values = new String[]{values[0]};
      }

      parameter.setDefaultValueStrings(values);              
    }
    
     // One last sanity check: make sure a prompt is specified.
    String prompt = parameter.getPrompt();
    // Outside MODE_EDIT an empty or null prompt is replaced by a translated default. With no item,
    // the key depends only on the multi-value flag. With an item, the key also takes the item's
    // display name as its format argument. In MODE_EDIT an emptied prompt is stored as typed.
    if (!(_mode == MODE_EDIT) && ((prompt == null) || (prompt.length() == 0)))
    {
      if (parameter.getItem() == null)
      {
        prompt = _context.getTranslatedString(parameter.isMultivalued() ? "PARAMS.EDIT_DEFAULT_PROMPT3" :
                                              "PARAMS.EDIT_DEFAULT_PROMPT2");
      }
      else
      {
        prompt = DiscoUIUtils.formatString(_context,
                                           parameter.isMultivalued() ? 
                                           "PARAMS.EDIT_DEFAULT_PROMPT1" :
                                           "PARAMS.EDIT_DEFAULT_PROMPT0",
                                           parameter.getItem().getDisplayName());
      }
      
      parameter.setPrompt(prompt);
    }



    // _scope is set by _initState and later by the scope radio buttons through
    // Listener.actionPerformed.
    if (_scope != parameter.getScope())
    {
      parameter.setScope(_scope);
    }
    
    return true;
  
  }

  public Item getItem()
  {
    return _item; 
  }

  public Function getFunction()
  {
    return _function; 
  }

  public void setOKButton(JButton okbutton)
  {
    // The button is enabled without any test, and no reference to it is kept, so later edits in
    // this panel never change its state.
    okbutton.setEnabled(true);
  }
 
  public Component getInitialFocusComponent()
  {
    // This is the same field that _initState selects and requests focus for.
    return _nameText;
  } 

  /**
   * Detaches the shared listener from each control that received it. The null checks are needed
   * because several controls exist only in some modes. Afterwards _listener is null.
   */
  public void cleanUp()
  {
       // Remove listeners
    if (_nameText != null)
    {
      _nameText.getDocument().removeDocumentListener(_listener);
    }
    if (_itemCombo != null)
    {
      _itemCombo.removeItemListener(_listener);
    }
    if (_promptText != null)
    {
      _promptText.getDocument().removeDocumentListener(_listener);
    }
    if (_descText != null)
    {
      _descText.getDocument().removeDocumentListener(_listener);
    }
    if (_valueText != null)
    {
      _valueText.getDocument().removeDocumentListener(_listener);
    }
    if (_multivaluedCheckbox != null)
    {
      _multivaluedCheckbox.removeActionListener(_listener);
    }
    if (_conditionCheckbox != null)
    {
      _conditionCheckbox.removeActionListener(_listener);
      _conditionCheckbox.removeFocusListener(_listener);
    }
    if (_operatorCombo != null)
    {
      _operatorCombo.removeItemListener(_listener);
    }
    if(_WorkbookRadioOption != null)
    {
      _WorkbookRadioOption.removeFocusListener(_listener);
      _WorkbookRadioOption.removeActionListener(_listener);
    }
    if(_WorksheetRadioOption != null)
    {
      _WorksheetRadioOption.removeActionListener(_listener);
    }
    _listener = null;
  } 
    
  private void _createControls()
  {
    // The parameter fields go in the center. Except in MODE_EDIT, the condition controls go to the
    // east behind a vertical separator with 10-pixel top and bottom padding.
    JPanel parameterpanel = _createParameterPanel();
    add(parameterpanel, "Center");
    
    if (_mode != MODE_EDIT)
    {
      JPanel conditionpanel = new JPanel(new BorderLayout());
      
      JSeparator jseparator = new JSeparator(SwingConstants.VERTICAL);
      jseparator.setBorder(new EmptyBorder(10,0,10,0));
      conditionpanel.add(jseparator, "West");
      
      JPanel conditionControlspanel = _createConditionPanel();
      conditionpanel.add(conditionControlspanel, "Center");
      add(conditionpanel, "East");
    }
  }
  
  /**
   * Builds one column of groups, each made of a label row, a separator row and a control row, on
   * rows 0 to 17, followed by the two scope radio buttons and a filler. The same
   * GridBagConstraints and Insets objects are reused for every component. This works because
   * GridBagLayout.setConstraints stores a copy, so changing them afterwards leaves rows already
   * added untouched.
   */
  private JPanel _createParameterPanel()
  {
    JPanel panel = new JPanel();
    GridBagLayout gridbaglayout = new GridBagLayout();
    panel.setLayout(gridbaglayout);
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
    Insets insets = new Insets(10,20,0,10);
    
    String tmp_title = _context.getTranslatedString("PARAMS.EDIT_NAME");
    String label = StringUtils.stripMnemonic(tmp_title);
    // The translated text carries a mnemonic marker. stripMnemonic gives the visible label and
    // getMnemonicKeyCode gives the key, and setLabelFor later makes that key move focus to the
    // labelled control.
    int mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    
    JLabel jlabel = new JLabel(label);
    jlabel.setDisplayedMnemonic(mnemonicKey);
    gridbagconstraints.insets = insets;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jlabel, gridbagconstraints);
    panel.add(jlabel);

    // Separators sit 3 pixels below their label and are indented 10 pixels, while labels and
    // fields use 20.
    insets.top = 3;
    insets.left = 10;

    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator = new JSeparator();
    gridbaglayout.setConstraints(jseparator, gridbagconstraints);
    panel.add(jseparator);
    // _listener is already set here because field initializers run before the constructor body, so
    // these registrations receive the real listener.
    _nameText = new DialogLimitedTextField(this);
    _nameText.setLength(100);
    _nameText.getDocument().addDocumentListener(_listener);
    jlabel.setLabelFor(_nameText);
    insets.top = 6;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 2;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(_nameText, gridbagconstraints);
    panel.add(_nameText);

    // MODE_NEW asks the user to pick an item. The other modes only name the item the parameter is
    // for.
    tmp_title = _mode == MODE_NEW ? _context.getTranslatedString("PARAMS.EDIT_ITEM") : _context.getTranslatedString("PARAMS.EDIT_FORITEM");
    label = StringUtils.stripMnemonic(tmp_title);
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    
    JLabel jlabel1 = new JLabel(label);
    jlabel1.setDisplayedMnemonic(mnemonicKey);
    insets.top = 10;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 3;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jlabel1, gridbagconstraints);
    panel.add(jlabel1);
    
    insets.top = 3;
    insets.left = 10;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 4;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator1 = new JSeparator();
    gridbaglayout.setConstraints(jseparator1, gridbagconstraints);
    panel.add(jseparator1);
    
    JComponent item;
    // Outside MODE_NEW the item is fixed and shown read-only in a lowered label. In MODE_NEW a
    // combo box filled by _populateItemComboBox offers the choice, and its selection events reach
    // _updateItemComboBoxSelection through the listener.
    if (_mode != MODE_NEW)
    {
      _itemLabel = new JLabel();
      _itemLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      item = _itemLabel;
    } 
    else 
	{
      // Build the combo box
      _itemCombo = new JComboBox();
      _itemCombo.putClientProperty("minimumColumns", new Integer(1));
      _itemCombo.addItemListener(_listener);
      _itemCombo.setRenderer(new CustomComboBoxRenderer(this));
      item = _itemCombo;
    }
    jlabel1.setLabelFor(item);
    insets.top = 6;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 5;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(item, gridbagconstraints);
    panel.add(item);
    
    tmp_title = _context.getTranslatedString("PARAMS.EDIT_PROMPT");
    label = StringUtils.stripMnemonic(tmp_title);
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    JLabel jlabel2 = new JLabel(label);
    jlabel2.setDisplayedMnemonic(mnemonicKey);
    insets.top = 10;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 6;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jlabel2, gridbagconstraints);
    panel.add(jlabel2);
    
    insets.top = 3;
    insets.left = 10;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 7;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator2 = new JSeparator();
    gridbaglayout.setConstraints(jseparator2, gridbagconstraints);
    panel.add(jseparator2);
    
    _promptText = new DialogLimitedTextField(this);
    _promptText.setLength(100);
    _promptText.getDocument().addDocumentListener(_listener);
    jlabel2.setLabelFor(_promptText);
    insets.top = 6;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 8;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(_promptText, gridbagconstraints);
    panel.add(_promptText);
    
        
    tmp_title = _context.getTranslatedString("PARAMS.EDIT_DESCRIPTION");
    label = StringUtils.stripMnemonic(tmp_title);
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    JLabel jlabel3 = new JLabel(label);
    jlabel3.setDisplayedMnemonic(mnemonicKey);
    insets.top = 10;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 9;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jlabel3, gridbagconstraints);
    panel.add(jlabel3);
    
    insets.top = 3;
    insets.left = 10;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 10;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator3 = new JSeparator();
    gridbaglayout.setConstraints(jseparator3, gridbagconstraints);
    panel.add(jseparator3);
    
    _descText = new DialogLimitedTextField(this);
    _descText.setLength(100);
    _descText.getDocument().addDocumentListener(_listener);
    jlabel3.setLabelFor(_descText);
    insets.top = 6;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 11;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(_descText, gridbagconstraints);
    panel.add(_descText);
    
    tmp_title = _context.getTranslatedString("PARAMS.EDIT_DEFAULT_VALUE");
    label = StringUtils.stripMnemonic(tmp_title);
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    JLabel jlabel4 = new JLabel(label);
    jlabel4.setDisplayedMnemonic(mnemonicKey);
    insets.top = 10;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 12;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jlabel4, gridbagconstraints);
    panel.add(jlabel4);
    
    insets.top = 3;
    insets.left = 10;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 13;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator4 = new JSeparator();
    gridbaglayout.setConstraints(jseparator4, gridbagconstraints);
    panel.add(jseparator4);

    // Single-line text field
    _valueText = new SingleLineTextField();
    // The listener compares event documents with this field's document to tell value edits from
    // other edits and to set _isValueModified.
    _valueText.getDocument().addDocumentListener(_listener);
    jlabel4.setLabelFor(_valueText);
    insets.top = 6;
    insets.left = 20;
    insets.right = 0;
    // The value field and the list-of-values button share row 14. The field is in column 0 with
    // weight 1 and no right inset. The button is in column 1 with weight 0 and no fill, so the
    // field takes the extra width and the button keeps its size.
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 14;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(_valueText, gridbagconstraints);
    panel.add(_valueText);

    // List of values button
    _helper = new ParameterValuesHelper(_context);
    // The helper is created here rather than in _initState, so it exists before any model data
    // arrives. It also builds the list-of-values button, which is enabled only for an EULItem that
    // has values.
    _lovButton = _helper.createLOVButton();
    _lovButton.getAccessibleContext().setAccessibleName(StringUtils.stripMnemonic(_context.getTranslatedString("VALUES.MENUBUTTON_ACCESSIBLENAME")));
    insets.top = 6;
    insets.left = 6;
    insets.right = 10;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.gridy = 14;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.weightx = 0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.NONE;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(_lovButton, gridbagconstraints);
    panel.add(_lovButton);

    tmp_title = _context.getTranslatedString("PARAMS.EDIT_MULTIPLE_VALUES");
    label = StringUtils.stripMnemonic(tmp_title );
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    _multivaluedCheckbox = new JCheckBox(label);
    _multivaluedCheckbox.setMnemonic(mnemonicKey);
    _multivaluedCheckbox.addActionListener(_listener);
    insets.top = 4;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 15;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(_multivaluedCheckbox, gridbagconstraints);
    panel.add(_multivaluedCheckbox);
    
    tmp_title = _context.getTranslatedString("PARAMS.EDIT_SCOPE");
    label = StringUtils.stripMnemonic(tmp_title);
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    JLabel jlabel5 = new JLabel(label);
    jlabel5.setDisplayedMnemonic(mnemonicKey);
    insets.top = 10;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 16;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jlabel5, gridbagconstraints);
    panel.add(jlabel5);

    insets.top = 3;
    insets.left = 10;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 17;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator5 = new JSeparator();
    gridbaglayout.setConstraints(jseparator5, gridbagconstraints);
    panel.add(jseparator5);
    
    // Returns the workbook button first, so the scope label's mnemonic goes to it. Rows start at
    // 18, after the separator on row 17, and y ends one past the last button, which is where the
    // filler goes.
    JComponent arecomponent[] = drawScopeAsRadioButtons();
    jlabel5.setLabelFor(arecomponent[0]);
    int y = 18;
    for (int k = 0; k < arecomponent.length; k++)
    {
      insets.top = 6;
      insets.left = 20;
      insets.right = 10;
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = y++;
      gridbagconstraints.gridwidth = 2;
      gridbagconstraints.weightx = 1.0;
      gridbagconstraints.weighty = 0;
      gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
      gridbagconstraints.insets = insets;
      gridbaglayout.setConstraints(arecomponent[k], gridbagconstraints);
      panel.add(arecomponent[k]);
    }
    
    insets.top = 10;
    insets.left = 0;    insets.right = 0;
    insets.bottom = 0; 
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = y++;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    // The filler takes all spare height (weighty 1.0, fill BOTH), which keeps the rows above
    // packed at the top.
    gridbagconstraints.weighty = 1.0;
    gridbagconstraints.fill = GridBagConstraints.BOTH;
    JPanel jpanel1 = new JPanel();
    gridbaglayout.setConstraints(jpanel1, gridbagconstraints);
    panel.add(jpanel1);
        
    return panel;
  }
   
  /**
   * Builds the condition side: title, separator, wrapped description, then the create-condition
   * checkbox (MODE_NEW only) and an operator row. Rows after the description advance with gridy++.
   * The operator row therefore lands on row 4 in MODE_NEW and on row 3 in MODE_NEW_FROM_CONDITION
   * without further changes.
   */
  private JPanel _createConditionPanel()
  {
    JPanel panel = new JPanel();
    GridBagLayout gridbaglayout = new GridBagLayout();
    panel.setLayout(gridbaglayout);
     
    // Create the label "Create Parameter Condition" title
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.anchor = GridBagConstraints.NORTH;
    Insets insets = new Insets(10,20,0,10);
    String tmp_title = _context.getTranslatedString("PARAMS.EDIT_PARAMCOND");
    String label = StringUtils.stripMnemonic(tmp_title);
    int mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    JLabel condition_title_label = new JLabel(label);
    condition_title_label.setDisplayedMnemonic(mnemonicKey);
    gridbagconstraints.insets = insets;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(condition_title_label, gridbagconstraints);
    panel.add(condition_title_label);
    
    insets.top = 3;
    insets.left = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    JSeparator jseparator = new JSeparator();
    gridbaglayout.setConstraints(jseparator, gridbagconstraints);
    panel.add(jseparator);
    
    // Creates description. 
    String tmp_desc = _context.getTranslatedString("PARAMS.EDIT_DEF_PARAMCOND");
    MultiLineLabel jmultilinelabel = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(), tmp_desc);
    MultiLinePanel multilinePanel = new MultiLinePanel(this);
    multilinePanel.setLayout(new BorderLayout());
    multilinePanel.add(jmultilinelabel, "Center");

    insets.top = 6;
    insets.left = 20;
    insets.right = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 2;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(multilinePanel, gridbagconstraints);
    panel.add(multilinePanel);

    if (_mode == MODE_NEW)
    {
      // display a checkbox option to create a condition
      tmp_title = _context.getTranslatedString("PARAMS.EDIT_CREATE_COND");
      String create_condition_label = StringUtils.stripMnemonic(tmp_title);
      mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
      _conditionCheckbox = new JCheckBox(create_condition_label);
      // Toggling this checkbox enables or disables the operator combo through
      // Listener.actionPerformed. Focusing it shows the condition description as dialog status
      // text.
      _conditionCheckbox.addActionListener(_listener);

      _conditionCheckbox.setMnemonic(mnemonicKey);
      _conditionCheckbox.addFocusListener(_listener);

      insets.top = 10;
      insets.left = 20;
      insets.right = 10;
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy++;
      gridbagconstraints.gridwidth = 2;
      gridbagconstraints.weightx = 1.0;
      gridbagconstraints.weighty = 0;
      gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
      gridbagconstraints.insets = insets;
      gridbaglayout.setConstraints(_conditionCheckbox, gridbagconstraints);
      panel.add(_conditionCheckbox);
    }

    // now add a title for the operator combo box
    tmp_title = _context.getTranslatedString(_mode == MODE_NEW ? "PARAMS.EDIT_USE_OPERATOR" : "PARAMS.EDIT_FOR_OPERATOR");
    String operator_label = StringUtils.stripMnemonic(tmp_title);
    mnemonicKey = StringUtils.getMnemonicKeyCode(tmp_title);
    JLabel operator_title_label = new JLabel(operator_label);
    operator_title_label.setDisplayedMnemonic(mnemonicKey);
    insets.top = 6;
    insets.left = 20;
    insets.right = 0;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy++;

    // The operator title takes column 0 with no horizontal weight, and the operator control takes
    // column 1 of the same row with weight 1.0, so only the control stretches.
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.weightx = 0.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.VERTICAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(operator_title_label, gridbagconstraints);
    panel.add(operator_title_label);

     // add the actual combo box
    JComponent jcomp;
    
    // In MODE_NEW the operator is picked from a combo box filled by _populateOperatorComboBox. In
    // MODE_NEW_FROM_CONDITION it is the function given to the constructor, shown in a label.
    if (_mode == MODE_NEW)
    {
      _operatorCombo = new JComboBox();
      _itemCombo.putClientProperty("minimumColumns", new Integer(1));
      _operatorCombo.setRenderer(new CustomComboBoxRenderer(this));
      _operatorCombo.addItemListener(_listener);
      jcomp = _operatorCombo;
      operator_title_label.setLabelFor(_operatorCombo);
    }
    else
    {
      _operatorLabel = new JLabel();
      _operatorLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      jcomp = _operatorLabel;
    }
    insets.top = 6;
    insets.left = 6;
    insets.right = 10;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.gridy = gridbagconstraints.gridy;

    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.weightx = 1.0;
    gridbagconstraints.weighty = 0;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbagconstraints.insets = insets;
    gridbaglayout.setConstraints(jcomp, gridbagconstraints);
    panel.add(jcomp);

    insets.top = 10;
    insets.left = 0;
    insets.right = 0;
    insets.bottom = 0;

    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy++;

    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.weightx = 1.0;
    // The filler's weighty of 10.0 gives it the spare height, which keeps the condition rows at
    // the top.
    gridbagconstraints.weighty = 10.0;
    gridbagconstraints.fill = GridBagConstraints.BOTH;
    JPanel jpanel1 = new JPanel();
    gridbaglayout.setConstraints(jpanel1, gridbagconstraints);
    panel.add(jpanel1);
     
    return panel;
  }
  
  /**
   * Copies the model into the controls, running from the constructor or from WSListener after
   * _createControls has built every control. The document and item listeners are already attached,
   * so the setText and selection calls below set the modified flags as a side effect. The two
   * assignments at the end overwrite that result.
   */
  private void _initState()
  { 
    _isModified = false;
    _isValueModified = false;
    String name = _parameter.getDisplayName();
    if (name.length() > 0)
    {
      _nameText.setText(name);
    }

     // Set the default
    _WorkbookRadioOption.setSelected(true);
    
     // Set the default scope (workbook)
    _scope = Parameter.SCOPE_WORKBOOK;

    // Workbook scope is the starting choice. Only outside MODE_NEW can a parameter whose scope is
    // SCOPE_WORKSHEET switch the radio button and _scope to worksheet, so in MODE_NEW _initState
    // leaves the scope at workbook.
    if (_mode != MODE_NEW)
    {
        // Adjust the item label
      if (_item != null)
      {
        // The label uses, in order of preference, the item's formula text with its icon, then the
        // expression given to the constructor, then a translated none text.
        _itemLabel.setText(_item.getFormulaDisplayString());
        _itemLabel.setIcon(DiscoUIUtils.getIconForElement(_item, true));
      }
      else if (_expression != null)
      {
        _itemLabel.setText(_expression);
      }
      else
      {
        _itemLabel.setText(_context.getTranslatedString("UTIL.NONE_ITEM"));
      }
      
      // _scopeGroup is set by drawScopeAsRadioButtons during _createControls, so this test passes
      // once the controls are built.
      if (_scopeGroup != null)
      {
        // worksheet scope
        if (_parameter.getScope() == Parameter.SCOPE_WORKSHEET)
        {
          _WorksheetRadioOption.setSelected(true);
          _scope = Parameter.SCOPE_WORKSHEET;
        }
      }
    }
    else
    {
      // With no editor, as after a failed worker, the item combo gets no model here and no
      // selection is processed.
      if (_editor != null)
      {
          // Build the combo box
        _populateItemComboBox();
        
          // Adjust the item combo box
        _itemCombo.setSelectedIndex(0);
        // Also called directly, because setSelectedIndex fires an item event only when the
        // selection actually changes. If the editor yields no calculations or items, index 0 is
        // the None entry, which is also the last entry, so _item is cleared.
        _updateItemComboBoxSelection();
      }
    }
   
    // Sets the scope action commands that Listener.actionPerformed parses and attaches the
    // listener to both radio buttons.
    _initEventHandling();

     // Adjust the values
    _helper.setItem(_item);
    // Prompt and description come from the parameter in every mode. These setText calls fire
    // document events, so _isModified stays true until the end of this method.
    _promptText.setText(_parameter.getPrompt());
    _descText.setText(_parameter.getDescription());
    
      // Initialize value strings with doubled-up quotes
    String values[] = _parameter.getDefaultValueStrings();
    // Each stored default value string is shown with its quotes doubled by the default
    // StringParser. An empty array leaves the field with no values.
    String valuesDoubledUp[] = new String[values.length];
    for (int i = 0; i < values.length; i++)
    {
      valuesDoubledUp[i] = StringParser.getDefaultStringParser().doubleUpQuotes(values[i]);
    }

    // This must follow the item selection above, because _updateItemComboBoxSelection empties
    // _valueText.
    _helper.initializeValues(_valueText, valuesDoubledUp);

      // Adjust the LOV button enabled
    _lovButton.setEnabled(_item instanceof EULItem && ((EULItem) _item).hasValues());

    boolean isMultivalued = _parameter.isMultivalued();
    // MODE_NEW starts multi-valued. MODE_NEW_FROM_CONDITION takes the flag from the operator's
    // maximum argument count, where -1 is treated like a count above 2: maxArgs 2 gives
    // single-valued, while 3 or -1 gives multi-valued. MODE_EDIT keeps the parameter's flag.
    if (_mode == MODE_NEW)
    {
      isMultivalued = true;
    }
    else if (_mode == MODE_NEW_FROM_CONDITION)
    {
      int maxArgs = _function.getMaximumArgCount();
      isMultivalued = (maxArgs == -1 || maxArgs > 2);
    }

    // The checkbox and the helper are set together, because setSelected fires no action event and
    // the listener would not pass the flag on.
    _multivaluedCheckbox.setSelected(isMultivalued);
    _helper.setMultivalued(isMultivalued);
    

     // initialise the condition operator
    if (_mode == MODE_NEW_FROM_CONDITION)
    {
      // The label shows the function given to the constructor, which must be non-null in this
      // mode, as must _operatorLabel.
      _operatorLabel.setText(_function.getDisplayName());
      _operatorLabel.setIcon(DiscoUIUtils.getIconForElement(_function, true));
    }
    else if (_mode == MODE_NEW)
    {
      // select the condition checkbox when an item is set
      _conditionCheckbox.setSelected(_item != null);
      
      // populate the combo box with operator items
      int index = _populateOperatorComboBox();
      // The condition checkbox above starts checked only when an item is set.
      // _populateOperatorComboBox returns 0 on every path, so the first operator is selected, and
      // the direct update sets _function even if no item event fires.
      if (index != -1)
      {               
        _operatorCombo.setSelectedIndex(index);
        _updateOperatorComboBoxSelection();
      }
    }
    
    _nameText.selectAll();
    _nameText.requestFocus();
      
    
    // done with propagating variable values from model to view;
    // a new parameter counts as modified, an edited one does not yet
    _isModified = !(_mode == MODE_EDIT);
    // With both flags true in the new modes, the first commitChanges writes every field and the
    // default values even if the user types nothing.
    _isValueModified = !(_mode == MODE_EDIT);
  }
  
  /**
   * Initializes combo box items with fixed list of operators
   * 
   * @return the index of the item to select
   */
  private int _populateOperatorComboBox()
  {
    // now iterate over functions and find operators category and its items
    FunctionCategory[] categories = _context.getSessionUI().getSession().getFunctionCategories();
    // Linear search for the first category whose function type is 602. If none matches, the method
    // returns 0 without giving the combo a model.
    int operatorsIndex = 0;
    
    // first locate Operators function category (type 602)
    while (operatorsIndex < categories.length)
    {
      // find Operators category
      if (categories[operatorsIndex].getFunctionType() == 602)
        break;
      operatorsIndex++;   
    }
       
    if(operatorsIndex >= categories.length) // not found
      return 0;

      // operators have fixed sequence of ids sorted here to match list in the combo box
    String[] ids = {"fn81", "fn82", "fn83", "fn84", "fn85", "fn86", "fn87", "fn88",
                    "fn91", "fn100", "fn104"};
    // The ids array fixes the display order. For each id, the first function in the category with
    // that id fills the matching slot. An id with no match leaves a null slot, which the renderer
    // draws as a blank row.
    Function[] functions = categories[operatorsIndex].getFunctions();

    Function[] operators = new Function[ids.length];
    for(int id = 0; id < ids.length; id++){
      for(int fn = 0; fn < functions.length; fn++)
        if(ids[id].equals(functions[fn].getId())){
          operators[id] = functions[fn];
          break;
        }
    }
      
    ComboBoxModel model = new ImmutableComboBoxModel(operators);
    _operatorCombo.setModel(model);
    
    return 0;           
  }
  
  private void _populateItemComboBox()
  {    
    // Without an editor the list holds only the None element, which is then also the last entry,
    // so _updateItemComboBoxSelection treats any selection as None.
    if (_editor == null)
    {
      WorksheetEULItem spacer = DiscoModelUtils.getNoneElement(_context);
      ComboBoxModel model = new ImmutableComboBoxModel(spacer);
      _itemCombo.setModel(model);
      
      // Nothing else to do without an editor
      return;
    }
      
    // initialises the item combo box
    int size = _editor.getCalculations().length;
    // size starts at the calculation count and grows by each folder's item count after BLOB items
    // are removed. For example, 2 calculations and folders left with 3 and 4 items give size 9.
    // Each filtered element is cast to Item, so any non-Item element would throw
    // ClassCastException.
    Folder[] folders = _editor.getFolders();
    Item[][] items = new Item[folders.length][];
   
    for (int i = 0; i < folders.length; i++)
    {
      // Build the list of items without BLOB items
      DiscoElement[] elements = DiscoModelUtils.filterOutBLOBItems(folders[i].getItems());
      items[i] = new Item[elements.length];
      for (int j = 0; j < elements.length; j++)
      {   
        items[i][j] = (Item) elements[j];
      }
       
      size += items[i].length;
    }

    Item[] itemlist = new Item[size];
    int index = 0; 
     
     // First the calculations
    Calculation[] calculations = _editor.getCalculations();
    // Calculations are copied first, then each folder's items in folder order; this order is lost
    // when the list is sorted by formula below. The second getCalculations call fills an array
    // sized from the first call's count.
    System.arraycopy(calculations, 0, itemlist, index, calculations.length);
    index += calculations.length; 
     
     // Then the items
    for (int i = 0; i < folders.length; i++)
    {
      Item[] item2 = items[i];
      System.arraycopy(item2, 0, itemlist, index, item2.length);
      index += item2.length;
    }

    // Sorting happens before None is appended, which keeps None at the last index, where
    // _updateItemComboBoxSelection looks for it. In the example above the list has 10 entries,
    // with None at index 9.
    itemlist = DiscoModelUtils.sortItemsByFormula(itemlist);
    
     // Add None Item at the end
    Object newList[] = new Object[itemlist.length + 1];

    System.arraycopy(itemlist, 0, newList, 0, itemlist.length);
    
    newList[itemlist.length] = DiscoModelUtils.getNoneElement(_context);

    ComboBoxModel model = new ImmutableComboBoxModel(newList);
    _itemCombo.setModel(model);  
  }

  /**
   * Runs on each SELECTED event of the item combo and from _initState. It empties the value field,
   * so values entered for the previous item are dropped, then brings _item, the list-of-values
   * button, the condition controls and the helper into line with the selection.
   */
  private void _updateItemComboBoxSelection()
  {
     // Reset value
    _valueText.setText("");

    // The last entry is None by construction. An empty combo also takes this branch, since its
    // selected index of -1 equals its item count of 0 minus 1.
    if (_itemCombo.getSelectedIndex() == (_itemCombo.getItemCount()-1))
    {//None selected
      
      if (_item != null)
      {
       _item = null;
       _isModified = true;
      }
    }
    else
    {
      Item item = (Item) _itemCombo.getSelectedItem();

      // _item changes, and the panel counts as modified, only when modelEquals reports a different
      // item, so reselecting the same item leaves the flag as it was.
      if (!item.modelEquals(_item))
      {
        _item = item;
        _isModified = true;
      }

    }
       
     // Adjust the LOV button enabled
    _lovButton.setEnabled(_item != null && _item instanceof EULItem && ((EULItem) _item).hasValues());

     // Adjust the condition button
     if (_item == null)
     {
       // With no item the checkbox is cleared, so isConditionDesired returns false, and both
       // condition controls are disabled. Here the operator combo follows the item, not the
       // checkbox.
       _conditionCheckbox.setSelected(false);
     }
     _conditionCheckbox.setEnabled(_item != null);
     _operatorCombo.setEnabled(_item != null);
     // The helper learns the new item last, after the value field was emptied.
     _helper.setItem(_item);
  }

  private void _updateOperatorComboBoxSelection()
  {
    // getFunction returns what this stores, so the caller sees the operator last selected in the
    // combo.
    _function =  (Function) _operatorCombo.getSelectedItem() ;
  }
  
  /**
   * Puts both scope radio buttons in one ButtonGroup, so selecting one deselects the other. Only
   * the workbook button gets the focus listener here; _initEventHandling adds the action listeners
   * and commands for both buttons later.
   */
  private JComponent[] drawScopeAsRadioButtons()
  {
    
    JComponent[] array = null;
    _scopeGroup = new ButtonGroup();
    array = new JComponent[2];
    int aKeyCode;
    String Workbook = _context.getTranslatedString("PARAMS.WORKBOOK_DESC");
    aKeyCode = StringUtils.getMnemonicKeyCode(Workbook);
    Workbook = StringUtils.stripMnemonic(Workbook);
    _WorkbookRadioOption = new JRadioButton(Workbook);
    _WorkbookRadioOption.setMnemonic(aKeyCode);
    _WorkbookRadioOption.addFocusListener(_listener);

    _scopeGroup.add(_WorkbookRadioOption);
    array[0] = _WorkbookRadioOption;

    String Worksheet =  _context.getTranslatedString("PARAMS.WORKSHEET_DESC");
    aKeyCode = StringUtils.getMnemonicKeyCode(Worksheet);
    Worksheet  = StringUtils.stripMnemonic(Worksheet);
   
    _WorksheetRadioOption = new JRadioButton(Worksheet);  
    _WorksheetRadioOption.setMnemonic(aKeyCode);   
    
    _scopeGroup.add(_WorksheetRadioOption);
    array[1] = _WorksheetRadioOption;
    
    return array;
  }

  /**
   * The action commands hold each scope constant as decimal text, which Listener.actionPerformed
   * parses back. For example, choosing the worksheet button sets _scope to
   * Parameter.SCOPE_WORKSHEET.
   */
  private void _initEventHandling()
  {
    // action commands carry the scope values (workbook, worksheet)
    _WorkbookRadioOption.setActionCommand(Integer.toString(Parameter.SCOPE_WORKBOOK));
    _WorksheetRadioOption.setActionCommand(Integer.toString(Parameter.SCOPE_WORKSHEET));
    _WorkbookRadioOption.addActionListener(_listener);
    _WorksheetRadioOption.addActionListener(_listener);
  }

  /**
   * Supplies translated strings, the worker queue and the session; the constructor rejects null.
   */
  private UIContext      _context;    
  /**
   * Used only as an argument to the "Create Editor" worker.
   */
  private Worksheet      _worksheet;
  private Parameter      _parameter;
  private Item           _item;              // The current work item
  private Function       _function;          // The current operator used when a condition is created
  /**
   * Shown in the item label outside MODE_NEW when there is no item.
   */
  private String         _expression;
  /**
   * Holds a Parameter scope constant; commitChanges copies it when it differs from the parameter's
   * scope.
   */
  private int            _scope;
  /**
   * Validates and holds the default values, and owns the list-of-values button.
   */
  private ParameterValuesHelper _helper;
  private int            _mode = -1;                  // Mode of the editor
  /**
   * Set by WSListener when the worker succeeds. It is null in the other modes and after a failure,
   * and then the item combo is never filled.
   */
  private ExpressionEditor _editor;
  private boolean        _isModified = false;                  // flag indicates whether this dialog is modified or not.
  private boolean        _isValueModified = false;             // flag indicates whether the values of the parameter has been modified

   
   // UI elements
  private LimitedTextField _nameText;
  private LimitedTextField _promptText;    
  private LimitedTextField _descText;
  /**
   * Passed to the helper through initializeValues; the listener uses its document to detect value
   * edits.
   */
  private SingleLineTextField _valueText;
  /**
   * Only one of _itemLabel and _itemCombo is created, depending on whether the mode is MODE_NEW.
   */
  private JLabel         _itemLabel;
  private JComboBox      _itemCombo;
  private ButtonGroup    _scopeGroup;
  private JRadioButton _WorkbookRadioOption;
  private JRadioButton _WorksheetRadioOption;
  private LOVButton      _lovButton; 
  private JCheckBox      _multivaluedCheckbox;
  /**
   * Created only in MODE_NEW and null in the other modes, as is _operatorCombo.
   */
  private JCheckBox      _conditionCheckbox; 
  private JComboBox      _operatorCombo;
  /**
   * Created only in MODE_NEW_FROM_CONDITION; MODE_EDIT has neither operator control.
   */
  private JLabel         _operatorLabel;
  /**
   * A single listener serves every control and tells events apart by their source; cleanUp sets
   * this field to null.
   */
  private Listener _listener =  new Listener(this);

   
   // ---- worker listener creating the expression editor ----
  private class WSListener extends WorkerStatusAdapter
  {
    public void workerSucceeded (InvocationContext ivt)
    {
      // The worker's main result is taken as the ExpressionEditor before _initState runs, so the
      // item combo can be filled from it.
      _editor = (ExpressionEditor) WorkerUtils.getMainResult(ivt);
      _initState();      
    }

    /**
     * Still runs _initState, so the panel shows the parameter with _editor null, and then reports
     * the failure cause, naming the worker, unless it is a DiscoServerException.
     */
    public void workerFailed (InvocationContext ivt)
    {    
        // show an empty parameter if it failed.
      _initState();
         
       // Don't report exception for DiscoServerException.
      Throwable t = WorkerUtils.getFailureCause(ivt);
      if (!(t instanceof DiscoServerException))
      {
        DiscoUIUtils.reportException(_context, EditParameterPanel.this, t, ivt.getWorker().toString());
      }
    }  
      
    public WSListener()
    {
     
    }
   } 
   

   // ---- implementation class for dialog limited text components ----
  private static class DialogLimitedTextField extends LimitedTextField  
  { 
    protected void processComponentKeyEvent(KeyEvent keyevent)
    {
      // Enter key events stop here instead of reaching LimitedTextField's handling; every other
      // key passes through unchanged.
      if (keyevent.getKeyCode() == KeyEvent.VK_ENTER) 
      {
        return;
      }
      
      super.processComponentKeyEvent(keyevent);
    }
    
    public DialogLimitedTextField(EditParameterPanel editparameterpanel)
    {
    	owner = editparameterpanel;
    }
    private EditParameterPanel owner;
  }

 
   // ---- class for drawing combo box ----
  private static class CustomComboBoxRenderer extends DefaultListCellRenderer
  {
    
    /**
     * Shared by both combo boxes. DefaultListCellRenderer first sets colours, text and a null
     * icon, so a row never keeps the previous row's icon. The text is then set by type: null stays
     * blank, a String shows itself, a Function its display name, any other DiscoElement its
     * formula text with an icon, and an AssociativePair its string.
     */
    public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag1, boolean flag2)
    {
      super.getListCellRendererComponent( jlist, obj, i, flag1, flag2);
      if (obj == null)
      {
        return this;
      }
      else if (obj instanceof String)
      {
        setText((String) obj);
        return this;
      }
      
      if (obj instanceof DiscoElement)
      {
        DiscoElement discoelement = (DiscoElement) obj;
        if (discoelement instanceof Function)
        {
          Function function = (Function) discoelement;
          setText(function.getDisplayName());          
        }
        else
        { //Display Formula
          // A DiscoElement that is not a Function is cast to FormulaDisplayString, so an element
          // of neither type throws ClassCastException here.
          FormulaDisplayString fnString = (FormulaDisplayString)discoelement;
          setText(fnString.getFormulaDisplayString());
        }  
        // Set the icon
        setIcon(DiscoUIUtils.getIconForElement(discoelement, true));
       }
      else if(obj instanceof AssociativePair)
      {
        setText(((AssociativePair)obj).GetAsString());
      }
      

      return this;
    }
    private EditParameterPanel owner;
    public CustomComboBoxRenderer(EditParameterPanel editparameterpanel)
    {
      owner = editparameterpanel;
      owner = editparameterpanel;
    }
  } 
   
  private static class MultiLinePanel extends JPanel
  {
    /**
     * Reporting the preferred size as the minimum keeps GridBagLayout from shrinking the wrapped
     * description when space is short.
     */
    public Dimension getMinimumSize()
    {
      return super.getPreferredSize();
    }
    public MultiLinePanel(EditParameterPanel editparameterpanel)
    {
    
      owner = editparameterpanel;
      owner = editparameterpanel;
    }
    private EditParameterPanel owner;
  }
  
  
/**
 * Pairs a display string with an int id; within this panel only the renderer reads it, through
 * GetAsString.
 */
private class AssociativePair
{
    private int _intElement;
    private String _StringElement;
    
    public AssociativePair(String str, int num)
    {
        _StringElement = str;
        _intElement = num;
    }
    /** GET/SET FUNCTIONS FOR THE PAIR */
    String GetAsString()
    {
        return _StringElement;
    }

    void SetAsString(String str)
    {
        _StringElement = str;
    }

    int GetID()
    {
        return _intElement;
    }

    void SetID(int num)
    {
        _intElement = num;
    }
   
}
  
  
  // ---- implementation class for listening handler ----
  private static class Listener extends FocusAdapter implements ItemListener, DocumentListener,
                                 ActionListener
  {
    /**
     * Any insert marks the panel modified. An insert into the value field's document also marks
     * the values modified, which commitChanges requires before it rewrites default values.
     */
    public void insertUpdate(DocumentEvent e)
    {
      if (e != null)
      {
        owner._isModified = true; 
        if (e.getDocument() == owner._valueText.getDocument())
        {
          owner._isValueModified = true;
        }
      }

    }
    
    public void removeUpdate(DocumentEvent e)
    {
      // Deletions count the same as inserts.
      insertUpdate(e);
    }
    
    /**
     * Attribute changes are ignored because they do not change the text.
     */
    public void changedUpdate(DocumentEvent documentevent)
    {
    }
    
    /**
     * Dispatches on the event source: the multi-value checkbox, the condition checkbox, and
     * otherwise a scope radio button, the only other controls given this listener as an
     * ActionListener.
     */
    public void actionPerformed(ActionEvent actionevent)
    { 
      if (actionevent.getSource() == owner._multivaluedCheckbox)
      {
        owner._helper.setMultivalued(owner._multivaluedCheckbox.isSelected());
        owner._isModified = true;
      }
      else if (actionevent.getSource() == owner._conditionCheckbox)
      {
        // Toggling the condition checkbox only enables or disables the operator combo and does not
        // mark the panel modified.
        owner._operatorCombo.setEnabled(owner._conditionCheckbox.isSelected());
      }
      else
      {
          // scope radio buttons: the action command holds the scope
        Integer integer =  new Integer(actionevent.getActionCommand());
        // Any other action source must carry a numeric command, or new Integer throws
        // NumberFormatException.
        owner._scope = integer.intValue();
        owner._isModified = true;
      }
    }
        
    public void focusGained(FocusEvent focusevent)
    {
      // Shows the scope label text as dialog status when the workbook button gains focus, and the
      // condition description for the checkbox; other sources are ignored.
      if (owner._WorkbookRadioOption != null && focusevent.getSource() == owner._WorkbookRadioOption)
      {
        DiscoUIUtils.setStatusForDialog(owner._WorkbookRadioOption, owner._context.getTranslatedString("PARAMS.EDIT_SCOPE") );
      }
      else
      if (owner._conditionCheckbox != null && focusevent.getSource() == owner._conditionCheckbox)
      {
        DiscoUIUtils.setStatusForDialog(owner._conditionCheckbox, owner._context.getTranslatedString("PARAMS.EDIT_DEF_PARAMCOND") );
      }
    }
    
    public void itemStateChanged(ItemEvent itemevent)
    {
      // A combo box fires DESELECTED for the old entry and SELECTED for the new one, so acting
      // only on SELECTED runs each update once per change.
      if (itemevent.getSource() == owner._itemCombo && itemevent.getStateChange() == ItemEvent.SELECTED)
      {
        owner._updateItemComboBoxSelection();
      }
      else
      {
        if (itemevent.getSource() == owner._operatorCombo && itemevent.getStateChange() == ItemEvent.SELECTED)
        {
          owner._updateOperatorComboBoxSelection();
        }
      }
    }
    
    
    private EditParameterPanel owner;
   
    public Listener(EditParameterPanel editparameterpanel)
    {
      owner = editparameterpanel;
      owner = editparameterpanel;
    }
  }

}
