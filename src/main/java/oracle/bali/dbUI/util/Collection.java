package oracle.bali.dbUI.util;

import java.util.Enumeration;

/**
 * A read-only group of values, such as the test values of an "in" condition.
 */
public interface Collection
{
  /**
   * Returns the values of the collection, in order.
   */
  public Enumeration getEnumeration();
}
