/*
 * A worksheet condition tied to a folder, which getOwningFolder returns.
 */
package oracle.disco.model;

public interface WorksheetEULCondition extends WorksheetCondition 
{
  public Folder getOwningFolder();
}
