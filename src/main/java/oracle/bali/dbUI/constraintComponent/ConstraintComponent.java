package oracle.bali.dbUI.constraintComponent;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;

/**
 * Contract for an editor that both produces and restores a DataConstraint for one data descriptor.
 */
public interface ConstraintComponent
{
  public Component getComponent();



  /** get the data constraint that defines the currently configured state
   */
  public DataConstraint getDataConstraint();



  public DataDescriptor getDataDescriptor();



  /** initialize the component state to match the specified
   *  data constraint.
   *  @param descriptor the descriptor of the metadata to
   *                    compare the dataConstraint against
   */
  public void initState(DataDescriptor descriptor,
                        DataConstraint dataConstraint);



  /**
   * Implementations report edits through property change events so that listeners can re-read
   * getDataConstraint.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener);



  public void removePropertyChangeListener(PropertyChangeListener listener);
}
