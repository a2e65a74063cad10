package oracle.bali.ewt.dnd;

import java.util.EventListener;

/**
 * Receives the drag and drop events of a DropTarget.
 */
public interface DropTargetListener extends EventListener
{
  public void dragEnter(DropTargetDragEvent event);

  public void dragOver(DropTargetDragEvent event);

  public void dropActionChanged(DropTargetDragEvent event);

  public void dragExit(DropTargetEvent event);

  public void drop(DropTargetDropEvent event);
}
