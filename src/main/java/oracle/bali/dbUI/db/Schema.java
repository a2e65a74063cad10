package oracle.bali.dbUI.db;

/**
 * A database schema, the owner of tables.
 */
public abstract class Schema
{
  /**
   * Tables name their owning schema through Table.getSchema.
   */
  public abstract String getName();
}
