/*
 * Selects FormatRule instances, subclasses included, from model elements and supplies a FormatRule
 * array of the requested size to hold the selected ones.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.corbaserver.DiscoElementFilter;

public class FormatRuleFilter implements DiscoElementFilter
{
    public FormatRuleFilter()
    {
    }

    public boolean accept(DiscoElement obj)
    {
        boolean ret = false;
        if (obj instanceof FormatRule)
        {
            ret = true;
        }
        return ret;
    }

    public Object[] createArray(int size)
    {
        return new FormatRule[size];
    }

}
