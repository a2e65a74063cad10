package oracle.disco.util;

/**
 * Range model that can return values corresponding to
 * integers in its range. Calling elementAt()
 * may be expensive, since this model perhaps does not have the
 * any elements cached in memory.
 */
public interface ExpensiveBoundedIndexedObjectModel extends ExpensiveBoundedModel
{
	/* Get the element at index i */
	public Object elementAt(int i);

}
