/*
 * Builds the chart (m_pfj) and wires it to a model adapter, a paging control, a controller and
 * tooltip and number-format callbacks, then keeps them in step. refreshData clears the chart's
 * storage, copies every cell and slice label of the data access into it, records the series and
 * group counts, and hands them to applyDataRange. That method also uses m_startColumn and
 * m_displayGroups, which setStartGroup and setDisplayGroups change. Components such as titles,
 * axes and the legend are created on first request, and both XML reading and writing go through
 * those getters. Image export resizes the chart and can scale the title fonts, restoring them
 * afterwards.
 */
package oracle.dss.graph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.DataviewEvent;
import oracle.dss.dataView.GroupComponentHandle;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.dataView.Titles;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.ViewListener;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.persistence.BIPersistenceException;
import oracle.dss.util.persistence.PersistableAttributes;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;
import oracle.dss.util.xml.XMLObjectReader;

import tdg.TDGMouseState;
import tdg.draw.DetObj;
import tdg.draw.IdentObj;

/**
 * A graph view: it shows its model's data in a PFJ chart. When the data becomes available or
 * changes, the data access is read into the chart: each row of the data is a series and each
 * column a group (or the other way round), with the row and column labels as the series and
 * group labels. The graph's components (titles, axes, legend, series...) set the chart's
 * attributes, and the graph's settings are stored as XML.
 */
public class Graph extends Dataview implements UIGraph {
  /** The data director types: cube or relational. */
  public static final int CUBE_DATA_DIRECTOR = 0;
  public static final int RELATIONAL_DATA_DIRECTOR = 1;

  /**
   * Every setting, value and label of the graph is held by this chart, and most getters and
   * setters here delegate to it.
   */
  protected PFJ m_pfj;
  protected GraphModelAdapter m_graphModel;
  protected GraphControllerAdapter m_graphController;
  protected GraphNumberFormatCallback m_numberFormatCallback;
  protected ToolTipTextCallback m_toolTipCallback;
  protected GraphTypeConverter m_graphTypeConverter;

  /**
   * Defaults to the relational type; setDataDirectorType only stores the value unless a data
   * source is already set.
   */
  private int m_dataDirectorType = RELATIONAL_DATA_DIRECTOR;
  /**
   * Read by refreshData, getGraphComponentHandle and the XML code; true maps row r to series r and
   * column c to group c.
   */
  private boolean m_dataRowShownAsASeries = true;
  /**
   * Only stored and persisted; setXML assigns it directly rather than through the setter.
   */
  private int m_seriesObjectCount = 32;
  private int m_startRow;
  /**
   * Serves as both the start column and the start group: setStartGroup and setStartColumn write
   * the same field, but only setStartGroup reapplies the data range.
   */
  private int m_startColumn;
  /** The number of groups shown from the start group on; 0 shows them all. */
  private int m_displayGroups;
  /** The series and groups of the data last read into the chart. */
  private int m_dataSeries;
  /**
   * Both counts stay 0 until a read succeeds, so applyDataRange before then gives the range (0, 0,
   * -1, -1).
   */
  private int m_dataGroups;
  private int m_mouseActions = 1;
  private boolean m_swapAllowed;
  private boolean m_printOrPreviewMode;
  private boolean m_lineDataLineDisplayed = true;
  private boolean m_markerShapeInLegend;
  /**
   * Null until selectObject is called; getSelectedObject then substitutes a whole-graph handle.
   */
  private ComponentHandle m_selectedObject;
  /**
   * Holds the title, subtitle and footnote sizes in that order; applyFontSizes reads them by those
   * indexes.
   */
  private float[] m_savedFontSizes;
  /**
   * Null means exports use the presentation size.
   */
  private Dimension m_imageSize;
  /**
   * Defaults to 0, which leaves font sizes unchanged on export.
   */
  private int m_scaleFontSizeForGIF;

  // components, made when first asked for
  private GraphTitle m_title;
  private GraphSubtitle m_subtitle;
  private GraphFootnote m_footnote;
  private LegendArea m_legendArea;
  private LegendText m_legendText;
  private PlotArea m_plotArea;
  private PieFrame m_pieFrame;
  private Slice m_slice;
  private SliceLabel m_sliceLabel;
  private Series m_series;
  private MarkerText m_markerText;
  private O1Axis m_o1Axis;
  private O1TickLabel m_o1TickLabel;
  private O1Title m_o1Title;
  private O1MajorTick m_o1MajorTick;
  private Y1Axis m_y1Axis;
  private Y1Axis m_y2Axis;
  private Y1Axis m_x1Axis;
  private Y1TickLabel m_y1TickLabel;
  private Y2TickLabel m_y2TickLabel;
  private X1TickLabel m_x1TickLabel;
  private Y1Title m_y1Title;
  private Y2Title m_y2Title;
  private Y1MajorTick m_y1MajorTick;
  private Y1MajorTick m_y2MajorTick;
  private Y1MajorTick m_x1MajorTick;
  private ThreeDFloor m_floor;
  private ThreeDLeftWall m_leftWall;
  private ThreeDRightWall m_rightWall;
  private X1Title m_x1Title;
  /** Open beginAxisChanges calls; the chart is recalculated when the last one ends. */
  private int m_axisChanges;

  /** A graph of the data source's data. */
  public Graph(oracle.dss.util.DataSource dataSource) {
    // this() builds the chart and installs the model first, so setDataSource has a model to call.
    this();
    setDataSource(dataSource);
  }

  public Graph() {
    super();
    m_pfj = new PFJ();
    // With sample data off and the storage cleared, a graph without data draws nothing rather than
    // placeholder values.
    m_pfj.setUseSampleData(false);
    m_pfj.clearDataStorage();
    // The chart fills the centre of this component's layout.
    add(m_pfj, BorderLayout.CENTER);
    // The model adapter must exist before the paging control and the controller, because both are
    // built with it.
    m_graphModel = new GraphModelAdapter(this);
    setModel(m_graphModel);
    pagingControl = new GraphPagingControl(this, m_graphModel);
    m_graphController = new GraphControllerAdapter(this, m_graphModel);
    setController(m_graphController);
    m_numberFormatCallback = new GraphNumberFormatCallback(this);
    // The tooltip callback is given the number-format callback, so it must be created after it.
    m_toolTipCallback = new ToolTipTextCallback(this, m_numberFormatCallback);
  }

  // ---------------------------------------------------------------- the chart and the data

  public PFJ getPFJ() {
    return m_pfj;
  }

  public GraphModel getGraphModel() {
    return m_graphModel;
  }

  public GraphController getGraphController() {
    return m_graphController;
  }

  public GraphFormatManager getGraphFormatManager() {
    return m_graphModel.getGraphFormatManager();
  }

  public GraphStyleManager getGraphStyleManager() {
    return m_graphModel.getGraphStyleManager();
  }

  public int getDataDirectorType() {
    return m_dataDirectorType;
  }

  /** Sets the kind of data director and reads the data again through a new one. */
  public void setDataDirectorType(int type) {
    m_dataDirectorType = type;
    // The new type only matters when a data source is set again, so without a data source nothing
    // more happens.
    if (getDataSource() != null) {
      m_graphModel.setDataSource(getDataSource());
    }
  }

  public void setDataSource(oracle.dss.util.DataSource dataSource) {
    // The previous source is captured before the model changes, so the event carries the old and
    // new values.
    oracle.dss.util.DataSource old = getDataSource();
    getModel().setDataSource(dataSource);
    firePropertyChange(this, "DataSource", old, dataSource);
  }

  public boolean isDataRowShownAsASeries() {
    return m_dataRowShownAsASeries;
  }

  public void setDataRowShownAsASeries(boolean rowsAsSeries) {
    m_dataRowShownAsASeries = rowsAsSeries;
    // Rereads all the data, because every value and label changes position when rows and columns
    // swap roles.
    refreshData();
  }

  private DataAccess dataAccess() {
    return (getModel() == null) ? null : getModel().getDataAccess();
  }

  /** The number of rows of the data; 0 without data. */
  public int getRowCount() throws EdgeOutOfRangeException {
    DataAccess da = dataAccess();
    // Edge 1 holds the rows and edge 0 the columns, throughout this class.
    return (da == null) ? 0 : da.getEdgeExtent(1);
  }

  /** The number of columns of the data; 0 without data. */
  public int getColumnCount() throws EdgeOutOfRangeException {
    DataAccess da = dataAccess();
    return (da == null) ? 0 : da.getEdgeExtent(0);
  }

  /** The label of a slice of an edge of the data (0 columns, 1 rows), or null. */
  public Object getDataAccessSliceLabel(int edge, int slice, String type)
      throws EdgeOutOfRangeException, SliceOutOfRangeException {
    DataAccess da = dataAccess();
    if (da == null) {
      return null;
    }
    // A null type falls back to the long or short name, depending on whether long labels are
    // supported.
    return da.getSliceLabel(edge, slice, (type == null) ? labelType() : type);
  }

  private String labelType() {
    return isMetadataLongLabelSupported() ? "longName" : "shortName";
  }

  private String sliceLabel(DataAccess da, int edge, int slice) throws DataException {
    // The label is first asked for in the preferred type. If it is null and short labels are
    // supported, the short name is tried. A label that is still null becomes "", so the chart
    // never receives a null label.
    Object label = da.getSliceLabel(edge, slice, labelType());
    if (label == null && isMetadataShortLabelSupported()) {
      label = da.getSliceLabel(edge, slice, "shortName");
    }
    return (label == null) ? "" : label.toString();
  }

  /**
   * Reads the data access into the chart: the values (unformatted), the series and group labels
   * and the data range.
   */
  protected void refreshData() {
    DataAccess da = dataAccess();
    // Clearing first drops any values left from a larger earlier read. Without a data access the
    // chart is simply recalculated and repainted empty.
    m_pfj.clearDataStorage();
    if (da == null) {
      m_pfj.needRecalc();
      repaint();
      return;
    }
    try {
      // Example: 3 rows and 4 columns give 3 series and 4 groups when rows are series, and 4
      // series and 3 groups when they are not.
      int rows = da.getEdgeExtent(1), cols = da.getEdgeExtent(0);
      int series = m_dataRowShownAsASeries ? rows : cols;
      int groups = m_dataRowShownAsASeries ? cols : rows;
      for (int r = 0; r < rows; r++) {
        for (int c = 0; c < cols; c++) {
          // Unformatted values are read; any value that is not a Number, null included, is stored
          // as null for that series and group.
          Object value = da.getValue(r, c, "dataUnformatted");
          int s = m_dataRowShownAsASeries ? r : c, g = m_dataRowShownAsASeries ? c : r;
          if (value instanceof Number) {
            m_pfj.setData(s, g, ((Number)value).doubleValue(), false);
          } else {
            m_pfj.setData(s, g, (Object)null, false);
          }
        }
      }
      // Row labels become series labels or group labels according to the orientation; the column
      // loop below does the opposite.
      for (int r = 0; r < rows; r++) {
        String label = sliceLabel(da, 1, r);
        if (m_dataRowShownAsASeries) {
          m_pfj.setSeriesLabel(r, label);
        } else {
          m_pfj.setGroupLabel(r, label);
        }
      }
      for (int c = 0; c < cols; c++) {
        String label = sliceLabel(da, 0, c);
        if (m_dataRowShownAsASeries) {
          m_pfj.setGroupLabel(c, label);
        } else {
          m_pfj.setSeriesLabel(c, label);
        }
      }
      // Counts are recorded only after all values and labels have been read. If a DataException is
      // thrown part way, they keep the previous read's numbers.
      m_dataSeries = series;
      m_dataGroups = groups;
      // Must come after the counts are set, because the range is computed from them.
      applyDataRange();
    } catch (DataException e) {
      getErrorHandler().error(e, getClass().getName(), "refreshData()");
    }
    // Runs after both success and error, so the chart is always recalculated and repainted.
    m_pfj.needRecalc();
    repaint();
  }

  /** The value the chart holds for the series and group, or NaN when it has none. */
  public double getSeriesValue(int series, int group) {
    try {
      // Any RuntimeException the chart throws for these indexes is returned as NaN instead of
      // propagating.
      return m_pfj.getDataAsDouble(series, group);
    } catch (RuntimeException e) {
      return Double.NaN;
    }
  }

  public String getSeriesLabel(int series) {
    return m_pfj.getSeriesLabel(series);
  }

  public String getGroupLabel(int group) {
    return m_pfj.getGroupLabel(group);
  }

  public int getSeriesObjectCount() {
    return m_seriesObjectCount;
  }

  public void setSeriesObjectCount(int count) {
    // Only stored and written to XML.
    m_seriesObjectCount = count;
  }

  /** Lays the graph's parts out again after an axis changed. */
  public void calculatePlacement() {
    // The chart is marked for recalculation; the repaint then lays it out again.
    m_pfj.needRecalc();
    repaint();
  }

  /** Whether the legend shows each series' marker shape instead of a square. */
  public void setMarkerShapeInLegend(boolean shape) {
    m_markerShapeInLegend = shape;
    // Marks the chart for recalculation without repainting it.
    m_pfj.needRecalc();
  }

  public boolean isMarkerShapeInLegend() {
    return m_markerShapeInLegend;
  }

  public void setDirty(boolean dirty) {
    // Passing false has no effect.
    if (dirty) {
      m_pfj.needRecalc();
      repaint();
    }
  }

  // ---------------------------------------------------------------- graph settings

  public int getGraphType() {
    return m_pfj.getGraphType();
  }

  public void setGraphType(int type) {
    int old = getGraphType();
    m_pfj.setGraphType(type);
    // The tooltip callback tracks the graph type, so the two must change together.
    m_toolTipCallback.setGraphType(type);
    // The types are boxed so the property event can carry the old and new values.
    firePropertyChange(this, "GraphType", new Integer(old), new Integer(type));
  }

  /** Whether the graph lies on its side (horizontal bars). */
  public boolean isHorizontal() {
    // The orientation is read from the chart's graph-type object, not stored here.
    return m_pfj.getJGraphType().isOrientHorz();
  }

  public GraphTypeConverter getGraphTypeConverter() {
    return m_graphTypeConverter;
  }

  public void setGraphTypeConverter(GraphTypeConverter converter) {
    m_graphTypeConverter = converter;
  }

  public boolean isLineDataLineDisplayed() {
    return m_lineDataLineDisplayed;
  }

  /** Lines drawn through the points; without them the points show alone. */
  public void setLineDataLineDisplayed(boolean displayed) {
    m_lineDataLineDisplayed = displayed;
    // Also stored here so the getter does not need to query the chart.
    m_pfj.setConnectScatterMarkers(displayed);
  }

  public int getDepthAngle() {
    return m_pfj.getDepthAngle();
  }

  public void setDepthAngle(int angle) {
    m_pfj.setDepthAngle(angle);
  }

  public int getDepthRadius() {
    return m_pfj.getDepthRadius();
  }

  public void setDepthRadius(int radius) {
    m_pfj.setDepthRadius(radius);
  }

  public int getPieDepth() {
    return m_pfj.getPieDepth();
  }

  public void setPieDepth(int depth) {
    m_pfj.setPieDepth(depth);
  }

  public int getPieTilt() {
    return m_pfj.getPieTilt();
  }

  public void setPieTilt(int tilt) {
    m_pfj.setPieTilt(tilt);
  }

  public int getStartGroup() {
    // Start group and start column are the same field.
    return m_startColumn;
  }

  public void setStartGroup(int group) {
    m_startColumn = group;
    applyDataRange();
  }

  /**
   * Shows the given number of groups from the start group on (a pie shows one group at a time);
   * 0 shows all groups.
   */
  public void setDisplayGroups(int groups) {
    m_displayGroups = groups;
    applyDataRange();
  }

  /** Sets the chart's data range to all series and the groups that are to show. */
  private void applyDataRange() {
    // first is the start group clamped to 0 through the last group, but only when a group count is
    // set; otherwise it is 0 and the start group is ignored. Example: 10 groups, start 8, display
    // 4 gives first 8 and last min(12,10)-1 = 9, so two groups show. Start 15 with display 2 gives
    // first 9 and last 9.
    int first = (m_displayGroups > 0) ? Math.max(0, Math.min(m_startColumn, m_dataGroups - 1)) : 0;
    int last = m_dataGroups - 1;
    if (m_displayGroups > 0) {
      // With no data groups and a positive display count, first is 0 and last is min(display, 0)-1
      // = -1.
      last = Math.min(first + m_displayGroups, m_dataGroups) - 1;
    }
    // All series are always in range; only the groups are narrowed.
    m_pfj.setDataRange(0, first, m_dataSeries - 1, last);
  }

  public int getSeriesTooltipLabelType() {
    return m_toolTipCallback.getSeriesTooltipLabelType();
  }

  public void setSeriesTooltipLabelType(int type) {
    // The tooltip label settings live in the tooltip callback, not in this class.
    m_toolTipCallback.setSeriesTooltipLabelType(type);
  }

  public int getGroupTooltipLabelType() {
    return m_toolTipCallback.getGroupTooltipLabelType();
  }

  public void setGroupTooltipLabelType(int type) {
    m_toolTipCallback.setGroupTooltipLabelType(type);
  }

  public int getMarkerTooltipType() {
    return m_toolTipCallback.getMarkerTooltipType();
  }

  public void setMarkerTooltipType(int type) {
    m_toolTipCallback.setMarkerTooltipType(type);
  }

  public void setCustomToolTipCallback(CustomToolTipCallback callback) {
    m_toolTipCallback.setCustomToolTipCallback(callback);
    // The chart receives the tooltip callback here, after the custom callback has been attached to
    // it.
    m_pfj.setToolTipCallBack(m_toolTipCallback);
  }

  /** 1 when the mouse selects and moves components, else the mouse only points. */
  public int getMouseActions() {
    return m_mouseActions;
  }

  public void setMouseActions(int actions) {
    m_mouseActions = actions;
  }

  public void setDataUnformattedSupported(boolean b) {
    // These flags are fields inherited from Dataview; labelType and sliceLabel read the long- and
    // short-label ones through its getters.
    m_dataUnformattedSupported = b;
  }

  public void setMetadataLongLabelSupported(boolean b) {
    m_metaLonglabelSupported = b;
  }

  public void setMetadataShortLabelSupported(boolean b) {
    m_metaShortlabelSupported = b;
  }

  public void setLayerMetaLongLabelSupported(boolean b) {
    m_layermetaLonglabelSupported = b;
  }

  public void setLayerMetaShortLabelSupported(boolean b) {
    m_layermetaShortlabelSupported = b;
  }

  // ---------------------------------------------------------------- components

  public GraphTitle getTitle() {
    // Each component is created on first request and the same instance is returned afterwards; the
    // XML methods rely on these getters.
    if (m_title == null) {
      m_title = new GraphTitle(this);
    }
    return m_title;
  }

  public GraphSubtitle getSubtitle() {
    if (m_subtitle == null) {
      m_subtitle = new GraphSubtitle(this);
    }
    return m_subtitle;
  }

  public GraphFootnote getFootnote() {
    if (m_footnote == null) {
      m_footnote = new GraphFootnote(this);
    }
    return m_footnote;
  }

  public GraphTitle getUITitle() {
    return getTitle();
  }

  public GraphSubtitle getUISubtitle() {
    return getSubtitle();
  }

  public GraphFootnote getUIFootnote() {
    return getFootnote();
  }

  public LegendArea getLegendArea() {
    if (m_legendArea == null) {
      m_legendArea = new LegendArea(this);
    }
    return m_legendArea;
  }

  public UILegendArea getUILegendArea() {
    return getLegendArea();
  }

  public LegendText getLegendText() {
    if (m_legendText == null) {
      m_legendText = new LegendText(this);
    }
    return m_legendText;
  }

  public UILegendText getUILegendText() {
    return getLegendText();
  }

  public PlotArea getPlotArea() {
    if (m_plotArea == null) {
      // The plot area wraps the chart's frame object, just as the pie frame and slice below wrap
      // the chart's own parts.
      m_plotArea = new PlotArea(this, m_pfj.getFrame());
    }
    return m_plotArea;
  }

  public PlotArea getUIPlotArea() {
    return getPlotArea();
  }

  public PieFrame getPieFrame() {
    if (m_pieFrame == null) {
      m_pieFrame = new PieFrame(this, m_pfj.getPieFrame());
    }
    return m_pieFrame;
  }

  public PieFrame getUIPieFrame() {
    return getPieFrame();
  }

  public Slice getSlice() {
    if (m_slice == null) {
      m_slice = new Slice(this, m_pfj.getSlice());
    }
    return m_slice;
  }

  public Slice getUISlice() {
    return getSlice();
  }

  public SliceLabel getSliceLabel() {
    if (m_sliceLabel == null) {
      m_sliceLabel = new SliceLabel(this);
    }
    return m_sliceLabel;
  }

  public SliceLabel getUISliceLabel() {
    return getSliceLabel();
  }

  public Series getSeries() {
    if (m_series == null) {
      m_series = new Series(this);
    }
    return m_series;
  }

  public UISeries getUISeries() {
    return getSeries();
  }

  public MarkerText getMarkerText() {
    if (m_markerText == null) {
      m_markerText = new MarkerText(this);
    }
    return m_markerText;
  }

  public UIMarkerText getUIMarkerText() {
    return getMarkerText();
  }

  public O1Axis getO1Axis() {
    if (m_o1Axis == null) {
      m_o1Axis = new O1Axis(this);
    }
    return m_o1Axis;
  }

  public UIO1Axis getUIO1Axis() {
    return getO1Axis();
  }

  public O1TickLabel getO1TickLabel() {
    if (m_o1TickLabel == null) {
      m_o1TickLabel = new O1TickLabel(this);
    }
    return m_o1TickLabel;
  }

  public UITickLabel getUIO1TickLabel() {
    return getO1TickLabel();
  }

  public O1Title getO1Title() {
    if (m_o1Title == null) {
      m_o1Title = new O1Title(this);
    }
    return m_o1Title;
  }

  public O1MajorTick getO1MajorTick() {
    if (m_o1MajorTick == null) {
      m_o1MajorTick = new O1MajorTick(this);
    }
    return m_o1MajorTick;
  }

  public MajorTick getUIO1MajorTick() {
    return getO1MajorTick();
  }

  public Y1Axis getY1Axis() {
    if (m_y1Axis == null) {
      m_y1Axis = new Y1Axis(this);
    }
    return m_y1Axis;
  }

  /** The second value axis: a value axis on the Y2 elements of the chart. */
  public Y1Axis getY2Axis() {
    if (m_y2Axis == null) {
      // A Y2Axis is stored and returned through the Y1Axis type, as is the X1Axis below.
      m_y2Axis = new Y2Axis(this);
    }
    return m_y2Axis;
  }

  /** The X value axis of scatter and bubble graphs. */
  public Y1Axis getX1Axis() {
    if (m_x1Axis == null) {
      m_x1Axis = new X1Axis(this);
    }
    return m_x1Axis;
  }

  public UIDataAxis getUIY1Axis() {
    return getY1Axis();
  }

  public UIDataAxis getUIY2Axis() {
    return getY2Axis();
  }

  public UIDataAxis getUIX1Axis() {
    return getX1Axis();
  }

  public Y1TickLabel getY1TickLabel() {
    if (m_y1TickLabel == null) {
      m_y1TickLabel = new Y1TickLabel(this);
    }
    return m_y1TickLabel;
  }

  public Y2TickLabel getY2TickLabel() {
    if (m_y2TickLabel == null) {
      m_y2TickLabel = new Y2TickLabel(this);
    }
    return m_y2TickLabel;
  }

  public X1TickLabel getX1TickLabel() {
    if (m_x1TickLabel == null) {
      m_x1TickLabel = new X1TickLabel(this);
    }
    return m_x1TickLabel;
  }

  public Y1Title getY1Title() {
    if (m_y1Title == null) {
      m_y1Title = new Y1Title(this);
    }
    return m_y1Title;
  }

  public Y2Title getY2Title() {
    if (m_y2Title == null) {
      m_y2Title = new Y2Title(this);
    }
    return m_y2Title;
  }

  public Y1MajorTick getY1MajorTick() {
    if (m_y1MajorTick == null) {
      m_y1MajorTick = new Y1MajorTick(this);
    }
    return m_y1MajorTick;
  }

  public MajorTick getUIY1MajorTick() {
    return getY1MajorTick();
  }

  public MajorTick getUIY2MajorTick() {
    if (m_y2MajorTick == null) {
      // The Y2 major tick is a Y1MajorTick pointed at the chart's Y2 major grid by setting
      // m_identObj; the X1 major tick is built the same way below.
      m_y2MajorTick = new Y1MajorTick(this);
      m_y2MajorTick.m_identObj = m_pfj.getY2MajorGrid();
    }
    return m_y2MajorTick;
  }

  public MajorTick getUIX1MajorTick() {
    if (m_x1MajorTick == null) {
      m_x1MajorTick = new Y1MajorTick(this);
      m_x1MajorTick.m_identObj = m_pfj.getX1MajorGrid();
    }
    return m_x1MajorTick;
  }

  public ThreeDFloor getThreeDFloor() {
    if (m_floor == null) {
      m_floor = new ThreeDFloor(this);
    }
    return m_floor;
  }

  public ThreeDFloor get3DFloor() {
    return getThreeDFloor();
  }

  public UIBase3DPanel getUI3DFloor() {
    return getThreeDFloor();
  }

  public ThreeDLeftWall get3DLeftWall() {
    if (m_leftWall == null) {
      m_leftWall = new ThreeDLeftWall(this);
    }
    return m_leftWall;
  }

  public ThreeDRightWall get3DRightWall() {
    if (m_rightWall == null) {
      m_rightWall = new ThreeDRightWall(this);
    }
    return m_rightWall;
  }

  public X1Title getX1Title() {
    if (m_x1Title == null) {
      m_x1Title = new X1Title(this);
    }
    return m_x1Title;
  }

  public UITitle getUIO1Title() {
    return getO1Title();
  }

  public UITitle getUIX1Title() {
    return getX1Title();
  }

  public UITitle getUIY1Title() {
    return getY1Title();
  }

  public UITitle getUIY2Title() {
    return getY2Title();
  }

  public UIGraphFontAttribute getUIX1TickLabel() {
    return getX1TickLabel();
  }

  public UIGraphFontAttribute getUIY1TickLabel() {
    return getY1TickLabel();
  }

  public UIGraphFontAttribute getUIY2TickLabel() {
    return getY2TickLabel();
  }

  /**
   * Starts a set of axis changes; the chart is laid out again once, when the matching
   * endAxisChanges is called.
   */
  public void beginAxisChanges() {
    m_axisChanges++;
  }

  public void endAxisChanges() {
    // Calls are counted: begin, begin, end, end recalculates only at the second end. An end with
    // no open begin is ignored, so the count never goes negative.
    if (m_axisChanges > 0 && --m_axisChanges == 0) {
      m_pfj.needRecalc();
      repaint();
    }
  }

  /**
   * Whether the edge holds the measure dimension alone. The data a graph shows here comes as
   * plain rows and columns of values, without a measure dimension on an edge.
   */
  public boolean isOnlyMeasureDimOnEdge(int edge) {
    return false;
  }

  // ---------------------------------------------------------------- selection and events

  /**
   * The handle of the part of the graph under the mouse: a data point, a series or group
   * element, or another part of the graph.
   */
  public ComponentHandle getGraphComponentHandle(TDGMouseState state) {
    // A null mouse state, or no chart object under the mouse, yields a whole-graph handle with ID
    // 0.
    DetObj obj = (state == null) ? null : state.getDetObj();
    if (obj == null) {
      return new NonDataComponentHandle(0, "Graph", this);
    }
    IdentObj id = obj.getIdentID();
    // A negative ID means the object has no series or no group. Both IDs present identify a data
    // point; only one identifies a series or a group element.
    int s = id.getSeriesID(), g = id.getGroupID();
    if (s >= 0 && g >= 0) {
      // Maps chart coordinates back to the data: with rows as series, series 2 and group 5 become
      // row 2 and column 5, otherwise row 5 and column 2.
      int row = m_dataRowShownAsASeries ? s : g, col = m_dataRowShownAsASeries ? g : s;
      return new DataComponentHandle(id.getObjectID(), "Data", id, row, col, s, false);
    } else if (s >= 0) {
      return new SeriesComponentHandle(id.getObjectID(), "Series", id, s);
    } else if (g >= 0) {
      return new GroupComponentHandle(id.getObjectID(), "Group", id, g);
    }
    return new NonDataComponentHandle(id.getObjectID(), "Component", id);
  }

  public boolean selectObject(ComponentHandle handle) {
    m_selectedObject = handle;
    // The controller is told about every selection, and the method returns true whatever the
    // handle is.
    m_graphController.setSelectedObject(handle);
    return true;
  }

  public ComponentHandle getSelectedObject() {
    if (m_selectedObject == null) {
      // The fallback handle is created fresh on each call and never stored.
      return new NonDataComponentHandle(0, "Graph", this);
    }
    return m_selectedObject;
  }

  /** Tells the graph's property listeners that the data cannot be drawn. */
  public void notEnoughData(NotEnoughData condition) {
    firePropertyChange(this, "NotEnoughData", null, condition);
  }

  protected void firePropertyChange(Object source, String name, Object oldValue, Object newValue) {
    // The source argument is not passed on; bound-property support reports its own source.
    boundSupport.firePropertyChange(name, oldValue, newValue);
  }

  public void firePrintBegin(Graph graph) {
    // Print start and end share fireViewEvent; the flag chooses printBegin or printEnd.
    fireViewEvent(true);
  }

  public void firePrintEnd(Graph graph) {
    fireViewEvent(false);
  }

  private void fireViewEvent(boolean begin) {
    // The listener list holds class and listener pairs, walked from the last pair back. One event
    // object is shared by every ViewListener, and other listener types are skipped.
    Object[] listeners = listenerList.getListenerList();
    DataviewEvent e = new DataviewEvent(this);
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i + 1] instanceof ViewListener) {
        if (begin) {
          ((ViewListener)listeners[i + 1]).printBegin(e);
        } else {
          ((ViewListener)listeners[i + 1]).printEnd(e);
        }
      }
    }
  }

  // ---------------------------------------------------------------- size, printing, fonts

  public int getPresentationWidth() {
    Dimension d = getPreferredSize();
    // A graph that has been laid out reports its real width. Otherwise the preferred width is
    // used, but never less than 400 (300 for height), so a preferred width of 250 gives 400.
    return (getWidth() > 0) ? getWidth() : Math.max(d.width, 400);
  }

  public int getPresentationHeight() {
    Dimension d = getPreferredSize();
    return (getHeight() > 0) ? getHeight() : Math.max(d.height, 300);
  }

  public boolean isPrintOrPreviewMode() {
    return m_printOrPreviewMode;
  }

  public void setPrintOrPreviewMode(boolean mode) {
    m_printOrPreviewMode = mode;
    // Stored here and passed on to the chart.
    m_pfj.setPrintOrPreviewMode(mode);
  }

  /** Remembers the font sizes of the titles, so that applyFontSizes can scale them. */
  public void saveFontSizes() {
    // Calling the getters creates the title, subtitle and footnote if they do not exist yet.
    m_savedFontSizes = new float[] { getTitle().getGraphFont().getGraphFontSize(),
        getSubtitle().getGraphFont().getGraphFontSize(), getFootnote().getGraphFont().getGraphFontSize() };
  }

  public void applyFontSizes(float scale) {
    // If nothing was saved, the current sizes are saved first, so the scale applies to them.
    // Rounding: a 12 point title at 1.5 becomes 18, and 11 at 0.5 becomes 6.
    if (m_savedFontSizes == null) {
      saveFontSizes();
    }
    getTitle().getGraphFont().setGraphFontSize(Math.round(m_savedFontSizes[0] * scale));
    getSubtitle().getGraphFont().setGraphFontSize(Math.round(m_savedFontSizes[1] * scale));
    getFootnote().getGraphFont().setGraphFontSize(Math.round(m_savedFontSizes[2] * scale));
  }

  public void resetFontSizes() {
    if (m_savedFontSizes != null) {
      // A scale of 1 restores the saved sizes; with nothing saved, nothing changes.
      applyFontSizes(1.0f);
    }
  }

  /** Sets the size of the images the graph is exported as. */
  public void setImageSize(Dimension size) {
    // The size is copied, so later changes to the caller's Dimension do not alter the export size.
    m_imageSize = (size == null) ? null : new Dimension(size);
  }

  /** The size of the images the graph is exported as: the size set, else the graph's own size. */
  public Dimension getImageSize() {
    // The fallback is a new Dimension built on each call.
    return (m_imageSize != null) ? m_imageSize
        : new Dimension(getPresentationWidth(), getPresentationHeight());
  }

  /**
   * Sets the font scaling of exported images: -1 scales the fonts with the image, any other
   * value keeps their sizes.
   */
  public void setScaleFontSizeForGIF(int scale) {
    m_scaleFontSizeForGIF = scale;
  }

  /** Sizes the chart for export: the image size if one is set, else the presentation size. */
  private void sizeForExport() {
    Dimension size = getImageSize();
    // Fonts are scaled only when scaling is -1 and the chart already has a size. Example: a chart
    // 300 high exported 600 high scales by 2, so a 12 point title becomes 24. Sizes are saved
    // again on each export, so scaling always starts from the current fonts.
    if (m_scaleFontSizeForGIF == -1 && m_pfj.getWidth() > 0 && m_pfj.getHeight() > 0) {
      saveFontSizes();
      applyFontSizes((float)size.height / m_pfj.getHeight());
    }
    // The chart takes the export size after the fonts have been scaled for it.
    m_pfj.setSize(size);
  }

  /** Writes the graph as a GIF image, throwing what fails. */
  public void exportToGIFWithException(OutputStream out) throws Exception {
    sizeForExport();
    try {
      m_pfj.sendGIFToFileExc(out);
    } finally {
      // The finally block restores the fonts even when writing fails.
      if (m_scaleFontSizeForGIF == -1) {
        resetFontSizes();
      }
    }
  }

  /** Writes the graph as a PNG image. */
  public void exportToPNG(OutputStream out) {
    // Sized and font-scaled the same way as the GIF export.
    sizeForExport();
    try {
      m_pfj.sendPNGToStream(out);
    } finally {
      if (m_scaleFontSizeForGIF == -1) {
        resetFontSizes();
      }
    }
  }

  public void setStartRow(int r) {
    m_startRow = r;
  }

  public int getStartRow() {
    return m_startRow;
  }

  public void setStartColumn(int c) {
    m_startColumn = c;
  }

  public int getStartColumn() {
    return m_startColumn;
  }

  public void setSwapAllowed(boolean allowed) {
    m_swapAllowed = allowed;
  }

  public boolean isSwapAllowed() {
    return m_swapAllowed;
  }

  public void setLocale(Locale locale) {
    super.setLocale(locale);
    // m_pfj is null until the constructor assigns it after super() returns, so the check lets this
    // method work before then.
    if (m_pfj != null) {
      m_pfj.setLocale(locale);
    }
  }

  public void cleanUp() {
    // The tooltip callback is detached before the chart cleans up, and the superclass cleans up
    // last.
    m_pfj.setToolTipCallBack(null);
    m_pfj.cleanUp();
    super.cleanUp();
  }

  // ---------------------------------------------------------------- XML

  public PersistableAttributes getPersistableAttributes(PersistableAttributes attrs) {
    // A null argument gets a new attribute set; only the graph type is added.
    PersistableAttributes a = (attrs == null) ? new PersistableAttributes() : attrs;
    a.put("graphType", new Integer(getGraphType()));
    return a;
  }

  public boolean setXMLAsString(String xml) throws BIPersistenceException {
    try {
      // Any exception, not only a parse error, is wrapped with its message and cause.
      setXML(xml, false);
      return true;
    } catch (Exception e) {
      throw new BIPersistenceException(e.getMessage(), e);
    }
  }

  /**
   * Applies the graph's settings from XML, as getXML writes it.
   *
   * @param validate whether the XML is checked against its DTD
   */
  public void setXML(String xml, boolean validate) throws BIParseException, BISAXException, BIIOException {
    // Null or blank XML returns without changing anything.
    if (xml == null || xml.trim().length() == 0) {
      return;
    }
    XMLObjectReader reader = new XMLObjectReader(xml);
    setXML(reader.readObjectNode());
  }

  protected void setXML(ObjectNode node) {
    // The superclass properties are applied first. Each property below is optional, and an absent
    // one leaves its current value.
    super.setXML(node);
    PropertyNode p = node.getProperty("graphType");
    if (p != null) {
      setGraphType(p.getValueAsInteger());
    }
    // Must come before startGroup and displayGroups, because swapping rereads the data and those
    // setters clamp against the counts from that read.
    p = node.getProperty("dataRowShownAsASeries");
    if (p != null) {
      setDataRowShownAsASeries(p.getValueAsBoolean());
    }
    p = node.getProperty("seriesObjectCount");
    if (p != null) {
      // Assigned directly; setSeriesObjectCount would do the same.
      m_seriesObjectCount = p.getValueAsInteger();
    }
    p = node.getProperty("startGroup");
    if (p != null) {
      setStartGroup(p.getValueAsInteger());
    }
    p = node.getProperty("displayGroups");
    if (p != null) {
      setDisplayGroups(p.getValueAsInteger());
    }
    p = node.getProperty("depthAngle");
    if (p != null) {
      setDepthAngle(p.getValueAsInteger());
    }
    p = node.getProperty("depthRadius");
    if (p != null) {
      setDepthRadius(p.getValueAsInteger());
    }
    ObjectNode child;
    // A component is created through its getter only when its node is present.
    if ((child = node.getPropertyValueAsObjectNode("Title", true)) != null) getTitle().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Subtitle", true)) != null) getSubtitle().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Footnote", true)) != null) getFootnote().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("LegendArea", true)) != null) getLegendArea().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("LegendText", true)) != null) getLegendText().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("PlotArea", true)) != null) getPlotArea().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("PieFrame", true)) != null) getPieFrame().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Slice", true)) != null) getSlice().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("SliceLabel", true)) != null) getSliceLabel().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("MarkerText", true)) != null) getMarkerText().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("O1TickLabel", true)) != null) getO1TickLabel().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("O1Title", true)) != null) getO1Title().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("O1MajorTick", true)) != null) getO1MajorTick().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Y1Axis", true)) != null) getY1Axis().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Y2Axis", true)) != null) getY2Axis().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("X1Axis", true)) != null) getX1Axis().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Y1TickLabel", true)) != null) getY1TickLabel().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Y1Title", true)) != null) getY1Title().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Y2Title", true)) != null) getY2Title().setXML(child);
    if ((child = node.getPropertyValueAsObjectNode("Y1MajorTick", true)) != null) getY1MajorTick().setXML(child);
    // Series settings are read from a container rather than a property node.
    ContainerNode series = node.getContainer("SeriesItems");
    if (series != null) {
      getSeries().setXML(series);
    }
  }

  protected ObjectNode getObjectNode(boolean all) {
    // The root node is named Graph, and the superclass adds its own properties to it before the
    // graph's.
    ObjectNode node = new ObjectNode("Graph");
    super.getObjectNode(node, all);
    // The properties are written under the same names that setXML reads.
    node.addProperty("graphType", getGraphType());
    node.addProperty("dataRowShownAsASeries", m_dataRowShownAsASeries);
    node.addProperty("seriesObjectCount", m_seriesObjectCount);
    // the groups shown (a pie shows the one chosen) are drawn alike wherever the graph is built
    node.addProperty("startGroup", m_startColumn);
    node.addProperty("displayGroups", m_displayGroups);
    node.addProperty("depthAngle", getDepthAngle());
    node.addProperty("depthRadius", getDepthRadius());
    // Because the getters are lazy, writing XML creates every listed component.
    node.addProperty(getTitle().getXML(all));
    node.addProperty(getSubtitle().getXML(all));
    node.addProperty(getFootnote().getXML(all));
    node.addProperty(getLegendArea().getXML(all));
    node.addProperty(getLegendText().getXML(all));
    node.addProperty(getPlotArea().getXML(all));
    node.addProperty(getPieFrame().getXML(all));
    node.addProperty(getSlice().getXML(all));
    node.addProperty(getSliceLabel().getXML(all));
    node.addProperty(getMarkerText().getXML(all));
    node.addProperty(getO1TickLabel().getXML(all));
    node.addProperty(getO1Title().getXML(all));
    node.addProperty(getO1MajorTick().getXML(all));
    node.addProperty(getY1Axis().getXML(all));
    node.addProperty(getY2Axis().getXML(all));
    node.addProperty(getX1Axis().getXML(all));
    node.addProperty(getY1TickLabel().getXML(all));
    node.addProperty(getY1Title().getXML(all));
    node.addProperty(getY2Title().getXML(all));
    node.addProperty(getY1MajorTick().getXML(all));
    ContainerNode series = getSeries().getXML(all);
    // The series container is added only when the series component returns one.
    if (series != null) {
      node.addContainer(series);
    }
    return node;
  }
}
