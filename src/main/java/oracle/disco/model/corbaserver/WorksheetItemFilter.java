/*
 * Accepts only WorksheetItem elements and creates typed WorksheetItem arrays of a given length.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetItem;

class WorksheetItemFilter implements DiscoElementFilter
{
	public boolean accept(DiscoElement e)
	{
		return (e instanceof WorksheetItem);
	}
	
	public Object[] createArray(int len)
	{
		return new WorksheetItem[len];
	}
}
