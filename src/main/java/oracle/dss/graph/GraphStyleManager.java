package oracle.dss.graph;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * Styles the labels a graph shows by their values.
 */
public interface GraphStyleManager {
  /** The style of a metadata label, such as a page item, at its pane, position and level. */
  ViewStyle getMetadataStyle(Graph view, Object value, ViewStyle defaultStyle, int paneID,
                             int index, int level);
}
