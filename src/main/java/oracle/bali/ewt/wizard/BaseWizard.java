/*
 * Implements a wizard: a panel that shows one selected page from an ordered list of pages, with a
 * button bar of Cancel, Help, Apply, Previous, Next and Finish below it. Each button press goes
 * through one shared Action listener to a do method. That method validates the selected page where
 * needed, changes the selection or fires a WizardEvent, and the event is passed to registered
 * WizardListeners. The same listener watches each page's property changes, so button enablement,
 * the default button and focus are recomputed whenever the selection or a page's visible, enabled,
 * canAdvance or canGoBack state changes. Button labels come from a resource bundle once the
 * component is displayable or its locale changes.
 */
package oracle.bali.ewt.wizard;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.elaf.EWTWizardUI;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.event.ListenerManager;

public abstract class BaseWizard extends LWComponent 
                                 implements Accessible
{
  public static final int MNEMONIC_APPLY = 0;
  public static final int MNEMONIC_CANCEL = 1;
  public static final int MNEMONIC_FINISH = 2;
  public static final int MNEMONIC_NEXT = 3;
  public static final int MNEMONIC_PREVIOUS = 4;
  public static final int MNEMONIC_HELP = 5;

  protected BaseWizard()
  {
    this(true);
  }

  /**
   * When sequential is false, Previous and Next are created but never added to the bar, and Finish
   * sits in the YES slot with an OK label. updateUI runs last because it sets icons on the
   * Previous and Next buttons, which must already exist.
   */
  BaseWizard(boolean sequential)
  {
    _sequential = sequential;
    
    Action listener = new Action();
    
    setLayout(new BorderLayout(0, _BUTTON_CONTENT_DISTANCE));
    
    _buttonRow = new DialogButtonBar();
    
    add("South", _buttonRow);
    
    _pages = new Vector();
    _listener = listener;
    
    // Build the "cancel" button
    JButton cancel = _createButton(listener);
    _buttonRow.add(cancel, DialogButtonBar.CONSTRAINT_CANCEL);
    _cancel = cancel;
    // Cancel is never made the default button, so Enter cannot cancel the wizard.
    _cancel.setDefaultCapable(false);

    // Build the "help" button
    JButton help = _createButton(listener);
    _buttonRow.add(help, DialogButtonBar.CONSTRAINT_HELP);
    _help = help;

    // Build the "apply" button
    JButton apply = _createButton(listener);
    // Apply stays hidden until setCanApply(true) is called.
    apply.setVisible(false);
    _buttonRow.add(apply, DialogButtonBar.CONSTRAINT_APPLY);
    _apply = apply;

    // Build the "previous" button
    JButton previous = _createButton(listener);
    previous.setEnabled(false);
    if (sequential) _buttonRow.add(previous, DialogButtonBar.CONSTRAINT_BACK);
    _previous = previous;
    _previous.setHorizontalTextPosition(SwingConstants.TRAILING);
    _previous.setVerticalTextPosition(SwingConstants.CENTER);

    // Build the "next" button
    JButton next = _createButton(listener);
    next.setEnabled(false);
    if (sequential) _buttonRow.add(next, DialogButtonBar.CONSTRAINT_NEXT);
    _next = next;
    _next.setHorizontalTextPosition(SwingConstants.LEADING);
    _next.setVerticalTextPosition(SwingConstants.CENTER);

    // Build the "finish" button
    JButton finish = _createButton(listener);
    finish.setEnabled(false);
    if (sequential)
      _buttonRow.add(finish, DialogButtonBar.CONSTRAINT_FINISH);
    else
      _buttonRow.add(finish, DialogButtonBar.CONSTRAINT_YES);
    _finish = finish;
 
    _registerKeyboardActions();
 
    updateUI();
  }
  
  private JButton _createButton(ActionListener listener) 
  {
    JButton button = new JButton("");
    button.addActionListener(listener);
    
    return button;
  }
  
  /**
   * A null locale falls back to the JVM default. The Finish label is only reloaded while
   * _finishDefaulted is set, so custom text from setFinishText survives a locale change. The
   * Previous and Next strings go through the UI delegate, which may adjust the bundle text.
   */
  private void _loadButtonText(Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();

    ResourceBundle res =
        ResourceBundle.getBundle(_BUNDLE_NAME,  locale);

    if (_finishDefaulted)
      _setButtonLabel(_finish,
          _sequential ? res.getString(_FINISH_KEY) : res.getString(_OK_KEY));
    _setButtonLabel(_apply, res.getString(_APPLY_KEY));
    _setButtonLabel(_help, res.getString(_HELP_KEY));
    
    // This cast assumes updateUI has installed an EWTWizardUI. The constructor does that before
    // any label is loaded.
    EWTWizardUI ui = ((EWTWizardUI) this.ui);

    _setButtonLabel(_previous, ui.getPreviousString(this, 
                                                    res.getString(_PREVIOUS_KEY)));
    _setButtonLabel(_next, ui.getNextString(this, 
                                            res.getString(_NEXT_KEY)));
    
    _setButtonLabel(_cancel, res.getString(_CANCEL_KEY));
  }
  
  // Register keyboard actions
  private void _registerKeyboardActions()
  {
    // Escape clicks Cancel, so it fires the cancel event only while Cancel is enabled. F1 and the
    // Help key trigger help only while the Help button is visible.
    registerKeyboardAction(new ActionListener()
     {
      public void actionPerformed(ActionEvent e)
      {
        _cancel.doClick();
      }
     }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
     JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
    
    ActionListener l = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(isHelpAvailable())
        {
          doHelp();
        }
      }
    };
    
    registerKeyboardAction(l, 
                           KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), 
                           JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
    registerKeyboardAction(l, 
                           KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0), 
                           JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }
  
  /**
   * Each label is passed through StringUtils to get the mnemonic key code and the text shown on
   * the button.
   */
  private void _setButtonLabel(Component button, String label)
  {
    AbstractButton btn = (JButton)button;
    btn.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    btn.setText(StringUtils.stripMnemonic(label));
  }
  
  /**
   * These must match the three keystrokes registered in _registerKeyboardActions.
   */
  private void _unregisterKeyboardActions()
  {
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0));
  }

  /**
   * Custom buttons are inserted from index 2 of the bar upward, after the two buttons added first,
   * in the order they are added. Adding a button that is already in the bar changes nothing, so
   * the counter cannot be inflated by duplicates.
   */
  public void addCustomButton(Component button)
  {
    if (button.getParent() != _buttonRow)
    {
      _buttonRow.add(button, 2 + _customButtons);
      _customButtons++;
      _buttonRow.revalidate();
    }
  }
  
  /**
   * Only the button bar and "Center" content go into the layout directly. Any other child is
   * wrapped in a WizardPage, named from a String constraint or otherwise from the component's own
   * name, so add(component, "name") adds a page.
   */
  protected void addImpl(Component child,
                         Object constraint,
                         int index)
  {
    if (child == _buttonRow || "Center".equals(constraint))
    {
      super.addImpl(child, constraint, index);
    }
    else
    {
      final String name;
      if (constraint instanceof String)
        name = (String) constraint;
      else
        name = child.getName();
        
      addPage(new WizardPage(child, name));
    }
  }
  
  /**
   * Loads the button labels, updates the buttons and resets the focus,
   * again once the window has been opened.
   */
  public void addNotify()
  {
    // The button labels need the UI and the locale, so they are loaded here rather than in the
    // constructor. Focus is reset now and reset once more when the window first opens, because a
    // request made before the window is shown may be lost.
    super.addNotify();
    
    final Window window = WindowUtils.getWindow(this);
    
    window.addWindowListener(
      new WindowAdapter()
      {
        public void windowOpened(WindowEvent event)
        {
          resetFocus(getSelectedPage());
          // The listener removes itself, so the focus reset runs only on the first opening.
          window.removeWindowListener(this);
        }
      });

    _loadButtonText(getLocale());
    
    // enable/disable buttons
    
    enableButtons();
    
    resetFocus(getSelectedPage());
  }
  
  public final WizardPage addPage(WizardPage page)
  {
    return addPage(page, null);
  }
  
  /**
   * A new page is selected without validation, and only when nothing is selected yet and the page
   * is visible and enabled. So in a freshly filled wizard, the first such page added becomes the
   * current page.
   */
  public synchronized WizardPage addPage(WizardPage page, WizardPage before)
  {
    addPageImpl(page, before);
    
    // Select the newly added page
    // (if it is visible and enabled and no other page is selected)
    
    if (getSelectedPage() == null && page.isEnabled() && page.isVisible())
      selectPage(page, false);
        
    return page;
  }

  protected final synchronized void addPageImpl(WizardPage page,
                                                WizardPage before)
  {
    // A page that belongs to another wizard is taken out of that wizard first, and its parent is
    // assumed to be a BaseWizard. A page is therefore in at most one wizard at a time.
    if (page.getParent() != null)
      ((BaseWizard)(page.getParent())).removePage(page);
      
    if (before == null)
    {
      _pages.addElement(page);
    }
    else
    {
      // before must be a page of this wizard. Otherwise indexOf returns -1 and insertElementAt
      // throws.
      int index = _pages.indexOf(before);
      _pages.insertElementAt(page, index);
    }
    
    page.setParent(this);
    // The shared listener is registered on the page so that its property changes reach
    // pagePropertyChange.
    page.addPropertyChangeListener(_listener);
    
    // Enable/disable buttons
    
    enableButtons();
    
    int index = getPageIndex(page);
    WizardPage selPage = _selectedPage;
    if (selPage != null)
    {
      int selectedPageIndex = getPageIndex(selPage);
      
      if(selectedPageIndex >= index)
      {
        selectPage(getPageAt(selectedPageIndex - 1));
      }
    }
  }
  
  /**
   * Moves all pages of the specified wizard into this wizard, before the
   * specified existing page. After calling this method, the specified wizard
   * will contain no pages.
   */
  public final void addPages(BaseWizard wizard, WizardPage before)
  {
    // Don't do anything if this wizard is ourself or the specified wizard has no pages
    
    if (wizard == this || wizard.getPageCount() <= 0)
      return;
    
    // Store and remove all pages from the other wizard
    
    WizardPage pages[];
    
    // The pages are copied and the source is emptied while holding the source wizard's lock, so no
    // page can be added to or removed from it in between.
    synchronized (wizard)
    {
      pages = new WizardPage[wizard.getPageCount()];
      wizard._pages.copyInto(pages);
      
      wizard.removeAllPages();
    }
      
    // Add all the stored pages to this one
    
    for (int i = 0; i < pages.length; i++)
      addPage(pages[i], before);
  }

  /**
   * The listener manager is created lazily, so _wizardListeners stays null until the first
   * listener is added.
   */
  public synchronized void addWizardListener(WizardListener listener)
  {
    // Create the collection if first listener added
    if (_wizardListeners == null)
      _wizardListeners = new ListenerManager();
      
    _wizardListeners.addListener(listener);
  }

  public void disable()
  {
    super.disable();
    
    enableButtons();
  }

  public void dispose()
  { 
    // The null check on _buttonRow makes a second dispose call do nothing. Pages are removed
    // before the buttons are nulled because removeAllPages calls enableButtons, which uses the
    // buttons.
    if(_buttonRow != null)
    {
      _unregisterKeyboardActions();
      
      // Clear pages
      removeAllPages();
      _pages = null;
      
      // Null out buttons
      _apply.removeActionListener(_listener);    
      _apply = null;  
      _cancel.removeActionListener(_listener);    
      _cancel = null; 
      _finish.removeActionListener(_listener);   
      _finish = null; 
      _next.removeActionListener(_listener);     
      _next = null;
      _previous.removeActionListener(_listener); 
      _previous = null;
      _help.removeActionListener(_listener);
      _help = null;
      
      _buttonRow.removeAll();  
      _buttonRow = null;  
      
      _listener = null; 
      _wizardListeners = null;
      _selectedPage = null;
      
      removeAll();
    }
  }

  /**
   * 2002 is dispatched as wizardApplyState, and only after the selected page validates.
   */
  protected void doApply()
  {
    // 2002: apply event
    if (validateSelectedPage())
      processEvent(new WizardEvent(this, 2002,
                                   getSelectedPage()));
  }

  /**
   * Cancel fires without validation, so a wizard can always be cancelled, even from a page that
   * does not validate.
   */
  protected void doCancel()
  {
    // 2003: cancel event
    processEvent(new WizardEvent(this, 2003,
                                 getSelectedPage()));
  }
  
  protected void doFinish()
  {
    // Validate current page, if page is valid fire the finish (2004)
    // event.
    
    if (validateSelectedPage())
      processEvent(new WizardEvent(this, 2004,
                                   getSelectedPage()));
  }
  
  protected void doHelp()
  {
    Component focusComp = null;
    WizardPage selPage = getSelectedPage();
    Window window = WindowUtils.getWindow(this);
    if (window != null)
    	focusComp = window.getFocusOwner();
    
    if(focusComp == null ||
	 focusComp.getParent() == _buttonRow ||
	 focusComp.getParent() == this)
    {
      if(selPage != null)
        focusComp = selPage.getContent();
      else
        focusComp = this;
    }

    try
    {
      HelpUtils.showHelp(focusComp);
    }
    catch(HelpUnavailableException e) {}
  }
  
  /**
   * Validation happens here, so selectPage is then called with checking off to avoid validating
   * the same page twice. If no next visible and enabled page exists, the selection stays put.
   */
  protected void doNext()
  {
    if (validateSelectedPage())
    {
      WizardPage nextPage = getNextPage(getSelectedPage());
      
      if (nextPage != null)
        selectPage(nextPage, false);
    }
  }
  
  /**
   * Going back performs no validation, so the user can leave a page that is still invalid.
   */
  protected void doPrevious()
  {
    // Instruct the wizard to go to the previous page
    
    WizardPage previousPage = getPreviousPage(getSelectedPage());
    
    if (previousPage != null)
      selectPage(previousPage, false);
  }
  
  public void enable()
  {
    super.enable();
    
    enableButtons();
  }
  
  /**
   * Repaints are frozen while the buttons change and are released in finally, even if a getter
   * throws. Finish requires canAdvance and, with getMustFinish true (the default here), also
   * requires that no later page remains. For example, with pages A and B and A selected, Next is
   * enabled and Finish is disabled. On B it is the other way round. The default button is Next
   * while a next page exists in a sequential wizard, and Finish otherwise.
   */
  protected void enableButtons()
  {
    freezeRepaints();

    try
    {
      WizardPage selPage = _selectedPage;
      WizardPage nextPage = getNextPage(selPage);
      boolean canAdvance = getCanAdvance();
      boolean canGoBack = getCanGoBack();
      boolean mustFinish = getMustFinish();
      boolean enabled = isEnabled();

      // Enable/disable finish button
      
      _finish.setEnabled(enabled && canAdvance &&
                (nextPage == null || !mustFinish));
      
      // Enable/disable next button
      
      _next.setEnabled(enabled && canAdvance && nextPage != null);
      
      // Enable/disable previous button
      
      _previous.setEnabled(enabled && canGoBack &&
                getPreviousPage(selPage) != null);

      // Enable/disable apply button
      
      _apply.setEnabled(enabled && canAdvance);

      // Enable/disable cancel button

      _cancel.setEnabled(enabled);

      JRootPane rootPane = getRootPane();

      if (rootPane != null)
      {
        // Set the default button
        JButton defaultButton = _sequential && nextPage != null ? _next : _finish;
        
        defaultButton.setDefaultCapable(true);
        rootPane.setDefaultButton(defaultButton);
      }
    }
    finally
    {
      unfreezeRepaints();
    }
  }

  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
      accessibleContext = new AccessibleWizard();
    return accessibleContext;
  }

  /**
   * An unknown button ID returns 0, which means no mnemonic.
   */
  public int getButtonMnemonic(int buttonID)
  {
    int mnemonic = 0;
    
    switch (buttonID)
    {
      case MNEMONIC_APPLY:
          mnemonic = _apply.getMnemonic();
        break;
        
      case MNEMONIC_CANCEL:
          mnemonic = _cancel.getMnemonic();
        break;
        
      case MNEMONIC_FINISH:
          mnemonic = _finish.getMnemonic();
        break;
        
      case MNEMONIC_NEXT:
          mnemonic = _next.getMnemonic();
        break;
        
      case MNEMONIC_PREVIOUS:
          mnemonic = _previous.getMnemonic();
        break;
        
      case MNEMONIC_HELP:
          mnemonic = _help.getMnemonic();
        break;
    }
    
    return mnemonic;
  }

  /**
   * With no selected page the wizard cannot advance, so Next, Finish and Apply all stay disabled.
   */
  protected boolean getCanAdvance()
  {
    WizardPage selPage = getSelectedPage();
    
    if (selPage == null)
      return false;

    return selPage.getCanAdvance();
  }
  
  /**
   * Whether Apply is allowed is stored only as the button's visibility.
   */
  public boolean getCanApply()
  {
    return _apply.isVisible();
  }

  protected boolean getCanGoBack()
  {
    WizardPage selPage = getSelectedPage();
    
    if (selPage == null)
      return false;

    return selPage.getCanGoBack();
  }

  /**
   * Returns -1 when no page is selected.
   */
  public int getCurrentPageIndex()
  {
    WizardPage c = getSelectedPage();

    if (c == null)
      return -1;
      
    return c.getIndex();
  }
  
  public int getFinishMnemonic()
  {
    return _finish.getMnemonic();
  }
  
  public String getFinishText()
  {
    return _finish.getText();
  }

  /**
   * Subclasses may return false to let Finish be enabled before the last page is reached.
   */
  protected boolean getMustFinish()
  {
    return true;
  }
  
  /**
   * Returns the page that follows the specified page.
   * Returns null if the page is null, or there is no visible and enabled
   * page that follows the specified page.
   *
   * @param page The page for which to get the next page.
   */
  public WizardPage getNextPage(WizardPage page)
  {
    if (page == null)
      return null;
      
    int index = page.getIndex();
    int count = getPageCount();
    
    // Pages that are hidden or disabled are skipped. For example, with A at 0, B hidden at 1 and C
    // at 2, the next page of A is C, and the next page of C is null.
    while (++index < count)
    {
      WizardPage result = getPageAt(index);
      
      if (result.isVisible() && result.isEnabled())
        return result;
    }
    
    return null;
  }

  public WizardPage getPageAt(int index)
  {
    return (WizardPage)_pages.elementAt(index);
  }

  public int getPageCount()
  {
    return _pages.size();
  }

  int getPageIndex(WizardPage page)
  {
    return _pages.indexOf(page);
  }

  /**
   * Small preferred sizes snap to fixed sizes, and larger ones are stretched to a width-to-height
   * ratio of 1.5. For example, 400x300 becomes 480x320, and 500x300 becomes 600x400. A size of
   * 900x300 has a ratio of 3, which is above 1.5, so it becomes 900x600. A size of 700x600 becomes
   * 900x600.
   */
  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();

    // Snap small sizes to fixed sizes, otherwise keep the width/height ratio
    
    Dimension d2;
    
    if (d.width <= _SMALL_WIDTH && d.height <= _SMALL_HEIGHT)
      d2 = new Dimension(_SMALL_WIDTH, _SMALL_HEIGHT);
    else if (d.width <= _LARGE_WIDTH && d.height <= _LARGE_HEIGHT)
      d2 = new Dimension(_LARGE_WIDTH, _LARGE_HEIGHT);
    else if (d.width / (float) d.height > _SIZE_RATIO)
      d2 = new Dimension(d.width, (int)(d.width / _SIZE_RATIO));
    else 
      d2 = new Dimension((int)(d.height * _SIZE_RATIO), d.height);
    return d2;
  }

  public WizardPage getPreviousPage(WizardPage page)
  {
    if (page == null)
      return null;
      
    int index = page.getIndex();
    
    // This mirrors getNextPage, walking backwards and skipping hidden or disabled pages.
    while (--index >= 0)
    {
      WizardPage result = getPageAt(index);
      
      if (result.isVisible() && result.isEnabled())
        return result;
    }
    
    return null;
  }

  public int getReservedButtonSpaces()
  {
    // The count is kept as a client property of the button bar, where the UI can read it. If it is
    // unset, the result is 0.
    Object o = _buttonRow.getClientProperty("WizardReservedButtonSpaces");
    if (o instanceof Integer)
      return ((Integer)o).intValue();
    else
      return 0;
  }
 
  public WizardPage getSelectedPage()
  {
    return _selectedPage;
  }

  public String getUIClassID()
  {
    return "EWTWizardUI";
  }
  
  /**
   * Whether help is available is stored only as the Help button's visibility, which also gates the
   * F1 and Help keys.
   */
  public boolean isHelpAvailable()
  {   
    return _help.isVisible();
  }
  
  /**
   * When the selected page becomes hidden or disabled, the selection moves to the next usable
   * page, or else the previous one, or else to none. This is done without validating the page
   * being left. Any other change to visibility, enablement, canAdvance or canGoBack only
   * recomputes the buttons.
   */
  protected void pagePropertyChange(WizardPage basePage, 
                                    PropertyChangeEvent pce)
  {
    String prop = pce.getPropertyName();
    if ("visible".equals(prop) 
        || "enabled".equals(prop))
    {
      // If page is currently selected and property is set to false, then
      // select next available page, prefers forward selection.
      
      if(basePage == getSelectedPage() 
         && Boolean.FALSE.equals(pce.getNewValue()))
      {
        WizardPage newPage = null;  
        WizardPage firstPage = getNextPage(basePage);
      
        if (firstPage != null)
          newPage = firstPage;
        else
        {
          WizardPage secondPage = getPreviousPage(basePage);
          if (secondPage != null)
            newPage = secondPage;
        }
        
        selectPage(newPage, false);
      }
      else
      {
        enableButtons();
      }
    }
    else if ("canAdvance".equals(prop)
    || "canGoBack".equals(prop))
    {
      enableButtons();
    }
  }

  protected String paramString()
  {
    String superPS = super.paramString();
    
    WizardPage page = _selectedPage;
    
    if (page != null)
      superPS += ",selected page=" + page;
      
    return superPS;
  }

  /**
   * WizardEvents are dispatched here to the wizard listeners, and every other event goes to the
   * superclass.
   */
  protected void processEventImpl(AWTEvent event)
  {
    if (event instanceof WizardEvent)
      processWizardEvent((WizardEvent) event);
    else
      super.processEventImpl(event);
  }
  
  protected void processWizardEvent(WizardEvent e)
  {
    int id = e.getID();
    
    // With no listeners registered, the event is dropped.
    if (_wizardListeners == null)
      return;
    
    Enumeration listeners = _wizardListeners.getListeners(); 
    if (listeners == null)
      return;
    
    while (listeners.hasMoreElements())
    {
      WizardListener listener = (WizardListener)listeners.nextElement();
      // The IDs map as follows: 2001 is a selection change, 2002 is apply, 2003 is cancel and 2004
      // is finish. Any other ID reaches no listener.
      switch (id)
      {
        case 2002:
          listener.wizardApplyState(e);
          break;
          
        case 2003:
          listener.wizardCanceled(e);
          break;
          
        case 2004:
          listener.wizardFinished(e);
          break;
          
        case 2001:
          listener.wizardSelectionChanged(e);
          break;
      }
    }
  }

  public synchronized void removeAllPages()
  {
    // Each page is detached before the list is cleared. Selecting null then fires a 2001 event
    // carrying a null page.
    for (int i = getPageCount(); --i >= 0; )
    {
      WizardPage page = getPageAt(i);
      page.removePropertyChangeListener(_listener);
      page.setParent(null);
    }
    
    _pages.removeAllElements();
    selectPage(null, false);
    
    enableButtons();
  }

  /**
   * The counter is decremented only for a button that is actually in the bar.
   */
  public void removeCustomButton(Component button)
  {
    if (button.getParent() == _buttonRow)
    {
      _customButtons--;
      _buttonRow.remove(button);
      _buttonRow.revalidate();
    }
  }
  
  public synchronized void removePage(WizardPage page)
  {
    // If the selected page is the one being removed, the selection first moves forward, or else
    // backward, without validation, so the removed page is never left selected.
    if (_selectedPage == page)
    {
      WizardPage nextPage = getNextPage(page);
      if (nextPage == null)
        nextPage = getPreviousPage(page);
        
      selectPage(nextPage, false);
    }
    else
    {
      int deletedIndex = getPageIndex(page);
      if (_selectedPage != null)
      {
        int selectedIndex = getPageIndex(_selectedPage);
        
        int lastIndex = getPageCount() - 2;
        
        if(selectedIndex > deletedIndex && selectedIndex < lastIndex)
        {
          selectPage(getPageAt(selectedIndex+1));
        }
      }
    }
    
    // The page is detached from this wizard after the selection has been handled, while
    // getNextPage and getPreviousPage can still find it.
    page.removePropertyChangeListener(_listener);
    page.setParent(null);
    _pages.removeElement(page);
    
    enableButtons();
  }
  
  public synchronized void removeWizardListener(WizardListener listener)
  {
    _wizardListeners.removeListener(listener);
  }
  
  /**
   * Tries hard to reset the focus for the wizard.
   */
  protected void resetFocus(WizardPage page)
  {
    // No page?
    
    if (page == null)
      return;
    
    // Get the current page's initial focused component
    
    Component focus = page.getInitialFocus();

    // When the page names no initial focus, focus moves to a button, unless Next or Previous
    // already holds it. This keeps keyboard navigation on the Next or Previous button between
    // pages. A focus target that is disabled is not requested at all.
    if (focus == null)
    {
      // If we already have focus, stubbornly keep it where it is
      
      if (!_next.hasFocus() && !_previous.hasFocus())
      {
        // We have the focus. Now which of the buttons gets the focus?
        
        if (_sequential && !_finish.isDefaultButton())
          focus = _next;
        else
          focus = _finish;
      }
    }
      
    if (focus != null && focus.isEnabled())
      focus.requestFocus();
  }
  
  /**
   * Returns the wizard to its first page: the first visible and enabled
   * page is selected.
   */
  public void restart()
  {
    // The first page is used if it is visible and enabled, and otherwise the next page that is.
    // The current page is not validated.
    if (getPageCount() == 0)
      return;
      
    WizardPage p = getPageAt(0);
    
    if (!p.isEnabled() || !p.isVisible())
      p = getNextPage(p);
    
    if (p != null)
      selectPage(p, false);
  }
  
  /**
   * Tries to select the new page.  If it is being allowed to be selected
   * events will be fired and the UI updates the graphics to be representative
   * of the new component being selected.
   */
  public void selectPage(WizardPage selectedPage)
  {
    selectPage(selectedPage, true);
  }
  
  /**
   * Reselecting the current page does nothing and fires no event. With checkPreviousPage set, an
   * invalid current page blocks the change. The selection is stored before the 2001 event, so
   * listeners see the new page from getSelectedPage.
   */
  protected void selectPage(WizardPage selectedPage, boolean checkPreviousPage)
  {
    if (selectedPage == _selectedPage)
      return;

    // First test if the currently selected page is valid
    
    if (checkPreviousPage && !validateSelectedPage())
      return;
    
    setSelectedPage(selectedPage);
    // 2001: selection changed event
    processEvent(new WizardEvent(this, 2001,
                                 selectedPage));
    enableButtons();
    
    // Update focus
    
    resetFocus(selectedPage);
    
    if (selectedPage != null)
    {
      // The button bar takes on the help ID, provider and set of the page's content, so help asked
      // for from a button matches the page. If there is no page or no JComponent content, they are
      // cleared.
      Component comp = selectedPage.getContent();
      
      if (comp != null && comp instanceof JComponent)
      {
        HelpUtils.setHelpID(_buttonRow, HelpUtils.getHelpID(comp));
        HelpUtils.setHelpProvider(_buttonRow, HelpUtils.getHelpProvider(comp));
        HelpUtils.setHelpSet(_buttonRow, HelpUtils.getHelpSet(comp));
        
        return;
      }
    }
    
    HelpUtils.setHelpID(_buttonRow, null);
    HelpUtils.setHelpProvider(_buttonRow, null);
    HelpUtils.setHelpSet(_buttonRow, null);
  }

  public void setCanApply(boolean b)
  {
    _apply.setVisible(b);
  }

  /**
   * Goes through the validating selectPage. An index outside the page list makes getPageAt throw.
   */
  public void setCurrentPageIndex(int currentPage)
  {
    WizardPage p = getPageAt(currentPage);
    selectPage(p);
  }

  public void setFinishMnemonic(int mnemonic)
  {
    _finish.setMnemonic(mnemonic);
  }

  /**
   * A null or empty text restores the bundle label. While the wizard is not displayable the text
   * is set to "", and addNotify later loads the real label because _finishDefaulted is then true.
   * Custom text clears the bundle mnemonic only when replacing the default, so a mnemonic set
   * through setFinishMnemonic for custom text is kept.
   */
  public void setFinishText(String text)
  {
    if (text == null || "".equals(text))
    {
      if (_finishDefaulted)
        return;
      
      if (!isDisplayable())
      {
        _finish.setText("");
      }
      else
      {
        ResourceBundle ress =
            ResourceBundle.getBundle(_BUNDLE_NAME, LocaleUtils.getDefaultableLocale(this));
    
        _setButtonLabel(_finish, _sequential ? ress.getString(_FINISH_KEY) : ress.getString(_OK_KEY));
      }
      _finishDefaulted = true;
    }
    else
    {
      if (_finishDefaulted)
        _finish.setMnemonic(0);
      
      _finish.setText(text);
      _finishDefaulted = false;
    }
  }
  
  public void setHelpAvailable(boolean available)
  {
    _help.setVisible(available);
  }

  /**
   * The button bar is checked because setLocale may run before the constructor has created it.
   */
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    
    if (_buttonRow != null)
      _loadButtonText(LocaleUtils.getDefaultableLocale(this));
  }

  /**
   * Set to reserve space for the buttons this wizard will contain.
   * Use to change wizard look and feel.
   */
  public void setReservedButtonSpaces(int spaces)
  {
    // A value of 0 removes the property instead of storing it, so getReservedButtonSpaces reports
    // 0 either way.
    _buttonRow.putClientProperty("WizardReservedButtonSpaces", 
      spaces == 0 ? null : new Integer(spaces));
  }
 
  protected void setSelectedPage(WizardPage selectedPage)
  {
    _selectedPage = selectedPage;
  }
  
  /**
   * The arrow icons depend on reading direction. The guard skips this while the buttons or the UI
   * delegate are not yet set.
   */
  protected void updateReadingDirection(int readingDirection)
  {
    if(_previous != null && _next != null)
    {
      EWTWizardUI ui = ((EWTWizardUI) this.ui);
      if(ui != null)
      {
        _previous.setIcon(ui.getPreviousIcon(this));
        _next.setIcon(ui.getNextIcon(this));
      }
    }
  }
     
  public void updateUI()
  {
    setUI((EWTWizardUI) UIManager.getUI(this));
    updateReadingDirection(getActualReadingDirection());
  }

  /**
   * With no page selected, validation passes.
   */
  protected boolean validateSelectedPage()
  {
    WizardPage p = getSelectedPage();

    if (p == null)
      return true;
    else
      return p.validatePage();
  }
  
  // ---Local classes--------------------------------------------------------  
  private class Action implements ActionListener, PropertyChangeListener
  {
    Action()
    {
    }
    
    public void actionPerformed(ActionEvent e)
    {
      Object o = e.getSource();
      
      if (o == _apply)
        doApply();
      else if (o == _cancel)
        doCancel();
      else if (o == _finish)
        doFinish();
      else if (o == _next)
        doNext();
      else if (o == _previous)
        doPrevious();
      else if (o == _help)
        doHelp();
    }
    
    public void propertyChange(PropertyChangeEvent e)
    {
      WizardPage page = (WizardPage)e.getSource();
      
      pagePropertyChange(page, e);
    }
  }
  
  private class AccessibleWizard extends JComponent.AccessibleJComponent
  {
    AccessibleWizard()
    {
    }

    public AccessibleRole getAccessibleRole()
    {
      return AccessibleRole.PANEL;
    }
  }
  
  // ---Private members-----------------------------------------------------

  JButton _apply;
  /**
   * These are package-visible so that other classes in the package can reach the buttons.
   */
  JButton _cancel;
  JButton _finish;
  JButton _next;
  JButton _previous;
  JButton _help;  
  /**
   * This panel holds the standard buttons and any custom buttons added with addCustomButton.
   */
  private LWComponent _buttonRow;
  private Vector _pages;
  private Action _listener;
  /**
   * The listener manager stays null until the first addWizardListener call.
   */
  private ListenerManager _wizardListeners;
  private WizardPage _selectedPage;
  /**
   * This counts the custom buttons in the bar and decides where the next one is inserted.
   */
  private int _customButtons;
  /**
   * While true, the Finish text comes from the bundle and is reloaded when the locale changes.
   * setFinishText with non-empty text clears it.
   */
  private boolean _finishDefaulted = true;
  /**
   * This is fixed at construction. It decides whether Previous and Next are shown and whether
   * Finish is labelled Finish or OK.
   */
  private boolean _sequential;
  
  private static final int _BUTTON_SEPARATION = 8;
  private static final int _BUTTON_CONTENT_DISTANCE = 9;

  private static final int _SMALL_WIDTH = 480;
  private static final int _SMALL_HEIGHT = 320;
  private static final int _LARGE_WIDTH = 600;
  private static final int _LARGE_HEIGHT = 400;
  private static final float _SIZE_RATIO = 1.5f;

  private static final String _FINISH_KEY = "WIZARD.FINISH";
  private static final String _APPLY_KEY = "WIZARD.APPLY";
  private static final String _CANCEL_KEY = "WIZARD.CANCEL";
  private static final String _PREVIOUS_KEY = "WIZARD.PREV";
  private static final String _NEXT_KEY = "WIZARD.NEXT";
  private static final String _HELP_KEY = "WIZARD.HELP";
  private static final String _OK_KEY = "OK";

  private static final String _BUNDLE_NAME = 
    "oracle.bali.ewt.resource.JEWTBundle"; // NOTRANS
}
