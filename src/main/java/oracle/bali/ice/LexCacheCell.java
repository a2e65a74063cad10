package oracle.bali.ice;

import java.io.Reader;

/**
 * The HTML source of one URL as the Lex read it, kept by the LexCache so
 * that the page can be shown again without loading it. A cell is filled
 * while the page is parsed and is complete once the source has ended; it is
 * also a Reader that gives the cached source back from its start.
 */
final class LexCacheCell extends Reader
{
  LexCacheCell(String mimeType)
  {
    _mimeType = mimeType;
    _text = new StringBuffer();
  }

  /**
   * A reader over the source of a complete cell.
   */
  private LexCacheCell(String mimeType, StringBuffer text)
  {
    _mimeType = mimeType;
    _text = text;
    _complete = true;
  }

  synchronized void append(char[] chars, int offset, int length)
  {
    _text.append(chars, offset, length);
  }

  /**
   * Nothing is released, so the source stays available to later copies.
   */
  public void close()
  {
  }

  /**
   * A new reader over this cell's source, or null while it is not complete.
   */
  synchronized LexCacheCell copy()
  {
    if (!_complete)
      return null;
    // The copy has its own buffer and starts at position 0, so a later append to this cell or a
    // restart of it does not change what the copy reads.
    return new LexCacheCell(_mimeType, new StringBuffer(_text.toString()));
  }

  synchronized void finishCaching()
  {
    _complete = true;
  }

  synchronized int getLength()
  {
    return _text.length();
  }

  String getMimeType()
  {
    return _mimeType;
  }

  public synchronized int read(char[] chars, int offset, int length)
  {
    // At most what is buffered now is read; once every buffered char is read, the next read
    // returns -1.
    int count = Math.min(length, _text.length() - _position);
    if (count <= 0)
      return (length == 0) ? 0 : -1;
    _text.getChars(_position, _position + count, chars, offset);
    _position += count;
    return count;
  }

  /**
   * Reading starts again from the start of the source.
   */
  public synchronized void reset()
  {
    _position = 0;
  }

  /**
   * Drops what was cached, when the source is read again from its start.
   */
  synchronized void restartCaching()
  {
    // The next read continues from the current position; only reset() moves it back to the start.
    _text.setLength(0);
    _complete = false;
  }

  private String _mimeType;
  private StringBuffer _text;
  private boolean _complete;
  private int _position;
}
