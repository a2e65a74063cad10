package oracle.dss.dataView;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;
import oracle.dss.util.ErrorHandler;

/**
 * The data of a view: its data source, the data director made from it and the data access the
 * director hands out, with the suppression and drilling settings.
 */
public interface Model {
  DataSource getDataSource();

  void setDataSource(DataSource ds);

  DataDirector getDataDirector();

  void setDataDirector(DataDirector dd);

  /**
   * ModelAdapter sets this from the director's data-available event, so it may be null before
   * that.
   */
  DataAccess getDataAccess();

  void setDataAccess(DataAccess da);

  ErrorHandler getErrorHandler();

  void setErrorHandler(ErrorHandler eh);

  int getSuppressRows();

  /**
   * Each suppress value is stored as given; what it does is left to the view.
   */
  void setSuppressRows(int suppress);

  int getSuppressColumns();

  void setSuppressColumns(int suppress);

  int getSuppressPages();

  void setSuppressPages(int suppress);

  boolean isDrillingEnabled();

  /**
   * Only a stored flag in ModelAdapter, which does not act on it.
   */
  void setDrillingEnabled(boolean enabled);

  /** The view moved to another page: hPos is the new position of the page edge. */
  void pageChangeHappened(Dataview view, int[] hPos, int layer);

  void addModelListener(ModelListener l);

  void removeModelListener(ModelListener l);

  void addDataListener(DataListener l);

  void removeDataListener(DataListener l);
}
