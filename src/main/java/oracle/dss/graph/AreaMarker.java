package oracle.dss.graph;

import tdg.draw.IdentObj;

/**
 * Data component for an area marker; all behaviour comes from BaseDataComponent and uses the given
 * IdentObj.
 */
public class AreaMarker extends BaseDataComponent
{
  //===================================================================
  // Public methods
  //===================================================================

  /**
   * Constructor for internal use. 
   * @param graph the graph this object is connected to
   * @param identObj the firstJ IdentObj for this component
   * @link <CODE>UIAreaMarker</CODE> for methods inherited from this interface
   * @no_app_code.
   */
  public AreaMarker(Graph graph, IdentObj identObj)
  { 
    super(graph, identObj);
  }
}
