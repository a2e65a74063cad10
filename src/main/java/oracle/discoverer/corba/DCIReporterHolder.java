/*
 * Carries a DCIReporter reference for out or inout arguments, and DCIReporterHelper reads it,
 * writes it and supplies the interface type code.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <fgw>DCIReporter</fgw> holder class declaration.
 *
 * @see DCIReporter
 * @see DCIReporterHelper
 */
public final class DCIReporterHolder
  implements Streamable
{
  public DCIReporter value;

  public DCIReporterHolder() {

  }
  public DCIReporterHolder(DCIReporter value) {

    this.value = value;
  }

  public void _read(InputStream is) {
    value = DCIReporterHelper.read(is);
  }
  public TypeCode _type() {
    return DCIReporterHelper.type();
  }
  /**
   * Writes value as an object reference through the helper.
   */
  public void _write(OutputStream os) {
    DCIReporterHelper.write(os, value);
  }
}
