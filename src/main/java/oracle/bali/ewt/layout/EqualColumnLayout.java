package oracle.bali.ewt.layout;

/**
 * EqualLayout of a column.
 */
public class EqualColumnLayout extends EqualLayout
{
  /**
   * Cells stack from top to bottom, gap pixels apart.
   */
  public EqualColumnLayout(int gap)
  {
    super(false, gap);
  }
}
