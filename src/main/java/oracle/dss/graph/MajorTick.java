package oracle.dss.graph;

/**
 * The major tick marks (grid lines) of an axis.
 */
public interface MajorTick extends Line {
  /**
   * Tick style is an int code; colour and width come from Line.
   */
  int getTickStyle();

  void setTickStyle(int style);
}
