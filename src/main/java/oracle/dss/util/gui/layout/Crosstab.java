package oracle.dss.util.gui.layout;

/**
 * The crosstab of the layout editor, which its headers tell of the user's moves.
 */
public interface Crosstab {
  /** An item moved from one axis and position to another. */
  void firePivotEvent(Object movedAxis, int movedItem, Object fixedAxis, int fixedItem);

  /** Two items of the axes swapped places. */
  void fireSwapEvent(Object axis1, int index1, Object axis2, int index2);

  /** An axis item was double clicked to become the data point, at the position. */
  void axisItemToDataPoint(Object axis, int position);

  /** The selection of the column header changed. */
  void columnSelectionChanged();
}
