package oracle.disco.queryWizard;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleStateSet;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoPropertyChange;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.ui.DiscoElementSelectionList;
import oracle.disco.ui.DiscoElementSelectionListModel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.util.ImmutableComboBoxModel;

/**
 * Base class for the Query Wizard panels that show a list of elements with
 * New, Edit and Delete buttons and an optional filter combo box.
 */
public abstract class CheckListPanel extends QueryImagePanel
{
  private static final String  _NEW_LABEL        =
    "CHECKLISTPANEL.NEW_BUTTON";
  private static final String  _EDIT_LABEL       =
    "CHECKLISTPANEL.EDIT_BUTTON";
  private static final String  _DELETE_LABEL     =
    "CHECKLISTPANEL.DELETE_BUTTON";
  private static final String  _UP_LABEL         =
    "SORT.MOVEUP_BUTTON_STRING";
  private static final String  _DOWN_LABEL       =
    "SORT.MOVEDOWN_BUTTON_STRING";
  private static final String  _DESCRIPTION      =
    "CHECKLISTPANEL.DESCRIPTION";

  private static final int     _BUTTON_MIN_WIDTH = 74;
  private static final int     _PREFERRED_LIST_ROWS = 8;


  // boolean which turns debug off and on for this class
  private static final boolean _debug  = false;
  
  private boolean              _isActive = false;
  private boolean              _isItemsListDirty = false;
  private boolean              _isPrivileged = false;

  private DiscoElementSelectionList _list;
  private JScrollPane                    _scroll;
  private JPanel                         _listParent;
  private MultiLineLabel                 _description;
  private JButton                        _newButton;
  private JButton                        _editButton;
  private JButton                        _deleteButton;
  private JButton                        _upButton;
  private JButton                        _downButton;
  private JComboBox                      _combo;
  private JLabel                         _blankLabel;
  private Handler                        _handler;

  private static final int               _ALL_ITEMS_FILTER_INDEX = 0;
  private static final int               _ACTIVE_ONLY_FILTER_INDEX = 1;
  private static final int               _MODEL_ITEMS_START_INDEX = 2;

  public CheckListPanel(UIContext context, Workbook workbook, Worksheet worksheet)
  {
    super(context, workbook, worksheet);
  }

  /**
   * Sets whether this panel is selected or not.  The selected panel is displayed
   * to the user.
   */
  public final void setPanelSelected(boolean b)
  {
    super.setPanelSelected(b);
    _setPanelActive(b);

    // choose the component that gets the initial focus
    if (hasFilterArea())
    {
      setInitialFocus(_combo);
    }
    else
    {
      DiscoElementSelectionListModel model = getListModel();
      if ((model != null)  && (model.getRowCount() > 0))
      {
        setInitialFocus(_list);
      }
      else
      {
        setInitialFocus(_newButton);
      }
    }
  }

  /**
   * Does any initialization required after this panel has been instantiated and before
   * any displays have been shown.
   */
  public final void createUI()
  {
    // If the user lacks the required privilege, the new button will be disabled.
    _isPrivileged = getUIContext().getSessionUI().getSession().getUser().hasPrivileges(2);

    _handler = new Handler();
    
    _buildUI();

    // New is enabled only for privileged users; Edit and Delete start disabled and follow the
    // selection.
    _newButton.setEnabled(_isPrivileged);
    
    if (isIconDisplayed())
    {
      setIcon(DiscoUIUtils.createDiscoImageIcon(getPanelIconName()));
      setText(getPanelDescription());  
    }

    getWorksheet().addPropertyChangeListener(_handler);

    // With a filter combo, its entries are watched for property changes and the list is filled by
    // the combo's initial selection of index 0; without one, the list is told to show all elements
    // directly.
    if (_combo != null)
    {
      ListModel lm = _combo.getModel();
      if (lm != null)
      {
        int size = lm.getSize();
        for (int i=0; i<size; i++)
        {
          DiscoPropertyChange el;
          // Every combo entry is a DiscoElement, including the fixed "all items" and "active only"
          // entries.
          el = (DiscoElement)lm.getElementAt(i);
          if (el != null)
            el.addPropertyChangeListener(_handler);
        }
      }
    }
    else
    {
        _showAllElements();
    }
  }

  /**
   * Called when this view no longer needed.
   */
  public final void cleanup()
  {
    if (_handler != null)
    {
      // The list model may still be listening to model changes, so remove
      // our listener from it and clean it up explicitly.
      CheckListModel listModel = getListModel();

      if (listModel != null)
      {
        listModel.removePropertyChangeListener(_handler);
        listModel.cleanup();
      }

      if (_combo != null)
      {
        ListModel lm = _combo.getModel();
        if (lm != null)
        {
          int size = lm.getSize();
          for (int i=0; i<size; i++)
          {
            DiscoPropertyChange el;
            el = (DiscoElement)lm.getElementAt(i);
            if (el != null)
              el.removePropertyChangeListener(_handler);
          }
        }
      }

      getWorksheet().removePropertyChangeListener(_handler);
      _list.removePropertyChangeListener(_handler);
    }

    super.cleanup();
  }

  /**
   * This methods returns the name of the icon which will appear on the panel.
   * 
   * @see #isIconDisplayed
   */
  protected abstract String getPanelIconName();

  /**
   * This methods returns the description which will appear on the panel.
   * 
   * @see #isIconDisplayed
   */
  protected abstract String getPanelDescription();

  /**
   * This method returns the String to be used for the label precedeing the
   * filter drop down list.
   */
  protected abstract String getFilterLabel();

  
  /**
   * This method returns the String to be used if the list is empty.
   */
  protected abstract String getBlankListMessage();

  /**
   * This method must be implemented to create a model for the list.
   */
  protected abstract CheckListModel createListModel();

  /**
   * This method should put up the new dialog for this view.
   */
  protected abstract DiscoElement runNewDialog();

  /**
   * This method should put up the edit dialog for this view.
   */
  protected abstract DiscoElement runEditDialog(DiscoElement element);

  /**
   * Return description of discoElement object.
   */
  protected final String getDescription(DiscoElement element)
  {
    return getListModel().getDescription(element);
  }

  /**
   * Returns the edit button.
   */
  protected JButton getEditButton()
  {
    return _editButton;
  }

  /**
   * Returns whether the Edit button should be enabled for the given element.
   */
  protected boolean isEditEnabled(DiscoElement element)
  {
    if ((element != null) && _isPrivileged)
    {
      return true;
    }

    return false;
  }

  /**
   * Returns whether the Delete button should be enabled for the given element.
   */
  protected boolean isDeleteEnabled(DiscoElement element)
  {
    if ((element != null) && _isPrivileged)
    {
      return true;
    }

    return false;
  }

  /**
   * Returns whether the Move Up button should be enabled for the given element.
   */
  protected boolean isMoveUpEnabled(DiscoElement element)
  {
    if ((element != null) && _isPrivileged)
    {
      // if there are move buttons, see if the element is in the first row
      if (hasMoveButtons())
      {
        // Move up is enabled for any row except row 0.
        if (getListModel().getRow(element) > 0)
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Returns whether the Move Down button should be enabled for the given element.
   */
  protected boolean isMoveDownEnabled(DiscoElement element)
  {
    int count = getListModel().getRowCount();
    
    if ((element != null) && _isPrivileged)
    {
      // if there aren't enough rows for a move or there are no move buttons
      // leave default disable state
      if ((count > 1) && hasMoveButtons())
      {
        // move down is only enabled if the element isn't the last row
        if (getListModel().getRow(element) < (count - 1))
        {
          return true;
        }
      }
    }

    return false;
  }


  /**
   * Returns the translated String for the key.
   */
  protected String getTranslatedString(String key)
  {
    return getUIContext().getTranslatedString(key);
  }

  /**
   * Returns whether the panel has a filter area (label and combo box).
   * The default is <code>true</code>.
   */
  protected boolean hasFilterArea()
  {
    return true;
  }

  
  /**
   * Returns whether the panel has Move up and Move down buttons.
   * The default is <code>false</code>.
   */
  protected boolean hasMoveButtons()
  {
    return false;
  }

  
  /**
   * Convenience method for getting the list model as a CheckListModel is returned.
   */
  protected CheckListModel getListModel()
  {
    if (_list == null)
      return null;
    
    return (CheckListModel) _list.getSelectionListModel();
  }

  /**
   * Returns whether the deletion should actually occur.
   */
  protected boolean confirmDelete(DiscoElement element)
  {
    return true;
  }


  protected final DiscoElement getSelectedElement()
  {
    return (DiscoElement) _list.getSelectedElement();
  }

  /////////////
  // PRIVATE
  /////////////

  private JComponent _createFilterArea()
  {
    String filterNameLabel = getFilterLabel();
    JPanel panel = new JPanel();
    
    // Returns an empty panel only when there is no filter area and no label text; a label alone is
    // still shown without a combo.
    if (!(hasFilterArea() || ((filterNameLabel != null) && (filterNameLabel.length() > 0))))
    {
      return panel;
    }

    panel.setBorder(new EmptyBorder(0, 0, 5, 0));
    panel.setLayout(new BorderLayout());

    JPanel topLeft = new JPanel();
    topLeft.setBorder(new EmptyBorder(0, 0, 0, 10));
    
    JLabel label = new JLabel();
    String filterTextStr = StringUtils.stripMnemonic(filterNameLabel);
    int filterCharMnemonic = StringUtils.getMnemonicKeyCode(filterNameLabel);
    label.setText(filterTextStr);
    label.setDisplayedMnemonic(filterCharMnemonic);
    topLeft.add(label);
    panel.add(topLeft, BorderLayout.WEST);

    // if there's no filter area, we can stop here
    if (!hasFilterArea())
    {
      return panel;
    }

    JComboBox combo = _createFilterList();
    
    if (combo != null)
    {
      label.setLabelFor(combo);
      panel.add(combo, BorderLayout.CENTER);
    }

    return panel;
  }

  private JComponent _createButtonArea()
  {
    JPanel parent = new JPanel(new BorderLayout(0, 3));
    ButtonBar buttons = new ButtonBar(1);
    buttons.setBorder(new EmptyBorder(0, 10, 0, 0));
    
    _newButton = new MinSizeButton(this, getTranslatedString(_NEW_LABEL),
                                  _NEW_LABEL, _handler);
    buttons.add(_newButton);

    _editButton = new MinSizeButton(this, getTranslatedString(_EDIT_LABEL), 
                                  _EDIT_LABEL, _handler);
    _editButton.setEnabled(false);
    buttons.add(_editButton);

    _deleteButton = new MinSizeButton(this, getTranslatedString(_DELETE_LABEL), 
                                     _DELETE_LABEL, _handler);
    _deleteButton.setEnabled(false);
    buttons.add(_deleteButton);

    if (hasMoveButtons())
    {
      _upButton = new MinSizeButton(this, getTranslatedString(_UP_LABEL), 
                                   _UP_LABEL, _handler);
      _upButton.setEnabled(false);
      buttons.add(_upButton);

      _downButton = new MinSizeButton(this, getTranslatedString(_DOWN_LABEL), 
                                     _DOWN_LABEL, _handler);
      _downButton.setEnabled(false);
      buttons.add(_downButton);
    }

    parent.add(buttons, BorderLayout.NORTH);
    
    return parent;
  }
  
    
  /**
   * Creates the combo box which filters the items which appear in the assigned list.
   */
  private JComboBox _createFilterList()
  {
    _combo = DiscoUIUtils.createDiscoElementComboBox(_buildAllItems());
    _combo.putClientProperty("minimumColumns", new Integer(1));
    _combo.addActionListener(_handler);
    _combo.setSelectedIndex(_ALL_ITEMS_FILTER_INDEX);
    
    return _combo;
  }

  /**
   * Returns the list of items which will appear in the filter combo box.
   */
  protected DiscoElement[] getFilterListItems()
  {
    DiscoElement[] items = getWorksheet().getItems();

    items = DiscoModelUtils.filterOutBLOBItems(items);

    return DiscoModelUtils.sortDiscoElements(items);
  }

  /**
   * Builds the selection list.
   */
  private DiscoElementSelectionList _createSelectionList()
  {
    CheckListModel model = createListModel();
    model.addPropertyChangeListener(_handler);
    
    DiscoElementSelectionList list = new DiscoElementSelectionList(model);
    list.setPreferredRowsOnScreen(_PREFERRED_LIST_ROWS);

    return list;
  }

  /**
   * Handles the new button press.
   */
  private void _handleNewButton()
  {
    if (!_isPanelActive())
      return;
    
    DiscoUIUtils.setInputEnabled(this, false);
    _setPanelActive(false);

    DiscoElement element = null;
    
    // The panel is reactivated even if the dialog throws, so the controls and model are never left
    // disabled; input is re-enabled only on normal return.
    try
    {
      element = runNewDialog();
    }
    finally
    {
      _setPanelActive(true);
    }
    
    if (element != null)
    {
      // Clearing the selection first makes setting the new element fire a selection change even if
      // the same element was already selected, so the description and buttons refresh.
      _selectRow(-1);
      _list.setSelectedElement(element);
      _list.scrollRowIntoView(_list.getSelection().getSingleRow());
      _list.requestFocus();
    }
    DiscoUIUtils.setInputEnabled(this, true);
  }

  /**
   * Handles the edit button press.
   */
  private void _handleEditButton(DiscoElement element)
  {
    if (!_isPanelActive())
      return;
    
    DiscoUIUtils.setInputEnabled(this, false);
    _setPanelActive(false);

    DiscoElement edited = null;
    
    try
    {
      edited = runEditDialog(element);
    }
    finally
    {
      _setPanelActive(true);
    }

    if (edited != null)
    {
      _selectRow(-1);
      _list.setSelectedElement(edited);
      _list.scrollRowIntoView(_list.getSelection().getSingleRow());
      _list.requestFocus();
    }
    
    // restore UI after dialog is dismissed
    DiscoUIUtils.setInputEnabled(this, true);
  }


  /**
   * Shows/hides the center of the panel.
   */
  private void _showOrHideList()
  {
    Container blankComp;
    
    // An empty list is replaced by a bordered label carrying the blank list message; the swap is
    // done only when the wrong component is showing, so repeated calls do not relayout.
    if (_list.getRowCount() == 0)
    {
      blankComp = _getBlankLabelArea();
     
      if (blankComp.getParent() != _listParent)
      {
        _listParent.remove(_scroll);
        _listParent.add(blankComp, BorderLayout.CENTER);

        _listParent.revalidate();
        _listParent.repaint();

        DiscoUIUtils.updateCursor(_scroll, Cursor.getDefaultCursor());
      }
    }
    else
    {
      if (_scroll.getParent() != _listParent)
      {
        blankComp = _getBlankLabelArea();
        
        _listParent.remove(blankComp);
        _listParent.add(_scroll, BorderLayout.CENTER);

        _listParent.revalidate();
        _listParent.repaint();

        DiscoUIUtils.updateCursor(blankComp, Cursor.getDefaultCursor());
      }
    }
  }

  /**
   * Shows all of the items in the list.
   */
  private void _showAllElements()
  {
    getListModel().showAllElements();
  }

  /**
   * Shows only the active items in the list.
   */
  private void _showActiveElements()
  {
    getListModel().showActiveElements();
  }

  /**
   * Show only the items assigned to the passed-in item.
   */
  private void _showElementsForItem(WorksheetItem item)
  {
    getListModel().showElementsForItem(item);
  }
   
  /**
   * Create and initialize the UI.
   */
  private void _buildUI()
  {
    JComponent contentPane = (JComponent) getContentPane();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    contentPane.setLayout(gbl);
    if (isIconDisplayed())
    {
      contentPane.setBorder(new EmptyBorder(6, 0, 0, 0));
    }

    // create the various components
    // field selection lists
    _list = _createSelectionList();
    _list.addPropertyChangeListener(_handler);
    _list.addActionListener(_handler);
    _list.getModel().addModelListener(new ListListener());
    
    _scroll = new JScrollPane(_list, 
                              ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
                              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    // field description
    _description = _buildDescriptionArea();
    JPanel descPanel = new JPanel(new BorderLayout());
    descPanel.setBorder(new TitledBorder(getTranslatedString(_DESCRIPTION)));
    descPanel.add(_description, BorderLayout.CENTER);

    // buttons
    JComponent buttonArea = _createButtonArea();

    // filter area
    JComponent filterArea = _createFilterArea();

    // draw the filter area on the first row if filtering is present
    if (filterArea != null)
    {
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weightx = 1.f;

      gbc.fill = GridBagConstraints.HORIZONTAL;

      contentPane.add(filterArea, gbc);
    }

    // Initialize the parent for the list.
    // The _showOrHideList method takes care of swapping the
    // scroll pane and the blank label area.
    _listParent = new JPanel(new BorderLayout());
    _listParent.add(_scroll, BorderLayout.CENTER);
    _listParent.add(descPanel, BorderLayout.SOUTH);
    _showOrHideList();

    gbc.gridx = 0;
    gbc.gridy = 1;
    // The list area takes all extra height and, with weightx still 1 from the filter row, all
    // extra width; the button column sets weightx 0 so it keeps its preferred width.
    gbc.weighty = 1.f;
    gbc.fill = GridBagConstraints.BOTH;
    contentPane.add(_listParent, gbc);

    if (buttonArea != null)
    {
      gbc.gridx = 1;
      gbc.weightx = 0.f;
      contentPane.add(buttonArea, gbc);
    }
  }

  private void _disableAllControls()
  {
    _newButton.setEnabled(false);
    _editButton.setEnabled(false);
    _deleteButton.setEnabled(false);
    _list.disableAllInput();
    if (_combo != null)
      _combo.setEnabled(false);
            
    if (hasMoveButtons())
    {
      _upButton.setEnabled(false);
      _downButton.setEnabled(false);
    }
  }

  private void _reenableControls()
  {
    DiscoElement selectedElement = getSelectedElement();

    _newButton.setEnabled(_isPrivileged);
    _list.enableAllInput();
    if (_combo != null)
      _combo.setEnabled(true);
    
    if (hasMoveButtons())
    {  
       _upButton.setEnabled(isMoveUpEnabled(selectedElement));
      _downButton.setEnabled(isMoveDownEnabled(selectedElement));
    }
             
    _editButton.setEnabled(isEditEnabled(selectedElement));
    _deleteButton.setEnabled(isDeleteEnabled(selectedElement));
  }


  /**
   * Returns whether the panel is active or not.  A panel is active only if the
   * panel is visible and the model is active.
   */
  private boolean _isPanelActive()
  {
    if (_isActive && (getListModel() != null) &&
        getListModel().isModelActive())
    {
      return true;
    }
    
    return false;
  }

  /**
   * Sets the active state of the panel.
   */
  private void _setPanelActive(boolean b)
  {
    // Repeated calls with the same state do nothing, so controls are not rebuilt twice and the
    // model is not toggled again.
    if (b == _isActive)
      return;
    
    _isActive = b;
    
    // Controls are re-enabled before the model is told it is active, and disabled only after it is
    // told it is inactive, so the buttons reflect the current selection when the panel comes back.
    if (b)
    {
      _reenableControls();
    }
    
    // Runs while _isActive is already true, so a filter combo marked dirty while the panel was
    // hidden or busy is rebuilt now; when turning inactive it returns at once.
    _updatePanel();

    CheckListModel model = getListModel();
    if (model != null)
      model.setModelActive(b);

    if (!b)
    {
      _disableAllControls();
    } 
  }

  /**
   * Updates the components on the panel if needed.  As long as the panel is not visible,
   * this method returns immediately without doing any work.
   */
  private void _updatePanel()
  {
    // While inactive, changes only set _isItemsListDirty; the rebuild waits until the panel
    // becomes active again.
    if (!_isActive)
      return;

    if (_isItemsListDirty)
    {
      _isItemsListDirty = false;
      if (_combo != null)
      {
        // before we update the list, we need to store the selection info
        ComboBoxModel model = _combo.getModel();
        int size = model.getSize();
        int selectedIndex = _combo.getSelectedIndex();
        Object selectedItem = model.getSelectedItem();
        
        // the listener has to be removed during an update or things get called
        // before they should due to add/remove/selectd
        _combo.removeActionListener(_handler);
        
        // remove the property listeners from the old items
        for (int i=0; i<size; i++)
        {
          DiscoPropertyChange el = (DiscoElement)_combo.getItemAt(i);
          if (el != null)
            el.removePropertyChangeListener(_handler);  
        }
        
        DiscoElement[] newItems = _buildAllItems();
        
        // listen to the new items
        for (int i=0; i<newItems.length; i++) 
        {
          newItems[i].addPropertyChangeListener(_handler);  
        }

        // The new model holds the two fixed filter entries at indexes 0 and 1 followed by the
        // worksheet items from index 2, as built by _buildAllItems.
        _combo.setModel(new ImmutableComboBoxModel(newItems));

        // try to artifically re-select the previously selected item, this
        // assumes that the new model has a compatible number of elements
        // (and one of them is the selected object)
        if (selectedIndex == _ALL_ITEMS_FILTER_INDEX)
        {
          _combo.setSelectedIndex(_ALL_ITEMS_FILTER_INDEX);
          _combo.addActionListener(_handler);
        }
        else if (selectedIndex == _ACTIVE_ONLY_FILTER_INDEX)
        {
          _combo.setSelectedIndex(_ACTIVE_ONLY_FILTER_INDEX);
          _combo.addActionListener(_handler);
        }
        else if (selectedItem != null)
        {
          _combo.setSelectedItem(selectedItem);
          // The handler is attached before selecting so the list is refiltered for the restored or
          // fallback entry.
          _combo.addActionListener(_handler);
          // If the item was deleted, the selectItem will easily fail.
          // Select the "All Items" item in this event.
          if (_combo.getSelectedIndex() == _ALL_ITEMS_FILTER_INDEX)
          {
            _combo.setSelectedIndex(_ALL_ITEMS_FILTER_INDEX); 
          }
        }
        // This is a confusing scenario, for some reason we have a non-zero
        // selection index and a null selection item, just default to the 
        // all items item.
        else
        {
          // The handler is attached first here so that selecting index 0 refilters the list to all
          // elements.
          _combo.addActionListener(_handler);
          _combo.setSelectedIndex(_ALL_ITEMS_FILTER_INDEX);
        }
      }
    }
  }

  /**
   * Selects the passed in row.
   */
  private void _selectRow(int row)
  {
    // A row of -1 clears the selection; any other value selects that single row.
    TwoDSelection sel = (row == -1) ? TwoDSelection.getEmptySelection() 
                                    : new TwoDSelection(row, true);

    try
    {
      _list.setSelection(sel);
    }
    catch (PropertyVetoException pve)
    {
      // a vetoed selection change is ignored
    }   
  }

  /**
   * Creates the description panel which shows what each field does.
   */
  private MultiLineLabel _buildDescriptionArea()
  {
    // Three newline characters give the label three rows of initial text, matching the fixed
    // three-row height set below so the layout does not jump when a description is shown.
    _description = DiscoUIUtils.createDescriptionLabel(getUIContext(), WordWrapper.getTextWrapper(), "\n\n\n");
    
    _description.setPreferredRows(3);
    _description.setMinimumRows(3);
    _description.setMaximumRows(3);
    
    return _description;
  }

  private Container _getBlankLabelArea()
  {
    if (_blankLabel == null)
    {
      _blankLabel = new JLabel(getBlankListMessage());
      _blankLabel.setHorizontalAlignment(JLabel.CENTER);
      _blankLabel.setVerticalAlignment(JLabel.CENTER);
      _blankLabel.setOpaque(true);
      _blankLabel.setBackground(UIManager.getColor("List.background"));
      
      JPanel blankArea = new JPanel(new BorderLayout());
      blankArea.setBorder(UIManager.getBorder("ScrollPane.border"));
      
      blankArea.add(_blankLabel, BorderLayout.CENTER);
    }
    
    // The label lives inside a bordered panel, and that panel is what gets swapped into
    // _listParent; it is created once and reused.
    return _blankLabel.getParent(); 
  }
  
  
  /**
   * Creates the list of all items which go in the combo box: the "all items"
   * and "active only" entries followed by the filter list items.
   */
  private DiscoElement[] _buildAllItems()
  {
    UIContext uic = getUIContext();
    DiscoElement[] allItems = getFilterListItems();
    // Two extra slots at the front; with 5 filter items the array has length 7, items occupying
    // indexes 2 to 6.
    DiscoElement[] elements =
      new DiscoElement[allItems.length + _MODEL_ITEMS_START_INDEX];

    elements[_ALL_ITEMS_FILTER_INDEX] = DiscoModelUtils.getAllItemsElement(uic);
    elements[_ACTIVE_ONLY_FILTER_INDEX] = DiscoModelUtils.getActiveOnlyElement(uic);

    System.arraycopy(allItems, 0, elements, _MODEL_ITEMS_START_INDEX, allItems.length);

    return elements;
  }

  //////////////////////////
  // Private inner classes
  //////////////////////////

  private class Handler implements PropertyChangeListener, ActionListener
  {
    ////////////////////////////
    // PropertyChangeListener
    ////////////////////////////
    
    public void propertyChange(PropertyChangeEvent event)
    {
      String property = event.getPropertyName();

      if (property.equals("selection"))
      {
        DiscoElement selectedElement = (DiscoElement)event.getNewValue();
        if (selectedElement != null)
        {
          String desc = getDescription(selectedElement);
          _description.setText(desc);
          _description.setToolTipText(desc);
          // Enable Edit/Delete
          _editButton.setEnabled(isEditEnabled(selectedElement));
          _deleteButton.setEnabled(isDeleteEnabled(selectedElement));
          if (hasMoveButtons()) 
          {
            // Enable Up/Down move
            _upButton.setEnabled(isMoveUpEnabled(selectedElement));
            _downButton.setEnabled(isMoveDownEnabled(selectedElement));
          }
        }
        else
        {
          // Disable all
          _description.setText(null);
          _editButton.setEnabled(false);
          _deleteButton.setEnabled(false);
          if (hasMoveButtons())
          {
            _upButton.setEnabled(false);
            _downButton.setEnabled(false);
          }
        }
      }  
      else if ("CheckListModel.Property.BUSY".equals(property))
      {
        boolean isBusy = (Boolean)event.getNewValue();

        // Busy disables the panel and idle re-enables it, which reaches _setPanelActive and so
        // also flips the list model's active flag; an event carrying the same state as now is
        // ignored by that method.
        _setPanelActive(!isBusy);
      }
      else if ("CheckListModel.Property.LIST_RESET".equals(property))
      {
        // An old value of -1 marks a reset from no rows; only then, and only if rows now exist, is
        // the first row selected, so later resets keep the user's selection.
        if (((Integer)event.getOldValue()).intValue() == -1)
        {
          if (((Integer)event.getNewValue()).intValue() > 0)
          {
            _selectRow(0);
          }
        }
      }
      else if ("CheckListModel.Property.ELEMENT_MOVED".equals(property))
      {
        int newRow = ((Integer) event.getNewValue()).intValue();
        _selectRow(newRow);
        _list.requestFocus();
      }
      else if ("CheckListModel.Property.ELEMENT_DELETED".equals(property))
      {
        int oldRow = ((Integer) event.getOldValue()).intValue();
        int rowCount = getListModel().getRowCount();
        // When the last row was deleted the selection moves to the new last row; with 3 rows left
        // and old row 3, row 2 is selected. With no rows left this gives -1, which clears the
        // selection.
        if (oldRow > (rowCount - 1))
        {
          oldRow = rowCount - 1;
        }
        
        _selectRow(oldRow);
        _list.scrollRowIntoView(oldRow);
        _list.requestFocus();
      }
      else if ("CheckListModel.Property.EXCEPTION".equals(property))
      {
        DiscoUIUtils.reportException(getUIContext(), 
                                     CheckListPanel.this, 
                                     (Exception) event.getNewValue(),
                                     "");
      }
      // If the worksheet's calculations or items changed, update the filter combo
      else if (("calculations".equals(property) || "items".equals(property)) &&
               event.getSource().equals(getWorksheet()))
      {
        _isItemsListDirty = true;
        _updatePanel();
      }
      // If a property of a worksheet item I'm interested in changed, update the filter combo
      else if ((event.getSource() instanceof WorksheetItem) &&
               ("displayName".equals(property) ||
                "aggregate".equals(property) ||
                "dataPoint".equals(property)))
      {
        _isItemsListDirty = true;
        _updatePanel();
      }
      else if (_debug && ("AccessibleActiveDescendant".equals(property)))
      {
        AccessibleContext ac = ((Accessible) event.getNewValue()).getAccessibleContext();
        System.out.println("********************");
        System.out.println("Name: " + ac.getAccessibleName());
        System.out.println("Desc: " + ac.getAccessibleDescription());
        System.out.println("Role: " + ac.getAccessibleRole().toDisplayString());
        
        AccessibleAction action = ac.getAccessibleAction();
        if (action != null)
        {
          int count = action.getAccessibleActionCount();
          for (int i=0; i<count; ++i)
          {
            System.out.println("Action[" + i + "]: " + action.getAccessibleActionDescription(i));
          }
        }
        
        AccessibleStateSet as = ac.getAccessibleStateSet();
        if (as != null)
        {
          System.out.println("State: " + as.toString());
        }
      
        System.out.println("********************");
      }
    }

    //////////////////////////
    // ActionListener
    //////////////////////////
    
    public void actionPerformed(ActionEvent event)
    {
      String command = event.getActionCommand();
      Object source = event.getSource();
      
      if (source == _list)
      {
        DiscoElement selectedElement = getSelectedElement();

        // Double-click or Enter on the list opens the editor only when editing is allowed for the
        // selection.
        if (isEditEnabled(selectedElement))
        {
          // Edit Element
          _handleEditButton(selectedElement);
        }
      }
      else if (source == _combo)
      {
        Object selectedItem = _combo.getSelectedItem();
        int selectedIndex = _combo.getSelectedIndex();

        // Indexes 0 and 1 are the fixed filter entries; every later entry is a WorksheetItem from
        // the worksheet.
        if (selectedIndex == _ALL_ITEMS_FILTER_INDEX)
          _showAllElements();
        else if (selectedIndex == _ACTIVE_ONLY_FILTER_INDEX)
          _showActiveElements();
        else if (selectedItem != null)
          _showElementsForItem((WorksheetItem)selectedItem);
      }
      // New
      else if (command.equals(_NEW_LABEL))
      {
        _handleNewButton();
      }
      // Edit
      else if (command.equals(_EDIT_LABEL))
      {
        _handleEditButton(getSelectedElement());
      }
      // Delete
      else if (command.equals(_DELETE_LABEL) && _isPanelActive())
      {
        if (confirmDelete(getSelectedElement()))
        {
          getListModel().deleteElement(getSelectedElement());
        }
      }
      else if (command.equals(_UP_LABEL))
      {
        if (_isPanelActive())
        {
          // The element moves by one row; -1 is up, 1 is down. The model reports the new row
          // through ELEMENT_MOVED, which reselects it.
          getListModel().moveElement(getSelectedElement(), -1);
        }
      }
      else if (command.equals(_DOWN_LABEL))
      {
        if (_isPanelActive())
        {
          getListModel().moveElement(getSelectedElement(), 1);
        }
      }
    }
  }

  private static class MinSizeButton extends JButton
  {
    private CheckListPanel owner;
    
    public MinSizeButton(CheckListPanel owner, String label, String actionCommand, 
                         ActionListener l)
    {
      this.owner = owner;
      int mnemonic = StringUtils.getMnemonicKeyCode(label);

      setText(StringUtils.stripMnemonic(label));
      setActionCommand(actionCommand);
      setMnemonic(mnemonic);
      addActionListener(l);
    }
    
    // Never smaller than the minimum size
    public Dimension getPreferredSize()
    {
      Dimension dPref = super.getPreferredSize();
      Dimension dMin = getMinimumSize();

      // The preferred size is never smaller than the minimum, so each button is at least
      // _BUTTON_MIN_WIDTH pixels wide.
      return new Dimension((dPref.width > dMin.width) ? dPref.width : dMin.width,
                           (dPref.height > dMin.height) ? dPref.height : dMin.height);
    }
    
    // Enforce a minimum button width
    public Dimension getMinimumSize()
    {
      Dimension dMin = super.getMinimumSize();

      // Labels narrower than _BUTTON_MIN_WIDTH get that width, keeping the buttons in the bar from
      // shrinking to their text.
      return new Dimension((dMin.width > _BUTTON_MIN_WIDTH) ? dMin.width : _BUTTON_MIN_WIDTH,
                           dMin.height);
    }
  }

  private class ListListener extends TwoDModelAdapter
  {
    /**
     * Adding or removing rows may move the list between empty and non-empty, so the list and the
     * blank message area are swapped as needed.
     */
    public void rowsAdded(TwoDModelEvent tme)
    {
      _showOrHideList();
    }
      
    public void rowsRemoved(TwoDModelEvent tme)
    {
      _showOrHideList();
    }
  }

}
