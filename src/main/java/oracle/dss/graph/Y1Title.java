package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * A class that represents the title of the Y1 axis of a graph.
 */
public class Y1Title extends GraphBaseTitle
{
    //
    //  Default property values for this class
    //
    protected static final boolean visible       = false;
    protected static final String text           = "";
    protected static final int horizontalAlignment  = 0;
    protected static final String fontTypeface   = "SansSerif";
    protected static final Color fontColor       = Color.black;
    protected static final int fontStyle         = 2;
    protected static final int fontSize          = 12;
    protected static final int textRotation      = 1;
    protected static final int graphProportionalFontSize = 1000;

    public Y1Title(Graph graph)
    {
        super(graph);
        m_identObj = m_pfj.getY1Title();
        // The unparsed text is kept in m_text so getXML saves the tokens rather than their
        // substituted values.
        this.m_text = text;
        this.m_graph = graph;
    }

    /**
     * Sets the text of the title. The text may contain tokens, which are
     * substituted before the text is displayed; the unparsed text is kept.
     */
    public void setText(String text)
    {
        // The raw text is saved before substitution; only the parsed string goes to m_pfj for
        // display.
        this.m_text = text;
        TokenSubstitution  strsub;

        strsub = m_graph.getTokenSubstitution();
        m_pfj.setY1TitleString(strsub.getParsedString(text));
    }

    /**
     * Sets the properties of the graph component using XML.
     * @param node the ObjectNode with the information
     * @see ObjectNode
     */
    protected void setXML(ObjectNode node)
    {
        // PropertyNodes
        PropertyNode prop = node.getProperty("text");
        // The text is applied first, so its tokens are substituted with the graph's current token
        // values at load time.
        if(prop !=null)
            setText(prop.getValueAsString());

        prop = node.getProperty("visible");
        if(prop !=null)
            setVisible((prop.getValueAsBoolean()));

        prop = node.getProperty("fontSizeAbsolute");
        if(prop !=null)
            setFontSizeAbsolute(prop.getValueAsBoolean());

        prop = node.getProperty("horizontalAlignment");
        if(prop != null)
            setHorizontalAlignment(convertHorizontalAlignmentToInt(prop.getValueAsString()));

        prop = node.getProperty("textRotation");
        if(prop != null)
            setTextRotation(convertTextRotationToInt(prop.getValueAsString()));

        // GraphFont
        ObjectNode fNode = (node.getPropertyValueAsObjectNode("GraphFont", true));
        if(fNode !=null)
            getGraphFont().setXML(fNode);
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

        ObjectNode fNode = new ObjectNode("Y1Title");

        // Compares the unparsed text, so a title whose tokens expand differently still matches the
        // empty default.
        if(synch || !text.equals(getUnParseText()))
        {
            fNode.addProperty("text", getUnParseText());
            isChanged=true;
        }

        if(synch || isVisible() != visible)
        {
            fNode.addProperty("visible", isVisible());
            isChanged=true;
        }

        // Written whenever the size is not absolute, so absolute acts as the default.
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
            fNode.addProperty("textRotation",convertTextRotationToString(getTextRotation()));
            isChanged=true;
        }


        ObjectNode node2 = getGraphFont().getXML(fontTypeface, fontStyle, fontSize, fontColor, graphProportionalFontSize, synch);
        if(node2 != null)
        {
            fNode.addProperty(node2);
            isChanged = true;
        }

        if(isChanged == true)
            return fNode;
        else
            return null;
    }

}
