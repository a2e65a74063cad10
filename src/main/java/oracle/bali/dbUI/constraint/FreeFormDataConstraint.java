package oracle.bali.dbUI.constraint;

/**
 * A condition typed as text, used as it stands.
 */
public class FreeFormDataConstraint implements DataConstraint
{
  public FreeFormDataConstraint(String string)
  {
    // The text is stored without parsing or checking.
    _string = string;
  }

  public String getString()
  {
    return _string;
  }

  private String _string;
}
