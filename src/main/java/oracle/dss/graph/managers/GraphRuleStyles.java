package oracle.dss.graph.managers;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphStyleManager;

/**
 * Styles every label of a graph with the default style of its kind.
 */
public class GraphRuleStyles implements GraphStyleManager {
  /**
   * The default style is returned whatever the value, pane, index or level.
   */
  public ViewStyle getMetadataStyle(Graph view, Object value, ViewStyle defaultStyle, int paneID,
                                    int index, int level) {
    return defaultStyle;
  }
}
