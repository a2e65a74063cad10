package oracle.dss.dataView;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * A view whose parts each have a ViewStyle.
 */
public interface GridViewAttribute {
  /** The style of the part, or null when it has none of its own. */
  ViewStyle getComponentViewStyle(ComponentHandle handle);

  /**
   * The font tools pass a style in which only one setting is made.
   */
  void applyViewStyle(ComponentHandle handle, ViewStyle style);
}
