package oracle.dss.graph;

import oracle.dss.dataView.Model;

/**
 * The model of a graph: its data and the managers that format and style it.
 */
public interface GraphModel extends Model {
  /**
   * The format and style managers are replaceable; each has a getter and a setter.
   */
  GraphFormatManager getGraphFormatManager();

  void setGraphFormatManager(GraphFormatManager mgr);

  GraphStyleManager getGraphStyleManager();

  void setGraphStyleManager(GraphStyleManager mgr);

  Graph getGraphView();
}
