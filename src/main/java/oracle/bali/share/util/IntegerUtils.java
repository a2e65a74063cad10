package oracle.bali.share.util;

/**
 * Utilities for Integers.
 */
public final class IntegerUtils
{
  private IntegerUtils()
  {
  }

  /**
   * Returns an Integer for the value, shared for small values.
   */
  public static Integer getInteger(int value)
  {
    // Integer.valueOf caches at least the values from -128 to 127, so those share instances.
    return Integer.valueOf(value);
  }

  /**
   * Returns the decimal string of the value.
   */
  public static String getString(int value)
  {
    return Integer.toString(value);
  }
}
