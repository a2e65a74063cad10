/*
 * Carries an EDCIConstant through CORBA out and inout parameters, and all three methods delegate
 * to EDCIConstantHelper: _read overwrites the public value field, _write sends it, and _type
 * returns the helper's TypeCode.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for EDCIConstant values.
 */
public final class EDCIConstantHolder implements Streamable {

  public EDCIConstant value;
  public EDCIConstantHolder() {
  }
  public EDCIConstantHolder(EDCIConstant initial) {
    value = initial;
  }
  public void _read(InputStream in) {
    value = EDCIConstantHelper.read(in);
  }
  public TypeCode _type() {
    return EDCIConstantHelper.type();
  }
  public void _write(OutputStream out) {
    EDCIConstantHelper.write(out, value);
  }
}
