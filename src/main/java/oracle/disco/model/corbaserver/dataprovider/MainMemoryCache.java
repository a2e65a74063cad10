/*
 * Stores data blocks in a HashTree keyed by CacheIndex under a block cap, and lets a
 * PageOutSelector pick the block to drop once the cap is reached. Adds, hits, removals and
 * dimension removals are all passed to the selector, so its choices follow the tree's contents.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.DataNotCachedException;

public class MainMemoryCache implements Cache
{

	private static int DEFAULT_MAX_NUM_BLOCKS = 20;


	public MainMemoryCache(PageOutSelector selector)
	{
		_pageOutSelector = selector;
		_numBlocks = 0;
		_maxNumBlocks = DEFAULT_MAX_NUM_BLOCKS;
	}

	public void add (CacheIndex key, CachedData data)
	{
		_pageOutSelector.addIndex(key);

		// Full means the count has reached the cap. With a cap of 20 and 20 blocks held, one block
		// is paged out first, so the count is back at 20 after this store.
		if(_isCacheFull())
		{
			_pageOutData ();
		}

		_hashTree.add(key, data);

		_numBlocks++;
	}

	public void remove(CacheIndex index)
	{
		_hashTree.remove(index);
		_pageOutSelector.removeIndex(index);
		_numBlocks--;
	}
	
	public void removeDimension(CacheIndex index, int axis)
	{
		// A whole subtree goes, so the count drops by every block it held.
		_numBlocks -= _hashTree.removeSubtree(index, axis);
		_pageOutSelector.removeDimension(index, axis);
	}

	public CachedData get(CacheIndex key) throws DataNotCachedException
	{
		CachedData result = (CachedData)_hashTree.get(key);
		if(result == null)
		{
			throw new DataNotCachedException();
		}
		_pageOutSelector.indexAccessed(key);
		return result;
	}

	/**
	 * Sets the maximum number of blocks and pages out blocks until the cache
	 * is below that limit.
	 */
	public void setBlockCapacity(int maxBlocks)
	{
		_maxNumBlocks = maxBlocks;
		while(_isCacheFull())
			_pageOutData();
	}

	private boolean _isCacheFull()
	{
		if(_numBlocks >= _maxNumBlocks)
			return true;
		else 
			return false;
	}

	private void _pageOutData()
	{
		CacheIndex index = _pageOutSelector.getPageOutIndex();
		remove(index);
	}
	

	private HashTree _hashTree = new HashTree();
	
	private int _numBlocks;
	private int _maxNumBlocks;

	private PageOutSelector _pageOutSelector;
}
