package oracle.bali.share.util;

/**
 * Utilities for Booleans.
 */
public final class BooleanUtils
{
  private BooleanUtils()
  {
  }

  /**
   * Returns the shared Boolean for the value.
   */
  public static Boolean getBoolean(boolean value)
  {
    // Same as Boolean.valueOf: no new Boolean is created.
    return value ? Boolean.TRUE : Boolean.FALSE;
  }
}
