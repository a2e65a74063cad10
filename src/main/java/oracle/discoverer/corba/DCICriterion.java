/*
 * Pairs an EDCIConstant name with an Any value, and DCICriterionHelper marshals it as a long
 * followed by an any.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * <fgw>DCICriterion</fgw> - Criterion class.
 *
 * @see DCICriterionHelper
 */
public final class DCICriterion {
  public EDCIConstant mName;
  public Any mValue;

  /** DCICriterion <code>DCICriterion</code> constructor */
  public DCICriterion() {}

  public DCICriterion(EDCIConstant name, Any value) {
    this.mName = name;
    this.mValue = value;
  }
  /**
   * Renders the struct through an Any that the helper fills, so a null mName fails in the helper's
   * write.
   */
  public String toString() {
    Any a = ORB.init().create_any();
    DCICriterionHelper.insert(a, this);
    return a.toString();
  }
}
