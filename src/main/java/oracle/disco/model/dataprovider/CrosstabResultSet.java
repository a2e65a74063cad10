/*
 * Extends DataProviderResultSet with navigation and queries that each take the DataEdge they act
 * on, so the rows edge and the columns edge are moved and read one at a time. The cursor moves
 * come in two forms: top and last return nothing, while next, previous, up, down, moveTo,
 * nextOnLevel and previousOnLevel return a boolean. Every method except the four drill-target
 * getters at the end declares DataNotCachedException, so callers either put the cache online
 * through setCacheOnline or handle that exception.
 */
package oracle.disco.model.dataprovider;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * The results of a crosstab worksheet: each data edge is a tree of levels, walked with a cursor
 * per edge; the value is the cell where the cursors of the two edges meet.
 */
public interface CrosstabResultSet extends DataProviderResultSet
{
    /**
     * Beyond the exceptions of the cursor moves, this check also declares
     * InvalidLocationException, so it can fail when the edge's cursor is at a location that holds
     * no data.
     */
    public boolean isDrillable(DataEdge edge) throws DataChangedException, DataNotCachedException, InvalidLocationException;

    public void top(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean next(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean previous(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean up(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean down(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public void last(DataEdge edge) throws DataChangedException, DataNotCachedException;

    /**
     * Of all the moves, only this one takes coordinates: a sibling position and a level on the
     * given edge.
     */
    public boolean moveTo(DataEdge edge, int siblingPosition, int level) throws DataChangedException, DataNotCachedException;

    public boolean nextOnLevel(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean previousOnLevel(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getNumLevels(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getLevel(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getNumAncestors(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getNumChildren(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getNumDescendants(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getNumSiblings(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getSiblingPosition(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public int getNumLeaves(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean isRoot(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean isLeaf(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean isFirstSibling(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean isLastSibling(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public WorksheetLayoutElement getItem(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean isMeasure(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public WorksheetLayoutElement getMeasure(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public Total[] getTotalList(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public DiscoValue getLabel(DataEdge edge) throws DataChangedException, DataNotCachedException;

    /**
     * Unlike getItem, getLabel and the other per-edge reads here, this one also declares
     * InvalidLocationException.
     */
    public Format getFormat(DataEdge edge) throws InvalidLocationException, DataChangedException, DataNotCachedException;

    public boolean isDataAvailable(DataEdge edge) throws DataChangedException, DataNotCachedException;

    /**
     * This overload is the only method in the interface that takes no DataEdge.
     */
    public boolean isDataAvailable() throws DataChangedException, DataNotCachedException;

    public boolean isCollapsible(DataEdge edge) throws DataChangedException, DataNotCachedException, InvalidLocationException;

    public boolean isItemCollapsible(DataEdge edge) throws DataChangedException, DataNotCachedException, InvalidLocationException;

    /**
     * These four drill-target getters declare DataChangedException but not DataNotCachedException,
     * and of them only getCollapseItemDrill adds InvalidLocationException.
     */
    public DrillTarget[] getDrillUps(DataEdge edge) throws DataChangedException;

    public DrillTarget[] getDrillDowns(DataEdge edge) throws DataChangedException;

    public DrillTarget getCollapseDrill(DataEdge edge) throws DataChangedException;

    public DrillTarget getCollapseItemDrill(DataEdge edge) throws DataChangedException, InvalidLocationException;
}
