package oracle.bali.dbUI.db;

/**
 * A database table.
 */
public abstract class Table
{
  public abstract String getName();

  /**
   * The owning schema; an alias reports that of its table.
   */
  public abstract Schema getSchema();
}
