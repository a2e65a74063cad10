package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.dataprovider.DataNotCachedException;

/**
 * List-shaped edge cursor: positions are 0-based indexes along a single level, moved with next,
 * previous and moveTo.
 */
public interface EdgeListCursor extends EdgeCursor {  
    public boolean next() throws DataNotCachedException, ReducedRowsException;

    /**
     * Move the cursor to be on top of the dataset of data point moveTo.
     * @param moveTo The dataset of data point that the cursor should be placed on.
     * 		  moveTo is 0-based
     * @return true if the move was successful, false otherwise
     */
    public boolean moveTo(int moveTo) throws DataNotCachedException, ReducedRowsException;

    /**
     * Move the cursor to the previous data point in the edge.
     * 
     * @return true if the move was successful, false if already at the front of the edge.
     */
    public boolean previous() throws DataNotCachedException;
}
