package oracle.dss.util.format.dateFormat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Calculates the localized day-of-week and month names, padded with
 spaces to a uniform length.
 */
class LocaleDealer 
{

  /**
   * Sixteen slots are allocated but only indexes 0 to 11 are filled and padded; the trailing slots
   * stay null.
   */
  private String[] MonthAbbr =
  {null, null, null, null, null, null, null, null, 
  null, null, null, null, null, null, null, null};
  
  private String[] WeekDayInFull =
  {null, null, null, null, null, null, null};

  private String[] WeekDayInAbbr =
  {null, null, null, null, null, null, null};

  /**
   * Same sixteen-slot layout as MonthAbbr; only the first twelve entries receive month names.
   */
  private String[] MonthNameInFull =
  {null, null, null, null, null, null, null, null, 
  null, null, null, null, null, null, null, null};
  
  private Locale theLocale;
  private int weekDayFullMax;
  private int weekDayAbbrMax;
  private int monthFullMax;
  private int monthAbbrMax;

  /**
   * Both constructors fill the week-day and month tables eagerly, so the getters never see
   * unfilled entries for the used indexes.
   */
  public LocaleDealer(Locale le)
  {
    theLocale = le;

    fillWeekDays();
    fillMonth();
  }

  public LocaleDealer()
  {
    theLocale = Locale.getDefault();
    fillWeekDays();
    fillMonth();
  }
  
  /**
   * Returns the internal array itself, so a caller that writes into it changes what later callers
   * see.
   */
  public String[] getWeekDayName(boolean flag)
  {
    String[] temp;
    
    if(flag) 
      temp = WeekDayInAbbr;
    else
      temp = WeekDayInFull;

    return temp;
  }

  /**
   * True selects the padded abbreviations, false the padded full names; the internal array is
   * returned, not a copy.
   */
  public String[] getMonthName(boolean flag)
  {
    String[] temp;

    if(flag)
      temp = MonthAbbr;
    else
      temp = MonthNameInFull;

    return temp;
  }

  private void fillWeekDays()
  {
    SimpleDateFormat wdFormatterFull = new SimpleDateFormat("EEEE", theLocale);
    SimpleDateFormat wdFormatterAbbr = new SimpleDateFormat("EEE", theLocale);
    Calendar theCal;
    Date theDate;

    int counter;

    for(counter=0; counter<7; counter++)
    {
      // By taking November 1, 1998 as the reference date and
      // incrementing subsequent dates, it is ensured that
      // the first day of the week is considered (whether it
      // is Sunday or Monday).
      theCal =  new GregorianCalendar(theLocale);
      // November 1, 1998 fell on a Sunday, so index 0 is the locale's first day of week:
      // Sunday-first locales start on the 1st, others start on Monday the 2nd.
      if(theCal.getFirstDayOfWeek() == Calendar.SUNDAY)
      {
        theCal.set(1998,10,counter+1); // November 1, 1998
      }
      else
      {
        theCal.set(1998,10,counter+2); // November 2, 1998
      }
      
      theDate = theCal.getTime();
      
      WeekDayInFull[counter] = wdFormatterFull.format(theDate);
      if(WeekDayInFull[counter].length() > weekDayFullMax)
        weekDayFullMax = WeekDayInFull[counter].length();

      WeekDayInAbbr[counter] = wdFormatterAbbr.format(theDate);
      if(WeekDayInAbbr[counter].length() > weekDayAbbrMax)
        weekDayAbbrMax = WeekDayInAbbr[counter].length();
    }

    // Now pad the items in the array with spaces so all the items are 
    // uniform in length.
    adjustLength(WeekDayInFull, weekDayFullMax, 7);
    adjustLength(WeekDayInAbbr, weekDayAbbrMax, 7);

  }

  private void fillMonth()
  {
    SimpleDateFormat mnFormatterFull = new SimpleDateFormat("MMMM", theLocale);
    SimpleDateFormat mnFormatterAbbr = new SimpleDateFormat("MMM", theLocale);
    Calendar theCal;
    Date theDate;

    int counter;

    for(counter=0; counter<12; counter++)
    {
      // Months are zero-based in Calendar, so counter 0 is January and 11 is December; the day is
      // fixed at 1 so every month exists.
      theCal = new GregorianCalendar(1999, counter, 1); // Arbitrary year
      theDate = theCal.getTime();
      
      MonthNameInFull[counter] = mnFormatterFull.format(theDate);
      if(MonthNameInFull[counter].length() > monthFullMax)
        monthFullMax = MonthNameInFull[counter].length();

      MonthAbbr[counter] = mnFormatterAbbr.format(theDate);
      if(MonthAbbr[counter].length() > monthAbbrMax)
        monthAbbrMax = MonthAbbr[counter].length();
    }

    // Now pad the items in the array with spaces so all the items are 
    // uniform in length.
    adjustLength(MonthNameInFull, monthFullMax, 12);
    adjustLength(MonthAbbr, monthAbbrMax, 12);

  }

  /**
   * Pads the first len entries with trailing spaces up to length; entries already that long or
   * longer are left unchanged. For example "May" with length 9 gains six spaces.
   */
  private void adjustLength(String[] theArray, int length, int len)
  {
    int counter; // to iterate the array
    int strLength; // to store each array item's length
    int i; // to store the number of spaces padding required.
    int c;

    for(counter = 0; counter < len; counter++)
    {
      // Every entry below len must be non-null here, or length() throws.
      if((strLength=theArray[counter].length()) < length)
      {
        i = length - strLength;
        for(c=0; c<i; c++)
        {
          theArray[counter] = new StringBuffer(theArray[counter]).append(" ")
                              .toString();
        }
      }
    }

  }

}
