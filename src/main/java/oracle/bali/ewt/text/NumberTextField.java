package oracle.bali.ewt.text;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field for a number: only the characters of a number (a sign when
 * signed, a decimal point when decimal) can be typed.
 */
public class NumberTextField extends JTextField
{
  public NumberTextField()
  {
    this(null, 0);
  }

  public NumberTextField(Number number, int columns)
  {
    super(columns);
    setDocument(new NumberDocument());
    setNumber(number);
  }

  /**
   * Sets the number shown; null for none.
   */
  public void setNumber(Number number)
  {
    String text = (number == null) ? "" : number.toString();

    // Large or small doubles print as, for example, 1.0E10. E cannot be typed, so the text is
    // shown in plain digits: 10000000000.
    if (text.indexOf('E') >= 0)
      text = new BigDecimal(text).toPlainString();

    setText(text);
  }

  /**
   * Returns the number typed, of the data type if one is set, or null if
   * the text is not a number.
   */
  public Number getNumber()
  {
    String text = getText().trim();

    try
    {
      // With no data type, text without a point is read as an Integer, and any other text as a
      // Double.
      if ((_dataType == Integer.class) ||
          ((_dataType == null) && (text.indexOf('.') < 0)))
      {
        // Empty text, a lone minus, or a number too big for an int all give null.
        return Integer.valueOf(text);
      }

      if (_dataType == Long.class)
        return Long.valueOf(text);

      return Double.valueOf(text);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * Sets the class of the numbers returned: Integer, Long or Double.
   */
  public void setDataType(Class dataType)
  {
    _dataType = dataType;
  }

  /**
   * Sets whether a minus sign may be typed.
   */
  public void setSigned(boolean signed)
  {
    _signed = signed;
  }

  /**
   * Sets whether a decimal point may be typed.
   */
  public void setDecimal(boolean decimal)
  {
    _decimal = decimal;
  }

  private class NumberDocument extends PlainDocument
  {
    public void insertString(int offset, String string, AttributeSet a)
      throws BadLocationException
    {
      if (string == null)
        return;

      for (int i = 0; i < string.length(); i++)
      {
        char c = string.charAt(i);

        // A minus is allowed only at the very start and only when signed. A point is allowed only
        // when the text has none yet.
        if (!Character.isDigit(c) &&
            !(_signed && (c == '-') && (offset + i == 0)) &&
            !(_decimal && (c == '.') &&
              (getText(0, getLength()).indexOf('.') < 0)))
        {
          // One rejected character drops the whole string and beeps.
          getToolkit().beep();
          return;
        }
      }

      super.insertString(offset, string, a);
    }
  }

  private Class   _dataType;
  /**
   * Both are allowed until set otherwise.
   */
  private boolean _signed = true;
  private boolean _decimal = true;
}
