/*
 * A handle for a workbook that is cheaper than the workbook itself: it reports the type, owner,
 * schedule and key, and only getWorkbook yields the full Workbook. Listeners registered here
 * receive WorkbookEvents.
 */
package oracle.disco.model;

public interface WorkbookInfo extends DiscoElement
{
  /**
   * Opening can fail, reported as OpenWorkbookException, or be stopped, reported as
   * CancelException; callers must handle both checked exceptions.
   */
  public Workbook getWorkbook()
        throws OpenWorkbookException, CancelException;

  public int getWorkbookType();

  public String getOwnerName();

  public boolean isOwnedByCurrentUser();

  public String getScheduledTime();

  public String getScheduledDate();

  public int getScheduledRunCounter();

  public String getDeveloperKey();

  public void addWorkbookListener(WorkbookListener listener);

  public void removeWorkbookListener(WorkbookListener listener);
}
