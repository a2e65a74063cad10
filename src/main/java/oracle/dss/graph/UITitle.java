package oracle.dss.graph;

import java.awt.Font;

/**
 * A title of the graph as the graph's dialogs edit it.
 */
public interface UITitle extends UIGraphFontAttribute {
  String getText();

  void setText(String text);

  /**
   * The title text before token substitution; GroupAxis turns it into token form for editing.
   */
  String getUnParseText();

  boolean isVisible();

  void setVisible(boolean visible);

  Font getFont();

  void setFont(Font font);

  int getHorizontalAlignment();

  void setHorizontalAlignment(int alignment);

  int getTextRotation();

  void setTextRotation(int rotation);
}
