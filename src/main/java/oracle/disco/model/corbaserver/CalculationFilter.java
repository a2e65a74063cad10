package oracle.disco.model.corbaserver;

import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoElement;

/**
 * DiscoElementFilter implementation for Calculation elements of a DiscoContext.
 *
 */
class CalculationFilter implements DiscoElementFilter
{
    /**
     * Accepts only Calculation elements; anything else, including null, is rejected by instanceof.
     */
    public boolean accept(DiscoElement elem)
    {
        return (elem instanceof Calculation);
    }

    /**
     * Factory method for creating arrays of the type of the accepted element
     * type.
     */
    public Object[] createArray(int size)
    {
        // Returns a Calculation array so collected results can be cast to Calculation[] without
        // copying.
        return new Calculation[size];
    }
}
