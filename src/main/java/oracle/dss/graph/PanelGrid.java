/*
 * Abstract component whose color and visibility setters apply each value to both m_identObj and
 * m_identObj2, while the getters read only m_identObj, so the two are expected to stay matched. A
 * null color is logged and changes neither.
 */
package oracle.dss.graph;

import java.awt.Color;

import tdg.draw.IdentObj;

abstract public class PanelGrid extends BaseGraphComponent implements Visible {

  protected IdentObj m_identObj2;

  public PanelGrid( Graph g ) {
    super(g);
  }

  public Color getColor() {
    return m_pfj.getBorderColor(m_identObj);
  }

  public void setColor( Color newColor ) {
    if( newColor != null ) {
      m_pfj.setBorderColor(m_identObj, newColor);
      m_pfj.setBorderColor(m_identObj2, newColor);
    } else {
      m_graph.getErrorHandler().log("invalid Color value", this.getClass().toString(), "setColor( Color newColor)");
    }
  }

  public boolean isVisible() {
    return m_pfj.getDisplay(m_identObj);
  }

  public void setVisible( boolean b ) {
    m_pfj.setDisplay( m_identObj,  b );
    m_pfj.setDisplay( m_identObj2, b );
  }
}
