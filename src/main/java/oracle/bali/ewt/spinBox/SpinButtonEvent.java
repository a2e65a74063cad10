package oracle.bali.ewt.spinBox;

import java.awt.AWTEvent;

/**
 * A spin of a SpinButton: type 1 up, 2 down.
 */
public class SpinButtonEvent extends AWTEvent
{
  public SpinButtonEvent(Object source, int id, int type)
  {
    // The id goes to AWTEvent unchanged; only the type is kept here.
    super(source, id);
    _type = type;
  }

  /**
   * Returns 1 for a spin up, 2 for a spin down.
   */
  public int getType()
  {
    return _type;
  }

  private int _type;
}
