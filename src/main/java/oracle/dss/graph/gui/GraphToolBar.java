/*
 * Builds a graph toolbar by adding font, alignment, color and graph tools in a fixed left-to-right
 * order, with thin separators between the groups. Both constructors run the same setup; only one
 * of them hands a Graph to the base ToolBar.
 */
package oracle.dss.graph.gui;

import java.awt.Dimension;
import java.awt.Insets;

import oracle.dss.dataView.gui.BoldFontTool;
import oracle.dss.dataView.gui.FontNameTool;
import oracle.dss.dataView.gui.FontSizeTool;
import oracle.dss.dataView.gui.HorizontalAlignmentTool;
import oracle.dss.dataView.gui.ItalicFontTool;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Graph;

public class GraphToolBar extends ToolBar
{
  public GraphToolBar(Graph graph) 
  {
    super(graph);
    initialize();
  }

  public GraphToolBar() 
  {
    initialize();
  }

  private void initialize()
  {
    add(new FontNameTool());
    add(new FontSizeTool());
    // Each separator is 1 wide and 26 high, giving a thin divider between tool groups.
    addSeparator(new Dimension(1,26));
    add(new BoldFontTool());
    add(new ItalicFontTool());
    add(new oracle.dss.dataView.gui.FontUnderLineTool());
    addSeparator(new Dimension(1,26));

    add(new HorizontalAlignmentTool());
    addSeparator(new Dimension(1,26));
    add(new oracle.dss.dataView.gui.FontColorTool());
    add(new oracle.dss.dataView.gui.FillColorTool());

    addSeparator(new Dimension(1,26));
    add(new GraphTypeTool());
    add(new LegendTool());
    add(new GridLineTool());
    // Zero insets leave no margin between the bar's border and its tools.
    setMargin(zeroInsets);
  }

  /**
   * One instance is shared by every toolbar.
   */
  private static final Insets zeroInsets = new Insets(0, 0, 0, 0);
}
