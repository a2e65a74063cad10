package oracle.dss.graph;

import oracle.dss.dataView.ComponentHandle;

/**
 * Supplies the tooltip of a part of the graph, given the text the graph would show.
 */
public interface CustomToolTipCallback {
  /**
   * Returns the tooltip for the handle's part. toolTipText is the text the graph made for it.
   */
  String getToolTipText(String toolTipText, ComponentHandle handle);
}
