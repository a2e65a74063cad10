/*
 * Carries an EDCIModelUpdateRequest through CORBA out and inout parameters using
 * EDCIModelUpdateRequestHelper. value starts null with the no-argument constructor, and _write
 * needs it set because the helper calls value() on it.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Defines model update request.
 */
public final class EDCIModelUpdateRequestHolder implements Streamable {

  public EDCIModelUpdateRequest value;
  public EDCIModelUpdateRequestHolder() {
  }
  public EDCIModelUpdateRequestHolder(EDCIModelUpdateRequest initial) {
    value = initial;
  }
  public void _read(InputStream in) {
    value = EDCIModelUpdateRequestHelper.read(in);
  }
  public TypeCode _type() {
    return EDCIModelUpdateRequestHelper.type();
  }
  public void _write(OutputStream out) {
    EDCIModelUpdateRequestHelper.write(out, value);
  }
}
