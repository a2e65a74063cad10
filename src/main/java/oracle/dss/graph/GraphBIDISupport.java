/*
 * Converts graph label text from logical (stored) order into the visual order in which Arabic or
 * Hebrew text is drawn. getReadingDirectionForLocale maps Arabic and Hebrew locales to direction
 * 2. getDisplayString returns the text unchanged when the direction is 1 and the text has no
 * Hebrew or Arabic block character; otherwise it builds a BIDIText under a class-wide lock and
 * returns its visual text. BIDIText gives each character a direction and splits the text into runs
 * of equal direction. It shapes and reverses each right-to-left run, restores digit order, lays
 * the runs out from the base direction, and strips U+FEFF placeholders. Its constructor writes
 * static fields that shaping reads, so construction and conversion must stay under the same lock.
 */
package oracle.dss.graph;

import java.util.Locale;

import tdg.BIDISupport;

import static java.lang.System.arraycopy;

/**
 ** BIDI support for graph text: reading direction and visual reordering.
 ** Directions are 1 (left-to-right) and 2 (right-to-left).
 **/
public class GraphBIDISupport
    implements BIDISupport
{
  /**
   * Stateless; every method works only from its arguments and the default locale, so one instance
   * can be shared.
   */
  public GraphBIDISupport()
  {
  }

  /**
   * Returns 2 for Arabic or Hebrew, 1 for any other language; for example a locale with language
   * "fr" yields 1.
   */
  public int getReadingDirectionForLocale(Locale locale)
  {
    int direction = 1;

    // A null locale falls back to the JVM default, so the result never depends on the caller
    // supplying one.
    if (locale == null)
      locale = Locale.getDefault();

    String lang = locale.getLanguage();

    // Hebrew is matched by both its current and legacy ISO 639 codes, since Locale may report
    // either one.
    if (lang.equals("ar")  ||
        lang.equals("he")  ||
        lang.equals("iw"))
      direction = 2;

    return(direction);
  }

  public String getDisplayString( String sText, Locale locale, int direction )
  {
    String sRet = sText;

    if ( sText == null )
    {
      sRet = null;
    }
    else if((direction == 1 && !containsRightToLeft(sText)) == false)
    {
      // The test skips reordering only for direction 1 text with no right-to-left character.
      // Direction 2 always reorders, even for pure Latin text such as "abc". The lock is needed
      // because the BIDIText constructor writes static fields (_locale, _isHebrewEnabled,
      // _osDoesLayout) that getVisualText and the static shaping helpers read.
      synchronized (BIDIText.class)
      {
        // Display-only mode (true) skips building the logical/visual index maps, since only the
        // string is returned.
        BIDIText text = new BIDIText(sText, direction, locale, true);
        sRet = text.getVisualText();
      }
    }

    return(sRet);
      
  }

  /**
   * Checks a string if it contains a right-left character such as arabic or hebrew.
   *
   * @param s the string to check
   * @return true if and only if s contains any right-left character
   */
  public static boolean containsRightToLeft(String s)
  {
    // Null yields false; the empty string also yields false because the loop body never runs.
    if(s == null)
      return false;
    int len = s.length();

    // Stops at the first match, so cost is proportional to the position of the first right-to-left
    // character.
    for(int i = 0; i < len;)
    {
      char c = s.charAt(i++);
      if(__isRightToLeft(c))
        return true;
    }

    return false;
  }

  /**
   * Covers only the Hebrew (U+0590–U+05FF) and Arabic (U+0600–U+06FF) blocks; the
   * presentation-form ranges recognised by BIDIText.isRightToLeft are not counted here.
   */
  private static boolean __isRightToLeft(char c)
  {
    if(!_isArabic(c) && !_isHebrew(c))
      return false;
    return true;
  }

  private static boolean _isArabic(char c)
  {
    if(c >= '\u0600' && c <= '\u06FF')
      return true;
    else
      return false;
  }

  private static boolean _isHebrew(char c)
  {
    if(c >= '\u0590' && c <= '\u05FF')
      return true;
    else
      return false;
  }

  /**
   * Holds one string's logical text and produces its visual form, plus, unless display-only, maps
   * between logical and visual indexes. getVisualText fills _directions, _visualText, _visualOrder
   * and _logicalOrder; the index getters read what it produced.
   */
  private static class BIDIText
  {

    /**
     * Full mode: the visual and logical order arrays are allocated so getVisualOrder,
     * getLogicalOrder and the leftmost/rightmost getters have data.
     */
    public BIDIText(String text, int baseDirection, Locale locale)
    {
      this(text, baseDirection, locale, false);
    }

    /**
     * text must be non-null (text.length() is read) and baseDirection must be 1 or 2, otherwise
     * IllegalArgumentException. _visualText starts as a copy of the logical text with one slot per
     * logical character.
     */
    BIDIText(String text, int baseDirection, Locale locale, boolean displayOnly)
    {
      if(baseDirection != 1 && baseDirection != 2)
        throw new IllegalArgumentException((new StringBuffer()).append("invalid direction:").append(baseDirection).toString());
      _baseDirection = baseDirection;
      // Writes the static _locale, so every instance shares the most recently constructed locale.
      _locale = locale == null ? Locale.getDefault() : locale;
      _nLogical = text.length();
      _logicalText = text;
      _visualText = text.toCharArray();
      _displayOnly = displayOnly;
      _directions = new int[_nLogical];
      // In display-only mode both order arrays stay null; every later use of them is guarded by
      // !_displayOnly.
      _visualOrder = _displayOnly ? null : new int[_nLogical];
      _logicalOrder = _displayOnly ? null : new int[_nLogical];
      // Static flag read by _shapeArabicSegment, _flipDigitsInText and _isDigitOrDigitSeparator;
      // when set, ASCII digits are not converted to Arabic-Indic digits and Hebrew number
      // separators may continue a digit run.
      _isHebrewEnabled = _locale.getLanguage().equals("iw") || _locale.getLanguage().equals("he");
      String osName = System.getProperty("os.name");
      boolean isWinNT = "Windows NT".equals(osName);
      boolean isWin2000 = "Windows 2000".equals(osName);
      // Decides from the os.name and os.version system properties whether getVisualText prefixes a
      // U+202D override. This is set for Hebrew locales on the two named Windows systems, and for
      // Arabic on Windows NT reporting version 5.0 or on Windows 2000.
      _osDoesLayout = (_isHebrewEnabled && (isWinNT || isWin2000)) || 
                      (_locale.getLanguage().equals("ar") && (isWinNT && "5.0".equals(System.getProperty("os.version")) || isWin2000));
    }

    /**
     * Get original logical text.
     *
     * @return String containing the logical text;
     * if the String is empty, an empty reference string will be returned.
     */
    public String getLogicalText()
    {
      return _logicalText;
    }

    /**
     * Get the number of characters in the logical text.
     *
     * @return int containing the number of characters in the logical text.
     */
    public int getLogicalLength()
    {
      return _nLogical;
    }

    /**
     * Get visual equivalent text for the logical string.
     *
     * @return String containing the visual text;
     * if the string is empty, an empty reference string will be returned;
     * note this string may contain invisible control characters.
     */
    public String getVisualText()
    {
      // Null or empty logical text gives "", before any arrays are touched.
      if(_logicalText == null || _logicalText.length() == 0)
        return "";
      int nLogical = _logicalText.length();
      char tmpArray[] = new char[nLogical];
      int tmpIndexArray[] = new int[nLogical];
      int baseDirection = _baseDirection;
      char logicalText[] = _logicalText.toCharArray();
      int logicalOrder[] = null;
      // logicalOrder starts as the identity map (0, 1, 2, ...), and is then permuted alongside the
      // characters so each visual slot remembers its logical source.
      if(!_displayOnly)
      {
        logicalOrder = new int[nLogical];
        for(int i = 0; i < nLogical; i++)
          logicalOrder[i] = i;

      }
      // Resetting the count lets the runs below be laid out from an empty visual buffer.
      _nVisual = 0;
      // Works on a private char copy, so the ligature and diacritic substitutions to U+FEFF never
      // alter _logicalText.
      _updateDirections(logicalText);
      // each pass handles one run of equal direction; i ends at the next run
      for(int i = 0; i < nLogical;)
      {
        int startBlock = i++;
        int runDirection = _directions[startBlock];
        while(i<nLogical && _directions[i] == runDirection)
          i++;
        int runLength = i - startBlock;
        // A right-to-left run is shaped first, then reversed, then has its digit groups
        // re-reversed so numbers still read left to right. For example, shaped [L, ١, ٢] becomes
        // [٢, ١, L] and then [١, ٢, L].
        if(runDirection == 2)
        {
          char sCopiedRun[] = new char[runLength];
          int indexRun[] = _displayOnly ? null : new int[runLength];
          arraycopy(logicalText, startBlock, sCopiedRun, 0, runLength);
          if(!_displayOnly)
            arraycopy(logicalOrder, startBlock, indexRun, 0, runLength);
          // Shaping runs on the run in logical order so each letter's "next" neighbour is its
          // logical successor; reversing afterwards keeps the joins correct.
          char sShapedRun[] = _shapeArabicSegment(sCopiedRun);
          _flipArray(sShapedRun, 0, sShapedRun.length);
          if(!_displayOnly)
            _flipArray(indexRun, 0, indexRun.length);
          _flipDigitsInText(sShapedRun, indexRun);
          arraycopy(sShapedRun, 0, logicalText, startBlock, sShapedRun.length);
          if(!_displayOnly)
            arraycopy(indexRun, 0, logicalOrder, startBlock, indexRun.length);
        }
        // Right-to-left base: each new run is prepended, shifting earlier runs right via tmpArray.
        // Logical runs "ab" (1) then "XY" (2) give visual "YXab".
        if(_baseDirection == 2)
        {
          arraycopy(_visualText, 0, tmpArray, 0, _nVisual);
          arraycopy(logicalText, startBlock, _visualText, 0, runLength);
          arraycopy(tmpArray, 0, _visualText, runLength, _nVisual);
          if(!_displayOnly)
          {
            arraycopy(_visualOrder, 0, tmpIndexArray, 0, _nVisual);
            arraycopy(logicalOrder, startBlock, _visualOrder, 0, runLength);
            arraycopy(tmpIndexArray, 0, _visualOrder, runLength, _nVisual);
          }
        } else
        {
          // Left-to-right base: runs are appended in logical order at the current end of the
          // visual buffer.
          arraycopy(logicalText, startBlock, _visualText, _nVisual, runLength);
          if(!_displayOnly)
            arraycopy(logicalOrder, startBlock, _visualOrder, _nVisual, runLength);
        }
        _nVisual += runLength;
      }

      // Must run before _updateLogicalOrder so the inverse map is built from the compacted visual
      // order without placeholder slots.
      _compactArrays();
      // _logicalOrder is rebuilt as the inverse of _visualOrder; it is only meaningful after this
      // call.
      if(!_displayOnly)
        _updateLogicalOrder();
      // left-to-right override so the OS does not reorder the text again
      if(_osDoesLayout)
        _insertVisualControlChar('\u202D', 0);
      return new String(_visualText, 0, _nVisual);
    }

    /**
     * Get logical display order.
     *
     * @return an int[] containing the logical display order;
     * the index of the array is the logical index, and the array elements are
     * the corresponding visual indexes.
     */
    public int[] getLogicalOrder()
    {
      return _logicalOrder;
    }

    /**
     * Get visual order of the text.
     *
     * @return an int[] containing the visual order of the text;
     * the index of the array is the visual index, and the array elements are
     * the corresponding logical indexes; index is in the same range as the
     * logical and visual texts.
     */
    public int[] getVisualOrder()
    {
      return _visualOrder;
    }

    /**
     * Get base direction for this string, either 1 (left-to-right) or
     * 2 (right-to-left).
     *
     * @return int indicating this string's base direction.
     */
    public int getBaseDirection()
    {
      return _baseDirection;
    }

    /**
     * Get the index of the character that is leftmost on the screen:
     * returned value is always in the same range as the logical and visual
     * text indexes.
     *
     * @return int indicating position of leftmost character.
     */
    public int getLeftmostIndex()
    {
      // Reads the map filled by getVisualText. When display-only, _visualOrder is null.
      return _visualOrder[0];
    }

    /**
     * Get the index of the character that is rightmost on the screen:
     * returned value is always in the same range as the logical and visual
     * text indexes.
     *
     * @return int indicating position of rightmost character.
     */
    public int getRightmostIndex()
    {
      // _nVisual, not the array length, marks the end, because compaction can leave unused slots
      // at the tail of _visualOrder.
      return _visualOrder[_nVisual - 1];
    }

    /**
     * Get directions array of text's characters.
     * Each value is either 1 (left-to-right) or 2 (right-to-left).
     *
     * @return an int[] containing the directions of the text's characters.
     */
    public int[] getLogicalDirections()
    {
      return _directions;
    }

    /**
     * Determines whether a character is right-to-left strong or not.
     *
     * @param c the character to be tested
     * @return true if the character is right-to-left strong; false otherwise.
     */
    public static boolean isRightToLeft(char c)
    {
      // Broader than the outer containsRightToLeft: it also accepts the Arabic presentation-form
      // ranges U+FB50–U+FDFF and U+FE70–U+FEFF.
      return _isRightToLeft(c);
    }

    /**
     * glyphIndex 0–3 selects the row of _sLAM_ALEF_glyphs matching U+FEF5, U+FEF7, U+FEF9 or
     * U+FEFB. The final form (column 2) is chosen when the preceding character can join forward,
     * otherwise the isolated form (column 0).
     */
    private static char _shapeLAM_ALEF(int glyphIndex, char leftNeighbor, char rightNeighbor)
    {
      int iShape = 0;
      boolean leftMatch = false;
      boolean rightMatch = false;
      leftMatch = _canConnectToLeft(leftNeighbor);
      rightMatch = _canConnectToRight(rightNeighbor);
      char retValue;
      if(leftMatch)
        retValue = _sLAM_ALEF_glyphs[glyphIndex][2];
      else
        retValue = _sLAM_ALEF_glyphs[glyphIndex][0];
      return retValue;
    }

    /**
     * Returns a new array; the input is only read. Letters U+0621–U+064A get one of four forms
     * from two facts. The first is whether the following character can join back. The second,
     * prevMaybeCombination, is whether the previous letter joins forward. For three letters that
     * all have four forms, this gives initial, medial and final forms.
     */
    private static char[] _shapeArabicSegment(char charArray[])
    {
      boolean prevMaybeCombination = false;
      boolean thisCouldBeCombination = false;
      boolean rightMatch = false;
      char shapedArray[] = new char[charArray.length];
      arraycopy(charArray, 0, shapedArray, 0, charArray.length);
      boolean thisCharIsDelete = false;
      for(int i = 0; i < charArray.length; i++)
      {
        char c = charArray[i];
        // Both neighbours skip U+FEFF placeholders and are '\0' at the ends, so a removed
        // diacritic does not break a join.
        char leftNeighbor = _getPreviousChar(charArray, i);
        char rightNeighbor = _getNextChar(charArray, i);
        if(c >= '\u0621' && c <= '\u064A')
        {
          rightMatch = _canConnectToRight(rightNeighbor);
          if(rightMatch && prevMaybeCombination)
            shapedArray[i] = _getMedialShape(c);
          else
          if(rightMatch && !prevMaybeCombination)
            shapedArray[i] = _getInitialShape(c);
          else
          if(!rightMatch && prevMaybeCombination)
            shapedArray[i] = _getFinalShape(c);
          else
          if(!rightMatch && !prevMaybeCombination)
            shapedArray[i] = _getIsolatedShape(c);
          // Records whether this letter has an initial or medial form, i.e. can join to the next
          // letter, for use when shaping the next letter.
          thisCouldBeCombination = _canConnectToLeft(c);
          prevMaybeCombination = thisCouldBeCombination;
          continue;
        }
        // Non-letters are mirrored or converted because the run is about to be reversed. Paired
        // brackets and angle brackets swap, '?' becomes U+061F, and when Hebrew is not enabled
        // ASCII digits map onto U+0660 onward ('5' becomes 1632+5). When Hebrew is not enabled,
        // '.' or ',' before a digit also becomes the Arabic separator. Anything else keeps the
        // copy made above.
        if(c == '\uFEF5')
          shapedArray[i] = _shapeLAM_ALEF(0, leftNeighbor, rightNeighbor);
        else
        if(c == '\uFEF7')
          shapedArray[i] = _shapeLAM_ALEF(1, leftNeighbor, rightNeighbor);
        else
        if(c == '\uFEF9')
          shapedArray[i] = _shapeLAM_ALEF(2, leftNeighbor, rightNeighbor);
        else
        if(c == '\uFEFB')
          shapedArray[i] = _shapeLAM_ALEF(3, leftNeighbor, rightNeighbor);
        else
        if(c == '(')
          shapedArray[i] = ')';
        else
        if(c == ')')
          shapedArray[i] = '(';
        else
        if(c == '>')
          shapedArray[i] = '<';
        else
        if(c == '<')
          shapedArray[i] = '>';
        else
        if(c == '{')
          shapedArray[i] = '}';
        else
        if(c == '}')
          shapedArray[i] = '{';
        else
        if(c == '[')
          shapedArray[i] = ']';
        else
        if(c == ']')
          shapedArray[i] = '[';
        else
        if(c == ')')
          shapedArray[i] = '(';
        else
        if(c == '?')
          shapedArray[i] = '\u061F';
        else
        if(!_isHebrewEnabled)
        if(c >= '0' && c <= '9')
          shapedArray[i] = (char)(1632 + (c - 48));
        else
        if((c == '.' || c == ',') && i + 1 < charArray.length && Character.isDigit(charArray[i + 1]))
          shapedArray[i] = c != '.' ? '\u060C' : '\u066B';
        else
          shapedArray[i] = c;
        // A U+FEFF placeholder keeps the previous joining state so the letters around a stripped
        // diacritic still connect; any other non-letter breaks the join.
        if(c == '\uFEFF')
          prevMaybeCombination = prevMaybeCombination;
        else
          prevMaybeCombination = false;
      }

      return shapedArray;
    }

    /**
     * True when the character has a final or medial form (it can join to a preceding letter), or
     * is any LAM-ALEF ligature code U+FEF5–U+FEFC; '\0' and other characters give false.
     */
    private static boolean _canConnectToRight(char c)
    {
      if(c >= '\u0621' && c <= '\u064A')
      {
        if(_sGlyphs[c - 1569][2] != 0)
          return true;
        if(_sGlyphs[c - 1569][3] != 0)
          return true;
      } else
      if(c >= '\uFEF5' && c <= '\uFEFC')
        return true;
      return false;
    }

    /**
     * True only for letters U+0621–U+064A that have an initial or medial form, i.e. that can join
     * to a following letter; ligatures and all other characters give false.
     */
    private static boolean _canConnectToLeft(char c)
    {
      if(c >= '\u0621' && c <= '\u064A')
      {
        if(_sGlyphs[c - 1569][1] != 0)
          return true;
        if(_sGlyphs[c - 1569][3] != 0)
          return true;
      } else
      {
        return false;
      }
      return false;
    }

    /**
     * Reverses a[offset .. offset+length-1] in place; a length of 0 or 1 leaves it unchanged.
     */
    private static void _flipArray(char a[], int offset, int length)
    {
      int nFlip = length / 2;
      int lastCharPos = offset + length - 1;
      for(int iChar = 0; iChar < nFlip; iChar++)
      {
        char t = a[offset + iChar];
        a[offset + iChar] = a[lastCharPos - iChar];
        a[lastCharPos - iChar] = t;
      }

    }

    private static void _flipArray(int a[], int offset, int length)
    {
      int nFlip = length / 2;
      int lastCharPos = offset + length - 1;
      for(int iChar = 0; iChar < nFlip; iChar++)
      {
        int t = a[offset + iChar];
        a[offset + iChar] = a[lastCharPos - iChar];
        a[lastCharPos - iChar] = t;
      }

    }

    /**
     * Scans an already reversed run and reverses back each digit group so numbers keep
     * left-to-right order. logicalOrder, when non-null, is flipped over the same ranges so the
     * index map stays aligned with the text.
     */
    private static void _flipDigitsInText(char textArray[], int logicalOrder[])
    {
      int length = textArray.length;
      boolean leftNeighborWasDigit = false;
      for(int i = 0; i < length; i++)
      {
        char c = textArray[i];
        if(Character.isDigit(c) || c == '\u066B' || c == '\u060C')
        {
          int startRun = i;
          // a number run: digits, plus separators that do not start the run
          for(; i < length && (Character.isDigit(textArray[i]) || (textArray[i] == '\u066B' || textArray[i] == '\u060C' || _isHebrewEnabled && _isHebrewNumberSeparator(textArray[i])) && i != startRun); i++);
          // When the run started on a separator the length is 0 and nothing moves.
          _flipArray(textArray, startRun, i - startRun);
          if(logicalOrder != null)
            _flipArray(logicalOrder, startRun, i - startRun);
        }
      }

    }

    private static char _getIsolatedShape(char c)
    {
      return _sGlyphs[c - 1569][0];
    }

    /**
     * U+0621 has no final form (column 2 is 0), so its isolated form is used instead.
     */
    private static char _getFinalShape(char c)
    {
      if(c == '\u0621')
        return _getIsolatedShape(c);
      else
        return _sGlyphs[c - 1569][2];
    }

    /**
     * Letters without an initial form fall back to isolated; the shaping loop picks initial when
     * the letter starts a join.
     */
    private static char _getInitialShape(char c)
    {
      char result = _sGlyphs[c - 1569][1];
      if(result == 0)
        result = _getIsolatedShape(c);
      return result;
    }

    /**
     * Letters that join only backward lack a medial form and fall back to the final form.
     */
    private static char _getMedialShape(char c)
    {
      char result = _sGlyphs[c - 1569][3];
      if(result == 0)
        result = _getFinalShape(c);
      return result;
    }

    /**
     * Scans forward from iChar. A limit of 0 or less means the whole array. Returns 2 or 1 for the
     * first right-to-left or left-to-right letter, or -1 when only neutrals such as digits, spaces
     * or punctuation follow.
     */
    private static int _getNextStrongDirection(char chars[], int iChar, int limit)
    {
      if(limit <= 0)
        limit = chars.length;
      for(int i = iChar; i < limit; i++)
      {
        if(_isRightToLeft(chars[i]))
          return 2;
        if(_isLeftToRight(chars[i]))
          return 1;
      }

      return -1;
    }

    private static int _getPrevStrongDirection(char chars[], int iChar)
    {
      for(int i = iChar; i > 0; i--)
      {
        if(_isRightToLeft(chars[i]))
          return 2;
        if(_isLeftToRight(chars[i]))
          return 1;
      }

      return -1;
    }

    private static boolean _isArabicLetter(char c)
    {
      if(c >= '\u0600' && c <= '\u065F')
        return true;
      else
        return false;
    }

    private static boolean _isHebrewLetter(char c)
    {
      if(c >= '\u0590' && c <= '\u05FF')
        return true;
      else
        return false;
    }

    private static boolean _isLatinLetter(char c)
    {
      if(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
        return true;
      else
        return false;
    }

    /**
     * Right-to-left means the Arabic letter range U+0600–U+065F, the Hebrew block, or either
     * Arabic presentation-form range.
     */
    private static boolean _isRightToLeft(char c)
    {
      if(!_isArabicLetter(c) && !_isHebrewLetter(c))
      {
        if(c >= '\uFE70' && c <= '\uFEFF')
          return true;
        if(c >= '\uFB50' && c <= '\uFDFF')
        {
          return true;
        } else
        {
          return false;
        }
      } else
      {
        return true;
      }
    }

    /**
     * Any other Unicode letter (Latin, Greek, CJK and so on) counts as strong left-to-right;
     * digits and punctuation count as neither.
     */
    private static boolean _isLeftToRight(char c)
    {
      if(!_isRightToLeft(c) && Character.isLetter(c))
        return true;
      else
        return false;
    }

    /**
     * Exclusive bounds: only U+064B through U+0651 qualify.
     */
    private static boolean _isArabicDiacritic(char c)
    {
      if(c > '\u064A' && c < '\u0652')
        return true;
      else
        return false;
    }

    private static boolean _isHebrewNumberSeparator(char c)
    {
      for(int i = 0; i < _HEBREW_NUMBER_SEPARATORS.length; i++)
        if(c == _HEBREW_NUMBER_SEPARATORS[i])
          return true;

      return false;
    }

    private static boolean _isArabicNumberSeparator(char c)
    {
      for(int i = 0; i < _ARABIC_NUMBER_SEPARATORS.length; i++)
        if(c == _ARABIC_NUMBER_SEPARATORS[i])
          return true;

      return false;
    }

    /**
     * Steps backward past U+FEFF placeholders; returns '\0' when none remains before i.
     */
    private static char _getPreviousChar(char charArray[], int i)
    {
      char previous = '\0';
      for(i--; i >= 0; i--)
      {
        previous = charArray[i];
        switch(previous)
        {
        case 65279: 
            break;
        default:
          return previous;
        }
      }

      previous = '\0';
      return previous;
    }

    private static char _getNextChar(char charArray[], int i)
    {
      char next = '\0';
      for(i++; i < charArray.length; i++)
      {
        next = charArray[i];
        switch(next)
        {
        case 65279: 
            break;
        default:
          return next;
        }
      }

      next = '\0';
      return next;
    }

    /**
     * Inverts _visualOrder into logical-to-visual indexes. A logical slot with no visual position
     * (a stripped placeholder) gets the previous slot's visual index, or 0 at position 0, so every
     * entry is a valid index.
     */
    private void _updateLogicalOrder()
    {
      for(int i = 0; i < _nLogical; i++)
        _logicalOrder[i] = -1;

      for(int i = 0; i < _nVisual; i++)
        _logicalOrder[_visualOrder[i]] = i;

      for(int i = 0; i < _nLogical; i++)
        if(_logicalOrder[i] == -1)
          if(i - 1 >= 0)
            _logicalOrder[i] = _logicalOrder[i - 1];
          else
            _logicalOrder[i] = 0;

    }

    /**
     * Two passes. The first assigns 1, 2 or -1 per character and replaces LAM+ALEF pairs and
     * diacritics with ligature/placeholder codes. The second resolves each -1 from its strong
     * neighbours.
     */
    private void _updateDirections(char charArray[])
    {
      int length = charArray.length;
      int direction = _baseDirection;
      for(int i = 0; i < length; i++)
      {
        // LAM followed by one of the four ALEF forms becomes a single ligature code. The ALEF slot
        // becomes U+FEFF, both are marked 2, and the pair is skipped together.
        if(charArray[i] == '\u0644')
        {
          if(i + 1 < length)
          {
            boolean isLAM_ALEF = false;
            if(charArray[i + 1] == '\u0622')
            {
              charArray[i] = '\uFEF5';
              isLAM_ALEF = true;
            } else
            if(charArray[i + 1] == '\u0623')
            {
              charArray[i] = '\uFEF7';
              isLAM_ALEF = true;
            } else
            if(charArray[i + 1] == '\u0625')
            {
              charArray[i] = '\uFEF9';
              isLAM_ALEF = true;
            } else
            if(charArray[i + 1] == '\u0627')
            {
              charArray[i] = '\uFEFB';
              isLAM_ALEF = true;
            }
            if(isLAM_ALEF)
            {
              _directions[i] = 2;
              _directions[i + 1] = _directions[i];
              charArray[i + 1] = '\uFEFF';
              i++;
              continue;
            }
          }
        } else
        if(_isArabicDiacritic(charArray[i]))
        {
          // A diacritic is replaced by a placeholder that _compactArrays later removes; it is
          // marked 2 so it stays inside its Arabic run.
          charArray[i] = '\uFEFF';
          _directions[i] = 2;
          continue;
        }
        // Digits start as -1 (neutral) so they take the direction of their surroundings in the
        // second pass.
        if(Character.isDigit(charArray[i]))
          _directions[i] = -1;
        else
        if(_isRightToLeft(charArray[i]))
          _directions[i] = 2;
        else
        if(_isLeftToRight(charArray[i]))
          _directions[i] = 1;
        else
          _directions[i] = -1;
      }

      // lastStrong is only updated by characters strong from the first pass; resolved neutrals
      // never change it.
      int lastStrong = -1;
      for(int i = 0; i < length; i++)
      {
        int direc = -1;
        // Neutral resolution, for example "abc 12" with base 2. The space sees lastStrong 1 and no
        // later letter, and is followed by digits, so it gets 1. The digits then take lastStrong
        // 1, so the whole string forms one left-to-right run.
        if(_directions[i] == -1)
        {
          int nextStrong = _getNextStrongDirection(charArray, i, length);
          if(lastStrong == nextStrong && lastStrong != -1)
          {
            _directions[i] = lastStrong;
            continue;
          }
          if(lastStrong != -1 && Character.isDigit(charArray[i]))
          {
            _directions[i] = lastStrong;
            continue;
          }
          // Before any strong letter, a digit or a separator between digits takes the direction of
          // the next strong letter.
          if(lastStrong == -1 && nextStrong != -1 && _isDigitOrDigitSeparator(charArray, i))
          {
            _directions[i] = nextStrong;
            continue;
          }
          if(lastStrong != -1 && isFollowedByDigits(charArray, i, 0))
          {
            _directions[i] = lastStrong;
            continue;
          }
          // Any neutral left unresolved falls back to the paragraph base direction.
          if(true)
            _directions[i] = _baseDirection;
        } else
        {
          lastStrong = _directions[i];
        }
      }

    }

    /**
     * Grows _visualText (and _visualOrder) by one slot at pos. The new visual slot maps to logical
     * index 0, and every logical-to-visual index at or after pos shifts up by one.
     */
    private void _insertVisualControlChar(char insertThis, int pos)
    {
      char tempArray[] = new char[_nVisual + 1];
      int tempIntArray[] = _displayOnly ? null : new int[_nVisual + 1];
      arraycopy(_visualText, 0, tempArray, 0, pos);
      tempArray[pos] = insertThis;
      arraycopy(_visualText, pos, tempArray, pos + 1, _nVisual - pos);
      _visualText = tempArray;
      if(!_displayOnly)
      {
        arraycopy(_visualOrder, 0, tempIntArray, 0, pos);
        tempIntArray[pos] = 0;
        arraycopy(_visualOrder, pos, tempIntArray, pos + 1, _nVisual - pos);
        _visualOrder = tempIntArray;
      }
      _nVisual++;
      if(!_displayOnly)
      {
        for(int i = 0; i < _nLogical; i++)
          if(_logicalOrder[i] >= pos)
            _logicalOrder[i]++;

      }
    }

    /**
     * Removes U+FEFF placeholders while keeping _visualOrder in step. The arrays keep their length
     * and _nVisual shrinks, so later readers must bound by _nVisual.
     */
    private void _compactArrays()
    {
      char tempArray[] = new char[_nVisual];
      int tempIntArray[] = _displayOnly ? null : new int[_nVisual];
      int length = 0;
      for(int i = 0; i < _nVisual; i++)
        if(_visualText[i] != '\uFEFF')
        {
          tempArray[length] = _visualText[i];
          if(!_displayOnly)
            tempIntArray[length] = _visualOrder[i];
          length++;
        }

      arraycopy(tempArray, 0, _visualText, 0, length);
      if(!_displayOnly)
        arraycopy(tempIntArray, 0, _visualOrder, 0, length);
      _nVisual = length;
    }

    /**
     * limit 0 or less searches to the end; a positive limit counts characters from startFrom and
     * is clipped to the array. Returns true only if a digit appears before any strong letter.
     */
    private boolean isFollowedByDigits(char toSearch[], int startFrom, int limit)
    {
      if(startFrom >= toSearch.length)
        return false;
      if(limit > 0)
        limit += startFrom;
      else
        limit = toSearch.length;
      if(limit > toSearch.length)
        limit = toSearch.length;
      int pos = startFrom;
      for(pos = startFrom; pos < limit; pos++)
      {
        if(_isRightToLeft(toSearch[pos]))
          return false;
        if(_isLeftToRight(toSearch[pos]))
          return false;
        if(Character.isDigit(toSearch[pos]))
          return true;
      }

      return false;
    }

    /**
     * A digit qualifies directly. A separator qualifies only when both neighbours are digits: '.'
     * or ',' when Hebrew is enabled, or U+066B/U+060C in any case.
     */
    private boolean _isDigitOrDigitSeparator(char charArray[], int pos)
    {
      char c = charArray[pos];
      if(Character.isDigit(c))
        return true;
      char charLeft = '\0';
      char charRight = '\0';
      if(pos - 1 >= 0)
        charLeft = charArray[pos - 1];
      if(pos + 1 <= charArray.length)
        charRight = charArray[pos + 1];
      if(Character.isDigit(charLeft) && Character.isDigit(charRight))
      {
        if(_isHebrewEnabled && (c == '.' || c == ','))
          return true;
        if(c == '\u066B' || c == '\u060C')
          return true;
      }
      return false;
    }

    /**
     * -1 is the value used in _directions for a neutral or unresolved character.
     */
    private static final int _NO_DIRECTION = -1;
    private static final int _ARABIC_LETTER_BASE = 1569;
    private static final int _ISOLATED_SHAPE = 0;
    private static final int _INITIAL_SHAPE = 1;
    private static final int _FINAL_SHAPE = 2;
    private static final int _MEDIAL_SHAPE = 3;
    private static final int _ALEF_MADDA_ABOVE = 0;
    private static final int _ALEF_HAMZA_ABOVE = 1;
    private static final int _ALEF_HAMZA_BELOW = 2;
    private static final int _ALEF = 3;
    private static final char _LATIN_DECIMAL_SEPARATOR = 46;
    private static final char _LATIN_THOUSAND_SEPARATOR = 44;
    private static final char _ARABIC_DECIMAL_SEPARATOR = 1643;
    private static final char _ARABIC_THOUSAND_SEPARATOR = 1548;
    private static final char _ZWNBS = 65279;
    /**
     * Static, so shared by all instances; each constructor call overwrites it.
     */
    private static Locale _locale = Locale.getDefault();
    private static boolean _isHebrewEnabled;
    private static boolean _osDoesLayout;
    private String _logicalText;
    /**
     * Holds at least _nVisual characters; only the first _nVisual are valid after getVisualText.
     */
    private char _visualText[];
    /**
     * Logical index to visual index, the inverse of _visualOrder; null in display-only mode.
     */
    private int _logicalOrder[];
    private int _visualOrder[];
    private int _nLogical;
    /**
     * Count of valid entries in _visualText and _visualOrder, including the U+202D prefix when it
     * is inserted.
     */
    private int _nVisual;
    private int _baseDirection;
    private int _directions[];
    private boolean _displayOnly;
    // presentation forms per letter (index = letter - 0x0621):
    // isolated, initial, final, medial; 0 where the form does not exist
    private static final char _sGlyphs[][] = {
        {
            '\uFE80', 0, 0, 0
        }, {
            '\uFE81', 0, '\uFE82', 0
        }, {
            '\uFE83', 0, '\uFE84', 0
        }, {
            '\uFE85', 0, '\uFE86', 0
        }, {
            '\uFE87', 0, '\uFE88', 0
        }, {
            '\uFE89', '\uFE8B', '\uFE8A', '\uFE8C'
        }, {
            '\uFE8D', 0, '\uFE8E', 0
        }, {
            '\uFE8F', '\uFE91', '\uFE90', '\uFE92'
        }, {
            '\uFE93', 0, '\uFE94', 0
        }, {
            '\uFE95', '\uFE97', '\uFE96', '\uFE98'
        }, {
            '\uFE99', '\uFE9B', '\uFE9A', '\uFE9C'
        }, {
            '\uFE9D', '\uFE9F', '\uFE9E', '\uFEA0'
        }, {
            '\uFEA1', '\uFEA3', '\uFEA2', '\uFEA4'
        }, {
            '\uFEA5', '\uFEA7', '\uFEA6', '\uFEA8'
        }, {
            '\uFEA9', 0, '\uFEAA', 0
        }, {
            '\uFEAB', 0, '\uFEAC', 0
        }, {
            '\uFEAD', 0, '\uFEAE', 0
        }, {
            '\uFEAF', 0, '\uFEB0', 0
        }, {
            '\uFEB1', '\uFEB3', '\uFEB2', '\uFEB4'
        }, {
            '\uFEB5', '\uFEB7', '\uFEB6', '\uFEB8'
        }, {
            '\uFEB9', '\uFEBB', '\uFEBA', '\uFEBC'
        }, {
            '\uFEBD', '\uFEBF', '\uFEBE', '\uFEC0'
        }, {
            '\uFEC1', '\uFEC3', '\uFEC2', '\uFEC4'
        }, {
            '\uFEC5', '\uFEC7', '\uFEC6', '\uFEC8'
        }, {
            '\uFEC9', '\uFECB', '\uFECA', '\uFECC'
        }, {
            '\uFECD', '\uFECF', '\uFECE', '\uFED0'
        }, {
            ' ', ' ', ' ', ' '
        }, {
            ' ', ' ', ' ', ' '
        }, {
            ' ', ' ', ' ', ' '
        }, {
            ' ', ' ', ' ', ' '
        }, {
            ' ', ' ', ' ', ' '
        }, {
            '\u0640', '\u0640', '\u0640', '\u0640'
        }, {
            '\uFED1', '\uFED3', '\uFED2', '\uFED4'
        }, {
            '\uFED5', '\uFED7', '\uFED6', '\uFED8'
        }, {
            '\uFED9', '\uFEDB', '\uFEDA', '\uFEDC'
        }, {
            '\uFEDD', '\uFEDF', '\uFEDE', '\uFEE0'
        }, {
            '\uFEE1', '\uFEE3', '\uFEE2', '\uFEE4'
        }, {
            '\uFEE5', '\uFEE7', '\uFEE6', '\uFEE8'
        }, {
            '\uFEE9', '\uFEEB', '\uFEEA', '\uFEEC'
        }, {
            '\uFEED', 0, '\uFEEE', 0
        }, {
            '\uFEEF', 0, '\uFEF0', 0
        }, {
            '\uFEF1', '\uFEF3', '\uFEF2', '\uFEF4'
        }
    };
    /**
     * Rows follow _ALEF_MADDA_ABOVE through _ALEF (0–3); columns follow _sGlyphs, with only
     * isolated and final forms present.
     */
    private static final char _sLAM_ALEF_glyphs[][] = {
        {
            '\uFEF5', 0, '\uFEF6', 0
        }, {
            '\uFEF7', 0, '\uFEF8', 0
        }, {
            '\uFEF9', 0, '\uFEFA', 0
        }, {
            '\uFEFB', 0, '\uFEFC', 0
        }
    };
    /**
     * Characters that may continue a digit run in _flipDigitsInText when Hebrew is enabled.
     */
    private static final char _HEBREW_NUMBER_SEPARATORS[] = {
        ',', 
        '.', 
        '+', 
        '-', 
        '*', 
        '/', 
        ':', 
        '#', 
        '$', 
        '%'
    };
    /**
     * Scanned linearly by _isArabicNumberSeparator.
     */
    private static final char _ARABIC_NUMBER_SEPARATORS[] = {
        '\u066B', '\u060C'
    };
  
    }

}
