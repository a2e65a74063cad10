package oracle.dss.graph;

import tdg.draw.IdentObj;

/**
 * This class defines graph three dimensional marker components.
 */
public class ThreeDMarker extends BaseDataComponent {

	/**
	 * Adds nothing to BaseDataComponent; it ties a graph to one marker identity.
	 */
	public ThreeDMarker( Graph graph, IdentObj identObj ){
		super( graph, identObj );
	}
}
