package oracle.dss.graph.gui;

import javax.swing.Icon;

/**
 * The fill colour choice of the graph's tool bar: the data view's fill colour choice.
 */
class NewColorChoice1 extends oracle.dss.dataView.gui.NewColorChoice1 {
  protected void updateIconColor() {
    super.updateIconColor();
  }

  protected Icon getColorIcon(String fileName) {
    return super.getColorIcon(fileName);
  }
}
