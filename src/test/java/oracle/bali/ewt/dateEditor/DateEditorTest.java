package oracle.bali.ewt.dateEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/**
 * A new locale or calendar keeps the date being edited, and a null date stays null.
 */
public class DateEditorTest
{
  @Test
  public void newLocaleOrCalendarKeepsTheDate() throws Exception
  {
    Date date = new Date(1081123200000L);
    DateEditor editor = new DateEditor(date);

    editor.setLocale(Locale.GERMANY);
    assertEquals(date, editor.getDate());
    assertEquals(date, editor.getCalendar().getTime());

    editor.setDate(null);
    editor.setCalendar(Calendar.getInstance(Locale.FRANCE));
    assertNull(editor.getDate());
  }
}
