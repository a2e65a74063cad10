package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

/**
 * <p/>
 * <p>ClassName:TotalList</p>
 * <p>Class Description:
 * List of totals
 * <p/>
 *
 */


public interface TotalList {

    /**
     * Access to totals directly.
     *
     * @return Vector of totals.
     */
    public Vector getTotals();

    /**
     * Access to a cursor, which allows simple retrieval of totals.
     *
     * @return EdgeItemListCursor for totals.
     */
    public EdgeItemListCursor getCursor();

    /**
     * <p/>
     * Visual inspector.
     * <p/>
     *
     * @param buffer StringBuffer for node contents.
     * @param indent The current indent of the layout.
     *
     */
    public void addString(StringBuffer buffer, int indent);

    /**
     * <p/>
     * Visual inspector.
     * <p/>
     *
     */
    public String toString();


}
