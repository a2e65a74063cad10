/*
 * The ordinal axis's label settings: the font inherited from UIGraphFontAttribute, text rotation,
 * and the tick label skip count, first and mode.
 */
package oracle.dss.graph;

/**
 * The labels of the ordinal axis.
 */
public interface UITickLabel extends UIGraphFontAttribute {
  int getTextRotation();

  void setTextRotation(int rotation);

  int getTickLabelSkipCount();

  void setTickLabelSkipCount(int count);

  int getTickLabelSkipFirst();

  void setTickLabelSkipFirst(int first);

  int getTickLabelSkipMode();

  void setTickLabelSkipMode(int mode);
}
