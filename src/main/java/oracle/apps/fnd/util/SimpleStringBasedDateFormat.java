/*
 * Adapts java.text.SimpleDateFormat to the StringBasedDateFormat contract. The constructor keeps
 * the pattern for getFormatString and builds one SimpleDateFormat from it, and format and parse
 * pass their arguments straight to that formatter.
 */
package oracle.apps.fnd.util;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SimpleStringBasedDateFormat extends StringBasedDateFormat
{
  public final static String RCS_ID="$Header: SimpleStringBasedDateFormat.java 115.1 99/10/13 16:54:49 porting sh $";

 /**
  * Construct a simple string based date format
  * 
  * @param formatString the pattern describing a date format
  */

  public SimpleStringBasedDateFormat(String formatString)
  {
     theFormatString = formatString;
     // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException here, before any
     // field inherited from DateFormat is set.
     theDateFormatter = new SimpleDateFormat(formatString);
     // Copies of the inner formatter's calendar and number format fill the fields inherited from
     // DateFormat, so base-class methods that read them do not meet null.
     calendar = (Calendar) theDateFormatter.getCalendar().clone();
     numberFormat = (NumberFormat) theDateFormatter.getNumberFormat().clone();
  }

  public String getFormatString()
  {
     return theFormatString;
  }

  public StringBuffer format(Date date, StringBuffer appendTo,
                             FieldPosition pos)
  {
     return theDateFormatter.format(date, appendTo, pos);
  }

  public Date parse(String date, ParsePosition pos)
  {
     return theDateFormatter.parse(date, pos);
  }

  // Data declaration
  private SimpleDateFormat theDateFormatter;
  private String theFormatString;
} // end class -- SimpleStringBasedDateFormat
