/*
 * Wraps a DCIModelInterface reference as a Streamable for out or inout arguments, and
 * DCIModelInterfaceHelper does the marshalling and type code.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCIModelInterface</fgw> holder class declaration.
 *
 * @see DCIModelInterface
 * @see DCIModelInterfaceHelper
 */
public final class DCIModelInterfaceHolder
  implements Streamable
{
  public DCIModelInterface value;

  public DCIModelInterfaceHolder() {

  }
  public DCIModelInterfaceHolder (DCIModelInterface value) {
    this.value = value;
  }
  /**
   * Narrows without an is_a round trip, and value becomes null when the stream carries a null
   * reference.
   */
  public void _read(InputStream is) {
    value = DCIModelInterfaceHelper.read(is);
  }
  public TypeCode _type() {
    return DCIModelInterfaceHelper.type();
  }
  public void _write(OutputStream os) {
    DCIModelInterfaceHelper.write(os, value);
  }
}
