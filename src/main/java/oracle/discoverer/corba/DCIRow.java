/*
 * Groups two EDCIConstant fields and a DCIRowValues payload, which DCIRowHelper marshals in field
 * order as two longs and then the values.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * <fgw>DCIRow</fgw> - Row class.
 *
 * @see DCIRowValues
 */
public final class DCIRow {

  public EDCIConstant mName;
  public EDCIConstant mType;
  public DCIRowValues mValues;

  /** DCIRow <code>DCIRow</code> constructor */
  public DCIRow() {}

  public DCIRow(EDCIConstant name,
  EDCIConstant type,
                DCIRowValues values)
  {
    this.mName = name;
    this.mType = type;
    this.mValues = values;
  }

  /**
   * The text comes from an Any filled by DCIRowHelper, so mName and mType must be non-null.
   */
  public String toString()
  {
    Any a = ORB.init().create_any();
    DCIRowHelper.insert(a, this);
    return a.toString();
  }
}
