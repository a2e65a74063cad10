package oracle.dss.graph;

import tdg.draw.IdentObj;

public class PieFeeler extends BaseGraphComponent {

  public PieFeeler( Graph g ) {
    super(g);
    m_identObj = m_pfj.getPieFeelerLine();
  }

  /**
   * Returns true only if PFJ reports this exact object as the selection afterwards; negative ids
   * select nothing.
   */
  public boolean selectObject( int seriesID, int groupID ) {
    boolean isSelected = false;
    if ( seriesID >= 0 && groupID >= 0 ) {
      // Selects through a copy so the ids do not change this component's own m_identObj.
      IdentObj obj = new IdentObj(m_identObj);
      obj.setSeriesID( seriesID );
      obj.setGroupID( groupID );
      m_pfj.setSelection( obj );
      if ( obj.equals(m_pfj.getSelectionID()) ) {
        isSelected = true;
      }
    }
    return isSelected;
  }

}
