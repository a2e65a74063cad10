/*
 * Immutable WorkbookInfo value that keeps only the id, name, description and owner given to the
 * constructor. Listener registration does nothing, scheduling getters return null or 0, no
 * Workbook is attached and the workbook type is fixed at 1.
 */
package oracle.disco.workbook;

import java.beans.PropertyChangeListener;

import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.WorkbookListener;

public class LocalWorkbookInfo
  implements WorkbookInfo
{

  /**
   * Values are stored as given. BCWorkbookListModel passes null for the owner, so getOwnerName
   * returns null for its entries.
   */
  public LocalWorkbookInfo(int workbookId, String name, String description, String owner)
  {
    _id = workbookId;
    _name = name;
    _description = description;
    _owner = owner;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
  }

  public String getDescription()
  {
    return _description;
  }

  public String getDeveloperKey()
  {
    return null;
  }

  public String getDisplayName()
  {
    return _name;
  }

  public String getOwnerName()
  {
    return _owner;
  }

  public int getScheduledRunCounter()
  {
    return 0;
  }

  public String getScheduledRunId()
  {
    return null;
  }

  public String getScheduledTime()
  {
    return null;
  }

  public String getScheduledDate()
  {
    return null;
  }

  public Workbook getWorkbook()
  {
    return null;
  }

  public int getWorkbookId()
  {
    return _id;
  }

  public int getWorkbookType()
  {
    return 1;
  }

  public boolean isIdUndefined()
  {
    return false;
  }

  public boolean isOwnedByCurrentUser()
  {
    return false;
  }

  /**
   * Never reports model equality, not even against itself.
   */
  public boolean modelEquals(Object obj)
  {
    return false;
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
  }

  public void addWorkbookListener(WorkbookListener listener)
  {
  }

  public void removeWorkbookListener(WorkbookListener listener)
  {
  }

  /**
   * Returns the name, so a list that renders entries by toString shows the workbook name.
   */
  public String toString()
  {
    return _name;
  }

  private int _id;
  private String _name;
  private String _description;
  private String _owner;
}
