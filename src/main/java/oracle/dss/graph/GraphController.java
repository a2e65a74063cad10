package oracle.dss.graph;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.Controller;

/**
 * The controller of a graph: selection and cursors.
 */
public interface GraphController extends Controller {
  /**
   * The selection is set and read as a ComponentHandle.
   */
  void setSelectedObject(ComponentHandle handle);

  ComponentHandle getSelectedObject();
}
