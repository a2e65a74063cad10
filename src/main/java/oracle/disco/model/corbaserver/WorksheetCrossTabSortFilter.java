/*
 * Accepts only WorksheetCrossTabSort elements and builds WorksheetCrossTabSort arrays of the
 * requested size to hold them.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetCrossTabSort;

class WorksheetCrossTabSortFilter implements DiscoElementFilter
{

	public boolean accept(DiscoElement disel)
	{
		return (disel instanceof WorksheetCrossTabSort);
	}


	public Object[] createArray(int size)
	{
		return new WorksheetCrossTabSort[size];
	}
}
