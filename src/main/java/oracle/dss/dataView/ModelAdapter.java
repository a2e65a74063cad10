/*
 * Bridges a data director to a view: it registers itself as the director's listener, stores the
 * data access that each data-available event carries, and passes the director's events on to model
 * listeners and data listeners. A page change is turned into a data-changed event sent through the
 * same path. Each listener list is copied before a dispatch, so a listener may add or remove
 * listeners while being told without disturbing the loop. The suppression, drilling and format
 * settings are stored and returned as set; this class acts on none of them.
 */
package oracle.dss.dataView;

import java.util.Vector;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataSource;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 * A view's model: it listens to the data director made from the data source, keeps the data
 * access the director hands out and passes the director's events on to the view.
 */
public class ModelAdapter implements Model, DataDirectorListener {
  /** The data source, from which data directors are made. */
  protected DataSource dataDirectorFactory;
  protected DataDirector m_dataDirector;
  protected DataAccess m_dataAccess;
  protected ErrorHandler m_eh = new DefaultErrorHandler();
  protected Object m_formatManager;
  protected int m_suppressRows;
  protected int m_suppressColumns;
  protected int m_suppressPages;
  protected boolean m_drillingEnabled;
  /**
   * Kept as Vectors that allow duplicates, so a listener added twice is told twice, and one
   * removal drops only one of its entries.
   */
  private Vector m_modelListeners = new Vector();
  private Vector m_dataListeners = new Vector();

  public DataSource getDataSource() {
    return dataDirectorFactory;
  }

  public void setDataSource(DataSource ds) {
    dataDirectorFactory = ds;
  }

  public DataDirector getDataDirector() {
    return m_dataDirector;
  }

  /** Listens to the new director, which tells at once when its data is available. */
  public void setDataDirector(DataDirector dd) {
    // Detaching from the old director first stops it sending events to this model after it is
    // replaced; passing the same director again detaches and then re-adds it.
    if (m_dataDirector != null) {
      m_dataDirector.removeDataDirectorListener(this);
    }
    m_dataDirector = dd;
    // A null director leaves the model listening to nothing, but the stored data access is kept
    // until a later data-available event replaces it.
    if (dd != null) {
      dd.addDataDirectorListener(this);
    }
  }

  public DataAccess getDataAccess() {
    return m_dataAccess;
  }

  public void setDataAccess(DataAccess da) {
    m_dataAccess = da;
  }

  public ErrorHandler getErrorHandler() {
    return m_eh;
  }

  public void setErrorHandler(ErrorHandler eh) {
    m_eh = eh;
  }

  /** The manager that formats the view's data and metadata. */
  public void setFormatManager(Object formatManager) {
    m_formatManager = formatManager;
  }

  public Object getFormatManager() {
    return m_formatManager;
  }

  public int getSuppressRows() {
    return m_suppressRows;
  }

  public void setSuppressRows(int suppress) {
    m_suppressRows = suppress;
  }

  public int getSuppressColumns() {
    return m_suppressColumns;
  }

  public void setSuppressColumns(int suppress) {
    m_suppressColumns = suppress;
  }

  public int getSuppressPages() {
    return m_suppressPages;
  }

  public void setSuppressPages(int suppress) {
    m_suppressPages = suppress;
  }

  public boolean isDrillingEnabled() {
    return m_drillingEnabled;
  }

  public void setDrillingEnabled(boolean enabled) {
    m_drillingEnabled = enabled;
  }

  /** A page change shows other data: the view is told the data changed. */
  public void pageChangeHappened(Dataview view, int[] hPos, int layer) {
    // The view, position and layer arguments are ignored; listeners of both kinds receive one
    // event built from the data access held at this moment.
    viewDataChanged(new DataChangedEvent(this, m_dataAccess, false, false, false, true));
  }

  public void addModelListener(ModelListener l) {
    m_modelListeners.addElement(l);
  }

  public void removeModelListener(ModelListener l) {
    m_modelListeners.removeElement(l);
  }

  public void addDataListener(DataListener l) {
    m_dataListeners.addElement(l);
  }

  public void removeDataListener(DataListener l) {
    m_dataListeners.removeElement(l);
  }

  /**
   * The clone is shallow: the listeners are shared and only the list is new, so adds and removes
   * during a dispatch take effect from the next event.
   */
  private Vector copy(Vector v) {
    return (Vector)v.clone();
  }

  public void viewDataAvailable(DataAvailableEvent e) {
    // The access is stored before listeners are told, so a listener that calls getDataAccess
    // during modelDataAvailable already sees the new access.
    setDataAccess(e.getDataAccess());
    Vector listeners = copy(m_modelListeners);
    for (int i = 0; i < listeners.size(); i++) {
      ((ModelListener)listeners.elementAt(i)).modelDataAvailable(e);
    }
  }

  public void viewDataChanged(DataChangedEvent e) {
    // Every model listener is told before any data listener; a listener that throws stops the rest
    // of the dispatch, data listeners included.
    Vector listeners = copy(m_modelListeners);
    for (int i = 0; i < listeners.size(); i++) {
      ((ModelListener)listeners.elementAt(i)).modelDataChanged(e);
    }
    listeners = copy(m_dataListeners);
    for (int i = 0; i < listeners.size(); i++) {
      ((DataListener)listeners.elementAt(i)).dataChanged(e);
    }
  }

  /**
   * Only model listeners hear that data is pending; data listeners are told nothing until the data
   * changes.
   */
  public void waitDataAvailable(WaitDataAvailableEvent e) {
    Vector listeners = copy(m_modelListeners);
    for (int i = 0; i < listeners.size(); i++) {
      ((ModelListener)listeners.elementAt(i)).modelWaitDataAvailable(e);
    }
  }
}
