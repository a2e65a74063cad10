package oracle.bali.dbUI.constraintBuilder;

/**
 * A line that a ParentComponent draws from (x1, y1) to (x2, y2) to join a
 * group to one of its children or to show where a drop would go.
 */
public class Sprout
{
  public Sprout(int x1, int y1, int x2, int y2)
  {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  /**
   * The fields are public, so callers may move the endpoints after construction.
   */
  public int x1;
  public int y1;
  public int x2;
  public int y2;
}
