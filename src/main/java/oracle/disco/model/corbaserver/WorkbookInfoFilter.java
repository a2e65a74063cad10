package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorkbookInfo;

/**
 * Filter that keeps only WorkbookInfo elements and builds typed arrays for them.
 */
class WorkbookInfoFilter implements DiscoElementFilter
{
	public boolean accept(DiscoElement disel)
	{
		return (disel instanceof WorkbookInfo);
	}

	public Object[] createArray(int size)
	{
		// The array's runtime type is WorkbookInfo[], so callers may cast it to that type.
		return new WorkbookInfo[size];
	}
}
