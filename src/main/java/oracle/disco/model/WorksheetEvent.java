/*
 * An event about a worksheet whose source can be changed after it is built, delivered to
 * WorksheetListener.worksheetUpdate.
 */
package oracle.disco.model;

import java.util.EventObject;

public class WorksheetEvent extends EventObject implements DiscoEvent
{
  public WorksheetEvent(Object source)
  {
    super(source);
  }

  /**
   * Writes the protected source field inherited from EventObject, so getSource then returns the
   * new object. Unlike the constructor, it accepts null.
   */
  public void setSource(Object source)
  {
    this.source = source;
  }
}
