/*
 * Receives one callback per event state; AbstractProgressEventSource picks which by the event's
 * state.
 */
package oracle.disco.progress;

import java.util.EventListener;

public interface ProgressPaneListener extends EventListener
{
  public void progressUpdate(ProgressPaneEvent event) ;

  
  public void progressCanceling(ProgressPaneEvent event);
  
  public void progressDone(ProgressPaneEvent event);
  
}
