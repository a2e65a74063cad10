/*
 * Implements the crosstab result set by holding one EdgeTreeCursor per data-provider edge and
 * routing each edge-scoped call to the cursor picked by the edge's type. Navigation and tree
 * queries move or read only that cursor. Cell queries such as value, format, label and totals hand
 * cursors 0 and 1 to the data provider, together with cursor 0's online flag. Most public methods
 * call validateDataState before touching a cursor. clone and setPositionAt copy cursor positions
 * from another result set on the same provider into a matching set of cursors.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.QueryData;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.dataprovider.CrosstabResultSet;
import oracle.disco.model.dataprovider.DataEdge;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DataProviderResultSet;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * Crosstab result set that navigates the data provider through one
 * edge tree cursor per edge.
 */
public class CrosstabResultSetImpl extends DataProviderResultSetImpl 
    implements CrosstabResultSet {

  /**
   * One cursor per edge, indexed by edge type; each cursor keeps its own position and online flag,
   * so moving along one edge leaves the others where they are.
   */
  private EdgeTreeCursor _cursors[];

  /**
   * Constructor
   * @param dataProvider DataProvider whose data this result set navigates.
   * @param qd QueryData this result set belongs to.
   */
  public CrosstabResultSetImpl(DataProvider dataProvider, QueryData qd) {
    super(dataProvider, qd);

    try {
      // The array is sized from the provider's edge count, so valid edge types run from 0 to
      // getNumEdges() - 1; if getNumEdges or getCursor throws, the exception is swallowed, the
      // object is still built, and any slot not yet filled stays null.
      _cursors = new EdgeTreeCursor[_dataProvider.getNumEdges()];
      for (int i=0; i < _cursors.length; i++) 
        _cursors[i] = (EdgeTreeCursor)_dataProvider.getCursor(i); 
    }
    catch(Exception e) {
      // failures while creating the cursors are ignored
    } 
  }
  
  // DataProviderResultSet methods

  /** @see CrosstabResultSet#getDataEdge */
  public DataEdge getDataEdge(int edgeType)
    throws DataChangedException, DataNotCachedException {

    validateDataState();
    // The edge type doubles as the array index, so a type outside the edge count throws
    // ArrayIndexOutOfBoundsException.
    EdgeTreeCursor cursor = _cursors[edgeType];
    // A new DataEdgeImpl is built on each call from the cursor's full lists of edge items and
    // measures, tagged with the same edge type.
    return new DataEdgeImpl( cursor.getAllEdgeItems(),
                             cursor.getAllEdgeMeasures(),
                             edgeType );
  }

  /** @see CrosstabResultSet#getValue */
  public DiscoValue getValue() throws DataChangedException,
      InvalidLocationException, DataNotCachedException {
    validateDataState();
    // The cell is where the edge-0 and edge-1 cursors cross; the online flag passed is cursor 0's,
    // read through isCacheOnline, which validates the state a second time.
    return _dataProvider.getValue(_cursors[0], _cursors[1], isCacheOnline());
  }

  /** @see CrosstabResultSet#getFormat */
  public Format getFormat() throws DataChangedException,
      InvalidLocationException, DataNotCachedException {
    validateDataState();
    return _dataProvider.getFormat(_cursors[0], _cursors[1], isCacheOnline());
  }

  /** @see CrosstabResultSet#isDrillable(DataEdge) */
  public boolean isDrillable(DataEdge edge)
    throws DataChangedException, DataNotCachedException, InvalidLocationException {
      
    validateDataState();
    // Edge-level check that asks the edge's own cursor, unlike the no-argument isDrillable, which
    // asks the DataInfo of the current cell.
    return _cursors[edge.getEdgeType()].isDrillable();
  }

  /** @see CrosstabResultSet#isItemDrillable(DataEdge) */
  public boolean isItemDrillable(DataEdge edge)
    throws DataChangedException, DataNotCachedException, InvalidLocationException {
      
    validateDataState();
    return _cursors[edge.getEdgeType()].isItemDrillable();
  }
 
  /** @see CrosstabResultSet#isDrillable */
  public boolean isDrillable()
    throws DataChangedException, InvalidLocationException, DataNotCachedException {

    validateDataState();
    // Fetches the DataInfo of the cell at cursors 0 and 1 with the current online flag;
    // isNonAggregableValue, isTotal, getTotal and getLabel each repeat this lookup afresh.
    DataInfo di = _dataProvider.getDataInfo( _cursors[0], _cursors[1], isCacheOnline());
    return di.isDrillable();
  }

  /** @see CrosstabResultSet#isNonAggregableValue */
  public boolean isNonAggregableValue() throws DataChangedException,
      InvalidLocationException, DataNotCachedException {

    validateDataState();
    DataInfo di = _dataProvider.getDataInfo( _cursors[0], _cursors[1], isCacheOnline());
    return di.isNonAggregable();
  }

  /**@see CrosstabResultSet#isTotal(DataEdge) */
  public boolean isTotal(DataEdge edge)
    throws DataChangedException, DataNotCachedException, InvalidLocationException {
      
    validateDataState();
    // Asks whether the position on this edge is a total, as opposed to the no-argument isTotal,
    // which asks about the current cell.
    return _cursors[edge.getEdgeType()].isTotal();
  }

  /** @see CrosstabResultSet#isTotal */
  public boolean isTotal() throws DataChangedException, InvalidLocationException,
      DataNotCachedException {

    validateDataState();
    DataInfo di = _dataProvider.getDataInfo( _cursors[0], _cursors[1], isCacheOnline());
    return di.isTotal();
  }

  /** @see CrosstabResultSet#getTotal() */
  public Total getTotal() throws DataChangedException,
      InvalidLocationException, DataNotCachedException {

    validateDataState();
    DataInfo di = _dataProvider.getDataInfo( _cursors[0], _cursors[1], isCacheOnline());
    return di.getTotal();
  }
  
  /** @see CrosstabResultSet#getLabel */
  public DiscoValue getLabel() throws DataChangedException,
      InvalidLocationException, DataNotCachedException {

    validateDataState();
    DataInfo di = _dataProvider.getDataInfo( _cursors[0], _cursors[1], isCacheOnline());
    return di.getLabel();
  } 

  /**@see CrosstabResultSet#top(DataEdge) */
  public void top(DataEdge edge) throws DataChangedException, DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Climbs one parent at a time until the cursor reports it is at the root; the result of
    // parent() is ignored because isRoot ends the loop.
    while (!cursor.isRoot()) {
      cursor.parent();  
    }     
  }

  /**@see CrosstabResultSet#next(DataEdge) */
  public boolean next(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Moves only this edge's cursor among its siblings; the boolean returned is the cursor's own
    // answer, and other edges keep their positions.
    return cursor.nextSibling();
  } 

  /**@see CrosstabResultSet#previous(DataEdge) */
  public boolean previous(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.previousSibling();
  }

  /**@see CrosstabResultSet#up(DataEdge) */
  public boolean up(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.parent();
  }

  /**@see CrosstabResultSet#down(DataEdge) */
  public boolean down(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.firstChild();
  }

  /**@see CrosstabResultSet#last(DataEdge) */
  public void last(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    cursor.last();
  }

  /**@see CrosstabResultSet#moveTo(DataEdge,int,int) */
  public boolean moveTo(DataEdge edge, int siblingPosition, int level)
    throws DataChangedException, DataNotCachedException {
      
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Passes the sibling position and level unchanged to the cursor, which decides whether the
    // pair is valid.
    return cursor.moveTo(siblingPosition, level);
  }
 
  /**@see CrosstabResultSet#nextOnLevel(DataEdge) */
  public boolean nextOnLevel(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // nextOnLevel and previousOnLevel are separate cursor calls from next and previous, which use
    // nextSibling and previousSibling.
    return cursor.nextOnLevel();
  }

  /**@see CrosstabResultSet#previousOnLevel(DataEdge) */
  public boolean previousOnLevel(DataEdge edge) throws DataChangedException,
      DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.previousOnLevel(); 
  }

  /**@see CrosstabResultSet#getNumLevels(DataEdge) */
  public int getNumLevels(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
      
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.numEdgeLevels();
  }

  /**@see CrosstabResultSet#getLevel(DataEdge) */
  public int getLevel(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
    
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.level();
  }

  /**@see CrosstabResultSet#getNumAncestors(DataEdge edge) */
  public int getNumAncestors(DataEdge edge)
    throws DataChangedException, DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // The ancestor count is read from the cursor's depth(), and the sibling position below from
    // index().
    return cursor.depth();
  }

  /**@see CrosstabResultSet#getNumChildren(DataEdge edge) */
  public int getNumChildren(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
      
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Children, descendants, siblings and leaves are each counted by one cursor method, measured
    // from the current cursor node.
    return cursor.numChildren();
  }

  /**@see CrosstabResultSet#getNumDescendants(DataEdge) */
  public int getNumDescendants(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
    
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.numDescendants();
  }

  /**@see CrosstabResultSet#getNumSiblings(DataEdge) */
  public int getNumSiblings(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
      
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.numSiblings();
  }

  /**@see CrosstabResultSet#getSiblingPosition(DataEdge) */
  public int getSiblingPosition(DataEdge edge)
    throws DataChangedException, DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.index();
  }

  /**@see CrosstabResultSet#getNumLeaves(DataEdge) */
  public int getNumLeaves(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
      
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.numLeaves();
  }

  /**@see CrosstabResultSet#isRoot(DataEdge edge) */
  public boolean isRoot(DataEdge edge) throws DataChangedException, DataNotCachedException {
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.isRoot();
  }

  /**@see CrosstabResultSet#isLeaf(DataEdge edge) */
  public boolean isLeaf(DataEdge edge) throws DataChangedException, DataNotCachedException {
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.isLeaf();
  }

  /**@see CrosstabResultSet#isFirstSibling(DataEdge edge) */
  public boolean isFirstSibling(DataEdge edge) throws DataChangedException, DataNotCachedException {
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.isFirstSibling();
  }

  /**@see CrosstabResultSet#isLastSibling(DataEdge edge) */
  public boolean isLastSibling(DataEdge edge) throws DataChangedException, DataNotCachedException {
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.isLastSibling();
  }

  /**@see CrosstabResultSet#getItem(DataEdge edge) */
  public WorksheetLayoutElement getItem(DataEdge edge) 
    throws DataChangedException, DataNotCachedException { 

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.getItem();
  }

  /**@see CrosstabResultSet#isMeasure(DataEdge edge) */
  public boolean isMeasure(DataEdge edge) throws DataChangedException, DataNotCachedException { 
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // The cursor decides whether the position is a measure; getItem and getMeasure below read the
    // layout element from the same cursor.
    return cursor.isMeasure();
  }

  /**@see CrosstabResultSet#getMeasure(DataEdge edge) */
  public WorksheetLayoutElement getMeasure(DataEdge edge) 
    throws DataChangedException, DataNotCachedException { 

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.getMeasure();
  }

  /**@see CrosstabResultSet#getTotalList(DataEdge) */
  public Total[] getTotalList(DataEdge edge)
    throws DataChangedException, DataNotCachedException {
      
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.getTotalList();
  }

  /**@see CrosstabResultSet#getLabel(DataEdge edge) */
  public DiscoValue getLabel(DataEdge edge) throws DataChangedException, DataNotCachedException {

    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.getLabel();
  }

  /**@see CrosstabResultSet#getFormat(DataEdge) */
  public Format getFormat(DataEdge edge)
    throws InvalidLocationException,
        DataChangedException,
        DataNotCachedException
  {
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Unlike getLabel(edge), which reads the cursor directly, the edge format is resolved by the
    // data provider from this one cursor, so it may throw InvalidLocationException.
    return _dataProvider.getFormat(cursor);
  }

  /**@see CrosstabResultSet#isDataAvailable(DataEdge) */
  public boolean isDataAvailable(DataEdge edge) throws DataChangedException, DataNotCachedException {
    validateDataState();
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Per-edge availability comes from that edge's cursor alone; the no-argument form below
    // combines cursors 0 and 1.
    return cursor.isDataAvailable();
  }

  /**@see CrosstabResultSet#isDataAvailable() */
  public boolean isDataAvailable() throws DataChangedException, DataNotCachedException {
    validateDataState();
    boolean result = false;

    // Both the edge-0 and edge-1 cursors must report data; cursor 1 is not asked when cursor 0
    // reports none, and cursors past index 1 are not consulted.
    if(_cursors[0].isDataAvailable() && _cursors[1].isDataAvailable())
      result = true;

    return result; 
  }

  public void setCacheOnline(boolean online) throws DataChangedException {
    validateDataState();
    // Writes the flag on every cursor, which keeps them in step with the value isCacheOnline
    // reports from cursor 0.
    for (int i=0; i < _cursors.length; i++) 
      _cursors[i].setOnline(online);
  }

  // Object methods

  /**
   * Clones this CrosstabResultSetImpl
   * @return Object which is a copy of this CrosstabResultSetImpl
   */
  public Object clone() {

    try {
      // Fields are not copied: a fresh result set is taken from the owning QueryData and cast to
      // this class, then each of its cursors is moved to this one's position and given this one's
      // online flag.
      CrosstabResultSetImpl rs = (CrosstabResultSetImpl)_queryData.getDataProviderResultSet();
      // set the position of the new resultset to that of this resultset
      for (int i=0; i < _cursors.length; i++) { 
        rs._cursors[i].setPositionAt(_cursors[i]);
        rs._cursors[i].setOnline(_cursors[i].isOnline());
      }
      return (Object)rs;
    }
    catch (NoRowsException e) {
      // Checked exceptions from building the copy are rethrown as DiscoModelException, since clone
      // declares none of them.
      throw new DiscoModelException("No rows exception??");
    }
    catch (DataChangedException e) {
      throw new DiscoModelException("Attempt to CrosstabResultSet failed. Original object no longer valid.");
    }
  }

  /**@see CrosstabResultSet#isCollapsible(DataEdge) */
  public boolean isCollapsible(DataEdge edge)
    throws DataChangedException, DataNotCachedException, InvalidLocationException {
      
    validateDataState();
    // True exactly when getCollapseDrill finds at least one target for this edge.
    DrillTarget target = getCollapseDrill(edge);
    if (target == null) return false;
    return true;
  }

  /**@see CrosstabResultSet#isItemCollapsible(DataEdge) */
  public boolean isItemCollapsible(DataEdge edge)
    throws DataChangedException, DataNotCachedException, InvalidLocationException {
      
    validateDataState();
    // Same test at item level, through getCollapseItemDrill.
    DrillTarget target = getCollapseItemDrill(edge);
    if (target == null) return false;
    return true;
  }

  /**@see CrosstabResultSet#getDrillUps(DataEdge) */
  public DrillTarget[] getDrillUps(DataEdge edge) throws DataChangedException
  {
    validateDataState();
   
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Drill-ups and drill-downs come from the same cursor call and differ only in the code passed:
    // 2 here, 1 in getDrillDowns.
    return cursor.getValueDrills(2);
  }

  /**@see CrosstabResultSet#getDrillDowns(DataEdge) */
  public DrillTarget[] getDrillDowns(DataEdge edge) throws DataChangedException
  {
    validateDataState();
    
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    return cursor.getValueDrills(1);
  }
  
  /**@see CrosstabResultSet#getCollapseDrill(DataEdge) */
  public DrillTarget getCollapseDrill(DataEdge edge) throws DataChangedException
  {
    validateDataState();
    
    EdgeTreeCursor cursor = _cursors[edge.getEdgeType()];
    // Code 3 is requested; only the first returned target is kept, and null is returned when the
    // array is empty.
    DrillTarget[] targets = cursor.getValueDrills(3);
    if (targets.length > 0) return targets[0];
    
    return null;
  }

  /**@see CrosstabResultSet#getCollapseItemDrill(DataEdge) */
  public DrillTarget getCollapseItemDrill(DataEdge edge) throws DataChangedException,
    InvalidLocationException
  {
    validateDataState();

    // Reaches the cursor through the overridable getEdgeCursor hook and asks EdgeCursor.getDrills,
    // not the tree cursor's getValueDrills, so a subclass can change which cursor answers here.
    EdgeCursor cursor = getEdgeCursor(edge);
    DrillTarget[] targets = cursor.getDrills(3);
    if (targets.length > 0) return targets[0];

    return null;
  }
  
  /**@see CrosstabResultSet#isCacheOnline() */
  public boolean isCacheOnline() throws DataChangedException {
    validateDataState();
    // Only cursor 0 is read; this is also the flag passed to the data provider in every cell
    // lookup above.
    return _cursors[0].isOnline();
  }

  /**
   * Sets the DataResultSet's current position to that of the passed in
   * DataResultSet object
   * @param rs DataProviderResultSet with the position to set.
   * @throws DataChangedException is thrown when the data provider being
   * operated on has changed its dataset.
   */
  public void setPositionAt(DataProviderResultSet rs) throws DataChangedException {
    validateDataState();
    // Positions can be copied only between CrosstabResultSetImpl instances, because the other
    // object's cursor array is read directly.
    if (!(rs instanceof CrosstabResultSetImpl)) {
      StringBuffer msg = new StringBuffer();
      msg.append(getClass().getName()).append(".setPositionAt() ")
      .append("called with an invalid DataProviderResultSet type. Expecting ")
      .append(getClass().getName())
      .append(" Received ")
      .append(rs.getClass().getName());
      throw new IllegalArgumentException(msg.toString());
    }
    CrosstabResultSetImpl csr = (CrosstabResultSetImpl)rs;

    // this is only valid if its the same DataProvider
    if (_dataProvider != csr._dataProvider) {
      // Reached when the other result set's provider is a different object; the check is by
      // identity, so an equal but separate provider is also rejected.
      StringBuffer msg = new StringBuffer();
      msg.append(getClass().getName()).append(".setPositionAt() ")
      .append("called with a DataProviderResultSet defined on a ")
      .append("different set of data");
      throw new IllegalArgumentException(msg.toString());
    }

    // Copies each cursor's position in turn; unlike clone, the online flags are left as they were.
    // Both arrays have one slot per edge of the shared provider.
    for (int i=0; i < _cursors.length; i++) {
      _cursors[i].setPositionAt(csr._cursors[i]);   
    }
  } 

  /**
   * Returns an edge cursor for the given edge 
   */
  protected EdgeCursor getEdgeCursor(DataEdge edge) {
    // Returns the tree cursor typed as EdgeCursor; no state check is made here, so callers do that
    // first.
    return _cursors[edge.getEdgeType()];
  }

}
