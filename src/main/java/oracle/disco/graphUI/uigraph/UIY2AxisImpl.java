/*
 * Snapshots a graph's Y2 data axis settings (scaling, min and max limits, tick step, logarithmic
 * mode, line style and visibility) into fields that can be read and changed apart from the graph.
 * Each getter returns its field and each setter overwrites it, with no validation and no link
 * between fields; for example, setting a min value does not clear the auto-scaled flag. With a
 * null graph, fixed defaults are used.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.DataEndPoints;
import oracle.dss.graph.Graph;
import oracle.dss.graph.Line;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.Visible;

public class UIY2AxisImpl implements UIDataAxis, Line, Visible
{
  private int                 _lineWidth;
  private java.awt.Color      _lineColor;
  /**
   * Whether the major tick step is chosen automatically; paired with _getMajortickStep, which
   * holds the step value.
   */
  private boolean             _isAuto;
  private boolean             _isAutoMin;
  private boolean             _isLog ;
  private double              _logBase ;
  private boolean             _isAutoMax;
  private boolean             _visible ;
  /**
   * Major tick step value, read by getMajorTickStep and written by setMajorTickStep.
   */
  private double              _getMajortickStep;
  private double              _axisMaxValue;
  private double              _axisMinValue;
  private double              _axisMaxAutoValue;
  /**
   * Only set in the graph-backed branch, so a graph-less axis returns null from getDataEndPoints.
   */
  private DataEndPoints       _dataEndPoints;

  public UIY2AxisImpl(Graph graph)
  {
   if (graph != null)
   {
     _isAuto = graph.getUIY2Axis().isMajorTickStepAutomatic();
     _isAutoMin = graph.getUIY2Axis().isAxisMinAutoScaled();
     _isLog = graph.getUIY2Axis().isScaledLogarithmic();
     _logBase = graph.getUIY2Axis().getLogarithmicBase();
     _isAutoMax = graph.getUIY2Axis().isAxisMaxAutoScaled();
     _visible = graph.getUIY2Axis().isVisible();
     _getMajortickStep = graph.getUIY2Axis().getMajorTickStep();
     _axisMaxValue = graph.getUIY2Axis().getAxisMaxValue();
     _axisMinValue = graph.getUIY2Axis().getAxisMinValue();
     _lineColor = graph.getUIY2Axis().getLineColor();
     _lineWidth = graph.getUIY2Axis().getLineWidth();
     // Read from getY2Axis rather than getUIY2Axis, which supplies all the other values here.
     _axisMaxAutoValue = graph.getY2Axis().getAxisMaxAutoValue();
     // Stores the returned reference as is; no new object is built.
     _dataEndPoints = graph.getUIY2Axis().getDataEndPoints();
   }
   else
   {
     // The default axis is auto-scaled at both ends with an automatic step, linear with base 10
     // held ready for log mode, visible, and has limits and step of 0.
     _isAuto = true;
     _isAutoMin = true;
     _isLog = false ;
     _logBase = 10.0;
     _isAutoMax = true;
     _visible = true;
     _getMajortickStep = 0.0 ;
     _axisMaxValue = 0.0;
     _axisMinValue = 0.0;
     // The single-int Color constructor reads 0xRRGGBB, so 255 gives red 0, green 0, blue 255.
     _lineColor = new Color(255);
     _lineWidth = 1;
     _axisMaxAutoValue = 0.0;
   }
  }

// @see oracle.dss.graph.UIDataAxis
  public void setAxisMinValue(double axisMinValue)
  {
    _axisMinValue = axisMinValue ;
  }

// @see oracle.dss.graph.UIDataAxis
  public double getAxisMinValue()
  {
    return _axisMinValue;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setAxisMinAutoScaled(boolean axisMinAutoScaled)
  {
    _isAutoMin = axisMinAutoScaled ;
  }

// @see oracle.dss.graph.UIDataAxis
  public boolean isAxisMinAutoScaled()
  {
    return _isAutoMin;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setAxisMaxValue(double axisMaxValue)
  {
    _axisMaxValue = axisMaxValue ;
  }

// @see oracle.dss.graph.UIDataAxis
  public double getAxisMaxValue()
  {
    return _axisMaxValue ;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setAxisMaxAutoScaled(boolean axisMaxAutoScaled)
  {
    _isAutoMax = axisMaxAutoScaled ;
  }

// @see oracle.dss.graph.UIDataAxis
  public boolean isAxisMaxAutoScaled()
  {
    return _isAutoMax;
  }

// @see oracle.dss.graph.UIDataAxis
  public DataEndPoints getDataEndPoints()
  {
    return _dataEndPoints;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setMajorTickStep(double majorTickStep)
  {
    // Stored even when _isAuto is true; the flag and the value are kept separately.
    _getMajortickStep = majorTickStep;
  }

// @see oracle.dss.graph.UIDataAxis
  public double getMajorTickStep()
  {
    return _getMajortickStep;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setScaledLogarithmic(boolean scaledLogarithmic)
  {
    _isLog = scaledLogarithmic ;
  }

// @see oracle.dss.graph.UIDataAxis
  public boolean isScaledLogarithmic()
  {
    return _isLog;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setLogarithmicBase(double logarithmicBase)
  {
    // Stored as given, whether or not _isLog is set; there is no range check on the base.
    _logBase = logarithmicBase;
  }

// @see oracle.dss.graph.UIDataAxis
  public double getLogarithmicBase()
  {
    return _logBase;
  }

// @see oracle.dss.graph.UIDataAxis
  public void setMajorTickStepAutomatic(boolean majorTickStepAutomatic)
  {
    _isAuto = majorTickStepAutomatic;
  }

// @see oracle.dss.graph.UIDataAxis
  public boolean isMajorTickStepAutomatic()
  {
    return _isAuto ;
  }

// @see oracle.dss.graph.Visible
  public boolean isVisible()
  {
    return _visible ;
  }

// @see oracle.dss.graph.Visible
  public void setVisible(boolean visible)
  {
    _visible = visible;
  }

// @see oracle.dss.graph.Line
  public Color getLineColor()
  {
    return _lineColor;
  }

// @see  oracle.dss.graph.Line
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

// @see oracle.dss.graph.UIDataAxis#getAxisMaxAutoValue
  public double getAxisMaxAutoValue()
  {
    // Returns the value captured at construction or by the last setAxisMaxAutoValue; it is not
    // recomputed from the current limits.
    return _axisMaxAutoValue ;
  }

//@see oracle.dss.graph.UIDataAxis#setAxisMaxAutoValue
  public void setAxisMaxAutoValue(double axisMaxAutoValue)
  {
    _axisMaxAutoValue = axisMaxAutoValue;
  }
}
