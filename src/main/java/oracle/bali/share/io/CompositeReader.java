package oracle.bali.share.io;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Reader that reads the readers appended to it one after another.
 */
public class CompositeReader extends Reader
{
  public CompositeReader()
  {
  }

  /**
   * Appends a reader, read after those appended before it.
   */
  public synchronized void appendReader(Reader reader)
  {
    _readers.addElement(reader);
  }

  /**
   * Drops all the readers, closing none of them.
   */
  public synchronized void removeAllReaders()
  {
    _readers.removeAllElements();
    _current = 0;
  }

  public synchronized int read(char[] buffer, int offset, int length)
    throws IOException
  {
    // Needed before the loop: a count of 0 would otherwise be taken as the end of the current
    // reader and skip it.
    if (length == 0)
      return 0;

    while (_current < _readers.size())
    {
      int count = ((Reader)_readers.elementAt(_current)).read(buffer,
                                                             offset,
                                                             length);
      // A reader that returns 0 for a nonzero request is treated as done, the same as -1.
      if (count > 0)
        return count;

      // this reader is done, go on to the next
      _current++;
    }

    // Once past the last reader, every read returns -1 until reset() or removeAllReaders() sets
    // _current back to 0.
    return -1;
  }

  /**
   * Resets every reader, so that reading starts again from the start of
   * the first one.
   */
  public synchronized void reset() throws IOException
  {
    // Every reader must support reset; Reader's own reset() throws IOException.
    for (int i = 0; i < _readers.size(); i++)
      ((Reader)_readers.elementAt(i)).reset();

    _current = 0;
  }

  /**
   * Closes all the readers.
   */
  public synchronized void close() throws IOException
  {
    for (int i = 0; i < _readers.size(); i++)
      ((Reader)_readers.elementAt(i)).close();
  }

  private Vector _readers = new Vector();
  private int    _current;
}
