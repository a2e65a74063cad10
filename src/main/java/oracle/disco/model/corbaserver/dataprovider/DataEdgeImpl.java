package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.dataprovider.DataEdge;

/**
 * DataEdge is an edge which is the result of a Query.
 *
 */
public class DataEdgeImpl implements DataEdge
{
	private int                          _type;
	private Vector						_levels;
	private WorksheetLayoutElement[] 	_measures;


	public DataEdgeImpl(Vector levels, WorksheetLayoutElement[] measures, int edgeType)
	{
		if(levels != null)
		{
			// The levels are cloned so that later changes to the caller's Vector do not alter this
			// edge, but the measures array is kept by reference.
			_levels = (Vector)levels.clone();
		}
		else
		{
			_levels = new Vector();
		}

		if(measures != null)
		{
			_measures = measures;
		}
		else
		{
			_measures = new WorksheetLayoutElement[]{};
		}

		_type = edgeType;
	}



    
    /**
     * <p>Return an ordered array  of level items that exist in the row
     * or column of the query result.</p>
     *
     * @return Object[] the items on the row or column. This array
     * can be empty, but will never be <code>null</code>
     */
	public Object[] getLevelItems()
	{
		// A fresh array is returned on every call, so callers cannot modify the stored levels
		// through it.
		Object[] result = new Object[_levels.size()];
		_levels.copyInto(result);
		return result;
	}



    
    /**
     * <p>Returns the measures on this row or column ordered by their
     * displayed position.</p>
     *
     * <p>The implementation returns instances of WorksheetLayoutElement
     * which is already the display item.</p>
     *
     * @return measures on a Row or Column ordered by their
     * displayed position or an empty array if there are none.
     */
	public WorksheetLayoutElement[] getMeasures()
	{
		return _measures;
	}
    



    /**
     * Get the level of an element in the Edge.
     * <p> 
     * The implementation in this class (DataEdgeImpl) accepts only instances of
     * WorksheetLayoutElement which should be a DiscoItem for measures.
     * It matches the item to the one received in the Query.
     * </p>
     * 
     * @param element the element in the measure axis.
     * 
     * @return the measure level the matching element in the query. If the element is
     * not in the query then the internal state of this measure axis is inconsistent with
     * the rest of the query and this implementation will raise an IllegalArgumentException.
     *
     * @throws IllegalArgumentException
     */
	public int getLevelOf(WorksheetLayoutElement element)
		throws IllegalArgumentException
	{
		// Levels that are not WorksheetLayoutElement instances are skipped, and the first equal
		// element wins when there are duplicates.
		for(int i=0;i<_levels.size();i++)
		{
			if(_levels.elementAt(i) instanceof WorksheetLayoutElement)
			{
				if(element.equals( (WorksheetLayoutElement)_levels.elementAt(i)))
				{
					return i; // we found our match
				}
			}
		}
		
		// we got here, so element was not in the levels which was passed in
		throw new IllegalArgumentException();
	}



    /**
     * Get the type of this Edge.
     */
	public int getEdgeType()
	{
		return _type;	
    }
 


}
