package oracle.dss.util;

/**
 * Hands a layout editor the layout of its data and takes the edited layout back.
 */
public interface LayoutContext {
  /**
   * A layout to edit; applyLayoutAccess takes the edited one back.
   */
  LayoutAccess createLayoutAccess();

  /** Applies the layout; validate asks for it to be checked first. False when it is refused. */
  boolean applyLayoutAccess(LayoutAccess layoutAccess, boolean validate);
}
