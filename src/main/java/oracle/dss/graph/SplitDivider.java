package oracle.dss.graph;

/**
 * This class defines the data and default attributes for the graph split divider.
 */
public class SplitDivider extends BaseGraphComponent {

	public SplitDivider( Graph graph ){
		super( graph );
		// The divider is the PFJ frame separator. seriesID and groupID are not used in selection.
		m_identObj = m_pfj.getFrameSeparator();
	}

	/**
	 * Selects the graph split divider.  Also selects the current object for the corresponding PFJ reference.
	 * @return boolean. Returns true if selected correctly, otherwise returns false.
	 */
	public boolean selectObject(int seriesID, int groupID){
	    // Selects the single frame separator identity; success means the PFJ reports it as the
	    // current selection.
	    m_pfj.setSelection(m_identObj);

	    if (m_identObj.equals(m_pfj.getSelectionID())){
			return true;
	    }else{
			return false;
	    }
	}
}
