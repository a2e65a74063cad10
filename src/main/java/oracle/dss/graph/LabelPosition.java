package oracle.dss.graph;

/**
 * A component whose labels can be placed.
 */
public interface LabelPosition {
  /**
   * Positions are plain ints; the implementing component gives their meaning.
   */
  int getLabelPosition();

  void setLabelPosition(int position);
}
