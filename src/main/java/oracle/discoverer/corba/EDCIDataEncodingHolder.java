/*
 * Carries an EDCIDataEncoding through CORBA out and inout parameters. _write sends value.value()
 * through EDCIDataEncodingHelper, so value must be set before it is called; _read overwrites value
 * with the decoded constant.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Defines data encoding constants: text or binary.
 */
public final class EDCIDataEncodingHolder implements Streamable {

  public EDCIDataEncoding value;
  public EDCIDataEncodingHolder() {
  }
  public EDCIDataEncodingHolder(EDCIDataEncoding initial) {
    value = initial;
  }
  public void _read(InputStream in) {
    value = EDCIDataEncodingHelper.read(in);
  }
  public TypeCode _type() {
    return EDCIDataEncodingHelper.type();
  }
  public void _write(OutputStream out) {
    EDCIDataEncodingHelper.write(out, value);
  }
}
