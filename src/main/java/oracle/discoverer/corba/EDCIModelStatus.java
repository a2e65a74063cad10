/*
 * Models the three-member model status enumeration as shared instances for codes 0 (unchanged), 1
 * (no side effects) and 2 (changed).
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

/**
 * Defines model status.
 */
public class EDCIModelStatus {
  public final static int _kDCIModelUnchanged = 0;
  public final static int _kDCIModelNoSideEffects = 1;
  public final static int _kDCIModelChanged = 2;
  public final static EDCIModelStatus kDCIModelUnchanged = new EDCIModelStatus(_kDCIModelUnchanged);
  public final static EDCIModelStatus kDCIModelNoSideEffects = new EDCIModelStatus(_kDCIModelNoSideEffects);
  public final static EDCIModelStatus kDCIModelChanged = new EDCIModelStatus(_kDCIModelChanged);

  private int __value;
  protected EDCIModelStatus(int value) { __value = value; }

  /**
   * Maps a wire code to its shared constant, so decoded statuses compare with ==. A code of 3, for
   * example, throws BAD_PARAM ending in "[0..2]: 3".
   */
  public static EDCIModelStatus from_int(int value) {
    switch (value) {
    case _kDCIModelUnchanged:
      return kDCIModelUnchanged;
    case _kDCIModelNoSideEffects:
      return kDCIModelNoSideEffects;
    case _kDCIModelChanged:
      return kDCIModelChanged;
    default:
      throw new BAD_PARAM(new StringBuffer().append("Enum out of range: [0..2]: ").append(value).toString());
    }
  }
  /**
   * The text comes from an Any on the default ORB after this value is inserted through the helper,
   * not from the constant's name.
   */
  public String toString() {
    Any a = ORB.init().create_any();
EDCIModelStatusHelper.insert(a, this);

    return a.toString();
  }
  public int value() {
    return __value;
  }
}
