/*
 * Chooses cache indexes for page-out by forwarding each call to a PriorityQueueTree bounded by the
 * size given at construction. An access calls makeLast on the index, and the page-out candidate is
 * whatever getFirst returns.
 */
package oracle.disco.model.corbaserver.dataprovider;

public class LRUPageOutSelector implements PageOutSelector
{
    private PriorityQueueTree _priorityTree;

    public LRUPageOutSelector(int maxTreeSize)
    {
        _priorityTree = new PriorityQueueTree(maxTreeSize);
    }

    public CacheIndex getPageOutIndex()
    {
        return _priorityTree.getFirst();
    }

    public void addIndex(CacheIndex ci)
    {
        _priorityTree.add(ci);
    }
    
    public void removeIndex(CacheIndex ci)
    {
        _priorityTree.remove(ci);
    }
    
    public void removeDimension(CacheIndex ci, int dim)
    {
        _priorityTree.removeSubtree(ci, dim);
    }

    public void indexAccessed(CacheIndex ci)
    {
        _priorityTree.makeLast(ci);
    }

}
