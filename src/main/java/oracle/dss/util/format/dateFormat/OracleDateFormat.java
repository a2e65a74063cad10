package oracle.dss.util.format.dateFormat;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.apps.fnd.util.dateFormat.BadOracleDateFormatException;
import oracle.dss.util.ErrorHandler;

/**
 * A date format driven by an Oracle date format mask such as "DD-MON-YYYY", whose mask can be
 * changed. The masks are read and applied by oracle.apps.fnd.util.dateFormat.OracleDateFormat;
 * an empty mask formats nothing. A mask that cannot be read is reported to the error handler
 * and the previous mask stays.
 */
public class OracleDateFormat extends DateFormat {
  private Locale m_locale;
  /**
   * Stays empty until a mask is accepted.
   */
  private String m_formatString = "";
  private oracle.apps.fnd.util.dateFormat.OracleDateFormat m_format;
  /**
   * Not serialized, so the handler must be set again after deserialization.
   */
  private transient ErrorHandler m_eh;

  public OracleDateFormat(Locale locale) {
    // A null locale falls back to the default locale.
    m_locale = (locale == null) ? Locale.getDefault() : locale;
    // The calendar and numberFormat fields of DateFormat are set here so the inherited methods
    // that use them find them.
    calendar = new GregorianCalendar(m_locale);
    numberFormat = NumberFormat.getInstance(m_locale);
  }

  public void setErrorHandler(ErrorHandler eh) {
    m_eh = eh;
  }

  public String getFormatString() {
    return m_formatString;
  }

  public void setFormatString(String formatString) {
    try {
      // Built before m_formatString is assigned, so a mask that throws leaves both the mask and
      // the format as they were.
      m_format = new oracle.apps.fnd.util.dateFormat.OracleDateFormat(formatString, m_locale);
      m_formatString = formatString;
    } catch (BadOracleDateFormatException e) {
      // With no error handler, a rejected mask is dropped silently.
      if (m_eh != null) {
        m_eh.log("invalid date format " + formatString, getClass().getName(),
                 "setFormatString");
      }
    }
  }

  public StringBuffer format(Date date, StringBuffer appendTo, FieldPosition pos) {
    // Before any mask is accepted, nothing is appended and the buffer is returned as given.
    return (m_format == null) ? appendTo : m_format.format(date, appendTo, pos);
  }

  public Date parse(String text, ParsePosition pos) {
    // Returns null before any mask is accepted.
    return (m_format == null) ? null : m_format.parse(text, pos);
  }
}
