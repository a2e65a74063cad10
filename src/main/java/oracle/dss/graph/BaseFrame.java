package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import tdg.draw.IdentObj;

/** 
 * Reserved for Internal Use.
 * @no_application Reserved for Internal Use.
 */
public abstract class BaseFrame extends BaseGraphComponent implements Border, Fill, Rect
{

  /**
   * Built on first use by getSFX and reused afterwards.
   */
  protected SFX m_sfx;
  
  /** 
  * Constructor for internal use. 
  * @param graph graph this object is connected to.
  * @param identObj associated IdentObj for this component
  * @no_app_code.
  */    
  public BaseFrame( Graph graph, IdentObj identObj ){
    super( graph );
    m_identObj = identObj;
  }

  public SFX getSFX() {
    if(m_sfx == null)
        m_sfx = new SFX(m_graph, m_identObj);
    return m_sfx;
  }
  
  /**
   * Selects the specified object in the graph,
   * to allow the application to show the object
   * selected even when the mouse cursor is 
   * not hovering over the graph.
   * For example, if the application is using a 
   * GUI Property Palette, the application can allow the 
   * users to change properties on the GUI Property Palette,
   * and reflect these changes in the graph.
   */
  public boolean selectObject( int seriesIndex, int groupIndex ){
     m_pfj.setSelection( m_identObj );
     if(m_identObj.equals(m_pfj.getSelectionID()))
        return true;
     return false;
  }

  public Color getBorderColor() {
    return m_pfj.getBorderColor(m_identObj);
  }

  public void setBorderColor(Color newColor){
    if (newColor == null){ 
      m_graph.getErrorHandler().log(
        "invalid Color value",getClass().toString(),"setBorderColor( Color newColor)");
      return;
    }
    else{
      m_pfj.setBorderColor(m_identObj,newColor);
    }
  }

  public boolean isBorderTransparent() {
    return m_pfj.getTransparentBorderColor(m_identObj);
  }

  public void setBorderTransparent(boolean transparent){
    m_pfj.setTransparentBorderColor(m_identObj,transparent);
  }
  
  public Color getFillColor() {
    return m_pfj.getFillColor(m_identObj);
  }
  
  public void setFillColor( Color newColor ){
    if (newColor == null){ 
      m_graph.getErrorHandler().log(
        "invalid Color value",getClass().toString(),"setFillColor( Color newColor)");
      return;
    }
    else{
      m_pfj.setFillColor(m_identObj,newColor);
    }
  }

  public boolean isFillTransparent() {
    return m_pfj.getTransparentFillColor(m_identObj);
  }

  public void setFillTransparent( boolean transparent ){
    m_pfj.setTransparentFillColor(m_identObj,transparent);
  }
  
 /**
  * Gets the backdrop rectangle for the graph in pixels.
  * @return the backdrop rectangle for the graph
  * @preliminary
  */
  public Rectangle getRect(){
    // The graph rectangle's y is its bottom edge, so height is added to give the top; setRect
    // subtracts it back.
    Rectangle rect = new Rectangle( m_pfj.getRect( m_identObj ));
    rect.y = rect.y + rect.height;
    return rect;
  }


 /**
  * Sets the backdrop rectangle for the graph in pixels.
  * @param newRect the backdrop rectangle for the graph, whose width and
  * height must each be at least 100
  * preliminary
  */
  public void setRect( Rectangle newRect ){
    // Each undersized dimension is logged separately and nothing is applied.
    if(newRect.width < 100 || newRect.height < 100){
      if( newRect.width < 100){
        m_graph.getErrorHandler().log("Rectangle width too small",getClass().getName(),"setRect");
      }
      if( newRect.height < 100){
        m_graph.getErrorHandler().log("Rectangle height too small",getClass().getName(),"setRect");
      }
    }
    else{
      // This changes the caller's rectangle: afterwards its y is the bottom edge.
      newRect.y = newRect.y - newRect.height;
      m_pfj.setRect( m_identObj, newRect );
    }
  }
  
}
