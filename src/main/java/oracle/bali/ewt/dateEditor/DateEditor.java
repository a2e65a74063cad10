package oracle.bali.ewt.dateEditor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleValue;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.access.OracleAccessibleRole;
import oracle.bali.ewt.elaf.EWTDateEditorUI;
import oracle.bali.ewt.elaf.EWTSpinnerUI;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.spinBox.SpinAccelerator;
import oracle.bali.ewt.spinBox.SpinButton;
import oracle.bali.ewt.spinBox.SpinButtonEvent;
import oracle.bali.ewt.spinBox.SpinButtonListener;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.share.util.IntegerUtils;

/**
 * DateEditor is an editor for date and time.
 * <p>
 * A DateEditor has a Calendar and a DateFormat associated with it.
 * Only the fields specified by the Calendar and DateFormat can edited.
 * The typical way users would edit the date is by selecting a specific
 * field and then pushing the arrow keys (up/down to roll the field, left/right
 * to select a different field).  Another way users could edit date
 * is by using the keyboard and typing digits.  We also support using
 * a SpinButton to edit the dates.
 * <p>
 * @see javax.swing.JComponent
 * @see java.util.Date
 * @see java.util.Calendar
 * @see java.text.DateFormat
 */
public class DateEditor
  extends LWComponent
  implements Accessible
{

  //---------------------------------------------------------------------------
  //
  //                           EVENT CONSTANTS
  //
  //---------------------------------------------------------------------------

  /**
   * The date property.  When the date changes, this event is fired
   */
  public static final String PROPERTY_DATE  = "date";
  
  //---------------------------------------------------------------------------
  //
  //                          PRIVATE CONSTANTS
  //
  //---------------------------------------------------------------------------

  // AccessibilityBundle
  static final String _RESOURCE_BUNDLE = "oracle.bali.ewt.resource.AccessibilityBundle";

  // action commands used in binding the DateEditor actions to keyboard events
  static final String COMMAND_LEFT           = "left";
  static final String COMMAND_RIGHT          = "right";
  static final String COMMAND_UP             = "up";
  static final String COMMAND_DOWN           = "down";

  // Resource Bundle Keys
  static final String _INCREMENT_KEY = "INCREMENT";
  static final String _DECREMENT_KEY = "DECREMENT";
  static final String _LEFT_KEY = "NAVIGATE_LEFT";
  static final String _RIGHT_KEY = "NAVIGATE_RIGHT";

  static final String _AM_PM_KEY = "AM_PM";
  static final String _ZONE_OFFSET_KEY = "ZONE_OFFSET";
  static final String _YEAR_KEY = "YEAR";
  static final String _MONTH_KEY = "MONTH";
  static final String _DAY_OF_MONTH_KEY = "DAY_OF_MONTH";
  static final String _HOUR_OF_DAY_KEY = "HOUR_OF_DAY";
  static final String _MINUTE_KEY = "MINUTE";
  static final String _SECOND_KEY = "SECOND";
  static final String _MILLISECOND_KEY = "MILLISECOND";
  static final String _DAY_OF_WEEK_KEY = "DAY_OF_WEEK";

  // private constants for indexing internal arrays
  private static final int _AM_PM = 0;
  private static final int _ZONE = 1;
  private static final int _YEAR = 2;
  private static final int _MONTH = 3;
  private static final int _DAY = 4;
  private static final int _HOUR_OF_DAY0 = 5;
  private static final int _HOUR1 = 6;
  private static final int _MINUTE = 7;
  private static final int _SECOND = 8;
  private static final int _MILLISECOND = 9;
  private static final int _HOUR_OF_DAY1 = 10;
  private static final int _HOUR0 = 11;
  private static final int _DAY_OF_WEEK = 12;

  // internal mapping between Calendar fields and DateFormat fields
  private static int[] _constantArray = null;

  // field ids passed to FieldPosition differ between VMs, so the mapping
  // is chosen at runtime in getConstant().
  // _DATE_FORMAT_ARRAY maps the index constants to DateFormat field ids
  private static final int[] _DATE_FORMAT_ARRAY =
  {
    DateFormat.AM_PM_FIELD, DateFormat.TIMEZONE_FIELD,
    DateFormat.YEAR_FIELD, DateFormat.MONTH_FIELD, DateFormat.DATE_FIELD,
    DateFormat.HOUR_OF_DAY0_FIELD, DateFormat.HOUR1_FIELD, DateFormat.MINUTE_FIELD,
    DateFormat.SECOND_FIELD, DateFormat.MILLISECOND_FIELD,
    DateFormat.HOUR_OF_DAY1_FIELD, DateFormat.HOUR0_FIELD,
    DateFormat.DAY_OF_WEEK_FIELD
  };

  // _CALENDAR_ARRAY maps the index constants to Calendar fields
  private static final int[] _CALENDAR_ARRAY =
  {
    Calendar.AM_PM, Calendar.ZONE_OFFSET, Calendar.YEAR, Calendar.MONTH,
    Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.HOUR,
    Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND,
    Calendar.HOUR_OF_DAY, Calendar.HOUR, Calendar.DAY_OF_WEEK
  };

  private static final int _LEFT_MARGIN = 2;

  //---------------------------------------------------------------------------
  //
  //                           INSTANCE VARIABLES
  //
  //---------------------------------------------------------------------------

  // This is the SpinButton used to provide the increment/decrement
  // capabilities of the date editor
  SpinButton _spinButton;

  // The field currently being edited.  _fields contains the Calendar
  // fields in the order they appear in the DateFormat; _currentField
  // is an index into the _fields array, or -1 if no field is selected.
  int _currentField;

  // The _calendar the DateEditor use to store date, time information
  private Calendar _calendar;

  // The DateFormat that the DateEditor use.
  private DateFormat _dateFormat;

  // The date shown by the DateEditor
  private Date _date;

  // If one desires to restrict the user from manipulating a date for 
  // a certain range of time.  This is using the setMinimumDate() and
  // setMaximumDate() method.
  private Date _maximum;
  private Date _minimum;

  // The number of fields in the DateFormat
  int _fieldCount;

  // The Calendar fields of the DateFormat and the matching
  // field ids used with FieldPosition
  int[] _fields = new int[13];
  private int[] _formatFields = new int[13];

  // used to keep track of the computed x offset for the text
  // so that the text is not overwritten by the SpinButton
  private int _textXOffset;

  // The default format and _calendar are <DateFormat.getInstance()> and
  // <Calendar.getInstance()>.  When the users use setDateFormat or
  // setCalendar, we mark those fields as user defined.  Otherwise, defaults
  // are recreated when the locale is changed.
  private boolean _defaultDateFormat;
  private boolean _defaultCalendar;

  // _nullDate is present to indicate whether or not the current
  // date is the null date or not.
  private boolean _nullDate;

  //---------------------------------------------------------------------------
  //
  //                           PUBLIC METHODS
  //
  //---------------------------------------------------------------------------

  /**
   * DateEditor
   * <p>
   * Creates a DateEditor with the current date, the Calendar and DateFormat
   * information of the default locale.  The DateFormat and Calendar are
   * updated accordingly when the locale is changed.
   */
  public DateEditor()
  {
    this(new Date());
  }


  /**
   * DateEditor
   * <p>
   *
   * Creates an DateEditor with the initialized date and the Calendar and DateFormat
   * information of the default locale.  The DateFormat and Calendar are
   * updated accordingly when the locale is changed.
   * @param the initial Date
   */
  public DateEditor(Date date)
  {
    this(date, Calendar.getInstance(), DateFormat.getInstance());

    // These flags are set only after the three-argument constructor returns, so a caller who
    // passes its own Calendar and DateFormat keeps them when the locale changes.
    _defaultDateFormat = true;
    _defaultCalendar = true;
  }


  /**
   * DateEditor
   * <p>
   * Creates an DateEditor with the DateEditor set to be the Date with a particular Calendar
   * and DateFormat
   * @param the initial Date
   * @param the Calendar used by the DateEditor
   * @param the DateFormat to display the date based off the Calendar
   */
  public DateEditor(Date date, Calendar cal, DateFormat dateFormat)
  {
    // Field positions come from SimpleDateFormat.toPattern() in _parseDateFormat, so any other
    // DateFormat is rejected before any state is set.
    if (!(dateFormat instanceof SimpleDateFormat))
      throw new IllegalArgumentException("DateFormat must be a SimpleDateFormat");

    _nullDate = (date == null);
    _calendar = cal;
    _dateFormat = dateFormat;
    _date = date;

    // so the Calendar will have the Date that we set instead of
    // the current date
    if (!_nullDate)
      _calendar.setTime(date);

    // sets the calendar for the dateFormat
    _dateFormat.setCalendar(cal);

    // we setup our SpinButton with a UIListener
    UIListener listener = new UIListener();
    _spinButton = new SpinButton(false);
    _spinButton.addSpinButtonListener(listener);

    // sets the layout manager to null because we manage the
    // positions and sizes of SpinButtion ourselves
    setLayout(null);
    add(_spinButton);

    // The selection index is -1 until focus, a click or a key selects a field. _parseDateFormat
    // reads _fields, not _currentField.
    _currentField = -1;

    // parses the dateFormat to update _fields array
    _parseDateFormat();

    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);

    setAlignmentX(LEFT_ALIGNMENT);
    setAlignmentY(CENTER_ALIGNMENT);

    // registers our actions and then call updateUI
    registerKeyboardAction(listener, COMMAND_LEFT,
                           KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
                           WHEN_FOCUSED);
    registerKeyboardAction(listener, COMMAND_RIGHT,
                           KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
                           WHEN_FOCUSED);
    registerKeyboardAction(listener, COMMAND_UP,
                           KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                           WHEN_FOCUSED);
    registerKeyboardAction(listener, COMMAND_DOWN,
                           KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                           WHEN_FOCUSED);

    // updateUI comes last so the UI delegate sees the spin button and the key bindings already
    // installed.
    updateUI();
  }


  /**
   * _checkMinMax
   * <p>
   * Clamps the date to the minimum and maximum dates and enables or
   * disables the spin button accordingly
   */
  private Date _checkMinMax(Date date, boolean modified)
  {
    // checks minimum date
    if (_minimum != null && (date.before(_minimum) || date.equals(_minimum)))
    {
      date = _minimum;
      modified = true;

      // disable decrementing
      _spinButton.setDecrementEnabled(false);
    }
    else
      if (!_spinButton.isDecrementEnabled())
        _spinButton.setDecrementEnabled(true);

    // checks maximum
    if (_maximum != null && (date.after(_maximum) || date.equals(_maximum)))
    {
      date = _maximum;
      modified = true;

      // disable incrementing
      _spinButton.setIncrementEnabled(false);
    }
    else
      if (!_spinButton.isIncrementEnabled())
        _spinButton.setIncrementEnabled(true);

    // if minimum and maximum are the same, then don't allow
    // spin button to increment/decrement
    if (_minimum != null && _maximum != null &&
        _minimum.equals(_maximum))
    {
      date = _minimum;
      modified = true;

      _spinButton.setDecrementEnabled(false);
      _spinButton.setIncrementEnabled(false);
    }

    // update date if needed
    if (modified)
      _calendar.setTime(date);

    return date;
  }


  /**
   * _checkString
   * <p>
   * This parses the string and checks the value against min and max.
   * If the string cannot be parsed or the value is out of range, this
   * will return -1, otherwise it will return the value in the string.
   * @param the string to parse
   * @param the minimum value to parse
   * @param the maximum value to parse
   * @return the value parsed
   */
  private int _checkString(String string, int min, int max)
  {
    int parsedValue = -1;

    try
    {
      parsedValue = Integer.parseInt(string);
    }
    catch (NumberFormatException nfe)
    {
      return -1;      // return -1 if there's a problem
    }

    if (parsedValue < min ||
        parsedValue > max)
      return -1;

    return parsedValue;
  }


  /**
   * _createAccessibleChildren
   * <p>
   * Recreates the accessible children when the fields change
   */
  private void _createAccessibleChildren()
  {
    AccessibleContext context = accessibleContext;
    if (context != null &&
        context instanceof AccessibleDateEditor)
    {
      // call the internal function to create children
      ((AccessibleDateEditor) context).__createChildren();
    }
  }


  /**
   * _fieldUsed
   * <p>
   * Checks whether or not a field is being used
   * @param <field (Calendar field values)>, the input int
   * @return true, if used; false otherwise
   */
  private boolean _fieldUsed(int field)
  {
    for (int i = 0; i < _fieldCount; i++)
    {
      if (_fields[i] == field) return true;
    }

    return false;
  }


  /**
   * _fireAccessibleActive
   * <p>
   * Fire an accessible property change event when the currently
   * active sub component changes
   * @param oldField, the old field
   * @param newField, the new field
   */
  private void _fireAccessibleActive(int oldField,
                                     int newField)
  {
    AccessibleContext context = accessibleContext;
    if (context != null)
    {
      context.firePropertyChange(
        AccessibleContext.ACCESSIBLE_ACTIVE_DESCENDANT_PROPERTY,
        (oldField == -1)? null : context.getAccessibleChild(oldField),
        (newField == -1)? null : context.getAccessibleChild(newField));
    }
  }


  /**
   * _fireAccessibleFocus
   * <p>
   * fireAccessibleFocus, when the sub-component changes
   * @param oldField, the old field index
   * @param newField, the new field index
   */
  private void _fireAccessibleFocus(int oldField,
                                    int newField)
  {
    AccessibleContext context = accessibleContext;
    if (context != null)
    {
      if (oldField != -1)
      {
        ((AccessibleContext) context.getAccessibleChild(oldField).getAccessibleContext()).
          firePropertyChange(AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
                             AccessibleState.FOCUSED, null);

      }

      if (newField != -1)
      {
        ((AccessibleContext) context.getAccessibleChild(newField).getAccessibleContext()).
          firePropertyChange(AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
                             null, AccessibleState.FOCUSED);
      }
    }
  }


  /**
   * _fireAccessibleSelection
   * <p>
   * Fires accessible property change event when the current selection changes
   * @param oldField, the old field
   * @param newField, the new field
   */
  private void _fireAccessibleSelection(int oldField,
                                        int newField)
  {
    AccessibleContext context = accessibleContext;
    if (context != null)
    {
      context.firePropertyChange(
        AccessibleContext.ACCESSIBLE_SELECTION_PROPERTY,
        (oldField == -1)? Boolean.FALSE : Boolean.TRUE,
        (newField == -1)? Boolean.FALSE : Boolean.TRUE);
    }
  }


  /** fires accessible value change when the field value changes */
  private void _fireAccessibleValue(Number oldValue,
                                    Number newValue)
  {
    // only when a field is selected
    if (_currentField != -1)
    {
      AccessibleContext context = accessibleContext;
      if (context != null)
        ((AccessibleContext) context.getAccessibleChild(_currentField).getAccessibleContext()).
          firePropertyChange(AccessibleContext.ACCESSIBLE_VALUE_PROPERTY, oldValue, newValue);
    }
  }


  /**
   * _getEWTDateEditorUI
   * <p>
   * Returns the DateEditorUI delegate which provides the look and feel
   */
  private EWTDateEditorUI _getEWTDateEditorUI()
  {
    return(EWTDateEditorUI) ui;
  }


  /**
   * _getEWTSpinnerUI
   * <p>
   * Returns the SpinnerUI delegate which provides the look and feel of the SpinButton
   */
  private EWTSpinnerUI _getEWTSpinnerUI()
  {
    return(EWTSpinnerUI) ui;
  }


  /**
   * _getFieldAt
   * <p>
   * This is used when user clicks on the edit field.  Users expect to
   * activate the edit field when pointing and clicking their mouse in
   * the editfield.
   * @param an int that represents the x value
   * @return the index of the field, or -1 if none
   */
  private int _getFieldAt(int x)
  {
    int y = getSize().height / 2;
    for (int i = 0; i < _fieldCount; i++)
    {
      Rectangle rect = _getFieldBounds(i);
      if (rect.contains(x, y + 1))
        return i;
    }

    return -1;
  }


  /**
   * getFieldBounds
   * <p>
   * This returns the actual bounds of the sub field.  This takes into
   * account DateFormat and the a specific field, field. If there is a null date
   * this method will return an empty rectangle because it doesn't make any sense
   * to get the bounds of date editor that has a null date.
   * @param <field (the field index)>, the field that we get the bounds for
   */
  Rectangle _getFieldBounds(int field)
  {
    // if nullDate, then return a 0 x 0 x 0 y 0
    if (_nullDate)
      return new Rectangle(0, 0, 0, 0);

    StringBuffer sb = new StringBuffer();
    Position position = new Position(_formatFields[field]);

    // determine if this TextEditor contains a <field>
    StringBuffer buffer = getFieldPosition(getDate(), sb, position);

    // gets back the UI delegate
    EWTDateEditorUI ui = _getEWTDateEditorUI();

    // gets the PaintContext
    PaintContext context = getPaintContext();

    int x0 = 0;
    String str = buffer.toString();
    // Measuring is done on the display string, so begin and end indexes from the raw format are
    // applied to text that may be reshaped for the locale.
    str = StringUtils.getDisplayString(str, getLocale(), 1);

    FontMetrics fontMetrics = context.getFontMetrics(context.getPaintFont());
    if (position.beginIndex != 0)
      x0 = fontMetrics.stringWidth(str.substring(0, position.beginIndex));
    int x1 = fontMetrics.stringWidth(str.substring(position.beginIndex, position.endIndex));

    Painter painter = ui.getTextPainter(this);
    Dimension size = getSize();
    ImmInsets insets = getBorderInsets();

    painter.getPreferredSize(context);

    // no borders
    if (insets != null)
    {
      size.width -= (insets.left + insets.right);
      size.height -= (insets.top + insets.bottom);
    }

    // determine the direction of the text; 2 is right to left
    if (getActualReadingDirection() == 2)
    {
      x0 = size.width - (x0 + x1);
    }
    else
    {
      // For the first field the margin is added to the width instead of the x, so the highlight
      // stretches back to the left edge.
      if (position.beginIndex != 0)
        x0 += _textXOffset;
      else
        x1 += _textXOffset;
    }

    // we paint from top to 0 to the height of the TextEditor
    // create a rectangle of the keyword bounds and return
    return new Rectangle(x0, 0, x1, size.height);
  }


  /**
   * _isIntegerField
   * <p>
   * This method simply determines if a field is shown as an integer or not.
   * For example, a month shown as "04" is an integer field, a month shown
   * as "April" is not.
   * @param <field (the field index)>, the field
   * @return true, if it is an integer; false otherwise
   */
  private boolean _isIntegerField(int field)
  {

    StringBuffer sb = new StringBuffer();
    Position position = new Position(_formatFields[field]);
    StringBuffer buffer = getFieldPosition(getDate(), sb, position);

    String str = buffer.toString();

    str = str.substring(position.beginIndex, position.endIndex);

    try
    {
      Integer.parseInt(str);
    }
    catch (NumberFormatException nfe)
    {
      return false;
    }

    return true;
  }


  /**
   * _paintCurrentField
   * <p>
   * Paints the current field with the selection text painter
   * @param <Graphics (the graphics)>, the graphics surface
   */
  private void _paintCurrentField(Graphics g)
  {
    EWTDateEditorUI ui = _getEWTDateEditorUI();

    // gets the bounds for the current field
    Rectangle rect = _getFieldBounds(_currentField);

    // The clip confines the selection painter to the field, so the whole text can be repainted and
    // only the selected part shows as highlighted.
    g.setClip(rect.x, rect.y, rect.width, rect.height);

    // gets selection textPainter and paints it
    Painter painter = ui.getSelectionTextPainter(this);
    _paintText(g, painter);
  }


  /**
   * _paintText
   * <p>
   * _paintText is the method that actually paints the text.       This is used because we need two
   * painters(one for updates and one for selections)
   * @param <Graphics (the graphics surface)>, the graphics surface
   * @param <Painter (for painters)>, the painter
   */
  private void _paintText(Graphics g, Painter painter)
  {
    Dimension size = getSize();
    ImmInsets insets = getBorderInsets();
    _getEWTDateEditorUI();

    // no borders
    if (insets != null)
    {
      size.width -= (insets.left + insets.right);
      size.height -= (insets.top + insets.bottom);
    }

    // gets the PaintContext
    PaintContext context = getPaintContext();

    // first adjust the size for our button
    Dimension dim = _spinButton.getSize();
    // The text area excludes the spin button. In right-to-left reading it starts after the button
    // at _textXOffset.
    size.width -= dim.width;

    painter.getPreferredSize(context);

    // paint into remaining bounds; 1 is left to right
    painter.paint(context, g,
                  (getActualReadingDirection() == 1)? 0 : _textXOffset,
                  0, size.width, size.height);
  }


  /**
   * _parseDateFormat
   * <p>
   * This parses the pattern of the dateFormat to find the editable fields
   * and the order in which they appear.
   */
  private void _parseDateFormat()
  {
    String dateFormat = ((SimpleDateFormat) getDateFormat()).toPattern();
    StringCharacterIterator iterator = new StringCharacterIterator(dateFormat);
    char character = ' ';
    int size = 0;

    // Initialize
    for (int i = 0; i < _fields.length; i++)
    {
      _fields[i] = -1;
      _formatFields[i] = -1;
    }

    boolean yearUsed = false;
    boolean monthUsed = false;
    boolean dayUsed = false;
    boolean hour1Used = false;
    boolean minuteUsed = false;
    boolean secondUsed = false;
    boolean milliSecondUsed = false;
    boolean amPmUsed = false;
    boolean zoneUsed = false;
    boolean dayOfWeekUsed = false;
    boolean hourOfDay0Used = false;
    boolean hour0Used = false;
    boolean hourOfDay1Used = false;

    for (character = iterator.first(); character != CharacterIterator.DONE; character = iterator.next())
    {
      switch (character)
      {
      case 'M' :
        if (!monthUsed)
        {
          _fields[size] = Calendar.MONTH;
          _formatFields[size] = getConstant(_MONTH);
          size++;
          monthUsed = true;
        }
        break;

      case 'd' :
        if (!dayUsed)
        {
          _fields[size] = Calendar.DAY_OF_MONTH;
          _formatFields[size] = getConstant(_DAY);
          size++;
          dayUsed = true;
        }
        break;

      case 'y' :
        if (!yearUsed)
        {
          _fields[size] = Calendar.YEAR;
          _formatFields[size] = getConstant(_YEAR);
          size++;
          yearUsed = true;
        }
        break;

      // 'h', 'H', 'K' and 'k' all edit HOUR_OF_DAY. They differ only in the FieldPosition id used
      // to find their text.
      case 'h' :
        if (!hour1Used)
        {
          _fields[size] = Calendar.HOUR_OF_DAY;
          _formatFields[size] = getConstant(_HOUR1);
          size++;
          hour1Used = true;
        }
        break;

      case 'm' :
        if (!minuteUsed)
        {
          _fields[size] = Calendar.MINUTE;
          _formatFields[size] = getConstant(_MINUTE);
          size++;
          minuteUsed = true;
        }
        break;

      case 's' :
        if (!secondUsed)
        {
          _fields[size] = Calendar.SECOND;
          _formatFields[size] = getConstant(_SECOND);
          size++;
          secondUsed = true;
        }
        break;

      case 'z' :
        if (!zoneUsed)
        {
          _fields[size] = Calendar.ZONE_OFFSET;
          _formatFields[size] = getConstant(_ZONE);
          size++;
          zoneUsed = true;
        }
        break;

      case 'a' :
        if (!amPmUsed)
        {
          _fields[size] = Calendar.AM_PM;
          _formatFields[size] = getConstant(_AM_PM);
          size++;
          amPmUsed = true;
        }
        break;

      case 'H' :
        if (!hourOfDay0Used)
        {
          _fields[size] = Calendar.HOUR_OF_DAY;
          _formatFields[size] = getConstant(_HOUR_OF_DAY0);
          size++;
          hourOfDay0Used = true;
        }
        break;

      case 'K' :
        if (!hour0Used)
        {
          _fields[size] = Calendar.HOUR_OF_DAY;
          _formatFields[size] = getConstant(_HOUR0);
          size++;
          hour0Used = true;
        }
        break;

      case 'E' :
        if (!dayOfWeekUsed)
        {
          _fields[size] = Calendar.DAY_OF_WEEK;
          _formatFields[size] = getConstant(_DAY_OF_WEEK);
          size++;
          dayOfWeekUsed = true;
        }
        break;

      case 'k' :
        if (!hourOfDay1Used)
        {
          _fields[size] = Calendar.HOUR_OF_DAY;
          _formatFields[size] = getConstant(_HOUR_OF_DAY1);
          size++;
          hourOfDay1Used = true;
        }
        break;

      case 'S' :
        if (!milliSecondUsed)
        {
          _fields[size] = Calendar.MILLISECOND;
          _formatFields[size] = getConstant(_MILLISECOND);
          size++;
          milliSecondUsed = true;
        }
        break;

      case '\'' :
        // skip quoted text
        do
        {
          character = iterator.next();
        }
        while (character != '\'');
        break;

      default :
      }
    }

    // set the fieldCount
    _fieldCount = size;

    // creates the children when the parsing is done
    _createAccessibleChildren();
  }


  /**
   * _processKeyPressed
   * <p>
   * This processes keyPressed when user presses left, right, up, down
   * For example, the left key will activate the left field.  Left and
   * right are swapped for right to left reading direction.
   * @param the command to issue to the DateEditor
   */
  void _processKeyPressed(String cmd)
  {
    // saves the oldField, newField is oldField as well
    int oldField = _currentField;
    int newField = oldField;

    // swap left and right for right to left reading direction
    if (getActualReadingDirection() == 2)
    {
      if (cmd == COMMAND_LEFT) cmd = COMMAND_RIGHT;
      else if (cmd == COMMAND_RIGHT) cmd = COMMAND_LEFT;
    }

    // if there's no selection, the first field is selected
    if (COMMAND_LEFT.equals(cmd))
    {
      newField = getPreviousField(oldField);
    }

    else if (COMMAND_RIGHT.equals(cmd))
    {
      newField = getNextField(oldField);
    }

    else if (COMMAND_UP.equals(cmd))
    {
      rollCurrentField(true);
    }

    else if (COMMAND_DOWN.equals(cmd))
    {
      rollCurrentField(false);
    }

    // repaint only when fields change
    if (newField != oldField)
    {
      _setCurrentField(newField);
      repaint();
    }
  }


  /**
   * _processKeyTyped
   * <p>
   * This processes keyTyped(between a key press and a key release).  For
   * example if user types '4' and '3', 43 will be displayed in the selected
   * field.
   * @param the keyEvent
   */
  private void _processKeyTyped(KeyEvent event)
  {
    char c = event.getKeyChar();

    // ignore keys...we only check for 0 - 9
    if (!(c >= '0' && c <= '9'))
      return ;          // ignore keys

    // does not make any sense to do anything when we have null date
    // simply reset to current date
    if (_nullDate)
    {
      _resetDate();
      return ;
    }

    // checks scenario where we type 0 right when we enter DateEditor
    if (_currentField == -1)
    {
      _setCurrentField(0);
    }

    // we check for integer field because it doesn't make
    // any sense for user to type in a non-integer field.
    if (!_isIntegerField(_currentField))
      return ;

    // the variables we need to locate where min date and max date
    int cal_field = _fields[_currentField];
    Calendar cal = getCalendar();
    int value = getFieldValue(cal_field);
    int min = getFieldMinimum(cal_field);
    int max = getFieldMaximum(cal_field);

    // oldValue is used to fire a AccessibleValueChangeEvent
    Integer oldValue = new Integer(value);

    // the number of digits of the field
    StringBuffer sb = new StringBuffer();
    Position position = new Position(_formatFields[_currentField]);
    getFieldPosition(getDate(), sb, position);
    int size = getPreferredFieldSize(position);

    // we have a special case for calendar.MONTH
    if (cal_field == Calendar.MONTH)
    {
      // if months are zero based, then we need to add
      // one to max and min and value
      if (min == 0)
      {
        min += 1;
        max += 1;
        value += 1;
      }
    }
    // on the hour field with an am/pm field, the user
    // types the hour in the range up to 12
    else if (cal_field == Calendar.HOUR_OF_DAY)
    {
      // With am/pm shown, the user types a 12-hour value. For example 15:00 PM is treated as 3 and
      // limited to 12.
      if (_fieldUsed(Calendar.AM_PM))
      {
        int dt = cal.get(Calendar.AM_PM);

        if (dt == Calendar.PM && value >= 12)
          value = value - 12;

        max = 12;
      }
      else
        max = max + 1;
    }

    // with a two digit year, any two digits are accepted
    // and mapped to a full year in setFieldValue
    else if (cal_field == Calendar.YEAR)
    {
      if (size == 2)
        min = 0;
    }

    String keystr = String.valueOf(c);
    String text = IntegerUtils.getString(value);

    int textLen = text.length();
    // The current value is left-padded to the field width and the new digit is appended. The last
    // `size` digits then form the candidate. Example: size 2, value 4, typing 3 gives "043", then
    // "43".
    if (textLen < size)
    {
      // fill in our length with 0 characters
      String dummystr = "";
      for (int i = 0; i < (size - textLen); i++)
      {
        dummystr += "0";
      }

      text = dummystr + text;
    }

    text += keystr;

    // takes the last digits of the text and checks min and max
    int checkedValue = _checkString(text.substring(text.length() - size), min, max);

    // checks checkValue status, if -1, then we should check by key
    if (checkedValue == -1)
    {
      checkedValue = _checkString(keystr, min, max);
      if (checkedValue == -1)
        return ;      // if still -1, just return
    }

    Date oldDate = _date;

    // once the user types something correct, we modify the calendar
    setFieldValue(cal_field, checkedValue, size);

    // get the time based off calendar
    _date = cal.getTime();
    // Calendar.getTime does not return null, so this clears the null-date state.
    _nullDate = (_date == null);
    _date = _checkMinMax(_date, false);

    firePropertyChange(PROPERTY_DATE, oldDate, _date);
    // begin Accessibility
    _fireAccessibleValue(oldValue, new Integer(cal.get(cal_field)));
    // end Accessibility

    repaint();
  }


  /**
   * _resetDate
   * <p>
   * This method is called when _date is set to null and gets into focus state or
   * it receives a KeyTyped event.  It doesn't make any sense for it to do anything
   * else
   */
  private void _resetDate()
  {
    setDate(getDefaultDate());
  }


  /**
   * _setCurrentField
   * <p>
   * _setCurrentField is a utility method used to set the active field.
   * <p>
   * @param index, the index of the field
   */
  void _setCurrentField(int index)
  {
    Calendar calendar = getCalendar();
    int oldIndex = _currentField;
    // The old value is read before the index changes because the accessible events refer to both
    // fields.
    Integer oldValue = (_currentField == -1)? null : new Integer(calendar.get(_fields[_currentField]));

    _currentField = index;

    if (_currentField != -1)
    {
      // the current calendar field
      int calField = _fields[_currentField];

      // gets maximum and minimum
      int min = getFieldMinimum(calField);
      int max = getFieldMaximum(calField);

      // when the current field changes, we reset the spinButton
      SpinAccelerator sa = SpinAccelerator.createDefaultAccelerator(max - min + 1);
      _spinButton.setAccelerator(sa);

      // accessible value when we new field is getting focus
      Integer newValue = new Integer(calendar.get(calField));
    }

    // begin Accessibility
    _fireAccessibleSelection(oldIndex, _currentField);
    _fireAccessibleActive(oldIndex, _currentField);
    _fireAccessibleFocus(oldIndex, _currentField);
    // end Accessibility
  }


  /**
   * doLayout
   * <p>
   * Lays out this component. It is a method called by AWT
   */
  public void doLayout()
  {
    Dimension size = getSize();
    Dimension prefSpinSize = _spinButton.getPreferredSize();

    // Now we alter our sizes so when we lay it out, the size actually reflect
    // the insets
    EWTSpinnerUI spinnerUI = _getEWTSpinnerUI();
    ImmInsets borderInsets = getBorderInsets();
    ImmInsets paddingInsets = spinnerUI.getSpinButtonInsets(this);

    // adjust for any borders
    int height = size.height - (borderInsets.top + borderInsets.bottom) -
      (paddingInsets.top + paddingInsets.bottom);

    // add in insets
    int spinWidth = _spinButton.getPreferredSize().width -
                    (paddingInsets.left + paddingInsets.right);
    // Layout uses the spin button's preferred width reduced by its padding, and the remaining
    // height inside borders and padding.
    size.width -= (borderInsets.left + borderInsets.right);

    // adjust sizes according to the reading direction; 1 is left to right
    if (getActualReadingDirection() == 1)
    {
      // put it on the right
      _spinButton.setBounds((size.width - prefSpinSize.width) + borderInsets.left +
                            paddingInsets.left, paddingInsets.top + borderInsets.top,
                            spinWidth, height);

      // In left-to-right reading the button sits at the right edge and the text starts at the
      // small left margin. Otherwise the text starts after the button.
      _textXOffset = _LEFT_MARGIN;
    }
    else
    {
      // put it on the left
      _spinButton.setBounds(borderInsets.left + paddingInsets.left,
                            paddingInsets.top + borderInsets.top,
                            spinWidth, height);

      _textXOffset = paddingInsets.left + spinWidth + _LEFT_MARGIN;
    }
  }


  /**
   * getAccessibleContext
   * <p>
   * getAccessibleContext returns the AccessibleContext associated
   * with this DateEditor
   * @return The AccessibleContext associated with this DateEditor
   */
  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
      accessibleContext = new AccessibleDateEditor();

    return accessibleContext;
  }


  /**
   * getCalendar
   * <p>
   * Returns the Calendar object being manipulated by the editor
   * <p>
   * @return the associated Calendar object
   */
  public Calendar getCalendar()
  {
    return _calendar;
  }


  /**
   * getConstant
   * <p>
   * getConstant is used to return the field id used with FieldPosition.
   * Depending on how the VM interprets FieldPosition field ids, it will
   * return a different value
   * @param int index, the index
   * @return the appropriate field id
   */
  private static int getConstant(int index)
  {
    // means that we have not initialized the array
    if (_constantArray == null)
    {
      // the format we test for is "h:mm a"
      SimpleDateFormat testFormat = new SimpleDateFormat("h:mm a");

      // a calendar to get the date back
      Calendar cal = Calendar.getInstance();
      FieldPosition fp = new FieldPosition(DateFormat.AM_PM_FIELD);

      // find where the am/pm field is reported
      StringBuffer sb = new StringBuffer();
      testFormat.format(cal.getTime(), sb, fp);
      if (fp.getBeginIndex() == 0)
      {
        // the am/pm field was not found, so field ids
        // are taken as Calendar fields
        _constantArray = _CALENDAR_ARRAY;
      }
      else
      {
        // field ids are DateFormat fields
        _constantArray = _DATE_FORMAT_ARRAY;
      }
    }

    // int value to be returned
    int result = _constantArray[index];

    return result;
  }


  /**
   * getCurrentField
   * <p>
   * This returns the Calendar field of the currently selected field.
   * Example:  If user points/click the mouse at the minute field,
   * getCurrentField will return Calendar.MINUTE.
   * @return the Calendar field, or -1 if no field is selected
   */
  protected int getCurrentField()
  {
    // gets _currentField
    return(_currentField == -1)? -1 : _fields[_currentField];
  }


  /**
   * getDate
   * <p>
   *
   * Returns the current date
   * @return the current date
   */
  public Date getDate()
  {
    return _date;
  }


  /**
   * getDateFormat
   * <p>
   *
   * Returns the DateFormat used for the editor
   * @return the current DateFormat object
   */
  public DateFormat getDateFormat()
  {
    return _dateFormat;
  }


  /**
   * getDateString
   * <p>
   *
   * Returns the current contents of the editor as a string. If
   * null date is set, we return null
   * @return the current contents of the editor as a string
   */
  public String getDateString()
  {
    // checks for null date
    return _nullDate? null : getDateFormat().format(getDate());
  }


  /**
   * getDefaultDate()
   * <p>
   * The default Date this DateEditor uses on a keyboard event
   */
  protected Date getDefaultDate()
  {
    // we return the current date
    return new Date();
  }


  /**
   * getDescription
   * <p>
   * This returns a description based off of the calendar field type.
   * @param field, the field
   * @param locale, the locale
   * @return the description
   */
  static String getDescription(int field,
                               Locale locale)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle(_RESOURCE_BUNDLE, locale);
    String str = null;

    // ignore ERA and WEEK_OF_YEAR
    switch (field)
    {
    case Calendar.YEAR:
      str = resourceBundle.getString(_YEAR_KEY);
      break;

    case Calendar.MONTH:
      str = resourceBundle.getString(_MONTH_KEY);
      break;

    case Calendar.DAY_OF_MONTH:
      str = resourceBundle.getString(_DAY_OF_MONTH_KEY);
      break;

    case Calendar.DAY_OF_WEEK:
      str = resourceBundle.getString(_DAY_OF_WEEK_KEY);
      break;

    case Calendar.AM_PM:
      str = resourceBundle.getString(_AM_PM_KEY);
      break;

    case Calendar.HOUR_OF_DAY:
      str = resourceBundle.getString(_HOUR_OF_DAY_KEY);
      break;

    case Calendar.MINUTE:
      str = resourceBundle.getString(_MINUTE_KEY);
      break;

    case Calendar.SECOND:
      str = resourceBundle.getString(_SECOND_KEY);
      break;

    case Calendar.MILLISECOND:
      str = resourceBundle.getString(_MILLISECOND_KEY);
      break;

    case Calendar.ZONE_OFFSET:
      str = resourceBundle.getString(_ZONE_OFFSET_KEY);
      break;

    default :
    }

    return str;
  }


  /**
   * getFieldMaximum
   * <p>
   * This returns the actual maximum value of the sub field.
   * @param field, the field that we get the max for
   */
  protected int getFieldMaximum(int field)
  {
    Calendar cal = getCalendar();

    // returns the maximum
    return cal.getMaximum(field);
  }


  /**
   * getFieldMinimum
   * <p>
   * This returns the actual minimum value of the sub field.
   * @param field, the field that we get the min for
   */
  protected int getFieldMinimum(int field)
  {
    Calendar cal = getCalendar();

    // returns the minimum
    return cal.getMinimum(field);
  }


  /**
   * getFieldPosition
   * <p>
   * This returns the actual position of the sub field.  This takes into
   * account DateFormat and the a specific field, field.
   * @param date, the date to manipulate
   * @param StringBuffer, the buffer to write fields to
   * @param the position of the requested field
   * @return StringBuffer, a buffer
   */
  protected StringBuffer getFieldPosition(Date date,
                                          StringBuffer buffer,
                                          Position position)
  {

    DateFormat dateFormat = getDateFormat();

    // the FieldPosition receives the index range of the requested field
    FieldPosition fp;
    if (!_nullDate)
    {
      fp = new FieldPosition(position.field);
      buffer = dateFormat.format(date, buffer, fp);

      // sets the beginning index and end index
      position.beginIndex = fp.getBeginIndex();
      position.endIndex = fp.getEndIndex();
    }
    else
    {
      // if null date, we should return a null string
      position.beginIndex = 0;
      position.endIndex = -1;
    }

    return buffer;
  }


  /**
   * getFieldValue
   * <p>
   * This returns the actual value of the sub field.
   * @param field, the field that we get the value for
   */
  protected int getFieldValue(int field)
  {
    Calendar cal = getCalendar();
    return cal.get(field);
  }


  /**
   * getMaximumDate
   * <p>
   * This returns the actual maximum date set by the user.  This will be
   * null until the user calls setMaximumDate().
   * @return the maximum date
   */
  public Date getMaximumDate()
  {
    return _maximum;
  }


  /**
   * getMinimumDate
   * <p>
   * This returns the actual minimum date set by the user.  This will be
   * null until the user calls setMinimumDate().
   * @return the minimum date
   */
  public Date getMinimumDate()
  {
    return _minimum;
  }


  /**
   * getNextField
   * <p>
   * getNextField is a utility method used to get the active field
   * when a person wishes to change the active field.
   * The current field is normalized to the index of the current field.
   * <p>
   * @param field, the appropriate field
   */
  int getNextField(int field)
  {
    // without a selection, always point to the first field
    if (field == -1) return 0;

    return(field == _fieldCount - 1)? field : field + 1;
  }


  // packaged

  /**
   * supplies the position of the gap beside the spin button and the label
   * @return the paint data for the key
   */
  protected Object getPaintData(Object key)
  {
    if ("GapX".equals(key))
    {
      // The gap is the x position just outside the spin button on the text side, which depends on
      // reading direction.
      Rectangle rect = _spinButton.getBounds();
      if (getActualReadingDirection() == 1)
        return new Integer(rect.x - 1);
      else
        return new Integer(rect.x + rect.width);
    }

    else if (PaintContext.LABEL_KEY == key)
      return getDateString();

    return super.getPaintData(key);
  }


  /**
   * getPreferredFieldSize
   * <p>
   * This method is utlized to pad digits where positioned according
   * to DateFormat.  In other words, when we format a date
   * with dateFormat stored "HH", we should produce 04, not 4.
   * Thus, we need to do padding.
   * @param position, the position of the field
   * @return the preferred size of the field
   * @see DateFormat
   */
  protected int getPreferredFieldSize(Position position)
  {
    int size = position.endIndex - position.beginIndex;

    // we make sure we have a field of at least two digits
    if (size == 1)
      ++size;

    return size;
  }


  // packaged

  /**
   * getPreviousField
   * <p>
   * getPreviousField is a utility method used to get the active field
   * when a person wishes to change the active field.
   * The current field is normalized to the index of the DateFormat.
   * <p>
   * @param field, the appropriate field
   */
  int getPreviousField(int field)
  {

    // without a selection, always point to the first field
    if (field == -1) return 0;

    return(field == 0)? field : field - 1;
  }


  /*
   * Returns the UI class id
   * @return EWTDateEditorUI.
   */
  public String getUIClassID()
  {
    return "EWTDateEditorUI";
  }


  /**
   * Indicate that we can receive focus via the tab key
   */
  public boolean isFocusTraversable()
  {
    return true;
  }


  /**
   * paintInterior
   * <p>
   * Paints the text and, when enabled, the selected field
   * @param <Graphics (the graphics)>, the graphics
   */
  public void paintInterior(Graphics g)
  {
    EWTDateEditorUI ui = _getEWTDateEditorUI();

    // paints TextEditor
    Painter painter = ui.getTextPainter(this);
    _paintText(g, painter);

    // paints selection rectangle
    if (_currentField != -1 &&
        isEnabled())
      _paintCurrentField(g);
  }


  /*
   * Overriding processFocusEvent methods so that we can raise
   * accessibility events.
   */
  protected void processFocusEvent(FocusEvent event)
  {
    super.processFocusEvent(event);
    AccessibleContext context = accessibleContext;
    if (context != null)
    {
      context.firePropertyChange(
        AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
        hasFocus()? AccessibleState.FOCUSED : null,
        hasFocus()? null : AccessibleState.FOCUSED);

      if (_currentField != -1)
      {
        ((AccessibleContext) context.getAccessibleChild(_currentField).getAccessibleContext()).
          firePropertyChange(AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
                             hasFocus()? AccessibleState.FOCUSED : null,
                             hasFocus()? null : AccessibleState.FOCUSED);
      }
    }

    // to make sure when getting focus, we can begin editing
    if (event.getID() == FocusEvent.FOCUS_GAINED)
    {
      if (_nullDate)
        _resetDate();

      if (_currentField == -1)
        _setCurrentField(0);
    }

    repaint();
  }


  /*
   * Overriding the processKeyEvent method so that we can process any
   * non binded key events
   */
  protected void processKeyEvent(KeyEvent event)
  {
    super.processKeyEvent(event);
    if (event.isConsumed() || !isEnabled() ||
        event.getID() != KeyEvent.KEY_TYPED)
      return ;          // return if we've been consumed


    // Alt characters are ignored
    if (event.isAltDown())
      return ;

    _processKeyTyped(event);
  }


  /**
   * processMouseEvent
   * <p>
   *
   * processMouseEvent is used to implement single click selection
   * @param <MouseEvent (the mouse event)>, the mouse event
   */
  protected void processMouseEvent(MouseEvent event)
  {
    super.processMouseEvent(event);
    if (event.isConsumed() || !isEnabled()) return;

    switch (event.getID())
    {
    case MouseEvent.MOUSE_PRESSED :
      if (SwingUtilities.isLeftMouseButton(event))
      {
        // get the focus on click
        requestFocus();

        // now we get the field that the mouse click occurs
        int x = event.getX();
        int field = _getFieldAt(x);

        if (field != -1)
        {
          _setCurrentField(field);

          // when user points, we should paint that subfield
          if (hasFocus())
              repaint();
        }
      }
      break;
    }
  }


  /**
   * rollCurrentField
   * <p>
   * rollCurrentField is used to roll the current field when users
   * pushes key up or down.  If the selection is present, then
   * the selected fields is used; otherwise use the first field.
   * <p>
   */
  void rollCurrentField(boolean up)
  {
    if (!_nullDate)
    {
      // this check makes sense when users are testing our
      // accessible interface
      if (_currentField == -1)
      {
        // we select the first field
        _setCurrentField(0);
      }

      rollField(_fields[_currentField], up);
    }

    // a null date is reset to the default date
    else
      _resetDate();
  }


  /**
   * rollField
   * <p>
   * rollField is a utility method used to roll a field in the date editor.
   * Basically, this is what happens when the user chooses a direction. For example,
   * when up and down arrow  are pushed, it will increment by 1 the month.
   * <p>
   * @param field, the field
   * @param up, the up down direction; true for up, false for down
   */
  protected void rollField(int field,
                           boolean up)
  {
    Calendar calendar = getCalendar();

    // this will return the value of the field
    Integer oldValue = IntegerUtils.getInteger(calendar.get(field));

    // we want to find out if the field is an integer field or not because
    // we fire property changes to the AccessibleName when a field
    // is not an integer field...we must do this before any calendar
    // operation takes place
    boolean integerField = _isIntegerField(_currentField);

    // saves the accessible name because when we roll this field, we must
    // change the AccessibleName
    AccessibleContext context = (accessibleContext == null)? null :
                                (AccessibleContext) accessibleContext.getAccessibleChild(_currentField).
                                getAccessibleContext();
    String oldName = (context == null)? null : context.getAccessibleName();

    // since roll does not work with am pm and even zone offset, we must
    // do the following
    switch (field)
    {
    case Calendar.AM_PM:
      // for am/pm field, we get the hour, get the minute and
      // then we add or subtract 12 hours
      int h = calendar.get(Calendar.HOUR_OF_DAY);
      int m = calendar.get(Calendar.MINUTE);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);

      // we just add 12 since there are only two values
      if (calendar.get(Calendar.AM_PM) == Calendar.AM)
        h = h + 12;

      else
        h = h - 12;

      // set the time and keep the same h, m
      calendar.set(year, month, day, h, m);
      break;
    case Calendar.ZONE_OFFSET:
      String zone = calendar.getTimeZone().getID();
      String[] zoneIds = TimeZone.getAvailableIDs();
      int length = zoneIds.length;
      int i;
      // If the zone id is not in the list, i ends at length, and the index is then adjusted from
      // that value.
      for (i = 0; i < length; i++)
      {
        if (zone.equals(zoneIds[i]))
          break;
      }

      int index = i;
      // index points 0 or last, then make appropriate transition
      if (index == 0 && up)
      {
        index = length - 1;
      }

      else if (index >= (length - 1) && !up)
      {
        index = 0;
      }

      // else we roll accordingly
      else
      {
        if (up)
        {
          index--;
        }

        else
        {
          index++;
        }
      }

      // set the timezone
      TimeZone tz = TimeZone.getTimeZone(zoneIds[index]);
      calendar.setTimeZone(tz);
      break;

    default:
      calendar.roll(field, up);
      break;
    }

    // now we fire property changed event that a new date event
    Date oldDate = _date;
    _date = calendar.getTime();
    _nullDate = (_date == null);
    // Clamping after the roll keeps the calendar and _date within bounds, so a roll that crosses a
    // bound lands on the bound.
    _date = _checkMinMax(_date, false);
    firePropertyChange(PROPERTY_DATE, oldDate, _date);

    // begin Accessibility
    if (integerField)
      _fireAccessibleValue(oldValue, IntegerUtils.getInteger(calendar.get(field)));
    else if (context != null)
      context.firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
                                 oldName, context.getAccessibleName());

    // end Accessibility
    repaint();
  }


  /**
   * setCalendar
   * <p>
   *
   * Sets the calendar for this object.  The date being edited is
   * kept, set on the new calendar, within the minimum and maximum dates.
   * @param the new Calendar to be used
   */
  public void setCalendar(Calendar cal)
  {
    Calendar oldCal = _calendar;
    Date oldDate = (_calendar == null)? null : _calendar.getTime();
    _defaultCalendar = false;
    _calendar = cal;
    // The new calendar takes the date being edited, so a null date stays null.
    if (!_nullDate)
      _calendar.setTime(_date);
    getDateFormat().setCalendar(cal);

    firePropertyChange("calendar", oldCal, cal);

    // this will cause update to AccessibleSelection
    AccessibleContext context = accessibleContext;
    if (context != null)
    {
      context.firePropertyChange(
        AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY,
        oldDate, _date);
    }

    // resets the date so that it will make sure that
    // the date falls within reasonable bounds
    if (!_nullDate)
    {
      // Clamping goes through setDate, so a clamp also fires a date property change.
      if (_minimum != null && _date.before(_minimum))
        setDate(_minimum);
      if (_maximum != null && _date.after(_maximum))
        setDate(_maximum);
    }

    repaint();
  }


  /**
   * setDate
   * <p>
   *
   * Sets the date of this DateEditor
   * @param the new date
   */
  public void setDate(Date date)
  {
    // set the nullDate flag
    _nullDate = (date == null);

    Date oldDate = _date;
    _date = date;

    // if date is not null then we need to check maximum and minimum
    if (!_nullDate)
      _date = _checkMinMax(_date, true);

    // this will also cause update to AccessibleSelection
    AccessibleContext context = accessibleContext;
    if (context != null)
    {
      context.firePropertyChange(
        AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY,
        oldDate, _date);
    }

    firePropertyChange(PROPERTY_DATE, oldDate, _date);
    repaint();
  }


  /**
   * setDateFormat
   * <p>
   * Sets the dateFormat for this DateEditor.  The dateFormat
   * must be a SimpleDateFormat.
   *
   * When you want to show hours in AM_PM format, this is the
   * pattern one must use:
   *
   * 'h:mm a'   - 4:45 AM
   *
   * @param <DateFormat (input dateFormat)>, the new DateFormat
   */
  public void setDateFormat(DateFormat dateFormat)
  {
    if (!(dateFormat instanceof SimpleDateFormat))
      throw new IllegalArgumentException("DateFormat must be a SimpleDateFormat");

    // the dateFormat is now user defined
    _defaultDateFormat = false;

    // temporary vars to set and fire a property change
    DateFormat oldDateFormat = _dateFormat;
    // The calendar is set on the format before parsing, so field positions are taken from the
    // format with the editor's calendar.
    dateFormat.setCalendar(getCalendar());
    _dateFormat = dateFormat;

    // when we reset the date format, we need to reparse the date format
    _parseDateFormat();
    firePropertyChange("dateFormat", oldDateFormat, _dateFormat);

    // clear the selection since the fields changed
    _currentField = -1;

    repaint();
  }


  /**
   * setDateString
   * <p>
   *
   * Stores a given date string into the editor using the DateFormat
   * of the DateEditor
   * @param the date to be set
   */
  public void setDateString(String date) throws ParseException
  {
    DateFormat format = getDateFormat();
    setDate(format.parse(date));
  }


  /**
   * setEnabled
   * <p>
   * Enables/Disables the component
   * @param b, the boolean value
   */
  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    _spinButton.setEnabled(b);
  }


  /**
   * setFieldValue
   * <p>
   * setFieldValue, used to set a field in a single call.  We send
   * a desired int value, type, and the correct number of digits.  This method
   * will then insert this correctly into a Calendar.
   */
  protected void setFieldValue(int type,
                               int value,
                               int digits)
  {

    Calendar cal = getCalendar();
    int h = cal.get(Calendar.HOUR_OF_DAY);
    int m = cal.get(Calendar.MINUTE);
    int s = cal.get(Calendar.SECOND);
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);

    switch (type)
    {
    case Calendar.YEAR:

      // Date.getYear counts from 1900. Example for 2024: getYear is 124, base 1, century 2000, and
      // 24 is below 50, so the window starts at 1900. Typing 75 gives 1975 and typing 10 gives
      // 2010.
      int base;

      if (digits == 2)
      {
        // a two digit year is placed in a hundred year window
        // around the current date's year
        base = getDate().getYear();

        // this truncates the first two _digits to hundreds
        base = base / 100;
        int century = 1900 + (base * 100);
        int hundredsYear = (getDate().getYear() % 100);

        // in the first half of a century, the window
        // starts in the previous century
        if (hundredsYear < 50)
        {
          century -= 100;
        }

        // values of 50 and above belong to the first century
        if (value >= 50)
        {
          value = century + value;
        }

        // if value is less than 50, then we take
        // the next 100 years
        else
        {
          value = century + 100 + value;
        }
      }

      year = value;
      break;

    case Calendar.MONTH:
      // A typed month is 1-based and stored 0-based, so 4 becomes 3. A value of 0 is stored as is.
      if (value != 0)
        month = value - 1;

      else
        month = value;
      break;

    case Calendar.DAY_OF_MONTH:
      day = value;
      break;

    case Calendar.HOUR_OF_DAY:

      if (_fieldUsed(Calendar.AM_PM))
      {
        int apm = cal.get(Calendar.AM_PM);

        // 12-hour input: PM 3 becomes 15, PM 12 stays 12, AM 12 becomes 0.
        if (apm == Calendar.PM)
        {
          if (value == 12)
            value = 0;

          value += 12;
        }

        else if (value == 12)
          value = 0;
      }

      h = value;
      break;

    case Calendar.MINUTE:
      m = value;
      break;

    case Calendar.SECOND:
      s = value;
      break;
    }

    // finish with setting the calendar
    cal.set(year, month, day, h, m, s);
  }


  /*
   * Overriding the setLocale method so that if _defaultDateFormat
   * or _defaultCalendar is still set to true, create a default
   * DateFormat or Calendar using the current Locale, respectively.
   */
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);

    // gets defaultable locale
    locale = LocaleUtils.getDefaultableLocale(this);

    // resets default calendar using the current Locale
    if (_defaultCalendar)
      setCalendar(Calendar.getInstance(locale));

    // resets the default dateFormat using the current locale
    if (_defaultDateFormat)
      setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale));
  }


  /**
   * setMaximumDate
   * <p>
   * This sets the maximum date for the DateEditor
   *
   * @param maximum, the maximum date
   */
  public void setMaximumDate(Date maximum)
  {
    // set the old maximum
    Date oldMaximum = _maximum;
    _maximum = maximum;

    // verify range
    if (_maximum != null && _minimum != null)
    {
      if (_maximum.before(_minimum))
        _maximum = _minimum;
    }

    // fire property changed event
    firePropertyChange("maximumDate", oldMaximum, _maximum);

    // at this point, we reset the date
    setDate(_date);
  }


  /**
   * setMinimumDate
   * <p>
   * This sets the minimum date for the DateEditor
   *
   * @param minimum, the minimum date
   */
  public void setMinimumDate(Date minimum)
  {
    // the old minimum, used for property change event
    Date oldMinimum = _minimum;
    _minimum = minimum;

    // verifies minimum date
    if (_minimum != null && _maximum != null)
    {
      if (_minimum.after(_maximum))
        _minimum = _maximum;
    }

    // fire property changed event
    firePropertyChange("minimumDate", oldMinimum, _minimum);

    // reset the date so it falls within the range
    setDate(_date);
  }


  /**
   * We pick up the appropriate L&F and set the UI.
   */
  public void updateUI()
  {
    setUI((EWTSpinnerUI) UIManager.getUI(this));
  }


  //---------------------------------------------------------------------------
  //
  //                                INNER CLASSES
  //
  //---------------------------------------------------------------------------

  /**
   * Position holds the field id and the begin and end index
   * of a field in the formatted date.
   */
  public class Position
  {
    public int field;
    public int beginIndex;
    public int endIndex;

    public Position(int field)
    {
      this.field = field;
    }
  }  // end of class Postion


  // //////////////////////////////////////////////////////////////
  // ACCESSIBILITY
  // //////////////////////////////////////////////////////////////

  /**
   * AccessibleDateEditor
   * <p>
   * Provides the accessibility information for our date editor
   */
  protected class AccessibleDateEditor
    extends JComponent.AccessibleJComponent
    implements AccessibleSelection, AccessibleAction
  {

    private Accessible[] _children;

    /**
     * AccessibleDateEditor
     * <p>
     * AccessibleDateEditor constructor.
     * This initializes the Accessibility components
     */
    public AccessibleDateEditor()
    {
      super();
      __createChildren();
    }

    // internal
    void __createChildren()
    {
      // arrays of accessible children, element index represents the accessible
      // index, field is the Calendar field
      Accessible[] oldChildren = _children;

      if (oldChildren != null &&
          oldChildren.length != 0)
      {
        // removes the old accessible children
        for (int i = 0; i < oldChildren.length; i++)
        {
          firePropertyChange(AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
                             _children[i], null);
        }
      }

      // get the number of children
      int children = _fieldCount;

      // creates new array
      _children = new Accessible[children];

      for (int i = 0; i < children; i++)
      {
        // create the child
        _children[i] = new AccessibleDateField(_fields[i], i);

        // when we create an accessibleChild, we make sure we fire an accessibleChild
        // event for it
        firePropertyChange(AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
                           null, _children[i]);
      }
    }

    // AccessibleSelection Interface implementation

    // add an accessibleSelection with an index;
    // handled by DateEditor instead because index and children
    // change is equivalent.
    public void addAccessibleSelection(int index)
    {
      _setCurrentField(index);
    }

    // clears the selection active field
    public void clearAccessibleSelection()
    {
      _setCurrentField(-1);
    }

    // does nothing because only one field can be selected
    public void selectAllAccessibleSelection() {}

    // AccessibleAction Interface implementation

    // performs an action
    public boolean doAccessibleAction(int action)
    {

      // begin Accessibility
      switch (action)
      {
      case 0:          // increment
        if (_spinButton.isIncrementEnabled())
          rollCurrentField(true);
        else
          return false;
        break;

      case 1:          // decrement
        if (_spinButton.isDecrementEnabled())
          rollCurrentField(false);
        else
          return false;
        break;

      case 2:          // left
        _setCurrentField(getPreviousField(_currentField));
        break;

      case 3:          // right
        _setCurrentField(getNextField(_currentField));
        break;

      default :
        return false;
      }

      return true;
    }  // end of doAccessibleAction

    public AccessibleAction getAccessibleAction()
    {
      return this;
    }

    public int getAccessibleActionCount()
    {
      // increment, decrement, left and right
      return 4;
    }

    public String getAccessibleActionDescription(int action)
    {
      ResourceBundle resourceBundle =
        ResourceBundle.getBundle(_RESOURCE_BUNDLE,
                                 LocaleUtils.getDefaultableLocale(DateEditor.this));

      switch (action)
      {
      case 0:
        return resourceBundle.getString(_INCREMENT_KEY);

      case 1:
        return resourceBundle.getString(_DECREMENT_KEY);

      case 2:
        return resourceBundle.getString(_LEFT_KEY);

      case 3:
        return resourceBundle.getString(_RIGHT_KEY);

      default:
        return null;
      }
    }

    // returns the appropriate accessible
    public Accessible getAccessibleChild(int index)
    {
      // if in [0, accessibleChildrenCount) range
      return(0 <= index && index < getAccessibleChildrenCount())?
        _children[index] : null;
    }

    /**
     * getAccessibleChildrenCount
     * <p>
     * getAccessibleChildrenCount, get the number of valid accessibleChildren
     */
    public int getAccessibleChildrenCount()
    {
      return _fieldCount;
    }

    public AccessibleRole getAccessibleRole()
    {
      return OracleAccessibleRole.DATE_EDITOR;
    }

    /**
     * getAccessibleSelection
     * <p>
     * getAccessibleSelection returns the AccessibleSelectionInterface
     * associated with this component
     */
    public AccessibleSelection getAccessibleSelection()
    {
      return this;
    }

    public Accessible getAccessibleSelection(int index)
    {

      // if selection count is 0, then return null
      if (index >= 0 && index < getAccessibleSelectionCount())
      {
        // someone asks for the selected accessible child
        return _children[_currentField];
      }

      return null;
    }

    /**
     * getAccessibleSelectionCount
     * <p>
     * getAccessibleSelectionCount returns the number of items
     * currently selected (always 0 or 1)
     */
    public int getAccessibleSelectionCount()
    {
      return(_currentField == -1)? 0 : 1;
    }

    public AccessibleStateSet getAccessibleStateSet()
    {
      AccessibleStateSet states = super.getAccessibleStateSet();
      if (hasFocus())
        states.add(AccessibleState.FOCUSED);
      if (states.contains(AccessibleState.ENABLED))
        states.add(AccessibleState.EDITABLE);
      states.add(AccessibleState.SINGLE_LINE);
      return states;
    }

    /**
     * isAccessibleChildSelected
     * <p>
     * isAccessibleChildSelected checks if a child is selected
     */
    public boolean isAccessibleChildSelected(int index)
    {
      return _currentField == index;
    }

    /**
     * removeAccessibleSelection
     * <p>
     * removeAccessibleSelection
     */
    public void removeAccessibleSelection(int index)
    {
      if (_currentField == index)
      {
        // we clear the selection
        _setCurrentField(-1);
      }
    }
  }  // end of class AccessibleDateEditor


  /**
   * AccessibleDateField
   * <p>
   * Object that implements accessibility into a component that contains an Date Field
   * Example is a year field, month field, hour field, etc.
   */
  private class AccessibleDateField
    extends AccessibleContext
    implements Accessible, AccessibleAction, AccessibleValue, AccessibleComponent
  {

    private int _field;      // the field
    private int _index;      // the accessible index

    public AccessibleDateField(int field,
                               int index)
    {
      _field = field;
      _index = index;
    }

    // AccessibleComponent Interface Implementation

    /**
     * addFocusListener
     * <p>
     *
     * adds focus listener to the component
     */
    public void addFocusListener(FocusListener listener)
    {
      DateEditor.this.addFocusListener(listener);
    }

    /** returns true if the Rectangle contains the point */
    public boolean contains(Point point)
    {
      return getBounds().contains(point);
    }

    /** does accessible action */
    public boolean doAccessibleAction(int action)
    {
      switch (action)
      {
      case 0:
        if (_spinButton.isIncrementEnabled())
        {
          // changes the current field index
          _setCurrentField(_index);

          // performs the action
          rollCurrentField(true);
        }
        else
          return false;
        break;

      case 1:
        if (_spinButton.isDecrementEnabled())
        {
          // changes the current field index
          _setCurrentField(_index);

          // performs the action
          rollCurrentField(false);
        }
        else
          return false;
        break;

      default:
        return false;
      }

      return true;
    }

    // AccessibleAction Interface

    // return AccessibleAction object which should be used
    public AccessibleAction getAccessibleAction()
    {
      return this;
    }

    /**
     * getAccessibleActionCount
     *
     * getAccessibleActionCount returns the number of actions
     * associated with this object
     */
    public int getAccessibleActionCount()
    {
      return 2;
    }

    /**
     * getAccessibleActionDescription
     * <p>
     * getAccessibleActionDescription returns the description of the specified action
     */
    public String getAccessibleActionDescription(int action)
    {
      ResourceBundle resourceBundle =
        ResourceBundle.getBundle(_RESOURCE_BUNDLE,
                                 LocaleUtils.getDefaultableLocale(DateEditor.this));

      switch (action)
      {
      case 0:
        return resourceBundle.getString(_INCREMENT_KEY);

      case 1:
        return resourceBundle.getString(_DECREMENT_KEY);

      default:
        return null;
      }
    }

    // AccessibleComponent Interface implementation

    /** a field has no accessible children, returns null */
    public Accessible getAccessibleAt(Point point)
    {
      return null;
    }    // end of getAccessibleAt

    /** gets accessible child */
    public Accessible getAccessibleChild(int index)
    {
      return null;
    }

    /** gets the number of accessible children */
    public int getAccessibleChildrenCount()
    {
      return 0;
    }

    /** getAccessibleComponent, returns this because implementing class supports accessible comp */
    public AccessibleComponent getAccessibleComponent()
    {
      return this;
    }

    // AccessibleContext Interface Implementation

    /** gets back the context */
    public AccessibleContext getAccessibleContext()
    {
      return this;
    }

    /**
     * returns the accessible description
     * @return the string describing accessible description
     */
    public String getAccessibleDescription()
    {
      String description = super.getAccessibleDescription();

      if (description != null)
        return description;

      return DateEditor.getDescription(_field, LocaleUtils.getDefaultableLocale(DateEditor.this));
    }    // end of getAccessibleDescription


    /** gets accessibleIndexInParent() */
    public int getAccessibleIndexInParent()
    {
      return _index;
    }

    /**
     * returns the accessibleName
     * @return The text of the field, null if the field is not shown
     */
    public String getAccessibleName()
    {

      String name = super.getAccessibleName();

      if (name != null)
        return name;

      // reads from dataFormat to see what this field stores
      StringBuffer sb = new StringBuffer();
      Position position = new Position(_formatFields[_index]);

      String str = getFieldPosition(getDate(), sb, position).toString();

      // we do null checking
      if (str == null ||
          position.beginIndex == -1 ||
          position.endIndex == -1)
        return null;

      // return the correct thing based off the begin index and ending index
      return str.substring(position.beginIndex, position.endIndex);
    }    // end of getAccessibleName

    // returns the AccessibleParent
    public Accessible getAccessibleParent()
    {
      return DateEditor.this;
    }

    /**
     * getAccessibleRole
     * <p>
     * getAccessibleRole returns the role of the object
     */
    public AccessibleRole getAccessibleRole()
    {
      return AccessibleRole.LABEL;
    }

    /**
     * getAccessibleStateSet returns the stateSets for this field
     * @return the state set
     */
    public AccessibleStateSet getAccessibleStateSet()
    {
      // gets our parent's stateSet
      AccessibleStateSet states = getAccessibleParent().getAccessibleContext().getAccessibleStateSet();

      // add selectable
      states.add(AccessibleState.SELECTABLE);

      // based off of currentField, add SELECTED or take the FOCUSED
      if (_index == _currentField)
      {
        states.add(AccessibleState.SELECTED);
        if (hasFocus())
          states.add(AccessibleState.FOCUSED);
      }

      else if (states.contains(AccessibleState.FOCUSED))
        states.remove(AccessibleState.FOCUSED);

      // if enabled, add EDITABLE
      if (states.contains(AccessibleState.ENABLED))
        states.add(AccessibleState.EDITABLE);

      // we are a single line text editor
      states.add(AccessibleState.SINGLE_LINE);

      return states;
    }    // end of AccessibleStateSet

    // gets the appropriate accessibleValue
    public AccessibleValue getAccessibleValue()
    {

      // current field is not an integer field
      if (!_isIntegerField(_index))
        return null;

      return this;
    }

    /** gets the background color */
    public Color getBackground()
    {
      return DateEditor.this.getBackground();
    }

    /** gets the bounds of the accessible component */
    public Rectangle getBounds()
    {
      return getFieldBounds();
    }    // end of getBounds

    /**
     * gets the currentValue of the value
     * @return the current value
     */
    public Number getCurrentAccessibleValue()
    {
      return new Integer(getCalendar().get(_field));
    }    // end of getCurrentAccessibleValue

    /** gets get the cursor object */
    public Cursor getCursor()
    {
      return DateEditor.this.getCursor();
    }

    // returns the bounds relative to the parent
    private Rectangle getFieldBounds()
    {
      // we always keep the parent's insets
      ImmInsets ii = getBorderInsets();
      Rectangle rect = _getFieldBounds(_index);
      rect.width += ii.left + ii.right;
      rect.height += ii.top + ii.bottom;

      return rect;
    }    // end of getFieldBounds

    /** gets font */
    public Font getFont()
    {
      return DateEditor.this.getFont();
    }

    /** gets fontMetrics */
    public FontMetrics getFontMetrics(Font font)
    {
      return DateEditor.this.getFontMetrics(font);
    }

    /** gets the foreground color */
    public Color getForeground()
    {
      return DateEditor.this.getForeground();
    }

    /** gets the locale */
    public Locale getLocale() throws IllegalComponentStateException
    {
      return DateEditor.this.getLocale();
    }

    /** gets the location of this accessible field */
    public Point getLocation()
    {
      return getFieldBounds().getLocation();
    }    // end of getLocation

    /** gets the location of this accessible field on screen space */
    public Point getLocationOnScreen()
    {
      // get the parent's location on screen
      Point point = DateEditor.this.getLocationOnScreen();

      if (point != null)
      {
        // location relative to the parent
        Point location = getLocation();

        // update point coordinates
        point.x += location.x;
        point.y += location.y;
      }

      return point;
    }    // end of getLocationOnScreen

    /**
     * getMaximumAccessibleValue
     * <p>
     * Get the maximum accessible value
     * @return the maximum value
     */
    public Number getMaximumAccessibleValue()
    {
      return new Integer(getFieldMaximum(_field));
    }    // end of getMaximumAccessibleValue

    /**
     * getMinimumAccessibleValue
     *
     * Get the minimum accessible value
     * @return the minimum value
     */
    public Number getMinimumAccessibleValue()
    {
      return new Integer(getFieldMinimum(_field));
    }    // end of getMinimumAccessibleValue


    /** gets the current size */
    public Dimension getSize()
    {
      return getFieldBounds().getSize();
    }    // end of getSize

    /** is subfield enabled */
    public boolean isEnabled()
    {
      return DateEditor.this.isEnabled();
    }

    // is focus traversable
    public boolean isFocusTraversable()
    {
      return DateEditor.this.isFocusTraversable();
    }

    /** is showing */
    public boolean isShowing()
    {
      return DateEditor.this.isShowing();
    }

    /** is visible */
    public boolean isVisible()
    {
      return DateEditor.this.isVisible();
    }

    /** removes the focus listener from the current accessibleComponent */
    public void removeFocusListener(FocusListener listener)
    {
      DateEditor.this.removeFocusListener(listener);
    }

    /** related to focus request - makes this field the current field */
    public void requestFocus()
    {
      // because someone requested to get the focus on this particular
      // accessibleDateField, we change the current field
      _setCurrentField(_index);
    }

    // sets the background
    public void setBackground(Color color)
    {
      DateEditor.this.setBackground(color);
    }

    // not implemented
    public void setBounds(Rectangle bounds) {}

    /** sets the current value */
    public boolean setCurrentAccessibleValue(Number number)
    {
      // get the calendar that we store in DateEditor
      Calendar cal = getCalendar();
      // This writes the calendar directly and does not change _date or fire a date change. Only
      // the repaint reflects it.
      cal.set(_field, number.intValue());
      repaint();
      return true;
    }

    /** sets the cursor of the DateEditor */
    public void setCursor(Cursor cursor)
    {
      DateEditor.this.setCursor(cursor);
    }

    /** sets the enabled state */
    public void setEnabled(boolean enabled)
    {
      DateEditor.this.setEnabled(enabled);
    }

    /** sets the font */
    public void setFont(Font font)
    {
      DateEditor.this.setFont(font);
    }

    /** sets the foreground color */
    public void setForeground(Color color)
    {
      DateEditor.this.setForeground(color);
    }

    // not implemented
    public void setLocation(Point point) {}

    // not implemented
    public void setSize(Dimension size) {}

    /** sets whether this field is visible or not */
    public void setVisible(boolean visible)
    {
      DateEditor.this.setVisible(visible);
    }
  }  // end of class AccessibleDateField

  /**
   * UIListener handles the keyboard actions and the spin button events.
   */
  private class UIListener
    implements SpinButtonListener, ActionListener
  {
    UIListener() {}

    /** handles the registered keyboard actions */
    public void actionPerformed(ActionEvent event)
    {
      _processKeyPressed(event.getActionCommand());
    }

    /** notifies you if the spin button is spinning */
    public void spinButtonSpinning(SpinButtonEvent event)
    {
      // we cache the nullDate value
      boolean nullDate = _nullDate;

      // the DateEditor gets the focus
      if (!hasFocus())
        requestFocus();

      if (nullDate)
      {
        _resetDate();
        return ;
      }

      // gets the spinDirection
      boolean forward = false;
      // Only event types 1 and 2 roll the field. Any other type is ignored.
      switch (event.getType())
      {
      case 1:          // increment
        forward = true;
        break;

      case 2:          // decrement
        forward = false;
        break;

      default:
        return ;
      }

      // rollCurrentField handles when _currentField is -1
      rollCurrentField(forward);
    }
  }
}  // end of class DateEditor
