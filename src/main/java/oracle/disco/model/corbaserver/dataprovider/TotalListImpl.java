package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;

public class TotalListImpl extends LayoutContainer implements TotalList {

    // vector of totals contained in this list
    private Vector _totals = new Vector();

    public boolean add(Object obj) {
        // only nodeInfos (totals) are allowed within a total list
        if (obj instanceof NodeInfo) {
            _totals.addElement(obj);
            return true;
        }

        // A null argument fails here with a NullPointerException, not this model exception.
        throw new DiscoModelException("Unknown type to TotalListImpl add: " +
            obj.getClass().getName());
    }

    /**
     * <p/>
     * Access to the totals of this list.
     *
     *
     * @return Vector containing Totals for the edge list.
     */
    public Vector getTotals() {
        // return a clone of this object so that it cannot be altered
        return (Vector) _totals.clone();
    }

    /**
     * Returns a cursor that allows easy access to the totals.
     *
     * @return EdgeItemListCursor for the totals.
     */
    public EdgeItemListCursor getCursor(){
        // The cursor is built over the live vector rather than a copy, so later adds can show
        // through it.
        return new EdgeItemListCursor(_totals);
    }

    public void addString (StringBuffer buf, int indent) {
        addIndent(buf, indent);
        buf.append("<TotalList>\n");

        for (int i = 0; i < _totals.size(); i++) {
            ((NodeInfo) _totals.elementAt(i)).addString(buf, indent+1);
        }

        addIndent(buf, indent);
        buf.append("<\\TotalList>\n");
    }
}
