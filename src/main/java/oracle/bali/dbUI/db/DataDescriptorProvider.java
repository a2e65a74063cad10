package oracle.bali.dbUI.db;

import java.beans.PropertyChangeListener;

/**
 * Supplies the data descriptors a condition may use; a change in their
 * number is reported as the "descriptorCount" property.
 */
public interface DataDescriptorProvider
{
  /**
   * A change to this count is reported to the listeners as the descriptorCount property.
   */
  public int getDescriptorCount();

  public DataDescriptor getDescriptor(int index);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
