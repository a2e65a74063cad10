/*
 * Reads and writes the pie label position through m_pfj and converts between codes 0 to 3 and the
 * LP_ names used in XML. The constructor captures the current position as a baseline, and getXML
 * writes the position only when it differs from that baseline or when all is requested.
 */
package oracle.dss.graph;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

public class Slice extends BaseDataComponent implements LabelPosition {
    /**
     * Baseline for getXML; the constructor replaces the initial 1 with the value read from the
     * engine.
     */
    private int labelPosition = 1;

    public Slice(Graph graph, IdentObj id) {
        super(graph, id);
        labelPosition = getLabelPosition();
    }

    public int getLabelPosition() {
        // The engine call takes no slice id.
        return (m_pfj.getPieFeelerTextDisplay());
    }

    public void setLabelPosition(int position) {
        // Accepts 0 to 3; the -1 that convertLabelPositionToInt returns for an unknown name in
        // setXML is logged and ignored here.
        if (position < 0 || position > 3) {
            m_graph.getErrorHandler().log("invalid label position", "oracle.dss.graph.Slice", 
                "setLabelPosition(int position)");
            return;
        }

        m_pfj.setPieFeelerTextDisplay(position);
    }

    protected String convertLabelPositionToString(int position) {
        String labelPosition = "LP_OUTSIDE_WITH_FEELER";

        // Codes outside 0 to 3 fall through and keep LP_OUTSIDE_WITH_FEELER.
        switch (position) {
            case 0: 
                labelPosition = "LP_NO_LABELS";
                break;
            case 1: 
                labelPosition = "LP_OUTSIDE_WITH_FEELER";
                break;
            case 2: 
                labelPosition = "LP_OUTSIDE_WITHOUT_FEELER";
                break;
            case 3: 
                labelPosition = "LP_INSIDE";
                break;
        }

        return labelPosition;
    }

    protected int convertLabelPositionToInt(String name) {
        int labelPosition = -1;

        if (name.equals("LP_NO_LABELS")) {
            labelPosition = 0;
        }
        else if (name.equals("LP_OUTSIDE_WITH_FEELER")) {
            labelPosition = 1;
        }
        else if (name.equals("LP_OUTSIDE_WITHOUT_FEELER")) {
            labelPosition = 2;
        }
        else if (name.equals("LP_INSIDE")) {
            labelPosition = 3;
        }

        return labelPosition;
    }

    protected void setXML(ObjectNode node) {
        PropertyNode labelPositionProperty = node.getProperty("labelPosition");
        if (labelPositionProperty != null) {
            setLabelPosition(convertLabelPositionToInt(labelPositionProperty.getValueAsString()));
        }
    }

    protected ObjectNode getXML(boolean all) {
        boolean addedObject = false;
        ObjectNode node = new ObjectNode("Slice");
        // Compared with the value captured at construction rather than a fixed default, so only
        // changes made after this Slice was created are written.
        if (all || (labelPosition != getLabelPosition())) {
            node.addProperty("labelPosition", convertLabelPositionToString(getLabelPosition()));
            addedObject = true;
        }

        if (addedObject)
            return node;
        else
            return null;
    }
}
