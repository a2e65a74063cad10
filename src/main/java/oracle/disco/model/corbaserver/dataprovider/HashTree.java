package oracle.disco.model.corbaserver.dataprovider;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Multi-level map keyed by the dimensions of a CacheIndex, one Hashtable level per dimension, with
 * data held at the last level.
 */
public class HashTree
{
    private HashNode _firstDimension;        /* Top of the tree is a HashNode */

    public HashTree()
    {
        _firstDimension = new HashNode(new Hashtable());
    }

    public void add(CacheIndex index, Object data)
    {
        // Creates every missing intermediate level, so add never fails for lack of a path.
        HashNode node = _getHashNode(index,index.getNumDimensions()-1, true);
        node.hashtable.put(index.getLastDimension(),data);
    }

    public void remove(CacheIndex index)
    {
        removeSubtree(index,index.getNumDimensions()-1);
    }

    /**
     * Removes the entry for dimension toDim and everything below it, then drops any ancestors left
     * empty; a missing path is ignored. Returns the number of data entries removed.
     */
    public int removeSubtree(CacheIndex index, int toDim)
    {
        HashNode node = _getHashNode(index, toDim, false);
        if (node == null)
        {
            return 0;
        }
        int removed = _countData(node.hashtable.remove(index.getDimension(toDim)));
        _compactTree(node,index,toDim);

        return removed;
    }

    public Object get(CacheIndex index)
    {
        HashNode node = _getHashNode(index,index.getNumDimensions()-1, false);
        if (node == null)
        {
            return null;
        }
        return node.hashtable.get(index.getLastDimension());
    }
    
    private HashNode _getHashNode(CacheIndex index, int toDim, boolean create)
    {
        HashNode currentNode = _firstDimension;

        // Walks toDim levels, using dimensions 0 to toDim-1 as keys; toDim 0 returns the root
        // itself.
        for (int loop = 1; loop <= toDim; loop++)
        {
            CacheIndexDimension dim = index.getDimension(loop-1);
            HashNode nextNode = (HashNode) currentNode.hashtable.get(dim);
            if (nextNode == null)
            {
                if (!create)
                {
                    return null;
                }
                nextNode = new HashNode(new Hashtable(),currentNode);
                currentNode.hashtable.put(dim, nextNode);
            }
            currentNode = nextNode;
        }
        return currentNode;
    }

    /* Counts the data entries in a removed entry: one for data, all those below it for a node */
    private int _countData(Object entry)
    {
        if (!(entry instanceof HashNode))
        {
            return (entry == null) ? 0 : 1;
        }
        int count = 0;
        Enumeration entries = ((HashNode) entry).hashtable.elements();
        while (entries.hasMoreElements())
        {
            count += _countData(entries.nextElement());
        }
        return count;
    }

    /* Removes empty nodes from their parents, walking up the tree */
    private void _compactTree(HashNode node, CacheIndex index, int toDim)
    {
        // Stops at the root (toDim 0), which is never removed even when empty.
        while (node.hashtable.isEmpty() && toDim > 0)
        {
            toDim--;
            CacheIndexDimension dim = index.getDimension(toDim);
            node.parent.hashtable.remove(dim);
            node = node.parent;
        }
    }
    
    /* Tree node holding a Hashtable and a pointer back up the tree
       to the "parent" node. */
    private static class HashNode
    {
        public Hashtable hashtable;
        public HashNode parent;
        public HashNode(Hashtable hashtable)
        {
            this.hashtable = hashtable;
            parent = null;
        }
        public HashNode(Hashtable hashtable, HashNode parent)
        {
            this.hashtable = hashtable;
            this.parent = parent;
        }
    }
}
