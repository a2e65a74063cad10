package oracle.bali.ice;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The HTML tokenizer of the Parser. It cuts the source into tags, the text
 * between '<' and '>', and words, the text between white space and tags.
 * It replaces character entities in words, skips comments and the text of
 * SCRIPT and STYLE, and records the white space around each token. In
 * preformatted mode spaces stay in the words and each line end is a word of
 * its own, "\n"; in plain text mode '<' and '&' are plain characters.
 * Everything read is also written to the LexCacheCell given with the reader.
 */
final class Lex
{
  /**
   * TOKEN_EOF is negative, as a Reader's end of input is.
   */
  static final int TOKEN_EOF = -1;
  static final int TOKEN_WORD = 2;
  static final int TOKEN_TAG = 3;

  /**
   * Character entity names, without '&' and ';', mapped to the Integer code
   * of their character.
   */
  static final Hashtable isochars = new Hashtable();

  static
  {
    isochars.put("quot", Integer.valueOf('"'));
    isochars.put("amp", Integer.valueOf('&'));
    isochars.put("lt", Integer.valueOf('<'));
    isochars.put("gt", Integer.valueOf('>'));
    // the ISO 8859-1 entities, in the order of their codes from 160 to 255
    StringTokenizer names = new StringTokenizer(
      "nbsp iexcl cent pound curren yen brvbar sect uml copy ordf laquo not " +
      "shy reg macr deg plusmn sup2 sup3 acute micro para middot cedil sup1 " +
      "ordm raquo frac14 frac12 frac34 iquest Agrave Aacute Acirc Atilde " +
      "Auml Aring AElig Ccedil Egrave Eacute Ecirc Euml Igrave Iacute Icirc " +
      "Iuml ETH Ntilde Ograve Oacute Ocirc Otilde Ouml times Oslash Ugrave " +
      "Uacute Ucirc Uuml Yacute THORN szlig agrave aacute acirc atilde auml " +
      "aring aelig ccedil egrave eacute ecirc euml igrave iacute icirc iuml " +
      "eth ntilde ograve oacute ocirc otilde ouml divide oslash ugrave " +
      "uacute ucirc uuml yacute thorn yuml");
    // Codes count up from 160 in list order, so nbsp is 160 and yuml 255. The list must hold
    // exactly 96 names; adding or removing one shifts every later code.
    for (int code = 160; names.hasMoreTokens(); code++)
      isochars.put(names.nextToken(), Integer.valueOf(code));
  }

  Lex()
  {
  }

  /**
   * Reads the next token. Returns TOKEN_TAG, TOKEN_WORD, or TOKEN_EOF once
   * the reader is exhausted; getTokenString then gives its text.
   */
  int getNextToken()
  {
    _token = null;
    _spaceBefore = false;
    _spaceAfter = false;
    // After a SCRIPT or STYLE start tag, this call skips the body and returns the end tag.
    if (_rawEnd != null)
      return _skipRawText();

    boolean space = false;
    for (;;)
    {
      int c = _read();
      if (c < 0)
        return TOKEN_EOF;

      if (_preformatted)
      {
        // CR LF and a lone CR each count as one line end.
        if (c == '\r')
        {
          int c2 = _read();
          if (c2 != '\n')
            _unread(c2);
          c = '\n';
        }
        if (c == '\n')
        {
          _column = 0;
          if (_skipNewline)
          {
            // the line end right after the start of the preformatted text
            _skipNewline = false;
            continue;
          }
          _token = "\n";
          return TOKEN_WORD;
        }
        // Any other character first ends the chance to skip a line end.
        _skipNewline = false;
      }
      else if (c <= ' ')
      {
        // Any control character or space is white space, and a run of it counts as one.
        space = true;
        continue;
      }

      // Set only now, after the white space before the token has been skipped.
      _spaceBefore = space;
      if (c == '<' && !_plainText)
      {
        int c2 = _read();
        // "<!--" starts a comment; "<!" alone, as in DOCTYPE, is read as a tag.
        if (c2 == '!')
        {
          int c3 = _read();
          int c4 = _read();
          if (c3 == '-' && c4 == '-')
          {
            _skipComment();
            continue;
          }
          // Pushed back in reverse, so c3 is read first again.
          _unread(c4);
          _unread(c3);
        }
        // A '<' before anything else, as in "a < b", stays text.
        if (c2 == '/' || c2 == '!' || Character.isLetter((char)c2))
          return _readTag(c2);
        _unread(c2);
      }
      return _readWord(c);
    }
  }

  /**
   * The number of characters read from the current reader.
   */
  int getReadCount()
  {
    return _readCount;
  }

  String getTokenString()
  {
    return _token;
  }

  boolean isPreformatted()
  {
    return _preformatted;
  }

  /**
   * True when white space came before the token, so that a line may break
   * before it.
   */
  boolean isTokenBreakable()
  {
    return _spaceBefore;
  }

  /**
   * True when white space came right before the word.
   */
  boolean isSpaceBefore()
  {
    return _spaceBefore;
  }

  /**
   * True when white space comes right after the word.
   */
  boolean isSpaceAfter()
  {
    return _spaceAfter;
  }

  /**
   * Closes the reader, so that a parse under way ends as if the input had
   * ended.
   */
  void killReader()
  {
    // _reader is cleared before the close, and _read works on a copy of it, so a parse under way
    // ends at its next buffer refill.
    Reader reader = _reader;
    _reader = null;
    if (reader != null)
    {
      try
      {
        reader.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  /**
   * Keeps spaces and line ends, for PRE and plain text. A line end right
   * after the switch to preformatted is skipped.
   */
  void setPreformatted(boolean on)
  {
    _preformatted = on;
    _skipNewline = on;
    _column = 0;
  }

  /**
   * Reads markup as text, for a document that is not HTML.
   */
  void setPlainText(boolean on)
  {
    _plainText = on;
  }

  /**
   * Starts reading a new source, from its beginning. What is read is also
   * written to cacheCell, which may be null.
   */
  void setReader(Reader data, LexCacheCell cacheCell) throws IOException
  {
    if (data == null)
      throw new IOException("No HTML source to read");
    _reader = data;
    _cacheCell = cacheCell;
    // Drops whatever was left buffered or pushed back from the previous source.
    _bufPos = 0;
    _bufLen = 0;
    _unreadCount = 0;
    _readCount = 0;
    _rawEnd = null;
  }

  private int _read()
  {
    // Pushed-back characters come first, the last one pushed first.
    if (_unreadCount > 0)
      return _unreadChars[--_unreadCount];
    if (_bufPos >= _bufLen)
    {
      Reader reader = _reader;
      if (reader == null)
        return -1;
      try
      {
        // A read error ends the input just like the end of the stream.
        _bufLen = reader.read(_buf, 0, _buf.length);
      }
      catch (IOException e)
      {
        _bufLen = -1;
      }
      _bufPos = 0;
      if (_bufLen <= 0)
      {
        _bufLen = 0;
        _reader = null;
        // The cache cell is finished once, at the end of input, and then let go.
        if (_cacheCell != null)
        {
          _cacheCell.finishCaching();
          _cacheCell = null;
        }
        return -1;
      }
      // Counted as characters enter the buffer, so pushed-back characters are never counted twice.
      _readCount += _bufLen;
      if (_cacheCell != null)
        _cacheCell.append(_buf, 0, _bufLen);
    }
    return _buf[_bufPos++];
  }

  private void _unread(int c)
  {
    // End of input is not pushed back; with _reader null, the next _read gives -1 again.
    if (c >= 0)
      _unreadChars[_unreadCount++] = c;
  }

  /**
   * Reads one character of a word, replacing a character entity such as
   * "&amp;", "&#38;" or "&#x26;". An unknown entity stays as it is written.
   */
  private void _appendChar(StringBuffer word, int c)
  {
    if (c != '&' || _plainText)
    {
      word.append((char)c);
      return;
    }
    StringBuffer name = new StringBuffer();
    int next = _read();
    // At most 8 name characters are read: "&#x26;" gives "#x26". A longer name is cut there and
    // stays as written.
    while (name.length() < 8 && (next == '#' || Character.isLetterOrDigit((char)next)))
    {
      name.append((char)next);
      next = _read();
    }
    String entity = name.toString();
    int code = -1;
    try
    {
      // "&#38;" and "&#x26;" both give code 38, which is '&'.
      if (entity.startsWith("#x") || entity.startsWith("#X"))
        code = Integer.parseInt(entity.substring(2), 16);
      else if (entity.startsWith("#"))
        code = Integer.parseInt(entity.substring(1));
      else if (isochars.get(entity) != null)
        code = ((Integer)isochars.get(entity)).intValue();
    }
    catch (NumberFormatException e)
    {
    }
    // A code above 0xffff does not fit in one char, so it stays as written, like an unknown name.
    if (code < 0 || code > 0xffff)
    {
      word.append('&').append(entity);
      // The character after the name is read again, so an unknown entity keeps its ';' as text.
      _unread(next);
      return;
    }
    word.append((char)code);
    // A known entity swallows its ';'; in "&amp b" the space after the name stays.
    if (next != ';')
      _unread(next);
  }

  private int _readWord(int c)
  {
    StringBuffer word = new StringBuffer();
    while (c >= 0)
    {
      if (_preformatted)
      {
        if (c == '\n' || c == '\r')
        {
          _unread(c);
          break;
        }
        if (c == '\t')
        {
          // tab stops every 8 columns
          do
          {
            // Tab stops: at column 3 a tab adds 5 spaces to reach column 8; at column 8 it adds 8.
            word.append(' ');
            _column++;
          }
          while (_column % 8 != 0);
          c = _read();
          continue;
        }
      }
      else if (c <= ' ')
      {
        // White space after the word ends it and is pushed back, so getNextToken skips it as space
        // before the next token.
        _spaceAfter = true;
        _unread(c);
        break;
      }
      if (c == '<' && !_plainText)
      {
        int c2 = _read();
        // A tag start ends the word; both characters go back so that the next call reads the tag.
        if (c2 == '/' || c2 == '!' || Character.isLetter((char)c2))
        {
          _unread(c2);
          _unread(c);
          break;
        }
        _unread(c2);
      }
      int length = word.length();
      _appendChar(word, c);
      // Advances by what was appended, so an entity counts as one column.
      _column += word.length() - length;
      c = _read();
    }
    _token = word.toString();
    return TOKEN_WORD;
  }

  /**
   * Reads a tag up to its '>', outside of quoted values. c is the character
   * after the '<'.
   */
  private int _readTag(int c)
  {
    StringBuffer tag = new StringBuffer();
    int quote = 0;
    int lastChar = 0;
    while (c >= 0)
    {
      if (quote != 0)
      {
        // Inside quotes, a '>' is part of the value.
        if (c == quote)
          quote = 0;
      }
      else if (c == '>')
        break;
      else if ((c == '"' || c == '\'') && lastChar == '=')
        quote = c;
      // White space is not recorded, so a quote still opens a value in "a = 'x'", while an
      // apostrophe in other text does not.
      if (c > ' ')
        lastChar = c;
      tag.append((char)c);
      c = _read();
    }
    // The token holds neither the '<' nor the '>'.
    _token = tag.toString().trim();

    String name = new Tag(_token).getValue();
    if (name.equals("SCRIPT") || name.equals("STYLE"))
      _rawEnd = "/" + name;
    return TOKEN_TAG;
  }

  private void _skipComment()
  {
    int dashes = 0;
    for (int c = _read(); c >= 0; c = _read())
    {
      // A comment ends only at a '>' after two or more dashes, so "--->" closes it and a lone '>'
      // inside does not.
      if (c == '>' && dashes >= 2)
        return;
      dashes = (c == '-') ? dashes + 1 : 0;
    }
  }

  /**
   * Skips the text of a SCRIPT or STYLE up to its end tag, which it returns.
   */
  private int _skipRawText()
  {
    String end = _rawEnd;
    _rawEnd = null;
    for (int c = _read(); c >= 0; c = _read())
    {
      if (c != '<')
        continue;
      int i = 0;
      c = _read();
      // Case is ignored in the source only: "</script>" matches the upper case end "/SCRIPT".
      while (i < end.length() && Character.toUpperCase((char)c) == end.charAt(i))
      {
        i++;
        c = _read();
      }
      // The name must end at '>', white space or end of input, so "</SCRIPTX>" does not end the
      // body.
      if (i == end.length() && (c == '>' || c <= ' '))
      {
        // The token is the end string followed by whatever the source had before the '>'.
        StringBuffer tag = new StringBuffer(end);
        for (; c >= 0 && c != '>'; c = _read())
          tag.append((char)c);
        _token = tag.toString().trim();
        return TOKEN_TAG;
      }
      // The character that broke the match is read again, so a '<' there starts a new try.
      _unread(c);
    }
    // No end tag before end of input gives TOKEN_EOF.
    return TOKEN_EOF;
  }

  private Reader _reader;
  private LexCacheCell _cacheCell;
  private char[] _buf = new char[4096];
  private int _bufPos;
  private int _bufLen;
  /**
   * Three is the most that getNextToken pushes back at once: c4, c3 and c2.
   */
  private int[] _unreadChars = new int[3];
  private int _unreadCount;
  private int _readCount;

  private boolean _preformatted;
  private boolean _plainText;
  private boolean _skipNewline;
  private int _column;

  private String _token;
  private boolean _spaceBefore;
  private boolean _spaceAfter;
  // the end tag that closes the SCRIPT or STYLE being skipped
  private String _rawEnd;
}
