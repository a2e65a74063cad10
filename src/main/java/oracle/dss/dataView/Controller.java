/*
 * Declares a view controller's contract: it holds a popup manager and a rollover text manager, and
 * keeps five listener registries, each with an add and a remove method, for controller listeners
 * and for the view's mouse, mouse motion, key and focus events.
 */
package oracle.dss.dataView;

/**
 * Handles the user's actions on a view and tells its listeners.
 */
public interface Controller {
  PopupManager getPopupManager();

  void setPopupManager(PopupManager pm);

  RolloverTextManager getRolloverTextManager();

  void setRolloverTextManager(RolloverTextManager rtm);

  void addControllerListener(ControllerListener l);

  void removeControllerListener(ControllerListener l);

  void addViewMouseListener(ViewMouseListener l);

  void removeViewMouseListener(ViewMouseListener l);

  void addViewMouseMotionListener(ViewMouseMotionListener l);

  void removeViewMouseMotionListener(ViewMouseMotionListener l);

  void addViewKeyListener(ViewKeyListener l);

  void removeViewKeyListener(ViewKeyListener l);

  void addViewFocusListener(ViewFocusListener l);

  void removeViewFocusListener(ViewFocusListener l);
}
