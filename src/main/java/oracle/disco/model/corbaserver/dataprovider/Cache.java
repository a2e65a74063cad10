package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.DataNotCachedException;

/**
 * Description: A generic cache interface. Implemntations may use different 
 * replacement policy such as LRU, MRU or Random based repacement policies.<br>
 *
 */
public interface Cache {

  /**
   * Adds data to cache identified by the given index.
   *
   * @param index cache index to identify the data
   * @param cachedData data to cache
   */
  public void add(CacheIndex index, CachedData cachedData);

  /**
   * Removes any cached data identified by the given index
   *
   * @param index cache index to identify the data
   */
  public void remove(CacheIndex index);

  /**
   * Removes cached data identified by any and all indices at position
   * "dimensionIndex" equal to the value in given cache index.
   */
  public void removeDimension(CacheIndex index, int dimensionIndex);

  /**
   * Returns cached data identified by the given index. If the data is not 
   * present in cache then a DataNotCachedException is thrown.
   *
   * @param index cache index to identify the data
   * @exception DataNotCachedException If data identified by given index not
   *            present in cache.
   */
  public CachedData get(CacheIndex index) throws DataNotCachedException;

  /**
   * Set the capacity of the cache
   *
   * @param length capacity size of cache
   */
  public void setBlockCapacity(int length);
}
