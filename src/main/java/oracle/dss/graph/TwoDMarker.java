/*
 * Adds nothing to BaseDataComponent: its only constructor passes the graph and identifier straight
 * to the superclass.
 */
package oracle.dss.graph;

import tdg.draw.IdentObj;

public class TwoDMarker extends BaseDataComponent 
{

//-----------------------------------------------------------------------
	public TwoDMarker( Graph g, IdentObj ident ) 
	{
		super( g, ident );
	}

}

// end TwoDMarker
