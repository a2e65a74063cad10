/*
 * Keeps CacheIndex entries in a tree of PriorityQueue objects with one level per index dimension,
 * so the first entry is found by taking the head of each level in turn. Interior queues are keyed
 * by one dimension of the index and hold child nodes. Leaf queues are keyed by the last dimension
 * and hold the indexes themselves. add and makeLast walk the same path down from the shared root.
 * Removals prune any nodes left empty, so the head of every queue leads to a real entry.
 */
package oracle.disco.model.corbaserver.dataprovider;

public class PriorityQueueTree
{


  /**
   * numDimensions is the depth of the tree, and the methods read dimensions 0 to numDimensions - 1
   * of each index they are given.
   */
  public PriorityQueueTree(int numDimensions)
  {
    _numDimensions = numDimensions;
  }

  public void add(CacheIndex index)
  {
    // The path over dimensions 0 to n-2 is created where it is missing, and existing nodes on it
    // are moved to the recently used end. For three dimensions, dimensions 0 and 1 pick the leaf
    // and dimension 2 keys the entry.
    PriorityQueueNode node =
      _getPriorityQueueNode(index, _numDimensions - 1, true, true);
    node.queue.add(index.getLastDimension(), index);
  }

  public void remove(CacheIndex index)
  {
    removeSubtree(index, _numDimensions - 1);
  }

  public void removeSubtree(CacheIndex index, int dimension)
  {
    // Dimension 0 removes a whole branch from the root queue, while numDimensions - 1 removes a
    // single leaf entry.
    if(dimension < 0 || dimension >= _numDimensions)
    {
      throw new IllegalArgumentException(
        "Attempt to remove illegal dimension in priority queue: " +
          dimension);
    }
    PriorityQueueNode node = _getPriorityQueueNode(index, dimension, false,
      false);
    // There is nothing to remove when the path does not exist, and because makeLast was false the
    // failed lookup reordered nothing.
    if(node == null)
    {
      return;
    }
    node.queue.remove(index.getDimension(dimension));
    // Pruning keeps getFirst from descending into an empty queue.
    _compactPriorityQueue(node, index, dimension);
  }

  public CacheIndex getFirst()
  {
    if(isEmpty())
    {
      return null;
    }
    PriorityQueueNode node = _firstDimension;
    // Descends numDimensions - 1 levels, taking the head child at each, then returns the head of
    // the leaf; this relies on every stored node being non-empty.
    for(int i = 1; i < _numDimensions; i++)
    {
      node = (PriorityQueueNode)(node.queue.getFirst());
    }
    return (CacheIndex)(node.queue.getFirst());
  }

  public void makeLast(CacheIndex index)
  {
    PriorityQueueNode node = _getPriorityQueueNode(index, _numDimensions - 1,
      false, true);
    if(node == null)
    {
      return;
    }
    node.queue.makeLast(index.getLastDimension());
  }

  public boolean isEmpty()
  {
    return _firstDimension.queue.isEmpty();
  }

  // Returns the subtree leaf indexed by the given index. If specified,
  // the nodes along the path are added (created) in the hierarchy.
  // If not specified and there is no node at the path, null is returned.
  // If makeLast then all queues along the path are made most recently used,
  // so they get purged last.
  private PriorityQueueNode _getPriorityQueueNode(CacheIndex index,
    int dimensions, boolean add, boolean makeLast)
  {
    // When dimensions is 0 the loop does not run and the root node itself is returned.
    PriorityQueueNode node = _firstDimension;
    for(int i = 0; i < dimensions; i++)
    {
      CacheIndexDimension dimension = index.getDimension(i);
      PriorityQueueNode childNode =
        (PriorityQueueNode)(node.queue.get(dimension));
      if(childNode == null)
      {
        if(!add)
        {
          return null;
        }
        childNode = new PriorityQueueNode(new PriorityQueue(), node);
        node.queue.add(dimension, childNode);
      }
      else
      {
        if(makeLast)
        {
          // Only existing children are reordered; a newly created child is just added to its
          // parent's queue.
          node.queue.makeLast(dimension);
        }
      }
      node = childNode;
    }
    return node;
  }

  private void _compactPriorityQueue(PriorityQueueNode node,
    CacheIndex index, int dimension)
  {
    // With three dimensions, emptying a leaf at dimension 2 drops its key from the depth-1 node.
    // If that node is now empty, its key is dropped from the root. The loop stops at dimension 0,
    // so the root node is never removed.
    while(node.queue.isEmpty() && dimension > 0)
    {
      dimension--;
      CacheIndexDimension indexDimension = index.getDimension(dimension);
      node.parent.queue.remove(indexDimension);
      node = node.parent;
    }
  }

  private int _numDimensions;
  private PriorityQueueNode _firstDimension =
    new PriorityQueueNode(new PriorityQueue());


  private static class PriorityQueueNode
  {
    public PriorityQueueNode(PriorityQueue queue)
    {
      this(queue, null);
    }

    public PriorityQueueNode(PriorityQueue queue, PriorityQueueNode parent)
    {
      this.queue = queue;
      this.parent = parent;
    }

    public PriorityQueue queue;
    public PriorityQueueNode parent;
  }

}
