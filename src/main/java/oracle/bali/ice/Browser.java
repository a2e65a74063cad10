package oracle.bali.ice;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

/**
 * A Document with a history: each new location is recorded with the frames
 * and scroll positions of the page left, so that goBack and goForward bring
 * them back. The pages visited last are kept in a LexCache shared by all
 * browsers, and going back parses them from there.
 */
public class Browser extends Document
{
  public Browser()
  {
  }

  static LexCache getLexCache()
  {
    return _lexCache;
  }

  /**
   * Shows the page before the current one again.
   */
  public void goBack()
  {
    _move(_back, _forward);
  }

  /**
   * Shows again the page that goBack left.
   */
  public void goForward()
  {
    _move(_forward, _back);
  }

  public void gotoLocation(
    String  location,
    String  frameName,
    String  outputString
    )
  {
    // The state is taken before the new page loads; it is null before the first page, so nothing
    // is pushed then.
    Queue state = _saveState();
    super.gotoLocation(location, frameName, outputString);
    if (state != null)
    {
      _back.push(state);
      // A new location drops the pages that goBack left.
      _forward.removeAllElements();
    }
  }

  /**
   * Loads the top frame's location again, from its URL and not the cache.
   */
  public void reload()
  {
    try
    {
      _lexCache.remove(new URL(getMainFrameInfo().getDocumentBaseString()));
    }
    catch (MalformedURLException e)
    {
      // nothing loaded yet, nothing cached
    }
    super.reload();
  }

  private void _move(Stack from, Stack to)
  {
    // With nothing to go to, the page shown stays.
    if (from.empty())
      return;
    Queue state = _saveState();
    // The page shown goes onto the other stack, so goBack followed by goForward returns to it.
    if (state != null)
      to.push(state);
    getMainFrameInfo().restore((Queue)from.pop());
  }

  // the frames of the page shown, or null before the first one
  private Queue _saveState()
  {
    // An empty base string means no page has been loaded yet.
    if (getMainFrameInfo().getDocumentBaseString().length() == 0)
      return null;
    Queue state = new Queue();
    getMainFrameInfo().save(state);
    return state;
  }

  /**
   * Static, so every Browser reads through the same cache and reload clears an entry for all of
   * them.
   */
  private static LexCache _lexCache = new LexCache(20);

  private Stack _back = new Stack();
  private Stack _forward = new Stack();
}
