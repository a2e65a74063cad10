package tdg;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;

/**
 * Adds to PerspectiveBase the default look, the link to an owning applet, and the rules that
 * resolve the color mode.
 */
public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener,
        TDGListener, TDGErrorListener, ActionListener, KeyListener {
    // Attributes
    ////////////////////////////////////////////////////////////////////////////////
    protected Applet m_Applet = null;     // the owning applet, if any

    /////////////
    // INITIALIZATION
    /////////////

    // Initialize Look
    // Set the look's attributes to the default values
    ////////////////////////////////////////////////////////////////////////////////
    void initLook() {
        // Turn off manual redraw
        setManualRedraw(false);
        putToLook(IdentObj.GLOBAL, Attr.GraphType, new Integer(17));            // Set graph type

        // Any exception from the 3D category initialization is printed and swallowed, so the rest
        // of the default look is still applied.
        try {
            GraphCategory_3D_Initialization();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Only series 0 to 5 get an axis assignment here. Series 1 alone goes to axis 1, and the
        // others to axis 0.
        setAxisAssignment(getSeries(0), 0);
        setAxisAssignment(getSeries(1), 1);
        setAxisAssignment(getSeries(2), 0);
        setAxisAssignment(getSeries(3), 0);
        setAxisAssignment(getSeries(4), 0);
        setAxisAssignment(getSeries(5), 0);

        setAxisDescending(getX1Axis(), false);
        setAxisDescending(getY1Axis(), false);
        setAxisDescending(getY2Axis(), false);
        setAxisSide(getO1Axis(), 0);
        setAxisSide(getO2Axis(), 0);
        setAxisSide(getX1Axis(), 0);
        setAxisSide(getY1Axis(), 0);
        setAxisSide(getY2Axis(), 1);
        setBorderColor(getNestedO1LabelLine(), new Color(128, 0, 0));
        setBorderColor(getQuadrantLine(), new Color(0, 100, 255));
        // The moving-average line gets a red border here but a black fill further down, and it is
        // hidden as well.
        setBorderColor(getStockMALine(), Color.red);
        setDataLineThickness(30);
        setDisplay(getDataText(), false);
        setDisplay(getO1MinorGrid(), false);
        setDisplay(getO1Title(), false);
        setDisplay(getO2MinorGrid(), false);
        setDisplay(getO2Title(), false);
        setDisplay(getScatterQuadrantLine(), false);
        setDisplay(getStock52WeekHighLine(), false);
        setDisplay(getStock52WeekLowLine(), false);
        setDisplay(getStockMALine(), false);
        setDisplay(getX1MinorGrid(), false);
        setDisplay(getX1Title(), false);
        setDisplay(getX1ZeroLine(), false);
        setDisplay(getY1MinorGrid(), false);
        setDisplay(getY1Title(), false);
        setDisplay(getY1ZeroLine(), false);
        setDisplay(getY2MinorGrid(), false);
        setDisplay(getY2Title(), false);
        setDisplay(getY2ZeroLine(), false);
        setDisplayBarAsPictograph(false);
        setDisplay(getQualityObject1(), false);
        setDisplay(getQualityObject2(), false);
        setDisplay(getQualityObject3(), false);
        setDisplay(getQualityObject4(), false);
        setDisplay(getQualityObject5(), false);
        setFillColor(getChartBackground(), new Color(255, 255, 255));
        setFillColor(getCurveFitEquationText(), new Color(255, 0, 0));
        setFillColor(getDataText(), new Color(0, 0, 0));
        setFillColor(getFootnote(), new Color(0, 0, 0));
        setFillColor(getFrame(), new Color(255, 255, 255));
        setFillColor(getGroupScroller(), new Color(192, 192, 192));
        setFillColor(getGroupScrollerThumb(), new Color(128, 128, 128));
        setFillColor(getGroupScrollerEditBox(), new Color(255, 225, 225));
        setFillColor(getGroupScrollerEditLeft(), new Color(0, 0, 0));
        setFillColor(getGroupScrollerEditThumb(), new Color(0, 0, 0));
        setFillColor(getGroupScrollerEditRight(), new Color(0, 0, 0));
        setFillColor(getSeriesScroller(), new Color(192, 192, 192));
        setFillColor(getSeriesScrollerThumb(), new Color(128, 128, 128));
        setFillColor(getSeriesScrollerEditBox(), new Color(255, 225, 225));
        setFillColor(getSeriesScrollerEditLeft(), new Color(0, 0, 0));
        setFillColor(getSeriesScrollerEditThumb(), new Color(0, 0, 0));
        setFillColor(getSeriesScrollerEditRight(), new Color(0, 0, 0));
        setFillColor(getHistogramRiser(), new Color(255, 0, 0));
        setFillColor(getLegendText(), new Color(0, 0, 0));
        setFillColor(getO1Label(), new Color(0, 0, 0));
        setFillColor(getO1Title(), new Color(0, 0, 0));
        setFillColor(getO2Label(), new Color(0, 0, 0));
        setFillColor(getO2Title(), new Color(0, 0, 0));
        setFillColor(getPieLabel(), new Color(0, 0, 0));
        setFillColor(getPieRingLabel(), new Color(0, 0, 0));
        setFillColor(getPieSliceLabel(), new Color(0, 0, 0));
        setFillColor(getQualityObject1(), new Color(255, 0, 0));
        setFillColor(getQualityObject2(), new Color(255, 255, 0));
        setFillColor(getQualityObject3(), new Color(0, 255, 0));
        setFillColor(getQualityObject4(), new Color(0, 0, 255));
        setFillColor(getQualityObject5(), new Color(255, 255, 255));
        setFillColor(getSeries(0), new Color(0, 0, 255));
        setFillColor(getSeries(1), new Color(0, 255, 0));
        setFillColor(getSeries(2), new Color(255, 0, 255));
        setFillColor(getSeries(3), new Color(255, 255, 0));
        setFillColor(getSeries(4), new Color(255, 0, 0));
        setFillColor(getSeries(5), new Color(255, 200, 0));
        setFillColor(getSeries(6), new Color(255, 175, 175));
        setFillColor(getSeries(7), new Color(0, 255, 255));
        setFillColor(getSeries(8), new Color(206, 0, 54));
        setFillColor(getSeries(9), new Color(255, 239, 0));
        setFillColor(getSeries(10), new Color(0, 152, 82));
        setFillColor(getSeries(11), new Color(0, 174, 227));
        setFillColor(getSeries(12), new Color(42, 19, 109));
        setFillColor(getSeries(13), new Color(206, 0, 121));
        setFillColor(getSeries(14), new Color(243, 169, 136));
        setFillColor(getSeries(15), new Color(248, 190, 145));
        setFillColor(getSeries(16), new Color(253, 211, 154));
        setFillColor(getSeries(17), new Color(255, 243, 172));
        setFillColor(getSeries(18), new Color(217, 229, 171));
        setFillColor(getSeries(19), new Color(191, 218, 170));
        setFillColor(getSeries(20), new Color(165, 208, 169));
        setFillColor(getSeries(21), new Color(163, 211, 208));
        setFillColor(getSeries(22), new Color(158, 213, 243));
        setFillColor(getSeries(23), new Color(179, 151, 191));
        setFillColor(getSeries(24), new Color(200, 158, 193));
        setFillColor(getSeries(25), new Color(240, 171, 196));
        setFillColor(getSeries(26), new Color(242, 171, 168));
        setFillColor(getSeries(27), new Color(230, 121, 88));
        setFillColor(getSeries(28), new Color(240, 159, 97));
        setFillColor(getSeries(29), new Color(248, 191, 106));
        setFillColor(getSeries(30), new Color(255, 239, 121));
        setFillColor(getSeries(31), new Color(195, 218, 125));
        // Series 32 to 63 repeat the colors of series 0 to 31 in the same order, so series n and n
        // + 32 share a fill. For example, series 32 = series 0 = (0, 0, 255).
        setFillColor(getSeries(32), new Color(0, 0, 255));
        setFillColor(getSeries(33), new Color(0, 255, 0));
        setFillColor(getSeries(34), new Color(255, 0, 255));
        setFillColor(getSeries(35), new Color(255, 255, 0));
        setFillColor(getSeries(36), new Color(255, 0, 0));
        setFillColor(getSeries(37), new Color(255, 200, 0));
        setFillColor(getSeries(38), new Color(255, 175, 175));
        setFillColor(getSeries(39), new Color(0, 255, 255));
        setFillColor(getSeries(40), new Color(206, 0, 54));
        setFillColor(getSeries(41), new Color(255, 239, 0));
        setFillColor(getSeries(42), new Color(0, 152, 82));
        setFillColor(getSeries(43), new Color(0, 174, 227));
        setFillColor(getSeries(44), new Color(42, 19, 109));
        setFillColor(getSeries(45), new Color(206, 0, 121));
        setFillColor(getSeries(46), new Color(243, 169, 136));
        setFillColor(getSeries(47), new Color(248, 190, 145));
        setFillColor(getSeries(48), new Color(253, 211, 154));
        setFillColor(getSeries(49), new Color(255, 243, 172));
        setFillColor(getSeries(50), new Color(217, 229, 171));
        setFillColor(getSeries(51), new Color(191, 218, 170));
        setFillColor(getSeries(52), new Color(165, 208, 169));
        setFillColor(getSeries(53), new Color(163, 211, 208));
        setFillColor(getSeries(54), new Color(158, 213, 243));
        setFillColor(getSeries(55), new Color(179, 151, 191));
        setFillColor(getSeries(56), new Color(200, 158, 193));
        setFillColor(getSeries(57), new Color(240, 171, 196));
        setFillColor(getSeries(58), new Color(242, 171, 168));
        setFillColor(getSeries(59), new Color(230, 121, 88));
        setFillColor(getSeries(60), new Color(240, 159, 97));
        setFillColor(getSeries(61), new Color(248, 191, 106));
        setFillColor(getSeries(62), new Color(255, 239, 121));
        setFillColor(getSeries(63), new Color(195, 218, 125));
        // Set the fill color of each group to a lighter version of the matching series color:
        // first get the series fill color, then move it 70% of the way towards white
        double adjustValue = .7;
        // Runs after all 64 series fills are set, since each group color is read back from the
        // series with the same index; moving the series fills below this loop would give the
        // groups the earlier series colors. Each channel moves 70% of the way to white, truncated
        // by the int cast. For example, blue (0, 0, 255) becomes (0 + (int)178.5, 0 + (int)178.5,
        // 255 + 0) = (178, 178, 255). Channels never exceed 255, because 255 - c is never negative
        // for a valid color.
        for (int g = 0; g < 64; g++) {
            Color sercol = getFillColor(getSeries(g));
            int rred = sercol.getRed();
            int rgreen = sercol.getGreen();
            int rblue = sercol.getBlue();
            Color newcol = new Color(rred + (int) ((255 - rred) * adjustValue)
                    , rgreen + (int) ((255 - rgreen) * adjustValue)
                    , rblue + (int) ((255 - rblue) * adjustValue));
            setFillColor(getGroup(g), newcol);
        }

        setFillColor(getStockFallingRiser(), new Color(200, 0, 0));
        setFillColor(getStockLowerRiser(), new Color(106, 189, 187));
        setFillColor(getStockMALine(), Color.black);
        setFillColor(getStockRisingRiser(), new Color(0, 200, 0));
        setFillColor(getStockVolumeRiser(), new Color(0, 0, 200));
        setFillColor(getSubtitle(), Color.black);
        setFillColor(getTitle(), Color.black);
        setFillColor(getX1Label(), Color.black);
        setFillColor(getX1Title(), Color.black);
        setFillColor(getY1Label(), Color.black);
        setFillColor(getY1Title(), Color.black);
        setFillColor(getY2Label(), Color.black);
        setFillColor(getY2Title(), Color.black);
        setFillType(getColorByHeight(), 2);
        setFontSizeVC(getDataText(), 1000);
        setFontSizeVC(getFootnote(), 1099);
        setFontSizeVC(getLegendText(), 1099);
        setFontSizeVC(getO1Label(), 1099);
        setFontSizeVC(getO1Title(), 1000);
        setFontSizeVC(getO2Label(), 2000);
        setFontSizeVC(getO2Title(), 1000);
        setFontSizeVC(getPieLabel(), 1099);
        setFontSizeVC(getPieRingLabel(), 1539);
        // Only the pie ring label is autofit here; its font size of 1539 is set on the line just
        // above.
        setAutofit(getPieRingLabel(), true);
        setFontSizeVC(getPieSliceLabel(), 1099);
        setFontSizeVC(getSubtitle(), 1099);
        setFontSizeVC(getTitle(), 1539);
        setFontSizeVC(getX1Label(), 1099);
        setFontSizeVC(getX1Title(), 500);
        setFontSizeVC(getY1Label(), 1099);
        setFontSizeVC(getY1Title(), 1000);
        setFontSizeVC(getY2Label(), 1099);
        setFontSizeVC(getY2Title(), 1000);
        setFontStyle(getTitle(), 2);
        setFontStyle(getSubtitle(), 2);
        setFontStyle(getFootnote(), 2);
        setFontStyle(getDataText(), 2);
        setFontStyle(getX1Title(), 2);
        setFontStyle(getY1Title(), 2);
        setFontStyle(getY2Title(), 2);
        setFontStyle(getO1Title(), 2);
        setFontStyle(getO2Title(), 2);
        // Two pins, addressed below as index 0 at position 0.0 and index 1 at position 1.0. Pin 1
        // gets its left color (red) and pin 0 its right color (blue).
        setGradientNumPins(getColorByHeight(), 2);
        setGradientPinLeftColor(getColorByHeight(), Color.red, 1);
        setGradientPinPosition(getColorByHeight(), 0.0, 0);
        setGradientPinPosition(getColorByHeight(), 1.0, 1);
        setGradientPinRightColor(getColorByHeight(), Color.blue, 0);
        setGridCount(getO1MinorGrid(), 1);
        setGridCount(getO2MinorGrid(), 1);
        setGridStyle(getO1MajorGrid(), 0);
        setLegendAutomatic(false);
        setLineWidth(getFrameSeparator(), 2);
        setLineWidth(getQuadrantLine(), 3);
        // Only series 0 to 31 get width 3. Series 32 to 63 keep whatever width they already had.
        // The calls are listed in text order of the index, not numeric order.
        setLineWidth(getSeries(0), 3);
        setLineWidth(getSeries(1), 3);
        setLineWidth(getSeries(10), 3);
        setLineWidth(getSeries(11), 3);
        setLineWidth(getSeries(12), 3);
        setLineWidth(getSeries(13), 3);
        setLineWidth(getSeries(14), 3);
        setLineWidth(getSeries(15), 3);
        setLineWidth(getSeries(16), 3);
        setLineWidth(getSeries(17), 3);
        setLineWidth(getSeries(18), 3);
        setLineWidth(getSeries(19), 3);
        setLineWidth(getSeries(2), 3);
        setLineWidth(getSeries(20), 3);
        setLineWidth(getSeries(21), 3);
        setLineWidth(getSeries(22), 3);
        setLineWidth(getSeries(23), 3);
        setLineWidth(getSeries(24), 3);
        setLineWidth(getSeries(25), 3);
        setLineWidth(getSeries(26), 3);
        setLineWidth(getSeries(27), 3);
        setLineWidth(getSeries(28), 3);
        setLineWidth(getSeries(29), 3);
        setLineWidth(getSeries(3), 3);
        setLineWidth(getSeries(30), 3);
        setLineWidth(getSeries(31), 3);
        setLineWidth(getSeries(4), 3);
        setLineWidth(getSeries(5), 3);
        setLineWidth(getSeries(6), 3);
        setLineWidth(getSeries(7), 3);
        setLineWidth(getSeries(8), 3);
        setLineWidth(getSeries(9), 3);
        setLineWidth(getStock52WeekHighLine(), 2);
        setLineWidth(getStock52WeekLowLine(), 2);
        setLineWidth(getStockCloseTick(), 2);
        setLineWidth(getStockMALine(), 2);
        setLineWidth(getStockOpenTick(), 2);
        setLineWidth(getX1AxisLine(), 0);
        setLineWidth(getX1ZeroLine(), 2);
        setLineWidth(getY1ZeroLine(), 2);
        setLineWidth(getY2ZeroLine(), 2);
        setMarkerDisplay(true);
        setMarkerShape(getSpectralMarker(), 0);
        // Series 0 to 5 get marker shapes 1 to 6 in order. The spectral marker uses shape 0. Other
        // series keep their existing shape.
        setMarkerShape(getSeries(0), 1);
        setMarkerShape(getSeries(1), 2);
        setMarkerShape(getSeries(2), 3);
        setMarkerShape(getSeries(3), 4);
        setMarkerShape(getSeries(4), 5);
        setMarkerShape(getSeries(5), 6);
        setPieFeelerTextFormat(2);
        setPieLabelDisplay(1);
        // Rectangles are in the chart's virtual coordinates. The background covers -16000 to 16000
        // on both axes. The frame spans x -10391 to 10409 (-10391 + 20800) and y -7422 to 10178
        // (-7422 + 17600).
        setRect(getChartBackground(), new Rectangle(-16000, -16000, 32000, 32000));
        setRect(getCurveFitEquationText(), new Rectangle(8000, 0, 8000, 4000));
        setRect(getFootnote(), new Rectangle(860, -15426, 14709, 1574));
        setRect(getFrame(), new Rectangle(-10391, -7422, 20800, 17600));
        setRect(getLegendArea(), new Rectangle(-14180, -13600, 25072, 2063));
        setRect(getPieFrame(), new Rectangle(-11381, -10061, 20800, 22400));
        setRect(getSubtitle(), new Rectangle(-13278, 12642, 25806, 1539));
        setRect(getTitle(), new Rectangle(-15340, 14020, 29850, 1800));
        setRect(getY2Title(), new Rectangle(0, -15500, 15000, 2000));
        setReshapeEnable(true);
        setResizeBarMode(true);
        setRiserBarGroupSpacing(0);
        // X1 runs 0 to 100, Y1 runs 0 to 70, and Y2 runs 10 to 80. Each minimum is set after its
        // maximum.
        setScaleMax(getX1Axis(), 100.0);
        setScaleMax(getY1Axis(), 70.0);
        setScaleMax(getY2Axis(), 80.0);
        setScaleMin(getX1Axis(), 0.0);
        setScaleMin(getY1Axis(), 0.0);
        setScaleMin(getY2Axis(), 10.0);
        setShadowDisplay(getTitle(), false);
        // Autofit text is kept between 50 and 1600, in the same units as the font sizes set above.
        setTextAutofitMin(50);
        setTextAutofitMax(1600);
        setTextFormatPreset(getPieRingLabel(), 0);
        setTextFormatPreset(getPieSliceLabel(), 2);
        setTextFormatPreset(getX1Label(), 0);
        setTextFormatPreset(getY1Label(), 0);
        setTextFormatPreset(getY2Label(), 0);
        setTextFormatPreset(getDataText(), 0);
        setTextJustHoriz(getDataText(), 2);
        setTextJustHoriz(getFootnote(), 2);
        setTextJustHoriz(getLegendText(), 1);
        setTextJustHoriz(getO1Label(), 1);
        setTextJustHoriz(getO1Title(), 1);
        setTextJustHoriz(getO2Label(), 1);
        setTextJustHoriz(getO2Title(), 1);
        setTextJustHoriz(getSubtitle(), 1);
        setTextJustHoriz(getTitle(), 1);
        setTextJustHoriz(getX1Label(), 1);
        setTextJustHoriz(getX1Title(), 1);
        setTextJustHoriz(getY1Label(), 2);
        setTextJustHoriz(getY1Title(), 1);
        setTextJustHoriz(getY2Label(), 2);
        setTextJustHoriz(getY2Title(), 1);
        setTextJustVert(getDataText(), 1);
        setTextJustVert(getFootnote(), 1);
        setTextJustVert(getLegendText(), 1);
        setTextJustVert(getO1Label(), 1);
        setTextJustVert(getO1Title(), 0);
        setTextJustVert(getO2Label(), 1);
        setTextJustVert(getO2Title(), 0);
        setTextJustVert(getSubtitle(), 1);
        setTextJustVert(getTitle(), 1);
        setTextJustVert(getX1Label(), 0);
        setTextJustVert(getX1Title(), 1);
        setTextJustVert(getY1Label(), 0);
        setTextJustVert(getY1Title(), 0);
        setTextJustVert(getY2Label(), 0);
        setTextJustVert(getY2Title(), 1);
        setTextRotation(getY1Title(), 1);
        setTextRotation(getY2Title(), 2);
        setTransparentBorderColor(getLegendArea(), true);
        setTransparentBorderColor(getPieFrame(), true);
        setTransparentFillColor(getFrameSeparator(), true);
        setTransparentFillColor(getLegendArea(), true);
        setTransparentFillColor(getPieFrame(), true);

        setTextWrap(getTitle(), true);
        setTextWrap(getSubtitle(), true);
        setTextWrap(getFootnote(), true);
        setTextWrap(getO1Title(), true);
        setTextWrap(getO2Title(), true);
        setTextWrap(getY1Title(), true);
        setTextWrap(getY2Title(), true);
        setTextWrap(getX1Title(), true);

        setO1LabelMargin(5);

        // Runs last, after all text attributes have been set.
        setEWTTextDirection();
    }


    // Use the smart text's default text direction for this perspective
    private void setEWTTextDirection() {
        setTextDirection(getSmartText().getDefaultTextDirection(this));
    }


    ///////////////////////////////////////////////////////////////////////////
    // Return true if an applet is attached to this perspective
    public boolean isApplet() {
        // m_Applet starts as null, so this is false until an applet is assigned.
        return m_Applet != null;
    }

    ///////////////////////////////////////////////////////////////////////////


    public boolean isGroupScrollerPresent() {
        // Returns false rather than failing when no chart is attached.
        boolean v = false;
        if (m_chart != null)
            v = m_chart.isGroupScrollerPresent();
        return v;
    }

    ///////////////////////////////////////////////////////////////////////////


    public boolean isSeriesScrollerPresent() {
        // Returns false rather than failing when no chart is attached.
        boolean v = false;
        if (m_chart != null)
            v = m_chart.isSeriesScrollerPresent();
        return v;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3 = by height, 2 = by group, 1 = by series


    public int getEffectiveColorMode() {
        // Height is tested before group, so when both hold, height wins. The result is always 1, 2
        // or 3, never 0. Auto mode (getColorMode() == 0) is resolved here into one of those three.
        int v;
        if (isColorByHeight())
            v = 3;
        else if (isColorByGroup())
            v = 2;
        else
            v = 1;
        return v;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Return whether or not you should color by height
    public boolean isColorByHeight() {
        // True for explicit mode 3, or in auto mode for 3D surface and spectral-map types.
        return getColorMode() == 3 || shouldAutoColorByHeight();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Return whether or not you should color by group
    public boolean isColorByGroup() {
        // && binds tighter than ||, so this reads (mode 2 and mayColorByGroup) or
        // shouldAutoColorByGroup. The auto branch is not gated by mayColorByGroup.
        return getColorMode() == 2 && mayColorByGroup() || shouldAutoColorByGroup();
    }

    ///////////////////////////////////////////////////////////////////////////
    // In auto color mode, color by height in 3D surface or spectral map graphs, otherwise false
    boolean shouldAutoColorByHeight() {
        boolean v = false;
        JGraphType type = getJGraphType();
        // The surface and spectral-map checks count only in auto mode (0). An explicit mode never
        // turns on height coloring through this path.
        if (getColorMode() == 0)
            v = type.is3DSurface() || type.isSpectralMap();
        return v;
    }

    ///////////////////////////////////////////////////////////////////////////
    // In auto color mode, color by group for 3D connect-groups graphs, or, with a single
    // non-ignored series, for 3D types that don't connect series and for BLA riser bars
    boolean shouldAutoColorByGroup() {
        boolean v = false;
        JGraphType type = getJGraphType();
        int numSeries = getNumNonIgnoredSeries();
        if (getColorMode() == 0) {
            // The single-series test is reached only when the type does not connect groups. Inside
            // it, && binds before ||: either a 3D type that does not connect series, or a BLA
            // riser bar.
            if (type.is3DConnectGroups())
                v = true;
            else if (numSeries == 1)
                v = type.is3DType() && !type.is3DConnectSeries() || type.isBLAType() && type.isRiserBar();
        }
        return v;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Return true if coloring by group is allowed
    // Color by group is ignored for Pie
    boolean mayColorByGroup() {
        // Pie types never allow color by group. This check is applied only to the explicit mode 2
        // in isColorByGroup.
        boolean v = true;
        JGraphType type = getJGraphType();
        if (type.isPieType())
            v = false;
        return v;
    }
}
