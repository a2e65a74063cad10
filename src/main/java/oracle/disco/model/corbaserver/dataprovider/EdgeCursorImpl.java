/*
 * Supplies the common behaviour of an edge cursor. Most queries first run validateLocation and
 * then read the NodeInfo that the subclass returns from getCurrentNodeInfo for the current
 * position. Subclasses provide that node, the data offset, cloning and repositioning, and may
 * override validateLocation, which here accepts every position. The online flag is only stored and
 * returned.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

public abstract class EdgeCursorImpl implements EdgeCursor {
    private boolean _online;

    public void setOnline(boolean isOnline) {
        _online = isOnline;
    }

    public boolean isOnline() {
        return _online;
    }

    public abstract int getDataOffset() throws InvalidLocationException;

    public DiscoValue getLabel()
        throws DataNotCachedException, InvalidLocationException {
        validateLocation();
        // The label is the display name of the node's referenced element, wrapped as a
        // DiscoValueImpl.
        return new DiscoValueImpl(getCurrentNodeInfo().getRef().getDisplayName());
    }

    public boolean isItemDrillable()
        throws DataNotCachedException, InvalidLocationException {
        validateLocation();
        return getCurrentNodeInfo().getIsDrillable();
    }

    /**
     * Returns the item at the current location, or null for totals and measures.
     */
    public WorksheetLayoutElement getItem()
        throws DataNotCachedException, InvalidLocationException {
        validateLocation();

        // isTotal runs validateLocation again. A total is tested before a measure, and either case
        // gives null.
        return (isTotal() || isMeasure()) ? null
                                          : ((WorksheetLayoutElement)
                                             getCurrentNodeInfo().getRef());
    }

    public Format getFormat()
        throws DataNotCachedException, InvalidLocationException {
        validateLocation();
        return getCurrentNodeInfo().getFormat();
    }

    /**
     * Unlike the other queries, isMeasure and getMeasure skip validateLocation, so they depend on
     * getCurrentNodeInfo alone for the current position.
     */
    public boolean isMeasure() throws DataNotCachedException {
        return getCurrentNodeInfo().isMeasure();
    }

    public boolean isTotal()
        throws DataNotCachedException, InvalidLocationException {
        validateLocation();

        return getCurrentNodeInfo().isTotal();
    }

    public WorksheetLayoutElement getMeasure() throws DataNotCachedException {
        return getCurrentNodeInfo().isMeasure()
               ? ((WorksheetLayoutElement) getCurrentNodeInfo().getRef())
               : null;
    }

    public DrillTarget[] getDrills(int type) throws InvalidLocationException {
        this.validateLocation();
        // Drills are read from the current node, so each position reports the drill targets of its
        // own item.
        return getCurrentNodeInfo().getDrills(type);
    }

    protected abstract NodeInfo getCurrentNodeInfo();

    /**
     * Hook for subclasses; this version throws nothing.
     */
    protected void validateLocation() throws InvalidLocationException {
    }

    /* (non-Javadoc)
     * @see oracle.disco.model.corbaserver.dataprovider.EdgeCursor#clone()
     */
    public abstract Object clone();

    /* (non-Javadoc)
     * @see oracle.disco.model.corbaserver.dataprovider.EdgeCursor#setPositionAt(oracle.disco.model.corbaserver.dataprovider.EdgeCursor)
     */
    public abstract void setPositionAt(EdgeCursor c);


}
