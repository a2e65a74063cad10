package oracle.bali.ewt.geometry;

/**
 * Lays out the items of the wrapped manager from the end backwards, for
 * right-to-left reading.
 */
public class ReversedGeometryManager extends WrappingGeometryManager
{
  public ReversedGeometryManager(GeometryManager wrapped)
  {
    super(wrapped);
  }

  public int getItemPosition(int item)
  {
    GeometryManager gm = getWrappedGeometryManager();

    // With a total of 100, an item at 10 with size 20 starts at 70.
    return gm.getTotalSize() - gm.getItemPosition(item) - gm.getItemSize(item);
  }

  public int getItemAt(int position)
  {
    GeometryManager gm = getWrappedGeometryManager();

    // Positions are mirrored, so 0 maps to the wrapped position 99 of a total of 100.
    return gm.getItemAt(gm.getTotalSize() - 1 - position);
  }
}
