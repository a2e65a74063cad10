package oracle.dss.graph;

/**
 * Why a graph cannot be drawn: 1 too few columns, 2 too few rows, 3 too few of both, with the
 * counts it has and needs.
 */
public class NotEnoughData {
  /**
   * Holds 1, 2 or 3, as listed above; the counts give the shortfall.
   */
  public int insufficientDataCondition;
  public int actualColumnCount;
  public int requiredColumnCount;
  public int actualRowCount;
  public int requiredRowCount;
}
