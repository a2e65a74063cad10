/*
 * An abstract Swing panel that is the base for data views. It forwards data settings (source,
 * director, suppression, drilling) to a Model and input, popup and rollover settings to a
 * Controller, and skips them quietly while either is unset. All property events go through the
 * subclass's firePropertyChange. setModel registers the view as a model listener. Data-changed and
 * data-available events then store the new data access, update the paging control and call
 * refreshData. The class also keeps a per-row wait-data cache, a locale-bound resource bundle, an
 * error handler shared with the model, and XML and persistence marshalling of the common
 * properties.
 */
package oracle.dss.dataView;

import java.awt.BorderLayout;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;
import javax.swing.undo.UndoManager;

import oracle.dss.rules.ComponentTypeConverter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.ErrorHandlerCallback;
import oracle.dss.util.WaitData;
import oracle.dss.util.WaitDataAvailableEvent;
import oracle.dss.util.persistence.AggregateInfo;
import oracle.dss.util.persistence.BIPersistenceException;
import oracle.dss.util.persistence.Persistable;
import oracle.dss.util.persistence.PersistableAttributes;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;
import oracle.dss.util.xml.XMLObjectWriter;

/**
 * Subclasses supply rendering, selection, start row and column, titles, swap handling,
 * property-event delivery and the full object node. This base class wires the model, controller,
 * error handler and paging control around those methods.
 */
abstract public class Dataview extends JPanel implements ModelListener,
		ErrorHandlerCallback, ComponentTypeConverter,
		oracle.dss.util.persistence.Persistable {
	private final static boolean DEBUG = false;
	/**
	 * Component ids 0 to 4; getNameFromID maps them to the *_NAME strings and getSubcomponent(int)
	 * matches them against ViewComponent.getID.
	 */
	public static final int TITLE = 0;
	public static final int SUBTITLE = 1;
	public static final int FOOTNOTE = 2;
	public static final int PAGE_HEADER = 3;
	public static final int PAGE_ITEM = 4;

	/**
	 * One past PAGE_ITEM, the highest component id defined here.
	 */
	protected static final int DATAVIEW_END = 5;

	protected transient PersistableAttributes m_attrs;

	/**
	 * Defaults that resetToDefault writes back through the normal setters, so each reset still
	 * fires property events.
	 */
	protected static final String d_name = null;
	protected static final String d_localName = null;
	protected static final String d_description = null;
	protected static final boolean d_pagingControlVisible = false;
	protected static final boolean d_swapAllowed = false;

	/**
	 * Property names used as keys both when writing the object node and when reading it back in
	 * setXML; a_swapAllowed is not read or written in this class.
	 */
	protected static final String a_name = "name";
	protected static final String a_localName = "localName";
	protected static final String a_description = "description";
	protected static final String a_pagingControlVisible = "pagingControlVisible";
	protected static final String a_swapAllowed = "swapAllowed";
	/**
	 * scaleFont returns a font unchanged when the zoom equals this value, and getZoomFactor
	 * returns it as the base class zoom.
	 */
	public static int DEFAULT_ZOOM_FACTOR = 100;

	/**
	 * Supplies the resized fonts that scaleFont returns.
	 */
	protected FontList fontList = new FontList();

	protected String name;
	protected String localName;
	protected String description;

	/**
	 * Holds only ViewListener entries here, keyed by the Class object cached in viewListenerClass.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	// models and controls
	private Model model;
	/**
	 * Both the model and the controller may be null; most forwarding methods then do nothing, and
	 * the getters return null, 0 or true as their fallback.
	 */
	private Controller controller;

	/**
	 * Created in the constructor and used by the add/remove listener methods for bound and
	 * vetoable properties.
	 */
	protected transient PropertyChangeSupport boundSupport;
	protected transient VetoableChangeSupport vetoSupport;
	protected transient UndoManager undoSupport;
	// collection of physical components managed by view
	protected Vector subcomponent = new Vector();
	// paging control if any
	protected PagingControl pagingControl;
	/**
	 * Created lazily by getTokenSubstitution when first asked for and no substitution has been
	 * set.
	 */
	protected TokenSubstitution m_tokenSubstitution;
	/**
	 * Starts as a DefaultErrorHandler from the constructor; addErrorHandler ignores null, so it is
	 * not null after construction.
	 */
	protected transient ErrorHandler m_eh;

	// instance of wait data for each row, null if no wait display is set
	protected WaitData[] m_waitDataForRows = null;
	/**
	 * Capability flags that subclasses set through the protected setters below; all start false.
	 */
	protected boolean m_dataUnformattedSupported = false;
	protected boolean m_metaLonglabelSupported = false;
	protected boolean m_metaShortlabelSupported = false;
	protected boolean m_layermetaShortlabelSupported = false;
	protected boolean m_layermetaLonglabelSupported = false;

	// whether XML is validated; default is false
	protected boolean m_validate = false;

	// subcomponent types
	public static final String TITLE_NAME = "Title";
	public static final String SUBTITLE_NAME = "Subtitle";
	public static final String FOOTNOTE_NAME = "Footnote";
	public static final String PAGE_HEADER_NAME = "PageHeader";
	public static final String PAGE_ITEM_NAME = "PageItem";
	public final static String STYLE_MANAGER_NAME = "StyleManager";
	public final static String FORMAT_MANAGER_NAME = "FormatManager";
	public final static String VIEW_FORMAT_NAME = "ViewFormat";
	public final static String VIEW_STYLE_NAME = "ViewStyle";

	/**
	 * The only component type string that the ComponentTypeConverter methods recognise.
	 */
	private static final String page_header = "PAGE_HEADER";
	/**
	 * Stays null when the bundle cannot be loaded; getIntlString then returns keys unchanged.
	 */
	ResourceBundle dvStrings;
	/**
	 * Resolved once on first use by classForName and shared by add, remove and fire, so the
	 * listener-list keys always match.
	 */
	static Class viewListenerClass;

	// /////////////////////////////////////////////////////////////////////////
	// constructors
	// /////////////////////////////////////////////////////////////////////////
	public Dataview() {
		super(new BorderLayout());
		// The change supports must exist before any setter runs, because subclass event delivery
		// may rely on them.
		boundSupport = new PropertyChangeSupport(this);
		vetoSupport = new VetoableChangeSupport(this);
		undoSupport = new UndoManager();
		// The error handler is installed before the bundle is loaded because updateResourceBundle
		// logs through getErrorHandler when the bundle is missing. No model exists yet, so the
		// handler is only stored.
		addErrorHandler(new DefaultErrorHandler());
		updateResourceBundle();
	}

	// /////////////////////////////////////////////////////////////////////////
	// insert callback handling
	// /////////////////////////////////////////////////////////////////////////
	public void setInsertCallBack(TokenSubstitution ic) {
		// Alias kept alongside setTokenSubstitution; both write the same field.
		setTokenSubstitution(ic);
	}

	public TokenSubstitution getInsertCallBack() {
		return getTokenSubstitution();
	}

	public void setTokenSubstitution(TokenSubstitution ic) {
		m_tokenSubstitution = ic;
	}

	public TokenSubstitution getTokenSubstitution() {
		// Lazy default: the first call creates an adapter bound to this view, and later calls
		// return that same instance until it is replaced.
		if (m_tokenSubstitution == null) {
			m_tokenSubstitution = new TokenSubstitutionAdapter(this);
		}
		return m_tokenSubstitution;
	}

	// /////////////////////////////////////////////////////////////////////////
	// model handling method
	// /////////////////////////////////////////////////////////////////////////
	public void setDataSource(DataSource dataSource) {
		// Without a model the call is ignored and no event fires. Otherwise the old source is read
		// before replacement so the event carries both values.
		if (model != null) {
			DataSource oldSource = model.getDataSource();
			model.setDataSource(dataSource);
			firePropertyChange(this, "DataSource", oldSource, dataSource);
		}
	}

	public DataSource getDataSource() {
		return (model != null) ? model.getDataSource() : null;
	}

	public void setDataDirector(DataDirector dataDirector) {
		// Ignored silently when no model is set; unlike setDataSource it fires no property event.
		if (model != null) {
			model.setDataDirector(dataDirector);
		}
	}

	public DataDirector getDataDirector() {
		return (model != null) ? model.getDataDirector() : null;
	}

	// /////////////////////////////////////////////////////////////////////////
	// control handling method
	// /////////////////////////////////////////////////////////////////////////
	public void addControllerListener(ControllerListener controllerListener) {
		// Controller-bound listeners are forwarded only if a controller exists; a listener added
		// before setController is dropped, not queued.
		if (controller != null)
			controller.addControllerListener(controllerListener);
	}

	public void removeControllerListener(ControllerListener controllerListener) {
		if (controller != null)
			controller.removeControllerListener(controllerListener);
	}

	public void addDataListener(DataListener dataListener) {
		if (model != null)
			model.addDataListener(dataListener);
	}

	public void removeDataListener(DataListener dataListener) {
		if (model != null)
			model.removeDataListener(dataListener);
	}

	public void addErrorHandler(ErrorHandler errorHandler) {
		// A null handler is ignored and the current one is kept. Otherwise the model, if any, is
		// updated too, so both report through the same handler.
		if (errorHandler != null) {
			m_eh = errorHandler;
			if (getModel() != null) {
				getModel().setErrorHandler(m_eh);
			}
		}
	}

	public void removeErrorHandler() {
		// Removal means a return to a fresh DefaultErrorHandler, so callers of getErrorHandler
		// never see null.
		addErrorHandler(new DefaultErrorHandler());
	}

	public ErrorHandler getErrorHandler() {
		return m_eh;
	}

	public void addViewMouseListener(ViewMouseListener viewMouseListener) {
		if (controller != null)
			controller.addViewMouseListener(viewMouseListener);
	}

	public void removeViewMouseListener(ViewMouseListener viewMouseListener) {
		if (controller != null)
			controller.removeViewMouseListener(viewMouseListener);
	}

	public void addViewMouseMotionListener(
			ViewMouseMotionListener viewMouseMotionListener) {
		if (controller != null)
			controller.addViewMouseMotionListener(viewMouseMotionListener);
	}

	public void removeViewMouseMotionListener(
			ViewMouseMotionListener viewMouseMotionListener) {
		if (controller != null)
			controller.removeViewMouseMotionListener(viewMouseMotionListener);
	}

	public void addViewKeyListener(ViewKeyListener viewKeyListener) {
		if (controller != null)
			controller.addViewKeyListener(viewKeyListener);
	}

	public void removeViewKeyListener(ViewKeyListener viewKeyListener) {
		if (controller != null)
			controller.removeViewKeyListener(viewKeyListener);
	}

	public void addViewFocusListener(ViewFocusListener viewFocusListener) {
		if (controller != null)
			controller.addViewFocusListener(viewFocusListener);
	}

	public void removeViewFocusListener(ViewFocusListener viewFocusListener) {
		if (controller != null)
			controller.removeViewFocusListener(viewFocusListener);
	}

	public void addViewListener(ViewListener viewListener) {
		// The listener is stored under the ViewListener class so that firePrintBegin and
		// firePrintEnd can find it by identity comparison.
		listenerList.add(
				(viewListenerClass != null) ? viewListenerClass
						: (viewListenerClass = classForName("oracle.dss.dataView.ViewListener")),
				viewListener);
	}

	public void removeViewListener(ViewListener viewListener) {
		listenerList.remove(
				(viewListenerClass != null) ? viewListenerClass
						: (viewListenerClass = classForName("oracle.dss.dataView.ViewListener")),
				viewListener);
	}

	// /////////////////////////////////////////////////////////////////////////
	// property and vetoable change handling methods
	// /////////////////////////////////////////////////////////////////////////
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		boundSupport.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		boundSupport.removePropertyChangeListener(pcl);
	}

	public void addVetoableChangeListener(VetoableChangeListener vcl) {
		vetoSupport.addVetoableChangeListener(vcl);
	}

	public void removeVetoableChangeListener(VetoableChangeListener vcl) {
		vetoSupport.removeVetoableChangeListener(vcl);
	}

	public void setXMLValidated(boolean validate) {
		m_validate = validate;
	}

	public boolean isXMLValidated() {
		return this.m_validate;
	}

	// /////////////////////////////////////////////////////////////////////////
	// listener notification method
	// /////////////////////////////////////////////////////////////////////////
	protected void firePrintBegin(Object source) {
		DataviewEvent event = new DataviewEvent(source);
		// getListenerList returns alternating class and listener entries. With two listeners the
		// array has length 4, so i visits 2 and then 0, notifying the most recently added listener
		// first.
		Object[] listeners = listenerList.getListenerList();
		// listener list holds (class, listener) pairs; walk it backwards
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ((viewListenerClass != null) ? viewListenerClass
					: (viewListenerClass = classForName("oracle.dss.dataView.ViewListener")))) {
				((ViewListener) listeners[i + 1]).printBegin(event);
			}
		}
	}

	protected void firePrintEnd(Object source) {
		DataviewEvent event = new DataviewEvent(source);
		// Same backward pair walk as firePrintBegin, delivering printEnd instead.
		Object[] listeners = listenerList.getListenerList();
		// listener list holds (class, listener) pairs; walk it backwards
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ((viewListenerClass != null) ? viewListenerClass
					: (viewListenerClass = classForName("oracle.dss.dataView.ViewListener")))) {
				((ViewListener) listeners[i + 1]).printEnd(event);
			}
		}
	}

	/**
	 * Every setter in this class reports through this hook, so the subclass decides how events
	 * reach listeners.
	 */
	protected abstract void firePropertyChange(Object source,
			String propertyName, Object oldValue, Object newValue);

	public abstract boolean selectObject(ComponentHandle object);

	public abstract ComponentHandle getSelectedObject();

	// /////////////////////////////////////////////////////////////////////////
	// public query methods
	// /////////////////////////////////////////////////////////////////////////
	/**
	 * Gets the visual height of this component's presentation, useful when
	 * determining how much vertical space the presentation really uses.
	 */
	public abstract int getPresentationHeight();

	/**
	 * Gets the visual width of this component's presentation, useful when
	 * determining how much horizontal space the presentation really uses.
	 */
	public abstract int getPresentationWidth();

	// /////////////////////////////////////////////////////////////////////////
	// public accessor and mutator methods
	// /////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// common dataview properties for all subtypes
	// ///////////////////////////////////////////////////////////////////////////
	public final void setName(String n) {
		// The old value is captured before assignment so the event carries both values.
		String old = name;
		name = n;
		firePropertyChange(this, "Name", old, name);
	}

	public final String getName() {
		return name;
	}

	public final void setLocalName(String n) {
		String old = localName;
		localName = n;
		firePropertyChange(this, "LocalName", old, localName);
	}

	public final String getLocalName() {
		return localName;
	}

	public final void setDescription(String d) {
		String old = description;
		description = d;
		firePropertyChange(this, "Description", old, description);
	}

	public final String getDescription() {
		return description;
	}

	public final void setDrillingEnabled(boolean b) {
		// Has no effect and fires nothing when no model is set; isDrillingEnabled then reports
		// true.
		if (model != null) {
			boolean old = model.isDrillingEnabled();
			model.setDrillingEnabled(b);
			firePropertyChange(this, "DrillingEnabled", new Boolean(old),
					new Boolean(b));
		}
	}

	public final boolean isDrillingEnabled() {
		return (model != null) ? model.isDrillingEnabled() : true;
	}

	public final void setSuppressRows(int s) {
		// Only 0 to 3 are accepted. For example, s = 4 or s = -1 is logged and the method returns
		// before touching the model or firing an event.
		if (s < 0 || s > 3) {
			getErrorHandler().log("invalid suppression", getClass().getName(),
					"setSuppressRows");
			return;
		}

		if (model != null) {
			int old = model.getSuppressRows();
			model.setSuppressRows(s);
			firePropertyChange(this, "SuppressRows", new Integer(old),
					new Integer(s));
		}
	}

	public final int getSuppressRows() {
		// Reports 0 when no model is set.
		return (model != null) ? model.getSuppressRows() : 0;
	}

	public final void setSuppressColumns(int s) {
		// Same 0 to 3 range check as setSuppressRows, applied to the column edge.
		if (s < 0 || s > 3) {
			getErrorHandler().log("invalid suppression", getClass().getName(),
					"setSuppressRows");
			return;
		}

		if (model != null) {
			int old = model.getSuppressColumns();
			model.setSuppressColumns(s);
			firePropertyChange(this, "SuppressColumns", new Integer(old),
					new Integer(s));
		}
	}

	public final int getSuppressColumns() {
		return (model != null) ? model.getSuppressColumns() : 0;
	}

	public final void setSuppressPages(int s) {
		// Same 0 to 3 range check, applied to the page edge.
		if (s < 0 || s > 3) {
			getErrorHandler().log("invalid suppression", getClass().getName(),
					"setSuppressRows");
			return;
		}

		if (model != null) {
			int old = model.getSuppressPages();
			model.setSuppressPages(s);
			firePropertyChange(this, "SuppressPages", new Integer(old),
					new Integer(s));
		}
	}

	public final int getSuppressPages() {
		return (model != null) ? model.getSuppressPages() : 0;
	}

	abstract public void setStartRow(int r);

	abstract public int getStartRow();

	abstract public void setStartColumn(int c);

	abstract public int getStartColumn();

	public void setPopupManager(PopupManager pm) {
		// Ignored when no controller is set; otherwise the old manager is read from the controller
		// so the event carries it.
		if (controller == null)
			return;

		PopupManager old = controller.getPopupManager();
		controller.setPopupManager(pm);
		firePropertyChange(this, "PopupManager", old, pm);
	}

	public PopupManager getPopupManager() {
		return (controller == null) ? null : controller.getPopupManager();
	}

	public void setRolloverTextManager(RolloverTextManager rpm) {
		// Same pattern as setPopupManager: no controller means no change and no event.
		if (controller == null)
			return;

		RolloverTextManager old = controller.getRolloverTextManager();
		controller.setRolloverTextManager(rpm);
		firePropertyChange(this, "RolloverTextManager", old, rpm);
	}

	public RolloverTextManager getRolloverTextManager() {
		return (controller == null) ? null : controller.getRolloverTextManager();
	}

	protected abstract void refreshData();

	public abstract boolean isPrintOrPreviewMode();

	public void modelDataChanged(DataChangedEvent dce) {
		// The new data access is stored first so that the paging control updates and refreshData
		// both read it. A dirty page rebuilds the page items; otherwise only the current page is
		// refreshed.
		model.setDataAccess(dce.getDataAccess());
		if (dce.isPageDirty()) {
			if (getPagingControl() != null)
				getPagingControl().updatePageItems();
		} else {
			if (getPagingControl() != null)
				getPagingControl().updateCurrentPage();
		}
		refreshData();
	}

	public void modelDataAvailable(DataAvailableEvent dae) {
		// Newly available data always rebuilds the page items before the view refreshes.
		model.setDataAccess(dae.getDataAccess());
		if (getPagingControl() != null)
			getPagingControl().updatePageItems();
		refreshData();
	}

	public void modelWaitDataAvailable(WaitDataAvailableEvent wdae) {
		// Dropping the whole cache makes the next setWaitDataForRow re-size the array from the
		// current row edge before the view repaints.
		clearWaitDataForAllRows(); // flush cache of all wait data
		repaint();
	}

	public void setWaitDataForRow(int row, WaitData waitData) {
		try {
			// The array is sized lazily from edge 1 of the current data access. For example, an
			// extent of 10 accepts rows 0 to 9, and row 10 is logged and dropped. This requires a
			// model with data access.
			if (m_waitDataForRows == null) {
				// instantiate row list to the size of the row edge
				m_waitDataForRows = new WaitData[model.getDataAccess()
						.getEdgeExtent(1)];
			}
		} catch (EdgeOutOfRangeException eoore) {
			getErrorHandler().error(eoore, getClass().getName(),
					"setWaitDataForRow");
			// If the edge cannot be read, an empty array is kept, so every row index is logged as
			// out of range until clearWaitDataForAllRows resets it.
			m_waitDataForRows = new WaitData[0];
		}

		if (row < 0 || row >= m_waitDataForRows.length) {
			getErrorHandler().log("row index out of range",
					getClass().getName(), "setWaitDataForRow");
		} else {
			m_waitDataForRows[row] = waitData;
		}
	}

	public WaitData getWaitDataForRow(int row) {
		WaitData r = null;

		// A null cache means the view is not in wait-data layout, which differs from an in-range
		// row that has no entry; both return null.
		if (m_waitDataForRows == null) {
			// dataview is not in wait data layout
			return null;
		}

		if (row < 0 || row >= m_waitDataForRows.length) {
			getErrorHandler().log("row index out of range",
					getClass().getName(), "getWaitDataForRow");
		} else {
			r = m_waitDataForRows[row];
		}

		return r;
	}

	public void clearWaitDataForAllRows() {
		if (m_waitDataForRows != null) {
			// Entries are cleared before the array is dropped, leaving the cache null so the next
			// set call re-sizes it.
			for (int i = 0; i < m_waitDataForRows.length; i++) {
				m_waitDataForRows[i] = null;
			}
			m_waitDataForRows = null;
		}
	}

	public FontList getFontList() {
		return fontList;
	}

	/**
	 * Returns the live vector that addSubcomponent appends to, not a copy.
	 */
	public Vector getPhysicalComponents() {
		return subcomponent;
	}

	public String getIntlString(String key) {
		return getIntlString(key, dvStrings);
	}

	public String getIntlString(String key, ResourceBundle rBundle) {
		// The key itself is the fallback for both a null bundle and a missing entry; the
		// missing-entry case is also logged.
		String retVal = key;

		if (rBundle == null)
			return retVal;

		try {
			retVal = rBundle.getString(key);

		} catch (MissingResourceException e) {
			getErrorHandler().log(
					"missing resource \"" + key + "\" in "
							+ rBundle.getClass().getName(), getClass().getName(),
					"getIntlString(String key, ResourceBundle rBundle)");
		}
		return retVal;
	}

	public void setModel(Model model) {
		// The view detaches from the previous model so it stops receiving that model's events,
		// then shares its error handler with the new model and subscribes.
		if (this.model != null) {
			this.model.removeModelListener(this);
		}
		this.model = model;
		this.model.setErrorHandler(getErrorHandler());
		this.model.addModelListener(this);
	}

	public Model getModel() {
		return model;
	}

	public void setController(Controller newControl) {
		controller = newControl;
	}

	public Controller getController() {
		return controller;
	}

	public void updatePagingControlStyles() {
		getPagingControl().updatePageItemStyles();
	}

	private void updateResourceBundle() {
		try {
			// getLocale falls back to the default locale, so the locale-specific lookup is
			// normally the branch taken.
			if (getLocale() != null) {
				dvStrings = ResourceBundle.getBundle(
						"oracle.dss.dataView.DataviewResources", getLocale());
			} else {
				dvStrings = ResourceBundle
						.getBundle("oracle.dss.dataView.DataviewResources");
			}
		} catch (MissingResourceException e) {
			// The bundle is cleared rather than kept stale, so getIntlString returns raw keys.
			getErrorHandler()
					.log("missing resource bundle oracle.dss.dataView.DataviewResources",
							getClass().getName(), "updateResourceBundle()");
			dvStrings = null;
		}
	}

	public void setLocale(Locale l) {
		// The component locale is set first because updateResourceBundle reads it back through
		// getLocale. The token substitution is updated only if one already exists, without
		// creating the lazy default.
		super.setLocale(l);
		updateResourceBundle();
		if (m_tokenSubstitution != null) {
			m_tokenSubstitution.setLocale(l);
		}
	}

	public Locale getLocale() {
		Locale locale;
		try {
			// Component.getLocale throws IllegalComponentStateException when neither the component
			// nor its parent has a locale; the JVM default is used in that case.
			locale = super.getLocale();
		} catch (Exception e) {
			locale = Locale.getDefault();
		}
		return locale;
	}

	// /////////////////////////////////////////////////////////////////
	// marshalling
	// /////////////////////////////////////////////////////////////////

	public String getXML(boolean start) {
		String r;

		// Writes the subclass's object node into an in-memory writer and returns its text, or null
		// if writing fails.
		XMLObjectWriter xow = new XMLObjectWriter();
		try {
			xow.setIndentMode(1);
			xow.writeObjectNode(getObjectNode(start));
			r = xow.toString();

		} catch (BIIOException biioe) {
			getErrorHandler().log("oracle.dss.util.xml.BIIOException occured",
					getClass().getName(), "getXML(boolean allProperties)");
			r = null;
		}
		return r;
	}

	public void writeXML(OutputStream os, boolean start) {
		// Same as getXML but streams to the caller's stream; failures are logged only, so output
		// may be partial.
		XMLObjectWriter xow = new XMLObjectWriter(os);
		try {
			xow.setIndentMode(1);
			xow.writeObjectNode(getObjectNode(start));
		} catch (BIIOException biioe) {
			getErrorHandler().log("oracle.dss.util.xml.BIIOException occured",
					getClass().getName(),
					"writeXML(OutputStream stream, boolean allProperties)");
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// helper methods
	// ///////////////////////////////////////////////////////////////////////////
	protected void copyAdornment(BaseTitle toTitle, BaseTitle fromTitle) {
		// Copies visibility, text, icons, mnemonic and gap, then the style properties via
		// DataviewUtils.
		toTitle.setVisible(fromTitle.isVisible());
		toTitle.setText(fromTitle.getText());
		toTitle.setDisabledIcon(fromTitle.getDisabledIcon());
		toTitle.setDisplayedMnemonic(fromTitle.getDisplayedMnemonic());
		toTitle.setIcon(fromTitle.getIcon());
		toTitle.setIconTextGap(fromTitle.getIconTextGap());
		DataviewUtils.copyStyleProperties(toTitle, fromTitle);
	}

	/**
	 * Get the component name from the component type
	 * 
	 * @param id
	 *            the component type
	 * 
	 * @return the component name
	 */
	protected String getNameFromID(int id) {
		String name = null;

		// Ids outside 0 to 4 map to null.
		switch (id) {
		case TITLE:
			name = TITLE_NAME;
			break;
		case SUBTITLE:
			name = SUBTITLE_NAME;
			break;
		case FOOTNOTE:
			name = FOOTNOTE_NAME;
			break;
		case PAGE_HEADER:
			name = PAGE_HEADER_NAME;
			break;
		case PAGE_ITEM:
			name = PAGE_ITEM_NAME;
			break;
		default:
			name = null;
			break;
		}

		return name;
	}

	/** Adds a subcomponent */
	protected void addSubcomponent(Object component) {
		subcomponent.addElement(component);
	}

	/**
	 * Get a subcomponent from the component type
	 * 
	 * @param type
	 *            the component type
	 * 
	 * @return the subcomponent
	 */
	protected ViewComponent getSubcomponent(int type) {
		ViewComponent comp;
		// Returns the first match in insertion order, or null if no subcomponent has that id.
		for (Enumeration e = subcomponent.elements(); e.hasMoreElements();) {
			comp = (ViewComponent) e.nextElement();
			if (type == comp.getID())
				return comp;
		}

		return null;
	}

	/**
	 * Get a subcomponent from the component name
	 * 
	 * @param name
	 *            the component name
	 * 
	 * @return the component
	 */
	protected ViewComponent getSubcomponent(String name) {
		ViewComponent comp;
		for (Enumeration e = subcomponent.elements(); e.hasMoreElements();) {
			comp = (ViewComponent) e.nextElement();
			// The name must not be null because equals is called on it; the first match wins.
			if (name.equals(comp.getComponentName()))
				return comp;
		}

		return null;
	}

	public PagingControl getPagingControl() {
		return pagingControl;
	}

	public void setPagingControlVisible(boolean visible) {
		// Requires a paging control set by the subclass. The same holds for
		// isPagingControlVisible, updatePagingControlStyles, resetToDefault and getObjectNode.
		getPagingControl().setVisible(visible);
	}

	public boolean isPagingControlVisible() {
		return getPagingControl().isVisible();
	}

	abstract public Titles getTitle();

	abstract public Titles getSubtitle();

	abstract public Titles getFootnote();

	public Font scaleFont(Font f, int zoomFactor) {
		// At the default zoom the caller's font object is returned as is. Otherwise only the size
		// is scaled, and name and style come from the original font.
		if (zoomFactor == Dataview.DEFAULT_ZOOM_FACTOR)
			return f;

		int newSize = DataviewUtils.scaleByZoom(f.getSize(), zoomFactor);
		return fontList.getFont(f.getName(), f.getStyle(), newSize);
	}

	public int getZoomFactor() {
		// Always 100 in this class; subclasses can override it to report a real zoom.
		return Dataview.DEFAULT_ZOOM_FACTOR;
	}

	public void setEnabled(boolean enabled) {
		// The paging control is enabled or disabled along with the panel whenever one exists.
		super.setEnabled(enabled);
		if (pagingControl != null)
			pagingControl.setEnabled(enabled);
	}

	// ComponentTypeConverter implementation
	public int convertComponentTypeToInteger(String name) {
		// "PAGE_HEADER" maps to 3 and any other string to -1. The name must not be null.
		return (name.equals(page_header)) ? PAGE_HEADER : -1;
	}

	// ComponentTypeConverter implementation
	public String convertComponentTypeToString(int compType) {
		// Inverse of the method above: 3 gives "PAGE_HEADER" and any other type gives null.
		return (compType == PAGE_HEADER) ? page_header : null;
	}

	/**
	 * Resets the common dataview properties to logical default values. Usually
	 * this is null unless otherwise documented in a subclass
	 */
	public void resetToDefault() {
		// Name, local name and description reset to null and the paging control is hidden, each
		// through its setter. The paging component is then reset as well.
		setName(d_name);
		setLocalName(d_localName);
		setDescription(d_description);
		setPagingControlVisible(d_pagingControlVisible);
		getPagingControl().getPagingComponent().resetToDefault();
	}

	/**
	 * Sets the dataview properties based on the ObjectNode passed in
	 * 
	 * @param objectNode
	 *            the parent object node
	 */
	protected void setXML(ObjectNode objectNode) {
		// Properties missing from the node leave the current values untouched, so this merges into
		// the view rather than replacing it.
		PropertyNode propertyNode;

		// name
		propertyNode = objectNode.getProperty(a_name);
		if (propertyNode != null)
			setName(propertyNode.getValueAsString());

		// localName
		propertyNode = objectNode.getProperty(a_localName);
		if (propertyNode != null)
			setLocalName(propertyNode.getValueAsString());

		// description
		propertyNode = objectNode.getProperty(a_description);
		if (propertyNode != null)
			setDescription(propertyNode.getValueAsString());

		// pagingControlVisible
		propertyNode = objectNode.getProperty(a_pagingControlVisible);
		if (propertyNode != null)
			setPagingControlVisible(propertyNode.getValueAsBoolean());
	}

	abstract public void setSwapAllowed(boolean allowed);

	abstract public boolean isSwapAllowed();

	public void cleanUp() {
		removeErrorHandler();
	}

	/**
	 * implements Persistable interface
	 */
	public void initialize(Hashtable attrs) {
	}

	/**
	 * Returns the PersistableAttributes.
	 * 
	 * @param attrs
	 *            the object to populate
	 * 
	 */

	abstract public PersistableAttributes getPersistableAttributes(
			PersistableAttributes attrs);

	/**
	 * Sets the PersistableAttributes.
	 * 
	 * @param attrs
	 *            the object to use to populate the component
	 * 
	 */
	public void setPersistableAttributes(PersistableAttributes attrs) {
	}

	/**
	 * Sets xml content as a String.
	 * 
	 * @param xml
	 *            the xml String
	 * 
	 * @exception BIPersistenceException
	 **/

	abstract public boolean setXMLAsString(String xml)
			throws BIPersistenceException;

	/**
	 * Returns an array of AggregateInfo holding the data source, if it is
	 * persistable.
	 * 
	 * @return an array of AggregateInfo, or null
	 * 
	 */
	public AggregateInfo[] getPersistableComponents() {

		// Returns null, not an empty array, when there is no data source or it is not Persistable;
		// otherwise one entry wraps it.
		AggregateInfo[] adi = null;

		DataSource ds = getDataSource();
		if (ds != null && ds instanceof Persistable) {
			adi = new AggregateInfo[1];
			adi[0] = new AggregateInfo((Persistable) ds, 0);
		}

		return adi;

	}

	/**
	 * Sets the AggregateInfo.
	 * 
	 * @param adi
	 *            the AggregateInfo array whose first entry becomes the data
	 *            source.
	 * 
	 */
	public void setPersistableComponents(AggregateInfo[] adi) {
		// Only the first entry is used, and setDataSource ignores it when no model is set.
		if (adi != null && adi.length > 0) {
			setDataSource((DataSource) adi[0].getPersistable());
		}
	}

	/**
	 * Gets xml content as a String.
	 * 
	 * @return a String, usually an XML String.
	 * 
	 **/
	public String getXMLAsString() {

		// Passes false, so only properties with non-null or non-default values are written.
		return getXML(false);

	}

	/**
	 * Gets the ObjectNode by populating the object node passed in with the
	 * dataview properties
	 * 
	 * @param objectNode
	 *            the object node to populate
	 */
	protected ObjectNode getObjectNode(ObjectNode objectNode,
			boolean hierarchyStart) {
		// When hierarchyStart is true, all four properties are written. Otherwise only non-null
		// strings and a visible paging control are written. For example, with only a name set and
		// paging hidden, one property is added. With nothing set, null is returned instead of the
		// node.
		boolean result = false;

		// name
		if (hierarchyStart || getName() != null) {
			objectNode.addProperty(a_name, getName());
			result = true;
		}

		// localName
		if (hierarchyStart || getLocalName() != null) {
			objectNode.addProperty(a_localName, getLocalName());
			result = true;
		}

		// description
		if (hierarchyStart || getDescription() != null) {
			objectNode.addProperty(a_description, getDescription());
			result = true;
		}

		// pagingControlVisible
		if (hierarchyStart || isPagingControlVisible()) {
			objectNode.addProperty(a_pagingControlVisible,
					isPagingControlVisible());
			result = true;
		}

		return result ? objectNode : null;
	}

	/** Gets the dataview object node - implemented by subclass */
	abstract protected ObjectNode getObjectNode(boolean start);

	/**
	 * Subclasses set this and the following flags to reflect what their data accessor supports.
	 */
	protected void setDataUnformattedSupported(boolean v) {
		m_dataUnformattedSupported = v;
	}

	/**
	 * returns <code>true</code> if the data unformatted property is currently
	 * supported by the dataview-data accessor
	 */
	public boolean isDataUnformattedSupported() {
		return m_dataUnformattedSupported;
	}

	protected void setMetadataLongLabelSupported(boolean v) {
		m_metaLonglabelSupported = v;
	}

	/**
	 * returns <code>true</code> if the metadata long label property is
	 * currently supported by the dataview-data accessor
	 */
	public boolean isMetadataLongLabelSupported() {
		return m_metaLonglabelSupported;
	}

	protected void setMetadataShortLabelSupported(boolean v) {
		m_metaShortlabelSupported = v;
	}

	/**
	 * returns <code>true</code> if the metadata short label property is
	 * currently supported by the dataview-data accessor
	 */
	public boolean isMetadataShortLabelSupported() {
		return m_metaShortlabelSupported;
	}

	protected void setLayerMetaLongLabelSupported(boolean v) {
		m_layermetaLonglabelSupported = v;
	}

	public boolean isLayerMetaLongLabelSupported() {
		return m_layermetaLonglabelSupported;
	}

	protected void setLayerMetaShortLabelSupported(boolean v) {
		m_layermetaShortlabelSupported = v;
	}

	public boolean isLayerMetaShortLabelSupported() {
		return m_layermetaShortlabelSupported;
	}

	/**
	 * A missing class becomes a NoClassDefFoundError, so callers need no checked-exception
	 * handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
