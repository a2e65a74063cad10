/*
 * Accepts only WorksheetInfo elements and builds WorksheetInfo arrays of the requested size.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetInfo;

class WorksheetInfoFilter implements DiscoElementFilter
{

	public boolean accept(DiscoElement disel)
	{
		return (disel instanceof WorksheetInfo);
	}


	public Object[] createArray(int size)
	{
		return new WorksheetInfo[size];
	}
}
