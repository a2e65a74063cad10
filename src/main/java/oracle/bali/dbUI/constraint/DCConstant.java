package oracle.bali.dbUI.constraint;

/**
 * A constant value: a String, Number, Date or Collection; null stands for
 * SQL NULL.
 */
public class DCConstant implements DataConstraint
{
  public DCConstant(Object value)
  {
    _value = value;
  }

  /**
   * Returns the shared constant holding null.
   */
  public static DCConstant getNullConstant()
  {
    // Created on the first call; new DCConstant(null) gives a separate instance holding the same
    // null.
    if (_sNull == null)
      _sNull = new DCConstant(null);

    return _sNull;
  }

  public Object getValue()
  {
    return _value;
  }

  private Object _value;

  private static DCConstant _sNull;
}
