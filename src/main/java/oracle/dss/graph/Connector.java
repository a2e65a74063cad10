package oracle.dss.graph;

/**
 * Component for the pie-bar connector lines; it always works on the one graph-wide connector
 * object.
 */
public class Connector extends BaseGraphComponent{

 /**  
  * Constructor for internal use. 
  * @param graph graph this object is connected to.
  * @no_app_code.
  */
  public Connector( Graph graph ){
    super(graph);
    m_identObj = m_pfj.getPieBarConnectLines();
  }

 /**
   * Selects the specified connector object
   * in the graph,
   * to allow the application to show the connector
   * selected even when the mouse cursor is 
   * not hovering over the graph.
   * For example, if the application is using a 
   * GUI Property Palette, the application can allow the 
   * users to change properties on the GUI Property Palette,
   * and reflect these changes in the graph.
   * @param seriesIndex No effect
   * @param groupIndex No effect
   * @return whether or not it succeeded
   * @no_application.
   */
  public boolean selectObject( int seriesIndex, int groupIndex ){
    // The indexes are ignored because there is only one connector object.
    m_pfj.setSelection( m_identObj );
    if(m_identObj.equals(m_pfj.getSelectionID()))
        return true;
    return false;
  }
  

}
