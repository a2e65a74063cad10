package tdg;
import com.velsalor.png.PNGEncoder;
import com.velsalor.png.PNGException;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import tdg.data.in.TDGDataGrid;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.GifEncoder;
import tdg.draw.JpegEncoder;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;
import tdg.net.FTPConnection;
import tdg.net.FTPProtocolException;
import tdg.net.ProtocolAuthorizationException;
import tdg.utilities.TDGTimer;

/**
 * The Perspective component contains the graphical chart.
 */
public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener {

    /**
     * When true, paint() and update() go through the superclass so Swing clears the unused area,
     * and the chart is drawn through paintComponent(); when false, both call _paint() directly.
     */
    protected
    boolean LIGHTWEIGHT = true;
    /**
     * Number of times _paint() may put off drawing while the component still reports its minimum
     * size. Once it reaches 0 the chart is drawn at that size anyway, so a component that never
     * grows cannot repaint forever.
     */
    int m_dimensionProtect = 100;

    /**
     * Holds the last rendered chart. Being transient, it is null after deserialization and is
     * rebuilt on the next dirty paint.
     */
    transient Image m_imageOffscreen = null;

    /**
     * Previous offscreen image, kept during a recalculation so it can be shown while the new one
     * is built.
     */
    transient Image m_imageOldOffscreen = null;

    /**
     * Graphics of m_imageOffscreen; disposed before it is replaced in _paint().
     */
    transient Graphics m_graphicsOffscreen = null;

    ToolTips m_ToolTipPanel=null;
    /**
     * Last dead-zone location recorded; it is updated only while isToolTipCallBack() is true.
     */
    int m_nDeadZoneMouseLocation = 0;
    protected transient Image m_imageEditMinus = null; // do not serialize
    protected transient Image m_imageEditPlus = null; // do not serialize
    protected boolean m_bEditZoomState = true;  // start by asking user to zoom
    protected boolean m_bEditChart = false;
    // Chart states held in m_nChartState: 0 = dirty, 1 = painting, 2 = in buffer, 3 = painted.
    protected VC m_VC;
    protected Detectiv m_Detectiv;

    /**
     * When false, paintObjects() draws the bad-dog callback's image instead of the chart, and
     * state 3 of _paint() skips the edit icon and the highlights.
     */
    protected boolean m_bValidChart;
    /**
     * True while a tooltip is shown; TDGUpdateToolTips() clears it and repaints to hide the tip.
     */
    protected boolean m_bDisplayToolTip;
    protected boolean m_bMouseDidMove;
    /**
     * Cursor last reported, so the cursor notification fires only when the cursor actually
     * changes.
     */
    protected int m_nOldCursor = Cursor.DEFAULT_CURSOR;
    public int m_nToolTipMilliSecDelay;
    protected TDGTimer m_ToolTipTimer; // Timer
    // Tip vars
    protected DetObj m_detObjPrevToolTip = null;
    protected DetObj m_detObjCurrentToolTip = null;
    protected TDGDataGrid m_DataGrid = null;
    /**
     * True only during print(), so _paint() leaves selection highlights out of printed output.
     */
    protected boolean m_bPrintingInProgress = false;

    // Offscreen frame
    Frame m_offscreenFrame = null;

    // Antialiasing is only applied while this stays true; it is updated from applyAntialiasing().
    protected boolean m_bAntialias = true;

    /**
     * Handles mouse movement: cursor changes, mouse move notification and tooltips.
     *
     * @param event MouseEvent that generated this notification.
     */
    void TDGMouseMoved(MouseEvent event) {
        Point point = new Point(event.getX(), event.getY());
        int newCursor = m_selList.getResizeCursor(point);
        if (newCursor != m_nOldCursor) {
            TDGEventManager.notifyPerspectiveListener(this, 3976, new Integer(newCursor));
        }
        m_nOldCursor = newCursor;

        // Detected objects are stored in virtual chart coordinates, so the mouse position is
        // converted before the search.
        int realX = m_VC.destToVirtX(event.getX());
        int realY = m_VC.destToVirtY(event.getY());
        // A null result means the pointer is over no detected object; then no notification is sent
        // and the tooltip state is left as it was.
        DetObj detObj = m_Detectiv.findNodeOf(realX, realY, m_VC);
        if (detObj != null) {
            // Notify mouse move.
            TDGEventManager.notifyPerspectiveListener(this, 3968, new TDGMouseState(event, detObj));
            // Check DeadZone Tooltip.
            TDGMouseState deadZoneMouse = null;
            JGraphType jgraphType = getJGraphType();
            boolean bDeadzoneMouseLocationChanged = false;
            // showDetectedDeadZone is only used to check if DeadZone should be displayed.
            boolean showDetectedDeadZone = detObj.getIdentID().isDeadZoneObj(jgraphType);
            // Dead-zone handling needs a nonzero percent and an object type that takes part in
            // dead zones. Otherwise the plain mouse state is used, and the location never counts
            // as changed.
            if (getDeadZonePercent() != 0 && showDetectedDeadZone) {
                deadZoneMouse = TDGUpdateDeadZoneToolTip(event, detObj);
                // Save the current deadzone mouse state
                m_selList.saveDeadZoneMouseState(deadZoneMouse);
                bDeadzoneMouseLocationChanged = TDGDeadZoneMouseLocationChanged(deadZoneMouse);
            } else {
                deadZoneMouse = new TDGMouseState(event, detObj);
            }
            if (getToolTipDisplay() == true) {
                TDGUpdateToolTips(deadZoneMouse, event, detObj, bDeadzoneMouseLocationChanged);
            }
        }
    }

    /**
     * Updates the current tooltip: passes the object to the tooltip panel, restarts the timer
     * and hides a tooltip that is currently shown.
     */
    void TDGUpdateToolTips(TDGMouseState deadZoneMouse, MouseEvent event, DetObj detObj, boolean bDeadzoneMouseLocationChanged) {
        m_detObjCurrentToolTip = detObj;
        boolean displayToolTip = true;
        // Still over the same object as last time: nothing new to display.
        if (m_detObjPrevToolTip != null && m_detObjCurrentToolTip != null) {
            // Over the same object as before, the tooltip is redisplayed only when the dead-zone
            // location changed.
            if (m_detObjPrevToolTip.equals(m_detObjCurrentToolTip) == true) {
                displayToolTip = false;
            }
        }

        if (displayToolTip == true || bDeadzoneMouseLocationChanged == true) {
            m_bMouseDidMove = true;
            // Save the DetObj that can be displayed in the tooltip pane.
            m_detObjPrevToolTip = m_detObjCurrentToolTip;
            // Pass the current DetObj to the tooltip panel to display.
            m_ToolTipPanel.setToolTip(deadZoneMouse, m_detObjCurrentToolTip);
            // Restart the timer to check again with the new DetObj.
            m_ToolTipTimer.start(m_nToolTipMilliSecDelay);
            // A tip that is already visible is hidden at once, so it does not show stale content
            // until the timer fires.
            if (m_bDisplayToolTip) {
                // Hide the current tooltip.
                m_bDisplayToolTip = false;
                repaint();
            }
        }
    }

    /**
     * Builds the mouse state for a dead-zone object. When either the series or the group ID is -3,
     * no dead-zone search is done and the plain mouse state is returned.
     */
    private TDGMouseState TDGUpdateDeadZoneToolTip(MouseEvent event, DetObj detObj) {
        int objID = detObj.getSeriesID();
        int groupID = detObj.getGroupID();
        TDGMouseState deadZoneMouse = null;
        // Calculate the type and value of the DeadZone.
        if (objID == -3 || groupID == -3) {
            deadZoneMouse = new TDGMouseState(event, detObj);
        } else {
            TDGDeadZone deadZoneInfo = new TDGDeadZone(m_Detectiv, m_VC);
            deadZoneMouse = deadZoneInfo.findDeadZoneMouseState(getJGraphType(), event, detObj, getDeadZonePercent());
        }
        return deadZoneMouse;
    }

    /**
     * Returns true only when the location differs from the recorded one and isToolTipCallBack() is
     * true. With callbacks off the recorded value stays the same, so later calls keep comparing
     * against it.
     */
    private boolean TDGDeadZoneMouseLocationChanged(TDGMouseState deadZoneMouse) {
        boolean bDeadzoneMouseLocationChanged = false;
        int newDeadZoneMouseLocation = deadZoneMouse.getDeadZoneMouseLocation();
        if (m_nDeadZoneMouseLocation != newDeadZoneMouseLocation) {
            if (isToolTipCallBack() == true) {
                m_nDeadZoneMouseLocation = newDeadZoneMouseLocation;
                bDeadzoneMouseLocationChanged = true;
            }
        }
        return bDeadzoneMouseLocationChanged;
    }

    /**
     * Handles key going down on the perspective.
     *
     * @param event KeyEvent that generated this notification.
     */
    void TDGKeyPressed(KeyEvent event) {
        TDGEventManager.notifyPerspectiveListener(this, 3969, new KeyState(event));
    }

    /**
     * Handles key being typed on the perspective.
     *
     * @param event KeyEvent that generated this notification.
     */
    void TDGKeyTyped(KeyEvent event) {
        TDGEventManager.notifyPerspectiveListener(this, 3971, new KeyState(event));
    }

    /**
     * Handles key released on the perspective.
     *
     * @param event KeyEvent that generated this notification.
     */
    void TDGKeyReleased(KeyEvent event) {
        TDGEventManager.notifyPerspectiveListener(this, 3970, new KeyState(event));
    }

    /**
     * Return true if the chart is in the painted state.
     */
    public synchronized boolean isChartReady() {
        return (m_nChartState == 3);
    }

    public synchronized int getChartState() {
        return m_nChartState;
    }

    /**
     * Sets the chart state.
     */
    private synchronized void setChartState(int nState) {
        // Private: callers change the state through beginDrawProcess(), needRecalc() or
        // chartCreationFailed().
        m_nChartState = nState;
    }

    //________________________________________________________________________
    /**
     * User callable, set the chart state and call repaint to fire off the rendering
     */
    public synchronized void beginDrawProcess() {
        // State 2 means the chart is rendered but not yet shown; the repaint lets _paint() show it
        // and move to state 3.
        setChartState(2);
        repaint();
    }

    //________________________________________________________________________
    /**
     * Notification function called to notify the perspective that the chart creation has
     * encountered an error. Sets the chart to the painted state so painting is finished.
     *
     * @param e exception raised while creating the chart
     */
    public void chartCreationFailed(Exception e) {
        // Marking the chart painted instead of dirty keeps _paint() from recalculating, and
        // failing again, on every repaint.
        setChartState(3);
        System.err.println("Error in CalcPaint of Chart. Exception = " + e);
        // dump the stack so we have something to look at
        e.printStackTrace();
    }

    //________________________________________________________________________
    /**
     * User callable, set the chart state and call repaint to fire off the rendering
     */
    public void needRecalc() {
        // State 0 makes the next paint rebuild the detected objects and selections from scratch.
        setChartState(0);
        repaint();
    }

    public void print(Graphics g) {
        // super.print() reaches _paint(), which checks this flag to skip highlights;
        // paintObjects() then draws the chart onto the print graphics.
        m_bPrintingInProgress = true;
        super.print(g);
        paintObjects(g);
        m_bPrintingInProgress = false;
    }

    public boolean getPrintingInProgress() {
        return m_bPrintingInProgress;
    }

    //________________________________________________________________________
    /**
     * Give the detectiv the chance to paint objects with antialiasing.
     */
    private void paintObjects(Graphics g) {
        if (m_bValidChart) {
            // Paints the graph.
            boolean textAntialias = getTextAntialiasing();
            boolean primAntialias = getPrimitiveAntialiasing();
            // Once applyAntialiasing() returns false, this instance never tries antialiasing
            // again.
            if ((textAntialias == true || primAntialias == true) && (m_bAntialias == true)) {
                m_bAntialias = applyAntialiasing(g, textAntialias, primAntialias);
            }
            m_Detectiv.paint(g, m_VC);
        } else {
            BadDogCallback ixBadDog = getBadDogCallBack();
            if (ixBadDog != null) {
                // Draw the error image.
                ixBadDog.drawBadDog(g);
            }
        }
    }

    //________________________________________________________________________

    /**
     * Calls the <b>super()'s</b> update(Graphics) call directly on LIGHTWEIGHT = true.
     */
    public void update(Graphics g) {
        if (LIGHTWEIGHT) {
            super.update(g);
        } else {
            paint(g);
        }
    }

    /**
     * The path Swing takes when LIGHTWEIGHT is true; it is synchronized like the state accessors,
     * so the state cannot change mid-paint.
     */
    public synchronized void paintComponent(Graphics g) {
        _paint(g);
    }

    //________________________________________________________________________
    /**
     * The standard AWT paint method. The chart can be in different states, it may need
     * to be calc'd and painted, it may just need painting, or it may be painted offscreen
     * and be ready to display.
     */
    public synchronized void paint(Graphics g) {
        // Let Swing determine the unused area to paint the background.
        if (LIGHTWEIGHT) {
            super.paint(g);
        } else {
            _paint(g);
        }
    }

    /**
     * State machine: state 0 recalculates and draws, then ends in state 2 through
     * beginDrawProcess() or in state 3 on failure. State 2 shows the result and moves to 3; state
     * 3 only redisplays. State 1 matches no case, so a paint that arrives during a recalculation
     * draws nothing.
     */
    public synchronized void _paint(Graphics g) {
        Dimension dim = getSize();
        JGraphType plot = getJGraphType();

        // The data grid is read only in state 0; a grid that changes while the chart is painted
        // shows up only after needRecalc().
        if (m_DataGrid != null) {
            // Only the current datagrid is checked for dirtyness.
            if (getChartState() == 0) {
                // if it is dirty, get the new data from it
                if (m_DataGrid.isDirty()) {
                    setDataFromDataGrid(m_DataGrid);
                }
            }
        }

        int chartState = getChartState();
        boolean useOffScreen = getUseOffScreen();

        // Any state outside 0..3 fails this assertion.
        Assert.assert_((chartState >= 0) && (chartState <= 3));

        switch (chartState) {
            case 0: {
                long t1 = System.currentTimeMillis();

                // set the state so we can't be recursively called
                setChartState(1);

                // cache any previous bits
                if (useOffScreen) {
                    // The old image stays referenced so it can be drawn while the new one is
                    // built.
                    m_imageOldOffscreen = m_imageOffscreen;
                    if (LIGHTWEIGHT) {
                        // Incremental update without clearing the drawing area.
                        if (m_imageOldOffscreen != null) {
                            g.drawImage(m_imageOldOffscreen, 0, 0, this);
                        }
                    }
                }

                // A component that is not laid out yet has zero width; the minimum size is used
                // instead, and that also triggers the retry below.
                if (dim.width == 0) {
                    dim = getMinimumSize();
                }

                // Retry a limited number of times while the component still has its minimum size
                if (dim.equals(getMinimumSize()) && m_dimensionProtect > 0) {
                    // With the initial value of 100, up to 100 repaints are requested at minimum
                    // size before drawing goes ahead. Nothing in this class resets the counter.
                    m_dimensionProtect--;
                    // Back to dirty, so the requested repaint runs the recalculation again.
                    setChartState(0);
                    repaint();
                } else {
                    // Without an offscreen buffer the chart is calculated and drawn straight onto
                    // the screen graphics.
                    if (!getUseOffScreen()) {
                        setGraphicsContext(g);
                        startPaint();
                    } else {
                        // create the new offscreen image
                        m_imageOffscreen = createOffscreenImage(m_offscreenFrame, dim.width, dim.height);
                        // not offScreenOK
                        if (m_imageOffscreen == null) {
                            // Fallback when createOffscreenImage() returns null.
                            m_imageOffscreen = createImage(dim.width, dim.height);
                        }
                        // Dispose of the previous offscreen graphics so its resources
                        // are freed properly.
                        if (m_graphicsOffscreen != null) {
                            m_graphicsOffscreen.dispose();
                        }

                        // get fresh graphics for the new offscreen image
                        m_graphicsOffscreen = m_imageOffscreen.getGraphics();
                        // startPaint() draws into this context; the finished image is shown in
                        // state 2.
                        setGraphicsContext(m_graphicsOffscreen);
                        startPaint();
                    }
                }
                long t2 = System.currentTimeMillis();
            }
            break;

            case 2: {
                long t1 = System.currentTimeMillis();
                // The state is set before drawing, so a repaint requested meanwhile takes the
                // redisplay path.
                setChartState(3);
                if (useOffScreen) {
                    // now ready to be displayed
                    g.drawImage(m_imageOffscreen, 0, 0, this);
                }
                if (m_bEditChart) {
                    if (m_bEditZoomState) {
                        // The edit icon sits 13 pixels from the right edge; for a width of 400 it
                        // is drawn at x = 387, y = 0.
                        g.drawImage(m_imageEditPlus, dim.width - 13, 0, this);
                    } else {
                        g.drawImage(m_imageEditMinus, dim.width - 13, 0, this);
                    }
                }
                // Post any highlight selections
                if (m_bPrintingInProgress == false) {
                    m_selList.hilite(g, m_VC);
                }
                // Drawn last, so the tooltip lies over the chart and the highlights.
                if (m_bDisplayToolTip && getToolTipDisplay() && (plot != null))
                    m_ToolTipPanel.update(g);

                long t2 = System.currentTimeMillis();
            }
            break;

            case 3: {
                long t1 = System.currentTimeMillis();
                if (useOffScreen) {
                    // Do not re-calc! it is ready now, just blit it.
                    g.drawImage(m_imageOffscreen, 0, 0, this);
                } else {
                    // Without a buffer the chart is redrawn from the detected objects, with no
                    // recalculation.
                    paintObjects(g);
                }
                // Here the edit icon and highlights need a valid chart; state 2 draws them
                // regardless.
                if (m_bValidChart) {
                    if (m_bEditChart) {
                        if (m_bEditZoomState) {
                            g.drawImage(m_imageEditPlus, dim.width - 13, 0, this);
                        } else {
                            g.drawImage(m_imageEditMinus, dim.width - 13, 0, this);
                        }
                    }
                    // Post any highlight selections
                    if (m_bPrintingInProgress == false) {
                        m_selList.hilite(g, m_VC);
                    }
                }
                if (m_bDisplayToolTip && getToolTipDisplay() && (plot != null))
                    m_ToolTipPanel.update(g);

                long t2 = System.currentTimeMillis();
            }
            break;

            default:
                break;
        }
    }

    //________________________________________________________________________
    /**
     * Called on the state change to painting, so we take any
     * action required to start a painting procedure.
     */
    protected void startPaint() {
        // doPainting() returns its exception instead of throwing it; null means success.
        Exception isCancelled = null;
        isCancelled = doPainting(getGraphicsContext());
        if (isCancelled == null) {
            beginDrawProcess();
        } else {
            chartCreationFailed(isCancelled);
        }
    }

    //________________________________________________________________________
    /**
     * Actually paint the chart in response to the mechanics of startPaint() for the different
     * rendering paths implemented.
     */
    protected Exception doPainting(Graphics g) {
        int width;
        // The width comes from the offscreen image when there is one, so the edit icon lines up
        // with the image.
        if (getUseOffScreen() && m_imageOffscreen != null) {
            width = m_imageOffscreen.getWidth(null);
            int m_iImage_Height = m_imageOffscreen.getHeight(null);
        } else {
            Dimension dim = getSize();
            width = dim.width;
            int m_iImage_Height = dim.height;
        }

        // Order matters. The old objects are cleared before calc() so stale ones are not
        // hit-tested, selections are calculated after the chart, and painting comes last.
        try {
            // Make sure to clean up the old DetObjs.
            m_Detectiv.resetList();
            // Do the heavyweight calculations.
            calc();
            // calc the selection info
            m_selList.calc();
            // Paint, with antialiasing if requested.
            paintObjects(g);
        } catch (Exception e) {
            // On failure the edit icon is not drawn and the caller marks the chart painted.
            return e;
        }

        if (m_bEditChart) {
            int editIconXOffset = 0;
            if (m_bEditZoomState) {
                g.drawImage(m_imageEditPlus, width - 13, editIconXOffset, this);
            } else {
                g.drawImage(m_imageEditMinus, width - 13, editIconXOffset, this);
            }
        }

        return null;
    }

    /**
     * Searches through the chart and deletes ALL attributes that were applied
     * to any slices
     */
    public void restoreAllSlices() {
        // Loop through all datasets ( Series )
        int numSeries = getNumTotalSeries();
        // Removes detach and delete settings at series level, for each series and group, and at
        // group level (series -1). Group-level entries are reached only inside the series loop, so
        // with no series none are removed.
        int numGroups = getNumTotalGroups();

        for (int iSlice = 0; iSlice < numSeries; iSlice++) {
            DeleteAttribute(iSlice, Attr.PieSliceDetach);
            DeleteAttribute(iSlice, Attr.PieSliceDelete);
            for (int iPie = 0; iPie < numGroups; iPie++) {
                // Series.Slice parms
                DeleteAttribute(iSlice, iPie, Attr.PieSliceDetach);
                DeleteAttribute(iSlice, iPie, Attr.PieSliceDelete);
                DeleteAttribute(-1, iPie, Attr.PieSliceDetach);
                DeleteAttribute(-1, iPie, Attr.PieSliceDelete);
            }
        }
    }

    /**
     * Sends the chart over a FTP client.  Creates a GIF and transfers the GIF to
     * the FTP server provided in the parameters.
     *
     * @param strServer     FTP Server site to send the chart to.
     * @param strUserName  name of user.
     * @param strPassword  user password.
     * @param strDirName   FTP Server site directory.
     * @param strFileName name of file.
     */
    public void sendGIFToFTP(String strServer, String strUserName, String strPassword, String strDirName, String strFileName) {
        // drawOffscreenImage() returns null for a zero width or height; nothing is sent then.
        Image image = drawOffscreenImage("Couldn't save GIF of chart to FTP, error:");
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                boolean useOffScreen = getUseOffScreen();
                // Off-screen drawing is switched off while encoding, and the old setting is
                // restored after the upload.
                setUseOffScreen(false);
                new GifEncoder(image, baos).encode();
                // Complete the GIF generation.
                byte[] imageData = baos.toByteArray();
                ByteArrayInputStream is = new ByteArrayInputStream(imageData);
                FTPConnection ftp = new FTPConnection(strServer, strDirName);
                ftp.setUserName(strUserName);
                ftp.setPassword(strPassword);
                // Upload errors are reported to the error listeners, not rethrown; execution
                // continues and restores the off-screen setting.
                try {
                    // The GIF is sent with true; the saved chart in sendChartToFTP() is sent with
                    // false.
                    ftp.putFile(strFileName, is, true);
                } catch (FTPProtocolException x) {
                    x.printStackTrace();
                    String strMessage = "FTP Protocol Error: " + x.toString() + " Please check User Name and FTP Server Address.";
                    TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                    strMessage = null;
                } catch (ProtocolAuthorizationException y) {
                    y.printStackTrace();
                    String strMessage = "FTP Authorization Error: " + y.toString() + " Please check User Password.";
                    TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                    strMessage = null;
                } catch (Exception z) {
                    z.printStackTrace();
                    String strMessage = "FTP Error: " + z.toString();
                    TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                    strMessage = null;
                }
                ftp = null;
                imageData = null;
                is = null;
                setUseOffScreen(useOffScreen);
            } catch (Exception exception) {
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("Couldnt FTP GIF of chart, error:");
                    System.out.println(exception.toString());
                }
                String strMessage = "Error: " + exception.toString();
                TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                strMessage = null;
            }
        }
    }

    /**
     * Draws the graph into an Image.
     */
    private Image drawOffscreenImage(String errorMessage) {
        // Create a buffered image for offscreen drawing.
        Image image = null;
        // Renders at once, whatever the chart state. It replaces m_VC with one sized to the bounds
        // and leaves the chart in state 3 with no graphics context.
        Rectangle rect = getBounds();
        // Zero width or height yields null; the message is printed only when console messages are
        // enabled.
        if ((rect.width != 0) && (rect.height != 0)) {
            image = createOffscreenImage(m_offscreenFrame, rect.width, rect.height);
            Graphics graphics = image.getGraphics();
            setGraphicsContext(graphics);
            // Always recalc on the fly, in case the perspective has changed
            m_VC = new VC(rect.width, rect.height);

            // Make sure to clean up the old DetObjs.
            m_Detectiv.resetList();

            // Notify DataGrid to check it's dirty flag to apply any changes
            // such as attribute updates.
            if (m_DataGrid != null) {
                if (m_DataGrid.isDirty() == true) {
                    setDataFromDataGrid(m_DataGrid);
                }
            }
            // Calculate the perspective's structures.
            calc();
            paintObjects(graphics);
            // Finish and close the image
            graphics.dispose();
            graphics = null;
            // Cleared so that later drawing does not go to the disposed graphics.
            setGraphicsContext(null);
            // We are done painting, change the perspective state.
            setChartState(3);
        } else {
            if (getDisplaySystemConsoleMessages()) {
                System.out.println(errorMessage + "width and/or height is zero(0).");
            }
        }
        return image;
    }

    /**
     * Sends the chart over a stream as a JPEG.
     *
     * @param os      output stream to stream the chart to.
     * @param quality quality of image.
     */
    public void sendJPEGToStream(OutputStream os, int quality) {
        Image image = drawOffscreenImage("Couldn't save JPEG of chart, error:");
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                JpegEncoder jpeg = new JpegEncoder(image, quality, baos);
                jpeg.Compress();
                byte[] imageData = baos.toByteArray();
                // The whole image is buffered in memory and written in one call; the stream is
                // neither flushed nor closed here.
                os.write(imageData);
                int size = imageData.length;
                String strMessage = "JPEG size is " + size + " bytes.";
                // Success is reported through the error listener with the same code as the GIF
                // size message.
                TDGErrorManager.notifyErrorListener(this, 3975, strMessage, null);
            } catch (Exception exception) {
                // JPEG failures are only printed, and only when console messages are on; no
                // listener is notified.
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("Couldn't save JPEG of chart, error:");
                    System.out.println(exception.toString());
                    exception = null;
                }
            }
        }
    }

    /**
     * Saves the chart to a file as a PNG.
     *
     * @param f file to write the chart to.
     */
    public void sendPNGToFile(File f) {
        Image image = drawOffscreenImage("Couldn't save PNG file, error:");
        if (image != null) {
            try {
                new PNGEncoder(image, f, System.out).encode();
            } catch (PNGException exception) {
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("PNG encoding failed: " + exception.getMessage());
                }
                TDGErrorManager.notifyErrorListener(this, 3976, exception.getMessage(), null);
            }
        }
    }

    /**
     * Sends the chart over a stream as a PNG.
     *
     * @param os output stream to stream the chart to.
     */
    public void sendPNGToStream(OutputStream os) {
        Image image = drawOffscreenImage("Couldn't save PNG to stream, error:");
        if (image != null) {
            try {
                new PNGEncoder(image, os, System.out).encode();
            } catch (PNGException exception) {
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("PNG encoding failed: " + exception.getMessage());
                }
                TDGErrorManager.notifyErrorListener(this, 3976, exception.getMessage(), null);
            }
        }
    }

    /**
     * Sends the chart over a stream as a GIF.
     *
     * @param os  output stream to stream the chart to.
     */
    public void sendGIFToStream(OutputStream os) {
        // Errors are reported, not thrown; sendGIFToFileExc() throws them instead.
        sendGIFToFile(os);
    }

    //________________________________________________________________________
    /**
     * Draw the graph into a GIF.<br>
     * Creates a buffered image and writes the image as a GIF to the stream; errors are thrown.
     *
     * @param os  output stream to stream the chart to.
     */
    public void sendGIFToFileExc(OutputStream os) throws IOException, Exception {
        // A zero-size component returns without writing or throwing.
        Image image = drawOffscreenImage("Couldn't create GIF, error:");
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GifEncoder gif = new GifEncoder(image, baos);
            gif.encode();
            // Complete the GIF generation
            byte[] bytes = baos.toByteArray();
            os.write(bytes);
            int size = bytes.length;
            String strMessage = "GIF size is " + size + " bytes.";
            TDGErrorManager.notifyErrorListener(this, 3975, strMessage, null);
            strMessage = null;
        }
    }

    /**
     * Sends the chart over a stream as a GIF.
     *
     * @param os  output stream to stream the chart to.
     */
    public void sendGIFToFile(OutputStream os) {
        Image image = drawOffscreenImage("Couldn't create GIF, error:");
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GifEncoder gif = new GifEncoder(image, baos);
                gif.encode();
                // Complete the GIF generation
                byte[] bytes = baos.toByteArray();
                os.write(bytes);
                int size = bytes.length;
                String strMessage = "GIF size is " + size + " bytes.";
                TDGErrorManager.notifyErrorListener(this, 3975, strMessage, null);
                strMessage = null;
            } catch (Exception exception) {
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("Couldn't save GIF of chart, error:");
                    System.out.println(exception.toString());
                }
                String strMessage = "Error: " + exception.toString();
                TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                strMessage = null;
            }
        }
    }

    /**
     * Sends the chart over a FTP client.  Saves the chart and transfers it to
     * the FTP server provided in the parameters.
     *
     * @param strServer     FTP Server site to send the chart to.
     * @param strUserName  name of user.
     * @param strPassword  user password.
     * @param strDirName   FTP Server site directory.
     * @param strFileName name of file.
     */
    public boolean sendChartToFTP(String strServer, String strUserName, String strPassword, String strDirName, String strFileName) {
        // Only an IOException from save() makes this return false; upload errors are reported to
        // the listeners while the result stays true.
        boolean bRet = true;
        try {
            // Send the chart details to the FTP server.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The chart is serialized into memory before the connection is made.
            save(baos);
            byte[] imageData = baos.toByteArray();
            ByteArrayInputStream is = new ByteArrayInputStream(imageData);
            FTPConnection ftp = new FTPConnection(strServer, strDirName);
            ftp.setUserName(strUserName);
            ftp.setPassword(strPassword);
            try {
                ftp.putFile(strFileName, is, false);
            } catch (FTPProtocolException x) {
                x.printStackTrace();
                String strMessage = "FTP Protocol Error: " + x.toString() + " Please check User Name and FTP Server Address.";
                TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                strMessage = null;
            } catch (ProtocolAuthorizationException y) {
                y.printStackTrace();
                String strMessage = "FTP Authorization Error: " + y.toString() + " Please check User Password.";
                TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                strMessage = null;
            } catch (Exception z) {
                z.printStackTrace();
                String strMessage = "FTP Error: " + z.toString();
                TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
                strMessage = null;
            }
            ftp = null;
            imageData = null;
            is = null;
        } catch (IOException exception) {
            bRet = false;
            if (getDisplaySystemConsoleMessages()) {
                System.out.println("Couldnt FTP chart, error:");
                System.out.println(exception.toString());
            }
            String strMessage = "Error: " + exception.toString();
            TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
            strMessage = null;
        }
        return bRet;
    }

    /**
     * Loads a chart from an FTP server.
     *
     * @param strServer     FTP Server site to get the chart.
     * @param strUserName  name of user.
     * @param strPassword  user password.
     * @param strDirName   FTP Server site directory.
     * @param strFileName name of file.
     */
    public boolean getChartFromFTP(String strServer, String strUserName, String strPassword, String strDirName, String strFileName) {
        boolean bRet = true;
        // Get the chart details from the FTP server.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        FTPConnection ftp = new FTPConnection(strServer, strDirName);
        ftp.setUserName(strUserName);
        ftp.setPassword(strPassword);
        try {
            ftp.getFile(strFileName, os, false);
        } catch (FTPProtocolException x) {
            x.printStackTrace();
            String strMessage = "FTP Protocol Error: " + x.toString() + " Please check User Name and FTP Server Address.";
            TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
            strMessage = null;
            bRet = false;
        } catch (ProtocolAuthorizationException y) {
            y.printStackTrace();
            String strMessage = "FTP Authorization Error: " + y.toString() + " Please check User Password.";
            TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
            strMessage = null;
            bRet = false;
        } catch (Exception z) {
            z.printStackTrace();
            String strMessage = "FTP Error: " + z.toString();
            TDGErrorManager.notifyErrorListener(this, 3970, strMessage, null);
            strMessage = null;
            bRet = false;
        }
        // The chart is loaded only after a successful transfer; any FTP error returns false and
        // leaves the current chart unchanged.
        if (bRet == true) {
            byte[] imageData = os.toByteArray();
            ByteArrayInputStream is = new ByteArrayInputStream(imageData);
            // Load the details from the original chart.
            load(is, false);
            imageData = null;
            is = null;
        }
        return bRet;
    }
}
