package tdg;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;

/**
 * An object oriented wrapper around the look set.
 *
 * The Perspective object provides methods that accept and transform the arguments necessary to read and
 * change look values for the graphical components such as series, groups, axes, quadrant lines and textures.
 * It also keeps the current selection.
 */
public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener,
        TDGListener, TDGErrorListener, ActionListener, KeyListener {

    /**
     * Starts at -1. This is the value written back to the global entry when an invalid type is
     * rejected.
     */
    int current_graphType = -1;

    protected boolean m_bValidChart;
    // Data sampling
    protected TDGDataSampler m_DataSampler = null;
    public int m_nToolTipMilliSecDelay;
    protected MarkerTemplateArray m_markerTemplateArray = null;
    protected int m_oldGraphType;
    /**
     * AutoValues
     */
    // Related to the X1/Y1/Y2 Axes
    protected double m_X1_Min = 0.0;
    protected double m_X1_Max = 0.0;
    protected double m_X1_Step = 0.0;
    protected double m_Y1_Min = 0.0;
    protected double m_Y1_Max = 0.0;
    protected double m_Y1_Step = 0.0;
    protected double m_Y2_Min = 0.0;
    protected double m_Y2_Max = 0.0;
    protected double m_Y2_Step = 0.0;

    public JChart_Base getGraphObject() {
        return m_chart;
    }

    /**
     * the graph type
     * <pre>get/setGraphType</pre>
     */
    public int getGraphType() {
        // If the look has no entry here, the cast gives null and intValue throws
        // NullPointerException.
        return ((Integer) getFromLook(new IdentObj(2000), Attr.GraphType)).intValue();
    }

    /**
     * Records the type being replaced so that init can revert to it when the new type has no
     * JGraphType.
     */
    void internalSetGraphType(int newType) {
        m_oldGraphType = this.getGraphType();
        putToLookAndRepaint(new IdentObj(2000), Attr.GraphType, new Integer(newType));
    }

    // Sets up the new chart with the currect data
    public void setGraphType(int newType) {
        // The type must be stored before init, because init reads it back through getJGraphType.
        internalSetGraphType(newType);
        init();
    }

    public JGraphType getJGraphType() {
        return JGraphType.getJGraphType(getGraphType());
    }

    public Rectangle getLegendRect() {
        return getRect(getLegendArea());
    }

    public int getLegendMinWidth() {
        // Stays 0 when there is no chart or legend.
        int width = 0;
        if (m_chart != null) {
            if (m_chart.m_Legend != null) {
                width = m_chart.m_Legend.getMarkersLabels().getMinWidth();
            }
        }
        return width;
    }

    /**
     * gets indexed marker shape of the selection
     */
    public int getMarkerShape() {
        return getMarkerShape(getSelectionID());
    }

    /**
     * gets indexed marker shape, 1 if none is stored
     */
    public int getMarkerShape(IdentObj id) {
        int result = 1;
        if (id != null) {
            Integer ishapeInt = (Integer) getFromLook(id, Attr.MarkerShape);
            if (ishapeInt != null) {
                result = ishapeInt.intValue();
            }
        }
        return result;
    }

    /**
     * gets the marker template for the marker shape of the given object
     */
    public MarkerTemplate getMarkerTemplate(IdentObj id) {
        // If the id is null or has no stored shape, shape 1's template is used.
        return m_markerTemplateArray.getMarkerTemplate(getMarkerShape(id));
    }

    /**
     * gets indexed marker template
     */
    public MarkerTemplate getMarkerTemplate(int nMarkerTemplateId) {
        return m_markerTemplateArray.getMarkerTemplate(nMarkerTemplateId);
    }

    // get (index) Group/Series attributes.
    public int getNumGroups() {
        // Returns 0 before a chart or its access object exists, so count-driven loops run no
        // iterations.
        if (m_chart == null) {
            return 0;
        }
        if (m_chart.m_Access == null) {
            return 0;
        }
        return m_chart.m_Access.getNumGroups();
    }

    public int getNumNonIgnoredSeries() {
        // Returns 0 before a chart or its access object exists.
        if (m_chart == null) {
            return 0;
        }
        if (m_chart.m_Access == null) {
            return 0;
        }
        return m_chart.m_Access.getNumNonIgnoredSeries();
    }

    public int getNumSeries() {
        // Returns 0 before a chart or its access object exists.
        if (m_chart == null) {
            return 0;
        }
        if (m_chart.m_Access == null) {
            return 0;
        }
        return m_chart.m_Access.getNumSeries();
    }

    public int getNumTotalGroups() {
        // Returns 0 before a chart or its access object exists.
        if (m_chart == null) {
            return 0;
        }
        if (m_chart.m_Access == null) {
            return 0;
        }
        return m_chart.m_Access.getNumTotalGroups();
    }

    public int getNumTotalSeries() {
        // Returns 0 before a chart or its access object exists.
        if (m_chart == null) {
            return 0;
        }
        if (m_chart.m_Access == null) {
            return 0;
        }
        return m_chart.m_Access.getNumTotalSeries();
    }

    /**
     * Axes that are missing, null or absent from the descriptor keep the values from the previous
     * call, which start at 0.0. Charts that are neither 2D standard nor 3D leave every value
     * unchanged.
     */
    private void setAutoCalcValues() {
        if (m_chart == null) {
            return;
        }
        JGraphType graphTypeObj = this.getJGraphType();
        if (graphTypeObj == null) {
            return;
        }
        AxisDescriptor axisDescriptorObj = graphTypeObj.getAxisDescriptor();
        if (m_chart instanceof JChart_2D_Standard) {
            JChart_2D_Standard chart = (JChart_2D_Standard) m_chart;
            if (axisDescriptorObj.hasX1()) {
                RelativeAxisObj x1 = chart.getX1Axis();
                if (x1 != null) {
                    m_X1_Min = x1.getMinValue();
                    m_X1_Max = x1.getMaxValue();
                    m_X1_Step = x1.getStepValue();
                }
            }
            if (axisDescriptorObj.hasY1()) {
                RelativeAxisObj y1 = chart.getY1Axis();
                if (y1 != null) {
                    m_Y1_Min = y1.getMinValue();
                    m_Y1_Max = y1.getMaxValue();
                    m_Y1_Step = y1.getStepValue();
                }
            }
            if (axisDescriptorObj.hasY2()) {
                RelativeAxisObj y2 = chart.getY2Axis();
                if (y2 != null) {
                    m_Y2_Min = y2.getMinValue();
                    m_Y2_Max = y2.getMaxValue();
                    m_Y2_Step = y2.getStepValue();
                }
            }
        } else if (m_chart instanceof JChart_3D) {
            JChart_3D chart = (JChart_3D) m_chart;
            // The X1 and Y2 values are left at 0.0 since the 3D chart has no
            // methods to get this data.
            m_X1_Min = 0.0;
            m_X1_Max = 0.0;
            m_X1_Step = 0.0;
            m_Y2_Min = 0.0;
            m_Y2_Max = 0.0;
            m_Y2_Step = 0.0;
            if (axisDescriptorObj.hasY1()) {
                RelativeAxisObj y1 = chart.getAxisObj(1);
                if (y1 != null) {
                    m_Y1_Min = y1.getMinValue();
                    m_Y1_Max = y1.getMaxValue();
                    m_Y1_Step = y1.getStepValue();
                }
            }
        }
    }

    /** Get X1 Maximum Scale Value */
    public double getX1ScaleMaxAutoValue() {
        return m_X1_Max;
    }

    /** Get X1 Minimum Scale Value */
    public double getX1ScaleMinAutoValue() {
        return m_X1_Min;
    }

    /** Get X1 Major Grid Step Auto Value */
    public double getX1MajorGridStepAutoValue() {
        return m_X1_Step;
    }

    /** Get Maximum Y1 Scale Auto Value */
    public double getY1ScaleMaxAutoValue() {
        return m_Y1_Max;
    }

    /** Get Minimum Y1 Scale Auto Value */
    public double getY1ScaleMinAutoValue() {
        return m_Y1_Min;
    }

    public double getY1MajorGridStepAutoValue() {
        return m_Y1_Step;
    }

    /** Get Maximum Y2 Scale Auto Value */
    public double getY2ScaleMaxAutoValue() {
        return m_Y2_Max;
    }

    /** Get Minimum Y2 Scale Auto Value */
    public double getY2ScaleMinAutoValue() {
        return m_Y2_Min;
    }

    /** Get Y2 Major Grid Step Auto Value */
    public double getY2MajorGridStepAutoValue() {
        return m_Y2_Step;
    }

    /**
     * gets the X coord value of a specific Quadrant Line, or 1.234567E301 if none is stored.
     * <pre>get/setQuadrantLineValue</pre>
     * <pre>get/setQuadrantLineColor</pre>
     * <pre>get/setQuadrantLineVisible</pre>
     */
    public double getQuadrantLineValueX(int quadIndex) {
        // The key combines the quadrant line ident with quadIndex as the misc ID, so each index
        // has its own X value.
        IdentObj qlValueID = new IdentObj(getQuadrantLine());
        qlValueID.setMiscID(quadIndex);
        Double x = (Double) m_look.get(new LookKeyObj(Attr.QuadrantLineValueX, qlValueID));
        double xval = 1.234567E301;
        if (x != null) {
            xval = ((Double) x).doubleValue();
        }
        return xval;
    }

    /**
     * gets the Y coord value of a specific Quadrant Line, or 1.234567E301 if none is stored.
     * <pre>get/setQuadrantLineValue</pre>
     * <pre>get/setQuadrantLineColor</pre>
     * <pre>get/setQuadrantLineVisible</pre>
     */
    public double getQuadrantLineValueY(int quadIndex) {
        // The key combines the quadrant line ident with quadIndex as the misc ID, so each index
        // has its own Y value.
        IdentObj qlValueID = new IdentObj(getQuadrantLine());
        qlValueID.setMiscID(quadIndex);
        Double y = (Double) m_look.get(new LookKeyObj(Attr.QuadrantLineValueY, qlValueID));
        double yval = 1.234567E301;
        if (y != null) {
            yval = ((Double) y).doubleValue();
        }
        return yval;
    }

    public int getSelGroup() {
        // -3 signals that the first selection entry is null.
        IdentObj ident = m_selList.firstElement();
        if (ident == null) {
            return -3;
        }
        return ident.getGroupID();
    }

    public int getSelSeries() {
        // -3 signals that the first selection entry is null.
        IdentObj ident = m_selList.firstElement();
        if (ident == null) {
            return -3;
        }
        return ident.getSeriesID();
    }

    public Image getTexture(String textureName) {
        // Textures by name are stored under the plain string key, not a LookKeyObj.
        Image textureImage = (Image) m_look.get(textureName);
        if (textureImage != null) {
            return textureImage;
        }
        return null;
    }

    /**
     * indicates the mode in which the texture is to be applied to the indicated element, 0 if none is stored.
     * the use of this attribute in combination with getTextureFlipMode Controls how the texture is applied to a surface.
     * <pre>get/setTextureDisplayMode</pre>
     */
    public int getTextureDisplayMode(IdentObj tduseID) {
        Integer texMode = (Integer) m_look.get(new LookKeyObj(Attr.TextureDisplayMode, tduseID));
        if (texMode != null) {
            return texMode.intValue();
        }
        return 0;
    }

    /**
     * indicates the manner in which to flip the texture, 0 if none is stored.  Controls how the texture is applied to a surface.
     * <pre>get/setTextureDisplayMode</pre>
     */
    public int getTextureFlipMode(IdentObj tduseID) {
        Integer texFlipMode = (Integer) m_look.get(new LookKeyObj(Attr.TextureFlipMode, tduseID));
        if (texFlipMode != null) {
            return texFlipMode.intValue();
        }
        return 0;
    }

    /**
     * A missing entry gives "" instead of null. It also reports error 3978, and prints to the
     * console when that is enabled.
     */
    public String getTexture(IdentObj tduseID) {
        String result = (String) m_look.get(new LookKeyObj(Attr.TextureURL, tduseID));
        if (result == null) {
            result = "";
            TDGErrorManager.notifyErrorListener(this, 3978,
                    "Error: TextureName has not been stored for this IdentObj", null);
            if (getDisplaySystemConsoleMessages()) {
                System.out.println("Error: TextureName has not been stored for this IdentObj");
            }
        }
        return result;
    }

    public int getToolTipDelay() {
        return m_nToolTipMilliSecDelay;
    }

    public boolean getTransparentBorderColor(IdentObj id) {
        boolean result;
        // When series border defaults are on, they override any stored value for series-related
        // ids. A null id throws NullPointerException here.
        if (getUseSeriesBorderDefaults() && id.isSeriesRelated()) {
            result = getSeriesDefaultTransparentBorderColor();
        } else {
            Boolean bResult = (Boolean) m_look.get(new LookKeyObj(Attr.TransparentBorderColor, id));
            if (bResult != null) {
                result = bResult.booleanValue();
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Unlike the border color, no series default applies; an unstored value gives false.
     */
    public boolean getTransparentFillColor(IdentObj id) {
        boolean result = false;
        Boolean bResult = (Boolean) m_look.get(new LookKeyObj(Attr.TransparentFillColor, id));
        if (bResult != null) {
            result = bResult.booleanValue();
        }
        return result;
    }

    public boolean getUseSampleData() {
        // If no entry is stored, unboxing throws NullPointerException.
        return ((Boolean) getFromLook(IdentObj.GLOBAL, Attr.UseSampleData)).booleanValue();
    }

    /**
     * This is synchronized so that two type changes cannot interleave while m_chart is being
     * dropped and rebuilt.
     */
    synchronized void init() {
        // Sets up the new chart with the currect data
        JGraphType newJGraphType = getJGraphType();
        // The argument m_oldGraphType is read before internalSetGraphType overwrites it. The
        // restore therefore goes back to the type held before the rejected change. For example,
        // going from 5 to an unknown 99 ends with 5 stored and m_oldGraphType set to 99.
        if (newJGraphType == null) {
            // if no JChart graphtype object valid then revert graphtype change

            TDGErrorManager.notifyErrorListener(this, 3974,
                    "Invalid graphtype change attempted. value = " + getGraphType() + ".", null);

            // reset graphtype
            putToLookAndRepaint(IdentObj.GLOBAL, Attr.GraphType, new Integer(current_graphType));
            // start using it again
            internalSetGraphType(m_oldGraphType);
        } else {
            // On the valid path the global graph type entry is removed, so the graph type is read
            // only from the IdentObj(2000) entry.
            removeFromLook(IdentObj.GLOBAL, Attr.GraphType);
            m_bValidChart = true;
            this.clearZoomList();
            this.doReshape();
            // drop the old graph object
            m_chart = null;
            // use generated sample data if requested
            if (getUseSampleData()) {
                // Sample data is supplied before the new chart is created, while m_chart is null.
                m_DataSampler = new TDGDataSampler(this, newJGraphType);
                this.setDataFromDataGrid(m_DataSampler);
            }
            // now create the new chart instance
            m_chart = createJChart(newJGraphType);
            // bubble charts use marker shape 2 for every series
            if (newJGraphType.isBubble()) {
                // This covers a fixed 32 series indices, whatever the actual number of series is.
                for (int i = 0; i < 32; i++) {
                    this.setMarkerShape(this.getSeries(i), 2);
                }
            }
            // notify perspective listeners that the graph type changed
            TDGEventManager.notifyPerspectiveListener(this, 3962,
                    new Integer(newJGraphType.getIntegerGraphType()));
        }
    }
}
