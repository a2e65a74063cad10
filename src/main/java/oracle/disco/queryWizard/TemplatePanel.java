package oracle.disco.queryWizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 *  Wizard panel that lets the user choose the layout type of the worksheet.
 */
public class TemplatePanel extends QueryImagePanel implements ItemListener
{

  protected static final int TYPE_NONE = -1;
  protected static final int TYPE_TABLE = 0;
  protected static final int TYPE_TABLE_DETAIL = 1;
  protected static final int TYPE_CROSSTAB = 2;
  protected static final int TYPE_CROSSTAB_DETAIL = 3;

  // indent of the layout buttons when no icon is displayed
  protected static final int NO_ICON_INDENT = 80;

  /**
   * Creates a new TemplatePanel object.
   *
   * @param   context    the UI context
   * @param   workbook   the workbook
   * @param   worksheet  the worksheet
   */
  public TemplatePanel(UIContext context, Workbook workbook, Worksheet worksheet)
  {
    super(context, workbook, worksheet);
  }

  /**
   * Creates the UI for this panel
   */
  public void createUI()
  {
    // The four rows of mainLayout are filled in order: source panel, layout panel, lower
    // description. getUpperPanel and getLowerPanel read by position, so adding or reordering
    // children shifts what they return.
    Container container = (Container) this.getContentPane();

    // main layout
    PreferredGridLayout mainLayout = new PreferredGridLayout(container,4, 1, 0, 0, 3, 0);
    container.setLayout(mainLayout);

    // set up the header
    if (isIconDisplayed())
    {
      String headerText = this.getHeaderText();
      this.setText(headerText);
    }

    // now set up the data source panel
    Component dataSourcePanel = this.getSourcePanel();
    container.add(dataSourcePanel);

    // Building the layout panel creates the radio buttons and selects the table button. This fires
    // itemStateChanged, which writes into the lower description before it is added below.
    Component layoutTypePanel = this.getLayoutTypePanel();
    container.add(layoutTypePanel);

    // set the initial focus
    if (_layoutPanel != null && _tableButton != null)
      setInitialFocus(_tableButton);

    // lower description
    container.add(_getLowerDescription());
  }

  /**
   * Called by the wizard to indicate it is done with this panel.  You can remove
   * any listeners here.
   */
  public void cleanup()
  {
    // clean up so that we do not keep a reference to this panel
    if (_tableButton != null)
      _tableButton.removeItemListener(this);

    if (_tableDetailButton != null)
      _tableDetailButton.removeItemListener(this);

    if (_crosstabButton != null)
      _crosstabButton.removeItemListener(this);

    if (_crosstabDetailButton != null)
      _crosstabDetailButton.removeItemListener(this);

    // The focus listener was added only to the table button, so only that button needs it removed.
    if (_tableButton != null && _focusListener != null)
    _tableButton.removeFocusListener(_focusListener);
    // Cleared even if removal was skipped, so a second cleanup does nothing.
    _focusListener = null;
  }

  
  /**
   * Override to get wizard button management
   */
  public void setPanelSelected(boolean selected)
  {
    super.setPanelSelected(selected);

    // now determine if we have the correct state for our previous state
    Worksheet worksheet = getWorksheet();
    WorksheetLayout worksheetLayout = worksheet.getLayout();
    int layoutType = worksheetLayout.getLayoutType();
    boolean showPageItems = worksheetLayout.isShowPageItems();

    if (selected)
    {
      // The name reads inverted against the call. Passing false makes the wizard require finishing
      // (setMustFinish(true)) while this panel is shown.
      this.setFinishButtonEnabled(false);
      // 1101 = table layout
      if (layoutType == 1101)
      {
        // Page items decide between the plain and detail button of the same layout type. Any
        // layout type other than 1101 or 1102 leaves the current button selection untouched.
        if (showPageItems)
          _tableDetailButton.setSelected(true);
        else
          _tableButton.setSelected(true);
      }
      // 1102 = cross-tab layout
      else if (layoutType == 1102)
      {
        if (showPageItems)
          _crosstabDetailButton.setSelected(true);
        else
          _crosstabButton.setSelected(true);
      }
    }
    else
    {
      // Only runs when the wizard leaves this panel. The model is rewritten just when the buttons
      // disagree with it, so leaving without a change makes no setLayout call.
      boolean layoutsDiffer = false;
      // if the layout in the model differs from the one selected on the
      // buttons, the model needs to be updated

      if (_tableButton.isSelected() || _tableDetailButton.isSelected())
      {
        // Table and table-detail buttons both map to layout 1101. If the model is 1102, a fresh
        // 1101 layout replaces it rather than converting the old one.
        if (layoutType == 1102)
        {
          // now the user wants a table layout
          layoutsDiffer = true;
          worksheetLayout = getUIContext().getModelFactory().createLayout(1101);
        }
      }
      else
      {
        // Either cross-tab button is selected here. A fresh 1102 layout is created only if the
        // model is still 1101; any other layout type is kept.
        if (layoutType == 1101)
        {
          // now the user wants a cross-tab layout
          layoutsDiffer = true;
          worksheetLayout = getUIContext().getModelFactory().createLayout(1102);
        }
      }

      // The second axis is independent of the first. Plain buttons clear page items and detail
      // buttons set them. This applies to either the model's layout or the freshly created one.
      if (_tableButton.isSelected() || _crosstabButton.isSelected())
      {
        if (worksheetLayout.isShowPageItems())
        {
          layoutsDiffer = true;
          worksheetLayout.setShowPageItems(false);
        }
      }
      else
      {
        if (worksheetLayout.isShowPageItems() == false)
        {
          layoutsDiffer = true;
          worksheetLayout.setShowPageItems(true);
        }
      }

      // Once a change is made the new layout must be written back. A newly created layout is
      // otherwise only a local object.
      if (layoutsDiffer)
      {
        try
        {
          // If validation rejects the layout, the method returns before re-enabling finish.
          // Must-finish stays as it was set when the panel was selected.
          worksheet.setLayout(worksheetLayout);
        }
        catch (DiscoValidationException valEx)
        {
          // leave the finish button state unchanged
          return;
        }
      }

      this.setFinishButtonEnabled(true);
    }
  }
  
  /**
   * Implementation of the ItemListener interface
   *
   * @param  event ItemEvent
   */
  public void itemStateChanged(ItemEvent event)
  {
    // We only want state that is being selected. Each radio button generates
    // two events when the selection is changed. One for the button that is
    // being deselected (state = DESELECTED) and one for the button that is being
    // selected (state = SELECTED)

    if (event.getStateChange() != ItemEvent.SELECTED)
      return;

    // The cast holds because this listener is only registered on the four radio buttons.
    JRadioButton radioButton = (JRadioButton) event.getSource();

    if (radioButton == _tableButton)
    {
      // _selectedType is the only record of the choice read by getLayoutType. It stays TYPE_NONE
      // until a button fires SELECTED.
      _selectedType = TYPE_TABLE;
      this.setIcon(TYPE_TABLE);
    }
    else if (radioButton == _crosstabButton)
    {
      _selectedType = TYPE_CROSSTAB;
      this.setIcon(TYPE_CROSSTAB);
    }
    else if (radioButton == _tableDetailButton)
    {
      _selectedType = TYPE_TABLE_DETAIL;
      this.setIcon(TYPE_TABLE_DETAIL);
    }
    else if (radioButton == _crosstabDetailButton)
    {
      _selectedType = TYPE_CROSSTAB_DETAIL;
      this.setIcon(TYPE_CROSSTAB_DETAIL);
    }
  }

  /**
   * Returns the currently selected type
   *
   * @return  type
   */
  protected int getLayoutType()
  {
    return _selectedType;
  }

  /**
   *  Shows the graphic that represents the layout
   *
   *  @param  type type of layout
   *  @see    #TYPE_TABLE
   *  @see    #TYPE_CROSSTAB
   */
  protected void setIcon(int type)
  {
    UIContext context = getUIContext();

    // An unknown type, such as TYPE_NONE, leaves description null and passes null to the label.
    String description = null;

    if (type == TYPE_TABLE)
    {
      description = context.getTranslatedString(_TABLE_TEXT);
    }
    else if (type == TYPE_TABLE_DETAIL)
    {
      description = context.getTranslatedString(_TABLE_DETAIL_TEXT);
    }
    else if (type == TYPE_CROSSTAB)
    {
      description = context.getTranslatedString(_CROSSTAB_TEXT);
    }
    else if (type == TYPE_CROSSTAB_DETAIL)
    {
      description = context.getTranslatedString(_CROSSTAB_DETAIL_TEXT);
    }

    setLowerDescriptionText(description);

    // only show the icon if we are supposed to
    if (isIconDisplayed())
    {
      // create the new icon
      Icon icon = null;
      if (type == TYPE_TABLE)
      {
        icon = DiscoUIUtils.createDiscoImageIcon("ntable");
      }
      else if (type == TYPE_TABLE_DETAIL)
      {
        icon = DiscoUIUtils.createDiscoImageIcon("taabpg");
      }
      else if (type == TYPE_CROSSTAB)
      {
        icon = DiscoUIUtils.createDiscoImageIcon("nxtb");
      }
      else if (type == TYPE_CROSSTAB_DETAIL)
      {
        icon = DiscoUIUtils.createDiscoImageIcon("xtbpg");
      }

      // Resolves to the Icon overload of setIcon, not this int version.
      setIcon(icon);
    }
  }

  /**
   *  Sets the description text displayed in the lower description label
   */
  protected void setLowerDescriptionText(String text)
  {
    MultiLineLabel label = _getLowerDescription();
    label.setText(text);
  }

  /**
   *  Gets the layout panel
   *
   *  @return panel
   */
  protected final Component getLowerPanel()
  {
    Container container = (Container) this.getContentPane();
    return container.getComponent(_LOWER_PANEL_INDEX);
  }

  /**
   *  Updates the lower panel
   *
   *  @param  panel Panel
   */
  protected void setLowerPanel(Component panel)
  {
    Container container = (Container) this.getContentPane();
    // The lower slot may not exist yet. For example, with only the upper component present, the
    // count is 1 and 1-1 >= 1 is false, so oldPanel is null instead of an index exception.
    Component oldPanel = (container.getComponentCount() - 1 >= _LOWER_PANEL_INDEX) ?
      container.getComponent(_LOWER_PANEL_INDEX) : null;

    // replace lower panel
    if (panel != oldPanel)
    {
      // remove old
      if (oldPanel != null)
        container.remove(oldPanel);

      // add new
      if (panel != null)
        container.add(panel, _LOWER_PANEL_INDEX);

      // Adding or removing children needs revalidate to re-lay out and repaint to clear the
      // removed panel's pixels.
      this.revalidate();
      this.repaint();
    }
  }
  
  /**
   * Gets the upper panel
   *
   * @return Component
   */
  protected final Component getUpperPanel()
  {
    Container container = (Container) this.getContentPane();
    return container.getComponent(_UPPER_PANEL_INDEX);
  }

  /**
   * Update the upper component
   *
   * @param panel
   */
  protected void setUpperPanel(Component panel)
  {
    Container container = (Container) this.getContentPane();
    // No count check here, so a component must already exist at index 0 before this is called.
    Component oldPanel = container.getComponent(_UPPER_PANEL_INDEX);

    // replace the panel
    if (panel != oldPanel)
    {
      // remove the old panel
      if (oldPanel != null)
        container.remove(oldPanel);

      // now add the new
      if (panel != null)
        container.add(panel, _UPPER_PANEL_INDEX);

      // update the UI
      this.revalidate();
    }
  }
  
  /**
   * Returns the panel that allows for the selection of the data source
   *
   * @return panel
   */
  protected Component getSourcePanel()
  {
    // this simply returns an empty panel that is used to reserve space
    if (_sourcePanel == null)
    {
      // The empty panel with a 50-pixel strut only reserves vertical space in the first row.
      _sourcePanel = new JPanel();
      // Make the panel a little bit taller...
      _sourcePanel.add(Box.createVerticalStrut(50));
    }

    return _sourcePanel;
  }

  /**
   * Returns the panel that allows for the selection of the layout type
   *
   * @return panel
   */
  protected Component getLayoutTypePanel()
  {
    if (_layoutPanel == null)
    {
      UIContext context = getUIContext();

      // create the label
      String label = context.getTranslatedString(_RESULTS_LABEL);
      JLabel layoutLabel = new JLabel(label);
      layoutLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
      layoutLabel.setHorizontalAlignment(SwingUtilities.LEFT);
      layoutLabel.setBorder(new EmptyBorder(0, 8, 2, 0));

      // create the table panel
      JPanel buttonPanel = new JPanel();
      GridLayout buttonLayout = new GridLayout(2, 2);
      buttonPanel.setLayout(buttonLayout);

      // table type
      label = context.getTranslatedString(_TABLE_TYPE);
      Icon icon = DiscoUIUtils.getIcon(17, true);
      icon = DiscoUIUtils.createCombinedRadioIcon(icon);
      // The label carries a mnemonic marker. The visible text has it stripped, and the marker's
      // key becomes the mnemonic.
      _tableButton = new JRadioButton(StringUtils.stripMnemonic(label), icon);
      _tableButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
      AccessibleContext accessibleContext = _tableButton.getAccessibleContext();
      accessibleContext.setAccessibleDescription(context.getTranslatedString(_TABLE_TEXT));
      buttonPanel.add(_tableButton);

      _focusListener = new PanelFocusListener(this);
      _tableButton.addFocusListener(_focusListener);

      // table detail type
      label = context.getTranslatedString(_PAGE_DETAIL_TABLE_TYPE);
      icon = DiscoUIUtils.getIcon(19, true);
      icon = DiscoUIUtils.createCombinedRadioIcon(icon);
      _tableDetailButton = new JRadioButton(StringUtils.stripMnemonic(label), icon);
      _tableDetailButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
      accessibleContext = _tableDetailButton.getAccessibleContext();
      accessibleContext.setAccessibleDescription(context.getTranslatedString(
                _TABLE_DETAIL_TEXT));
      buttonPanel.add(_tableDetailButton);

      // cross-tab type
      label = context.getTranslatedString(_CROSSTAB_TYPE);
      icon = DiscoUIUtils.getIcon(18, true);
      icon = DiscoUIUtils.createCombinedRadioIcon(icon);
      _crosstabButton = new JRadioButton(StringUtils.stripMnemonic(label), icon);
      _crosstabButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
      accessibleContext = _crosstabButton.getAccessibleContext();
      accessibleContext.setAccessibleDescription(context.getTranslatedString(_CROSSTAB_TEXT));
      buttonPanel.add(_crosstabButton);

      // cross-tab detail type
      label = context.getTranslatedString(_PAGE_DETAIL_CROSSTAB_TYPE);
      icon = DiscoUIUtils.getIcon(20, true);
      icon = DiscoUIUtils.createCombinedRadioIcon(icon);
      _crosstabDetailButton = new JRadioButton(StringUtils.stripMnemonic(label),
                icon);
      _crosstabDetailButton.setMnemonic(StringUtils.getMnemonicKeyCode(label));
      accessibleContext = _crosstabDetailButton.getAccessibleContext();
      accessibleContext.setAccessibleDescription(context.getTranslatedString(
                _CROSSTAB_DETAIL_TEXT));
      buttonPanel.add(_crosstabDetailButton);

      // now put the items in a group
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(_tableButton);
      buttonGroup.add(_tableDetailButton);
      buttonGroup.add(_crosstabButton);
      buttonGroup.add(_crosstabDetailButton);

      // set up the listeners
      _tableButton.addItemListener(this);
      _tableDetailButton.addItemListener(this);
      _crosstabButton.addItemListener(this);
      _crosstabDetailButton.addItemListener(this);

      // set the default selection
      _tableButton.setSelected(true);

      // create the panel
      _layoutPanel = new JPanel();
      GridBagConstraints constraints = new GridBagConstraints();
      GridBagLayout gridbagLayout = new GridBagLayout();
      _layoutPanel.setLayout(gridbagLayout);

      // Without an icon, a fixed NO_ICON_INDENT strut in column 0 pushes the buttons right, and
      // the separator spans one extra column to cover it.
      boolean noIconIndent = isIconDisplayed() == false;

      // now add the components

      // top spacer
      constraints.gridx = 0;
      constraints.weightx = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridheight = 1;
      constraints.gridy = 0;
      constraints.gridwidth = 2;
      _layoutPanel.add(Box.createVerticalStrut(25), constraints);

      // label
      constraints.gridy = 1;
      constraints.gridwidth = 2;

      _layoutPanel.add(layoutLabel, constraints);

      // separator - should take into account indent of layoutLabel
      constraints.gridy = 2;

      // The separator width follows the indent: 4 columns with the strut column, 3 without.
      if (noIconIndent)
        constraints.gridwidth = 4;
      else
        constraints.gridwidth = 3;

      constraints.fill = GridBagConstraints.BOTH;
      _layoutPanel.add(new JSeparator(), constraints);

      if (noIconIndent)
      {
        // indent spacer
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0.0;
        _layoutPanel.add(Box.createHorizontalStrut(NO_ICON_INDENT), constraints);
      }

      // With the indent, the buttons start in column 1 next to the strut, and weight is restored
      // after the strut set it to 0.
      if (noIconIndent)
      {
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
      }

      // buttons
      constraints.gridy = 3;
      // Without the indent gridx stays 0, so the buttons span columns 0–2.
      constraints.gridwidth = 3;
      _layoutPanel.add(buttonPanel, constraints);
    }

    return _layoutPanel;
  }

  /**
   * Returns the text displayed by the header.
   *
   * @return text
   */
  protected String getHeaderText()
  {
    UIContext context = getUIContext();
    String headerText = context.getTranslatedString(_HEADER_TEXT);
    return headerText;
  }

  /**
   *  Enable/disable the finish button
   */
  protected void setFinishButtonEnabled(boolean enable)
  {
    BaseWizard baseWizard = this.getBaseWizard();

    if (baseWizard instanceof Wizard)
    {
      Wizard wizard = (Wizard) baseWizard;
      // Only a Wizard supports must-finish; other BaseWizard types ignore this call. enable=true
      // maps to setMustFinish(false).
      wizard.setMustFinish(!enable);
    }
  }

  private MultiLineLabel _getLowerDescription()
  {
    // Created lazily once and reused, so createUI and setIcon share the same label whichever runs
    // first.
    if (_lowerDescription == null)
    {
      // middle label
      _lowerDescription = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),  "");
      // Fixing preferred, minimum and maximum rows to 3 keeps the panel height steady while
      // descriptions of different lengths are swapped in.
      _lowerDescription.setPreferredRows(3);
      _lowerDescription.setMinimumRows(3);
      _lowerDescription.setMaximumRows(3);
      _lowerDescription.setBorder(new EmptyBorder(25, 0, 0, 0));
    }

    return _lowerDescription;
  }

  private MultiLineLabel _lowerDescription;
  private Container _sourcePanel;
  private Container _layoutPanel;

  private JRadioButton _tableButton;
  private JRadioButton _crosstabButton;
  private JRadioButton _tableDetailButton;
  private JRadioButton _crosstabDetailButton;
  private int _selectedType = TYPE_NONE;
  // The focus listener is used to register the focus on the first component
  // in the panel
  private FocusListener _focusListener;

  /**
   * Static with an explicit back-reference, so it holds no implicit outer instance; the reference
   * is dropped when cleanup removes the listener.
   */
  private static class PanelFocusListener extends FocusAdapter
  {
    public void focusGained(FocusEvent event)
    {
      Object source = event.getSource();
      // The status text only updates when the table button gains focus.
      if (source == templatePanel._tableButton)
      {
        UIContext uiContext = templatePanel.getUIContext();
        String text = uiContext.getTranslatedString(_RESULTS_LABEL);
        templatePanel.setStatusText(text);
      }
    }

    private TemplatePanel templatePanel;

    PanelFocusListener(TemplatePanel templatePanel)
    {
      this.templatePanel = templatePanel;
    }
  }
  
 

  private static final int _UPPER_PANEL_INDEX = 0;
  private static final int _LOWER_PANEL_INDEX = 1;

  private static final String _HEADER_TEXT = "TEMPLATEPAGE.HEADER_TEXT";

  private static final String _TABLE_TEXT = "TEMPLATEPAGE.TABLE_TEXT";
  private static final String _CROSSTAB_TEXT = "TEMPLATEPAGE.CROSSTAB_TEXT";
  private static final String _TABLE_DETAIL_TEXT = "TEMPLATEPAGE.TABLE_DETAIL_TEXT";
  private static final String _CROSSTAB_DETAIL_TEXT = "TEMPLATEPAGE.CROSSTAB_DETAIL_TEXT";

  private static final String _RESULTS_LABEL = "TEMPLATEPAGE.RESULTS_LABEL";
  private static final String _TABLE_TYPE = "TEMPLATEPAGE.TABLE_TYPE";
  private static final String _PAGE_DETAIL_TABLE_TYPE = "TEMPLATEPAGE.PAGE_DETAIL_TABLE_TYPE";
  private static final String _CROSSTAB_TYPE = "TEMPLATEPAGE.CROSSTAB_TYPE";
  private static final String _PAGE_DETAIL_CROSSTAB_TYPE = "TEMPLATEPAGE.PAGE_DETAIL_CROSSTAB_TYPE";

}
