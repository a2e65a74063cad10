package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * A class for the tick labels along the Y1 axis in a graph.
 */
public class Y1TickLabel extends BaseGraphComponent implements UIGraphFontAttribute, DataviewFontAttribute
{
    //
    //  Instance members
    //
    protected GraphFont m_font;

    //
    //  Default property values for this class
    //
    private static final String fontTypeface     = "SansSerif";
    private static final int fontColor       = -16777216;
    private static final int fontStyle       = 0;
    private static final int fontSize       = 12;
    private static final int graphProportionalFontSize       = 1099;
    private static final boolean textFittingAutomatic       = false;
    private static final int textRotation       = 0;
    private static final boolean tickLabelStaggered       = false;
    /**
     * Stored in the Swing alignment numbering that getHorizontalAlignment returns, not the m_pfj
     * numbering.
     */
    private static final int horizontalAlignment = 4;

    public Y1TickLabel(Graph graph)
    {
        super(graph);
        m_identObj = m_pfj.getY1Label();
    }

    /**
     * This method returns a GraphFont object that can be 
     * used to set the font style, font size, and type face.
     */
    public GraphFont getGraphFont()
    {
        // The font wrapper is created lazily and shared by all font accessors, so each call
        // returns the same instance.
        if(m_font == null)
        {
            m_font = new GraphFont(m_graph,m_identObj);
        }
        return m_font;
    }

    /**
     * This method returns a DataviewFont object that can be 
     * used to set the font style, font size, and type face.
     */
    public DataviewFont getDataviewFont()
    {
       return getGraphFont();
    }

    /**
     *  This method returns a GraphFont object that can be 
     * used to set the font style, font size, and type face.
     */
    public UIGraphFont getUIGraphFont()
    {
        if(m_font == null)
        {
            m_font = new GraphFont(m_graph,m_identObj);
        }
        return m_font;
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
        m_pfj.setSelection(m_identObj);
        if(m_identObj.equals(m_pfj.getSelectionID()))
            return true;
        else
            return false;
    }

    /**
     *  Returns whether the font size is absolute or relative to the assigned size.
     *  @return boolean.
     */
    public boolean isFontSizeAbsolute()
    {
        // The default for this flag is treated as true: getXML writes it only when it is false.
        return m_pfj.getFontSizeAbsolute(m_identObj);
    }

    /**
     *  Sets whether the font size is absolute or relative to the assigned size.
     *  @param value boolean.
     */
    public void setFontSizeAbsolute(boolean value)
    {
        m_pfj.setFontSizeAbsolute(m_identObj,value);
    }

    /**
     *  Returns the horizontal text alignment of the tick labels.
     */
    public int getHorizontalAlignment()
    {
        // m_pfj stores its own justification codes, which are converted to and from Swing
        // alignment constants at this boundary.
        return convertPFJHAlignmentToSwing(m_pfj.getTextJustHoriz(m_identObj));
    }

    /**
     *  Sets the horizontal text alignment of the tick labels; unsupported values are rejected.
     */
    public void setHorizontalAlignment(int alignment)
    {
        // The converter returns -1 for alignments m_pfj cannot represent; these are logged and
        // ignored.
        if(convertSwingHAlignmentToPFJ(alignment)==-1)
        {
            m_graph.getErrorHandler().log("invalid horizontal aligment", getClass().getName(),
            "setHorizontalAlignment(a)");
            return;
        }

        m_pfj.setTextJustHoriz(m_identObj, convertSwingHAlignmentToPFJ(alignment));
    }

    /**
     *  Returns whether the tick labels automatically fit the available space.
     *  @return     boolean.
     */
    public boolean isTextFittingAutomatic()
    {
        return m_pfj.getY1LabelAutofit();
    }

    /**
     *  Sets whether the tick labels automatically fit the available space.
     *  @param value boolean.
     */
    public void setTextFittingAutomatic(boolean value)
    {
        m_pfj.setY1LabelAutofit(value);
    }

    /**
     * This method is used to set the size, typeface and style of the object.
     */
    public void setFont(Font font)
    {
        if(m_font == null)
        {
            m_font = new GraphFont(m_graph,m_identObj);
        }
        m_font.setFont(font);
    }

    /**
     * This method returns the font size, typeface, and style of the object.
     */
    public Font getFont()
    {
        if(m_font == null)
        {
            m_font = new GraphFont(m_graph,m_identObj);
        }
        return m_font.getFont();
    }

    /**
     *  Returns the orientation of the the axes tick labels. 
     */
    public int getTextRotation()
    {
        return m_pfj.getTextRotation(m_identObj);
    }

    /**
     *  Sets the orientation of the labels: horizontal, 90 or 270 degrees.
     */
    public void setTextRotation(int rotation)
    {
        // Only 0, 1 and 2 are accepted (horizontal, rotated 90, rotated 270).
        if(rotation>=0 && rotation<=2)
            m_pfj.setTextRotation(m_identObj, rotation);
        else
            m_graph.getErrorHandler().log("invalid value for TextRotation", getClass().getName(),
            "setTextRotation(int orient)");
    }

    /**
     *  Returns whether the tick labels are staggered. 
     */
    public boolean isTickLabelStaggered()
    {
        return m_pfj.getY1LabelStagger();
    }

    /**
     *  Sets whether the tick labels are staggered. 
     *  @param value boolean -- true if the Y1 tick labels are staggered.
     */
    public void setTickLabelStaggered(boolean value)
    {
        m_pfj.setY1LabelStagger(value);
    }


    /**
     * Sets the properties of the graph component using XML.
     * @param node the ObjectNode with the information
     * @see ObjectNode
     */
    protected void setXML(ObjectNode node)
    {
        ObjectNode fNode;

        fNode = node.getPropertyValueAsObjectNode("GraphFont", true);
        if(fNode != null)
           getGraphFont().setXML(fNode);

        // PropertyNodes
        PropertyNode prop = node.getProperty("textFittingAutomatic");
        if(prop != null)
            setTextFittingAutomatic(prop.getValueAsBoolean());

        prop = node.getProperty("fontSizeAbsolute");
        if(prop != null)
            setFontSizeAbsolute(prop.getValueAsBoolean());

        prop = node.getProperty("horizontalAlignment");
        if(prop != null)
            setHorizontalAlignment(convertHorizontalAlignmentToInt(prop.getValueAsString()));

        prop = node.getProperty("textRotation");
        if(prop != null)
        {
            // An unknown rotation name leaves the rotation unchanged.
            String sVal = prop.getValueAsString();
            if(sVal.equals("TR_HORIZ"))
                setTextRotation(0);
            else if(sVal.equals("TR_HORIZ_ROTATE_90"))
                setTextRotation(1);
            else if(sVal.equals("TR_HORIZ_ROTATE_270"))
                setTextRotation(2);
        }

        prop = node.getProperty("tickLabelStaggered");
        if(prop != null)
            setTickLabelStaggered(prop.getValueAsBoolean());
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

        ObjectNode fNode = new ObjectNode("Y1TickLabel");
        // The font node is compared against this class's defaults; the color default is rebuilt
        // from its ARGB int.
        ObjectNode node2 = getGraphFont().getXML(fontTypeface, fontStyle, fontSize,
                                                 new Color(fontColor), graphProportionalFontSize, synch);
        if(node2 != null)
        {
            fNode.addProperty(node2);
            isChanged = true;
        }

        // PropertyNodes
        if(synch || isTextFittingAutomatic() != textFittingAutomatic)
        {
            fNode.addProperty("textFittingAutomatic", isTextFittingAutomatic());
            isChanged=true;
        }

        // Written whenever the size is not absolute, so absolute (true) acts as the default.
        if(synch || !isFontSizeAbsolute())
        {
            fNode.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
            isChanged=true;
        }

        if(synch || getHorizontalAlignment() != horizontalAlignment)
        {
            fNode.addProperty("horizontalAlignment", convertHorizontalAlignmentToString(getHorizontalAlignment()));
            isChanged=true;
        }

        if(synch || getTextRotation() != textRotation)
        {
            // A rotation outside 0 to 2 adds no property but still marks the node as changed.
            if(getTextRotation() == 0)
                fNode.addProperty("textRotation","TR_HORIZ");
            else if(getTextRotation() == 1)
                fNode.addProperty("textRotation","TR_HORIZ_ROTATE_90");
            else if(getTextRotation() == 2)
                fNode.addProperty("textRotation","TR_HORIZ_ROTATE_270");
            isChanged=true;
        }

        if(synch || isTickLabelStaggered() != tickLabelStaggered)
        {
            fNode.addProperty("tickLabelStaggered", isTickLabelStaggered());
            isChanged=true;
        }


        if(isChanged == true)
            return fNode;
        else
            return null;

    }
}
