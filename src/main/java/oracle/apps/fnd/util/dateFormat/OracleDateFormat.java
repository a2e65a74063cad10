/*
 * Formats and parses dates by a token list that the constructor builds from a date format mask
 * through Scanner, folding each TH and SP suffix into the number token before it. format walks the
 * tokens in order, toggling padding at each FM and rendering each element through _formatUnit,
 * _numberValue and _number on a lenient calendar in the format's time zone. parse walks the same
 * tokens over the text, collecting fields that default to the current year and month, then builds
 * the date on a strict calendar so impossible dates fail. A failed parse sets the error index of
 * the ParsePosition and returns null.
 */
package oracle.apps.fnd.util.dateFormat;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.util.StringBasedDateFormat;

/**
 * A date format driven by an Oracle date format mask such as "DD-MON-YYYY HH24:MI:SS".
 * The mask is split by Scanner when the format is built, so a mask with an unknown element or a
 * misplaced TH/SP suffix is rejected at once. Without FM, numbers are padded with zeros to their
 * width and names with spaces to the longest name; FM switches the padding off and on again.
 * FX makes parsing require the literals exactly.
 */
public class OracleDateFormat extends StringBasedDateFormat
{
  public static final String RCS_ID = "$Header: OracleDateFormat.java 115.0 2000/01/12 12:24  jdoe shi $";
  /**
   * Initialising this field calls VersionInfo.recordClassVersion, which files RCS_ID under the
   * package once per distinct header and returns true, so the recording happens when the class is
   * initialised.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");

  /**
   * Builds a format from an Oracle date format mask.
   *
   * @param formatString the mask
   * @param locale the locale of the day and month names
   * @exception BadOracleDateFormatException if the mask holds an unknown element, or TH or SP
   *            where no number stands before it
   */
  public OracleDateFormat(String formatString, Locale locale)
    throws BadOracleDateFormatException
  {
    // A null locale falls back to the default locale, which then drives the names, the calendar
    // and the number format.
    if (locale == null)
      locale = Locale.getDefault();
    theFormatString = formatString;
    theLocale = locale;
    localeDealer = new LocaleDealer(locale);
    // calendar and numberFormat are not declared in this class; these assignments set the
    // inherited fields.
    calendar = new GregorianCalendar(locale);
    numberFormat = NumberFormat.getInstance(locale);

    // Scanner yields tokens until one of type FORMAT_STRING_END; a single BAD_FORMAT token rejects
    // the whole mask.
    Scanner scanner = new Scanner(formatString);
    DateFormatToken token = scanner.getNextToken();
    // last is the most recent token kept; since TH and SP are never kept, last still points at DD
    // when the SP of DDTHSP arrives, and both suffixes attach to DD.
    DateFormatToken last = null;
    while (token.getType() != DateConstants.FORMAT_STRING_END)
    {
      int type = token.getType();
      if (type == DateConstants.BAD_FORMAT)
        throw new BadOracleDateFormatException(formatString);
      if (type == DateConstants.TH || type == DateConstants.SP)
      {
        // The suffix belongs to the number before it
        if (!(last instanceof TimeUnitToken) || !_takesSuffix(last.getType()))
          throw new BadOracleDateFormatException(formatString);
        TimeUnitToken unit = (TimeUnitToken)last;
        // setTH or setSP returning false means the unit refuses the suffix, and the mask is
        // rejected.
        if (!(type == DateConstants.TH ? unit.setTH() : unit.setSP()))
          throw new BadOracleDateFormatException(formatString);
        // The TH token's case, as getCase reports it, is kept for _number, which upper-cases the
        // suffix only when that case is UPPERCASE.
        if (type == DateConstants.TH)
          thCase.put(unit, new Integer(token.getCase()));
      }
      else
      {
        // Every other token, literals and the FM and FX switches included, is kept in mask order.
        tokens.addElement(token);
        last = token;
      }
      token = scanner.getNextToken();
    }
  }

  public String getFormatString()
  {
    return theFormatString;
  }

  public StringBuffer format(Date date, StringBuffer appendTo, FieldPosition pos)
  {
    // Each call gets a fresh lenient calendar in the format's time zone and locale, so calls share
    // no calendar.
    Calendar cal = _calendar();
    cal.setTime(date);
    // fill starts on and each FM flips it, so the elements between two FMs are unpadded and
    // padding resumes after the second; FX concerns only parsing and writes nothing.
    boolean fill = true;
    for (int i = 0; i < tokens.size(); i++)
    {
      DateFormatToken token = (DateFormatToken)tokens.elementAt(i);
      int type = token.getType();
      if (type == DateConstants.FM)
        fill = !fill;
      else if (type == DateConstants.FX)
        ;
      else if (token instanceof LiteralToken)
        appendTo.append(token.getValue());
      else
        appendTo.append(_formatUnit((TimeUnitToken)token, cal, fill));
    }
    return appendTo;
  }

  public Date parse(String text, ParsePosition pos)
  {
    // Fields the text does not give default to the current year and month, day 1 and midnight; -1
    // marks dayOfYear, julian, secondOfDay and pm as not given.
    Calendar now = _calendar();
    now.setTime(new Date());
    int year = now.get(Calendar.YEAR);
    int month = now.get(Calendar.MONTH);
    int day = 1, dayOfYear = -1, julian = -1;
    int hour = 0, minute = 0, second = 0, secondOfDay = -1;
    int pm = -1, era = GregorianCalendar.AD;
    // exact flips at each FX, the way fill flips at each FM in format.
    boolean exact = false;
    int index = pos.getIndex();
    for (int i = 0; i < tokens.size(); i++)
    {
      DateFormatToken token = (DateFormatToken)tokens.elementAt(i);
      int type = token.getType();
      // A token that reports input as not allowed ends the parse with the error index at the
      // current position.
      if (!token.getInputAllowed())
        return _fail(pos, index);
      if (type == DateConstants.FX)
      {
        exact = !exact;
        continue;
      }
      if (type == DateConstants.FM)
        continue;
      if (token instanceof LiteralToken)
      {
        String literal = token.getValue();
        // Literals match ignoring case. Without FX an unquoted literal that differs is replaced by
        // any run of non-letters and non-digits, so mask DD-MM reads 01/02 and 01 02 alike; under
        // FX, or for a FromQuote literal, a mismatch fails.
        if (text.regionMatches(true, index, literal, 0, literal.length()))
          index += literal.length();
        else if (exact || type == DateConstants.FromQuote)
          return _fail(pos, index);
        else
          // Any punctuation or blanks stand for the punctuation of the mask
          while (index < text.length() && !Character.isLetterOrDigit(text.charAt(index)))
            index++;
        continue;
      }
      // Without FX, blanks before an element are skipped; start keeps the element's first position
      // as the error index for a bad number.
      if (!exact)
        while (index < text.length() && text.charAt(index) == ' ')
          index++;
      int start = index;
      switch (type)
      {
        case DateConstants.AD_BC_INDICATOR_WITH_DOTS:
        case DateConstants.BC_AD_INDICATOR_WITH_DOTS:
        case DateConstants.AD_BC_INDICATOR_WITHOUT_DOTS:
        case DateConstants.BC_AD_INDICATOR_WITHOUT_DOTS:
        case DateConstants.AM_PM_INDICATOR_WITH_DOTS:
        case DateConstants.PM_AM_INDICATOR_WITH_DOTS:
        case DateConstants.AM_PM_INDICATOR_WITHOUT_DOTS:
        case DateConstants.PM_AM_INDICATOR_WITHOUT_DOTS:
        {
          boolean dots = type == DateConstants.AD_BC_INDICATOR_WITH_DOTS ||
                         type == DateConstants.BC_AD_INDICATOR_WITH_DOTS ||
                         type == DateConstants.AM_PM_INDICATOR_WITH_DOTS ||
                         type == DateConstants.PM_AM_INDICATOR_WITH_DOTS;
          boolean era2 = type == DateConstants.AD_BC_INDICATOR_WITH_DOTS ||
                         type == DateConstants.BC_AD_INDICATOR_WITH_DOTS ||
                         type == DateConstants.AD_BC_INDICATOR_WITHOUT_DOTS ||
                         type == DateConstants.BC_AD_INDICATOR_WITHOUT_DOTS;
          // Entry 0 of words is BC or AM, so found 0 means BC or AM and 1 means AD or PM; the
          // dotted forms such as A.M. are four characters long, hence the advance of 4.
          String[] words = era2 ? new String[]{"BC", "AD"} : new String[]{"AM", "PM"};
          int found = _match(text, index, dots ? new String[]{_dotted(words[0]), _dotted(words[1])}
                                                : words);
          if (found < 0)
            return _fail(pos, index);
          index += dots ? 4 : 2;
          if (era2)
            era = found == 0 ? GregorianCalendar.BC : GregorianCalendar.AD;
          else
            pm = found;
          break;
        }
        case DateConstants.DAY_OF_WEEK_NAME:
        case DateConstants.DAY_OF_WEEK_NAME_ABBR:
        {
          // Day names are matched only to move past them; the day of the week does not enter the
          // date.
          String[] names = localeDealer.getWeekDayName(type == DateConstants.DAY_OF_WEEK_NAME_ABBR);
          int found = _match(text, index, names);
          if (found < 0)
            return _fail(pos, index);
          // Names may be padded with spaces to the longest name, so the advance uses the trimmed
          // length.
          index += names[found].trim().length();
          break;
        }
        case DateConstants.MONTH_NAME:
        case DateConstants.MONTH_NAME_ABBR:
        case DateConstants.MONTH_NUMBER_ROMAN:
        {
          String[] names = type == DateConstants.MONTH_NUMBER_ROMAN ? DateConstants.MonthInRoman :
                 localeDealer.getMonthName(type == DateConstants.MONTH_NAME_ABBR);
          // The longest name that fits wins, so "III" is not read as "I"
          int found = -1;
          for (int m = 0; m < 12; m++)
          {
            String name = names[m].trim();
            if (text.regionMatches(true, index, name, 0, name.length()) &&
                (found < 0 || name.length() > names[found].trim().length()))
              found = m;
          }
          if (found < 0)
            return _fail(pos, index);
          // month is 0-based, as Calendar.MONTH is.
          month = found;
          index += names[found].trim().length();
          break;
        }
        case DateConstants.ERA_NAME_ABBR:
        case DateConstants.ERA_NAME:
        {
          // The locale's era names are indexed like GregorianCalendar's ERA field, BC at 0 and AD
          // at 1, so the matched index is the era itself.
          int found = _match(text, index, new DateFormatSymbols(theLocale).getEras());
          if (found < 0)
            return _fail(pos, index);
          era = found;
          index += new DateFormatSymbols(theLocale).getEras()[found].length();
          break;
        }
        default:
        {
          // A signed year may start with + or -; a - makes the value negative, which the date step
          // below turns into a BC year.
          boolean signed = type == DateConstants.YEAR_SIGNED_WITH_COMMA ||
                           type == DateConstants.YEAR_SIGNED_WITHOUT_COMMA;
          boolean negative = false;
          if (signed && index < text.length() &&
              (text.charAt(index) == '-' || text.charAt(index) == '+'))
            negative = text.charAt(index++) == '-';
          // At most width digits are read, so masks need no separators: the digits 0102 under DDMM
          // give day 1 and month 2.
          int width = _width(type);
          boolean comma = type == DateConstants.YEAR_WITH_COMMA ||
                          type == DateConstants.YEAR_SIGNED_WITH_COMMA;
          int value = 0, digits = 0;
          while (index < text.length() && digits < width)
          {
            char c = text.charAt(index);
            // In a comma year only a comma right after the first digit is skipped, so 1,999 reads
            // as 1999.
            if (comma && c == ',' && digits == 1)
            {
              index++;
              continue;
            }
            if (!Character.isDigit(c))
              break;
            value = value * 10 + Character.digit(c, 10);
            digits++;
            index++;
          }
          // No digits, or fewer than width under FX, fail at the element's start.
          if (digits == 0 || (exact && digits < width))
            return _fail(pos, start);
          if (negative)
            value = -value;
          switch (type)
          {
            case DateConstants.DAY_OF_MONTH: day = value; break;
            case DateConstants.DAY_OF_YEAR: dayOfYear = value; break;
            // The weekday number is read past but does not enter the date.
            case DateConstants.DAY_OF_WEEK_NUMBER: break;
            case DateConstants.HOUR_OF_HALF_DAY:
            case DateConstants.HOUR_OF_HALF_DAY_TWELVE:
              // A 12-hour value must be 1 to 12; 12 becomes 0 so the AM/PM step can add 12, giving
              // hour 0 for 12 AM and 12 for 12 PM.
              if (value < 1 || value > 12)
                return _fail(pos, start);
              hour = value % 12;
              break;
            case DateConstants.HOUR_OF_FULL_DAY: hour = value; break;
            case DateConstants.DAY_JULIAN: julian = value; break;
            case DateConstants.MINUTE_OF_HOUR: minute = value; break;
            case DateConstants.MONTH_NUMBER:
              if (value < 1 || value > 12)
                return _fail(pos, start);
              month = value - 1;
              break;
            case DateConstants.SECOND_OF_MINUTE: second = value; break;
            case DateConstants.SECOND_OF_DAY: secondOfDay = value; break;
            case DateConstants.YEAR_ROUNDED_2_DIGITS:
              year = _roundYear(value, year);
              break;
            case DateConstants.YEAR_ROUNDED:
              // One or two digits are rounded as for RR; three or more stand as the full year, so
              // 99 rounds but 1999 stays.
              year = digits <= 2 ? _roundYear(value, year) : value;
              break;
            case DateConstants.YEAR_LAST_DIGIT:
            case DateConstants.YEAR_LAST_2_DIGITS:
            case DateConstants.YEAR_LAST_3_DIGITS:
            {
              // The missing leading digits are those of this year
              int scale = type == DateConstants.YEAR_LAST_DIGIT ? 10 :
                          type == DateConstants.YEAR_LAST_2_DIGITS ? 100 : 1000;
              // With this year 2030, a last digit of 7 gives 2037 and last two digits of 99 give
              // 2099.
              year = year - year % scale + value;
              break;
            }
            default:
              year = value;
          }
        }
      }
    }
    // Under FX the whole text must be consumed.
    if (exact && index != text.length())
      return _fail(pos, index);

    // hour % 12 lets a 24-hour value pass as well: with PM, 3 gives 15 and 13 stays 13; with AM,
    // 12 gives 0.
    if (pm >= 0)
      hour = hour % 12 + (pm == 1 ? 12 : 0);
    // Seconds of the day override hour, minute and second: 45296 gives 12:34:56.
    if (secondOfDay >= 0)
    {
      hour = secondOfDay / 3600;
      minute = secondOfDay / 60 % 60;
      second = secondOfDay % 60;
    }
    Calendar cal = _calendar();
    // A strict calendar makes getTime throw for fields out of range, which the catch below turns
    // into a failed parse.
    cal.clear();
    cal.setLenient(false);
    // A Julian day number overrides year, month, day, day of year and era.
    if (julian >= 0)
    {
      // The day comes from a GMT calendar, so no time zone offset shifts it, and is then copied as
      // fields into the format's zone.
      Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
      utc.clear();
      // The day count is widened to long before multiplying by milliseconds per day, since an int
      // product overflows past about 24 days; Julian day 2440589 lands one day after the epoch.
      utc.setTimeInMillis((long)(julian - _JULIAN_EPOCH) * _DAY);
      cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
      cal.set(Calendar.ERA, utc.get(Calendar.ERA));
    }
    else
    {
      // A negative year from a signed element becomes a BC year counted upward, so -44 gives year
      // 44 BC.
      if (year < 0)
      {
        era = GregorianCalendar.BC;
        year = -year;
      }
      cal.set(Calendar.ERA, era);
      cal.set(Calendar.YEAR, year);
      // A day of year replaces month and day of month.
      if (dayOfYear >= 0)
        cal.set(Calendar.DAY_OF_YEAR, dayOfYear);
      else
      {
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
      }
    }
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minute);
    cal.set(Calendar.SECOND, second);
    try
    {
      Date date = cal.getTime();
      // The parse index moves only when the date is built.
      pos.setIndex(index);
      return date;
    }
    catch (IllegalArgumentException e)
    {
      // A field out of range, such as the 31st of April
      return _fail(pos, pos.getIndex());
    }
  }

  /**
   * Indicators and names are rendered here with the token's case; other numbers go through
   * _numberValue and _number. Calendar gives BC years as positive counts with era BC, so
   * signedYear carries the sign.
   */
  private String _formatUnit(TimeUnitToken token, Calendar cal, boolean fill)
  {
    int type = token.getType();
    int theCase = token.getCase();
    int year = cal.get(Calendar.YEAR);
    boolean bc = cal.get(Calendar.ERA) == GregorianCalendar.BC;
    int signedYear = bc ? -year : year;
    switch (type)
    {
      case DateConstants.AD_BC_INDICATOR_WITH_DOTS:
      case DateConstants.BC_AD_INDICATOR_WITH_DOTS:
        // AD-first and BC-first masks print the same text, the date's own era; _dotted turns AD
        // into A.D.
        return _case(_dotted(bc ? "BC" : "AD"), theCase);
      case DateConstants.AD_BC_INDICATOR_WITHOUT_DOTS:
      case DateConstants.BC_AD_INDICATOR_WITHOUT_DOTS:
        return _case(bc ? "BC" : "AD", theCase);
      case DateConstants.AM_PM_INDICATOR_WITH_DOTS:
      case DateConstants.PM_AM_INDICATOR_WITH_DOTS:
        return _case(_dotted(cal.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM"), theCase);
      case DateConstants.AM_PM_INDICATOR_WITHOUT_DOTS:
      case DateConstants.PM_AM_INDICATOR_WITHOUT_DOTS:
        return _case(cal.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM", theCase);
      case DateConstants.DAY_OF_WEEK_NAME:
      case DateConstants.DAY_OF_WEEK_NAME_ABBR:
      {
        String name = localeDealer.getWeekDayName(type == DateConstants.DAY_OF_WEEK_NAME_ABBR)
                                               [cal.get(Calendar.DAY_OF_WEEK) - 1];
        // Without FM the name keeps its padding to the longest name; with FM it is trimmed.
        return _case(fill ? name : name.trim(), theCase);
      }
      case DateConstants.MONTH_NAME:
      case DateConstants.MONTH_NAME_ABBR:
      {
        String name = localeDealer.getMonthName(type == DateConstants.MONTH_NAME_ABBR)
                                               [cal.get(Calendar.MONTH)];
        return _case(fill ? name : name.trim(), theCase);
      }
      case DateConstants.MONTH_NUMBER_ROMAN:
      {
        String name = DateConstants.MonthInRoman[cal.get(Calendar.MONTH)];
        return _case(fill ? name : name.trim(), theCase);
      }
      case DateConstants.ERA_NAME_ABBR:
      case DateConstants.ERA_NAME:
        // Era names come from the locale, indexed by the ERA field, and ignore the token's case.
        return new DateFormatSymbols(theLocale).getEras()[cal.get(Calendar.ERA)];
      case DateConstants.YEAR_SPELLED:
      case DateConstants.YEAR_SPELLED_SIGNED:
        // The sign comes from the era and the words from _spellYear on the unsigned year.
        return _case((signedYear < 0 ? "-" : "") + _spellYear(year), theCase);
      case DateConstants.YEAR_WITH_COMMA:
      case DateConstants.YEAR_SIGNED_WITH_COMMA:
      {
        // Always four digits, even under FM, split after the first, so 1999 gives 1,999; years of
        // 10000 or more keep only their last four digits.
        String digits = _pad(year % 10000, 4, true);
        String sign = type == DateConstants.YEAR_SIGNED_WITH_COMMA ? (bc ? "-" : " ") : "";
        return sign + digits.substring(0, 1) + "," + digits.substring(1);
      }
      case DateConstants.CENTURY_SIGNED:
        // A century is (year + 99) / 100, so 2000 is century 20 and 2001 is 21; the sign is - for
        // BC and a space for AD.
        return (bc ? "-" : " ") + _number(token, (year + 99) / 100, fill);
      case DateConstants.YEAR_SIGNED_WITHOUT_COMMA:
        return (bc ? "-" : " ") + _number(token, year, fill);
      default:
        return _number(token, _numberValue(type, cal), fill);
    }
  }

  /**
   * The value a numeric element shows, before padding, spelling and suffixes.
   */
  private int _numberValue(int type, Calendar cal)
  {
    int year = cal.get(Calendar.YEAR);
    switch (type)
    {
      case DateConstants.CENTURY:
        return (year + 99) / 100;
      case DateConstants.DAY_OF_WEEK_NUMBER:
        // Counts from the calendar's first day of the week: with Monday first, Sunday gives (1 - 2
        // + 7) % 7 + 1 = 7.
        return (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7 + 1;
      case DateConstants.DAY_OF_MONTH:
        return cal.get(Calendar.DAY_OF_MONTH);
      case DateConstants.DAY_OF_YEAR:
        return cal.get(Calendar.DAY_OF_YEAR);
      case DateConstants.HOUR_OF_HALF_DAY:
      case DateConstants.HOUR_OF_HALF_DAY_TWELVE:
        // Calendar.HOUR runs from 0 to 11; 0 is shown as 12.
        return cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
      case DateConstants.HOUR_OF_FULL_DAY:
        return cal.get(Calendar.HOUR_OF_DAY);
      case DateConstants.YEAR_ISO_LAST_DIGIT:
        // _isoCalendar gives the ISO week-based year, which can differ from the calendar year in
        // the first and last days of a year.
        return _isoCalendar(cal).getWeekYear() % 10;
      case DateConstants.YEAR_ISO_LAST_2_DIGITS:
        return _isoCalendar(cal).getWeekYear() % 100;
      case DateConstants.YEAR_ISO_LAST_3_DIGITS:
        return _isoCalendar(cal).getWeekYear() % 1000;
      case DateConstants.YEAR_ISO:
        return _isoCalendar(cal).getWeekYear();
      case DateConstants.WEEK_OF_YEAR_ISO:
        return _isoCalendar(cal).get(Calendar.WEEK_OF_YEAR);
      case DateConstants.DAY_JULIAN:
      {
        // Midnight GMT of the same era, year, month and day, divided into whole days since the
        // epoch and shifted by the epoch's Julian day, so the epoch day itself gives 2440588.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        utc.clear();
        utc.set(Calendar.ERA, cal.get(Calendar.ERA));
        utc.set(year, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return (int)Math.floor((double)utc.getTimeInMillis() / _DAY) + _JULIAN_EPOCH;
      }
      case DateConstants.MINUTE_OF_HOUR:
        return cal.get(Calendar.MINUTE);
      case DateConstants.MONTH_NUMBER:
        return cal.get(Calendar.MONTH) + 1;
      case DateConstants.QUARTER:
        // Months 0 to 2 give quarter 1 and months 9 to 11 give quarter 4.
        return cal.get(Calendar.MONTH) / 3 + 1;
      case DateConstants.SECOND_OF_MINUTE:
        return cal.get(Calendar.SECOND);
      case DateConstants.SECOND_OF_DAY:
        return cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 +
               cal.get(Calendar.SECOND);
      case DateConstants.WEEK_OF_MONTH:
        // Weeks count in blocks of seven from the first of the month: days 1 to 7 are week 1 and 8
        // to 14 week 2; WEEK_OF_YEAR counts the same way from day 1 of the year.
        return (cal.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1;
      case DateConstants.WEEK_OF_YEAR:
        return (cal.get(Calendar.DAY_OF_YEAR) - 1) / 7 + 1;
      case DateConstants.YEAR_LAST_DIGIT:
        return year % 10;
      case DateConstants.YEAR_LAST_2_DIGITS:
      case DateConstants.YEAR_ROUNDED_2_DIGITS:
        return year % 100;
      case DateConstants.YEAR_LAST_3_DIGITS:
        return year % 1000;
      // Any element without a case of its own here shows the full year.
      default:
        return year;
    }
  }

  /**
   * A number as the token asks for it: padded to its width, spelled out, with an ordinal suffix.
   */
  private String _number(TimeUnitToken token, int value, boolean fill)
  {
    // SP spells the number, as an ordinal when TH is also set, and skips the padding.
    int theCase = token.getCase();
    if (token.getSP())
      return _case(_spell(value, token.getTH()), theCase);
    String digits = _pad(value, _width(token.getType()), fill);
    if (token.getTH())
    {
      // Values whose last two digits are 11, 12 or 13 take th whatever their last digit is: 1st,
      // 2nd, 23rd, but 11th and 112th.
      int last2 = value % 100;
      String suffix = (last2 >= 11 && last2 <= 13) ? "th" :
                      value % 10 == 1 ? "st" : value % 10 == 2 ? "nd" : value % 10 == 3 ? "rd" : "th";
      // thCase holds an entry for every token whose TH the constructor set.
      Integer suffixCase = (Integer)thCase.get(token);
      digits += suffixCase.intValue() == DateConstants.UPPERCASE ? suffix.toUpperCase() : suffix;
    }
    return digits;
  }

  /**
   * With fill, zeros go in front up to width, so 7 at width 2 gives 07; a value longer than width
   * is not cut.
   */
  private static String _pad(int value, int width, boolean fill)
  {
    String digits = String.valueOf(value);
    if (!fill)
      return digits;
    while (digits.length() < width)
      digits = "0" + digits;
    return digits;
  }

  /**
   * The number of digits of a numeric element.
   */
  private static int _width(int type)
  {
    // Any element not listed here has a width of two digits.
    switch (type)
    {
      case DateConstants.DAY_OF_WEEK_NUMBER:
      case DateConstants.YEAR_ISO_LAST_DIGIT:
      case DateConstants.QUARTER:
      case DateConstants.WEEK_OF_MONTH:
      case DateConstants.YEAR_LAST_DIGIT:
        return 1;
      case DateConstants.DAY_OF_YEAR:
      case DateConstants.YEAR_ISO_LAST_3_DIGITS:
      case DateConstants.YEAR_LAST_3_DIGITS:
        return 3;
      case DateConstants.YEAR_ISO:
      case DateConstants.YEAR_ROUNDED:
      case DateConstants.YEAR_SIGNED_WITH_COMMA:
      case DateConstants.YEAR_SIGNED_WITHOUT_COMMA:
      case DateConstants.YEAR_WITH_COMMA:
      case DateConstants.YEAR:
        return 4;
      case DateConstants.SECOND_OF_DAY:
        return 5;
      case DateConstants.DAY_JULIAN:
        return 7;
      default:
        return 2;
    }
  }

  /**
   * Whether TH and SP may follow an element: numbers take them, names and indicators don't.
   */
  private static boolean _takesSuffix(int type)
  {
    // Types listed in the first NumTokenNotTHSP entries of DateConstants.TokenFollowedByTHSP
    // refuse the suffixes; every other type takes them.
    for (int i = 0; i < DateConstants.NumTokenNotTHSP; i++)
      if (DateConstants.TokenFollowedByTHSP[i] == type)
        return false;
    return true;
  }

  /**
   * Spells out a number below a billion in words, the last word as an ordinal if asked.
   */
  private static String _spell(int value, boolean ordinal)
  {
    // Values to 20 index the table directly; 21 to 99 take the tens word at 18 + value / 10, so 45
    // gives entry 22, a hyphen and entry 5, with only the last word ordinal.
    String[] words = ordinal ? DateConstants.NumInTH : DateConstants.NumSpelledOut;
    if (value < 0)
      return "-" + _spell(-value, ordinal);
    if (value <= 20)
      return words[value];
    if (value < 100)
      return value % 10 == 0 ? words[18 + value / 10] :
             DateConstants.NumSpelledOut[18 + value / 10] + "-" + words[value % 10];
    // Larger values split at the biggest unit reached: 1234 gives the spelling of 1, the scale
    // word paired with 1000, then the spelling of 234; a zero rest puts the scale word last, as an
    // ordinal if asked.
    int[] units = {1000000, 1000, 100};
    int[] names = {30, 29, 28};
    for (int i = 0; i < units.length; i++)
      if (value >= units[i])
      {
        String head = _spell(value / units[i], false) + " ";
        int rest = value % units[i];
        return rest == 0 ? head + words[names[i]] :
               head + DateConstants.NumSpelledOut[names[i]] + " " + _spell(rest, ordinal);
      }
    return null;
  }

  /**
   * Spells a year by its two halves, as "Nineteen Ninety-Nine", save whole hundreds and the
   * years of a round thousand, which are spelled as numbers.
   */
  private static String _spellYear(int year)
  {
    // 1999 splits into 19 and 99, both spelled; 1900 gives 19 and entry 28; 2005 has a high part
    // ending in zero and a low part below 10, so it is spelled whole, as are years below 100.
    int high = year / 100, low = year % 100;
    if (high == 0 || (high % 10 == 0 && low < 10))
      return _spell(year, false);
    if (low == 0)
      return _spell(high, false) + " " + DateConstants.NumSpelledOut[28];
    return _spell(high, false) + " " + _spell(low, false);
  }

  private static String _case(String text, int theCase)
  {
    // Any case other than LOWERCASE and MIXEDCASE gives upper case.
    if (theCase == DateConstants.LOWERCASE)
      return text.toLowerCase();
    if (theCase == DateConstants.MIXEDCASE)
    {
      // Capital at the start of every word
      StringBuffer buffer = new StringBuffer(text.length());
      boolean start = true;
      for (int i = 0; i < text.length(); i++)
      {
        char c = text.charAt(i);
        buffer.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
        // A letter after a non-letter starts a word, so twenty-one becomes Twenty-One.
        start = !Character.isLetter(c);
      }
      return buffer.toString();
    }
    return text.toUpperCase();
  }

  private static String _dotted(String indicator)
  {
    // Uses the first two characters only, so AM gives A.M.
    return indicator.charAt(0) + "." + indicator.charAt(1) + ".";
  }

  /**
   * The index of the first word that the text holds at index, ignoring case and padding.
   */
  private static int _match(String text, int index, String[] words)
  {
    // The first match wins, not the longest; names are trimmed of padding, and empty ones are
    // skipped so they never match.
    for (int i = 0; i < words.length; i++)
    {
      String word = words[i].trim();
      if (word.length() > 0 && text.regionMatches(true, index, word, 0, word.length()))
        return i;
    }
    return -1;
  }

  /**
   * RR: a two-digit year goes to the century that puts it nearest to this year.
   */
  private static int _roundYear(int value, int thisYear)
  {
    // With this year 2030, 30 gives 2030 and 75 gives 1975; with this year 2060, 30 gives 2130 and
    // 75 gives 2075.
    int century = thisYear - thisYear % 100;
    if (thisYear % 100 < 50)
      return value < 50 ? century + value : century - 100 + value;
    return value < 50 ? century + 100 + value : century + value;
  }

  private Calendar _calendar()
  {
    // Lenient here for format; parse turns leniency off on its own calendar to catch impossible
    // dates.
    Calendar cal = new GregorianCalendar(getTimeZone(), theLocale);
    cal.setLenient(true);
    return cal;
  }

  private static Calendar _isoCalendar(Calendar cal)
  {
    // ISO weeks start on Monday, and week 1 is the first week with at least four days in the new
    // year.
    Calendar iso = new GregorianCalendar(cal.getTimeZone());
    iso.setFirstDayOfWeek(Calendar.MONDAY);
    iso.setMinimalDaysInFirstWeek(4);
    iso.setTime(cal.getTime());
    return iso;
  }

  private static Date _fail(ParsePosition pos, int index)
  {
    // Sets only the error index and leaves the parse index where it was.
    pos.setErrorIndex(index);
    return null;
  }

  // The Julian day of 1 January 1970
  private static final int _JULIAN_EPOCH = 2440588;
  /**
   * Milliseconds per day, a long so that products with day counts do not overflow.
   */
  private static final long _DAY = 24L * 60 * 60 * 1000;

  private String theFormatString;
  /**
   * The locale of the eras and calendars; localeDealer supplies the day and month names for it.
   */
  private Locale theLocale;
  private LocaleDealer localeDealer;
  /**
   * Tokens in mask order, with TH and SP folded into the number before them; format and parse both
   * walk this list.
   */
  private Vector tokens = new Vector();
  // The case of the TH suffix of each token that has one
  private Hashtable thCase = new Hashtable();
} // end class -- OracleDateFormat
