package oracle.bali.dbUI.db;

/**
 * A column of a table, described as data.
 */
public abstract class Column extends DataDescriptor
{
  /**
   * Each column names the table that holds it.
   */
  public abstract Table getTable();
}
