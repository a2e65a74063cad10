/*
 * Builds the sheet tab of an options dialog, with controls for the worksheet title, gridlines, the
 * text shown for null and non-aggregable values, a layout style and rows per page, plus a preview
 * image beside them. The constructor decides once whether the worksheet layout is a table or a
 * cross-tab. That flag picks which preview images load, which style controls exist (inline/outline
 * radios or a row-numbers check box) and which property keys are written back. Starting values
 * come from the layout and the user-properties dictionary, each check box or radio click re-picks
 * the preview, and updateUserProperties writes the choices back into the same dictionary.
 */
package oracle.disco.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bali.ewt.spinBox.SpinBuddy;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.TableLayout;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.ExampleImagePanel;
import oracle.disco.ui.UIContext;

/**
 * Controls go into the left content pane supplied by ExampleImagePanel, and the preview is shown
 * through its icon. The panel listens to its own buttons for actions and to the rows spin box's
 * text field for focus.
 */
public class SheetPanel 
extends ExampleImagePanel
implements ActionListener, FocusListener, OptionsTab

// DATA MEMBERS
{
/**
 * The title and gridlines check boxes are built in both modes. The preview and the saved
 * properties read them.
 */
JCheckBox            titleCheckBox;
JCheckBox            gridlinesCheckBox;
/**
 * Created only for table layouts; stays null for cross-tabs.
 */
JCheckBox            rowNumbersCheckBox;
/**
 * Created only for cross-tab layouts and joined in styleGroup, so selecting one clears the other.
 * Both stay null for tables.
 */
JRadioButton         inlineRadio;
JRadioButton         outlineRadio;
/**
 * Editable combos seeded from _nullValues and _nonaggValues. A stored value that is not one of the
 * presets is inserted at index 0 by _setInitialValues.
 */
JComboBox            nullCombo;
JComboBox            navCombo;
/**
 * Limited to 1 through _iHTMLRows. Its text field (the spin buddy) carries this panel's focus
 * listener.
 */
NumericSpinBox       rowsSpin;
ButtonGroup          styleGroup;
MultiLineLabel       selectLabel;

/**
 * The caller's dictionary, kept by reference: it is read in _setInitialValues and written in place
 * by updateUserProperties.
 */
private  Dictionary   _userProperties;
/**
 * Used during construction for the mode test and the starting values, and cast to CrossTabLayout
 * or TableLayout by mode.
 */
private  WorksheetLayout _layout;

/**
 * Cross-tab previews, one per inline/outline × title × gridlines combination. They are loaded only
 * in cross-tab mode and stay null otherwise.
 */
private  ImageIcon       _InLineTitleImage;
private  ImageIcon       _InLineTitleGridImage;
private  ImageIcon       _InLineNoTitleImage;
private  ImageIcon       _InLineNoTitleGridImage;
private  ImageIcon       _OutLineTitleImage;
private  ImageIcon       _OutLineTitleGridImage;
private  ImageIcon       _OutLineNoTitleImage;
private  ImageIcon       _OutLineNoTitleGridImage;

/**
 * Table previews, one per row numbers on/off × title × gridlines combination. They are loaded only
 * in table mode.
 */
private  ImageIcon       _RowsOnTitleImage;
private  ImageIcon       _RowsOnTitleGridImage;
private  ImageIcon       _RowsOnNoTitleImage;
private  ImageIcon       _RowsOnNoTitleGridImage;
private  ImageIcon       _RowsOffTitleImage;
private  ImageIcon       _RowsOffTitleGridImage;
private  ImageIcon       _RowsOffNoTitleImage;
private  ImageIcon       _RowsOffNoTitleGridImage;

private  JPanel          _leftPanel;
private  JPanel          _rightPanel;
UIContext                _context;
/**
 * Fixed once the constructor has run, and consulted by every method whose controls, images or
 * property keys differ by mode.
 */
boolean                  _bCrosstab    = false;

/**
 * Both arrays hold the same five preset strings, in NULL_VALUE_0 to NULL_VALUE_4 order, which is
 * the order the combos list them.
 */
private String []        _nullValues;
private String []        _nonaggValues;

/**
 * Codes stored under "crosstab_inline" by updateUserProperties.
 */
public static final int  INLINE        = 1;
public static final int  OUTLINE       = 2;

/**
 * Preset display strings. _setInitialValues compares stored values against all five to decide
 * whether a custom entry must be added.
 */
public static final String NULL_VALUE_0 = " ";   // Dont forget localization
public static final String NULL_VALUE_1 = "-";
public static final String NULL_VALUE_2 = "0";
public static final String NULL_VALUE_3 = "N.A.";
public static final String NULL_VALUE_4 = "NULL";

/**
 * Upper bound of the rows spin box.
 */
private static final int _iHTMLRows = 999;


//--------------------------- constructor ----------------------------------
/**
 * Initializes the object state, runs any initialization methods and overrides, if any.
 */
public SheetPanel(UIContext context, Dictionary userProperties, WorksheetLayout layout)
  {
  // The content panes come from the superclass, so super(context) must run before they are fetched
  // below.
  super(context);
  _context         = context;
  _userProperties  = userProperties;
  _layout          = layout;
  // The left pane receives every control in _initLeftPanel.
  _leftPanel       = (JPanel) getLeftContentPane();
  _rightPanel      = (JPanel) getRightContentPane();

  // layout type 1101 is a table; anything else is treated as a cross-tab
  _bCrosstab       = !( _layout.getLayoutType() == 1101 );
     
  // _bCrosstab is set before this point because each step branches on it. The choice arrays are
  // built before the combos that use them. The controls exist before listeners and values are
  // applied. updateIcon runs last and explicitly, because setSelected on a Swing button fires no
  // ActionEvent, so loading the starting values does not refresh the preview.
  _loadImages();
  _setupNulls();  
  _initLeftPanel();
  _eventHandling();
  _setInitialValues();
  updateIcon();

  } // end constructor


//--------------------------------------------------------------------------
/**
 * This method returns the initial focus component within the "rows" spin box.
 */
public Component getInitialFocusComponent()
   {
   // The dialog puts the caret in the rows spin box when this tab opens.
   return rowsSpin;
   }


//--------------------------------------------------------------------------
/**
 * Use this method to disconnect all event listeners, assign all strong references null,
 * and set all weak references null. 
 */
public void cleanUp()
  {
  // Each removal is guarded because the radios and the row-numbers box exist in only one mode, and
  // because a second call finds these fields already null.
  if ( titleCheckBox != null )
    titleCheckBox.removeActionListener(this);

  if ( gridlinesCheckBox != null )
    gridlinesCheckBox.removeActionListener(this);

  if ( inlineRadio != null )
    inlineRadio.removeActionListener(this);

  if ( outlineRadio != null )
    outlineRadio.removeActionListener(this);

  if ( rowNumbersCheckBox != null )
    rowNumbersCheckBox.removeActionListener(this);

  // The focus listener sits on the spin buddy, not the spin box, matching where _initLeftPanel
  // registered it.
  if ( rowsSpin != null )
      ((Component)rowsSpin.getSpinBuddy()).removeFocusListener(this);

  // Children are removed while the references are still live; the fields are cleared afterwards.
  removeAll();

  // After these assignments no other method of the panel can be called, since updateIcon,
  // updateUserProperties and the listeners all dereference these fields.
  titleCheckBox               = null;
  gridlinesCheckBox           = null;
  rowNumbersCheckBox          = null;
  inlineRadio                 = null;
  outlineRadio                = null;

  nullCombo                   = null;
  navCombo                    = null;
  rowsSpin                    = null;
  styleGroup                  = null;
  selectLabel                 = null;

  _userProperties             = null;
  _layout                     = null;

  _InLineTitleImage           = null;
  _InLineTitleGridImage       = null;
  _InLineNoTitleImage         = null;
  _InLineNoTitleGridImage     = null;
  _OutLineTitleImage          = null;
  _OutLineTitleGridImage      = null;
  _OutLineNoTitleImage        = null;
  _OutLineNoTitleGridImage    = null;

  _RowsOnTitleImage           = null;
  _RowsOnTitleGridImage       = null;
  _RowsOnNoTitleImage         = null;
  _RowsOnNoTitleGridImage     = null;
  _RowsOffTitleImage          = null;
  _RowsOffTitleGridImage      = null;
  _RowsOffNoTitleImage        = null;
  _RowsOffNoTitleGridImage    = null;

  _leftPanel                  = null;
  _rightPanel                 = null;
  _context                    = null;

  _nullValues                 = null;
  _nonaggValues               = null;
  
  } // end cleanUp


//--------------------------------------------------------------------------
/**
 * Use this method to load the example images.
 */
private void _loadImages()
   {
   // Only the image set for the current mode is loaded. updateIcon reads only the matching set, so
   // the other eight fields are never needed.
   if ( _bCrosstab )
     {
     _InLineTitleImage        = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_inline_title"));
     _InLineTitleGridImage    = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_inline_title_grid"));
     _InLineNoTitleImage      = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_inline"));
     _InLineNoTitleGridImage  = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_inline_grid"));
     _OutLineTitleImage       = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_outline_title"));
     _OutLineTitleGridImage   = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_outline_title_grid"));
     _OutLineNoTitleImage     = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_outline"));
     _OutLineNoTitleGridImage = new ImageIcon(DiscoUIUtils.createDiscoImage("crosstab_outline_grid"));
     }
   else
     {
     _RowsOnTitleImage        = new ImageIcon(DiscoUIUtils.createDiscoImage("table_rows_title"));
     _RowsOnTitleGridImage    = new ImageIcon(DiscoUIUtils.createDiscoImage("table_grid_rows_title"));
     _RowsOnNoTitleImage      = new ImageIcon(DiscoUIUtils.createDiscoImage("table_rows"));
     _RowsOnNoTitleGridImage  = new ImageIcon(DiscoUIUtils.createDiscoImage("table_grid_rows"));
     _RowsOffTitleImage       = new ImageIcon(DiscoUIUtils.createDiscoImage("table_title"));
     _RowsOffTitleGridImage   = new ImageIcon(DiscoUIUtils.createDiscoImage("table_grid_title"));
     _RowsOffNoTitleImage     = new ImageIcon(DiscoUIUtils.createDiscoImage("table"));
     _RowsOffNoTitleGridImage = new ImageIcon(DiscoUIUtils.createDiscoImage("table_grid"));
     }
   } // end _loadImages


//--------------------------------------------------------------------------
/**
 * Use this method to setup the null value names for the combo boxes.
 */
private void _setupNulls()
  {
  // Index order here sets the order of entries in the null-value combo.
  _nullValues         = new String[ 5 ];
  _nullValues[0]      = NULL_VALUE_0;
  _nullValues[1]      = NULL_VALUE_1;
  _nullValues[2]      = NULL_VALUE_2;
  _nullValues[3]      = NULL_VALUE_3;
  _nullValues[4]      = NULL_VALUE_4;

  _nonaggValues       = new String[ 5 ];
  _nonaggValues[0]    = NULL_VALUE_0;
  _nonaggValues[1]    = NULL_VALUE_1;
  _nonaggValues[2]    = NULL_VALUE_2;
  _nonaggValues[3]    = NULL_VALUE_3;
  _nonaggValues[4]    = NULL_VALUE_4;

  } // end _setupNulls


//--------------------------------------------------------------------------
/**
 * Use this method to register specific event listeners.
 */
private void _eventHandling()
    {
    // Only button clicks change the preview, so only buttons are registered. The combos and the
    // spin box are read directly when updateUserProperties runs.
    titleCheckBox.addActionListener(this);
    gridlinesCheckBox.addActionListener(this);

    if ( _bCrosstab )
      {
      inlineRadio.addActionListener(this);
      outlineRadio.addActionListener(this);
      }
    else
       rowNumbersCheckBox.addActionListener(this);

    } // end _eventHandling


//--------------------------------------------------------------------------
/**
 * Use this method to populate the left-side region of this panel.
 */
private void _initLeftPanel()
   {
   // LAYOUT
   _leftPanel.setLayout(DiscoUIUtils.createBorderGapLayout());
   // A 10-pixel margin on every side of the left pane.
   _leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));


   // OUTER PANEL
   JPanel g = new JPanel();
   // g collects every section of the form in order and is placed at the top of the left pane at
   // the end of this method.
   g.setLayout(new PreferredGridLayout(g, 0, 1, 0, 0, -1, 0));


   // LABELS
   JComponent showLabel   = new JLabel(_context.getTranslatedString("OPTIONS.SHOW"));
   JComponent styleLabel  = new JLabel(_context.getTranslatedString("OPTIONS.STYLE"));

   // SEPARATORS
   JSeparator s1          = new JSeparator();
   JSeparator s2          = new JSeparator();
   JSeparator s3          = new JSeparator();

   // CHECKBOXES
   titleCheckBox     = new JCheckBox(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.TITLE")));
   // The translated strings carry a mnemonic marker. stripMnemonic gives the visible text, and the
   // key code is applied separately in the MNEMONICS step.
   gridlinesCheckBox = new JCheckBox(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.GRIDLINES")));

   JLabel    nullLabel        = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.SHOW_NULL_AS")));
   JLabel    nonaggLabel      = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.SHOW_NONAGGREGABLE_AS")));

   FlowLayout flowLayout       = new FlowLayout(FlowLayout.LEFT, 0, 0);

   // NULL COMBO
   JPanel               nP     = new JPanel(new BorderLayout());
   nullCombo                   = new JComboBox(_nullValues);
   // The accessible name reuses the label's visible text.
   nullCombo.getAccessibleContext().setAccessibleName(nullLabel.getText());
   nullCombo.setEditor(new LimitedComboBoxEditor(30));
   nullCombo.setEditable(true);                     
   // The label shows the mnemonic, and setLabelFor points at the combo's editor component, so the
   // key moves focus into the editable text field.
   nullLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.SHOW_NULL_AS")));
   nullLabel.setLabelFor(nullCombo.getEditor().getEditorComponent());

   // NONAGGREGABLE COMBO
   JPanel               nP2      = new JPanel(new BorderLayout());
   navCombo                      = new JComboBox(_nonaggValues);
   navCombo.getAccessibleContext().setAccessibleName(nonaggLabel.getText());
   navCombo.setEditor(new LimitedComboBoxEditor(30));
   navCombo.setEditable(true);                     
   nonaggLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.SHOW_NONAGGREGABLE_AS")));
   nonaggLabel.setLabelFor(navCombo.getEditor().getEditorComponent());

   // SCREEN LAYOUT
   JPanel             rRow = new JPanel(flowLayout);
   JLabel             r1   = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.NUMBER_OF_DATA_ROWS")));
   new JLabel(_context.getTranslatedString("OPTIONS.ROWS"));

   selectLabel             = DiscoUIUtils.createMultiLineLabel( WordWrapper.getTextWrapper(),
                                        _context.getTranslatedString("OPTIONS.SELECT_ROWS_TEST"));
   selectLabel.setPreferredAspectRatio(1.0f);

   JComponent layoutLabel  = new JLabel(_context.getTranslatedString("OPTIONS.SCREEN_PAGE_LAYOUT"));
 
   selectLabel.setPreferredSize(new Dimension(100, 50));
   JPanel iRow = new JPanel(new BorderLayout());
   // Only the rows spin box limits the value, to 1 through 999 from _iHTMLRows.
   rowsSpin    = new NumericSpinBox(1, _iHTMLRows);
   rowsSpin.setAlignment(1);

   r1.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.NUMBER_OF_DATA_ROWS")));
   r1.setLabelFor(rowsSpin);
   ((Component)rowsSpin.getSpinBuddy()).addFocusListener(this);

   // Enter is unbound in the spin buddy's keymap, so pressing Enter there does not run the text
   // field's own Enter binding. The cast requires the buddy to be a JTextField.
   KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
   ((JTextField)rowsSpin.getSpinBuddy()).getKeymap().removeKeyStrokeBinding(ks);

   // cross-tab stuff 
   if ( _bCrosstab )
     {
     inlineRadio  = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.INLINE")));
     outlineRadio = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.OUTLINE")));
     styleGroup   = new ButtonGroup();
     styleGroup.add(inlineRadio);
     styleGroup.add(outlineRadio);

     // One radio is selected by default. _setInitialValues then overrides the choice from the
     // layout, and _updateCrosstabIcon treats any state without inline selected as outline.
     inlineRadio.setSelected(true);
     }
   // table stuff
   else
     rowNumbersCheckBox = new JCheckBox(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.ROW_NUMBERS")));


   // MNEMONICS
   titleCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.TITLE")));
   // Mnemonic key codes are taken from the same translated strings whose visible text was stripped
   // above.
   gridlinesCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.GRIDLINES")));

   // cross-tab stuff
   if ( _bCrosstab )
     {
     // Radio mnemonics exist only in cross-tab mode; in table mode the row-numbers box gets one
     // instead.
     inlineRadio.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.INLINE")));
     outlineRadio.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.OUTLINE")));
     }
   // table stuff
   else
     rowNumbersCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.ROW_NUMBERS")));


   // BORDER
   Border b1  = BorderFactory.createEmptyBorder(0, 10, 0, 0);
   // b1 indents items 10 pixels from the left under their section headings. b2 adds 4 pixels above
   // and to the right of the combo labels.
   Border b2  = BorderFactory.createEmptyBorder(4, 0, 0, 4);

   showLabel.setBorder(b1);
   nullLabel.setBorder(b2);
   nonaggLabel.setBorder(b2);

   titleCheckBox.setBorder(b1);
   gridlinesCheckBox.setBorder(b1);
   styleLabel.setBorder(b1);
   layoutLabel.setBorder(b1);
   selectLabel.setBorder(b1);
   rRow.setBorder(b1);

   // cross-tab stuff
   if ( _bCrosstab )
     {
     inlineRadio.setBorder(b1);
     outlineRadio.setBorder(b1);
     }
   // table stuff
   else
     rowNumbersCheckBox.setBorder(b1);


   // SHOW COMPONENTS
   g.add(showLabel);
   // Each section follows the same pattern: heading, 1-pixel strut, separator, small strut, then
   // its controls, with 20-pixel struts between sections.
   g.add(Box.createVerticalStrut(1));
   g.add(s1);
   g.add(Box.createVerticalStrut(4));

   g.add(titleCheckBox);
   g.add(gridlinesCheckBox);

   g.add(Box.createVerticalStrut(5));

   // The two label-and-combo rows are stacked in a 2×1 grid. The grid is wrapped in a left-aligned
   // FlowLayout panel so it keeps its preferred width instead of stretching across the form. The
   // same FlowLayout instance also serves rRow.
   JPanel tmpP = new JPanel(new GridLayout(2,1,0,0));
   nP.add(nullLabel, BorderLayout.CENTER);
   nP.add(nullCombo, BorderLayout.EAST);
   nP.setBorder(b1);
   nP2.add(nonaggLabel, BorderLayout.CENTER);
   nP2.add(navCombo, BorderLayout.EAST);
   nP2.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 0));
   tmpP.add(nP);
   tmpP.add(nP2);
   tmpP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
   JPanel tmp2 = new JPanel(flowLayout);
   tmp2.add(tmpP);
   g.add(tmp2);
   g.add(Box.createVerticalStrut(20));

   g.add(styleLabel);
   g.add(Box.createVerticalStrut(1));
   g.add(s2);
   g.add(Box.createVerticalStrut(2));

   // The style section holds the inline/outline radios for cross-tabs, or the row-numbers box for
   // tables.
   if ( _bCrosstab )
     {
     g.add(inlineRadio);
     g.add(outlineRadio);
     }
   else
     g.add(rowNumbersCheckBox);

   g.add(Box.createVerticalStrut(20));
   g.add(layoutLabel);
   g.add(Box.createVerticalStrut(1));
   g.add(s3);
   g.add(Box.createVerticalStrut(2));

   // The hint label sits above the rows spin box row.
   iRow.add(selectLabel, BorderLayout.CENTER);
   g.add(iRow);
   g.add(Box.createVerticalStrut(4));
   rRow.add(r1);
   rRow.add(Box.createHorizontalStrut(2));
   rRow.add(rowsSpin);
   rRow.add(Box.createHorizontalStrut(2));
   g.add(rRow);

   // Placing g at NORTH keeps the form at its preferred height at the top of the pane.
   _leftPanel.add(g, BorderLayout.NORTH);

   } // end _initLeftPanel()


//--------------------------------------------------------------------------
/**
 * Use this method to update the example screenshot.
 */
public void updateIcon()
   {
   // Each branch reads only the controls and images that exist in its mode.
   if ( _bCrosstab )
     _updateCrosstabIcon();
   else
     _updateTableIcon();

   } // end updateIcon


//--------------------------------------------------------------------------
/**
 * Use this method to update the example shot if this panel
 * is a cross-tabulation layout.
 */
private void _updateCrosstabIcon()
  {
  // An eight-way choice on title, style and gridlines. For example, title on, outline selected and
  // gridlines off ends at _OutLineTitleImage.
  if ( titleCheckBox.isSelected() )
    {
    if ( inlineRadio.isSelected() )
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_InLineTitleGridImage);
      else
        super.setIcon(_InLineTitleImage);
      }
    else
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_OutLineTitleGridImage);
      else
        super.setIcon(_OutLineTitleImage);
      }
    }
  else
    {
    if ( inlineRadio.isSelected() )
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_InLineNoTitleGridImage);
      else
        super.setIcon(_InLineNoTitleImage);
      }
    else
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_OutLineNoTitleGridImage);
      else
        super.setIcon(_OutLineNoTitleImage);
      }
    }
  } // _updateCrosstabIcon


//--------------------------------------------------------------------------
/**
 * Use this method to update the example shot if this panel
 * is a tabular layout.
 */
private void _updateTableIcon()
  {
  // Same pattern for tables, with row numbers in place of style. For example, title off, row
  // numbers on and gridlines on gives _RowsOnNoTitleGridImage.
  if ( titleCheckBox.isSelected() )
    {
    if ( rowNumbersCheckBox.isSelected() )
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_RowsOnTitleGridImage);
      else
        super.setIcon(_RowsOnTitleImage);
      }
    else
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_RowsOffTitleGridImage);
      else
        super.setIcon(_RowsOffTitleImage);
      }
    }
  else
    {
    if ( rowNumbersCheckBox.isSelected() )
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_RowsOnNoTitleGridImage);
      else
        super.setIcon(_RowsOnNoTitleImage);
      }
    else
      {
      if ( gridlinesCheckBox.isSelected() )
        super.setIcon(_RowsOffNoTitleGridImage);
      else
        super.setIcon(_RowsOffNoTitleImage);
      }
    }
  } // _updateTableIcon


//--------------------------------------------------------------------------
/**
 * This method populates this panel with the user choosen options.
 */
private void _setInitialValues()
    {
    // One check box stands for both gridline directions: it is checked if either is on. For
    // example, X on and Y off shows it checked, and updateUserProperties then saves both
    // directions as true.
    if ( 
       ( _layout.isXGridlines() )           ||
       ( _layout.isYGridlines() ))
       gridlinesCheckBox.setSelected(true);
    else
       gridlinesCheckBox.setSelected(false);


    if ( _layout.isTitleShown())
      titleCheckBox.setSelected(true);
    else
      titleCheckBox.setSelected(false);

    //cross-tab stuff
    if ( _bCrosstab )
      {
      // The casts rely on the mode test: a layout of type 1101 must be a TableLayout, and any
      // other type must be a CrossTabLayout.
      if ( ((CrossTabLayout)_layout).isOutline() )
        outlineRadio.setSelected(true);
      else
        inlineRadio.setSelected(true);
      }
    // table stuff
    else
      {
      if ( ((TableLayout)_layout).isRowNumbersShown() )
        rowNumbersCheckBox.setSelected(true);
      else
        rowNumbersCheckBox.setSelected(false);
      }

    // The property must hold a String. compareTo is exact and case-sensitive, so "n.a." does not
    // match "N.A."; it is inserted at index 0 and then selected. A preset value is selected
    // without adding a duplicate.
    String nullStr  = (String) _userProperties.get( "format_null_value" );
    // if null value is custom then need to add to list
    if (  (nullStr.compareTo( NULL_VALUE_0 ) != 0 ) &&
          (nullStr.compareTo( NULL_VALUE_1 ) != 0 ) &&
          (nullStr.compareTo( NULL_VALUE_2 ) != 0 ) &&
          (nullStr.compareTo( NULL_VALUE_3 ) != 0 ) &&
          (nullStr.compareTo( NULL_VALUE_4 ) != 0 ))
      nullCombo.insertItemAt(nullStr, 0);
    nullCombo.setSelectedItem(nullStr);

    // Same rule as the null value, applied to the non-aggregable combo.
    String nonaggStr  = (String) _userProperties.get( "format_nonaggregable_value" );
    // if nonaggregable value is custom then need to add to list
    if (  (nonaggStr.compareTo( NULL_VALUE_0 ) != 0 ) &&
          (nonaggStr.compareTo( NULL_VALUE_1 ) != 0 ) &&
          (nonaggStr.compareTo( NULL_VALUE_2 ) != 0 ) &&
          (nonaggStr.compareTo( NULL_VALUE_3 ) != 0 ) &&
          (nonaggStr.compareTo( NULL_VALUE_4 ) != 0 ))
      navCombo.insertItemAt(nonaggStr, 0);
    navCombo.setSelectedItem(nonaggStr);

    // The stored value must be an Integer.
    Integer r  = (Integer) _userProperties.get( "session_rows_per_html" );
    rowsSpin.setIntValue(r);

    } // end _setInitialValues


//--------------------------------------------------------------------------
/**
 * User action response method.
 */
public void actionPerformed(ActionEvent e)
   {
   // Every registered button comes here, and updateIcon rereads all of them, so the event source
   // is not checked.
   updateIcon();

   } // end actionPerformed


//--------------------------------------------------------------------------
/**
 * This method updates the user properties.
 */
public void updateUserProperties()
   {
   // cross-tab stuff
   if ( _bCrosstab )
     {
     // Both gridline directions are saved from the single check box. The default title is reset to
     // an empty string on every save.
     _userProperties.put( "crosstab_horiz_grid_lines", new Boolean(gridlinesCheckBox.isSelected()) );
     _userProperties.put( "crosstab_vertical_grid_lines", new Boolean(gridlinesCheckBox.isSelected()) );
     _userProperties.put( "crosstab_title", new Boolean(titleCheckBox.isSelected()) );
     _userProperties.put( "crosstab_default_title", new String("") );

     // The radio state is saved as the INLINE or OUTLINE code, not as a Boolean.
     if ( inlineRadio.isSelected() )
       _userProperties.put( "crosstab_inline", new Integer(INLINE) );
     else
       _userProperties.put( "crosstab_inline", new Integer(OUTLINE) );
     }
   // table stuff
   else
     {
     // Table keys mirror the cross-tab ones, with row numbers in place of the style code.
     _userProperties.put( "table_horiz_grid_lines", new Boolean(gridlinesCheckBox.isSelected()) );
     _userProperties.put( "table_vertical_grid_lines", new Boolean(gridlinesCheckBox.isSelected()) );
     _userProperties.put( "table_title", new Boolean(titleCheckBox.isSelected()) );
     _userProperties.put( "table_default_title", new String("") );
     _userProperties.put( "table_row_numbers", new Boolean(rowNumbersCheckBox.isSelected()) );
     }

   // The item each combo reports as selected is stored. For these editable combos that may be
   // custom text outside the preset list.
   _userProperties.put( "format_null_value", nullCombo.getSelectedItem() );
   _userProperties.put( "format_nonaggregable_value", navCombo.getSelectedItem() );

   // Saved under the same key _setInitialValues read, so reopening the panel shows this value.
   _userProperties.put( "session_rows_per_html", new Integer(rowsSpin.getIntValue()));

   } // end updateUserProperties


//---------------------------------------------------------------------
/**
 *  Public interface method which returns the Options tab ID;
 */
public Integer getOptionsId()
   {
   // The identifier OptionsPanel uses for this tab.
   return OptionsPanel.SHEET_PAGE;
   }


//---------------------------------------------------------------------
/**
 *  helps with estimated rows message
 */
public void focusGained(FocusEvent e)
       {

         // Only focus arriving in the rows spin box's buddy shows the select-rows hint in the
         // dialog's status area.
         if ( (e.getComponent() instanceof oracle.bali.ewt.spinBox.SpinBuddy ) &&
           (((NumericSpinBox)(e.getComponent()).getParent()) == rowsSpin ))
    {
      DiscoUIUtils.setStatusForDialog(rowsSpin,
                   _context.getTranslatedString("OPTIONS.SELECT_ROWS_TEST"));
    }
  }  // end focusGained

//-------------------------------------------------------------------------

	/**
	 * Resets the spin buddy's text to the spin box value
	 */
  public void focusLost(FocusEvent e)
	    {
      // check if this was a temporary focus loss. If so, do nothing.
      if (e.isTemporary())
            return;

     	// Any spin buddy is handled, but this listener is registered only on the rows spin box's
     	// buddy. On a permanent focus loss its text is rewritten from the spin box's stored value.
     	if (e.getComponent() instanceof oracle.bali.ewt.spinBox.SpinBuddy)
	       {
	    	NumericSpinBox comp = (NumericSpinBox)(e.getComponent().getParent());
                ((SpinBuddy)e.getComponent()).setValue(comp.getValue());

	   	}

    	} // end focusLost


	}  // end class SheetPanel
