/*
 * Keeps an editable snapshot of a graph's Y1 data axis settings: auto flags, log scale, tick step,
 * min and max, line style and data end points. With a graph, every value except the auto max comes
 * from the graph's UIY1Axis; the auto max is read from its Y1Axis. Without a graph, fixed defaults
 * apply and the data end points stay null. Getters return fields as held and setters store
 * arguments without any range or consistency check.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.DataEndPoints;
import oracle.dss.graph.Graph;
import oracle.dss.graph.Line;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.Visible;

public class UIY1AxisImpl implements UIDataAxis, Line, Visible
{
    // UIDataaxis
    private int         _lineWidth;
    private Color       _lineColor;
    private boolean     _isAuto;
    private boolean     _isAutoMin;
    private boolean     _isLog;
    private double      _logBase;
    private boolean     _isAutoMax;
    private boolean     _visible;
    private double      _majorTickStep;
    private double      _axisMaxValue;
    private double      _axisMinValue;
    /**
     * Separate from _axisMaxValue; it is filled from the graph's Y1Axis rather than UIY1Axis and
     * has its own getter and setter.
     */
    private double      _axisMaxAutoValue;
    private DataEndPoints _dataEndPoints;

    public UIY1AxisImpl(Graph itsGraph)
    {
        super();
        if (itsGraph != null)
        {
            _isAuto          = itsGraph.getUIY1Axis().isMajorTickStepAutomatic();
            _isAutoMin       = itsGraph.getUIY1Axis().isAxisMinAutoScaled();
            _isLog           = itsGraph.getUIY1Axis().isScaledLogarithmic();
            _logBase         = itsGraph.getUIY1Axis().getLogarithmicBase();
            _isAutoMax       = itsGraph.getUIY1Axis().isAxisMaxAutoScaled();
            _visible         = itsGraph.getUIY1Axis().isVisible();
            _majorTickStep   = itsGraph.getUIY1Axis().getMajorTickStep();
            _axisMaxValue    = itsGraph.getUIY1Axis().getAxisMaxValue();
            _axisMinValue    = itsGraph.getUIY1Axis().getAxisMinValue();
            _lineColor       = itsGraph.getUIY1Axis().getLineColor();
            _lineWidth       = itsGraph.getUIY1Axis().getLineWidth();
            _axisMaxAutoValue = itsGraph.getY1Axis().getAxisMaxAutoValue();
            _dataEndPoints   = itsGraph.getUIY1Axis().getDataEndPoints();
        }
        else
        {
            _isAuto          = true;
            _isAutoMin       = true;
            _isLog           = false;
            _logBase         = 10;
            _isAutoMax       = true;
            _visible         = true;
            // Defaults differ from the X1 axis: tick step, min and max are all 0 and line width is
            // 1, while the flags, log base 10 and color are the same.
            _majorTickStep   = 0;
            _axisMaxValue    = 0;
            _axisMinValue    = 0;
            // Packed RGB 0xFF, so red 0, green 0, blue 255.
            _lineColor       = new Color(0xFF);
            _lineWidth       = 1;
            _axisMaxAutoValue = 0;
        }
    }

    /**
     * Stored as given; it is not compared with _axisMaxValue, and _isAutoMin is left unchanged.
     */
    public void setAxisMinValue(double min)
    {
        _axisMinValue = min;
    }
    
    public double getAxisMinValue()
    {
        return _axisMinValue;
    }
    
    public void setAxisMinAutoScaled(boolean isAutoMin)
    {
        _isAutoMin = isAutoMin;
    }
    
    public boolean isAxisMinAutoScaled()
    {
        return _isAutoMin;
    }
    
    /**
     * Returns the object copied from the graph's UIY1Axis, or null when built without a graph;
     * there is no setter for it.
     */
    public DataEndPoints getDataEndPoints()
    {
        return _dataEndPoints;
    }
    
    public void setAxisMaxValue(double max)
    {
        _axisMaxValue = max;
    }
    
    public double getAxisMaxValue()
    {
        return _axisMaxValue;
    }

    public void setAxisMaxAutoScaled(boolean isAutoMax)
    {
        _isAutoMax = isAutoMax;
    }
    
    public boolean isAxisMaxAutoScaled()
    {
        return _isAutoMax;
    }

    /**
     * Stored as given, and _isAuto is not touched, so the automatic flag and this step are kept
     * independently.
     */
    public void setMajorTickStep(double scale)
    {
        _majorTickStep = scale;
    }
    
    public double getMajorTickStep()
    {
        return _majorTickStep;
    }

    public void setScaledLogarithmic(boolean logarithmicScale)
    {
        _isLog = logarithmicScale;
    }
    
    public boolean isScaledLogarithmic()
    {
        return _isLog;
    }
    
    public void setLogarithmicBase(double logBase)
    {
        _logBase = logBase;
    }
    
    public double getLogarithmicBase()
    {
        return _logBase;
    }

    public void setMajorTickStepAutomatic(boolean majorTickScaleAuto)
    {
        _isAuto = majorTickScaleAuto;
    }
    
    public boolean isMajorTickStepAutomatic()
    {
        return _isAuto;
    }

    public boolean isVisible()
    {
        return _visible;
    }
    
    public void setVisible(boolean visible)
    {
        _visible = visible;
    }

    public Color getLineColor()
    {
        return _lineColor;
    }
    
    public void setLineColor(Color lineColor)
    {
        _lineColor = lineColor;
    }
    
    public int getLineWidth()
    {
        return _lineWidth;
    }
    
    public void setLineWidth(int width)
    {
        _lineWidth = width;
    }
    
    public double getAxisMaxAutoValue()
    {
        return _axisMaxAutoValue;
    }

    public void setAxisMaxAutoValue(double axisMaxAutoValue)
    {
        _axisMaxAutoValue = axisMaxAutoValue;
    }
}
