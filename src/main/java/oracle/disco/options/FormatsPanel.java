/*
 * Lets the user view and edit three font formats (data, heading and total), kept as strings in the
 * shared user properties under format_data, format_heading and format_total. Nothing is built
 * until the first setVisible(true), which creates the list labels, lays out the panel, builds the
 * defaults, parses the stored strings and draws the preview, in that order. Selecting an entry
 * refreshes the preview. Change or a double-click opens a FontPane dialog on the selected format,
 * and Reset rebuilds it from its default. updateUserProperties writes the formats back, and
 * cleanUp detaches listeners and drops references.
 */
package oracle.disco.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.chooser.font.FontPane;
import oracle.bali.ewt.chooser.font.FontPreviewArea;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.QuerywizardHelpProvider;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * FormatsPanel handles the GUI and logic for configuring data, heading and total
 * formats.
 */
public class FormatsPanel extends JPanel implements ActionListener, ListSelectionListener, OptionsTab
{
  /**
   * Created in _initPanel and null until the panel is first shown, which is why cleanUp checks
   * each one before detaching listeners.
   */
  JButton changeButton;
  JButton resetButton;
  JList   formatList;
  JLabel  exampleLabel;
  
  /**
   * The three live formats that the preview and the dialog work on; they are parsed from user
   * properties on first display, and Reset replaces the object rather than editing it.
   */
  private FontFormat   _dataFormat;              // Format used for data values
  private FontFormat   _headingFormat;           // Format used for heading values
  private FontFormat   _totalFormat;             // Format used for total values
  private Dictionary   _userProperties;
  /**
   * Built from fixed strings in _setDefaults; Reset only reads these to build a new format.
   */
  private FontFormat   _dataFormatDefault;
  private FontFormat   _headingFormatDefault;
  private FontFormat   _totalFormatDefault;
  private FontPreviewArea _previewArea;
  
  /**
   * Set by the first setVisible(true); it stops the panel from being built twice and keeps
   * updateUserProperties from touching the properties, or reading null formats, if the tab was
   * never shown.
   */
  boolean bInit = false;
  private UIContext _context;
  /**
   * Translated labels of the list entries; the list shows these same strings, so every handler
   * finds the selected format by comparing the selection with freshly translated keys.
   */
  private String[]  _formats;
  private MouseListener          _mouseListener;
  
  /**
   * Only used divided by four (4 / 4 = 1) as the vertical argument of the button column's grid
   * layout.
   */
  private static final int GRID_VGAP    = 4;
  private static final int GRID_H_STRUT = 10;
  /**
   * Padding in pixels around the panel and several of its sub-panels.
   */
  private static final int EDGE         = 10;
  private static final int LINE_GAP     = 1;

  /**
   * Constructor.  Sets the UI context and user preferences.
   *
   * @param context UI context
   * @param userProperties User preferences
   */
  public FormatsPanel(UIContext context, Dictionary userProperties)
  {
    _context        = context;
    _userProperties = userProperties;
    
    // Installs HelperImpl as the default help provider through the static HelpUtils call at
    // construction, before any UI exists; its showHelp queues the context's help worker.
    HelpUtils.setDefaultHelpProvider(new HelperImpl());
  }

  /**
   * Clean up the object to be garbage collected.
   */
  public void cleanUp()
  {
    // Listeners are detached before removeAll so the removed components no longer call back into
    // this panel.
    if (changeButton != null)
      changeButton.removeActionListener(this);
    if (resetButton != null)
      resetButton.removeActionListener(this);
    if (formatList != null)
      formatList.removeListSelectionListener(this);
    if (formatList != null)
      formatList.removeMouseListener(_mouseListener);
    
    removeAll();

    changeButton    = null;
    resetButton     = null;
    formatList      = null;
    exampleLabel    = null;
    _dataFormat     = null;
    _headingFormat  = null;
    _totalFormat    = null;
    _userProperties = null;
    _dataFormatDefault      = null;
    _headingFormatDefault   = null;
    _totalFormatDefault     = null;
    _previewArea    = null;
    _context        = null;
    _formats        = null;
  }

  /**
   * Return the first component that can have keyboard focus
   *
   * @return Component
   */
  public Component getInitialFocusComponent()
  {
    return formatList;
  }

  /**
   * Show this tab.  Sets all values before displaying.
   *
   * @param visible True if visible
   */
  public void setVisible(boolean visible)
  {
    // Only the first visible call builds anything; later calls and hides just pass through to
    // super. _setupLists must run before _initPanel because the JList is built from _formats, and
    // _setDefaults and _setInitialValues must run before _updateExample, which reads the selected
    // format.
    if (bInit == false && visible == true)
    {
      bInit = true;

      _setupLists();
      _initPanel();
      _setDefaults();
      _setInitialValues();
      _updateExample();

      // The list is the first focusable component of this tab, matching getInitialFocusComponent.
      formatList.requestFocus();
    }

    super.setVisible(visible);
  }

  /**
   * Initialize the lists to be displayed.
   */
  private void _setupLists()
  {
    // The order fixes list positions: index 0 is the data format, which _initPanel selects at
    // start.
    _formats = new String[] { 
      _context.getTranslatedString("OPTIONS.DATA_FORMAT"), 
      _context.getTranslatedString("OPTIONS.HEADING_FORMAT"),
      _context.getTranslatedString("OPTIONS.TOTAL_FORMAT") };
  }
  
  /**
   * Initialize the panel.
   */
  private void _initPanel()
  {
    // create the border gap layout
    setLayout(DiscoUIUtils.createBorderGapLayout());
    setBorder(BorderFactory.createEmptyBorder(EDGE, EDGE, EDGE, EDGE));
    
    // create container
    JPanel part1 = new JPanel(DiscoUIUtils.createBorderGapLayout());
    JPanel part2 = new JPanel();
    // Header column: title label, separator, then the warning icon beside the wrapped explanatory
    // text.
    part2.setLayout(new PreferredGridLayout(part2, 3, 1, 0, 0, -1, 0));
    part2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel part3 = new JPanel();
    // Middle row: format list, a 10-pixel strut, then the button column.
    part3.setLayout(new PreferredGridLayout(part3, 1, 3, 0, 0, 0, 0));

    JPanel part4 = new JPanel();
    // Lower part: strut, example label, strut, preview area.
    part4.setLayout(new PreferredGridLayout(part4, 4, 1, 0, 0, 3, 0));

    // create components
    JLabel lbl1 = new JLabel(_context.getTranslatedString("OPTIONS.FORMATS_TITLE"));
    JSeparator sep1 = new JSeparator();
    JLabel icon = new JLabel(new ImageIcon(DiscoUIUtils.createDiscoImage("warnIcon")));
    icon.setVerticalAlignment(SwingConstants.TOP);

    MultiLineLabel label1 = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),
      _context.getTranslatedString("OPTIONS.FORMATS_TEXT"));
    // The explanatory text prefers 2 rows and may use from 1 to 3.
    label1.setPreferredRows(2);
    label1.setMinimumRows(1);
    label1.setMaximumRows(3);
    
    // create container that contains icon and text
    JPanel tmpPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
 
    // create buttons
    changeButton = new JButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.CHANGE")));
    // Translated labels carry a mnemonic marker; the button shows the stripped text while the key
    // code is read from the unstripped string below.
    resetButton  = new JButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.RESET")));
    changeButton.setPreferredSize(new Dimension(100, 26));
    resetButton.setPreferredSize(new Dimension(100, 26));
    changeButton.addActionListener(this);
    resetButton.addActionListener(this);
    changeButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      _context.getTranslatedString("OPTIONS.CHANGE")));
    resetButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      _context.getTranslatedString("OPTIONS.RESET")));

    ButtonBar bar = new ButtonBar(1);
    bar.add(changeButton);
    bar.add(resetButton);
    
    JPanel buttonPanel = new JPanel();     // Create container to hold buttons
    buttonPanel.setLayout(new PreferredGridLayout(buttonPanel, 2, 1, 0, 0, 
                                GRID_VGAP / 4, 0));
    buttonPanel.add(bar);
    buttonPanel.add(Box.createVerticalStrut(60));

    JPanel previewContainer = new JPanel(new BorderLayout());
    // Preferred size of 100 by 65 pixels; the preview area fills it from the center slot.
    previewContainer.setPreferredSize(new Dimension(100, 65));
    
    // format example title
    exampleLabel = new JLabel(_context.getTranslatedString("OPTIONS.EXAMPLE"));
    
    _previewArea = new FontPreviewArea();
    // Placeholder only; _updateExample replaces it with the format sample at the end of the first
    // setVisible.
    _previewArea.setPreviewText(_context.getTranslatedString("OPTIONS.NO_SELECTION"));
    previewContainer.add(_previewArea, BorderLayout.CENTER);

    // create list
    formatList = new JList(_formats);
    formatList.getAccessibleContext().setAccessibleName(
      _context.getTranslatedString("OPTIONS.FORMATS_TITLE"));
    formatList.getAccessibleContext().setAccessibleDescription(
      _context.getTranslatedString("OPTIONS.FORMATS_TEXT"));
    formatList.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    // Selecting index 0 before the listener is added means no selection event fires now, while the
    // formats are still null; setVisible calls _updateExample itself once they exist.
    formatList.setSelectedIndex(0);
    formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    formatList.addListSelectionListener(this);
    
    // create mouse listener
    _mouseListener = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // check for double click
        if (e.getClickCount() == 2)
        {
          // A double-click goes through changeButton so it follows the same actionPerformed path
          // as pressing Change.
          changeButton.doClick();
        }
      }

    };
    formatList.addMouseListener(_mouseListener);

    // create border gap
    Border empty  = BorderFactory.createEmptyBorder(0, EDGE, 0, EDGE);
    Border boxGap = BorderFactory.createEmptyBorder(0, EDGE, 0, EDGE);
    Border lowerBorderGap = BorderFactory.createEmptyBorder(0, GRID_H_STRUT,
      20, GRID_H_STRUT);
    
    // 4-pixel top pad for the explanatory text.
    Border topPart1 = BorderFactory.createEmptyBorder(4, 0, 0, 0);
    
    //
    // set component properties
    //
    lbl1.setBorder(BorderFactory.createEmptyBorder(0, EDGE, 1, 0));
    label1.setBorder(topPart1);
    icon.setBorder(BorderFactory.createEmptyBorder(5, EDGE, 0, 0));
    part4.setBorder(BorderFactory.createEmptyBorder(0, EDGE, EDGE, EDGE));
    part3.setBorder(BorderFactory.createEmptyBorder(0, EDGE, 0, EDGE));

    //
    // assemble components
    //
    tmpPanel.add(icon, BorderLayout.WEST);
    tmpPanel.add(label1, BorderLayout.CENTER);
    
    part2.add(lbl1);
    part2.add(new JSeparator());
    part2.add(tmpPanel);
    
    part3.add(formatList);
    part3.add(Box.createHorizontalStrut(10));
    part3.add(buttonPanel);
    
    part4.add(Box.createVerticalStrut(15));
    part4.add(exampleLabel);
    part4.add(Box.createVerticalStrut(2));
    part4.add(previewContainer);
    
    part1.add(part2, BorderLayout.NORTH);
    part1.add(part3, BorderLayout.CENTER);

    // add components 
    add(part1, BorderLayout.NORTH);
    add(part4, BorderLayout.CENTER);
  }
  
  /**
   * displayFontDialog displays the font dialog.
   */
  private void displayFontDialog()
  {
    // This object is replaced whenever the selection matches one of the three labels.
    FontFormat fontFormat = new FontFormat();
    
    FontPane fontPane = new FontPane();
    
    String selection = (String)formatList.getSelectedValue();
    
    // Data and heading formats open with this alignment mask; the total branch below sets it to
    // zero.
    int alignButtonMask = 448;

    
    // Matching uses equals against the translated labels, the same strings the list holds.
    if (selection.equals(_context.getTranslatedString("OPTIONS.DATA_FORMAT")))
      fontFormat = _dataFormat;
    if (selection.equals(_context.getTranslatedString("OPTIONS.HEADING_FORMAT")))
      fontFormat = _headingFormat;
    if (selection.equals(_context.getTranslatedString("OPTIONS.TOTAL_FORMAT")))
    {
      fontFormat = _totalFormat;
      alignButtonMask = 0;
    }
    
    // Hands the pane to the selected format before the dialog opens.
    fontFormat.setFontPane(fontPane);

    int colorComponentMask = 3;
    
    int styleButtonMask = 15;

    
    // The alignment mask depends on the format; style 15 and colour 3 are the same for all three.
    fontPane.setAlignmentButtonMask(alignButtonMask);
    fontPane.setStyleButtonMask(styleButtonMask);
    fontPane.setColorComponentMask(colorComponentMask);
    
    fontPane.setLocale(_context.getLocale());
    // The dialog is anchored on exampleLabel and titled with the selected label; only a result of
    // 1 copies the pane's settings into the format and redraws the preview, otherwise nothing is
    // copied back.
    if (FontPane.showDialog(exampleLabel, fontPane, selection, true) == 1)
    {
      fontFormat.setFormat(fontPane);
      _updateExample();
    }
  }
  
  /**
   * actionPerformed is called when a button press is detected.
   *
   * @param event Event that occured
   */
  public void actionPerformed(ActionEvent event)
  {
    String     command = event.getActionCommand();
    Object     source  = event.getSource();
    
    // The buttons are told apart by source identity, not by action command.
    if (source == changeButton)
    {
      displayFontDialog();
    }
    else if (source == resetButton)
    {
      // Reset affects only the selected format. The field then refers to a new object built from
      // the default, not to the default itself, so later dialog edits reach the new object.
      String selection = (String)formatList.getSelectedValue();
      if (selection.compareTo(_context.getTranslatedString("OPTIONS.DATA_FORMAT")) == 0)
        _dataFormat = new FontFormat(_dataFormatDefault);
        
      if (selection.compareTo(_context.getTranslatedString("OPTIONS.HEADING_FORMAT")) == 0)
        _headingFormat = new FontFormat(_headingFormatDefault);
        
      if (selection.compareTo(_context.getTranslatedString("OPTIONS.TOTAL_FORMAT")) == 0)
        _totalFormat = new FontFormat(_totalFormatDefault);
        
      // Redraws the preview even when no label matched.
      _updateExample();
    }
  }
  
  /**
   * @see ListSelectionListener
   */
  public void valueChanged(ListSelectionEvent event)
  {
    // update example text
    _updateExample();
  }

  /**
   * Get the font format requested
   *
   * @param selection Choice from the list
   * @return the format for the choice, or the data format if none matches
   */  
  private FontFormat _getFontFormat(String selection)
  {
     // A null selection, like any unmatched string, falls back to the data format, so callers
     // always get one of the three format fields.
     if (selection == null)
       return _dataFormat;
     if (selection.compareTo(_context.getTranslatedString("OPTIONS.DATA_FORMAT"))  == 0)
       return _dataFormat;
     else if (selection.compareTo(_context.getTranslatedString("OPTIONS.HEADING_FORMAT"))  == 0)
       return _headingFormat;
     else if (selection.compareTo(_context.getTranslatedString("OPTIONS.TOTAL_FORMAT"))  == 0)
       return _totalFormat;
     //
     // if no selection is found, return default formats
     //
     return _dataFormat;
  }
  
  /**
   * Set the initial values from user properties.
   */
  private void _setInitialValues()
  {
    //
    // get font format strings
    //
    String dataFontFormat    = (String)_userProperties.get("format_data");
    // Each stored string is parsed back into a FontFormat; these are the strings
    // updateUserProperties writes with toString.
    String headingFontFormat = (String)_userProperties.get("format_heading");
    String totalFontFormat   = (String)_userProperties.get("format_total");
    
    // now reconstruct each FontFormat object from the string input
    _dataFormat    = new FontFormat(dataFontFormat);
    _headingFormat = new FontFormat(headingFontFormat);
    _totalFormat   = new FontFormat(totalFontFormat);
    
  }
  
  /**
   * Update the users properties with selections.
   */
  public void updateUserProperties()
  {
    // Skipped until the panel has been shown, so an unvisited tab leaves the stored strings as
    // they were.
    if (bInit)
    {
      // The toString output is what _setInitialValues parses on the next first display, so the two
      // must stay in step.
      String dataFormat    = _dataFormat.toString();
      String headingFormat = _headingFormat.toString();
      String totalFormat   = _totalFormat.toString();
    
      // update users properties
      _userProperties.put("format_data",    dataFormat);
      _userProperties.put("format_heading", headingFormat);
      _userProperties.put("format_total",   totalFormat);
    }
  }
  
  /**
   * _setDefaults is called to set defaults.
   */
  private void _setDefaults()
  {
    // create default Formats string
    String  dataFontFormat    = 
      "<fontFormat fontName=\"Dialog\" pitch=\"10\" bold=\"false\" italic=\"false\" underline=\"false\" strikethrough=\"false\" foreground=\"0,0,0\" background=\"255,255,255\" halign=\"default\" valign=\"top\"></fontFormat>";
    // The heading default differs from the data default only in its grey background (204,204,204)
    // and centered horizontal alignment; the total default is identical to the data default.
    String  headingFontFormat = 
      "<fontFormat fontName=\"Dialog\" pitch=\"10\" bold=\"false\" italic=\"false\" underline=\"false\" strikethrough=\"false\" foreground=\"0,0,0\" background=\"204,204,204\" halign=\"center\" valign=\"top\"></fontFormat>";
    String  totalFontFormat   = 
      "<fontFormat fontName=\"Dialog\" pitch=\"10\" bold=\"false\" italic=\"false\" underline=\"false\" strikethrough=\"false\" foreground=\"0,0,0\" background=\"255,255,255\" halign=\"default\" valign=\"top\"></fontFormat>";

    // now construct each FontFormat object from the string input
    _dataFormatDefault    = new FontFormat(dataFontFormat);
    _headingFormatDefault = new FontFormat(headingFontFormat);
    _totalFormatDefault   = new FontFormat(totalFontFormat);
  }
  
  /**
   * When the selection changes, update the example.
   */
  private void _updateExample()
  {
    // get current selection
    FontFormat   format = _getFontFormat((String)formatList.getSelectedValue());

    // set text
    _previewArea.setPreviewText(_context.getTranslatedString("OPTIONS.FORMAT_SAMPLE"));

    // Alignment starts at LEADING and stays there for any value not matched below, such as the
    // "default" alignment of the data and total defaults.
    _previewArea.setFontHorizontalAlignment(SwingConstants.LEADING);
    
    // set horizontal alignment
    if (format.getHorizontalAlignment().compareTo("left") == 0)
      _previewArea.setFontHorizontalAlignment(SwingConstants.LEFT);
    else
    if (format.getHorizontalAlignment().compareTo("right") == 0)
      _previewArea.setFontHorizontalAlignment(SwingConstants.RIGHT);
    else
    if (format.getHorizontalAlignment().compareTo("center") == 0)
      _previewArea.setFontHorizontalAlignment(SwingConstants.CENTER);
    else
    if (format.getHorizontalAlignment().compareTo("full") == 0)
      _previewArea.setFontHorizontalAlignment(100);
    
    // set vertical alignment
    _previewArea.setFontVerticalAlignment(SwingConstants.CENTER);
        
    // Vertical alignment starts at CENTER and only "top" or "bottom" override it, so the defaults'
    // "top" gives TOP.
    if (format.getVerticalAlignment().compareTo("top") == 0)
      _previewArea.setFontVerticalAlignment(SwingConstants.TOP);
    else
    if (format.getVerticalAlignment().compareTo("bottom") == 0)
      _previewArea.setFontVerticalAlignment(SwingConstants.BOTTOM);
    
    // set style
    int strikeStyle = 0;
    // The strike-through and underline flags combine by OR into one style value for the preview;
    // with both set it is 8 | 4 = 12.
    int underStyle  = 0;
    
    if (format.getStrikeThrough() == true)
      strikeStyle = 8;
    else
      strikeStyle = 0;
    
    if (format.getUnderline() == true)
      underStyle = 4;
    else
      underStyle = 0;
      
    _previewArea.setFontStyle(strikeStyle | underStyle);
    
    // set font
    int style = 0;
    int boldInt = 0;
    int italicInt = 0;
    
    // Bold and italic use the values of java.awt.Font.BOLD (1) and Font.ITALIC (2), so both set
    // gives style 3; neither gives plain, as in every default.
    if (format.getBold() == true)
    {
      boldInt = 1;
      style = style | boldInt;
    }
    
    if (format.getItalic() == true)
    {
      italicInt = 2;
      style = style | italicInt;
    }
      
    // The preview font takes the format's name and size with the style built above.
    Font font = new Font(format.getName(), style, format.getSize());

    // set font
    _previewArea.setCurrentFont(font);
    
    // set colors
    _previewArea.setFontColor(format.getForeground());
    _previewArea.setFontBackgroundColor(format.getBackground());
  }

  /**
   * The page id.
   * 
   * @return Integer
   */
  public Integer getOptionsId()
  {
    // Identifies this tab to the options container.
    return OptionsPanel.FORMATS_PAGE;
  }
  
  // Add UI for help
  class HelperImpl implements QuerywizardHelpProvider
  {
    /**
     * _className stays null until showHelp runs, so getClassName returns null before the first
     * help request.
     */
    private String _className;
    private Worker _helpWorker;
    
    public void showHelp(Component comp)
    {
      // The same class name is reported whatever component asked; the request is queued on the
      // context's help worker with this provider passed along.
      _className = "Font Dialog";
      _helpWorker = _context.getWorker("Help UI");
      WorkerUtils.queueWorker(_helpWorker, this, null);
    }
    
    public String getClassName()
    {
      return _className;
    }
  }
  

}
