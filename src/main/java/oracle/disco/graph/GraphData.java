package oracle.disco.graph;

import oracle.disco.beans.DummyWorkerQueue;
import oracle.disco.beans.ModelWorkerQueue;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.LocaleInfo;
import oracle.disco.model.QueryData;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.TokenSubstitutionAdapter;
import oracle.dss.graph.Graph;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;

/************************************************************************
 *
 * @Class Name - GraphData
 *
 * @Description -
 *             This class encapsulates the Graph view object
 *
 *
 ***************************************************************************/
public class GraphData {

	private transient Graph _graph;
	private transient GraphLayout _graphLayout;
	private transient GraphDataAccess _graphDataAccess;
	private transient ModelWorkerQueue _modelQueue;
	private Workbook _workbook;
	private Worksheet _worksheet;
	private String[][] _menuItems;

	/**
	 *
	 * @param QueryData                  The query results shown in the graph
	 * @param GraphLayout                The Layout to be used for the graph
	 * @param Worksheet                  The worksheet to which this view is added
	 * @param Workbook                   The workbook to which this view is added
	 * @param String[][]                 The menu list items and their tokens
	 * @param LocaleInfo                 The locale information
	 */
	public GraphData(QueryData queryData, GraphLayout layout, Worksheet worksheet,
		Workbook workbook, String menuItems[][], LocaleInfo localeInfo) {

		// Delegates to the queue-taking constructor with a DummyWorkerQueue, so this form is for
		// callers that need no worker queue for data access.
		this(queryData, layout, new DummyWorkerQueue(), worksheet, workbook, menuItems, localeInfo);
 		// Repeats the insert callback already set by the delegated constructor; the field
 		// assignments below also repeat ones it made.
 		_graph.setInsertCallBack(new GraphTokenSubstitutionAdapter(worksheet, workbook, menuItems, localeInfo.getLocale()));
		_workbook = workbook;
		_worksheet = worksheet;
		_menuItems = menuItems;
	}

	/**
	 *
	 * @param QueryData               The query results shown in the graph
	 * @param GraphLayout             The  Layout to be used for the graph
	 * @param ModelWorkerQueue        The ModelWorkQueue used for threads safe data access
	 * @param Worksheet               The worksheet to which this view is added
	 * @param Workbook                The workbook to which this view is added
	 * @param String[][]              The menu list items and their tokens
	 * @param LocaleInfo              The locale information
	 */
	public GraphData(QueryData queryData, GraphLayout layout, ModelWorkerQueue modelQueue,
		Worksheet worksheet, Workbook workbook, String[][] menuItems, LocaleInfo localeInfo) {

		// The graph must exist before anything below, because the insert callback, the XML
		// properties and the data source are all set on it.
		_graph = new Graph();

		_modelQueue = modelQueue;
		_graphLayout = layout;
		_workbook = workbook;
		_worksheet = worksheet;
		_menuItems = menuItems;
		// The data access receives the same worker queue as this view, so graph data reads go
		// through that queue.
		_graphDataAccess = new GraphDataAccess(queryData, _modelQueue,
			null, localeInfo);
		_graphDataAccess.setLayout(_graphLayout);
        _graph.setInsertCallBack(new GraphTokenSubstitutionAdapter(worksheet, workbook, menuItems, localeInfo.getLocale()));
		// The layout's graph XML is applied before the data source is attached; if parsing fails,
		// the error is only logged and the graph keeps its default properties.
		_updateGraph(layout);
		_graph.setDataSource(_graphDataAccess);
	}

	/**
	 * Releases the graph and its data access; afterwards every field but the workbook, worksheet
	 * and menu items is null, so calls other than getGraphBean, getLayout and getGraphDataAccess
	 * throw NullPointerException.
	 */
	public void cleanUp() {
		if (_graph != null) {
			// Clears the tooltip callback first, so the graph holds no reference to an outside
			// callback after cleanup.
			_graph.setCustomToolTipCallback(null);

			// Guard against an older run time lacking the cleanup method
			try {
				_graph.cleanUp();
			} catch (NoSuchMethodError e) {
				Log.writeln(LogKey.EXCEPTIONS,
					"In Class GraphData, Method cleanUp: " + e.toString() + " " +
					oracle.disco.model.ExceptionHelper.stackTrace(e));
			}
		}

		// Clean up the data access.
		if (_graphDataAccess != null) {
			_graphDataAccess.cleanup();
		}

		_graph = null;
		_graphLayout = null;
		_graphDataAccess = null;
		_modelQueue = null;
	}

	public Graph getGraphBean() {
		return _graph;
	}


	/**
	 *
	 * @param QueryData The new query results
	 */
	public void refreshData(QueryData queryData) {

		// The layout is pushed again after new results, so the data access pairs the fresh results
		// with the current layout.
		_graphDataAccess.setQueryResults(queryData);
		_graphDataAccess.setLayout(_graphLayout);
		// Setting the data director type makes the graph pull its data again from the data access.
		_graph.setDataDirectorType(1);
	}



	public void setLayout(GraphLayout layout) {
		_graphLayout = layout;
		// Both this view and its data access must hold the same layout, because refreshData pushes
		// the stored layout again.
		_graphDataAccess.setLayout(layout);
	}

        public void setTokenSubstitutionAdapter(TokenSubstitution tokenSubstitutionAdapter) {
         _graph.setInsertCallBack(tokenSubstitutionAdapter);
        }

	/**
	 *
	 * @param GraphLayout The layout for the graph
	 */
	private void _updateGraph(GraphLayout layout) {

	  try {
	    // The empty string is passed as the argument to getGraphXMLProperties; the false flag goes
	    // to setXML unchanged.
	    _graph.setXML(layout.getGraphXMLProperties(""), false);
	  } catch (BIParseException e) {
	     Log.writeln(LogKey.EXCEPTIONS,
	     "In Class GraphData, Method _updateGraph: " + e.toString() + " " +
	     oracle.disco.model.ExceptionHelper.stackTrace(e));

	    //Is there a better way to show up to the user?
	    System.err.println(e.getMessage());
	   } catch (BISAXException e) {
	    Log.writeln(LogKey.EXCEPTIONS,
	    "In Class GraphData, Method _updateGraph: " + e.toString() + " " +
	    oracle.disco.model.ExceptionHelper.stackTrace(e));

	    //Is there a better way to show up to the user?
	     System.err.println(e.getMessage());
	  } catch (BIIOException e) {
	  	 Log.writeln(LogKey.EXCEPTIONS,
	     "In Class GraphData, Method _updateGraph: " + e.toString() + " " +
	     oracle.disco.model.ExceptionHelper.stackTrace(e));

	    //Is there a better way to show up to the user?
	     System.err.println(e.getMessage());
	  }
	}

	public void setLocale(LocaleInfo info)
	{
	    // A plain adapter is installed while the locale changes, so the graph does not call back
	    // into a substitution adapter built for the old locale.
	    _graph.setInsertCallBack(new TokenSubstitutionAdapter(_graph));
	    _graph.setLocale(info.getLocale());
	    // A new adapter is built because the date and time formats of its tokens depend on the
	    // locale.
	    _graph.setInsertCallBack(new GraphTokenSubstitutionAdapter(_worksheet,
		_workbook, _menuItems, info.getLocale()));
	    _graphDataAccess.setLocale(info);
	}
  public  GraphLayout getLayout(){
  return _graphLayout;
    }
  public GraphDataAccess getGraphDataAccess()
  {
    return _graphDataAccess;
  }
}
