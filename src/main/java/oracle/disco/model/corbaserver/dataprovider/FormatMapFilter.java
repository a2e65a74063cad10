/*
 * Selects FormatMap instances, subclasses included, from model elements and supplies a FormatMap
 * array of the requested size to hold the selected ones.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.corbaserver.DiscoElementFilter;

public class FormatMapFilter implements DiscoElementFilter
{
    public FormatMapFilter()
    {
    }

    public boolean accept(DiscoElement obj)
    {
        boolean ret = false;
        if (obj instanceof FormatMap)
        {
            ret = true;
        }
        return ret;
    }

    public Object[] createArray(int size)
    {
        return new FormatMap[size];
    }

}
