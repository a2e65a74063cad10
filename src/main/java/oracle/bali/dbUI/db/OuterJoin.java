package oracle.bali.dbUI.db;

/**
 * Marks the join from a source table to a destination table as outer: rows
 * of the source are kept when the destination has no match.
 */
public abstract class OuterJoin
{
  /**
   * The table whose rows are all kept.
   */
  public abstract Table getSource();

  /**
   * The table whose missing matches drop no source rows.
   */
  public abstract Table getDestination();
}
