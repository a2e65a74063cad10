/*
 * An object model whose value is read from a target object, exposing the root target, the value's
 * type and bean change listeners.
 */
package oracle.disco.worker;

import java.beans.PropertyChangeListener;

import oracle.bali.ewt.model.ObjectModel;

public interface ValueProxy extends ObjectModel
{
  public Class getObjectClass();

  public void setTarget(Object parent);
  
  public Object getTarget();

  public void addPropertyChangeListener(PropertyChangeListener l);

  public void removePropertyChangeListener(PropertyChangeListener l);
}
