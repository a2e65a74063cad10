/*
 * A worksheet item drawn from a folder, which can list its distinct values, check whether it has
 * any, and say whether it is an admin calculation.
 */
package oracle.disco.model;

public interface WorksheetEULItem extends WorksheetItem
{
  public Folder getFolder();

  /**
   * The flag chooses whether the browse limit applies; warnings and timeouts while fetching values
   * are reported as LOVWarnException and LOVTimeoutException.
   */
  public String[] getValues(boolean browseLimit)
                  throws LOVWarnException, LOVTimeoutException;

  public boolean hasValues();

  public boolean isAdminCalculation();
}
