/*
 * Acts as an empty data access and data director that checks edge indexes against a three-edge
 * range. Every edge has extent and layer count 0, so value, label and metadata lookups throw
 * out-of-range exceptions, and the position methods return null. Fetch checks always report
 * success, and pivots and position changes always refuse. Listeners are only stored in a shared
 * vector and never notified here, so a subclass that holds data must fire its own events.
 * Subclasses that change the edge count also change the range that checkEdge enforces.
 */
package oracle.dss.util;

import java.util.Vector;

/**
 * An empty data access and data director: no data on three edges and no pivoting. Subclasses
 * override the methods for the data they hold; listeners are kept here.
 */
public class DataAccessAdapter implements DataAccess, DataDirector {
  /**
   * The vector does not check for duplicates, so adding a listener twice stores it twice, and one
   * remove drops only the first copy.
   */
  protected Vector m_listeners = new Vector();

  public DataAccessAdapter() {
  }

  /**
   * The valid range is 0 to getEdgeCount() - 1, read through the overridable method; for example,
   * edge 3 with three edges gives "Edge 3 out of range 0..2".
   */
  protected void checkEdge(int edge) throws EdgeOutOfRangeException {
    if (edge < 0 || edge >= getEdgeCount()) {
      throw new EdgeOutOfRangeException(edge, getEdgeCount());
    }
  }

  public int getEdgeCount() {
    return 3;
  }

  public int getEdgeExtent(int edge) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return 0;
  }

  public int getLayerCount(int edge) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return 0;
  }

  /**
   * No edge or column check comes first; any row fails with a max of 0, so the message reads, for
   * example, "Row 5 out of range 0..-1".
   */
  public Object getValue(int row, int column, String type)
      throws RowOutOfRangeException, ColumnOutOfRangeException {
    throw new RowOutOfRangeException(row, 0);
  }

  public Object getSliceLabel(int edge, int slice, String type)
      throws EdgeOutOfRangeException, SliceOutOfRangeException {
    checkEdge(edge);
    throw new SliceOutOfRangeException(slice, 0);
  }

  public Object getLayerMetadata(int edge, int layer, String type)
      throws EdgeOutOfRangeException, LayerOutOfRangeException {
    checkEdge(edge);
    throw new LayerOutOfRangeException(layer, 0);
  }

  /**
   * The layer is reported as out of range before the slice is looked at, because no edge has
   * layers.
   */
  public Object getMemberMetadata(int edge, int layer, int slice, String type)
      throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException {
    checkEdge(edge);
    throw new LayerOutOfRangeException(layer, 0);
  }

  /**
   * Returns depth 1 for any slice after the edge check, even though no edge has members.
   */
  public int getMemberDepth(int edge, int layer, int slice)
      throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException {
    checkEdge(edge);
    return 1;
  }

  /** The first slice of the edge in view; 0 unless a subclass pages. */
  public int getEdgeCurrentSlice(int edge) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return 0;
  }

  /**
   * Null stands for "no hierarchical position"; the first, next and previous lookups below follow
   * the same rule.
   */
  public int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return null;
  }

  public int[] getFirstHPos(int edge) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return null;
  }

  public int[] getNextHPos(int edge, int[] hPos) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return null;
  }

  public int[] getPrevHPos(int edge, int[] hPos) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return null;
  }

  /**
   * Returns null for any row and column without a range check, unlike getValue.
   */
  public QDR getValueQDR(int row, int column)
      throws RowOutOfRangeException, ColumnOutOfRangeException {
    return null;
  }

  public QDR getSliceQDR(int edge, int slice)
      throws EdgeOutOfRangeException, SliceOutOfRangeException {
    checkEdge(edge);
    return null;
  }

  /** All data is at hand. */
  public boolean isFetched(int[] from, int[] to) {
    return true;
  }

  /**
   * Reports success without fetching, because there is no data to fetch.
   */
  public boolean forceFetch(int[] from, int[] to) {
    return true;
  }

  /** The edge has no other positions. */
  public boolean changeEdgeCurrentHPos(int edge, int[] hPos, int lastIndex)
      throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException,
      DataDirectorException {
    // Refuses every move after the edge check, so callers see the position as unchanged.
    checkEdge(edge);
    return false;
  }

  /**
   * Each call builds a new empty map, so callers may not rely on getting the same instance back.
   */
  public DataMap getSupportedDataMap() {
    return new DataMap(new String[0]);
  }

  public MetadataMap getSupportedMetadataMap() {
    return new MetadataMap(new String[0]);
  }

  public LayerMetadataMap getSupportedLayerMetadataMap() {
    return new LayerMetadataMap(new String[0]);
  }

  public void addDataDirectorListener(DataDirectorListener listener) {
    m_listeners.addElement(listener);
  }

  public void removeDataDirectorListener(DataDirectorListener listener) {
    m_listeners.removeElement(listener);
  }

  /**
   * A pivot is never allowed, and pivot below refuses the same way without throwing.
   */
  public boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags) {
    return false;
  }

  public boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
      throws DataDirectorException {
    return false;
  }
}
