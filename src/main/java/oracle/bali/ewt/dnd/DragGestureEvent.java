package oracle.bali.ewt.dnd;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.EventObject;

/**
 * The user started a drag; startDrag carries it on.
 */
public class DragGestureEvent extends EventObject
{
  DragGestureEvent(DragGestureRecognizer source, java.awt.dnd.DragGestureEvent event)
  {
    super(source);
    _event = event;
  }

  /**
   * Returns where the drag started, in the coordinates of the component.
   */
  public Point getDragOrigin()
  {
    return _event.getDragOrigin();
  }

  /**
   * Starts the drag.
   * @param cursor the drag cursor, or null for the default ones
   * @param image an image dragged along where the platform supports it, or
   * null
   * @param offset the offset of the image from the pointer
   * @param transferable the data dragged
   * @param listener follows the drag, or null
   */
  public void startDrag(Cursor cursor,
                        Image image,
                        Point offset,
                        Transferable transferable,
                        final DragSourceListener listener)
  {
    // A null listener is passed on as null. Otherwise each AWT event is wrapped in a new EWT event
    // before it reaches the listener.
    _event.startDrag(cursor, image, offset, transferable,
                     (listener == null) ? null : new java.awt.dnd.DragSourceListener()
    {
      public void dragEnter(java.awt.dnd.DragSourceDragEvent e)
      {
        listener.dragEnter(new DragSourceDragEvent(e));
      }

      public void dragOver(java.awt.dnd.DragSourceDragEvent e)
      {
        listener.dragOver(new DragSourceDragEvent(e));
      }

      public void dropActionChanged(java.awt.dnd.DragSourceDragEvent e)
      {
        listener.dropActionChanged(new DragSourceDragEvent(e));
      }

      public void dragExit(java.awt.dnd.DragSourceEvent e)
      {
        listener.dragExit(new DragSourceEvent(e));
      }

      public void dragDropEnd(java.awt.dnd.DragSourceDropEvent e)
      {
        listener.dragDropEnd(new DragSourceDropEvent(e));
      }
    });
  }

  private java.awt.dnd.DragGestureEvent _event;
}
