/*
 * Accepts only WorksheetElement elements and builds WorksheetElement arrays of the requested size
 * to hold them.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetElement;

class WorksheetElementFilter implements DiscoElementFilter
{

	public boolean accept(DiscoElement disel)
	{
		return (disel instanceof WorksheetElement);
	}


	public Object[] createArray(int size)
	{
		return new WorksheetElement[size];
	}
}
