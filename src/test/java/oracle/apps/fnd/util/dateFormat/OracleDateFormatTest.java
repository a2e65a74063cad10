package oracle.apps.fnd.util.dateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

/**
 * Oracle date masks as DataFormatter applies them to DATE values: formatting, reading back, and
 * the masks and dates that are refused.
 */
public class OracleDateFormatTest
{
  /**
   * Local time. Calendar months count from 0, so MARCH is needed rather than 3. 21 March 2024 is a
   * Thursday.
   */
  private static final Date DATE = new GregorianCalendar(2024, Calendar.MARCH, 21, 15, 4, 5).getTime();

  private static String format(String mask) throws Exception
  {
    return new OracleDateFormat(mask, Locale.US).format(DATE, new StringBuffer(), null).toString();
  }

  @Test
  public void formatsAndReadsBackMasks() throws Exception
  {
    assertEquals("21-MAR-2024 15:04:05", format("DD-MON-YYYY HH24:MI:SS"));
    // FM drops the padding, TH and SP follow the number's case, names follow the mask's case
    assertEquals("Thursday, March 21st, 2024", format("fmDay, Month ddth, YYYY"));
    // Month is padded to the longest month name, nine letters: "March" plus four spaces.
    assertEquals("twenty-first of March    ", format("ddspth \"of\" Month"));
    // Hour 15 in 12-hour form is 03 PM.
    assertEquals("03:04 PM", format("HH:MI AM"));

    OracleDateFormat mask = new OracleDateFormat("DD-MON-YYYY HH24:MI:SS", Locale.US);
    // Reads back the exact instant, seconds included, in the same time zone.
    assertEquals(DATE, mask.parse("21-MAR-2024 15:04:05"));

    // RR puts a two digit year in the century nearest to this year
    Calendar parsed = Calendar.getInstance();
    parsed.setTime(new OracleDateFormat("DD/MM/RR", Locale.US).parse("05/11/97"));
    int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    // Depends on the clock. In 2024, 24 is below 50, giving 2024 - 24 - 100 + 97 = 1997. In 2060
    // it gives 2060 - 60 + 97 = 2097.
    int expected = (thisYear % 100 < 50) ? thisYear - thisYear % 100 - 100 + 97
                                         : thisYear - thisYear % 100 + 97;
    assertEquals(expected, parsed.get(Calendar.YEAR));
  }

  @Test
  public void refusesBadMasksAndDates() throws Exception
  {
    String[] bad = {"DD-XX-YYYY", "MONTH TH", "DDTHTH"};
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        new OracleDateFormat(bad[i], Locale.US);
        fail("accepted " + bad[i]);
      }
      catch (BadOracleDateFormatException expected)
      {
      }
    }

    OracleDateFormat mask = new OracleDateFormat("DD-MON-YYYY", Locale.US);
    // 31 April must not roll over into 1 May, and an unknown month name must not be read.
    String[] wrong = {"31-APR-2024", "21-XYZ-2024"};
    for (int i = 0; i < wrong.length; i++)
    {
      try
      {
        mask.parse(wrong[i]);
        fail("read " + wrong[i]);
      }
      catch (ParseException expected)
      {
      }
    }
  }
}
