/*
 * Carries a DCIRowValues value through CORBA out and inout parameters: _read replaces the public
 * value field with what DCIValueSequenceHelper reads, _write sends the current value, and _type
 * reports the alias TypeCode.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Represents a sequence of values, aliased to DCIRowValues.
 */
public final class DCIValueSequenceHolder implements Streamable {

  public DCIRowValues value;
  public DCIValueSequenceHolder() {
  }
  public DCIValueSequenceHolder(DCIRowValues initial) {
    value = initial;
  }
  public void _read(InputStream in) {
    value = DCIValueSequenceHelper.read(in);
  }
  public TypeCode _type() {
    return DCIValueSequenceHelper.type();
  }
  public void _write(OutputStream out) {
    DCIValueSequenceHelper.write(out, value);
  }
}
