/*
 * Collects NodeInfo entries in insertion order and offers them as a copied Vector, as a cursor, or
 * as an indented tag block.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;

public class MeasureListImpl extends LayoutContainer implements MeasureList
{
	private Vector _items = new Vector ();

	public boolean add (Object child) 
	{ 
		// Only NodeInfo children are accepted; any other type raises DiscoModelException.
		if (child instanceof NodeInfo)
		{
			_items.addElement (child);
			return true;
		}
		else throw new DiscoModelException ("Unknown type to MeasureListImpl add: "+child.getClass ().getName ());
	}
	
	public Vector getMeasures()
	{
		// Returns a shallow copy, so callers can change the returned Vector without changing this
		// list.
		return (Vector) _items.clone ();
	}
	
	public EdgeItemListCursor getCursor ()
	{
		return new EdgeItemListCursor (_items);
	}

	public void addString(StringBuffer buffer, int indent)
	{
		addIndent(buffer, indent);
		buffer.append("<MeasureList>\n");

		for (int i = 0; i < _items.size(); ++i)
		{
			((NodeInfo)_items.elementAt(i)).addString(buffer, indent+1);
		}

		addIndent(buffer, indent);
		buffer.append("<\\MeasureList>\n");
	}
}
