/*
 * Holds an editable copy of a graph's display settings, taken from an existing Graph or from fixed
 * defaults when none is given, and writes those settings onto a target Graph through apply. The
 * constructor links a GraphDataAccess to the active worksheet's query data and to the actual graph
 * layout. The edge extents of that data access supply the row and column counts that set how many
 * series apply copies. Scalar settings live in private fields, and the titles, axes, ticks,
 * legend, plot area, pie and marker parts live in component wrappers that are all built from the
 * same source graph. The series wrapper is created only when first requested and is rebuilt when
 * the layout's series orientation changes. Setters change only this object; nothing reaches a
 * Graph until apply is called, and cleanUp releases the data access and drops the component
 * wrappers.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.util.Locale;

import oracle.disco.graph.GraphDataAccess;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.QueryData;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.ModelWorkerQueueImpl;
import oracle.dss.dataView.ColumnComponentHandle;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.Titles;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.graph.Fill;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphFootnote;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.LabelPosition;
import oracle.dss.graph.MajorTick;
import oracle.dss.graph.UIBase3DPanel;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UILegendArea;
import oracle.dss.graph.UILegendText;
import oracle.dss.graph.UIMarkerText;
import oracle.dss.graph.UIO1Axis;
import oracle.dss.graph.UISeries;
import oracle.dss.graph.UISliceLabel;
import oracle.dss.graph.UITickLabel;
import oracle.dss.graph.UITitle;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * UI graph definition backed by the graph data access of the active
 * worksheet.
 **/
public class UIGraphImpl implements UIGraph
{
	/**
	 * THREED_START and THREED_END equal the first and last of the codes below whose names begin
	 * with THREED (THREED_BAR at 0 and THREED_SURFACE_HONEYCOMB at 14), so together they bracket
	 * that block; the bar, area, line and later codes start at 17.
	 */
	public static final int THREED_START = 0;

	public static final int THREED_BAR = 0;

	public static final int THREED_PYRAMID = 1;

	public static final int THREED_OCTAGON = 2;

	public static final int THREED_CUBE = 4;

	public static final int THREED_DIAMOND = 5;

	public static final int THREED_AREA_SERIES = 6;

	public static final int THREED_RIBBON_SERIES = 7;

	public static final int THREED_AREA_GROUP = 9;

	public static final int THREED_RIBBON_GROUP = 10;

	public static final int THREED_SURFACE = 12;

	public static final int THREED_SURFACE_SIDES = 13;

	public static final int THREED_SURFACE_HONEYCOMB = 14;

	public static final int THREED_END = 14;

	/**
	 * BAR_VERT_CLUST (17) is the type the constructor falls back on when it is given no graph.
	 */
	public static final int BAR_VERT_CLUST = 17;

	public static final int BAR_VERT_STACK = 18;

	public static final int BAR_VERT_CLUST2Y = 19;

	public static final int BAR_VERT_STACK2Y = 20;

	public static final int BAR_VERT_CLUST_SPLIT2Y = 21;

	public static final int BAR_VERT_STACK_SPLIT2Y = 22;

	public static final int BAR_VERT_PERCENT = 23;

	public static final int BAR_HORIZ_CLUST = 24;

	public static final int BAR_HORIZ_STACK = 25;

	public static final int BAR_HORIZ_CLUST_2Y = 26;

	public static final int BAR_HORIZ_STACK_2Y = 27;

	public static final int BAR_HORIZ_CLUST_SPLIT2Y = 28;

	public static final int BAR_HORIZ_STACK_SPLIT2Y = 29;

	public static final int BAR_HORIZ_PERCENT = 30;

	public static final int AREA_VERT_ABS = 31;

	public static final int AREA_VERT_STACK = 32;

	public static final int AREA_VERT_ABS_SPLIT2Y = 33;

	public static final int AREA_VERT_STACK_SPLIT2Y = 34;

	public static final int AREA_VERT_PERCENT = 35;

	public static final int AREA_HORIZ_ABS = 36;

	public static final int AREA_HORIZ_STACK = 37;

	public static final int AREA_HORIZ_ABS_SPLIT2Y = 38;

	public static final int AREA_HORIZ_STACK_SPLIT2Y = 39;

	public static final int AREA_HORIZ_PERCENT = 40;

	public static final int LINE_VERT_ABS = 41;

	public static final int LINE_VERT_STACK = 42;

	public static final int LINE_VERT_ABS_2Y = 43;

	public static final int LINE_VERT_STACK_2Y = 44;

	public static final int LINE_VERT_ABS_SPLIT2Y = 45;

	public static final int LINE_VERT_STACK_SPLIT2Y = 46;

	public static final int LINE_VERT_PERCENT = 47;

	public static final int LINE_HORIZ_ABS = 48;

	public static final int LINE_HORIZ_STACK = 49;

	public static final int LINE_HORIZ_ABS_2Y = 50;

	public static final int LINE_HORIZ_STACK_2Y = 51;

	public static final int LINE_HORIZ_ABS_SPLIT2Y = 52;

	public static final int LINE_HORIZ_STACK_SPLIT2Y = 53;

	public static final int LINE_HORIZ_PERCENT = 54;

	/**
	 * PIE (55) is the only type code apply tests; RING, PIE_MULTI, PIE_BAR and the other pie-like
	 * codes all take the non-pie branch there.
	 */
	public static final int PIE = 55;

	public static final int RING = 56;

	public static final int PIE_MULTI = 57;

	public static final int RING_MULTI = 58;

	public static final int PIE_MULTI_PROP = 59;

	public static final int RING_MULTI_PROP = 60;

	public static final int SCATTER = 61;

	public static final int SCATTER_2Y = 62;

	public static final int SCATTER_LABELS = 63;

	public static final int SCATTER_LABELS_2Y = 64;

	public static final int POLAR = 65;

	public static final int POLAR_2Y = 66;

	public static final int RADAR_LINE = 67;

	public static final int RADAR_AREA = 68;

	public static final int RADAR_LINE_2Y = 69;

	public static final int STOCK_OHLC_CANDLE = 70;

	public static final int STOCK_OHLC_CANDLE_VOLUME = 71;

	public static final int STOCK_CANDLE = 72;

	public static final int STOCK_HILO = 73;

	public static final int STOCK_HILO_2Y = 74;

	public static final int STOCK_HILO_SPLIT2Y = 75;

	public static final int STOCK_HILO_CLOSE = 76;

	public static final int STOCK_HILO_CLOSE2Y = 77;

	public static final int STOCK_HILO_CLOSE_SPLIT2Y = 78;

	public static final int STOCK_OPEN_HILO_CLOSE = 79;

	public static final int STOCK_2Y = 80;

	public static final int STOCK_SPLIT_2Y = 81;

	public static final int STOCK_HILO_VOLUME = 82;

	public static final int STOCK_VOLUME = 83;

	public static final int STOCK_CANDLE_VOLUME = 84;

	public static final int HIST_VERT = 85;

	public static final int HIST_HORIZ = 86;

	public static final int SPECTRAL = 87;

	public static final int STOCK_HILO_CLOSE_VOLUME = 88;

	public static final int BUBBLE = 89;

	public static final int BUBBLE_LABELS = 90;

	public static final int BUBBLE_2Y = 91;

	public static final int BUBBLE_LABELS_2Y = 92;

	public static final int PIE_BAR = 93;

	public static final int RING_BAR = 94;

	/**
	 * DDT_CUBE Data Dimensional Type - Cube.
	 */
	public static final int DDT_CUBE = 0;

	/**
	 * DDT_RELATIONAL Data Dimensional Type - Relational.
	 */
	public static final int DDT_RELATIONAL = 1;

	/**
	 * MTT_NONE = 0 ToolTip type = none (disable display of tooltip).
	 */
	public static final int MTT_NONE = 0;

	/**
	 * MTT_VALUES = 1 ToolTip type = value.
	 */
	public static final int MTT_VALUES = 1;

	/**
	 * MTT_CUM_VAL = 2 Tooltip type = cum[ulative] value.
	 */
	public static final int MTT_CUM_VAL = 2;

	/**
	 * MTT_PERCENT_VAL = 4 Tooltip type = percent[age] value.
	 */
	public static final int MTT_PERCENT_VAL = 4;

	/**
	 * MTT_TEXT = 8 Tooltip type = text.
	 */
	public static final int MTT_TEXT = 8;

	/**
	 * MTT_PERCENT_VAL_VALUES = 5 ToolTip type = percent value and values.
	 */
	public static final int MTT_PERCENT_VAL_VALUES = 5;

	/**
	 * MTT_PERCENT_VAL_TEXT = 12 ToolTip type = percent value and text.
	 */
	public static final int MTT_PERCENT_VAL_TEXT = 12;

	/**
	 * MTT_PERCENT_VAL_VALUES_TEXT = 13 ToolTip type = percent value, values
	 * and text.
	 */
	public static final int MTT_PERCENT_VAL_VALUES_TEXT = 13;

	/**
	 * MTT_VALUES_TEXT = 9 ToolTip type = value and text.
	 */
	public static final int MTT_VALUES_TEXT = 9;

	/**
	 * TLT_NONE = 0 ToolTip type = none (disable display of tooltip).
	 */
	public static final int TLT_NONE = 0;

	/**
	 * TLT_MEMBER = 1 Member label type = member.
	 */
	public static final int TLT_MEMBER = 1;

	/**
	 * TLT_DIM_MEMBER = 2 Member label type = dimension: member.
	 */
	public static final int TLT_DIM_MEMBER = 2;

	/**
	 * Text forms of the three TLT_ constant names, one for each numeric code 0, 1 and 2 above.
	 */
	protected static final String tlt_none = "TLT_NONE";

	protected static final String tlt_member = "TLT_MEMBER";

	protected static final String tlt_dim_member = "TLT_DIM_MEMBER";

	// Defines where zero lines are to be displayed.

	/**
	 * ZD_BOTH_AXES = 0.
	 */
	public static final int ZD_BOTH_AXES = 0;

	/**
	 * ZD_XAXIS_ONLY = 1 Draw zero line for X-1 axis.
	 */
	public static final int ZD_XAXIS_ONLY = 1;

	/**
	 * ZD_YAXIS_ONLY = 2 Draw zero line for Y-1 axis.
	 */
	public static final int ZD_YAXIS_ONLY = 2;

	/**
	 * GROUPANDSERIESLIMIT defines the maximum number of groups or series that
	 * is supported.
	 */
	public static final int GROUPANDSERIESLIMIT = 10000;

	/**
	 * SERIESOBJECTCOUNTLIMIT defines the maximum number of series whose
	 * properties are applied to a graph.
	 */
	public static final int SERIESOBJECTCOUNTLIMIT = 128;

	/**
	 * TEXT_COMPONENTS_ALL value = -1 indicator for including all three text
	 * components.
	 */
	public static final int TEXT_COMPONENTS_ALL = -1;

	/**
	 * TEXT_COMPONENTS_NONE value = 0 indicator for excluding all three text
	 * components.
	 */
	public static final int TEXT_COMPONENTS_NONE = 0;

	/**
	 * Text forms of the three ZD_ constant names, one for each numeric code 0, 1 and 2 above.
	 */
	protected static final String zd_both_axes = "ZD_BOTH_AXES";

	protected static final String zd_xaxis_only = "ZD_XAXIS_ONLY";

	protected static final String zd_yaxis_only = "ZD_YAXIS_ONLY";

	protected static final String m_version = "1.5.0.5";

	protected int m_DisplayGroupsLimit = 50;

	protected int m_DisplaySeriesLimit = 50;

	/**
	 * Set only through setGraphTypeConverter; apply reads its type and subtype, so a converter
	 * must be set before apply runs.
	 */
	protected GraphTypeConverter m_converter;

	protected boolean m_printOrPreviewMode = false;

	protected int m_dataDirectorType;

	protected GraphFootnote m_Footnote;

	// initialized by the UIGraphImpl constructor

	private int _currentGraphType;

	/**
	 * This field and the scalar settings below are read from the source graph in the constructor,
	 * or take its fixed defaults (depth radius 15, pie depth 30, depth angle 45, pie tilt 10).
	 * They are written to a target graph only by apply.
	 */
	private int _depthRadius;

	private int _pieDepth;

	/**
	 * The series, group and marker tooltip types all default to 1 when there is no graph. Among
	 * the MTT_ codes above, the combined ones are sums of the single flags 1, 4 and 8: 5 = 4 + 1,
	 * 9 = 1 + 8, 12 = 4 + 8 and 13 = 4 + 1 + 8.
	 */
	private int _seriesToolTipLabelType;

	private int _groupToolTipLabelType;

	private int _markerToolTipLabelType;

	private boolean _lineDataLineDisplayed;

	private int _depthAngle;

	private int _pieTilt;

	/**
	 * Read once from the source graph, and false when there is none. No setter is shown,
	 * isHorizontal reports this value, and apply does not write it to the target.
	 */
	private boolean _checkifHorizontal;

	/**
	 * Chooses which count apply uses to size the series copy: the row count when true and the
	 * column count when false.
	 */
	private boolean _dataRowShownAsSeries;

	UITitleImpl _graphTitle;

	Titles _title;

	UITitleImpl _graphSubtitle;

	UITitleImpl _graphFootnote;

	X1MajorTickImpl _graphX1MajorTick;

	Y1MajorTickImpl _graphY1MajorTick;

	Y2MajorTickImpl _graphY2MajorTick;

	O1MajorTickImpl _graphO1MajorTick;

	UIO1TitleImpl _graphO1Title;

	UIO1AxisImpl _graphO1Axis;

	UIX1TitleImpl _graphX1Title;

	UIX1AxisImpl _graphX1Axis;

	UIY2TitleImpl _graphY2Title;

	UIY2AxisImpl _graphY2Axis;

	UIY1TitleImpl _graphY1Title;

	UIY1AxisImpl _graphY1Axis;

	UIO1TickLabelImpl _graphO1TickLabel;

	UIX1TickLabelImpl _graphX1TickLabel;

	UIY1TickLabelImpl _graphY1TickLabel;

	UIY2TickLabelImpl _graphY2TickLabel;

	UILegendAreaImpl _graphLegendArea;

	UILegendTextImpl _graphLegendText;

	UIPlotArea _graphPlotArea;

	UIBase3DPanelImpl _graph3DFloor;

	UIPieFrame _graphPieFrame;

	UISlice _graphSlice;

	UIMarkerTextImpl _graphMarkerText;

	UISliceLabelImpl _graphSliceLabel;

	/**
	 * Not built by the constructor; getUISeries creates it on first use and replaces it whenever
	 * the layout's series orientation differs from _seriesBy.
	 */
	UISeriesImpl _graphSeries;

	private float fontRatio;

	private int m_gifFontScaled = 0;

	private int titleFontSize;

	private int subtitleFontSize;

	private int footnoteFontSize;

	private int o1TickLabelFontSize;

	private int x1TickLabelFontSize;

	private int y1TickLabelFontSize;

	private int y2TickLabelFontSize;

	private int zTickLabelFontSize;

	private int legendTextFontSize;

	private int o1TitleFontSize;

	private int x1TitleFontSize;

	private int y1TitleFontSize;

	private int y2TitleFontSize;

	private int zTitleFontSize;

	private int markerTextFontSize;

	private int pieLabelFontSize;

	private int sliceLabelFontSize;

	private int ringTLabelFontSize;

	/**
	 * Created in the constructor and released by cleanUp. getColumnCount and getRowCount read its
	 * edges 0 and 1, and getDataAccessSliceLabel forwards to it.
	 */
	private GraphDataAccess _graphDataAccess;

	/**
	 * The same layout object is handed to the data access. getUISeries compares its current series
	 * orientation against _seriesBy.
	 */
	private GraphLayout _actualGraphLayout;

	/**
	 * May be null. The constructor and the component wrappers accept that, but
	 * getTokenSubstitution always reads from it, and getLocale reads from it when there is no
	 * context.
	 */
	private Graph _graph;

	/**
	 * A single index serves as start row, start column and start group. For example,
	 * setStartColumn(3) makes getStartRow and getStartGroup also return 3, and apply passes this
	 * index as the start group for PIE graphs.
	 */
	private int _rowIndex;

	/**
	 * The layout's series orientation as last seen by this object. A mismatch with the live layout
	 * value makes getUISeries rebuild the series wrapper.
	 */
	private int _seriesBy;

	/**
	 * Supplies the active worksheet's query data and the session locale info in the constructor.
	 * getLocale prefers it over the graph.
	 */
	private UIContext _context;

	/**
	 * The source graph's series object count, or 32 (SERIESOBJECTCOUNTLIMIT / 4) when there is no
	 * graph; apply sizes its series loop from the data counts instead.
	 */
	private int _seriesObjectCount;

	/**
	 * The legend position read from the source graph at construction, or 0 without one. apply
	 * writes a position to the target only when it differs from this value.
	 */
	private int _legendLocation;

	/**
	 * This constructor creates the UIGraph class used to display the required
	 * graphics(s)
	 * 
	 * @param context
	 *            the UI context supplying the active worksheet and session.
	 * @param graph
	 *            the graph whose settings are copied.
	 * @param actualGraphLayout
	 *            the graph layout.
	 */
	public UIGraphImpl( UIContext context, Graph graph, GraphLayout actualGraphLayout)
	{
		_context = context;
		// A new worker queue is created for this object's data access and is not shared with other
		// instances.
		ModelWorkerQueueImpl queue = new ModelWorkerQueueImpl();
		// The query data comes from the active worksheet, so the context must have an active
		// worksheet UI when the constructor runs.
		QueryData qd = context.getActiveWorksheetUI().getWorksheetDataUI().getWorksheetData();
		_actualGraphLayout = actualGraphLayout;
		// The data access is built on the worksheet data and the new queue with the session's
		// locale info, and the same locale is then set on it again explicitly.
		_graphDataAccess = new GraphDataAccess(qd,queue, null,	_context.getSession().getLocaleInfo() );
		_graphDataAccess.setLocale( _context.getSession().getLocaleInfo() );
		_graphDataAccess.setLayout(_actualGraphLayout);
		
		_graph = graph;
		// The orientation recorded here is the baseline that getUISeries compares against before
		// it first builds the series wrapper.
		_seriesBy = _actualGraphLayout.getSeriesBy();
		// With no graph, fixed defaults are used: a vertical clustered bar type, a series object
		// count of 32 (a quarter of the limit) and a start row of 0. The legend position read
		// below is then left at 0.
		if ( _graph == null ) {
			_currentGraphType = BAR_VERT_CLUST;
			_depthRadius = 15;
			_pieDepth = 30;
			_seriesToolTipLabelType = 1;
			_groupToolTipLabelType = 1;
			_markerToolTipLabelType = 1;
			_lineDataLineDisplayed = true;
			_depthAngle = 45;
			_pieTilt = 10;
			_checkifHorizontal = false;
			_dataRowShownAsSeries = true;
			_rowIndex = 0;
			_seriesObjectCount = SERIESOBJECTCOUNTLIMIT / 4;			
		} else {
			// With a source graph, its start group seeds the shared start index that also serves
			// as start row and start column.
			_rowIndex = _graph.getStartGroup();
			_currentGraphType = _graph.getGraphType();
			_depthRadius = _graph.getDepthRadius();
			_pieDepth = _graph.getPieDepth();
			_seriesToolTipLabelType = _graph.getSeriesTooltipLabelType();
			_groupToolTipLabelType = _graph.getGroupTooltipLabelType();
			_markerToolTipLabelType = _graph.getMarkerTooltipType();
			_lineDataLineDisplayed = _graph.isLineDataLineDisplayed();
			_depthAngle = _graph.getDepthAngle();
			_pieTilt = _graph.getPieTilt();
			_checkifHorizontal = _graph.isHorizontal();
			_dataRowShownAsSeries = _graph.isDataRowShownAsASeries();
			_seriesObjectCount = _graph.getSeriesObjectCount() ;
		}
		
		// Every component wrapper is built from the same source graph, which may be null here. The
		// series wrapper is deliberately left for getUISeries to create.
		_graphTitle = new UITitleImpl( _graph);
		_graphSubtitle = new UITitleImpl( _graph);
		_graphFootnote = new UITitleImpl( _graph);
		_graphX1MajorTick = new X1MajorTickImpl( _graph);
		_graphY1MajorTick = new Y1MajorTickImpl( _graph);
		_graphY2MajorTick = new Y2MajorTickImpl( _graph);
		_graphO1MajorTick = new O1MajorTickImpl( _graph);
		_graphO1Title = new UIO1TitleImpl( _graph);
		_graphO1Axis = new UIO1AxisImpl( _graph);
		_graphX1Title = new UIX1TitleImpl( _graph);
		_graphX1Axis = new UIX1AxisImpl( _graph);
		_graphY2Title = new UIY2TitleImpl( _graph);
		_graphY2Axis = new UIY2AxisImpl( _graph);
		_graphY1Title = new UIY1TitleImpl( _graph);
		_graphY1Axis = new UIY1AxisImpl( _graph);
		_graphO1TickLabel = new UIO1TickLabelImpl( _graph);
		_graphX1TickLabel = new UIX1TickLabelImpl( _graph);
		_graphY1TickLabel = new UIY1TickLabelImpl( _graph);
		_graphY2TickLabel = new UIY2TickLabelImpl( _graph);
		_graphLegendArea = new UILegendAreaImpl( _graph);
		_graphLegendText = new UILegendTextImpl( _graph);
		_graphPlotArea = new UIPlotArea( _graph);
		_graph3DFloor = new UIBase3DPanelImpl( _graph);
		_graphPieFrame = new UIPieFrame( _graph);
		_graphSlice = new UISlice( _graph);
		_graphMarkerText = new UIMarkerTextImpl( _graph);
		_graphSliceLabel = new UISliceLabelImpl( _graph);
		// The legend position is read only when a graph exists; otherwise _legendLocation keeps
		// its default of 0, which apply then uses as the reference.
		if ( _graph != null ) {
			_legendLocation = _graph.getUILegendArea().getPosition();
		}
	}
	/**
	 * Releases the data access first and then drops the component wrappers, so the component
	 * getters return null afterward. apply reads those wrappers, so it has to run before cleanUp.
	 */
	public void cleanUp() {
		_graphDataAccess.cleanup();
		_graphTitle = null;
		_graphSubtitle = null;
		_graphFootnote = null;
		_graphX1MajorTick = null;
		_graphY1MajorTick = null;
		_graphY2MajorTick = null;
		_graphO1MajorTick = null;
		_graphO1Title = null;
		_graphO1Axis = null;
		_graphX1Title = null;
		_graphX1Axis = null;
		_graphY2Title = null;
		_graphY2Axis = null;
		_graphY1Title = null;
		_graphY1Axis = null;
		_graphO1TickLabel = null;
		_graphX1TickLabel = null;
		_graphY1TickLabel = null;
		_graphY2TickLabel = null;
		_graphLegendArea = null;
		_graphLegendText = null;
		_graphPlotArea = null;
		_graph3DFloor = null;
		_graphPieFrame = null;
		_graphSlice = null;
		_graphMarkerText = null;
		_graphSliceLabel = null;

	}

	/**
	 * Returns whether data rows are shown as series.
	 * 
	 * @return the flag to indicate that data is grouped by series
	 */
	public boolean isDataRowShownAsASeries()
	{
		return _dataRowShownAsSeries;
	}

	/**
	 * Changes only the local flag. The effect shows up at the next apply, both in the flag written
	 * to the target and in whether rows or columns size the series copy.
	 */
	public void setDataRowShownAsASeries(boolean dataRowShownAsSeries)
	{
		_dataRowShownAsSeries = dataRowShownAsSeries;
	}

	/**
	 * This function handles UI definition interface method
	 * isOnlyMeasureDimOnEdge
	 * 
	 * @param edge
	 *            the zero based edge number.
	 * @return boolean value
	 */
	public boolean isOnlyMeasureDimOnEdge(int edge)
	{
		// Reports false for every edge, without consulting the data access or the layout.
		return false;
	}

	/**
	 * Paging control visibility is not stored; this call has no effect.
	 * 
	 * @param pagingFlag
	 *            the flag to indicate that paging control is on/off
	 */
	public void setPagingControlVisible(boolean pagingFlag)
	{
	}

	/**
	 * Paging control is always reported as visible.
	 * 
	 * @return boolean value
	 */
	public boolean isPagingControlVisible()
	{
		return true;
	}

	/**
	 * This function handles UI definition interface method getColumnCount
	 * 
	 * @return the number of columns in the table query
	 */
	public int getColumnCount()
			throws EdgeOutOfRangeException
	{
		// Edge 0 of the data access supplies the column count, which apply uses when data rows are
		// not shown as series.
		return _graphDataAccess.getEdgeExtent(0);
	}

	/**
	 * This function handles UI definition interface method getRowCount
	 * 
	 * @return the number of rows in the table query
	 */
	public int getRowCount()
			throws EdgeOutOfRangeException
	{
		// Edge 1 of the data access supplies the row count, which apply uses when data rows are
		// shown as series.
		return _graphDataAccess.getEdgeExtent(1);
	}
	public int getSeriesObjectCount()
	{
		// Fixed at construction and never changed by any method shown here.
		return _seriesObjectCount;
	}

	/**
	 * This function handles UI definition interface method getSliceLabel
	 * 
	 * @param sliceLabelTypeName
	 *            the edge of the slice
	 * @param sliceLabelTypeIndex
	 *            the zero based slice index
	 * @param sliceLabelIndex
	 *            the type of the slice label
	 * @return the slice label
	 */
	public Object getDataAccessSliceLabel(int sliceLabelTypeName, int sliceLabelTypeIndex, String sliceLabelIndex)
			throws EdgeOutOfRangeException, SliceOutOfRangeException
	{
		// Forwards the three arguments, in the order received, straight to the data access, which
		// may throw the edge or slice range exceptions declared here.
		return _graphDataAccess.getSliceLabel(sliceLabelTypeName,sliceLabelTypeIndex, sliceLabelIndex);	
	}

	public void setGraphType(int type)
	{
		// Only the stored code changes; the target graph receives it when apply runs.
		if ( _currentGraphType != type ) {
			_currentGraphType = type;
		}
	}

	public int getGraphType()
	{
		return _currentGraphType;
	}

	public void setDepthRadius(int depthRadius)
	{
		_depthRadius = depthRadius;
	}

	public int getDepthRadius()
	{
		return _depthRadius;
	}

	public void setPieDepth(int pieDepth)
	{
		_pieDepth = pieDepth;
	}

	public int getPieDepth()
	{
		return _pieDepth;
	}

	/**
	 * The tool tip type defines the content of the tool tip generated by the
	 * Graph instance for series data points.
	 * 
	 * @param labelType
	 *            the tooltip label type
	 */
	public void setSeriesTooltipLabelType(int labelType)
	{
		_seriesToolTipLabelType = labelType;
	}

	/**
	 * The tool tip type defines the content of the tool tip generated by the
	 * Graph instance for series data points.
	 */

	public int getSeriesTooltipLabelType()
	{
		return _seriesToolTipLabelType;
	}

	public void setGroupTooltipLabelType(int labelType)
	{
		_groupToolTipLabelType = labelType;
	}

	public int getGroupTooltipLabelType()
	{
		return _groupToolTipLabelType;
	}

	public void setMarkerTooltipType(int type)
	{
		_markerToolTipLabelType = type;
	}

	public int getMarkerTooltipType()
	{
		return _markerToolTipLabelType;
	}

	public void setLineDataLineDisplayed(boolean lineDataLineDisplayed)
	{
		_lineDataLineDisplayed = lineDataLineDisplayed;
	}

	public boolean isLineDataLineDisplayed()
	{
		return _lineDataLineDisplayed;
	}

	public void setDepthAngle(int degrees)
	{
		_depthAngle = degrees;
	}

	public int getDepthAngle()
	{
		return _depthAngle;
	}

	/**
	 * No getter for the tilt exists here, so apply reads the field directly.
	 */
	public void setPieTilt(int degrees)
	{
		_pieTilt = degrees;
	}

	public UITitle getUITitle()
	{
		return _graphTitle;
	}

	public UITitle getUISubtitle()
	{
		return _graphSubtitle;
	}

	public UITitle getUIFootnote()
	{
		return _graphFootnote;
	}

	public MajorTick getUIY1MajorTick()
	{
		return _graphY1MajorTick;
	}

	public MajorTick getUIX1MajorTick()
	{
		return _graphX1MajorTick;
	}

	public MajorTick getUIY2MajorTick()
	{
		return _graphY2MajorTick;
	}

	public MajorTick getUIO1MajorTick()
	{
		return _graphO1MajorTick;
	}

	public UITitle getUIO1Title()
	{
		return _graphO1Title;
	}

	public UIO1Axis getUIO1Axis()
	{
		return _graphO1Axis;
	}

	public UITickLabel getUIO1TickLabel()
	{
		return _graphO1TickLabel;
	}

	public UITitle getUIX1Title()
	{
		return _graphX1Title;
	}

	public UIDataAxis getUIX1Axis()
	{
		return _graphX1Axis;
	}

	public UITitle getUIY2Title()
	{
		return _graphY2Title;
	}

	public UIDataAxis getUIY2Axis()
	{
		return _graphY2Axis;
	}

	public UITitle getUIY1Title()
	{
		return _graphY1Title;
	}

	public UIDataAxis getUIY1Axis()
	{
		return _graphY1Axis;
	}

	public UIGraphFontAttribute getUIX1TickLabel()
	{
		return _graphX1TickLabel;
	}

	public UIGraphFontAttribute getUIY1TickLabel()
	{
		return _graphY1TickLabel;
	}

	public UIGraphFontAttribute getUIY2TickLabel()
	{
		return _graphY2TickLabel;
	}

	public UILegendArea getUILegendArea()
	{
		return _graphLegendArea;
	}

	public UILegendText getUILegendText()
	{
		return _graphLegendText;
	}

	/**
	 * The plot area and the pie frame are exposed only through the Fill interface, so callers see
	 * only their fill properties.
	 */
	public Fill getUIPlotArea()
	{
		return _graphPlotArea;
	}

	public UIBase3DPanel getUI3DFloor()
	{
		return _graph3DFloor;
	}

	public Fill getUIPieFrame()
	{
		return _graphPieFrame;
	}

	/**
	 * The slice wrapper is exposed only as a LabelPosition, which is the one property apply copies
	 * from it.
	 */
	public LabelPosition getUISlice()
	{
		return _graphSlice;
	}

	public UIMarkerText getUIMarkerText()
	{
		return _graphMarkerText;
	}

	public UISliceLabel getUISliceLabel()
	{
		return _graphSliceLabel;
	}

	public UISeries getUISeries()
	{
		// rebuild the series settings when the layout's series orientation changed
		if ( _actualGraphLayout.getSeriesBy() != _seriesBy || _graphSeries == null ) {
			_graphSeries = null;
			_seriesBy = _actualGraphLayout.getSeriesBy();
			// The new wrapper receives both the source graph and this object. Each rebuild
			// replaces the previous wrapper, so series settings made on the old one are no longer
			// what apply reads.
			_graphSeries = new UISeriesImpl( _graph, this );			
		}
		return _graphSeries;
	}

	public boolean selectObject(ComponentHandle handle)
	{		
		// No selection is stored, so every call reports false.
		return false;
	}

	public ComponentHandle getSelectedObject()
	{
		// A new handle is built on each call; nothing passed to selectObject affects what is
		// returned.
		ComponentHandle handle = new ColumnComponentHandle( 0,"",null,0);
		return handle;
	}

	public int getPresentationHeight()
	{		
		// Both presentation dimensions are reported as 0.
		return 0;
	}

	public int getPresentationWidth()
	{		
		return 0;
	}

	public void setStartRow(int rowIndex)
	{		
		// Because the same field is shared, this also moves the start column and the start group.
		_rowIndex = rowIndex;
	}

	public int getStartRow()
	{		
		return _rowIndex;
	}

	public boolean refreshData(boolean invalidData)
	{
		// Reports success without reading invalidData and without calling the data access.
		return true;
	}

	public boolean isPrintOrPreviewMode()
	{		
		return true;
	}

	public GraphTypeConverter getGraphTypeConverter()
	{
		// Null until setGraphTypeConverter is called, and apply dereferences this value.
		return m_converter;
	}

	public void setGraphTypeConverter( GraphTypeConverter t )
	{
		m_converter = t;
	}

	public GraphLayout getGraphLayout()
	{
		return _actualGraphLayout;
	}

	public GraphDataAccess getGraphDataAccess()
	{
		return _graphDataAccess;
	}

	public int getStartColumn()
	{
		// The start column reads the same field as the start row and the start group.
		return _rowIndex;
	}

	public void setStartColumn( int colIndex )
	{
		_rowIndex = colIndex;
	}

	public int getStartGroup()
	{
		return _rowIndex;
	}

	public void setStartGroup( int groupIndex )
	{
		// For a PIE target, apply passes this value on as the target's start group.
		_rowIndex = groupIndex;
	}

	/**
	 * Axis changes are not batched: beginAxisChanges and endAxisChanges both do nothing, and axis
	 * settings reach a graph only through apply.
	 */
	public void beginAxisChanges()
	{
	}

	public void endAxisChanges()
	{
	}

	/**
	 * Copies the settings held here onto the given graph in this order: scalars and type; titles,
	 * tick labels, axes and major ticks for O1, X1, Y1 and Y2; series properties for a clamped
	 * count; then the 3D floor, pie frame, slice, slice label, markers, plot area and legend. It
	 * ends with a final pass over title visibility and automatic tick steps.
	 */
	public void apply( Graph graph )
	{
		// The locale comes from the context when one exists, otherwise from the source graph.
		graph.setLocale(getLocale());
		graph.setTokenSubstitution(getTokenSubstitution());
		graph.setDataRowShownAsASeries( isDataRowShownAsASeries());
		graph.setLineDataLineDisplayed(isLineDataLineDisplayed());
		graph.setMarkerTooltipType(getMarkerTooltipType());
		graph.setGroupTooltipLabelType(getGroupTooltipLabelType());
		graph.setSeriesTooltipLabelType(getSeriesTooltipLabelType());
		graph.setGraphTypeConverter( getGraphTypeConverter());
		// The target is given this object's converter, and its type and subtype are then set to
		// that same converter's current values.
		graph.getGraphTypeConverter().setTypeAndSubtype( getGraphTypeConverter().getTypeAndSubtype());
		graph.setGraphType( getGraphType());
		graph.setDepthAngle( this._depthAngle );
		graph.setDepthRadius(_depthRadius);
		graph.setPieDepth(_pieDepth);
		graph.setPieTilt(_pieTilt);
		// The test reads the target's type after it has just been set. Only PIE gets one display
		// group starting at the shared start index; every other type, RING and PIE_MULTI included,
		// gets display groups set to 0.
		if ( graph.getGraphType() == PIE ) {
			graph.setDisplayGroups(1);
			graph.setStartGroup(getStartGroup());
		} else {
			graph.setDisplayGroups(0);
		}

		// Title visibility is written through both getUITitle and getTitle on the target, and it
		// is written again in the final pass near the end.
		graph.getUITitle().setVisible(getUITitle().isVisible());
		graph.getUITitle().setText(getUITitle().getUnParseText());
		graph.getTitle().setFont(getUITitle().getFont());
		graph.getUITitle().setHorizontalAlignment(getUITitle().getHorizontalAlignment());
		graph.getUITitle().getUIGraphFont().setGraphFontColor(getUITitle().getUIGraphFont().getGraphFontColor());
		graph.getUITitle().getUIGraphFont().setGraphFontStyle(getUITitle().getUIGraphFont().getGraphFontStyle());
		graph.getTitle().setVisible(getUITitle().isVisible());

		graph.getO1Title().setVisible(getUIO1Title().isVisible());
		graph.getUIO1Title().setText(getUIO1Title().getUnParseText());
		graph.getUIO1Title().setFont(getUIO1Title().getFont());
		graph.getUIO1Title().setHorizontalAlignment(getUIO1Title().getHorizontalAlignment());
		graph.getUIO1Title().getUIGraphFont().setGraphFontStyle(getUIO1Title().getUIGraphFont().getGraphFontStyle());
		graph.getUIO1Title().getUIGraphFont().setGraphFontColor(getUIO1Title().getUIGraphFont().getGraphFontColor());

		graph.getUIO1TickLabel().setFont(getUIO1TickLabel().getFont());
		graph.getUIO1TickLabel().setTickLabelSkipCount(getUIO1TickLabel().getTickLabelSkipCount());
		graph.getUIO1TickLabel().setTickLabelSkipFirst(getUIO1TickLabel().getTickLabelSkipFirst());
		graph.getUIO1TickLabel().setTickLabelSkipMode(getUIO1TickLabel().getTickLabelSkipMode());
		graph.getUIO1TickLabel().getUIGraphFont().setGraphFontColor(getUIO1TickLabel().getUIGraphFont().getGraphFontColor());
		graph.getUIO1TickLabel().getUIGraphFont().setGraphFontStyle(getUIO1TickLabel().getUIGraphFont().getGraphFontStyle());

		graph.getUIO1Axis().setLineWidth(getUIO1Axis().getLineWidth());
		graph.getUIO1Axis().setLineColor(getUIO1Axis().getLineColor());
		graph.getUIO1Axis().setVisible(getUIO1Axis().isVisible());

		graph.getUIO1MajorTick().setLineColor(getUIO1MajorTick().getLineColor());
		graph.getUIO1MajorTick().setLineWidth((getUIO1MajorTick().getLineWidth()));
		graph.getUIO1MajorTick().setTickStyle(getUIO1MajorTick().getTickStyle());
		graph.getUIO1MajorTick().setVisible(getUIO1MajorTick().isVisible());

		graph.getUIX1Title().setVisible(getUIX1Title().isVisible());
		graph.getUIX1Title().setText(getUIX1Title().getUnParseText());
		graph.getUIX1Title().setFont(getUIX1Title().getFont());
		graph.getUIX1Title().setHorizontalAlignment(getUIX1Title().getHorizontalAlignment());
		graph.getUIX1Title().getUIGraphFont().setGraphFontColor(getUIX1Title().getUIGraphFont().getGraphFontColor());
		graph.getUIX1Title().getUIGraphFont().setGraphFontStyle(getUIX1Title().getUIGraphFont().getGraphFontStyle());
 
		graph.getUIX1Axis().setLineWidth(getUIX1Axis().getLineWidth());
		graph.getUIX1Axis().setLineColor(getUIX1Axis().getLineColor());
		graph.getUIX1Axis().setMajorTickStepAutomatic(getUIX1Axis().isMajorTickStepAutomatic());
		graph.getUIX1Axis().setAxisMaxAutoScaled(getUIX1Axis().isAxisMaxAutoScaled());
		graph.getUIX1Axis().setAxisMinAutoScaled(getUIX1Axis().isAxisMinAutoScaled());
		graph.getUIX1Axis().setAxisMinValue(getUIX1Axis().getAxisMinValue());
		graph.getUIX1Axis().setAxisMaxValue(getUIX1Axis().getAxisMaxValue());
		graph.getUIX1Axis().setMajorTickStep(getUIX1Axis().getMajorTickStep());
		graph.getUIX1Axis().setScaledLogarithmic(getUIX1Axis().isScaledLogarithmic());
		graph.getUIX1Axis().setLogarithmicBase(getUIX1Axis().getLogarithmicBase());
		graph.getUIX1Axis().setVisible(getUIX1Axis().isVisible());
		
		// X1 visibility goes to both the UI and the plain axis views of the target; Y1 and Y2
		// below do the same.
		graph.getX1Axis().setVisible(getUIX1Axis().isVisible());

		graph.getUIX1TickLabel().setFont(getUIX1TickLabel().getFont());		
		graph.getUIX1TickLabel().getUIGraphFont().setGraphFontStyle(getUIX1TickLabel().getUIGraphFont().getGraphFontStyle()); 
		graph.getUIX1TickLabel().getUIGraphFont().setGraphFontColor(getUIX1TickLabel().getUIGraphFont().getGraphFontColor());

		graph.getUIX1MajorTick().setLineColor(getUIX1MajorTick().getLineColor());
		graph.getUIX1MajorTick().setLineWidth((getUIX1MajorTick().getLineWidth()));
		graph.getUIX1MajorTick().setTickStyle(getUIX1MajorTick().getTickStyle());
		graph.getUIX1MajorTick().setVisible(getUIX1MajorTick().isVisible());

		graph.getY1Title().setVisible(getUIY1Title().isVisible());
		graph.getUIY1Title().setText(getUIY1Title().getUnParseText());
		graph.getUIY1Title().setFont(getUIY1Title().getFont());
		graph.getUIY1Title().setHorizontalAlignment(getUIY1Title().getHorizontalAlignment());
		graph.getUIY1Title().getUIGraphFont().setGraphFontColor(getUIY1Title().getUIGraphFont().getGraphFontColor());
		graph.getUIY1Title().getUIGraphFont().setGraphFontStyle(getUIY1Title().getUIGraphFont().getGraphFontStyle());

		graph.getUIY1Axis().setLineWidth(getUIY1Axis().getLineWidth());
		graph.getUIY1Axis().setLineColor(getUIY1Axis().getLineColor());
		graph.getUIY1Axis().setMajorTickStepAutomatic(getUIY1Axis().isMajorTickStepAutomatic());
		graph.getUIY1Axis().setAxisMaxAutoScaled(getUIY1Axis().isAxisMaxAutoScaled());
		graph.getUIY1Axis().setAxisMinAutoScaled(getUIY1Axis().isAxisMinAutoScaled());
		graph.getUIY1Axis().setAxisMinValue(getUIY1Axis().getAxisMinValue());
		graph.getUIY1Axis().setAxisMaxValue(getUIY1Axis().getAxisMaxValue());
		graph.getUIY1Axis().setMajorTickStep(getUIY1Axis().getMajorTickStep());
		graph.getUIY1Axis().setScaledLogarithmic(getUIY1Axis().isScaledLogarithmic());
		graph.getUIY1Axis().setVisible(getUIY1Axis().isVisible());
		graph.getY1Axis().setVisible(getUIY1Axis().isVisible());
		graph.getUIY1Axis().setLogarithmicBase(getUIY1Axis().getLogarithmicBase());
		graph.getUIY1TickLabel().setFont(getUIY1TickLabel().getFont());		
		graph.getUIY1TickLabel().getUIGraphFont().setGraphFontStyle(getUIY1TickLabel().getUIGraphFont().getGraphFontStyle()); 
		graph.getUIY1TickLabel().getUIGraphFont().setGraphFontColor(getUIY1TickLabel().getUIGraphFont().getGraphFontColor());

		graph.getUIY1MajorTick().setLineColor(getUIY1MajorTick().getLineColor());
		graph.getUIY1MajorTick().setLineWidth((getUIY1MajorTick().getLineWidth()));
		graph.getUIY1MajorTick().setTickStyle(getUIY1MajorTick().getTickStyle());
		graph.getUIY1MajorTick().setVisible(getUIY1MajorTick().isVisible());

		graph.getY1Title().setVisible(getUIY1Title().isVisible());

		//Y2
		graph.getUIY2Title().setVisible(getUIY2Title().isVisible());
		graph.getUIY2Title().setText(getUIY2Title().getUnParseText());
		graph.getUIY2Title().setFont(getUIY2Title().getFont());
		graph.getUIY2Title().setHorizontalAlignment(getUIY2Title().getHorizontalAlignment());
		graph.getUIY2Title().getUIGraphFont().setGraphFontColor(getUIY2Title().getUIGraphFont().getGraphFontColor());
		graph.getUIY2Title().getUIGraphFont().setGraphFontStyle(getUIY2Title().getUIGraphFont().getGraphFontStyle());

		graph.getUIY2Axis().setLineWidth(getUIY2Axis().getLineWidth());		
		graph.getUIY2Axis().setLineColor(getUIY2Axis().getLineColor());
		graph.getUIY2Axis().setMajorTickStepAutomatic(getUIY2Axis().isMajorTickStepAutomatic());
		graph.getUIY2Axis().setAxisMaxAutoScaled(getUIY2Axis().isAxisMaxAutoScaled());
		graph.getUIY2Axis().setAxisMinAutoScaled(getUIY2Axis().isAxisMinAutoScaled());
		graph.getUIY2Axis().setAxisMinValue(getUIY2Axis().getAxisMinValue());
		graph.getUIY2Axis().setAxisMaxValue(getUIY2Axis().getAxisMaxValue());
		graph.getUIY2Axis().setMajorTickStep(getUIY2Axis().getMajorTickStep());
		graph.getUIY2Axis().setScaledLogarithmic(getUIY2Axis().isScaledLogarithmic());
		graph.getUIY2Axis().setVisible(getUIY2Axis().isVisible());
		graph.getUIY2Axis().setLogarithmicBase(getUIY2Axis().getLogarithmicBase());
		graph.getY2Axis().setVisible(getUIY2Axis().isVisible());

		graph.getUIY2TickLabel().setFont(getUIY2TickLabel().getFont());		
		graph.getUIY2TickLabel().getUIGraphFont().setGraphFontStyle(getUIY2TickLabel().getUIGraphFont().getGraphFontStyle()); 
		graph.getUIY2TickLabel().getUIGraphFont().setGraphFontColor(getUIY2TickLabel().getUIGraphFont().getGraphFontColor());

		graph.getUIY2MajorTick().setLineColor(getUIY2MajorTick().getLineColor());
		graph.getUIY2MajorTick().setLineWidth((getUIY2MajorTick().getLineWidth()));
		graph.getUIY2MajorTick().setTickStyle(getUIY2MajorTick().getTickStyle());
		graph.getUIY2MajorTick().setVisible(getUIY2MajorTick().isVisible());

		// x is declared outside the try so the series exception message can report the index at
		// which copying stopped.
		int x =0 , y=0;
		try {
			// The series count follows the orientation: the row count when data rows are series,
			// the column count otherwise.
			if( isDataRowShownAsASeries()) {
				y = getRowCount();
			} else {
				y = getColumnCount();
			}
			// clamp the series count between a quarter of the limit and the limit
			if( y > SERIESOBJECTCOUNTLIMIT) {
				// Worked values: 300 rows copy 128 series, 60 rows copy 60, and 5 rows copy 32, so
				// indices beyond the real data are still written.
				y = SERIESOBJECTCOUNTLIMIT;
			} else if ( y < SERIESOBJECTCOUNTLIMIT/ 4) {
				y = SERIESOBJECTCOUNTLIMIT /4;
			}

			// Six properties are copied per index, each read through getUISeries, which may
			// rebuild the series wrapper mid-loop if the layout orientation changes. An exception
			// at index x ends the loop, so higher indices are left uncopied.
			for ( x=0; x < y; x++) {
				graph.getUISeries().setLineWidth(getUISeries().getLineWidth( x), x );
				graph.getUISeries().setMarkerShape( getUISeries().getMarkerShape( x ), x);
				graph.getUISeries().setColor(getUISeries().getColor( x), x);
				graph.getUISeries().setMarkerType( getUISeries().getMarkerType( x), x);
				graph.getUISeries().setAssignedToY2( getUISeries().isAssignedToY2(x), x);
				graph.getUISeries().setFitlineType( getUISeries().getFitlineType( x), x);
			}
		} catch ( EdgeOutOfRangeException ee ) {
			// Each caught failure is printed to standard output and apply carries on with the
			// remaining settings below, so a series error does not stop the legend or plot area
			// from being copied.
			System.out.println("EdgeOutOfRangeException thrown");
		} catch ( SeriesOutOfRangeException se) {
			System.out.println("SeriesOutOfRangeException thrown" + x);
		} catch ( ArrayIndexOutOfBoundsException ae ) {
			System.out.println("ArrayIndexOutOfBoundsException thrown");
		}

		// The graph type is written to the target a second time, after the series properties.
		graph.setGraphType( getGraphType());
		graph.getUI3DFloor().setFillColor(getUI3DFloor().getFillColor());
		graph.getUI3DFloor().setSharePanelProperties(getUI3DFloor().isSharePanelProperties());
		graph.getUI3DFloor().setFillColor(getUI3DFloor().getFillColor());

		graph.getUIPieFrame().setFillColor(getUIPieFrame().getFillColor());

		graph.getUISlice().setLabelPosition(getUISlice().getLabelPosition());

		graph.getUISliceLabel().getUIGraphFont().setGraphFontStyle(getUISliceLabel().getUIGraphFont().getGraphFontStyle());
		graph.getUISliceLabel().getUIGraphFont().setGraphFontColor(getUISliceLabel().getUIGraphFont().getGraphFontColor());
		graph.getUIMarkerText().getUIGraphFont().setFont(getUIMarkerText().getUIGraphFont().getFont());
		graph.getUISliceLabel().setFont(getUISliceLabel().getFont());
		graph.getUISliceLabel().setTextType(getUISliceLabel().getTextType());

		graph.getPlotArea().setFillColor(getUIPlotArea().getFillColor());
		graph.getPlotArea().setFillTransparent(getUIPlotArea().isFillTransparent());
		graph.getUIMarkerText().getUIGraphFont().setGraphFontStyle(getUIMarkerText().getUIGraphFont().getGraphFontStyle());
		graph.getUIMarkerText().getUIGraphFont().setGraphFontColor(getUIMarkerText().getUIGraphFont().getGraphFontColor());

		graph.getUIMarkerText().setFont( getUIMarkerText().getFont());
		graph.getUIMarkerText().setMarkerTextPlace( getUIMarkerText().getMarkerTextPlace());
		graph.getUIMarkerText().setVisible(getUIMarkerText().isVisible());

		// A transparent border sets only the transparency flag on the target; an opaque one is
		// carried only by copying the color.
		Color c = getUILegendArea().getBorderColor();
		if( ! getUILegendArea().isBorderTransparent() ) {
			graph.getUILegendArea().setBorderColor( c );
		} else {
			graph.getUILegendArea().setBorderTransparent(true);
		}

		// The fill follows the same rule as the border: a transparent flag alone, or the color
		// alone when the fill is opaque.
		c = getUILegendArea().getFillColor();
		if( !getUILegendArea().isFillTransparent() ) {
			graph.getUILegendArea().setFillColor( c );
		} else {
			graph.getUILegendArea().setFillTransparent(true);
		}

		// The position is written only when it differs from the one read at construction. With no
		// source graph that reference is 0, so any non-zero position is written.
		int position = getUILegendArea().getPosition();
		if ( position != _legendLocation) {
			graph.getUILegendArea().setPosition( position);
		}
		// Legend visibility goes through the target's plain legend area view rather than the UI
		// view used for the border, fill and position.
		graph.getLegendArea().setVisible(getUILegendArea().isVisible());

		// Color, size, style, font and typeface are copied onto the legend text's graph font one
		// by one, and the whole font is then also set through the UI legend text.
		graph.getLegendText().getUIGraphFont().setGraphFontColor(getUILegendText().getUIGraphFont().getGraphFontColor());
		graph.getLegendText().getUIGraphFont().setGraphFontSize(getUILegendText().getUIGraphFont().getGraphFontSize());
		graph.getLegendText().getUIGraphFont().setGraphFontStyle(getUILegendText().getUIGraphFont().getGraphFontStyle());
		graph.getLegendText().getUIGraphFont().setFont(getUILegendText().getUIGraphFont().getFont());
		graph.getLegendText().getUIGraphFont().setGraphFontTypeface(getUILegendText().getUIGraphFont().getGraphFontTypeface());
		graph.getUILegendText().setFont( getUILegendText().getFont());
		graph.getUILegendText().setHorizontalAlignment(getUILegendText().getHorizontalAlignment());
		
		graph.getUILegendText().getUIGraphFont().getGraphFontStyle();

		 // The final pass writes visibility once more to both the plain and the UI view of every
		 // title, so these are the last values written for visibility.
		 graph.getTitle().setVisible(getUITitle().isVisible());
		 graph.getY1Title().setVisible(getUIY1Title().isVisible());
		 graph.getY2Title().setVisible(getUIY2Title().isVisible());
		 graph.getO1Title().setVisible(getUIO1Title().isVisible());
		 graph.getX1Title().setVisible(getUIX1Title().isVisible());
			
		 graph.getUIY1Title().setVisible(getUIY1Title().isVisible());
		 graph.getUIY2Title().setVisible(getUIY2Title().isVisible());
		 graph.getUIO1Title().setVisible(getUIO1Title().isVisible());
		 graph.getUIX1Title().setVisible(getUIX1Title().isVisible());

		// Automatic major tick step is written again for X1, Y1 and Y2, first to the UI axis views
		// and then to the plain axis views, so both views end with the same value.
		graph.getUIY1Axis().setMajorTickStepAutomatic(getUIY1Axis().isMajorTickStepAutomatic());
		graph.getUIY2Axis().setMajorTickStepAutomatic(getUIY2Axis().isMajorTickStepAutomatic());
		graph.getUIX1Axis().setMajorTickStepAutomatic(getUIX1Axis().isMajorTickStepAutomatic());

		graph.getY1Axis().setMajorTickStepAutomatic(getUIY1Axis().isMajorTickStepAutomatic());
		graph.getY2Axis().setMajorTickStepAutomatic(getUIY2Axis().isMajorTickStepAutomatic());
		graph.getX1Axis().setMajorTickStepAutomatic(getUIX1Axis().isMajorTickStepAutomatic());

	}

	public void setTokenSubstitution(TokenSubstitution tokenStorage)
	{		
	}

	public TokenSubstitution getTokenSubstitution()
	{		
		// Always read from the source graph, so this needs a non-null graph from the constructor;
		// setTokenSubstitution stores nothing, so apply always passes on the source graph's value.
		return _graph.getTokenSubstitution();
	}

	public Locale getLocale()
	{
		// A context, when present, overrides the source graph's own locale; the constructor always
		// stores the context it receives.
		if ( _context != null ) {
			return _context.getLocale();
		} else {
			return _graph.getLocale();
		}
	}

	public void updatePageItemStyles()
	{
	}

	public Titles getFootnote()
	{
		// The footnote and subtitle are the same wrappers that getUIFootnote and getUISubtitle
		// return, exposed here through the Titles type.
		return _graphFootnote;
	}

	public Titles getSubtitle()
	{
		return _graphSubtitle;
	}

	public boolean isHorizontal()
	{
		// Reports the value captured at construction; nothing shown here changes it afterward.
		return _checkifHorizontal;
	}

	public Titles getTitle()
	{		
		return _title;
	}
}
