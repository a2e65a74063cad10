/*
 * Options tab for what happens after a workbook opens and for showing wizard graphics. The three
 * radio buttons map to the integer 0, 1 or 2 stored under general_query_behavior, and the check
 * box maps to the Boolean under general_show_dialog_bitmaps, in the shared user properties. The
 * controls are built and filled only on the first setVisible(true), and updateUserProperties
 * writes the choices back only after that. A focus listener on the first radio button puts the
 * section caption in the dialog status bar.
 */
package oracle.disco.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * GeneralPanel contains the UI and logic for general properties. 
 */
public class GeneralPanel extends JPanel implements OptionsTab, FocusListener
{
  JCheckBox   showWizardGraphicsCheckBox;
  JRadioButton runQueryButton;
  JRadioButton dontRunQueryButton;
  JRadioButton askQueryButton;
  ButtonGroup workbookQueryGroup;
  
  /**
   * Guards the one-time build and keeps updateUserProperties from reading controls that don't
   * exist yet.
   */
  boolean bInit = false;
  private Dictionary _userProperties;
  UIContext _context;
  
  /**
   * Constructor, sets UI context and user Properties.
   */
  public GeneralPanel(UIContext context, Dictionary userProperties)
  {
     _context        = context;
     _userProperties = userProperties;
  }

  /**
   * Clean up resources before garbage collection.
   */
  public void cleanUp()
  {
    // Only runQueryButton got the focus listener, so it is the only one to detach; it is null when
    // the tab was never shown.
    if (runQueryButton != null)
      runQueryButton.removeFocusListener(this);
    removeAll();

    showWizardGraphicsCheckBox = null;
    runQueryButton = null;
    dontRunQueryButton = null;
    askQueryButton = null;
    workbookQueryGroup = null;
    _userProperties = null;
    _context = null;
  }

  /**
   * Return the first component that can have keyboard focus
   *
   * @return Component
   */
  public Component getInitialFocusComponent()
  {
    return runQueryButton;
  }

  /**
   * Show this panel.  Set all values before showing the panel.
   *
   * @param visible True if visible
   */
  public void setVisible(boolean visible)
  {
      
    // The build must come before _setInitialValues, which selects the controls it creates.
    if (bInit == false && visible == true)
    {
      bInit = true;
      _initPanel();
      _setInitialValues();
      
      // Set the focus on the first component (used when this 
      // component is the first to appear in a tab order).
      runQueryButton.requestFocus();
    }
         
    super.setVisible(visible);
  }
 
  /**
   * Initialize the panel.
   */
  private void _initPanel()
  {
    // create the border gap layout
    setLayout(DiscoUIUtils.createBorderGapLayout());
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      
    JPanel part1 = new JPanel();// create a container
    // One column of rows, filled top to bottom in the order of the adds below.
    part1.setLayout(new PreferredGridLayout(part1, 0, 1, 0, 0, -1, 0));
     
    JLabel lbl1 = new JLabel(_context.getTranslatedString("OPTIONS.WORKBOOKS"));        // create components
    JLabel lbl2 = new JLabel(_context.getTranslatedString("OPTIONS.WIZARDS"));        // create components
    
    JSeparator sep1 = new JSeparator();
    JSeparator sep2 = new JSeparator();

    // Caption above the radio buttons; focusGained reuses the same text as the status message.
    JLabel lbl3 = new JLabel(_context.getTranslatedString("OPTIONS.AFTER_OPENING_A_WORKBOOK"));  
    showWizardGraphicsCheckBox = new JCheckBox(StringUtils.stripMnemonic(
      _context.getTranslatedString("OPTIONS.SHOW_WIZARD_GRAPHICS")));
    
    workbookQueryGroup = new ButtonGroup();
    runQueryButton = new JRadioButton(StringUtils.stripMnemonic(
      _context.getTranslatedString("OPTIONS.RUN_QUERY_AUTOMATICALLY")));
    dontRunQueryButton = new JRadioButton(StringUtils.stripMnemonic(
      _context.getTranslatedString("OPTIONS.DONT_RUN_QUERY")));
    askQueryButton = new JRadioButton(StringUtils.stripMnemonic(
      _context.getTranslatedString("OPTIONS.ASK_BEFORE_RUNNING_QUERY")));
    // Only the first radio button reports focus; focusGained shows the caption for it.
    runQueryButton.addFocusListener(this);
      
    
    // The mnemonic is read from the unstripped translated text while the control shows the
    // stripped text.
    showWizardGraphicsCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(
      _context.getTranslatedString("OPTIONS.SHOW_WIZARD_GRAPHICS")));
    runQueryButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      _context.getTranslatedString("OPTIONS.RUN_QUERY_AUTOMATICALLY")));
    dontRunQueryButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      _context.getTranslatedString("OPTIONS.DONT_RUN_QUERY")));
    askQueryButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      _context.getTranslatedString("OPTIONS.ASK_BEFORE_RUNNING_QUERY")));

		// Ask is selected before the stored value is applied, so it stays the choice when the
		// stored value is not 0, 1 or 2.
		askQueryButton.setSelected(true);
    
    // Grouping makes the three buttons mutually exclusive.
    workbookQueryGroup.add(runQueryButton);
    workbookQueryGroup.add(dontRunQueryButton);
    workbookQueryGroup.add(askQueryButton);
    
    // set padding for components
    Border b = BorderFactory.createEmptyBorder(0, 10, 0, 0);
    // Radio buttons are indented 20 pixels, twice the 10 used for the caption and check box, so
    // they sit under the caption.
    Border b2 = BorderFactory.createEmptyBorder(0, 20, 0, 0);
    Border b3 = BorderFactory.createEmptyBorder(0, 10, 0, 4);
    lbl1.setBorder(b3);
    lbl2.setBorder(b3);
    lbl3.setBorder(b);
    dontRunQueryButton.setBorder(b2);
    runQueryButton.setBorder(b2);
    askQueryButton.setBorder(b2);
    showWizardGraphicsCheckBox.setBorder(b);
    
    part1.add(lbl1);
    part1.add(Box.createVerticalStrut(1));
    part1.add(sep1);
    part1.add(Box.createVerticalStrut(5));
    part1.add(lbl3);
    part1.add(runQueryButton);
    part1.add(dontRunQueryButton);
    part1.add(askQueryButton);
    part1.add(Box.createVerticalStrut(20));
    part1.add(lbl2);
    part1.add(Box.createVerticalStrut(1));
    part1.add(sep2);
    part1.add(Box.createVerticalStrut(5));
    part1.add(showWizardGraphicsCheckBox);
    
    add(part1, BorderLayout.NORTH);
  }

  /**
   * Set the initial values from Preferences.
   */
  private void _setInitialValues()
  {
    // The casts require the stored objects to be an Integer and a Boolean.
    Integer queryPref   = (Integer)_userProperties.get("general_query_behavior");
    Boolean showBitmaps = (Boolean)_userProperties.get("general_show_dialog_bitmaps");
    
    // 0 runs the query automatically, 1 doesn't run it, 2 asks; any other value leaves the preset
    // choice.
    if     (queryPref.intValue() == 0) runQueryButton.setSelected(true);
    else if (queryPref.intValue() == 1) dontRunQueryButton.setSelected(true);
    else if (queryPref.intValue() == 2) askQueryButton.setSelected(true);
    
    // The Boolean is unboxed for the comparison, and the check box mirrors it.
    if (showBitmaps == true) showWizardGraphicsCheckBox.setSelected(true);
    else                     showWizardGraphicsCheckBox.setSelected(false);
  }
  
  /**
   * Update the users properties with selections.
   */
  public void updateUserProperties()
  {
    if (bInit)
    {
      // update users properties
      _userProperties.put("general_show_dialog_bitmaps", new Boolean(showWizardGraphicsCheckBox.isSelected()));
  
      Integer queryPref;
      
      // The mapping is the inverse of _setInitialValues; if no radio button were selected, the
      // stored value would stay untouched.
      if (runQueryButton.isSelected())
      {
        queryPref = new Integer(0);
        _userProperties.put("general_query_behavior", queryPref);
      }
      else if (dontRunQueryButton.isSelected())
      {
        queryPref = new Integer(1);
        _userProperties.put("general_query_behavior", queryPref);
      }
      else if (askQueryButton.isSelected())
      {
        queryPref = new Integer(2);
        _userProperties.put("general_query_behavior", queryPref);
      }
    }
  }

  /**
   * The page id.
   * 
   * @return Integer
   */
  public Integer getOptionsId()
  {
    return OptionsPanel.GENERAL_PAGE;
  }

  /**
   * When the query behavior option gets focus, set the status bar message 
   * 
   * @param e FocusEvent
   */
  public void focusGained(FocusEvent e)
  {
    // Only runQueryButton is registered, and this check also keeps any other source from changing
    // the status text.
    if (e.getComponent() == runQueryButton)
    {
      DiscoUIUtils.setStatusForDialog(runQueryButton, 
        _context.getTranslatedString("OPTIONS.AFTER_OPENING_A_WORKBOOK"));
    }
  }

  /**
   * @see FocusListener
   */
  public void focusLost(FocusEvent e)
  {
    // do nothing
  }
  
  
}
