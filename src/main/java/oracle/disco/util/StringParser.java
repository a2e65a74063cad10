/*
 * Converts strings into typed values (booleans, classes, instances, integers, locales, images,
 * URLs and indexes into string lists), and provides quote, comma-list and URL-encoding helpers.
 * Each parse kind has a three-argument form taking (string, typeIdentifier, parseData) that casts
 * typeIdentifier to the extra input it needs and forwards to a simpler overload. The comma-list
 * parser, isQuoted and stripQuotes share two private scanners. _skipWhiteSpace finds the next
 * non-blank position in either direction. _getSeparatorIndex finds the next comma that is not
 * inside quotes. A single shared instance is available from getDefaultStringParser.
 */
package oracle.disco.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.share.util.IntegerUtils;

/**
 * Utility to parse strings and return objects
 **/
public class StringParser
{

  /**
   * Protected so the class can only be created through getDefaultStringParser or by a subclass.
   */
  protected StringParser()
  {
    super();
  }

  /**
   * Creates the shared parser on the first call, then returns that same instance on every later
   * call.
   */
  public static StringParser getDefaultStringParser()
  {
    if (_sDefaultParser == null)
        _sDefaultParser = new StringParser();

    return _sDefaultParser;
  }

  /**
   * typeIdentifier and parseData are ignored, so this behaves exactly like the one-argument form.
   */
  public Boolean parseBoolean( String      string,
                               Object      typeIdentifier,
                               Object      parseData )

  {
    return parseBoolean( string );
  }

  /**
   * Matching is case-insensitive after upper-casing: "yes" and "True" give TRUE, "no" and "FALSE"
   * give FALSE. Any other text throws IllegalArgumentException, and a null string fails inside
   * toUpperCase.
   */
  public Boolean parseBoolean( String string )
  {
    Boolean  result;
    String   upperCaseString = string.toUpperCase();

    if (upperCaseString.equals("YES") || upperCaseString.equals("TRUE"))
    {
      result = Boolean.TRUE;
    }
    else if (upperCaseString.equals("NO") || upperCaseString.equals("FALSE"))
    {
      result = Boolean.FALSE;
    }
    else
    {
      throw new IllegalArgumentException("not boolean string");
    }

    return result;
  }

  /**
   * A prefix that is empty or ends in '.' is prepended as is; otherwise a dot is inserted. So
   * ("Vector", "java.util") loads java.util.Vector, and a null prefix loads the name unchanged.
   */
  public Class parseClass( String string, String packagePrefix )
    throws ClassNotFoundException
  {
    if (packagePrefix != null)
    {
      int  i = packagePrefix.length();

      if ((i == 0) || (packagePrefix.charAt( i - 1 ) == '.'))
          string = packagePrefix + string;
      else
          string = packagePrefix + "." + string;
    }

    return parseClass( string );
  }

  /**
   * typeIdentifier is taken as the package prefix and must be a String or null.
   */
  public Class parseClass( String string, Object typeIdentifier, Object parseData)
    throws ClassNotFoundException
  {
    return parseClass( string, (String) typeIdentifier );
  }

  public Class parseClass( String string ) throws ClassNotFoundException
  {
    return Class.forName( string );
  }

  /**
   * This method is used to parse a string and find a matching entry in an enumeration list.
   * The enumeration list is an array of strings.  The strings are checked in order and
   * the index of the first match is returned.
   */
  public int parseEnumeration( String string, String[] enumeration )
  {
    int  i = -1;
    int  count        = enumeration.length;
    // The test below matches on reference equality or, for a non-null string, on equals. A null
    // string therefore matches only a null entry, and the first of any duplicates wins: ("b",
    // {"a","b","b"}) gives 1.
    boolean isNotNull = (string != null);

    for (int j = 0;
         j < count;
         j++)
    {
      String  enumValue = enumeration[j];

      if (string != enumValue && (!isNotNull || !string.equals( enumValue )))
          continue;

      i = j;

      break;
    }
    if (i >= 0)
    {
      return i;
    }

    // Reached only when no entry matched.
    throw new IllegalArgumentException();
  }

  /**
   * typeIdentifier holds the accepted strings and parseData an optional parallel array of results.
   * With ("b", {"a","b"}, {"X","Y"}) this returns "Y"; with null parseData it returns the Integer
   * 1.
   */
  public final Object parseEnumeration( String string, Object typeIdentifier, Object parseData )
  {
    String[]  enumeration = (String[]) typeIdentifier;
    String[]  enumValues  = (String[]) parseData;

    // Both arrays must be the same length, so that the matched index is valid in the results
    // array.
    if ((enumValues != null) && (enumeration.length != enumValues.length))
    {
      throw new IllegalArgumentException();
    }

    int  width = parseEnumeration( string, enumeration );

    return (enumValues != null)
           ? (Object) enumValues[width]
           : (Object) IntegerUtils.getInteger( width );
  }


  /**
   * parse the given string for an image.  If it is a full URL, and an image is at that URL,
   * then return the resulting image.
   */
  public Image parseImage( String string, Object typeIdentifier, Object parseData )
         throws MalformedURLException
  {
    return parseImage( string, (URL) typeIdentifier );
  }

  /**
   * Returns null rather than throwing when the URL cannot be read, when its content is not an
   * image, or when the image fails to load. Only a malformed URL raises an exception.
   */
  public Image parseImage( String string, URL baseURL )
         throws MalformedURLException
  {
    // Relative strings resolve against baseURL; with a null base the string must be an absolute
    // URL. This is built outside the try block, so MalformedURLException reaches the caller.
    URL    imageURL = new URL( baseURL, string );

    Image  image    = null;

    try
    {
      Object  content = imageURL.getContent();

      // URL content may arrive either as an ImageProducer, which needs the toolkit to build an
      // Image, or as an Image directly.
      if (content instanceof ImageProducer)
      {
        ImageProducer producer = (ImageProducer) content;
        image =  Toolkit.getDefaultToolkit().createImage(producer);
      }
      else if (content instanceof Image)
      {
        image = (Image) content;
      }

      if (image != null )
      {
        // The image is kept only if ImageUtils.loadImage reports success.
        if (!ImageUtils.loadImage(image))
            image = null;
      }
    }
    catch (IOException e)
    { }

    // Still null here if an IOException was thrown while fetching the content.
    return image;
  }

  public Image parseImage( String string ) throws MalformedURLException
  {
    return parseImage( string, (URL) null );
  }

  public Object parseInstance( String      string,
                               Object      typeIdentifier,
                               Object      parseData )
    throws ClassNotFoundException, InstantiationException,
           IllegalAccessException
  {
    return parseInstance( string, (String) typeIdentifier );
  }

  /**
   * Resolves the class as parseClass does, then creates it through its no-argument constructor,
   * which must exist and be accessible.
   */
  public Object parseInstance( String      string,
                               String      packagePrefix )
    throws ClassNotFoundException, InstantiationException,
           IllegalAccessException
  {
    return parseClass( string, packagePrefix ).newInstance();
  }

  public Object parseInstance( String string )
    throws ClassNotFoundException, InstantiationException,
           IllegalAccessException
  {
    return parseInstance( string, (String) null );
  }

  public Integer parseInteger( String string, Object typeIdentifier, Object parseData )
    throws NumberFormatException
  {
    return parseInteger( string );
  }

  public Integer parseInteger( String string ) throws NumberFormatException
  {
    // Integer.decode accepts an optional sign with decimal, 0x/0X/# hex or leading-zero octal:
    // "0x1F" gives 31 and "010" gives 8.
    return Integer.decode( string );
  }

  public Locale parseLocale( String string, Object typeIdentifier, Object parseData )
  {
    return parseLocale( string );
  }

  /**
   * Splits on the first two underscores into language, country and variant. "en_US_POSIX" gives
   * (en, US, POSIX), "en" gives (en, "", ""), and "a_b_c_d" keeps "c_d" as the variant. A null or
   * empty string returns null.
   */
  public Locale parseLocale( String string )
  {
    if ((string == null) || ((string.length()) == 0))
        return null;

    int  i;
    int  stringLen = string.length();

    String  languageString = "";
    String  countryString  = "";
    String  variant        = "";

    String substr;

    i = string.indexOf('_');

    if (i>-1)
    {
      substr = string.substring(0,i);
      languageString = substr;

      if (stringLen>i)
      {
        // we have characters past the underscore, so try for the country code
        int j = string.indexOf('_',i+1);

        if (j>-1)
        {
          countryString = string.substring(i+1,j);

          if (stringLen>j)
          {
            // we have more chars, this is the variant
            variant = string.substring(j +1);
          }
        }
        else // no more underscores, so all we have left is the country code
        {
          // For "en_" this yields an empty country.
          countryString = string.substring(i+1);
        }

      }
    }
    else
    {
      // no underscores, so this must just be the language
      languageString = string;
    }

    Locale locale  = new Locale(languageString,countryString,variant);

    return locale;
  }

  public String parseString( String string, Object typeIdentifier, Object parseData )
  {
    return parseString( string );
  }

  public String parseString( String string )
  {
    return string;
  }

  /**
   * Converts a file path into URL-path text one character at a time. On Windows "C:\My Dir\a.txt"
   * becomes "C:/My%20Dir/a.txt".
   */
  public String encodeForURL( String fileName, boolean isWindows )
  {
    char fileSeparator;
    int  length;
    int  parsePos;

    boolean hasColon;
    char    currChar;

    fileSeparator = File.separatorChar;
    length = fileName.length();
    hasColon = false;

    StringBuffer buf = new StringBuffer();

    for ( parsePos = 0; parsePos < length; parsePos++ )
    {
      currChar = fileName.charAt( parsePos );

      // replace \ with /
      if ( currChar == fileSeparator )
      {
        buf.append( '/' );
      }
      else if ( ( currChar == ':' ) && ( hasColon == false ) && ( isWindows == true ) )
      {
        // Only the first colon is kept literally, and only when isWindows is set; any later colon
        // goes through URLEncoder.
        hasColon = true;
        buf.append( currChar );
      }
      // replace blanks with %20 characters
      else if ( currChar == (char)32 )
      {
        // Handled before URLEncoder, which would turn a space into '+'.
        buf.append( "%20" );
      }
      else
      {
        // URLEncoder leaves letters, digits and . - * _ as they are, and percent-encodes other
        // characters.
        buf.append( java.net.URLEncoder.encode( String.valueOf( currChar )));
      }
    }

    return ( buf.toString() );
  }

  public URL  parseURL( String urlStr,
                        Object      typeIdentifier,
                        Object      parseData )
         throws MalformedURLException
  {
    return parseURL( urlStr, (URL) typeIdentifier );
  }

  public URL  parseURL( String urlStr, URL baseURL )
         throws MalformedURLException
  {
    URL  url = new URL( baseURL, urlStr );

    return url;
  }

  public URL  parseURL( String urlStr ) throws MalformedURLException
  {
    return parseURL( urlStr, (URL) null );
  }

  public final String[] parseCommaSeparatedList( String stringList )
  {
    return parseCommaSeparatedList(stringList, true);
  }


  /**
   * Splits on commas that lie outside quotes, trims whitespace around each item, and, when
   * isQuoteAware is set, strips one surrounding quote. "'a,b', c" gives ["a,b", "c"], and "a,,b"
   * gives ["a", "", "b"]. A trailing comma adds no empty item.
   */
  public String[] parseCommaSeparatedList( String  stringList,
                                           boolean isQuoteAware )
  {
    Vector  v   = new Vector();
    int     len = stringList.length();

    if (len > 0)
    {

      int     endOfListIndex;
      int     startIndex;
      char    openQuoteChar;
      char    closeQuoteChar;
      int     index = 0;

      // The quote character is fixed once, from the first non-blank character of the whole list.
      // It is ' or ", or char 0 when the list does not start with a quote.
      openQuoteChar = closeQuoteChar = determineQuotingChar(stringList, index);

      while (index < len)
      {
        startIndex = _skipWhiteSpace(stringList, index, true);
        endOfListIndex =
            _getSeparatorIndex(stringList, startIndex, openQuoteChar,
                               closeQuoteChar);

        if (isQuoteAware &&
            (startIndex < len) && (stringList.charAt(startIndex) == openQuoteChar))
        {
          ++startIndex;
        }

        // Steps back from the separator (or from the end of the string) to the last non-blank
        // character of the item, giving -1 if there is none.
        index = _skipWhiteSpace(stringList, endOfListIndex - 1, false);

        if (isQuoteAware &&
            (index >= 0) && (stringList.charAt(index) == closeQuoteChar))
        {
          --index;
        }

        // startIndex and index now bound the item inclusively.
        if ((startIndex >= 0) && (startIndex <= index))
        {
          v.addElement(stringList.substring(startIndex, index + 1));
        }
        else if ((startIndex > 0) && (index == (startIndex - 1)))
        {
          v.addElement(new String());
        }

        // Moves past the comma. When no comma remains, endOfListIndex is len, so the loop ends.
        index = endOfListIndex + 1;
      }
    }

    String[]  substrings = new String[v.size()];

    v.copyInto(substrings);

    return substrings;
  }

  /**
   * True if the first or the last non-blank character is a single quote; both are not required.
   * The string needs a non-blank character, or charAt receives an index out of range.
   */
  public boolean  isQuoted( String str )
  {
    final char       openQuoteChar = _VALUE_OPEN_QUOTE_CHAR;
    final char       closeQuoteChar = _VALUE_CLOSE_QUOTE_CHAR;

    boolean  isQuotedAtStart = false;
    boolean  isQuotedAtEnd = false;
    int      len = str.length();
    int      index = _skipWhiteSpace( str, 0, true );

    if ( str.charAt( index ) == openQuoteChar )
    {
      isQuotedAtStart = true;
    }

    index = _skipWhiteSpace( str, len - 1, false );

    if ( str.charAt( index ) == closeQuoteChar )
    {
      isQuotedAtEnd = true;
    }

    if (( isQuotedAtStart == true ) || ( isQuotedAtEnd == true ))
    {
      return ( true );
    }
    else
    {
      return ( false );
    }
  }

  /**
   * Removes a leading and a trailing single quote along with the whitespace outside them. "  'ab'
   * " gives "ab". Without an opening quote, start marks the first non-blank character, so a
   * closing quote still trims the leading whitespace.
   */
  public String stripQuotes( String str )
  {
    final char       openQuoteChar = _VALUE_OPEN_QUOTE_CHAR;
    final char       closeQuoteChar = _VALUE_CLOSE_QUOTE_CHAR;

    int    offset;
    int    start;

    offset = _skipWhiteSpace( str, 0, true );
    start = offset;

    if ( str.charAt( offset ) == openQuoteChar )
    {
      str = str.substring( offset + 1 );
      // The string was cut at the opening quote, so the kept text now starts at 0.
      start = 0;
    }

    offset = _skipWhiteSpace( str, str.length() - 1, false );

    if ( str.charAt( offset ) == closeQuoteChar )
    {
      str = str.substring( start, offset );
    }

    return ( str );
  }

  /**
   * Doubles each single quote: "a'b" gives "a''b". Text without quotes is copied once, after which
   * index becomes -1 and the loop stops.
   */
  public String  doubleUpQuotes( String str )
  {
    final char  quoteChar = '\'';

    StringBuffer  buf;
    int           index;
    int           pos;

    buf = new StringBuffer();
    index = 0;  // non-sensical starting position

    for ( pos = 0; ( index != -1 ) && ( pos < str.length() ); pos++ )
    {
      index = str.indexOf( quoteChar, pos );

      if ( index != -1 )
      {
        buf.append( str.substring( pos, index + 1 ));
        buf.append( '\'' );
        // The loop's pos++ then resumes just past the quote just copied.
        pos = index;
      }
      else
      {
        buf.append( str.substring( pos ));
      }
    }

    return ( buf.toString() );
  }


  /**
   * Collapses each pair of single quotes into one: "a''b" gives "a'b" and "'''" gives "''".
   * quoteStr holds the two-quote pattern.
   */
  public String  doubleQuotesToSingle( String str )
  {
    String  quoteStr;

    StringBuffer  buf;
    int           index;
    int           pos;

    quoteStr = new String();
    buf = new StringBuffer( quoteStr );
    buf.append( '\'' );
    buf.append( '\'' );
    quoteStr = buf.toString();

    buf = new StringBuffer();
    index = 0;  // non-sensical starting position

    for ( pos = 0; ( index != -1 ) && ( pos < str.length() ); pos++ )
    {
      index = str.indexOf( quoteStr, pos );

      if ( index != -1 )
      {
        buf.append( str.substring( pos, index + 1 ));
        // The loop's pos++ adds one more, skipping the second quote of the pair.
        pos = index + 1;
      }
      else
      {
        buf.append( str.substring( pos ));
      }
    }

    return ( buf.toString() );
  }


  /*************/
  /* CONSTANTS */
  /*************/

  private static final char      _VALUE_OPEN_QUOTE_CHAR  = '\'';
  /**
   * Open and close quotes are the same character, so _getSeparatorIndex treats each quote as a
   * toggle.
   */
  private static final char      _VALUE_CLOSE_QUOTE_CHAR = '\'';
  private static final char      _VALUE_DOUBLE_QUOTE_CHAR  = '"';
  private static final char      _VALUE_SINGLE_QUOTE_CHAR  = '\'';
  private static final char      _VALUE_SEPARATOR_CHAR   = ',';
  private static final char      _VALUE_SPACER_CHAR      = ' ';


  /********************/
  /* STATIC VARIABLES */
  /********************/
  private static StringParser _sDefaultParser = null;


  /**************/
  /* PUBLIC API */
  /**************/

  public static String subStringReplace( String origStr,
                                         String theSub,
                                         String answer )
  {
    int     pickUpPos = 0;
    int     nextPos;
    StringBuffer output = new StringBuffer();

    // Replaces non-overlapping matches from left to right, resuming after each match. ("a.b.c",
    // ".", "::") gives "a::b::c", and ("aaa", "aa", "b") gives "ba".
    while ((nextPos = origStr.indexOf( theSub, pickUpPos ))>=0)
    {
      output.append( origStr.substring( pickUpPos, nextPos ));
      output.append( answer );
      pickUpPos = nextPos + theSub.length();
    }
    output.append( origStr.substring( pickUpPos ));

    return output.toString();
  }

  // returns the length of the string if there is no non-whitespace char going
  // forward, and -1 if there is none going backward
  private static int    _skipWhiteSpace( String string,
                                         int    index,
                                         boolean  isForward )
  {
    int           len = string.length();
    char          c;

    // A start position past the end returns len whatever the direction, and one before the start
    // returns -1, so callers can pass end-1 or len-1 without a range check.
    if ( index >= len )
    {
      return len;
    }
    else if ( index < 0 )
    {
      return -1;
    }

    while ( true )
    {
      c = string.charAt( index );

      if (!Character.isWhitespace(c))
      {
        break;
      }

      if (isForward)
      {
        if (++index == len)
        {
          break;
        }
      }
      else
      {
        if (--index < 0)
        {
          break;
        }
      }

    };

    return index;
  }

  /**
   * Returns char 0 when the first non-blank character is not a quote. That value only matches a
   * NUL character in the list, so in practice quoting is switched off.
   */
  private char determineQuotingChar(final String str, final int i)
  {
    final char DBL_QUOTE  = _VALUE_DOUBLE_QUOTE_CHAR;
    final char SGL_QUOTE  = _VALUE_SINGLE_QUOTE_CHAR;

    char    quotingChar  = 0;  // zero indicates no quotes
    int     len = str.length();
    int     index = _skipWhiteSpace(str, i, true);

    if (index < len)
    {
      char  firstChar = str.charAt(index);

      if (firstChar == SGL_QUOTE)
      {
        quotingChar = SGL_QUOTE;
      }
      else if (firstChar == DBL_QUOTE)
      {
        quotingChar = DBL_QUOTE;
      }
    }

    return quotingChar;
  }

  // if there is no separator, then the index returned
  //  will be the end of the string
  private static int    _getSeparatorIndex( String str,
                                            int    offset,
                                            char   openQuote,
                                            char   closeQuote )
  {
    final char         separatorChar = _VALUE_SEPARATOR_CHAR;
    final int          len = str.length();
    char          c;
    int           index = offset;
    boolean       isOpen = false;

    while ( index < len )
    {
      c = str.charAt( index );

      // With equal open and close characters, the first quote opens a region and the next one
      // closes it. Commas inside the region are skipped.
      if ((( c == openQuote ) && ( isOpen == false )))
      {
        isOpen = true;
      }
      else if (( c == closeQuote ))
      {
        isOpen = false;
      }
      else if ((isOpen == false ) && ( c == separatorChar ))
      {
        break;
      }

      index++;
    }

    return index;
  }
}
