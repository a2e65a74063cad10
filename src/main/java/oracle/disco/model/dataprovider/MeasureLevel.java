package oracle.disco.model.dataprovider;

/**
 * The level of a data edge that holds the measures.
 */
public interface MeasureLevel
{
}
