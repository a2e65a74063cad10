/*
 * Holds an int array for DCILongSequence out or inout arguments and delegates stream and type-code
 * work to DCILongSequenceHelper.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>long</fgw> holder class declaration.
 *
 * @see DCILongSequenceHelper
 */
public final class DCILongSequenceHolder
  implements Streamable
{
  public int[] value;

  public DCILongSequenceHolder() {

  }

  public DCILongSequenceHolder(int[] value) {
    this.value = value;
  }

  public void _read(InputStream is) {
    value = DCILongSequenceHelper.read(is);
  }

  public TypeCode _type() {
    return DCILongSequenceHelper.type();
  }

  /**
   * value must be non-null, because the helper writes its length first and then each element as a
   * CORBA long.
   */
  public void _write(OutputStream os) {
    DCILongSequenceHelper.write(os, value);
  }
}
