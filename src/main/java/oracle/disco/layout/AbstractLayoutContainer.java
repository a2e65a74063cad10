package oracle.disco.layout;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.bali.ewt.painter.SeparatorBorderPainter;
import oracle.bali.ewt.pivot.PagingPivotEvent;
import oracle.bali.ewt.pivot.PagingPivotListener;
import oracle.bali.ewt.pivot.PivotAdapter;
import oracle.bali.ewt.pivot.PivotEvent;
import oracle.bali.ewt.pivot.PivotListener;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Abstract base class for layout components.
 * This is responsible for the pageAxis, which subclasses use in their
 * own way.
 * This classs also takes care of some common actions, such as keeping
 * track of the status of the WorksheetLayout checkbox.
 */
abstract class AbstractLayoutContainer
  extends JPanel
{
  /////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTION METHODS
  /////////////////////////////////////////////////////////////////////////////

  public AbstractLayoutContainer(UIContext uiContext)
  {
    // create UI elements
    _context = uiContext;
    // One object serves as item, pivot, paging, property and delete-key listener, so every removal
    // in cleanup names this same instance.
    _listener = new Listener();
    // The layout is observed only through this wrapper, so model changes reach the Listener
    // deferred rather than inline.
    _deferredListener = new DeferringPropertyChangeListener(_listener);
    _pageItemsVisible = new JCheckBox();
    _pageItemsVisible.addItemListener(_listener);
    setCheckboxText(_pageItemsVisible, getTranslatedString(_PAGE_ITEM_KEY));

    // initialize page axis
    _pageAxis = createPageAxis();
    _pageAxis.getPagingComponent().addPivotListener(_listener);
    _pageAxis.getPagingComponent().addPropertyChangeListener(_listener);
    // Delete and Backspace on the page axis or any focused descendant end in deleteSelectedItem.
    registerDeleteKeyStrokes(_pageAxis, true);
  }







  /**
   * Must run after construction and before any method that reads the layout; calling it again
   * without cleanup would add the deferred listener twice.
   */
  public void init(WorksheetLayout layout)
  {
    // initialize worksheet layout
    _layout = layout;
    // A freshly loaded layout starts clean; only later property events set the flag.
    setDirty(false);
    _layout.addPropertyChangeListener(_deferredListener);

    // The order of following two calls is important, they have
    // chain reactions.
    updateCheckbox();
    // The checkbox must already hold the layout's value here, so this call finds the page axis
    // visibility out of step only when they really differ, and then writes the same value back to
    // the layout.
    updateShowPageItems();
    updatePageAxis();
    updateBorder(_layout.isShowPageItems());
  }

  /**
   * A partial cleanup keeps the listeners and components for a later init; a full one drops them,
   * after which any method that touches the layout, page axis or context fails with a
   * NullPointerException.
   */
  public void cleanup(boolean fullCleanup)
  {
    // Removed first so that clearing the page axis below raises no further layout events through
    // this container.
    _layout.removePropertyChangeListener(_deferredListener);
    _pageAxis.removeAllItems();

    if (fullCleanup)
    {
      // perform full cleanup, removing listeners and references
      _pageItemsVisible.removeItemListener(_listener);
      _pageAxis.getPagingComponent().removePivotListener(_listener);
      _pageAxis.getPagingComponent().removePropertyChangeListener(_listener);
      registerDeleteKeyStrokes(_pageAxis, false);
      _deferredListener = null;
      _listener = null;
      _pageAxis = null;
      // we clean _layout last since prior access might require it
      _layout = null;
      _context = null;
    }
  }

  protected abstract void updateBorder(boolean showPageItems);

  /////////////////////////////////////////////////////////////////////////////
  // PUBLIC METHODS
  /////////////////////////////////////////////////////////////////////////////

  public WorksheetLayout getWorksheetLayout()
  {
    return _layout;
  }

  public boolean isDirty()
  {
    return _dirty;
  }

  /**
   * Return the initial focus component for this tab for keyboard traversal.
   */
  public Component getInitialFocus()
  {
    // The checkbox comes first, but updatePageAxis enables it only while the page axis is empty;
    // null means nothing here can take focus.
    if (getCheckbox().isEnabled())
      return getCheckbox();
    else if (getPageAxis().getPagingComponent().isFocusTraversable())
      return getPageAxis().getPagingComponent();
    else
      return null;
  }

  /////////////////////////////////////////////////////////////////////////////
  // IMPLEMENTATION METHODS
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Set the dirty bit on the WorksheetLayout.
   */
  protected void setDirty(
    boolean   isDirty)
  {
    _dirty = isDirty;
  }

  protected PageAxis getPageAxis()
  {
    return _pageAxis;
  }

  protected abstract void moveItem(
    Object    source,
    int       sourceIndex,
    Object    dest,
    int       destIndex);

  protected abstract void pageAxisSelectionChanged();

  protected abstract void updateXAxis();

  protected abstract void deleteSelectedItem();

  protected Component getCheckbox()
  {
    return _pageItemsVisible;
  }

  protected String getTranslatedString(
    String key)
  {
    return _context.getTranslatedString(key);
  }

  protected UIContext getUIContext()
  {
    return _context;
  }

  /**
   * Set a label and extract the mnemonic.
   */
  protected static void setCheckboxText(
    JCheckBox c,
    String    text)
  {
    String    strippedText = StringUtils.stripMnemonic(text);
    int       mnemonic = StringUtils.getMnemonicKeyCode(text);

    c.setText(strippedText);
    c.setMnemonic(mnemonic);
  }

  /**
   * @return the PagingPivotListener that should be used for the PagingPivotTray
   * that belongs to the PageAxis instance.
   */
  protected PagingPivotListener getPagingPivotListener()
  {
    return _listener;
  }

  /**
   * @return the PivotListener that should be used for the pivot components
   * of subclasses.
   */
  protected PivotListener getPivotListener()
  {
    return _listener;
  }

  /**
   * register the delete stroke key in input map to allow component to listen
   * for delete key press event.  the listener is master listener.
   */
  protected void registerDeleteKeyStrokes(
    JComponent  comp,
    boolean     register)
  {
    ActionListener  a = _getDeleteListener();
    KeyStroke       ks = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
    // Fires while the component or any descendant has focus, not only the component itself.
    int             condition = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;

    if (register)
      comp.registerKeyboardAction(a, null, ks, condition);
    else
      comp.unregisterKeyboardAction(ks);

    ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0);
    if (register)
      comp.registerKeyboardAction(a, null, ks, condition);
    else
      comp.unregisterKeyboardAction(ks);
  }

  protected void showError(String key)
  {
    // An error raised while hidden is kept until componentShown; a later error before then
    // replaces the earlier one.
    if (!isShowing())
    {
      _errorKey = key;
    }
    else
    {
      DiscoUIUtils.showOptionPane(
        getUIContext(),
        WindowUtils.getWindow(this),
        getTranslatedString(key),
        getTranslatedString(_WARNING_TITLE_KEY),
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.ERROR_MESSAGE);
    }
  }

  protected void showWarning(String key)
  {
    DiscoUIUtils.showOptionPane(
      getUIContext(),
      WindowUtils.getWindow(this),
      getTranslatedString(key),
      getTranslatedString(_WARNING_TITLE_KEY),
      JOptionPane.DEFAULT_OPTION,
      JOptionPane.WARNING_MESSAGE);
  }

  protected boolean showQuestion(String key)
  {
    int     value = DiscoUIUtils.showOptionPane(
                      getUIContext(),
                      WindowUtils.getWindow(this),
                      getTranslatedString(key),
                      getTranslatedString(_WARNING_TITLE_KEY),
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.QUESTION_MESSAGE);


    return (value == JOptionPane.YES_OPTION);
  }

  protected PageAxis createPageAxis()
  {
    return new PageAxis(_context);
  }

  protected void updatePageAxis()
  {
    WorksheetLayoutElement[]  elements = getWorksheetLayout().getZAxisItems();
    PageAxis                  pageAxis = _pageAxis;
    boolean                   hasFocus;
    int                       selectedIndex;
    int                       length;
    boolean                   isEmpty;

    // remember whether the page axis had the focus
    hasFocus = pageAxis.getPagingComponent().hasFocus();
    selectedIndex = pageAxis.getSelectedIndex();
    // With an item selected, the paging component itself may not hold focus, so the selected
    // item's focus decides.
    if (selectedIndex != -1)
    {
      // with a selection, the focus is taken from the selected item
      hasFocus = pageAxis.getPagingComponent().getItem(selectedIndex).hasFocus();
    }


    // Replacing the items may drop the selection, so the old index was saved above.
    pageAxis.setItems(elements);

    // make sure that selection is consistent
    length = (elements == null ? 0 : elements.length);
    isEmpty = (length == 0);
    if ((selectedIndex != -1) && (length > 0))
    {
      // Clamps to the last item when items were removed, e.g. index 4 with 3 items left selects
      // index 2.
      if (selectedIndex >= length)
        selectedIndex = length - 1;

      pageAxis.setSelectedIndex(selectedIndex);
    }


    // restore keyboard focus.
    if (hasFocus)
    {
      if ((selectedIndex != -1) && (length > 0))
        pageAxis.getPagingComponent().getItem(selectedIndex).requestFocus();
      else
        pageAxis.getPagingComponent().requestFocus();

    }
    // Page items can be toggled only while the page axis has no items.
    _pageItemsVisible.setEnabled(isEmpty);
    revalidate();
    repaint();
  }

  void componentShown()
  {
    if (_errorKey != null)
    {
      // Cleared before showError so that showing the dialog starts from an empty pending key.
      String  key = _errorKey;

      _errorKey = null;
      showError(key);
    }
  }

  /*
   * update the page axis visibility value and WorksheetLayout showPageItems.
   */
  void updateShowPageItems()
  {
    // Returns at once when the axis visibility already matches, so the layout write below cannot
    // loop back through updateCheckbox.
    boolean   visible = _pageItemsVisible.isSelected();

    // only proceed to update if the value differ
    if (_pageAxis.isVisible() != visible)
    {
      // first update page axis
      _pageAxis.setVisible(visible);

      // update the worksheet layout instance
      getWorksheetLayout().setShowPageItems(visible);
      
      updateBorder(visible);

      revalidate();
      repaint();
    }
  }

  /*
   * update the page items checkbox, on receiving an event from changing
   * the worksheet layout.
   */
  void updateCheckbox()
  {
    WorksheetLayout layout = getWorksheetLayout();

    // update checkbox with new layout value
    _pageItemsVisible.setSelected(layout.isShowPageItems());
  }

  private ActionListener _getDeleteListener()
  {
    return _listener;
  }

  private class Listener
    extends PivotAdapter
    implements PagingPivotListener, ItemListener, ActionListener,
               PropertyChangeListener
  {
    public void pivot(PivotEvent pe)
    {
      Object    source = pe.getSource();
      Object    dest = pe.getDestination();
      int       srcIndex = pe.getSourceIndex();
      int       destIndex = pe.getDestinationIndex();


      // Events from the paging component are reported against the PageAxis, which is the object
      // that moveItem compares with.
      if (source == _pageAxis.getPagingComponent())
        source = _pageAxis;

      if (dest == _pageAxis.getPagingComponent())
        dest = _pageAxis;

      // On a move forward within one container the index is raised by one, e.g. moving 1 to 3
      // passes 4 to moveItem.
      if ((source == dest) && (srcIndex < destIndex))
        destIndex++;

      moveItem(source, srcIndex, dest, destIndex);
    }

    /**
     * Swaps are ignored; only pivots move items.
     */
    public void swap(
      PagingPivotEvent    ppe)
    {
    }

    public void pivot(PagingPivotEvent ppe)
    {
      Object    source = ppe.getSource();
      Object    dest = ppe.getDestination();


      if (source == _pageAxis.getPagingComponent())
        source = _pageAxis;

      if (dest == _pageAxis.getPagingComponent())
        dest = _pageAxis;

      int       srcIndex = ppe.getSourceIndex();
      int       destIndex = ppe.getDestinationIndex();

      if ((source == dest) && (srcIndex < destIndex))
        destIndex++;

      moveItem(source, srcIndex, dest, destIndex);
    }

    public void itemStateChanged(
      ItemEvent   ie)
    {
      updateShowPageItems();
    }

    public void actionPerformed(
      ActionEvent   ae)
    {
      deleteSelectedItem();
    }

    public void propertyChange(
      PropertyChangeEvent   pce)
    {
      String                propName = pce.getPropertyName();
      _pageAxis.getPagingComponent();

      if ("selectedIndex".equals(propName))
      {
        // A null new value means the selection was cleared, and that gives no selection callback.
        if (pce.getNewValue() == null)
          return;

        pageAxisSelectionChanged();
      }
      else if ("showPageItems".equals(propName))
      {
        // Each layout change that comes through the listener marks the container dirty, so later
        // calls to isDirty report unsaved edits.
        setDirty(true);
        updateCheckbox();
      }
      else if ("xAxisItems".equals(propName))
      {
        setDirty(true);
        updateXAxis();
      }
      else if ("zAxisItems".equals(propName))
      {
        setDirty(true);
        updatePageAxis();
      }
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // VARIABLES
  /////////////////////////////////////////////////////////////////////////////

  private UIContext               _context;
  private WorksheetLayout         _layout;
  private boolean                 _dirty;

  private Listener                  _listener;
  private PropertyChangeListener    _deferredListener;

  // used to store an error resource key until it can be displayed because
  // the component was not showing
  private String                  _errorKey;

  // page items axis
  PageAxis                        _pageAxis;



  // Private UI fields
  private JCheckBox                 _pageItemsVisible;

  /////////////////////////////////////////////////////////////////////////////
  // CONSTANTS
  /////////////////////////////////////////////////////////////////////////////

  private static final String     _PAGE_ITEM_KEY = "TABLELAYOUT.PAGEITEMS";
  private static final String     _WARNING_TITLE_KEY =
                                    "COMMON.DISCOVERER_TITLE";

  // Painter objects
  protected static final Border   BORDER_EMPTY = new EmptyBorder(0, 0, 0, 0);
  protected static final Border   BORDER_SINGLE_LINE =
                                    new BorderAdapter(
                                      new SeparatorBorderPainter(
                                        1,
                                        true,
                                        0));
}
