/*
 * Models the six-member model update request enumeration as one shared instance per code, 0
 * through 5, each built once in a static field.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

/**
 * Defines model update request.
 */
public class EDCIModelUpdateRequest {
  /**
   * These codes are both the values written on the wire and the positions of the member names in
   * the helper's TypeCode, so renumbering one breaks from_int and decoding on the other side.
   */
  public final static int _kDCIModelInitial = 0;
  public final static int _kDCIModelFunctions = 1;
  public final static int _kDCIModelUserPreferences = 2;
  public final static int _kDCIModelUserPrivileges = 3;
  public final static int _kDCIModelMinimumUpdate = 4;
  public final static int _kDCIModelFullUpdate = 5;
  public final static EDCIModelUpdateRequest kDCIModelInitial = new EDCIModelUpdateRequest(_kDCIModelInitial);
  public final static EDCIModelUpdateRequest kDCIModelFunctions = new EDCIModelUpdateRequest(_kDCIModelFunctions);
  public final static EDCIModelUpdateRequest kDCIModelUserPreferences = new EDCIModelUpdateRequest(_kDCIModelUserPreferences);
  public final static EDCIModelUpdateRequest kDCIModelUserPrivileges = new EDCIModelUpdateRequest(_kDCIModelUserPrivileges);
  public final static EDCIModelUpdateRequest kDCIModelMinimumUpdate = new EDCIModelUpdateRequest(_kDCIModelMinimumUpdate);
  public final static EDCIModelUpdateRequest kDCIModelFullUpdate = new EDCIModelUpdateRequest(_kDCIModelFullUpdate);

  private int __value;
  protected EDCIModelUpdateRequest(int value) { __value = value; }

  /**
   * Returns the shared constant for a code; for example, 4 gives kDCIModelMinimumUpdate. A
   * negative code or one above 5 throws BAD_PARAM instead of returning null.
   */
  public static EDCIModelUpdateRequest from_int(int value) {
    switch (value) {
    case _kDCIModelInitial:
      return kDCIModelInitial;
    case _kDCIModelFunctions:
      return kDCIModelFunctions;
    case _kDCIModelUserPreferences:
      return kDCIModelUserPreferences;
    case _kDCIModelUserPrivileges:
      return kDCIModelUserPrivileges;
    case _kDCIModelMinimumUpdate:
      return kDCIModelMinimumUpdate;
    case _kDCIModelFullUpdate:
      return kDCIModelFullUpdate;
    default:
      throw new BAD_PARAM(new StringBuffer().append("Enum out of range: [0..5]: ").append(value).toString());
    }
  }
  /**
   * The text is whatever the default ORB's Any gives after this value is inserted through
   * EDCIModelUpdateRequestHelper.
   */
  public String toString() {
    Any a = ORB.init().create_any();
EDCIModelUpdateRequestHelper.insert(a, this);

    return a.toString();
  }
  public int value() {
    return __value;
  }
}
