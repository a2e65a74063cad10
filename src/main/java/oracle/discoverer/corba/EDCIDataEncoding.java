/*
 * Models the two-member data encoding enumeration as one shared instance per value, keyed by the
 * int codes 0 for text and 1 for binary.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

/**
 * Defines data encoding constants: text or binary.
 */
public class EDCIDataEncoding {
  public final static int _kDCITextEncoding = 0;
  public final static int _kDCIBinaryEncoding = 1;
  public final static EDCIDataEncoding kDCITextEncoding = new EDCIDataEncoding(_kDCITextEncoding);
  public final static EDCIDataEncoding kDCIBinaryEncoding = new EDCIDataEncoding(_kDCIBinaryEncoding);

  private int __value;
  protected EDCIDataEncoding(int value) { __value = value; }

  /**
   * Returns the shared constant for a code, so values obtained here can be compared with ==. Any
   * code outside 0..1, such as 2, throws BAD_PARAM with the range in its message.
   */
  public static EDCIDataEncoding from_int(int value) {
    switch (value) {
    case _kDCITextEncoding:
      return kDCITextEncoding;
    case _kDCIBinaryEncoding:
      return kDCIBinaryEncoding;
    default:
      throw new BAD_PARAM(new StringBuffer().append("Enum out of range: [0..1]: ").append(value).toString());
    }
  }
  public String toString() {
    Any a = ORB.init().create_any();
EDCIDataEncodingHelper.insert(a, this);

    return a.toString();
  }
  public int value() {
    return __value;
  }
}
