package oracle.disco.model;

/** 
 * An element of a query.
 */
public interface QueryElement extends DiscoElement
{


    /**
     * @return A copy of this element.
     */
    Object copy();
} // QueryElement
