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
import com.velsalor.math.CurveFitIF;
import com.velsalor.math.FitExponential;
import com.velsalor.math.FitGeometric;
import com.velsalor.math.FitHyperbolic;
import com.velsalor.math.FitLinear;
import com.velsalor.math.FitLogQuadratic;
import com.velsalor.math.FitLogarithmic;
import com.velsalor.math.FitModExponential;
import com.velsalor.math.FitModHyperbolic;
import com.velsalor.math.FitPolynomial;
import com.velsalor.math.FitQuadratic;
import com.velsalor.math.FitRational;
import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import com.velsalor.png.PNGEncoder;
import com.velsalor.png.PNGException;
import java.awt.Cursor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import tdg.draw.GifEncoder;
import tdg.draw.JpegEncoder;
import tdg.net.FTPConnection;
import tdg.net.FTPProtocolException;
import tdg.net.ProtocolAuthorizationException;
import com.velsalor.math.FP;
import java.awt.Polygon;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;
import java.awt.AWTException;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import tdg.event.TDGError;
import tdg.event.TDGEvent;
import tdg.event.TDGSelectionColor;
import tdg.net.TDGRelativeURL;
import java.io.StreamTokenizer;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import tdg.data.in.TDGDataGridPieBar;
import tdg.data.in.TDGPreScaleIF;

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


// -- *************************  Constructor & Initialization  *************************

	protected JChart_Base createJChart(JGraphType gt) {
		// The current chart is dropped before the new one is built. On any failure this returns
		// null and leaves current_graphType unchanged.
		m_chart = null;
		JChart_Base chart = null;
		boolean bResult = true;
		int graphType = gt.getIntegerGraphType();
		String sClass = gt.getChartClass();
		Class class_create = null;
		// -- the following code instantiates a class without using a "switch" satement or "new"
		try {
			// The chart class is loaded by name inside package tdg and must have an accessible
			// no-argument constructor. A class that is not a JChart_Base throws
			// ClassCastException, which is not caught here.
			class_create = Class.forName("tdg."+sClass);
		} catch (ClassNotFoundException e) {
			bResult = false;
			if(getDisplaySystemConsoleMessages())
				System.out.println(">>> can't find class "+sClass);
		}
		try {
			if(bResult)
			chart = (JChart_Base) class_create.newInstance();
		} catch (InstantiationException e) {
			bResult = false;
			if(getDisplaySystemConsoleMessages())
				System.out.println(">>> can't Instantiate class "+sClass);
		} catch (IllegalAccessException e) {
			bResult = false;
			if(getDisplaySystemConsoleMessages())
				System.out.println(">>> no access to Instantiate class "+sClass);
		}
		if(bResult) chart.init(this);
		if(bResult)
			current_graphType = graphType;
		else
			chart = null;
		return chart;
	}

// -- *************************  VC Support  *************************

/**
Make certain the Viewable Cordinates are properly initialized
 */
	synchronized void doReshape() {
		Dimension d = getSize();
		// A height of 10 or less falls back to the minimum size so the VC is never built on a
		// near-empty area.
		if(d.height <= 10) {
			d = getMinimumSize();
		}
		// The VC is rebuilt from scratch on every reshape.
		m_VC = new VC(d.width, d.height);
	}

public void doZoomIn() {
	Rectangle rect = getFrameRect(false);
	int x = rect.x + rect.width/2;
	int y = rect.y + rect.height/2;
	doZoomIn(x, y);
}

	public void doZoomIn(Point pt) {
		doZoomIn(pt.x, pt.y);
	}

/**
 Zooms the graph in on the point, xvc and yvc, specified.
 Make the frame smaller by ZoomPercentage and draw into it.
 @param xvc x viewable coordinate
 @param yvc y viewable coordinate
 */
	public void doZoomIn(int xvc, int yvc) {
		int x = xvc;
		int y = yvc;
		Rectangle rect = getFrameRect(false);
		double percent = (double)getZoomPercentage();
		Assert.assert_(percent >= 20 && percent <= 100);
		// Zoom percentage is asserted to lie in 20..100. Example: a 400x300 frame at 50% gives a
		// 200x150 box, shifted by 100 and 75 so it is centred on the given point.
		int	w = (int)(rect.width * percent / 100.0);
		int	h = (int)(rect.height * percent / 100.0);
		x -= w/2;
		y -= h/2;
		// -- zoom direction 1 keeps the full height, 2 keeps the full width (swapped for horizontal charts)
		boolean bSeries = (getZoomDirection() == 2);
		boolean bGroup = (getZoomDirection() == 1);
		if(isChartOrientHorz()) {
			bSeries = (getZoomDirection() == 1);
			bGroup = (getZoomDirection() == 2);
		}
		if(bGroup) {
			Point ptOffset = getFrameDepthOffset();
			m_VC.virtToDestY(ptOffset.y);
			y = rect.y;
			h = rect.height;
		} else if(bSeries) {
			x = rect.x;
			w = rect.width;
		}

		doZoomIn(new Rectangle(x, y, w, h));
	}

public void doZoomIn(Rectangle rectV) {
	ZoomState zs = new ZoomState();
	Rectangle rectFrame = getFrameRect(false);
	Point ptStart = new Point(rectV.x, rectV.y);
	Point ptEnd = new Point(rectV.x + rectV.width - 1, rectV.y + rectV.height - 1);
	// Both corners must fall inside the frame; otherwise the zoom state stays unzoomed and nothing
	// is pushed or recalculated. Rectangle.contains excludes the right and bottom edges.
	boolean bValidZoom = rectFrame.contains(ptStart) && rectFrame.contains(ptEnd);
	if(bValidZoom) {
		ChartFrameZoom zoom = new ChartFrameZoom(this, m_chart);
		zoom.doZoomIn(zs, rectV);
		zoom.releaseReferences();
	}
	// Only a real zoom is pushed onto the list and triggers a recalculation.
	if(zs.isZoomed()) {
		m_ZoomList.addZoomState(zs);
		needRecalc();
	}
}

public void doZoomOut() {
	Rectangle rect = getFrameRect(false);
	int x = rect.x + rect.width/2;
	int y = rect.y + rect.height/2;
	doZoomOut(x, y);
}

	/**
	Zooms the graph out around the point specified.
	@param pt point in viewable coordinates
	*/
	public void doZoomOut(Point pt) {
		doZoomOut(pt.x, pt.y);
	}

	public void doZoomOut(int xvc, int yvc) {
		ZoomState zs = new ZoomState();
		ChartFrameZoom zoom = new ChartFrameZoom(this, m_chart);
		zoom.doZoomOut(zs, xvc, yvc);
		// A zoom-out that changes nothing adds no state and causes no recalculation.
		if(zs.isZoomed()) {
			m_ZoomList.addZoomState(zs);
			needRecalc();
		}
		zoom.releaseReferences();
	}

	/**
	 Returns the current index of the ZoomList.
	 This value can be used to screen out a particular zoomed in
	 state in the ZoomList.
	 @return the current zoom index
	 @see #setZoomIndex
	 */
	public int getZoomIndex() {
		return m_ZoomList.getCurrentIndex();
	}

	/**
	 Use this routine to check the zoom index before calling setZoomIndex().
	 @param zoomIndex 0 implies you want the unzoomed (original) chart
	 */
	public boolean isValidZoomIndex(int zoomIndex) {
		return m_ZoomList.isValidIndex(zoomIndex);
	}

	public boolean isZoomingArmed() {
		// Zooming counts as armed only for BLA and scatter charts, and only while a zoomed state
		// is current.
		boolean bYes = m_chart != null && (m_chart instanceof JChart_2D_BLA
		|| m_chart instanceof JChart_2D_Scat);
		bYes = bYes && getZoomList().isCurrentlyZoomed();
		return bYes;
	}

	/**
	 Sets the current index of the ZoomList.
	 This value can be used to screen out a particular zoomed in
	 state in the ZoomList.
	 @param zoomIndex 0 implies you want the unzoomed (original) chart
	 @see #isValidZoomIndex
	 @see #getZoomIndex
	 */
	public void setZoomIndex(int zoomIndex) {
		// Centres are measured from the state that is current before setCurrentIndex, since
		// getZoomState and the scroll offsets still describe the old view. Example: 20 groups with
		// no zoom give a centre of 9.5; an old view of 6 groups at offset 4 gives 4 + 2.5 = 6.5.
		double centerOffsetGroup, centerOffsetSeries;
		int totalGroups = getNumTotalGroups();
		int totalSeries = getNumTotalSeries();
		int oldZoomIndex = getZoomIndex();

		centerOffsetGroup = (totalGroups-1) / 2.0;
		centerOffsetSeries = (totalSeries-1) / 2.0;
		if(m_ZoomList.isValidIndex(zoomIndex) && zoomIndex != oldZoomIndex) {
			// -- determine the current center of the viewable groups and series
			ZoomState zsOld = m_ZoomList.getZoomState();
			if(zsOld != null && zsOld.isZoomed()) {
				// Fragment 2 drives the group window and fragment 3 the series window, matching
				// the setters called below.
				OrdinalAxisFragment oafGroup = zsOld.getOrdinalAxisFragment(2);
				if(oafGroup != null) {
					int n = oafGroup.getOrdinalCount();
					centerOffsetGroup = getEffectiveGroupOffset() + (n-1) / 2.0;
				}
				OrdinalAxisFragment oafSeries = zsOld.getOrdinalAxisFragment(3);
				if(oafSeries != null) {
					int n = oafSeries.getOrdinalCount();
					centerOffsetSeries = getEffectiveSeriesOffset() + (n-1) / 2.0;
				}
			}
			m_ZoomList.setCurrentIndex(zoomIndex);
			ZoomState zs = m_ZoomList.getZoomState();
			if(zs != null && zs.isZoomed()) {
				OrdinalAxisFragment oafGroup = zs.getOrdinalAxisFragment(2);
				if(oafGroup != null) {
					int n = oafGroup.getOrdinalCount();
					int max = totalGroups - n;
					// The new window keeps the old centre, then is clamped to [0, total - n].
					// Example: centre 6.5 with n = 4 gives (int)5.0 = 5, so groups 5..8 are shown.
					int offset = (int)(centerOffsetGroup - (n-1) / 2.0);
					if(offset > max) {
						offset = max;
					} else if(offset < 0) {
						offset = 0;
					}
					int min = offset;
					max = offset + n-1;
					Assert.assert_(min >= 0 && min <= totalGroups-n);
					Assert.assert_(max >= min && max < totalGroups);
					setViewableGroups(n);
					setScrollOffsetGroup(offset);
				}
				OrdinalAxisFragment oafSeries = zs.getOrdinalAxisFragment(3);
				if(oafSeries != null) {
					int n = oafSeries.getOrdinalCount();
					int max = totalSeries - n;
					int offset = (int)(centerOffsetSeries - (n-1) / 2.0);
					if(offset > max) {
						offset = max;
					} else if(offset < 0) {
						offset = 0;
					}
					int min = offset;
					max = offset + n-1;
					Assert.assert_(min >= 0 && min <= totalSeries-n);
					Assert.assert_(max >= min && max < totalSeries);
					setViewableSeries(n);
					setScrollOffsetSeries(offset);
				}
			} else {
				// -- show all the data by default
				setViewableGroups(0);
				setScrollOffsetGroup(0);
				setViewableSeries(0);
				setScrollOffsetSeries(0);
			}
			needRecalc();
		}
	}

/**
 Clears the list of zoomed in states of this chart.
 */
	public void clearZoomList() {
		// Recalculation is requested only when a zoomed state was actually cleared.
		if(m_ZoomList.isCurrentlyZoomed()) {
			m_ZoomList.clearList();
			needRecalc();
		}
	}

/**
Returns the Applet into which this chart was placed,
null if there is none.
@return Applet the chart resides in or null.
 */
	public Applet getApplet() {
		return m_Applet;
	}

/**
Returns the border color for the specified item. If the series border defaults
are in use and the item is series related, the series default border color is used.
@param ident what does this look apply to (SERIES, GROUP, OBJECT, etc.)
@return the border color, black if none is set.
 */
	public Color getBorderColor(IdentObj ident) {
		Color c = null;
		// Series defaults override per-item border colours for series-related items. A null from
		// either source yields black.
		if(getUseSeriesBorderDefaults() && ident.isSeriesRelated()) {
			c = getSeriesDefaultBorderColor();
		} else {
			c = (Color) m_look.get(new LookKeyObj(Attr.BorderColor, ident));
		}
		if(c != null) return c;
		return Color.black;
	}

	CurveFitIF getCurveObj(int series) {
		Assert.assert_(series >= 0);
		CurveFitIF curve = null;
		int curve_type = getCurveFitType(series);
		// The curve fit type picks the fit class, and the polynomial order is read per series. Any
		// other type, including 0, returns null, so callers must handle a null fit.
		switch(curve_type) {
			case 1:
				curve = new FitLinear();
				break;
			case 2:
				curve = new FitQuadratic();
				break;
			case 3:
				int n = getCurveFitPolynomialOrder(series);
				curve = new FitPolynomial(n);
				break;
			case 4:
				curve = new FitHyperbolic();
				break;
			case 5:
				curve = new FitLogarithmic();
				break;
			case 6:
				curve = new FitModHyperbolic();
				break;
			case 7:
				curve = new FitRational();
				break;
			case 8:
				curve = new FitExponential();
				break;
			case 9:
				curve = new FitModExponential();
				break;
			case 10:
				curve = new FitLogQuadratic();
				break;
			case 11:
				curve = new FitGeometric();
				break;
			default:
		}
		return curve;
	}

/**
Returns true if the chart can be rendered based on its data, false if not.
*/
	public boolean getChartDataValid() {
		boolean bOK = true;

		int groups = getNumGroups();
		int series = getNumNonIgnoredSeries();
		int minGroups = getValidGroupsMin();
		int minSeries = getValidSeriesMin();
		// Both checks always run. Only the second one notifies listeners; a count below the
		// minimum just returns false.
		if(groups < minGroups || series < minSeries) {
			bOK = false;
		}
		// Both checks always run. Only this one notifies listeners, with row and column shortfalls
		// reported together.
		TDGNotEnoughData data = isChartDataInvalid(minGroups, minSeries);
		if(!data.bEnoughRowsOfData || !data.bEnoughColsOfData) {
			bOK = false;
			// -- message users
			notifyChartDataInvalid(data);
		}
		return bOK;
	}

	protected int[] getSeriesTypes() {
		int[] seriesTypes = null;
		JGraphType gt = getJGraphType();
		int seriesTotal = getNumTotalSeries();

		// With no series, null is returned rather than an empty array.
		if(seriesTotal > 0) {
			int baseType = getBaseRiserType();
			seriesTypes = new int[seriesTotal];
			for(int i=0; i<seriesTotal; i++) {
				// Only BLA charts allow per-series riser types; all other charts use the base type
				// for every series.
				if(gt.isBLAType()) {
					seriesTypes[i] = getASeriesType(i, baseType);
				} else {
					seriesTypes[i] = baseType;
				}
			}
		}
		return seriesTypes;
	}

	protected int getBaseRiserType() {
		JGraphType gt = getJGraphType();
		int riserType = gt.getRiserType();
		return riserType;
	}

	protected int getASeriesType(int seriesID, int baseType) {
		int type = getSeriesType(seriesID);
		JGraphType gt = getJGraphType();
		// Series type 0 means unset. Percent charts always use the base type.
		if(type == 0 || gt.isPercent()) {
			type = baseType;
		}
		return type;
	}

/**
This routine returns the viewable data range of the current chart.
@return the viewable data range, or null if there is no chart
*/
public DataRange getViewableDataRange() {
	DataRange r = null;
	if(m_chart != null && m_chart.m_Access != null) {
		r = m_chart.m_Access.getViewableDataRange();
	}
	return r;
}

	Access getAccess() {
		Access a = null;
		if(m_chart != null && m_chart.m_Access != null) {
			a = m_chart.m_Access;
		}
		return a;
	}

/**
This routine returns the viewable data range for stacked to grouped
charts.
@return the viewable data range, or null if there is no chart
*/
public DataRange getViewableDataRangeSG() {
	DataRange r = null;
	if(m_chart != null && m_chart.m_Access != null) {
		r = m_chart.m_Access.getViewableDataRangeSG(this);
	}
	return r;
}

/**
Returns data at row and col as a double value.
Throws an exception if the data cannot be converted.
@return double data value at the specified rol and col
 */
	public double getDataAsDouble(int row, int col) throws AssertionException {

		// A data callback takes precedence over stored data. Its values must be Double here or a
		// ClassCastException follows.
		TDGDataCallbackIF callback = getTrueDataCallback();
		if(callback != null) {
			return ((Double)callback.getValue(row, col)).doubleValue();
		}
		return m_DataStorage.getDataAsDouble(row, col);
	}

/**
Returns data at row and col as a String.
 @param row data file row
 @param col data file column
 @return string at the intersection of row and col, if it exists.
 */
	public String getDataAsString(int row, int col) throws AssertionException {

		TDGDataCallbackIF callback = getTrueDataCallback();
		if(callback != null) {
			Object o = callback.getValue(row, col);
			// Callback values that are not Strings are assumed to be Double.
			if(o instanceof String) {
				return (String)o;
			}
			return ((Double)o).toString();
		}
		return m_DataStorage.getDataAsString(row, col);
	}

	public int getDataCoord(IdentObj Ident) {
		return getDataCoord(Ident, DataItem.DI_GENERAL, false);
	}

public int getDataCoord(IdentObj Ident, DataItem dataItem, boolean bHigh) {
	int coord;
	// Only JChart_2D_Standard charts map data to coordinates. Other charts, or no chart, throw
	// AssertionException.
	if(m_chart != null && m_chart instanceof JChart_2D_Standard) {
		coord = ((JChart_2D_Standard)m_chart).getDataCoord(Ident.getSeriesID(), Ident.getGroupID(), dataItem, bHigh);
	} else {
		throw new AssertionException("getDataCoord not supported by "+getJGraphType().getChartName()+" charts.");
	}
	return coord;
}

	public double getDataFromCoord(IdentObj Ident, DataItem dataItem, int coord) {
		double value;
		if(m_chart != null && m_chart instanceof JChart_2D_Standard) {
			value = ((JChart_2D_Standard)m_chart).getDataFromCoord(Ident.getSeriesID(), Ident.getGroupID(), dataItem, coord);
		} else {
			throw new AssertionException("getDataFromCoord not supported by "+getJGraphType().getChartName()+" charts.");
		}
		return value;
	}

	public double getDataFromCoord(IdentObj Ident, int coord) {
		double value;
		if(m_chart != null && m_chart instanceof JChart_2D_Standard) {
			value = ((JChart_2D_Standard)m_chart).getDataFromCoord(Ident.getSeriesID(), Ident.getGroupID(), coord);
		} else {
			throw new AssertionException("getDataFromCoord not supported by "+getJGraphType().getChartName()+" charts.");
		}
		return value;
	}

/**
Returns the data label for the specified series and group. If none exists,
this method returns null.
@return the data label, or null if none exists
*/
public String getDataLabel(int seriesID, int groupID) {

	String sLabel = null;
	Hashtable data_label = (Hashtable) m_look.get("DataLabel");

	if(data_label != null) {
		// Labels are keyed as "series+group", for example "3+5" for series 3, group 5.
		String hash_key = new String(""+seriesID+"+"+groupID);
		sLabel = (String) data_label.get(hash_key);
	}
	return sLabel;
}

	/**
	 Returns the data value of the item specified.
	 @return double the data value
	 */
	public double getDataValue(IdentObj ident) {
		// Requires a chart; no null check is made on m_chart.
		return m_chart.getDataValue(ident.getSeriesID(), ident.getGroupID()).m_fValue;
	}

	public Detectiv getDetectiv() {return m_Detectiv; }

	public ZoomStateList getZoomList() {
		return m_ZoomList;
	}

/**
Returns a URL that identifies the page in which ChartD resides. This might
be the location of a .HTML file on a server.
@return A URL of the document in which the applet is embedded.
*/
public URL getDocumentBase() {
	if(m_Applet != null)
		return m_Applet.getDocumentBase();
	else
		return null;
}

/**
Returns the lower split value as a double;
@return double the lower split value as a double.
*/
public double getAutoLowerSplitValue(IdentObj objectIdent) {
	// NaN signals that there is no chart to ask.
	double value = Double.NaN;
	if(m_chart != null)
		value = m_chart.getAutoLowerSplitValue(objectIdent);
	return value;
}

/**
Returns the higher split value as a double;
@return double the higher split value as a double.
*/
public double getAutoHigherSplitValue(IdentObj objectIdent) {
	double value = Double.NaN;
	if(m_chart != null)
		value = m_chart.getAutoHigherSplitValue(objectIdent);
	return value;
}

/**
Returns the value of the group offset. The value takes in account
the viewable groups and scroll bar offset if viewable groups are active.
@return int value of the group offset
*/
public int getEffectiveGroupOffset() {
	int offset;
	int viewableGroups = getEffectiveViewableGroups();
	int totalGroups = getNumTotalGroups();
	offset = getScrollOffsetGroup();
	// The scroll offset is clamped so the window never runs past the last group. Example: 10
	// groups, 4 viewable, scroll 8 gives offset 6. When everything is viewable the offset is 0.
	if(viewableGroups < totalGroups) {
		if(offset > totalGroups - viewableGroups) {
			offset = totalGroups - viewableGroups;
		}
	} else if(viewableGroups == totalGroups) {
		offset = 0;
	} else {
		throw new AssertionException("ViewableGroups = "+viewableGroups+" TotalGroups = "+totalGroups);
	}
	return offset;
}

/**
Returns the value of the series offset. The value takes in account
the viewable series and the scroll bar offset if viewable series are active.
@return int value of the series offset
*/
public int getEffectiveSeriesOffset() {
	int offset;
	int viewableSeries = getEffectiveViewableSeries();
	int totalSeries = getNumTotalSeries();
	offset = getScrollOffsetSeries();
	// The same clamp as for groups. Example: 10 series, 4 viewable, scroll 8 gives offset 6.
	if(viewableSeries < totalSeries) {
		if(offset > totalSeries - viewableSeries) {
			offset = totalSeries - viewableSeries;
		}
	} else if(viewableSeries == totalSeries) {
		offset = 0;
	} else {
		throw new AssertionException("ViewableSeries = "+viewableSeries+" TotalSeries = "+totalSeries);
	}
	return offset;
}

	public int getEffectiveViewableGroups() {
		return getEffectiveViewableGroups(getNumTotalGroups());
	}

	int getEffectiveViewableGroups(int totalGroups) {
		int x;
		if(getJGraphType().isStockType()) {
			x = getViewableGroupsStock();
		} else {
			x = getViewableGroups();
		}
		// Zero means all groups are viewable. A setting at or above the total is capped. Example:
		// 12 groups with a setting of 0 or 20 gives 12. Stock types use their own setting.
		if(x == 0 || totalGroups <= x) {
			x = totalGroups;
		}
		return x;
	}

	public int getEffectiveViewableSeries() {
		return getEffectiveViewableSeries(getNumTotalSeries());
	}

/**
Returns the value of the viewable series, i.e. the number of series being
viewed, limited to the total number of series.
@return the value of the viewable series
 */
	int getEffectiveViewableSeries(int totalSeries) {
		int x;
		if(getJGraphType().isStockType()) {
			x = getViewableSeriesStock();
		} else {
			x = getViewableSeries();
		}
		// Zero or a setting at or above the total means all series are viewable.
		if(x == 0 || totalSeries <= x) {
			x = totalSeries;
		}
		return x;
	}

/**
Returns the fill color for the specified item. If no color is set for the
item itself, the color of its object and series, and then of its object, is used.
@param Ident the data point or set of points to which
this formatting applies
@return the fill color, white if none is set.
 */
	public Color getFillColor(IdentObj Ident) {
		Color fillColor = (Color)m_look.get(new LookKeyObj(Attr.FillColor, Ident));
		if(fillColor != null) return fillColor;
		// The series-level lookup is skipped only when the ident is OBJECT_NA and its series ID is
		// -3. Lookups go from most to least specific, and white is the fallback.
		if(!Ident.isOBJECT_NA() || Ident.getSeriesID() != -3) {
			// -- if Ident represents a single datum point, try site the series
			IdentObj series = new IdentObj(Ident.getObjectID(), Ident.getSeriesID());
			fillColor = (Color)m_look.get(new LookKeyObj(Attr.FillColor, series));
			if(fillColor != null) return fillColor;
		}
		if(!Ident.isOBJECT_NA()) {
			// -- if the Ident is not global, try to find a more inclusive match
			IdentObj objectIdent = new IdentObj(Ident.getObjectID());
			fillColor = (Color)m_look.get(new LookKeyObj(Attr.FillColor, objectIdent));
			if(fillColor != null) return fillColor;
		}
		return Color.white;
	}

/**
This routine returns a fill type for the specified item.
@return int the fill type for this item, 1 if none is set
*/
public int getFillType(IdentObj identObjGlobalOK) {
	Integer value = (Integer)m_look.get(new LookKeyObj(Attr.FillType, identObjGlobalOK));
	// Unset fill type defaults to 1.
	if(value != null) return value;
	return 1;
}

/**
Returns the rectangle represented by the ChartFrame's front, back,
and sides.
@param bInsetted true if the rectangle should be insetted one point
on all sides.
@return the rectangle bounding the cube
 */
	public Rectangle getFrameRect(boolean bInsetted) {
		Rectangle r;
		// Any chart that is not a 3D type is cast to JChart_2D. The back wall bounds are used only
		// when that chart has a frame.
		if(m_chart != null && !m_chart.m_gt.is3DType()
			 && ((JChart_2D)m_chart).m_Frame != null) {
			JChart_2D chart = (JChart_2D)m_chart;
			r = chart.m_Frame.getBackWallBounds();
		} else {
			r = getRect(new IdentObj(2));
		}
		if(bInsetted) {
			// The inset is applied in destination coordinates, so each side shrinks by one device
			// pixel whatever the virtual scale.
			Rectangle p = m_VC.virtToDest(r);
			p.grow(-1,-1);
			r = m_VC.destToVirt(p);
		}
		return r;
	}

/**
Returns the point value offset that defines the depth of the ChartFrame
of a 2D chart, or (0,0) if there is none.
@return the depth offset for the frame
 */
	public Point getFrameDepthOffset() {
		Point p;
		if(m_chart != null && !m_chart.m_gt.is3DType()
			 && ((JChart_2D)m_chart).m_Frame != null) {
			JChart_2D chart = (JChart_2D)m_chart;
			p = chart.m_Frame.getDepthOffset(1.0);
		} else {
			p = new Point(0,0);
		}
		return p;
	}

/**
Returns the direction of the gradient for the specified item.
@param ident the datapoint of interest
@return the gradient direction as an int if found, 1
if not.
 */
public int getGradientDirection(IdentObj ident) {
	Integer value = (Integer)m_look.get(new LookKeyObj(Attr.GradientDirection, ident));
	// Unset gradient direction defaults to 1.
	if(value != null) return value;
	return 1;
}

/**
Returns the number of pins in a gradient for either grouped or ungrouped 2D
bar, line, area, stock, and pie charts.
@param ident represents the riser for which this attribute applies
@return the number of pins in the gradient
 */
public int getGradientNumPins(IdentObj ident) {
	Integer value = (Integer) m_look.get(new LookKeyObj(Attr.GradientNumPins, ident));
	if(value != null) return value;
	// Without a setting a gradient has two pins.
	return 2;
}

/**
Returns the color of the pin left or above the specified color pin in a gradient
for either grouped or ungrouped 2D bar, line, area, stock, and pin charts.
@return the color as a Color object
 */
public Color getGradientPinLeftColor(IdentObj ident, int pinNum) {
	IdentObj pinIdent = new IdentObj(ident);
	// The pin number goes into the misc ID so each pin has its own look key. Unset pins default to
	// white.
	pinIdent.setMiscID(pinNum);
	Color fillColor = (Color) m_look.get(new LookKeyObj(Attr.GradientPinLeftColor, pinIdent));
	if(fillColor != null) return fillColor;
	return Color.white;
}

/**
Returns the position of the gradient pin for either grouped or ungrouped
2D bar, line, area, stock and pie charts. Position is 0 and 1 double which
defines the fraction from the left side of the bar to the right side of the
bar at which this color should blend fully with adjoining colors.
@param ident the data to which this item applies
@return the pin position
 */
public double getGradientPinPosition(IdentObj ident, int pinNumber) {
	IdentObj pinIdent = new IdentObj(ident);
	pinIdent.setMiscID(pinNumber);
	// An unset pin position defaults to the middle, 0.5.
	Double p = (Double)m_look.get(new LookKeyObj(Attr.GradientPinPosition, pinIdent));
	if(p != null) return p;
	return 0.5;
}

/**
Returns the color of the pin at the right or below the specified gradient
pin for either grouped or ungrouped 2D bar, line, area, stock, and pie
charts.
@return the color as a Color object
 */
public Color getGradientPinRightColor(IdentObj ident, int pinNum) {
	IdentObj pinIdent = new IdentObj(ident);
	pinIdent.setMiscID(pinNum);
	Color fillColor = (Color) m_look.get(new LookKeyObj(Attr.GradientPinRightColor, pinIdent));
	if(fillColor != null) return fillColor;
	return Color.white;
}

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
    }     // the owning applet, if any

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
	
	/**
	* Scroller. This routine allows the scroller to work. It recognize keyboard events relating 
	* to the scroller's selections, highlights, etc.
	* @param code int
	* @param selectionID int ID of the selected object
	* @see java.awt.event.KeyEvent
	* @return boolean
	*/
	private boolean keyEditOfScroller(int code, int selectionID) {
		int iCC, iSS;
		boolean processed = false;
		iCC = getEffectiveViewableGroups();
		iSS = getEffectiveViewableSeries();
		switch (code) {
			case KeyEvent.VK_LEFT: {
				// For both scrollers the left and right ends (22/24 and 28/30) scroll in opposite
				// directions, and the middle IDs (23, 29) change how many groups or series are
				// visible.
				switch (selectionID) {
				  case 22:
					{
						decrementScrollOffset(false);
						processed = true;
						
					}break;
				  case 23:
				 {
						// The visible group count never drops below 1.
						if (iCC>1){
							setViewableGroups(iCC-1);
						}
						processed = true;
					}break;
				  case 24: {
						incrementScrollOffset(false);
						processed = true;
					}break;
				  case 28: {
						decrementScrollOffset(true);
						processed = true;
					}break;
				  case 29: {
						if (iSS>1)
							 setViewableSeries(iSS-1);
						processed = true;
					}break;
				  case 30: {
						incrementScrollOffset(true);
						processed = true;
					}break;
				  default: {}
				}
			}break;
			case KeyEvent.VK_RIGHT: {
				switch (selectionID) {
				  case 22: {
						incrementScrollOffset(false);
						processed = true;
					}break;
				  case 23: {
						if (iCC<getNumTotalGroups()){
							 iCC++;
							 setViewableGroups(iCC);
							// Widening the window by one can push its end past the total. In that
							// case the offset moves back one step. For example, with 10 groups,
							// offset 7 and 3 visible, widening to 4 would end at 11, so the offset
							// becomes 6.
							if ((getEffectiveGroupOffset()+iCC) > getNumTotalGroups()){
									 setScrollOffsetGroup(getEffectiveGroupOffset()-1);
							}
						}
						processed = true;
					}break;
				  case 24: {
						decrementScrollOffset(false);
						processed = true;
					}break;
				  case 28: {
						incrementScrollOffset(true);
						processed = true;
					}break;
				  case 29: {
						if (iSS<getNumTotalSeries()){
							 iSS++;
							 setViewableSeries(iSS);
							// Same correction as for groups: the series window is kept inside the
							// total series count.
							if ((getEffectiveSeriesOffset()+ iSS) > getNumTotalSeries()){
									 setScrollOffsetSeries(getEffectiveSeriesOffset()-1);
							}
						}
						processed = true;
					}break;
				  case 30: {
						decrementScrollOffset(true);
						processed = true;
					}break;
				  default: {}
				}
			}break;
			default: {}
		}
		return processed;
	}
	
	/**
	 * Called from keyEditOfScroller(...) for decrementing of a scroll.
	 * @param inSeriesOffset true to scroll the series offset, false to scroll the group offset
	 */
	private void decrementScrollOffset(boolean inSeriesOffset){
		if (inSeriesOffset){
				if ( getScrollOffsetSeries() > 0 )
					 setScrollOffsetSeries(getScrollOffsetSeries()-1);
		}else{
				if ( getScrollOffsetGroup() > 0 )
					 setScrollOffsetGroup(getScrollOffsetGroup()-1);
		}
	}
	
	/**
	 * Called from keyEditOfScroller(...) for increasing of a scroll.
	 */
	private void incrementScrollOffset(boolean inSeriesOffset){
		int iCO = getEffectiveGroupOffset();
		int iSO = getEffectiveSeriesOffset();
		int iCC = getEffectiveViewableGroups();
		int iSS = getEffectiveViewableSeries();
		
		if (inSeriesOffset){
				// The offset only grows while offset + visible count < total, so the last window
				// ends exactly at the total. With 10 groups and 3 visible the largest offset is 7.
				if ( (iSO+iSS) < getNumTotalSeries() )
					 setScrollOffsetSeries(iSO+1);
		}else{
				if ( (iCO+iCC) < getNumTotalGroups() )
					 setScrollOffsetGroup(iCO+1);
		}
	}
	
	/**
	* VDR is view data rectangle
	* @param code int
	* @return boolean
	*/
	private boolean keyEditOfVDR(int code) {
		boolean processed = false;
		boolean seriesAreRows = getSeriesAreRows();
		
		// When series are rows, up and down scroll the series and left and right scroll the
		// groups. Otherwise the axes are swapped.
		switch (code) {
			case KeyEvent.VK_LEFT: {
				decrementScrollOffset(!seriesAreRows);
				processed = true;
			}break;
			case KeyEvent.VK_RIGHT: {
				incrementScrollOffset(!seriesAreRows);
				processed = true;
			}break;
			case KeyEvent.VK_UP: {
				decrementScrollOffset(seriesAreRows);
				processed = true;
			}break;
			case KeyEvent.VK_DOWN: {
				incrementScrollOffset(seriesAreRows);
				processed = true;
			}break;
			default: {}
		}
		return processed;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isFocusTraversable(){
		return true;
	}
	
	/**
	 * @param e KeyEvent
	 */
	public void keyTyped(KeyEvent e) {
		TDGKeyTyped(e);
	}
	
	/**
	 * @param e KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
		TDGKeyReleased(e);
	}
	
	/**
	 * Key pressed occurred on perspective.
	 * @param e KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		IdentObj selID = getSelectionID();
		// -3 matches no case in the key or scroll handlers, so arrow keys then only reach
		// keyEditOfVDR.
		int selectionID = -3; // HomeChart in sel is null
		if ( selID != null )
			selectionID = selID.getObjectID();
		
		int code = e.getKeyCode();
		boolean processed = false;
		switch (code) {
			case KeyEvent.VK_ESCAPE:{
				processed = true;
				Graphics g = getGraphics();
				
				if ( getSelectionEnable() == 5 ){
					if ( m_bZoomingInProgress ) {
						m_Zoom.eraseZoomRect(g);
						m_bZoomingInProgress = false;
					}else if ( (selectionID == 20) || (selectionID == 26) ) {
						g.setXORMode(Color.yellow);
						if ( m_OldScrollRect != null )
							g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
						g.setPaintMode();
						// Clear the outline so a later release neither erases it again nor turns
						// it into a scroll offset.
						m_OldScrollRect = null;
						
						m_bScrollingInProgress = false;
					}
				}else{
					if ( (selectionID == 20) || (selectionID == 26) ) {
						g.setXORMode(Color.yellow);
						if ( m_OldScrollRect != null )
							g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
						g.setPaintMode();
						m_OldScrollRect = null;
						
						m_bScrollingInProgress = false;
					}else{
						if ( m_selList != null )
							m_selList.cancelMoveDrag(g,m_VC);
					}
				}
				g.dispose();
			}break;
			default:{
				processed = keyEditOfScroller(code, selectionID);
				if ( !processed ) processed = keyEditOfVDR(code);
			}
		}
		// Listeners are notified for every key, whether or not the key was handled above.
		TDGKeyPressed(e);
	}
	
	/**
	 * Mouse released occurred on perspective.
	 * @param event MouseEvent
	 */
	public void mouseReleased(MouseEvent event) {
		int selectionID = -3; // HomeChart in sel is null
		Graphics g = getGraphics();
		IdentObj selID = getSelectionID();
		if ( selID != null )
			selectionID = selID.getObjectID();
		
		// A popup trigger in mode 5 falls through to the general branch, which erases any zoom
		// rectangle.
		if ( ( getSelectionEnable() == 5) && ! event.isPopupTrigger() ){
			if (  m_bScrollingInProgress ){
				mouseReleasedScroll(event, selectionID, g);
			}else if ( m_bZoomingInProgress ) {
				m_Zoom.mouseReleasedZoom(event, g);
			}
		}else{
			if ( m_bScrollingInProgress ){
				mouseReleasedScroll(event, selectionID, g);
			}else if ( m_bResizingTotalInProgress ){
				mouseReleasedResizeTotal(event, selectionID, g);
				
				m_bResizingTotalInProgress = false;
			}else{
				if ( event.isPopupTrigger() &&  m_bZoomingInProgress ) {
					m_Zoom.eraseZoomRect(g);
				}
				if ( m_selList != null )
					m_selList.mouseUp(g,m_VC);
			}
		}
		// Graphics obtained from getGraphics must be disposed after every event.
		g.dispose();
		TDGMouseReleased(event);
	}
	
	
	/**
	 * Mouse moved occurred on perspective
	 * @param event MouseEvent
	 */
	public void mouseMoved(MouseEvent event) {
		TDGMouseMoved(event);
	}
	
	/**
	 * Mouse exited occurred on perspective
	 * @param event MouseEvent
	 */
	public void mouseExited(MouseEvent event) {
		TDGMouseExited(event);
		// Hide the tooltip when the pointer leaves and repaint to remove it.
		if ( getToolTipDisplay() ) {
			m_bDisplayToolTip = false;
			repaint();
		}
	}
	
	/**
	 * @param event MouseEvent
	 * @param selectionID int in sel is null
	 * @param g Graphics
	 */
	private void mouseReleasedScroll(MouseEvent event, int selectionID, Graphics g) {
		JGraphType gt = getJGraphType();
		if ( (selectionID == 20) || (selectionID == 26) ) {
			Rectangle scrollRectOrg;
			if (selectionID == 20) // BARS
				scrollRectOrg = m_VC.virtToDest(getRect(getGroupScroller()));
			else scrollRectOrg = m_VC.virtToDest(getRect(getSeriesScroller()));
			// XOR drawing the same rectangle a second time restores the pixels underneath, which
			// erases the outline left by the last drag.
			g.setXORMode(Color.yellow);
			if ( m_OldScrollRect != null ) g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
			g.setPaintMode();
			// A null m_OldScrollRect means no outline was dragged since the press, so the offset
			// is left unchanged.
			if ( m_OldScrollRect != null ) {
				boolean horz = false;
				if ( selectionID == 20 ) horz = gt.isOrientHorz();
				else horz = m_chart.m_Legend.isHorz();
				double index;
				// The thumb's travel is the track length minus the thumb length, so index runs
				// from 0 at the start to 1 at the end. For example, a track at x=100 with width
				// 200 and a thumb of width 50 at x=175 gives 75/150 = 0.5; with 20 total groups
				// and 4 visible the group offset becomes round(0.5*16) = 8.
				if ( horz )
					index = (m_OldScrollRect.y-scrollRectOrg.y)/(double)(scrollRectOrg.height-m_OldScrollRect.height);
				else
					index = (m_OldScrollRect.x-scrollRectOrg.x)/(double)(scrollRectOrg.width-m_OldScrollRect.width);
				if (selectionID == 20) // BARS
					setScrollOffsetGroup( (int)Math.round(index*(getNumTotalGroups()-getNumGroups())) );
				else setScrollOffsetSeries( (int)Math.round(index*(getNumTotalSeries()-getNumSeries())) );
			}
			m_OldScrollRect = null;
		}
	}
	
	/**
	 * @param event MouseEvent
	 * @param selectionID int in sel is null
	 * @param g Graphics
	 */
	private void mouseReleasedResizeTotal(MouseEvent event, int selectionID, Graphics g) {
		AxisDescriptor axis = getJGraphType().getAxisDescriptor();
		if ( (selectionID == 366) && axis.hasX1()) {
			g.setXORMode(Color.yellow);
			// If no drag drew a marker yet, there is nothing to erase.
			if ( ! m_bFirstTotalMarkerXOR )
				g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y, m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);
			g.setPaintMode();
			
			JChart_Base grO =getGraphObject();
			if ( grO instanceof JChart_2D_Standard ) {
				JChart_2D_Standard grbs = (JChart_2D_Standard)grO;
				if ( grbs.m_X1Axis instanceof Axis2DObj ) {
					Axis2DObj axis2D = (Axis2DObj)grbs.m_X1Axis;
					// The marker's device x is mapped to virtual space and then to an X1 axis
					// value. The total is only set when the chart is a JChart_2D_Standard whose X1
					// axis is an Axis2DObj.
					double resVal = axis2D.getValueFromCoord(m_VC.destToVirtX(m_TotalMarkerPointTop.x));
					grbs.m_SmartChart.setRRTotalResource(resVal);
				}
			}
			m_OldScrollRect = null;
		}
	}
	
	/**
	 * Mouse dragged occurred on perspective
	 * @param event MouseEvent
	 */
	public void mouseDragged(MouseEvent event) {
		IdentObj selID = getSelectionID();
		Graphics g = getGraphics();
		if ( getSelectionEnable() == 5){
			if (  m_bScrollingInProgress ){
				mouseDraggedScroll(event, selID, g);
			}else if ( m_bZoomingInProgress ) {
				m_Zoom.mouseDraggedZoom(event, selID, g);
			}
		}else{
			if ( m_bScrollingInProgress ){
				mouseDraggedScroll(event, selID, g);
			}else if ( m_bResizingTotalInProgress ){
				mouseDraggedResizeTotal(event, selID, g);
			}else{
				if ( m_selList != null )
					m_selList.mouseDrag(g,new Point(event.getX(),event.getY()),m_VC);
			}
		}
		g.dispose();
		TDGMouseDragged(event);
	}
	
	/**
	 * @param event MouseEvent
	 * @param selID IdentObj in sel is null
	 * @param g Graphics
	 */
	private void mouseDraggedScroll(MouseEvent event, IdentObj selID, Graphics g) {
		int selectionID = -3; // HomeChart in sel is null
		
		if ( selID != null )
			selectionID = selID.getObjectID();
		
		JGraphType gt = getJGraphType();
		// mouseDragged only calls this while m_bScrollingInProgress is set, and mousePressed sets
		// that only after a scroller thumb was selected.
		IdentObj id = selID;
		if ( id.isScrollerThumb() ) {
			DetObj elt = m_selList.firstDetObjElement();
			Assert.assert__2(elt);
			Rectangle gRect = m_VC.virtToDest(elt.getBounds());
			Rectangle scrollRectOrg;
			
			if (selectionID == 20)  //BARS
				scrollRectOrg = m_VC.virtToDest(getRect(getGroupScroller()));
			else scrollRectOrg = m_VC.virtToDest(getRect(getSeriesScroller()));
				
			Point pt = new Point(event.getX(),event.getY());
			boolean horz = false;
			if ( selectionID == 20 )
				horz = gt.isOrientHorz();
			else horz = m_chart.m_Legend.isHorz();
			if ( horz ) {
				// The delta is measured from the press point and added to the thumb's bounds, so
				// it is cumulative and is not added to the previous outline. The result is clamped
				// so the outline stays inside the scroller track.
				int dy = pt.y - m_ScrollRectPoint.y;
				gRect.y+=dy;
				if ( gRect.y < scrollRectOrg.y ) gRect.y = scrollRectOrg.y;
				else if ( (gRect.y+gRect.height) > (scrollRectOrg.y+scrollRectOrg.height) )
					gRect.y=scrollRectOrg.y+scrollRectOrg.height-gRect.height;
			}else{
				int dx = pt.x - m_ScrollRectPoint.x;
				gRect.x+=dx;
				if ( gRect.x < scrollRectOrg.x ) gRect.x = scrollRectOrg.x;
				else if ( (gRect.x+gRect.width) > (scrollRectOrg.x+scrollRectOrg.width) )
					gRect.x=scrollRectOrg.x+scrollRectOrg.width-gRect.width;
			}
			// Erase the previous outline, draw the new one, then remember it so the next drag or
			// the release can erase it.
			g.setXORMode(Color.yellow);
			if ( m_OldScrollRect != null ) g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
			g.drawRect(gRect.x, gRect.y, gRect.width, gRect.height);
			g.setPaintMode();
			m_OldScrollRect = gRect;
		}
	}
	
	/**
	 * @param event MouseEvent
	 * @param selID IdentObj in sel is null
	 * @param g Graphics
	 */
	private void mouseDraggedResizeTotal(MouseEvent event, IdentObj selID, Graphics g) {
		int selectionID = -3; // HomeChart in sel is null
		
		if ( selID != null )
			selectionID = selID.getObjectID();
		if ( selectionID == 366 ) {
			g.setXORMode(Color.yellow);
			if ( ! m_bFirstTotalMarkerXOR )
				g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y, m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);

			// Only x follows the mouse. The top and bottom y stay where the press put them.
			m_TotalMarkerPointTop.x = event.getX();
			m_TotalMarkerPointBottom.x = event.getX();
			g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y, m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);
			g.setPaintMode();
			
			m_bFirstTotalMarkerXOR = false;
		}
	}
	
	/**
	* Notifies the listeners that the edit controls are toggled.
	*/
	public void toggleEditControls() {
	 // notify the listeners
		TDGEventManager.notifyPerspectiveListener(this,3964,null);
		// Listeners are notified before the recalculation is requested.
		needRecalc();
	}

	/**
	* here we don't have any in curtain objects
	* @param event MouseEvent
	*/
	public synchronized void mousePressed(MouseEvent event) {
		Point mousePoint = new Point(event.getX(),event.getY());
		// The modifiers are read once and passed on to the selection list below.
		boolean shiftDown = (event.getModifiers() & InputEvent.SHIFT_MASK) != 0;
		boolean ctrlDown = (event.getModifiers() & InputEvent.CTRL_MASK) != 0;
		m_bZoomingInProgress = false;
		m_bScrollingInProgress = false;
		
		if ( LIGHTWEIGHT || m_bEditChart )
			requestFocus();
		
		if ( m_bEditChart) { // edit chart
			Dimension size = getSize();
			// edit control area in the top right corner
			Rectangle hitRect = new Rectangle( size.width-13, 0, 13, 20);
			if ( hitRect.contains(mousePoint) ) {
				toggleEditControls();
				return;
			}
		}
		// Without a chart the press ends here, and no mouse-pressed event is fired either.
		if ( m_chart == null )
			return;
		Graphics g = getGraphics();
		
			// Mode 4 zooms on click. The selection mode is switched to 1 only for the mouseDown
			// call so the scroller thumb can be selected, and then it is restored.
			if ( getSelectionEnable() == 4) {
				boolean zoomRegionHitTest = m_Zoom.isRegionZoomable(m_chart, mousePoint);
				DetObj detobj = m_selList.testMouseDown(mousePoint,m_VC);
				IdentObj id = (detobj == null) ? null : detobj.getIdentID();
				if ( (id != null) && id.isScrollerThumb() ) {
					setSelectionEnable(1);
					m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, ctrlDown, m_VC);
					IdentObj selID = getSelectionID();
					setSelectionEnable(4);
					if ( (selID != null) && selID.isScrollerThumb() ) {
						m_ScrollRectPoint = mousePoint;
						m_OldScrollRect = null;
						m_bScrollingInProgress = true;
					}
					} else if ( zoomRegionHitTest )  {
						// Ctrl-click zooms out one level. A ctrl double-click resets the zoom to
						// level 0.
						if ( ctrlDown ) { // zoom out, or reset on multiple clicks
							int nlevel;
							if ( event.getClickCount() > 1 ) {
								nlevel = 0;
						} else nlevel = getZoomIndex() - 1;
						setZoomIndex(nlevel);
					} else{ // zoom in
						// doZoomIn takes virtual coordinates, not device coordinates.
						Point zoomPoint = m_VC.destToVirt(mousePoint);
						doZoomIn(zoomPoint);
					}
				}
			}else if ( getSelectionEnable() == 5) {
				m_bZoomingInProgress = m_Zoom.isRegionZoomable(m_chart, mousePoint);
				DetObj detobj = m_selList.testMouseDown(mousePoint,m_VC);
				IdentObj id = (detobj == null) ? null : detobj.getIdentID();
				// A hit on a scroller thumb takes precedence over a zoom drag, so zooming is
				// cancelled further down.
				if ( (id != null) && id.isScrollerThumb() ) {
					setSelectionEnable(1);
					m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, ctrlDown, m_VC);
					IdentObj selID = getSelectionID();
					setSelectionEnable(5);
					if ( (selID != null) && selID.isScrollerThumb() ) {
						m_ScrollRectPoint = mousePoint;
						m_OldScrollRect = null;
						m_bScrollingInProgress = true;
					}
					m_bZoomingInProgress = false;
				}else if ( m_bZoomingInProgress ) {
					m_Zoom.setStartZoomRectPoint(mousePoint);
				}
		}else{
			if ( m_selList != null ) {
				DetObj detobj = m_selList.testMouseDown(mousePoint,m_VC);
				IdentObj id = (detobj == null) ? null : detobj.getIdentID();
				// Ctrl-press on object 366 starts a total-marker drag: a vertical line at the
				// mouse x that spans the object's height in device coordinates.
				if ( ctrlDown && (id != null) && (id.getObjectID() == 366)) {
					m_bResizingTotalInProgress = true;
					Rectangle rectbds = detobj.getBounds();
					Rectangle r = m_VC.virtToDest(rectbds);
					m_TotalMarkerPointBottom = new Point(mousePoint.x, r.y);
					m_TotalMarkerPointTop = new Point(mousePoint.x, r.y + r.height);
					// Nothing has been XOR drawn yet, so the first drag and the release must not
					// try to erase a marker.
					m_bFirstTotalMarkerXOR = true;
					m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, false, m_VC);
				}else{
				 boolean allowResizeBars = (ctrlDown && getResizeBarMode());
				 m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, allowResizeBars, m_VC);
				 IdentObj selID = getSelectionID();
				 if ( (selID != null) && selID.isScrollerThumb() ) { // selected object/s is/are movable
					m_ScrollRectPoint = mousePoint;
					m_OldScrollRect = null;
					m_bScrollingInProgress = true;
				   }
 				}
		   }
		}
		g.dispose();
		TDGMousePressed(event);
	}
	
	/** @param e MouseEvent */
	public void mouseClicked(MouseEvent e){
		TDGMouseClicked(e);
	}
	/** @param e MouseEvent */
	public void mouseEntered(MouseEvent e){
		TDGMouseEntered(e);
	}
	
	/** @param event MouseEvent */
	void TDGMouseExited(MouseEvent event) {
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3972, state);
		  }
	}
	
	/** @param event MouseEvent */
	void TDGMouseEntered(MouseEvent event) {
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3973,state);
		}
		
	}
	
	/** @param event MouseEvent */
	void TDGMouseClicked(MouseEvent event) {
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3974,state);
		  }
	}
	
	/** @param event MouseEvent */
	void TDGMousePressed(MouseEvent event) {
		TDGMouseState state;
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			// With a nonzero dead zone the state is built by TDGUpdateDeadZoneToolTip instead of
			// directly.
			if ( getDeadZonePercent() != 0 ) {
				state = TDGUpdateDeadZoneToolTip(event, obj);
			}else
				state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3965,state);
		}
	}
	
	/** @param event MouseEvent */
	void TDGMouseDragged(MouseEvent event) {
		// 1 marks a drag since the last press, click, enter or exit. The release event reports
		// whether one happened.
		m_TDGMouseAction = 1;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3966,state);
		}
		
	}
	
	/**
	* Mouse released occurred on perspective
	* @param event MouseEvent
	*/
	void TDGMouseReleased(MouseEvent event) {
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj, (m_TDGMouseAction == 1));
			TDGEventManager.notifyPerspectiveListener(this, 3967,state);
		}
	}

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



	// ******** Image Map ******** //

	public
	void
	sendImageMapToStream(PrintWriter out, String cls, String id, boolean tdgParam)
	{
		Vector        objects;
		ImageMap      imageMap;

		objects = getDetectiv().getVectorList();
		imageMap = new ImageMap(this, objects);
		imageMap.sendToStream(out, cls, id, tdgParam);
		// References are released once the map has been written.
		imageMap.releaseReferences();
	}



	public
	TDGImageMap
	copyImageMap()
	{
		Vector        objects;
		ImageMap      imageMap;
		TDGImageMap   map;

		objects = getDetectiv().getVectorList();
		imageMap = new ImageMap(this, objects);
		map = imageMap.copyToTDGImageMap();
		// The map is copied before the references are released.
		imageMap.releaseReferences();
		return map;
	}



	// ******** Borders ******** //

	public
	void
	setBorderColor(Color col)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
		  if (obj.isSeriesRelated()) {
		    if (isColorByGroup()) {
		      obj = new IdentObj(-3, obj.getGroupID());
		    } else {
		      obj = new IdentObj(-3, obj.getSeriesID());
		    }
		  }
			setBorderColor(obj, col);
			obj = m_selList.nextElement();
		}
	}



	public
	void
	setBorderColor(IdentObj obj, Color color)
	{
		// Stripping keeps only the object ID, so the color applies to the whole object class.
		if (obj.needsStripping()) {
			obj = new IdentObj(obj.getObjectID());
		}
		// With cascade on, the transparent-border flag is cleared before the color is stored.
		if (getCascade()) {
			setTransparentBorderColor(obj, false);
		}
		m_look.put(new LookKeyObj(Attr.BorderColor, obj), color);
		needRecalc();
	}



	// ******** Line Widths ******** //

	public
	void
	setLineWidth(int lnw)
	{
		IdentObj  obj;
		
		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			setLineWidth(obj, lnw);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setLineWidth(IdentObj obj, int lnw)
	{
	  if (obj.isSeriesRelated()) {
	        obj = new IdentObj(-3, obj.getSeriesID());
		} else if (obj.needsStripping()) {
		  obj = new IdentObj(obj.getObjectID());
		}
		m_look.put(new LookKeyObj(Attr.LineWidth, obj), new Integer(lnw));
		needRecalc();
	}



	public
	int
	getLineWidth(IdentObj obj)
	{
		Integer  w;

		w = (Integer)m_look.get(new LookKeyObj(Attr.LineWidth, obj));
		// Returns 0 when no width has been set.
		return (w != null) ? w.intValue() : 0;
	}

	public
	void
	setData(int seriesID, int groupID, double d)
	{
		setData(seriesID, groupID, d, true);
	}

	public
	void
	setData(int seriesID, int groupID, double d, boolean refresh)
	{
		setData(seriesID, groupID, new Double(d), refresh);
	}

	public
	void
	setData(int seriesID, int groupID, Object value)
	{
		setData(seriesID, groupID, value, true);
	}

	public
	void
	setData(int seriesID, int groupID, Object value, boolean refresh)
	{
		m_DataStorageOrig.setData(seriesID, groupID, value);
		// The work storage is reset after every write. Passing refresh false skips the recalc, so
		// several writes can share one.
		resetWorkDataStorage();
		if (refresh) {
		  needRecalc();
		}
	}

	public
	void
	setDataLabel(int seriesID, int groupID, String s)
	{
		Hashtable         dl;
		String            pos;
   
		dl = (Hashtable)m_look.get("DataLabel");
		if (dl == null) {
			dl = new Hashtable();
		}
		// The key has the form "series+group", so series 2 and group 5 give "2+5".
		pos = new String(new StringBuffer().append(seriesID).append("+").append(groupID).toString());
		dl.put(pos, s);
		// The table is stored again so that a newly created one is kept. This call does not
		// trigger a recalc.
		m_look.put("DataLabel", dl);
	}


 
	public
	Rectangle
	getDataRange()
	{
	  if (m_DataRange != null) {
	    // x and y hold the column and row start, and width and height hold the column and row
	    // counts. Returns null when no range is set.
	    return new Rectangle(m_DataRange.getColStart(), m_DataRange.getRowStart(), m_DataRange.getNumCols(), m_DataRange.getNumRows());
	  } else {
	    return null;
	  }
	}

	public
	void
	setDataRange(int numSeries, int numGroups)
	{
	  setDataRange(0, 0, numSeries, numGroups);
	}

	public
	void
	setDataRange(int seriesStartID, int groupStartID, int numSeries, int numGroups)
	{
		m_DataRange = new DataRange(seriesStartID, groupStartID, numSeries, numGroups);
		if (m_chart != null) {
			m_chart.updateAccess();
		}
		// Setting a range marks the chart valid, even when no chart object exists yet.
		m_bValidChart = true;
		needRecalc();
	}

	public
	void
	setDataRangeToExtent()
	{
	  // Starts at 0,0 and passes the row stop as the series count and the column stop as the group
	  // count.
	  setDataRange(m_DataStorage.getDataExtents().getRowStop(), m_DataStorage.getDataExtents().getColStop());
	}

	public
	Rectangle
	getDataExtents()
	{
	  DataRange   dr;
	  
	  dr = m_DataStorage.getDataExtents();
	  return new Rectangle(dr.getColStart(), dr.getRowStart(), dr.getNumCols(), dr.getNumRows());
	}

	public
	void
	setDataValue(IdentObj obj, double value)
	{
		setDataValue(obj, DataItem.DI_GENERAL, value);
	}

	public
	void
	setDataValue(IdentObj obj, DataItem di, double value)
	{
	  // Does nothing when there is no chart or no data access.
	  if ((m_chart != null) && (m_chart.m_Access != null)) {
	    m_chart.m_Access.setDataAsDouble(obj.getSeriesID(), obj.getGroupID(), di, value);
	    needRecalc();
	  } else {
	    return;
	  }
	}

	public
	void
	updateAccess()
	{
	  JChart_Base    chart;

	  chart = getGraphObject();
	  if (chart != null) {
	    chart.updateAccess();
	    // Listeners are notified only when a chart exists.
	    TDGEventManager.notifyPerspectiveListener(this, 3977, null);
	  }
	}

	public
	Color
	getShadowColor(IdentObj obj)
	{
	  Color  c;
	  
	  c = (Color)m_look.get(new LookKeyObj(Attr.DropShadowColor, obj));
	  return (c != null) ? c : Color.black;
	}

	public
	void
	setShadowColor(IdentObj obj, Color c)
	{
		m_look.put(new LookKeyObj(Attr.DropShadowColor, obj), c);
		needRecalc();
	}

	// ******** Interactive Effects ******** //

	// Edit Mode

	public
	void
	setEditChart(PFJEditor editor, boolean bFlag)
	{
	  m_Editor = editor;
	  m_bEditChart = bFlag;
	  // The edit images are cropped only once, on the first enable.
	  if (m_bEditChart && (m_imageEditPlus == null)) {
	    setEditingImages();
	  }
	}

	public
	void
	setEditChart(boolean bFlag)
	{
	  // Edit mode cannot be turned on until the edit images exist.
	  m_bEditChart = (m_imageEditPlus == null) ? false : bFlag;
	}

	protected
	void
	setEditingImages()
	{
	  Image  img;
	  
    if (m_Editor != null) {
      img = m_Editor.getTDGImage("Edit.gif");
      // Edit.gif holds two 13x18 tiles: plus at x 0 and minus at x 13. With no editor, both images
      // stay null.
      m_imageEditPlus  = createImage(new FilteredImageSource(img.getSource(), new CropImageFilter( 0,0,13,18)));
      m_imageEditMinus = createImage(new FilteredImageSource(img.getSource(), new CropImageFilter(13,0,13,18)));
    }
	}

	public
	void
	setEditZoom(boolean zoomIn)
	{
		m_bEditZoomState = zoomIn;
	}

	// ******** Exceptional Risers ******** //
	public
	IdentObj
	getExceptionalRiser(int seriesID, int groupID)
	{
		Enumeration		e1;
		IdentObj			obj;
		IdentObj			ret;

		ret = null;
		e1 = getExceptionalRisers().elements();
		while (e1.hasMoreElements()) {
			// A linear scan that returns the first riser matching both IDs, or null.
			obj = (IdentObj)e1.nextElement();
			if ((obj.getSeriesID() == seriesID) && (obj.getGroupID() == groupID)) {
				ret = obj;
				break;
			}
		}
		return ret;
	}

	public
	Hashtable
	getExceptionalRisers()
	{
		return m_ExceptionalRisers;
	}

	public
	void
	setExceptionalRiser()
	{
		IdentObj  obj;

		obj = getSelectionID();
		// Only a selection tied to a series or group, with neither ID being NA, becomes an
		// exceptional riser.
		if (obj != null && (obj.isSeriesRelated() || obj.isGroupRelated()) && !(obj.isSERIES_NA() || obj.isGROUP_NA())) {
			setExceptionalRiser(obj.getSeriesID(), obj.getGroupID());
		}
	}

	public
	void
	setExceptionalRiser(int seriesID, int groupID)
	{
	  IdentObj     obj;
	  
	  obj = new IdentObj(ObjClassID.addExceptionalOffset(0), seriesID, groupID);
		// Duplicates are ignored. The riser object is its own key in the table.
		if (getExceptionalRiser(seriesID, groupID) == null) {
			m_ExceptionalRisers.put(obj, obj);
			needRecalc();
		}
	}

	public
	void
	setNoExceptionalRiser()
	{
		// Replaces the table rather than clearing it, so a table obtained earlier from
		// getExceptionalRisers keeps its entries.
		m_ExceptionalRisers = new Hashtable();
		needRecalc();
	}

	public
	boolean
	isExceptionalAllowed()
	{
		return getJGraphType().isExceptionalAllowed();
	}

	// ******** Fill ******** //

	public
	void
	setFillColor(Color color)
	{
		IdentObj  obj;
		IdentObj  obj2;
		JChart_Base    chart;
		
		obj = m_selList.firstElement();
   // An empty selection changes nothing.
   if (obj == null) {
    return;
   }
		// In color-by-height mode with a spectral legend, selecting the legend marker with object
		// ID 18 inserts a gradient pin at that marker's position, using the same color on both
		// sides. Any other selection in this mode does nothing.
		if (obj.isColorByHeightRelated() && isColorByHeight()) {
		  // color by height: the selected legend marker becomes a gradient pin
		  chart = getGraphObject();
		  if ((chart != null) && (chart.m_Legend != null) && chart.m_Legend.isSpectralLegend()) {
		    obj2 = getColorByHeight();
		    if (obj.getObjectID() == 18) {
		      insertGradientPin(obj2, chart.m_Legend.getMarkersLabels().getPinPosFromMarker(obj), color, color);
		    }
		  }
		} else {
		  obj =  m_selList.firstElement();
		  while (m_selList.hasMoreElements()) {
		    // Series-related selections are keyed on IdentObj(-3, id), using the group ID when
		    // coloring by group. Group-related and exceptional selections get their own keys.
		    if (obj.isSeriesRelated()) {
		      if (isColorByGroup()) {
		        obj = new IdentObj(-3, obj.getGroupID());
		      } else {
		        obj = new IdentObj(-3, obj.getSeriesID());
		      }
		    } else if (obj.isGroupRelated()) {
		      obj = new IdentObj(-3, -3, obj.getGroupID());
		    } else if (obj.isExceptional()) {
		      obj = new IdentObj(ObjClassID.addExceptionalOffset(0), obj.getSeriesID(), obj.getGroupID());
		    }
		    // An object ID of 260 is redirected to the object returned by getDataText().
		    if (obj.getObjectID() == 260) {
        obj = getDataText();
		    }
		    setFillColor(obj, color);
		    obj = m_selList.nextElement();
		  }
		}
	}

	public
	void
	setFillColor(IdentObj obj, Color color)
	{
		if (obj.needsStripping()) {
			obj = new IdentObj(obj.getObjectID());
		}
		// With cascade on, setting a fill color also clears the transparent-fill flag and sets
		// fill type 1.
		if (getCascade()) {
			setTransparentFillColor(obj, false);
			setFillType(obj, 1);
		}
		m_look.put(new LookKeyObj(Attr.FillColor, obj), color);
		needRecalc();
	}

	public
	void
	setFillType(int fillType)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
		  if (obj.isSeriesRelated()) {
		    if (isColorByGroup()) {
		      obj = new IdentObj(-3, obj.getGroupID());
		    } else {
		      obj = new IdentObj(-3, obj.getSeriesID());
		    }
		  }
			setFillType(obj, fillType);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setFillType(IdentObj obj, int fillType)
	{
		// Only fill types 1 to 3 are accepted. Anything else throws AssertionException.
		if ((fillType >= 1) && (fillType <= 3)) {
			if (getCascade()) {
				setTransparentFillColor(obj, false);
			}
			m_look.put(new LookKeyObj(Attr.FillType, obj), new Integer(fillType));
			needRecalc();
		} else {
		  throw new AssertionException("setFillType", 1, 3, fillType);
		}
	}

	public
	void
	setGradientDirection(int gradientDirection)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			if (obj.isSeriesRelated()) {
  			if (isColorByGroup()) {
  				obj = new IdentObj(-3, obj.getGroupID());
  			} else {
  				obj = new IdentObj(-3, obj.getSeriesID());
  			}
			}
			setGradientDirection(obj, gradientDirection);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientDirection(IdentObj obj, int gradientDirection)
	{
		// Only directions 1 to 14 are accepted. Anything else throws AssertionException.
		if ((gradientDirection >= 1)
		 &&	(gradientDirection <= 14)) {
			if (getCascade()) {
				setTransparentFillColor(obj, false);
			}
			m_look.put(new LookKeyObj(Attr.GradientDirection, obj), new Integer(gradientDirection));
			needRecalc();
		} else {
		  throw new AssertionException("setGradientDirection", 1, 14, gradientDirection);
		}
	}


	public
	void
	insertGradientPin(IdentObj obj, double pinPos, Color leftColor, Color rightColor)
	{
		Assert.assert_((obj != null) && (leftColor != null) && (rightColor != null));
		Assert.assert_((pinPos >= 0.0) && (pinPos <= 1.0));

		// The lines below still return on a null obj, clamp pinPos into 0..1 and default null
		// colors to black.
		if (obj == null) {
			return;
		}
		if (pinPos < 0.0) {
		  pinPos = 0.0;
		} else if (pinPos > 1.0) {
		  pinPos = 1.0;
		}
		if (leftColor == null) {
		  leftColor = Color.black;
		}
		if (rightColor == null) {
			rightColor = Color.black;
		}
		int numPins = getGradientNumPins(obj);
		Assert.assert_(numPins >= 2);
		int i = 0;
		boolean exists = false;
		// Finds the first pin whose position equals or exceeds pinPos. If no pin does, i ends at
		// numPins and the new pin is appended after the last one.
		while ((i < numPins) && !exists) {
			double pp = getGradientPinPosition(obj, i);
			if (FP.equal(pp, pinPos)) {
				exists = true;
				break;
			} else if (pp > pinPos) {
				exists = false;
				break;
			}
			i++;
		}
		if (!exists) {
			// shift the following pins up by one to make room at index i
			numPins++;
			setGradientNumPins(obj, numPins);
			// The shift runs from the top down, so each slot j reads slot j-1 before anything
			// overwrites it. For example, pins at 0.0 and 1.0 with pinPos 0.5 give i = 1: slot 2
			// takes 1.0, then slot 1 is overwritten with the new pin.
			for (int j = numPins - 1; j >= i; j--) {
				Color lc = getGradientPinLeftColor(obj, j - 1);
				Color rc = getGradientPinRightColor(obj, j - 1);
				double pp = getGradientPinPosition(obj, j - 1);
				setGradientPinLeftColor(obj, lc, j);
				setGradientPinRightColor(obj, rc, j);
				setGradientPinPosition(obj, pp, j);
			}
			setGradientPinLeftColor(obj, leftColor, i);
			setGradientPinRightColor(obj, rightColor, i);
			setGradientPinPosition(obj, pinPos, i);
		} else {
			setGradientPinLeftColor(obj, leftColor, i);
			setGradientPinRightColor(obj, rightColor, i);
		}
	}

	public
	void
	setGradientNumPins(int numPins)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
		  if (obj.isSeriesRelated()) {
		    if (isColorByGroup()) {
		      obj = new IdentObj(-3, obj.getGroupID());
		    } else {
		      obj = new IdentObj(-3, obj.getSeriesID());
		    }
		  }
			setGradientNumPins(obj, numPins);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientNumPins(IdentObj obj, int numPins)
	{
		m_look.put(new LookKeyObj(Attr.GradientNumPins, obj), new Integer(numPins));
		needRecalc();
	}

	public
	void
	setGradientPinLeftColor(Color col, int pinIndex)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
      }
			setGradientPinLeftColor(obj, col, pinIndex);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientPinLeftColor(IdentObj objParam, Color c, int lpinParam)
	{
	  IdentObj obj;
	  
	  // Works on a copy, so setting the pin index as the misc ID leaves the caller's IdentObj
	  // unchanged.
	  obj = new IdentObj(objParam);
	  obj.setMiscID(lpinParam);
		m_look.put(new LookKeyObj(Attr.GradientPinLeftColor, obj), c);
		needRecalc();
	}

	public
	void
	setGradientPinPosition(double pos, int pinIndex)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
      }
			setGradientPinPosition(obj, pos, pinIndex);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientPinPosition(IdentObj objParam, double pos, int pinIndex)
	{
    IdentObj obj;
	  
    obj = new IdentObj(objParam);
    obj.setMiscID(pinIndex);
		m_look.put(new LookKeyObj(Attr.GradientPinPosition, obj), new Double(pos));
		needRecalc();
	}

	public
	void
	setGradientPinRightColor(Color col, int pinIndex)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
      }
			setGradientPinRightColor(obj, col, pinIndex);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientPinRightColor(IdentObj objParam, Color c, int rpinParam)
	{
	  IdentObj obj;
	  
	  obj = new IdentObj(objParam);
	  obj.setMiscID(rpinParam);
		m_look.put(new LookKeyObj(Attr.GradientPinRightColor, obj), c);
		needRecalc();
	}

	public
	int
	getNextMarkerTemplateSlot()
	{
	  return m_markerTemplateArray.findNextTemplateSlot();
	}

	public
	int
	registerMarkerTemplate(Polygon polygon)
	{
	  return registerMarkerTemplate(new MarkerTemplate(polygon));
	}

	public
	int
	registerMarkerTemplate(MarkerTemplate mt)
	{
	  return m_markerTemplateArray.registerMarkerTemplate(mt);
	}

	public
	void
	setMarkerTemplate(int slot, Polygon polygon)
	{
	  setMarkerTemplate(slot, new MarkerTemplate(polygon));
	}

	public
	void
	setMarkerTemplate(int slot, MarkerTemplate mt)
	{
	  m_markerTemplateArray.setMarkerTemplate(slot, mt);
	}

	public
	void
	setMarkerShape(int markerShape)
	{
		setMarkerShape(getSelectionID(), markerShape);
	}

	public
	void
	setMarkerShape(IdentObj obj, int markerShape)
	{
    // A null selection changes nothing.
    if (obj != null) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
        putToLookAndRepaint(obj, Attr.MarkerShape, new Integer(markerShape));
      } else {
        putToLookAndRepaint(obj, Attr.MarkerShape, new Integer(markerShape));
      }
    }
	}
 
  public
  void
  setLegendRect(Rectangle r)
  {
    setLegendRect(r, true);
  }

	public
	void
	setLegendRect(Rectangle r, boolean bRecalc)
	{
		setRect(new IdentObj(12), r);
		// Passing false leaves the recalc to the caller.
		if (bRecalc) {
      needRecalc();
		}
	}
	
	public
	void
	setQuadrantLineValueX(int index, double value)
	{
	  IdentObj      obj;
	  
	  // The line index goes into the misc ID of a copy of the quadrant line object.
	  obj = new IdentObj(getQuadrantLine());
	  obj.setMiscID(index);
	  m_look.put(new LookKeyObj(Attr.QuadrantLineValueX, obj), new Double(value));
	  needRecalc();
	}

	public
	void
	setQuadrantLineValueY(int index, double value)
	{
	  IdentObj      obj;
	  
	  obj = new IdentObj(getQuadrantLine());
	  obj.setMiscID(index);
	  m_look.put(new LookKeyObj(Attr.QuadrantLineValueY, obj), new Double(value));
	  needRecalc();
	}

	public
	Color
	getSeriesBorderColor(int seriesID)
	{
	  return getBorderColor(new IdentObj(-3, seriesID, -3));
	}

	public
	void
	setSeriesBorderColor(int seriesID, Color c)
	{
	  setBorderColor(new IdentObj(-3, seriesID, -3), c);
	}

	public
	Color
	getSeriesFillColor(int seriesID)
	{
	  return getFillColor(new IdentObj(-3, seriesID, -3));
	}

	public
	void
	setSeriesFillColor(int seriesID, Color c)
	{
	  setFillColor(new IdentObj(-3, seriesID, -3), c);
	}

	public
	boolean
	getSeriesAreRows()
	{
	  // Expects a Boolean to be stored under GLOBAL for SeriesAreRows.
	  return ((Boolean)getFromLook(IdentObj.GLOBAL, Attr.SeriesAreRows)).booleanValue();
	}

	public
	void
	setSeriesAreRows(boolean areRows)
	{
    setSeriesAreRows(areRows, true);
	}

  public
  void
  setSeriesAreRows(boolean areRows, boolean makeSwap)
  {
    // The current flag must be read before the new one is stored. Labels are swapped only when the
    // value really changes.
    if (makeSwap && (getSeriesAreRows() != areRows)) {
      swapLabels();
    }
    putToLookAndRepaint(IdentObj.GLOBAL, Attr.SeriesAreRows, new Boolean(areRows));
  }
  
  private
  void
  swapLabels()
  {
    String        str1;
    Vector        seriesVector;
    Vector        groupVector;
    int           i;

    // The O1 and O2 titles are always swapped; series and group labels are swapped only when no
    // data callback is set.
    str1 = getO1TitleString();
    setO1TitleString(getO2TitleString());
    setO2TitleString(str1);
    if (m_TrueDataCallback == null) {
      seriesVector = new Vector();
      groupVector  = new Vector();
      // Labels are collected from index 0 up to the first missing one, so a gap ends the run.
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.SeriesLabel, getSeries(i))) != null) {
        seriesVector.addElement(getSeriesLabel(i));
        ++i;
      }
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.GroupLabel, getGroup(i))) != null) {
        groupVector.addElement(getGroupLabel(i));
        ++i;
      }
      // All labels are read before any are removed, and all are removed before any are written.
      // Otherwise old series labels would mix with new ones. For example, 3 series and 2 group
      // labels become 2 series and 3 group labels.
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.SeriesLabel, getSeries(i))) != null) {
        removeFromLook(getSeries(i), Attr.SeriesLabel);
        ++i;
      }
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.GroupLabel, getGroup(i))) != null) {
        removeFromLook(getGroup(i), Attr.GroupLabel);
        ++i;
      }
      i = 0;
      while (i < groupVector.size()) {
        setSeriesLabel(i, (String)groupVector.elementAt(i));
        ++i;
      }
      i = 0;
      while (i < seriesVector.size()) {
        setGroupLabel(i, (String)seriesVector.elementAt(i));
        ++i;
      }
    }
  }

	  public
	void
	setTextureDisplayMode(int displayMode)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			if (obj.isSeriesRelated()) {
  			if (isColorByGroup()) {
  				obj = new IdentObj(-3, obj.getGroupID());
  			} else {
  				obj = new IdentObj(-3, obj.getSeriesID());
  			}
			}
			setTextureDisplayMode(obj, displayMode);
			obj = m_selList.nextElement();
		}
	}

    /**
     * Supplies RadixSort with one byte per key position: the low 8 bits of each char, and 0 for a
     * null slot or past the end of the string. A shorter string therefore sorts ahead of a longer
     * one that shares its prefix.
     */
    class Latin1Compare implements RadixCompare {
        public final int getKeyByteAt(Object obj, int pos) {
            if (obj == null) return 0;
            String s = ((String) obj);
            // Pads short keys with 0. The arrays sorted in outputParamString can hold trailing
            // null slots, which the null check above covers.
            if (pos >= s.length()) return 0;
            return s.charAt(pos) & 0xFF;
        }
    }

    /**
     * <p/>
     * This is a basic user method. <p>
     * Sets the texture display mode for the given object or series.
     * @param on detected type of object or series to set the display mode for
     * @param mode the texture display mode
     */
    public void setTextureDisplayMode(IdentObj on, int mode) {
        m_look.put(new LookKeyObj(Attr.TextureDisplayMode, on), new Integer(mode));
        needRecalc();
    }

    /**
     * Basic user method<br>
     * Sets the texture flip mode for each object of the current selection.
     * <p/>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     * @param mode the texture flip mode
     */
    public void setTextureFlipMode(int mode) {
        // Series-related selections are rekeyed by group or series ID, so one setting covers the
        // whole series, or the whole group when coloring by group.
        IdentObj idTmp = m_selList.firstElement();
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                } else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTextureFlipMode(idTmp, mode);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * Basic user method<br>
     * This is a basic user method. <p>
     * Sets the texture flip mode for the given object or series.
     * @param on detected type of object or series to set flipping for
     * @param mode the texture flip mode
     */
    public void setTextureFlipMode(IdentObj on, int mode) {
        m_look.put(new LookKeyObj(Attr.TextureFlipMode, on), new Integer(mode));
        needRecalc();
    }

    /**
     * Basic user method. <p>
     * <p/>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     * @param url URL: this URL is treated as the name of this Texture.
     * <p/>
     * The real java.awt.Image is obtained from the URL.
     * <p/>
     * If you want to use relative URLs, pass it through the included
     * method tdg.net.TDGRelativeURL.getURL();
     */
    public void setTextureURL(String url) {
        // iterate through all detected objects that have been selected

        IdentObj idTmp = m_selList.firstElement();
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                } else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTextureURL(idTmp, url);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * This is a basic user method. <p>
     * Sets the texture URL for the given object or series and loads the image.
     * This method is Blocking
     */
    public void setTextureURL(IdentObj on, String url) {
        // The object-to-URL mapping is stored first and stays even if the image later fails to
        // load.
        m_look.put(new LookKeyObj(Attr.TextureURL, on), url);

        // now put the actual texture in the look, keyed by url.
        // don't load anything if the url's image is already there
        if (getTexture(url) == null) {
            Image imTexture = null;
            try {
                URL texurl = new URL(url);
                imTexture = getToolkit().getImage(texurl);
            }
            catch (MalformedURLException e) {
                TDGErrorManager.notifyErrorListener(this, 3977,
                        "Error: setTexture provide an invalid URL. call ignored", null);
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("Error: setTexture provide an invalid URL. call ignored");
                }
                return;
            }

            // Download is Synchronous

            MediaTracker tracker = new MediaTracker(Perspective.this);
            try {
                tracker.addImage(imTexture, 0);
                tracker.waitForAll();
            }
            catch (InterruptedException e) {
            }

            try {
                if (tracker.isErrorAny()) {
                    throw new AWTException("Error loading image " + imTexture.toString());
                }
            }
            catch (AWTException e) {
                System.err.println("Error loading image " + imTexture.toString());
                // A failed load returns before caching the image and before needRecalc.
                return;
            }

            // Only a successfully loaded image is cached under its URL.
            m_look.put(url, imTexture);
        }

        needRecalc();
    }

    /**
     * Basic User Method<br>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     * @param url URL: this URL is treated as the name of this Texture.
     * @param im  Image: this image will be set as the texture image for URL in
     * this instance
     */
    public void setTextureURL(String url, Image im) {
        // iterate through all detected objects that have been selected
        IdentObj idTmp = m_selList.firstElement();
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {

                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                } else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTextureURL(idTmp, url, im);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * If the perspective already contains an image for this url, this old image
     * will be replaced by the new one.
     */
    public void setTextureURL(IdentObj on, String url, Image im) {
        // Both values must be non-null to replace the image. needRecalc runs either way.
        if ((im != null) && (url != null)) {
            m_look.put(new LookKeyObj(Attr.TextureURL, on), url);
            m_look.put(url, im);
        }
        needRecalc();
    }

    /**
     * <p/>
     * Displays the given text in the ToolTip panel.
     * <p/>
     * <ul>
     * <li>
     * When you enter a non-empty, non-null String, this function activates the ToolTip.
     * </li>
     * <li>
     * If you call this method with null or an empty String, setToolTipOff() will be invoked.
     * </li>
     * </ul>
     */
    public void setDynamicToolTip(String text) {
        // if they are to turn it off
        if ((text == null) || (text.length() < 1)) {
            // A null or empty text turns the tool tip off and leaves the panel's current text
            // untouched.
            setToolTipOff();
            return;
        }

        // to turn it on:
        m_bDisplayToolTip = true;

        m_ToolTipPanel.setDynamicToolTip(text);

        repaint();
    }

    /**
     * this method disables the built-in tool tip for the chart.
     */
    public void setToolTipOff() {
        m_bDisplayToolTip = false;
        repaint();
    }

    public void setToolTipOn() {
        m_bDisplayToolTip = true;
        repaint();
    }

    /**
     * how long the mouse must be still over a tool tip area for
     * the tool tip to come up, in milli-seconds.
     */
    public void setToolTipDelay(int nMilliSec) {
        m_nToolTipMilliSecDelay = nMilliSec;
    }

    /**
     * This method resets user ToolTip to its initialization state.
     */
    public void setUserToolTipDefault() {
        m_ToolTipPanel.setUserToolTipDefault();
    }

    /**
     * This method sets user ToolTip to a user defined String.
     */
    public void setUserToolTip(String String) {
        m_ToolTipPanel.setUserToolTip(String);
    }

    /**
     * This method resets developer ToolTip to its initialization state.
     */
    public void setDeveloperToolTipDefault() {
        m_ToolTipPanel.setDeveloperToolTipDefault();
    }

    /**
     * This method sets developer ToolTip to a user defined String.
     * @see #setDeveloperToolTipDefault
     * @see #setDynamicToolTip
     */
    public void setDeveloperToolTip(String String) {
        m_ToolTipPanel.setDeveloperToolTip(String);
    }


    /**
     * <p/>
     * This is a basic user method. <p>
     * Allows the builder to completely bypass the usual method of specifying a transparent border color, and instead
     * make it so the BLack Box of IdentObj always has transparent Border color.
     * @param on        detected type of object or series to turn on/off transparency
     * @param isTransp1 <code>true for transparency</code>
     */
    public void setTransparentBorderColor(IdentObj on, boolean isTransp1) {
        // Objects that need stripping are reduced to their object ID, so the flag applies to every
        // instance of that object type.
        if (on.needsStripping()) {
            on = new IdentObj(on.getObjectID());
        }
        if (isTransp1) {
            m_look.put(new LookKeyObj(Attr.TransparentBorderColor, on), new Boolean(isTransp1));
        }
        else {
            // Turning the flag off removes the key instead of storing false, so lookups fall back
            // to their default.
            m_look.remove(new LookKeyObj(Attr.TransparentBorderColor, on));
        }
        needRecalc();
    }

    /**
     * Basic user method<br>
     * Toggles Transparent state for Border Color for the current IdentObj selection.
     * <p/>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     */
    public void setTransparentBorderColor(boolean isTransp) {
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        IdentObj idTmp = m_selList.firstElement();
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                }
                else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTransparentBorderColor(idTmp, isTransp);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * <p/>
     * This is a basic user method. <p>
     * Allows the builder to completely bypass the usual method of specifying a transparent fill color, and instead make
     * it so the BLack Box of IdentObj always has transparent fill color.
     * @param on        detected type of object or series to turn on/off transparency
     * @param isTransp1 true for transparency
     */
    public void setTransparentFillColor(IdentObj on, boolean isTransp1) {
        if (on.needsStripping()) {
            on = new IdentObj(on.getObjectID());
        }
        if (isTransp1) {
            m_look.put(new LookKeyObj(Attr.TransparentFillColor, on), new Boolean(isTransp1));
        }
        else {
            // Turning the flag off removes the key instead of storing false, so lookups fall back
            // to their default.
            m_look.remove(new LookKeyObj(Attr.TransparentFillColor, on));
        }
        needRecalc();
    }

    /**
     * Basic User Method<br>
     * Set/Reset Transparent Fill
     */
    public void setTransparentFillColor(boolean isTransp) {
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        IdentObj idTmp = m_selList.firstElement();
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                }
                else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTransparentFillColor(idTmp, isTransp);
            idTmp = m_selList.nextElement();
        }
    }


    /**
     * Basic User Method<br>
     * Implements a suggested minimum size for the Perspective object according to Java specifications.
     * @return Dimension of 100x100
     */
    public Dimension getMinimumSize() {
        // Fixed at 100x100 whatever the chart content.
        return new Dimension(100, 100);
    }

    /**
     * Sets the size of the component to be <i>width</i> wide and <i>height</i> high.
     * <p/>
     * The request performs a doReshape and generates a recalc.
     */
    public void setSize(Dimension d) {
        // Delegates so every resize path goes through doReshape and needRecalc.
        setSize(d.width, d.height);
    }

    /**
     * Sets the size of the component to be <i>width</i> wide and <i>height</i> high.
     * <p/>
     * The request performs a doReshape and generates a Recalc.
     */
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Reshape runs after the superclass has updated the size, so it sees the new dimensions.
        doReshape();
        needRecalc();
    }

    /**
     * This performs a doReshape and generates a recalc.
     * @param r to specify bounds
     */
    public void setBounds(Rectangle  r) {
        // Delegates so every bounds change goes through doReshape and needRecalc.
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * This performs a doReshape and generates a recalc.
     * @param x      position
     * @param y      position
     * @param width  of total control
     * @param height of total control
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        doReshape();
        needRecalc();
    }

    /**
     * set up the perspective via ordinary ascii parameter string.
     */
    public void inputParamString(String sParamString) {
        if ((sParamString == null) || (sParamString.length() < 1)) {
            return;
        }

        byte[] array = new byte[sParamString.length()];
        array = sParamString.getBytes();
        // Converts with the platform default charset, so the property text should stay within
        // characters that charset can encode.
        ByteArrayInputStream istream = new ByteArrayInputStream(array);
        m_look.load(istream);

        // we do this check here so we don't mess up the default ploting
        // for a stripped down string.
        Rectangle datarange = getDataRange();
        if (!getUseSampleData()) {
            // A width or height of -1 marks a data range that was never set. Only then is it
            // widened to the data extent, and never while sample data is in use.
            if ((datarange.width == -1) || (datarange.height == -1)) {
                setDataRangeToExtent();
            }
        }
    }

    /**
     * restore to default drawing configuration that is programmed into the Perspective
     * beans.
     */
    public void restoreDefaults() {
        m_look.clear(); // zaps old look
        // The old look is emptied and then replaced with a fresh TDGProperties, so initLook starts
        // from an empty map.
        m_look = new TDGProperties(this);
        initLook();

        // load/init the perspective to use sample data
        setUseSampleData(true);
    }

    // Returns only the look properties that differ from the initial
    // property state; values equal to the initial state are suppressed.
    //
    public String outputParamString() {
        // if they didn't turn this on, we don't behave
        // we just go and eat the call.
        if (!m_bWantOutput) return ""; // and don't echo those props from the look

        // Both the initial snapshot and the current look go through the same steps: count the
        // lines, reread them, drop lines shorter than 5 chars, then radix sort. The current lines
        // missing from the snapshot are then emitted. m_streamInitPropertyState must hold the
        // snapshot whenever m_bWantOutput is true.
        int count = 0;
        String s;

        String retstr = "";

        // will stream the current look copy here.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Any IOException while saving leaves the stream short or empty. The diff then simply
        // reports fewer lines.
        try {
            // fill it with crap.
            m_look.save(stream);
        }
        catch (IOException e) {
        }

        try {

            // sort it by RadixSort
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                    new ByteArrayInputStream(
                    m_streamInitPropertyState.toByteArray())));
            // The readahead limit covers the whole buffer, so reset() after the counting pass can
            // rewind to the start.
            reader.mark(m_streamInitPropertyState.size() + 1);

            for (; (s = reader.readLine()) != null; count++) ;
            // Sized by the count of all lines, short ones included. Skipped lines leave null slots
            // at the end of the array.
            String[] templookarray = new String[count];
            count = 0;
            reader.reset();

            // Becomes the length of the shortest kept line, never below 5. Example: kept lines of
            // length 9, 14 and 31 give a key length of 9.
            int nKeyLength = 999; // going to find shortest word length in list

            while ((s = reader.readLine()) != null) {
                // don't sort empty lines since they will generate
                // IndexOutOfBounds error and occur near the end.
                if (s.length() < 5) continue;

                templookarray[count++] = s;

                if (templookarray[count - 1].length() < nKeyLength) {
                    nKeyLength = (templookarray[count - 1].length() > 5) ? templookarray[count - 1].length() : 5;
                }
            }

            RadixSort.sort(templookarray, new Latin1Compare(), nKeyLength);

            // now create the same kind of array for the actual states
            reader = new BufferedReader(
                    new InputStreamReader(
                    new ByteArrayInputStream(
                    stream.toByteArray())));
            // Same readahead rule as the snapshot reader: the limit covers the whole buffer so
            // reset() works.
            reader.mark(stream.size() + 1);  // set a readahead limit
            int count2 = 0;

            for (; (s = reader.readLine()) != null; count2++) ;
            String[] templookarray2 = new String[count2];
            count2 = 0;
            reader.reset();

            nKeyLength = 999; // going to find shortest word length in list

            while ((s = reader.readLine()) != null) {
                // don't sort empty lines since they will generate
                // IndexOutOfBounds error and occur near the end.

                // sorted properties list copy
                if (s.length() < 5) continue;

                templookarray2[count2++] = s;

                if (templookarray2[count2 - 1].length() < nKeyLength) {
                    nKeyLength = (templookarray2[count2 - 1].length() > 5) ? templookarray2[count2 - 1].length() : 5;
                }
            }


            RadixSort.sort(templookarray2, new Latin1Compare(), nKeyLength);

            // set difference to leave only the modified properties
            String[] differencearray = diffArrays(templookarray2, templookarray, 5);

            ByteArrayOutputStream bytearrayostream = new ByteArrayOutputStream();
            // Output lines end with the platform line separator, not a fixed "\n".
            byte[] linebreak = System.getProperty("line.separator").getBytes();
            for (int iRunner = 0; iRunner < differencearray.length; iRunner++) {
                if (differencearray[iRunner] == null) continue;
                // Mirrors the length rule in diffArrays, and skips the null tail of the result.
                if (differencearray[iRunner].length() > 5) {
                    bytearrayostream.write(differencearray[iRunner].getBytes());
                    bytearrayostream.write(linebreak);
                }
            }

            retstr = new String(bytearrayostream.toByteArray());

        }
        catch (IOException e) {
            // A failure past this point returns whatever retstr held, normally "".
            e.toString();
        }

        return retstr;
    }

    // Set Difference returns just the new array with differences from base.
    // modified to allow short lines not to be considerd different
    // just for the sake of formatting purposes.
    String[] diffArrays(String[] base, String[] testarray, int nWordLengthToIgnore) {
        // size of the diff array depends on how long the first array is.

        int ct = 0;
        // The result is never longer than base. Hits are packed from index 0, and the unused tail
        // stays null, so callers must skip nulls.
        String[] retarray = new String[base.length];

        int iBase, iTest;
        String s1 = "";

        boolean found = false;
        for (iBase = 0; iBase < base.length; iBase++) {
            s1 = base[iBase];
            // Lines no longer than nWordLengthToIgnore are never reported, even when absent from
            // testarray.
            if (s1 != null && s1.length() > nWordLengthToIgnore) {
                found = false;
                // Linear search, so the result does not depend on either array being sorted.
                // Example: base {"Color=red", "Size=10", "Font=x"} and test {"Size=10"} give
                // {"Color=red", "Font=x", null}.
                for (iTest = 0; iTest < testarray.length; iTest++) {
                    if (s1.equals(testarray[iTest])) {
                        found = true;
                        break;
                    }
                }
                if (found == false) {
                    // Duplicates in base that are missing from testarray are each reported.
                    retarray[ct++] = s1;
                }
            }
        }

        return retarray;
    }

    /**
     * this is used to load the Perspective with a URL
     */
    public void load(String url, boolean bAdd) throws IOException {
        try {
            // Relative paths are resolved against this component. A malformed URL is only reported
            // on the console, while other IOExceptions reach the caller.
            load(TDGRelativeURL.getURL(this, url).openStream(), bAdd);
        }
        catch (MalformedURLException e) {
            if (getDisplaySystemConsoleMessages()) {
                System.out.println("Invalid URL when loading chart !");
            }
        }
    }

    public void load(InputStream stream, boolean bAdd) {
        // if they are not adding to the current look, jettison that look
        // and replace it with a fresh one
        if (!bAdd) {
            // Without bAdd the previous look is discarded and replaced by the initial look before
            // the stream is merged in.
            m_look = new TDGProperties(this);
            initLook();
        }

        m_look.load(stream);
        // The chart is rebuilt after loading because the loaded properties can change the graph
        // type.
        m_chart = createJChart(getJGraphType());

        needRecalc();
    }

    public void save(OutputStream stream) throws IOException {
        m_look.save(stream);
    }

    public void save(OutputStream stream, String header) throws IOException {
        m_look.save(stream, header);
    }


    // Listeners
    // ==========================================================================================

    public void perspectiveEvent(TDGEvent event) {
        switch (event.getID()) {
            case 3960:
                TDGSelectionColor col = (TDGSelectionColor) event.getDataObject();
                // A selection color event updates either fill or border, setting the color before
                // its transparency flag, for the whole current selection.
                if (col.isFillColor()) {
                    setFillColor(col.getColor());
                    setTransparentFillColor(col.isTransparent());
                }
                else {
                    setBorderColor(col.getColor());
                    setTransparentBorderColor(col.isTransparent());
                }
                break;
            case 3976:
                // A non-Integer payload or a cursor type that Cursor rejects is ignored, and the
                // cursor stays unchanged.
                try {
                    int form = ((Integer) event.getDataObject()).intValue();
                    setCursor(new Cursor(form));
                }
                catch (Exception e) {
                }
                break;

        }
    }

    public void errorEvent(TDGError error) {
        // No error IDs are handled. Every error event is ignored.
        switch (error.getID()) {
        }
    }

    public VC getVC() {
        return m_VC;
    }

    /**
     * this is the report method that allows the pgm to find out what
     * axis type font size was chosen
     */
    int getMinimumAxisTextSizeVC() {
        return m_AxisTextSizeVC;
    }

    /**
     * the following is a quantity that allows us to specify
     * how big to scale an axis text FomTxt_List entry.
     * It is a no-help prop that can be called from the DC Program
     */
    void setMinimumAxisTextSizeVC(int fontsize) {
        m_AxisTextSizeVC = fontsize;
    }

    boolean getTestLabelCalc() {
        return m_TestLabelCalc;
    }

    void setTestLabelCalc(boolean bVal) {
        m_TestLabelCalc = bVal;
    }

    // -------------------------------------------------------------------
    //
    // CHART TYPE
    //
    // -------------------------------------------------------------------

    /**
     * Return whether the current chart type, if any, has dual axes Y.
     * @return Returns true if the current jGraphType has dual axes Y, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartDualY() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isDualY());
    }

    /**
     * Returns whether the current chart type, if any, is bipolar.
     * @return the bipolar property.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartBipolar() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isBipolar());
    }

    /**
     * Returns whether the current chart type, if any, is oriented horizontally.
     * @return the horizontal orientation property.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartOrientHorz() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isOrientHorz());
    }

    /**
     * Returns whether the current chart type, if any, is of a 3D form (like 3D Bar, 3D Pie, etc.).
     * @return Returns true if the current jGraphType is of any 3D variation, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChart3DType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.is3DType());
    }

    /**
     * Returns whether the current chart type, if any, is of a Pie Chart form (like 2D Pie, Exploded 2D Pie, etc.).
     * @return Returns true if the current jGraphType is a pie chart, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartPieType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isPieType());
    }

    /**
     * Returns whether the current chart type, if any, is of a Bubble, Line or Area form.
     * @return Returns true if the current jGraphType is Bubble, Line or Area, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartBLAType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isBLAType());
    }

    /** Returns whether the current chart type, if any, is Stock Chart.
     * @return Returns true if the current jGraphType is Stock Chart, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartStockType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isStockType());
    }

    /**
     * Returns whether the current chart type, if any, is of a Scatter form
     * @return Returns true if the current jGraphType is Scatter chart, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartScatter() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isScatter());
    }

    // ---------------------------------------------------------------------------------------
    //
    // AXES
    //
    // ---------------------------------------------------------------------------------------

    /**
     * @return Returns true if the left axis of a Dual Y Chart is present, false otherwise
     */
    public boolean isO1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasO1());
    }

    /**
     * @return Returns true if the right axis of a Dual Y Chart is present, false otherwise
     */
    public boolean isO2AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasO2());
    }

    /**
     * @return Returns true if the left axis of the Scatter Chart is present, false otherwise
     */
    public boolean isX1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasX1());
    }

    /**
     * @return Returns true if the left axis of a regular chart (any except Bipolar and Scatter) - or the left axis of
     *         Dual Y Chart is present, false otherwise
     */
    public boolean isY1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasY1());
    }

    /**
     * @return Returns true if the right axis of the Bipolar Chart, or the right axis of Dual Y Chart is present,
     *         false otherwise
     */
    public boolean isY2AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasY2());
    }

    /**
     * @return Returns true if the third axis of a 3D Chart is present, false otherwise
     */
    public boolean isZ1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasZ1());
    }


    // ---------------------------------------------------------------------------------------
    //
    // SELECTION
    //
    // ---------------------------------------------------------------------------------------

    /**
     * Basic User Method<br>
     * This method returns <i>false</i> if there's currently no selection.
     * @return true if there's a current selection, false otherwise
     */
    public boolean isSelection() {
        // if selection container is not empty
        return (m_selList.isEmpty() ^ true);
    }

    /**
     * Basic User Method<br>
     * This method returns the number of elements in current selection.
     * @return number of elements in the selection, 0 if there's no selection
     */
    public int getSelectionSize() {
        if (isSelection()) {
            return m_selList.size();
            // selection container's size
        }
        return 0;
    }

    /**
     * Basic User Method<br>
     * @return IdentObj instance of the first hit object in current Selection, or null if there's no Selection.
     */
    public IdentObj getSelectionID() {
        if (isSelection()) {
            return m_selList.firstElement();
        }
        return null;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is series related, false if there's no Selection
     */
    public boolean isSelectionSeriesRelated() {
        if (isSelection()) {
            return m_selList.firstElement().isSeriesRelated();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is text, false if there's no Selection
     */
    public boolean isSelectionText() {
        if (isSelection()) {
            return m_selList.firstElement().isText();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a Line, false if there's no Selection
     */
    public boolean isSelectionLine() {
        if (isSelection()) {
            return m_selList.firstElement().isLine();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a riser, false if there's no Selection
     */
    public boolean isSelectionRiser() {
        if (isSelection()) {
            return m_selList.firstElement().isRiser();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a DataLabel, false if there's no Selection
     */
    public boolean isSelectionDataLabel() {
        if (isSelection()) {
            return m_selList.firstElement().isDataLabel();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a GridLine, false if there's no Selection
     */
    public boolean isSelectionGridLine() {
        if (isSelection()) {
            return m_selList.firstElement().isGridLine();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is part of the 3D cube, false if there's no
     *         Selection
     */
    public boolean isSelectionCube() {
        if (isSelection()) {
            return m_selList.firstElement().isPartOf3DCube();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return Returns true if the Selection is a Legend.
     */
    public boolean isSelectionLegend() {
        if (isSelection()) {
            return m_selList.firstElement().isLegend();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return whether the fill color of current selection is transparent.
     */
    public boolean isSelectionFillColorTransparent() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getTransparentFillColor();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return whether the border color of current selection is transparent.
     */
    public boolean isSelectionBorderColorTransparent() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getTransparentBorderColor();
        }
        return false;
    }

    /**
     * This method is manipulating the IdentObj instances an not the DetObj instances.
     */
    public void setSelection(IdentObj id) {
        setSelection(id, false, false);
    }

    /**
     * This method is manipulating the IdentObj instances an not the DetObj instances.
     * @param AddToCurrentSelectionList whether the new selection is ORed or replaces current one
     */
    public void setSelection(IdentObj id, boolean AddToCurrentSelectionList) {
        setSelection(id, AddToCurrentSelectionList, false);
    }

    public void setNoSelection() {
        // Clearing is a no-op until the selection list, Detectiv and VC all exist.
        if (m_selList != null && m_Detectiv != null && m_VC != null) {
            m_selList.clear(getGraphics(), m_VC);
        }
    }

    /**
     * This method is manipulating the IdentObj instances an not the DetObj instances.
     * @param AddToCurrentSelectionList whether the new selection is ORed or replaces current one
     * @param isMouseSubSelect          whether the selection is a mouse sub-selection
     */
    public void setSelection(IdentObj id, boolean AddToCurrentSelectionList, boolean isMouseSubSelect) {
        // Same guard as setNoSelection: nothing happens until all three exist.
        if (m_selList == null || m_Detectiv == null || m_VC == null) {
            return;
        }

        if (id == null) {
            // clear the current selection, unless adding to it
            if (AddToCurrentSelectionList == false) m_selList.clear(getGraphics(), m_VC);
        }
        else {
            DetObj dobj = m_Detectiv.findNodeOf(id);
            // Ids with no detected node are ignored and trigger no recalc.
            if (dobj != null) {
                if (AddToCurrentSelectionList || isMouseSubSelect) {
                    // Adding or sub-selecting passes 3; a plain replacement passes 1.
                    m_selList.add(getGraphics(), dobj, AddToCurrentSelectionList, isMouseSubSelect, 3, m_VC);
                }
                else {
                    m_selList.add(getGraphics(), dobj, AddToCurrentSelectionList, isMouseSubSelect, 1, m_VC);
                }
                needRecalc();
            }
        }
    }

    /**
     * Adds each IdentObj of the Vector to the current selection. Objects that are not
     * instances of IdentObj are skipped.
     */
    public void setSelection(Vector vid) {
        int size = vid.size();
        // Each element is added to the existing selection, which is never cleared first.
        for (int i = 0; i < size; i++) {
            Object obj = vid.elementAt(i);
            if (obj instanceof IdentObj) {
                setSelection((IdentObj) obj, true, false);
            }
        }
    }

    /**
     * This method will return the current selection of objects on the pane.
     * @return a Vector of SelectionObj instances of the current selection. Never null.
     */
    public Vector getSelection() {
        Vector vret = new Vector();
        DetObj dobj = m_selList.firstDetObjElement();
        // Wraps every selected DetObj. The result is empty when nothing is selected.
        for (; dobj != null; dobj = m_selList.nextDetObjElement()) {
            vret.addElement(new SelectionObj(dobj));
        }
        return vret;
    }

    /**
     * @return the current Fill Color of First element in current Selection, or default color if there's no Selection.
     */
    public Color getSelectionFillColor() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getFillColor();
        }
        // White fill and black border are the values reported when nothing is selected.
        return Color.white;
    }

    /**
     * @return the current Border Color of First element in current Selection, or default color if there's no Selection.
     */
    public Color getSelectionBorderColor() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getBorderColor();
        }
        return Color.black;
    }

    /**
     * @return the current line width of the first element in current Selection, or 0 if there's no Selection.
     */
    public int getSelectionLineWidth() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            // Reads the width stored for the object's ID, not a value from its black box.
            return getLineWidth(dobj.getIdentID());
        }
        return 0;
    }

    /* ====================================================================================================== */
     // Callback Mechanisms;
     /* ====================================================================================================== */

    public void setToolTipCallBack(ToolTipCallBack tt) {
        m_ToolTipCallBack = tt;
    }

    public ToolTipCallBack getToolTipCallBack() {
        return m_ToolTipCallBack;
    }

    public boolean isToolTipCallBack() {
        return m_ToolTipCallBack == null ? false : true;
    }

    public void setNumberFormatCallBack(NumberFormatCallBack nf) {
        m_NumFormatCallBack = nf;
        // init receives this Perspective each time a non-null callback is set. Passing null clears
        // it without any call.
        if (m_NumFormatCallBack != null) {
            if (m_NumFormatCallBack instanceof NumberFormatCallBack) {
                m_NumFormatCallBack.init(Perspective.this);
            }
        }
    }

    public NumberFormatCallBack getNumberFormatCallBack() {
        return m_NumFormatCallBack;
    }

    public boolean isNumberFormatCallBack() {
        return m_NumFormatCallBack == null ? false : true;
    }

//================================
public void setO1LabelCallback(TDGNestedLabel NL)
   {m_O1LabelCallback = NL;}
public TDGNestedLabel getO1LabelCallBack()
   {return m_O1LabelCallback;}

public void setBadDogCallback(BadDogCallback BDC)
   {m_BadDogCallback = BDC;}
public BadDogCallback getBadDogCallBack()
   {return m_BadDogCallback;}
//================================

// Does nothing; the argument is ignored.
public void setTrueDataCallback(TDGDataCallbackIF a_DataCallback)
         {}
/**
 * setTrueDataCallback does not change this field.
 */
public TDGDataCallbackIF getTrueDataCallback()
         {return this.m_TrueDataCallback;}

//================================
public TDGPreScaleIF getPreScaleCallback()
   {
   TDGPreScaleIF Pre = null;
   // A set true data callback takes precedence. If it does not implement TDGPreScaleIF, the data
   // grid is not consulted and null is returned.
   if(this.m_TrueDataCallback != null)
      {if(m_TrueDataCallback instanceof TDGPreScaleIF)
          Pre = (TDGPreScaleIF) m_TrueDataCallback;}
   else if(this.m_DataGrid != null)
      if(this.m_DataGrid instanceof TDGPreScaleIF)
          Pre = (TDGPreScaleIF) this.m_DataGrid;
   return Pre;
   }
//================================

//================================
// Deletes a series and all data after series
// and reassigns series and group labels--
// this should be done always.
public void deleteSeries(int series)
   {Access access = this.getAccess();
    if(access != null)
       {access.deleteSeries(series);
        // Moves each following series label down one slot until a series without a label is
        // reached. For example, labels A,B,C,D with series 1 deleted become A,C,D.
        Object O = this.getFromLook(this.getSeries(series + 1),Attr.SeriesLabel,false);
        while(O != null)
            {this.putToLook(this.getSeries(series),Attr.SeriesLabel,O);
            series++;
            O = this.getFromLook(this.getSeries(series + 1),Attr.SeriesLabel,false);
            }
        // Clears the last slot that was moved from. If the next series had no label, this removes
        // the deleted series' own label.
        this.removeFromLook(this.getSeries(series),Attr.SeriesLabel);
        this.needRecalc();
        }
   }

// Deletes a group and all data after group
// and reassigns series and group labels
// this should always be done.
public void deleteGroup(int group)
   {Access access = this.getAccess();
    if(access != null)
       {access.deleteGroup(group);
        // Group labels shift the same way as series labels in deleteSeries.
        Object O = this.getFromLook(this.getGroup(group + 1),Attr.GroupLabel,false);
        while(O != null)
            {this.putToLook(this.getGroup(group),Attr.GroupLabel,O);
            group++;
            O = this.getFromLook(this.getGroup(group + 1),Attr.GroupLabel,false);
            }
        this.removeFromLook(this.getGroup(group),Attr.GroupLabel);
        this.needRecalc();
        }
   }

//================================
public void setDataFromCallBack(TDGDataGrid grid)
   {this.m_DataGrid = grid;
   }
public TDGDataGrid getDataGridCallback()
   {return this.m_DataGrid;}
//================================

// Sets the data from a source implementing TDGDataGrid.
// If no callback is available, this writes data to
// m_DataStorage.
public void setDataFromDataGrid(TDGDataGrid grid)
   {int rows = grid.getRows();
    int cols = grid.getColumns();

    // Data and labels are copied into m_DataStorage only when no true data callback is set. The
    // titles below are always taken from the grid.
    if(this.m_TrueDataCallback == null)
           {this.clearDataStorage();
            for(int r = 0; r < rows; r++)
               for(int c = 0; c < cols; c++)
                   {Object obj = grid.getValue(r,c);
                    m_DataStorage.setData(r,c,obj);
                    }
            for(int r = 0; r < rows; r++)
                this.setSeriesLabel(r, grid.rowLabel(r));
            for(int c = 0; c < cols; c++)
                this.setGroupLabel(c,grid.columnLabel(c));
            // The range is given as last indexes, so a 3 by 4 grid gives (2, 3).
            this.setDataRange(rows - 1,cols - 1);
            }
    this.setTextString(this.getTitle(), grid.getTitle());
    this.setTextString(this.getSubtitle(), grid.getSubtitle());
    this.setTextString(this.getFootnote(), grid.getFootnote());
    this.setTextString(this.getX1Title(), grid.getX1AxisTitle());
    this.setTextString(this.getY1Title(), grid.getY1AxisTitle());
    this.setTextString(this.getO1Title(), grid.getO1AxisTitle());
    this.setTextString(this.getO2Title(), grid.getO2AxisTitle());
    this.setTextString(this.getY2Title(), grid.getY2AxisTitle());
    if(grid instanceof TDGDataGridPieBar)
        this.setPieBarLabelString(((TDGDataGridPieBar) grid).getPieBarLabel());
    if(!(this.getSeriesAreRows()))
		swapLabels(); // returns the labels back to the current data
	if(this.m_chart != null) this.m_chart.updateAccess();
    
    // The grid is kept even when its data was not copied.
    this.m_DataGrid = grid;
   }

// Sets m_DataStorage data from the result of the given select query.
public void setDataFromSQL(String query, Statement stmt)
   {try{
       ResultSet rs = stmt.executeQuery(query);
       setDataFromResultSet(rs);
       rs.close();
       }
       catch (SQLException ex)
       {
       if(this.getDisplaySystemConsoleMessages())
          {
          System.out.println("\n*** SQLException caught ***\n");
          }
       // An SQLException can chain further exceptions; each one is printed in turn when console
       // messages are on.
       while (ex != null)
           {if(this.getDisplaySystemConsoleMessages())
              {
              System.out.println("SQLState: " + ex.getSQLState());
              System.out.println("Message:  " + ex.getMessage());
              System.out.println("Vendor:   " + ex.getErrorCode());
              }
           ex = ex.getNextException();
           }
       }
   catch (Exception exc) {exc.printStackTrace();}
   }
   
   
// Sets the data from the result set.  A non-numeric first column supplies
// the series labels.  Note that all data is read as double.
public void setDataFromResultSet(ResultSet rs) throws SQLException
   {
    ResultSetMetaData rsMD = rs.getMetaData();
    // Every column after the first must be numeric, or the query is rejected before the stored
    // data is cleared.
    int numberOfColumns = rsMD.getColumnCount();
    
    //every column after the first must be numeric
    for(int c = 2; c <= numberOfColumns; c++)
       {if(!this.isSQLTypeNumeric(rsMD.getColumnType(c)))
           {throw new SQLException("Cannot process query of this type.","0100");
           }
       }
    clearDataStorage();
    
    // A numeric first column is data like the rest. Otherwise it holds the series labels, and the
    // group labels and data columns shift left by one. With columns NAME, Q1, Q2, Q3, groups 0 to
    // 2 are labelled Q1 to Q3 and the range ends at column 2.
    if(isSQLTypeNumeric(rsMD.getColumnType(1)))
        {for(int i = 1; i <= numberOfColumns; i++)
            this.setGroupLabel(i - 1,rsMD.getColumnLabel(i));
        }
    else
        {for(int i = 2; i <= numberOfColumns; i++)
            this.setGroupLabel(i - 2, rsMD.getColumnLabel(i));
        }
        

    if(isSQLTypeNumeric(rsMD.getColumnType(1)))
        {int row = 0;
        // getDouble returns 0 for an SQL NULL, so missing values are stored as 0.
        while(rs.next())
            {for(int i = 1; i <= numberOfColumns; i++)
                 {this.setData(row, i - 1, rs.getDouble(i));
                 }
            row++;
           }
           // An empty result set passes a last row of -1.
           this.setDataRange(row - 1, numberOfColumns - 1);
           }
       else 
          {int row = 0;
        while(rs.next())
            {this.setSeriesLabel(row, rs.getString(1));
            for(int i = 2; i <= numberOfColumns; i++)
                {this.setData(row, i - 2, rs.getDouble(i));
                }
            row++;
            }
        this.setDataRange(row - 1, numberOfColumns - 2);
        }
    }
    
// Determines whether the SQLType returned by a query can be turned into double, float, int
public boolean isSQLTypeNumeric(int SQLType)
    {switch (SQLType)
        {case Types.TINYINT:
         case Types.BIGINT:
         case Types.NUMERIC:
         case Types.DECIMAL:
         case Types.INTEGER:
         case Types.SMALLINT:
         case Types.FLOAT:
         case Types.REAL:
         case Types.DOUBLE: return true;
	     default: return false;
        }
    }
// Determines whether the SQL Type can be turned into String.
public boolean isSQLTypeString(int SQLType)
    {switch(SQLType)
        {case Types.CHAR:
         case Types.LONGVARCHAR:
         case Types.VARCHAR: return true;
         default: return false;
        }
    }

public void setUseSampleData(boolean logical)
   {this.putToLook(IdentObj.GLOBAL, Attr.UseSampleData, new Boolean(logical));
   // Turning sample data off clears the data and title texts and hides the axis titles. Turning it
   // on calls init().
   if(!logical)
       {clearDataStorage();
        removeFromLook(this.getTitle(), Attr.TextString);
        removeFromLook(this.getSubtitle(), Attr.TextString);
        removeFromLook(this.getFootnote(), Attr.TextString);
        removeFromLook(this.getY1Title(), Attr.TextString);
        this.setDisplay(this.getY1Title(), false);
        removeFromLook(this.getY2Title(), Attr.TextString);
        this.setDisplay(this.getY2Title(), false);
        removeFromLook(this.getO1Title(), Attr.TextString);
        this.setDisplay(this.getO1Title(), false);
        removeFromLook(this.getO2Title(), Attr.TextString);
        this.setDisplay(this.getO2Title(), false);
        removeFromLook(this.getX1Title(), Attr.TextString);
        this.setDisplay(this.getX1Title(), false);
       }
   else
      {init();
      }
   this.needRecalc();
   }
   
// Reads data from a URL and fills the data array.  Older
// data is cleared.
public void setDataFileURL(String fileURL) throws AssertionException
    {
    String Base = null;
    URL url = null;

    // A relative name is resolved by TDGRelativeURL against this chart. A malformed URL is printed
    // and nothing is read.
    try{url = TDGRelativeURL.getURL(this,fileURL);}
    catch(MalformedURLException Ex)
       {Ex.printStackTrace(); return;}

    InputStream urlIn = null;
    try {urlIn = url.openStream();
         this.setDataStream(urlIn);
         urlIn.close();
	     }
    catch(Exception e) {e.printStackTrace();}
    }

public void setDataStream(InputStream dataIn2Chart) throws AssertionException
   {

   // Without a chart nothing is read and the stored data is kept.
   if(this.m_chart == null) {return;}
   
   if(this.getUseSampleData())
       {this.putToLook(IdentObj.GLOBAL,Attr.UseSampleData,Boolean.FALSE);
        this.clearDataStorage();}


   try{
   
   //sets up the reader to read the data from a stream
   BufferedReader dataIn = new BufferedReader(new InputStreamReader(dataIn2Chart));
   // The tokenizer keeps its other defaults, so double and single quotes still delimit strings. A
   // quoted token arrives as type 34 or 39 with its text in sval.
   StreamTokenizer sTokenizer = new StreamTokenizer(dataIn); 
   sTokenizer.eolIsSignificant(true); //we want return characters to show data stopping on rows
   // By default a tab is whitespace and would be skipped. Making it ordinary returns it as token
   // 9, which the empty-cell logic below needs in order to see two separators in a row.
   sTokenizer.ordinaryChar(9); //tab is just a character we want
   // Keeps the comma as its own token 44 so that it separates cells like a tab.
   sTokenizer.ordinaryChar(44); //comma is just a character we want
   boolean startOfRow = true; //true while reading the first line, which holds labels
   boolean startOfLine = true; //true until the first separator of a line
   // The very first token of the stream is the format token. A word "DOWN" puts series in columns,
   // and any other word or a leading separator puts series in rows. A number means the data has no
   // label row or label column.
   boolean readFormat = false; //true once the leading format token has been read
   boolean loop = true; //stops the loop if a token is not recognized
   boolean emptyCell = true; //true while no value has been read since the last separator
   // With labels, the first line holds the labels of one axis and the first cell of every later
   // line holds a label of the other. For example "ACROSS,Q1,Q2" then "East,4,5" gives group
   // labels Q1 and Q2, and series East with data 4 and 5.
   boolean eolabel = true; //false when the data starts with a number, i.e. has no labels
   
   int dataRow = 0; //returns the rows for the data array
   int dataColumn = 0; //returns the columns for the data array
   int seriesN = 0; //sets the series label
   int groupN = 0; //sets the group label for the data array
   
   // Existing data is cleared before any cell is written, so no cells from a larger earlier data
   // set remain.
   this.clearDataStorage();
   
   do
         {
         int tt = sTokenizer.nextToken();

         switch(tt)
            {
            case StreamTokenizer.TT_EOF: //end of data
                {
                loop = false;
                }
            break;

            case 9: //just a tab
            case 44: //a comma
                {
                if(!readFormat)
                    {
                    readFormat = true;
                    emptyCell = true;
                    this.setSeriesAreRows(true);
                    }
                else
                if(emptyCell)
                    {
                    // Two separators in a row mean an empty cell. In the label row or at the start
                    // of a line this gives an empty label, otherwise a null data value; "East,,5"
                    // stores null at column 0 and 5 at column 1.
                    if(eolabel)
                        {
                        if(startOfRow)
                            {if(this.getSeriesAreRows()) this.setGroupLabel(groupN++,""); //assumes we have group label columns
                                else this.setSeriesLabel(seriesN++,""); //assumes we have series label columns
                            }
                        else if(startOfLine)
                            {if(this.getSeriesAreRows()) this.setSeriesLabel(seriesN++,""); //forces series label row
                                else this.setGroupLabel(groupN++,""); //forces group label row
                            }
                        else
                            {this.m_DataStorage.setData(dataRow,dataColumn,null);//assumes we have data values
                            dataColumn++;
                            }
                        }
                    else //null values on tabs
                        {this.m_DataStorage.setData(dataRow,dataColumn,null);
                        dataColumn++;
                        }
                    }
                else
                    {
                    // The first separator after a value only closes that cell.
                    emptyCell = true; //a following separator without a value marks an empty cell
                    }
                // After the first separator of a line, values are data, not the label of that
                // line.
                startOfLine = false;  
                }
            break;

            case StreamTokenizer.TT_EOL:
                {
                if(eolabel)
                    {
                    // With labels, the end of the first line leaves dataRow at 0, so data starts
                    // on the second line at row 0.
                    if(!startOfRow) //the first line only holds labels
                        {dataColumn = 0;
                        dataRow++;
                        }
                    }
                else
                    {dataColumn = 0;
                    dataRow++;
                    }
                startOfRow = false;
                startOfLine = true;
                emptyCell = true;
                }
            break;

            case StreamTokenizer.TT_WORD:
            case 34: //Double Quote
            case 39: //Single Quote
                {
                emptyCell = false;
                if(!readFormat)
                    {
                    readFormat = true;
                    // The format word is matched case-sensitively; "down" selects series in rows.
                    if(sTokenizer.sval.equals("DOWN"))
                        this.setSeriesAreRows(false);
                        else this.setSeriesAreRows(true);
                    }
                else
                if(eolabel)
                    {
                    // In the label row or at the start of a line a word is a label. Elsewhere
                    // "null" stores a null value, "NaN" stores Double.NaN, and any other word is
                    // stored as text.
                    if(startOfRow)
                        {if(this.getSeriesAreRows()) this.setGroupLabel(groupN++,sTokenizer.sval); //assumes we have group label columns
                            else this.setSeriesLabel(seriesN++,sTokenizer.sval); //assumes we have series label columns
                        }
                    else if(startOfLine)
                        {if(this.getSeriesAreRows()) this.setSeriesLabel(seriesN++,sTokenizer.sval); //forces series label row
                            else this.setGroupLabel(groupN++,sTokenizer.sval); //forces group label row
                        }
                    else
                      {if(sTokenizer.sval.equals("null"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,(String) null);
                               }
                          else if(sTokenizer.sval.equals("NaN"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,new Double(Double.NaN).doubleValue());
                               }
                          else this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.sval);//assumes we have data values
                      dataColumn++;
                      }
                    }
                else
                   {if(sTokenizer.sval.equals("null"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,(String) null);
                               }
                          else if(sTokenizer.sval.equals("NaN"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,new Double(Double.NaN).doubleValue());
                               }
                          else this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.sval);
                   dataColumn++;
                   }
                }
            break;

            case StreamTokenizer.TT_NUMBER:
                {
                emptyCell = false;
                if(!readFormat)
                    {
                    // Without labels the first number is already data at row 0, column 0, so it is
                    // stored rather than consumed as a format token.
                    readFormat = true;
                    this.setSeriesAreRows(true);
                    eolabel = false;
                    this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.nval);//assumes we have data values
                    dataColumn++;
                    }
                    else
                if(eolabel)
                    {
                    // Numbers in label positions become label text through TDGNumberFormat.
                    if(startOfRow)
                        {if(this.getSeriesAreRows()) this.setGroupLabel(groupN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //assumes we have group label columns
                            else this.setSeriesLabel(seriesN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //assumes we have series label columns
                        }
                    else if(startOfLine)
                        {if(this.getSeriesAreRows()) this.setSeriesLabel(seriesN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //forces series label row
                            else this.setGroupLabel(groupN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //forces group label row
                        }
                    else //assumes we have data
                        {this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.nval);//assumes we have data values
                        dataColumn++;
                        }
                    }
                    else //assumes we have data
                        {this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.nval);//assumes we have data values
                        dataColumn++;
                        }
                }
            break;

            default:
                {
                // Any other ordinary character ends the read. The last token is then not EOF, so
                // AssertionException is raised naming that token.
                loop = false;
                }
            break;
            }
         }
         while((sTokenizer.ttype != StreamTokenizer.TT_EOF) && loop);
         if(!(sTokenizer.ttype == StreamTokenizer.TT_EOF)) 
           throw new AssertionException("Data File Format BAD... Token = "+sTokenizer.toString());
           // The range comes from the cells actually written, since lines may hold different
           // numbers of cells.
           this.setDataRangeToExtent();
         if(this.m_chart != null)this.m_chart.updateAccess();
         
       }
       catch(Exception e) {e.printStackTrace();}
    }
    
// sets the locale
public void setLocale(Locale LocArg)
    {
    // The instanceof check also rejects null, which leaves the locale unchanged.
    if(LocArg instanceof Locale) //check this object for a value
        {
        super.setLocale(LocArg); //sets the intrinsic
        this.m_Locale = LocArg;
        // If the bundle is missing, PFJRes keeps its previous value.
        try{PFJRes = ResourceBundle.getBundle("tdg.TDGResources", m_Locale);}
        catch(MissingResourceException  MRex)
            {if(this.getDisplaySystemConsoleMessages())
               System.out.println("Missing ResouceException: No Recovery.");}
        setEWTTextDirection();
        repaint();
        }
    }
  
public Locale getLocale()
   {
   // Until a locale is set here, the inherited locale is returned.
   if(this.m_Locale == null) return super.getLocale();
    else return this.m_Locale;
   }

protected void finalize() throws Throwable 
    {
    // Stops the tool tip timer unless askForRelease has already stopped it and set it to null.
    if(m_ToolTipTimer != null)
        {m_ToolTipTimer.stop();
         m_ToolTipTimer.finalize();
         m_ToolTipTimer = null;
        }
    super.finalize();
    }

public void startListeners()
    {
    this.addPerspectiveListener(this);
    TDGErrorManager.addErrorListener(this);
    }

public void stopListeners()
    {this.removePerspectiveListener(this);
    TDGErrorManager.removeErrorListener(this);
    // m_ToolTipTimer must still be set when this runs.
    m_ToolTipTimer.removeActionListener(this);
    }

public void askForRelease()
    {
    // Listeners are removed first, while the tool tip timer is still set.
    this.stopListeners();
    m_look.releaseReferences();
    m_Detectiv.releaseReferences();
    m_ToolTipPanel.releaseReferences();
    m_background.releaseReferences();
    m_title.releaseReferences();
    m_subtitle.releaseReferences();
    m_footnote.releaseReferences();
    m_selList.releaseReferences();
    if(m_DataSampler != null)m_DataSampler.releaseReferences();
    if(m_chart != null)m_chart.releaseReferences();
    m_Zoom.releaseReferences();
    if(m_ToolTipTimer != null)
        {m_ToolTipTimer.stop();
         m_ToolTipTimer.finalize();
         m_ToolTipTimer = null;
        }
    }

//*****

// Switches to the working data storage and lets the chart optimize it;
// returns whether the data was changed.
public boolean optimizeData()
    {
    boolean IsI = false;
    if(m_chart != null)
        {
        useWorkDataStorage();

        IsI = this.m_chart.optimizeData();
        // The optimized storage is handed to the chart, and a recalculation is requested, only
        // when the chart reports a change.
        if(IsI)
            {
            m_chart.updateDataSet(this.m_DataStorage);
            this.needRecalc();
            }
        }
    return IsI;
    }

public void reloadOriginalData()
    {
    if(this.m_chart != null)
        {
        // Afterwards both fields refer to the same DataStorage object.
        m_DataStorage = m_DataStorageOrig;
        this.updateAccess();
        m_chart.reloadOriginalData();
        this.needRecalc();
        }
    }

/**
 * Sets the default cube geometry, light, view and wall look for 3D graphs. Grids are hidden, and
 * the floor and walls are filled light gray.
 */
void GraphCategory_3D_Initialization()
	{
	this.setCubeFocusFactor(50.0);
	this.setCubeLightSourceX(0.0);
	this.setCubeLightSourceY(40.0);
	this.setCubeLightSourceZ(100.0);
	this.setCubePanX(39.3);
	this.setCubePanY(60.7);
	this.setCubeRotationMatrix(0.9595622863061368, -0.47153549934371713, 1.031956469611238, -0.036489984977474646, 1.3380131050659485, 0.6453131606305537, -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);
	this.setCubeSizeX(30.0);
	this.setCubeSizeY(25.0);
	this.setCubeSizeZ(30.0);
	this.setCubeTranslationX(65.0);
	this.setCubeTranslationY(42.5);
	this.setCubeTranslationZ(50.0);
	this.setCubeViewerX(50.0);
	this.setCubeViewerY(60.0);
	this.setCubeViewerZ(36.8);
	this.setCubeWallThickX(20.0);
	this.setCubeWallThickY(20.0);
	this.setCubeWallThickZ(20.0);
	this.setCubeZoomFactor(50.0);
	this.setDisplay(this.getCubeFloorGridX(), false);
	this.setDisplay(this.getCubeFloorGridZ(), false);
	this.setDisplay(this.getCubeLeftWallGridY(), false);
	this.setDisplay(this.getCubeLeftWallGridZ(), false);
	this.setDisplay(this.getCubeRightWallGridX(), false);
	this.setDisplay(this.getCubeRightWallGridY(), false);
	this.setDisplay(this.getCubeRiserGridX(), false);
	this.setDisplay(this.getCubeRiserGridY(), false);
	this.setDisplay(this.getCubeRiserGridZ(), false);
	this.setFillColor(this.getCubeFloor(), Color.lightGray);
	this.setFillColor(this.getCubeLeftWall(), Color.lightGray);
	this.setFillColor(this.getCubeRightWall(), Color.lightGray);
	this.setFillType(this.getCubeFloor(), 1);
	this.setFillType(this.getCubeLeftWall(), 1);
	this.setFillType(this.getCubeRightWall(), 1);
	this.setViewing3DAnglePreset(-1);
	}

public void focusCube(double factor)
	{
	// Acts only on 3D graph types that have a graph object; the rotate and scale calls below
	// follow the same rule.
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.focusCube(factor);
		}
	}

public Matrix3d getCubeRotationMatrix()
   {
   // The cast relies on this attribute holding a Matrix3d, which both setters store.
   return (Matrix3d) this.getFromLook(IdentObj.GLOBAL, Perspective.CubeRotationMatrixAttr);
   }
public void rotateCubeX(double angle)
	{
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.rotateCubeX(angle);
		}
	}

public void rotateCubeY(double angle)
	{
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.rotateCubeY(angle);
		}
	}

public void rotateCubeZ(double angle)
	{
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.rotateCubeZ(angle);
		}
	}

public void scaleCube(double factor)
	{
	if( this.getJGraphType().is3DType() )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.scaleCube(factor);
		}
	}

// Angles are given in degrees.
public void setCubeRotationMatrix(double X, double Y, double Z)
	{
	Matrix3d rot = new Matrix3d();
	// Degrees become radians, so 90 gives PI/2, about 1.5708.
	rot.rotX( X * (Math.PI / 180.0));  // expects radians
	rot.rotY( Y * (Math.PI / 180.0));  // expects radians
	rot.rotZ( Z * (Math.PI / 180.0));  // expects radians
	// Stored globally under CubeRotationMatrixAttr, then repainted.
	this.putToLookAndRepaint(IdentObj.GLOBAL,Perspective.CubeRotationMatrixAttr,rot);
	}
   
public void setCubeRotationMatrix(Matrix3d rot)
   {       
   this.putToLookAndRepaint(IdentObj.GLOBAL,Perspective.CubeRotationMatrixAttr,rot);
   }

   /**
    * Set the matrix of a cube perspective using 9 values...
    */
   public void setCubeRotationMatrix(double m0, double m1, double m2, double m3, double m4, double m5, double m6, double m7, double m8)

   {
      // The nine values are passed in the order given, three per row as laid out, to a new
      // Matrix3d built on each call.
      setCubeRotationMatrix(new Matrix3d(
         m0, m1, m2,
         m3, m4, m5,
         m6, m7, m8));
   }

   /**
    * Synchronize the parameters of a 3-D cube perspective to the preset...
    */
   void sync3DPresetParameters(int preset)

   {
      // Presets 0 to 15 are recognised. Any other value falls to default and leaves all cube
      // parameters unchanged. Every case assigns the same set of setters, so switching presets
      // fully overwrites the previous preset's values.
      switch (preset)

      {
         // Presets 0, 6 and 7 pass the same rotation matrix, and 3 differs from it only in the
         // last digit of two entries. Their looks differ through sizes, focus, viewer Z and pan.
         case 0:

            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(25.5);
            setCubeSizeY(21.0);
            setCubeSizeZ(25.5);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(66.27);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(41.8);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(60.70);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061368, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);

            // Each case must end in break. A missing break would fall through and overwrite this
            // preset with the next one.
            break;
         case 1:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(26.0);
            setCubeLightSourceY(29.0);
            setCubeLightSourceZ(90.0);
            setCubeSizeX(38.5);
            setCubeSizeY(27.0);
            setCubeSizeZ(21.5);
            setCubeTranslationX(46.5);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(71.81);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(67.3);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(37.5);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(55.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               1.287269818330308, -0.24722183694177255, 0.6998981652853874,
               -0.04488942552625229, 1.3726166097604666, 0.5674048340474965,
               -0.7409190359996412, -0.5126837910093103, 1.1816234493884004);
            break;
         case 2:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(4.0);
            setCubeLightSourceY(28.0);
            setCubeLightSourceZ(97.0);
            setCubeSizeX(17.5);
            setCubeSizeY(21.5);
            setCubeSizeZ(48);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(75.25);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(83.8);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(37.5);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(62.60);
            setCubePanY(56.0);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.8028846860142999, -0.5299606073068132, 1.1325005957091514,
               0.057331596511613986, 1.3600624427692978, 0.5958044170906299,
               -1.2490512129692735, -0.2782293479959795, 0.7553139485727656);
            break;
         case 3:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(13.5);
            setCubeSizeY(45.0);
            setCubeSizeZ(14.0);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(66.27);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(44.5);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(37.70);
            setCubePanY(40.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061367, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478057, -0.44205753827450966, 0.8524531853183447);
            break;
         case 4:
            // Cube/cube elements panel...
            setCubeFocusFactor(45.833);
            setCubeLightSourceX(6.0);
            setCubeLightSourceY(60.0);
            setCubeLightSourceZ(95.0);
            setCubeSizeX(30.0);
            setCubeSizeY(27.0);
            setCubeSizeZ(30.0);
            setCubeTranslationX(50.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(69.78);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(55.2);
            setCubeWallThickX(47.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(45.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(50.00);
            setCubePanY(57.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               1.0507234801827872, -0.3246914117652687, 0.9992974126521607,
               0.0, 1.41321995381703, 0.4591829981045117,
               -1.0507234801827854, -0.32469141176526906, 0.9992974126521623);
            break;
         case 5:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(13.0);
            setCubeLightSourceY(38.0);
            setCubeLightSourceZ(95.0);
            setCubeSizeX(30.0);
            setCubeSizeY(27.0);
            setCubeSizeZ(30.0);
            setCubeTranslationX(50.0);
            setCubeTranslationY(50.0);
            setCubeTranslationZ(50.0);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(12.9);
            setCubeWallThickX(47.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(45.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(50.00);
            setCubePanY(60.70);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.8967823731193728, -0.3504007886582209, 0.8254925269469795,
               0.0, 1.1674227272460564, 0.49554154758668556,
               -0.8967823731193711, -0.35040078865822133, 0.8254925269469805);
            break;
         case 6:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(25.5);
            setCubeSizeY(21.0);
            setCubeSizeZ(26.00);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(66.27);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(41.6);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(60.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061368, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);
            break;
         case 7:
            // Cube/cube elements panel...
            setCubeFocusFactor(45.833);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(31.0);
            setCubeSizeY(19.0);
            setCubeSizeZ(32.5);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(65.50);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(33.6);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(71.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061368, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);
            break;
         case 8:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(4.0);
            setCubeLightSourceY(41.);
            setCubeLightSourceZ(94.);
            setCubeSizeX(28.0);
            setCubeSizeY(27.5);
            setCubeSizeZ(29.5);
            setCubeTranslationX(67.0);
            setCubeTranslationY(38.0);
            setCubeTranslationZ(50.65);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(25.1);
            setCubeWallThickX(15);
            setCubeWallThickY(25);
            setCubeWallThickZ(10.0);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(38.00);
            setCubePanY(67.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .9567874919143620, -.4212809447315957, .9315342682608774,
              -.07837317899692960, 1.2418590380701748, .6421213330822870,
              -1.019358313917235, -.49090174902062383, .8249849287583074);
            break;
         case 9:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(4.);
            setCubeLightSourceY(41.);
            setCubeLightSourceZ(94.);
            setCubeSizeX(43.0);
            setCubeSizeY(30.5);
            setCubeSizeZ(18.0);
            setCubeTranslationX(53.0);
            setCubeTranslationY(35.0);
            setCubeTranslationZ(69.5);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(95.6);
            setCubeWallThickX(32.5);
            setCubeWallThickY(35.0);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(36.0);
            setCubePanY(60.0);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.092499568682783, -.4200979271124286, .9629158271046885,
               -.03333026403762709, 1.3746527147068412, .6375448795757201,
              -1.0500372621731346, -.4807204089799734, .9816181041846201);
            break;
         case 10:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(10.);
            setCubeLightSourceY(43.);
            setCubeLightSourceZ(87.);
            setCubeSizeX(46.0);
            setCubeSizeY(33.0);
            setCubeSizeZ(30.5);
            setCubeTranslationX(53.0);
            setCubeTranslationY(35.0);
            setCubeTranslationZ(69.5);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(90.6);
            setCubeWallThickX(32.5);
            setCubeWallThickY(35.0);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(33.3);
            setCubePanY(52.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.1662327591516672, -0.26333025611400357, .9315593345146389,
              -0.04454321554250465, 1.4423722827324976, 0.4634895532577930,
              -0.9670374964061943, -0.3840102085165239, 1.1020975938293627);
            break;
         case 11:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(3.);
            setCubeLightSourceY(27.);
            setCubeLightSourceZ(94.);
            setCubeSizeX(32.5);
            setCubeSizeY(37.0);
            setCubeSizeZ(31.5);
            setCubeTranslationX(59.0);
            setCubeTranslationY(39.0);
            setCubeTranslationZ(69.5);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(92.2);
            setCubeWallThickX(32.5);
            setCubeWallThickY(35.0);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(46.0);
            setCubePanY(59.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.012339620139542, -.5057410218193832, 1.0082851671872157,
              -.031121510638992208, 1.3417548888880229, .704251187961775,
              -1.1275834386404482, -.4910848226315952, .8857966763934141);
            break;
         case 12:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(14.);
            setCubeLightSourceY(37.);
            setCubeLightSourceZ(81.);
            setCubeSizeX(29.0);
            setCubeSizeY(50.5);
            setCubeSizeZ(33.0);
            setCubeTranslationX(49.50);
            setCubeTranslationY(39.0);
            setCubeTranslationZ(63.75);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(27.9);
            setCubeWallThickX(32.5);
            setCubeWallThickY(72.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(48.7);
            setCubePanY(55.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .7563034659294331, -.299994632063990350, .6151489967121305,
              .0116743091252302090, .9223110835791023, .43543768281306605,
              -.684301671727901, -.3158250874138291, .6873032345555146);
            break;
            case 13:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(13.);
            setCubeLightSourceY(44.);
            setCubeLightSourceZ(90.);
            setCubeSizeX(35.0);
            setCubeSizeY(48.5);
            setCubeSizeZ(35.0);
            setCubeTranslationX(49.50);
            setCubeTranslationY(32.5);
            setCubeTranslationZ(64.4);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(29.0);
            setCubeWallThickX(32.5);
            setCubeWallThickY(92.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(50.7);
            setCubePanY(64.0);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .7521252210596843, -0.318919454970397, .6107356491046977,
              .0012748298243284834, .9047922839423376, .47090264145293814,
              -.6889891339164017, -.3464697738040338, .6675722202019353);
            break;
            case 14:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(31.);
            setCubeLightSourceY(77.);
            setCubeLightSourceZ(93.);
            setCubeSizeX(36.0);
            setCubeSizeY(76.0);
            setCubeSizeZ(42.5);
            setCubeTranslationX(43.0);
            setCubeTranslationY(25.5);
            setCubeTranslationZ(80.0);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(100.0);
            setCubeWallThickX(32.5);
            setCubeWallThickY(92.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(55.3);
            setCubePanY(60.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .7979019876621416, -.15543279580302766, .3994262935121390,
              .0032760336291423634, .8462607530419576, .32276974043380324,
              -.4285906970101594, -.2828987163719496, .7460741455020672);
            break;
            case 15:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(37.);
            setCubeLightSourceY(41.);
            setCubeLightSourceZ(71.);
            setCubeSizeX(89.5);
            setCubeSizeY(64.5);
            setCubeSizeZ(30.0);
            setCubeTranslationX(43.0);
            setCubeTranslationY(25.5);
            setCubeTranslationZ(80.0);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(100.0);
            setCubeWallThickX(60.);
            setCubeWallThickY(92.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(16.);
            setCubePanY(50.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.0185813895590845, 0.00232141328024641, 0.05372675203579961,
               -0.02223147637650106, 0.9460709197868067, 0.3805989702980186,
               -0.048966460991735704, -0.3812406402446794, 0.9448057260219291);
            break;
            default:
            break;
      }
   }

   /**
    * Translate the cube by offset...
    */
   public void translateCube(double xOffset, double yOffset, double depthOffset)

   {
      // The cast below is only reached for 3-D graph types. Other types, and a 3-D type with no
      // graph object yet, make this call a no-op.
      if (getJGraphType().is3DType())

      {
         JChart_3D jChart_3D = (JChart_3D) getGraphObject();

         if (jChart_3D != null)
            jChart_3D.translateCube(xOffset, yOffset, depthOffset);
      }
   }

   public void updateParamsFromMatrix()

   {
      // Same guard as translateCube. Nothing happens for non-3-D types or when the graph object is
      // still null.
      if (getJGraphType().is3DType())

      {
         JChart_3D jChart_3D = (JChart_3D) getGraphObject();

         if (jChart_3D != null)
            jChart_3D.updateParamsFromMatrix();
      }
   }

   /**
    * Save the non-matrix transform parameters of a 3-D cube so that they can
    * be restored later with resetNonMatrixTransformParameters...
    */
   public void saveNonMatrixTransformParameters()

   {
      if (getJGraphType().is3DType())

      {
         // Left wall maps to X, right wall to Z and floor to Y. resetNonMatrixTransformParameters
         // must use the same mapping or the walls come back swapped.
         m_leftWallThick = getCubeWallThickX();
         m_rightWallThick = getCubeWallThickZ();
         m_floorThick = getCubeWallThickY();
         m_yAxisLength = getCubeSizeY();
         m_xAxisLength = getCubeSizeX();
         m_zAxisLength = getCubeSizeZ();

         m_scale = getCubeZoomFactor();
         m_xLocation = getCubePanX();
         m_yLocation = getCubePanY();

         m_focus = getCubeFocusFactor();
         m_xCubeViewer = getCubeViewerX();
         m_yCubeViewer = getCubeViewerY();
         m_zCubeViewer = getCubeViewerZ();

         // Set only after every field is stored, so a reset never restores a partly filled
         // snapshot. For non-3-D types nothing is saved and the flag keeps its previous value.
         m_savedParamsExists = true;
      }
   }

   /**
    * Overwrite the current transform parameters with the previously saved
    * parameters, if any have been saved...
    */
   public void resetNonMatrixTransformParameters()

   {
      // Does nothing until saveNonMatrixTransformParameters has run once for a 3-D type. The flag
      // is never cleared, so each later reset restores the same snapshot. The rotation matrix is
      // not touched.
      if (getJGraphType().is3DType() && m_savedParamsExists)

      {
         setCubeWallThickX(m_leftWallThick);
         setCubeWallThickZ(m_rightWallThick);
         setCubeWallThickY(m_floorThick);
         setCubeSizeY(m_yAxisLength);
         setCubeSizeX(m_xAxisLength);
         setCubeSizeZ(m_zAxisLength);

         setCubeZoomFactor(m_scale);
         setCubePanX(m_xLocation);
         setCubePanY(m_yLocation);

         setCubeFocusFactor(m_focus);
         setCubeViewerX(m_xCubeViewer);
         setCubeViewerY(m_yCubeViewer);
         setCubeViewerZ(m_zCubeViewer);
      }
   }

   /**
    * Produces an independent Perspective for its tables, VC and storage, though the values inside
    * the tables are shared.
    */
   public Perspective(Perspective perspective)
   {
      this();
      // copy() calls clear() on m_look and m_ExceptionalRisers and copy() on m_DataRange, so the
      // no-arg constructor must run first and leave all three non-null, or this throws
      // NullPointerException.
      copy(perspective);
   }

   public void copy(Perspective perspective)
   {
		  // Clearing first drops keys that exist only in this perspective, so afterwards the key
		  // set matches the source exactly. The values are shared references, not duplicates, so
		  // mutating a value object affects both perspectives.
		  m_look.clear();
		  Enumeration h = perspective.m_look.keys();
    	  while( h.hasMoreElements() ) {
    		Object k = h.nextElement();
    		m_look.put(k, perspective.m_look.get(k));
    	  }
    	  m_ExceptionalRisers.clear();
    	  h = perspective.m_ExceptionalRisers.keys();
    	  while( h.hasMoreElements() ) {
    		Object k = h.nextElement();
    		m_ExceptionalRisers.put(k, perspective.m_ExceptionalRisers.get(k));
    	  }
    	  // A new VC is built only when both sides already have one. If this perspective's m_VC is
    	  // null it stays null even when the source has one, and when the source's is null the old
    	  // VC is kept.
    	  if(m_VC!=null && perspective.m_VC!=null)
    		  m_VC = new VC(perspective.m_VC);
          // The graph type is set before the data range and storage are copied, and needRecalc()
          // comes last, so the recalculation sees the complete copied state.
          setGraphType(perspective.getGraphType());
          // Copied in place, so this perspective keeps its own DataRange object. The storage, by
          // contrast, gets a new object from the copy constructor.
          m_DataRange.copy(perspective.m_DataRange);
          m_DataStorageOrig = new DataStorage(perspective.m_DataStorage);
          resetWorkDataStorage();
          needRecalc();
   }

   public Object clone()
   {
      // Builds through the copy constructor instead of super.clone(), so a subclass instance
      // clones to a plain Perspective.
      return new Perspective(this);
   }

   public String[] getUserTooltipStrings(DetObj ref_obj, int ref_pos0to9)
   {
      // m_ToolTipPanel starts null, so calling this before it is assigned throws
      // NullPointerException.
      return m_ToolTipPanel.getUserTooltipStrings(ref_obj, ref_pos0to9);
   }
   
   // Loads a class by name, turning a missing class into NoClassDefFoundError
   static Class class$(String className) {
  	        // The ClassNotFoundException message is carried over, but the exception itself is not
  	        // attached as the cause.
  	        try {
  	            return Class.forName(className);
  	        } catch (ClassNotFoundException ex) {
  	            throw new NoClassDefFoundError(ex.getMessage());
  	        }
  	}
}
