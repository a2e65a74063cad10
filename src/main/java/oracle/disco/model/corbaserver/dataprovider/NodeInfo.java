/*
 * Contract for the details a layout node carries: element reference, format, measure or total
 * flags, data offset, and drill targets by zone.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Format;
import oracle.disco.model.dataprovider.DrillTarget;

public interface NodeInfo
{
	public boolean	getIsDrillable ();

	public DiscoElement getRef ();

	public Format getFormat();

	public boolean isMeasure();

	public boolean isTotal();

	public int getDataOffset();

	void	addString(StringBuffer buffer, int indent);

	String	toString();

	public DrillTarget[] getDrills(int zone);
}
