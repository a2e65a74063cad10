/*
 * Gets and sets one fill colour, held in PFJ under the identifier returned by getStockVolumeRiser
 * rather than under the ident passed to the constructor. setXML and getXML save and restore that
 * colour as a hex property.
 */
package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.UIFillColor;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

public class VolumeMarker extends BaseDataComponent 
    implements UIFillColor 
{
    //-----------------------------------------------------------------------
    private static final int fillColor = 0xff0000c8;


    //-----------------------------------------------------------------------
    public VolumeMarker( Graph g, IdentObj ident ) 
    {
        super( g, ident );
    }

    //-----------------------------------------------------------------------
    /**
     * Get the volume marker color.
     */
    public Color getFillColor() {
        // The riser identifier is looked up on every call rather than stored, so reads and writes
        // always use whatever m_pfj currently returns.
        return m_pfj.getFillColor(m_pfj.getStockVolumeRiser());
    }

    /**
     * Set the volume marker color.
     */
    public void setFillColor(Color newColor) {
        // A null colour is logged and ignored, leaving the stored colour unchanged.
        if (newColor == null) {
            m_graph.getErrorHandler().log(
                "invalid Color value",
                getClass().toString(),
                "setFillColor( Color newColor)");
            return;
        }
        m_pfj.setFillColor(m_pfj.getStockVolumeRiser(), newColor);
    }


    //-----------------------------------------------------------------------
    protected void setXML(ObjectNode root)
    {
        PropertyNode property = null;

        // fillColor
        property = root.getProperty("fillColor");
        // new Color(int) yields an opaque colour, so any alpha in the parsed value is dropped.
        if (property != null)
            setFillColor(new Color(BaseGraphComponent.hexStringToInt(property.getValueAsString())));
    }

    protected ObjectNode getXML(boolean all)
    {
        ObjectNode node = new ObjectNode("VolumeMarker");
        boolean hasXML = false;

        // fillColor
        if (all || getFillColor().getRGB() != fillColor) {
            // Reached when the full ARGB value differs from the default int, or when all is set.
            node.addProperty("fillColor", BaseGraphComponent.toHexString(getFillColor().getRGB()));
            hasXML = true;
        }

        // Null when all is false and the colour matches the default, letting the caller omit the
        // element.
        if (hasXML)
            return node;
        else
            return null;
    }
}

// end VolumeMarker
