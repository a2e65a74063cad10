/*
 * Treats the three panels of the 3D cube (the floor, the left wall and the right wall) as one
 * component. Each setter writes border or fill settings to all three identifiers through m_pfj,
 * while each getter reads only the floor identifier. A null color is logged through the graph's
 * error handler and nothing is changed. The share-panel flag is only stored and returned here.
 */
package oracle.dss.graph;

import java.awt.Color;

import tdg.draw.IdentObj;

public abstract class Base3DPanel extends BaseGraphComponent implements
    Border, Fill
{

  protected IdentObj m_identObj2;
  protected IdentObj m_identObj3;
  /**
   * Starts as true. The shown setters write to all three panels whatever its value.
   */
  protected boolean m_arePanelsTreatedAsOne;

  /**
   * Constructor for internal use. 
   * @param graph the graph this object is connected to
   * @no_app_code.
   */
  
    public Base3DPanel(Graph graph)
  {
    super(graph);
    // m_identObj holds the floor object, and every getter reads from it alone. So a value set on
    // one wall by other means is not reported.
    m_identObj = m_pfj.getCubeFloor();
    m_identObj2 = m_pfj.getCubeLeftWall();
    m_identObj3 = m_pfj.getCubeRightWall();
    m_arePanelsTreatedAsOne = true;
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
      // All three setBorderColor calls are made only after the null check, so the panels never end
      // up partly updated.
      m_pfj.setBorderColor(m_identObj,newColor);
      m_pfj.setBorderColor(m_identObj2,newColor);
      m_pfj.setBorderColor(m_identObj3,newColor);
    }
  }

  public boolean isBorderTransparent() {
    return m_pfj.getTransparentBorderColor(m_identObj);
  }

  public void setBorderTransparent(boolean transparent){
    m_pfj.setTransparentBorderColor(m_identObj,transparent);
    m_pfj.setTransparentBorderColor(m_identObj2,transparent);
    m_pfj.setTransparentBorderColor(m_identObj3,transparent);
  }
  
  public Color getFillColor() {
    return m_pfj.getFillColor(m_identObj);
  }
  
  public void setFillColor( Color newColor ){
    if (newColor == null)
    { 
      m_graph.getErrorHandler().log(
        "invalid Color value",getClass().toString(),"setFillColor( Color newColor)");
      return;
    }
    else
    {
      m_pfj.setFillColor(m_identObj,newColor);
      m_pfj.setFillColor(m_identObj2,newColor);
      m_pfj.setFillColor(m_identObj3,newColor);
    }
  }

  public boolean isFillTransparent() {
    return m_pfj.getTransparentFillColor(m_identObj);
  }

  public void setFillTransparent( boolean transparent ){
    m_pfj.setTransparentFillColor(m_identObj,transparent);
    m_pfj.setTransparentFillColor(m_identObj2,transparent);
    m_pfj.setTransparentFillColor(m_identObj3,transparent);
  }

  public boolean isSharePanelProperties(){
    return m_arePanelsTreatedAsOne;
  }

  /**
   * Only records the flag. No other method shown here reads it.
   */
  public void setSharePanelProperties( boolean val ){
    m_arePanelsTreatedAsOne = val;
  }
}
