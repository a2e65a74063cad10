package tdg;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import tdg.data.in.TDGDataCallbackIF;
import tdg.data.in.TDGDataGrid;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.SelList;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;
import tdg.model3d.Matrix3d;
import tdg.utilities.TDGTimer;

public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener {

    /** The serial version ID for Perspective. */
    private static final long serialVersionUID = 8101406823902992965L;

    /** Imaging model flag reported by <code>announceLicense()</code> */
    protected boolean LIGHTWEIGHT = true;

    int m_dimensionProtect = 100;
    int current_graphType = -1;

    /** Internal indicator of <code>Perspective for Java</code> version number. */
    static final String EXTERNAL_VERSION_NUMBER = "1.1";
    
    /** Internal build number. */
    static final String INTERNAL_BUILD_NUMBER = "0473_05";

    /** Constant used internally to indicate no mouse-related action is currently being performed */
    static final int MOUSEACTION_NONE = 0;
    /** Constant used internally to indicate a mouse drag is being processed */
    static final int MOUSEACTION_DRAG = 1;

    /** Constant used internally to indicate zooming on the horizontal axis */
    static final int ZOOM_X_DIRECTION = 1;
    /** Constant used internally to indicate zooming on the vertical axis */
    static final int ZOOM_Y_DIRECTION = 2;
    
    /** 'Double-Length' constant value (1.234567E301) specifying no line value (e.g. instead of <code>null</code>) */
    static final double NO_LINEVALUE = 1.234567E301;

    /** Token for X Value  macro in chart strings (i.e. any value on the x axis) */
    public static final String X_VALUE_MACRO = "[X]";
    /** Token for Y Value macro in chart strings (i.e. any value on y axis, the height dimension) */
    public static final String Y_VALUE_MACRO = "[Y]";
    /** Token for both X and Y value macro in chart strings (i.e. any value on x and y axes) */
    public static final String X_Y_VALUE_MACRO = "[X], [Y]";
    /** Token for Size macro in chart strings */
    public static final String SIZE_VALUE_MACRO = "[SIZE]";
    /** Token for Open macro in chart strings */
    public static final String OPEN_VALUE_MACRO = "[OPEN]";
    /** Token for High macro in chart strings */
    public static final String HI_VALUE_MACRO = "[HIGH]";
    /** Token for Low macro in chart strings */
    public static final String LOW_VALUE_MACRO = "[LOW]";
    /** Token for Close macro in chart strings */
    public static final String CLOSE_VALUE_MACRO = "[CLOSE]";

    /** Constant for specifying no series should be fit to a curve */
    public static final int FIT_NONE = 0;
    /** Curve fit type: linear */
    public static final int FIT_LINEAR = 1;
    /** Curve fit type: quadratic */
    public static final int FIT_QUADRATIC = 2;
    /** Curve fit type: polynomial */
    public static final int FIT_POLYNOMIAL = 3;
    /** Curve fit type: hyperbolic */
    public static final int FIT_HYPERBOLIC = 4;
    /** Curve fit type: logarithmic */
    public static final int FIT_LOGARITHMIC = 5;
    /** Curve fit type: modified hyperbolic */
    public static final int FIT_MODHYPERBOLIC = 6;
    /** Curve fit type: rational */
    public static final int FIT_RATIONAL = 7;
    /** Curve fit type: exponential */
    public static final int FIT_EXPONENTIAL = 8;
    /** Curve fit type: modified exponential */
    public static final int FIT_MODEXPONENTIAL = 9;
    /** Curve fit type: logarithmic quadratic */
    public static final int FIT_LOGQUADRATIC = 10;
    /** Curve fit type: geometric */
    public static final int FIT_GEOMETRIC = 11;

    /** Internal flag for current mouse action */
    int m_TDGMouseAction;
    
    /** Current Locale for the region */
    protected Locale m_Locale = null;

    /** The Resource Bundle for this object */
    public ResourceBundle PFJRes = null;
    
    /** The editor assistant */
    PFJEditor m_Editor = null;

    /** Offscreen image, not serialized */
    transient Image m_imageOffscreen = null;
    transient Image m_imageOldOffscreen = null;
    transient Graphics m_graphicsOffscreen = null;

    /** Chart tooltip panel */
    ToolTips m_ToolTipPanel = null;

    /** Mouse location dead zone */
    int m_nDeadZoneMouseLocation = 0;

    /** Used by several key methods as an indicator no chart exists yet */
    public static final int NO_CHART_YET = 0;

    /** Additional constant definitions */
    public static final int VIEW_ALL_DATA = 0;

    protected transient Image m_imageEditMinus = null;
    protected transient Image m_imageEditPlus = null;
    protected boolean m_bEditZoomState = true;		// Default is zoom, not pan.

    // Holds whether there's any editing going on.
   protected boolean m_bEditChart = false;

    protected DataStorage m_DataStorage;
    protected DataStorage m_DataStorageOrig;
    protected DataStorage m_DataStorageWork;
    protected DataRange m_DataRange;

    /** Font Cache and related classes. */
    protected FontCache m_fontCache=null;

    protected int MinimumDataRemovalValue = 20;

    protected VC m_VC;
    
    /** The Detectiv */
    protected Detectiv m_Detectiv;
    
    /** Keep track of the Applet. May be <code>null</code> */
    protected Applet m_Applet = null;
 
    /** List of zoom parameter states */
    protected ZoomStateList m_ZoomList;
    protected Zoom m_Zoom;			// The Zoom and associated stuff.
    protected boolean m_bZoomingInProgress;

    /** Scrolling-related data objects */
    protected Point m_ScrollRectPoint;
    protected Rectangle m_OldScrollRect;		
    protected boolean m_bScrollingInProgress;	// Boolean to indicate mouse down is for scrolling.

    /** Resize Total related stuff */
    protected boolean m_bResizingTotalInProgress;
    protected Point m_TotalMarkerPointBottom;

    protected Point m_TotalMarkerPointTop;
    protected boolean m_bFirstTotalMarkerXOR;
 
    /** Storage for exceptional risers */
    protected Hashtable m_ExceptionalRisers;

    /** Set to true when the chart data is valid for calculation */
    protected boolean m_bValidChart;

    protected TDGDataSampler m_DataSampler = null;

    /** Should tooltip be drawn? Initially set to <code>false</code> */
    protected boolean m_bDisplayToolTip;
    protected boolean m_bMouseDidMove;
    protected int m_nOldCursor=0;
    
    /** Tooltip delay in milliseconds */
    public int m_nToolTipMilliSecDelay;
    protected TDGTimer m_ToolTipTimer;
    protected DetObj m_detObjPrevToolTip = null;
    protected DetObj m_detObjCurrentToolTip = null;
 
    /** Keep track of marker templates. */
    protected MarkerTemplateArray m_markerTemplateArray = null;

    /** Callback object providing dynamic label strings */
    protected TDGNestedLabel m_O1LabelCallback = null;
    
    /** Status request interface */
    protected BadDogCallback m_BadDogCallback = null;

    /** Used for special data source */
    protected TDGDataGrid m_DataGrid = null;

    /** Custom data source callback */
    protected TDGDataCallbackIF m_TrueDataCallback = null;
    
    /** Custom data number formatting object */
    protected NumberFormatCallBack m_NumFormatCallBack = null;

    /** Custom tooltip object */
    protected ToolTipCallBack m_ToolTipCallBack = null;
	
    protected int m_AxisTextSizeVC;
						
    protected boolean m_TestLabelCalc;
 
    protected int m_oldGraphType;
    protected double m_X1_Min = 0.0;
    protected double m_X1_Max = 0.0;
    protected double m_X1_Step = 0.0;
    protected double m_Y1_Min = 0.0;
    protected double m_Y1_Max = 0.0;
    protected double m_Y1_Step = 0.0;
    protected double m_Y2_Min = 0.0;
    protected double m_Y2_Max = 0.0;
    protected double m_Y2_Step = 0.0;

    // Saved view parameters.
    protected double m_leftWallThick;
    protected double m_rightWallThick;
    protected double m_floorThick;
    protected double m_yAxisLength;
    protected double m_xAxisLength;
    protected double m_zAxisLength;
    protected double m_scale;
    protected double m_xLocation;
    protected double m_yLocation;
    protected double m_focus;
    protected double m_xCubeViewer;
    protected double m_yCubeViewer;
    protected double m_zCubeViewer;
    protected boolean m_savedParamsExists = false;

    protected boolean m_bPrintingInProgress = false;

    /** Text handling delegate. */
    protected SmartText m_smartText = null;

    protected boolean m_bWantOutput;

    protected boolean m_bFirstTimePainting = true;

    protected boolean m_bJava2ImageFailed = false;

    protected boolean m_bAntialias = true;

    public static final Attr CubeRotationMatrixAttr = new Attr(999, "CubeRotationMatrix", new Matrix3d());

    /** Create a <code>Perspective for Java</code> object, suitable for any environment */
    public Perspective() {
	// No BIDI support, output wanted
	this(null, true);
    }

    public SmartText getSmartText() {
        return m_smartText;
    }

    /** Create a <code>Perspective for Java</code> object, suitable for any environment, explicitly initializing Bi-directional text support */
    public Perspective(BIDISupport biDISupport) {
	this(biDISupport, true);
    }

    /**
     * Builds the chart in a fixed order: text, fonts, offscreen frame, listeners, properties,
     * Detectiv, zoom and tooltip objects, then defaults and data. Later steps read what earlier
     * ones set, so keep the order when inserting new setup. When bWantOutput is false, the initial
     * property snapshot is never taken.
     */
    public Perspective(BIDISupport biDISupport, boolean bWantOutput) {

	m_smartText = new SmartText(biDISupport);
	m_bWantOutput = bWantOutput; 

	m_fontCache = new FontCache();

	m_offscreenFrame = new Frame();
	// Packing gives the hidden frame a peer. Without one, frame.createImage() returns null and the
	// fallback in createOffscreenImage() would fail.
	m_offscreenFrame.pack();

	/** Connect up keyboard event listener */
	this.addKeyListener(this);

	/** Add mouse listeners */
	this.addMouseListener(this);
	this.addMouseMotionListener(this);

	TDGEventManager.addPerspectiveListener(this);

	TDGErrorManager.addErrorListener(this);

	// Always one m_look allocated per chart associated with the Perspective object
	m_look = new TDGProperties(this);

	// Create Detectiv.
	m_Detectiv = new Detectiv(this);

	m_ZoomList = new ZoomStateList();
	m_Zoom = new Zoom(this);

	m_ExceptionalRisers = new Hashtable();

	m_ToolTipPanel = new ToolTips(this);

	// Runs before initLook() so the background, title, subtitle and footnote objects exist when
	// defaults are applied. It only fills null fields, so it is also safe to call after
	// deserialization.
	deSerializationInit();
    
	m_markerTemplateArray = new MarkerTemplateArray();	// Create now

	// Component.getLocale() throws when no locale is set and there is no parent to inherit one
	// from. In that case the JVM default is used. The locale must be known before
	// announceLicense() and the resource bundle lookup below.
	try {
	    m_Locale = this.getLocale();
	} catch (IllegalComponentStateException e) {
	    m_Locale = Locale.getDefault();
	}

	// Set up Properties defaults
	initLook();

	// The graph type is resolved before the data storage is reset, as the inline note demands.
	getJGraphType();	// Important to make calls in order.
	clearDataStorage();

	// Create SelList here
	m_selList = new SelList(this);
	// Create tooltips stuff here, too
	setToolTipDisplay( false );
	m_nToolTipMilliSecDelay = 500;
	m_ToolTipTimer = new TDGTimer(m_nToolTipMilliSecDelay);
	m_ToolTipTimer.addActionListener(this);
	m_bDisplayToolTip = m_bMouseDidMove = false;

	// A missing bundle is only reported on the console, and PFJRes then stays null. Code that
	// reads PFJRes has to allow for that.
	try {
	    PFJRes = ResourceBundle.getBundle("tdg.TDGResources", m_Locale);
	} catch (MissingResourceException e) {
	    if (getDisplaySystemConsoleMessages()) {
		System.out.println("Missing ResouceException: No Recovery.");
	    }
	}

	announceLicense();

	setBadDogCallback(new TDGSimpleBadDog());
	
	// init() runs after the defaults, data storage, tooltip timer and bad-dog callback exist. The
	// snapshot that follows therefore captures the fully initialised property state.
	init();

	// Save the initial property state
	if (m_bWantOutput) deSerializationInit_Second();		
    }
    
    /** Create a <code>Perspective for Java</code> object that keeps a reference to an <code>Applet</code> */
    public Perspective(Applet applet) {
	// The applet reference is stored only after the full construction, so init() and everything
	// else run by this() see m_Applet as null.
	this();

	m_Applet = applet;
    }

    // Sets rendering hints through reflection so the class still loads without Graphics2D.
    public boolean applyAntialiasing(Graphics g, boolean a, boolean t) {

	boolean bApplied = false;

	try {
	    Class graphics2D = Class.forName("java.awt.Graphics2D");
	    Class renderingHints = Class.forName("java.awt.RenderingHints");
	    Class key = Class.forName("java.awt.RenderingHints$Key");

	    Method setRenderingHint = graphics2D.getMethod("setRenderingHint", key, Object.class);

	    Field fKey;
	    Field fValue;
	    Object setArray[] = new Object[2];
	if (t) {
	    fKey = renderingHints.getField("KEY_ANTIALIASING");
	    fValue = renderingHints.getField("VALUE_ANTIALIAS_ON");

	    setArray[0] = fKey.get(null);
	    setArray[1] = fValue.get(null);
	    setRenderingHint.invoke(g, setArray);

	    // With both t and a true, the text hint is left at whatever the Graphics already has.
	    if (!a) {
		fKey = renderingHints.getField("KEY_TEXT_ANTIALIASING");
		fValue = renderingHints.getField("VALUE_TEXT_ANTIALIAS_OFF");
		
		setArray[0] = fKey.get(null);
		setArray[1] = fValue.get(null);
		
		setRenderingHint.invoke(g, setArray);
	    }

	    bApplied = true;
	} else {
	    if (a) {
		fKey = renderingHints.getField("KEY_TEXT_ANTIALIASING");
		fValue = renderingHints.getField("VALUE_TEXT_ANTIALIAS_ON");
		
		setRenderingHint.invoke(g, fKey.get(null), fValue.get(null));

		bApplied = true;
	    }
	}
	} catch (ClassNotFoundException cnf) {
	} catch (NoSuchMethodException nsm) {
	} catch (NoSuchFieldException nsf) {
	} catch (SecurityException se) {
	} catch (IllegalArgumentException iae) {
	} catch (IllegalAccessException iae) {
	} catch (InvocationTargetException ite) {
	}
	
	return bApplied;
    }

    Graphics m_graphics = null;
    public synchronized void setGraphicsContext(Graphics g) {
	m_graphics = g;
    }

    public synchronized Graphics getGraphicsContext() {
	return m_graphics;
    }

    Frame m_offscreenFrame = null;
    public Frame getOffscreenFrame() {
	return m_offscreenFrame;
    }

    public void announceLicense() {
	System.err.println("Perspective for Java Version 1.1.");
	System.err.println("Copyright(C) 1998-2001 Example Vendor Ltd.");
	System.err.println("Environment: " + System.getProperty("java.vendor"));
	System.err.println("Operating System: " + System.getProperty("os.name", "UNKNOWN"));
	System.err.println("Java Version: " + System.getProperty("java.version"));
	System.err.println("Imaging Model: " + (LIGHTWEIGHT ? "Lightweight" : "Heavyweight"));
	System.err.println("Locale: " + m_Locale);
	System.err.println(new StringBuffer().append("Build Number [").append(INTERNAL_BUILD_NUMBER).append("].").toString());
    }

    /**
     * The tooltip is shown only when the timer fires, tooltips are enabled and the mouse has moved
     * since the last firing. Clearing m_bMouseDidMove limits this to one repaint per movement.
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == m_ToolTipTimer) {
	    if (getToolTipDisplay()) {	// If user doesn't want ToolTips, don't even do a query
		if (m_bMouseDidMove) {
		    m_bMouseDidMove = false;
		    m_bDisplayToolTip = true;

		    repaint();	// to invoke tooltip drawing
		}
	    }
	}
    }

    /**
     * Creates the background and title objects that are still missing,
     * both on construction and after deserialization.
     */
    protected void deSerializationInit() {
	if (m_background == null) {
	    m_background = new BackgroundObj(this);
	}

	if (m_title == null) {
	    m_title = new TitleObj(this, new IdentObj(5));
	}

	if (m_subtitle == null) {
	    m_subtitle = new TitleObj(this, new IdentObj(4));
	}

	if (m_footnote == null) {
	    m_footnote = new TitleObj(this, new IdentObj(3));
	}
    }

    /**
     * Serialises the current properties into m_streamInitPropertyState as the initial state and
     * then resets the chart state to 0. A failing save() is swallowed, which can leave the stream
     * partly written.
     */
    protected void deSerializationInit_Second() {

	m_streamInitPropertyState = new ByteArrayOutputStream();

	try {
	    save(m_streamInitPropertyState);
	} catch (IOException e) { e.toString(); }


	setChartState(0);
    }

    /**
     * Transient, so it is null after deserialization until readObject() rebuilds it.
     */
    transient ByteArrayOutputStream m_streamInitPropertyState = null;
    
    /**
     * defaultReadObject() restores only the non-transient fields. The offscreen images, graphics
     * and property snapshot come back null. Unlike the constructor, this always takes the property
     * snapshot, whatever m_bWantOutput holds.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

	in.defaultReadObject();

	// Must precede getJGraphType() and createJChart(), which may rely on the title and background
	// objects.
	deSerializationInit();		// Must go first
    
	JGraphType jGraphType = getJGraphType();
    
	// A chart restored with the stream is kept. A new one is built only when none was restored.
	if (m_chart == null) {
	    m_chart = createJChart(jGraphType);
	}

	deSerializationInit_Second();
    }

    /**
     * Recomputes the whole chart. Validity comes from the bad-dog callback if one is set. If that
     * callback throws any Exception, or none is set, getChartDataValid() decides instead. Chart,
     * titles and auto values are calculated only for valid data, but the calc-complete event is
     * sent whenever a graph type exists, even for invalid data.
     */
    protected void calc() {

	BadDogCallback badDog = getBadDogCallBack();

	if (m_config.bDebug) System.out.println("Perspective.calc() enter");

	System.currentTimeMillis();

	m_Detectiv.setDefaultClipRect(m_VC.getDestCoords());	// Keep Detectiv up to date

	m_background.calc();
    
	/* Update Access class data */
	updateAccess();
    
	// Any entry in m_ExceptionalRisers switches the Detectiv into exceptional mode for this pass.
	boolean bExceptionalizedSeries = (m_ExceptionalRisers.size() > 0);

	m_Detectiv.setExceptionalFlag(bExceptionalizedSeries);

	boolean bValidCalcData = false;
	
	if (badDog != null) {
	    try {
		bValidCalcData = badDog.isValidChart();
	    }
	    catch (Exception isValidException) {
		bValidCalcData = getChartDataValid();
	    }
	}
	else bValidCalcData = getChartDataValid();

	if (bValidCalcData) {
	
	    m_bValidChart = true;

	    if (m_chart != null) {
		// Order matters: the chart body first, then data scrollers and legend, which are laid out
		// around it.
		m_chart.calc();
		m_chart.calcDataScrollers();
		m_chart.calcLegend();
	    }		

	    if (getTitleDisplay()) m_title.calc();
	    if (getSubtitleDisplay()) m_subtitle.calc();
	    if (getFootnoteDisplay()) m_footnote.calc();
	    
	    // Auto values calculated only here.
	    setAutoCalcValues();
	} else {
	    m_bValidChart = false;
	}

	JGraphType jGraphType = getJGraphType();			// Important to make calls in order.

	System.currentTimeMillis();

	if (jGraphType != null) {
	    // Calc complete notification
	    TDGEventManager.notifyPerspectiveListener(this, 3963, null);
	}
    }

    /**
     * Prefers a BufferedImage of TYPE_INT_ARGB, built through reflection. After the first failure
     * m_bJava2ImageFailed stays true, so later calls go straight to the frame's image without
     * retrying.
     */
    private Image createOffscreenImage(Frame frame, int w, int h) {

	Image imageOffscreen = null;

	if (!m_bJava2ImageFailed) {
	    try {
		Class bi = Class.forName("java.awt.image.BufferedImage");
		Constructor cBufferedImage = bi.getConstructor(new Class[] { int.class, int.class, int.class } );
		Field field = bi.getField("TYPE_INT_ARGB");
	
		imageOffscreen = (Image) cBufferedImage.newInstance(new Object[] { new Integer(w), new Integer(h),
										   field.get(null) } );
	    } catch (ClassNotFoundException cnf) {
	    } catch (InstantiationException ie) {
	    } catch (NoSuchFieldException nsf) {
	    } catch (SecurityException se) {
	    } catch (IllegalArgumentException iae) {
	    } catch (IllegalAccessException iae) {
	    } catch (InvocationTargetException ite) {
	    } catch (NoSuchMethodException nsm) {
	    }
	}

	if (imageOffscreen == null) {
	    m_bJava2ImageFailed = true;		// Fall back to the frame's image from now on
	    imageOffscreen = frame.createImage(w, h);
	}
	
	return imageOffscreen;
    }

    /** Given the current state of the <em>chart configuration</em>, calculates the chart and draws it into an offscreen image instead of the screen.
      <p><b>Note:</b> The <code>paint()</code> method is not run by this method.
    */
    public void calcWithoutDrawing() {
	// A zero width or height skips all work, including calc(), and only prints a message when
	// console messages are on. Otherwise the chart is drawn into a throwaway image. The graphics
	// context is set only for calc() and paint, then cleared, and the chart state ends at 3.
	Rectangle bounds = getBounds();
	
	if ((bounds.width != 0) && (bounds.height != 0)) {
	    Image imageOffscreen = createOffscreenImage(m_offscreenFrame, bounds.width, bounds.height);
	    Graphics offscreenG =  imageOffscreen.getGraphics();
	    setGraphicsContext( offscreenG );

	    m_VC = new VC(bounds.width, bounds.height);
	    
	    m_Detectiv.resetList();
	    // Data is reloaded from the grid only when it reports changes since the last load.
	    if (m_DataGrid != null) {
		if (m_DataGrid.isDirty()) {
		    setDataFromDataGrid(m_DataGrid);
		}
	    }
	    calc();
	    
	    paintObjects( offscreenG );

	    offscreenG.dispose();
	    setGraphicsContext( null );
	    setChartState(3);
	} else {
	    if (getDisplaySystemConsoleMessages()) {
		System.out.println("Couldn't calcWithoutDrawing, width and/or height is zero(0).");
	    }
	}
    }

    /** Returns the number of data columns per node for the given graph type. */
    public int getNumColumnsInGroup(int nType) {
	return JGraphType.getJGraphType(nType).getDataFormat().getColsPerNode();
    }

    /** This method is a callable wrapper around <code>getNumColumnsInGroup(int nType)</code> using current chart. */
    public int getNumColumnsInGroup() {
	return getNumColumnsInGroup(getGraphType());
    }

    /**
     * Surfaces and charts that connect across series need two series. Every other type needs one.
     */
    public int getMinNumSeries(int nType) {

	JGraphType gtt = JGraphType.getJGraphType(nType);

	int numSeries = 1;				// Default, only one series needed

	boolean b3DZ = gtt.is3DConnectSeries();
    	if (b3DZ || gtt.is3DSurface()) {
	    numSeries = 2;				// You connect across
	}

	return numSeries;
    }

    /**
     * Area, surface, 3D group-connected charts and lines without markers need two groups. For BLA
     * types, one group is enough as long as a bar series, or a marker series with markers shown,
     * exists.
     */
    public int getMinNumGroups(int nType) {

	JGraphType gtt = JGraphType.getJGraphType(nType);
	gtt.getDataFormat();

	int minNumGroups = 1;		// Default, only one node needed

	if (gtt.isBLAType()) {
	    if (!hasBarOrMarkerSeries()) {
		minNumGroups = 2;
	    }
	} else if (gtt.isRiserArea() || gtt.is3DConnectGroups() || gtt.is3DSurface() || (gtt.isRiserLine() && !getMarkerDisplay()))
	    minNumGroups = 2;

	return minNumGroups;
    }

    public int getMinNumGroups() {
	return getMinNumGroups(getGraphType());
    }

    /** Compares the data range with the rows and columns the current graph type needs. */
    private TDGNotEnoughData isChartDataInvalid(int nCheckColsPerNode, int nCheckRowsPerGroup) {
	JGraphType gtt = getJGraphType();			// Important to make calls in order.
	DataFormat dt = gtt.getDataFormat();

	Rectangle rect = getDataRange();
	
	int rc,cc;
	// A missing or empty range counts as 0 rows and 0 columns, so any positive need fails.
	if ((rect == null) || rect.isEmpty()) rc = cc = 0;
	else {
	    rc = rect.height;
	    cc = rect.width;
	}

	int minNumSeries = getMinNumSeries(gtt.getIntegerGraphType());
	int minNumGroups = getMinNumGroups(gtt.getIntegerGraphType());

	TDGNotEnoughData ned = new TDGNotEnoughData();

	ned.bEnoughRowsOfData = ned.bEnoughColsOfData = true;

	ned.nNumActualRowsOfData = rc;
	ned.nNumActualColsOfData = cc;

	// If the two settings differ, rows and columns per node are swapped
	boolean bAreSeriesRows = (getSeriesAreRows() == getDataItemsAlongSeries() ? true : false); 
	if (bAreSeriesRows == true) {
	    ned.nNumNeededRowsOfData = minNumSeries * dt.getRowsPerNode();
	    ned.nNumNeededColsOfData = minNumGroups * dt.getColsPerNode();
	} else {
	    ned.nNumNeededRowsOfData = minNumSeries * dt.getColsPerNode();
	    ned.nNumNeededColsOfData = minNumGroups * dt.getRowsPerNode();
	}	    
		
	if ((nCheckRowsPerGroup > 0) && ((rect == null) || (rc < ned.nNumNeededRowsOfData))) {
	    ned.bEnoughRowsOfData = false;	// Not enough rows
	}

	if ((nCheckColsPerNode > 0) && ((rect == null) || (cc < ned.nNumNeededColsOfData))) {
	    ned.bEnoughColsOfData = false;	// Not enough groups
	}
	
	return ned;
    }

    /* Is there a Bar or Marker Series? */
    public boolean hasBarOrMarkerSeries() {

	boolean hasBarOrMarkerSeries = false;
	boolean bDisplayMarkers = getMarkerDisplay();
	
	int[] chartTypes = getSeriesTypes();

	SeriesEnumerator enumerator = new SeriesEnumerator(this, m_chart.m_Access, true);

	while (enumerator.hasMoreElements() && !hasBarOrMarkerSeries) {
	    int nCurSeries = enumerator.nextSeries();
	    
	    if (chartTypes[nCurSeries] == 1) {		// Bar series
		hasBarOrMarkerSeries = true;
	    }
	    if (bDisplayMarkers) {
		if (chartTypes[nCurSeries] == 2) {	// Marker series
		    hasBarOrMarkerSeries = true;
		}	    
	    }
	}

	return hasBarOrMarkerSeries;
    }

    /** Action specific to chart invalidation. */
    private void notifyChartDataInvalid(TDGNotEnoughData ned) {
	TDGEventManager.notifyPerspectiveListener(this, 3975, ned);
    }

    /**
     * Clears all series/group/data labels and data. Cannot undo.
     */
    public void clearDataStorage() {

	clearSeriesLabels();
	clearGroupLabels();
	clearDataLabels();
	
	m_DataStorageOrig = new DataStorage();

	resetWorkDataStorage();

	setDataRangeToExtent();
    }

    /**
     * Switches to a working copy of the original data storage.
     */
    public void useWorkDataStorage() {
	// Each call builds a new working storage from the original, replacing any previous working
	// storage and what was done to it.
	m_DataStorageWork = new DataStorage(m_DataStorageOrig);
	
	m_DataStorage = m_DataStorageWork;

	updateAccess();
    }

    /**
     * Discards the working data storage and switches back to the
     * original data storage.
     */
    public void resetWorkDataStorage() {
	// Dropping the reference lets updateAccess() see only the original storage.
	m_DataStorageWork = null;
	m_DataStorage = m_DataStorageOrig;

	updateAccess();
    }

    /*
     * Removes the data text labels of all series/group pairs.
     */
    public void clearDataLabels() {

	Attr propKey = Attr.TextString;

	for (int i=0; i < getNumTotalSeries(); i++) {
	    for (int j=0; j < getNumTotalGroups(); j++) {
		IdentObj ido = getSeriesGroup(i, j);
		    
		if (getFromLook(ido, Attr.TextString, false) != null) { // Is it currently set to anything?
		    removeFromLook(ido, propKey);
		}
	    }
	}
    }

    public void clearGroupLabels() {

	Attr propKey = Attr.GroupLabel;

	// Destroy all Group Labels
	for (int j=0; j < getNumTotalGroups(); j++) {
	    IdentObj ido = getGroup(j);
		
	    if (getFromLook(ido, Attr.GroupLabel, false)!= null) { // Is it currently set to anything?
		removeFromLook(ido, propKey);
	    }
	}
    }

    public void clearSeriesLabels() {

	Attr seriesLabels = Attr.SeriesLabel;

	for (int i=0; i < getNumTotalSeries(); i++) {
	    IdentObj ido = getSeries(i);
	    if (getFromLook(ido, Attr.SeriesLabel, false) != null) { // Is it currently set to anything?
		removeFromLook(ido, seriesLabels);
	    }
	}
    }

}
