package oracle.bali.ewt.dnd;

import java.awt.Component;

/**
 * Makes a component accept drops: the drag and drop events of the AWT drop
 * target go to the listener as EWT events.
 */
public class DropTarget extends java.awt.dnd.DropTarget
{
  /**
   * Creates a drop target for the component and sets it on the component.
   */
  public DropTarget(Component component, DropTargetListener listener)
  {
    // The super constructor sets this target on the component. It runs before _adapter is
    // initialized, so the adapter is added afterwards.
    super(component, null);
    _listener = listener;

    try
    {
      addDropTargetListener(_adapter);
    }
    catch (java.util.TooManyListenersException e)
    {
      // no listener was given to the super constructor
    }
  }

  /**
   * Stops sending events to the listener.
   * @exception IllegalArgumentException if it is not this target's listener
   */
  public void removeDropTargetListener(DropTargetListener listener)
  {
    if (listener != _listener)
      throw new IllegalArgumentException();

    // After this the adapter is gone, so events no longer reach any EWT listener.
    super.removeDropTargetListener(_adapter);
    _listener = null;
  }

  private DropTargetListener _listener;

  private java.awt.dnd.DropTargetListener _adapter =
    new java.awt.dnd.DropTargetListener()
    {
      public void dragEnter(java.awt.dnd.DropTargetDragEvent e)
      {
        _listener.dragEnter(new DropTargetDragEvent(DropTarget.this, e));
      }

      public void dragOver(java.awt.dnd.DropTargetDragEvent e)
      {
        _listener.dragOver(new DropTargetDragEvent(DropTarget.this, e));
      }

      public void dropActionChanged(java.awt.dnd.DropTargetDragEvent e)
      {
        _listener.dropActionChanged(new DropTargetDragEvent(DropTarget.this, e));
      }

      public void dragExit(java.awt.dnd.DropTargetEvent e)
      {
        _listener.dragExit(new DropTargetEvent(DropTarget.this, e));
      }

      public void drop(java.awt.dnd.DropTargetDropEvent e)
      {
        _listener.drop(new DropTargetDropEvent(DropTarget.this, e));
      }
    };
}
