/*
 * Horizontal EqualLayout; the no-argument constructor uses a gap of 0.
 */
package oracle.bali.ewt.layout;

/**
 * EqualLayout of a row.
 */
public class EqualRowLayout extends EqualLayout
{
  public EqualRowLayout()
  {
    this(0);
  }

  public EqualRowLayout(int gap)
  {
    super(true, gap);
  }
}
