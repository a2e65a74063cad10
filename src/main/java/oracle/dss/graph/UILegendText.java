package oracle.dss.graph;

/**
 * The text of the legend.
 */
public interface UILegendText extends UIGraphFontAttribute {
  /**
   * The alignment of the legend text, as an int code.
   */
  int getHorizontalAlignment();

  void setHorizontalAlignment(int alignment);
}
