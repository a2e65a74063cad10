package oracle.disco.model.corbaserver;

import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;

/**
 * DiscoElementFilter implementation for Condition elements of a DiscoContext.
 *
 */
class ConditionFilter implements DiscoElementFilter
{
    /**
     * Accepts only Condition elements; null fails the instanceof test.
     */
    public boolean accept(DiscoElement elem)
    {
        return (elem instanceof Condition);
    }

    /**
     * Factory method for creating arrays of the type of the accepted element
     * type.
     */
    public Object[] createArray(int size)
    {
        // Typed array so callers can cast results to Condition[].
        return new Condition[size];
    }
}
