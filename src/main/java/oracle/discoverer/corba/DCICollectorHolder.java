package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCICollector</fgw> holder class declaration.
 *
 * @see DCICollector
 * @see DCICollectorHelper
 */
public final class DCICollectorHolder
  implements Streamable
{
  /** the instance of <code>DCICollector</code> */
  public DCICollector value;

  /** <code>DCICollectorHolder</code> constructor */
  public DCICollectorHolder() {}

  /**
   * <code>DCICollectorHolder</code> constructor.
   *
   * @param value the <code>DCICollector</code>
   */
  public DCICollectorHolder(DCICollector value) {
    // Stores the reference as given; later changes to the same object show through the holder.
    this.value = value;
  }

  /**
   * Reads/parse <code>DCICollector</code> instance.
   *
   * @param is the input stream
   */
  public void _read(InputStream is) {
    // Replaces any earlier value with a fresh instance read from the stream.
    value = DCICollectorHelper.read(is);
  }

  /**
   * Returns the <code>TypeCode</code> object associated with <code>
   * DCICollector</code> class.
   *
   * @return the <code>TypeCode</code> associated with <code>DCICollector
   * </code>
   */
  public TypeCode _type() {
    return DCICollectorHelper.type();
  }

  /**
   * Writes <code>DCICollector</code> instance.
   *
   * @param os the output stream
   */
  public void _write(OutputStream os) {
    // Writes the current value as is, so it must be set before marshalling.
    DCICollectorHelper.write(os, value);
  }
}
