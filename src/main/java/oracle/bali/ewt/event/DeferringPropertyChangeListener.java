package oracle.bali.ewt.event;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Hands property changes on to a listener on the event dispatch thread,
 * whatever thread fires them.
 */
public class DeferringPropertyChangeListener implements PropertyChangeListener
{
  public DeferringPropertyChangeListener(PropertyChangeListener listener)
  {
    _listener = listener;
  }

  public void propertyChange(final PropertyChangeEvent event)
  {
    // On the event dispatch thread the listener is called at once; otherwise it is called later,
    // after the firing call may have returned.
    if (SwingUtilities.isEventDispatchThread())
    {
      _listener.propertyChange(event);
    }
    else
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          _listener.propertyChange(event);
        }
      });
    }
  }

  private PropertyChangeListener _listener;
}
