/*
 * Exposes the look of each series in a graph: fill and border colors, transparency, line width,
 * marker shape and type, Y2 axis assignment, fit line type and pie slice detach. It turns a
 * zero-based series index into drawing-engine objects held by m_pfj and calls their getters and
 * setters. Each per-series call first checks the index against getSeriesLooping() and throws
 * SeriesOutOfRangeException outside that range. Invalid values are logged through the graph's
 * error handler and dropped rather than thrown. getXML writes only properties that differ from the
 * defaults in the static fields, unless asked for all, and setXML reads the same property names
 * back through the public setters.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.util.Enumeration;

import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

public class Series extends BaseGraphComponent implements UISeries {
    /**
     * Expected fill color per series when writing XML: series index i is compared with entry i %
     * 32 as packed ints from Color.getRGB(), so series 33 is checked against entry 1; the table
     * holds 32 entries to match the modulo.
     */
    private static final int[] color = {
        -16776961, -16711936, -65281, -256, -65536,
        -14336, -20561, -16711681, -3276746, -4352,
        -16738222, -16732445, -14019731, -3276679, -808568,
        -475503, -142438, -3156, -2497109, -4203862,
        -5910359, -6040624, -6367757, -5007425, -3629375,
        -1004604, -873560, -1672872, -1007775, -475286,
        -4231, -3941763
    };
 
    /**
     * Expected marker shape for series 0 to 5 in getXML, so index i expects shape i + 1; index 2
     * expects 3, which the name tables below call MS_DIAMOND.
     */
    private static final int[] markerShape = new int[] { 1, 2, 3, 4, 5, 6 };

    /**
     * Expected shape for every series index of 6 and above.
     */
    private static final int markerShapeAfterSix = 1;                       // MS_SQUARE
    /**
     * Replaces the per-index expected shape for every series when the graph type is 89 or 91.
     */
    private static final int bubbleMarkerShape = 2;                         // MS_CIRCLE        

    private static final int markerType = 0;                                // MT_DEFAULT
    /**
     * Series 0 to 31 expect width 3 and series 32 onward expect 0.
     */
    private static final int lineWidthForFirst32 = 3;
    private static final int lineWidthForAfter32 = 0;
    private static final boolean assignedToY2All = false;
    private static final boolean assignedToY2For1 = true;
    /**
     * new Color(int) ignores the top byte and is always opaque, so the border defaults built from
     * these constants compare as opaque black.
     */
    private static final int borderColor = 0xff000000;
    private static final boolean borderTransparent = false;
    private static final int fitlineType = 0;                               // FT_NONE
    private static final int pieSliceExplode = 0;
    private static final boolean transparent = false;
    private static final boolean borderUsingDefaults = false;
    private static final int defaultBorderColor = 0xff000000;
    private static final boolean defaultBorderTransparent = false;

    public Series(Graph graph) {
        super(graph);
    }

    /**
     * Valid indexes run from 0 to getSeriesLooping() - 1, so with 4 series an index of 4 or -1
     * throws; most per-series accessors below reach m_pfj only through this check.
     */
    private IdentObj _getID(int series) throws SeriesOutOfRangeException {
        int length = m_pfj.getSeriesLooping();

        if (!(series >= 0 && series < length))
            throw new SeriesOutOfRangeException(series, length);

        return m_pfj.getSeries(series);
    }

    /**
     * Same range check as _getID, but returns the series' curve fit line object, which setColor
     * and setTransparent update together with the series.
     */
    private IdentObj _getFitlineID(int series) throws SeriesOutOfRangeException {
        int length = m_pfj.getSeriesLooping();

        if (!(series >= 0 && series < length))
            throw new SeriesOutOfRangeException(series, length);

        return m_pfj.getCurveFitLineRiser(series);
    }

    //Begin UISeries interface
    public SFX getSFX(int series) throws SeriesOutOfRangeException {
        // Builds a new SFX on each call from the series object and its fit line object; both
        // lookups run the range check, so a bad index throws before construction.
        return new SFX(m_graph, _getID(series), _getFitlineID(series));
    }

    public boolean isAssignedToY2(int series) throws SeriesOutOfRangeException {
        // An axis assignment of 1 means Y2; any other value reads as false.
        return (m_pfj.getAxisAssignment(_getID(series)) == 1) ? true : false;
    }

    public void setAssignedToY2(boolean assignedToY2, int series)
        throws SeriesOutOfRangeException {
        IdentObj id = _getID(series);

        // Writes 1 for Y2 and 0 otherwise, the values isAssignedToY2 reads back.
        if (assignedToY2)
            m_pfj.setAxisAssignment(id, 1);
        else
            m_pfj.setAxisAssignment(id, 0);
    }

    public Color getBorderColor(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getBorderColor(_getID(series)));
    }

    public void setBorderColor(Color newColor, int series)
        throws SeriesOutOfRangeException {
        // A null color is logged and ignored before the range check runs, so a null color with a
        // bad index returns quietly instead of throwing.
        if (newColor == null) {
            m_graph.getErrorHandler().log("invalid Color value", getClass().toString(), 
                "setBorderColor( Color newColor)");
            return;
        }

        m_pfj.setBorderColor(_getID(series), newColor);
    }

    public boolean isBorderTransparent(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getTransparentBorderColor(_getID(series)));
    }

    public void setBorderTransparent(boolean isTransparent, int series)
        throws SeriesOutOfRangeException {
        m_pfj.setTransparentBorderColor(_getID(series), isTransparent);
    }


    public Color getColor(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getFillColor(_getID(series)));
    }

    public void setColor(Color newColor, int series)
        throws SeriesOutOfRangeException {
        if (newColor == null) {
            m_graph.getErrorHandler().log("invalid Color value", getClass().toString(), 
                "setColor( Color newColor, int series )");
            return;
        }
        // Fill is set on both the series and its fit line so the two keep the same color.
        m_pfj.setFillColor(_getID(series), newColor);
        m_pfj.setFillColor(_getFitlineID(series), newColor);
    }

    public Color getDefaultBorderColor() {
        return (m_pfj.getSeriesDefaultBorderColor());
    }

    public void setDefaultBorderColor(Color newColor) {
        // Applies to all series at once, so no index check is made.
        if (newColor == null) {
            m_graph.getErrorHandler().log("invalid Color value", getClass().toString(), 
                "setDefaultBorderColor( Color newColor )");
            return;
        }
        m_pfj.setSeriesDefaultBorderColor(newColor);
    }

    public boolean isDefaultBorderTransparent() {
        return (m_pfj.getSeriesDefaultTransparentBorderColor());
    }

    public void setDefaultBorderTransparent(boolean isTransparent) {
        m_pfj.setSeriesDefaultTransparentBorderColor(isTransparent);
    }

    public void setFitlineType(int fitlineType, int series)
        throws SeriesOutOfRangeException {

        // The type range 0 to 8 is checked before the index, so an invalid type with a bad index
        // is only logged and never throws.
        if (fitlineType < 0 || fitlineType > 8) {
            m_graph.getErrorHandler().log("invalid fit line type", getClass().getName(), 
                "setFitlineType (int type, int series)");
            return;
        }

        int length = m_pfj.getSeriesLooping();

        if (!(series >= 0 && series < length))
            throw new SeriesOutOfRangeException(series, length);

        // The engine takes the raw index here rather than an object from _getID, which is why the
        // range check above is repeated inline.
        m_pfj.setCurveFitType(series, fitlineType);
    }

    public int getFitlineType(int series)
        throws SeriesOutOfRangeException {

        int length = m_pfj.getSeriesLooping();

        if (!(series >= 0 && series < length))
            throw new SeriesOutOfRangeException(series, length);

        return m_pfj.getCurveFitType(series);
    }

    public int getLineWidth(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getLineWidth(_getID(series)));
    }

    public void setLineWidth(int param, int series)
        throws SeriesOutOfRangeException {
        // Only negative widths are rejected; there is no upper bound.
        if (param < 0) {
            m_graph.getErrorHandler().log("invalid line width", getClass().getName(), 
                "setLineWidth (int width, int series)");
            return;
        }

        m_pfj.setLineWidth(_getID(series), param);
    }

    public int getMarkerShape(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getMarkerShape(_getID(series)));
    }

    public void setMarkerShape(int shape, int series)
        throws SeriesOutOfRangeException {
        // Accepts 0 to 6, the codes convertMarkerShapeToInt produces; its -1 for an unknown name
        // is logged and ignored here.
        if (shape < 0 || shape > 6) {
            m_graph.getErrorHandler().log("invalid marker shape", getClass().getName(), 
                "setMarkerShape (int shape, int series)");
            return;
        }

        m_pfj.setMarkerShape(_getID(series), shape);
    }

    public int getMarkerType(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getSeriesType(_getID(series)));
    }

    public void setMarkerType(int type, int series)
        throws SeriesOutOfRangeException {
        if (type < 0 || type > 3) {
            m_graph.getErrorHandler().log("invalid marker type", getClass().getName(), 
                "setMarkerType (int type, int series)");
            return;
        }

        m_pfj.setSeriesType(_getID(series), type);
        // After the type is stored, type 2 turns marker shapes in the legend on and type 0 turns
        // them off; types 1 and 3 leave that graph-wide setting as it was.
        if (type == 2)
            m_graph.setMarkerShapeInLegend(true);
        else if (type == 0)
            m_graph.setMarkerShapeInLegend(false);
    }

    public int getPieSliceExplode(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getPieSliceDetach(_getID(series)));
    }

    public void setPieSliceExplode(int percent, int series)
        throws SeriesOutOfRangeException {
        // Explode is a percentage from 0 to 100 inclusive.
        if (percent < 0 || percent > 100) {
            m_graph.getErrorHandler().log("invalid pie slice explode", getClass().getName(), 
                "setPieSliceExplode (int explode, int series)");
            return;
        }

        m_pfj.setPieSliceDetach(_getID(series), percent);
    }

    public boolean isTransparent(int series)
        throws SeriesOutOfRangeException {
        return (m_pfj.getTransparentFillColor(_getID(series)));
    }

    public void setTransparent(boolean isTransparent, int series)
        throws SeriesOutOfRangeException {
        // Like setColor, transparency goes to both the series and its fit line.
        m_pfj.setTransparentFillColor(_getID(series), isTransparent);
        m_pfj.setTransparentFillColor(_getFitlineID(series), isTransparent);
    }

    public boolean isBorderUsingDefaults() {
        // A single engine-wide flag, not a per-series value.
        return m_pfj.getUseSeriesBorderDefaults();
    }

    public void setBorderUsingDefaults(boolean isUsingDefaults) {
        m_pfj.setUseSeriesBorderDefaults(isUsingDefaults);
    }

    //End UISeries interface

    //Start: XML related protected methods
    protected int convertMarkerShapeToInt(String name) {
        // Maps a shape name to the code convertMarkerShapeToString turns back into that name; an
        // unknown name gives -1, which setMarkerShape rejects, and a null name throws
        // NullPointerException from equals.
        int markerShape = -1;

        if (name.equals("MS_NONE"))
            markerShape = 0;
        else if (name.equals("MS_CIRCLE"))
            markerShape = 2;
        else if (name.equals("MS_DIAMOND"))
            markerShape = 3;
        else if (name.equals("MS_PLUS"))
            markerShape = 4;
        else if (name.equals("MS_SQUARE"))
            markerShape = 1;
        else if (name.equals("MS_TRIANGLE_DOWN"))
            markerShape = 5;
        else if (name.equals("MS_TRIANGLE_UP"))
            markerShape = 6;

        return markerShape;
    }

    protected int convertMarkerTypeToInt(String name) {
        // Marker types map to 0 to 3, or to -1 for an unrecognized name, which setMarkerType logs
        // and ignores.
        int markerType = -1;

        if (name.equals("MT_DEFAULT"))
            markerType = 0;
        else if (name.equals("MT_BAR"))
            markerType = 1;
        else if (name.equals("MT_MARKER"))
            markerType = 2;
        else if (name.equals("MT_AREA"))
            markerType = 3;

        return markerType;
    }
    

    protected String convertMarkerShapeToString(int shape) {
        // Codes outside 0 to 6 fall through the switch and keep MS_NONE, so such a code written
        // out and read back becomes 0.
        String markerShape = "MS_NONE";

        switch (shape) {
            case 0:
                markerShape = "MS_NONE";
                break;
            case 1:
                markerShape = "MS_SQUARE";
                break;
            case 2:
                markerShape = "MS_CIRCLE";
                break;
            case 3:
                markerShape = "MS_DIAMOND";
                break;
            case 4:
                markerShape = "MS_PLUS";
                break;
            case 5:
                markerShape = "MS_TRIANGLE_DOWN";
                break;
            case 6:
                markerShape = "MS_TRIANGLE_UP";
                break;
        }

        return markerShape;
    }

    protected String convertMarkerTypeToString(int type) {
        // Codes outside 0 to 3 fall through and keep MT_DEFAULT.
        String markerType = "MT_DEFAULT";

        switch (type) {
            case 0:
                markerType = "MT_DEFAULT";
                break;
            case 1:
                markerType = "MT_BAR";
                break;
            case 2:
                markerType = "MT_MARKER";
                break;
            case 3:
                markerType = "MT_AREA";
                break;
        }

        return markerType;
    }

    /**
     * Builds a SeriesItems node with the graph-wide border defaults and one Series object per
     * index; with all false a property is written only when it differs from its default for that
     * index. Returns null when nothing was added, so the caller can leave the element out.
     */
    protected ContainerNode getXML(boolean all) {
        boolean addedObject = false;
        ContainerNode node = new ContainerNode("SeriesItems");

        // Color.equals compares getRGB values, so a default border with any alpha other than
        // opaque also counts as changed.
        if (all || !getDefaultBorderColor().equals(new Color(defaultBorderColor))) {
            node.addProperty("defaultBorderColor", toHexString(getDefaultBorderColor().getRGB()));
            addedObject = true;
        }
        if (all || isDefaultBorderTransparent() != defaultBorderTransparent) {
            node.addProperty("defaultBorderTransparent",
                    isDefaultBorderTransparent());
            addedObject = true;
        }
        if (all || isBorderUsingDefaults() != borderUsingDefaults) {
            node.addProperty("borderUsingDefaults", isBorderUsingDefaults());
            addedObject = true;
        }
        // The series count is read again on each pass, and each index gets its own Series object
        // tagged with that index as id.
        for (int index = 0; index < m_pfj.getSeriesLooping(); index++) {
            ObjectNode seriesNode = new ObjectNode("Series");
            boolean addedSeriesNode = false;

            // The id alone does not set addedSeriesNode, so a series with nothing else to write is
            // left out.
            seriesNode.addProperty("id", index);

            try {
                // The nested SFX node is added whenever SFX.getXML returns non-null.
                ContainerNode sfxNode = getSFX(index).getXML(all);

                if (sfxNode != null) {
                    seriesNode.addContainer(sfxNode);
                    addedSeriesNode = true;
                }

                if (all || getMarkerType(index) != markerType) {
                    seriesNode.addProperty("markerType", convertMarkerTypeToString(getMarkerType(index)));
                    addedSeriesNode = true;
                }

                int shape = getMarkerShape(index);
                if (all)
                    seriesNode.addProperty("markerShape", convertMarkerShapeToString(shape));
                else {
                    // Indexes 0 to 5 expect markerShape[index] and later ones expect 1; for
                    // example index 3 with shape 4 is skipped but index 3 with shape 1 is written,
                    // except in graph types 89 and 91.
                    if (((index < 6) && (shape != markerShape[index])) 
                        || ((index >= 6) && (shape != markerShapeAfterSix)))
                    {
                        if (m_graph.getGraphType() != 89 && m_graph.getGraphType() != 91) {
                            seriesNode.addProperty("markerShape", convertMarkerShapeToString(shape));
                            addedSeriesNode = true;
                        }
                    }

                    // In graph types 89 and 91 every index expects bubbleMarkerShape (2), so shape
                    // 2 is not written even on index 0, whose usual default is 1.
                    if ((m_graph.getGraphType() == 89) || (m_graph.getGraphType() == 91)) {
                        if (shape != bubbleMarkerShape) {
                            seriesNode.addProperty("markerShape", convertMarkerShapeToString(shape));
                            addedSeriesNode = true;
                        }
                    }
                }

                int lineWidth = getLineWidth(index);
                // For example index 5 with width 3 is skipped, while index 35 with width 3 is
                // written because indexes from 32 on expect 0.
                if (all || ((index < 32) && (lineWidth != lineWidthForFirst32)) || (index >= 32 && lineWidth != lineWidthForAfter32)) {
                    seriesNode.addProperty("lineWidth", lineWidth);
                    addedSeriesNode = true;
                }

                // Only series 1 is expected on Y2: series 1 is written when it is on the primary
                // axis and any other series when it is on Y2, with && binding tighter than ||.
                if (all || ((index != 1) && (isAssignedToY2(index)) || (index == 1 && !(isAssignedToY2(index))))) {
                    seriesNode.addProperty("assignedToY2", isAssignedToY2(index));
                    addedSeriesNode = true;
                }

                // Compared as packed ints with table entry index % 32, so series 32 reuses the
                // entry of series 0.
                if (all || (getColor(index).getRGB() != color[index % 32])) {
                    seriesNode.addProperty("color", toHexString(getColor(index).getRGB()));
                    addedSeriesNode = true;
                }

                // The opaque Color built from borderColor is compared with equals over the full
                // getRGB value.
                if (all || !(getBorderColor(index).equals(new Color(borderColor)))) {
                    seriesNode.addProperty("borderColor", toHexString(getBorderColor(index).getRGB()));
                    addedSeriesNode = true;
                }

                if (all || isBorderTransparent(index) !=  borderTransparent) {
                    seriesNode.addProperty("borderTransparent", isBorderTransparent(index));
                    addedSeriesNode = true;
                }

                // Names are written for fit line codes 0, 1, 5 and 8, the four names setXML
                // accepts.
                if (all || (getFitlineType(index) != fitlineType)) {
                    int type = getFitlineType(index);
                    if (type == 0)
                        seriesNode.addProperty("fitlineType", "FT_NONE");
                    if (type == 1)
                        seriesNode.addProperty("fitlineType", "FT_LINEAR");
                    if (type == 5)
                        seriesNode.addProperty("fitlineType", "FT_LOGARITHMIC");
                    if (type == 8)
                        seriesNode.addProperty("fitlineType", "FT_EXPONENTIAL");
                    addedSeriesNode = true;
                }

                if (all || (getPieSliceExplode(index) != pieSliceExplode)) {
                    // Written as the raw percentage that setPieSliceExplode accepts.
                    seriesNode.addProperty("pieSliceExplode", getPieSliceExplode(index));
                    addedSeriesNode = true;
                }

                if (all || (isTransparent(index) != transparent)) {
                    seriesNode.addProperty("transparent", isTransparent(index));
                    addedSeriesNode = true;
                }

                if (addedSeriesNode) {
                    addedObject = true;
                    node.addContainedObject(seriesNode);
                }
            }
            catch (SeriesOutOfRangeException e) {
                // A range failure drops the partly built seriesNode for this index; the loop then
                // goes on to the next index.
                m_graph.getErrorHandler().log(" series is out of range ", getClass().getName(), 
                    "getXML()");
            }
        }

        if (addedObject)
            return node;
        else
            return null;
    }

    /**
     * Reads the layout getXML writes and applies each property only when it is present, so absent
     * ones keep their current values; values go through the public setters, so bad values are
     * logged and skipped.
     */
    protected void setXML(ContainerNode node) {
        Color color;

        PropertyNode defaultBorderColorProperty = node.getProperty("defaultBorderColor");
        if (defaultBorderColorProperty != null) {
            // hexStringToInt reads back what toHexString wrote, and new Color(int) then keeps the
            // low 24 bits and makes the color opaque.
            color = new Color(hexStringToInt(defaultBorderColorProperty.getValueAsString()));
            setDefaultBorderColor(color);
        }

        PropertyNode defaultBorderTransparentProperty = node.getProperty("defaultBorderTransparent");
        if (defaultBorderTransparentProperty != null) {
            setDefaultBorderTransparent(defaultBorderTransparentProperty.getValueAsBoolean());
        }

        PropertyNode borderUsingDefaultsProperty = node.getProperty("borderUsingDefaults");
        if (borderUsingDefaultsProperty != null) {
            setBorderUsingDefaults(borderUsingDefaultsProperty.getValueAsBoolean());
        }

        // Each contained object is cast to ObjectNode; an entry without an id property is skipped.
        Enumeration seriesNodeEnum = node.getContainedObject();


        while (seriesNodeEnum.hasMoreElements()) {
            ObjectNode seriesNode = (ObjectNode) seriesNodeEnum.nextElement();
            PropertyNode idProperty = seriesNode.getProperty("id");
            try {
                if (idProperty != null) {
                    int series = idProperty.getValueAsInteger();

                    // SFX settings are restored first, through a new SFX for the same index.
                    ContainerNode sfxNode = seriesNode.getContainer("SFX");
                    if (sfxNode != null) {
                        getSFX(series).setXML(sfxNode);
                    }

                    PropertyNode markerTypeProperty = seriesNode.getProperty("markerType");
                    if (markerTypeProperty != null) {
                        // setMarkerType also switches the graph-wide legend marker setting for
                        // types 0 and 2, so restoring a series can change it.
                        setMarkerType(convertMarkerTypeToInt(markerTypeProperty.getValueAsString()), series);
                    }

                    PropertyNode markerShapeProperty = seriesNode.getProperty("markerShape");
                    if (markerShapeProperty != null) {
                        setMarkerShape(convertMarkerShapeToInt(markerShapeProperty.getValueAsString()), series);
                    }

                    PropertyNode lineWidthProperty = seriesNode.getProperty("lineWidth");
                    if (lineWidthProperty != null) {
                        setLineWidth(lineWidthProperty.getValueAsInteger(), series);
                    }

                    PropertyNode assignedToY2Property = seriesNode.getProperty("assignedToY2");
                    if (assignedToY2Property != null) {
                        setAssignedToY2(assignedToY2Property.getValueAsBoolean(), series);
                    }

                    PropertyNode colorProperty = seriesNode.getProperty("color");
                    if (colorProperty != null) {
                        color = new Color(hexStringToInt(colorProperty.getValueAsString()));
                        // setColor also fills the fit line with this color, after the SFX node has
                        // been applied.
                        setColor(color, series);
                    }

                    PropertyNode borderColorProperty = seriesNode.getProperty("borderColor");
                    if (borderColorProperty != null) {
                        color = new Color(hexStringToInt(borderColorProperty.getValueAsString()));
                        setBorderColor(color, series);
                    }

                    PropertyNode borderTransparentProperty = seriesNode.getProperty("borderTransparent");
                    if (borderTransparentProperty != null) {
                        setBorderTransparent(borderTransparentProperty.getValueAsBoolean(), series);
                    }

                    PropertyNode fitlineTypeProperty = seriesNode.getProperty("fitlineType");
                    if (fitlineTypeProperty != null) {
                        String fitlineType = fitlineTypeProperty.getValueAsString();
                        // Names other than these four are ignored, leaving the current fit line
                        // type in place.
                        if (fitlineType.equals("FT_NONE"))
                            setFitlineType(0, series);
                        else if (fitlineType.equals("FT_LINEAR"))
                            setFitlineType(1, series);
                        else if (fitlineType.equals("FT_LOGARITHMIC"))
                            setFitlineType(5, series);
                        else if (fitlineType.equals("FT_EXPONENTIAL"))
                            setFitlineType(8, series);
                    }

                    PropertyNode pieSliceExplodeProperty = seriesNode.getProperty("pieSliceExplode");
                    if (pieSliceExplodeProperty != null) {
                        setPieSliceExplode(pieSliceExplodeProperty.getValueAsInteger(), series);
                    }

                    PropertyNode transparentProperty = seriesNode.getProperty("transparent");
                    if (transparentProperty != null) {
                        setTransparent(transparentProperty.getValueAsBoolean(), series);
                    }
                }
            }
            catch (SeriesOutOfRangeException e) {
                // An id outside the current series range is logged and that entry's remaining
                // properties are skipped; later entries are still read.
                m_graph.getErrorHandler().log(" series is out of range ", getClass().getName(), 
                    "setXML(ContainerNode node)");
            }
        }
    }
    //End: XML related protected methods
}
