/*
 * A text field for hex colors that accepts only hex digits and a leading '#', up to seven
 * characters. Its HexDocument checks every insertion with _validateString and rejects bad text by
 * throwing BadLocationException. replaceSelection catches that exception, puts back the replaced
 * selection and beeps. After every insert, remove or change, the "color" property fires with
 * getColor's parse of the current text. setColor does the reverse, and on focus loss any text that
 * is not seven characters long is rewritten through both.
 */
package oracle.bali.ewt.chooser.color;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import oracle.bali.share.util.IntegerUtils;

class HexEditor extends JTextField
{
  /**
   Standard bound property for when a color changes. Note:
   notification occurs immediately following the
   document insertion or removal, not when focus is removed.
  */
  static public final String PROPERTY_COLOR = "color";


  public HexEditor()
  {
    // No initial text; the JTextField constructor gets its document from createDefaultModel, so a
    // HexDocument is in place from the start.
    super(null);

    //Set the number of columns
    setColumns(7);

    // Enabling focus events makes processFocusEvent run even when no focus listener is registered.
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);

  }

  /**
   * Reads a two-character pair: "1f" gives 1 * 16 + 15 = 31, and any character _getIntDigit cannot
   * read counts as 0.
   */
  private static int _convertHexToInt(String hex)
  {
    String upper = hex.substring(0, 1);
    String lower = hex.substring(1, 2);
    return _getIntDigit(upper) * 16 +
           _getIntDigit(lower);
  }

  /**
   Assumption: value is between 0 and 255.
  */
  private static String _convertIntToHex(int color)
  {
    color %= 256; //run through the modulus to ensure validity.
    // Example: 200 gives 200 / 16 = 12, written "C", and 200 % 16 = 8, so the result is "C8".
    StringBuffer buffer = new StringBuffer(_getHexDigit(color / 16));
    buffer.append(_getHexDigit(color % 16));
    return buffer.toString();
  }

  private void _fireColorChanged(Color newColor)
  {
    // With a null old value the event is always delivered, even when the parsed color has not
    // changed.
    firePropertyChange(PROPERTY_COLOR, null, newColor);
  }

 /**
  Assumption: 0 <= digit <= 15
 */
  private static String _getHexDigit(int digit)
  {
    switch (digit)
    {
      case 10:
        return "A";

      case 11:
        return "B";

      case 12:
        return "C";

      case 13:
        return "D";

      case 14:
        return "E";

      case 15:
        return "F";

      default:
        return IntegerUtils.getString(digit);
    }
  }

 /**
  Assumption: 0 <= digit <= 15
 */
  private static int _getIntDigit(String digit)
  {
    //Upper and lower case
    if ("A".equals(digit) || "a".equals(digit))
      return 10;

    if ("B".equals(digit) || "b".equals(digit))
      return 11;

    if ("C".equals(digit) || "c".equals(digit))
      return 12;

    if ("D".equals(digit) || "d".equals(digit))
      return 13;

    if ("E".equals(digit) || "e".equals(digit))
      return 14;

    if ("F".equals(digit) || "f".equals(digit))
      return 15;

    try
    {
      return Integer.valueOf(digit).intValue();
    }

    catch (NumberFormatException e)
    {
// Anything that isn't a valid character or hex value
// equals zero
      return 0;
    }
  }

  /**
   * Reads up to three pairs after the '#'; missing pairs stay 0 and characters past the sixth are
   * ignored, so "#1f8" gives (31, 0, 0).
   */
  public Color getColor()
  {
    String hex = getText();

    if (hex == null)
      return null;

    // Strip off any leading hash.
    int pos = hex.indexOf('#');
    // Everything up to and including the first '#' is dropped, wherever it sits.
    if (pos != -1)
      hex = hex.substring(pos+1);

    int red = 0;
    int grn = 0;
    int blu = 0;
    int len = hex.length();
    pos = 0;

    if (pos + 2 <= len)
    {
      red = _convertHexToInt(hex.substring(pos, pos+2));
      pos += 2;
    }

    if (pos + 2 <= len)
    {
      grn = _convertHexToInt(hex.substring(pos, pos+2));
      pos += 2;
    }

    if (pos + 2 <= len)
    {
      blu = _convertHexToInt(hex.substring(pos, pos+2));
      pos += 2;
    }

    return new Color(red, grn, blu);
  }

  /**
   * Checks each inserted character against its target offset, then checks the length of the text
   * the insertion would produce. Example: with "#12", inserting "ab" at 3 passes and gives
   * "#12ab", while inserting "5" at 0 fails because a digit would come before the '#'.
   */
  private boolean _validateString(String str, int offset)
  {
    String firstText = getText();
    int len = firstText.length();
    boolean hashPresent = (firstText.indexOf('#') >= 0);

    for (int counter = 0; counter < str.length(); counter++)
    {
      int theInsert = offset + counter;
      char theChar = str.charAt(counter);

      if (theChar >= '0' && theChar <= '9')
      {
        if (theInsert == 0 && hashPresent)
          return false;
      }

      else if (theChar == '#')
      {
        // A '#' may be inserted only at the very start.
        if (theInsert != 0)
          return false;
      }

      else if (theChar >= 'a' && theChar <= 'f')
      {
        if (theInsert == 0 && hashPresent)
          return false;
      }

      else if (theChar >= 'A' && theChar <= 'F')
      {
        if (theInsert == 0 && hashPresent)
          return false;
      }

      else
        return false;
    }

    String newText = null;

    if (offset == 0)
      newText = str + firstText;
    else if (offset >= len)
      newText = firstText + str;
    else
      newText = firstText.substring(0, offset) +
                str + firstText.substring(offset, len);

    int newLen = newText.length();

    // Seven characters are allowed only with a '#', so "#123456" and "123456" pass but "1234567"
    // does not.
    if (newLen > 7)
      return false;

    if (newLen == 7 && newText.indexOf('#') == -1)
      return false;

    return true;
  }

  protected void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);
    //if the text is empty AND the color changed in the state
    //manager because someone else deleted the string,
    //then the string should be reset
    if (e.getID() == FocusEvent.FOCUS_LOST)
    {
      String hex = this.getText();
      // Text of exactly seven characters is left alone; anything else is rewritten from its parse,
      // so "#1f" becomes "#1F0000" and "123456" becomes "#123456".
      if( (hex == null ? 0 : hex.length()) != 7)
      {
        setColor(getColor());
      }
    }

  }

  /**
  * Replaces the selection, restoring it if the new text is rejected.
  */
  public void replaceSelection(String str)
  {
    // Removes the selection and then inserts the new text. When HexDocument rejects the insert,
    // the removed text is put back and reselected before the beep, so a rejected keystroke leaves
    // the field as it was.
    Document model = getDocument();
    String oldContent = null;
    int p0 = -1;
    int p1 = -1;
    if (model != null)
    {
      try
      {
        Caret caret = getCaret();
        // Dot and mark are put in order because the mark lies after the dot when a selection was
        // made backwards.
        p0 = Math.min(caret.getDot(), caret.getMark());
        p1 = Math.max(caret.getDot(), caret.getMark());

        if (p0 != p1)
        {
          oldContent = model.getText(p0, p1 - p0);
          model.remove(p0, p1 - p0);
        }


        // Null or empty text makes the call a plain deletion of the selection.
        if (str != null && str.length() > 0)
          model.insertString(p0, str, null);
      }

      catch (BadLocationException ble)
      {
        if (oldContent != null)
        {
          try
          {
            model.insertString(p0, oldContent, null);
            select(p0, p1);
          }
          catch (BadLocationException ble2)
          {
          }
        }
        getToolkit().beep();
      }

    }
  }

  protected Document createDefaultModel()
    { return new HexDocument(this); }


  /**
   * Example: (255, 128, 0) becomes "#FF8000", with letters in uppercase.
   */
  public void setColor(Color clr)
  {
    setText(new StringBuffer("#")
                .append(_convertIntToHex(clr.getRed()))
                .append(_convertIntToHex(clr.getGreen()))
                .append(_convertIntToHex(clr.getBlue()))
                .toString());
  }

  private static class HexDocument extends PlainDocument
  {
    HexDocument(final HexEditor hew)
    {
      super();
      _hew = hew;
    }

    //pass along any update methods
    protected void fireChangedUpdate(DocumentEvent dve)
    {
      super.fireChangedUpdate(dve);
      // Runs after the normal notification, so getColor reads the updated text and each edit fires
      // a "color" change.
      _hew._fireColorChanged(_hew.getColor());
    }

    protected void fireInsertUpdate(DocumentEvent dve)
    {
      super.fireInsertUpdate(dve);
      _hew._fireColorChanged(_hew.getColor());
    }

    //pass along any update methods
    protected void fireRemoveUpdate(DocumentEvent dve)
    {
      super.fireRemoveUpdate(dve);
      _hew._fireColorChanged(_hew.getColor());
    }

    public void insertString(
                    int            offs,
                    String         str,
                    AttributeSet   a)
      throws BadLocationException
    {

      if (str == null || (str.length() == 0))
        return;

      // Check to see if the string is a valid Hex.
      if (!_hew._validateString(str, offs))
        throw new BadLocationException(null, offs);

      super.insertString(offs, str, a);
    }

    private final HexEditor _hew;
  }

  private static final char _HASH = '#';
}
