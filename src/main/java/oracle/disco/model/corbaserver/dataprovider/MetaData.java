/*
 * Contract for metadata that exposes item, measure and total vectors plus text output.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

public interface MetaData
{
	public Vector getItems();
	public Vector getMeasures();
	public Vector getTotals();

	void addString(StringBuffer buffer, int indent);
	String toString();
}
