package oracle.bali.dbUI.db;

/**
 * A second name for a table in a query; getName returns the alias.
 */
public abstract class TableAlias extends Table
{
  /**
   * Returns the table this is an alias of.
   */
  public abstract Table getTable();

  public Schema getSchema()
  {
    // An alias has no schema of its own; it reports the aliased table's.
    return getTable().getSchema();
  }
}
