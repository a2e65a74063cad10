package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * Cursor over a flat list of NodeInfo items, indexed 0 to size-1. With a null or empty list the
 * size is 0 and the position stays meaningless until checked by getDataOffset or validateLocation.
 */
public class EdgeItemListCursor extends EdgeCursorImpl implements EdgeListCursor {

    private Vector _items;
    private int    _position   = 0;
    private int    _size;

    public EdgeItemListCursor(Vector items) {
        _items    = items;
        _position = 0;

        if ( items == null ) {
            _size      = 0;
        } else {
            _size      = items.size();
        }
    }

    public boolean next() throws DataNotCachedException {
        _position++;

        // Running past the end clamps the position back to the last item, so a failed next()
        // leaves the cursor where a caller can still read. On an empty list this sets the position
        // to -1.
        if ( _position >= _size ) {
            _position    = _size - 1;
            return false;
        } else {
            return true;
        }
    }


    public boolean moveTo(int position) throws DataNotCachedException {
        // Out-of-range positions are rejected without moving the cursor, so a failed moveTo keeps
        // the previous position.
        if ( (position < 0) || (position >= _size) ) {
            return false;
        } else {
            // puts this cursor on the element at 'position'.
            _position = position;
            return true;
        }
    }
    
    /**
     * Move the cursor to the previous data point in the edge.  If there is no previous data point, 
     * the cursor stays on the first data point.
     * 
     * @return true if the move was successful, false if already at the front of the edge.
     */
    public boolean previous() throws DataNotCachedException {
        _position--;

        if ( _position < 0 ) {
            // keep the cursor on the first element of the list.
            _position = 0;
            return false;
        } else {
            return true;
        }
    }

    public int getDataOffset() throws InvalidLocationException {
        // The position is only a valid offset when there is at least one item.
        if ( (_size > 0) ) { 
            return _position;
        } else {
            throw new InvalidLocationException("List of size 0, no data offset available");
        } 
    }

    public int size() throws DataNotCachedException {
        return _size;
    }

    protected NodeInfo getCurrentNodeInfo() {
        if ( _size > 0 ) {
            // Relies on the position being inside the list, which next, previous and moveTo keep
            // for a non-empty list.
            return ((NodeInfo)_items.elementAt(_position));
        } else {
            return null;
        }
    }

    /** 
     * Returns a copy of the items of this edge, mapped to their levels.
     * The cursor position is not changed.
     */
    public Vector getAllEdgeItems() throws DataNotCachedException {
        // Mapping is done on a shallow clone, so the cursor's own list keeps its NodeInfo entries.
        // A null item list makes this throw.
        Vector v = (Vector)_items.clone();
        DataProviderUtility.mapNodeInfosToLevels(v);
        return v;
    }

    public Object clone() {
         // The new cursor shares the same item Vector and only copies the position.
         EdgeItemListCursor e = new EdgeItemListCursor(_items);
         e._position = _position;
         return e;
    }

    protected void validateLocation() throws InvalidLocationException {
        if(_size == 0) throw new InvalidLocationException();
    }

    public void setPositionAt(EdgeCursor edgeCursor) {
         // Only valid when the other cursor is also an EdgeItemListCursor, otherwise the cast
         // throws ClassCastException.
         _position = ((EdgeItemListCursor) edgeCursor)._position;
    }
}
