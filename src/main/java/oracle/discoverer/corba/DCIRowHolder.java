/*
 * Wraps one DCIRow as a Streamable so a row can be an out or inout argument, with marshalling
 * delegated to DCIRowHelper.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCIRow</fgw> holder class declaration.
 *
 * @see DCIRow
 * @see DCIRowHelper
 */
public final class DCIRowHolder
  implements Streamable
{
  public DCIRow value;

  public DCIRowHolder()
  {
    super();

  }
  public DCIRowHolder(DCIRow initial)
  {
    super();

    value = initial;
  }
  /**
   * Replaces value with a new DCIRow built by the helper rather than filling the existing one.
   */
  public void _read(InputStream i)
  {
    value = DCIRowHelper.read(i);
  }
  public TypeCode _type()
  {
    return DCIRowHelper.type();
  }
  public void _write(OutputStream o)
  {
    DCIRowHelper.write(o, value);
  }
}
