package oracle.dss.util.format.dateFormat;

/**
 * Splits a date format string into literal, modifier and time-unit tokens by narrowing a window
 * [startPos, endPos] over DateConstants.AllFormats one character at a time.
 */
class Scanner 
{
  private String formatString;
  private int formatStringLen;
  private char curChar;
  /**
   * curPos always points one past curChar, so the current character sits at curPos-1.
   */
  private int curPos;
  /**
   * startPos and endPos bound the AllFormats rows still matching; both are reset to 1 and 47 after
   * each time-unit token.
   */
  private int startPos = 1;  // Start position of search
  private int endPos=47;    // End position of search
  private int level;
  private int theCase =1; // default case
  private boolean endFlag = false;

  private DateFormatToken lookToken;

  public Scanner(String inputFormat) 
  {

    formatString = inputFormat;
    formatStringLen = formatString.length();
    if(!getNextChar())
      endFlag = true;
  }

  /* Every Token is created in this method */
  public DateFormatToken getNextToken() 
  {

    int tokenType=0;
    String theValue="";

    /* We need two chars to find out whether its a modifier or not */
    if(formatStringLen >= curPos+1)
    {
      // Takes curChar plus the following character, so modifiers can be recognised before any
      // scanning advances.
      theValue = formatString.substring(curPos-1,curPos+1);
    }

    /* No more token,(end of string) return end token */
    if(endFlag)
    {
      // Type 0 with an empty value is what callers receive once the input is exhausted.
      lookToken = new TimeUnitToken(0);
    }
    /* Quoted string is encountered */
    else if(curChar == '"')
    {
      // Searching from curPos skips the opening quote itself at curPos-1.
      int tmpPos = formatString.indexOf('"', curPos);

      /* Check for the existence of ending quote*/
      if(tmpPos == -1)  /* Ending quote not present */
      {
        // An unterminated quote turns the whole rest of the string into one literal and ends
        // scanning.
        lookToken = new LiteralToken(formatString.substring(curPos), 1000);
        endFlag = true;
      }
      else    /* String within quotes is printed as it is*/
      {
        lookToken = new LiteralToken(formatString.substring(curPos, tmpPos), 1000);
        curPos = tmpPos + 1;  /* point to the char next to '"' */
        if(!getNextChar())
          endFlag = true;
      }
    } 
    /* Any literal string is encountered */
    else if (!Character.isLetterOrDigit(curChar))
    {
      int tempPos = curPos-1;  
      // A leading '|' is dropped from the literal by starting one character later.
      if (curChar == '|') tempPos = curPos;
    
      /* Literal character format is taken as it is*/

      while ((!Character.isLetterOrDigit(curChar)) && (curChar != '"'))
      {
        if (!getNextChar())
        {
          endFlag = true;
          break;        
        }
      }

      // At the end of the format curPos equals the length, so the
      // substring will not cause an error
      String theToken;
      // At end of input curChar was consumed without advancing past it, so the end index is curPos
      // rather than curPos-1.
      if (endFlag)
        theToken = formatString.substring(tempPos, curPos);
      else
        theToken = formatString.substring(tempPos, curPos-1);
      lookToken = new LiteralToken(theToken, 2000);
    }
    else if((formatStringLen>=curPos+1) && 
            ((theValue.equalsIgnoreCase("FM")) || 
            (theValue.equalsIgnoreCase("FX")) ||
            (theValue.equalsIgnoreCase("SP")) ||
            (theValue.equalsIgnoreCase("TH"))         ))
    {
      /* Upper case (1) if the modifier starts with a capital, else lower case (2) */

      boolean isUsedByDate = false;
      // Modifier case is 1 for an uppercase first letter, else 2; only the first letter is
      // checked, so "Fm" counts as upper.
      int theCase = 2;

      if(Character.isUpperCase(theValue.charAt(0)))
        theCase = 1;

          if(theValue.equalsIgnoreCase("FM"))
          {
            tokenType = 100;
            isUsedByDate = true;
          }
        else
        if(theValue.equalsIgnoreCase("FX"))
        {
          tokenType = 200;
          isUsedByDate = true;
        }
        else
        if(theValue.equalsIgnoreCase("SP"))
        {
          tokenType = 300;
        }
        else
        {
          tokenType = 400;
        }
    
        lookToken = new ModifierToken(tokenType, isUsedByDate, 
                                        theValue, theCase);

        // When the modifier is the last two characters there is nothing left to read, so scanning
        // ends instead of consuming.
        if(formatStringLen == curPos+1)
          endFlag = true;
        else
        {
          getNextChar();  /*Consume the valid characters */
          getNextChar();
        }
    }
    else
    {
        int tokenStartPos = curPos-1;  // Start position of the string to parse

        // If the current character is part of the DateFormat then complete the token
        while(charSearch(curChar))
        {
          if (!getNextChar())
          {
            endFlag = true;
            break;
          }
        }

        // At the end of the format curPos equals the length, so the
        // substring will not cause an error

        int tokenEndPos = curPos-1;
        if (endFlag)
          tokenEndPos = curPos;
      
        // Entire DateFormat time unit is found
        if(DateConstants.AllFormats[startPos].length() == level)
        {
          // For only these format rows the case is taken again from the token's first character,
          // overriding what charSearch recorded.
          if(startPos == 5 || startPos == 1 || startPos == 2 || startPos == 28)
          {
            if (Character.isUpperCase(formatString.charAt(tokenStartPos)))
            {
              theCase = 1;
            }
            else
              theCase = 2;
          }
          String theToken = formatString.substring(tokenStartPos ,tokenEndPos);
             lookToken = new TimeUnitToken(startPos, theToken, theCase, DateConstants.InputAllowed[startPos]);
        }
        // Handles the case when Apr, April, and Mon... are encountered
        else if(endPos == 43)
        {
          // If end of format was reached then curPos needs to be adjusted
          if (endFlag)
          {
            // On end of input curPos was not advanced past the last matched character, so one less
            // is rewound.
            curPos-=(level-1);
            endFlag = false;
          }
          else
            curPos-=level;
        
          // Must consume past the spaces and set the current character before
          // grabbing the time-unit format      
            getNextChar();
            String subString = formatString.substring(tokenStartPos, tokenStartPos+1);
            if(Character.isLowerCase(formatString.charAt(tokenStartPos)))
           theCase = 2;
          lookToken = new TimeUnitToken(42, subString, 
                                          theCase, DateConstants.InputAllowed[endPos-1]);
        }
        else if((endPos==36) && (curPos-tokenStartPos==4) )
        {
            curPos -= 2;
            getNextChar();
            String temp = formatString.substring(tokenStartPos,tokenEndPos-1);
            lookToken = new TimeUnitToken(35, temp,theCase, DateConstants.InputAllowed[endPos-1]);
        }
        else    /* For all other cases */
        {
          String theToken = formatString.substring(tokenStartPos ,tokenEndPos);
          // Type 48 marks text that did not fully match any format row.
          lookToken = new TimeUnitToken(48, theToken);
        }

        // Reset the level of the string parsed
        level = 0;

        // Reset the start and end search positions and the case
        startPos = 1;     
        endPos = 47;    
        theCase = 1;
    }
    
    return lookToken;

  }
  
  /*    DateFormat character matching mechanism.
    Two pointers are used, namely,
    startPos : Start position in the Array
    endPos   : End   position in the Array
    level    : No.of.character matched
    */
  private boolean charSearch(char inputChar)
  {
    boolean getNextRow = false;

    int localEnd = endPos;
    int localStart = startPos;

    for(int i = localStart; i <= localEnd; i++)
    {
      if(level < DateConstants.AllFormats[i].length())
      {
        if(Character.toUpperCase(inputChar) == DateConstants.AllFormats[i].charAt(level)) 
        {
          if((level == 0) && (Character.isLowerCase(inputChar)))
            theCase = 2;
          else if((level == 1) && (Character.isLowerCase(inputChar)))
          {
            if(theCase == 1)
              theCase = 3;
          }
      
          /* Match Found, Match is found on     
          for atleast one character         */
          if(getNextRow == false)
          {
            getNextRow = true;
            startPos = i;       
          }
          /* Saves the last position till which another character matched */
          endPos = i;       
        }
      }
    }

    /* Matched atleast for one character */
    if(getNextRow)
      level++;

    return getNextRow;  
  }

  /**
   * Returns false without changing curChar at end of input; callers rely on that to set endFlag.
   */
  private boolean getNextChar()
  {
    boolean success = false;
    if(curPos < formatStringLen)
    {
      curChar = formatString.charAt(curPos++);
      success = true;
    }

    return success;
  }
}
