package oracle.bali.ewt.pivot;

/**
 * A PivotListener that does nothing.
 */
public class PivotAdapter implements PivotListener
{
  /**
   * Lets a subclass handle just one of pivot and swap.
   */
  public void pivot(PivotEvent event)
  {
  }

  public void swap(PivotEvent event)
  {
  }
}
