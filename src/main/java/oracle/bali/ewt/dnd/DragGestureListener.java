package oracle.bali.ewt.dnd;

import java.util.EventListener;

/**
 * Told when a DragGestureRecognizer sees the user start a drag.
 */
public interface DragGestureListener extends EventListener
{
  public void dragGestureRecognized(DragGestureEvent event);
}
