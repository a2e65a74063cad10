/*
 * A worksheet attachment: an object attached to a sheet that can report property changes, with
 * PC_GENERATION as its one named property. It is handled by its own add, update and remove
 * overloads on Worksheet.
 */
package oracle.disco.model;

public interface WorksheetAttachment extends DiscoPropertyChange 
{
  public static final String PC_GENERATION = "generation";

}
