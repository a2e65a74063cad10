/*
 * Builds and runs the panel that defines a new worksheet percentage or edits an existing one: the
 * left side picks the name, the value item, how the percentage is determined and its page-item
 * scope, and the right side sets the totals' labels and formats. The constructor creates the
 * controls, loads them from the held percentage, lays them out and only then attaches listeners.
 * actionPerformed then routes each event by its numeric action command to a handler that writes
 * into that percentage and refreshes the example image, enabled states and default name.
 * getPercentage copies the remaining field state into the model and returns that same object.
 */
package oracle.disco.percent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.format.FormatUI;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Format;
import oracle.disco.model.Item;
import oracle.disco.model.Total;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetPercentageTotal;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.ExampleImagePanel;
import oracle.disco.ui.LimitedTextField;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

/*
 *  This is sort of decorator class for ExampleImagePanel.  It provides the
 *  actual guts of the percent reports wizard.
 * 
 */
public class NewPercentPanel extends ExampleImagePanel  implements ActionListener, DocumentListener, FocusListener 
{

  /**
   * Each control's action command is one of these numbers turned into a string. actionPerformed
   * parses the command back into an int and switches on it, so every value here must stay unique
   * and must match a case there.
   */
  final private static int    ALLVALUE_RADIO_ACTION    = 1; 
  final private static int    JUSTCOLS_RADIO_ACTION    = 2; 
  final private static int    JUSTROWS_RADIO_ACTION    = 3;
  final private static int    ONLY_RADIO_ACTION    = 4; 
  final private static int    JUSTCURRENT_RADIO_ACTION = 5; 
  final private static int    ALLPAGEITEM_RADIO_ACTION = 6; 
  final private static int    TOTALS_CHECK_ACTION   = 7;
  final private static int    PERCENT_CHECK_ACTION   = 8;
  final private static int    TOTALPERCENT_BUTTON_ACTION   = 9;
  final private static int    PERCENTVALUE_BUTTON_ACTION   = 10;
  final private static int    TOTALPERCENT_POPUPMENU_ACTION   = 11;
  final private static int    PERCENTVALUE_POPUPMENU_ACTION   = 12;
  final private static int    VALUE_COMBO_ACTION  = 13;
  final private static int    ONLYVALUE_COMBO_ACTION  = 14;
  final private static int    TOTALPERCENTFORMAT_BUTTON_ACTION = 15;
  final private static int    PERCENTVALUEFORMAT_BUTTON_ACTION = 16;
  final private static int    TOTALPERCENTFORMATHEADING_BUTTON_ACTION = 17;
  final private static int    PERCENTVALUEFORMATHEADING_BUTTON_ACTION = 18;
  
  /**
   * Tokens that the two insert popup menus put into the total and percent label fields. The menu
   * item at index 0, 1 or 2 inserts the item, data or value token respectively.
   */
  final private static String _ITEMNAME_INSERT_STRING =  "&Item";
  final private static String _DATAPOINTNAME_INSERT_STRING = "&Data";
  final private static String _VALUE_INSERT_STRING = "&Value";
  
  private UIContext _context;
  private Worksheet _worksheet;
  
  /**
   * Supplied by the owning dialog through setOkButton and null until then. _evaluateOkButton
   * dereferences it, so setOkButton must be called before any name edit reaches the document
   * listener.
   */
  private JButton   _okButton;
  
  /**
   * Shared by all panels and filled once, on first use in _createImageMap. Each key is the layout
   * letter, the percentage type number and three T/F flags, assembled in _setCurrentImage.
   */
  private static Hashtable  _imageMap = null;

  /**
   * Example images are static, so _loadImages loads them only once for all instances, when the
   * image map is first built.
   */
  private static ImageIcon _imgavapbt;
  private static ImageIcon _imgavapnt;
  private static ImageIcon _imgavcpnt;
  private static ImageIcon _imgavcpt;
  private static ImageIcon _imgcvaapbt; 
  private static ImageIcon _imgcvaapnt; 
  private static ImageIcon _imgcvacpbt; 
  private static ImageIcon _imgcvacpnt; 
  private static ImageIcon _imgcvapbt;
  private static ImageIcon _imgcvapnt;
  private static ImageIcon _imgcvcpnt;
  private static ImageIcon _imgcvcpt;
  private static ImageIcon _imgrvapbt;
  private static ImageIcon _imgrvapnt;
  private static ImageIcon _imgrvcpnt;
  private static ImageIcon _imgrvcpt;
  private static ImageIcon _imgtavapnt; 
  private static ImageIcon _imgtavapnto;
  private static ImageIcon _imgtavapt; 
  private static ImageIcon _imgtavapto;
  private static ImageIcon _imgtavcpt; 
  private static ImageIcon _imgtavcpto;
  private static ImageIcon _imgtavcpgt;
  private static ImageIcon _imgtavcpnt;
  private static ImageIcon _imgtavcpnto;

  /**
   * Arrow icon for the two token pulldown buttons. _createControls reloads it each time a panel is
   * built, so the buttons do not depend on _loadImages having run.
   */
  private static ImageIcon _downArrowImage;
  
  /**
   * The example description shown with the image. The no-totals text is used only when both the
   * subtotal total and the percent-of-grand-total are inactive, as decided in _setCurrentImage.
   */
  private String   _exampleWithTotalsDesc;
  private String   _exampleNoTotalsDesc;
  
  private JLabel _nameLabel;
  private JLabel _valueLabel;
  private JLabel _determineLabel;
  private JLabel _cellValueLabel;
  private JLabel _pageItemLabel;

  private JLabel _totalPercentLabel; 
  private JLabel _percentValueLabel; 
  private JLabel _showTotalsLabel; 
  
  /**
   * The name field accepts at most 100 characters, set in _createControls. Its document is
   * watched, so any edit stops automatic naming.
   */
  private LimitedTextField   _nameText;
  private SingleLineTextField   _totalPercentText;
  private SingleLineTextField   _percentValueText;
  
  /**
   * _valueCombo lists the eligible numeric data points the percentage is computed over.
   * _onlyValueCombo lists the worksheet items that are not data points, which can serve as the
   * subtotal breakdown.
   */
  private JComboBox    _valueCombo;
  private JComboBox    _onlyValueCombo;
  
  private JRadioButton _allValuesRadio;
  private JRadioButton _justColsRadio;
  private JRadioButton _justRowsRadio;
  private JRadioButton _onlyRadio;

  private JRadioButton _justCurrentRadio;
  private JRadioButton _allPageItemRadio;

  /**
   * The show-totals check switches its text between the grand and subtotal wording as the Only
   * radio changes. It is sized once, to the wider of the two texts.
   */
  private JCheckBox    _showTotalsCheck;
  private JCheckBox    _showPercentCheck;
  
  private JSeparator _sepOneLine;
  private JSeparator _sepTwoLine;
  private JSeparator _sepThreeLine;
  private JSeparator _sepFourLine;
  private JSeparator _sepFiveLine;
  
  private JButton      _totalPercentButton;
  private JButton      _percentValueButton;
  private JButton      _totalPercentFormatButton;
  private JButton      _totalPercentFormatHeadingButton;
  private JButton      _percentValueFormatButton;
  private JButton      _percentValueFormatHeadingButton;
  /**
   * Menu items are kept in insertion order. An item's index in its popup decides which token is
   * inserted, so this order must match the switch in the popup handlers.
   */
  private Vector       _totalPercentMenuItems;
  private Vector       _percentValueMenuItems;
  private JPopupMenu   _totalPercentPopup;
  private JPopupMenu   _percentValuePopup;

  private JPanel _leftPanel;
  private JPanel _rightPanel;
  /**
   * Holds two cards: "controls" for the percent-of-grand-total controls, and "blank". The controls
   * card is shown only while the Only radio is selected. The field is null until _initMainPanel
   * builds it.
   */
  private JPanel _cardParent;

  private String _nameString;
  private String _valueString; 
  private String _determineString;
  private String _pageItemString;
  private String _grandAllValuesString;
  private String _grandEachColumnString;
  private String _grandEachRowString;
  private String _subtotalAtString;
  private String _percentCurrentPageString;
  private String _percentAllPageString;

  private String _totalPercentLabelString;
  private String _percentValueLabelString;
  
  private String _showTotalsGrandString;
  private String _showTotalsSubString;
  private String _showPercentString;

  // Format specific strings
  private String _grandTotalFormatString;
  private String _subTotalFormatString;
  private String _subTotalHeadingFormatString;
  private String _grandTotalHeadingFormatString;
  
  /**
   * Mnemonic key codes come from each translated string through StringUtils.getMnemonicKeyCode.
   * The string is then passed through stripMnemonic before it is shown.
   */
  private int _nameMnemonic;
  private int _valueMnemonic;
  private int _grandAllValuesMnemonic;
  private int _grandEachColumnMnemonic;
  private int _grandEachRowMnemonic;
  private int _subtotalAtMnemonic;
  private int _percentCurrentPageMnemonic;
  private int _percentAllPageMnemonic;

  private int _totalPercentLabelMnemonic;
  private int _percentValueLabelMnemonic;
  
  private int _showTotalsGrandMnemonic;
  private int _showTotalsSubMnemonic;
  private int _showPercentMnemonic;

  // Format specific mnemonics
  private int _grandTotalFormatMnemonic;
  private int _subTotalFormatMnemonic;
  private int _subTotalHeadingFormatMnemonic;
  private int _grandTotalHeadingFormatMnemonic;
  
  
  
  /**
   * The model object this panel edits: a fresh one from the model factory for a new percentage,
   * otherwise the instance passed in. Every handler writes into it directly, and getPercentage
   * returns this same instance.
   */
  private WorksheetPercentage   _newPercentage;
  
  /**
   * True for a tabular layout. In that case the each-column and each-row radios are not added, the
   * heading format buttons start disabled, and the value list comes from the layout's X-axis items
   * rather than the crosstab data points.
   */
  private boolean _isTableLayout = true;
  private boolean _isNew = false;
  /**
   * _breakItems is false when no worksheet item remains after data points are filtered out. That
   * disables the Only radio and its combo, and a new percentage becomes a grand-total one.
   * _datapoints is false when no eligible numeric item exists. That disables the value combo, and
   * a new percentage is left without an item.
   */
  private boolean _breakItems = true;
  private boolean _datapoints = true;
  /**
   * Set by _populateItemCombo when an edited percentage's item is not among the eligible items.
   * The value combo then holds only that item and is disabled.
   */
  private boolean _basedOnMissing = false;
  /**
   * Becomes true on any edit to the name document. From then on _evaluateDefaultName stops
   * overwriting the name.
   */
  private boolean _hasDefaultNameChanged = false;
  /**
   * Set when a subtotal or grand-total format dialog returns formats, and cleared when one is
   * cancelled. The data and heading dialogs of each total share one flag, so the dialog that ran
   * last decides it.
   */
  private boolean _isSubtotal               = false;
  private boolean _isGrandtotal             = false;
  /**
   * Per-dialog flags. Each is set before its format dialog opens and cleared again if the dialog
   * returns no formats.
   */
  private boolean _isPercentFormatApplied   = false;
  private boolean _isPercentHeadingFormatApplied = false;
  private boolean _isTotalPercentFormatApplied = false;
  private boolean _isTotalPercentHeadingFormatApplied = false;
  /**
   * Holds the single total object passed to the format dialog when an existing percentage is being
   * edited.
   */
  private Vector                _selectedItemList;
  private WorksheetPercentageTotal _subTotal;
  private WorksheetPercentageTotal _grandTotal;
  /**
   * Formats returned by the format dialogs. Each is null until a dialog returns one. Each keeps
   * its last returned value, because a cancelled dialog does not clear it.
   */
  private Format    _subtotalFormat;
  private Format    _subtotalHeadingFormat;
  private Format    _grandtotalFormat;
  private Format    _grandtotalHeadingFormat;
  private String   _PERCENTAGES =  "percentages"; 
  private JPanel   _parentPanel;

  /**
   * Creates a panel for a new percentage by passing no existing percentage to the main
   * constructor.
   */
  public NewPercentPanel(UIContext context, Worksheet worksheet)
  {
    this(context, worksheet, null);
  }

  /**
   * Passing null starts a new percentage. A non-null percentage is edited in place, because the
   * reference itself becomes the held model object.
   */
  public NewPercentPanel(UIContext context, Worksheet worksheet, WorksheetPercentage percentage)
  {
    super(context);

    // We must set the minimum size else the image (even the default one is not displayed).
    setMinimumIconSize(new Dimension(215,155));  
    
    _context = context;
    _worksheet = worksheet;
    
    if (percentage == null) //its a NEW percentage we display
    {
      // The model factory supplies the object. Later code calls getSubtotalTotal on it with no
      // null check, so that total must exist on a freshly created percentage.
      _newPercentage = _context.getModelFactory().createWorksheetPercentage();
      _isNew = true;
    }
    else  // its editing one
    {
      _newPercentage = percentage;
      _isNew = false;
    }
    
    // check the layout
    if (worksheet.getLayout().getLayoutType() == WorksheetLayout.LAYOUT_TYPE_TABULAR) _isTableLayout = true; 
    else _isTableLayout = false;
    
    // build up the gui
    _leftPanel  = (JPanel) this.getLeftContentPane();
    _rightPanel = (JPanel) this.getRightContentPane();
    
    // The order matters. The controls must exist before _setInitialValues fills them. The card
    // panel is built after the Only radio has its initial state. Listeners are attached last, so
    // the programmatic selections made while filling the controls run no handlers.
    _createControls();
    _setInitialValues();
    _initMainPanel();
    _initEventHandling();
    _initPopupMenus();
  } 
  
  /**
   * Removes this panel from the focus, action and document listeners it registered on its own
   * controls, so those controls no longer call back into it.
   */
  public void cleanUp()
  {
    // clean up listeners which reference this panel.
    if (_allValuesRadio != null)
      _allValuesRadio.removeFocusListener(this);
    if (_justCurrentRadio != null)
      _justCurrentRadio.removeFocusListener(this);
    if (_showTotalsCheck != null)
      _showTotalsCheck.removeFocusListener(this);
    if (_valueCombo != null) 
      _valueCombo.removeActionListener(this);
    if (_onlyValueCombo != null) 
      _onlyValueCombo.removeActionListener(this);
    if (_allValuesRadio != null)
      _allValuesRadio.removeActionListener(this);
    if (_justColsRadio != null)
      _justColsRadio.removeActionListener(this);
    if (_justRowsRadio != null)
      _justRowsRadio.removeActionListener(this);
    if (_onlyRadio != null)
      _onlyRadio.removeActionListener(this);
    if (_justCurrentRadio != null)
      _justCurrentRadio.removeActionListener(this);
    if (_allPageItemRadio != null)
      _allPageItemRadio.removeActionListener(this);
    if (_showTotalsCheck != null)
      _showTotalsCheck.removeActionListener(this);
    if (_showPercentCheck != null)
      _showPercentCheck.removeActionListener(this);
    if (_totalPercentButton != null)
      _totalPercentButton.removeActionListener(this);
    if (_percentValueButton != null)
      _percentValueButton.removeActionListener(this);
    if (_totalPercentFormatButton != null)
      _totalPercentFormatButton.removeActionListener(this);
    if (_totalPercentFormatHeadingButton != null)
      _totalPercentFormatHeadingButton.removeActionListener(this);
    if (_percentValueFormatButton != null)
      _percentValueFormatButton.removeActionListener(this);
    if (_percentValueFormatHeadingButton != null)
      _percentValueFormatHeadingButton.removeActionListener(this);
    if (_nameText != null)
      _nameText.getDocument().removeDocumentListener(this);
  }


  /**
   * True when the constructor was given no percentage and created a new one.
   */
  public boolean isNew()
  {
    return _isNew;
  }  

   
  /**
   * Lays out the left column as a GridBagLayout of label, separator and control rows. The right
   * column is a nested grid whose last row is the card panel. The Only radio state set by
   * _setInitialValues picks the initial card, so this method must run after that one.
   */
  private void _initMainPanel()
  {
    
    // define some common insets for reuse
    Insets lI_labels        = new Insets(0,10,0,5);
    Insets lI_fields        = new Insets(5,10,10,50);
    Insets lI_separators    = new Insets(1,0,2,10);
    Insets lI_radiobuttons  = new Insets(0,10,0,50);
    Insets lI_totallablestexts;
    Insets lI_combos        = new Insets(0,30,10,50);
            
    // Two groups make the determine radios mutually exclusive and the page-item radios mutually
    // exclusive, while keeping the two sets independent of each other.
    ButtonGroup   lPanelGroup_Radios        = new ButtonGroup();
    ButtonGroup   lPanelGroup_Radios_right  = new ButtonGroup();
    ButtonBar     lButtonBar                = new ButtonBar(1);
    ButtonBar     lButtonBar_totals         = new ButtonBar(1);
    
    // This checks exactly which layout and selects the appriate image.
    _setCurrentImage();
    
    // declare/make left hand panel
    JPanel lLeftSubPanel;
    lLeftSubPanel = new JPanel();
    
    // set the emptyborder on this as the outer main panel already has it...
    lLeftSubPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // main gui panel layout
    _leftPanel.setLayout(new BorderLayout());
    
    // define left subpanel layout
    GridBagLayout lLeftGbLayout      = new GridBagLayout();
    GridBagConstraints lLeftGbc      = new GridBagConstraints();
    lLeftSubPanel.setLayout(lLeftGbLayout);
    
    // add name label
    lLeftGbc.gridx       = 0;
    // GridBagLayout.setConstraints stores a copy of the constraints, insets included. The same
    // lLeftGbc and Insets objects can therefore be changed and reused for each following row
    // without disturbing components already placed.
    lLeftGbc.gridy       = 0;
    lLeftGbc.gridwidth   = 10;
    lLeftGbc.gridheight  = 1;
    lLeftGbc.weightx     = 100;
    lLeftGbc.weighty     = 0;
    lLeftGbc.insets      = lI_labels;
    lLeftGbc.fill        = GridBagConstraints.HORIZONTAL;
    _nameLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    lLeftGbLayout.setConstraints(_nameLabel, lLeftGbc);
    lLeftSubPanel.add(_nameLabel);
    
    // namelabel separator
    lLeftGbc.gridy      = 1;
    lLeftGbc.insets     = lI_separators;
    lLeftGbLayout.setConstraints(_sepOneLine,lLeftGbc);
    lLeftSubPanel.add(_sepOneLine);
    
    // namelabel text
    lLeftGbc.gridy      = 2;
    lLeftGbc.gridx      = 2;
    lLeftGbc.insets     = lI_fields;
    lLeftGbLayout.setConstraints(_nameText,lLeftGbc);
    lLeftSubPanel.add(_nameText);
    
    // value label
    lLeftGbc.gridy      = 3;
    lLeftGbc.gridx      = 0;
    lLeftGbc.insets     = lI_labels;
    lLeftGbLayout.setConstraints(_valueLabel,lLeftGbc);
    lLeftSubPanel.add(_valueLabel);

    // value separator
    lLeftGbc.gridy      = 4;
    lLeftGbc.gridx      = 0;
    lLeftGbc.insets     = lI_separators;
    lLeftGbLayout.setConstraints(_sepTwoLine,lLeftGbc);
    lLeftSubPanel.add(_sepTwoLine);
    
    // value combo
    lLeftGbc.gridy      = 5;
    lLeftGbc.gridx      = 2;
    lLeftGbc.insets     = lI_fields;
    lLeftGbLayout.setConstraints(_valueCombo,lLeftGbc); 
    lLeftSubPanel.add(_valueCombo);
    
    // "Determine" radio label
    lLeftGbc.gridy      = 6;
    lLeftGbc.gridx      = 0;
    lLeftGbc.insets     = lI_labels;
    lLeftGbLayout.setConstraints(_determineLabel,lLeftGbc);
    lLeftSubPanel.add(_determineLabel);
    
    // "determine" separator
    lLeftGbc.gridy      = 7;
    lLeftGbc.gridx      = 0;
    lLeftGbc.insets     = lI_separators;
    lLeftGbLayout.setConstraints(_sepThreeLine,lLeftGbc);
    lLeftSubPanel.add(_sepThreeLine);

    // "All Value" radio button
    lLeftGbc.gridy      = 8;
    lLeftGbc.gridx      = 2;
    lLeftGbc.insets     = lI_radiobuttons;
    lLeftGbLayout.setConstraints(_allValuesRadio,lLeftGbc);
    lLeftSubPanel.add(_allValuesRadio);
    _allValuesRadio.addFocusListener(this);
    lPanelGroup_Radios.add(_allValuesRadio); 

    // For a tabular layout, rows 9 and 10 stay empty and only the all-values and Only choices are
    // offered. The each-column and each-row radios are created but not added or grouped.
    if (!_isTableLayout)
    {
      // "Each Colum Total" radio button
      lLeftGbc.gridy      = 9;
      lLeftGbc.gridx      = 2;
      lLeftGbLayout.setConstraints(_justColsRadio,lLeftGbc);
      lLeftSubPanel.add(_justColsRadio);
      lPanelGroup_Radios.add(_justColsRadio);
  
      // "Each Row Total" radio button
      lLeftGbc.gridy      = 10;
      lLeftGbc.gridx      = 2;
      lLeftGbLayout.setConstraints(_justRowsRadio,lLeftGbc);
      lLeftSubPanel.add(_justRowsRadio);
      lPanelGroup_Radios.add(_justRowsRadio);
    }

    
    // "Only at each Subtotal" radio button and the text box below it
    lLeftGbc.gridy      = 11;
    lLeftGbc.gridx      = 2;
    lLeftGbLayout.setConstraints(_onlyRadio,lLeftGbc);
    lLeftSubPanel.add(_onlyRadio);
    lPanelGroup_Radios.add(_onlyRadio);

    // The breakdown combo sits indented under the Only radio through the wider left inset of
    // lI_combos. Its enabled state follows that radio through _evaluateButtons.
    lLeftGbc.gridy      = 12;
    lLeftGbc.gridx      = 2;
    lLeftGbc.insets     = lI_combos;
    lLeftGbLayout.setConstraints(_onlyValueCombo,lLeftGbc);
    lLeftSubPanel.add(_onlyValueCombo);
    

    // "on Page Item" label for the current one
    lLeftGbc.gridy      = 13;
    lLeftGbc.gridx      = 0;
    lLeftGbc.insets     = lI_labels;
    lLeftGbLayout.setConstraints(_pageItemLabel,lLeftGbc);
    lLeftSubPanel.add(_pageItemLabel);

    // page label sepeartor
    lLeftGbc.gridy      = 14;
    lLeftGbc.gridx      = 0;
    lLeftGbc.insets     = lI_separators;
    lLeftGbLayout.setConstraints(_sepFourLine,lLeftGbc);
    lLeftSubPanel.add(_sepFourLine);

    // Just Current one radio button
    lLeftGbc.gridy      = 15;
    lLeftGbc.gridx      = 2;
    lLeftGbc.insets     = lI_radiobuttons;
    lLeftGbLayout.setConstraints(_justCurrentRadio,lLeftGbc);
    lLeftSubPanel.add(_justCurrentRadio);
    _justCurrentRadio.addFocusListener(this);
    lPanelGroup_Radios_right.add(_justCurrentRadio);

    // Calculate across all page items radio button
    lLeftGbc.gridy      = 16;
    lLeftGbc.gridx      = 2;
    lLeftGbLayout.setConstraints(_allPageItemRadio,lLeftGbc);
    lLeftSubPanel.add(_allPageItemRadio);
    lPanelGroup_Radios_right.add(_allPageItemRadio);
    
    // add the whole panel
    _leftPanel.add(lLeftSubPanel,BorderLayout.NORTH);
    
    // *** right hand panel left layout ***
    // Show totals panel
    JPanel lRightSubPanel = new JPanel();
    _rightPanel.setLayout(new BorderLayout());
    GridBagLayout lRightGbLayout = new GridBagLayout();
    GridBagConstraints lRightGbc = new GridBagConstraints();
    lRightSubPanel.setLayout(lRightGbLayout);

    // Add show totals label
    lI_totallablestexts = new Insets(0,10,0,0);
    lRightGbc.insets    = lI_totallablestexts;
    lRightGbc.gridx      = 0;
    lRightGbc.gridy      = 0;
    lRightGbc.gridwidth  = 3;
    lRightGbc.gridheight = 1;
    lRightGbc.weightx    = 1;
    lRightGbc.weighty    = 0;
    lRightGbc.fill       = GridBagConstraints.HORIZONTAL;
    lRightGbLayout.setConstraints(_showTotalsLabel, lRightGbc);
    lRightSubPanel.add(_showTotalsLabel);

    // Add separator
    lI_totallablestexts.top = 3;
    // lI_totallablestexts is mutated between rows rather than recreated. This works because each
    // earlier setConstraints call has already copied it.
    lI_totallablestexts.left = 0;
    lRightGbc.insets    = lI_totallablestexts;
    lRightGbc.gridx      = 0;
    lRightGbc.gridy      = 1;
    lRightGbc.gridwidth  = 2;
    lRightGbc.weightx    = 1;
    lRightGbc.weighty    = 0;
    lRightGbc.fill       = GridBagConstraints.HORIZONTAL;
    lRightGbLayout.setConstraints(_sepFiveLine, lRightGbc);
    lRightSubPanel.add(_sepFiveLine);

    // Add check button for totals
    lI_totallablestexts.top = 6;
    lI_totallablestexts.left = 10;
    lRightGbc.insets    = lI_totallablestexts;
    lRightGbc.gridx      = 0;
    lRightGbc.gridy      = 2;
    lRightGbc.gridwidth  = 2;
    lRightGbc.weightx    = 1;
    lRightGbc.weighty    = 0;
    lRightGbc.fill       = GridBagConstraints.HORIZONTAL;
    lRightGbLayout.setConstraints(_showTotalsCheck, lRightGbc);
    lRightSubPanel.add(_showTotalsCheck);
    _showTotalsCheck.addFocusListener(this);

    // Add total percent label
    lI_totallablestexts.top = 9;
    lI_totallablestexts.left = 10;
    lRightGbc.insets     = lI_totallablestexts;
    lRightGbc.gridx      = 0;
    lRightGbc.gridy      = 3;
    lRightGbc.gridwidth  = 1;
    lRightGbc.weightx    = 0;
    lRightGbc.weighty    = 0;
    lRightGbc.fill       = GridBagConstraints.HORIZONTAL;
    lRightGbc.anchor     = GridBagConstraints.NORTH;
    lRightGbLayout.setConstraints(_totalPercentLabel, lRightGbc);
    lRightSubPanel.add(_totalPercentLabel);

    // set up totalpercenttext and total percent button
    JPanel lTotalPercentEntryPanel = new JPanel();
    // The total label text field and its pulldown button share one grid cell through a
    // left-aligned flow panel.
    lTotalPercentEntryPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    lTotalPercentEntryPanel.add(_totalPercentText);
    lTotalPercentEntryPanel.add(_totalPercentButton);
    
    // Add the total percent text field and button to the right panel
    lI_totallablestexts.top = 1;
    lI_totallablestexts.left = 1;
    lRightGbc.insets     = lI_totallablestexts;
    lRightGbc.gridx      = 1;
    lRightGbc.gridy      = 3;
    lRightGbc.weightx    = 0;
    lRightGbc.weighty    = 0;
    lRightGbc.fill       = GridBagConstraints.HORIZONTAL;
    lRightGbc.anchor     = GridBagConstraints.NORTH;
    lRightGbLayout.setConstraints(lTotalPercentEntryPanel, lRightGbc);
    lRightSubPanel.add(lTotalPercentEntryPanel);
    _totalPercentText.setCaretPosition(0);
    
    // Set up totalpercent and headers
    JPanel lTotalPercentFormatPanel = new JPanel(new BorderLayout(0,3));
    lTotalPercentFormatPanel.add(_totalPercentFormatHeadingButton, BorderLayout.NORTH);
    lTotalPercentFormatPanel.add(_totalPercentFormatButton, BorderLayout.SOUTH);
    
    lI_totallablestexts.top = 3;
    lI_totallablestexts.left = 1;
    lRightGbc.insets     = lI_totallablestexts;
    lRightGbc.gridx      = 2;
    lRightGbc.gridy      = 3;
    lRightGbc.weightx    = 0;
    lRightGbc.weighty    = 0;
    lRightGbc.fill       = GridBagConstraints.HORIZONTAL;
    lRightGbc.anchor     = GridBagConstraints.SOUTH;
    lRightGbLayout.setConstraints(lTotalPercentFormatPanel, lRightGbc);
    lRightSubPanel.add(lTotalPercentFormatPanel);

    // A separate grid holds the percent-of-grand-total check, label, text field and format
    // buttons, so the whole block can be shown or hidden as one card.
    JPanel lRightControlsPanel = new JPanel();
    GridBagLayout lRightControlsGbLayout = new GridBagLayout();
    GridBagConstraints lRightControlsGbc = new GridBagConstraints();
    lRightControlsPanel.setLayout(lRightControlsGbLayout);
    
    // Add check button for percent value
    lI_totallablestexts = new Insets(15,10,0,0);
    lRightControlsGbc.insets      = lI_totallablestexts;
    lRightControlsGbc.gridx       = 0;
    lRightControlsGbc.gridy       = 1;
    lRightControlsGbc.gridwidth   = 3;
    lRightControlsGbc.weightx     = 1;
    lRightControlsGbc.weighty     = 0;
    lRightControlsGbc.fill        = GridBagConstraints.HORIZONTAL;
    lRightControlsGbLayout.setConstraints(_showPercentCheck, lRightControlsGbc);
    lRightControlsPanel.add(_showPercentCheck);

    // Add percent value label and text field on one row
    JPanel lPercentValueSubPanel = new JPanel();
    lPercentValueSubPanel.add(_percentValueLabel);
    lPercentValueSubPanel.add(_percentValueText);
    lPercentValueSubPanel.add(_percentValueButton);

    // Add the percent value panel to the controls panel
    lI_totallablestexts = new Insets(0,6,0,0);
    lRightControlsGbc.insets      = lI_totallablestexts;
    lRightControlsGbc.gridx       = 0;
    lRightControlsGbc.gridy       = 2;
    lRightControlsGbc.gridwidth   = 1;
    lRightControlsGbc.weightx     = 0;
    lRightControlsGbc.weighty     = 0;
    lRightControlsGbc.fill        = GridBagConstraints.VERTICAL;
    lRightControlsGbc.anchor      = GridBagConstraints.NORTH;
    lRightControlsGbLayout.setConstraints(lPercentValueSubPanel, lRightControlsGbc);
    lRightControlsPanel.add(lPercentValueSubPanel);
    
    // the card layout shows the percent controls only for subtotal percentages
    JPanel emptyRightControlPanel = new JPanel();
    // These card names are used again in _evaluateButtons, so both places must use the same
    // strings.
    _cardParent = new JPanel(new CardLayout());
    _cardParent.add("controls",lRightControlsPanel);
    _cardParent.add("blank",emptyRightControlPanel);
    // Chooses the first card from the state _setInitialValues left on the Only radio.
    // _evaluateButtons ran earlier while _cardParent was still null, so it skipped this step.
    boolean myDisabled = _onlyRadio.isSelected();
    CardLayout myCl = (CardLayout)(_cardParent.getLayout());
    myCl.show(_cardParent, ((myDisabled == true) ? "controls" : "blank"));

    // Set up percent value format buttons
    JPanel lPercentValueFormatPanel = new JPanel(new BorderLayout(0,3));
    lPercentValueFormatPanel.add(_percentValueFormatHeadingButton, BorderLayout.NORTH);
    lPercentValueFormatPanel.add(_percentValueFormatButton, BorderLayout.SOUTH);
    
    lI_totallablestexts.top = 3;
    lI_totallablestexts.left = 4;
    lRightControlsGbc.insets      = lI_totallablestexts;
    lRightControlsGbc.gridx       = 1;
    lRightControlsGbc.gridy       = 2;
    lRightControlsGbc.gridwidth   = 1;
    lRightControlsGbc.weightx     = 0;
    lRightControlsGbc.weighty     = 0;
    lRightControlsGbc.fill        = GridBagConstraints.VERTICAL;
    lRightControlsGbc.anchor     = GridBagConstraints.SOUTH;
    lRightControlsGbLayout.setConstraints(lPercentValueFormatPanel, lRightControlsGbc);
    lRightControlsPanel.add(lPercentValueFormatPanel);

    // Finally add the panel to the right panel
    lI_totallablestexts = new Insets(0,0,0,0);
    lRightGbc.insets      = lI_totallablestexts;
    lRightGbc.gridx       = 0;
    lRightGbc.gridy       = 4;
    lRightGbc.gridwidth   = 3;
    lRightGbc.weightx     = 1;
    lRightGbc.weighty     = 1;
    lRightGbc.fill        = GridBagConstraints.VERTICAL;
    lRightGbLayout.setConstraints(_cardParent, lRightGbc);
    lRightSubPanel.add(_cardParent);
    
    //Finally add the new sub right panel
    _rightPanel.add(lRightSubPanel,BorderLayout.NORTH);
  }
  
  
  
  /**
   * Loads the image files into the static fields. It is called only from _createImageMap, which
   * runs it only while the map is still null.
   */
  private static void _loadImages()
  {
    _imgavapbt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_avapbt" ));
    _imgavapnt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_avapnt" ));
    _imgavcpnt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_avcpnt" ));
    _imgavcpt   = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_avcpt"  ));
    _imgcvaapbt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvaapbt"));
    _imgcvaapnt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvaapnt"));
    _imgcvacpbt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvacpbt"));
    _imgcvacpnt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvacpnt"));
    _imgcvapbt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvapbt" ));
    _imgcvapnt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvapnt" ));
    _imgcvcpnt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvcpnt" ));
    _imgcvcpt   = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_cvcpt"  ));
    _imgrvapbt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_rvapbt" ));
    _imgrvapnt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_rvapnt" ));
    _imgrvcpnt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_rvcpnt" ));
    _imgrvcpt   = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_rvcpt"  ));
    _imgtavapnt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavapnt"));
    _imgtavapnto= new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavapnto"));
    _imgtavapt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavapt" ));
    _imgtavapto = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavapto"));
    _imgtavcpgt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavcpgt"));
    _imgtavcpnt = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavcpnt"));
    _imgtavcpnto= new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavcpnto"));
    _imgtavcpt  = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavcpt" ));
    _imgtavcpto = new ImageIcon(DiscoUIUtils.createDiscoImage("percent_tavcpto"));

    _downArrowImage = new ImageIcon(DiscoUIUtils.createDiscoImage("downarrow"));
  } 
  
  /**
   * Reads each translated label, splits it into a mnemonic key code and display text, then builds
   * every control. It needs _newPercentage and _isNew already set, because _populateItemCombo
   * reads them. It also sets _datapoints and _breakItems, which _setInitialValues depends on.
   */
  private void _createControls()
  {
    // get the strings from resource bundle
    _nameString           = _getTranslatedString("PERCENTS.NAME_LABEL_STRING"      );
    _nameMnemonic         = StringUtils.getMnemonicKeyCode(_nameString);
    _nameString           = StringUtils.stripMnemonic(_nameString);

    _valueString          = _getTranslatedString("PERCENTS.VALUE_LABEL_STRING"      );
    _valueMnemonic        = StringUtils.getMnemonicKeyCode(_valueString);
    _valueString          = StringUtils.stripMnemonic(_valueString);

    _determineString      = _getTranslatedString("PERCENTS.DETERMINE_LABEL_STRING"  );
    _pageItemString       = _getTranslatedString("PERCENTS.PAGEITEM_LABEL_STRING"   );

    _grandAllValuesString   = _getTranslatedString("PERCENTS.ALLVALUES_RADIO_STRING"     );
    _grandAllValuesMnemonic = StringUtils.getMnemonicKeyCode(_grandAllValuesString);
    _grandAllValuesString   = StringUtils.stripMnemonic(_grandAllValuesString);

    _grandEachColumnString  = _getTranslatedString("PERCENTS.JUSTCOLS_RADIO_STRING"      );
    _grandEachColumnMnemonic = StringUtils.getMnemonicKeyCode(_grandEachColumnString);
    _grandEachColumnString  = StringUtils.stripMnemonic(_grandEachColumnString);

    _grandEachRowString    = _getTranslatedString("PERCENTS.JUSTROWS_RADIO_STRING"        );
    _grandEachRowMnemonic  = StringUtils.getMnemonicKeyCode(_grandEachRowString);
    _grandEachRowString    = StringUtils.stripMnemonic(_grandEachRowString);

    _subtotalAtString     = _getTranslatedString("PERCENTS.ONLY_RADIO_STRING"        );
    _subtotalAtMnemonic   = StringUtils.getMnemonicKeyCode(_subtotalAtString);
    _subtotalAtString     = StringUtils.stripMnemonic(_subtotalAtString);
    
    _percentCurrentPageString = _getTranslatedString("PERCENTS.JUSTCURRENT_RADIO_STRING");
    _percentCurrentPageMnemonic = StringUtils.getMnemonicKeyCode(_percentCurrentPageString);
    _percentCurrentPageString = StringUtils.stripMnemonic(_percentCurrentPageString);

    _percentAllPageString = _getTranslatedString("PERCENTS.ALLPAGEITEM_RADIO_STRING");
    _percentAllPageMnemonic = StringUtils.getMnemonicKeyCode(_percentAllPageString);
    _percentAllPageString = StringUtils.stripMnemonic(_percentAllPageString);

    // Create labels
    _nameLabel          = new JLabel(_nameString);
    _valueLabel         = new JLabel(_valueString);
    _determineLabel     = new JLabel(_determineString);
    _cellValueLabel     = new JLabel(_getTranslatedString("PERCENTS.CELLVALUE_LABEL_STRING"     ));
    _pageItemLabel      = new JLabel(_pageItemString);

    _nameLabel.setDisplayedMnemonic(_nameMnemonic); 
    _valueLabel.setDisplayedMnemonic(_valueMnemonic);
    
    
    // create edit fields
    _nameText = new LimitedTextField();
    _nameText.setLength(100);
    _nameLabel.setLabelFor(_nameText); 
   
    // create combo boxes
    DiscoElement[] inputArray = _populateItemCombo();
    // BLOB items are removed before sorting. A list that held only BLOB items therefore ends up
    // empty and clears _datapoints below.
    inputArray = DiscoModelUtils.filterOutBLOBItems(inputArray);

    // sort them
    DiscoElement[] sortedArray = DiscoModelUtils.sortDiscoElements(inputArray);
    _valueCombo = DiscoUIUtils.createDiscoElementComboBox(sortedArray);
    _valueCombo.putClientProperty("minimumColumns", new Integer(1));
    _valueLabel.setLabelFor(_valueCombo); 
    

    // An empty value list means there is nothing to take a percentage of. _setInitialValues then
    // skips selecting index 0, which a JComboBox rejects on an empty list, and it disables the
    // combo.
    if (inputArray.length == 0)
       _datapoints = false;

    // Breakdown candidates are all worksheet items minus the data points, independent of the value
    // list above. inputArray is reused, so the emptiness test below checks this second list.
    inputArray = DiscoModelUtils.filterOutDataPoints(_worksheet.getItems());
    sortedArray = DiscoModelUtils.sortDiscoElements(inputArray);
    _onlyValueCombo = DiscoUIUtils.createDiscoElementComboBox(sortedArray);
    _onlyValueCombo.putClientProperty("minimumColumns", new Integer(1));
    

    if (inputArray.length == 0)
      _breakItems = false;
    
    // create various radio buttons
    _allValuesRadio = new JRadioButton(_grandAllValuesString);
    _justColsRadio  = new JRadioButton(_grandEachColumnString);
    _justRowsRadio  = new JRadioButton(_grandEachRowString);
    _onlyRadio      = new JRadioButton(_subtotalAtString);
    _justCurrentRadio = new JRadioButton(_percentCurrentPageString);
    _allPageItemRadio = new JRadioButton(_percentAllPageString );

    // set all the radiobutton mnemonics
    _allValuesRadio.setMnemonic(_grandAllValuesMnemonic);
    _justColsRadio.setMnemonic(_grandEachColumnMnemonic);
    _justRowsRadio.setMnemonic(_grandEachRowMnemonic);
    _onlyRadio.setMnemonic(_subtotalAtMnemonic);
    _justCurrentRadio.setMnemonic(_percentCurrentPageMnemonic);
    _allPageItemRadio.setMnemonic(_percentAllPageMnemonic);

    // create separator
    _sepOneLine   = new JSeparator();
    _sepTwoLine   = new JSeparator();
    _sepThreeLine = new JSeparator();
    _sepFourLine  = new JSeparator();
    _sepFiveLine  = new JSeparator();
    
    _showTotalsGrandString    = _getTranslatedString("PERCENTS.SHOW_GRANDTOTALS_CHECK_STRING");
    _showTotalsGrandMnemonic  = StringUtils.getMnemonicKeyCode(_showTotalsGrandString);
    _showTotalsGrandString = StringUtils.stripMnemonic(_showTotalsGrandString);
    _showTotalsSubString   = _getTranslatedString("PERCENTS.SHOW_SUBTOTALS_CHECK_STRING");
    _showTotalsSubMnemonic = StringUtils.getMnemonicKeyCode(_showTotalsSubString);
    _showTotalsSubString = StringUtils.stripMnemonic(_showTotalsSubString);
    _showPercentString    = _getTranslatedString("PERCENTS.SHOW_SUBTOTALS_PERCENT_CHECK_STRING");
    _showPercentMnemonic  = StringUtils.getMnemonicKeyCode(_showPercentString);
    _showPercentString = StringUtils.stripMnemonic(_showPercentString);

    _totalPercentLabelString  = _getTranslatedString("PERCENTS.TOTALPERCENT_LABEL_STRING");
    _totalPercentLabelMnemonic = StringUtils.getMnemonicKeyCode(_totalPercentLabelString);
    _totalPercentLabelString = StringUtils.stripMnemonic(_totalPercentLabelString);

    _percentValueLabelString  = _getTranslatedString("PERCENTS.PERCENTVALUE_LABEL_STRING");
    _percentValueLabelMnemonic = StringUtils.getMnemonicKeyCode(_percentValueLabelString);
    _percentValueLabelString = StringUtils.stripMnemonic(_percentValueLabelString);

    _exampleWithTotalsDesc   = _getTranslatedString("PERCENTS.EXAMPLE_BOTHTOTALS_DESCRIPTION");
    _exampleNoTotalsDesc     = _getTranslatedString("PERCENTS.EXAMPLE_NOTOTALS_DESCRIPTION");
    
    // create labels
    _totalPercentLabel    = new JLabel(_totalPercentLabelString);
    _percentValueLabel    = new JLabel(_percentValueLabelString);
    _showTotalsLabel      = new JLabel(_getTranslatedString("PERCENTS.SHOWTOTALS_LABEL_STRING"));
    
    _totalPercentLabel.setDisplayedMnemonic(_totalPercentLabelMnemonic); 
    _percentValueLabel.setDisplayedMnemonic(_percentValueLabelMnemonic);

    // create text fields
    _totalPercentText = new SingleLineTextField(_getTranslatedString("PERCENTS.DEFAULT_TOTALPERCENT_STRING"));
    _totalPercentText.setColumns(25);
    _percentValueText = new SingleLineTextField(_getTranslatedString("PERCENTS.DEFAULT_PERCENTVALUE_STRING"));  
    _percentValueText.setColumns(25);
    _totalPercentLabel.setLabelFor(_totalPercentText);
    _percentValueLabel.setLabelFor(_percentValueText);
   
    // create check button for totals, sized to fit the longer of its two texts
    _showTotalsCheck = new JCheckBox(_showTotalsGrandString);
    _showTotalsCheck.setMnemonic(_showTotalsGrandMnemonic);
    Dimension mySizeMax;
    Dimension mySizeSub;
    // Measures the minimum size with the grand-total text, then with the subtotal text, and keeps
    // the wider one as both minimum and preferred size. For example, widths 120 and 150 keep 150,
    // so the text swaps in _evaluateButtons do not change the preferred size. The mnemonic left
    // set is the subtotal one.
    mySizeMax = _showTotalsCheck.getMinimumSize();
    _showTotalsCheck.setText(_showTotalsSubString);
    _showTotalsCheck.setMnemonic(_showTotalsSubMnemonic);

    mySizeSub = _showTotalsCheck.getMinimumSize();
    if (mySizeSub.width > mySizeMax.width)
      mySizeMax = mySizeSub;
    
    _showTotalsCheck.setMinimumSize(mySizeMax);
    _showTotalsCheck.setPreferredSize(mySizeMax);
    
    // create check button for percent
    _showPercentCheck = new JCheckBox(_showPercentString);
    _showPercentCheck.setMnemonic(_showPercentMnemonic);

    // create the pull down buttons
    _downArrowImage = new ImageIcon(DiscoUIUtils.createDiscoImage("downarrow"));
    // Both pulldown buttons share the one arrow icon and the same accessible name.
    _totalPercentButton = new JButton(_downArrowImage);
    _percentValueButton = new JButton(_downArrowImage);

    _totalPercentButton.getAccessibleContext().setAccessibleName(_getTranslatedString("TOTALS.INSERT_TOKEN_BUTTON"));
    _percentValueButton.getAccessibleContext().setAccessibleName(_getTranslatedString("TOTALS.INSERT_TOKEN_BUTTON"));
    
    // Create total percent format button
    _subTotalFormatString = _getTranslatedString("FORMAT.PERCENT_SUBTOTAL_FORMAT_DATA");
    _subTotalFormatMnemonic = StringUtils.getMnemonicKeyCode(_subTotalFormatString);
    _subTotalFormatString = StringUtils.stripMnemonic(_subTotalFormatString);    

    // Create total percent heading format button
    _subTotalHeadingFormatString = _getTranslatedString("FORMAT.PERCENT_SUBTOTAL_FORMAT_HEADING");
    _subTotalHeadingFormatMnemonic = StringUtils.getMnemonicKeyCode(_subTotalHeadingFormatString);
    _subTotalHeadingFormatString = StringUtils.stripMnemonic(_subTotalHeadingFormatString);
    
    // Create Percent value format button
    _grandTotalFormatString = _getTranslatedString("FORMAT.PERCENT_GRANDTOTAL_FORMAT_DATA");
    _grandTotalFormatMnemonic = StringUtils.getMnemonicKeyCode(_grandTotalFormatString);
    _grandTotalFormatString = StringUtils.stripMnemonic(_grandTotalFormatString);

    //Create grand total format button    
    _grandTotalHeadingFormatString = _getTranslatedString("FORMAT.PERCENT_GRANDTOTAL_FORMAT_HEADING");
    _grandTotalHeadingFormatMnemonic = StringUtils.getMnemonicKeyCode(_grandTotalHeadingFormatString);
    _grandTotalHeadingFormatString = StringUtils.stripMnemonic(_grandTotalHeadingFormatString);
    
    // The total-percent buttons take the subtotal format captions and the percent-value buttons
    // take the grand-total captions. This matches the total object each handler passes to the
    // format dialog.
    _totalPercentFormatButton  = new JButton(_subTotalFormatString);
    _totalPercentFormatHeadingButton  = new JButton(_subTotalHeadingFormatString);
    _percentValueFormatButton = new JButton(_grandTotalFormatString);
    _percentValueFormatHeadingButton  = new JButton(_grandTotalHeadingFormatString);

    _totalPercentFormatButton.setMnemonic(_subTotalFormatMnemonic);
    _totalPercentFormatHeadingButton.setMnemonic(_subTotalHeadingFormatMnemonic); 
    // In a tabular layout the heading format buttons start out disabled.
    if(_isTableLayout){
        _totalPercentFormatHeadingButton.setEnabled(false);
    }  
        
    _percentValueFormatButton.setMnemonic(_grandTotalFormatMnemonic);
    _percentValueFormatHeadingButton.setMnemonic(_grandTotalHeadingFormatMnemonic);
    if(_isTableLayout){
        _percentValueFormatHeadingButton.setEnabled(false);
    }  
  }  

  /**
   * Copies state between the model and the controls. A new percentage gets defaults that are also
   * written into the model. An edited one has its type, breakdown, page setting and totals shown
   * in the radios, combos and checks. This runs before listeners are attached, so none of these
   * calls reach the handlers, and the closing evaluate calls set the enabled states directly.
   */
  private void _setInitialValues()
  {
    // emulate selections
    if (_isNew == true)
    {
      // init name
      _nameText.setText("");
      _newPercentage.setDisplayName("");

      // subtotal percentage
      _newPercentage.setType(WorksheetPercentage.PERC_TYPE_SUB_TOTAL);
      // init value
      if (_datapoints == true)
      {
        // Index 0 of the sorted list becomes the default item and is written to the model at once,
        // because the combo handler that normally does this is not yet listening.
        _valueCombo.setSelectedIndex(0);
        DiscoElement myElement = (DiscoElement)_valueCombo.getSelectedItem();
        _newPercentage.setItem((WorksheetItem)myElement);
      }

        
      // init determine
      if (_breakItems == true)
      {
        // With at least one breakdown candidate, a new percentage starts as a subtotal percentage
        // on the first candidate. Otherwise the subtotal type set above is replaced by grand
        // total.
        _onlyValueCombo.setSelectedIndex(0);   
        _onlyRadio.setSelected(true);
        _allValuesRadio.setSelected(false);
        _newPercentage.setBreakdown((WorksheetItem)_onlyValueCombo.getSelectedItem());
      }
      else
      {
        // grand total percentage
        _newPercentage.setType(WorksheetPercentage.PERC_TYPE_GRAND);
        _allValuesRadio.setSelected(true);
      }


      // The radios are not yet in their ButtonGroups, which _initMainPanel adds later, so
      // exclusivity here is kept by explicit setSelected(false) calls.
      _justColsRadio.setSelected(false);
      _justRowsRadio.setSelected(false);
      
      // show totals for other page item radio buttons
      _justCurrentRadio.setSelected(true);
      _allPageItemRadio.setSelected(false);
      _newPercentage.setAcrossAllPageItems(false);
    
      
      _showTotalsCheck.setSelected(true); 
      // A new percentage starts with its subtotal total active and an empty label.
      _newPercentage.getSubtotalTotal().setActive(true);
      _newPercentage.getSubtotalTotal().setLabel("");

      
      _showPercentCheck.setSelected(true);
      // The percent-of-grand-total may be absent, so it is checked before it is activated with an
      // empty label. The check box is selected either way.
      Total myTotal = _newPercentage.getPercentOfGrandTotal();
      if (myTotal != null)
      {
        myTotal.setActive(true);
        myTotal.setLabel("");
      }

      // Generates the default name now that the item and breakdown are set. When no item was
      // chosen because no data points exist, it returns and the name stays empty.
      _newPercentage.setActive(true);
      _evaluateDefaultName();
    } 
    else  // we are actually editing something
    {
      // The stored name is shown without marking it as user-edited, because the document listener
      // is not attached yet. A later change of the value, breakdown or determine choice therefore
      // replaces it with a generated name unless the user types first.
      _nameText.setText(_newPercentage.getDisplayName());
      _nameText.setColumns(1);
      // Finds the stored item by display name among the combo entries. If none matches,
      // _getComboBoxIndex falls back to 0 and the first entry is selected.
      int myIndex = _getComboBoxIndex(_newPercentage.getItem().getDisplayName());
      _valueCombo.setSelectedIndex(myIndex);

      // Selects the determine radio that matches the stored type. A subtotal percentage has no
      // case here; the breakdown check below selects its Only radio.
      switch(_newPercentage.getType())
      {
      case WorksheetPercentage.PERC_TYPE_GRAND_BOTTOM: // each column
      {
        _justColsRadio.setSelected(true);
        break;
      }

      case WorksheetPercentage.PERC_TYPE_GRAND_RIGHT: // each row
      {
        _justRowsRadio.setSelected(true);
        break;
      }

      case WorksheetPercentage.PERC_TYPE_GRAND: // grand total
      {
        _allValuesRadio.setSelected(true);
        break;
      }

      default:
        // subtotal percentages are handled with the breakdown below
        break;
      }

      // if there was a breakdown item, make sure it has something in the 
      // 'only' combo box and it is not null, if null, choose the first item
      if (_newPercentage.getBreakdown() != null)
      {
        // must be the right type
        if (_newPercentage.getType() != WorksheetPercentage.PERC_TYPE_SUB_TOTAL)
        {
          // Only a subtotal percentage may carry a breakdown. Any other combination stops
          // construction with this exception.
          throw new IllegalStateException("Non-subtotal % has breakdown!");
        }
        _onlyValueCombo.setSelectedItem(_newPercentage.getBreakdown());
        _onlyRadio.setSelected(true);
      }
      else
      {
        // there is no breakdown for this percentage so just select
        // the first item and move on
        if (_breakItems == true)
         _onlyValueCombo.setSelectedIndex(0);
      }
      
      // now update the checkbox for all pageitems...
      if (_newPercentage.isAcrossAllPageItems() == true)
      {
        _allPageItemRadio.setSelected(true);
      }
      else
      {
        _justCurrentRadio.setSelected(true);
      }

      // For a subtotal percentage, both the subtotal settings and the percent-of-grand-total
      // settings come from the model, so the percent-of-grand-total must be non-null. Other types
      // show only the subtotal settings, with the percent check cleared and its text empty.
      if (_newPercentage.getType() == WorksheetPercentage.PERC_TYPE_SUB_TOTAL)
      {
        // subtotal percentage: fill out both the percent of grand total
        // and the subtotal check buttons
        _showPercentCheck.setSelected(_newPercentage.getPercentOfGrandTotal().isActive()); 
        _percentValueText.setText(_newPercentage.getPercentOfGrandTotal().getLabel());
        _showTotalsCheck.setSelected(_newPercentage.getSubtotalTotal().isActive());
        _totalPercentText.setText(_newPercentage.getSubtotalTotal().getLabel());
        }
      else
      {

        // not ONLY, so we do the standard operation
        _showTotalsCheck.setSelected(_newPercentage.getSubtotalTotal().isActive());
        _totalPercentText.setText(_newPercentage.getSubtotalTotal().getLabel());

      

        // and setup the % check button
        _showPercentCheck.setSelected(false);
        _percentValueText.setText("");
      }  
    }  
    
    // now handle the enabled states for combos etc

    if (_breakItems == false)
    {
      // With no breakdown candidates, the Only choice and its combo are disabled. _evaluateButtons
      // below sets the combo's enabled state again from the Only radio, so it is re-enabled if
      // that radio is selected.
      _onlyRadio.setEnabled(false);
      _onlyValueCombo.setEnabled(false);
    } 
    if ((_datapoints == false)||(_basedOnMissing == true))
    {
       _valueCombo.setEnabled(false);
    }  
    // _evaluateButtons first sets the percent controls from the Only radio. _evaluateCheckBoxes
    // then sets the percent text field and pulldown again from the percent check. Swapping the two
    // calls would change which rule wins for those shared controls.
    _evaluateButtons();   
    _evaluateCheckBoxes(); 
            
     
  } 

  /**
   * Builds the list of items a percentage can be based on. For a table it takes the X-axis items
   * limited to default data points; otherwise it takes the crosstab's data point items. It then
   * keeps only worksheet items that are numeric, are not themselves percentages and survive the
   * nPass filter. When editing, if the current item fails these filters, the result becomes a
   * one-element array holding just that item.
   */
  private DiscoElement[] _populateItemCombo()
  {
    DiscoElement [] myArray;
    if (_isTableLayout == true)
    {
      myArray = _worksheet.getLayout().getXAxisItems();
      // if we are table, we can only get non-defaultdata points
      myArray = DiscoModelUtils.filterOutNonDefaultDatapointItems(myArray);
    }  
    else
    {
      // Any non-tabular layout is cast to CrossTabLayout, so other layout types must not reach
      // this branch.
      CrossTabLayout lay = (CrossTabLayout)_worksheet.getLayout();
      myArray = lay.getDataPointItems();
    }
    
    // so once here, we basically get all the DPs and filter out things
    // we dont want
    myArray = DiscoModelUtils.filterOutNonWorksheetItems(myArray);
            
    // remove worksheet % items
    myArray = DiscoModelUtils.filterOutWorksheetPercentages(myArray); 
    
    // remove anything thats not a numeric type
    myArray = DiscoModelUtils.filterOutNonNumericItems(myArray);

    // remove anything that uses nPass onit
    myArray = DiscoModelUtils.filterOutNPassItems(myArray);
    
    if (!_isNew)
    {
      Item worksheetItem = _newPercentage.getItem();
      boolean found = false;
      for (int i = 0; i < myArray.length; i++)
      {
        // Matching uses modelEquals, and the loop stops at the first match.
        if (myArray[i].modelEquals(worksheetItem)) { found = true; break; }
      }
      
      if (!found)
      {
        // the item that this percentage currently references is
        // missing from the layout-based dataset..
        myArray = new DiscoElement[1];
        myArray[0] = worksheetItem;
        _basedOnMissing = true;
      }
    }
      
    return myArray;
  }
  
  
  /**
   * Builds the two insert-token popups with the same three items in the same order. Every item in
   * a popup shares one action command, so the handler tells the items apart by their index in that
   * popup.
   */
  private void _initPopupMenus()
  {
    _totalPercentMenuItems = new Vector();
    _percentValueMenuItems = new Vector();
    
    _totalPercentPopup = new JPopupMenu();
    _percentValuePopup = new JPopupMenu();

    // build percents Popup structure
    _totalPercentMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.ITEMNAME_MENU_STRING"     )));
    _totalPercentMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.DATAPOINTNAME_MENU_STRING")));
    _totalPercentMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.VALUE_MENU_STRING"        )));

    _percentValueMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.ITEMNAME_MENU_STRING"     )));
    _percentValueMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.DATAPOINTNAME_MENU_STRING")));
    _percentValueMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.VALUE_MENU_STRING"        )));

    for (int count = 0; count < _totalPercentMenuItems.size(); count++)
    {
      JMenuItem temp = (JMenuItem)_totalPercentMenuItems.elementAt(count);
      temp.setActionCommand( Integer.toString(TOTALPERCENT_POPUPMENU_ACTION) );
      temp.addActionListener(this);
      _totalPercentPopup.add(temp);

      temp = (JMenuItem)_percentValueMenuItems.elementAt(count);
      temp.setActionCommand( Integer.toString(PERCENTVALUE_POPUPMENU_ACTION) );
      temp.addActionListener(this);
      _percentValuePopup.add(temp);
    }  
  }

  /**
   * Gives each control its numeric action command and registers this panel as its listener. The
   * name field is watched through its document, so typing, deleting and setText all count as
   * edits.
   */
  private void _initEventHandling()
  {
    // set the action commands and listeners
    _valueCombo.setActionCommand( Integer.toString(VALUE_COMBO_ACTION) );
    _valueCombo.addActionListener(this);

    _onlyValueCombo.setActionCommand( Integer.toString(ONLYVALUE_COMBO_ACTION) );
    _onlyValueCombo.addActionListener(this);
    
    _allValuesRadio.setActionCommand( Integer.toString(ALLVALUE_RADIO_ACTION) );
    _allValuesRadio.addActionListener(this);

    _justColsRadio.setActionCommand( Integer.toString(JUSTCOLS_RADIO_ACTION) );
    _justColsRadio.addActionListener(this);
    _justRowsRadio.setActionCommand( Integer.toString(JUSTROWS_RADIO_ACTION) );
    _justRowsRadio.addActionListener(this);
    _onlyRadio.setActionCommand( Integer.toString(ONLY_RADIO_ACTION) );
    _onlyRadio.addActionListener(this);
    _justCurrentRadio.setActionCommand( Integer.toString(JUSTCURRENT_RADIO_ACTION) );
    _justCurrentRadio.addActionListener(this);
    _allPageItemRadio.setActionCommand( Integer.toString(ALLPAGEITEM_RADIO_ACTION) );
    _allPageItemRadio.addActionListener(this);

    _showTotalsCheck.setActionCommand( Integer.toString(TOTALS_CHECK_ACTION) );
    _showTotalsCheck.addActionListener(this);
    _showPercentCheck.setActionCommand( Integer.toString(PERCENT_CHECK_ACTION) );
    _showPercentCheck.addActionListener(this);

    _totalPercentButton.setActionCommand( Integer.toString(TOTALPERCENT_BUTTON_ACTION) );
    _totalPercentButton.addActionListener(this);
    _percentValueButton.setActionCommand( Integer.toString(PERCENTVALUE_BUTTON_ACTION) );
    _percentValueButton.addActionListener(this);

    _totalPercentFormatButton.setActionCommand( Integer.toString(TOTALPERCENTFORMAT_BUTTON_ACTION) );
    _totalPercentFormatButton.addActionListener(this);

    _totalPercentFormatHeadingButton.setActionCommand( Integer.toString(TOTALPERCENTFORMATHEADING_BUTTON_ACTION) );
    _totalPercentFormatHeadingButton.addActionListener(this);

    _percentValueFormatButton.setActionCommand( Integer.toString(PERCENTVALUEFORMAT_BUTTON_ACTION) );
    _percentValueFormatButton.addActionListener(this);

    _percentValueFormatHeadingButton.setActionCommand( Integer.toString(PERCENTVALUEFORMATHEADING_BUTTON_ACTION) );
    _percentValueFormatHeadingButton.addActionListener(this);

    _nameText.getDocument().addDocumentListener(this); 
    
    
  }  

  /**
   * Applies the Only radio's state. When it is selected, the breakdown combo and percent controls
   * are enabled, the controls card is shown and the totals check uses the subtotal wording.
   * Otherwise they are disabled, the blank card is shown and the grand-total wording is used.
   */
  private void _evaluateButtons()
  {
  
    boolean myDisabled = _onlyRadio.isSelected();
    _onlyValueCombo.setEnabled(myDisabled);

    _showPercentCheck.setEnabled(myDisabled);
    _percentValueLabel.setEnabled(myDisabled);
    _percentValueText.setEnabled(myDisabled);
    _percentValueButton.setEnabled(myDisabled);
    // The null check is needed because _setInitialValues calls this method before _initMainPanel
    // creates the card panel.
    if (_cardParent != null) {
      CardLayout myCl = (CardLayout)(_cardParent.getLayout());
      myCl.show(_cardParent, ((myDisabled == true) ? "controls" : "blank"));
    }

    if (myDisabled == true)
     _showTotalsCheck.setText(_showTotalsSubString);
    else
     _showTotalsCheck.setText(_showTotalsGrandString);

  } 

  /**
   * Enables each label text field, its pulldown and its data format button from that total's own
   * check box. The heading format buttons are not tied to the checks.
   */
  private void _evaluateCheckBoxes()
  {

    boolean myEnabled = _showTotalsCheck.isSelected();
    _totalPercentText.setEnabled(myEnabled);
    _totalPercentButton.setEnabled(myEnabled);
    _totalPercentFormatButton.setEnabled(myEnabled);
    
    myEnabled = _showPercentCheck.isSelected();
    _percentValueText.setEnabled(myEnabled);
    _percentValueButton.setEnabled(myEnabled);
    _percentValueFormatButton.setEnabled(myEnabled);

  } 
  
  /**
   * Each determine-radio handler updates the model only when its radio has become selected. It
   * then refreshes the image, the Only-dependent controls and the default name, in that order,
   * because the image and the name both read the type and breakdown just written.
   */
  private void _allValueActionPerformed(ActionEvent e)
  {
    if (_allValuesRadio.isSelected())
    {
      // grand total percentage
      _newPercentage.setType(WorksheetPercentage.PERC_TYPE_GRAND);
      // A grand-total percentage has no breakdown; leaving one set would break the rule checked on
      // edit, where only a subtotal percentage may carry a breakdown.
      _newPercentage.setBreakdown(null);
    }  
    
    _setCurrentImage();  
    _evaluateButtons();
    _evaluateDefaultName();
  }  

  /**
   * Same pattern as the all-values handler, for the each-column type. This radio is added only in
   * crosstab layouts.
   */
  private void _justColsActionPerformed(ActionEvent e)
  {
    if (_justColsRadio.isSelected())
    {
      // each column percentage
      _newPercentage.setType(WorksheetPercentage.PERC_TYPE_GRAND_BOTTOM);
      // Only a subtotal percentage may carry a breakdown.
      _newPercentage.setBreakdown(null);
    }  

    _setCurrentImage();
    _evaluateButtons();
    _evaluateDefaultName();
  }  

  /**
   * Same pattern as the all-values handler, for the each-row type. This radio is added only in
   * crosstab layouts.
   */
  private void _justRowsActionPerformed(ActionEvent e)
  {
    if (_justRowsRadio.isSelected())
    {
      // each row percentage
      _newPercentage.setType(WorksheetPercentage.PERC_TYPE_GRAND_RIGHT);
      // Only a subtotal percentage may carry a breakdown.
      _newPercentage.setBreakdown(null);
    }  

    _setCurrentImage();  
    _evaluateButtons();
    _evaluateDefaultName();
  }  

  /**
   * Switches to a subtotal percentage using the breakdown the combo currently shows. If the combo
   * is empty, getSelectedItem returns null and the breakdown becomes null.
   */
  private void _onlyActionPerformed(ActionEvent e)
  {
    if (_onlyRadio.isSelected())
    {
      // subtotal percentage
      _newPercentage.setType(WorksheetPercentage.PERC_TYPE_SUB_TOTAL);
      _newPercentage.setBreakdown((WorksheetItem)_onlyValueCombo.getSelectedItem());
    }  
    else
    {
      // Reached when the event fires while the radio is not selected. The breakdown is cleared so
      // that only a subtotal percentage keeps one.
      _newPercentage.setBreakdown(null);
    }

    _setCurrentImage();  
    _evaluateButtons();
    _evaluateDefaultName();
  }  

  /**
   * The page-item handlers change only the across-all-page-items flag, which feeds the image key.
   * The default name does not include this flag, so it is not regenerated.
   */
  private void _justCurrentActionPerformed(ActionEvent e)
  {
    if (_justCurrentRadio.isSelected())
    {
      _newPercentage.setAcrossAllPageItems(false);
    }  

    _setCurrentImage();  
    _evaluateButtons();
  }  

  private void _allPageItemActionPerformed(ActionEvent e)
  {
    if (_allPageItemRadio.isSelected())
    {
      _newPercentage.setAcrossAllPageItems(true);
    }  

    _setCurrentImage();  
    _evaluateButtons();
  }  

  
  /**
   * The check's new state is copied into the model first, because _setCurrentImage reads the
   * active flags from the model, not from the check boxes. The name and label texts are copied
   * along with it.
   */
  private void _totalsActionPerformed(ActionEvent e)
  {
    _copyStateToModel();
    _setCurrentImage();
        
    _evaluateCheckBoxes();
  }
  /**
   * Same as the totals handler. For a non-subtotal percentage, _copyStateToModel leaves the
   * percent-of-grand-total as it is, so toggling this check then changes only the enabled
   * controls, not the image.
   */
  private void _percentActionPerformed(ActionEvent e)
  {
    _copyStateToModel();
    _setCurrentImage();
    
    _evaluateCheckBoxes();
  }

  /**
   * Opens the token popup directly below the pulldown button by offsetting it by the button's
   * height.
   */
  private void _totalPercentActionPerformed(ActionEvent e)
  {
    int textHeight = _totalPercentButton.getHeight();
    DiscoUIUtils.showPopupMenu(_totalPercentPopup, _totalPercentButton, 0, textHeight);
  }
  
  private void _percentValueActionPerformed(ActionEvent e)
  {
    int textHeight = _percentValueButton.getHeight();
    DiscoUIUtils.showPopupMenu(_percentValuePopup, _percentValueButton, 0, textHeight);
  }
  
  /**
   * Maps the clicked item's position in the popup to a token; for example, index 1 inserts the
   * data token, and an unknown index inserts an empty string. Setting the caret to its own
   * position collapses any selection, so moveCaretPosition leaves an empty selection and
   * replaceSelection inserts the token at the caret without deleting text.
   */
  private void _totalPercentPopupActionPerformed(ActionEvent e)
  {
    String myInserter; 
    int myIndex = _totalPercentPopup.getComponentIndex((Component)e.getSource());
    switch(myIndex)
    {
    case 0: { myInserter = _ITEMNAME_INSERT_STRING;     break;   }
    case 1: { myInserter = _DATAPOINTNAME_INSERT_STRING;break;   }
    case 2: { myInserter = _VALUE_INSERT_STRING;        break;   }
     
    default:myInserter = "";
    }
    
    // this is added just ot make sure the field always has focus.
    _totalPercentText.setCaretPosition(_totalPercentText.getCaretPosition());

    // reapply the current cursor position to start
    _totalPercentText.moveCaretPosition(_totalPercentText.getCaretPosition());
    
    // insert the data
    _totalPercentText.replaceSelection(myInserter);
  }  
  
  /**
   * Same insertion logic as the total-percent popup, applied to the percent value label field.
   */
  private void _percentValuePopupActionPerformed(ActionEvent e)
  {
    String myInserter; 
    int myIndex = _percentValuePopup.getComponentIndex((Component)e.getSource());
    switch(myIndex)
    {
    case 0: { myInserter = _ITEMNAME_INSERT_STRING;     break;   }
    case 1: { myInserter = _DATAPOINTNAME_INSERT_STRING;break;   }
    case 2: { myInserter = _VALUE_INSERT_STRING;        break;   }
     
    default:myInserter = "";
    }
    // this is added just ot make sure the field always has focus.
    _percentValueText.setCaretPosition(_percentValueText.getCaretPosition());
    // reapply the current cursor position to start
    _percentValueText.moveCaretPosition(_percentValueText.getCaretPosition());
    // insert the data
    _percentValueText.replaceSelection(myInserter);
  }  
      
  /**
   * Writes the chosen item into the model and regenerates the default name. An empty combo gives a
   * null item, in which case the name is left unchanged.
   */
  private void _valueComboActionPerformed(ActionEvent e)
  {
    _newPercentage.setItem((WorksheetItem)_valueCombo.getSelectedItem());
    _evaluateDefaultName();
  }

  /**
   * Writes the chosen breakdown into the model and regenerates the name. The combo is enabled only
   * while the Only radio is selected.
   */
  private void _onlyvalueComboActionPerformed(ActionEvent e)
  {
    _newPercentage.setBreakdown((WorksheetItem)_onlyValueCombo.getSelectedItem());
    _evaluateDefaultName();
  }
  /**
   * Enables the OK button, the same step the document listener methods take.
   */
  private void _nameChangedActionPerformed(ActionEvent e)
  {
    _evaluateOkButton();
  }
  
  // Show the format UI for the total percent button
  private void _totalPercentFormatButtonActionPerformed(ActionEvent e)
  {

    // Disable input to ensure no events are fired during the formatting
    disableInput();
        
    // Disables both data format buttons while the dialog is open and marks a subtotal format as
    // applied in advance. Both flags are reset below if the dialog returns no formats.
    _evaluateFormatButtons(false);
    _isTotalPercentFormatApplied  = true;
    FormatUI formatUI = new FormatUI(_context, _worksheet, true);
    _isSubtotal                   = true;
                
    // An existing percentage passes its subtotal total object to the dialog as the selection. A
    // new one opens the dialog with no selection.
    if(_isNew==false)
    { 
      _selectedItemList = new Vector();
        
      WorksheetPercentageTotal subTotal = _newPercentage.getSubtotalTotal();
      
      _selectedItemList.insertElementAt(subTotal,0);
      formatUI.formatData(_selectedItemList,_context.getTranslatedString("FORMAT.FORMAT_DATA"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
        
      // A null result counts as a cancel. Otherwise the first returned format is kept, for the
      // caller to fetch through getSubtotalFormat.
      if(formats != null){
        _subtotalFormat = (Format) formats.elementAt(0);
      }else{
        _isTotalPercentFormatApplied=false;
        _isSubtotal=false;
      }
    }
    else if(_isNew == true)
    {
      formatUI.formatData(_context.getTranslatedString("FORMAT.FORMAT_DATA"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
            
      if(formats != null){
        _subtotalFormat = (Format) formats.elementAt(0);
      }else{
        _isTotalPercentFormatApplied=false;
        _isSubtotal=false;
      }
    }
        
    // Turns both data format buttons back on once the dialog has closed.
    _evaluateFormatButtons(true);
    // Enable input
    enableInput();

  }
    
  /**
   * Heading counterpart of the subtotal data format handler: it calls formatHeading and stores the
   * result in _subtotalHeadingFormat. The shared _isSubtotal flag is set or cleared by whichever
   * subtotal dialog ran last.
   */
  private void _totalPercentFormatHeadingButtonActionPerformed(ActionEvent e)
  {
    // Disable input to ensure no events are fired during the formatting
    disableInput();
        
    _evaluateFormatHeadingButtons(false);
    _isTotalPercentHeadingFormatApplied = true;
    FormatUI formatUI = new FormatUI(_context, _worksheet, true);
    _isSubtotal = true;
    
    if(_isNew==false)
    { 
      _selectedItemList = new Vector();
      WorksheetPercentageTotal subTotal = _newPercentage.getSubtotalTotal();
        
      _selectedItemList.insertElementAt(subTotal,0);
      formatUI.formatHeading(_selectedItemList,_context.getTranslatedString("FORMAT.FORMAT_HEADING"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
        
      if(formats != null){
          _subtotalHeadingFormat = (Format) formats.elementAt(0);
      }else{
        _isSubtotal=false;
        _isTotalPercentHeadingFormatApplied = false;
      }
    }
    else if(_isNew == true)
    {
      formatUI.formatHeading(_context.getTranslatedString("FORMAT.FORMAT_HEADING"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
        
      _isTotalPercentHeadingFormatApplied = true;
        
      if(formats != null){
        _subtotalHeadingFormat = (Format) formats.elementAt(0);
        
      }else{
        _isTotalPercentHeadingFormatApplied = false;
        _isSubtotal=false;
      }
    }
    _evaluateFormatHeadingButtons(true);
    // Enable input
    enableInput();

        
  } 
  
  /**
   * Grand-total counterpart of the subtotal data format handler. When editing, it passes the
   * percent-of-grand-total object and stores the result in _grandtotalFormat; on cancel it resets
   * _isGrandtotal and _isPercentFormatApplied.
   */
  private void _percentValueFormatButtonActionPerformed(ActionEvent e)
  {
    // Disable input to ensure no events are fired during the formatting
    disableInput();
        
    _evaluateFormatButtons(false);
    _isPercentFormatApplied = true;
    FormatUI formatUI = new FormatUI(_context, _worksheet, true);
    _isGrandtotal = true;
    
    if(_isNew==false)
    { 
      _selectedItemList = new Vector();
      WorksheetPercentageTotal grandTotal = _newPercentage.getPercentOfGrandTotal();
        
      _selectedItemList.insertElementAt(grandTotal,0);
      formatUI.formatData(_selectedItemList,_context.getTranslatedString("FORMAT.FORMAT_DATA"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
        
      if(formats != null){
        _grandtotalFormat = (Format) formats.elementAt(0);
      }else{
        _isGrandtotal=false;
        _isPercentFormatApplied = false;
      }
    }
    else if(_isNew == true)
    {
      formatUI.formatData(_context.getTranslatedString("FORMAT.FORMAT_DATA"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
         
      if(formats != null){
        _grandtotalFormat = (Format) formats.elementAt(0);
      }else{
        _isGrandtotal=false;
        _isPercentFormatApplied = false;
      }
    }
    _evaluateFormatButtons(true);
    // Enable input
    enableInput();
        
  } 
    
  /**
   * Heading counterpart for the percent-of-grand-total, storing its result in
   * _grandtotalHeadingFormat.
   */
  private void _percentValueFormatHeadingButtonActionPerformed(ActionEvent e)
  {
    // Disable input to ensure no events are fired during the formatting
    disableInput();
        
    _evaluateFormatHeadingButtons(false);
    _isPercentHeadingFormatApplied = true;
    FormatUI formatUI = new FormatUI(_context, _worksheet, true);
    _isGrandtotal = true;
   
    if((_isNew)==false)
    { 
      _selectedItemList = new Vector();
      WorksheetPercentageTotal grandTotal = _newPercentage.getPercentOfGrandTotal();
      
      _selectedItemList.insertElementAt(grandTotal,0);
      formatUI.formatHeading(_selectedItemList,_context.getTranslatedString("FORMAT.FORMAT_HEADING"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
        
      if(formats != null){
        _grandtotalHeadingFormat = (Format) formats.elementAt(0);
      }else{
        _isGrandtotal=false;
        _isPercentHeadingFormatApplied = false;
      }
    }
    else if(_isNew == true)
    {
      formatUI.formatHeading(_context.getTranslatedString("FORMAT.FORMAT_HEADING"));
      Vector formats = new Vector();
      formats = formatUI.getFormat();
         
      if(formats != null){
        _grandtotalHeadingFormat = (Format) formats.elementAt(0);
      }else{
        _isGrandtotal=false;
        _isPercentHeadingFormatApplied = false;
      }
    }
    _evaluateFormatHeadingButtons(true);
    // Enable input
    enableInput();        
  }

  // Method is called to disable/enable the format button icons
  // as per the situation
    
  private void _evaluateFormatButtons(boolean enabled){
    
    _totalPercentFormatButton.setEnabled(enabled);
    _percentValueFormatButton.setEnabled(enabled);
  }
    
  /**
   * Turns both heading format buttons off or on together around a heading dialog.
   */
  private void _evaluateFormatHeadingButtons(boolean enabled){

    _totalPercentFormatHeadingButton.setEnabled(enabled);
    _percentValueFormatHeadingButton.setEnabled(enabled);
  }
    
  /**
   * Registering the OK button and every name edit only enable it; nothing in this class disables
   * it.
   */
  private void _evaluateOkButton()
  {
    _okButton.setEnabled(true);
  }

  /**
   * Rebuilds the name from the translated default prefix, a space and the item's display name,
   * plus a comma, a space and the breakdown's name when a breakdown is set. For example, item
   * Sales with breakdown Region gives the prefix followed by " Sales, Region". It changes nothing
   * once the user has edited the name, or when no item is set.
   */
  private void _evaluateDefaultName()
  { 
     
    // check if the name has changed already, if it has, go no further
    if (_hasDefaultNameChanged == true)
      return;


    String myString = "";
    String tempstr = _getTranslatedString("PERCENTS.DEFAULT_TOTALPERCENT_STRING");
    tempstr +=  " ";
    myString = tempstr;
    
    // create the item portion
    DiscoElement myElement = _newPercentage.getItem();
    if (myElement == null)
      return;
    
    myString += myElement.getDisplayName();
    
    // now see if there is a breakdown.
    myElement = _newPercentage.getBreakdown();
    if (myElement != null)
    {
      myString = myString + ", " + myElement.getDisplayName();
    }
    _nameText.setText(myString);
    _newPercentage.setDisplayName(myString);
    // setText above fires this panel's document listener, which marks the name as user-edited.
    // Clearing the flag again keeps a generated name from blocking later regeneration.
    _hasDefaultNameChanged = false; 
  }
  private String _getTranslatedString(String key)
  {
    return _context.getTranslatedString(key);
  }
  /**
   * Dispatches by parsing the action command as an integer; a non-numeric command throws
   * NumberFormatException. After their dialog closes, each of the four format buttons gets the
   * focus back.
   */
  public void actionPerformed(ActionEvent e)
  {
    int actionCommand = new Integer( e.getActionCommand() ).intValue();

    switch (actionCommand)
    {
      case ALLVALUE_RADIO_ACTION   : {_allValueActionPerformed(e); break; }
      case JUSTCOLS_RADIO_ACTION   : {_justColsActionPerformed(e); break; }
      case JUSTROWS_RADIO_ACTION   : {_justRowsActionPerformed(e); break; }
      case ONLY_RADIO_ACTION       : {_onlyActionPerformed(e);     break; }
      case JUSTCURRENT_RADIO_ACTION: {_justCurrentActionPerformed(e);break; }
      case ALLPAGEITEM_RADIO_ACTION: {_allPageItemActionPerformed(e);break; }
      
      case TOTALS_CHECK_ACTION:  { _totalsActionPerformed(e);  break; }
      case PERCENT_CHECK_ACTION: { _percentActionPerformed(e); break; }

      case TOTALPERCENT_BUTTON_ACTION :  { _totalPercentActionPerformed(e);  break; }
      case PERCENTVALUE_BUTTON_ACTION : { _percentValueActionPerformed(e); break; }

      case TOTALPERCENT_POPUPMENU_ACTION :  { _totalPercentPopupActionPerformed(e); break; }
      case PERCENTVALUE_POPUPMENU_ACTION : { _percentValuePopupActionPerformed(e); break; }
      
      case VALUE_COMBO_ACTION: {_valueComboActionPerformed(e); break; }
      case ONLYVALUE_COMBO_ACTION : {_onlyvalueComboActionPerformed(e); break; }

      case TOTALPERCENTFORMAT_BUTTON_ACTION :  {_totalPercentFormatButtonActionPerformed(e);  _totalPercentFormatButton.requestFocus();break; }
      case PERCENTVALUEFORMAT_BUTTON_ACTION : {_percentValueFormatButtonActionPerformed(e); _percentValueFormatButton.requestFocus();break; }

      case TOTALPERCENTFORMATHEADING_BUTTON_ACTION:  {_totalPercentFormatHeadingButtonActionPerformed(e); _totalPercentFormatHeadingButton.requestFocus();break; }
      case PERCENTVALUEFORMATHEADING_BUTTON_ACTION:  {_percentValueFormatHeadingButtonActionPerformed(e); _percentValueFormatHeadingButton.requestFocus();break; }

      default: break;
    }
  }


   public void focusGained(FocusEvent event)
   {
      // Shows the matching section label in the dialog's status area when the all-values radio,
      // the current-page radio or the totals check gains focus. These three are the only controls
      // given this focus listener.
      if (event.getComponent() == _allValuesRadio)
          DiscoUIUtils.setStatusForDialog(_allValuesRadio, _getTranslatedString("PERCENTS.DETERMINE_LABEL_STRING"));
      else if (event.getComponent() == _justCurrentRadio)
          DiscoUIUtils.setStatusForDialog(_justCurrentRadio, _getTranslatedString("PERCENTS.PAGEITEM_LABEL_STRING"));
      else if (event.getComponent() == _showTotalsCheck)
          DiscoUIUtils.setStatusForDialog(_showTotalsCheck, _getTranslatedString("PERCENTS.SHOWTOTALS_LABEL_STRING"));
   }
    
   public void focusLost(FocusEvent event)
   {
   }
    

  ///////////////////////////////////////////////////////////////////////////
  // interface DocumentListener
  ///////////////////////////////////////////////////////////////////////////

   public void insertUpdate(DocumentEvent event)
   {
     // Any document change, including one made by setText, enables OK and stops automatic naming.
     // removeUpdate and changedUpdate forward here.
     _evaluateOkButton();
     _hasDefaultNameChanged = true;
   } 
   
   /**
    * True once a percent-of-grand-total data format dialog has returned formats and no later one
    * of that dialog was cancelled.
    */
   public boolean hasPercentFormatApplied()
   {
       return _isPercentFormatApplied;
   }
    
    /**
     * Heading counterpart of hasPercentFormatApplied, tracking the percent-of-grand-total heading
     * dialog.
     */
    public boolean hasPercentHeadingFormatApplied()
   {
       return _isPercentHeadingFormatApplied;
   }  

   public void removeUpdate(DocumentEvent event)
   {
      insertUpdate(event);
   }
    
   public void changedUpdate(DocumentEvent event)
   {
      insertUpdate(event);
   }
   
   /** 
    * First scan the current panel settings and copy them to the held newPercentage
    * Object and then return it to the caller.
    * @return A worksheet percentage object representing the current state
    * of the panel.
    */
   public WorksheetPercentage getPercentage()
   {
     // copy over state
     _copyStateToModel();
     // The returned object is the one held since construction. For an edited percentage, the
     // caller's own instance has therefore already been changed by the panel's handlers.
     return _newPercentage;
   } 
   
   /**
    * Copies the name and total settings from the panel into the model. The percent-of-grand-total
    * settings are copied only for subtotal percentages; for other types they are left as
    * they are.
    */
   private void _copyStateToModel()
   {     
     // The name text is copied on each call, so whatever is in the field, typed or generated,
     // replaces the model's display name.
     _newPercentage.setDisplayName(_nameText.getText());

     // This is also called whenever the totals or percent checkbox is
     // toggled, so the model stays in sync with the panel.
     
     if (_newPercentage.getType() == WorksheetPercentage.PERC_TYPE_SUB_TOTAL)
     {
       // subtotal percentage: copy both the subtotal and the
       // percent of grand total settings
       _newPercentage.getSubtotalTotal().setActive(_showTotalsCheck.isSelected());
       _newPercentage.getSubtotalTotal().setLabel(_totalPercentText.getText());
       _newPercentage.getPercentOfGrandTotal().setActive(_showPercentCheck.isSelected());
       _newPercentage.getPercentOfGrandTotal().setLabel(_percentValueText.getText());
     }
     else
     {
       // not ONLY, so we do the standard operation
       _newPercentage.getSubtotalTotal().setActive(_showTotalsCheck.isSelected());
       _newPercentage.getSubtotalTotal().setLabel(_totalPercentText.getText());
     }  
   }
   
   
   /**
    * The wizard dialog passes in the reference to the dialog's ok button.
    * It is enabled whenever the user changes something.
    */
   public void setOkButton(JButton okButton)
   {
     // Storing the button and enabling it at once means the OK button starts enabled for both new
     // and edited percentages.
     _okButton = okButton;
     _evaluateOkButton();
   }

   /**
    * Returns the component that should receive the initial focus.
    */
   public Component getInitialFocusComponent()
   {
     // return the name input text field for the Wizard to set the focus to
     return _nameText;
   }

   /**
    * False when no eligible numeric data point was found while the value list was built.
    */
   public boolean isDatapointPresent()
   {
     return _datapoints;
   }

   /**
    * Builds the static image map on the first call and does nothing on later calls. A key is C or
    * T for crosstab or table, the type number, and T/F for across-all-page-items, subtotal active
    * and percent active. Table entries exist only for type numbers 1 and 8, and any key missing
    * from the map gives no icon.
    */
   private static void _createImageMap()
   {
      if (_imageMap == null)
      {
        _loadImages();
        _imageMap = new Hashtable();
        
        // For crosstab type 1, the image depends only on the page-items and percent flags; for
        // example, C1TFT and C1TTT map to the same image, so the subtotal flag does not change the
        // picture. Types 2 and 4 below follow the same pattern.
        _imageMap.put("C1TTT",_imgavapbt ); _imageMap.put("C1TTF",_imgavapnt ); 
        _imageMap.put("C1TFT",_imgavapbt ); _imageMap.put("C1TFF",_imgavapnt ); 
        _imageMap.put("C1FTT",_imgavcpt  ); _imageMap.put("C1FTF",_imgavcpnt ); 
        _imageMap.put("C1FFT",_imgavcpt  ); _imageMap.put("C1FFF",_imgavcpnt ); 
                                                                                    
        _imageMap.put("C2TTT",_imgcvapbt ); _imageMap.put("C2TTF",_imgcvapnt ); 
        _imageMap.put("C2TFT",_imgcvapbt ); _imageMap.put("C2TFF",_imgcvapnt ); 
        _imageMap.put("C2FTT",_imgcvcpt  ); _imageMap.put("C2FTF",_imgcvcpnt ); 
        _imageMap.put("C2FFT",_imgcvcpt  ); _imageMap.put("C2FFF",_imgcvcpnt ); 
                                                                                    
        _imageMap.put("C4TTT",_imgrvapbt ); _imageMap.put("C4TTF",_imgrvapnt ); 
        _imageMap.put("C4TFT",_imgrvapbt ); _imageMap.put("C4TFF",_imgrvapnt ); 
        _imageMap.put("C4FTT",_imgrvcpt  ); _imageMap.put("C4FTF",_imgrvcpnt ); 
        _imageMap.put("C4FFT",_imgrvcpt  ); _imageMap.put("C4FFF",_imgrvcpnt ); 
                                                                                    
        // For crosstab type 8, the totals image is chosen when either the subtotal flag or the
        // percent flag is T. Only both F, as in C8TFF or C8FFF, picks the no-totals variant.
        _imageMap.put("C8TTT",_imgcvaapbt); _imageMap.put("C8TTF",_imgcvaapbt); 
        _imageMap.put("C8TFT",_imgcvaapbt); _imageMap.put("C8TFF",_imgcvaapnt); 
        _imageMap.put("C8FTT",_imgcvacpbt); _imageMap.put("C8FTF",_imgcvacpbt); 
        _imageMap.put("C8FFT",_imgcvacpbt); _imageMap.put("C8FFF",_imgcvacpnt); 
                                                                                    
        // Table entries follow the same either-flag rule; for example, T1TFF is the only
        // page-items-true key for type 1 that uses the no-totals image.
        _imageMap.put("T1TTT",_imgtavapt ); _imageMap.put("T1TTF",_imgtavapt ); 
        _imageMap.put("T1TFT",_imgtavapt ); _imageMap.put("T1TFF",_imgtavapnt); 
        _imageMap.put("T1FTT",_imgtavcpt ); _imageMap.put("T1FTF",_imgtavcpt ); 
        _imageMap.put("T1FFT",_imgtavcpt ); _imageMap.put("T1FFF",_imgtavcpnt); 
                                                                                    
        _imageMap.put("T8TTT",_imgtavapto); _imageMap.put("T8TTF",_imgtavapto); 
        _imageMap.put("T8TFT",_imgtavapto); _imageMap.put("T8TFF",_imgtavapnto); 
        _imageMap.put("T8FTT",_imgtavcpto); _imageMap.put("T8FTF",_imgtavcpto); 
        _imageMap.put("T8FFT",_imgtavcpto); _imageMap.put("T8FFF",_imgtavcpnto); 

        
      }  
   }
   
   
   /**
    * Assembles the image key from the model, not from the controls. For example, a crosstab
    * percentage with type number 8, limited to the current page, with subtotal active and percent
    * inactive, gives C8FTF. It then swaps the icon and picks the description text.
    */
   private void _setCurrentImage()
   {
     char Layout, AcrossPageItems, ShowTotals, PercentCheck;
     String myString;
   
     
     Layout = 'C';
     if (_isTableLayout )
       Layout = 'T';
 
     // The type is appended as its decimal number, so a type needing more than one digit makes a
     // longer key.
     myString = new Integer(_newPercentage.getType()).toString(); 
         
     AcrossPageItems = 'F';
     if (_newPercentage.isAcrossAllPageItems())
       AcrossPageItems = 'T';
     
     ShowTotals = 'F';
     if (_newPercentage.getSubtotalTotal().isActive())
      ShowTotals = 'T';
     
     PercentCheck = 'F';
     Total myTotal = _newPercentage.getPercentOfGrandTotal();
     if (myTotal != null)
     {
       if (myTotal.isActive())
        PercentCheck = 'T';
     }
     
     StringBuffer myKey = new StringBuffer();
     myKey.append(Layout);
     myKey.append(myString);
     myKey.append(AcrossPageItems);
     myKey.append(ShowTotals);
     myKey.append(PercentCheck);
     
     _createImageMap();
     
     // reset the icon to null and repaint before setting the new one
     this.setIcon(null);
     this.paintIcon();
     // Hashtable.get returns null for a key with no entry, which leaves the panel with no icon.
     this.setIcon((ImageIcon)_imageMap.get(new String(myKey)));
   
     
     // Combines the model's subtotal flag with the local percent flag, which is F when the
     // percent-of-grand-total is absent.
     if ((_newPercentage.getSubtotalTotal().isActive() == false) 
           && (PercentCheck == 'F'))
     {
        // setup description text
        this.setExampleDescription(_exampleNoTotalsDesc, 2);
     
     }
     else
     {
       // setup description text
       this.setExampleDescription(_exampleWithTotalsDesc, 2);
     
     }
   } 
      
   /**
    * Searches the value combo by display name and returns the first match's index, so two items
    * that share a display name resolve to the earlier one. An unmatched name returns 0.
    */
   private int _getComboBoxIndex(String comboBoxString)
   {
     int myCount;
     DiscoElement myElement;
     String myString;

     for (myCount = 0; myCount < _valueCombo.getItemCount(); myCount ++)
     {
       myElement = (DiscoElement)_valueCombo.getItemAt(myCount);
       myString = myElement.getDisplayName();
       if (comboBoxString.equals(myString))
       {
         return myCount;
       }  
     } 
     // default
     return 0;
   }
   
   /**
    * Null until a subtotal data format dialog has returned formats.
    */
   public Format getSubtotalFormat(){
       return _subtotalFormat;
   }
   
   public Format getSubtotalHeadingFormat(){
       return _subtotalHeadingFormat;
   }
   
   /**
    * True after a subtotal data or heading dialog has returned formats; a later cancel of either
    * one resets it.
    */
   public boolean isSubTotal(){
       return _isSubtotal;
   }
   
   public Format getGrandtotalFormat(){
       return _grandtotalFormat;
   }
   
   public Format getGrandtotalHeadingFormat(){
       return _grandtotalHeadingFormat;
   }
   
   public boolean isGrandTotal(){
       return _isGrandtotal;
   }
   
   /**
    * Turns input on this panel off or on through DiscoUIUtils. The format handlers wrap each
    * dialog between this pair.
    */
   public void disableInput(){
       DiscoUIUtils.setInputEnabled(this, false);
   }
   
   public void enableInput(){
       DiscoUIUtils.setInputEnabled(this, true);
   }
}
