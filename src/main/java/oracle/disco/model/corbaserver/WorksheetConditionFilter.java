/*
 * Accepts only WorksheetCondition elements and builds WorksheetCondition arrays of the requested
 * size to hold them.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetCondition;

class WorksheetConditionFilter implements DiscoElementFilter
{

	public boolean accept(DiscoElement disel)
	{
		return (disel instanceof WorksheetCondition);
	}


	public Object[] createArray(int size)
	{
		return new WorksheetCondition[size];
	}
}
