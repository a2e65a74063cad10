package oracle.dss.dataView;

/**
 * Supplies the text shown while the mouse rests on a part of a view.
 */
public interface RolloverTextManager {
  /**
   * The text for the part that the handle stands for.
   */
  String getRolloverText(Dataview view, ComponentHandle handle);
}
