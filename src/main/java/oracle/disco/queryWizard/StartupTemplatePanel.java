package oracle.disco.queryWizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.layout.EqualLayout;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.disco.model.User;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Startup template panel of the query wizard.
 */
public class StartupTemplatePanel extends TemplatePanel
  implements ActionListener
{
  /**
   * Constructs a StartupTemplatePanel.
   *
   * @param ctx The UIContext associated with this startup template panel
   * @param workbook the workbook.
   * @param worksheet the worksheet.
   */
  public StartupTemplatePanel(UIContext ctx, Workbook workbook,
                              Worksheet worksheet)
  {
    super(ctx, workbook, worksheet);
  }

  /**
   * Creates user interface for the panel
   */
  public void createUI()
  {
    super.createUI();
    // _resetState selects _openButton and _updatePageAdvance reads _createButton, so this call
    // must stay after super.createUI and after the source buttons exist.
    _resetState();
  }

  /**
   * Sets the panel on the page as selected or not.
   * This enables/disables Finish button depending on whether a panel
   * is selected, and notifies the panel.
   * @param selected true if this panel is selected on the page;
   *                 false otherwise.
   */
  public void setPanelSelected(boolean selected)
  {
    // Only the Create path uses the superclass behaviour. With Open or nothing chosen, Finish is
    // enabled exactly when this panel is deselected.
    if (_createButton.isSelected())
      super.setPanelSelected(selected);
    else
      // re-enable the Finish button
      setFinishButtonEnabled(!selected);
  }

  /**
   * The open-panel buttons are created lazily by getOpenTypePanel and may never exist, hence the
   * null checks. _scheduledButton never gets the focus listener, so only Create and Database lose
   * it.
   */
  public void cleanup()
  {
    super.cleanup();

    if (_databaseButton != null)
      _databaseButton.removeActionListener(this);
    if (_scheduledButton != null)
      _scheduledButton.removeActionListener(this);
    if (_createButton != null)
      _createButton.removeItemListener(this);
    if (_openButton != null)
      _openButton.removeItemListener(this);

    if (_createButton != null && _focusListener != null)
      _createButton.removeFocusListener(_focusListener);
    if (_databaseButton != null && _focusListener != null)
      _databaseButton.removeFocusListener(_focusListener);
    _focusListener = null;
  }

  /**
   * Invoked when the user presses one of the buttons on the startup page.
   */
  public void actionPerformed(ActionEvent e)
  {
    // get a handle to the Button which was clicked
    Object source = e.getSource();

    // The numbers 1 and 2 are read back by StartupWizardUI.rollbackTransaction, which queues the
    // typed open worker and resets the value to -1.
    if (source == _databaseButton) // user clicked Database button
    {
      UIContext uiCtx = getUIContext();

      // note that startup should open up the other Open panel
      getStartupWizardUI().__setOpenTypesToRun(1);

      // cause the wizard to cancel - it'll run the next type selected above
      ((QueryWizard.CancellableWizard)getBaseWizard()).doCancel();
    }
    else if (source == _scheduledButton) // user clicked Scheduled button
    {
      UIContext uiCtx = getUIContext();

      // note that startup should open up the other Open panel
      getStartupWizardUI().__setOpenTypesToRun(2);

      // cause the wizard to cancel - it'll run the next type selected above
      ((QueryWizard.CancellableWizard)getBaseWizard()).doCancel();
    }
    else
      _updatePageAdvance();
  }

  /**
   * Invoked when the user's state changes on any of the buttons on the
   * startup page.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // get a handle to the Button which was clicked
    AbstractButton button = (AbstractButton) e.getSource();

    // Deselection events switch nothing, but still fall through so advance state follows every
    // change.
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      if (button == _openButton) // user switched to Open button
      {
        setLowerPanel(getOpenTypePanel());
        if (isIconDisplayed())
        {
          setIcon(DiscoUIUtils.createDiscoImageIcon("openext"));
        }
        // The Open path has no description of its own, so the one left by the Create path is
        // cleared.
        setLowerDescriptionText("");
      }
      else if (button == _createButton) // user switched to Create button
      {
        setLowerPanel(getLayoutTypePanel());
        if (isIconDisplayed())
        {
          setIcon(getLayoutType());
        }
      }
      else // layout type button
        super.itemStateChanged(e);
    }
    _updatePageAdvance();
  }

  /**
   * Returns the panel with the radio buttons, allowing the user to
   * select the layout style.
   */
  protected Component getLayoutTypePanel()
  {
    // Until _resetState sets _inited, callers get an empty placeholder panel instead of the layout
    // choices.
    if (_inited)
      return super.getLayoutTypePanel();
    else
      return new JPanel();
  }

  /**
   * Returns the panel with the buttons, allowing the user to
   * select the type of workbook to open.
   */
  protected Component getOpenTypePanel()
  {
    // Built once on first request and cached. The Database and Scheduled buttons exist only from
    // then on.
    if (_openPanel == null)
    {
      UIContext uiCtx = getUIContext();

      // create a label for the panel which represents the button group
      String labelText = uiCtx.getTranslatedString("STARTUPPAGE.SOURCE_LABEL");
      JComponent label = new JLabel(labelText);
      label.setBorder(BorderFactory.createEmptyBorder(0, 8, 2, 0));

      String databaseText = uiCtx.getTranslatedString("STARTUPPAGE.DATABASE_TEXT");
      Icon databaseIcon = DiscoUIUtils.getIcon(15, true);
      // The displayed text carries two leading spaces. The action command keeps the plain
      // translated text.
      _databaseButton = new MinSizeButton(
                            this,
                            databaseIcon,
                            new StringBuffer("  ").append(databaseText).toString(),
                            databaseText,
                            this);

      // A zero minimum height leaves the height to the preferred size. MinSizeButton only enforces
      // the width of 68.
      _databaseButton.setMinimumSize(new Dimension(_BUTTON_MIN_WIDTH, 0));
      // One listener is shared with the source panel and created by whichever panel is built
      // first.
      if (_focusListener == null)
        _focusListener = new PanelFocusListener(this);
      _databaseButton.addFocusListener(_focusListener);

      String scheduledText = uiCtx.getTranslatedString("STARTUPPAGE.SCHEDULED_TEXT");
      Icon scheduledIcon = DiscoUIUtils.getIcon(16, true);
      _scheduledButton = new MinSizeButton(
                             this,
                             scheduledIcon,
                             new StringBuffer("  ").append(scheduledText).toString(),
                             scheduledText,
                             this);
      _scheduledButton.setMinimumSize(new Dimension(_BUTTON_MIN_WIDTH, 0));

      // create a vertical ButtonBar to hold the buttons
      ButtonBar bar = new ButtonBar(1);
      ((EqualLayout) bar.getLayout()).setPerpendicularAlignment(0);
      bar.setBorder(BorderFactory.createEmptyBorder(2, 8, 0, 0));
      bar.setAlignmentX(Component.LEFT_ALIGNMENT);

      // populate the ButtonBar with the two buttons
      bar.add(_databaseButton);
      bar.add(_scheduledButton);

      _openPanel = Box.createVerticalBox();
      _openPanel.add(Box.createVerticalStrut(25));
      _openPanel.add(label);
      _openPanel.add(new JSeparator());
      _openPanel.add(bar);

      // hasSomeAccess reflects only the 64 check. The warning appears only when both 64 and 128
      // are missing, so this check must precede the 128 one.
      boolean hasSomeAccess = true;
      User user = uiCtx.getSessionUI().getSession().getUser();
      if (!user.hasPrivileges(64))
      {
        _scheduledButton.setEnabled(false);
        hasSomeAccess = false;
      }
      if (!user.hasPrivileges(128))
      {
        // without either privilege nothing can be opened, so
        // put up a "no privileges" warning.
        _databaseButton.setEnabled(false);
        if (!hasSomeAccess)
          DiscoUIUtils.showOptionPane(
            uiCtx,
            _openPanel,
            uiCtx.getTranslatedString("OPTIONS.NO_PRIVILEGE"),
            uiCtx.getTranslatedString("COMMON.DISCOVERER_TITLE"),
            -1,
            0
          );
      }

      // Add indentation if there are no icons
      if (!isIconDisplayed())
      {
        // The 80-pixel empty border is wrapped around the existing border rather than replacing
        // it. Only the first button gets the 2-pixel top gap.
        _databaseButton.setBorder(
          BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 80, 0, 0),
                                             _databaseButton.getBorder()));

        _scheduledButton.setBorder(
          BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 80, 0, 0),
                                             _scheduledButton.getBorder()));
      }
    }

    return _openPanel;
  }

  /**
   * Returns the panel with the toggle buttons, allowing the user to
   * select the source.
   */
  protected Component getSourcePanel()
  {
    if (_sourcePanel == null)
    {
      UIContext uiCtx = getUIContext();

      // create a vertical ButtonBar to hold the buttons
      ButtonBar bar = new ButtonBar(1);
      ((EqualLayout) bar.getLayout()).setPerpendicularAlignment(0);
      bar.setBorder(BorderFactory.createEmptyBorder(2, 8, 0, 0));
      bar.setAlignmentX(Component.LEFT_ALIGNMENT);

      // create a label for the panel which represents the button group
      String labelText = uiCtx.getTranslatedString("STARTUPPAGE.CHOICE_LABEL");
      JComponent label = new JLabel(labelText);
      label.setBorder(BorderFactory.createEmptyBorder(0, 8, 2, 0));

      // Create the "Create New" and "Open" buttons in the source panel
      String createText = uiCtx.getTranslatedString("STARTUPPAGE.CREATE_TEXT");
      Icon createIcon = DiscoUIUtils.getIcon(14, true);
      // The text sits in a separate JLabel, so the accessible name and mnemonic are set on the
      // button itself and the label is tied to it with setLabelFor.
      _createButton = new JToggleButton(createIcon, false);
      _createButton.getAccessibleContext().setAccessibleName(StringUtils.stripMnemonic(createText));

      if (_focusListener == null)
        _focusListener = new PanelFocusListener(this);
      _createButton.addFocusListener(_focusListener);

      Container createContainer = new JPanel(new BorderLayout());
      createContainer.add(_createButton, BorderLayout.WEST);
      JLabel labelcreate =  new JLabel(StringUtils.stripMnemonic(createText));
      labelcreate.setLabelFor(_createButton);
      labelcreate.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(createText));
      _createButton.setMnemonic(StringUtils.getMnemonicKeyCode(createText));
      labelcreate.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
      createContainer.add(labelcreate, BorderLayout.CENTER);
      bar.add(createContainer);

      User user = uiCtx.getSessionUI().getSession().getUser();
      // Create is disabled when either privilege 2 or privilege 128 is missing.
      if (!user.hasPrivileges(2))
      {
        _createButton.setEnabled(false);
        labelcreate.setEnabled(false);
      }
      if (!user.hasPrivileges(128))
      {
        _createButton.setEnabled(false);
        labelcreate.setEnabled(false);
      }


      String openText = uiCtx.getTranslatedString("STARTUPPAGE.OPEN_TEXT");
      Icon openIcon = DiscoUIUtils.getIcon(2, true);
      _openButton = new JToggleButton(openIcon, false);
      _openButton.getAccessibleContext().setAccessibleName(StringUtils.stripMnemonic(openText));

      Container openContainer = new JPanel(new BorderLayout());
      openContainer.add(_openButton, BorderLayout.WEST);
      JLabel labelopen =  new JLabel(StringUtils.stripMnemonic(openText));
      labelopen.setLabelFor(_openButton);
      labelopen.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(openText));
      _openButton.setMnemonic(StringUtils.getMnemonicKeyCode(openText));
      labelopen.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

      openContainer.add(labelopen, BorderLayout.CENTER);
      bar.add(openContainer);

      // Listeners are attached before grouping. Selecting one toggle therefore also delivers a
      // DESELECTED event for the other.
      _createButton.addItemListener(this);
      _openButton.addItemListener(this);

      // The group keeps Create and Open mutually exclusive. Both start unselected.
      ButtonGroup group = new ButtonGroup();
      group.add(_createButton);
      group.add(_openButton);

      _sourcePanel = Box.createVerticalBox();
      _sourcePanel.add(Box.createVerticalStrut(25));
      _sourcePanel.add(label);
      _sourcePanel.add(new JSeparator());
      _sourcePanel.add(bar);

      // Add indentation if there are no icons
      if (!isIconDisplayed())
      {
        _createButton.setBorder(
          BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 80, 0, 0),
                                             _createButton.getBorder()));

        _openButton.setBorder(
          BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 80, 0, 0),
                                             _openButton.getBorder()));
      }
    }

    return _sourcePanel;
  }

  /**
   * Gets the header text
   *
   * @return a string indicating header text for this panel
   */
  protected String getHeaderText()
  {
    UIContext uiCtx = getUIContext();
    return uiCtx.getTranslatedString("STARTUPPAGE.HEADER_TEXT");
  }

  /**
   * Retrieve startup wizard UI from the UI context.
   */
  private StartupWizardUI getStartupWizardUI()
  {
    // Throws ClassCastException if the image panel context is not a StartupWizardUI.
    return (StartupWizardUI)getQueryImagePanelContext();
  }

  private void _resetState()
  {
    // set the icon if icons are displayed
    if (isIconDisplayed())
    {
      Icon sourceIcon = DiscoUIUtils.createDiscoImageIcon("busarea");
      setIcon(sourceIcon);
    }

    _inited = true;

    User user = getUIContext().getSessionUI().getSession().getUser();
    // Open is preselected only when privilege 2 is missing. setSelected must come before
    // setInitialFocus: its SELECTED event calls getOpenTypePanel, which creates _databaseButton.
    // Otherwise null would be passed as the focus target.
    if (!user.hasPrivileges(2))
    {
      _openButton.setSelected(true);
      setInitialFocus(_databaseButton);
    }
    else
    {
      // With privilege 2 neither toggle is selected yet, so the following _updatePageAdvance
      // always disables advancing.
      setInitialFocus(_createButton);
    }

    // after initialization, update page advance
    _updatePageAdvance();
  }

  /**
   * Updates page advance so that the page can only advance when
   * Create New is selected and a layout type has been chosen.
   */
  private void _updatePageAdvance()
  {
    // Advancing needs Create selected and a layout type other than -1. Choosing Open always blocks
    // advancing.
    WizardPage page = getBaseWizard().getSelectedPage();
    if (   (getLayoutType() != -1)
        && (_createButton.isSelected()))
    {
      page.setCanAdvance(true);
    }
    else
    {
      page.setCanAdvance(false);
    }
  }

  // holder for the create button on the startup page
  private JToggleButton _createButton;

  // holder for the open button on the startup page
  private JToggleButton _openButton;

  // holder for the database button on the open subpanel
  private JButton _databaseButton;

  // holder for the scheduled button on the open subpanel
  private JButton _scheduledButton;

  private FocusListener _focusListener;

  // the open source panel
  private Container _openPanel;

  // the source panel
  private Container _sourcePanel;

  private boolean _inited = false;

  // the minimum width of the Database and Scheduled buttons:
  private static final int _BUTTON_MIN_WIDTH = 68;

  /**
   * JButton whose preferred size never falls below its minimum size in either dimension.
   */
  private static class MinSizeButton extends JButton
  {
    public MinSizeButton(final StartupTemplatePanel panel,
                         final Icon icon,
                         final String destText,
                         final String actionCmd,
                         final ActionListener listener)
    {
      super();
      startupPanel = panel;
      startupPanel = panel;
      int mnemonic = StringUtils.getMnemonicKeyCode(destText);
      String displayText = StringUtils.stripMnemonic(destText);
      setAlignmentX(Component.LEFT_ALIGNMENT);
      setIcon(icon);
      setText(displayText);
      setActionCommand(actionCmd);
      setMnemonic(mnemonic);
      addActionListener(listener);
    }


    /**
     * Returns maximum of this button's basic preferred size and its minimum size.
     *
     * @return a <code>Dimension</code> object containing this button's preferred size
     * @see javax.swing.AbstractButton#getPreferredSize
     * @see javax.swing.JComponent#getMinimumSize
     */
    public Dimension getPreferredSize()
    {
      // Example: preferred 50x22 with minimum 68x0 gives 68x22.
      Dimension butPSize = super.getPreferredSize();
      Dimension butMinS = getMinimumSize();
      int maxWidth = butPSize.width > butMinS.width ? butPSize.width : butMinS.width;
      int maxHeight = butPSize.height > butMinS.height ? butPSize.height : butMinS.height;
      return new Dimension(maxWidth, maxHeight);
    }

    private StartupTemplatePanel startupPanel;
  }

  /**
   * Shows a status text when the create or database button gains focus.
   */
  private static class PanelFocusListener extends FocusAdapter
  {
    /**
     * Only the Create and Database buttons are registered, so other sources leave the status text
     * unchanged.
     */
    public void focusGained(FocusEvent e)
    {
      Object source = e.getSource();
      if (source == startupPanel._createButton)
        startupPanel.setStatusText(
          startupPanel.getUIContext().getTranslatedString("STARTUPPAGE.CHOICE_LABEL"));
      else if (source == startupPanel._databaseButton)
        startupPanel.setStatusText(
          startupPanel.getUIContext().getTranslatedString("STARTUPPAGE.SOURCE_LABEL"));

    }

    PanelFocusListener(
      StartupTemplatePanel panel)
    {
      super();
      startupPanel = panel;
      startupPanel = panel;
    }

    private StartupTemplatePanel startupPanel;
  }
}
