package oracle.dss.dataView;

/**
 * The title, subtitle or footnote of a view.
 */
public interface Titles {
  String getText();

  /**
   * The text as stored; a token substitution may turn it into other text for display.
   */
  void setText(String text);

  boolean isVisible();

  void setVisible(boolean visible);
}
