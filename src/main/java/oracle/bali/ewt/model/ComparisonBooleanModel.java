package oracle.bali.ewt.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * BooleanModel that is true while the object of an ObjectModel compares
 * to a value in one of the allowed ways. The comparison is a mask of
 * EQUAL, GREATER, LESS and UNORDERED (for objects that cannot be
 * ordered); ~EQUAL (-2) thus means "not equal".
 */
public class ComparisonBooleanModel extends AbstractBooleanModel
{
  /** The object equals the value (two nulls are equal). */
  public static final int EQUAL = 1;

  /** The object is greater than the value. */
  public static final int GREATER = 2;

  /** The object is less than the value. */
  public static final int LESS = 4;

  /** The object differs from the value and cannot be ordered with it. */
  public static final int UNORDERED = 8;

  public ComparisonBooleanModel(
    ObjectModel source,
    Object      value,
    int         comparison)
  {
    _source = source;
    _value = value;
    _comparison = comparison;

    source.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        _update();
      }
    });

    // Sets the starting state; no event is fired for it.
    _state = _compute();
  }

  /**
   * Returns a model that is true while the object of the source is not
   * null.
   */
  public static BooleanModel createExistsModel(ObjectModel source)
  {
    return new ComparisonBooleanModel(source, null, ~EQUAL);
  }

  public boolean getState()
  {
    return _state;
  }

  private boolean _compute()
  {
    // True when the bit _compare returns is in the mask. For example, ~EQUAL against a null value
    // is true for every non-null object, which comes back UNORDERED.
    return (_comparison & _compare(_source.getObject(), _value)) != 0;
  }

  private static int _compare(Object o, Object value)
  {
    // Equality is tested first, so equal objects give EQUAL even if they can't be ordered.
    if ((o == null) ? (value == null) : o.equals(value))
      return EQUAL;

    // Numbers of different classes compare by double value. Integer 3 against Double 2.5 gives
    // GREATER, and Integer 2 against Double 2.0 gives EQUAL here.
    if ((o instanceof Number) && (value instanceof Number))
    {
      double d = ((Number)o).doubleValue();
      double v = ((Number)value).doubleValue();

      return (d > v) ? GREATER : ((d < v) ? LESS : EQUAL);
    }

    // Other Comparables are ordered only against the same class. Any result not above zero counts
    // as LESS.
    if ((o instanceof Comparable) && (value != null) &&
        (o.getClass() == value.getClass()))
    {
      return (((Comparable)o).compareTo(value) > 0) ? GREATER : LESS;
    }

    // A null object against a non-null value, or objects of mixed classes, end here.
    return UNORDERED;
  }

  private void _update()
  {
    boolean state = _compute();

    // Listeners are told only when the result flips.
    if (state != _state)
    {
      _state = state;
      fireStateChanged();
    }
  }

  private ObjectModel _source;
  private Object      _value;
  private int         _comparison;
  private boolean     _state;
}
