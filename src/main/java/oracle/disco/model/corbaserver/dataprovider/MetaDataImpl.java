/*
 * Holds one ItemList, one MeasureList and one TotalList, filled through add by type. Each getter
 * forwards to the matching list.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;

public class MetaDataImpl extends LayoutContainer implements MetaData
{
	private ItemList _items = null;
	private MeasureList _measures = null;
	private TotalList _totals = null;

	/**
	 * A second child of the same type replaces the first, and unknown types raise
	 * DiscoModelException.
	 */
	public boolean add (Object child) 
	{ 
		if (child instanceof ItemList)
		{
			_items = (ItemList) child;
		}
		else if (child instanceof MeasureList)
		{
			_measures = (MeasureList) child;
		}
		else if (child instanceof TotalList)
		{
			_totals = (TotalList) child;
		}
		else throw new DiscoModelException ("Unknown type to MetaData add: "+child.getClass ().getName ());
		
		return true;
	}

	/**
	 * The getters need the matching list to have been added, since they call it without a null
	 * check, while addString skips lists that are still unset.
	 */
	public Vector getItems()
	{
		return _items.getItems();
	}

	public Vector getMeasures()
	{
		return _measures.getMeasures();
	}

	public Vector getTotals()
	{
		return _totals.getTotals();
	}

	public void addString(StringBuffer buffer, int indent)
	{
		addIndent(buffer, indent);
		buffer.append("<MetaData>\n");

		if (_items != null)
			_items.addString(buffer, indent+1);

		if (_measures != null)
			_measures.addString(buffer, indent+1);

		if (_totals != null)
			_totals.addString(buffer, indent+1);

		addIndent(buffer, indent);
		buffer.append("<\\MetaData>\n");
	}

}
