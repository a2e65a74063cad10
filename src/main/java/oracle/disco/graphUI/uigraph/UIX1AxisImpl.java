/*
 * Keeps an editable snapshot of a graph's X1 data axis settings: auto flags, log scale, tick step,
 * min and max, line style and data end points. With a graph, every value but one comes from the
 * graph's UIX1Axis; the auto max value is read from its X1Axis. Without a graph, fixed defaults
 * are used and the data end points stay null. Each getter returns its field and each setter stores
 * its argument with no checks, so min, max and tick step are never compared or validated here.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.DataEndPoints;
import oracle.dss.graph.Graph;
import oracle.dss.graph.Line;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.Visible;

public class UIX1AxisImpl implements UIDataAxis, Visible, Line
{
    // UIDataaxis
    private int         _lineWidth;
    private Color       _lineColor;
    /**
     * _isAuto is the automatic major tick step flag; _isAutoMin and _isAutoMax are the automatic
     * min and max scaling flags.
     */
    private boolean     _isAuto;
    private boolean     _isAutoMin;
    private boolean     _isLog;
    private double       _logBase;
    private boolean     _isAutoMax;
    private boolean     _visible;
    private double       _majorTickStep;
    private double      _axisMaxValue;
    private double      _axisMinValue;
    /**
     * Distinct from _axisMaxValue: it is copied from the graph's X1Axis rather than its UIX1Axis
     * and has its own getter and setter.
     */
    private double      _axisMaxAutoValue;
    private DataEndPoints _dataEndPoints;

    public UIX1AxisImpl(Graph itsGraph)
    {
        super();
        if (itsGraph != null)
        {
            _isAuto              = itsGraph.getUIX1Axis().isMajorTickStepAutomatic();
            _isAutoMin       = itsGraph.getUIX1Axis().isAxisMinAutoScaled();
            _isLog               = itsGraph.getUIX1Axis().isScaledLogarithmic();
            _logBase             = itsGraph.getUIX1Axis().getLogarithmicBase();
            _isAutoMax       = itsGraph.getUIX1Axis().isAxisMaxAutoScaled();
            _visible             = itsGraph.getUIX1Axis().isVisible();
            _majorTickStep   = itsGraph.getUIX1Axis().getMajorTickStep();
            _axisMaxValue    = itsGraph.getUIX1Axis().getAxisMaxValue();
            _axisMinValue    = itsGraph.getUIX1Axis().getAxisMinValue();
            _lineColor           = itsGraph.getUIX1Axis().getLineColor();
            _lineWidth           = itsGraph.getUIX1Axis().getLineWidth();
            _axisMaxAutoValue = itsGraph.getX1Axis().getAxisMaxAutoValue();
            _dataEndPoints    = itsGraph.getUIX1Axis().getDataEndPoints();
        }
        else
        {
            _isAuto              = true;
            _isAutoMin       = true;
            _isLog               = false;
            // Defaults are a linear scale with base 10 kept for log use, automatic tick and
            // limits, a range of 0 to 100 with a tick step of 15, and visible.
            _logBase             = 10;
            _isAutoMax       = true;
            _visible             = true;
            _majorTickStep   = 15;
            _axisMaxValue    = 100;
            _axisMinValue    = 0;
            // Color(int) takes packed RGB, so 0xFF gives red 0, green 0, blue 255.
            _lineColor           = new Color(0xFF);
            // Width 0 here, whereas the Y1 axis default is 1.
            _lineWidth           = 0;
            _axisMaxAutoValue = 0;
        }
    }

    /**
     * Stored as given; nothing compares it with _axisMaxValue or clears _isAutoMin.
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
     * Returns the object taken from the graph's UIX1Axis, or null when built without a graph; no
     * setter replaces it.
     */
    public DataEndPoints getDataEndPoints()
    {
        return _dataEndPoints;
    }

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
