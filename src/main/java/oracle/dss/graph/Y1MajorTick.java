package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * The major tick marks of the Y1 axis in a graph.
 */
public class Y1MajorTick extends BaseGraphComponent implements MajorTick
{
    //
    //  Default property values for this class
    //
    private static final boolean visible     = true;
    /**
     * The default color is compared as a packed ARGB int against getRGB(); this value is opaque
     * black.
     */
    private static final int lineColor       = -16777216;
    private static final int lineWidth       = 0;
    private static final int tickStyle       = 0;

    public Y1MajorTick(Graph graph)
    {
        super(graph);
        m_identObj = m_pfj.getY1MajorGrid();
    }

    /**
     * A method to hit test whether the graph component has been selected given
     * the coordinates of the mouse press. Once the object is selected, it will
     * be active for future operations from the corresponding "get" methods.
     * @param x  int -- x parameter for hit test
     * @param y  int -- y parameter for hit test
     * @return  boolean -- True if the object has been selected.
     */
    public boolean selectObject(int x, int y)
    {
        // The coordinates are not used: the object always selects itself and reports whether m_pfj
        // accepted that selection.
        m_pfj.setSelection(m_identObj);
        if(m_identObj.equals(m_pfj.getSelectionID()))
            return true;
        else
            return false;
    }

    /**
     * Returns the color of the tick on the Y1 axis.
     */
    public Color getLineColor()
    {
        return m_pfj.getBorderColor(m_identObj);
    }

    /**
     * Sets the color of the tick on the Y1 axis.
     * @param newc the new color; null is rejected
     */
    public void setLineColor(Color newc)
    {
        // A null color is logged and ignored, so getXML never sees a null color from this setter.
        if(newc==null)
        {
            m_graph.getErrorHandler().log("invalid Color value", getClass().toString(),
            "setLineColor( Color newColor )");
            return;
        }

        m_pfj.setBorderColor(m_identObj, newc);
    }

    /**
     * Returns the line width of the tick on the Y1 axis.
     * @return  int -- the line width
     */
    public int getLineWidth()
    {
        return m_pfj.getLineWidth(m_identObj);
    }

    /**
     * Sets the line width of the tick on the Y1 axis.
     * @param width int (0 means the line is as thin as possible); negative values are rejected
     */
    public void setLineWidth(int width)
    {
        // Width 0 is valid and means the thinnest line; negative widths are logged and ignored.
        if(width < 0)
        {
            m_graph.getErrorHandler().log("invalid line width", getClass().getName(),
            "setLineWidth (int width)");
            return;
        }

        m_pfj.setLineWidth(m_identObj, width);
    }

    /**
     * Returns the tick style for the Y1 axis.
     * @return int -- GS_GRID, GS_EXTENDED, GS_IN, GS_OUT, GS_SPAN
     */
    public int getTickStyle()
    {
        return m_pfj.getY1MajorGridStyle();
    }

    /**
     * Sets the tick style for the Y1 axis.
     * @param style int -- GS_GRID, GS_EXTENDED, GS_IN, GS_OUT, GS_SPAN
     */
    public void setTickStyle(int style)
    {
        // Only the five styles 0 to 4 are accepted; anything else is logged and the style is
        // unchanged.
        if(style>=0 && style <= 4)
            m_pfj.setY1MajorGridStyle(style);
        else
            m_graph.getErrorHandler().log("invalid style",
                                          "oracle.dss.graph.Y1MajorTick",
                                          "setTickStyle(int style)");
    }

    /**
     * Returns the visibility state of the major ticks on the Y1 axis.
     * @return  boolean -- true if the major ticks are displayed
     */
    public boolean isVisible()
    {
        return m_pfj.getY1MajorGridDisplay();
    }

    /**
     * Sets the visibility state of the major ticks on the Y1 axis.
     * @param value  boolean -- true, the major ticks are displayed;
     * false, they are hidden.
     */
    public void setVisible(boolean value)
    {
        m_pfj.setY1MajorGridDisplay(value);
    }


    /**
     * Sets the properties of the graph component using XML.
     * @param node the ObjectNode with the information
     * @see ObjectNode
     */
    protected void setXML(ObjectNode node)
    {
        // PropertyNodes
        PropertyNode prop = node.getProperty("visible");
        if(prop !=null)
            setVisible(prop.getValueAsBoolean());

        prop = node.getProperty("lineWidth");
        if(prop !=null)
            setLineWidth(prop.getValueAsInteger());

        prop = node.getProperty("lineColor");
        if(prop !=null)
            setLineColor(new Color(hexStringToInt(prop.getValueAsString())));

        prop = node.getProperty("tickStyle");
        if(prop != null)
        {
            String sVal = prop.getValueAsString();
            // Any name other than the first four, including a misspelling, maps to style 4
            // (GS_SPAN).
            if(sVal.equals("GS_GRID"))
                setTickStyle(0);
            else if(sVal.equals("GS_EXTENDED"))
                setTickStyle(1);
            else if(sVal.equals("GS_IN"))
                setTickStyle(2);
            else if(sVal.equals("GS_OUT"))
                setTickStyle(3);
            else
                setTickStyle(4);
        }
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

        ObjectNode fNode = new ObjectNode("Y1MajorTick");

        // PropertyNodes
        if(synch || isVisible() != visible)
        {
            fNode.addProperty("visible", isVisible());
            isChanged=true;
        }

        if(synch || getLineWidth() != lineWidth)
        {
            fNode.addProperty("lineWidth", getLineWidth());
            isChanged=true;
        }

        if(synch || getLineColor().getRGB() != lineColor)
        {
            fNode.addProperty("lineColor", toHexString(getLineColor().getRGB()));
            isChanged=true;
        }

        // Style numbers are written as names so setXML can read them back; any value that is not 0
        // to 3 is written as GS_SPAN.
        if(synch || getTickStyle() != tickStyle)
        {
            int curVal = getTickStyle();
            if(curVal == 0)
                fNode.addProperty("tickStyle","GS_GRID");
            else if(curVal == 1)
                fNode.addProperty("tickStyle","GS_EXTENDED");
            else if(curVal == 2)
                fNode.addProperty("tickStyle","GS_IN");
            else if(curVal == 3)
                fNode.addProperty("tickStyle","GS_OUT");
            else
                fNode.addProperty("tickStyle","GS_SPAN");
            isChanged=true;
        }

        if(isChanged == true)
            return fNode;
        else
            return null;
    }
}
