/*
 * An event about a workbook whose source can be changed after it is built, delivered to
 * WorkbookListener.workbookUpdate.
 */
package oracle.disco.model;

import java.util.EventObject;

public class WorkbookEvent extends EventObject implements DiscoEvent
{
  public WorkbookEvent(Object source)
  {
    super(source);
  }

  /**
   * Writes the protected source field inherited from EventObject, so getSource then returns the
   * new object. Unlike the EventObject constructor, which rejects a null source, this accepts
   * null.
   */
  public void setSource(Object source)
  {
    this.source = source;
  }
}
