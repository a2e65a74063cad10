package oracle.bali.ewt.dnd;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Starts drags, through the AWT drag source.
 */
public class DragSource
{
  /**
   * The cursor of a move that may drop here.
   */
  public static final Cursor DefaultMoveDrop =
    java.awt.dnd.DragSource.DefaultMoveDrop;

  private DragSource()
  {
  }

  public static DragSource getDefaultDragSource()
  {
    // There is one instance, created on the first call.
    if (_sDefault == null)
      _sDefault = new DragSource();

    return _sDefault;
  }

  /**
   * Watches the component for the mouse gesture of a drag.
   * @param component the component the drag starts in
   * @param actions the DnDConstants actions allowed
   * @param listener told when the gesture is seen
   */
  public DragGestureRecognizer createDefaultDragGestureRecognizer(
                                          Component component,
                                          int actions,
                                          DragGestureListener listener)
  {
    // Every recognizer uses the AWT default drag source, whatever this instance is.
    return new DragGestureRecognizer(
                 java.awt.dnd.DragSource.getDefaultDragSource(),
                 component, actions, listener);
  }

  private static DragSource _sDefault;
}
