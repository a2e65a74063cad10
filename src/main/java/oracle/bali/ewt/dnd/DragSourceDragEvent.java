package oracle.bali.ewt.dnd;

/**
 * The drag moved, or its action changed.
 */
public class DragSourceDragEvent extends DragSourceEvent
{
  DragSourceDragEvent(java.awt.dnd.DragSourceDragEvent event)
  {
    super(event);
  }
}
