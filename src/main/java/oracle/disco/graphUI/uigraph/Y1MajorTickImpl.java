/*
 * Holds an editable copy of a graph's Y1 major tick settings (tick style, line width and color,
 * visibility), read once from the graph in the constructor. Fixed defaults are used when the graph
 * is null.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.Graph;
import oracle.dss.graph.Line;
import oracle.dss.graph.MajorTick;
import oracle.dss.graph.Visible;

public class Y1MajorTickImpl  implements MajorTick, Line, Visible
{
  /**
   * Set once by the constructor and returned by selectObject: false when built from a graph, true
   * when not.
   */
  private boolean           _selection;
  private int               _tickStyle;
  private int               _lineWidth;
  private Color             _lineColor;
  private boolean           _visible;

  public Y1MajorTickImpl(Graph graph)
  {
   if (graph != null)
   {
     _selection = false;
     // Read once; later graph changes do not update these fields.
     _tickStyle = graph.getUIY1MajorTick().getTickStyle();
     _lineWidth = graph.getUIY1MajorTick().getLineWidth();
     _lineColor = graph.getUIY1MajorTick().getLineColor();
     _visible = graph.getUIY1MajorTick().isVisible();
   }
   else
   {
     // Graph-less defaults are selectable, tick style 1, width 1, black and visible.
     _selection = true;
     _tickStyle = 1;
     _lineWidth = 1;
     _lineColor = new Color(0,0,0);
     _visible = true;
   }
  }

// @see oracle.dss.graph.MajorTick
  public boolean selectObject(int x , int y)
  {
    // The coordinates are not used; the answer depends only on whether a graph was supplied.
    return _selection ;
  }

// @see oracle.dss.graph.MajorTick
  public int getTickStyle()
  {
    return _tickStyle ;
  }
// @see oracle.dss.graph.MajorTick
  public void setTickStyle(int tickStyle)
  {
    _tickStyle = tickStyle ;
  }

// @see oracle.dss.graph.Line
  public Color getLineColor()
  {
    return _lineColor;
  }

// @see oracle.dss.graph.Line
  public void setLineColor(Color color)
  {
    _lineColor = color;
  }

// @see oracle.dss.graph.Line
  public int getLineWidth()
  {
    return _lineWidth ;
  }

// @see oracle.dss.graph.Line
  public void setLineWidth(int lineWidth)
  {
    _lineWidth = lineWidth;
  }

// @see oracle.dss.graph.Visible
  public boolean isVisible()
  {
     return _visible ;
  }

  // @see oracle.dss.graph.Visible
  public void setVisible(boolean visible)
  {
    _visible = visible ;
  }
}
