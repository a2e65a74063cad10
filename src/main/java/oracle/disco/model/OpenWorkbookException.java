package oracle.disco.model;

/**
* This <code>DiscoException</code> is thrown when opening a workbook fails.
**/

public class OpenWorkbookException extends DiscoException
{
  /**
   * Creates the exception with the detail message for the failed open.
   */
  public OpenWorkbookException(String message)
  {
    super(message);
  }
}
