/*
 * Adapts an AWT drag gesture recognizer to one EWT listener. The AWT drag source builds a
 * recognizer on the component that reports to a private adapter, and the adapter wraps each AWT
 * gesture event in an EWT DragGestureEvent for the listener.
 */
package oracle.bali.ewt.dnd;

/**
 * Watches a component for the mouse gesture that starts a drag and tells
 * its listener.
 */
public class DragGestureRecognizer
{
  DragGestureRecognizer(java.awt.dnd.DragSource source,
                        java.awt.Component component,
                        int actions,
                        DragGestureListener listener)
  {
    _listener = listener;
    // Field initializers run before this body, so _adapter is already set when it is handed over.
    _recognizer = source.createDefaultDragGestureRecognizer(component, actions,
                                                            _adapter);
  }

  /**
   * Stops telling the listener of gestures.
   */
  public void removeDragGestureListener(DragGestureListener listener)
  {
    // Only the listener given at construction is removed; any other listener, or a null
    // recognizer, changes nothing.
    if (listener == _listener && _recognizer != null)
    {
      _recognizer.removeDragGestureListener(_adapter);
      // Detaching from the component stops the recognizer from watching its mouse events.
      _recognizer.setComponent(null);
      _listener = null;
    }
  }

  private DragGestureListener _listener;
  private java.awt.dnd.DragGestureRecognizer _recognizer;

  private java.awt.dnd.DragGestureListener _adapter =
    new java.awt.dnd.DragGestureListener()
    {
      public void dragGestureRecognized(java.awt.dnd.DragGestureEvent e)
      {
        _listener.dragGestureRecognized(
          new DragGestureEvent(DragGestureRecognizer.this, e));
      }
    };
}
