package oracle.dss.util;

/**
 * Changes the layout of a data source's data and tells its listeners when the data changes.
 */
public interface DataDirector {
  /**
   * DataAccessAdapter keeps listeners in a Vector: adding one twice makes it listed twice, and
   * each removal drops one entry.
   */
  void addDataDirectorListener(DataDirectorListener listener);

  void removeDataDirectorListener(DataDirectorListener listener);

  /** Moves the edge to another position, of which the first layers up to lastIndex apply. */
  boolean changeEdgeCurrentHPos(int edge, int[] hPos, int lastIndex)
      throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException,
      DataDirectorException;

  /** Whether the layer can be moved from one edge and position to another. */
  boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags);

  /** Moves a layer from one edge and position to another. */
  boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
      throws DataDirectorException;
}
