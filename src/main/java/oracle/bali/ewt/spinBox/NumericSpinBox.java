/*
 * Keeps an int between a minimum and a maximum, starting at the minimum, and shows it in a number
 * field that takes a minus sign only when the minimum is negative. Typed text reaches the value
 * only through _commit, which runs on Enter, on focus loss and before each spin. Every change ends
 * in setIntValue, which clamps the value, rewrites the field, and fires a change and updates the
 * buttons only when the value differs.
 */
package oracle.bali.ewt.spinBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.share.util.IntegerUtils;

/**
 * SpinBox of a whole number between a minimum and a maximum. What is typed
 * is taken when Enter is pressed or the field loses focus, kept within the
 * bounds.
 */
public class NumericSpinBox extends SpinBox
{
  public NumericSpinBox(int minimum, int maximum)
  {
    super(new Buddy());
    _minimum = minimum;
    _maximum = maximum;
    _value = minimum;

    Buddy buddy = (Buddy)getSpinBuddy();
    buddy.setSigned(minimum < 0);
    buddy.setDecimal(false);
    buddy.setDataType(Integer.class);
    buddy.setValue(IntegerUtils.getInteger(_value));
    buddy.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _commit();
      }
    });
    buddy.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        _commit();
      }
    });

    _updateSpinButton();
  }

  public Object getValue()
  {
    return IntegerUtils.getInteger(_value);
  }

  public int getIntValue()
  {
    return _value;
  }

  /**
   * Sets the value, kept within the bounds.
   */
  public void setIntValue(int value)
  {
    // With bounds 0 and 10, 15 becomes 10 and -3 becomes 0; if the minimum exceeds the maximum,
    // the minimum wins.
    value = Math.max(_minimum, Math.min(_maximum, value));
    // The field is rewritten even when the value is unchanged, so clamped typed text is replaced.
    getSpinBuddy().setValue(IntegerUtils.getInteger(value));

    if (value != _value)
    {
      _value = value;
      _updateSpinButton();
      fireStateChanged();
    }
  }

  public void setMaximum(int maximum)
  {
    _maximum = maximum;
    // Re-clamps the value to the new maximum; the button update after it is still needed, because
    // setIntValue updates buttons only when the value changes.
    setIntValue(_value);
    _updateSpinButton();
  }

  /**
   * Sets the alignment of the number: 1 start, 2 end, 3 center.
   */
  public void setAlignment(int alignment)
  {
    ((JTextField)getSpinBuddy()).setHorizontalAlignment(
                 (alignment == 3) ? SwingConstants.CENTER :
                 (alignment == 2) ? SwingConstants.TRAILING :
                                    SwingConstants.LEADING);
  }

  protected void spin(boolean up)
  {
    // Commits first so the step starts from the typed text: with value 3 and 7 typed, a spin up
    // gives 8.
    _commit();
    setIntValue(_value + (up ? 1 : -1));
  }

  private void _commit()
  {
    Number number = ((Buddy)getSpinBuddy()).getNumber();

    // Text that is not a number keeps the current value and puts its text back.
    setIntValue((number == null) ? _value : number.intValue());
  }

  private void _updateSpinButton()
  {
    getSpinButton().setIncrementEnabled(_value < _maximum);
    getSpinButton().setDecrementEnabled(_value > _minimum);
  }

  /**
   * The field of the number.
   */
  private static class Buddy extends NumberTextField implements SpinBuddy
  {
    Buddy()
    {
      setColumns(4);
    }

    public void setValue(Object value)
    {
      setNumber((Number)value);
    }
  }

  private int _minimum;
  private int _maximum;
  private int _value;
}
