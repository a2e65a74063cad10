package oracle.disco.totals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.format.FormatUI;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Format;
import oracle.disco.model.Function;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.ExampleImagePanel;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.ClientDiscoElementImpl;
import oracle.disco.util.ClientWorksheetItemImpl;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.util.ImmutableComboBoxModel;

/**
 * NewTotalPanel is the UI panel used for creating or modifying a worksheet total.
 * It is passed an existing Worksheet object and, optionally, the WorksheetTotal to modify.
 * This UI will then fill itself out and return a WorksheetTotal object.
 */
public class NewTotalPanel extends ExampleImagePanel implements ActionListener,
                                                                FocusListener
{

  // Action id's
  protected static final int GRANDTOTAL_BOTTOM_RADIO_ACTION = 1;
  protected static final int GRANDTOTAL_RIGHT_RADIO_ACTION = 2;
  protected static final int SUBTOTAL_CHANGE_RADIO_ACTION = 3;
  protected static final int JUSTCURRENTONE_RADIO_ACTION = 4;
  protected static final int ALLPAGEITEMS_RADIO_ACTION = 5;
  protected static final int NOSUBTOTAL_CHECK_ACTION =6;
  protected static final int LABEL_BUTTON_ACTION =7;
  protected static final int LABEL_POPUPMENU_ACTION =8;
  protected static final int ITEMNAME_COMBO_ACTION = 9;
  protected static final int CALCULATION_COMBO_ACTION = 10;
  protected static final int SUBTOTAL_COMBO_ACTION = 11;
  protected static final int AUTONAME_CHECK_ACTION = 12;
  protected static final int FORMAT_BUTTON_ACTION = 13;
  protected static final int FORMAT_HEADING_BUTTON_ACTION = 14;

  private static final String _ITEMNAME_INSERT_STRING = "&Item";
  private static final String _DATAPOINTNAME_INSERT_STRING =  "&Data";
  private static final String _VALUE_INSERT_STRING = "&Value";

  private UIContext _context;
  private Worksheet _worksheet;

  // icons for the left-hand side of the Total screen
  private Icon _total_Image;
  private Icon _total_gbcpiImage;
  private Icon _total_scpiImage;
  private Icon _total_gbapiImage;
  private Icon _total_sapiImage;
  private Icon _total_cgrcpiImage;
  private Icon _total_cgrapiImage;
  private Icon _downArrowImage;

  // widget labels
  private JLabel _itemNameLabel;
  private JLabel _calculationLabel;
  private JLabel _whereTotalsLabel;
  private JLabel _pageItemLabel;
  private JLabel _labelLabel;

  private SingleLineTextField _labelText;

  // the combo boxes
  private JComboBox _itemNameCombo;
  private JComboBox _calculationCombo;
  private JComboBox _subTotalChangeCombo;

  // radio buttons
  private JRadioButton _grandTotalBottomRadio;
  private JRadioButton _grandTotalRightRadio;
  private JRadioButton _subTotalChangeRadio;
  private JRadioButton _justCurrentOneRadio;
  private JRadioButton _allPageItemsRadio;

  // checkboxes
  private JCheckBox _noSubTotalCheck;
  private JCheckBox _autoLabelName;

  // separator (which is really a set of JSeparator's)
  private JSeparator _sepOneLine;
  private JSeparator _sepTwoLine;
  private JSeparator _sepThreeLine;
  private JSeparator _sepFourLine;
  private JSeparator _sepFiveLine;

  // Button to hold the menu to insert tokens
  private JButton _labelButton;
  // Format button
  private JButton _formatButton;
  // Format heading button
  private JButton _formatHeadingButton;

  // The menu items for the label popup menu
  private Vector _labelMenuItems;
  // The popup menu that repsonds to the label popup
  private JPopupMenu _labelPopup;

  // two content panels
  private JPanel _leftPanel;
  private JPanel _rightPanel;

  // various string's and mnemonics
  private String _itemNameString;
  private String _calculationString;
  private String _whereTotalsString;
  private String _grandTotalBottomString;
  private String _grandTotalRightString;
  private String _subTotalChangeString;
  private String _dontShowSingleRowString;
  private String _pageItemString;
  private String _acrossAllPagesString;
  private String _acrossCurrentPageString;
  private String _labelString;
  private String _autoLabelString;
  private String _formatString;
  private String _formatHeadingString;

  private int _itemNameMnemonic;
  private int _calculationMnemonic;
  private int _grandTotalBottomMnemonic;
  private int _grandTotalRightMnemonic;
  private int _subTotalChangeMnemonic;
  private int _dontShowSingleRowMnemonic;
  private int _acrossAllPagesMnemonic;
  private int _acrossCurrentPageMnemonic;
  private int _labelMnemonic;
  private int _autoLabelMnemonic;
  private int _formatMnemonic;
  private int _formatHeadingMnemonic;

  // various flags and objects
  private WorksheetTotal _newTotal;
  private boolean _isTable = false;
  private boolean _isNewTotal;
  private boolean _hasSuitableItems = true;
  private boolean _hasPageItems = true;

  private Format _totalFormat;

  private Vector _formatVector;
  private Vector _formatHeadingVector;
  private Vector _selectedItemList;
  private boolean _formatApplied = false;
  private boolean _formatHeadingApplied = false;

  private String _TOTALS = "totals";
  private JPanel _parentPanel;

  /**
   * Creates a new NewTotalPanel UI for totals creation only
   *
   * @param context UIContext object.
   * @param worksheet Worksheet source of data for this object.
   */
  public NewTotalPanel(UIContext context, Worksheet worksheet)
  {
    // null total passed for new total creation.
    this(context, worksheet, null );
  }


  /**
   * Creates a new NewTotalPanel UI for totals creation and modification
   *
   * @param context UIContext object.
   * @param worksheet Worksheet source of data for this object.
   * @param total WorksheetTotal object to modify, null for creation.
   */
  public NewTotalPanel(UIContext context, Worksheet worksheet, WorksheetTotal total)
  {
    super(context);

    setMinimumIconSize(new Dimension(215, 155));

    _context = context;
    _worksheet = worksheet;

    // obtain if this worksheet is a table.
    if(_worksheet.getLayout().getLayoutType() == WorksheetLayout.LAYOUT_TYPE_TABULAR)
    {
      _isTable = true;
    }

    // setup what our mode is and get the total handy.
    if(total == null)
    {
      _newTotal = _context.getModelFactory().createWorksheetTotal();
      _isNewTotal = true;
    }
    else
    {
      _newTotal = total;
      _isNewTotal = false;
    }
    if(!_isNewTotal)
    {
      // This list holds just the total being edited. It is passed to FormatUI in edit mode.
      _selectedItemList = new Vector();
      _selectedItemList.insertElementAt(_newTotal,0);
    }

    _leftPanel  = (JPanel)getLeftContentPane();
    _rightPanel = (JPanel)getRightContentPane();

    // init gui
    _loadImages();
    _createControls();
    _initMainPanel();
    _initEventHandling();
    // Listeners are registered before the initial values are set. Combo selections made in
    // _setInitialValues therefore also fire actionPerformed on this panel.
    _setInitialValues();
    _initPopupMenus();

  }

  /**
   * The target of the initial focus of this UI panel
   *
   * @return Component which which to initialize focus
   */
  public Component getInitialFocusComponent()
  {
    return _itemNameCombo;
  }

  /**
   * Removes the action and focus listeners this panel registered
   */
  public void cleanUp()
  {
    // remove our action and focus listener
    if(_grandTotalBottomRadio != null)
    {
      _grandTotalBottomRadio.removeFocusListener(this);
    }
    if(_justCurrentOneRadio != null)
    {
      _justCurrentOneRadio.removeFocusListener(this);
    }

    if(_itemNameCombo != null)
    {
      _itemNameCombo.removeActionListener(this);
    }

    if(_calculationCombo != null)
    {
      _calculationCombo.removeActionListener(this);
    }

    if(_subTotalChangeCombo != null)
    {
      _subTotalChangeCombo.removeActionListener(this);
    }

    if( _grandTotalBottomRadio != null)
    {
      _grandTotalBottomRadio.removeActionListener(this);
    }

    if( _grandTotalRightRadio != null )
    {
      _grandTotalRightRadio.removeActionListener(this);
    }

    if( _subTotalChangeRadio != null )
    {
      _subTotalChangeRadio.removeActionListener(this);
    }

    if( _justCurrentOneRadio !=null )
    {
      _justCurrentOneRadio.removeActionListener(this);
    }

    if(_allPageItemsRadio != null)
    {
      _allPageItemsRadio.removeActionListener(this);
    }

    if( _noSubTotalCheck != null )
    {
      _noSubTotalCheck.removeActionListener(this);
    }

    if( _labelButton != null )
    {
      _labelButton.removeActionListener(this);
    }

    if( _formatButton != null )
    {
      _formatButton.removeActionListener(this);
    }

    if( _formatHeadingButton != null )
    {
      _formatHeadingButton.removeActionListener(this);
    }

    if( _autoLabelName != null )
    {
      _autoLabelName.removeActionListener(this);
    }
  }

  /**
   * Returns the WorksheetTotal corresponding to this panel.
   *
   * @return The WorksheetTotal associated with this panel
   */
  public WorksheetTotal getTotal()
  {
    // ensure our label reflects in text reality
    _newTotal.setLabel(_labelText.getText());

    return _newTotal;
  }

  public Format getTotalFormat()
  {
    return _totalFormat;
  }

  public boolean getIsNewTotal()
  {
    return _isNewTotal;
  }

  /**
   * Returns whether this panel has suitable items available for Totaling
   *
   * @return boolean value indicating whether this panel has items to create a new
   *         WorksheetTotal with
   */
  public boolean hasSuitableItems()
  {
    return _hasSuitableItems;
  }

  /**
   * Sets the icon to be displayed for this panel
   *
   * @param icon The Icon which to set as this panel's icon
   */
  public void setIcon(Icon icon)
  {
    // The icon is cleared and repainted before the new one is set, so the old image is not left
    // behind.
    super.setIcon(null);
    paintIcon();
    super.setIcon(icon);
  }

  /**
   * Initializes the panel
   */
  private void _initMainPanel()
  {

    // doesn't rush the whole thing together, nicer spacing
    Insets labelInsets = new Insets(0, 10, 0, 5);
    Insets comboInsets = new Insets(5, 10, 10, 100);
    Insets separatorInsets = new Insets(1, 0, 2, 10);
    Insets radioInsets = new Insets(0, 10, 0, 100);
    Insets checkInsets = new Insets(0, 10, 10, 100);
    Insets buttonInsets = new Insets(0, 5, 5, 5);
    Insets subTotalComboInsets = new Insets (0, 30, 10, 100);

    ButtonGroup radioGroup = new ButtonGroup();
    ButtonGroup pageRadioGroup = new ButtonGroup();

    // button-bar container so that the dropdown creates *not* a stretched thing
    Container labelButtonBar = new ButtonBar(0);

    // use this for starters
    JPanel gridboxPanel = new JPanel();
    gridboxPanel.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

    _leftPanel.setLayout(new BorderLayout());

    // set initial icon
    this.setIcon(_total_Image);

    // Instantiate the GridBagLayout manager
    GridBagLayout Gridbox = new GridBagLayout();

    // Get an instance of the constraints
    GridBagConstraints constraints = new GridBagConstraints();

    //---- Left hand component layout -----

    // set the layout manager
    gridboxPanel.setLayout(Gridbox);

    // Title row - weight not important, x,y and width important
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 10;
    constraints.gridheight = 1;
    constraints.weightx = 100.0f;
    constraints.weighty = 0.0f;
    constraints.insets = labelInsets;
    constraints.fill = constraints.HORIZONTAL;

    _itemNameLabel.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

    Gridbox.setConstraints(_itemNameLabel, constraints);
    gridboxPanel.add(_itemNameLabel);

    // underline row - don't care about weight, x, and width, but y does matter
    constraints.gridy = 1;
    constraints.insets = separatorInsets;
    Gridbox.setConstraints(_sepOneLine, constraints);
    gridboxPanel.add(_sepOneLine);

    // content row - fill in the weight and x data, y not important
    constraints.gridy = 2;
    constraints.gridx = 2;
    constraints.insets = comboInsets;
    Gridbox.setConstraints(_itemNameCombo, constraints);
    gridboxPanel.add(_itemNameCombo);

    // Title row - weight not important, x,y and width important
    constraints.gridy = 3;
    constraints.gridx = 0;
    constraints.insets = labelInsets;
    Gridbox.setConstraints(_calculationLabel, constraints);
    gridboxPanel.add(_calculationLabel);

    // underline row - don't care about weight, x, and width, but y does matter
    constraints.gridy = 4;
    constraints.gridx = 0;
    constraints.insets = separatorInsets;
    Gridbox.setConstraints(_sepTwoLine, constraints);
    gridboxPanel.add(_sepTwoLine);

    // content row - fill in the weight and x data, y not important
    constraints.gridy = 5;
    constraints.gridx = 2;
    constraints.insets = comboInsets;
    Gridbox.setConstraints(_calculationCombo, constraints);
    gridboxPanel.add(_calculationCombo);

    constraints.gridy = 6;
    constraints.gridx = 0;
    constraints.insets = labelInsets;
    Gridbox.setConstraints(_whereTotalsLabel, constraints);
    gridboxPanel.add(_whereTotalsLabel);

    constraints.gridy = 7;
    constraints.gridx = 0;
    constraints.insets = separatorInsets;
    Gridbox.setConstraints(_sepThreeLine, constraints);
    gridboxPanel.add(_sepThreeLine);

    // radio bottom box group
    constraints.gridy = 8;
    constraints.gridx = 2;
    constraints.insets = radioInsets;
    Gridbox.setConstraints(_grandTotalBottomRadio, constraints);
    gridboxPanel.add(_grandTotalBottomRadio);
    _grandTotalBottomRadio.addFocusListener(this);
    radioGroup.add(_grandTotalBottomRadio);

    // Rows after 8 shift depending on the layout. Tables skip the right-hand radio, so the
    // subtotal radio lands on row 9 instead of 10.
    int offsetSpot = 9;

    // Right-Hand total is not available for tables
    if (!_isTable)
    {
      // radio button for right hand
      constraints.gridy = offsetSpot;
      constraints.gridx = 2;
      Gridbox.setConstraints(_grandTotalRightRadio, constraints);
      gridboxPanel.add(_grandTotalRightRadio);
      radioGroup.add(_grandTotalRightRadio);
      offsetSpot++;
    }

    constraints.gridy = offsetSpot;
    constraints.gridx = 2;
    Gridbox.setConstraints(_subTotalChangeRadio, constraints);
    gridboxPanel.add(_subTotalChangeRadio);
    radioGroup.add(_subTotalChangeRadio);
    offsetSpot++;

    constraints.gridy = offsetSpot;
    constraints.gridx = 2;
    constraints.insets = subTotalComboInsets;
    Gridbox.setConstraints(_subTotalChangeCombo, constraints);
    gridboxPanel.add(_subTotalChangeCombo);
    offsetSpot++;

    // checkbox don't show
    constraints.gridy = offsetSpot;
    constraints.gridx = 2;
    constraints.insets = checkInsets;
    Gridbox.setConstraints(_noSubTotalCheck, constraints);
    gridboxPanel.add(_noSubTotalCheck);
    offsetSpot++;

    // page item title row
    constraints.gridy = offsetSpot;
    constraints.gridx = 0;
    constraints.insets = labelInsets;
    Gridbox.setConstraints(_pageItemLabel, constraints);
    gridboxPanel.add(_pageItemLabel);
    offsetSpot++;

    constraints.gridy = offsetSpot;
    constraints.gridx = 0;
    constraints.insets = separatorInsets;
    Gridbox.setConstraints(_sepFourLine, constraints);
    gridboxPanel.add(_sepFourLine);
    offsetSpot++;

    constraints.gridy = offsetSpot;
    constraints.gridx = 2;
    constraints.insets = radioInsets;
    Gridbox.setConstraints(_justCurrentOneRadio, constraints);
    gridboxPanel.add(_justCurrentOneRadio);
    _justCurrentOneRadio.addFocusListener(this);
    pageRadioGroup.add(_justCurrentOneRadio);
    offsetSpot++;

    constraints.gridy = offsetSpot;
    constraints.gridx = 2;
    Gridbox.setConstraints(_allPageItemsRadio, constraints);
    gridboxPanel.add(_allPageItemsRadio);
    pageRadioGroup.add(_allPageItemsRadio);

    // Add grid box panel to left panel
    _leftPanel.add(gridboxPanel, BorderLayout.NORTH);

    //---- Right hand component layout -----
    JPanel rightGrid = new JPanel();
    _rightPanel.setLayout(new BorderLayout());
    GridBagLayout RightGridbox = new GridBagLayout();
    GridBagConstraints rightConstraints = new GridBagConstraints();
    rightConstraints.anchor = GridBagConstraints.NORTHWEST;
    rightGrid.setLayout(RightGridbox);

    Insets rightGridLeftInsets = new Insets(0, 10, 0, 0);

    rightConstraints.insets = rightGridLeftInsets;

    rightConstraints.gridx = 0;
    rightConstraints.gridy = 0;
    rightConstraints.gridwidth = 2;
    rightConstraints.gridheight = 1;
    rightConstraints.weightx = 1.0f;
    rightConstraints.weighty = 0.0f; // This doesn't matter.
    rightConstraints.fill = rightConstraints.HORIZONTAL;
    RightGridbox.setConstraints(_labelLabel, rightConstraints);
    rightGrid.add(_labelLabel);

    rightGridLeftInsets.top = 3;
    rightGridLeftInsets.left = 0;
    rightConstraints.gridx = 0;
    rightConstraints.gridy = 1;
    rightConstraints.gridwidth = 3;
    rightConstraints.weightx = 1.0f;
    rightConstraints.weighty = 0.0f; // doesn't matter
    rightConstraints.fill = rightConstraints.HORIZONTAL;
    RightGridbox.setConstraints(_sepFiveLine, rightConstraints);
    rightGrid.add(_sepFiveLine);

    Container labelFieldPanel = new JPanel();
    labelFieldPanel.setLayout( new BorderLayout(0,1));
    labelFieldPanel.add(_labelText,BorderLayout.NORTH);
    labelFieldPanel.add(_autoLabelName,BorderLayout.SOUTH);

    rightGridLeftInsets.top = 6;
    rightGridLeftInsets.left = 10;
    rightConstraints.gridx = 0;// COLUMN_0
    rightConstraints.gridy = 2;// ROW_2
    rightConstraints.gridwidth = 1;// 1 Column occupied
    rightConstraints.weightx = 1.0f;// HIGH_WEIGHT
    rightConstraints.weighty = 0.0f;// Doesn't matter for this
    rightConstraints.fill = rightConstraints.NONE;
    RightGridbox.setConstraints(labelFieldPanel, rightConstraints);
    rightGrid.add(labelFieldPanel);
    _labelText.setCaretPosition(0);

    rightGridLeftInsets.top = 6;
    rightGridLeftInsets.left = 0;
    rightConstraints.gridx = 1;// COLUMN_1
    rightConstraints.gridy = 2;// ROW_2
    rightConstraints.gridwidth = 1;// 1 Column occupied
    rightConstraints.weightx = 0.0f;// LOW_WEIGHT
    rightConstraints.weighty = 0.0f;// Doesn't matter for this
    rightConstraints.fill = rightConstraints.NONE;
    labelButtonBar.add(_labelButton);
    RightGridbox.setConstraints(labelButtonBar, rightConstraints);
    rightGrid.add(labelButtonBar);

    // add the 'Format' and 'Format Heading' buttons
    Container formatButtonPanel = new JPanel ();
    // Give existingformat button a slight bit of space.
    formatButtonPanel.setLayout(new BorderLayout (0,3));
    formatButtonPanel.add(_formatHeadingButton,BorderLayout.NORTH);
    formatButtonPanel.add(_formatButton,BorderLayout.SOUTH);

    rightGridLeftInsets.top = 6;
    rightGridLeftInsets.left = 5;
    rightConstraints.gridx = 2;// COLUMN_2
    rightConstraints.gridy = 2;// ROW_2
    rightConstraints.gridwidth = GridBagConstraints.REMAINDER;// rest of the row
    rightConstraints.weightx = 0.0f;// LOW_WEIGHT
    rightConstraints.weighty = 0.0f;// Doesn't matter for this
    rightConstraints.fill = GridBagConstraints.VERTICAL;
    RightGridbox.setConstraints(formatButtonPanel, rightConstraints);
    rightGrid.add(formatButtonPanel);
    _parentPanel = rightGrid;

    // Add grid box panel to right panel
    _rightPanel.add(rightGrid, BorderLayout.NORTH);
  }

  /**
   * Loads the images used in the UI
   */
  private void _loadImages()
  {
    // Tables get no right-hand grand total images. Their right-hand radio is never laid out, so
    // those icons stay null.
    if (_isTable)
    {
      _total_Image = DiscoUIUtils.createDiscoImageIcon("total_t");
      _total_gbcpiImage = DiscoUIUtils.createDiscoImageIcon("total_tgbcpi");
      _total_scpiImage = DiscoUIUtils.createDiscoImageIcon("total_tscpi");
      _total_gbapiImage = DiscoUIUtils.createDiscoImageIcon("total_tgbapi");
      _total_sapiImage = DiscoUIUtils.createDiscoImageIcon("total_tsapi");
    }
    else
    {
      _total_Image = DiscoUIUtils.createDiscoImageIcon("total_c");
      _total_gbcpiImage = DiscoUIUtils.createDiscoImageIcon("total_cgbcpi");
      _total_cgrcpiImage = DiscoUIUtils.createDiscoImageIcon("total_cgrcpi");
      _total_cgrapiImage = DiscoUIUtils.createDiscoImageIcon("total_cgrapi");
      _total_scpiImage = DiscoUIUtils.createDiscoImageIcon("total_cscpi");
      _total_gbapiImage = DiscoUIUtils.createDiscoImageIcon("total_cgbapi");
      _total_sapiImage = DiscoUIUtils.createDiscoImageIcon("total_csapi");
    }

    _downArrowImage = DiscoUIUtils.createDiscoImageIcon("downarrow");
  }

  /**
   * Creates the controls in the UI that the user interacts with
   */
  private void _createControls()
  {
    _itemNameString = _getTranslatedString("TOTALS.ITEMNAME_LABEL_STRING");
    _itemNameMnemonic = StringUtils.getMnemonicKeyCode(_itemNameString);
    _itemNameString = StringUtils.stripMnemonic(_itemNameString);

    _calculationString = _getTranslatedString("TOTALS.CALCULATION_LABEL_STRING");
    _calculationMnemonic = StringUtils.getMnemonicKeyCode(_calculationString);
    _calculationString = StringUtils.stripMnemonic(_calculationString);

    _whereTotalsString = _getTranslatedString("TOTALS.WHERETOTALS_LABEL_STRING");
    _pageItemString = _getTranslatedString("TOTALS.WHICH_PAGEITEM_LABEL_STRING");

    _grandTotalBottomString = _getTranslatedString("TOTALS.GRANDTOTAL_BOTTOM_RADIO_STRING");
    _grandTotalBottomMnemonic = StringUtils.getMnemonicKeyCode(_grandTotalBottomString);
    _grandTotalBottomString = StringUtils.stripMnemonic(_grandTotalBottomString);
    _grandTotalRightString = _getTranslatedString("TOTALS.GRANDTOTAL_RIGHT_RADIO_STRING");
    _grandTotalRightMnemonic = StringUtils.getMnemonicKeyCode(_grandTotalRightString);
    _grandTotalRightString = StringUtils.stripMnemonic(_grandTotalRightString);

    _subTotalChangeString = _getTranslatedString("TOTALS.SUBTOTAL_CHANGE_RADIO_STRING");
    _subTotalChangeMnemonic = StringUtils.getMnemonicKeyCode(_subTotalChangeString);
    _subTotalChangeString = StringUtils.stripMnemonic(_subTotalChangeString);

    _dontShowSingleRowString = _getTranslatedString("TOTALS.NOSUBTOTAL_CHECK_STRING");
    _dontShowSingleRowMnemonic = StringUtils.getMnemonicKeyCode(_dontShowSingleRowString);
    _dontShowSingleRowString = StringUtils.stripMnemonic(_dontShowSingleRowString);

    _acrossAllPagesString = _getTranslatedString("TOTALS.ALLPAGEITEMS_RADIO_LABEL");
    _acrossAllPagesMnemonic = StringUtils.getMnemonicKeyCode(_acrossAllPagesString);
    _acrossAllPagesString = StringUtils.stripMnemonic(_acrossAllPagesString);
    _acrossCurrentPageString = _getTranslatedString("TOTALS.JUSTCURRENTONE_RADIO_LABEL");
    _acrossCurrentPageMnemonic = StringUtils.getMnemonicKeyCode(_acrossCurrentPageString);
    _acrossCurrentPageString = StringUtils.stripMnemonic(_acrossCurrentPageString);

    _labelString = _getTranslatedString("TOTALS.LABEL_LABEL_STRING");
    _labelMnemonic = StringUtils.getMnemonicKeyCode(_labelString);
    _labelString = StringUtils.stripMnemonic(_labelString);

    // create the labels
    _itemNameLabel = new JLabel(_itemNameString);
    _calculationLabel = new JLabel(_calculationString);
    _whereTotalsLabel = new JLabel(_whereTotalsString);
    _pageItemLabel = new JLabel(_pageItemString);

    // Set mnemonic for two main group comboboxes
    _itemNameLabel.setDisplayedMnemonic(_itemNameMnemonic);
    _calculationLabel.setDisplayedMnemonic(_calculationMnemonic);

    _formatString = _getTranslatedString("FORMAT.PERCENT_SUBTOTAL_FORMAT_DATA");
    _formatMnemonic = StringUtils.getMnemonicKeyCode(_formatString);
    _formatString = StringUtils.stripMnemonic(_formatString);

    _formatHeadingString = _getTranslatedString("FORMAT.PERCENT_SUBTOTAL_FORMAT_HEADING");
    _formatHeadingMnemonic = StringUtils.getMnemonicKeyCode (_formatHeadingString);
    _formatHeadingString = StringUtils.stripMnemonic (_formatHeadingString);

    //----------------------
    // Get the combo boxes
    //----------------------

    DiscoElement[] sortedElements;

    if (!_isTable)
    {
      // only show attribute items.
      sortedElements = DiscoModelUtils.filterOutAxisItems(_worksheet.getItems());
    }
    else // Table
      sortedElements = (DiscoElement[])_worksheet.getLayout().getXAxisItems();

    sortedElements = DiscoModelUtils.filterOutWorksheetPercentages(
        DiscoModelUtils.filterOutNonWorksheetItems(sortedElements));

    // Sort elements for use by the combo box
    sortedElements = DiscoModelUtils.sortDiscoElements(sortedElements);

    // see if we have contained data points, and where they are located
    boolean hasDataPoints = false;
    WorksheetItem itemForTotalsComboExtraInfo = null;
    int extraComboEntryIndex = -1;

    for (int i = 0; i < sortedElements.length; ++i)
    {
      if (((WorksheetItem)sortedElements[i]).isDataPoint())
      {
        hasDataPoints = true;
        itemForTotalsComboExtraInfo = (WorksheetItem)sortedElements[i];
        extraComboEntryIndex = i;
        break;
      }
    }

    // All Dps and Items combo box
    _itemNameCombo =  DiscoUIUtils.createDiscoElementComboBox(sortedElements, true);
    _itemNameCombo.putClientProperty("minimumColumns", new Integer(1));
    _itemNameLabel.setLabelFor(_itemNameCombo);
    if (hasDataPoints) // what kind of data points do we set up the combo avec?
    {
      ClientWorksheetItemImpl cwii =
        (ClientWorksheetItemImpl) DiscoModelUtils.getAllDataPointsElement(_context);
      _itemNameCombo.insertItemAt(cwii, 0);

      // set index for this arrangement if we are a new total
      if (_isNewTotal)
      {
        // The "All data points" entry was just inserted at index 0, so every sorted element moved
        // down by one. If the first data point was at sorted index 3, it is now at combo index 4,
        // and that is the entry selected here.
        _itemNameCombo.setSelectedIndex(extraComboEntryIndex + 1);
      }

      // The "All data points" entry carries the first data point found. Only that first one is
      // recorded, because the search loop breaks on the first match.
      cwii.setDelegatedItemForTotals(itemForTotalsComboExtraInfo);
    }
    else if (sortedElements.length > 0) // or are there just items?
    {
      if (_isNewTotal)
      {
        _itemNameCombo.setSelectedIndex(0);
      }
    }
    else    // there are no suitable items to total
    {
      _hasSuitableItems = false;
    }

    //-----------------------
    // get Calculation combo
    //-----------------------

    // use the first function of the first category to create the combo
    Function defaultFunction = _context.getSession().getFunctionCategories()[0].getFunctions()[0];

    _calculationCombo =  DiscoUIUtils.createDiscoElementComboBox(new DiscoElement[]{defaultFunction}, true);
    _calculationCombo.putClientProperty("minimumColumns", new Integer(1));
    _calculationLabel.setLabelFor(_calculationCombo);

    // Remove the default so that we can populate further on
    _calculationCombo.removeAllItems();

    //------------------------
    // Subtotals Change combo
    //------------------------

    DiscoElement[] dontDPs;

    // remove ambiguous DP items for subtotal changes.
    if (!_isTable)
    {
      dontDPs = DiscoModelUtils.filterOutDataPoints(_worksheet.getItems());
    }
    else // Table
      dontDPs = _worksheet.getItems();

    dontDPs = DiscoModelUtils.sortDiscoElements(dontDPs);

    // Prepend an 'All' element to the sorted items
    DiscoElement[] elementList = new DiscoElement[dontDPs.length + 1];
    if (_isTable)
    {
      elementList[0] = DiscoModelUtils.getAllGroupSortedItemsElement(_context);
    }
    else
    {
      elementList[0] = DiscoModelUtils.getAllItemsElement(_context);
    }

    System.arraycopy(dontDPs,0,elementList,1,dontDPs.length);
    _subTotalChangeCombo =  DiscoUIUtils.createDiscoElementComboBox(elementList);
    _subTotalChangeCombo.putClientProperty("minimumColumns", new Integer(1));
    _subTotalChangeCombo.getAccessibleContext().setAccessibleName(_subTotalChangeString);

    // for a new total, select the 'All' entry
    if (_isNewTotal)
    {
      _subTotalChangeCombo.setSelectedIndex(0);
    }

    // radio buttons
    _grandTotalBottomRadio = new JRadioButton(_grandTotalBottomString);
    _grandTotalRightRadio = new JRadioButton(_grandTotalRightString);
    _subTotalChangeRadio = new JRadioButton(_subTotalChangeString);
    _noSubTotalCheck = new JCheckBox(_dontShowSingleRowString);

    _grandTotalBottomRadio.setMnemonic(_grandTotalBottomMnemonic);
    _grandTotalRightRadio.setMnemonic(_grandTotalRightMnemonic);
    _subTotalChangeRadio.setMnemonic(_subTotalChangeMnemonic);
    _noSubTotalCheck.setMnemonic(_dontShowSingleRowMnemonic);
    // This stays disabled until the subtotal radio is selected.
    _subTotalChangeCombo.setEnabled(false);

    _justCurrentOneRadio = new JRadioButton(_acrossCurrentPageString);
    _allPageItemsRadio   = new JRadioButton(_acrossAllPagesString);
    _justCurrentOneRadio.setMnemonic(_acrossCurrentPageMnemonic);
    _allPageItemsRadio.setMnemonic(_acrossAllPagesMnemonic);

    _sepOneLine = new JSeparator();  // title top
    _sepTwoLine = new JSeparator();  // title top
    _sepThreeLine = new JSeparator(); // title top
    _sepFourLine  = new JSeparator(); // title top
    _sepFiveLine  = new JSeparator(); // title top

    _labelLabel = new JLabel(_labelString);
    _labelText = new SingleLineTextField();

    // instantiate the button whose menu inserts tokens into the label text
    _labelButton = new JButton (_downArrowImage);
    _labelButton.getAccessibleContext().setAccessibleName(_getTranslatedString("TOTALS.INSERT_TOKEN_BUTTON"));

    // Associate label text field with label field
    _labelLabel.setDisplayedMnemonic(_labelMnemonic);
    _labelLabel.setLabelFor(_labelText);

    // auto-label name
    _autoLabelString = _getTranslatedString("TOTALS.GENERATE_MENU_STRING");
    _autoLabelMnemonic = StringUtils.getMnemonicKeyCode(_autoLabelString);
    _autoLabelString = StringUtils.stripMnemonic(_autoLabelString);

    _autoLabelName = new JCheckBox(_autoLabelString, true);
    _autoLabelName.setMnemonic(_autoLabelMnemonic);

    _formatButton = new JButton (_formatString);
    _formatButton.setMnemonic(_formatMnemonic);
    _formatHeadingButton = new JButton (_formatHeadingString);
    _formatHeadingButton.setMnemonic(_formatHeadingMnemonic);

    if (_isTable)
    {
      _formatHeadingButton.setEnabled(false);
    }

  }

  /**
   * Sets initial values on the UI components
   */
  private void _setInitialValues()
  {
    if (_isNewTotal)
    {

      // Get the data necessary to create the total
      if (_hasSuitableItems)
      {
        // For data points, the selected entry is the first real data point, not the "All" entry.
        _newTotal.setItem((WorksheetItem)_itemNameCombo.getSelectedItem());
      }

      // Make sure the label key is set up
      _labelText.setText("");
      _newTotal.setDisplayName("");
      _newTotal.setLabel("");

      // Right-Hand total is not available for tables
      if (_isTable)
      {
        _grandTotalBottomRadio.setSelected(true);

        // Set initial totaltype (grand total at bottom)
        _newTotal.setTotalType(1);
        _newTotal.setAllGroupSortedItems (false);
        setIcon(_total_gbcpiImage);
      }
      else // non-table default option
      {
        _subTotalChangeRadio.setSelected(true);
        _subTotalChangeCombo.setEnabled(true);

        // Set initial totaltype (subtotal)
        _newTotal.setTotalType(4);
        _newTotal.setAllGroupSortedItems (true);
        setIcon(_total_scpiImage);
      }

      _justCurrentOneRadio.setSelected(true);
      _allPageItemsRadio.setSelected(false);
      _newTotal.setAcrossAllPageItems(false);

      _newTotal.setBreakdown(null);
      _newTotal.setSuppressedForSingleRow(false);
      _newTotal.setAllDataPoints(false);

      // call run auto-name options
      _newTotal.setAutoName(true);
      _autoLabelName.setSelected(true);
      _labelButton.setEnabled(false);
      _labelText.setEnabled(false);

      // Set format to null
      _newTotal.getHeadingFormatRepository().setDefaultFormat(null);
      _newTotal.getDataFormatRepository().setDefaultFormat(null);
      _newTotal.setActive(true);

    }
    else // It is the modify/delete
    {
      // Initialize combo box
      if (_newTotal.getItem()!= null) // All DataPoints or All Items
      {
        _itemNameCombo.setSelectedItem(_newTotal.getItem());
      }

      // Index 0 is the "All data points" entry only when the worksheet has data points. This
      // relies on isAllDataPoints being set only in that case.
      if ( _newTotal.isAllDataPoints())
      {
        // all data points setting.
        _itemNameCombo.setSelectedIndex(0);
      }


      if (_newTotal.getBreakdown() != null)
      {
        if ( _newTotal.getTotalType() != 4)
        {
          // A breakdown item is only valid for a subtotal (type 4). Any other type that carries a
          // breakdown is rejected here rather than shown inconsistently.
          throw new IllegalStateException("Non-null breakdown ref and not a subtotal!");
        }

        _subTotalChangeCombo.setSelectedItem(_newTotal.getBreakdown());
      }

      // This runs after the breakdown selection above and overrides it. The "All" entry at index 0
      // is used whenever all group-sorted items apply or the total is not a subtotal.
      if (_newTotal.isAllGroupSortedItems() || (_newTotal.getTotalType() != 4))
      {
        _subTotalChangeCombo.setSelectedIndex(0);
      }

      // Initialize radio button for page items
      if (_newTotal.isAcrossAllPageItems())
      {
        _allPageItemsRadio.setSelected(true);
      }
      else // !_newTotal.isAcrossAllPageItems
      {
        _justCurrentOneRadio.setSelected(true);
      }

      // Initialize Radio buttons
      switch (_newTotal.getTotalType())
      {
        case 1: // grand total at bottom
          _grandTotalBottomRadio.setSelected(true);
          if (_justCurrentOneRadio.isSelected())
          {
            setIcon(_total_gbcpiImage);
          }
          else  // _allPageItemsRadio.isSelected()
          {
            setIcon(_total_gbapiImage);
          }
          break;
        case 2: // grand total at right
          _grandTotalRightRadio.setSelected(true);
          if (_allPageItemsRadio.isSelected())
          {
            setIcon(_total_cgrapiImage);
          }
          else  // _justCurrentOneRadio.isSel
          {
            setIcon(_total_cgrcpiImage);
          }
          break;
        case 4: // subtotal
          _subTotalChangeRadio.setSelected(true);
          _subTotalChangeCombo.setEnabled(true);
          if (_justCurrentOneRadio.isSelected())
          {
            setIcon(_total_scpiImage);
          }
          else  // _allPageItemsRadio.isSel
          {
            setIcon(_total_sapiImage);
          }
          break;
        default:
          _grandTotalBottomRadio.setSelected(true);
          setIcon(_total_gbcpiImage);
          break;
      }

      if (_newTotal.isSuppressedForSingleRow())
      {
        _noSubTotalCheck.setSelected(true);
      }
      else
      {
        _noSubTotalCheck.setSelected(false);
      }

      // Initialize the autoname
      if (_newTotal.isAutoName())
      {
        _autoLabelName.setSelected(true);
        _labelButton.setEnabled(false);
        _labelText.setEnabled(false);
      }
      else // auto off
      {
        _autoLabelName.setSelected(false);
      }

      // Make sure the label key is set up
      _labelText.setText(_newTotal.getLabel());
      _labelText.setColumns(1);
    }

    // Now the combo.
    if (_hasSuitableItems)
    {
      // Calculation choices depend on the selected item, so they are filled only once an item
      // exists.
      _populateCalcCombo((DiscoElement)_itemNameCombo.getSelectedItem());

      // select the default index.
      if (_isNewTotal)
      {
        _calculationCombo.setSelectedIndex(0);
        _setFunction();
      }
      else
      {
        _calculationCombo.setSelectedItem(_newTotal.getFunction());
      }

    }

    // note if there are no page items.
    if (_worksheet.getLayout().getZAxisItems().length == 0)
    {
      _hasPageItems = false;
    }
    _evaluatePageRadio();

    // Set the example description
    setExampleDescription(_context.getTranslatedString("TOTALS.EXAMPLE_DESCRIPTION"));
  }

  /**
   * Builds the popup menu used to insert tokens into the label
   */
  private void _initPopupMenus()
  {

    _labelMenuItems = new Vector();
    _labelPopup = new JPopupMenu();

    // The token menu items
    _labelMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.ITEMNAME_MENU_STRING")));
    _labelMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.DATAPOINTNAME_MENU_STRING")));
    _labelMenuItems.addElement(new JMenuItem(_getTranslatedString("COMMON.VALUE_MENU_STRING")));

    // Add them all to the pop-up menu.
    for (int i = 0; i < _labelMenuItems.size(); i++)
    {

      // Add the item to the menu and specify the source event
      // (add listener and set the action command)
      JMenuItem menuItem = (JMenuItem) _labelMenuItems.elementAt(i);

      // set up for the label button
      menuItem.setActionCommand(Integer.toString(LABEL_POPUPMENU_ACTION));
      menuItem.addActionListener(this);
      _labelPopup.add(menuItem);

    }
  }

  /**
   * Initialize the event handling
   */
  private void _initEventHandling()
  {
    // initialize the combo box action listener
    _itemNameCombo.setActionCommand(Integer.toString(ITEMNAME_COMBO_ACTION));
    _itemNameCombo.addActionListener(this);
    _calculationCombo.setActionCommand(Integer.toString(CALCULATION_COMBO_ACTION));
    _calculationCombo.addActionListener(this);
    _subTotalChangeCombo.setActionCommand(Integer.toString(SUBTOTAL_COMBO_ACTION));
    _subTotalChangeCombo.addActionListener(this);

    // radio buttons and check boxes
    _grandTotalBottomRadio.setActionCommand(Integer.toString(GRANDTOTAL_BOTTOM_RADIO_ACTION));
    _grandTotalBottomRadio.addActionListener(this);

    _grandTotalRightRadio.setActionCommand(Integer.toString(GRANDTOTAL_RIGHT_RADIO_ACTION));
    _grandTotalRightRadio.addActionListener(this);

    _subTotalChangeRadio.setActionCommand(Integer.toString(SUBTOTAL_CHANGE_RADIO_ACTION));
    _subTotalChangeRadio.addActionListener(this);

    _justCurrentOneRadio.setActionCommand(Integer.toString(JUSTCURRENTONE_RADIO_ACTION));
    _justCurrentOneRadio.addActionListener(this);

    _allPageItemsRadio.setActionCommand(Integer.toString(ALLPAGEITEMS_RADIO_ACTION));
    _allPageItemsRadio.addActionListener(this);

    _noSubTotalCheck.setActionCommand(Integer.toString(NOSUBTOTAL_CHECK_ACTION));
    _noSubTotalCheck.addActionListener(this);

    _labelButton.setActionCommand(Integer.toString(LABEL_BUTTON_ACTION));
    _labelButton.addActionListener(this);

    // For the format button
    _formatButton.setActionCommand(Integer.toString(FORMAT_BUTTON_ACTION));
    _formatButton.addActionListener(this);

    // For the format heading button
    _formatHeadingButton.setActionCommand(Integer.toString(FORMAT_HEADING_BUTTON_ACTION));
    _formatHeadingButton.addActionListener(this);

    _autoLabelName.setActionCommand(Integer.toString(AUTONAME_CHECK_ACTION));
    _autoLabelName.addActionListener(this);
  }

  /**
   * Evaluates the button selections and enables or disables them
   */
  private void _evaluateButtons()
  {

    // enable or disable depending on the subtotalchange context
    _subTotalChangeCombo.setEnabled(_subTotalChangeRadio.isSelected());

  }

  /**
   * Evaluates the page item radio buttons and enables or disables them
   */
  private void _evaluatePageRadio()
  {

    // page item choice is not available for subtotals
    if (_newTotal.getTotalType() == 4)
    {
      _justCurrentOneRadio.setEnabled(false);
      _allPageItemsRadio.setEnabled(false);
    }
    else
    {
      _justCurrentOneRadio.setEnabled(true);
      _allPageItemsRadio.setEnabled(true);
    }
  }

  //----------------
  // Action Events
  //----------------

  // grand total <bottom> radio button action performed on
  private void _grandTotalBottomActionPerformed( ActionEvent event )
  {
    _evaluateButtons();
    if ( _grandTotalBottomRadio.isSelected() )
    {
      // change the image to reflect the new change
      if (_justCurrentOneRadio.isSelected())
      {
        setIcon(_total_gbcpiImage);
      }
      else // _allPageItemsRadio.isSel
      {
        setIcon(_total_gbapiImage);
      }

      // grand total at bottom, which has no breakdown
      _newTotal.setTotalType(1);
      _newTotal.setBreakdown(null);
    }

    _evaluatePageRadio();
  }

  private void _grandTotalRightActionPerformed( ActionEvent event )
  {
    _evaluateButtons();
    if ( _grandTotalRightRadio.isSelected() )
    {
      // change the image to reflect the new change
      if (_justCurrentOneRadio.isSelected())
      {
        setIcon(_total_cgrcpiImage);
      }
      else // _allPageItemsRadio.isSel
      {
        setIcon(_total_cgrapiImage);
      }

      // grand total at right, which has no breakdown
      _newTotal.setTotalType(2);
      _newTotal.setBreakdown(null);
    }

    _evaluatePageRadio();
  }

  private void _subTotalChangeActionPerformed( ActionEvent event )
  {
    // Set the _justCurrentOneRadio before the page item radio is evaluated.
    _justCurrentOneRadio.setSelected(true);
    _newTotal.setAcrossAllPageItems(false);

    _evaluateButtons();
    if ( _subTotalChangeRadio.isSelected() )
    {
      // change the image to reflect the new change
      if (_justCurrentOneRadio.isSelected())
      {
        setIcon(_total_scpiImage);
      }
      else // _allPageItemsRadio.isSel
      {
        setIcon(_total_sapiImage);
      }

      // subtotal, with the breakdown taken from the subtotal combo
      _newTotal.setTotalType(4);
      _updateBreakdownState();
    }

    _evaluatePageRadio();
  }

  private void _justCurrentOneActionPerformed( ActionEvent event )
  {
    if ( _justCurrentOneRadio.isSelected() )
    {
      // change the image to reflect the new change
      if (_subTotalChangeRadio.isSelected())
      {
        setIcon(_total_scpiImage);
      }
      else if (_grandTotalBottomRadio.isSelected())
      {
        setIcon(_total_gbcpiImage);
      }
      else // _grandTotalRightRadio.isSelected
      {
        setIcon(_total_cgrcpiImage);
      }

      // total only the current page item
      _newTotal.setAcrossAllPageItems(!_justCurrentOneRadio.isSelected());
    }
  }

  private void _allPageItemsActionPerformed( ActionEvent event )
  {
    if ( _allPageItemsRadio.isSelected() )
    {
      // change the image to reflect the new change
      if (_subTotalChangeRadio.isSelected())
      {
        setIcon(_total_sapiImage);
      }
      else if (_grandTotalBottomRadio.isSelected())
      {
        setIcon(_total_gbapiImage);
      }
      else // _grandTotalRightRadio.isSelected
      {
        setIcon(_total_cgrapiImage);
      }

      // total across all page items
      _newTotal.setAcrossAllPageItems(_allPageItemsRadio.isSelected());
    }
  }

  private void _noSubTotalActionPerformed( ActionEvent event )
  {
    // set the suppress for single row
    _newTotal.setSuppressedForSingleRow(_noSubTotalCheck.isSelected());
  }

  private void _labelActionPerformed( ActionEvent event)
  {
    // The popup opens directly below the button, offset by the button's height.
    int iheight = _labelButton.getHeight();
    DiscoUIUtils.showPopupMenu(_labelPopup, _labelButton, 0, iheight);
  }

  /**
   * Invoked to format the heading associated with the total.
   *
   * @param event ActionEvent which is generated when the format heading button is clicked.
   */
  private void _formatHeadingActionPerformed (ActionEvent event)
  {
    // Input stays disabled while the format dialog runs and is re-enabled afterwards.
    disableInput();
    _activateFormatHeadingButton(false);
    // The flag is set optimistically and cleared below if the format dialog returns no format.
    _formatHeadingApplied = true;

    FormatUI formatUI = new FormatUI (_context, _worksheet, true);

    // If not isNew
    if (!_isNewTotal)
    {
      // Pass WorksheetItem vector if we are in an Edit mode.
      formatUI.formatHeading (_selectedItemList,
            _context.getTranslatedString ("FORMAT.FORMAT_HEADING"));
      _formatHeadingVector = new Vector ();
      _formatHeadingVector = formatUI.getFormat();
      if (_formatHeadingVector == null)
        _formatHeadingApplied = false;
    }
    else
    {
      formatUI.formatHeading (_context.getTranslatedString ("FORMAT.FORMAT_HEADING"));
      _formatHeadingVector = new Vector ();
      _formatHeadingVector = formatUI.getFormat();
      if (_formatHeadingVector == null)
        _formatHeadingApplied = false;
    }

    enableInput();
    _activateFormatHeadingButton(true);
  }

  /**
   * Invoked to format data associated with the total.
   *
   * @param event ActionEvent which is generated when the format button is clicked.
   */
  private void _formatActionPerformed (ActionEvent event)
  {
    disableInput();
    _activateFormatButton(false);
    // The flag is set optimistically and cleared below if the format dialog returns no format.
    _formatApplied = true;

    FormatUI formatUI = new FormatUI (_context, _worksheet, true);

    // If not isNew
    if (!_isNewTotal)
    {
      // Pass WorksheetItem vector if we are in an Edit mode.
      formatUI.formatData (_selectedItemList,
            _context.getTranslatedString ("FORMAT.FORMAT_DATA"));
      _formatVector = new Vector ();
      _formatVector = formatUI.getFormat();
      if (_formatVector == null)
        _formatApplied = false;
    }
    else
    {
      formatUI.formatData (_context.getTranslatedString ("FORMAT.FORMAT_DATA"));
      _formatVector = new Vector ();
      _formatVector = formatUI.getFormat();
      if (_formatVector == null)
        _formatApplied = false;
    }

    enableInput();
    _activateFormatButton(true);
  }

  /**
   * Enable or disable the Format button
   *
   * @param enable boolean indicating whether the button should be enabled or disabled
   */
  private void _activateFormatButton(boolean enable)
  {
    _formatButton.setEnabled(enable);
  }


  /**
   * Enable or disable the Format Heading button
   *
   * @param enable boolean indicating whether the button should be enabled or disabled
   */
  private void _activateFormatHeadingButton(boolean enable)
  {
    _formatHeadingButton.setEnabled(enable);
  }

  private void _labelPopupActionPerformed( ActionEvent event)
  {
    // The menu index matches the order items were added in _initPopupMenus: item name, data point
    // name, value. Reordering those items requires changing this switch too.
    Component source = (Component)event.getSource();
    int menuIndex = _labelPopup.getComponentIndex(source);
    String str = "";
    switch(menuIndex)
    {
      case 0:
        str = _ITEMNAME_INSERT_STRING;
        break;

      case 1:
        str = _DATAPOINTNAME_INSERT_STRING;
        break;

      case 2:
        str = _VALUE_INSERT_STRING;
        break;

      default:
        str = "";
        break;
    }

    // insert the token at the caret position of the label text
    _labelText.setCaretPosition(_labelText.getCaretPosition());
    _labelText.moveCaretPosition(_labelText.getCaretPosition());
    _labelText.replaceSelection(str);
  }

  private void _itemNameComboActionPerformed( ActionEvent event )
  {
    WorksheetItem selectedItem;

    // combo box for item names
    selectedItem = (WorksheetItem)_itemNameCombo.getSelectedItem();

    // The "All" entries are ClientDiscoElementImpl instances and real items are not, so the type
    // tells them apart.
    if (selectedItem instanceof ClientDiscoElementImpl)
    {
      // the 'All data points' entry has no real item
      _newTotal.setItem(null);
      _newTotal.setAllDataPoints(true);
    }
    else // regular item.
    {
      _newTotal.setItem(selectedItem);
      _newTotal.setAllDataPoints(false);
    }

    // Populate the calc combo with using the selected item
    _populateCalcCombo((DiscoElement)_itemNameCombo.getSelectedItem());

    // Select the converter entry that wraps the current function, matched through
    // FunctionNameConverter.equals.
    Function currentFunction = _newTotal.getFunction();
    for (int i = 0; i < _calculationCombo.getItemCount(); ++i)
    {
      if (_calculationCombo.getItemAt(i).equals(currentFunction))
      {
        _calculationCombo.setSelectedIndex(i);
        break;
      }
    }

    _setFunction();

  }

  /**
   * Handle a function being selected in the function area
   */
  private void _calculationComboActionPerformed( ActionEvent event )
  {
    // Call this action only when any item is selected
    if (_calculationCombo.getSelectedIndex() != -1)
    {
      _setFunction();
    }
  }

  /**
   * Sets the function of the total associated with this panel
   */
  private void _setFunction()
  {
    Function selectedFunction;

    FunctionNameConverter converter =
      (FunctionNameConverter)_calculationCombo.getSelectedItem();

    selectedFunction = converter.getRealFunction();
    _newTotal.setFunction(selectedFunction);

    // Set the label if autolabel is checked
    if (_newTotal.isAutoName())
    {
      // The label follows the function only while auto-name is on. A manual label is kept
      // otherwise.
      _labelText.setText(converter.getDisplayName());
    }
  }

  private void _subtotalComboActionPerformed( ActionEvent event )
  {
    // Call this action only when any item is selected
    if (_subTotalChangeCombo.getSelectedIndex() != -1)
    {
      _updateBreakdownState();
    }
  }

  /**
   * Updates the subtotal breakdown state of the total associated with this panel
   */
  private void _updateBreakdownState()
  {
    WorksheetItem selectedItem;

    // set the combo field value to the selected combo entry
    selectedItem  = (WorksheetItem)_subTotalChangeCombo.getSelectedItem();

    // if we are dealing with all items
    if (selectedItem instanceof ClientDiscoElementImpl)
    {
      _newTotal.setBreakdown(null);
      _newTotal.setAllGroupSortedItems (true);
    }
    else // it is an actual item
    {
      _newTotal.setBreakdown(selectedItem);
      _newTotal.setAllGroupSortedItems (false);
    }

  }

  private void _autoNameActionPerformed( ActionEvent event )
  {

    boolean isAutoName = _autoLabelName.isSelected();

    // Set the menu button and label text choice.
    _newTotal.setAutoName(isAutoName);
    _labelButton.setEnabled(!isAutoName);
    _labelText.setEnabled(!isAutoName);

    // Update the label
    DiscoElement selectedItem;
    selectedItem = (DiscoElement)_calculationCombo.getSelectedItem();
    // Toggling auto-name in either direction overwrites the label with the current function's
    // display name.
    _labelText.setText(selectedItem.getDisplayName());

  }

  /**
   * Populates the calculation combo box with data
   *
   * @param element Element to use to perform the population
   */
  private void _populateCalcCombo(DiscoElement element)
  {
    Function function;

    // populate the combo box with Function objects.
    function = null;
    int length;
    WorksheetItem worksheetItem = null;
    worksheetItem = (WorksheetItem)element;

    Function[] availTotals = worksheetItem.getAvailableTotals();
    int selectedIndex = 0;

    // Obtain handle to the function we are attached to, if it exists yet.
    if (_newTotal != null && !_isNewTotal)
    {
      function = _newTotal.getFunction();
    }

    length = availTotals.length;
    FunctionNameConverter[] availTotalConverters = new FunctionNameConverter[length];

    for (int i = 0; i < length; ++i)
    {
      availTotalConverters[i] = new FunctionNameConverter(availTotals[i]);

      // The match is by reference, not modelEquals. If nothing matches, index 0 stays selected.
      if (function == availTotals[i])
      {
        selectedIndex = i;
      }
    }

    // With no available totals, the previous model stays installed unchanged.
    if (availTotals.length > 0) // try to protect against a combo that has no data in it.
    {
      ImmutableComboBoxModel immutableComboModel = new ImmutableComboBoxModel(availTotalConverters);
      _calculationCombo.setModel(immutableComboModel);

      // Now that we have a model installed, set an index
      if (_newTotal != null && !_isNewTotal)
      {
        _calculationCombo.setSelectedIndex(selectedIndex);
        _setFunction();
      }

    }

  }

  /**
   * Return a translated human readable string for the given resource key.
   *
   * @param key String key for the resource needing to be read.
   * @return String translated human readable string.
   */
  private String _getTranslatedString(String key)
  {
    return _context.getTranslatedString(key);
  }


  //------------------------------------------
  // Focus Listener interface implementation
  //----------------------------------------

  /**
   * Requires interface implementation.  This updates the dialog status every time we switch
   * focus to the control specified below.
   *
   * @param event FocusEvent to be checked against which component is currently the source
   */
  public void focusGained( FocusEvent event)
  {
    if (event.getComponent() == _grandTotalBottomRadio)
    {
      DiscoUIUtils.setStatusForDialog(_grandTotalBottomRadio,
                                      _getTranslatedString("TOTALS.WHERETOTALS_LABEL_STRING"));
    }
    else if (event.getComponent() == _justCurrentOneRadio)
    {
      DiscoUIUtils.setStatusForDialog(_justCurrentOneRadio,
                             _getTranslatedString("TOTALS.WHICH_PAGEITEM_LABEL_STRING"));
    }
  }

  /**
   * Requires interface implementation.
   */
  public void focusLost( FocusEvent event)
  {
  }

  //-----------------------------------------
  // Action Listener interface implementation
  //-----------------------------------------

  /**
   * Processes action events which are sent to this panel
   *
   * @param event ActionEvent which was generated by user interaction, and will be processed here
   */
  public void actionPerformed( ActionEvent event )
  {

    // Every registered action command is a number from Integer.toString. A non-numeric command
    // would throw NumberFormatException here.
    Integer id = new Integer(event.getActionCommand());

    switch ( id.intValue() )
    {
      // dispatch the actionPerformed events, take them all
      case GRANDTOTAL_BOTTOM_RADIO_ACTION:
        _grandTotalBottomActionPerformed( event );
      break;

      case GRANDTOTAL_RIGHT_RADIO_ACTION:
        _grandTotalRightActionPerformed( event );
      break;

      case SUBTOTAL_CHANGE_RADIO_ACTION:
        _subTotalChangeActionPerformed( event );
      break;

      case JUSTCURRENTONE_RADIO_ACTION:
        _justCurrentOneActionPerformed( event );
      break;

      case ALLPAGEITEMS_RADIO_ACTION:
        _allPageItemsActionPerformed( event );
      break;

      case NOSUBTOTAL_CHECK_ACTION:
        _noSubTotalActionPerformed( event );
      break;

      case LABEL_BUTTON_ACTION:
        _labelActionPerformed( event );
      break;

      case LABEL_POPUPMENU_ACTION:
        _labelPopupActionPerformed( event );
      break;

      case ITEMNAME_COMBO_ACTION:
        _itemNameComboActionPerformed( event );
      break;

      case CALCULATION_COMBO_ACTION:
        _calculationComboActionPerformed( event );
      break;

      case SUBTOTAL_COMBO_ACTION:
        _subtotalComboActionPerformed( event );
      break;

      case AUTONAME_CHECK_ACTION :
        _autoNameActionPerformed( event );
      break;

     case FORMAT_BUTTON_ACTION :
        _formatActionPerformed (event);
        // Focus returns to the button after the format dialog closes.
        _formatButton.requestFocus();
      break;

      case FORMAT_HEADING_BUTTON_ACTION :
        _formatHeadingActionPerformed (event);
        _formatHeadingButton.requestFocus();
      break;

      default :
      break;
    }
  }

  /**
   * Returns the data format
   *
   * @return Data format
   */
  public Format getFormat ()
  {
    // Call this only when hasFormatApplied is true. Otherwise the vector may be null or never
    // assigned.
    return (Format)_formatVector.elementAt(0);
  }

  /**
   * Returns the heading format
   *
   * @return Heading format
   */
  public Format getHeadingFormat ()
  {
    // Call this only when hasHeadingFormatApplied is true. Otherwise the vector may be null or
    // never assigned.
    return (Format)_formatHeadingVector.elementAt(0);
  }

  /**
   * Returns if a total is new total or not
   */
  public boolean isNew()
  {
    return _isNewTotal;
  }

  /**
   * Returns whether the total has had formatting data applied
   *
   * @return boolean indicating whether formatting has been applied
   */
  public boolean hasFormatApplied ()
  {
    return _formatApplied;
  }

  /**
   * Returns whether the total has had heading format data applied
   *
   * @return boolean indicating whether heading formatting has been applied
   */
  public boolean hasHeadingFormatApplied ()
  {
    return _formatHeadingApplied;
  }

  /**
   * Disables input in the UI
   */
  public void disableInput()
  {
    DiscoUIUtils.setInputEnabled(this, false);
  }


  /**
   * Enables input in the UI
   */
  public void enableInput()
  {
    DiscoUIUtils.setInputEnabled(this, true);
  }

  /**
   * ClientDiscoElementImpl extension which converts the real
   * function name to the display name.
   */
  private class FunctionNameConverter extends ClientDiscoElementImpl
  {
    private Function _realFunction;

    public FunctionNameConverter (Function function)
    {
      _realFunction = function;

      // This should only be used for totals.
      setIconIndex(9);
    }

    public String getDisplayName ()
    {
      return _realFunction.getTotalDisplayName();
    }

    public String getDescription()
    {
      return getDisplayName();
    }

    /**
     * Comparing equal to a Function lets combo lookups by Function find the wrapping converter.
     */
    public boolean equals(Object other)
    {

      // Find function
      if(other instanceof Function)
      {
        return _realFunction.modelEquals(other);
      }
      else
      {
        return super.equals(other);
      }
    }

    public Function getRealFunction ()
    {
      return _realFunction;
    }

    // This object is not an ID based object.
    public boolean isIdUndefined()
    {
      // The converter wraps a function rather than an id-based element.
      return false;
    }

  } // End of inner class
} // End of class NewTotalPanel
