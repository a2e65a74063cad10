package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoValue;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * A cursor over the nodes of an edge. The data getters throw InvalidLocationException when the
 * cursor is not on a valid node.
 */
public interface EdgeCursor {
    public int getDataOffset() throws InvalidLocationException;

    public void setOnline(boolean isOnline);

    public boolean isOnline();

    public boolean isTotal()
        throws DataNotCachedException, InvalidLocationException;

    public boolean isItemDrillable()
        throws DataNotCachedException, InvalidLocationException;

    public DiscoValue getLabel()
        throws DataNotCachedException, InvalidLocationException;

    /**
     * Returns an independent cursor, which setPositionAt can later use to move another cursor to
     * the same place.
     */
    public Object clone();

    public void setPositionAt(EdgeCursor c);

    /**
     * get drills for the drill type of a specific item definied in the edge info
     * @param type drill type
     * @return DrillTarget[] array of drills
     */
    public DrillTarget[] getDrills(int type) throws InvalidLocationException;
}
