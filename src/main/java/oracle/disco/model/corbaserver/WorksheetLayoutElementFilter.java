/*
 * Accepts any WorksheetLayoutElement, including WorksheetItemImpl through its superclass, and
 * creates typed WorksheetLayoutElement arrays of a given length.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetLayoutElement;

class WorksheetLayoutElementFilter implements DiscoElementFilter
{
	public boolean accept(DiscoElement e)
	{
		return (e instanceof WorksheetLayoutElement);
	}
	
	public Object[] createArray(int len)
	{
		return new WorksheetLayoutElement[len];
	}
}
