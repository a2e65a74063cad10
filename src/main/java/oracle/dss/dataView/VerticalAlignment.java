package oracle.dss.dataView;

/**
 * A part of a view with a vertical alignment.
 */
public interface VerticalAlignment {
  int getVerticalAlignment();

  /**
   * The meaning of the int values is left to the implementing part.
   */
  void setVerticalAlignment(int alignment);
}
