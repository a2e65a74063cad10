package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.graphics.IconStrip;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.util.ExpensiveBoundedIntModel;

public class PageNavigator extends JPanel
{
  private static final String _FIRST_PAGE_COMMAND = "First Page";
  private static final String _PREV_PAGE_COMMAND  = "Prev Page";
  private static final String _CURR_PAGE_COMMAND  = "Curr Page";
  private static final String _NEXT_PAGE_COMMAND  = "Next Page";
  private static final String _LAST_PAGE_COMMAND  = "Last Page";

  private static final String _GOTO_PAGE_OK_BUTTON_ACTION     = "OK";
  private static final String _GOTO_PAGE_CANCEL_BUTTON_ACTION = "CANCEL";

  // Placeholder text for the current page button while no page
  // model is set.
  private static final String _SPACING_STRING = "                       ";

  private static final int _FIRST_PAGE_ICON_INDEX = 0;
  private static final int _PREV_PAGE_ICON_INDEX  = 1;
  private static final int _NEXT_PAGE_ICON_INDEX  = 2;
  private static final int _LAST_PAGE_ICON_INDEX  = 3;

  private static IconStrip _sNavIcons = null;

  private static final boolean DEBUG = false;

  private ExpensiveBoundedIntModel _pageModel;
  private transient NavigateListener _navigateListener;
  // Indicator to whether user clicked the OK button of a Go To Page dialog
  private boolean _okButtonClicked = false;

  /**
  * UIContext
  */
  private UIContext _context;

  private transient PushButton _firstPage;
  private transient PushButton _prevPage;
  private transient PushButton _currPage;
  private transient PushButton _nextPage;
  private transient PushButton _lastPage;

  /**
   * Constructs a new page navigation panel.
   */
  public PageNavigator(UIContext context)
  {
    setLayout(new PreferredGridLayout(this));

    _context = context;
    PushButton firstPage = new PushButton();
    PushButton prevPage  = new PushButton();
    PushButton currPage  = new PushButton();
    PushButton nextPage  = new PushButton();
    PushButton lastPage  = new PushButton();

    // Style buttons such to create the "page navigation"
    // grouped look of the First | Prev | Curr | Next | Last
    firstPage.setLeftmost(true);
    firstPage.setRightmost(false);
    prevPage.setLeftmost(false);
    prevPage.setRightmost(false);
    currPage.setLeftmost(false);
    currPage.setRightmost(false);
    nextPage.setLeftmost(false);
    nextPage.setRightmost(false);
    lastPage.setLeftmost(false);
    lastPage.setRightmost(true);

    firstPage.setActionCommand(_FIRST_PAGE_COMMAND);
    prevPage.setActionCommand(_PREV_PAGE_COMMAND);
    currPage.setActionCommand(_CURR_PAGE_COMMAND);
    nextPage.setActionCommand(_NEXT_PAGE_COMMAND);
    lastPage.setActionCommand(_LAST_PAGE_COMMAND);

    // Set images on buttons for First | Prev | Next | Last
    firstPage.setIcon(_getPageNavigatorIcon(_FIRST_PAGE_ICON_INDEX));
    prevPage.setIcon( _getPageNavigatorIcon(_PREV_PAGE_ICON_INDEX));
    nextPage.setIcon( _getPageNavigatorIcon(_NEXT_PAGE_ICON_INDEX));
    lastPage.setIcon( _getPageNavigatorIcon(_LAST_PAGE_ICON_INDEX));

    // For accessibility set accessible names on buttons first-prev-next-last
    firstPage.getAccessibleContext().setAccessibleName(
      _context.getTranslatedString("PAGENAV.FIRST_PAGE"));
    prevPage.getAccessibleContext().setAccessibleName(
      _context.getTranslatedString("PAGENAV.PREVIOUS_PAGE"));
    nextPage.getAccessibleContext().setAccessibleName(
      _context.getTranslatedString("PAGENAV.NEXT_PAGE"));
    lastPage.getAccessibleContext().setAccessibleName(
      _context.getTranslatedString("PAGENAV.LAST_PAGE"));

    NavigateListener al = new NavigateListener();
    _navigateListener = al;
    _firstPage = firstPage;
    _prevPage  = prevPage;
    _currPage  = currPage;
    _nextPage  = nextPage;
    _lastPage  = lastPage;
    firstPage.addActionListener(al);
    prevPage.addActionListener(al);
    currPage.addActionListener(al);
    nextPage.addActionListener(al);
    lastPage.addActionListener(al);

    _updateButtons();

    add(firstPage);
    add(prevPage);
    add(currPage);
    add(nextPage);
    add(lastPage);

    // tab navigation Hint...
    firstPage.setNextFocusableComponent(prevPage);
    prevPage.setNextFocusableComponent(currPage);
    currPage.setNextFocusableComponent(nextPage);
    nextPage.setNextFocusableComponent(lastPage);
  }

  // Returns the "| <" button
  public PushButton getFirstButton()
  {
    return _firstPage;
  }

  // Returns the "> |" button
  public PushButton getLastButton()
  {
    return _lastPage;
  }

  /**
   * Sets the page model for this page navigator.
   */
  public void setPageModel(ExpensiveBoundedIntModel pageModel)
  {
    if (_pageModel != pageModel)
    {
      if (_pageModel != null)
      {
        _pageModel.removePropertyChangeListener(_navigateListener);
      }

      _pageModel = pageModel;

      if (pageModel != null)
      {
        pageModel.addPropertyChangeListener(_navigateListener);
      }

      _updateButtons();
    }
  }

  /**
   * Returns the page model for this page navigator.
   */
  public ExpensiveBoundedIntModel getPageModel()
  {
    return _pageModel;
  }

  /**
   * Sets the text of the center button according to the
   * current page.
   */
  public void _updateButtons()
  {
    boolean isFirst = true;
    boolean isLast = true;
    // With no page model, all navigation buttons end up disabled and the centre button shows blank
    // spacing.
    String text = _SPACING_STRING;

    ExpensiveBoundedIntModel pageModel = getPageModel();
    if (pageModel != null)
    {
      int current = pageModel.getValue();
      // Can never show 0 to the user for current page
      if (current == 0) current = 1;

      if (pageModel.isMinimumKnown() &&
          (pageModel.getMinimum() == current))
      {
        isFirst = true;
      }
      else
      {
        isFirst = false;
      }

      int maximum = 0;
      isLast = false;
      boolean hasMaximum = false;
      if (pageModel.isMaximumKnown())
      {
        maximum = pageModel.getMaximum();
        // Guard against a maximum below the minimum.
        if (maximum < pageModel.getMinimum())
        {
          maximum = pageModel.getMinimum();
        }

        // A value of -1 means the final page; once the maximum is known it is shown as the
        // maximum, as is any value beyond it.
        if ((current == -1) || (current > maximum))
        {
          current = maximum;
        }

        if (maximum == current)
        {
          isLast = true;
        }
        if (pageModel.isMinimumKnown())
        {
          hasMaximum = true;
          // assume consecutive page numbers without gaps
          maximum = maximum - pageModel.getMinimum() + 1;
        }
      }

      if (hasMaximum)
      {
        String[] args = { String.valueOf(current), String.valueOf(maximum) };
        text = new MessageFormat(_context.getTranslatedString("PAGENAV.PAGENUM_OF")).format(args);
      }
      else if (current == -1)
      {
        // current page number is unknown
        text = _currPage.getText();
      }
      else
      {
        // last page unknown
        String[] args = { String.valueOf(current) };
        text = new MessageFormat(_context.getTranslatedString("PAGENAV.PAGENUM")).format(args);
      }
    }

    _firstPage.setEnabled(!isFirst);
    _prevPage.setEnabled(!isFirst);
    _nextPage.setEnabled(!isLast);
    _lastPage.setEnabled(!isLast);
    // The centre button that opens the Go To Page dialog is disabled only when the current page is
    // both first and last, since there is nowhere to go.
    _currPage.setEnabled(!isFirst || !isLast);
    _currPage.setText(text);
  }

  protected void processFocusEvent(FocusEvent fc)
  {
    // This panel passes focus on to its first button rather than keeping it.
    if (fc.getID() == FocusEvent.FOCUS_GAINED)
    {
      transferFocus();
    }
  }


  /**
   * This method instantiates and runs a "Go To Page" dialog.
   * The return value is the page number, which the user selected.
   *
   */
  private int _runPageDialog()
  {
    ExpensiveBoundedIntModel pageModel = getPageModel();

    // create dialog panel
    Container mainPanel = new JPanel(new BorderLayout());

    Container topPanel = new JPanel(DiscoUIUtils.FLOW_LAYOUT_LEFT);

    Container bottomPanel = new JPanel(DiscoUIUtils.FLOW_LAYOUT_LEFT);

    Integer newPage = IntegerUtils.getInteger( pageModel.getValue() );

    EventListener goToPageEventListener = new EventListener();

    NumberTextField pageField = new NumberTextField(newPage, 4);
    // Automatically select the text of the page field for
    // quicker editing by users.
    pageField.selectAll();
    pageField.setDataType(newPage.getClass());
    pageField.setSigned(false);
    pageField.addActionListener(goToPageEventListener);

    String labelString  = _context.getTranslatedString("PAGENAV.DIALOG_GOTO_PAGE");
    String labelString1 = StringUtils.stripMnemonic(labelString);
    int mnemonic        = StringUtils.getMnemonicKeyCode(labelString);

    JLabel label0 = new JLabel(labelString1);
    label0.setDisplayedMnemonic(mnemonic);
    label0.setLabelFor(pageField);

    topPanel.add(label0);
    topPanel.add(pageField);

    String label1_msg = "";
    if (pageModel.isMaximumKnown() && pageModel.isMinimumKnown())
    {
      // assume the page numbers are consecutive without gaps
      int maxpage = (pageModel.getMaximum() - pageModel.getMinimum()) + 1;
      String[] args = {String.valueOf(maxpage)};

      MessageFormat mfObj = new MessageFormat(_context.getTranslatedString("PAGENAV.DIALOG_NUM_PAGES"));
      label1_msg   = mfObj.format(args);
    }

    bottomPanel.add(new JLabel(label1_msg));

    mainPanel.add(topPanel,"North");
    mainPanel.add(bottomPanel, "Center");


    // create the dialog button bar
    DialogButtonBar buttonBar = new DialogButtonBar();

    JButton okButton =
      DiscoUIUtils.createButton(_context.getTranslatedString("COMMON.OK"),
        _GOTO_PAGE_OK_BUTTON_ACTION,
        null, goToPageEventListener);
    // OK controller button
    buttonBar.add(
        okButton,
      DialogButtonBar.CONSTRAINT_YES);

    // Cancel controller button
    buttonBar.add(
      DiscoUIUtils.createButton(_context.getTranslatedString("COMMON.CANCEL"),
        _GOTO_PAGE_CANCEL_BUTTON_ACTION,
        null, goToPageEventListener),
      DialogButtonBar.CONSTRAINT_CANCEL);

    // Reset before showing the modal dialog, because EventListener sets it during the dialog and
    // it is read after the dialog returns.
    _okButtonClicked = false;

    JDialog dlg =
      DiscoUIUtils.createDialog(
        WindowUtils.parentFrame(this),
        _context.getTranslatedString("PAGENAV.DIALOG_TITLE"),
        true,
        mainPanel,
        buttonBar,
        2);

    // Support Escape as cancel button action
    Container dlgContentPane = dlg.getContentPane();
    if (dlgContentPane instanceof JPanel)
    {
      DiscoUIUtils.registerEscapeCancel(
        (JPanel) dlgContentPane,
        _GOTO_PAGE_CANCEL_BUTTON_ACTION, 
        goToPageEventListener);
    }
    
    // fire up the dialog
    DiscoUIUtils.showDialog(dlg, _currPage, okButton, pageField, _context);

    // dispose dialog and return page number
    dlg.dispose();

    // keep the current page if the dialog was cancelled
    if (!_okButtonClicked)
    {
      return pageModel.getValue();
    }
    // retrieve the user's value
    Number pageNumber = pageField.getNumber();

    // An empty field goes to the minimum page when known, otherwise stays on the current page.
    if( pageNumber == null )
    {
      // if nothing was entered, go to the first page
      if( pageModel.isMinimumKnown() )
      {
        return pageModel.getMinimum();
      }
      else
      {
        // if minimum is not known then do nothing
        return pageModel.getValue();
      }
    }

    // The entered value is not clamped here; actionPerformed clamps it to the known minimum and
    // maximum afterwards.
    return pageNumber.intValue();
  }


  // Moves the page model in response to the navigation buttons and
  // updates the buttons when the page model changes.
  private class NavigateListener implements ActionListener,
                                            PropertyChangeListener
  {

    public void actionPerformed(ActionEvent e)
    {
      ExpensiveBoundedIntModel pageModel = getPageModel();

      String command = e.getActionCommand();
      int newPage = pageModel.getValue();
      // the final page (-1) has no known neighbour until the maximum is known: stay on it
      if ((newPage == -1) && !pageModel.isMaximumKnown() &&
          (_PREV_PAGE_COMMAND.equals(command) || _NEXT_PAGE_COMMAND.equals(command)))
      {
        return;
      }
      if (_FIRST_PAGE_COMMAND.equals(command))
      {
        newPage = pageModel.getMinimum();
      }
      else if (_PREV_PAGE_COMMAND.equals(command))
      {
        --newPage;
      }
      else if (_CURR_PAGE_COMMAND.equals(command))
      {
        // run dialog only under safe circumstances
        if (!_currPage.isEnabled())
        {
          return;
        }
        _currPage.setEnabled(false);
        newPage = _runPageDialog();
        _currPage.setEnabled(true);
        // set focus back on the current page button
        _currPage.requestFocus();
        
        // clear the selection of the active worksheet's paging component
        PagingComponent pagingComponent;
        if ((pagingComponent = _context.getActiveWorksheetUI().getPagingComponent()) != null)
        {
          pagingComponent.setSelectedItem(null);
        }
        // keep the current page if the dialog was cancelled
        if (!_okButtonClicked)
        {
          return;
        }
      }
      else if (_NEXT_PAGE_COMMAND.equals(command))
      {
        ++newPage;
      }
      else if (_LAST_PAGE_COMMAND.equals(command))
      {
        newPage = pageModel.getMaximum();
      }
      else
      {
        throw new IllegalArgumentException();
      }

      // Don't allow page beyond the maximum.
      if ( pageModel.isMaximumKnown() )
      {
        int maxPage = pageModel.getMaximum();
        if ( newPage > maxPage )
        {
           newPage = maxPage;
        }
      }
      // Don't allow page less than minimum
      if ( pageModel.isMinimumKnown() )
      {
        int minPage = pageModel.getMinimum();
        if ( newPage < minPage )
        {
          newPage = minPage;
        }
      }
      
      // for the LAST_PAGE command use a -1 (final page) if last
      // page is not known
      if(_LAST_PAGE_COMMAND.equals(command) && !pageModel.isMaximumKnown())
      {
        newPage  = -1;
      }

      if (DEBUG)
      {
        if( newPage == -1 )
        {
          System.out.println("@@@ PageNavigator: Set to final page");
        }
        else
        {
          System.out.println("@@@ PageNavigator: Set to page " + newPage);
        }
      }

      _pageModel.setValue(newPage);
    }



    /**
     * Updates the text and the state of the buttons according
     * to the current page.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
      String propertyName = evt.getPropertyName();

      if (DEBUG)
      {
        System.out.println("@@@ PageNavigator: Property change");
        System.out.println("@@@ +++ Source = " + evt.getSource().toString());
        System.out.println("@@@ +++ Name   = " + evt.getPropertyName());
        if (evt.getOldValue() != null)
        {
          System.out.println("@@@ +++ Old    = " + evt.getOldValue().toString());
        }
        if (evt.getNewValue() != null)
        {
          System.out.println("@@@ +++ New    = " + evt.getNewValue().toString());
        }
        System.out.println("@@@@@@@@@@@@@@@@@@@@");
      }

      if ("pageCurrent".equals(propertyName))
      {
        // If the page is no longer current, go back to the first page
        if (!_pageModel.isPageCurrent())
        {
          _pageModel.setValue(_pageModel.getMinimum());
        }
      }

      if ("maximumKnown".equals(propertyName))
      {
        // Once the maximum is known, move a final-page (-1) or too large
        // value to the maximum
        int maximum = _pageModel.getMaximum();
        if ((_pageModel.getValue() == -1) || (_pageModel.getValue() > maximum))
        {
          // A maximum of 0 is left alone so that a final-page -1 is not replaced while no real
          // maximum is available. The second argument of setValue is false here, unlike the plain
          // setValue calls elsewhere.
          if (maximum != 0)
          {
            _pageModel.setValue(_pageModel.getMaximum(), false);
          }
        }
      }
      // Update the button status according to the new page
      _updateButtons();
    }

  }

  private class EventListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // if user clicked the OK button to go to a page set the 
      // indicator to true so that the caller of this dialog can 
      // retrieve the page number.
      if(!e.getActionCommand().equals(_GOTO_PAGE_CANCEL_BUTTON_ACTION))
      {
        _okButtonClicked = true;
      }
      
      Object src = e.getSource();
      if (src instanceof Component)
      {
        DiscoUIUtils.hideParentWindow( (Component) src );
      }
    }
  }

  /**
   * The icon strip is loaded once on first use and shared by all navigators; it holds four icons
   * in the order of the _ICON_INDEX constants.
   */
  private static final Icon _getPageNavigatorIcon(int index)
  {
    IconStrip navIcons = _sNavIcons;
  
    if (navIcons == null)
    {
      // Create the Strip Image
      _sNavIcons = new IconStrip(DiscoUIUtils.createDiscoImage("pageNavStrip"),
                                 4); // Number of sections in strip.

      navIcons = _sNavIcons;

    }
  
    return (navIcons.getIcon(index));
  }

}
