package oracle.disco.model;

/**
 * A QDR, also known as a record, identifies a single line of data by its dimension values.
 * For example, if the Product dimension is being used, a QDR could hold 'iMac' together with
 * the items '2000/05' and 'Example Region' in any other dimensions on the worksheet.
 */
public interface QDR
{
    /**
     * @return Returns an array of the qdr's dimension values
     * @see DimensionValue
     */
    DimensionValue[] getDimensionValues();

    /**
     * Sets the value associated with the qdr.
     * @param dimValues The dimension values for this qdr.
     */
    void setDimensionValues( DimensionValue dimValues[]) throws DiscoModelException;

    /**
     * Used to make copy of a qdr.
     * @return A copy of the qdr object.
     */
    public Object copy();
}
