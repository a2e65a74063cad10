package oracle.dss.dataView.managers;

/**
 * A part of a view whose look is kept in a ViewStyle.
 */
public interface Styleable {
  /**
   * The style that holds this part's look.
   */
  ViewStyle getViewStyle();
}
