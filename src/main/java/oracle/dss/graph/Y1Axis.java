package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * A data axis that represents the value of amounts or percentages in a graph.
 */
public class Y1Axis extends BaseDataAxis implements UIDataAxis
{
    //
    //  Default property values for this class
    //
    protected static final int lineWidth                 = 0;
    /**
     * Defaults below are compared against live values in getXML, so only properties that differ
     * are written when synch is false; changing one changes what gets saved.
     */
    protected static final Color lineColor               = Color.black;
    protected static final boolean axisMinAutoScaled     = true;
    protected static final boolean axisMaxAutoScaled     = true;
    protected static final boolean axisMaxLabelVisible   = true;
    protected static final boolean axisMinLabelVisible   = true;
    protected static final boolean majorTickStepAutomatic = true;
    protected static final boolean scaledLogarithmic     = false;
    protected static final double logarithmicBase        = 10.0;
    /**
     * The misspelled name is what getXML compares against for the "ascending" property.
     */
    protected static final boolean acsending             = true;
    protected static final int axisLocation              = 0;
    protected static final boolean visible               = true;
    protected static final double majorTickStep          = 10.0;
    protected static final boolean axisAutoScaledFromZero = true;

    public Y1Axis(Graph graph)
    {
        super(graph);

        // These identifiers tie this axis to its own line and label objects in m_pfj; every call
        // below that takes m_identObj acts on the Y1 objects.
        m_identObj = m_pfj.getY1Axis();
        m_identObj2 = m_pfj.getY1AxisLine();
        m_labelIdentObj = m_pfj.getY1Label();
        m_id = 42;
    }

    /**
     *  Returns whether the axis is automatically scaled to include zero.
     *  @return boolean--true if the axis is automatically scaled to include zero.
     */
    public boolean isAxisAutoScaledFromZero()
    {
        return m_pfj.getY1MustIncludeZero();
    }

    /**
     *  Sets whether the axis is automatically scaled to include zero.
     *  @param value true means the axis is automatically scaled to include zero.
     */
    public void setAxisAutoScaledFromZero(boolean value)
    {
        m_pfj.setY1MustIncludeZero(value);
    }

    /**
     * Returns whether or not the maximum value of the axis is automatically scaled
     */
    public boolean isAxisMaxAutoScaled()
    {
        return m_pfj.getY1ScaleMaxAuto();
    }

    /**
     * Sets whether or not the maximum value of the axis is automatically scaled.
     * If set, will override axis range set by <code>setAxisMaxValue(double)</code>
     */
    public void setAxisMaxAutoScaled(boolean value)
    {
        m_pfj.setY1ScaleMaxAuto(value);
    }

    /**
     * Returns whether or not the minimum value of the axis is automatically scaled
     */
    public boolean isAxisMinAutoScaled()
    {
        return m_pfj.getY1ScaleMinAuto();
    }

    /**
     * Sets whether or not the minimum value of the axis is automatically scaled.
     * If set, will override axis range set by <code>setAxisMinValue(double)</code>
     */
    public void setAxisMinAutoScaled(boolean value)
    {
        m_pfj.setY1ScaleMinAuto(value);
    }

    /**
     * Returns the maximum value for the axis when automatic scaling is used
     */
    public double getAxisMaxAutoValue()
    {
        // The auto-scaled maximum exists only after layout, so placement is calculated first if it
        // is stale; a call can therefore trigger a full placement pass.
        if(!m_pfj.isCalculated())
        {
            m_graph.calculatePlacement();
        }
        return m_pfj.getY1ScaleMaxAutoValue();
    }

    /**
     * Returns the maximum value for the axis
     */
    public double getAxisMaxValue()
    {
        return m_pfj.getY1ScaleMax();
    }

    /**
     * Sets the maximum value for the axis.
     * If automatic scaling is set, then this method will not have any affect.
     * Call <code>setAxisMaxAutoScaled(false)</code> to use value.
     */
    public void setAxisMaxValue(double value)
    {
        m_pfj.setY1ScaleMax(value);
    }

    /**
     * Returns the minimum value for the axis when automatic scaling is used
     */
    public double getAxisMinAutoValue()
    {
        // Same as the maximum: the auto-scaled minimum is only valid after placement has run.
        if(!m_pfj.isCalculated())
        {
            m_graph.calculatePlacement();
        }
        return m_pfj.getY1ScaleMinAutoValue();
    }

    /**
     * Returns the minimum value for the axis
     */
    public double getAxisMinValue()
    {
        return m_pfj.getY1ScaleMin();
    }

    /**
     * Sets the minimum value for the axis.
     * If automatic scaling is set, then this method will not have any affect.
     * Call <code>setAxisMinAutoScaled(false)</code> to use value.
     */
    public void setAxisMinValue(double value)
    {
        m_pfj.setY1ScaleMin(value);
    }

    /**
     *  Returns the step size of the major tick on the axis.
     *  @return double -- the step size of the major tick on the axis.
     */
    public double getMajorTickStep()
    {
        // The step may be automatic, so placement is calculated first to get the current value
        // instead of a stale one.
        if(!m_pfj.isCalculated())
        {
            m_graph.calculatePlacement();
        }
        return m_pfj.getY1MajorGridStep();
    }

    /**
     *  Sets the step size of the major tick on the axis.
     *  @param step double -- step size of the major tick on the axis; negative values are rejected.
     */
    public void setMajorTickStep(double step)
    {
        // A negative step is logged and ignored, leaving the previous step in place; zero is
        // accepted.
        if(step < (double)0.0)
        {
            m_graph.getErrorHandler().log("invalid major tick step", getClass().getName(),
            "setMajorTickStep (double value)");
            return;
        }
        m_pfj.setY1MajorGridStep(step);
    }

    /**
     *  Returns whether the step size of the major tick on the axis is automatic.
     *  @return boolean--true if the step size of the major tick on the axis is automatic.
     */
    public boolean isMajorTickStepAutomatic()
    {
        return m_pfj.getY1MajorGridStepAuto();
    }

    /**
     *  Sets whether the step size of the major tick on the axis is automatic. If false, then
     * <code>getMajorTickStep()</code> and <code>setMajorTickStep()</code> methods must be used.
     * @param value true, then the step size of the major tick on the axis is automatic.
     */
    public void setMajorTickStepAutomatic(boolean value)
    {
        m_pfj.setY1MajorGridStepAuto(value);
    }

    /**
     * This method is used to show and hide the axis object, its labels and its major ticks.
     * @param value  boolean -- true, set the visible true. false, visible is false.
     */
    public void setVisible(boolean value)
    {
        // Hiding the axis also hides its tick labels and major grid, so setting visible to true
        // later turns both back on even if they were hidden on their own.
        super.setVisible(value);
        m_pfj.setY1LabelDisplay(value);
        m_pfj.setY1MajorGridDisplay(value);
    }

    /**
     * Sets the properties of the graph component using XML.
     * @param node the ObjectNode with the information
     * @see ObjectNode
     */
    protected void setXML(ObjectNode node)
    {
        ObjectNode fNode;

        fNode = node.getPropertyValueAsObjectNode("ViewFormat", true);
        if(fNode != null)
           getViewFormat().setXML(fNode);

        // PropertyNodes
        PropertyNode prop = node.getProperty("lineWidth");
        if(prop != null)
            setLineWidth(prop.getValueAsInteger());

        prop = node.getProperty("lineColor");
        if(prop !=null)
            setLineColor(new Color(BaseGraphComponent.hexStringToInt(prop.getValueAsString())));

        // Each auto-scaled flag is applied before its explicit value, matching the order getXML
        // writes them in.
        prop = node.getProperty("axisMinAutoScaled");
        if(prop != null)
            setAxisMinAutoScaled(prop.getValueAsBoolean());

        prop = node.getProperty("axisMinValue");
        if(prop != null)
            setAxisMinValue(prop.getValueAsDouble());

        prop = node.getProperty("axisMaxAutoScaled");
        if(prop != null)
            setAxisMaxAutoScaled(prop.getValueAsBoolean());

        prop = node.getProperty("axisMaxValue");
        if(prop != null)
            setAxisMaxValue(prop.getValueAsDouble());

        prop = node.getProperty("axisMaxLabelVisible");
        if(prop != null)
            setAxisMaxLabelVisible(prop.getValueAsBoolean());

        prop = node.getProperty("axisMinLabelVisible");
        if(prop != null)
            setAxisMinLabelVisible(prop.getValueAsBoolean());

        // The automatic flag is restored before the step; a negative step in the XML is logged and
        // dropped by setMajorTickStep.
        prop = node.getProperty("majorTickStepAutomatic");
        if(prop != null)
            setMajorTickStepAutomatic(prop.getValueAsBoolean());

        prop = node.getProperty("majorTickStep");
        if(prop != null)
            setMajorTickStep(prop.getValueAsDouble());

        prop = node.getProperty("scaledLogarithmic");
        if(prop != null)
            setScaledLogarithmic(prop.getValueAsBoolean());

        prop = node.getProperty("logarithmicBase");
        if(prop != null)
            setLogarithmicBase(prop.getValueAsDouble());

        prop = node.getProperty("axisAutoScaledFromZero");
        if(prop != null)
            setAxisAutoScaledFromZero(prop.getValueAsBoolean());

        prop = node.getProperty("ascending");
        if(prop != null)
            setAscending(prop.getValueAsBoolean());

        prop = node.getProperty("axisLocation");
        if(prop != null)
            setAxisLocation(convertAxisLocationToInt(prop.getValueAsString()));

        // Visibility is applied last because setVisible also resets label and grid display;
        // applied earlier, it would change them after they were read.
        prop = node.getProperty("visible");
        if(prop != null)
            setVisible(prop.getValueAsBoolean());
    }

    /**
     * Returns the graph component's data as an ObjectNode.
     * @param synch boolean - true if all properties are required; if false only the
     * properties that differ from their defaults are included.
     * @return the node, or null if nothing was included
     * @see ObjectNode
     */
    protected ObjectNode getXML(boolean synch)
    {
        boolean isChanged=false;

        ObjectNode fNode = new ObjectNode("Y1Axis");

        // PropertyNodes
        if(synch || getLineWidth() != lineWidth)
        {
            fNode.addProperty("lineWidth", getLineWidth());
            isChanged=true;
        }

        if(synch || !lineColor.equals(getLineColor()))
        {
            fNode.addProperty("lineColor", BaseGraphComponent.toHexString(getLineColor().getRGB()));
            isChanged=true;
        }

        if(synch || isAxisMinAutoScaled() != axisMinAutoScaled)
        {
            fNode.addProperty("axisMinAutoScaled", isAxisMinAutoScaled());
            isChanged=true;
        }

        // The min value is written whenever the auto flag differs from its default, so with synch
        // false it is saved only when auto scaling is off.
        if(synch || isAxisMinAutoScaled() != axisMinAutoScaled)
        {
            fNode.addProperty("axisMinValue", getAxisMinValue());
            isChanged=true;
        }

        if(synch || isAxisMaxAutoScaled() != axisMaxAutoScaled)
        {
            fNode.addProperty("axisMaxAutoScaled", isAxisMaxAutoScaled());
            isChanged=true;
        }

        // Same rule as the minimum: the max value is saved only together with a non-default auto
        // flag.
        if(synch || isAxisMaxAutoScaled() != axisMaxAutoScaled)
        {
            fNode.addProperty("axisMaxValue", getAxisMaxValue());
            isChanged=true;
        }

        if(synch || isAxisMaxLabelVisible() != axisMaxLabelVisible)
        {
            fNode.addProperty("axisMaxLabelVisible", isAxisMaxLabelVisible());
            isChanged=true;
        }
        
        if(synch || isAxisMinLabelVisible() != axisMinLabelVisible)
        {
            fNode.addProperty("axisMinLabelVisible", isAxisMinLabelVisible());
            isChanged=true;
        }

        if(synch || isMajorTickStepAutomatic() != majorTickStepAutomatic)
        {
            fNode.addProperty("majorTickStepAutomatic", isMajorTickStepAutomatic());
            isChanged=true;
        }

        // getMajorTickStep may run placement, so saving can trigger layout.
        if(synch || getMajorTickStep() != majorTickStep)
        {
            fNode.addProperty("majorTickStep", getMajorTickStep());
            isChanged=true;
        }

        if(synch || isScaledLogarithmic() != scaledLogarithmic)
        {
            fNode.addProperty("scaledLogarithmic", isScaledLogarithmic());
            isChanged=true;
        }

        if(synch || getLogarithmicBase() != logarithmicBase)
        {
            fNode.addProperty("logarithmicBase", getLogarithmicBase());
            isChanged=true;
        }

        if(synch || isAxisAutoScaledFromZero() != axisAutoScaledFromZero)
        {
            fNode.addProperty("axisAutoScaledFromZero", isAxisAutoScaledFromZero());
            isChanged=true;
        }

        if(synch || isAscending() != acsending)
        {
            fNode.addProperty("ascending", isAscending());
            isChanged=true;
        }

        if(synch || getAxisLocation() != axisLocation)
        {
            fNode.addProperty("axisLocation", convertAxisLocationToString(getAxisLocation()));
            isChanged=true;
        }

        if(synch || isVisible() != visible)
        {
            fNode.addProperty("visible", isVisible());
            isChanged=true;
        }


        // if ViewFormat has changed, include it as a subobject
        ObjectNode node2 = getViewFormat().getXML(synch);
        if(node2 != null)
        {
            fNode.addProperty(node2);
            isChanged=true;
        }

        // Returning null when nothing differs lets a parent skip this node entirely.
        if(isChanged == true)
            return fNode;
        return null;
    }
}
