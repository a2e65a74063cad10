/*
 * Holds the shared lookup tables and codes for date format tokens. Each format token type is an
 * int from 1 to 47. The same number indexes AllFormats, the token text, and InputAllowed, which
 * tells whether the token may be used when reading input. 0 marks the end of the format string,
 * and BAD_FORMAT (48) lies just past the last type. Modifier and literal codes start at 100, so
 * they never clash with a type. Word tables give English spellings for numbers and ordinals, and
 * TokenFollowedByTHSP lists the 16 text-valued types, a count that NumTokenNotTHSP repeats.
 */
package oracle.dss.util.format.dateFormat;

/**
 * Package-private and final; it is only a holder for static constants.
 */
final class DateConstants
{
/*
   Locale dependent constants!
   To take in consideration a different params
   in Date format this section should be locale
   independent, is it can be seen some informations
   are ponared' here as hardcoded!
*/
  public final static String[] MonthInRoman = {"I   ", "Ii  ", "Iii ", "Iv  ", "V   ", "Vi  ",  "Vii ",
                                  "Viii", "Ix  ", "X   ", "Xi  ", "Xii "};

  /**
   * Holds 31 entries: 0 to 20 are spelled out directly, 21 to 27 are the tens from thirty to
   * ninety, and 28 to 30 are hundred, thousand and million. A tens word n from 20 to 90 therefore
   * sits at 20 + n/10 - 2, so forty is at index 22.
   */
  public final static String[] NumSpelledOut =  {"Zero",     "One",       "Two",    "Three",    "Four",
                                    "Five",     "Six",       "Seven",  "Eight",    "Nine",
                                    "Ten",      "Eleven",    "Twelve", "Thirteen", "Fourteen",
                                    "Fifteen",  "Sixteen",   "Seventeen",  "Eighteen",   "Nineteen",
                                    "Twenty",   "Thirty",    "Forty",  "Fifty",    "Sixty",
                                    "Seventy",  "Eighty",    "Ninety",  "Hundred",  "Thousand",
				    "Million"};

  /**
   * Uses the same layout as NumSpelledOut, in ordinal form, so index 22 is "Fortieth" and index 29
   * is "Thousandth".
   */
  public final static String[] NumInTH = {"Zeroeth",     "First",  "Second",      "Third",    "Fourth",
                                    "Fifth",     "Sixth",    "Seventh",     "Eighth",   "Ninth",
                                    "Tenth",     "Eleventh", "Twelfth",     "Thirteenth", "Fourteenth",
                                    "Fifteenth", "Sixteenth", "Seventeenth", "Eighteenth", "Nineteenth",
                                    "Twentieth", "Thirtieth", "Fortieth",    "Fiftieth", "Sixtieth",
                                    "Seventieth","Eightieth", "Ninetieth",   "Hundredth","Thousandth",
				    "Millionth"};

  // Modifier and literal token types

  public final static int TotalNumberOfFormats = 47;
  /**
   * These modifier codes are multiples of 100, well above the largest token type 48, so a code can
   * never be mistaken for a format type.
   */
  public final static int FM = 100;
  public final static int FX = 200;
  public final static int SP = 300;
  public final static int TH = 400;
  /**
   * Quoted literals and punctuation get their own codes at 1000 and 2000, apart from both the
   * types and the modifiers.
   */
  public final static int FromQuote = 1000;
  public final static int FromPunc = 2000;

  // Format is UpperCase, LowerCase or MixedCase
  public final static int UPPERCASE = 1;
  /**
   * Lowercase and mixed case follow uppercase as 2 and 3; 0 is kept for FORMAT_STRING_END below.
   */
  public final static int LOWERCASE = 2;
  public final static int MIXEDCASE = 3;
  /**
   * Matches index 0 of AllFormats and InputAllowed, whose entries there are the marker name and
   * false.
   */
  public final static int FORMAT_STRING_END = 0;

  /**
   * The "with dots" and "without dots" types pair up, as in AllFormats: 1 is "A.D." and 3 is "AD",
   * 2 is "A.M." and 4 is "AM".
   */
  public final static int AD_BC_INDICATOR_WITH_DOTS = 1;
  public final static int AM_PM_INDICATOR_WITH_DOTS = 2;
  public final static int AD_BC_INDICATOR_WITHOUT_DOTS = 3;
  public final static int AM_PM_INDICATOR_WITHOUT_DOTS = 4;
  /**
   * BC_AD types 5 and 6 map to "B.C." and "BC" in AllFormats.
   */
  public final static int BC_AD_INDICATOR_WITH_DOTS = 5;
  public final static int BC_AD_INDICATOR_WITHOUT_DOTS = 6;
  public final static int CENTURY = 7;
  public final static int DAY_OF_WEEK_NUMBER = 8;
  public final static int DAY_OF_WEEK_NAME = 9;
  public final static int DAY_OF_MONTH = 10;
  public final static int DAY_OF_YEAR = 11;
  public final static int DAY_OF_WEEK_NAME_ABBR = 12;
  public final static int ERA_NAME_ABBR = 13;
  public final static int ERA_NAME = 14;
  public final static int HOUR_OF_HALF_DAY = 15;
  /**
   * Types 15 to 17 are "HH", "HH12" and "HH24" in AllFormats; all three allow input.
   */
  public final static int HOUR_OF_HALF_DAY_TWELVE = 16;
  public final static int HOUR_OF_FULL_DAY = 17;
  /**
   * The ISO year and week types 18 to 22 ("I" through "IYYY") do not allow input under
   * InputAllowed.
   */
  public final static int YEAR_ISO_LAST_DIGIT = 18;
  public final static int WEEK_OF_YEAR_ISO = 19;
  public final static int YEAR_ISO_LAST_2_DIGITS = 20;
  public final static int YEAR_ISO_LAST_3_DIGITS = 21;
  public final static int YEAR_ISO = 22;
  public final static int DAY_JULIAN = 23;
  public final static int MINUTE_OF_HOUR = 24;
  public final static int MONTH_NUMBER = 25;
  public final static int MONTH_NAME_ABBR = 26;
  public final static int MONTH_NAME = 27;
  /**
   * Types 28 and 29 map to "P.M." and "PM", the counterparts of the A.M. types 2 and 4.
   */
  public final static int PM_AM_INDICATOR_WITH_DOTS = 28;
  public final static int PM_AM_INDICATOR_WITHOUT_DOTS = 29;
  public final static int QUARTER = 30;
  /**
   * Type 31 maps to "RM" in AllFormats; MonthInRoman gives its month texts, each padded to four
   * characters.
   */
  public final static int MONTH_NUMBER_ROMAN = 31;
  public final static int YEAR_ROUNDED_2_DIGITS = 32;
  public final static int YEAR_ROUNDED = 33;
  public final static int CENTURY_SIGNED = 34;
  public final static int SECOND_OF_MINUTE = 35;
  public final static int SECOND_OF_DAY = 36;
  public final static int YEAR_SIGNED_WITH_COMMA = 37;
  public final static int YEAR_SPELLED_SIGNED = 38;
  public final static int YEAR_SIGNED_WITHOUT_COMMA = 39;
  public final static int WEEK_OF_MONTH = 40;
  public final static int WEEK_OF_YEAR = 41;
  public final static int YEAR_LAST_DIGIT = 42;
  public final static int YEAR_WITH_COMMA = 43;
  public final static int YEAR_SPELLED = 44;
  public final static int YEAR_LAST_2_DIGITS = 45;
  public final static int YEAR_LAST_3_DIGITS = 46;
  /**
   * YEAR (47) is the last type and matches TotalNumberOfFormats, so the type range is 1 to 47.
   */
  public final static int YEAR = 47;
  /**
   * Equals AllFormats.length (48), so it can never index the token tables.
   */
  public final static int BAD_FORMAT = 48;

  // AllFormats strings
  public final static String[] AllFormats =
     {"FORMAT_STRING_END", "A.D.","A.M.","AD","AM","B.C.", "BC", "CC", "D", "DAY", "DD",
      "DDD", "DY", "E", "EE", "HH", "HH12", "HH24", "I", "IW", "IY", "IYY", "IYYY",
      "J", "MI", "MM","MON", "MONTH", "P.M.","PM", "Q", "RM", "RR", "RRRR", "SCC", "SS",
      "SSSSS", "SY,YYY", "SYEAR", "SYYYY", "W", "WW", "Y", "Y,YYY", "YEAR", "YY", "YYY",
      "YYYY"};

  // Whether a format may be used for input, indexed by format type
  public final static boolean[] InputAllowed =
     {     false,
           true, true, true, true, true, true, false, true, true, true,
           true, true, true, true, true, true, true, false, false, false,
           false, false, true, true, true, true, true, true, true, false,
           true, true, true, false, true, true, true, false, true, false,
           false, true, true, false, true, true, true};

  // Number of entries in TokenFollowedByTHSP
  public final static int NumTokenNotTHSP = 16;

  // Formats that will be followed by TH/SP
  public final static int[] TokenFollowedByTHSP =
     {AD_BC_INDICATOR_WITH_DOTS, AM_PM_INDICATOR_WITH_DOTS, AD_BC_INDICATOR_WITHOUT_DOTS,
      AM_PM_INDICATOR_WITHOUT_DOTS, BC_AD_INDICATOR_WITH_DOTS, BC_AD_INDICATOR_WITHOUT_DOTS,
      DAY_OF_WEEK_NAME, DAY_OF_WEEK_NAME_ABBR, ERA_NAME_ABBR, ERA_NAME, MONTH_NAME_ABBR,
      MONTH_NAME, PM_AM_INDICATOR_WITH_DOTS, PM_AM_INDICATOR_WITHOUT_DOTS,
      MONTH_NUMBER_ROMAN, YEAR_SPELLED};
}
