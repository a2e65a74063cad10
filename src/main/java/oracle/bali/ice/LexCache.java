package oracle.bali.ice;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the HTML source of the pages visited last, so that going back to
 * one of them parses the cached source instead of loading the URL again.
 */
final class LexCache
{
  LexCache(int maxCells)
  {
    _maxCells = maxCells;
  }

  /**
   * Starts caching the source of url; the Lex fills the returned cell. The
   * oldest cell goes once there are more than the cache holds.
   */
  synchronized LexCacheCell beginCaching(URL url, String mimeType)
  {
    String key = _key(url);
    LexCacheCell cell = new LexCacheCell(mimeType);
    // Removing the key before adding it moves a page visited again to the newest end, so it is not
    // the next one dropped.
    _keys.removeElement(key);
    _keys.addElement(key);
    _cells.put(key, cell);
    // Only one cell is dropped here, since each call adds at most one key.
    if (_keys.size() > _maxCells)
    {
      _cells.remove(_keys.firstElement());
      _keys.removeElementAt(0);
    }
    return cell;
  }

  /**
   * A reader over the cached source of url, or null when it is not cached
   * or not complete yet.
   */
  synchronized LexCacheCell getCachedURL(URL url)
  {
    LexCacheCell cell = (LexCacheCell)_cells.get(_key(url));
    // Each caller gets its own copy reading from the start, while the cached cell keeps its buffer
    // for later visits.
    return (cell == null) ? null : cell.copy();
  }

  synchronized void remove(URL url)
  {
    String key = _key(url);
    _cells.remove(key);
    _keys.removeElement(key);
  }

  // the URL without its reference: all anchors of a page share its source
  private static String _key(URL url)
  {
    // Everything from the first '#' on is cut, so every anchor of a page maps to one key.
    String key = url.toExternalForm();
    int ref = key.indexOf('#');
    return (ref < 0) ? key : key.substring(0, ref);
  }

  private int _maxCells;
  private Hashtable _cells = new Hashtable();
  private Vector _keys = new Vector();      // oldest first
}
