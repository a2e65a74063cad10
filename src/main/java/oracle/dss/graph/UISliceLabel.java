package oracle.dss.graph;

/**
 * The labels of the slices of a pie.
 */
public interface UISliceLabel extends UIGraphFontAttribute {
  /**
   * The kind of text shown on the pie slice labels, as an int code.
   */
  int getTextType();

  void setTextType(int type);
}
