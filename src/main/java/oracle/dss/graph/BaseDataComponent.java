package oracle.dss.graph;

import tdg.draw.IdentObj;

/** 
 * Reserved for Internal Use.
 * @no_application Reserved for Internal Use.
 */
public abstract class BaseDataComponent extends BaseGraphComponent
{

  /** 
  * Constructor for internal use. 
  * @param graph graph this object is connected to.
  * @param identObj associated IdentObj for this component
  * @no_app_code.
  */   
  public BaseDataComponent( Graph graph, IdentObj identObj ){
    super( graph );
    m_identObj = identObj;
  }

  /**
   * Selects the specified data object
   * in the graph,
   * to allow the application to show the object
   * selected even when the mouse cursor is 
   * not hovering over the graph.
   * For example, if the application is using a 
   * GUI Property Palette, the application can allow the 
   * users to change properties on the GUI Property Palette,
   * and reflect these changes in the graph.
   */
  public boolean selectObject( int seriesIndex, int groupIndex ){
     // Negative indexes select nothing and return false.
     if( (seriesIndex >=0) && (groupIndex >= 0) ){
        // This is the shared field, not a copy, so its series and group ids stay changed after the
        // call.
        IdentObj obj = m_identObj;
        obj.setSeriesID( seriesIndex );
        obj.setGroupID( groupIndex );
        m_pfj.setSelection( obj );
        // Returns true only if the graph accepted the selection.
        if( obj.equals(m_pfj.getSelectionID()))
            return true;
     }
     return false;
  }
}
