/*
 * A child filter that accepts Format elements only and makes Format-typed arrays for the results.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Format;

public class FormatFilter implements DiscoElementFilter
{
    public boolean accept(DiscoElement element)
    {
        return element instanceof Format;
    }

    public Object[] createArray(int size)
    {
        return new Format[size];
    }
}
