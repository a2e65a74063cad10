/*
 * Everything the graph's dialog pages read and set on a graph. This covers its components through
 * the UI-prefixed getters (titles, axes, tick labels, legend, series, slice labels, marker text,
 * 3D floor), graph-wide switches and tooltip types, the graph type and its converter, and data
 * shape queries and token substitution. Each component getter returns one of this package's narrow
 * interfaces, so a page sees only the settings that interface declares.
 */
package oracle.dss.graph;

import java.util.Locale;

import oracle.dss.dataView.TokenSubstitution;

/**
 * A graph as the graph's dialog pages edit it: its settings and components, kept apart from
 * the shown graph until they are applied.
 */
public interface UIGraph {
  Fill getUIPieFrame();

  Fill getUIPlotArea();

  LabelPosition getUISlice();

  Locale getLocale();

  MajorTick getUIO1MajorTick();

  MajorTick getUIX1MajorTick();

  MajorTick getUIY1MajorTick();

  MajorTick getUIY2MajorTick();

  /**
   * Reads a slice label from the data; an edge or slice index out of range reaches the caller as
   * the matching exception.
   */
  Object getDataAccessSliceLabel(int sliceLabelTypeName, int sliceLabelTypeIndex, String sliceLabelIndex)
      throws oracle.dss.util.EdgeOutOfRangeException, oracle.dss.util.SliceOutOfRangeException;

  TokenSubstitution getTokenSubstitution();

  UIBase3DPanel getUI3DFloor();

  UIDataAxis getUIX1Axis();

  UIDataAxis getUIY1Axis();

  UIDataAxis getUIY2Axis();

  UIGraphFontAttribute getUIX1TickLabel();

  UIGraphFontAttribute getUIY1TickLabel();

  UIGraphFontAttribute getUIY2TickLabel();

  UILegendArea getUILegendArea();

  UIMarkerText getUIMarkerText();

  UIO1Axis getUIO1Axis();

  UISeries getUISeries();

  UISliceLabel getUISliceLabel();

  UITickLabel getUIO1TickLabel();

  UITitle getUIFootnote();

  UITitle getUIO1Title();

  /**
   * The converter maps between getGraphType's number and the type and subtype that the graph type
   * dialog shows.
   */
  GraphTypeConverter getGraphTypeConverter();

  UITitle getUISubtitle();

  UITitle getUITitle();

  UITitle getUIX1Title();

  UITitle getUIY1Title();

  UITitle getUIY2Title();

  boolean isDataRowShownAsASeries();

  boolean isHorizontal();

  boolean isLineDataLineDisplayed();

  boolean isOnlyMeasureDimOnEdge(int edge);

  boolean isPagingControlVisible();

  /**
   * Even a plain count declares EdgeOutOfRangeException, so callers must handle it, as for
   * getRowCount.
   */
  int getColumnCount() throws oracle.dss.util.EdgeOutOfRangeException;

  int getGraphType();

  int getGroupTooltipLabelType();

  int getMarkerTooltipType();

  int getPresentationHeight();

  int getPresentationWidth();

  int getRowCount() throws oracle.dss.util.EdgeOutOfRangeException;

  int getSeriesObjectCount();

  int getSeriesTooltipLabelType();

  /**
   * Declared as a pair with endAxisChanges; callers that bracket axis edits with it need to call
   * both.
   */
  void beginAxisChanges();

  void endAxisChanges();

  void setDataRowShownAsASeries(boolean dataRowShownAsSeries);

  void setGraphType(int type);

  void setGraphTypeConverter(GraphTypeConverter t);

  void setGroupTooltipLabelType(int labelType);

  void setLineDataLineDisplayed(boolean lineDataLineDisplayed);

  void setMarkerTooltipType(int type);

  void setPagingControlVisible(boolean pagingFlag);

  void setSeriesTooltipLabelType(int labelType);

  void setStartGroup(int groupIndex);

  void setTokenSubstitution(TokenSubstitution tokenStorage);
}
