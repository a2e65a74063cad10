/*
 * Builds the editor components for the constraint builder, binding each one to the edit-condition
 * context passed to the constructor. A provider argument selects a descriptor component, and its
 * absence selects a plain constraint component. Either component has its state initialized from
 * the given descriptor and constraint before it is returned. A static field exposes the most
 * recently constructed factory.
 */
package oracle.disco.conditions.constraint;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintComponent.ConstraintCompFactory;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;
import oracle.disco.conditions.EditConditionContext;

/**
 *  The factory which creates a constraint editor component and a descriptor
 *  component for the constraint builder.
 *
 */
public class DiscoConstraintCompFactory extends ConstraintCompFactory
{    
    public DiscoConstraintCompFactory (EditConditionContext context)
    {
        _context = context;
        // Each construction replaces the static reference, so getCurrentConstraintCompFactory
        // returns the last factory built, or null before any exists.
        _sCurrent = this;
    }    

    public static DiscoConstraintCompFactory getCurrentConstraintCompFactory ()
    {
        return _sCurrent;
    }
             
    /**
     *  Creates a descriptor component when a provider is given, otherwise
     *  a plain constraint component.
     */
    public ConstraintComponent createConstraintComponent(
                                               DataDescriptorProvider provider,
                                               DataDescriptor descriptor,
                                               DataConstraint constraint)
    {
        ConstraintComponent comp = null;
        // Both branches create a component, so the null check below always passes and initState
        // always runs.
        if (provider != null)
            comp = new DiscoDescriptorComponent(_context, provider);
        else                              
            comp = new DiscoConstraintComponent(_context);

        if (comp != null)
            comp.initState(descriptor, constraint);
        
        return comp;
    }

    private EditConditionContext _context;
    
    private static DiscoConstraintCompFactory _sCurrent;
}
