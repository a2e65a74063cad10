package oracle.bali.ewt.dnd;

import java.awt.Component;

/**
 * Finds and sets the EWT drop target of a Swing component.
 */
public class JFCSupport
{
  private JFCSupport()
  {
  }

  /**
   * Returns the component's EWT drop target, or null if it has none.
   */
  public static DropTarget getEWTDropTarget(Component component)
  {
    java.awt.dnd.DropTarget target = component.getDropTarget();

    // An AWT drop target that is not an EWT one also gives null.
    return (target instanceof DropTarget) ? (DropTarget)target : null;
  }

  /**
   * Sets the component's drop target; null removes it.
   */
  public static void setEWTDropTarget(Component component, DropTarget target)
  {
    component.setDropTarget(target);
  }
}
