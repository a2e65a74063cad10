/*
 * Contract for a list of measure entries that can be copied, iterated and printed.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

public interface MeasureList
{	
	public Vector getMeasures();
	public EdgeItemListCursor getCursor ();
	void addString(StringBuffer buffer, int indent);
	String toString();
}
