/*
 * Callback for workbook events. Its one method receives every WorkbookEvent, including subclasses
 * such as WorkbookOpenEvent, so implementations must test the event's type themselves.
 */
package oracle.disco.model;

import java.util.EventListener;

public interface WorkbookListener extends EventListener
{
  public void workbookUpdate(WorkbookEvent event); 
}
