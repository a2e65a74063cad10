package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCICriteria</fgw> holder class declaration.
 *
 * @see DCICriterion
 * @see DCICriteriaHelper
 */
public final class DCICriteriaHolder
  implements Streamable
{
  /** the sequence <code>DCICriteria</code> */
  public DCICriterion[] value;

  /** <code>DCICriteriaHolder</code> constructor */
  public DCICriteriaHolder() {}

  /**
   * <code>DCICriteriaHolder</code> constructor.
   * 
   * @param value the sequence <code>DCICriterion[]</code>
   */
  public DCICriteriaHolder(DCICriterion[] value) {
    // Keeps the caller's array itself, not a copy.
    this.value = value;
  }

  /**
   * Reads/parses the <code>DCICriteria</code> instance.
   *
   * @param is the input stream
   */
  public void _read(InputStream is) {
    // Replaces the held array with a newly read one.
    value = DCICriteriaHelper.read(is);
  }

  /**
   * Returns the <code>TypeCode</code> object of the <code>DCICriteria</code>
   * sequence.
   *
   * @return the <code>DCICriteria TypeCode</code>
   */
  public TypeCode _type() {
    return DCICriteriaHelper.type();
  }

  /**
   * Writes <code>DCICriteria</code> object.
   *
   * @param os the output stream
   */
  public void _write(OutputStream os) {
    // A null value fails during writing, because the helper reads the array length.
    DCICriteriaHelper.write(os, value);
  }
}
