package oracle.bali.ewt.geometry;

/**
 * Lays out as the wrapped manager, but the user may resize no item.
 */
public class FixedSizeGeometryManager extends WrappingGeometryManager
{
  public FixedSizeGeometryManager(GeometryManager wrapped)
  {
    super(wrapped);
  }

  /**
   * No item is resizable, whatever the wrapped manager says.
   */
  public boolean isItemResizable(int item)
  {
    return false;
  }
}
