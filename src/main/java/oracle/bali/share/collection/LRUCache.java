package oracle.bali.share.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache of at most a given number of entries; when full, the entry least
 * recently put or got is dropped.
 */
public class LRUCache
{
  public LRUCache(int maxSize)
  {
    _maxSize = maxSize;
    // The last argument, true, sets access order: get moves an entry to the newest end, so the
    // least recently used one is dropped first.
    _map = new LinkedHashMap(16, 0.75f, true)
    {
      protected boolean removeEldestEntry(Map.Entry eldest)
      {
        // Checked after each put; with maxSize 2, a third key drops the eldest entry.
        return size() > _maxSize;
      }
    };
  }

  public synchronized Object get(Object key)
  {
    return _map.get(key);
  }

  public synchronized Object put(Object key, Object value)
  {
    return _map.put(key, value);
  }

  public synchronized void clear()
  {
    _map.clear();
  }

  private int _maxSize;
  private Map _map;
}
