package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetCalculation;

/**
 * Filter that keeps only WorksheetCalculation elements and builds typed arrays for them.
 */
class WorksheetCalculationFilter implements DiscoElementFilter
{
	public boolean accept(DiscoElement disel)
	{
		return (disel instanceof WorksheetCalculation);
	}

	public Object[] createArray(int size)
	{
		// The array's runtime type is WorksheetCalculation[], so callers may cast it to that type.
		return new WorksheetCalculation[size];
	}
}
