package oracle.bali.dbUI.constraintComponent;

import java.util.Date;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;

/**
 * Creates the editors of the conditions in a constraint builder. The
 * default factory gives a MultiDescriptorComponent when there is a
 * descriptor provider to choose from, a DateConstraintComp for a date
 * descriptor and a BaseConstraintComponent otherwise. Subclass to supply
 * other editors.
 */
public class ConstraintCompFactory
{
  /**
   * Returns the default factory.
   */
  public static ConstraintCompFactory getConstraintCompFactory()
  {
    // Created on the first call and then shared by every caller.
    if (_sFactory == null)
      _sFactory = new ConstraintCompFactory();

    return _sFactory;
  }

  /**
   * Creates an editor initialized to the descriptor and constraint.
   * @param provider the descriptors to choose from, or null for an editor
   * of the one descriptor
   * @param descriptor the descriptor tested, may be null
   * @param constraint the initial condition, may be null
   */
  public ConstraintComponent createConstraintComponent(
                                          DataDescriptorProvider provider,
                                          DataDescriptor descriptor,
                                          DataConstraint constraint)
  {
    ConstraintComponent comp;

    // A provider takes precedence, so a date descriptor that comes with a provider still gets a
    // MultiDescriptorComponent.
    if (provider != null)
      comp = new MultiDescriptorComponent(provider);
    else if (descriptor != null && descriptor.getDataType() != null
             && Date.class.isAssignableFrom(descriptor.getDataType()))
      comp = new DateConstraintComp();
    else
      comp = new BaseConstraintComponent();

    // Every editor is initialized the same way, even when the descriptor or constraint is null.
    comp.initState(descriptor, constraint);
    return comp;
  }

  private static ConstraintCompFactory _sFactory;
}
