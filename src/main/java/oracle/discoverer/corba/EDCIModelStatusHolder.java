/*
 * Carries an EDCIModelStatus as an out or inout parameter, as the transaction calls in the
 * skeleton do. _write needs a non-null value because EDCIModelStatusHelper.write calls value() on
 * it.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Defines model status.
 */
public final class EDCIModelStatusHolder implements Streamable {

  public EDCIModelStatus value;
  public EDCIModelStatusHolder() {
  }
  public EDCIModelStatusHolder(EDCIModelStatus initial) {
    value = initial;
  }
  public void _read(InputStream in) {
    value = EDCIModelStatusHelper.read(in);
  }
  public TypeCode _type() {
    return EDCIModelStatusHelper.type();
  }
  public void _write(OutputStream out) {
    EDCIModelStatusHelper.write(out, value);
  }
}
