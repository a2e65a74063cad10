/*
 * Lists a worksheet's query elements for single or multiple selection and lets the user open
 * format-data, format-heading and edit-heading dialogs for the selected ones. createUI builds the
 * list, a column of buttons and two preview areas. Selection and focus events then rebuild the
 * selected-element vector, decide which buttons are enabled and redraw the previews. Button clicks
 * go through Handler to a FormatUI, whose "formatChange" property events come back to Handler to
 * refresh the previews. The buttons and preview areas exist only once createUI has run, so the
 * methods that touch them depend on it, and cleanup releases the shared references at the end.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoFont;
import oracle.disco.model.Format;
import oracle.disco.model.FormatMask;
import oracle.disco.model.Session;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.queryWizard.QueryImagePanel;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

/**
 * The display-name list model and _itemList are filled in step, so list row i always shows element
 * i of _itemList.
 */
public class FormatPanel extends QueryImagePanel
{
  // String keys corresponding to resource bundle entries
  private static final String _KEY_WARNING =
    "FORMAT.LOV_WARNING";
  private static final String _KEY_ERROR =
    "FORMAT.LOV_ERROR";
  private static final String _KEY_TEXT =
    "FORMAT.FORMAT_PANEL_DESCRIPTION";
  private static final String _SELECTION_TEXT1 =
    "FORMAT.FORMAT_PANEL_SELECTION1";
  private static final String _SELECTION_TEXT2 =
    "FORMAT.FORMAT_PANEL_SELECTION2";
  private static final String _KEY_TITLE =
    "COMMON.DISCOVERER_TITLE";
  /**
   * The three button keys also serve as action commands, which Handler.actionPerformed compares
   * against.
   */
  private static final String _FORMAT_DATA_LABEL =
    "FORMAT.FORMAT_DATA_BUTTON";
  private static final String _FORMAT_HEADING_LABEL =
    "FORMAT.FORMAT_HEADING_BUTTON";
  private static final String _EDIT_DISPLAY_NAME_LABEL =
    "FORMAT.EDIT_DISPLAY_BUTTON";
  private static final String _EXAMPLE =
    "COMMON.EXAMPLE";

  /**
   * Replaced in createUI with getUIContext() and set to null by cleanup.
   */
  private UIContext              _context;
  private Worksheet              _worksheet;

  private JButton                _formatDataButton;
  private JButton                _formatHeadingButton;
  private JButton                _editHeadingButton;

  private JList                  _list;
  /**
   * Elements behind the list rows, in the same order as the display names; selected indices from
   * _list are used directly as positions here.
   */
  private DefaultListModel       _itemList;
  /**
   * Elements currently selected, in list order; rebuilt on each selection or focus event and
   * handed whole to the FormatUI dialogs.
   */
  private Vector                 _selectedItems;

  /**
   * The left area previews the heading format and the right area the data format mask.
   */
  private FormatPanelPreviewArea _previewArea1;
  private FormatPanelPreviewArea _previewArea2;

  private FormatUI               _formatUI;
  /**
   * Cleared while a dialog call runs, so Handler ignores clicks until it is set again.
   */
  private boolean                _isPanelActive;

  private Handler                 _handler;

  /**
   * Minimum button width in pixels, enforced by MinSizeButton.
   */
  private static final int _BUTTON_MIN_WIDTH = 74;

  public FormatPanel(UIContext context, Workbook workbook, Worksheet worksheet)
  {
    super(context, workbook, worksheet);
    _context = context;
    _worksheet = worksheet;

    // Handler must exist before createUI, because _createButtonArea attaches it to every button as
    // the action listener.
    _handler = new Handler();
    _formatUI = new FormatUI(_context, _worksheet, false);
    // Handler receives the FormatUI's property changes, so the previews refresh after a dialog
    // changes a format.
    _formatUI.addPropertyChangeListener(_handler);
  }

  public void createUI ()
  {

    _context = getUIContext();

    if (isIconDisplayed()) {
      // The description text and icon are set only when the panel displays its icon.
      setText(_context.getTranslatedString(_KEY_TEXT));
      setIcon(DiscoUIUtils.createDiscoImageIcon("format"));
    }

    // Set up the label for the list of selectable worksheet elements
    String lovLabel = _context.getTranslatedString(_SELECTION_TEXT1);
    lovLabel = StringUtils.stripMnemonic(lovLabel);
    JLabel selectionLabel = new JLabel(lovLabel);
    JPanel lovLabelPanel = new JPanel(new BorderLayout());
    lovLabelPanel.setBorder(new EmptyBorder(10, 0, 10, 10));
    lovLabelPanel.add("North", selectionLabel);

    // Set up the list of selectable worksheet elements
    _list = new JList();
    Listener _listener = new Listener();
    _list.setCellRenderer(new ItemListRenderer());
    _list.addFocusListener(_listener);
    _list.addListSelectionListener(_listener);

    // Multiple intervals allow several elements to be passed to one dialog call.
    _list.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    _list.setVisibleRowCount(9);
    setInitialFocus(_list);
    JScrollPane jScrollPane = new BugfixJScrollPane(_list);

    jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(new EmptyBorder(0, 0, 10, 10));
    listPanel.add(jScrollPane, "Center");

    selectionLabel.setLabelFor(_list);
    // The mnemonic is read from the unstripped translated text, because lovLabel above already had
    // its mnemonic marker removed.
    selectionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString(_SELECTION_TEXT1)));

    // These are built before the early returns below, which is required because
    // _disableAllControls and _setNoExamplePreviewAreas use the buttons and preview areas they
    // create.
    JPanel formatButtonPanel = _createButtonArea();
    JPanel descriptionPanel = _buildDescriptionArea();

    // Create a titled panel for the example area
    JPanel exampleArea = new JPanel(new BorderLayout());
    exampleArea.setBorder(new TitledBorder(getTranslatedString(_EXAMPLE)));
    exampleArea.add(descriptionPanel, "Center");

    Container contentPanel = new JPanel();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add("North", lovLabelPanel);
    contentPanel.add("Center", listPanel);
    contentPanel.add("East", formatButtonPanel);
    contentPanel.add("South", exampleArea);
    setContentPane(contentPanel);

    DiscoElement[] zAxisData;

    // Sort the worksheet's query elements
    DiscoElement[] queryElements = _worksheet.getQueryElements();
    zAxisData = DiscoModelUtils.sortDiscoElements(queryElements);

    // If there are no query elements, disable everything and return
    if (zAxisData.length == 0)
    {
      _disableAllControls();
      _setNoExamplePreviewAreas();
      return;
    }

    // dlm holds the display names the list shows, while _itemList holds the elements themselves at
    // the same positions.
    DefaultListModel dlm = new DefaultListModel();
    _itemList = new DefaultListModel();

    for (int ii = 0; ii < zAxisData.length; ii++)
    {
      // Only WorksheetLayoutElements are listed, and a WorksheetPercentage only while isActive()
      // is true; for sorted elements [item A, inactive percentage P, item B] the rows are A and B
      // at indices 0 and 1.
      if (zAxisData[ii] instanceof WorksheetLayoutElement)
      {
        if (zAxisData[ii] instanceof WorksheetPercentage)
        {
          if (((WorksheetPercentage) zAxisData[ii]).isActive())
          {
            dlm.addElement(((WorksheetLayoutElement) zAxisData[ii]).getDisplayName());
            _itemList.addElement(zAxisData[ii]);
          }
        } else
        {
          dlm.addElement(((WorksheetLayoutElement) zAxisData[ii]).getDisplayName());
          _itemList.addElement(zAxisData[ii]);
        }
      }
    }

    _list.setModel(dlm);

    // If none of the elements is listed, disable everything and return
    if (_itemList.isEmpty())
    {
      _disableAllControls();
      _setNoExamplePreviewAreas();
      return;
    }

    // Selecting row 0 fires the selection listener, which already fills _selectedItems; the lines
    // after set it again to that same single element and draw both previews from it.
    int[] selected = new int[1];
    selected[0] = 0;
    _list.setSelectedIndices(selected);

    _selectedItems = new Vector();
    _selectedItems.insertElementAt(_itemList.elementAt(selected[0]), 0);
    _enableButtons();

    setLeftPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
    setRightPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
  }

  /**
   * Copies the element's default heading format and pushes its font, colours, alignments and style
   * bits into the left preview; working on the copy leaves the element's format unchanged.
   */
  public void setLeftPreviewArea(WorksheetLayoutElement selectedElement)
  {
    int fontInt = Font.PLAIN;
    int foregroundColor = 0;
    int backgroundColor = 0;
    int alignment = 0;
    Format textFormat;

    // Get and apply default heading format
    textFormat = (Format) (selectedElement.getHeadingFormatRepository().getDefaultFormat().copy());

    _previewArea1.setBaselineVisible(false);
    _previewArea1.setEnabled(true);
    _previewArea1.setFontBorderVisible(false);
    DiscoFont discoFont = textFormat.getFont();
    Font awtFont = DiscoUIUtils.convertDiscoFontToAwt(discoFont);
    _previewArea1.setCurrentFont(awtFont);
    _previewArea1.setFontColor(DiscoUIUtils.convertDiscoColorToAwt(textFormat.getForegroundColor()));
    _previewArea1.setFontBackgroundColor(DiscoUIUtils.convertDiscoColorToAwt(textFormat.getBackgroundColor()));

    alignment = textFormat.getHorizontalAlignment();
    _previewArea1.setAlignmentX(alignment);

    alignment = textFormat.getVerticalAlignment();
    _previewArea1.setAlignmentY(alignment);

    // Combines the style flags into one int: Font.ITALIC (2) and Font.BOLD (1) from the DiscoFont,
    // plus 8 for strikeout and 4 for underline from the Format; a bold, underlined heading gives 1
    // | 4 = 5.
    fontInt = (discoFont.isItalic() ? Font.ITALIC : Font.PLAIN) | (discoFont.isBold() ? Font.BOLD : Font.PLAIN) | (textFormat.isStrikeout() ? 8 : Font.PLAIN) | (textFormat.isUnderline() ? 4 : Font.PLAIN);

    _previewArea1.setFontStyle(fontInt);

    String text = "";
    // A percentage previews its display name and any other element its heading text.
    if (selectedElement instanceof WorksheetPercentage)
      text = selectedElement.getDisplayName();
    else
      text = selectedElement.getHeading();
    _previewArea1.setPreviewText(text);
    _previewArea1.repaint();

  }

  /**
   * Follows the same steps as setLeftPreviewArea, but reads the default data format and shows a
   * format-mask description instead of a heading.
   */
  public void setRightPreviewArea(WorksheetLayoutElement selectedElement)
  {
    int fontInt = Font.PLAIN;
    int foregroundColor = 0;
    int backgroundColor = 0;
    int alignment = 0;
    Format textFormat;

    // Get and apply default data format
    textFormat = (Format) selectedElement.getDataFormatRepository().getDefaultFormat().copy();
    FormatMask fm = textFormat.getFormatMask();

    _previewArea2.setBaselineVisible(false);
    _previewArea2.setEnabled(true);
    _previewArea2.setFontBorderVisible(false);
    DiscoFont discoFont = textFormat.getFont();
    Font awtFont = DiscoUIUtils.convertDiscoFontToAwt(discoFont);
    _previewArea2.setCurrentFont(awtFont);
    _previewArea2.setFontColor(DiscoUIUtils.convertDiscoColorToAwt(textFormat.getForegroundColor()));
    _previewArea2.setFontBackgroundColor(DiscoUIUtils.convertDiscoColorToAwt(textFormat.getBackgroundColor()));

    alignment = textFormat.getHorizontalAlignment();
    _previewArea2.setAlignmentX(alignment);

    alignment = textFormat.getVerticalAlignment();
    _previewArea2.setAlignmentY(alignment);

    // Only WorksheetItems pass their type to the preview; other layout elements skip this call.
    if (selectedElement instanceof WorksheetItem)
      _previewArea2.updateDataType(((WorksheetItem) selectedElement).getType().toString());

    fontInt = (discoFont.isItalic() ? Font.ITALIC : Font.PLAIN) | (discoFont.isBold() ? Font.BOLD : Font.PLAIN) | (textFormat.isStrikeout() ? 8 : Font.PLAIN) | (textFormat.isUnderline() ? 4 : Font.PLAIN);

    _previewArea2.setFontStyle(fontInt);

    // The preview area shows the selected element's format mask. The Format
    // used here is a copy, read only for its formatting information, so
    // nothing is changed on the element itself.

    String text;
    // The text starts as the mask value. A mask of type 0 replaces it with the FORMAT.NONE text. A
    // mask of type 1 on a WorksheetItem replaces it with FORMAT.DEFAULT for a string-typed item,
    // or with the element's admin default mask otherwise.
    text = textFormat.getFormatMask().getValue().toString();
    if (textFormat.getFormatMask().getType() == 0)
    {
      text = _context.getTranslatedString("FORMAT.NONE");
    } else if (textFormat.getFormatMask().getType() == 1
        && selectedElement instanceof WorksheetItem)
    {
      String dataItemType = ((WorksheetItem) selectedElement).getType().toString();

      // Compares against the string form of the item type, so only a type whose toString() is
      // exactly "class java.lang.String" takes the FORMAT.DEFAULT branch.
      if (dataItemType.equals("class java.lang.String"))
        text = _context.getTranslatedString("FORMAT.DEFAULT");
      else
        text = selectedElement.getAdminDefaultFormatMask();

    }

    // Masks of type 4 get a percent sign appended, so a mask value of "0.00" is shown as "0.00%".
    if (fm.getType() == 4)
      text += "%";

    // Trimming before the empty check means a mask made only of spaces also shows the FORMAT.NONE
    // text instead of a blank preview.
    text = text.trim();
    if (text.equals(""))
      text = _context.getTranslatedString("FORMAT.NONE");

    _previewArea2.setPreviewText(text);
    _previewArea2.repaint();
  }

  /**
   * Keeps the buttons in step with the panel's selected state. When the panel is selected,
   * auto-refresh is switched on and then straight back to its earlier value, so the session ends
   * with the setting it had.
   */
  public void setPanelSelected(final boolean panelSelected)
  {
    super.setPanelSelected(panelSelected);
    _setPanelActive(panelSelected);
    UIContext context = getUIContext();
    Session session = context.getSessionUI().getSession();
    if (isPanelSelected() == true)
    {
      boolean lastRefreshState = false;
      lastRefreshState = session.isAutoRefresh();
      session.setAutoRefresh(true);
      session.setAutoRefresh(lastRefreshState);
    }
  }

  /**
   * Detaches the handler from FormatUI before cleaning it up, then drops the panel's references;
   * the null checks let this run when createUI returned early or never ran.
   */
  public void cleanup()
  {
    if (_formatUI != null)
    {
      _formatUI.removePropertyChangeListener(_handler);
      _formatUI.cleanup();
    }

    _formatUI = null;
    _handler = null;
    _context = null;
    _worksheet = null;
    if (_itemList != null)
    {
      _itemList.clear();
      _itemList = null;
    }

    if (_selectedItems != null)
    {
      _selectedItems.removeAllElements();
      _selectedItems = null;
    }

    if (_previewArea1 != null)
      _previewArea1 = null;

    if (_previewArea2 != null)
      _previewArea2 = null;

    // The superclass cleanup runs last, after this panel's own state is released.
    super.cleanup();
  }

  /**
   * Creates _previewArea1 and _previewArea2, which every preview method depends on, and places
   * them side by side in the returned panel.
   */
  private JPanel _buildDescriptionArea()
  {
    JPanel descriptionPanel = new JPanel();
    JPanel preview2Panel = new JPanel(new BorderLayout());

    _previewArea1 = new FormatPanelPreviewArea(this);
    _previewArea1.setPreferredSize(new Dimension(200, 55));
    _previewArea1.setVisible(true);
    _previewArea1.show();

    _previewArea2 = new FormatPanelPreviewArea(this);
    _previewArea2.setPreferredSize(new Dimension(120, 55));
    _previewArea2.setEnabled(true);
    _previewArea2.setVisible(true);
    _previewArea2.show();
    preview2Panel.add("Center", _previewArea2);
    preview2Panel.setBorder(new EmptyBorder(0, 5, 0, 0));

    // Build the description area with a grid bag layout
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    descriptionPanel.setLayout(gridBag);

    // Add the heading preview, which takes the larger share of
    // any extra horizontal space
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    // With weightx 1 here and 0.6 for the data preview, extra width is split 1 : 0.6, so 160 spare
    // pixels give the heading 100 and the data side 60.
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.WEST;

    descriptionPanel.add(_previewArea1, constraints);

    // Add the data preview next to it with a smaller horizontal weight
    constraints.weightx = 0.6;
    constraints.gridx = 1;
    constraints.gridwidth = 1;
    descriptionPanel.add(preview2Panel, constraints);

    descriptionPanel.setBorder(new EmptyBorder(0, 30, 10, 30));

    return descriptionPanel;
  }

  /**
   * Places the three buttons in a ButtonBar at the top of the returned panel; each one uses its
   * resource key as its action command.
   */
  private JPanel _createButtonArea()
  {
    final JPanel panel = new JPanel(new BorderLayout(0, 3));
    ButtonBar vbar = new ButtonBar(1);
    _formatDataButton = new MinSizeButton(this, getTranslatedString(_FORMAT_DATA_LABEL), _FORMAT_DATA_LABEL, _handler);
    vbar.add(_formatDataButton);
    _formatHeadingButton = new MinSizeButton(this, getTranslatedString(_FORMAT_HEADING_LABEL), _FORMAT_HEADING_LABEL, _handler);
    vbar.add(_formatHeadingButton);
    _editHeadingButton = new MinSizeButton(this, getTranslatedString(_EDIT_DISPLAY_NAME_LABEL), _EDIT_DISPLAY_NAME_LABEL, _handler);
    vbar.add(_editHeadingButton);

    panel.add(vbar, "North");
    return panel;
  }

  /**
   * Returns early when the state is unchanged. Going active recomputes the button states from the
   * selection, and going inactive disables all three buttons.
   */
  private void _setPanelActive(final boolean panelActive)
  {
    if (panelActive == _isPanelActive)
    {
      return;
    }

    _isPanelActive = panelActive;

    if (_isPanelActive)
    {
      _enableButtons();
    } else
    {
      _disableAllControls();
    }
  }

  private void _disableAllControls()
  {
    _formatDataButton.setEnabled(false);
    _formatHeadingButton.setEnabled(false);
    _editHeadingButton.setEnabled(false);
  }

  /**
   * Scans every z-axis item of the layout without stopping early and reports whether any of them
   * equals current; an empty z-axis gives false.
   */
  public boolean isPageItem(WorksheetLayoutElement current)
  {
    boolean isPage = false;
    WorksheetLayoutElement[] zAxisItems = _worksheet.getLayout().getZAxisItems();
    for (int i = 0; i < zAxisItems.length; i++)
    {
      if (zAxisItems[i].equals(current))
      {
        isPage = true;
      }
    }
    return isPage;
  }

  /**
   * Precondition: _selectedItems holds the same elements, in order, as the list's selected
   * indices, because its size bounds the loop over those indices.
   */
  private void _enableButtons()
  {

    if (!_list.isSelectionEmpty())
    {
      boolean formatDataShouldBeEnabled = true;
      boolean editHeadingShouldBeEnabled = true;

      int numItems = _selectedItems.size();

      int[] indices = _list.getSelectedIndices();
      WorksheetLayoutElement current;

      for (int i = 0; i < numItems; i++)
      {
        current = (WorksheetLayoutElement) _itemList.elementAt(indices[i]);

        // Format Data is turned off if any selected element fails a check: in a layout of type
        // 1102, a WorksheetItem that is not a data point, or in any layout, an element that is a
        // page item.
        if ((_worksheet.getLayout().getLayoutType() == 1102) && (current instanceof WorksheetItem))
        {
          if (((WorksheetItem) (current)).isDataPoint() == false)
            formatDataShouldBeEnabled = false;
        }
        if (isPageItem(current) == true)
          formatDataShouldBeEnabled = false;
      }

      // Format Heading stays enabled for any non-empty selection, while Edit Heading needs exactly
      // one element; two selected items disable it.
      if (numItems > 1)
      {
        editHeadingShouldBeEnabled = false;
      }
      _formatDataButton.setEnabled(formatDataShouldBeEnabled);
      _formatHeadingButton.setEnabled(true);
      _editHeadingButton.setEnabled(editHeadingShouldBeEnabled);
    } else
    {
      _disableAllControls();
    }
  }

  // "No Example" Heading and Format examples
  private void _setNoExamplePreviewAreas()
  {
    // set the Heading example, not available.
    _previewArea1.setFontColor(Color.black);
    _previewArea1.setFontBackgroundColor(Color.lightGray);
    // Shows the not-available text in a fixed font on a light grey background; it is used for an
    // empty or multiple selection and when no element can be listed.
    _previewArea1.setCurrentFont(new java.awt.Font("arial", 4, 14));
    _previewArea1.setPreviewText(_context.getTranslatedString("QUERYWIZARD.EXAMPLE_NOT_AVAILABLE"));
    _previewArea1.show();

    // set the Format example, not available.
    _previewArea2.setFontColor(Color.lightGray);
    _previewArea2.setFontBackgroundColor(Color.lightGray);
    // Empty text in light grey on light grey leaves the data preview blank.
    _previewArea2.setPreviewText("");
    _previewArea2.show();
  }

  /**
   * Disable all input to the panel.
   */
  public void disableInput()
  {
    DiscoUIUtils.setInputEnabled(FormatPanel.this, false);
  }

  /**
   * Enable all input to the panel.
   */
  public void enableInput()
  {
    DiscoUIUtils.setInputEnabled(FormatPanel.this, true);
  }

  /**
   * Reads the context through getUIContext on each call, so it does not depend on the _context
   * field, which cleanup sets to null.
   */
  protected String getTranslatedString(String key)
  {
    return getUIContext().getTranslatedString(key);
  }

  /**
   * Each row is drawn from value.toString(), and the model holds display-name strings, so the row
   * shows the element's name. Selected rows get a blue fill with a 2-pixel blue border and white
   * text; other rows are white with black text.
   */
  class ItemListRenderer extends JLabel implements ListCellRenderer
  {
    public ItemListRenderer()
    {
      super();
      setOpaque(true);
    }

    public Component getListCellRendererComponent(final JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)
    {
      if (isSelected)
      {
        setBorder(BorderFactory.createLineBorder(Color.blue, 2));
        setBackground(Color.blue);
        setForeground(Color.white);
      } else
      {
        setBorder(BorderFactory.createLineBorder(Color.white, 2));
        setBackground(Color.white);
        setForeground(Color.black);
      }

      setText(value.toString());

      return this;
    }
  }

  /**
   * Both callbacks rebuild _selectedItems from the list's current indices before calling
   * _enableButtons, which relies on the two agreeing.
   */
  private class Listener extends FocusAdapter
    implements ListSelectionListener
  {
    public void valueChanged(final ListSelectionEvent event)
    {
      if (!_list.isSelectionEmpty())
      {
        int[] indices = _list.getSelectedIndices();

        _selectedItems = new Vector();

        for (int i = 0; i < indices.length; i++)
        {
          _selectedItems.insertElementAt(_itemList.elementAt(indices[i]), i);
        }
        _enableButtons();

        // With more than one element selected, both previews show no example; with exactly one,
        // both are redrawn from it.
        if (indices.length > 1)
          _setNoExamplePreviewAreas();
        else if (indices.length == 1)
        {
          setLeftPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
          setRightPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
        }

      } else
      {
        _setNoExamplePreviewAreas();
      }
    }

    /**
     * Repeats the selection handling when the list gains focus, so the buttons and previews match
     * the current selection again.
     */
    public void focusGained(final FocusEvent event)
    {
      if (!_list.isSelectionEmpty())
      {
        int[] indices = _list.getSelectedIndices();

        _selectedItems = new Vector();

        for (int i = 0; i < indices.length; i++)
        {
          _selectedItems.insertElementAt(_itemList.elementAt(indices[i]), i);
        }
        _enableButtons();
        if (indices.length > 1)
          _setNoExamplePreviewAreas();
        else if (indices.length == 1)
        {
          setLeftPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
          setRightPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
        }

      } else
      {
        _setNoExamplePreviewAreas();
      }
    }

  }

  /**
   * Sends button clicks to the FormatUI dialogs and redraws the previews when FormatUI reports a
   * format change.
   */
  private class Handler implements PropertyChangeListener, ActionListener
  {

    public void propertyChange(PropertyChangeEvent pce)
    {
      // Only "formatChange" events are handled; with an empty _selectedItems neither branch runs
      // and the previews stay as they are.
      if (pce.getPropertyName().equals("formatChange"))
      {
        if (_selectedItems.size() > 1)
        {
          _setNoExamplePreviewAreas();
        } else if (_selectedItems.size() == 1)
        {
          setLeftPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
          setRightPreviewArea((WorksheetLayoutElement) _selectedItems.elementAt(0));
        }
      }
    }

    public void actionPerformed(final ActionEvent event)
    {
      final String actionCommand = event.getActionCommand();
      final Object source = event.getSource();

      // Together with the deactivation below, this keeps a click that arrives while a dialog call
      // is running from starting another one.
      if (!_isPanelActive)
      {
        return;
      }

      // Disable user input.
      disableInput();

      // Going inactive disables all three buttons. The finally block reactivates the panel even if
      // a dialog throws, recomputing the button states, but enableInput after it runs only when
      // the try block completes normally.
      _setPanelActive(false);

      try
      {
        if (actionCommand.equals(_FORMAT_DATA_LABEL))
          runFormatDataDialog();
        else if (actionCommand.equals(_FORMAT_HEADING_LABEL))
          runFormatHeadingDialog();
        else if (actionCommand.equals(_EDIT_DISPLAY_NAME_LABEL))
          runEditHeadingDialog();

      } finally
      {
        _setPanelActive(true);
      }
      // Enable user input.
      enableInput();
    }

    /**
     * Each dialog call receives the whole _selectedItems vector, together with a translated title
     * where the FormatUI method takes one.
     */
    private void runFormatDataDialog()
    {
      _formatUI.formatData(_selectedItems, _context.getTranslatedString("FORMAT.FORMAT_DATA"));
    }

    private void runFormatHeadingDialog()
    {
      _formatUI.formatHeading(_selectedItems, _context.getTranslatedString("FORMAT.FORMAT_HEADING"));
    }

    private void runEditHeadingDialog()
    {
      _formatUI.editHeading(_selectedItems);
    }

  }

  /**
   * Preview component used for both example areas, set up with an empty border and zero insets.
   */
  public static class FormatPanelPreviewArea extends DiscoFontPreviewArea
  {
    public FormatPanelPreviewArea(FormatPanel panel)
    {
      formatPanel = panel;
      setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 0));
      setBorderInsets(new ImmInsets(0, 0, 0, 0));
    }

    private FormatPanel formatPanel;

  }

  /**
   * Button whose minimum width is never smaller than _BUTTON_MIN_WIDTH.
   */
  private static class MinSizeButton extends JButton
  {

    /**
     * Splits the translated label into its mnemonic key and visible text, uses the untranslated
     * resource key as the action command, and registers the shared listener.
     */
    public MinSizeButton(final FormatPanel panel, String text, final String key,
        final java.awt.event.ActionListener action)
    {
      this.formatPanel = panel;

      final int topAndBottomMargin = 0;
      final int mnemonic = StringUtils.getMnemonicKeyCode(text);
      text = StringUtils.stripMnemonic(text);
      setText(text);
      setActionCommand(key);
      setMnemonic(mnemonic);
      addActionListener(action);
    }

    /**
     * The preferred size is the larger of the normal preferred size and the minimum size in each
     * dimension; a label needing 60 pixels gets a preferred width of 74.
     */
    public Dimension getPreferredSize()
    {
      final Dimension pref = super.getPreferredSize();

      final Dimension min = getMinimumSize();

      return new Dimension(pref.width > min.width ? pref.width : min.width, pref.height > min.height ? pref.height
          : min.height);
    }

    /**
     * Only ever widens: a natural minimum width of 90 stays 90, one of 50 becomes
     * _BUTTON_MIN_WIDTH, and the height is left unchanged.
     */
    public Dimension getMinimumSize()
    {
      Dimension minimumBounds = super.getMinimumSize();
      Dimension actualSize = new Dimension(minimumBounds.width > _BUTTON_MIN_WIDTH ? minimumBounds.width
          : _BUTTON_MIN_WIDTH, minimumBounds.height);

      return actualSize;
    }

    private FormatPanel formatPanel;
  }
}
