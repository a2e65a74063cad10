package oracle.bali.ewt.model;

import javax.swing.event.ChangeListener;

/**
 * Model of a boolean state. Its listeners are told each time the state
 * flips, and only then.
 */
public interface BooleanModel
{
  /**
   * Implementations fire no event while this value stays the same.
   */
  public boolean getState();

  public void addChangeListener(ChangeListener listener);

  public void removeChangeListener(ChangeListener listener);
}
