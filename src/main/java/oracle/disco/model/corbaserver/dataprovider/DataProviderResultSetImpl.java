/*
 * Abstract result set that answers data-provider questions by delegating to one DataProvider held
 * for its lifetime. Every non-abstract public method calls validateDataState() first, so a changed
 * data state surfaces as DataChangedException before the provider is asked anything. The min/max
 * lookups pass the subclass's isCacheOnline() answer through to the provider. Drill lookups go
 * through the subclass's getEdgeCursor instead of the provider. Cursor positioning, cell values,
 * labels, totals and formats are left entirely to subclasses.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.QueryData;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.ResultSetImpl;
import oracle.disco.model.dataprovider.DataEdge;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DataProviderResultSet;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

public abstract class DataProviderResultSetImpl extends ResultSetImpl implements DataProviderResultSet {
    /**
     * Set once by the constructor and used by every delegating method below; protected so
     * subclasses can reach the same provider.
     */
    protected DataProvider _dataProvider;

    public DataProviderResultSetImpl(DataProvider provider, QueryData data) {
        super(data);

        _dataProvider = provider;
    }

    /**
     * Abstract, so each subclass decides what state its copy carries along with the provider
     * reference.
     */
    public abstract Object clone();

    public int getNumDataEdges() throws DataChangedException {
        validateDataState();
        return _dataProvider.getNumEdges();
    }

    public abstract DataEdge getDataEdge(int columnindex)
        throws DataChangedException, DataNotCachedException;

    public boolean setFetchSpan(int rows,int columns) throws DataChangedException {
        validateDataState();
        // The provider's boolean is returned unchanged; this layer adds only the state check.
        return _dataProvider.setFetchSpan(rows,columns);
    }

    /**
     * Moves this cursor to the position held by another data-provider result set.
     */
    public abstract void setPositionAt(DataProviderResultSet drs) throws DataChangedException;

    public DiscoValue getMinValue(WorksheetLayoutElement wsle, boolean isDetail,boolean isDisplay)
        throws DataChangedException, DataNotCachedException {

        validateDataState();
        // The last argument comes from this object's own isCacheOnline(), so that lookup can also
        // throw DataChangedException before the provider is reached.
        return _dataProvider.getMinValue(wsle, isDetail, isDisplay, isCacheOnline());
    }

    public DiscoValue getMaxValue(WorksheetLayoutElement wsle,boolean isDetail,boolean isDisplay) 
    throws DataChangedException, DataNotCachedException {

        validateDataState();
        return _dataProvider.getMaxValue(wsle,isDetail,isDisplay, isCacheOnline());
    }

    /**
     * These two overloads pass no layout element to the provider, unlike the pair above.
     */
    public DiscoValue getMinValue(boolean isDetail, boolean isDisplay) 
    throws DataChangedException, DataNotCachedException {

        validateDataState();
        return _dataProvider.getMinValue(isDetail, isDisplay, isCacheOnline());
    }

    public DiscoValue getMaxValue(boolean isDetail, boolean isDisplay) 
    throws DataChangedException, DataNotCachedException {

        validateDataState();
        return _dataProvider.getMaxValue(isDetail, isDisplay, isCacheOnline());
    }

    /**
     * Declares no DataNotCachedException, unlike the min/max methods.
     */
    public Format getTotalItemCompositeFormat(WorksheetLayoutElement wsle,Total t) 
    throws DataChangedException {

        validateDataState();
        return _dataProvider.getTotalItemCompositeFormat(wsle, t);

    }

    /**
     * Targets come from the subclass's cursor for the given edge, so the edge must be one
     * getEdgeCursor recognizes.
     */
    public DrillTarget[] getItemDrillUps(DataEdge dataedge)
            throws DataChangedException, InvalidLocationException {

        validateDataState();
        // 2 selects drill-up targets
        return getEdgeCursor(dataedge).getDrills(2);
    }

    public DrillTarget[] getItemDrillDowns(DataEdge dataedge)
            throws DataChangedException, InvalidLocationException {

        validateDataState();
        // 1 selects drill-down targets
        return getEdgeCursor(dataedge).getDrills(1);
    }

    /**
     * Maps an edge to its cursor; both drill methods depend on it and call it after the state
     * check.
     */
    protected abstract EdgeCursor getEdgeCursor(DataEdge dataedge);

    public abstract void setCacheOnline(boolean flag) throws DataChangedException;

    /**
     * Feeds the cache flag into all four min/max calls above.
     */
    public abstract boolean isCacheOnline() throws DataChangedException;

    public abstract DiscoValue getValue()
        throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public abstract boolean isNonAggregableValue() throws DataChangedException, 
        InvalidLocationException, DataNotCachedException;

    public abstract Format getFormat()
        throws DataChangedException, InvalidLocationException, DataNotCachedException;

    /**
     * Takes an edge, while isDrillable() below takes none.
     */
    public abstract boolean isItemDrillable(DataEdge dataedge)
        throws DataChangedException,DataNotCachedException,InvalidLocationException;

    public abstract boolean isDrillable() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    /**
     * Takes an edge, while the no-argument isTotal() below does not.
     */
    public abstract boolean isTotal(DataEdge dataedge)
        throws DataChangedException,DataNotCachedException, InvalidLocationException;

    public abstract boolean isTotal() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public abstract Total getTotal() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public abstract DiscoValue getLabel()
        throws DataChangedException, InvalidLocationException, DataNotCachedException;

    /**
     * Takes an edge, while getLabel() above takes none.
     */
    public abstract DiscoValue getLabel(DataEdge dataedge)
        throws DataChangedException, DataNotCachedException, InvalidLocationException;

}
