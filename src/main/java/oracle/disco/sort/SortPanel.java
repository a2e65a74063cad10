/*
 * Builds and drives a sort editor that runs in one of two modes, fixed once in createUI: a table
 * mode that edits the worksheet's table sorts, and a crosstab mode that edits the sort keys of one
 * axis item, chosen through two radio buttons and a combo box. createUI builds the widgets in a
 * fixed order, and setPanelSelected loads the worksheet's sorts into a SortTable when the panel is
 * shown and writes edited sorts back through the context's worker when it is hidden. Two parallel
 * vectors, _menuItems and _menuElements, hold the Add menu, and index i in one always matches
 * index i in the other. Every widget event is routed through actionPerformed, which dispatches on
 * a numeric action command. Most edits end with evaluateTable and _evaluateButtons, which swap in
 * the empty placeholder when needed and refresh which buttons are enabled.
 */
package oracle.disco.sort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.parameter.ValuesPane;
import oracle.disco.queryWizard.QueryImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.ArrayListModel;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.util.SingleValueListModel;

/**
 * This class is the multi-GUI panel class for the sort dialog, and is
 * used for both table and crosstab sorting.
 */
public class SortPanel extends QueryImagePanel 
  implements ActionListener, ListSelectionListener, KeyListener, TableModelListener {

  /**
   * Supplies translated strings and the model factory, and runs the worker tasks that write sorts
   * back to the worksheet.
   */
  private UIContext _context;
  private Worksheet _worksheet;
  private ModelFactory _factory;

  private JButton _addButton;
  private JButton _deleteButton;
  private JButton _upButton;
  private JButton _downButton;
  private JRadioButton _aboveButton;
  private JRadioButton _leftButton;
  /**
   * Created only in crosstab mode, where it makes the above and left radio buttons mutually
   * exclusive.
   */
  private ButtonGroup _buttonGroup = null;
  private Icon _tableImage;
  private Icon _crossAboveImage;
  private Icon _crossLeftImage;
  private Icon _aboveImage;
  private Icon _leftImage;
  private Icon _downArrowImage;
  private JComboBox _itemCombo;

  private JPanel _topPanel;
  private JPanel _tabButtonPanel;
  private JPanel _crossTabPanel;
  private JPanel _comboPanel;
  private SortTable _sortTable;
  private JScrollPane _scrollPane;
  private JScrollPane _emptyScrollPane;
  /**
   * Menu items offered by the Add button; kept index-aligned with _menuElements so that a menu
   * item's position finds its model element.
   */
  private Vector _menuItems;
  private Vector _menuElements;
  /**
   * Copies of the worksheet's crosstab sorts, taken in initVars; updateTable swaps the edited sort
   * into this array and submits the whole array.
   */
  private WorksheetCrossTabSort[] _clonedCrossTabSorts;

  /**
   * Set once in createUI and never changed; it chooses between the table and crosstab branches in
   * almost every method.
   */
  private boolean _isTable = false;
  /**
   * True when the combo lists X axis items (above-data radio button) and false when it lists Y
   * axis items (left radio button); it starts false to match the left button's initial selection.
   */
  private boolean _isAboveData = false;
  private int _selectedItem = -1;

  protected static final String insetString = "   ";

  /**
   * Each ID is stored as the decimal string action command of a widget and parsed back in
   * actionPerformed.
   */
  private static final int ADD_ACTION = 1;
  private static final int DELETE_ACTION = 2;
  private static final int UP_ACTION = 3;
  private static final int DOWN_ACTION = 4;
  private static final int POPUPMENU_ACTION = 5;
  private static final int TABLE_ACTION = 6;
  private static final int ABOVE_ACTION = 7;
  private static final int LEFT_ACTION = 8;
  private static final int COMBO_ACTION = 9;

  /**
   * Constructor
   */
  public SortPanel(UIContext uiContext, Workbook workbook, Worksheet worksheet) {
    super(uiContext, workbook, worksheet);
    _context = uiContext;
    _worksheet = worksheet;
    // Cached for creating new table sorts and crosstab sort keys in popupActionPerformed.
    _factory = _context.getModelFactory();
  }

  public void createUI() {
    super.createUI();

    // A layout type of 1101 puts the panel in table mode; any other value is treated as a
    // crosstab, and the layout is later cast to CrossTabLayout.
    if (_worksheet.getLayout().getLayoutType() == 1101)
      _isTable = true;

    _topPanel = (JPanel) getContentPane();

    // initVars must run first because it creates the radio buttons, button group, combo and the
    // three container panels that the following init methods fill in.
    initVars();
    if (!_isTable) {
      initRadioButtonPanel();
      initComboPanel();
      initCrossTabPanel();
    }
    // initMainPanel creates the buttons and _sortTable, so initEventHandling has to come after it
    // to register listeners on them.
    initMainPanel();
    initEventHandling();
    _evaluateButtons();
    addKeyListener(this);
  }

  public void setPanelSelected(boolean isSelected) {

    super.setPanelSelected(isSelected);

    // On showing, the panel reloads from the worksheet; on hiding, it writes back only when the
    // table reports modified data.
    if (isSelected) {
      if (!_isTable) {
        // The combo is rebuilt from the layout's current axis items each time the panel is shown,
        // and it is disabled when that axis has no items.
        updateCombo();

        if (_itemCombo.getItemCount() > 0) {
          _itemCombo.setSelectedIndex(0);
          _itemCombo.setEnabled(true);
        }
        else 
          _itemCombo.setEnabled(false);
      }

      // Runs after the combo update so that the crosstab branch of loadSortTable sees the new
      // selection; with an empty combo it builds only the menu.
      loadSortTable();
      _evaluateButtons();
      // Crosstab mode focuses the above radio button; table mode focuses the table if it has rows,
      // nothing if there is nothing to add, and otherwise the Add button.
      if (!_isTable)
        setInitialFocus(_aboveButton);
      else
      if (_sortTable.getRowCount() > 0)
        setInitialFocus(_sortTable);
      else if (_menuElements.isEmpty())
        setInitialFocus(null);
      else
        setInitialFocus(_addButton);
    }
    else {
      if (_sortTable.isDataModified()) {
        try {
          // Table mode hands the worksheet and the table's sorts to the "Table Sort" worker and
          // waits; crosstab mode commits the current item's keys through updateTable.
          if (_isTable) {
            Object[] arguments = new Object[] {
              _worksheet, ((TableSortTable) _sortTable).getTableSorts(),
              null, null
            };
            _context.runWorkerAndWait("Table Sort", arguments);
          }
          else
            updateTable();
        } catch (Throwable e) {
        }
      }
    }
  }

  /**
   * Creates icons, labels and mode-specific widgets; images load only when icons are displayed, so
   * otherwise the icon fields stay null.
   */
  private void initVars() {
    _menuItems = new Vector();
    _menuElements = new Vector();
 
    _downArrowImage = DiscoUIUtils.createDiscoImageIcon("downarrow");
    boolean isIconDisplayed = isIconDisplayed();

    if (!_isTable) {
      if (isIconDisplayed) {
        _crossAboveImage = DiscoUIUtils.createDiscoImageIcon("crosstababove");
        _crossLeftImage = DiscoUIUtils.createDiscoImageIcon("crosstableft");
        _aboveImage = DiscoUIUtils.createDiscoImageIcon("abovedata");
        _leftImage = DiscoUIUtils.createDiscoImageIcon("alongleft");
  
        // Starts with the left-hand image, consistent with the left radio button being selected
        // and _isAboveData being false.
        this.setIcon(_crossLeftImage);
        this.setText(_context.getTranslatedString("SORT.CROSSTAB_LABEL_STRING"));
      }

      // The same translated string supplies both the visible text, through stripMnemonic, and the
      // mnemonic key, through getMnemonicKeyCode.
      _aboveButton = new JRadioButton(
        StringUtils.stripMnemonic(
          _context.getTranslatedString("SORT.ABOVE_RADIO_STRING")));

      _aboveButton.setMnemonic(
        StringUtils.getMnemonicKeyCode(
          _context.getTranslatedString("SORT.ABOVE_RADIO_STRING")));

      _aboveButton.setSelected(false);

      _leftButton = new JRadioButton(
        StringUtils.stripMnemonic(
          _context.getTranslatedString("SORT.LEFT_RADIO_STRING")));

      _leftButton.setMnemonic(
        StringUtils.getMnemonicKeyCode(
          _context.getTranslatedString("SORT.LEFT_RADIO_STRING")));
     
      _leftButton.setSelected(true);     
      _buttonGroup = new ButtonGroup();

      CrossTabLayout layout = (CrossTabLayout)_worksheet.getLayout();

      // We must display the combo which contains the items needed.
      _itemCombo = DiscoUIUtils.createDiscoElementComboBox(new DiscoElement[0]);
      _itemCombo.putClientProperty("minimumColumns", new Integer(1));
  
      WorksheetCrossTabSort[] crossTabSorts = _worksheet.getCrossTabSorts();
      // Each sort is copied with copy(), so edits are collected in this array, which updateTable
      // later submits as a whole.
      _clonedCrossTabSorts = new WorksheetCrossTabSort[crossTabSorts.length];
  
      for(int i=0; i < crossTabSorts.length; i++) {
        _clonedCrossTabSorts[i] = (WorksheetCrossTabSort)crossTabSorts[i].copy();
      }
    }
    else {
      if (isIconDisplayed) {
        _tableImage = DiscoUIUtils.createDiscoImageIcon("tablesort");
        this.setIcon(_tableImage);
        this.setText(_context.getTranslatedString("SORT.LABEL_STRING"));
      }
    }

    // Created in both modes, but only crosstab mode lays them out and adds them to the panel.
    _tabButtonPanel = new JPanel();
    _crossTabPanel = new JPanel();
    _comboPanel = new JPanel();
  }

  /**
   * Set up UI of main panel.
   */
  private void initMainPanel() {
    // Set layout of top-level panel.
    _topPanel.setLayout(new BorderLayout());

    // Create sort table.
    if (_isTable)
      _sortTable = new TableSortTable(_context);
    else
      _sortTable = new CrosstabSortTable(_context);

    // Lets the Delete key pressed on the table reach keyPressed, which clicks the delete button.
    _sortTable.addKeyListener(this);

    // unregister the table's default Enter and Esc key actions
    _sortTable.unregisterKeyboardAction(
      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
    _sortTable.unregisterKeyboardAction(
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0));

    // Placeholder shown in the center when the sort table has no rows; evaluateTable swaps it with
    // the table's scroll pane.
    JLabel emptyListLabel = new JLabel();
    emptyListLabel.setBackground(Color.white);
    emptyListLabel.setOpaque(true);
    emptyListLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    emptyListLabel.setHorizontalAlignment(SwingConstants.CENTER);
    emptyListLabel.setHorizontalTextPosition(SwingConstants.CENTER);

    _emptyScrollPane = new JScrollPane(emptyListLabel);
    _emptyScrollPane.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    _emptyScrollPane.setHorizontalScrollBarPolicy(
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // Crosstab mode puts the orientation and item panel at the top; table mode instead adds top
    // padding and gives the placeholder its empty-list text, so the crosstab placeholder shows no
    // text.
    if (!_isTable) {
      _topPanel.add(_crossTabPanel, BorderLayout.NORTH);
    }
    else { 
      _topPanel.setBorder(new EmptyBorder(20,0,0,0));
      emptyListLabel.setText(_context.getTranslatedString("SORT.EMPTY_LIST_STRING"));
    }

    // The table's own scroll pane, which evaluateTable places in the center only when rows exist.
    _scrollPane = _sortTable.getScrollPane();
    _sortTable.setMinimumSize(new Dimension(0,50));

    ButtonBar buttonBar = new ButtonBar(0);
    buttonBar.setBorder(new EmptyBorder(5,0,0,0));

    // Create and add pull-down add button.
    _addButton = 
      new JButton(StringUtils.stripMnemonic(_context.getTranslatedString("SORT.ADD_BUTTON_STRING")));
    _addButton.setMnemonic(
      StringUtils.getMnemonicKeyCode(_context.getTranslatedString("SORT.ADD_BUTTON_STRING")));
    // Puts the text before the down-arrow icon, so the arrow follows the label to mark the button
    // as opening a menu.
    _addButton.setHorizontalTextPosition(SwingConstants.LEFT);
    _addButton.setIcon(_downArrowImage);
    buttonBar.add(_addButton);

    // Create delete, up, and down buttons.
    _deleteButton = 
      new JButton(StringUtils.stripMnemonic(_context.getTranslatedString("SORT.DELETE_BUTTON_STRING")));
    _deleteButton.setMnemonic(
      StringUtils.getMnemonicKeyCode(_context.getTranslatedString("SORT.DELETE_BUTTON_STRING")));
    buttonBar.add(_deleteButton);

    _upButton = 
      new JButton(StringUtils.stripMnemonic(_context.getTranslatedString("SORT.MOVEUP_BUTTON_STRING")));
    _upButton.setMnemonic(
      StringUtils.getMnemonicKeyCode(_context.getTranslatedString("SORT.MOVEUP_BUTTON_STRING")));
    buttonBar.add(_upButton);

    _downButton = 
      new JButton(StringUtils.stripMnemonic(_context.getTranslatedString("SORT.MOVEDOWN_BUTTON_STRING")));
    _downButton.setMnemonic(
      StringUtils.getMnemonicKeyCode(_context.getTranslatedString("SORT.MOVEDOWN_BUTTON_STRING")));

    buttonBar.add(_downButton);
    
    // The center region is left empty here; evaluateTable fills it with either the table or the
    // placeholder.
    _topPanel.add(buttonBar, BorderLayout.SOUTH);

  }

  /** 
   * Set up GUI Panel for Crosstab Sort
   */
  private void initCrossTabPanel() {
    // One constraints object is reused for every component, so any field not reset, such as fill,
    // carries over from the previous component.
    GridBagLayout gbl;
    GridBagConstraints gbc;

    // Set up the horizontal line below "Sort" heading.
    JSeparator topSeparator = new JSeparator();

    // Set up the horizontal line just above "Item" heading.
    JSeparator bottomSeparator = new JSeparator();

    new JPanel();
    JLabel label = new JLabel(
      _context.getTranslatedString("SORT.CROSSTAB_ADD_LABEL_STRING"));

    gbl = new GridBagLayout();
    gbc = new GridBagConstraints();
    _crossTabPanel.setLayout(gbl);

    // Add the horizontal line below "Sort" heading.
    gbc.gridx = 0;
    gbc.gridy = 0;
    // The gridy values 0, 3, 8, 9 and 12 leave rows with no components, which take no space, so
    // only their relative order matters.
    gbc.gridwidth = 6;
    gbc.gridheight = 1;
    // The large weightx lets the separators take up the extra width, while the other components
    // keep weight 0.
    gbc.weightx = 100.0;
    gbc.weighty = 00.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 0, 5, 0, 5 );
    gbl.setConstraints( topSeparator, gbc );
    _crossTabPanel.add( topSeparator );

    // Add the radio buttons.
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.insets = new Insets( 0, 0, 5, 0 );
    gbl.setConstraints( _tabButtonPanel, gbc );
    _crossTabPanel.add( _tabButtonPanel );

    // Add the crosstab add label.
    gbc.gridx = 0;
    gbc.gridy = 8;
    gbc.gridwidth = 4;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbl.setConstraints( label, gbc );
    _crossTabPanel.add( label );

    // Add the horizontal line just above "Item" heading.
    gbc.gridx = 0;
    gbc.gridy = 9;
    gbc.gridwidth = 6;
    gbc.gridheight = 1;
    gbc.weightx = 100.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 0, 5, 10, 5 );
    gbl.setConstraints( bottomSeparator, gbc );
    _crossTabPanel.add( bottomSeparator );

    // Add the _comboPanel where the combo box and its label will live.
    gbc.gridx = 0;
    gbc.gridy = 12;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.insets = new Insets( 0, 5, 10, 5 );
    gbl.setConstraints( _comboPanel, gbc );
    _crossTabPanel.add( _comboPanel );
  }

  /**
   * Sets up the radio buttons for crossTab orientation of data
   */
  
  private void initRadioButtonPanel(){
    
    // the icons for cross tab orientation trees 
    JLabel aboveTree = new JLabel(_aboveImage);
    JLabel leftTree = new JLabel(_leftImage);
    
    // the panels for the radio buttons and their icons
    JPanel aboveButtonPanel = new JPanel();
    JPanel leftButtonPanel = new JPanel();
    
    // insets strings to move icons so they look better spaced and readable
    JLabel aboveIndentString = new JLabel(insetString);
    JLabel leftIndentString = new JLabel(insetString);
    
    // setting up the two radio buttons in their own flow layouts
    aboveButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    aboveButtonPanel.add(aboveIndentString);
    aboveButtonPanel.add(aboveTree);
    aboveButtonPanel.add(_aboveButton);
    // Adding both buttons to the group lets only one of them be selected; the group exists only
    // because initVars ran in crosstab mode.
    _buttonGroup.add(_aboveButton);
    
    leftButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    leftButtonPanel.add(leftIndentString);
    leftButtonPanel.add(leftTree);
    leftButtonPanel.add(_leftButton);
    _buttonGroup.add(_leftButton);

    // set up the panel that will hold both buttons and laying the buttons out
    _tabButtonPanel.setLayout(new BorderLayout());
    _tabButtonPanel.add(aboveButtonPanel, BorderLayout.NORTH);
    _tabButtonPanel.add(leftButtonPanel, BorderLayout.SOUTH);
  }
    

  private void initComboPanel() {
    // Set up the Item Label, add its display char and content.
    String itemString = _context.getTranslatedString("SORT.ITEMLABEL_STRING");
    JLabel itemComboLabel = 
      new JLabel(StringUtils.stripMnemonic(itemString));
    itemComboLabel.setDisplayedMnemonic(
      StringUtils.getMnemonicKeyCode(itemString));
    itemComboLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
    // Links the label's mnemonic to the combo, which must already exist from initVars; pressing
    // the mnemonic moves focus to the combo.
    itemComboLabel.setLabelFor(_itemCombo);

    _comboPanel.setLayout(new BorderLayout());
    _comboPanel.add(itemComboLabel, BorderLayout.WEST);
    _comboPanel.add( _itemCombo, BorderLayout.CENTER );
  }
    
  /**
   * We call this method after we know all the UI widgets have been created.
   */
  private void initEventHandling() {
    _addButton.setActionCommand(Integer.toString(ADD_ACTION));
    _addButton.addActionListener(this);
    _deleteButton.setActionCommand(Integer.toString(DELETE_ACTION));
    _deleteButton.addActionListener(this);
    _upButton.setActionCommand(Integer.toString(UP_ACTION));
    _upButton.addActionListener(this);
    _downButton.setActionCommand(Integer.toString(DOWN_ACTION));
    _downButton.addActionListener(this);

    if (!_isTable) {
      _aboveButton.setActionCommand(Integer.toString(ABOVE_ACTION));
      _aboveButton.addActionListener(this);
      _leftButton.setActionCommand(Integer.toString(LEFT_ACTION));
      _leftButton.addActionListener(this);
      _itemCombo.setActionCommand(Integer.toString(COMBO_ACTION));
      _itemCombo.addActionListener(this);
    }
    
    // Both selection changes and data changes re-run _evaluateButtons, so the button states follow
    // the table without explicit calls.
    _sortTable.getSelectionModel().addListSelectionListener(this);

    _sortTable.getDataModel().addTableModelListener(this);
  }

  /**
   * Enables buttons from the menu size and the selected row. In table mode with 3 rows, selecting
   * row 0 enables Delete and Down, and selecting row 2 enables Delete and Up. In crosstab mode the
   * last row is the item row: with 3 rows, row 0 gets Delete and Down, row 1 gets Delete and Up,
   * and row 2 gets none.
   */
  private void _evaluateButtons() {
    int selectedRow = _sortTable.getSelectedRow();
    int numRow = _sortTable.getRowCount();

    _addButton.setEnabled(_menuItems.size() > 0);
    _deleteButton.setEnabled(false);
    _upButton.setEnabled(false);
    _downButton.setEnabled(false);

    // All buttons evaluation for selectedRow == -1
    if (selectedRow == -1) {
      // In crosstab mode, if there is no row in the table,
      // ADD button should be disabled.
      if (!_isTable) 
        _addButton.setEnabled(numRow != 0);
      return;
    }
    
    if (_isTable) {
      if ((selectedRow >= 0) && (numRow > 0)) {
        _deleteButton.setEnabled(true);
      }
      if (selectedRow > 0) {
        _upButton.setEnabled(true);
      }
      if (selectedRow < (numRow - 1)) {
        _downButton.setEnabled(true);
      }
    }
    else {
      // In crosstab mode, the last row in the table is the Item row,
      // which cannot be deleted or moved onto.

      if ((selectedRow >= 0) && (numRow > 1) && (selectedRow < (numRow - 1))) 
        _deleteButton.setEnabled(true);
      if ((selectedRow > 0) && (selectedRow < (numRow - 1)))
        _upButton.setEnabled(true);
      if (selectedRow < (numRow - 2))
        _downButton.setEnabled(true);
    }
  }
 
  /**
   * Load the worksheet's current sorts into the sort table and rebuild
   * the add menu.
   */ 
  private void loadSortTable() {
    // Clears the old rows first so that reloading never duplicates them.
    _sortTable.removeAll();

    if (_isTable) {
      WorksheetTableSort[] sorts = _worksheet.getTableSorts();
      // The table menu is built from the existing sorts, so items that are already sorted are left
      // out of the Add menu.
      createMenu(sorts);
      _sortTable.addRows(sorts);
    }
    else {
      WorksheetCrossTabSort sort;
      WorksheetCrossTabSort[] sorts = _worksheet.getCrossTabSorts();

      if (_itemCombo.getSelectedIndex() != -1) {
        // Adds the selected item's sort keys as rows, then appends the sort itself as the final
        // item row that _evaluateButtons protects from deletion and moves.
        sort = findSortForItem(sorts, (DiscoElement) _itemCombo.getSelectedItem());

        if (sort != null) {
          CrossTabSortKey[] keys = sort.getCrossTabSortKeys();
          ((CrosstabSortTable) _sortTable).addRows(keys);
        }

        _sortTable.addRow(findSortForItem(sorts, 
          (DiscoElement) _itemCombo.getSelectedItem()));
      }
      // The crosstab menu offers every non-axis worksheet item and is not filtered against
      // existing keys, so it is not shrunk by additions or refilled by deletions.
      createMenu(DiscoModelUtils.filterOutAxisItems(_worksheet.getItems()));
    }

    evaluateTable();
    _evaluateButtons();

    // Reset the dirty flag in the sort table so
    // doesn't think anything has changed after loading.
    _sortTable.setDataModified(false);
  }

  /**
   * If the sort table is empty, show the empty placeholder pane instead.
   */
  private void evaluateTable() {
    // Container.remove does nothing for a pane that isn't added, and BorderLayout replaces
    // whatever was in the center, so this can run whichever pane is showing.
    if (_sortTable.getRowCount() > 0) {
      _topPanel.remove(_emptyScrollPane);
      _topPanel.add(_scrollPane, BorderLayout.CENTER);
    }
    else {
      _topPanel.remove(_scrollPane);
      _topPanel.add(_emptyScrollPane, BorderLayout.CENTER);
    }

    // Revalidating and repainting both the table and the panel makes the swapped center component
    // appear immediately.
    _sortTable.revalidate();
    _sortTable.repaint();
    this.revalidate();
    this.repaint();
  }

  private void addButtonActionPerformed(ActionEvent ev) {
    // A new popup is built on each click from the current menu items, so it reflects any additions
    // or deletions made since the last click.
    JPopupMenu menu = new JPopupMenu();

    for (int i = 0; i < _menuItems.size(); i++) {
      menu.add((JMenuItem) _menuItems.elementAt(i));
    }

    JButton source = _addButton;

    // The popup is shown directly below the button when it fits; otherwise the same choices appear
    // as display names in a single-selection list dialog.
    if (DiscoUIUtils.willPopupFit(menu, source)) {
      int y = source.getHeight();
      int x = 0;
      DiscoUIUtils.showPopupMenu(menu, source, x, y);
    } 
    else {
      int size = _menuElements.size();
      String[] elements = new String[size];
      for (int i = 0; i < size; i++) {
        elements[i] = 
          ((DiscoElement) _menuElements.elementAt(i)).getDisplayName();
      }

      ArrayListModel model = new ArrayListModel(elements);
      DefaultListSelectionModel selectionModel 
                                  = new DefaultListSelectionModel();
      selectionModel.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
      SingleValueListModel iconModel = 
        new SingleValueListModel(DiscoUIUtils.getIcon(1), 
                                 model.getSize());
      ValuesPane valuesPane = new ValuesPane(_context, model,
                                        selectionModel, iconModel,
         _context.getTranslatedString("CONDITIONS.SELECT_ITEM_DIALOG_PROMPT"));

      // Records whether the dialog was closed with OK; any other way of closing leaves it false,
      // and nothing is added.
      SortPanel.Pressed pressed = new SortPanel.Pressed();
      JDialog dialog = ValuesPane.createDialog(WindowUtils.parentFrame(source), pressed,
        DiscoUIUtils.getWindowCloser(), valuesPane, 
         _context.getTranslatedString("CONDITIONS.SELECT_ITEM_DIALOG_TITLE"), null);
        
      DiscoUIUtils.showDialog(dialog, source, _context);
      dialog.dispose();
      
      if (pressed.isOK()) {
        // The list position equals the position in _menuItems because both come from the parallel
        // vectors; -1 means nothing was picked.
        int index = selectionModel.getLeadSelectionIndex();

        if (index != -1) {
          // Builds a synthetic popup event whose source is the matching menu item, so the same add
          // path handles both popup clicks and dialog picks.
          popupActionPerformed(new ActionEvent((JMenuItem)_menuItems.elementAt(index), 
                                               ActionEvent.ACTION_FIRST,
                                               Integer.toString(POPUPMENU_ACTION)));
        }
      }
    }
  }

  private void deleteButtonActionPerformed(ActionEvent ev) {
    // Runs only when Delete is enabled, which requires a selected row, either through the button
    // or through keyPressed.
    int index = _sortTable.getSelectedRow();

    // Add back item into pulldown menu.
    if (_isTable)
      updateMenu(
        ((WorksheetTableSort) _sortTable.getDataModel().getElementAt(index)).getSortItem());

    // Delete item from table.
    _sortTable.deleteRow(index);

    if (_sortTable.getRowCount() > 0) {
      // Select the previous row, or the new first row when the first was deleted.
      int newIndex = Math.max(index - 1, 0);
      _sortTable.setRowSelectionInterval(newIndex, newIndex);
    }

    evaluateTable();
    _evaluateButtons();
  }

  private void upButtonActionPerformed(ActionEvent ev) {
    int index = _sortTable.getSelectedRow();
    // The Up button is enabled only when selectedRow is greater than 0, so the target row index is
    // never negative; the selection then moves with the row.
    _sortTable.moveRow(index, index - 1);
    
    _sortTable.setRowSelectionInterval(index - 1, index - 1);
    evaluateTable();
    _evaluateButtons();
  }

  private void downButtonActionPerformed(ActionEvent ev) {
    int index = _sortTable.getSelectedRow();
    // The Down button's enable rule keeps the target within the key rows, and in crosstab mode a
    // key is never moved onto the item row.
    _sortTable.moveRow(index, index + 1);

    _sortTable.setRowSelectionInterval(index + 1, index + 1);
    evaluateTable();
    _evaluateButtons();
  }

  private void aboveButtonActionPerformed(ActionEvent ev) {
    // The flag guard makes clicking an already selected orientation do nothing.
    if (!_isAboveData) {
      _isAboveData = true;
      this.setIcon(_crossAboveImage);
      // Relabels the third column for the new orientation before the data is reloaded.
      _sortTable.getColumnModel().getColumn(2).setHeaderValue(
        _context.getTranslatedString("SORT.ROW_HEADING_STRING"));

      // Rebuilds the combo with X axis items, then commits and clears the rows still loaded for
      // the previous item.
      updateTableAndCombo();

      if (_itemCombo.getItemCount() > 0) {
        _itemCombo.setSelectedIndex(0);
        _itemCombo.setEnabled(true);
      }
      else {
        _itemCombo.setEnabled(false);
        // removeAllItems leaves the disabled combo with no selection, so loadSortTable and
        // comboActionPerformed skip loading rows.
        _itemCombo.removeAllItems();
      }

      evaluateTable();
      _evaluateButtons();
    }
  }

  private void leftButtonActionPerformed(ActionEvent ev) {
    if (_isAboveData) {
      _isAboveData = false;
      this.setIcon(_crossLeftImage);
      _sortTable.getColumnModel().getColumn(2).setHeaderValue(
        _context.getTranslatedString("SORT.COLUMN_HEADING_STRING"));

      // Rebuilds the combo with Y axis items and commits the previous item's rows, mirroring the
      // above-data case.
      updateTableAndCombo();

      if (_itemCombo.getItemCount() > 0) {
        _itemCombo.setSelectedIndex(0);
        _itemCombo.setEnabled(true);
      }
      else {
        _itemCombo.setEnabled(false);
        _itemCombo.removeAllItems();
      }

      evaluateTable();
      _evaluateButtons();
    }
  }

  private void popupActionPerformed(ActionEvent ev) {
    if (_isTable) {
      JMenuItem menu = (JMenuItem) ev.getSource();
      // The clicked item's position in _menuItems locates its element in _menuElements through the
      // parallel vectors.
      int index = _menuItems.indexOf(menu);
      WorksheetTableSort newSort =_factory.createWorksheetTableSort();
      newSort.setSortItem((WorksheetLayoutElement) _menuElements.elementAt(index));
      // New table sorts start with every setting set to 0.
      newSort.setDirection(0);
      newSort.setGroupSort(0);
      newSort.setLineWidth(0);
      newSort.setNumSpace(0);
      _sortTable.addRow(newSort);
      // Removes the added item from both vectors so it cannot be added to the table sorts twice.
      updateMenu(index);
    }
    else {
      JMenuItem source = (JMenuItem) ev.getSource();
      int index = _menuItems.indexOf(source);
      CrossTabSortKey newKey = _factory.createCrossTabSortKey();
      WorksheetLayoutElement selectedItem = 
        (WorksheetLayoutElement) _menuElements.elementAt(index);
      newKey.setDirection(0);
      // The new key sorts on the chosen menu element, and it is inserted next to the worksheet's
      // sort for the item selected in the combo.
      newKey.setSortDataPoint(selectedItem);
      WorksheetCrossTabSort sort = 
        findSortForItem(_worksheet.getCrossTabSorts(), (DiscoElement) _itemCombo.getSelectedItem());
      ((CrosstabSortTable) _sortTable).insertElement(sort, newKey);
    }

    evaluateTable();

    // Prepares the new row for user interaction.
    _sortTable.setRowSelectionInterval(0,0);
    _sortTable.requestFocus();
    _evaluateButtons();
  }

  private void tableActionPerformed(ListSelectionEvent ev) {
    _evaluateButtons();
  }

  private void comboActionPerformed(ActionEvent ev) {
    // Read before updateTable, which does not change the combo selection.
    int index = _itemCombo.getSelectedIndex(); 

    // Commits and clears the previous item's rows while the table still holds them, before the new
    // item's rows are loaded.
    updateTable();

    if (index != -1) {
      WorksheetCrossTabSort[] sorts = _worksheet.getCrossTabSorts();
      WorksheetCrossTabSort sort = 
        findSortForItem(sorts, (DiscoElement) _itemCombo.getSelectedItem());

      if (sort != null) {
        CrossTabSortKey[] keys = sort.getCrossTabSortKeys();
        ((CrosstabSortTable) _sortTable).addRows(keys);
      }

      // Appends the item's sort as the last row, matching the layout built in loadSortTable.
      _sortTable.addRow(findSortForItem(sorts, 
        (DiscoElement) _itemCombo.getSelectedItem()));
    }

    evaluateTable();
    _evaluateButtons();
  }

  /**
   * Builds the table-mode menu from the layout's X axis items, sorted, leaving out any item whose
   * display name matches a current sort's item; for example, with items A, B, C and a sort on B,
   * the menu holds A and C.
   */
  private void createMenu(WorksheetTableSort[] sorts) {
    _menuItems.removeAllElements();
    _menuElements.removeAllElements();

    DiscoElement[] items = DiscoModelUtils.sortDiscoElements(
      _worksheet.getLayout().getXAxisItems());
    DiscoElement element;
    String elementString;
    AbstractButton menuItem;

    for (int i = 0; i < items.length; i++) {
      element = items[i];
      elementString = element.getDisplayName();

      boolean found = false;
      for ( int j = 0; j < sorts.length; j++ ) {
        // Matching is by display name, so two different items with the same name count as already
        // sorted.
        if ( elementString.equals(sorts[j].getSortItem().getDisplayName()) ) {
          found = true;
          break;
        }
      }
      if ( !found ) {
        menuItem = new JMenuItem( elementString );
        menuItem.setActionCommand(Integer.toString(POPUPMENU_ACTION));
        menuItem.addActionListener(this);
        _menuItems.addElement( menuItem );
        _menuElements.addElement( element );
      }
    }
  }

  /**
   * Builds the crosstab menu from the given items after filtering out BLOB items, with no
   * exclusion of items already used as keys.
   */
  private void createMenu(DiscoElement[] items) {
    _menuItems.removeAllElements();
    _menuElements.removeAllElements();
    
    items = DiscoModelUtils.filterOutBLOBItems(items);
 
    DiscoElement element;
    String elementString;
    AbstractButton menuItem;

    for (int i = 0; i < items.length; i++) {
      element = items[i];
      elementString = element.getDisplayName();

      menuItem = new JMenuItem(elementString);
      menuItem.setActionCommand(Integer.toString(POPUPMENU_ACTION));
      menuItem.addActionListener(this);
      _menuItems.addElement(menuItem);
      _menuElements.addElement(element);
    }
  }

  /**
   * Removes the entry at the same position from both vectors to keep them aligned.
   */
  private void updateMenu(int index) {
    _menuItems.removeElementAt(index);
    _menuElements.removeElementAt(index);
  }

  /**
   * Appends a new menu item and its element to the end of both vectors, so the order can differ
   * from the sorted order createMenu produces.
   */
  private void updateMenu(DiscoElement element) {
    AbstractButton menuItem = new JMenuItem(element.getDisplayName());
    menuItem.setActionCommand(Integer.toString(POPUPMENU_ACTION));
    menuItem.addActionListener(this);
    _menuItems.addElement(menuItem);
    _menuElements.addElement(element);
  }

  private void updateTableAndCombo() {
    updateCombo();
    updateTable();
    _evaluateButtons();
    evaluateTable();
  }

  private void updateCombo() {
    DiscoElement[] items;

    // The listener is removed while the model is replaced so that the swap cannot reach
    // comboActionPerformed, and it is added back afterwards.
    _itemCombo.removeActionListener(this);
    
    // The above-data orientation lists the crosstab's X axis items and the left orientation lists
    // its Y axis items, with null entries filtered out.
    if (_isAboveData) {
      items = DiscoModelUtils.filterOutNulls(
                ((CrossTabLayout) _worksheet.getLayout()).getXAxisItems());
      _itemCombo.setModel(new DefaultComboBoxModel(items));
    } 
    else {
      items = DiscoModelUtils.filterOutNulls(
                ((CrossTabLayout) _worksheet.getLayout()).getYAxisItems());
      _itemCombo.setModel(new DefaultComboBoxModel(items));
    }

    _itemCombo.addActionListener(this);
  }

  /**
   * Does nothing when the table is empty; otherwise it writes back the sort in the last row.
   */
  private void updateTable() {
    WorksheetCrossTabSort updatedSort = null;

    if (_sortTable.getRowCount() > 0) {
      // The last row is the sort being edited; its keys are replaced with the current key rows of
      // the table.
      updatedSort = 
        (WorksheetCrossTabSort) _sortTable.getElementAt(_sortTable.getRowCount() - 1);
      updatedSort.setCrossTabSortKeys(((CrosstabSortTable) _sortTable).getCrossTabSortKeys());

      // Replace the matching sort in the cloned sort array with the updated one.
      try {
        int len = _clonedCrossTabSorts.length;
        for (int i = 0; i < len; i++) {
          // Every copied sort that modelEquals the edited sort is replaced by it, and the whole
          // array is then submitted to the "CrossTab Sort" worker, which this call waits on.
          if (updatedSort.modelEquals(_clonedCrossTabSorts[i])) {
            _clonedCrossTabSorts[i] = updatedSort;
          }
        }
        Object[] arguments = new Object[] {
          _worksheet, _clonedCrossTabSorts,
          null, null
        };
        _context.runWorkerAndWait("CrossTab Sort", arguments);

        // Rows are cleared only after the worker call returns without throwing, leaving the table
        // ready for the next item's rows.
        _sortTable.removeAll();
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Returns the first sort whose sorted item modelEquals the element, or null if none does; the
   * element is dereferenced, so callers pass a non-null combo selection.
   */
  private WorksheetCrossTabSort findSortForItem(WorksheetCrossTabSort[] sorts,
                                                DiscoElement element) {
    WorksheetCrossTabSort sort = null;

    for (int i = 0; i < sorts.length; i++) {
      if (element.modelEquals(sorts[i].getSortedItem())) {
        sort = sorts[i];
        break;
      }
    }

    return sort;
  }

  private WorksheetTableSort findSortForItem(WorksheetTableSort[] sorts,
                                             DiscoElement element) {
    WorksheetTableSort sort = null;

    for (int i = 0; i < sorts.length; i++) {
      if (element.modelEquals(sorts[i].getSortItem())) {
        sort = sorts[i];
        break;
      }
    }

    return sort;
  }

/*****************************************************************************/
/**                            ACTION LISTENER                              **/
/*****************************************************************************/

  public void actionPerformed(ActionEvent ev) {
    // Parses the action command back into one of the action IDs; every command set in this class
    // is numeric, and an unknown ID falls through to default and is ignored.
    int actionId = new Integer(ev.getActionCommand()).intValue();

    switch (actionId) {
    case ADD_ACTION:
      addButtonActionPerformed(ev);
      break;
    case DELETE_ACTION:
      deleteButtonActionPerformed(ev);
      break;
    case UP_ACTION:
      upButtonActionPerformed(ev);
      break;
    case DOWN_ACTION:
      downButtonActionPerformed(ev);
      break;
    case POPUPMENU_ACTION:
      popupActionPerformed(ev);
      break;
    case ABOVE_ACTION:
      aboveButtonActionPerformed(ev);
      break;
    case LEFT_ACTION:
      leftButtonActionPerformed(ev);
      break;
    case COMBO_ACTION:
      comboActionPerformed(ev);
      break;
    default:
      break;
    }
  }

/*****************************************************************************/
/**                          KEY  LISTENER                                  **/
/*****************************************************************************/
  public void keyTyped(KeyEvent ev) {
  }

  /**
   * The Delete key acts only while the delete button is enabled, so it has the same precondition
   * of a selected row; the listener is registered on both the panel and the table.
   */
  public void keyPressed(KeyEvent ev) {
    if ( (ev.getKeyCode() == KeyEvent.VK_DELETE) && 
          _deleteButton.isEnabled() ) {
      // trigger the functionality of the delete button
      _deleteButton.doClick();
    }
  }

  public void keyReleased(KeyEvent ev) {
  }


/*****************************************************************************/
/**                        LIST SELECTION LISTENER                          **/
/*****************************************************************************/

  public void valueChanged(ListSelectionEvent ev) {
    // A change in row selection can change which buttons apply, so they are re-evaluated.
    tableActionPerformed(ev);
  } 


/*****************************************************************************/
/**                        TABLE MODEL LISTENER                             **/
/*****************************************************************************/

  public void tableChanged(TableModelEvent ev) {
    // Rows added, removed or moved change the row count and positions that the button rules depend
    // on.
    _evaluateButtons();
  }
   

/*****************************************************************************/
/**                          INNER CLASS                                    **/
/*****************************************************************************/

  private class Pressed implements ActionListener {
    private boolean _changeOKed = false;

    /**
     * Only the OK command sets the flag and hides the dialog's window; other commands leave isOK
     * false.
     */
    public void actionPerformed(ActionEvent ae) {
      Component component = (Component)ae.getSource();

      if ((ae.getActionCommand() == "OK")) {
        _changeOKed = true;
        DiscoUIUtils.hideParentWindow(component);
      }
    }

    public boolean isOK() {
      return _changeOKed;
    }
  }
}
