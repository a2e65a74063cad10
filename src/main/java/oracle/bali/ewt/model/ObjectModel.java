package oracle.bali.ewt.model;

import javax.swing.event.ChangeListener;

/**
 * Model of an object; its listeners are told when it changes.
 */
public interface ObjectModel
{
  /**
   * May return null; ComparisonBooleanModel handles a null object.
   */
  public Object getObject();

  public void addChangeListener(ChangeListener listener);

  public void removeChangeListener(ChangeListener listener);
}
