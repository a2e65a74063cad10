package oracle.bali.ewt.geometry;

import java.util.EventListener;

/**
 * Told when the sizes, order or visibility of a GeometryManager's items
 * change.
 */
public interface GeometryListener extends EventListener
{
  /**
   * Both kinds of event arrive here; getID tells them apart.
   */
  public void geometryChanged(GeometryEvent event);
}
