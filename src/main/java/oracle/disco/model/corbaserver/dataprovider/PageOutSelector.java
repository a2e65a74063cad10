/*
 * Contract for choosing which cache index to evict, kept informed of adds, accesses and removals.
 */
package oracle.disco.model.corbaserver.dataprovider;

public interface PageOutSelector 
{
	public CacheIndex getPageOutIndex();

	public void addIndex(CacheIndex key);
	public void indexAccessed(CacheIndex key);
	public void removeIndex(CacheIndex key);
	public void removeDimension(CacheIndex index, int axis);
}
