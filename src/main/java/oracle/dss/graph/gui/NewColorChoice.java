package oracle.dss.graph.gui;

import javax.swing.Icon;

/**
 * The font colour choice of the graph's tool bar: the data view's font colour choice.
 */
class NewColorChoice extends oracle.dss.dataView.gui.NewColorChoice {
  protected void updateIconColor() {
    super.updateIconColor();
  }

  protected Icon getColorIcon() {
    return super.getColorIcon();
  }
}
