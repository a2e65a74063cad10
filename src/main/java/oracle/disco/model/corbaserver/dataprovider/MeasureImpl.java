package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * The measure of a layout node, given by a model reference to its worksheet layout element.
 */
public class MeasureImpl extends LayoutContainer
{
	private WorksheetLayoutElement _measure;

	protected void setModelref(DiscoElement e)
	{
		// Throws ClassCastException if the referenced element is not a WorksheetLayoutElement.
		_measure = (WorksheetLayoutElement) e;
	}

	public WorksheetLayoutElement getMeasure()
	{
		return _measure;
	}

	public boolean add(Object child)
	{
		// A measure takes no children, so every add throws. A null child gives a
		// NullPointerException instead.
		throw new DiscoModelException("Unkown type to MeasureImpl add: " + child.getClass().getName());
	}
}
