/*
 * Holds a DCILocator reference so it can serve as an out or inout argument, while DCILocatorHelper
 * does all reading, writing and type-code work.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCILocator</fgw> holder class declaration.
 *
 * @see DCILocator
 * @see DCILocatorHelper
 */
public final class DCILocatorHolder
  implements Streamable
{
  public DCILocator value;

  public DCILocatorHolder() {

  }
  public DCILocatorHolder(DCILocator value) {
    this.value = value;
  } 
  /**
   * Takes the reference read from the stream and narrows it without a remote is_a check.
   */
  public void _read(InputStream is) {
    value = DCILocatorHelper.read(is);
  }
  public TypeCode _type() {
    return DCILocatorHelper.type();
  }
  public void _write(OutputStream os) {
    DCILocatorHelper.write(os, value);
  }
}
