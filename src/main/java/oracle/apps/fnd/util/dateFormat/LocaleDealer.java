/*
 * Builds a locale's weekday and month names, full and abbreviated, once per instance by formatting
 * fixed dates with SimpleDateFormat. Each array is then padded with trailing spaces to the length
 * of its longest entry, so every name in it has the same width. The getters return these arrays
 * themselves, with weekdays starting from Sunday and months from January.
 */
package oracle.apps.fnd.util.dateFormat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.apps.fnd.common.VersionInfo;

class LocaleDealer
{
  public static final String RCS_ID = "$Header: LocaleDealer.java 115.0 2000/01/12 12:24  jdoe shi $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");
  /**
   * theLocale is assigned before the fill methods run because they read it; the no-argument
   * constructor keeps the default locale from the field initializer.
   */
  public LocaleDealer(Locale theLocale)
  {
     this.theLocale = theLocale;
     fillWeekDays();
     fillMonth();
  }

  public LocaleDealer()
  {
     fillWeekDays();
     fillMonth();
  }

  public String[] getWeekDayName(boolean abbr)
  {
    return (abbr ? WeekDayInAbbr : WeekDayInFull);
  }

  public String[] getMonthName(boolean abbr)
  {
    return (abbr ? MonthAbbr : MonthNameInFull);
  }

  private void fillWeekDays()
  {
    // Week starts with Sunday
    DateFormat fullWeekDayFormatter = new SimpleDateFormat("EEEE", theLocale);
    DateFormat abbrWeekDayFormatter = new SimpleDateFormat("EEE", theLocale);
    Calendar calendar = new GregorianCalendar(theLocale);
    for (int i = 0; i < 7; i++)
    {
      // Month 10 is November, counting from 0; November 1 to 7 of 1998 run Sunday to Saturday, so
      // index i holds the i-th weekday counted from Sunday.
      calendar.set(1998, 10, i + 1);
      Date date = calendar.getTime();
      WeekDayInFull[i] = fullWeekDayFormatter.format(date);
      if (WeekDayInFull[i].length() > weekDayFullMax)
  weekDayFullMax = (WeekDayInFull[i]).length();
      WeekDayInAbbr[i] = abbrWeekDayFormatter.format(date);
      if (WeekDayInAbbr[i].length() > weekDayAbbrMax)
  weekDayAbbrMax = (WeekDayInAbbr[i]).length();
    }
    adjustLength(WeekDayInFull, weekDayFullMax, 7);
    adjustLength(WeekDayInAbbr, weekDayAbbrMax, 7);
  }

  private void fillMonth()
  {
    DateFormat fullMonthFormatter = new SimpleDateFormat("MMMM", theLocale);
    DateFormat abbrMonthFormatter = new SimpleDateFormat("MMM", theLocale);
    for (int i = 0; i < 12; i++)
    {
      // The dates use the default calendar settings; only the formatters use theLocale, and day 1
      // exists in every month.
      Date date = new GregorianCalendar(1999, i, 1).getTime();
      MonthNameInFull[i] = fullMonthFormatter.format(date);
      if ((MonthNameInFull[i]).length() > monthFullMax)
  monthFullMax = (MonthNameInFull[i]).length();
      MonthAbbr[i] = abbrMonthFormatter.format(date);
      if ((MonthAbbr[i]).length() > monthAbbrMax)
  monthAbbrMax = (MonthAbbr[i]).length();
    }
    adjustLength(MonthNameInFull, monthFullMax, 12);
    adjustLength(MonthAbbr, monthAbbrMax, 12);
  }

  /**
   * Appends one space at a time up to MaxLength for the first Num entries; in English, Sunday (6
   * letters) gets three spaces to match Wednesday (9).
   */
  private void adjustLength(String[] Array, int MaxLength, int Num)
  {
    for (int i = 0; i < Num; i++)
    {
      int Length = (Array[i]).length();
      if (Length < MaxLength)
      {
        int Max = MaxLength - Length;
        for (int j = 0; j < Max; j ++)
          Array[i] = Array[i] + " ";
      }
    }
  }

  private String[] MonthAbbr = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null};
  private String[] WeekDayInFull = {null, null, null, null, null, null, null};
  private String[] WeekDayInAbbr = {null, null, null, null, null, null, null};
  private String[] MonthNameInFull = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null};
  private Locale theLocale = Locale.getDefault();
  private int weekDayFullMax;
  private int weekDayAbbrMax;
  private int monthFullMax;
  private int monthAbbrMax;
} // end class -- LocaleDealer
