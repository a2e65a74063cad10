/*
 * Splits a date format string into tokens, one per getNextToken call, ending with a
 * FORMAT_STRING_END token that is returned again on every later call. Quoted text and runs of
 * punctuation become LiteralTokens, and FM, FX, SP and TH become ModifierTokens. Any other text is
 * matched against DateConstants.AllFormats to give a TimeUnitToken or BAD_FORMAT. curPos is the
 * index just after curChar, and charSearch narrows the startPos to endPos window and raises level
 * as each character matches.
 */
package oracle.apps.fnd.util.dateFormat;

import oracle.apps.fnd.common.VersionInfo;

class Scanner
{
  public static final String RCS_ID = "$Header: Scanner.java 115.1 2000/01/12 12:24  jdoe ship $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");
  public Scanner(String format)
  {
    formatString = format;
    formatStringLen = format.length();
    if (!getNextChar()) endFlag = true;
  }
  public DateFormatToken getNextToken()
  {
    String lookAhead = "";
    // Holds the current character and the next one, e.g. FM at the start of FMDD; it stays empty
    // when curChar is the last character, so a final single letter is never taken as a modifier.
    if (formatStringLen >= curPos + 1)
      lookAhead = formatString.substring(curPos - 1, curPos + 1);
    if (endFlag)
      lookToken = new TimeUnitToken(DateConstants.FORMAT_STRING_END);
    else if (curChar == '"')
    {
      // The search starts just after the opening quote: for "at"HH the closing quote is at 3, so
      // the literal is at, curPos becomes 4 and the next character read is H.
      int i = formatString.indexOf('"', curPos);
      if (i == -1)
      { // No matching second quote
        lookToken = new LiteralToken(formatString.substring(curPos),
                    DateConstants.FromQuote);
        endFlag = true;
        return lookToken;
      }
      else
        lookToken = new LiteralToken(formatString.substring(curPos, i),
                                     DateConstants.FromQuote);
      curPos = i + 1;
      if (!getNextChar()) endFlag = true;
    }
    else
      if (!Character.isLetterOrDigit(curChar))
      {
        int i;
        // A run that starts with | leaves the | out of its literal, so for |,MM the literal is the
        // comma alone.
        if (curChar != '|')
          i = curPos - 1;
        else
          i = curPos;
        while (!Character.isLetterOrDigit(curChar) && curChar != '"')
        {
          if (!getNextChar())
          {
            endFlag = true;
            break;
          }
        }
        String searchString;
        // At the end of the string curChar is the run's last character and is kept; otherwise
        // curChar is the letter or quote that stopped the run and is left for the next call, so
        // for DD/MM the run gives just the slash.
        if (endFlag)
          searchString = formatString.substring(i, curPos);
        else
          searchString = formatString.substring(i, curPos - 1);
        lookToken = new LiteralToken(searchString, DateConstants.FromPunc);
      } // end if Punctuation
      else
        if (formatStringLen >= curPos + 1 && (lookAhead.equalsIgnoreCase("FM") ||
            lookAhead.equalsIgnoreCase("FX") || lookAhead.equalsIgnoreCase("SP") ||
            lookAhead.equalsIgnoreCase("TH")))
        {
          int type = 0;
          boolean inputAllowed = false;
          int theCase = DateConstants.LOWERCASE;
          if (Character.isUpperCase(lookAhead.charAt(0))) theCase = DateConstants.UPPERCASE;
          if (lookAhead.equalsIgnoreCase("FM"))
          {
            type = DateConstants.FM;
            inputAllowed = true;
          }
          else if (lookAhead.equalsIgnoreCase("FX"))
          {
            type = DateConstants.FX;
            inputAllowed = true;
          }
          else if (lookAhead.equalsIgnoreCase("SP"))
            type = DateConstants.SP;
          else
            type = DateConstants.TH;
          lookToken = new ModifierToken(type, inputAllowed, lookAhead, theCase);
          if (formatStringLen == curPos + 1) endFlag = true;
          else
          {
            getNextChar();
            getNextChar();
          }
        } // end if modifier
        else
        {
          int strStart = curPos - 1;
          while (charSearch(curChar))
          {
            if (!getNextChar())
            {
              endFlag = true;
              break;
            }
          }
          // This is the end index of the matched text: normally curChar is the first unmatched
          // character and is excluded, but at the end of the string the last character matched and
          // must be kept.
          int strLength = curPos - 1;

          if (endFlag)
          {
            strLength = curPos;
          }
          // A full match needs the window's first entry to be exactly level characters long;
          // because shorter spellings sort first, HH followed by a colon gives HOUR_OF_HALF_DAY,
          // while HH24 narrows the window to one entry.
          if (DateConstants.AllFormats[startPos].length() == level)
          {

            if (startPos == DateConstants.AD_BC_INDICATOR_WITH_DOTS || startPos == DateConstants.BC_AD_INDICATOR_WITH_DOTS ||
                startPos == DateConstants.AM_PM_INDICATOR_WITH_DOTS || startPos == DateConstants.PM_AM_INDICATOR_WITH_DOTS)
              if (Character.isUpperCase(formatString.charAt(strStart)))
                theCase = DateConstants.UPPERCASE;
              else
                theCase = DateConstants.LOWERCASE;
            lookToken = new TimeUnitToken(startPos, formatString.substring(strStart,strLength),
                                          theCase, DateConstants.InputAllowed[startPos]);
          }
          else  if (endPos == DateConstants.YEAR_WITH_COMMA)
          {
            // Reached only when Y is followed by a comma but Y,YYY is not completed: the Y alone
            // becomes YEAR_LAST_DIGIT, and the position steps back so the comma is read again as
            // punctuation. At the end of the string curPos was not moved past the last matched
            // character, hence level - 1; for Y, and for Y,D alike, curChar ends on the comma with
            // curPos 2.
            if (endFlag)
            {
              curPos -= (level - 1);
              endFlag = false;
            }
            else
              curPos -= level;
            getNextChar();

            String pickExtraChar = formatString.substring(strStart, strStart + 1);
            if (Character.isLowerCase(formatString.charAt(strStart)))
              theCase = DateConstants.LOWERCASE;
            lookToken = new TimeUnitToken(DateConstants.YEAR_LAST_DIGIT, pickExtraChar,
                                          theCase, DateConstants.InputAllowed[endPos - 1]);
          }
          else  if (endPos == DateConstants.SECOND_OF_DAY && (curPos - strStart) == 4)
          {
            // match
            curPos -= 2;
            // Reached for exactly three S's followed by another character (curPos - strStart is
            // 4): the first two become SECOND_OF_MINUTE, and after curPos steps back by 2 this
            // read lands on the third S, which the next call scans afresh.
            getNextChar();
            String pickExtraChar = formatString.substring(strStart, strLength - 1);
            lookToken = new TimeUnitToken(DateConstants.SECOND_OF_MINUTE, pickExtraChar,
                                          theCase, DateConstants.InputAllowed[endPos - 1]);
          }
          else
          {
            // No match: reported as a bad format
            lookToken = new TimeUnitToken(DateConstants.BAD_FORMAT, formatString.substring(strStart, strLength));
          }
          // Resets the window, level and case so the next element is matched against the whole
          // table, because charSearch keeps them across its calls within one element.
          level = 0;
          startPos = 1;
          endPos = 47;
          theCase = DateConstants.UPPERCASE; // Default
        } // end of general scanning
        return lookToken; 
  }

  /**
   * Compares curchar, upper-cased, with the character at position level of each entry from
   * startPos to endPos, and the first and last hits become the new window. Matching is therefore
   * case-insensitive and also covers the dots and comma inside entries such as A.D. and Y,YYY.
   * When nothing matches, the window and level stay unchanged.
   */
  private boolean charSearch(char curchar)
  {
    boolean caseFound = false;
    int lEndPos = endPos, lStartPos = startPos;
    while (lStartPos <= lEndPos)
    {
      if (level < DateConstants.AllFormats[lStartPos].length()
             && Character.toUpperCase(curchar) == DateConstants.AllFormats[lStartPos].charAt(level))
      {
        // A lower first letter gives LOWERCASE; an upper first letter followed by a lower second
        // gives MIXEDCASE; later letters never change the case.
        if (level == 0 && Character.isLowerCase(curchar))
          theCase = DateConstants.LOWERCASE;
        else
          if (level == 1 && Character.isLowerCase(curchar)
                    && theCase == DateConstants.UPPERCASE) theCase = DateConstants.MIXEDCASE;
        if (!caseFound) { caseFound = true; startPos = lStartPos; }
        endPos = lStartPos;
      }
      lStartPos++;
    }
    if (caseFound)
    {
      level++;
      return true;
    }
    else
      return false;
  }

  private boolean getNextChar()
  {
    if (curPos < formatStringLen)
    {
      curChar = formatString.charAt(curPos++);
      return true;
    }
    else
      return false;
  }

  private String formatString;
  private int formatStringLen;
  private char curChar;
  private int curPos, startPos = 1, endPos = 47, level;
  private int theCase = DateConstants.UPPERCASE;

  private DateFormatToken lookToken;
  private boolean endFlag = false;
} // end class -- Scanner
