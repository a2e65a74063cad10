package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCICriterion</fgw> holder class declaration.
 *
 * @see DCICriterion
 * @see DCICriterionHelper
 */
public final class DCICriterionHolder
  implements Streamable
{
  /** the instance of <code>DCICriterion</code> */
  public DCICriterion value;

  /**
   * <code>DCICriterionHolder</code> constructor.
   *
   */
  public DCICriterionHolder() {}

  /**
   * <code>DCICriterionHolder</code> constructor.
   *
   * @param value the <code>DCICriterion</code>
   */
  public DCICriterionHolder(DCICriterion value)
  {
    // Keeps the given struct by reference.
    this.value = value;
  }

  /**
   * Reads/parse <code>DCICriterion</code> instance.
   *
   * @param is the input stream
   */
  public void _read(InputStream is)
  {
    // Overwrites the held struct with one decoded from the stream.
    value = DCICriterionHelper.read(is);
  }

  /**
   * Returns the <code>TypeCode</code> object associated with <code>
   * DCICriterion</code> class.
   *
   * @return the <code>TypeCode</code> associated with <code>DCICriterion
   * </code>
   */
  public TypeCode _type()
  {
    return DCICriterionHelper.type();
  }

  /**
   * Writes <code>DCICriterion</code> instance.
   *
   * @param os the output stream
   */
  public void _write(OutputStream os)
  {
    // The held value must be set, because the helper dereferences its fields.
    DCICriterionHelper.write(os, value);
  }
}
