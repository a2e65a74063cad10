package oracle.bali.dbUI.constraint;

/**
 * A variable, such as a column or a data descriptor.
 */
public class DCVariable implements DataConstraint
{
  public DCVariable(Object variable)
  {
    // Any object is kept as given, with no type check.
    _variable = variable;
  }

  public Object getVariable()
  {
    return _variable;
  }

  private Object _variable;
}
