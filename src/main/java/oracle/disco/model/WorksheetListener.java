/*
 * Callback for worksheet events. Its one method receives every WorksheetEvent, including
 * subclasses such as WorksheetPauseEvent, so implementations must test the event's type
 * themselves.
 */
package oracle.disco.model;

import java.util.EventListener;

public interface WorksheetListener extends EventListener
{
  public void worksheetUpdate(WorksheetEvent event); 
}
