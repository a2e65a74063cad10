/*
 * Keeps a list of progress listeners and dispatches each progress event to them according to the
 * event's state. The convenience overloads build a ProgressPaneEvent with this object as source
 * and funnel into fireProgressEvent(ProgressPaneEvent), which records the state before notifying
 * listeners. After a done event that is actually fired, the resetProgressState hook runs, which
 * subclasses override to clear their own state. The listener class used as the list key is looked
 * up once and cached in a static field shared by all instances.
 */
package oracle.disco.progress;

import javax.swing.event.EventListenerList;

public class AbstractProgressEventSource implements ProgressEventSource
{
  public AbstractProgressEventSource()
  {
    initProgressState();
  }
  
  public void addProgressListener(ProgressPaneListener listener)
  {
    _listeners.add(_progressPaneListenerClass != null ? _progressPaneListenerClass
                                                      : (_progressPaneListenerClass = loadClass("oracle.disco.progress.ProgressPaneListener")), listener);
  }

  public void removeProgressListener(ProgressPaneListener listener)
  {
    _listeners.remove(_progressPaneListenerClass != null ? _progressPaneListenerClass
                                                         : (_progressPaneListenerClass = loadClass("oracle.disco.progress.ProgressPaneListener")), listener);
  }
  
  public final void fireProgressEvent(int state)
  {
    fireProgressEvent(state, "");
  }
  
  public final void fireProgressEvent(int state, String stepString)
  {
    fireProgressEvent(state, 0, stepString, "", false);
  }
  
  public void fireProgressEvent(int state, int percentComplete, String stepString, String progressString, boolean isCancelable)
  {
    fireProgressEvent(new ProgressPaneEvent(this, state, percentComplete, stepString, progressString, isCancelable));
  }
  
  public void fireProgressEvent(ProgressPaneEvent event)
  {
    int state = event.getState();
    // A done event is dropped when the last fired state was already done, so repeated done calls
    // notify listeners only once; the reset hook does not restore the update state, so this holds
    // until an update or canceling event is fired.
    if (state == ProgressPaneEvent.STATE_DONE && state == _progressState)
    {
      return;
    }

    // Set before dispatch so that listeners calling getProgressState see the new state.
    _progressState = state;

    Object[] listeners = _listeners.getListenerList();
    // The listener list stores class and listener in alternating slots; walking backwards from the
    // last pair notifies the most recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == (_progressPaneListenerClass != null ? _progressPaneListenerClass
                                                              : (_progressPaneListenerClass = loadClass("oracle.disco.progress.ProgressPaneListener"))))
      {
        ProgressPaneListener listener = (ProgressPaneListener)listeners[i + 1];
        switch (state)
        {
          case ProgressPaneEvent.STATE_UPDATE:
            listener.progressUpdate(event);
            break;
          case ProgressPaneEvent.STATE_CANCELING:
            listener.progressCanceling(event);
            break;
          case ProgressPaneEvent.STATE_DONE:
            listener.progressDone(event);
            break;
          default:
            // Thrown only when at least one listener is registered; with none, an unknown state is
            // simply recorded.
            throw new IllegalStateException("Unknown progress state:" + _progressState);
        }
      }
    }

    if (state == ProgressPaneEvent.STATE_DONE)
    {
      resetProgressState();
    }
  }

  public int getProgressState()
  {
    return _progressState;
  }
  
  public void cancelProgress()
  {
    // ModelProgressEventAdapter and MultiProgressEventSource override this with real cancelling.
    throw new IllegalStateException();
  }

  protected void resetProgressState()
  {
  }
  
  public void initProgressState()
  {
    _progressState = ProgressPaneEvent.STATE_UPDATE;
  }
  
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  private transient int _progressState = ProgressPaneEvent.STATE_UPDATE;
  private EventListenerList _listeners = new EventListenerList();
  static Class _progressPaneListenerClass;
}
