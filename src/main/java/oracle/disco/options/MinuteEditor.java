package oracle.disco.options;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.bali.ewt.dateEditor.DateEditor;

/**
 * The <code>MinuteEditor</code> widget provides an editor to enter and edit
 * minutes (and seconds) in an <code>mm:ss</code> format.
 */
public class MinuteEditor  extends DateEditor 
  implements KeyListener
{
  /**
   * Cap on the value in seconds: 5999940 is 99999 minutes, so the minute field fits the five
   * characters reserved by getPreferredFieldSize.
   */
  private static final long _MAXIMUM_SECONDS = 5999940L;
  private static final long _MILLIS_PER_MINUTE = 60000L;
  private static final long _MILLIS_PER_SECOND = 1000L;

  /**
   * Constructs a MinuteEditor with a default value of 0 minutes.
   */
  public MinuteEditor()
  {
    this(0);
  }

  /**
   * Constructs a MinuteEditor with a value of minutes specified.
   * @param minutes The initial value, in minutes, that the MinuteEditor should
   * display.
   */
  public MinuteEditor(float minutes)
  {
    setMinutes(minutes);
    // The lower bound is one second, so the editor never holds zero; setFieldValue bumps 0:00 to
    // 0:01 to stay within this bound.
    setMinimumDate(new Date(1 * _MILLIS_PER_SECOND));
    // _current_max is in seconds while Date takes milliseconds, so it is scaled by 1000 here and
    // in setMaximum.
    setMaximumDate(new Date(_current_max * _MILLIS_PER_SECOND));
    // The mm:ss pattern is handed to the base editor, but the text shown comes from
    // getFieldPosition, which lets minutes run past 59.
    setDateFormat(new SimpleDateFormat("mm:ss"));
    addKeyListener(this);
  }

  /**
   * Gets the value that the editor is currently displaying in minutes.
   * @return The displayed value.
   */
  public float getMinutes()
  {
    // Fractional minutes from milliseconds, e.g. 90000 ms gives 90 s, which is 1.5 minutes.
    return (getDate().getTime()/1000.0f)/60;
  }

  /**
   * Gets the value that the editor is currently displaying, expressed
   * as seconds.
   * @return The displayed value, in seconds.
   */
  public int getSeconds()
  {
    // Truncates toward zero, so 1999 ms reads as 1 second.
    return (int)(getDate().getTime()/1000.0f);
  }

  /**
   * Sets the value that the editor should display, in (possibly fractional)
   * minutes.
   * @param minutes The minutes value.
   */
  public void setMinutes(float minutes)
  {
    // Fractions of a minute become milliseconds, e.g. 1.5 gives 90000 ms, shown as 1:30.
    setDate(new Date((long)(minutes * _MILLIS_PER_MINUTE)));
  }

  /**
   * Sets the value that the editor should display in seconds.
   * @param seconds The seconds value.
   */
  public void setSeconds(int seconds)
  {
    setDate(new Date(seconds * _MILLIS_PER_SECOND));
  }

  /**
   * Sets the maximum value that this MinuteEditor allows.  Values above
   * <code>_MAXIMUM_SECONDS</code> are capped, and the current value is
   * lowered to the new maximum if it exceeds it.
   * @param newMax The maximum value to allow, in integer seconds.
   */
  public void setMaximum(int newMax)
  {
    // Requests above _MAXIMUM_SECONDS are capped to it; smaller values, including zero or negative
    // ones, are kept as given.
    _current_max = newMax > _MAXIMUM_SECONDS ? _MAXIMUM_SECONDS : newMax;
    // The current value is clamped before the new maximum date is set, so it never sits above the
    // allowed range.
    if (getSeconds() > _current_max)
      setSeconds((int)_current_max);
    setMaximumDate(new Date(_current_max * _MILLIS_PER_SECOND));
  }

  /**
   * Gets the current string value being displayed in the editor.
   * @return The string value being displayed in the editor.
   */
  public String getDateString()
  {
    // Despite its name, millis holds whole seconds here.
    long millis = getDate().getTime()/1000L;
    long secs = millis % 60;
    long minutes = millis / 60;
    // Seconds are zero-padded to two digits, e.g. 65 s gives "1:05"; minutes are not padded.
    String prefix = secs == 0 ? "00" : (secs < 10 ? "0" + secs : String.valueOf(secs));
    String result = minutes + ":" + prefix;
    return result;
  }

  /**
   * Builds the text as minutes, a colon and two-digit seconds, then reports where the requested
   * field lies in it. Both calendar field ids and the 12/13 ids used by the roll and value methods
   * are handled, since either may be passed in.
   */
  protected StringBuffer getFieldPosition(Date value,
                                          StringBuffer buffer,
                                          Position pos)
  {
    long millis = value.getTime()/1000L;
    long secs = millis % 60;
    long mins = millis/60;

    buffer.append(mins);
    buffer.append(':');
    if (secs < 10)
      buffer.append('0');
    buffer.append(secs);
    String str = buffer.toString();
    switch (pos.field)
    {
    case 6:  // minute field
    case 12:
      pos.beginIndex = 0;
      // The minute span runs from the start up to the colon, so it widens as minutes gain digits,
      // e.g. "125:07" gives 0 to 3.
      pos.endIndex = str.indexOf(':');
      break;
    case 7:  // second field
    case 13:
      // The seconds always take the two characters after the colon.
      pos.beginIndex = str.indexOf(':') + 1;
      pos.endIndex = str.length();
      break;
    default:
      break;
    }
    return buffer;
  }

  protected int getPreferredFieldSize(Position pos)
  {
    int size = 0;
    switch (pos.field)
    {
    case 6:  // minute field
    case 12:
      // Five characters fit minutes up to 99999, which is the limit set by _MAXIMUM_SECONDS.
      size = 5;
      break;
    case 7:  // second field
    case 13:
      size = 2;
      break;
    default:
      break;
    }
    return size;
  }

  /**
   * Rolls the supplied field forward or backward by one unit.
   * @param fieldID Id of the field to roll.
   * @param up <code>true</code> if rolling up, or <code>false</code> if
   * rolling down.
   */
  protected void rollField(int fieldID, boolean up)
  {
    // Rolling moves the whole value, so seconds roll past 59 into the next minute instead of
    // wrapping back to 0.
    long millis = getDate().getTime();
    switch (fieldID)
    {
    case 12:  // minutes
      millis = up ? millis + _MILLIS_PER_MINUTE : millis - _MILLIS_PER_MINUTE;
      break;
    case 13:  // seconds
      millis = up ? millis + _MILLIS_PER_SECOND : millis - _MILLIS_PER_SECOND;
      break;
    default:
      break;
    }
    setDate(new Date(millis));
  }

  protected int getFieldValue(int fieldID)
  {
    // We have two fields, each of which can be expressed in terms of
    // seconds:
    //
    // Minute = 60 seconds
    // Second = 1 second
    //
    // So, we just divide the date's value in seconds.
    int fieldValue = 0;
    long millis = getDate().getTime()/1000;
    switch (fieldID)
    {
    case 12:  // minutes
      fieldValue = (int)(millis/60);
      break;
    case 13:  // seconds
      fieldValue = (int)(millis % 60);
      break;
    default:
      break;
    }
    return fieldValue;
  }

  protected void setFieldValue(int fieldID, int value, int startIndex)
  {
    // We have two fields, each of which can be represented in terms
    // of milliseconds:
    //
    // Minute = 60 * 1000
    // Second = 1 * 1000
    //
    // So, if we can get each piece of the date's millisecond value,
    // we can then reconstruct it with the value of the one field
    // that we are changing while keeping the other field unchanged.
    long millis = getDate().getTime();
    // Both parts are split out first so the field not being edited keeps its old value.
    long seconds = millis/1000L;
    long secs = seconds % 60;
    long mins = seconds / 60;
    switch (fieldID)
    {
    case 12:  // minutes
      // Zero minutes with zero seconds would fall below the one-second minimum, so the seconds
      // become 1 and the result is 0:01.
      if (value == 0 && secs == 0)
        secs = 1;
      millis = value * _MILLIS_PER_MINUTE + secs * _MILLIS_PER_SECOND;
      break;
    case 13:  // seconds
      if (mins == 0 && value == 0)
        value = 1;
      millis = mins * _MILLIS_PER_MINUTE + value * _MILLIS_PER_SECOND;
      break;
    default:
      break;
    }
    setDate(new Date(millis));
  }

  protected int getFieldMinimum(int fieldID )
  {
    int fieldMinimum = 0;
    switch (fieldID)
    {
    case 6:  // minute field
    case 12:
      fieldMinimum = 0;
      break;
    case 7:  // second field
    case 13:
      fieldMinimum = 0;
      break;
    default:
      break;
    }
    return fieldMinimum;
  }

  protected int getFieldMaximum(int fieldID)
  {
    // Minutes are limited by the current maximum; seconds = 59.
    int fieldMaximum = 0;
    switch (fieldID)
    {
    case 12:  // minutes
      // Whole minutes only, e.g. a maximum of 90 s allows a minute field up to 1.
      fieldMaximum = (int)_current_max/60;
      break;
    case 13:  // seconds
      fieldMaximum = 59;
      break;
    default:
      break;
    }
    return fieldMaximum;
  }

  public void keyTyped(KeyEvent keyEvent)
  {
  }

  public void keyPressed(KeyEvent keyEvent)
  {
    // Backspace drops the last digit of the minutes and keeps the seconds, e.g. 125:07 becomes
    // 12:07; 0 minutes is left alone.
    if (keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE)
    {
      // drop the last digit of the minutes value
      int value = getFieldValue(12);
      if (value > 0)
      {
        int tens = value / 10;
        setSeconds((tens * 60) + getSeconds() % 60);
      }
    }
  }

  public void keyReleased(KeyEvent keyEvent)
  {
  }

  private long _current_max = _MAXIMUM_SECONDS;
}
