package oracle.disco.model;

/**
* This <code>DiscoException</code> is thrown when an <code>Query</code> or
* a <code>Chart</code> has been executed and the query results are empty.
**/

public class NoRowsException extends RowsException
{
  /*
   * Reason Constants
   */
  public static final int NO_ROWS_EXCEPTION_LOWER_BOUND = 1300;
  public static final int NO_ROWS_EXCEPTION_NO_DATA = 1301;
  public static final int NO_ROWS_EXCEPTION_NO_COLS = 1302;
  public static final int NO_ROWS_EXCEPTION_NO_ROWS = 1303;
  public static final int NO_ROWS_EXCEPTION_UPPER_BOUND = 1304;

  private int _reason;

  /**
  * Creates a <code>NoRowsException</code> with the specified
  * detail message.
  * @param reason the reason for this exception
  * @param message the detailed message.
  * @exception IllegalArgumentException if reason is out of range
  **/
  public NoRowsException(int reason, String message)
  {
    // super runs first because Java requires it, so the range check comes after the message is
    // set, but a bad reason still throws before the object is usable.
    super(message);
    checkNoRowsException(reason);
    _reason = reason;
  }
  
  /**
  * Returns the reason that this check error has occurred.
  * @return the reason of this check error
  **/
  public int getReason()
  {
    return _reason;
  }
  
  /**
  * Checks that the reason lies strictly between the lower and upper bounds.
  * @param reason the reason to check.
  * @exception IllegalArgumentException if reason is out of range
  **/
  public static void checkNoRowsException(int reason)
  {
    // The comparison is strict, so NO_ROWS_EXCEPTION_LOWER_BOUND (1300) and
    // NO_ROWS_EXCEPTION_UPPER_BOUND (1304) both fail, as do values such as 0 or 2000.
    if ((reason <= NO_ROWS_EXCEPTION_LOWER_BOUND) ||
        (reason >= NO_ROWS_EXCEPTION_UPPER_BOUND))
    {
      throw new IllegalArgumentException((new StringBuffer("NoRowsException Reason ")).
        append(reason).append(" out of range").toString());
    }
  }
}
