package oracle.bali.dbUI.db;

import java.util.Locale;

/**
 * A join between tables: pairs of a column and the column it references,
 * compared by the relationship type (0 =, 1 &lt;&gt;, 2 &gt;, 3 &lt;,
 * 4 &lt;=, 5 &gt;=).
 */
public abstract class Relationship
{
  public abstract String getName();

  public abstract String getDisplayName(Locale locale);

  public abstract int getColumnCount();

  /**
   * getColumn and getReferencedColumn at the same index form one pair.
   */
  public abstract Column getColumn(int index);

  public abstract Column getReferencedColumn(int index);

  /**
   * One of the codes 0 to 5 listed above.
   */
  public abstract int getRelationshipType();
}
