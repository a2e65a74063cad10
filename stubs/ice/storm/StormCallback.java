package ice.storm;

import java.awt.Container;

/**
 * Stand-in for the callback of the ICEbrowser engine, which is not available here: the
 * application places the engine's viewports through it.
 */
public interface StormCallback
{
  /**
   * Called when the callback is set.
   */
  public void init(StormBase base);

  /**
   * The container that shows the viewport; the viewport is not shown when it is null.
   */
  public Container createTopLevelContainer(Viewport viewport);

  /**
   * Called once the viewport is closed and removed from its container.
   */
  public void disposeTopLevelContainer(Viewport viewport);
}
