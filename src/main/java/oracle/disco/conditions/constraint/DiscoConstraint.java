package oracle.disco.conditions.constraint;

import oracle.bali.dbUI.constraint.DataConstraint;

/**
 * A node of a condition's constraint tree: a function with its arguments, an item, condition or
 * parameter, a value, or a formula. Each node writes itself in the canonical form the server
 * reads, and in the formula text the user reads.
 */
public interface DiscoConstraint extends DataConstraint
{
  /**
   * ConstraintParser reads back what generateCanonicalForm writes. A field may hold no ']', and no
   * comma outside a value or formula node.
   */
  public DiscoConstraint getParent();

  public void setParent(DiscoConstraint newParent);

  /**
   * The node and its arguments in canonical form, such as "[1,81]([6,42],[5,2,100])".
   */
  public String generateCanonicalForm();

  /**
   * The node and its arguments as formula text, such as "(Sales = 100)".
   */
  public String getDisplayFormula();
}
