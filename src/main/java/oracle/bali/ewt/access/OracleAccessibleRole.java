package oracle.bali.ewt.access;

import javax.accessibility.AccessibleRole;

/**
 * Accessible roles of the toolkit's components beside Swing's.
 */
public class OracleAccessibleRole extends AccessibleRole
{
  /** Role of a date editor. */
  public static final OracleAccessibleRole DATE_EDITOR =
                                   new OracleAccessibleRole("dateeditor");

  /**
   * Protected, so subclasses may add roles; the key goes to AccessibleRole unchanged.
   */
  protected OracleAccessibleRole(String key)
  {
    super(key);
  }
}
