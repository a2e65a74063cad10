package oracle.disco.ui;

import java.util.EventListener;

/**
 * The ExitUIListener defines the interface for an object that is notified 
 * when Discoverer decides to close down. This provides listeners with the
 * opportunity to veto the exit if they see fit.
 */
public interface ExitUIListener extends EventListener
{
  /**
   * Returns true to veto the exit.
   */
  public boolean vetoExit();

  /**
   * Called when the exit goes ahead, that is after no listener vetoed it.
   */
  public void shutdown();
  
}
