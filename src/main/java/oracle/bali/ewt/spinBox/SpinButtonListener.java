package oracle.bali.ewt.spinBox;

import java.util.EventListener;

/**
 * Told of the spins of a SpinButton.
 */
public interface SpinButtonListener extends EventListener
{
  /**
   * Called on a spin; the event's type gives the direction, 1 for up.
   */
  public void spinButtonSpinning(SpinButtonEvent event);
}
