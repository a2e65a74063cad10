package oracle.dss.dataView.gui;

import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;

/**
 * A tool of a view's tool bar: it follows the part of the view that is selected and changes it.
 */
public interface DataviewTool {
  /** The part selected in the view changed; ce holds its handle. */
  void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb);

  /** Shows the selected part's state again. */
  void update();

  /** Lets go of the view. */
  void cleanUp();
}
