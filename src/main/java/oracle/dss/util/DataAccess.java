package oracle.dss.util;

/**
 * Read access to data laid out on edges: edge 0 the columns, 1 the rows and 2 the pages. Each
 * edge has slices (its members) in one or more layers; a value sits where a row and a column
 * slice cross. The String arguments name the kind of value or metadata asked for, such as
 * "dataUnformatted", "longName" or "dimLongName".
 */
public interface DataAccess {
  /**
   * DataAccessAdapter answers 3: columns, rows and pages.
   */
  int getEdgeCount();

  /**
   * The number of slices on the edge.
   */
  int getEdgeExtent(int edge) throws EdgeOutOfRangeException;

  int getLayerCount(int edge) throws EdgeOutOfRangeException;

  /**
   * row is a slice of edge 1 and column a slice of edge 0; type names the kind of value.
   */
  Object getValue(int row, int column, String type)
      throws RowOutOfRangeException, ColumnOutOfRangeException;

  Object getSliceLabel(int edge, int slice, String type)
      throws EdgeOutOfRangeException, SliceOutOfRangeException;

  Object getLayerMetadata(int edge, int layer, String type)
      throws EdgeOutOfRangeException, LayerOutOfRangeException;

  Object getMemberMetadata(int edge, int layer, int slice, String type)
      throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException;

  /**
   * DataAccessAdapter answers 1 for every member that passes the edge check.
   */
  int getMemberDepth(int edge, int layer, int slice)
      throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException;

  int getEdgeCurrentSlice(int edge) throws EdgeOutOfRangeException;

  int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException;

  /**
   * getFirstHPos, getNextHPos and getPrevHPos step through the positions of an edge;
   * DataAccessAdapter answers null.
   */
  int[] getFirstHPos(int edge) throws EdgeOutOfRangeException;

  int[] getNextHPos(int edge, int[] hPos) throws EdgeOutOfRangeException;

  int[] getPrevHPos(int edge, int[] hPos) throws EdgeOutOfRangeException;

  /**
   * The reference that locates the cell's value; DataComponentInfo.getQDR reads it.
   */
  QDR getValueQDR(int row, int column)
      throws RowOutOfRangeException, ColumnOutOfRangeException;

  QDR getSliceQDR(int edge, int slice)
      throws EdgeOutOfRangeException, SliceOutOfRangeException;

  /** Whether the block of cells from one corner (column, row) to the other is fetched. */
  boolean isFetched(int[] from, int[] to);

  /** Fetches the block of cells at once; false when it cannot. */
  boolean forceFetch(int[] from, int[] to);

  /**
   * The type names this access answers to, for getValue and the metadata calls.
   */
  DataMap getSupportedDataMap();

  MetadataMap getSupportedMetadataMap();

  LayerMetadataMap getSupportedLayerMetadataMap();
}
