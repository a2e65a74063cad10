package oracle.dss.util;

import java.util.Enumeration;

/**
 * A qualified data reference: the dimension members that locate one value.
 */
public interface QDR {
  /** The name of the measure dimension. */
  String getMeasureDim();

  /** The names of the dimensions that the reference qualifies. */
  Enumeration getDimensions();
}
