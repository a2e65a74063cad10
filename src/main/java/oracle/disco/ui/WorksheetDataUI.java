package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.util.Dictionary;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.drill.DrillController;
import oracle.disco.drill.DrillLinkParser;
import oracle.disco.graphUI.GraphDataUI;
import oracle.disco.htmlUI.HTMLDataUI;
import oracle.disco.model.DataChangedException;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.HTMLResultSet;
import oracle.disco.model.QueryData;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.progress.ModelProgressEventAdapter;
import oracle.disco.progress.ProgressPane;
import oracle.disco.util.ExpensiveBoundedIntModel;
import oracle.dss.dataView.gui.WizardGraphToolBar;

/**
 * The data of a worksheet, as its WorksheetUI shows it below the title and the page items:
 * the table or crosstab, which the server renders as HTML pages that a PageNavigator pages
 * through, and the graph, placed beside, above or below it, in a frame of its own, or hidden,
 * as the graph layout says. The query runs when the view is first built and again on refresh;
 * a progress dialog shows while it runs. A drill link in the table offers the items to drill
 * to.
 * <p>
 * Views are named by number: TABLE_VIEW for the table or crosstab, GRAPH_VIEW for the graph.
 * Graph positions are those of GraphLayout: 1 right, 2 below, 3 floating, 4 left, 5 above,
 * 6 hidden.
 */
public class WorksheetDataUI
{
  public static final int TABLE_VIEW = 100;
  public static final int GRAPH_VIEW = 200;

  public WorksheetDataUI(WorksheetUI worksheetUI)
  {
    _worksheetUI = worksheetUI;
    _context = worksheetUI.getUIContext();
    _changeSupport = new SwingPropertyChangeSupport(this);
  }

  /**
   * Splits the start of a page of results: the title is what stands in the body before the
   * data's table, and the header depths, the rows of column headings and the columns of row
   * headings, go into depths as x and y. Returns {Reader of the rest, the title or null,
   * Integer length of the rest}.
   */
  public static Object[] parseTitleHTML(String html, Point depths)
  {
    // Tags are found in a lower-cased copy so they match in any case. The offsets found there cut
    // the original.
    String lower = html.toLowerCase();
    int tableStart = lower.indexOf("<table");
    // With no table, the rest is the whole page.
    if (tableStart < 0)
    {
      tableStart = 0;
    }
    // The title stands in the body, before the table
    int titleStart = 0;
    // Searched backwards from the table, so the tag nearest before the table counts.
    int body = lower.lastIndexOf("<body", tableStart);
    int head = lower.lastIndexOf("</head>", tableStart);
    if (body >= 0)
    {
      // The title begins after the body tag's closing '>', past its attributes. For example,
      // "<body bgcolor=x>Sales<table" gives "Sales".
      titleStart = lower.indexOf('>', body) + 1;
    }
    else if (head >= 0)
    {
      // Without a body tag, the title begins right after the head.
      titleStart = head + "</head>".length();
    }
    String title = html.substring(titleStart, tableStart).trim();
    String rest = html.substring(tableStart);

    // Leading rows of headings only are the column headings; the headings that start the first
    // row with data are the row headings.
    int columnDepth = 0;
    int rowDepth = 0;
    String restLower = lower.substring(tableStart);
    // For example, two rows of <th> only, then a row with three <th> before its first <td>, give x
    // = 2 and y = 3.
    int row = restLower.indexOf("<tr");
    while (row >= 0)
    {
      int end = restLower.indexOf("</tr", row);
      // A row with no closing tag runs to the end of the page, and the scan ends after it.
      String cells = restLower.substring(row, (end < 0) ? restLower.length() : end);
      int data = cells.indexOf("<td");
      if (data < 0)
      {
        columnDepth++;
      }
      else
      {
        // Only the th cells before the first td count. The first data row ends the scan.
        rowDepth = _count(cells.substring(0, data), "<th");
        break;
      }
      row = (end < 0) ? -1 : restLower.indexOf("<tr", end);
    }
    depths.x = columnDepth;
    depths.y = rowDepth;

    // The length lets a caller take the rest as the tail of the string it passed, as PageHandler
    // does.
    return new Object[]
    {
      new StringReader(rest),
      (title.length() > 0) ? title : null,
      new Integer(rest.length())
    };
  }

  public JComponent getUI()
  {
    // Built once. Later calls return the same panel and queue no further query.
    if (_panel == null)
    {
      _htmlDataUI = new HTMLDataUI(_context);
      _htmlDataUI.setLinkSelectionListener(new DrillHandler());
      _navigator = new PageNavigator(_context);

      JPanel navigatorPane = new JPanel(DiscoUIUtils.createBorderGapLayout());
      navigatorPane.add(_navigator, BorderLayout.WEST);
      navigatorPane.add(new JLabel(_getRowsPerPageText()), BorderLayout.CENTER);

      _dataPane = new JPanel(DiscoUIUtils.createBorderGapLayout());
      _dataPane.add(_htmlDataUI.getUI(), BorderLayout.CENTER);
      _dataPane.add(navigatorPane, BorderLayout.SOUTH);

      _panel = new JPanel(new BorderLayout());
      _panel.add(_dataPane, BorderLayout.CENTER);

      // Removed again in __disconnect.
      _queryCurrentListener = new QueryCurrentListener();
      _worksheetUI.getWorksheetInfo().addPropertyChangeListener(_queryCurrentListener);
      // Queued once the sheet's activation has been told to all its listeners: they bind to the
      // worksheet before the query's transaction opens, or they would be dropped with it.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          _queryWithParameterValues(false);
        }
      });
    }
    return _panel;
  }

  /**
   * The component that takes the focus when the sheet shows.
   */
  public Component getInitialFocus()
  {
    // Builds the view first, so that its HTML component exists.
    getUI();
    return _htmlDataUI.getUI();
  }

  public JViewport getDataViewport()
  {
    // Null until getUI has built the view.
    return (_htmlDataUI != null) ? _htmlDataUI.getDataViewport() : null;
  }

  public WorksheetUI getWorksheetUI()
  {
    return _worksheetUI;
  }

  public Frame getFrame()
  {
    return _worksheetUI.getFrame();
  }

  /**
   * The results of the sheet's query, null until it has run.
   */
  public QueryData getWorksheetData()
  {
    return _queryData;
  }

  public boolean hasData()
  {
    return _resultSet != null;
  }

  public Boolean getHasDataForGraph()
  {
    // The same as hasData, boxed for the hasDataForGraph property.
    return hasData() ? Boolean.TRUE : Boolean.FALSE;
  }

  public DataUI getDataUI(int view)
  {
    if (view == GRAPH_VIEW)
    {
      return _graphDataUI;
    }
    return (view == TABLE_VIEW) ? _htmlDataUI : null;
  }

  public GraphDataUI getGraphDataUI()
  {
    return _graphDataUI;
  }

  /**
   * Puts in the graph view and places it as its layout says.
   */
  public void setDataUI(int view, DataUI dataUI)
  {
    // Only the graph view can be replaced. Setting the same graph again does nothing and fires no
    // change.
    if (view != GRAPH_VIEW || dataUI == _graphDataUI)
    {
      return;
    }
    GraphDataUI oldGraph = _graphDataUI;
    // The old graph leaves its place before the new one is placed, so the split or frame holds one
    // graph at a time.
    _removeGraph();
    _graphDataUI = (GraphDataUI)dataUI;
    if (_graphDataUI != null)
    {
      _placeGraph(_graphDataUI.getLayout().getGraphPosition());
    }
    _changeSupport.firePropertyChange("graphDataUI", oldGraph, _graphDataUI);
  }

  /**
   * Removes the graph view and its layout from the sheet.
   */
  public void deleteView(int view)
  {
    if (view != GRAPH_VIEW || _graphDataUI == null)
    {
      return;
    }
    GraphDataUI oldGraph = _graphDataUI;
    GraphLayout[] layouts = _worksheetUI.getWorksheet().getGraphLayouts();
    if (layouts.length > 0)
    {
      // Only the first layout is removed, and by a queued worker; the view itself goes at once.
      _context.queueWorker("Remove GraphLayout", layouts[0], null);
    }
    _removeGraph();
    _graphDataUI = null;
    // Cleaned up only after it has left the panel or frame.
    oldGraph.cleanUp();
    _changeSupport.firePropertyChange("graphDataUI", oldGraph, null);
  }

  /**
   * Moves a view to a graph position and keeps the position in the graph's layout.
   */
  public void setViewLayout(int view, int position)
  {
    if (view != GRAPH_VIEW || _graphDataUI == null)
    {
      return;
    }
    GraphLayout layout = _graphDataUI.getLayout();
    // The position is stored in the layout and the layout is set back, so the graph keeps it.
    layout.setGraphPosition(position);
    _graphDataUI.setLayout(layout);
    // Placing starts afresh: a new pane, and a new split or frame.
    _removeGraph();
    _placeGraph(position);
  }

  public void setGraphToolBarVisible(boolean visible)
  {
    _toolBarVisible = visible;
    // Kept so that a tool bar made later starts with this visibility.
    if (_graphToolBar != null)
    {
      _graphToolBar.setVisible(visible);
      _graphToolBar.revalidate();
    }
  }

  public JComponent getGraphToolBar()
  {
    return _graphToolBar;
  }

  public void setGraphPageItemsVisible(boolean visible)
  {
    if (_graphDataUI != null && _graphDataUI.getPageItemPane() != null)
    {
      _graphDataUI.getPageItemPane().setVisible(visible);
      _graphDataUI.getPageItemPane().revalidate();
    }
  }

  /**
   * The frame of the floating graph, null while the graph is not floating.
   */
  public Frame getGraphFrame()
  {
    return _graphFrame;
  }

  /**
   * Runs the query again and shows its first page.
   */
  public void userRefreshWorksheetData()
  {
    _queryWithParameterValues(true);
  }

  /**
   * An export of the sheets queries them on the server, which leaves the results shown stale: the
   * views bind to the sheet's results as they are now, and the page shown is fetched again.
   */
  public void refreshWorksheetDataAfterExport()
  {
    if (_queryData != null)
    {
      // Boolean.TRUE tells the model to use the results it has. The page shown is fetched again,
      // or page 1 when there is no page model.
      _context.queueWorker("Get Worksheet Query Results",
                           new Object[]{_worksheetUI.getWorksheet(), Boolean.TRUE},
                           new QueryHandler(_pageModel != null ? _pageModel.getValue() : 1));
    }
  }

  /**
   * An export or a print of all sheets queries a sheet again while another shows, which leaves
   * the results that its views show invalid: they bind to its new results as it shows again.
   */
  void __showAgain()
  {
    // Acts only when there are results shown and they are no longer valid.
    if (_resultSet != null && !_resultSet.isValid())
    {
      refreshWorksheetDataAfterExport();
    }
  }

  public void showProgressDialog(ModelProgressEventAdapter source)
  {
    // At most one progress dialog at a time, and none while the sheet has no workbook UI.
    if (_progressDialog == null && _worksheetUI.getWorkbookUI() != null)
    {
      _progressPane = new ProgressPane(_context);
      _progressPane.setProgressEventSource(source);
      _progressDialog = ProgressPane.createDialog(
        _context, getFrame(), _worksheetUI.getWorksheetInfo().getDisplayName(), _progressPane);
      DiscoUIUtils.showDialog(_progressDialog, getFrame(), _context);
    }
  }

  public void hideProgressDialog()
  {
    if (_progressDialog != null)
    {
      // The event source is detached before the dialog is disposed of.
      _progressPane.setProgressEventSource(null);
      _progressDialog.setVisible(false);
      _progressDialog.dispose();
      _progressDialog = null;
      _progressPane = null;
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.removePropertyChangeListener(listener);
  }

  void __disconnect()
  {
    // Cleared first: worker callbacks check this flag and drop results that arrive after
    // disconnect.
    _connected = false;
    if (_queryCurrentListener != null)
    {
      _worksheetUI.getWorksheetInfo().removePropertyChangeListener(_queryCurrentListener);
      _queryCurrentListener = null;
    }
    hideProgressDialog();
    if (_pageModel != null)
    {
      _pageModel.dispose();
      _pageModel = null;
    }
    if (_graphDataUI != null)
    {
      _removeGraph();
      _graphDataUI.cleanUp();
      _graphDataUI = null;
    }
    if (_htmlDataUI != null)
    {
      _htmlDataUI.cleanUp();
      _htmlDataUI = null;
    }
    _queryData = null;
    _resultSet = null;
  }

  /**
   * A sheet with parameters asks for their values when it opens and when the user refreshes it;
   * its query runs once they are set, or kept as they were.
   */
  private void _queryWithParameterValues(final boolean refresh)
  {
    // With no parameters, the query runs straight away.
    if (_worksheetUI.getWorksheet().getParameters().length == 0)
    {
      _runQuery(refresh);
      return;
    }
    _context.queueWorker("Parameter Values UI", null, new WorkerStatusAdapter()
    {
      // Success and failure both run the query, so a cancelled parameter dialog keeps the values
      // as they were.
      public void workerSucceeded(InvocationContext context)
      {
        workerFailed(context);
      }

      public void workerFailed(InvocationContext context)
      {
        if (_connected)
        {
          _runQuery(refresh);
        }
      }
    });
  }

  private void _runQuery(boolean refresh)
  {
    Worksheet worksheet = _worksheetUI.getWorksheet();
    // Shown before the query is queued. Failure handlers and the page handler hide it.
    showProgressDialog(_worksheetUI.getModelProgressEventSource());
    // the model runs the query again when it is not told to use the results it has
    _context.queueWorker("Get Worksheet Query Results",
                         new Object[]{worksheet, refresh ? Boolean.FALSE : Boolean.TRUE},
                         new QueryHandler(1));
  }

  private void _fetchResultSet(int page)
  {
    _context.queueWorker("Get HTML Result set", new Object[]{_queryData},
                         new ResultSetHandler(page));
  }

  private void _showPage(int page)
  {
    _context.queueWorker("Get indexed data",
                         new Object[]{_resultSet, new Integer(page)},
                         new PageHandler());
  }

  private void _setHasData(HTMLResultSet resultSet)
  {
    Boolean old = getHasDataForGraph();
    // The old value is read before the change. No event fires when hasData stays the same.
    _resultSet = resultSet;
    _changeSupport.firePropertyChange("hasDataForGraph", old, getHasDataForGraph());
  }

  /**
   * The sheet's saved graph is shown once its data has come.
   */
  private void _updateGraph()
  {
    if (_graphDataUI != null)
    {
      _graphDataUI.refreshData(_queryData);
    }
    else if (_worksheetUI.getWorksheet().getGraphLayouts().length > 0)
    {
      // A saved layout with no graph view yet gets a new GraphDataUI, which setDataUI places.
      setDataUI(GRAPH_VIEW, new GraphDataUI());
    }
  }

  private void _placeGraph(int position)
  {
    // A hidden graph gets no pane, split or frame; the callers have already removed the old ones.
    if (position == _HIDDEN_POSITION)
    {
      return;
    }

    // One tool bar is kept for the sheet and pointed at whichever graph is placed now.
    if (_graphToolBar == null)
    {
      WizardGraphToolBar toolBar = new WizardGraphToolBar();
      _graphToolBar = toolBar;
      _graphToolBar.setVisible(_toolBarVisible);
    }
    ((WizardGraphToolBar)_graphToolBar).setDataView(_graphDataUI.getGraphData().getGraphBean());
    // A new pane each time, since _removeGraph empties and drops the old one.
    _graphPane = new JPanel(new BorderLayout());
    _graphPane.add(_graphToolBar, BorderLayout.NORTH);
    _graphPane.add(_graphDataUI.getUI(), BorderLayout.CENTER);

    if (position == _FLOATING_POSITION)
    {
      JFrame frame = new JFrame(_worksheetUI.getWorksheetInfo().getDisplayName());
      frame.getContentPane().add(_graphPane);
      // Closing the frame hides the graph, as the Hide Graph command does
      frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          // Storing the hidden position also disposes of this frame, through _removeGraph.
          setViewLayout(GRAPH_VIEW, _HIDDEN_POSITION);
        }
      });
      frame.pack();
      // For example, a packed frame of 300 by 200 and a sheet view of 800 by 500 give a frame 800
      // wide and 700 high.
      if (_graphDataUI.isFitToWindow())
      {
        // a graph that fits its window asks for no size: the frame opens as large as the
        // sheet's view
        frame.setSize(Math.max(frame.getWidth(), _panel.getWidth()),
                      frame.getHeight() + _panel.getHeight());
      }
      frame.setLocationRelativeTo(getFrame());
      frame.setVisible(true);
      // Set only once the frame shows, so getGraphFrame stays null while it is being built.
      _graphFrame = frame;
      return;
    }

    // Right and left split the panel side by side; below and above split it top to bottom. Left
    // and above put the graph first.
    boolean beside = (position == _RIGHT_POSITION || position == _LEFT_POSITION);
    boolean first = (position == _LEFT_POSITION || position == _ABOVE_POSITION);
    _split = new JSplitPane(beside ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                            first ? (Component)_graphPane : _dataPane,
                            first ? (Component)_dataPane : _graphPane);
    // Extra space is shared equally between graph and data.
    _split.setResizeWeight(0.5);
    // The data pane moves into the split; _removeGraph puts it back.
    _panel.remove(_dataPane);
    _panel.add(_split, BorderLayout.CENTER);
    _panel.revalidate();
    _panel.repaint();
  }

  private void _removeGraph()
  {
    if (_graphFrame != null)
    {
      _graphFrame.dispose();
      _graphFrame = null;
    }
    if (_split != null)
    {
      _panel.remove(_split);
      _split = null;
      // The data pane returns to the centre it left for the split.
      _panel.add(_dataPane, BorderLayout.CENTER);
      _panel.revalidate();
      _panel.repaint();
    }
    if (_graphPane != null)
    {
      // Frees the tool bar and the graph component from the discarded pane.
      _graphPane.removeAll();
      _graphPane = null;
    }
  }

  private String _getRowsPerPageText()
  {
    Object rows = null;
    Dictionary properties = (_context.getUser() != null) ?
      _context.getUser().getUserProperties() : null;
    if (properties != null)
    {
      // The user's rows-per-page setting. When it is absent, the label is empty.
      rows = properties.get("session_rows_per_html");
    }
    if (rows == null)
    {
      return "";
    }
    // Only Integer 1 gets the singular text. A 1 held as a String or a Long takes the plural
    // format.
    if (rows.equals(new Integer(1)))
    {
      return _context.getTranslatedString("WORKSHEETDATAUI.ONE_ROW_PER_PAGE");
    }
    return DiscoUIUtils.formatString(_context, "WORKSHEETDATAUI.ROWS_PER_PAGE_FORMAT",
                                     rows.toString());
  }

  private static int _count(String text, String tag)
  {
    int count = 0;
    // Steps one character past each match. For example, "<th><th>" holds 2 of "<th".
    for (int i = text.indexOf(tag); i >= 0; i = text.indexOf(tag, i + 1))
    {
      count++;
    }
    return count;
  }

  /**
   * Offers the items that a drill link leads to; the one chosen is drilled to and the query
   * runs again.
   */
  private class DrillHandler implements LinkSelectionListener, ActionListener
  {
    public void linkSelected(JComponent comp, Point point, String linkText)
    {
      // Links that are not drills open no menu.
      if (DrillLinkParser.getDrillType(linkText) == DrillLinkParser.DRILL_TYPE_OTHER)
      {
        return;
      }
      // A new controller for each link. actionPerformed uses the one made for the last menu shown.
      _controller = new DrillController(_context.getSession());
      String[] items = _controller.getDrillList(linkText);
      if (items == null || items.length == 0)
      {
        return;
      }
      JPopupMenu menu = new JPopupMenu();
      for (int i = 0; i < items.length; i++)
      {
        JMenuItem menuItem = new JMenuItem(items[i]);
        // The command is the item's index, read back in actionPerformed.
        menuItem.setActionCommand(String.valueOf(i));
        menuItem.addActionListener(this);
        menu.add(menuItem);
      }
      menu.show(comp, point.x, point.y);
    }

    public void actionPerformed(ActionEvent e)
    {
      Integer position = Integer.valueOf(e.getActionCommand());
      _context.queueWorker("Drill to", new Object[]{_controller, position},
                           new WorkerStatusAdapter()
      {
        public void workerSucceeded(InvocationContext context)
        {
          if (_connected)
          {
            // With refresh false, the model is told to use the results it has after the drill.
            _runQuery(false);
          }
        }
      });
    }

    private DrillController _controller;
  }

  /**
   * Runs the query again when an edit of the active sheet leaves the data shown out of date.
   */
  private class QueryCurrentListener implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      // Only a change to QUERY_CURRENT_GET_DATA counts. The cast requires the new value to be an
      // Integer.
      if (WorksheetInfo.PC_WORKSHEET_QUERY_CURRENT.equals(e.getPropertyName())
          && ((Integer)e.getNewValue()).intValue() == WorksheetInfo.QUERY_CURRENT_GET_DATA)
      {
        // Deferred, and checked again when it runs, because the sheet may have been disconnected
        // or left meanwhile.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (_connected && _worksheetUI.getWorksheetInfo().isActiveSheet())
            {
              _runQuery(false);
            }
          }
        });
      }
    }
  }

  /**
   * Hears of the query: its results are then fetched as HTML pages.
   */
  private class QueryHandler extends WorkerStatusAdapter
  {
    QueryHandler(int page)
    {
      _page = page;
    }

    public void workerSucceeded(InvocationContext context)
    {
      if (!_connected)
      {
        return;
      }
      _queryData = (QueryData)WorkerUtils.getMainResult(context);
      _fetchResultSet(_page);
    }

    public void workerFailed(InvocationContext context)
    {
      // A failed query clears the result set, so hasDataForGraph turns false.
      hideProgressDialog();
      _setHasData(null);
    }

    private int _page;
  }

  /**
   * Hears of the result set and shows its page.
   */
  private class ResultSetHandler extends WorkerStatusAdapter
  {
    ResultSetHandler(int page)
    {
      _page = page;
    }

    public void workerSucceeded(InvocationContext context)
    {
      if (!_connected)
      {
        return;
      }
      HTMLResultSet resultSet = (HTMLResultSet)WorkerUtils.getMainResult(context);
      _setHasData(resultSet);
      // the navigator leaves the old pages before they are disposed of
      PageModel oldModel = _pageModel;
      // With no result set, the navigator gets no page model.
      _pageModel = (resultSet != null) ? new PageModel(resultSet, _page) : null;
      _navigator.setPageModel(_pageModel);
      if (oldModel != null)
      {
        oldModel.dispose();
      }
      if (resultSet != null)
      {
        // the graph reads the model as it is built, before the model queue fetches the page
        _updateGraph();
        _showPage(_page);
      }
      else
      {
        // There is nothing to page, so the progress dialog goes and the view empties.
        hideProgressDialog();
        _htmlDataUI.clearHTML();
      }
    }

    public void workerFailed(InvocationContext context)
    {
      hideProgressDialog();
    }

    private int _page;
  }

  /**
   * Hears of a page of results and shows it, with its title above.
   */
  private class PageHandler extends WorkerStatusAdapter
  {
    public void workerSucceeded(InvocationContext context)
    {
      // Hidden before the check, so it goes even when the sheet has been disconnected.
      hideProgressDialog();
      if (!_connected)
      {
        return;
      }
      String html = (String)WorkerUtils.getMainResult(context);
      if (html == null)
      {
        _htmlDataUI.clearHTML();
        return;
      }
      // The header depths are not needed here; the Point is thrown away.
      Object[] parts = parseTitleHTML(html, new Point());
      _worksheetUI.__updateTitle((String)parts[1]);
      // For example, a page of 1000 characters whose table starts at 120 has a rest of 880, so the
      // page is shown from 120 on.
      _htmlDataUI.displayHTML(html.substring(html.length() - ((Integer)parts[2]).intValue()));
    }

    public void workerFailed(InvocationContext context)
    {
      hideProgressDialog();
    }
  }

  /**
   * The pages of an HTML result set, from 1 to the maximum once the server knows it. Setting
   * the value shows that page; -1 is the last page.
   */
  private class PageModel implements ExpensiveBoundedIntModel, PropertyChangeListener
  {
    PageModel(HTMLResultSet resultSet, int page)
    {
      _pages = resultSet;
      // The starting page is recorded without being fetched; ResultSetHandler shows it.
      _value = page;
      _pageSupport = new SwingPropertyChangeSupport(this);
      _pages.addPropertyChangeListener(this);
    }

    void dispose()
    {
      // Stops hearing of the result set and reports the page as no longer current.
      _pages.removePropertyChangeListener(this);
      _current = false;
    }

    public void setValue(int newValue)
    {
      setValue(newValue, true);
    }

    public void setValue(int newValue, boolean notify)
    {
      int oldValue = _value;
      // With notify false, only the value changes: no fetch, no progress dialog and no event.
      _value = newValue;
      if (notify)
      {
        showProgressDialog(_worksheetUI.getModelProgressEventSource());
        _showPage(newValue);
        _pageSupport.firePropertyChange("value", new Integer(oldValue), new Integer(newValue));
      }
    }

    public int getValue()
    {
      return _value;
    }

    public boolean isMinimumKnown()
    {
      return true;
    }

    public int getMinimum()
    {
      return 1;
    }

    public boolean isMaximumKnown()
    {
      try
      {
        return _pages.isMaximumKnown();
      }
      catch (DataChangedException e)
      {
        // When the data has changed, the maximum is reported as unknown.
        return false;
      }
    }

    public int getMaximum()
    {
      try
      {
        return _pages.getMaximum();
      }
      catch (DataChangedException e)
      {
        // When the data has changed, the maximum is the minimum, 1.
        return getMinimum();
      }
    }

    public boolean isPageCurrent()
    {
      return _current;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      _pageSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      _pageSupport.removePropertyChangeListener(listener);
    }

    /**
     * The result set's page count is handed on.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
      // Events are fired again with this model as their source.
      _pageSupport.firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
    }

    private HTMLResultSet _pages;
    private int _value;
    private boolean _current = true;
    private SwingPropertyChangeSupport _pageSupport;
  }

  private static final int _RIGHT_POSITION = 1;
  private static final int _FLOATING_POSITION = 3;
  private static final int _LEFT_POSITION = 4;
  private static final int _ABOVE_POSITION = 5;
  private static final int _HIDDEN_POSITION = 6;

  private WorksheetUI _worksheetUI;
  private UIContext _context;
  private SwingPropertyChangeSupport _changeSupport;
  private boolean _connected = true;

  private transient JPanel _panel;
  private transient PropertyChangeListener _queryCurrentListener;
  private transient JPanel _dataPane;
  private transient HTMLDataUI _htmlDataUI;
  private transient PageNavigator _navigator;
  private transient PageModel _pageModel;
  private transient QueryData _queryData;
  private transient HTMLResultSet _resultSet;

  private transient GraphDataUI _graphDataUI;
  private transient JPanel _graphPane;
  private transient JComponent _graphToolBar;
  private transient boolean _toolBarVisible = true;
  private transient JSplitPane _split;
  private transient JFrame _graphFrame;

  private transient ProgressPane _progressPane;
  private transient JDialog _progressDialog;
}
