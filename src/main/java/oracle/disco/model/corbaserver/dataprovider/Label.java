package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoValue;

/**
 * A layout element which holds a single value
 * (like a summary Label)
 */
public interface Label
{
    /*
     * Return the value.
     */
    public DiscoValue getValue();
}
