package oracle.bali.ewt.dnd;

/**
 * The drag ended, dropped or not.
 */
public class DragSourceDropEvent extends DragSourceEvent
{
  DragSourceDropEvent(java.awt.dnd.DragSourceDropEvent event)
  {
    super(event);
  }
}
