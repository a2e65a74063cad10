package oracle.dss.dataView;

/**
 * A part of a view with a horizontal alignment.
 */
public interface HorizontalAlignment {
  int getHorizontalAlignment();

  /**
   * The meaning of the int values is left to the implementing part.
   */
  void setHorizontalAlignment(int alignment);
}
