package oracle.disco.graphUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.chooser.color.ColorGrid;
import oracle.bali.ewt.chooser.font.FontPane;
import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.olaf.ColorScheme;
import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.bali.ewt.scrolling.ArrowBox;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.DiscoApplet;
import oracle.disco.graph.GraphData;
import oracle.disco.graph.GraphDataAccess;
import oracle.disco.graph.GraphTokenSubstitutionAdapter;
import oracle.disco.help.EditGraphWizardHelpProviderImpl;
import oracle.disco.help.QuerywizardHelpProvider;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.Format;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.QueryData;
import oracle.disco.model.TableLayout;
import oracle.disco.model.User;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.ui.DataUI;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.MinimumSizeLayout;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.ModelWorkerQueueImpl;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.GroupComponentHandle;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.PopupManager;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.dataView.TokenSubstitutionAdapter;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UITitle;
import oracle.dss.graph.gui.BasePanel;
import oracle.dss.graph.gui.WizardTitle;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * GraphDataUI generates user interface for viewing and manipulating Graphs.
 */
public class GraphDataUI implements DataUI, PopupManager
{
    // keys of the graph settings stored in the user properties
    public static final String USERPROPERTIES_GRAPH_KEY             = "genericGraphOptions";
    public static final String USERPROPERTIES_GRAPH_PAGEITEMS_KEY   = "genericGraphPageItem";
    public static final String USERPROPERTIES_GRAPH_LEGEND_KEY      = "genericGraphLegend";
    public static final String USERPROPERTIES_GRAPH_FITTOWINDOW_KEY = "genericGraphFitToWindow";

    // the key used to store the WorksheetPageItemData object into a clientProperties dictionary
    private static final String PAGE_DATA_KEY = "WorksheetPageItemData";
    // format of the page item labels
    private static final String _PAGE_ITEM_LABEL_FORMAT = "{0}:";

    // fields
    // data
    private transient GraphData            _graphData;
    private transient GraphLayout          _graphLayoutFromModel;

    // graph bean layout
    private transient JScrollPane          _graphPanel;
    private transient boolean              _fitToWindow = true;                                        // default to fit to window
    private transient int                  _beanWidth   = 100;
    private transient int                  _beanHeight  = 100;

    // page items and listeners
    private transient PagingComponent      _pageItems;
    private transient PropertyChangeListener _changeListener;
    private transient int                  _numPageItems;
    private transient JPanel               _pageItemsPane;

    // needed so changes from data model can update the UI
    private transient boolean              _pageItemsDirty = true;
    private transient Worksheet            _worksheet;
    private transient MouseOverGraphListener _mouseOverGraphListener;
    private transient JLabel               _statusLabel;
    private String                         _errorMessage;

    private Graph                          _graphBean;
    private boolean                        _selectedFromTHREEDGraphs = false;
    private String[][]                     _menuItems;
    /**
     * This Object is present only for the Font Pane Dialog Box
     */
    private JButton                        _editTitleOKButton;
    private boolean                        _okButtonPressed          = false;

    private boolean                        _sessionTimedOut          = false;

    private boolean                        _graphUpdate;
    private JPopupMenu                     _currentPopupMenu;
    private PopupAdapter                   _currentPopupAdapter;

    // constructors

    /** Constructor for the GraphDataUI. */
    public GraphDataUI()
    {
        // get access to the model and fields needed for the graphData constructor
        UIContext uiContext = this.getUIContext(); 
        // The constructor reads the active worksheet, workbook and user from the UI context, so it
        // may only run while a worksheet UI is active; a null active worksheet UI fails here with
        // a NullPointerException.
        ModelWorkerQueueImpl queue = new ModelWorkerQueueImpl();
        QueryData qd = uiContext.getActiveWorksheetUI().getWorksheetDataUI().getWorksheetData();
        Worksheet ws = uiContext.getActiveWorksheetUI().getWorksheet();
        Workbook wb = uiContext.getActiveWorkbookUI().getWorkbook();
        GraphLayout gl = null;
        GraphLayout[] gls = ws.getGraphLayouts();

        // clone the model's layout since we don't want to directly modify it
        if ( gls.length != 0 )
        {
            // Only the first graph layout of the worksheet is used; any further entries in the
            // array are ignored by this class.
            gl = (GraphLayout) gls[0].copy();
            this._graphLayoutFromModel = gl;
        }
        else
        {
            // there are no existing GraphLayouts in the model, so create a new one with defaults
            gl = uiContext.getModelFactory().createGraphLayout();
            this._graphLayoutFromModel = gl;
        }

        // fill in the menu items string list
        _initializeInsertMenuStrings(uiContext);

        // set up GraphData facade
        this._graphData = new GraphData(qd, gl, queue, ws, wb, _menuItems, uiContext.getSession().getLocaleInfo());
        this._graphData.setLocale(uiContext.getSession().getLocaleInfo());
        this._graphBean = this._graphData.getGraphBean();

        // apply the user's axis auto scaling preference
        Boolean autoScale = (Boolean) uiContext.getUser().getUserProperties().get("general_graph_axis_auto_scaled_from_zero");
        // A missing preference leaves the graph bean's own axis scaling untouched; when present,
        // the same flag is applied to the X1, Y1 and Y2 axes alike.
        if (autoScale != null)
        {
            this._graphBean.getX1Axis().setAxisAutoScaledFromZero(autoScale);
            this._graphBean.getY1Axis().setAxisAutoScaledFromZero(autoScale);
            this._graphBean.getY2Axis().setAxisAutoScaledFromZero(autoScale);
        }

        // load saved user preferences
        _loadStickyProperties();

        // configure the graph content pane and setup events
        this._beanWidth = this._graphLayoutFromModel.getWidthPixels();
        // The stored pixel size seeds the fixed-size mode before getUI runs; getUI later
        // overwrites both values with the bean's presentation size.
        this._beanHeight = this._graphLayoutFromModel.getHeightPixels();

        this._graphPanel = new JScrollPane();
        // A 1x1 minimum lets the split or parent container shrink the graph area freely instead of
        // honouring the graph bean's own minimum.
        this._graphPanel.setMinimumSize(new Dimension(1, 1));

        // The deferring wrapper is created before any page item, worksheet or layout registers it,
        // and the same instance must be passed to every remove call in cleanUp and
        // _removePageItems, or the listeners stay attached.
        this._changeListener = new DeferringPropertyChangeListener(new PageItemChangeListener());

        // mouseover listener to add series and category label and value to status bar
        _mouseOverGraphListener = new MouseOverGraphListener();
        this._graphBean.setCustomToolTipCallback(_mouseOverGraphListener);

        // if the worksheet has no data points, show an error message instead of the graph
        if (_checkIfDataPointsPresentInSheet() == 0)
        {
            _errorMessage = getUIContext().getTranslatedString("GRAPH.GRAPH_NO_DATAPOINT_ERROR");
            return;
        }
        
        // A layout that asks only for totals can be drawn only if the sheet holds active totals or
        // percent totals; otherwise an error replaces the graph.
        if ( (_graphLayoutFromModel.isIncludeTotals()) && (_graphLayoutFromModel.isIncludeNonTotals() == false) ) {
        	if (!(getUIContext().getActiveWorksheetUI().isActiveTotalsPresentInSheet() ||
        				getUIContext().getActiveWorksheetUI().isActivePercentTotalsPresentInSheet())) {
	        	_errorMessage = getUIContext().getTranslatedString("GRAPH.GRAPH_NOTOTALS_ERROR");
	            return;
        	}
        }else{
        	// The no-data branch above has already returned, so clearing here only affects the
        	// case where the layout is not totals-only.
        	_errorMessage = null;
        }

    }

    // methods

    /**
     * Calls cleanUp on the graph component after removing listeners on worksheet and the worksheet layout. Then calls
     * removeAll on the panel and sets all contained components to null.
     * 
     */
    public void cleanUp()
    {
        // need to remove listeners from the page items in the paging component
        _removePageItems();

        // remove the tooltip callback and clean up the graph component
        if (_graphBean != null)
        {
            // The tooltip callback is detached before the bean is cleaned up, so the bean does not
            // call back into a listener about to be nulled.
            _graphBean.setCustomToolTipCallback(null);

            // the graph's cleanUp method may be missing in older graph libraries
            try
            {
                _graphBean.cleanUp();
            }
            catch (NoSuchMethodError errorNSM)
            {
                // A NoSuchMethodError is only logged, so the rest of the clean-up still runs
                // against a graph library without cleanUp.
                Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method cleanUp: " + errorNSM.toString() + " "
                        + ExceptionHelper.stackTrace(errorNSM));
            }
        }

        // need to remove listeners from worksheet and layout here
        if (this._worksheet != null)
        {
            // The listener is removed from both the worksheet and its current layout; if the
            // worksheet's layout object was replaced since getWorksheet registered it, the old
            // layout keeps the listener.
            this._worksheet.removePropertyChangeListener(this._changeListener);
            this._worksheet.getLayout().removePropertyChangeListener(this._changeListener);
        }

        // cleanUp assumes _graphData and _graphPanel are non-null; calling it a second time fails
        // here because both are nulled below.
        _graphData.getGraphDataAccess().cleanup();

        _graphPanel.removeAll();

        // cleaning up all components.
        _mouseOverGraphListener = null;
        _graphPanel = null;
        _changeListener = null;
        _graphBean = null;
        _graphData = null;
        _graphLayoutFromModel = null;
        _pageItems = null;
        _pageItemsPane = null;
        _worksheet = null;
        _statusLabel = null;
    }

    /**
     * Gets access to the actual Graph UI.
     * 
     * @return The user interface component.
     */
    public JComponent getUI()
    {
        // A non-null error message replaces the whole graph with a label, so callers must set or
        // clear the message before asking for the UI.
        if (_errorMessage == null)
        {
            // get a reference to the bean that the facade controls
            this._graphBean = this._graphData.getGraphBean();

            // setup the bean with the size needed and put it in a container
            this._beanWidth = this._graphBean.getPresentationWidth();
            // The bean's presentation size overrides the size read from the layout, and it is what
            // GraphContainer uses when fit-to-window is off.
            this._beanHeight = this._graphBean.getPresentationHeight();

            // add the Graph bean to our JScrollPane
            this._graphBean.getGraphController().setPopupManager(this);

            GraphContainer pSheet = new GraphContainer(this);
            this._graphPanel.setViewportView(pSheet);
        }
        else
        {
            // if there was an errorMessage thrown, then set it into the JScrollPane here to be shown
            // to the user.
            JLabel em = new JLabel(_errorMessage);
            JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
            // The panel uses FlowLayout, so the BorderLayout.NORTH constraint has no effect; the
            // label is placed left-aligned by the flow layout.
            jp.add(em, BorderLayout.NORTH);
            this._graphPanel.getViewport().add(jp);
            this._graphPanel.setBackground(Color.white);
        }

        return this._graphPanel;
    }

    /**
     * Returns the current <b>fitToWindow()</b> setting.
     * 
     * @return <code>true</code> if the graph currently fits to the window, <code>false</code> if the graph is fixed size on all
     *         sides and may need a scrollpane.
     */
    public boolean isFitToWindow()
    {
        // The value is read by GraphContainer each time it lays out the graph.
        return this._fitToWindow;
    }

    /**
     * @param fitToWindow
     *            <code>true</code> to make the graph fit all sides of the window, <code>false</code> to make the graph fixed
     *            size.
     */
    public void setFitToWindow(boolean fitToWindow)
    {
        // The new value affects layout on the next doLayout; the preferred size of an existing
        // GraphContainer is set only in its constructor, so switching to fixed size needs a new
        // container from getUI.
        this._fitToWindow = fitToWindow;
    }

    /**
     * Sets the error message so the GraphUI can display this. Causes creation of alternative GUI for error conditions.
     * 
     * @param message
     *            The error message indicating what is wrong with the applied layout.
     */

    public void setErrorMessage(String message)
    {
        // A non-null message only takes effect the next time getUI builds the component.
        this._errorMessage = message;
    }

    /**
     * Returns the current error message.
     * 
     * @return The error message indicating what is wrong with the applied layout.
     */
    public String getErrorMessage()
    {
        return _errorMessage;
    }

    /**
     * Sets the legend visible or not. A check box menu item reflects this setting.
     * 
     * @param visible
     *            <code>true</code> for visible, <code>false</code> for not visible.
     */
    public void setLegendVisible(boolean visible)
    {
        // set the legend visibility
        this._graphBean.getUILegendArea().setVisible(visible);

        // now set the check mark accordingly
        JCheckBoxMenuItem legendVisible = (JCheckBoxMenuItem) DiscoUIUtils.getSpecialMenuItem("Show Legend");
        // The special menu item is looked up by its name and cast to a check box item; the lookup
        // name must match the item registered under "Show Legend".
        legendVisible.setSelected(visible);
    }

    /**
     * Returns the current graph bean state for showing the legend.
     * 
     * @return <code>true</code> is the legend is being shown.
     */
    public boolean isLegendVisible()
    {
        return this._graphBean.getUILegendArea().isVisible();
    }

    /**
     * This method, from the interface DataUI, encapsulates the logic needed to refresh the values if a user data source
     * updates the data.
     * 
     * @param queryData
     *            The new <code>queryData</code> to use.
     */
    public void refreshData(QueryData queryData)
    {
        // if only totals are requested but no totals are present in the sheet, show an error instead
        if ( (_graphLayoutFromModel.isIncludeTotals()) && (_graphLayoutFromModel.isIncludeNonTotals() == false) ){
        	// Same totals-only rule as in the constructor; when it fails, the data is not
        	// refreshed at all and the previous error state is replaced.
        	if (!(getUIContext().getActiveWorksheetUI().isActiveTotalsPresentInSheet() ||
        			getUIContext().getActiveWorksheetUI().isActivePercentTotalsPresentInSheet())) {
	        	_errorMessage = getUIContext().getTranslatedString("GRAPH.GRAPH_NOTOTALS_ERROR");
	            return;
        	}
        }

        // update GraphData first, then GraphUI
        this._graphData.refreshData(queryData);

        // save the current series count so we can see if it changed after we refresh the data
        int previousCount = this._graphData.getGraphBean().getSeriesObjectCount();

        // set the correct series object count for the graph bean
        try
        {
            int seriesCount;
            // The series count follows the data orientation: rows when each row is a series,
            // otherwise columns.
            if (this._graphData.getGraphBean().isDataRowShownAsASeries())
            {
                // calculate using number of rows
                seriesCount = this._graphData.getGraphBean().getRowCount();
            }
            else
            {
                // calculate using number of colums
                seriesCount = this._graphData.getGraphBean().getColumnCount();
            }

            // keep the series count between 32 and 128
            if (seriesCount > 128)
            {
                // The count is clamped to 32..128; for example 5 columns give 32 series objects
                // and 300 rows give 128.
                seriesCount = 128;
            }
            else if (seriesCount < 32)
            {
                seriesCount = 32;
            }

            // Setting the count only when it differs avoids rewriting the layout XML on every
            // refresh.
            if (seriesCount != previousCount)
            {
                // and now set the series count
                this._graphData.getGraphBean().setSeriesObjectCount(seriesCount);
            }
        }
        catch (EdgeOutOfRangeException e)
        {
            // An out-of-range edge leaves the series count unchanged, so the layout is not
            // rewritten below.
            Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method refreshData: " + e.toString() + " "
                    + ExceptionHelper.stackTrace(e));
            System.err.println(e.toString());
        }

        // check if the series count changed and if so update the layout
        if (this._graphData.getGraphBean().getSeriesObjectCount() != previousCount)
        {
            // The layout copy receives the bean's current XML so the changed series count is
            // stored with the graph, and setLayout saves it through saveGraph.
            GraphLayout newLayout = (GraphLayout) this.getLayout().copy();
            newLayout.setGraphXMLProperties(this._graphData.getGraphBean().getXML(false));
            this.setLayout(newLayout);
        }

        // Set the error message if there is no data points present.
        if (_checkIfDataPointsPresentInSheet() == 0)
        {
            // The data-point check runs after the refresh, so the error reflects the new query
            // state.
            _errorMessage = getUIContext().getTranslatedString("GRAPH.GRAPH_NO_DATAPOINT_ERROR");
            return;
        }
        _errorMessage = null;

    }

    /**
     * Sets the graph data shown by the UI and then applies its layout.
     * 
     * @param graphData
     *            The graph data to show.
     */
    public void setGraphData(GraphData graphData)
    {
        // set the graphData and then the layout
        this._graphData = graphData;
        // The new data is stored before setLayout, because setLayout pushes the layout into
        // _graphData.
        this.setLayout(graphData.getLayout());
    }

    /**
     * Sets the graph layout in the UI.
     * 
     * @param newLayout
     *            The desired graph layout.
     */
    public void setLayout(GraphLayout newLayout)
    {
        // it is okay to set the layout directly since the _graphLayoutFromModel is always a cloned version of
        // the one in the model
        this._graphLayoutFromModel = saveGraph(newLayout);

        // A null result or graph position 6 leaves the graph bean untouched; the saved layout is
        // still kept in _graphLayoutFromModel.
        if (this._graphLayoutFromModel == null || this._graphLayoutFromModel.getGraphPosition() == 6)
        {
            // nothing to show, exit without altering anything
            return;
        }
        // if only totals are requested but no totals are present in the sheet, show an error instead
        else if ( (_graphLayoutFromModel.isIncludeTotals()) && (_graphLayoutFromModel.isIncludeNonTotals() == false) ) {
        	if ( ! (getUIContext().getActiveWorksheetUI().isActiveTotalsPresentInSheet() ||
        				getUIContext().getActiveWorksheetUI().isActivePercentTotalsPresentInSheet())){
	        	_errorMessage = getUIContext().getTranslatedString("GRAPH.GRAPH_NOTOTALS_ERROR");
	            return;
        	}
        }

        // give the new GraphLayout to GraphData and then revalidate()+repaint()
        this._graphData.setLayout(this._graphLayoutFromModel);
        this._graphBean.revalidate();
        this._graphBean.repaint();
    }

    /**
     * When the <b>layout</b> is <code>null</code>, then the current layout is removed. If the <b>layout</b> is not
     * <code>null</code> and there is no existing layout then a new one is added. Otherwise the current layout is updated.
     * 
     * @param layout
     *            The <code>GraphLayout</code> to modify or <code>null to delete an exisiting layout</code>.
     * 
     * @return The <code>GraphLayout</code> saved, or <code>null</code> if removed.
     */
    public GraphLayout saveGraph(GraphLayout layout)
    {
        // If the worker throws, the incoming layout is returned unchanged, so callers cannot tell
        // a failed save from a successful one.
        GraphLayout returnLayout = layout;
        try
        {
            // alter the input states so changes cannot be made when this operation is happening
            DiscoUIUtils.setInputEnabled(this.getUIContext().getSessionUI().getUI(), false);

            // the layout keeps the graph's on-screen size, which exports at that size read
            if (layout != null && this._graphBean != null)
            {
                layout.setWidthPixels(this._graphBean.getPresentationWidth());
                layout.setHeightPixels(this._graphBean.getPresentationHeight());
            }

            if (layout == null)
            {
                // remove graph layout
                getUIContext().runWorkerAndWait("Remove GraphLayout", _graphLayoutFromModel);
            }
            else if (this.getUIContext().getActiveWorksheetUI().getWorksheet().getGraphLayouts().length == 0)
            {
                // create a new graph layout
                returnLayout = (GraphLayout) this.getUIContext().runWorkerAndWait("Add GraphLayout", layout);
            }
            else
            {
                // update the current graph layout
                returnLayout = (GraphLayout) this.getUIContext().runWorkerAndWait("Update GraphLayout", layout);
            }
        }
        catch (Throwable e)
        {
            // have to catch a very broad exception here
            Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method saveGraph: " + e.toString() + " "
                    + ExceptionHelper.stackTrace(e));
            System.err.println("Error: " + e.getLocalizedMessage());
        }
        finally
        {
            // enable the input again when the operation is finished
            DiscoUIUtils.setInputEnabled(this.getUIContext().getSessionUI().getUI(), true);
        }

        return returnLayout;
    }

    /**
     * Accessor for whether current graph type was selected from one of the 3D Graph Types or not.
     * 
     * @return
     */
    public boolean get3DGraphTypeSelection()
    {
        return _selectedFromTHREEDGraphs;
    }

    /**
     * This mutator allows you to set a GraphType that has been selected from the Wizard. Please set it to true when you select
     * one from any one of the three 3D Graph Types boxes in the GraphType Wizard.
     * 
     * @param set
     */
    public void set3DGraphTypeSelection(boolean set)
    {
        _selectedFromTHREEDGraphs = set;
    }

    /**
     * This method will update the current user preferences with an XML string stored under USERPROPERTIES_GRAPH_KEY.
     * 
     */
    public void updateUserPreference(String xml)
    {
        try
        {
            User user = this.getUIContext().getUser();
            Dictionary dict = user.getUserProperties();

            // The inner block logs failures of the put or update; the outer catch only handles a
            // NullPointerException from getting the user or its properties.
            try
            {
                // now update the user preferences so the user back end can update them
                // note that adding a new entry like this only replaces existing entries
                // that have the same key
                dict.put(USERPROPERTIES_GRAPH_KEY, xml);
                user.updateUserProperties(dict);
            }
            catch (Throwable te)
            {
                Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method updateUserPreference: "
                        + "Unable to update user preferences :" + te.toString() + " " + ExceptionHelper.stackTrace(te));
                System.err.println("GraphDataUI: Unable to update user preferences " + te.toString());
            }
        }
        catch (NullPointerException npe)
        {
            System.err.println("GraphDataUI , Method updateUserPreference: " + "NullPointerException");
        }
    }

    /**
     * This method will allow us to sticky any given String to the UserProperties under the given key.
     * 
     */
    public void stickifyGraph(String constant, String xml)
    {
        // Same two-level handling as updateUserPreference, but under a caller-chosen key; a null
        // key or value makes Dictionary.put throw, and the inner catch logs it.
        try
        {
            User user = this.getUIContext().getUser();
            Dictionary dict = user.getUserProperties();

            try
            {
                // now update the user preferences so the user back end can update them
                // note that adding a new entry like this only replaces existing entries
                // that have the same key
                dict.put(constant, xml);
                user.updateUserProperties(dict);
            }
            catch (Throwable te)
            {
                Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method stickifyGraph: " + te.toString() + " "
                        + ExceptionHelper.stackTrace(te));
                System.err.println("GraphDataUI: Unable to sticky");
                te.printStackTrace();
            }
        }
        catch (NullPointerException npe)
        {
            System.err.println("GraphDataUI: NullPointerException");
        }
    }

    /**
     * Determines whether graph has changed its state based on its XML.
     * 
     * @return flag indicating state change.
     */
    private boolean isGraphStateChanged()
    {
        // Only the first graph layout of the active worksheet is compared; the method fails with
        // an index error if the worksheet has none.
        String savedGraphXML = getUIContext().getActiveWorksheetUI().getWorksheet().getGraphLayouts()[0]
                .getGraphXMLProperties("");
        String graphBeanXML = getGraphData().getGraphBean().getXML(false);

        // The two XML texts are compared line by line, so any difference, including whitespace
        // within a line, counts as a change.
        BufferedReader graphBeanReader = new BufferedReader(new StringReader(graphBeanXML));
        BufferedReader savedGraphReader = new BufferedReader(new StringReader(savedGraphXML));

        String graphLineBean, graphLineSaved;
        try
        {
            graphLineBean = graphBeanReader.readLine();
            graphLineSaved = savedGraphReader.readLine();

            while (graphLineBean != null && graphLineSaved != null)
            {
                // XML's have been changed, persist them.
                if (graphLineBean.equals(graphLineSaved))
                {
                    graphLineBean = graphBeanReader.readLine();
                    graphLineSaved = savedGraphReader.readLine();
                }
                else
                {
                    // The first differing line is enough to report a change.
                    return true;
                }
            }
            // Both readers ended together, so every line matched.
            if (graphLineBean == null && graphLineSaved == null)
            {
                // XML's are equivalent
                return false;
            }
        }
        catch (IOException ioe)
        {
            // if there is any exception, persist the XML
            return true;
        }
        // One text has more lines than the other, so the state counts as changed.
        return true;
    }

    /**
     * This method will be called when there is a valuble change in the graph bean.
     */
    public void persistGraphXML()
    {
        // The explicit update flag forces a save even when the XML compares equal, for example
        // after a menu action or a graph type change; so does a new on-screen size.
        GraphLayout saved = this.getUIContext().getActiveWorksheetUI().getWorksheet().getGraphLayouts()[0];
        if (isGraphStateChanged() || _graphUpdate || saved.getWidthPixels() != _graphBean.getPresentationWidth()
                || saved.getHeightPixels() != _graphBean.getPresentationHeight())
        {
            // Called when normal Graph Bean properties are changed.
            GraphLayout graphlayout = (GraphLayout) saved.copy();

            String xml = getGraphData().getGraphBean().getXML(false);
            graphlayout.setGraphXMLProperties(xml);
            this.setLayout(graphlayout);

            // Sticky only the graph XML
            updateUserPreference(xml);
            // The flag is cleared only after the save, so a later call with unchanged XML does
            // nothing.
            _graphUpdate = false;
        }
    }

    /**
     * This method will be called when the contextual menu item called through popup or when the graph type is changed.
     */
    public void setGraphUpdated()
    {
        _graphUpdate = true;
    }

    /**
     * loads sticky properties uses the following UserProperties loads Sticky false for fitToWindow key
     * USERPROPERTIES_GRAPH_FITTOWINDOW_KEY loads sticky false for Legend key USERPROPERTIES_GRAPH_LEGEND_KEY loads sticky false
     * for PageItems Panel key String USERPROPERTIES_GRAPH_PAGEITEMS_KEY
     */
    private void _loadStickyProperties()
    {
        try
        {
            User user = this.getUIContext().getUser();
            Dictionary dict = user.getUserProperties();

            // Loading sticky False Frm the UserPreferences for the fitToWindow
            String fitToWindowStr = (String) dict.get(USERPROPERTIES_GRAPH_FITTOWINDOW_KEY);
            // Only an explicit "false" changes a setting; a missing key or any other value keeps
            // the default of fit-to-window, legend shown and page items shown.
            if ((fitToWindowStr != null) && (fitToWindowStr.equalsIgnoreCase("false")))
            {
                this._fitToWindow = false;
            }

            // Loading sticky False Frm the UserPreferences for the showLegend
            String showLegendStr = (String) dict.get(USERPROPERTIES_GRAPH_LEGEND_KEY);
            if ((showLegendStr != null) && (showLegendStr.equalsIgnoreCase("false")))
            {
                // This runs during construction after _graphBean is set, since setLegendVisible
                // uses the bean and the menu item.
                this.setLegendVisible(false);
            }

            // Loading sticky False Frm the UserPreferences for the pageItemGraph.
            String pageItemStr = (String) dict.get(USERPROPERTIES_GRAPH_PAGEITEMS_KEY);
            if ((pageItemStr != null) && (pageItemStr.equalsIgnoreCase("false")))
            {
                this.getUIContext().getActiveWorksheetUI().getWorksheetDataUI().setGraphPageItemsVisible(false);
            }
        }
        catch (NullPointerException npe)
        {
            System.err.println("GraphDataUI: NullPointerException");
        }

    }

    // getters

    /**
     * Gets the layout associated with the GraphDataUI.
     * 
     * @return GraphLayout
     */
    public GraphLayout getLayout()
    {
        // A copy is returned so callers can edit it without touching the cached layout; this
        // throws if _graphLayoutFromModel is null.
        return (GraphLayout) this._graphLayoutFromModel.copy();
    }

    /**
     * Gets the GraphData instance associated with the GraphDataUI.
     * 
     * @return GraphData
     */
    public GraphData getGraphData()
    {
        return this._graphData;
    }

    /**
     * Returns the page item pane, creating it on first use.
     */
    public JPanel getPageItemPane()
    {
        // The pane is built only once; _pageItems doubles as the "already created" flag, and
        // cleanUp resets it to null.
        if (_pageItems == null)
        {
            _pageItemsPane = _createPageItemPane();
            // Removing right after creation clears nothing, since the new pane has no items, but
            // it resets _numPageItems before configuration.
            _removePageItems();
            _configurePageItems();
        }
        return _pageItemsPane;
    }

    // access to the UIContext
    public UIContext getUIContext()
    {
        return DiscoApplet.getUIContext();
    }

    public Worksheet getWorksheet()
    {
        // The listener is registered only on the first call, so later calls do not add duplicate
        // registrations; it attaches to the worksheet active at that time.
        if (_worksheet == null)
        {
            _worksheet = getUIContext().getActiveWorksheetUI().getWorksheet();
            _worksheet.addPropertyChangeListener(_changeListener);
            _worksheet.getLayout().addPropertyChangeListener(_changeListener);
        }
        return _worksheet;
    }

    public WorksheetInfo getWorksheetInfo()
    {
        return getWorksheet().getWorksheetInfo();
    }

    public Workbook getWorkbook()
    {
        return getUIContext().getActiveWorkbookUI().getWorkbook();
    }

    /**
     * @return the number of data points in the active worksheet
     */
    private int _checkIfDataPointsPresentInSheet()
    {
        int dataPoints = 0;
        Worksheet tempSheet = getUIContext().getActiveWorksheetUI().getWorksheet();
        // Table layouts count data points among their X axis items; every other layout is treated
        // as a crosstab, and the cast fails for any other layout type.
        if (tempSheet.getLayout() instanceof TableLayout)
        {
            // WorksheetPercentage objects count as well when they are used as a measure: the data
            // underlying the percentage represents an actual measure.
            WorksheetLayoutElement[] xAxisElements = ((TableLayout) tempSheet.getLayout()).getXAxisItems();
            for (int index = 0; index < xAxisElements.length; ++index)
            {
                if (xAxisElements[index] instanceof WorksheetItem)
                {
                    if (((WorksheetItem) xAxisElements[index]).isDataPoint())
                    {
                        // Only items flagged as data points are counted; other worksheet items in
                        // the X axis are ignored.
                        ++dataPoints;
                    }
                }
                else if (xAxisElements[index] instanceof WorksheetPercentage)
                {
                    if (((WorksheetPercentage) xAxisElements[index]).isUsedAsMeasure())
                    {
                        ++dataPoints;
                    }
                }
            }
        }
        else
        {
            dataPoints = ((CrossTabLayout) tempSheet.getLayout()).getDataPointItems().length;
        }
        return dataPoints;
    }

    // private stuff

    private JPanel _createPageItemPane()
    {
        JPanel ret = new JPanel(DiscoUIUtils.createBorderGapLayout());

        JLabel label = new JLabel(getUIContext().getTranslatedString("PAGINGCONTROL.LABEL"));
        ret.add(label, BorderLayout.WEST);

        _pageItems = new PagingComponent();
        // The counter tracks how many items were added to _pageItems, since _removePageItems loops
        // by this count rather than by the component's own size.
        _numPageItems = 0;
        ArrowBox canvas = new ArrowBox(_pageItems);
        ret.add(canvas, BorderLayout.CENTER);

        return ret;
    }

    private void _removePageItems()
    {
        if (_pageItems != null)
        {
            // - make sure we remove all listener
            for (int i = 0; i < _numPageItems; ++i)
            {
                JComponent pageItem = _pageItems.getItem(i);

                // Each item has the listener on itself and, when it has page data, on that data
                // object; both must be removed or the old objects keep calling back.
                pageItem.removePropertyChangeListener(this._changeListener);

                WorksheetPageItemData data = (WorksheetPageItemData) pageItem.getClientProperty(PAGE_DATA_KEY);
                if (data != null)
                {
                    data.removePropertyChangeListener(this._changeListener);
                    // Clearing the client property also drops the reference from the page item to
                    // the page data.
                    pageItem.putClientProperty(PAGE_DATA_KEY, null);
                }
            }

            _pageItems.removeAll();
            // The counter must match the emptied component, or the next removal would ask for
            // items that are gone.
            _numPageItems = 0;
        }
    }

    private void _configurePageItems()
    {
        // Rebuilding is skipped until the pane exists and something has marked the page items
        // dirty.
        if ((_pageItemsPane == null) || (_pageItemsDirty == false))
        {
            return;
        }

        // get a reference to the current worksheet and its layout
        Worksheet worksheet = getWorksheet();
        WorksheetLayout layout = worksheet.getLayout();

        // when the layout changes, tear down and rebuild the page items
        // First, create the requisite data objects
        WorksheetPageItemData[] pageItemData = worksheet.getWorksheetPageItemData();
        // Page data is indexed by the same position as the Z axis items below, so when any data is
        // present the two arrays are expected to line up one to one.
        boolean hasPageItemData = pageItemData.length != 0;

        // tear down the page items
        _removePageItems();

        // rebuild all the PageItem objects in the pane
        WorksheetLayoutElement[] zAxisItems = layout.getZAxisItems();
        int numPageItems = 0;
        for (int i = 0; i < zAxisItems.length; ++i)
        {
            WorksheetLayoutElement zItem = zAxisItems[i];

            // the PageItem needs the label and, optionally, an OneDModel
            String name = zItem.getHeading();
            String label;
            if (zItem.isDataPointsElement())
            {
                label = getUIContext().getTranslatedString("CROSSTABLAYOUT.SINGLE_DATA_POINT");
            }
            else
            {
                // Each label is the heading followed by a colon, for example "Region:" for a
                // heading of "Region".
                label = new MessageFormat(_PAGE_ITEM_LABEL_FORMAT).format(new Object[]
                { name });
            }
            PageItem pageItem = null;

            if (hasPageItemData)
            {
                // The i-th page data belongs to the i-th Z axis item; fewer data entries than Z
                // axis items would end in an index error.
                WorksheetPageItemData data = pageItemData[i];

                // get the internal model and set it in the PageItem
                String[] values = data.getAvailableValues();
                OneDModel model = new ArrayOneDModel(values);
                pageItem = new DiscoPageItem(this, getUIContext(), label, model);
                // - set the current index in the PageItem
                pageItem.setSelectedIndex(data.getCurrentIndex());

                // add the internal model to the PageItem
                pageItem.putClientProperty(PAGE_DATA_KEY, data);

                // listen for selection changes on the PageItem
                pageItem.addPropertyChangeListener(this._changeListener);

                // add the PropertyChangeListener to the WorksheetPageItemData object
                data.addPropertyChangeListener(this._changeListener);
            }
            else
            {
                pageItem = new DiscoPageItem(this, getUIContext(), label);
            }

            // page items cannot be dragged
            pageItem.setDragEnabled(false);

            // apply the heading format to the page item
            Format format = zItem.getHeadingFormatRepository().getDefaultFormat();
            // Without a default heading format, the page item keeps its standard appearance.
            if (format != null)
            {
                Appearance a = pageItem.getAppearance();
                a.setFont(DiscoUIUtils.convertDiscoFontToAwt(format.getFont()));
                a.setBackground(DiscoUIUtils.convertDiscoColorToAwt(format.getBackgroundColor()));
                a.setForeground(DiscoUIUtils.convertDiscoColorToAwt(format.getForegroundColor()));
                pageItem.setAppearance(a);
            }

            // make sure the item is visible appropriately and count the visible ones
            boolean top = !zItem.isHidden();
            pageItem.setVisible(top);
            if (top)
            {
                numPageItems++;
            }

            _pageItems.add(pageItem);
            // Every added item is counted, hidden ones included, so removal later reaches all of
            // them.
            ++_numPageItems;
        }

        // check whether or not to display page items in the UI
        _pageItemsPane.setVisible((numPageItems > 0) && (layout.isShowPageItems())
                && DiscoUIUtils.getSpecialMenuItem("Show PageItems").isSelected());

        // The dirty flag is cleared only after a full rebuild, so an early return leaves it set
        // for the next attempt.
        _pageItemsDirty = false;
        _pageItemsPane.revalidate();
    }

    public void setStatusComponent(JLabel statusLabel)
    {
        this._statusLabel = statusLabel;
    }

    public void setSessionTimedOut(boolean timedOut)
    {
        // Open popups are closed on every call, whether the session timed out or not.
        this._sessionTimedOut = timedOut;
        // close any open popups
        cleanupPopup();

    }

    public void cleanupPopup()
    {
        if (_currentPopupMenu != null)
        {
            _currentPopupMenu.setVisible(false);
            if (_currentPopupAdapter != null)
            {
                // The adapter is removed from every menu item so the closed menu keeps no
                // reference to it; separators are skipped by the instanceof check.
                Component[] compList = _currentPopupMenu.getComponents();
                int length = compList.length;

                for (int i = 0; i < length; i++)
                {
                    if (compList[i] instanceof JMenuItem)
                    {
                        ((JMenuItem) compList[i]).removeActionListener(_currentPopupAdapter);
                    }
                }
                _currentPopupAdapter = null;
            }
            _currentPopupMenu = null;
        }

    }

    public boolean getSessionTimedOut()
    {
        return _sessionTimedOut;
    }

    public JPopupMenu getPopupMenu(Dataview dv, ComponentHandle compHandle)
    {
        // build the menu entries depending on the component that was clicked
        String compName;
        Vector menuItems = new Vector();
        String popupCodeForLabels = new String();

        compName = compHandle.getName();

        // Specific menu depending on what component it is over
        if (compHandle instanceof NonDataComponentHandle)
        {
            // Component names are compared by reference with ==, so this only matches when the
            // handle returns the same interned string literal; an equal string built at run time
            // falls through to no popup section.
            if ((compName == "PlotArea") || (compName == "ThreeDLeftWall") || (compName == "ThreeDRightWall")
                    || (compName == "ThreeDFloor") || (compName == "PieFrame") || (compName == "O1MajorTick")
                    || (compName == "X1MajorTick") || (compName == "Y1MajorTick") || (compName == "QuadrantLine")
                    || (compName == "Y2MajorTick"))
            {
                // this is a plot area
                popupCodeForLabels = "Plot Area";
            }
            else if ((compName == "O1Title") || (compName == "X1Title") || (compName == "O1Axis") || (compName == "X1Axis")
                    || (compName == "X1TickLabel"))
            {
                popupCodeForLabels = "O1orX1 - Axis or Axis Labels";
            }
            else if ((compName == "Y1Title") || (compName == "Y2Title") || (compName == "Y1Axis") || (compName == "Y2Axis")
                    || (compName == "Y1ZeroLine") || (compName == "Y1TickLabel") || (compName == "Y2TickLabel"))
            {
                popupCodeForLabels = "Y1orY2 - Axis or Axis Labels";
            }
            else if (compName == "LegendArea")
            {
                // the legend
                popupCodeForLabels = "Legend";
            }
            else if (compName == "Title")
            {
                // this is the graph title
                popupCodeForLabels = "Title";
            }
        }
        else if (compHandle instanceof DataComponentHandle)
        {
            // this is a bar or point in a series
            popupCodeForLabels = "Data Marker";
        }
        else if (compHandle instanceof SeriesComponentHandle)
        {
            // this is a series label in the legend
            popupCodeForLabels = "Series item in Legend";
        }
        else if (compHandle instanceof GroupComponentHandle)
        {
            // 55 is the pie graph type
            if (_graphBean.getGraphType() != 55)
            {
                popupCodeForLabels = "O1orX1 - Axis or Axis Labels";
            }
        }

        if (popupCodeForLabels.equals("Plot Area"))
        {
            menuItems.addElement("GRAPH.BACKGROUND_COLOR.LABEL");
            // Gridline toggles are not offered for the pie frame or the 3D walls and floor.
            if ((compName != "PieFrame") && (compName != "ThreeDLeftWall") && (compName != "ThreeDRightWall")
                    && (compName != "ThreeDFloor"))
            {
                menuItems.addElement("GRAPH.HORIZONTAL_GRIDLINES.LABEL");
                menuItems.addElement("GRAPH.VERTICAL_GRIDLINES.LABEL");
            }
            menuItems.addElement("Menu Separator");
        }
        else if (popupCodeForLabels.equals("Data Marker"))
        {
            if (_graphBean.getGraphType() == 55)
            {
                menuItems.addElement("GRAPH.FORMAT_SLICE.LABEL");
                menuItems.addElement("GRAPH.SLICE_COLOR.LABEL");
            }
            else
            {
                menuItems.addElement("GRAPH.FORMAT_SERIES.LABEL");
                menuItems.addElement("GRAPH.SERIES_COLOR.LABEL");
            }
            menuItems.addElement("Menu Separator");
        }
        else if (popupCodeForLabels.equals("O1orX1 - Axis or Axis Labels") || popupCodeForLabels.equals("Y1orY2 - Axis or Axis Labels"))
        {
            menuItems.addElement("GRAPH.FORMAT_AXIS.LABEL");
            menuItems.addElement("Menu Separator");
        }
        else if (popupCodeForLabels.equals("Legend"))
        {
            menuItems.addElement("GRAPH.FORMAT_LEGEND.LABEL");
            menuItems.addElement("GRAPH.HIDE_LEGEND.LABEL");
            menuItems.addElement("Menu Separator");
        }
        else if (popupCodeForLabels.equals("Series item in Legend"))
        {
            if (_graphBean.getGraphType() == 55)
            {
                menuItems.addElement("GRAPH.FORMAT_SLICE.LABEL");
                menuItems.addElement("GRAPH.SLICE_COLOR.LABEL");
            }
            else
            {
                menuItems.addElement("GRAPH.FORMAT_SERIES.LABEL");
                menuItems.addElement("GRAPH.SERIES_COLOR.LABEL");
            }
            menuItems.addElement("Menu Separator");

            int currentType = _graphBean.getGraphType();
            // Types below 0, at least 14, or equal to 12 also get legend entries when a legend
            // series is clicked.
            if ((currentType < 0) || (currentType >= 14) || (currentType == 12))
            {
                menuItems.addElement("GRAPH.FORMAT_LEGEND.LABEL");
                menuItems.addElement("GRAPH.HIDE_LEGEND.LABEL");
                menuItems.addElement("Menu Separator");
            }

        }
        else if (popupCodeForLabels.equals("Title"))
        {
            menuItems.addElement("GRAPH.FONT.LABEL");
            menuItems.addElement("GRAPH.EDIT.LABEL");
            menuItems.addElement("Menu Separator");
        }

        // this list must be added to each of the menus
        menuItems.addElement("GRAPH.EDIT_GRAPH.LABEL");

        // offer switching to the other series orientation
        GraphLayout glayout = getLayout();
        if (glayout != null)
        {
            int seriesBy = glayout.getSeriesBy();

            // A series-by value of 12 offers switching to rows; any other value offers switching
            // to columns, matching the values 12 and 11 set by the popup actions.
            if (seriesBy == 12)
            {
                menuItems.addElement("GRAPH.SERIES_BY_ROW.LABEL");
            }
            else
            {
                menuItems.addElement("GRAPH.SERIES_BY_COLUMN.LABEL");
            }
        }

        JPopupMenu jPopupMenu = createMenu(menuItems, compHandle);

        return jPopupMenu;
    }

    protected JPopupMenu createMenu(Vector menuList, ComponentHandle compHandle)
    {
        // let's create our popup
        JPopupMenu jPopupMenu = new JPopupMenu();
        // listen for clicks
        PopupAdapter popAdapter = new PopupAdapter(compHandle);

        Enumeration menuListEnum = menuList.elements();
        String menuItemString;
        while (menuListEnum.hasMoreElements())
        {
            menuItemString = (String) menuListEnum.nextElement();

            // I check for gridlines to special case this one since it is a JCheckBoxMenuItem
            if ((menuItemString.equals("GRAPH.HORIZONTAL_GRIDLINES.LABEL"))
                    || (menuItemString.equals("GRAPH.VERTICAL_GRIDLINES.LABEL")))
            {
                JCheckBoxMenuItem gridMenuItem;
                boolean selectedBoolean = true;

                gridMenuItem = new JCheckBoxMenuItem(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                        menuItemString)));
                gridMenuItem.setMnemonic(StringUtils.getMnemonicKeyCode(getUIContext().getTranslatedString(menuItemString)));
                if (menuItemString.equals("GRAPH.HORIZONTAL_GRIDLINES.LABEL"))
                {
                    // Horizontal gridlines count as shown if either the Y1 or the Y2 major tick is
                    // visible.
                    selectedBoolean = _graphBean.getUIY1MajorTick().isVisible() || _graphBean.getUIY2MajorTick().isVisible();
                }
                else
                { // vertical gridlines
                    int graphType = _graphBean.getGraphType();
                    // Types 61 to 65 and 89 to 92 use the X1 major tick for vertical gridlines;
                    // all other types use the O1 major tick, and PopupAdapter toggles the same
                    // tick.
                    if (((graphType >= 61) && (graphType <= 64))
                            || ((graphType >= 89) && (graphType <= 92))
                            || (graphType == 65))
                    {
                        selectedBoolean = _graphBean.getUIX1MajorTick().isVisible();
                    }
                    else
                    {
                        selectedBoolean = _graphBean.getUIO1MajorTick().isVisible();
                    }
                }

                gridMenuItem.setSelected(selectedBoolean);
                jPopupMenu.add(gridMenuItem);
                gridMenuItem.addActionListener(popAdapter);
            }
            else if (menuItemString.indexOf("Menu Separator") != -1)
            {
                jPopupMenu.addSeparator();
            }
            else
            {
                JMenuItem menuItem;
                menuItem = new JMenuItem(StringUtils.stripMnemonic(getUIContext().getTranslatedString(menuItemString)));
                menuItem.setMnemonic(StringUtils.getMnemonicKeyCode(getUIContext().getTranslatedString(menuItemString)));
                jPopupMenu.add(menuItem);
                menuItem.addActionListener(popAdapter);
            }
        }
        // The latest menu and adapter are kept so cleanupPopup can detach the listeners; each new
        // popup replaces the previous reference without cleaning it up.
        _currentPopupMenu = jPopupMenu;
        _currentPopupAdapter = popAdapter;
        return jPopupMenu;

    }

    public void dataSourceChanged()
    {
        return;
    }

    /**
     * Sets the token substitution type adapter and provides it with a list of strings and tokens that should be recognized and
     * replaced with graph or worksheet data.
     * 
     * @param graphBean
     *            The UI graph to get the tokens substituted.
     * @param context
     *            The current UI context.
     * @see GraphTokenSubstitutionAdapter
     */
    private void _setTokenSubstitutionAdapter(Graph graphBean, UIContext context)
    {
        Worksheet worksheet = context.getActiveWorksheetUI().getWorksheet();
        Workbook workbook = context.getActiveWorkbookUI().getWorkbook();
        // Seven label-and-token pairs, in the same order as _initializeInsertMenuStrings builds
        // them.
        String[][] inserItemTextUItokens = new String[7][2];
        inserItemTextUItokens[0][0] = context.getTranslatedString("GRAPH.INSERTITEM_SHEETNAME");
        inserItemTextUItokens[0][1] = context.getTranslatedString("GRAPH.INSERTITEM_SHEETNAME_TOKEN");
        inserItemTextUItokens[1][0] = context.getTranslatedString("GRAPH.INSERTITEM_WKBKNAME");
        inserItemTextUItokens[1][1] = context.getTranslatedString("GRAPH.INSERTITEM_WKBKNAME_TOKEN");
        inserItemTextUItokens[2][0] = context.getTranslatedString("GRAPH.INSERTITEM_DATE");
        inserItemTextUItokens[2][1] = context.getTranslatedString("GRAPH.INSERTITEM_DATE_TOKEN");
        inserItemTextUItokens[3][0] = context.getTranslatedString("GRAPH.INSERTITEM_TIME");
        inserItemTextUItokens[3][1] = context.getTranslatedString("GRAPH.INSERTITEM_TIME_TOKEN");
        inserItemTextUItokens[4][0] = context.getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS");
        inserItemTextUItokens[4][1] = context.getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS_TOKEN");
        inserItemTextUItokens[5][0] = context.getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS");
        inserItemTextUItokens[5][1] = context.getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS_TOKEN");
        inserItemTextUItokens[6][0] = context.getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS");
        inserItemTextUItokens[6][1] = context.getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS_TOKEN");

        // This line add the adapter to the UIGraph , so when a token is used in text boxes they are substituted by the adapter
        // in graph bean
        graphBean.setTokenSubstitution(new GraphTokenSubstitutionAdapter(worksheet, workbook, inserItemTextUItokens, context
                .getLocale()));
    }

    // - private method to create the localized strings of Insert Items of the Graph
    // - segregated for convenience
    private void _initializeInsertMenuStrings(UIContext uiContext)
    {
        // create the menu list of items supported in graph
        _menuItems = new String[7][2];
        _menuItems[0][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_SHEETNAME");
        _menuItems[0][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_SHEETNAME_TOKEN");
        _menuItems[1][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_WKBKNAME");
        _menuItems[1][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_WKBKNAME_TOKEN");
        _menuItems[2][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATE");
        _menuItems[2][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATE_TOKEN");
        _menuItems[3][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_TIME");
        _menuItems[3][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_TIME_TOKEN");
        _menuItems[4][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS");
        _menuItems[4][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS_TOKEN");
        _menuItems[5][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS");
        _menuItems[5][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS_TOKEN");
        _menuItems[6][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS");
        _menuItems[6][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS_TOKEN");

    }

    // static classes

    private static class GraphContainer extends JPanel
    {
        private final GraphDataUI   owner;

        public GraphContainer(final GraphDataUI owner)
        {
            this.owner = owner;
            // A null layout means the graph's bounds come only from doLayout below.
            super.setLayout(null);

            // set the preferred size of the container
            if (!this.owner._fitToWindow)
            {
                // Only fixed-size mode gives the container a preferred size, which lets the scroll
                // pane show scrollbars; in fit mode the container takes the viewport size.
                this.setPreferredSize(new Dimension(this.owner._beanWidth, this.owner._beanHeight));
            }

            // add the graph bean to it
            this.add(this.owner._graphBean);
        }

        public void doLayout()
        {
            if (this.owner._fitToWindow)
            {
                // make the graph fill the container
                this.owner._graphBean.setBounds(0, 0, this.getWidth(), this.getHeight());
            }
            else
            {
                // set the graph to be fixed, and the scroll pane will take care of the rest
                this.owner._graphBean.setBounds(0, 0, this.owner._beanWidth, this.owner._beanHeight);
            }
        }
    }

    /**
     * This class listens for mouse over events and displays message on the status bar if over datamarker and also shows
     * tooltips.
     * 
     * @see CustomToolTipCallback
     */
    private class MouseOverGraphListener implements CustomToolTipCallback
    {
        public String getToolTipText(String toolTipText, ComponentHandle compHandle)
        {
            // A null tooltip leaves the status bar untouched, and null is returned.
            if (toolTipText != null)
            {
                GraphDataAccess graphData = GraphDataUI.this._graphData.getGraphDataAccess();
                StringBuffer sb = new StringBuffer();
                if (compHandle instanceof DataComponentHandle)
                {
                    // If it is a valid data point, then query the value
                    DataComponentHandle dah = (DataComponentHandle) compHandle;

                    int row = dah.getRow();
                    int col = dah.getColumn();

                    // The status text reads as column label, row label and value, for example "Q1
                    // -- East : 120".
                    sb.append(graphData.getSliceLabel(0, col, ""));
                    sb.append(" -- ");
                    sb.append(graphData.getSliceLabel(1, row, ""));
                    sb.append(" : ");
                    sb.append(graphData.getValue(row, col, ""));

                    if (GraphDataUI.this._statusLabel != null)
                    {
                        GraphDataUI.this._statusLabel.setText(sb.toString());
                    }
                }
                else if (compHandle instanceof GroupComponentHandle)
                {
                    // the status text stays unchanged
                }
                else if (compHandle instanceof SeriesComponentHandle)
                {
                    // the status text stays unchanged
                }
                else
                {
                    if (GraphDataUI.this._statusLabel != null)
                    {
                        // Moving over a non-data component clears the status text; group and
                        // series handles leave it as it was.
                        GraphDataUI.this._statusLabel.setText("");
                    }
                }
            }

            // we want to keep the tool tips that the Graph Component defaults to.
            return toolTipText;
        }
    }

    /**
     * This nested class listens for property change events on <code>Worksheet</code>, <code>WorksheetPageItemData</code>,
     * page item and worksheet layout objects and reflects these changes in the UI by updating the page items pane.
     */
    private class PageItemChangeListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
            String property = evt.getPropertyName();
            Object source = evt.getSource();

            if (source instanceof Worksheet)
            {
                if ("worksheetPageItemData".equals(property))
                {
                    // - right now, we just update the whole pane
                    _pageItemsDirty = true;
                    // Changes are applied only while this worksheet is the active sheet; otherwise
                    // the dirty flag stays set until a later rebuild.
                    if (getWorksheetInfo().isActiveSheet())
                    {
                        _configurePageItems();
                    }
                }
            }
            else if (source instanceof WorksheetPageItemData)
            {
                if ("availableValues".equals(property))
                {
                    _pageItemsDirty = true;
                    if (getWorksheetInfo().isActiveSheet())
                    {
                        _configurePageItems();
                    }
                }
                else if ("currentIndex".equals(property))
                {
                    // - the current index changed, rebuild the pane
                    _pageItemsDirty = true;
                    if (getWorksheetInfo().isActiveSheet())
                    {
                        _configurePageItems();
                    }
                }
            }
            else if ("selectedIndex".equals(property))
            {
                // - get the WorksheetPageItemData from the PageItem
                PageItem pi = (PageItem) source;
                WorksheetPageItemData itemData = (WorksheetPageItemData) pi.getClientProperty(PAGE_DATA_KEY);

                // - get the new value
                int selectedIndex = pi.getSelectedIndex();

                // update the internal model
                _setSelectedValue(itemData, getWorkbook(), selectedIndex);
            }
            else if (source instanceof WorksheetLayout)
            {
                // see if the z axis items changed
                if ("zAxisItems".equals(property))
                {
                    // - right now, we just update the whole pane
                    _pageItemsDirty = true;
                    if (getWorksheetInfo().isActiveSheet())
                    {
                        _configurePageItems();
                    }
                }
            }

        }

        private void _setSelectedValue(WorksheetPageItemData itemData, Workbook workbook, int selectedIndex)
        {
            // Page items built without page data have no client property and so change nothing in
            // the model.
            if (itemData != null)
            {
                Object[] queueEntries = new Object[]
                { itemData, IntegerUtils.getInteger(selectedIndex), workbook };

                // put modification of the worksheet model into the work queue
                getUIContext().queueWorker("setPageItemValue", queueEntries, null);

            }
        }
    }

    /**
     * <p>
     * This class overrides createDialog() in <code>PageItem</code> so that the dialog is created through DiscoUIUtils with a
     * minimum size layout for its content.
     */
    private static class DiscoPageItem extends PageItem
    {
        private GraphDataUI owner;

        public DiscoPageItem(GraphDataUI owner, UIContext context, String label)
        {
            super(label);

            this.owner = owner;
            setLocale(context.getLocale());
        }

        public DiscoPageItem(GraphDataUI owner, UIContext context, String label, OneDModel model)
        {
            super(label, model);

            this.owner = owner;
            setLocale(context.getLocale());
        }

        protected JDialog createDialog(Frame oracleFrame, String name, boolean modal)
        {
            JDialog dialog = super.createDialog(oracleFrame, name, modal);
            Container c = dialog.getContentPane();
            // The content built by the base class is wrapped in a minimum-size layout and moved
            // into a dialog made by DiscoUIUtils, which is the one returned.
            c.setLayout(new MinimumSizeLayout(c.getLayout(), 1));
            JDialog ret = DiscoUIUtils.createDialog(oracleFrame, name, modal, c);
            ret.setLocale(getLocale());
            return ret;
        }
    }

    /**
     * This is a wrapper for whatever basePanel is passed which can then be used by DiscoUIUtils.showDialog(). We need to create
     * our own JDialog that layouts the basePanel next to a Cancel and OK buttons.
     */
    private static class GraphDialog extends JDialog
    {

        private GraphDataUI         owner;
        private JPanel              _basePanel;
        private final Border        _sBorder        = new EmptyBorder(10, 10, 0, 10);
        private final Border        _sBorderButtons = new EmptyBorder(10, 10, 10, 10);
        private boolean             _cancelled      = false;
        private String              _helpString     = new String();

        public GraphDialog(final GraphDataUI owner, final String title, final JPanel basePanel, final String helpTopic)
        {
            super();
            this.owner = owner;
            setTitle(title);
            setModal(true);
            _helpString = helpTopic;

            _basePanel = basePanel;

            // Set the border for the content pane
            JComponent component = (JComponent) this.getContentPane();
            component.setLayout(new BorderLayout());
            component.setBorder(_sBorder);
            // The content pane background follows the look-and-feel's dark colour.
            component.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

            // initializing the Dialog
            init();

        }

        private void init()
        {
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            if (_basePanel instanceof TitleOnly)
            {
                // The title editor gets a wider fixed size; colour panels use the smaller one.
                mainPanel.setPreferredSize(new Dimension(500, 190));
            }
            else
            {
                mainPanel.setPreferredSize(new Dimension(268, 258));
            }
            mainPanel.add(_basePanel, BorderLayout.CENTER);

            this.getContentPane().add(mainPanel, BorderLayout.CENTER);

            // Create the button panel
            DialogButtonBar buttonPanel = new DialogButtonBar();
            buttonPanel.setBorder(_sBorderButtons);

            // Only the title editor dialog gets a help button.
            if (_basePanel instanceof TitleOnly)
            {
                String tempHelpString = _helpString;

                // Help button in the Border Layout
                JButton helpButton = owner.getUIContext().createPushButton("Help UI", tempHelpString);

                buttonPanel.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
            }

            // To Declare OK button
            JButton okButton = new JButton(owner.getUIContext().getTranslatedString("COMMON.OK"));
            buttonPanel.add(okButton, DialogButtonBar.CONSTRAINT_YES);
            ActionListener actionListner = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Only the title editor applies its changes on OK; for colour panels the
                    // caller reads the selection after the dialog closes.
                    if (_basePanel instanceof TitleOnly)
                    {
                        ((BasePanel) _basePanel).apply();
                    }
                    GraphDialog.this.setVisible(false);
                }
            };
            okButton.addActionListener(actionListner);
            // Enter anywhere in the window acts as OK.
            okButton.registerKeyboardAction(actionListner, "", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);

            // To Declare Cancel button
            JButton cancelButton = new JButton(owner.getUIContext().getTranslatedString("COMMON.CANCEL"));
            buttonPanel.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
            actionListner = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    GraphDialog.this.setVisible(false);
                    // Closing by the window frame leaves _cancelled false, so the caller treats it
                    // like OK.
                    _cancelled = true;
                }
            };
            cancelButton.addActionListener(actionListner);

            DiscoUIUtils.registerEscapeCancel(cancelButton, "", actionListner);

            this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        }

        public boolean isCancelled()
        {
            return _cancelled;
        }
    }

    /**
     * Creates a panel that shows a label above a ColorGrid for the selection of color.
     */
    private static class ColorGridPanel extends JPanel
    {

        private GraphDataUI         owner;
        private JLabel              _label;
        private ColorGrid           _colorGrid;

        public ColorGridPanel(final GraphDataUI owner, final ColorGrid colorGrid)
        {
            super();
            this.owner = owner;

            _colorGrid = colorGrid;

            // first the header panel
            _label = new JLabel(owner.getUIContext().getTranslatedString("GRAPH.COLOR_PANEL_TITLE"));
            JPanel white = new JPanel();
            white.setLayout(new BorderLayout());
            white.setBorder(new EmptyBorder(6, 6, 6, 0));
            white.add(_label, BorderLayout.CENTER);

            // then the grid with a padding border
            JPanel colorGridWrapper = new JPanel();
            colorGridWrapper.setLayout(new BorderLayout());
            colorGridWrapper.setBorder(new EmptyBorder(0, 6, 6, 6));
            colorGridWrapper.add(_colorGrid, BorderLayout.CENTER);

            // now arrange the two of them
            this.setLayout(new BorderLayout());
            this.add(white, BorderLayout.NORTH);
            this.add(colorGridWrapper, BorderLayout.CENTER);
        }

        public ColorGrid getColorGrid()
        {
            return _colorGrid;
        }
    }

    /*
     * This is a nested class which acts as a normal wizard title. But the data, series and labels panels dont show up.
     */
    private static class TitleOnly extends WizardTitle
    {
        private GraphDataUI owner;

        TitleOnly(final GraphDataUI owner, UIGraph uiGraph, UIContext context, GraphLayout graphLayout)
        {
            super(uiGraph, context, graphLayout);

            this.owner = owner;
            // The fields come from WizardTitle; hiding these panels leaves only the title editing
            // parts.
            m_dataPanel.setVisible(false);
            m_seriesPanel.setVisible(false);
            m_labelsPanel.setVisible(false);
        }
    }

    private class FontHelperImpl implements QuerywizardHelpProvider
    {
        private String _className;
        private Worker _helpWorker;

        public void showHelp(Component component)
        {
            _className = "Title Font";
            // The class name read back by the help system is set to "Title Font" when help is
            // requested.
            _helpWorker = getUIContext().getWorker("Help UI");
            WorkerUtils.queueWorker(_helpWorker, this, null);
        }

        public String getClassName()
        {
            return _className;
        }

    }

    /**
     * Private adapter to provide the correct menu for each component that might be clicked on in the graph.
     */
    private class PopupAdapter implements ActionListener
    {

        private ComponentHandle _compHandle;

        /**
         * Constructor instantiates this class.
         * 
         * @param ch
         *            <code>ComponentHandle</code> is the handle for the Component for which the thing was clicked on.
         */
        public PopupAdapter(ComponentHandle ch)
        {
            _compHandle = ch;
        }

        public void actionPerformed(ActionEvent e)
        {
            // After a session time-out, menu actions do nothing, and input is never disabled in
            // this case.
            if (GraphDataUI.this.getSessionTimedOut())
            {
                // the session has timed out so don't process the action
                return;
            }

            boolean apply = true;
            boolean seriesUpdate = true;

            // Which menu item was selected?
            String strippedActionCommand = e.getActionCommand();
            String name = _compHandle.getName();
            // A plain adapter is set first and then replaced right away by the worksheet-aware
            // adapter below, so the latter is the one in force for this action.
            _graphBean.setTokenSubstitution(new TokenSubstitutionAdapter(_graphBean));
            _graphBean.setLocale(getUIContext().getLocale());

            // We provide the tokenSubstitionAdapter for any updates to the Graph Model
            _setTokenSubstitutionAdapter(_graphBean, getUIContext());
            // set all inputs to disabled so only the modifications we want in the UI can happen;
            // they are enabled again at the end of this method
            DiscoUIUtils.setInputEnabled(getUIContext().getSessionUI().getUI(), false);
            // work on a copy of the current layout
            GraphLayout transientGraphLayoutInUi = (GraphLayout) getLayout().copy();

            // Actions are matched by their translated label with the mnemonic stripped, which is
            // the text createMenu gives each item.
            if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.HORIZONTAL_GRIDLINES.LABEL"))))
            {
                GraphDataUI.this._graphBean.getUIY1MajorTick().setVisible(
                        !GraphDataUI.this._graphBean.getUIY1MajorTick().isVisible());
                GraphDataUI.this._graphBean.getUIY2MajorTick().setVisible(
                        !GraphDataUI.this._graphBean.getUIY2MajorTick().isVisible());
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.VERTICAL_GRIDLINES.LABEL"))))
            {
                int graphType = GraphDataUI.this._graphBean.getGraphType();
                if (((graphType >= 61) && (graphType <= 64))
                        || ((graphType >= 89) && (graphType <= 92))
                        || (graphType == 65))
                {
                    GraphDataUI.this._graphBean.getUIX1MajorTick().setVisible(
                            !GraphDataUI.this._graphBean.getUIX1MajorTick().isVisible());
                }
                else
                {
                    GraphDataUI.this._graphBean.getUIO1MajorTick().setVisible(
                            !GraphDataUI.this._graphBean.getUIO1MajorTick().isVisible());
                }
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.FORMAT_SERIES.LABEL")))
                    || strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                            "GRAPH.FORMAT_SLICE.LABEL"))))
            {
                // open the plot area page of the graph wizard
                final int debugInt = 107;
                // Code 107 opens the plot area page; the wizard applies its own changes, so apply
                // is set false below.
                EditGraph wg = new EditGraph(GraphDataUI.this, debugInt, getUIContext(), null, false);
                HelpUtils.setDefaultHelpProvider(new EditGraphWizardHelpProviderImpl((getUIContext()), wg));
                Frame frame = (getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame();
                DiscoUIUtils.showWizardDialog(wg, getUIContext().getTranslatedString("GRAPH.WIZARD_TITLE")
                        + getUIContext().getTranslatedString("GRAPH.COLON") + " "
                        + getUIContext().getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE"), frame, getUIContext());
                apply = false;
                HelpUtils.setDefaultHelpProvider(null);
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.FORMAT_AXIS.LABEL"))))
            {
                // pick the wizard page of the axis that was clicked
                int type = 101;
                String key = null;
                // Names use == like in getPopupMenu, so they must be the same interned literals.
                if ((name == "O1Title") || (name == "O1Axis") || (name == "O1TickLabel"))
                {
                    type = 103;
                    key = "GRAPH.WIZARD_XAXIS_TITLE";
                }
                else if ((name == "X1Title") || (name == "X1Axis") || (name == "X1TickLabel"))
                {
                    type = 104;
                    key = "GRAPH.WIZARD_XAXIS_TITLE";
                }
                else if ((name == "Y1Title") || (name == "Y1Axis") || (name == "Y1ZeroLine") || (name == "Y1TickLabel"))
                {
                    type = 105;
                    key = "GRAPH.WIZARD_YAXIS_TITLE";
                }
                else if ((name == "Y2Title") || (name == "Y2Axis") || (name == "Y2TickLabel"))
                {
                    type = 106;
                    key = "GRAPH.WIZARD_Y2AXIS_TITLE";
                }

                EditGraph wg = new EditGraph(GraphDataUI.this, type, getUIContext(), null, false);
                HelpUtils.setDefaultHelpProvider(new EditGraphWizardHelpProviderImpl((getUIContext()), wg));
                Frame frame = (getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame();
                DiscoUIUtils.showWizardDialog(wg, getUIContext().getTranslatedString("GRAPH.WIZARD_TITLE")
                        + getUIContext().getTranslatedString("GRAPH.COLON") + " " + getUIContext().getTranslatedString(key),
                        frame, getUIContext());
                apply = false;
                HelpUtils.setDefaultHelpProvider(null);
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.FORMAT_LEGEND.LABEL"))))
            {
                // open the legend page of the graph wizard
                EditGraph wg = new EditGraph(GraphDataUI.this, 108, getUIContext(), null, false);
                HelpUtils.setDefaultHelpProvider(new EditGraphWizardHelpProviderImpl(getUIContext(), wg));
                Frame frame = (getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame();
                DiscoUIUtils.showWizardDialog(wg, getUIContext().getTranslatedString("GRAPH.WIZARD_TITLE")
                        + getUIContext().getTranslatedString("GRAPH.COLON") + " "
                        + getUIContext().getTranslatedString("GRAPH.WIZARD_LEGEND_TITLE"), frame, getUIContext());
                apply = false;
                HelpUtils.setDefaultHelpProvider(null);
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.HIDE_LEGEND.LABEL"))))
            {
                setLegendVisible(false);
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.FONT.LABEL"))))
            {
                FontPane fp = new FontPane();
                fp.setLocale(getUIContext().getLocale());
                _initializeFontDialog(fp);

                String titleFontTitle = getUIContext().getTranslatedString("GRAPH.TITLE_FONT_DIALOG_TITLE");
                DiscoUIUtils.showDialog((getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame(), titleFontTitle, fp,
                        _createDialogButtons(getUIContext()), _editTitleOKButton, _editTitleOKButton, -1,
                        getUIContext());

                if (_checkIfOkOnEditFont())
                {
                    _setGraphTitleFont(fp);
                }
                else
                {
                    apply = false;
                }
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.EDIT.LABEL"))))
            {
                Frame frame = (getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame();
                TitleOnly wt = new TitleOnly(GraphDataUI.this, GraphDataUI.this._graphBean, getUIContext(), transientGraphLayoutInUi);
                GraphDialog dialog = new GraphDialog(GraphDataUI.this, getUIContext().getTranslatedString(
                        "GRAPH.EDIT_TITLE_DIALOG_TITLE"), wt, "3analyz9.htm#1019738");
                HelpUtils.setDefaultHelpProvider(new FontHelperImpl());
                DiscoUIUtils.showDialog(dialog, frame, getUIContext());
                // if it is cancelled, nothing is applied to the graph
                if (dialog.isCancelled())
                {
                    apply = false;
                }
                // The dialog is disposed whether cancelled or not, and the help provider is reset
                // afterwards.
                dialog.dispose();
                HelpUtils.setDefaultHelpProvider(null);
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.EDIT_GRAPH.LABEL"))))
            {
                // trigger displaying of the correct wizard page depending on what portion of the graph was clicked on
                int wizardToLaunch = 101;
                String label = new String("GRAPH.WIZARD_GRAPHTYPE_TITLE");

                if ((name == "O1Title") || (name == "O1Axis") || (name == "O1TickLabel"))
                {
                    wizardToLaunch = 103;
                    label = "GRAPH.WIZARD_XAXIS_TITLE";
                }
                else if ((name == "X1Title") || (name == "X1Axis") || (name == "X1TickLabel"))
                {
                    wizardToLaunch = 104;
                    label = "GRAPH.WIZARD_XAXIS_TITLE";
                }
                else if ((name == "Y1Title") || (name == "Y1Axis") || (name == "Y1ZeroLine") || (name == "Y1TickLabel"))
                {
                    wizardToLaunch = 105;
                    label = "GRAPH.WIZARD_YAXIS_TITLE";
                }
                else if ((name == "Y2Title") || (name == "Y2Axis") || (name == "Y2TickLabel"))
                {
                    wizardToLaunch = 106;
                    label = "GRAPH.WIZARD_Y2AXIS_TITLE";
                }
                else if ((name == "PlotArea") || (name == "O1MajorTick") || (name == "X1MajorTick") || (name == "Y1MajorTick")
                        || (name == "Y2MajorTick") || (name == "QuadrantLine") || (name == "PieFrame")
                        || (_compHandle instanceof DataComponentHandle) || (_compHandle instanceof SeriesComponentHandle))
                {
                    wizardToLaunch = 107;
                    label = "GRAPH.WIZARD_PLOTAREA_TITLE";
                }
                else if (name == "Title")
                {
                    // this is the graph title
                    wizardToLaunch = 102;
                    label = "GRAPH.WIZARD_TITLES_TITLE";
                }
                else if (name == "LegendArea")
                {
                    wizardToLaunch = 108;
                    label = "GRAPH.WIZARD_LEGEND_TITLE";
                }

                EditGraph wg = new EditGraph(GraphDataUI.this, wizardToLaunch, getUIContext(), null, false);

                HelpUtils.setDefaultHelpProvider(new EditGraphWizardHelpProviderImpl((getUIContext()), wg));
                Frame frame = (getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame();
                DiscoUIUtils.showWizardDialog(wg, getUIContext().getTranslatedString("GRAPH.WIZARD_TITLE")
                        + getUIContext().getTranslatedString("GRAPH.COLON") + " " + getUIContext().getTranslatedString(label),
                        frame, getUIContext());
                apply = false;
                HelpUtils.setDefaultHelpProvider(null);
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.SERIES_BY_COLUMN.LABEL"))))
            {
                if (transientGraphLayoutInUi != null)
                {
                    // Column orientation uses series-by value 12; the data access receives the
                    // layout before the series count is recomputed from the bean.
                    transientGraphLayoutInUi.setSeriesBy(12);

                    // change the series axis of the underlying GraphData
                    getGraphData().getGraphDataAccess().setLayout(transientGraphLayoutInUi);
                    seriesUpdate = true;

                    // now update the number of series objects in the graph bean
                    try
                    {
                        int seriesCount;
                        // Same 32 to 128 clamp as in refreshData, for example 200 columns give
                        // 128; unlike refreshData, the count is set even when unchanged.
                        if (GraphDataUI.this._graphBean.isDataRowShownAsASeries())
                        {
                            // calculate using number of rows
                            seriesCount = GraphDataUI.this._graphBean.getRowCount();
                        }
                        else
                        {
                            // calculate using number of columns
                            seriesCount = GraphDataUI.this._graphBean.getColumnCount();
                        }

                        // keep the series count between 32 and 128
                        if (seriesCount > 128)
                        {
                            seriesCount = 128;
                        }
                        else if (seriesCount < 32)
                        {
                            seriesCount = 32;
                        }

                        // now set the series count for the bean
                        GraphDataUI.this._graphBean.setSeriesObjectCount(seriesCount);
                    }
                    catch (EdgeOutOfRangeException eoore)
                    {
                        Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method actionPerformed: " + eoore.toString() + " "
                                + ExceptionHelper.stackTrace(eoore));
                        System.err.println("EdgeOutOfRangeException thrown, " + eoore.toString());
                    }
                }
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.SERIES_BY_ROW.LABEL"))))
            {
                if (transientGraphLayoutInUi != null)
                {
                    // Row orientation uses series-by value 11.
                    transientGraphLayoutInUi.setSeriesBy(11);

                    // change the series axis of the underlying GraphData
                    getGraphData().getGraphDataAccess().setLayout(transientGraphLayoutInUi);
                    seriesUpdate = true;

                    // now update the number of series objects in the graph bean
                    try
                    {
                        int seriesCount;
                        if (GraphDataUI.this._graphBean.isDataRowShownAsASeries())
                        {
                            // calculate using number of rows
                            seriesCount = GraphDataUI.this._graphBean.getRowCount();
                        }
                        else
                        {
                            // calculate using number of columns
                            seriesCount = GraphDataUI.this._graphBean.getColumnCount();
                        }

                        // keep the series count between 32 and 128
                        if (seriesCount > 128)
                        {
                            seriesCount = 128;
                        }
                        else if (seriesCount < 32)
                        {
                            seriesCount = 32;
                        }

                        // now set the series count for the bean
                        GraphDataUI.this._graphBean.setSeriesObjectCount(seriesCount);
                    }
                    catch (EdgeOutOfRangeException eoore)
                    {
                        Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method actionPerformed: " + eoore.toString() + " "
                                + ExceptionHelper.stackTrace(eoore));
                        System.err.println("EdgeOutOfRangeException thrown, " + eoore.toString());
                    }
                }
            }
            else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                    "GRAPH.BACKGROUND_COLOR.LABEL")))
                    || strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                            "GRAPH.SERIES_COLOR.LABEL")))
                    || strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                            "GRAPH.SLICE_COLOR.LABEL"))))
            {
                // First, aquire the ColorGrid and initialize it with the current color
                ColorGrid colorGrid = new ColorGrid();
                colorGrid.setLocale(getUIContext().getLocale());
                // The grid is preset with the colour of the clicked component before the dialog
                // opens.
                _initColorGrid(colorGrid);
                // Second, wrap the ColorGrid in the wrapper panel with its label
                ColorGridPanel cgp = new ColorGridPanel(GraphDataUI.this, colorGrid);
                String helpTopicID = "";
                String title;
                if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                        "GRAPH.BACKGROUND_COLOR.LABEL"))))
                {
                    title = getUIContext().getTranslatedString("GRAPH.BACKGROUND_COLOR_DIALOG_TITLE");
                }
                else if (strippedActionCommand.equals(StringUtils.stripMnemonic(getUIContext().getTranslatedString(
                        "GRAPH.SLICE_COLOR.LABEL"))))
                {
                    title = getUIContext().getTranslatedString("GRAPH.SLICE_COLOR_DIALOG_TITLE");
                }
                else
                {
                    title = getUIContext().getTranslatedString("GRAPH.SERIES_COLOR_DIALOG_TITLE");
                }
                GraphDialog dialog = new GraphDialog(GraphDataUI.this, title, cgp, helpTopicID);
                DiscoUIUtils.showDialog(dialog, (getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame() == null) ? getUIContext()
                        .getSessionUI().getFrame()
                        : getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphFrame(), getUIContext());
                if (dialog.isCancelled())
                {
                    apply = false;
                }
                else
                { // apply the chosen color
                    // The colour is written to the graph bean only on OK; the layout save below
                    // then stores the bean's XML.
                    _setSelectedColor(colorGrid.getSelectedColor());
                }
                dialog.dispose();
            }

            // seriesUpdate is never cleared, so every applied action saves the bean XML as a user
            // preference and marks the graph updated before setLayout.
            if ((transientGraphLayoutInUi != null) && (apply))
            {
                // persist the graph XML as user preference
                if (seriesUpdate)
                {
                    String graphXML = GraphDataUI.this._graphBean.getXML(false);
                    GraphDataUI.this.setGraphUpdated();
                    GraphDataUI.this.updateUserPreference(graphXML);
                }
                GraphDataUI.this.setLayout(transientGraphLayoutInUi);

            }
            else if (transientGraphLayoutInUi == null)
            {
                // getLayout returns a copy and never null, so this branch does not run while a
                // layout is set.
                System.out.println("transientGraphLayoutInUi is null in actionPerformed");
            }
            // IMPORTANT : We have set the inputs to false at the starting without fail at the end we need to set back to true
            DiscoUIUtils.setInputEnabled(getUIContext().getSessionUI().getUI(), true);
        }

        // Private methods
        private DialogButtonBar _createDialogButtons(UIContext context)
        {

            DialogButtonBar buttonPanel = new DialogButtonBar();

            // this is used in the OK button action listner to check if pressed on OK button then transfers the Font
            // to graph bean if not then it neglects.
            _okButtonPressed = false;

            String title, key;
            int mnemonic;

            int borderInset = 10;
            EmptyBorder buttonPaddingEmptyBorder = new EmptyBorder(borderInset, borderInset, 0, borderInset);
            String strHelpTopicId = "3analyz9.htm#1025059";
            String Keys;

            // pad the button bar
            buttonPanel.setBorder(buttonPaddingEmptyBorder);

            Keys = "COMMON.HELP";
            title = context.getTranslatedString(Keys);
            mnemonic = StringUtils.getMnemonicKeyCode(title);
            key = StringUtils.stripMnemonic(title);

            // create and add the help
            JButton button = context.createPushButton("Help UI", strHelpTopicId);
            button.setText(key);
            button.setMnemonic(mnemonic);
            buttonPanel.add(button, DialogButtonBar.CONSTRAINT_HELP);
            DiscoUIUtils.registerHelpKeystrokes(button);

            Keys = "COMMON.OK";
            title = context.getTranslatedString(Keys);
            mnemonic = StringUtils.getMnemonicKeyCode(title);
            key = StringUtils.stripMnemonic(title);

            // OK and Cancel both close the window through the shared window closer; only the extra
            // listeners tell them apart.
            _editTitleOKButton = DiscoUIUtils.createButton(key, null, null, DiscoUIUtils.getWindowCloser());
            _editTitleOKButton.setMnemonic(mnemonic);
            buttonPanel.add(_editTitleOKButton, DialogButtonBar.CONSTRAINT_YES);

            _editTitleOKButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    _okButtonPressed = true;
                }
            });

            // The Enter key sets the flag and then runs the window closer, just like the OK
            // button, so the chosen font is applied.
            _editTitleOKButton.registerKeyboardAction(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    _okButtonPressed = true;
                    DiscoUIUtils.getWindowCloser().actionPerformed(evt);
                }
            }, "", KeyStroke.getKeyStroke(
                    KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

            Keys = "COMMON.CANCEL";
            title = context.getTranslatedString(Keys);
            mnemonic = StringUtils.getMnemonicKeyCode(title);
            key = StringUtils.stripMnemonic(title);

            button = DiscoUIUtils.createButton(key, null, null, DiscoUIUtils.getWindowCloser());
            button.setMnemonic(mnemonic);

            // Esacpe close
            DiscoUIUtils.registerEscapeCancel(button, "", DiscoUIUtils.getWindowCloser());

            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    _okButtonPressed = false;
                }
            });
            
            buttonPanel.add(button, DialogButtonBar.CONSTRAINT_CANCEL);
            return buttonPanel;
        }

        private boolean _checkIfOkOnEditFont()
        {
            return _okButtonPressed;
        }

        /**
         * initColorGrid initializes the ColorGrid with the colors that are allowed and with the currently selected color.
         * 
         * @param grid
         *            The ColorGrid to initialize.
         */
        private void _initColorGrid(ColorGrid grid)
        {
            // White is the fallback when no colour can be read, for example when the series index
            // is out of range.
            Color currentColor = new Color(255, 255, 255);
            String name;

            name = _compHandle.getName();

            // Major tick names share the plot area colour, matching _setSelectedColor.
            if ((name == "PlotArea") || (name == "O1MajorTick") || (name == "X1MajorTick") || (name == "Y1MajorTick")
                    || (name == "Y2MajorTick"))
            {
                currentColor = _graphBean.getUIPlotArea().getFillColor();
            }
            else if (name == "ThreeDLeftWall")
            {
                currentColor = _graphBean.get3DLeftWall().getFillColor();
            }
            else if (name == "ThreeDRightWall")
            {
                currentColor = _graphBean.get3DRightWall().getFillColor();
            }
            else if (name == "ThreeDFloor")
            {
                currentColor = _graphBean.get3DFloor().getFillColor();
            }
            else if (name == "PieFrame")
            {
                currentColor = _graphBean.getUIPieFrame().getFillColor();
            }
            else
            {
                // we need to set the current color of the series
                int targetIndex = 0;

                if (_compHandle instanceof DataComponentHandle)
                {
                    DataComponentHandle dch = (DataComponentHandle) _compHandle;
                    targetIndex = dch.getSeries();
                }
                else if (_compHandle instanceof SeriesComponentHandle)
                {
                    SeriesComponentHandle sch = (SeriesComponentHandle) _compHandle;
                    targetIndex = sch.getSeries();
                }

                try
                {
                    currentColor = _graphBean.getUISeries().getColor(targetIndex);
                }
                catch (SeriesOutOfRangeException e)
                {
                    Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method _initColorGrid: " + e.toString() + " "
                            + ExceptionHelper.stackTrace(e));
                    System.err.println(e.toString());
                }
            }

            grid.setColorPalette(null);
            try
            {
                // The current colour is snapped to the nearest palette colour; if the grid rejects
                // it, white is selected instead.
                grid.setSelectedColor(grid.getClosestColor(currentColor));
            }
            catch (IllegalArgumentException ex)
            {
                grid.setSelectedColor(new Color(255, 255, 255));
            }
        }

        private void _setSelectedColor(Color newColor)
        {
            String name = _compHandle.getName();
            int targetIndex = 0;

            if ((name == "PlotArea") || (name == "O1MajorTick") || (name == "X1MajorTick") || (name == "Y1MajorTick")
                    || (name == "Y2MajorTick"))
            {
                _graphBean.getUIPlotArea().setFillColor(newColor);
            }
            else if (name == "ThreeDLeftWall")
            {
                // Sharing panel properties is switched off first, otherwise the wall or floor
                // would not keep its own colour.
                _graphBean.get3DLeftWall().setSharePanelProperties(false);
                _graphBean.get3DLeftWall().setFillColor(newColor);
            }
            else if (name == "ThreeDRightWall")
            {
                _graphBean.get3DRightWall().setSharePanelProperties(false);
                _graphBean.get3DRightWall().setFillColor(newColor);
            }
            else if (name == "ThreeDFloor")
            {
                _graphBean.get3DFloor().setSharePanelProperties(false);
                _graphBean.get3DFloor().setFillColor(newColor);
            }
            else if (name == "PieFrame")
            {
                _graphBean.getUIPieFrame().setFillColor(newColor);
            }
            else
            {
                if (_compHandle instanceof DataComponentHandle)
                {
                    DataComponentHandle dch = (DataComponentHandle) _compHandle;
                    targetIndex = dch.getSeries();
                }
                else if (_compHandle instanceof SeriesComponentHandle)
                {
                    SeriesComponentHandle sch = (SeriesComponentHandle) _compHandle;
                    targetIndex = sch.getSeries();
                }

                try
                {
                    _graphBean.getUISeries().setColor(newColor, targetIndex);
                }
                catch (SeriesOutOfRangeException e)
                {
                    // The log text names _initColorGrid although the failure happens while setting
                    // the colour.
                    Log.writeln(LogKey.EXCEPTIONS, "In Class GraphDataUI, Method _initColorGrid: " + e.toString() + " "
                            + ExceptionHelper.stackTrace(e));
                    System.err.println(e.toString());
                }
            }
        }

        private void _initializeFontDialog(FontPane fp)
        {
            // These masks limit which alignment, style and colour controls the font pane offers.
            fp.setAlignmentButtonMask(14);
            fp.setStyleButtonMask(7);
            fp.setColorComponentMask(1);

            UITitle uiTitle = _graphBean.getUITitle();

            // Set Font and Font Alignment for the Title Fonts.
            fp.setCurrentFont(uiTitle.getFont());
            fp.setFontHorizontalAlignment(uiTitle.getHorizontalAlignment());

            // Set Rest of the Dialog Fonts properties
            UIGraphFont uiFont = uiTitle.getUIGraphFont();
            fp.setFontColor(uiFont.getGraphFontColor());
            fp.setFontSize(uiFont.getGraphFontSize());
            // map the graph font style bits to the font pane style bits
            int style = 0;
            // The graph and font pane use different bits for bold and italic: graph bit 2 maps to
            // pane bit 1 and graph bit 1 to pane bit 2, while bit 4 is the same in both; for
            // example a graph style of 3 gives 3 and 6 gives 5.
            if ((uiFont.getGraphFontStyle() & 2) != 0)
            {
                style = style | 1;
            }
            if ((uiFont.getGraphFontStyle() & 1) != 0)
            {
                style = style | 2;
            }
            if ((uiFont.getGraphFontStyle() & 4) != 0)
            {
                style = style | 4;
            }
            fp.setFontStyle(style);
        }

        private void _setGraphTitleFont(FontPane fp)
        {
            UITitle uiTitle = _graphBean.getUITitle();

            uiTitle.setFont(fp.getCurrentFont());
            uiTitle.setHorizontalAlignment(fp.getFontHorizontalAlignment());

            UIGraphFont uiFont = uiTitle.getUIGraphFont();
            uiFont.setGraphFontColor(fp.getFontColor());
            uiFont.setGraphFontSize(fp.getFontSize());

            // map the font pane style bits back to the graph font style bits
            int style = 0;
            // This is the reverse of the mapping in _initializeFontDialog, so a round trip keeps
            // the style unchanged; for example pane style 5 gives graph style 6.
            if ((fp.getFontStyle() & 1) != 0)
            {
                style = style | 2;
            }
            if ((fp.getFontStyle() & 2) != 0)
            {
                style = style | 1;
            }

            if ((fp.getFontStyle() & 4) != 0)
            {
                style = style | 4;
            }
            uiFont.setGraphFontStyle(style);
        }
    }
}
