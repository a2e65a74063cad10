package oracle.disco.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.bali.ewt.scrolling.ArrowBox;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.ContinueCommand;
import oracle.disco.model.Format;
import oracle.disco.model.PauseBatchErrorEvent;
import oracle.disco.model.PauseBatchRefreshEvent;
import oracle.disco.model.PauseCancelDuringFetchEvent;
import oracle.disco.model.PauseQueryPredictionEvent;
import oracle.disco.model.PauseScheduleRequiredEvent;
import oracle.disco.model.PauseValidateQueryEvent;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetEvent;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetListener;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.progress.ModelProgressEventAdapter;

/**
 * WorksheetUI manages the UI for a {@link Worksheet}.
 *  
 */
public class WorksheetUI
{
  private static final String  PAGE_DATA_KEY  = "WorksheetPageItemData";

  private UIContext            _uiContext;           // passed-in
  private WorkbookUI           _workbookUI;          // passed-in
  private WorksheetInfo        _sheetInfo;           // passed-in
  private WorksheetDataUI      _sheetDataUI;         // NOT final
  private transient String     _oldTitle;
  private transient PropertyChangeListener _changeListener;
  private transient SheetListener   _worksheetListener;
  private transient WorksheetUIProgessSource _progressAdapter;
  private transient JPanel     _worksheetUI;
  private transient WorksheetTitleUI _titleViewer;
  private transient PagingComponent _pageItems;
  private transient int        _numPageItems;
  private transient JPanel     _pageItemsPane;
  private transient Worksheet  _worksheet;
  private transient boolean    _pageItemsDirty;      // = true;
  private transient boolean    _connected;           // = true;
  private transient SwingPropertyChangeSupport _changeSupport;


  /**
   * Create a new WorksheetUI.
   * 
   * @param workbookUI the WorkbookUI that contains this 
   *   WorksheetUI
   * @param sheetInfo the Worksheet that this WorksheetUI is 
   *   to manage
   */
  public WorksheetUI(WorkbookUI workbookUI, WorksheetInfo sheetInfo)
  {
    super();

    // Both arguments are required. Null for either throws IllegalArgumentException before any
    // listener is registered.
    if (workbookUI != null && sheetInfo != null)
    {
      // Starts dirty so the first show builds the page items. _invalidateWorksheet sets it again
      // whenever the model is dropped.
      _pageItemsDirty = true; // assume so, in case we disconnect
      _connected = true;

      _workbookUI = workbookUI;
      _sheetInfo = sheetInfo;
      _uiContext = _workbookUI.getUIContext();
      // Property changes reach ChangeListener through a DeferringPropertyChangeListener, not
      // directly.
      _changeListener = new DeferringPropertyChangeListener(
        new ChangeListener());
      _worksheetListener = new SheetListener();
      _progressAdapter = new WorksheetUIProgessSource(this);
      _sheetInfo.addPropertyChangeListener(_changeListener);

      _changeSupport = new SwingPropertyChangeSupport(this);

      // note - we don't fire a property change event for the
      // _sheetDataUI until it is created
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Get the WorkbookUI containing this worksheet.
   * 
   * @return the WorkbookUI containing this worksheet
   */
  public WorkbookUI getWorkbookUI()
  {
    return _workbookUI;
  }

  /**
   * Get whether the worksheet is null.
   * 
   * @return whether the worksheet is null
   */
  public boolean isWorksheetNull()
  {
    if (_worksheet == null)
    {
      return true;
    }

    return false;
  }

  /**
   * Get the Worksheet.
   * 
   * @return the Worksheet
   */
  public Worksheet getWorksheet()
  {
    // Loaded lazily on the first call and cached until _invalidateWorksheet clears it. The
    // listeners are attached only when the worksheet is loaded, so they are registered once per
    // load.
    if (_worksheet == null)
    {
      try
      {
        _worksheet = (Worksheet) getUIContext().runWorkerAndWait(
          "Get Worksheet", getWorksheetInfo());
      }
      catch (Throwable t)
      {
        // Any failure from the worker is rethrown as unchecked. The cause survives only as text,
        // and _worksheet stays null, so the next call tries again.
        throw new IllegalStateException(t.toString());
      }

      _worksheet.addPropertyChangeListener(_changeListener);
      _worksheet.getLayout().addPropertyChangeListener(_changeListener);
      _worksheet.addWorksheetListener(_worksheetListener);
      _worksheet.addProgressListener(_progressAdapter);
    }

    return _worksheet;
  }

  /**
   * Get the WorksheetInfo.
   * 
   * @return the WorksheetInfo
   */
  public WorksheetInfo getWorksheetInfo()
  {
    return _sheetInfo;
  }

  /**
   * Get the worksheet icon, depending on the worksheet type.
   * 
   * @return the Worksheet icon
   */
  public Icon getWorksheetIcon()
  {
    final boolean enabled = true;
    // Layout type 1101 gets icon resource 26; every other type gets 27.
    final int resourceID = 
      (getWorksheetInfo().getLayoutType() == 1101) ? 26 : 27;

    return DiscoUIUtils.getIcon(resourceID, enabled);
  }

  /**
   * Get the Workbook.
   * 
   * @return the Workbook
   */
  public Workbook getWorkbook()
  {
    return getWorkbookUI().getWorkbook();
  }

  /**
   * Get the WorksheetDataUI.
   * 
   * @return the WorksheetDataUI
   */
  public WorksheetDataUI getWorksheetDataUI()
  {
    return _sheetDataUI;
  }

  /**
   * Get flag whether there are active total items present on the sheet. Only
   * totals without an item, or on a visible data point item, are counted.
   * 
   * @return flag whether there are active total items present on the sheet
   */
  public boolean isActiveTotalsPresentInSheet()
  {
    final Worksheet worksheet = getWorksheet();
    final WorksheetTotal[] totals = worksheet.getTotals();
    boolean totalsExistInSheet = false;

    // Returns true at the first total that is active and either has no item, or is on a visible
    // data point item. Totals on other kinds of elements are ignored.
    for (int i = 0; i < totals.length; i++)
    {
      WorksheetTotal wst = totals[i];
      if(wst.isActive())
      {
        WorksheetLayoutElement wsle = wst.getItem();
        if(wsle == null)
        {
          totalsExistInSheet = true;
          break;
        }

        if(!(wsle instanceof WorksheetItem))
          continue;
        
        WorksheetItem wsi = (WorksheetItem) wsle;
        if(!wsi.isDataPoint())
          continue;

        //Do not consider totals for hidden columns
        if(wsi.isHidden())
          continue;
          
        totalsExistInSheet = true;
        break;
      }
    }

    return totalsExistInSheet;
  }

  /**
   * Get flag whether there are active percent total items present on the sheet,
   * that is active percentages of the grand total or of a subtotal.
   * 
   * @return flag whether there are active percent total items present on the sheet
   */
  public boolean isActivePercentTotalsPresentInSheet()
  {
    final Worksheet worksheet = getWorksheet();
    final WorksheetPercentage[] totals = worksheet.getPercentages();
    boolean percentTotalsExistInSheet = false;

    for (int i = 0; i < totals.length; i++)
    {
      WorksheetPercentage wsp = totals[i];
      if(!wsp.isActive())
        continue;
        
      // Only active percentages that have a grand-total or subtotal reference count.
      if(wsp.getPercentOfGrandTotal() != null ||
        wsp.getSubtotalTotal() != null)
      {
        percentTotalsExistInSheet = true;
        break;
      }
    }
    
    return percentTotalsExistInSheet;
  }

  /**
   * Set the WorksheetDataUI.
   * 
   * @param sheetDataUI the WorksheetDataUI
   */
  public void setWorksheetDataUI(WorksheetDataUI sheetDataUI)
  {
    WorksheetDataUI oldValue = _sheetDataUI;
    _sheetDataUI = sheetDataUI;

    // The event fires only when old and new values differ; setting the same data UI fires nothing.
    _changeSupport.firePropertyChange("worksheetDataUI", oldValue, _sheetDataUI);
  }

  /**
   * Add a PropertyChangeListener.
   * 
   * @param listener the PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove a PropertyChangeListener.
   * 
   * @param listener the PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.removePropertyChangeListener(listener);
  }

  // ------------------------ UI/Model Linkage ----------------------------

  /**
   * Get the user interface component for this worksheet.
   * 
   * @return the user interface component for this worksheet
   */
  public JComponent getUI()
  {
    if (_worksheetUI == null)
    {
      _worksheetUI = _createWorksheetPane();
    }

    return _worksheetUI;
  }

  /**
   * Get the frame containing this worksheet.
   * 
   * @return the frame containing this worksheet
   */
  public Frame getFrame()
  {
    return getWorkbookUI().getFrame();
  }

  /**
   * Get the UIContext for this WorksheetUI.
   * 
   * @return the UIContext for this WorksheetUI
   */
  public UIContext getUIContext()
  {
    return _uiContext;
  }

  /**
   * Get the PagingComponent for this WorksheetUI.
   * 
   * @return the PagingComponent for this WorksheetUI
   */
  public PagingComponent getPagingComponent()
  {
    return _pageItems;
  }

  /**
   * Get the ModelProgressEventSource for this WorksheetUI.
   * 
   * @return the ModelProgressEventSource for this WorksheetUI
   */
  public ModelProgressEventAdapter getModelProgressEventSource()
  {
    return _progressAdapter;
  }

  public String toString()
  {
    String s = super.toString();
    return s + ", worksheetInfo=" + getWorksheetInfo().getDisplayName();
  }

  // ------------------------ Internal Support ----------------------------

  void __disconnect()
  {
    // Cleared first, so events arriving during teardown are ignored by DeferredPanel and
    // ChangeListener.
    _connected = false;

    // Make sure the data pane is disconnected also.
    if (_sheetDataUI != null)
    {
      _sheetDataUI.__disconnect();
    }

    _invalidateWorksheet();
    _sheetInfo.removePropertyChangeListener(_changeListener);

    if (_titleViewer != null)
    {
      _titleViewer.cleanUp();
    }

    _worksheetUI.removeAll();
    _removePageItems();

    _workbookUI = null;
    _sheetInfo = null;
    _sheetDataUI = null;
    _oldTitle = null;
    _changeListener = null;
    _worksheetListener = null;
    _progressAdapter = null;
    _worksheetUI = null;
    _titleViewer = null;
    _pageItems = null;
    _pageItemsPane = null;
    _worksheet = null;
    _changeSupport = null;
  }

  // Remove references to Worksheet model, etc. when the sheet is
  // no longer the active sheet.
  private void _invalidateWorksheet()
  {
    if (_worksheet != null)
    {
      _worksheet.removePropertyChangeListener(_changeListener);
      _worksheet.getLayout().removePropertyChangeListener(_changeListener);
      _worksheet.removeWorksheetListener(_worksheetListener);
      _worksheet.removeProgressListener(_progressAdapter);
      _worksheet = null;
      _pageItemsDirty = true;
    }
  }

  private void _removePageItems()
  {
    if (_pageItems != null)
    {
      // Uses _numPageItems, not the component's own count; the two are kept in step by
      // _configurePageItems.
      for (int i = 0; i < _numPageItems; i++)
      {
        JComponent aComponent = _pageItems.getItem(i);
        aComponent.removePropertyChangeListener(_changeListener);

        WorksheetPageItemData pageData =
          (WorksheetPageItemData) aComponent.getClientProperty(PAGE_DATA_KEY);

        if (pageData != null)
        {
          pageData.removePropertyChangeListener(_changeListener);
          aComponent.putClientProperty(PAGE_DATA_KEY, null);
        }
      }

      _pageItems.removeAll();
      _numPageItems = 0;
    }
  }

  private JPanel _createWorksheetPane()
  {
    JPanel panel = new DeferredPanel(this);
    panel.setName("Sheet");
    panel.setLayout(DiscoUIUtils.createBorderGapLayout()); // with gap
    panel.setBorder(DiscoUIUtils.TAB_MARGIN);

    return panel;
  }

  private static final String  _PAGE_ITEM_LABEL_FORMAT  = "{0}:";

  private JPanel _createPageItemPane()
  {
    JPanel pageItemsPane = new JPanel(DiscoUIUtils.createBorderGapLayout());
    pageItemsPane.setName("PageItemPane");
    pageItemsPane.add(new JLabel(
      getUIContext().getTranslatedString("PAGINGCONTROL.LABEL")),
      BorderLayout.WEST);
    _pageItems = new PagingComponent();
    _numPageItems = 0;

    // Wrap the paging component in an ArrowBox and give it a name 
    Component pageItemsArrowBox = new ArrowBox(_pageItems);
    pageItemsArrowBox.setName("ArrowBox");
    pageItemsPane.add(pageItemsArrowBox, BorderLayout.CENTER);

    return pageItemsPane;
  }

  private void _configurePageItems()
  {
    // Only the active sheet builds page items. For other sheets the dirty flag stays set, so the
    // items are rebuilt once the sheet becomes active and is shown.
    if (!getWorksheetInfo().isActiveSheet())
    {
      return;
    }

    // A null pane means the sheet has not been shown yet. The dirty flag starts true, so the first
    // show always builds the items.
    if (_pageItemsPane == null || !_pageItemsDirty)
    {
      return;
    }

    Worksheet worksheet = getWorksheet();
    WorksheetLayout layout = worksheet.getLayout();
    WorksheetPageItemData[] pageData = worksheet.getWorksheetPageItemData();

    // If there is no page data, the page items are still built,
    // just without values or a selection.
    boolean hasPageData = (pageData.length != 0);

    // Old items are detached from _changeListener and their page data before new ones are added,
    // so stale items cannot keep firing selection changes.
    _removePageItems();
    int visibleCount = 0;

    // pageData is indexed in step with the z-axis items. When page data is present, it must have
    // at least as many entries as zAxis.
    WorksheetLayoutElement[] zAxis = layout.getZAxisItems();
    for (int i = 0; i < zAxis.length; i++)
    {
      // label
      WorksheetLayoutElement dim = zAxis[i];
      String heading = dim.getHeading();
      String label = ((dim).isDataPointsElement()) ? getUIContext()
        .getTranslatedString("CROSSTABLAYOUT.SINGLE_DATA_POINT")
        : new MessageFormat(_PAGE_ITEM_LABEL_FORMAT)
          .format(new Object[] { heading });

      // paging component
      Object pageItemData = null;
      DiscoPageItem pageItem;

      if (hasPageData)
      {
        pageItemData = pageData[i];
        WorksheetPageItemData pageDataItem = (WorksheetPageItemData) pageItemData;
        String[] values = pageDataItem.getAvailableValues();
        pageItem = new DiscoPageItem(this, getUIContext(), label,
          new ArrayOneDModel(values));
        pageItem.setSelectedIndex(pageDataItem.getCurrentIndex());
        pageItem.putClientProperty(PAGE_DATA_KEY, pageItemData);
        pageItem.addPropertyChangeListener(_changeListener);
        pageDataItem.addPropertyChangeListener(_changeListener);
      }
      else
      {
        pageItem = new DiscoPageItem(this, getUIContext(), label);
      }

      pageItem.setDragEnabled(false);

      // set Appearance
      Format format = dim.getHeadingFormatRepository().getDefaultFormat();

      if (format != null)
      {
        Appearance a = pageItem.getAppearance();
        a.setFont(DiscoUIUtils.convertDiscoFontToAwt(format.getFont()));
        a.setBackground(DiscoUIUtils.convertDiscoColorToAwt(format
          .getBackgroundColor()));
        a.setForeground(DiscoUIUtils.convertDiscoColorToAwt(format
          .getForegroundColor()));
        pageItem.setAppearance(a);
      }

      boolean visible = !dim.isHidden();
      pageItem.setVisible(visible);
      if (visible)
      {
        visibleCount++;
      }

      _pageItems.add(pageItem);
      _numPageItems++;
    }

    // The pane is hidden when every page item is hidden or the layout turns page items off, even
    // if items exist.
    boolean paneVisible = (visibleCount > 0) && layout.isShowPageItems();
    _pageItemsPane.setVisible(paneVisible);
    if (paneVisible)
    {
      _pageItemsPane.setNextFocusableComponent(null);
      _titleViewer.setNextFocusableJComponent(_pageItemsPane);
    }

    // The flag is cleared only after a full rebuild. A return earlier in the method leaves it set
    // for the next attempt.
    _pageItemsDirty = false;
    _pageItemsPane.revalidate();
  }

  /**
   * Update the title viewer with the given title. A blank title
   * is treated as no title.
   */
  void __updateTitle(String title)
  {
    boolean revalidate = false;
    boolean visible;
    String currTitle = title;

    if (title != null)
    {
      String trimmed = title.trim();
      if (trimmed.equals(""))
      {
        currTitle = null;
      }
    }

    // Reference check first so two nulls, or the same String, count as unchanged; the equals check
    // then catches equal text in a different String. A title that goes from set to null or blank
    // always counts as a change.
    if ((_oldTitle != currTitle) && 
        (currTitle == null || !currTitle.equals(_oldTitle)))
    {
      _oldTitle = currTitle;
      _titleViewer.clearTitle();

      if (currTitle != null)
      {
        _titleViewer.setTitle(currTitle);
      }

      revalidate = true;
    }

    visible = (currTitle != null) && getWorksheet().getLayout().isTitleShown();

    // Non-short-circuit OR, but both operands are plain booleans, so the effect is the same as ||.
    // The viewer is touched when the text changed or when visibility must flip, e.g. the layout's
    // title-shown flag turned off while the text stayed the same.
    if (revalidate | visible != _titleViewer.isVisible())
    {
      _titleViewer.setVisible(visible);
      _titleViewer.revalidate();
    }
  }

  private static class DeferredPanel extends JPanel
  {
    private WorksheetUI worksheetUI;

    public DeferredPanel(WorksheetUI aWorksheetUI)
    {
      super();
      worksheetUI = aWorksheetUI;

      // Register this with the event manager so that we have 
      // a chance to do thing on show.
      enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
    }

    /**
     * Overriden processComponentEvent to trap show, and create UI
     * and fire change event when we are first shown. 
     */
    public void processComponentEvent(ComponentEvent e)
    {
      // After __disconnect most fields are null, so late component events are dropped before any
      // of them is used.
      if (!worksheetUI._connected)
      {
        return;
      }

      super.processComponentEvent(e);

      int id = e.getID();

      // The sheet's data UI, title viewer and page item pane are built lazily on the first show.
      // Later shows skip construction: they bind the data views to the sheet's new results where
      // an export left them invalid, and refresh the page items.
      if (id == ComponentEvent.COMPONENT_SHOWN && isVisible())
      {
        // make sure the worksheet is loaded
        worksheetUI.getWorksheet();

        // _titleViewer and _pageItemsPane are created in this branch. __updateTitle and
        // _configurePageItems rely on them, so neither should run before the first show.
        if (worksheetUI._sheetDataUI == null)
        {
          // create UI for data point panel
          WorksheetDataUI sheetDataUI = new WorksheetDataUI(worksheetUI);
          worksheetUI._sheetDataUI = sheetDataUI;

          // notify listeners of the new data UI
          worksheetUI._changeSupport.firePropertyChange("worksheetDataUI", null,
            sheetDataUI);

          // create title viewer
          Container northPane = new JPanel(DiscoUIUtils.createBorderGapLayout());
          worksheetUI._titleViewer = new WorksheetTitleUI(worksheetUI.getUIContext());
          worksheetUI._titleViewer.setVisible(false);
          northPane.add(worksheetUI._titleViewer, 
            BorderLayout.NORTH);
            
          // create pane for page items
          worksheetUI._pageItemsPane = worksheetUI._createPageItemPane();
          northPane.add(worksheetUI._pageItemsPane, 
            BorderLayout.SOUTH);

          // add everything to the panel
          add(northPane, BorderLayout.NORTH);
          add(sheetDataUI.getUI(), BorderLayout.CENTER);
          // The data UI is added before focus is requested, so the focus target is already in the
          // component tree.
          sheetDataUI.getInitialFocus().requestFocus();

          // chain focus from the title viewer to the page items pane
          // and on to the data UI
          worksheetUI._titleViewer.setNextFocusableJComponent(worksheetUI._pageItemsPane);
          worksheetUI._titleViewer.setNextFocusableComponent(worksheetUI._pageItemsPane);
          worksheetUI._pageItemsPane.setNextFocusableComponent(sheetDataUI.getUI());
          
          revalidate();
        }
        else
        {
          worksheetUI._sheetDataUI.__showAgain();
        }

        // Called on every show. It returns early unless the sheet is active and the page items
        // were marked dirty, e.g. by _invalidateWorksheet after the sheet stopped being active.
        worksheetUI._configurePageItems();
      }
    }
  }

  private class SheetListener implements WorksheetListener
  {
    public void worksheetUpdate(WorksheetEvent e)
    {
      UIContext uiContext = getUIContext();

      if (uiContext.getVetoUIPropertyChanges())
      {
        return;
      }

      // Hide the progress dialog, in case it's up.
      getWorksheetDataUI().hideProgressDialog();

      String estTimeString;
      String message;

      if (e instanceof PauseQueryPredictionEvent)
      {
        PauseQueryPredictionEvent prediction = (PauseQueryPredictionEvent) e;

        estTimeString = DiscoUIUtils.getLongTimeString(
          uiContext, prediction.getEstDurationSeconds());

        message = DiscoUIUtils.formatString(
          uiContext, "OPTIONS.QUERY_ESTIMATE_PROMPT", estTimeString);

        final String title = uiContext.getTranslatedString(
          "COMMON.DISCOVERER_TITLE");

        int response = DiscoUIUtils.showOptionPane(
          uiContext, getFrame(), message, title,
          JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

        if (response == JOptionPane.YES_OPTION)
        {
          prediction.setCommand(102);
        }
        else
        {
          prediction.setCommand(103);
        }
      }
      else if (e instanceof PauseCancelDuringFetchEvent)
      {
        PauseCancelDuringFetchEvent pause = (PauseCancelDuringFetchEvent) e;
        String title = uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
        String reason = uiContext.getTranslatedString("OPTIONS.WARN_CANCEL_FETCH");

        int response = DiscoUIUtils.showOptionPane(
          uiContext, getFrame(), reason, title, JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE);

        if (response == JOptionPane.YES_OPTION)
        {
          pause.setCommand(102);
        }
        else
        {
          pause.setCommand(103);
        }
      }
      else if (e instanceof PauseValidateQueryEvent)
      {
        PauseValidateQueryEvent validateEvent = (PauseValidateQueryEvent) e;

        // In both branches a cancellable event prompts the user, and anything else continues with
        // 102. Only the message key differs.
        if (!validateEvent.isCausedByCancel())
        {
          DiscoUIUtils.reportException(
            uiContext, null, new Exception(validateEvent.getFailureReason()),
            "");

          // Now, based on whether its cancellable, we'll either ask the user
          // or just go on.
          if (validateEvent.isCancellable())
          {
            // User gets to say yes or no...
            _commonPauseDialog(validateEvent, "WORKSHEET.ERROR_VALIDATE", true);
          }
          else
          {
            validateEvent.setCommand(102);
          }
        }
        else
        {
          // The user cancelled.  If cancellable, ask the user,
          // otherwise just go on.
          if (validateEvent.isCancellable())
          {
            // User gets to say yes or no...
            _commonPauseDialog(validateEvent, "WORKSHEET.CANCEL_VALIDATE", true);
          }
          else
          {
            validateEvent.setCommand(102);
          }
        }
      }
      else if (e instanceof PauseBatchErrorEvent)
      {
        _commonPauseDialog((ContinueCommand) e, "WORKSHEET.BATCH_ERROR", false);
      }
      else if (e instanceof PauseBatchRefreshEvent)
      {
        _commonPauseDialog((ContinueCommand) e, "WORKSHEET.BATCH_REFRESH", false);
      }
      else if (e instanceof PauseScheduleRequiredEvent)
      {
        PauseScheduleRequiredEvent pause = (PauseScheduleRequiredEvent) e;
        // We'll display a dialog and then cancel the command.
        if (!uiContext.getSessionUI().getSession().getUser()
          .hasPrivileges(128))
        {
          message = uiContext.getTranslatedString("WORKSHEET.NO_ONLINE_QUERIES");
        }
        else
        {
          String est = DiscoUIUtils.getTimeString(pause.getEstDurationSeconds());
          String limit = DiscoUIUtils.getTimeString(pause.getLimitSeconds());

          message = DiscoUIUtils.formatString(
            uiContext, "WORKSHEET.SCHEDULE_REQUIRED", est, limit);
        }

        final String title = uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
        DiscoUIUtils.showOptionPane(
          uiContext, getFrame(), message, title, JOptionPane.DEFAULT_OPTION,
          JOptionPane.ERROR_MESSAGE);

        // Always 103, whatever the user answers or which privileges they hold.
        pause.setCommand(103);
      }

      // Show the progress dialog again.
      WorksheetDataUI dataUI = getWorksheetDataUI();
      dataUI.showProgressDialog(_progressAdapter);
    }

    /**
     * Maps a yes/no answer to a continue command. With responseReversed, Yes gives 103 and No
     * gives 102, the reverse of the normal mapping.
     */
    private void _commonPauseDialog(ContinueCommand pause, String msgKey,
                                    boolean responseReversed)
    {
      UIContext uiContext = getUIContext();
      String message = uiContext.getTranslatedString(msgKey);

      final String title = uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
      int response = DiscoUIUtils.showOptionPane(
        uiContext, getFrame(), message, title, JOptionPane.YES_NO_OPTION,
        JOptionPane.WARNING_MESSAGE);

      if (!responseReversed)
      {
        if (response == JOptionPane.YES_OPTION)
        {
          pause.setCommand(102);
        }
        else
        {
          pause.setCommand(103);
        }
      }
      else
      {
        if (response == JOptionPane.YES_OPTION)
        {
          pause.setCommand(103);
        }
        else
        {
          pause.setCommand(102);
        }
      }
    }
  }

  private class ChangeListener implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      if (!_connected)
      {
        return;
      }

      if (getUIContext().getVetoUIPropertyChanges())
      {
        return;
      }

      String property = e.getPropertyName();
      Object source = e.getSource();

      if (source instanceof Worksheet)
      {
        Worksheet sheet = (Worksheet) source;

        if ("worksheetPageItemData".equals(property))
        {
          _pageItemsDirty = true;
          _configurePageItems();
        }
        else if ("displayName".equals(property))
        {
          getWorkbookUI().setTabTitle(getWorksheetInfo().getDisplayName());
        }
      }
      else if (source instanceof WorksheetInfo)
      {
        if ("displayName".equals(property))
        {
          getWorkbookUI().setTabTitle(getWorksheetInfo().getDisplayName());
        }
        else if ("activeSheet".equals(property) &&
                 !getWorksheetInfo().isActiveSheet())
        {
          _invalidateWorksheet();
        }
      }
      else if (source instanceof WorksheetPageItemData)
      {
        if ("availableValues".equals(property))
        {
          _pageItemsDirty = true;
          _configurePageItems();
        }
      }
      else
      {
        // Any other source is treated as one of the page items built in _configurePageItems, whose
        // property changes go to this listener.
        if ("selectedIndex".equals(property))
        {
          PageItem pageItem = (PageItem) source;
          Object o = pageItem.getClientProperty(PAGE_DATA_KEY);
          WorksheetPageItemData pageData = (WorksheetPageItemData) o;

          int selectedIndex = pageItem.getSelectedIndex();
          // Items built without page data carry no client property, so pageData is null and no
          // worker is queued.
          _setSelectedValue(pageData, getWorkbook(), selectedIndex);
        }
        else if (source instanceof WorksheetLayout && "zAxisItems".equals(property))
        {
          _pageItemsDirty = true;
          _configurePageItems();
        }
      }
    }

    private void _setSelectedValue(WorksheetPageItemData pageData, Workbook workbook,
                                   int index)
    {
      // Queue a worker that sets the page item value for the workbook.
      if (pageData != null)
      {
        // The index is boxed so it can travel in the worker's Object[] arguments.
        Object[] args = { pageData, IntegerUtils.getInteger(index),
                         workbook };

        WorksheetUI.this.getUIContext().queueWorker("setPageItemValue", args, null);
      }
    }
  }

  private static class WorksheetUIProgessSource extends ModelProgressEventAdapter
  {
    private WorksheetUI worksheetUI;

    public UIContext getUIContext()
    {
      return worksheetUI.getUIContext();
    }

    public Frame getFrame()
    {
      return worksheetUI.getFrame();
    }

    protected Workbook getWorkbook()
    {
      return worksheetUI.getWorkbook();
    }

    WorksheetUIProgessSource(WorksheetUI pworksheetUI)
    {
      super();
      worksheetUI = pworksheetUI;
    }
  }

  private static class DiscoPageItem extends PageItem
  {
    private WorksheetUI worksheetUI;

    public DiscoPageItem(WorksheetUI aWorksheetUI, UIContext uiContext, String label)
    {
      super(label);
      worksheetUI = aWorksheetUI;
      setLocale(uiContext.getLocale());
    }

    public DiscoPageItem(WorksheetUI aWorksheetUI, UIContext uiContext, String label, OneDModel model)
    {
      super(label, model);
      worksheetUI = aWorksheetUI;
      setLocale(uiContext.getLocale());
    }

    protected JDialog createDialog(Frame aFrame, String title, boolean modal)
    {
      JDialog dialog = super.createDialog(aFrame, title, modal);
      Container c = dialog.getContentPane();
      // The default content pane is wrapped in a MinimumSizeLayout and moved into a dialog built
      // by DiscoUIUtils. The dialog from super is used only as a source for that pane.
      c.setLayout(new MinimumSizeLayout(c.getLayout(), 1));
      dialog = DiscoUIUtils.createDialog(aFrame, title, modal, c);
      dialog.setLocale(getLocale());

      return dialog;
    }
  }

}
