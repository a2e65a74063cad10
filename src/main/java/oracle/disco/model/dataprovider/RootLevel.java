package oracle.disco.model.dataprovider;

/**
 * The root level of a data edge.
 */
public interface RootLevel
{
}
