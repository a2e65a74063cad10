/*
 * Keeps the model behind a two-tree item chooser: a left tree of available items, a right tree of
 * selected ones, and the business area list, all rebuilt from row tables the server returns. Each
 * public request records its operation kind and arguments on the single shared worker listener,
 * then starts an asynchronous ItemNavigatorAdapter call. When the worker succeeds, the listener
 * hands the returned rows to the matching handle method, which parses them with _initInfo or
 * _parseExpandTable, rebuilds or updates a TreeAdapter, and notifies the UI through property
 * change events or ItemNavigatorListener callbacks. The tree adapters stay null until handleInit
 * has run after initValues.
 */
package oracle.disco.navigator;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Model class for the ItemNavigator
 */
class ItemNavigatorController
{
  /**
   * Property names passed to _fireEvent; the TREE names signal that a whole tree was rebuilt, and
   * the REPAINT names that only node data in the existing tree changed.
   */
  public static final String PROPERTY_LEFT_TREE  = "leftTree";
  public static final String PROPERTY_RIGHT_TREE = "rightTree";
  public static final String PROPERTY_BUSINESS_AREAS = "businessAreas";
  public static final String PROPERTY_LEFT_TREE_REPAINT = "repaintLeftTree";
  public static final String PROPERTY_RIGHT_TREE_REPAINT= "repaintRightTree";  

  /**
   * Messages handed to ItemNavigatorListener.handleListOfValueMessage by handleExpandError: the
   * warning when the server raises kWarnLOV, the error when it raises kTimeOutLOV.
   */
  public static final String LOV_WARNING = "lov.warning";
  public static final String LOV_ERROR   = "lov.error";

  /**
   * Client-side node type codes that _convertTypes maps the server's type values onto;
   * _findFolderParent relies on TYPE_FOLDER to find a node's folder.
   */
  public static final int TYPE_FOLDER            = 0;
  public static final int TYPE_AGGREGATE         = 1;
  public static final int TYPE_VALUE             = 2;
  public static final int TYPE_ITEM              = 3;
  public static final int TYPE_DATAPOINT         = 4;
  public static final int TYPE_DEFAULT_AGGREGATE = 5;
  public static final int TYPE_CALCULATION       = 6;
  public static final int TYPE_CONDITION         = 7;
  public static final int TYPE_BUSINESS_AREA     = 8;

  /**
   * Constructor
   *
   * @param context the ui context
   */
  public ItemNavigatorController (UIContext context)
  {
    // The context is passed to every ItemNavigatorAdapter call and is used to find the frame for
    // error reports.
    _context = context;
  }

  /**
   * is model dirty ?
   *
   * @return true if an edit occured since initilization
   */
  public boolean isDirty()
  {
    // Cleared by handleInit and set by handleMoveTable, so it turns true after the first
    // successful move, skip or join path selection.
    return _dirty;
  }

  /**
   * initialize the model - async call
   */
  public void initValues()
  {
    // The type must be set before the adapter call, because workerSucceeded reads it to decide
    // which handler receives the returned rows.
    _workerListener.setType (_INIT);
    ItemNavigatorAdapter.init (_context, _workerListener);
  }

  /**
   * cleanup the model
   */
  public void cleanup()
  {
    // Resets to the same -1 that _initInfo treats as no default reported; afterwards getRoot and
    // the tree handlers need a fresh initValues before use.
    _defaultBusinessArea = -1;
    _businessAreaIds     = null;
    _businessAreaNames   = null;
    _businessAreaDesc    = null;
    _relatedFolders      = null;
    _leftTreeAdapter     = null;
    _rightTreeAdapter    = null;
  }

  /**
   * Get the default business area
   *
   * @return the default business area id
   */
  public int getDefaultBusinessArea()
  {
    return _defaultBusinessArea;
  }

  /**
   * Get the array of avaliable business ares id
   *
   * @return an arrayof business areas id
   */
  public int[] getBusinessAreas()
  {
    return _businessAreaIds;
  }

  /**
   * Get a business area name
   *
   * @param businessAreaId a business are id
   * @return the business area name
   */
  public String getBusinessAreaName(int businessAreaId)
  {
    // _findBAIndex falls back to index 0 when the id is not in the list, so an unknown id yields
    // the first business area's name; the arrays must already be filled by _initInfo.
    int index = _findBAIndex(businessAreaId);
    return _businessAreaNames[index];
  }

  /**
   * Get a business area description
   *
   * @param businessAreaId a business are id
   * @return the business area description
   */
  public String getBusinessAreaDescription(int businessAreaId)
  {
    int index = _findBAIndex(businessAreaId);
    return _businessAreaDesc[index];
  }

  /**
   * Set/change the current business area
   *
   * @param businessArea a business areaid
   */
  public void setDefaultBusinessArea(int businessArea)
  {
    // Returns without a server round trip when the requested area is already current.
    if (businessArea == _defaultBusinessArea)
      return;

    _workerListener.setType (_CHANGE_BA);
    // The id travels on the listener so workerSucceeded can hand it to handleChangeBA, which
    // records it as the new default only after the server replies.
    _workerListener.setID (businessArea);
    ItemNavigatorAdapter.changeBusinessArea(_context, _workerListener, businessArea);
  }

  /**
   * Get the requested tree root node
   *
   * @param leftTree is it for the left tree ?
   * @return the specifed tree root node
   */
  public Node getRoot(boolean leftTree)
  {
    // Both adapters are null until handleInit has built them.
    if (leftTree)
      return _leftTreeAdapter.getRoot();

    return _rightTreeAdapter.getRoot();
  }

  /**
   * Is this list of nodes moveable from the left to right tree ?
   *
   * @param nodes an arry of nodes
   * @return true if it is moveable
   */
  public boolean isMoveable(Node[] nodes)
  {
    // First pass finds the folder owning each selected node; the selection is moveable outright
    // when every node shares the folder of the first one. Example: items in folders 7, 7, 7 give
    // true here, while 7 and 9 fall through to the related-folder check.
    int length = nodes.length;
    int[] selectedFolders = new int[length];
    boolean isMoveable = true;
    for (int i = 0; i < length; i++)
    {
      Node node = _findFolderParent(nodes[i]);
      selectedFolders[i] = node.getId();
      if (selectedFolders[0] != selectedFolders[i])
        isMoveable = false;
    }

    if (isMoveable)
      return true;

    // Without related folder data from the server, nodes from different folders are never
    // moveable.
    int size = _relatedFolders == null ? 0 : _relatedFolders.size();
    if (size == 0)
      return false;

    // Folders already in the right tree join the check, so the new selection must also relate to
    // what is already selected.
    int[] folders = _getSelectedFolders();
    if (folders != null)
    {
      int[] temp = new int[selectedFolders.length + folders.length];
      System.arraycopy(selectedFolders, 0, temp, 0,              selectedFolders.length);
      System.arraycopy(folders,         0, temp, selectedFolders.length, folders.length);
      selectedFolders = temp;
    }

    // Collects every related folder id, skipping the first element of each entry, which is the
    // folder the entry belongs to. Example: entry {7, 9, 12} adds 9 and 12.
    int[] allFolders = new int[10];
    int nfolders = 0;

    for (int i = 0; i < selectedFolders.length; i++)
    {
      int[] related = _getRelatedFolders(selectedFolders[i]);
      if (related == null || related.length <= 1)
        continue;
      // Grows the buffer to double its length or to the exact need, whichever is larger, before
      // copying.
      if (nfolders + related.length - 1 > allFolders.length)
      {
        int[] temp = new int[Math.max(allFolders.length * 2, nfolders + related.length - 1)];
        System.arraycopy(allFolders, 0, temp, 0, allFolders.length);
        allFolders = temp;
      }
      System.arraycopy(related, 1, allFolders, nfolders, related.length-1);
      nfolders += related.length-1;
    }

    // Each selected folder must appear among the related folders gathered above; a single folder
    // with no match makes the selection not moveable.
    for (int i = 0; i < selectedFolders.length; i++)
    {
      boolean found = false;
      for (int j = 0; j < allFolders.length; j++)
      {
        if (selectedFolders[i] == allFolders[j])
        {
          found = true;
          break;
        }
      }
      if (!found)
        return false;
    }

    return true;
  }

  /**
   * move a list of items from the left to the right tree
   *
   * @param nodes an array of nodes
   * @param leftTree is the tree node from the left tree
   */
  public void moveItems(Node[] nodes, boolean leftTree)
  {
    // Only node ids are sent; the server reply arrives in handleMoveTable through the _SELECTION
    // case.
    int[] ids = _convertNodes(nodes);
    _workerListener.setType (_SELECTION);
    ItemNavigatorAdapter.selection(_context, _workerListener, leftTree, ids);
  }

  /**
   * expand a node
   *
   * @param node the node to expand
   * @param leftTree is it for the left tree
   * @param expand if false collapse
   */
  public void setExpanded (Node node, boolean leftTree, boolean expand)
  {
    int nodeId     = node.getId();
    // A node that already has children was loaded before; the flag goes to the server and is kept
    // on the listener so a retry after a list-of-values warning repeats the same request.
    boolean hasCache = node.getChildCount() == 0 ? false : true;
    // Id and tree side are stored for both branches, since handleExpand and handleCollapse both
    // need them.
    _workerListener.setID (nodeId);
    _workerListener.setLeftTree(leftTree);
    if (expand)
    {
      _workerListener.setType (_EXPAND);
      _workerListener.setHasCache (hasCache);
      // The last argument is false on the first attempt; handleExpandError repeats the call with
      // true once the user accepts the list-of-values warning.
      ItemNavigatorAdapter.expandItem(_context, _workerListener, nodeId, leftTree, hasCache, false);
    }
    else
    {
      _workerListener.setType (_COLLAPSE);
      ItemNavigatorAdapter.collapseItem(_context, _workerListener, nodeId, leftTree);
    }
  }

  /**
   * callback from the gui to process a join path exception
   */
  public void skipJoinPathException()
  {
    // The reply goes through handleMoveTable, like a normal move.
    _workerListener.setType (_SKIP_JOIN_PATH);
    ItemNavigatorAdapter.skipJoinPathException(_context, _workerListener);
  }

  /**
   * callback from the gui to process a join path exception
   */
  public void selectJoinPath(int[] ids)
  {
    // The ids come from the choice offered through handleJoinPathException; the reply is handled
    // by handleMoveTable.
    _workerListener.setType (_SELECT_JOIN_PATH);
    ItemNavigatorAdapter.selectJoinPath(_context, _workerListener, ids);
  }

  /**
   * add a property change listener
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Created lazily, so _fireEvent does nothing until a listener has been added.
    if (_propertySupport == null)
      _propertySupport = new PropertyChangeSupport(this);
    _propertySupport.addPropertyChangeListener(listener);
  }

  /**
   * remove a property change listener
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (_propertySupport != null)
      _propertySupport.removePropertyChangeListener(listener);
  }

  /**
   * set the item navigator lister 
   */
  public void setItemNavigatorListener(ItemNavigatorListener listener)
  {
    // Only one listener is kept; a later call replaces it, and null turns off all the callbacks.
    _listener = listener;
  }

  /**
   * Operation kinds stored on the worker listener by each request and switched on in
   * workerSucceeded and workerFailed.
   */
  final static int _INIT             = 0;
  final static int _EXPAND           = 1;
  final static int _COLLAPSE         = 2;
  final static int _CHANGE_BA        = 3;
  final static int _SELECTION        = 4;
  final static int _SKIP_JOIN_PATH   = 5;
  final static int _SELECT_JOIN_PATH = 6;

  /**
   * Handle an init operation
   * 
   * @param rows an array of rows returned from the op
   */
  void handleInit(DCIRow[] rows)
  {
    // An empty reply leaves the trees and business area data as they were and does not clear the
    // dirty flag.
    if (rows == null || rows.length <= 0)
      return;

    // _initInfo also stores the business area lists, default area and related folders into fields,
    // so those are current before the three events fire.
    Results res = _initInfo(rows);
    // Both trees share the same id, name, type, description and flag arrays; the first argument, a
    // string from the server, picks which nodes belong to each tree.
    _leftTreeAdapter  = new TreeAdapter(res.available, res.ids, res.names, res.types, res.desc, res.disabled, res.expandable);
    _rightTreeAdapter = new TreeAdapter(res.select,    res.ids, res.names, res.types, res.desc, res.disabled, res.expandable);
    _fireEvent(PROPERTY_LEFT_TREE);
    _fireEvent(PROPERTY_RIGHT_TREE);
    _fireEvent(PROPERTY_BUSINESS_AREAS);
    _dirty = false;
  }

  /**
   * Helper class to hold results
   */
  static final class Results
  {
    /**
     * Parallel arrays, one slot per node and indexed alike, plus the two strings that describe the
     * available and selected trees.
     */
    public int[]     ids;
    public String[]  names;
    public int[]     types;
    public String[]  desc;
    public boolean[] disabled;
    public boolean[] expandable;
    public String    select;
    public String    available;
  }

  /**
   * Handle a changeBusinessArea operation
   * 
   * @param rows an array of rows returned from the op
   * @param businessArea the new business area
   */
  void handleChangeBA(DCIRow[] rows, int businessArea)
  {
    // Only the left tree is rebuilt; the right tree of selected items stays as it was.
    if (rows == null)
      return;

    Results res = _initInfo(rows);
    // Set after _initInfo, so the requested area wins over any default area the reply carried.
    _defaultBusinessArea = businessArea;
    _leftTreeAdapter  = new TreeAdapter(res.available, res.ids, res.names, res.types, res.desc, res.disabled, res.expandable);
    _fireEvent(PROPERTY_LEFT_TREE);
  }

  /**
   * Handle a moveTable operation
   * 
   * @param rows an array of rows returned from the op
   */
  void handleMoveTable(DCIRow[] rows)
  {
    if (rows == null)
      return;

    // A join path reply replaces the normal row table, so the trees are left untouched and the
    // user is asked to choose a path instead.
    if (_isJoinPathException(rows))
    {
      _handleJoinPathException(rows);
      return;
    }

    // The current tree strings are taken before _initInfo so they can be compared with the
    // server's new ones; when they match, the same node set is kept and only node data is
    // refreshed.
    String available = _leftTreeAdapter.toString();
    String select    = _rightTreeAdapter.toString();
    Results res      = _initInfo(rows);

    // Example: a move that only changes disabled flags leaves the available string equal, so the
    // left tree is updated in place and a repaint event fires instead of a rebuild.
    if (available.equals(res.available))
    {
      // refresh the tree
      _leftTreeAdapter.updateNodes(res.ids,
                                   res.names,
                                   res.types,
                                   res.desc,
                                   res.disabled,
                                   res.expandable);
      _fireEvent(PROPERTY_LEFT_TREE_REPAINT);
    }
    else
    {
      // different item are avaliable, have to regenerate the whole tree
      _leftTreeAdapter  = new TreeAdapter(res.available, res.ids, res.names, res.types, res.desc, res.disabled, res.expandable);
      _fireEvent(PROPERTY_LEFT_TREE);
    }

    if (select.equals(res.select))
    {
      _rightTreeAdapter.updateNodes(res.ids,
                                   res.names,
                                   res.types,
                                   res.desc,
                                   res.disabled,
                                   res.expandable);
      _fireEvent(PROPERTY_RIGHT_TREE_REPAINT);
    }
    else
    {
      // different items are selected, have to regenerate the whole tree
      _rightTreeAdapter  = new TreeAdapter(res.select, res.ids, res.names, res.types, res.desc, res.disabled, res.expandable);
      _fireEvent(PROPERTY_RIGHT_TREE);
    }

    // Set for every non-join-path reply, even when neither tree changed.
    _dirty = true;
  }

  /**
   * Handle an Expand operation
   * 
   * @param rows an array of rows returned from the op
   * @param nodeId the node to be expanded
   * @param leftTree is the node in the left tree
   */
  void handleExpand(DCIRow[] rows, int nodeId, boolean leftTree)
  {
    if (rows == null)
      return;

    // A null result means the reply held no rows; the node is still marked expanded.
    Results data = _parseExpandTable(rows);

    if (leftTree)
    {
      if (data != null)
        _leftTreeAdapter.addTree(nodeId, data.available, data.ids, data.names, data.types, data.desc, data.disabled, data.expandable);
      // Marked after addTree so the new children are in place before the listener is told.
      _leftTreeAdapter.setExpanded (nodeId, true);
    }
    else
    {
      if (data != null)
        _rightTreeAdapter.addTree(nodeId, data.available, data.ids, data.names, data.types, data.desc, data.disabled, data.expandable);
      _rightTreeAdapter.setExpanded(nodeId, true);
    }

    _fireExpand(nodeId, leftTree);
  }

  /**
   * Handle a Collapse operation
   * 
   * @param nodeId the node to be collapsed
   * @param leftTree is the node in the left tree
   */
  void handleCollapse(int nodeId, boolean leftTree)
  {
    if (leftTree)
      _leftTreeAdapter.setExpanded (nodeId, false);
    else
      _rightTreeAdapter.setExpanded(nodeId, false);

    _fireCollapse(nodeId, leftTree);
  }

  /**
   * Handle a an expand operation error
   * 
   * @param exception the corba exception
   * @param nodeId the node to be expanded
   * @param leftTree is the node in the left tree
   * @param hasCache have this node been expanded before
   */
  void handleExpandError(DCCORBAException exception, int nodeId, boolean leftTree, boolean hasCache)
  {
    // Only the two list-of-values codes are handled; any other error code for an expand gets no
    // report.
    if (exception.mErrorCode == EDCIConstant.kWarnLOV)
    {
      // Retries the same expand with the extra flag true when the user agrees to continue; with no
      // listener registered the call returns false and nothing is retried.
      if (_fireLOVMessage(LOV_WARNING))
        ItemNavigatorAdapter.expandItem(_context, _workerListener, nodeId, leftTree, hasCache, true);
    }
    else if (exception.mErrorCode == EDCIConstant.kTimeOutLOV)
      _fireLOVMessage(LOV_ERROR);
  }

  /**
   * Helper methods 
   */
  private int[] _getRelatedFolders(int id)
  {
    // Each entry is an int array built by _initInfo whose first element is the folder it
    // describes. Returns null when the folder has no entry or the entry lists only itself. Callers
    // must first make sure _relatedFolders is not null.
    for (int i = 0; i < _relatedFolders.size(); i++)
    {
      int[] entry = (int[]) _relatedFolders.elementAt(i);
      if (entry[0] == id)
      {
        if (entry.length == 1)
          return null;

        return entry;
      }
    }
    return null;
  }

  private void _fireJoinEvent(int[] ids, String[] names, String[] descriptions)
  {
    if (_listener != null)
      _listener.handleJoinPathException(ids, names, descriptions);
  }

  private void _fireProblemEvent(String[] errors, boolean severe)
  {
    if (_listener != null)
    {
      if (severe)
        _listener.handleError(errors);
      else
        _listener.handleWarning(errors);
    }
  }

  private void _fireExpand(int nodeId, boolean leftTree)
  {
    if (_listener != null)
      _listener.handleExpand(nodeId, leftTree);
  }

  private void _fireCollapse(int nodeId, boolean leftTree)
  {
    if (_listener != null)
      _listener.handleCollapse(nodeId, leftTree);
  }

  private boolean _fireLOVMessage(String message)
  {
    if (_listener != null)
      return _listener.handleListOfValueMessage(message);
    return false;
  }

  /**
   * Each array stays null when its row is missing or has an unexpected type; the three arrays are
   * expected to line up by index.
   */
  private void _handleJoinPathException(DCIRow[] rows)
  {
    int[]    ids          = null;
    String[] names        = null;
    String[] descriptions = null;

    for (int i = 0; i < rows.length; i++)
    {
      EDCIConstant name = CorbaConversionHelper.getRowName (rows, i);
      EDCIConstant type = CorbaConversionHelper.getRowType (rows, i);
      String[]     data = CorbaConversionHelper.getTextDataArray (rows, i);

      switch (name.value())
      {
        case 393:
          if (type == EDCIConstant.kDCILong)
            ids = CorbaConversionHelper.stringToInt(data);
          break;

        case 394:
          if (type == EDCIConstant.kDCIString)
            names = data;
          break;

        case 395:
          if (type == EDCIConstant.kDCIString)
            descriptions = data;
          break;
      }
    }

    _fireJoinEvent(ids, names, descriptions);
  }

  private void _fireEvent(String property)
  {
    // Old and new values are both null, and PropertyChangeSupport still fires in that case, so
    // listeners must treat these events as signals and reread the model.
    if (_propertySupport != null)
      _propertySupport.firePropertyChange(property, null, null);
  }

  /**
   * Reads each row by its name code and value type and ignores a row whose type does not match.
   * Business area data, the default area and related folders are written straight into fields,
   * while tree data goes into the returned Results. Warnings and errors reach the listener during
   * parsing, before the caller builds trees.
   */
  private Results _initInfo(DCIRow[] rows)
  {
    Results res = new Results();

    if (rows == null || rows.length == 0)
      return res;

    int[]       businessAreaIds     = null;
    String[]    businessAreaNames   = null;
    String[]    businessAreaDesc    = null;
    // -1 means the reply held no default and leaves the stored default unchanged.
    int         defaultBusinessArea = -1;
    String      available           = null;
    String      select              = null;
    int[]       ids          = null;
    String[]    names        = null;
    int[]       types        = null;
    String[]    desc         = null;
    boolean[]   disabled     = null;
    boolean[]   expandable   = null;
    Vector      relatedTables= null;
    String[]    warnings     = null;
    String[]    errors       = null;

    for (int i=0; i < rows.length; i++)
    {
      EDCIConstant name = CorbaConversionHelper.getRowName (rows, i);
      EDCIConstant type = CorbaConversionHelper.getRowType (rows, i);
      String[]     data = CorbaConversionHelper.getTextDataArray (rows, i);

      switch (name.value())
      {
        case 362:
          if (type == EDCIConstant.kDCILong)
            businessAreaIds = CorbaConversionHelper.stringToInt(data);
          break;

        case 363:
          if (type == EDCIConstant.kDCIString)
            businessAreaNames = data;
          break;

        case 364:
          if (type == EDCIConstant.kDCIString)
            businessAreaDesc = data;
          break;

        case 365:
          // Only the first value of the row is read.
          if (type == EDCIConstant.kDCILong)
            defaultBusinessArea = CorbaConversionHelper.stringToInt(data[0]);
          break;

        case 366:
          if (type == EDCIConstant.kDCIString)
            available = data[0];
          break;

        case 367:
          if (type == EDCIConstant.kDCIString)
            select = data[0];
          break;

        case 368:
          if (type == EDCIConstant.kDCILong)
            ids = CorbaConversionHelper.stringToInt(data);
          break;

        case 369:
          if (type == EDCIConstant.kDCIString)
            names = data;
          break;

        case 370:
          if (type == EDCIConstant.kDCILong)
            types = _convertTypes(data);
          break;

        case 371:
          if (type == EDCIConstant.kDCIString)
            desc = data;
          break;

        case 372:
          if (type == EDCIConstant.kDCIBoolean)
            disabled = CorbaConversionHelper.stringToBoolean(data);
          break;

        case 374:
        if (type == EDCIConstant.kDCIBoolean)
          expandable = CorbaConversionHelper.stringToBoolean(data);
          break;

        // This row can repeat; each occurrence adds one related-folder entry instead of replacing
        // the last.
        case 400:
          if (type == EDCIConstant.kDCILong)
          {
            if (relatedTables == null)
              relatedTables = new Vector (1);
            relatedTables.addElement(CorbaConversionHelper.stringToInt(data));
          }
          break;

        case 401:
          if (type == EDCIConstant.kDCIString)
            warnings = data;
          break;

        case 402:
          if (type == EDCIConstant.kDCIString)
            errors = data;
          break;
      }
    }

    if (businessAreaIds != null)
      _businessAreaIds = businessAreaIds;

    if (businessAreaNames != null)
      _businessAreaNames = businessAreaNames;

    if (businessAreaDesc != null)
      _businessAreaDesc = businessAreaDesc;

    if (defaultBusinessArea != -1)
      _defaultBusinessArea = defaultBusinessArea;

    if (select != null)
      res.select = select;

    if (available != null)
      res.available = available;

    res.ids        = ids;
    res.names      = names;
    res.types      = types;
    res.desc       = desc;
    res.disabled   = disabled;
    res.expandable = expandable;

    // The whole related-folder list is replaced only when the reply had at least one such row;
    // otherwise the old list is kept.
    if (relatedTables != null)
      _relatedFolders = relatedTables;

    // Warnings are reported before errors when a reply carries both.
    if (warnings != null)
      _fireProblemEvent(warnings, false);

    if (errors != null)
      _fireProblemEvent(errors, true);

    return res;
  }

  /**
   * Same row format as _initInfo but limited to node data plus the available string for the
   * expanded subtree; it writes no fields and fires no events.
   */
  private Results _parseExpandTable(DCIRow[] rows)
  {
    if (rows == null || rows.length == 0)
      return null;

    int[]       ids          = null;
    String[]    names        = null;
    int[]       types        = null;
    String[]    descriptions = null;
    boolean[]   disabled     = null;
    boolean[]   expandable   = null;
    String      available    = null;

    for (int i = 0; i < rows.length; i++)
    {
      EDCIConstant name = CorbaConversionHelper.getRowName (rows, i);
      EDCIConstant type = CorbaConversionHelper.getRowType (rows, i);
      String[]     data = CorbaConversionHelper.getTextDataArray (rows, i);

      switch (name.value())
      {
        case 368:
          if (type == EDCIConstant.kDCILong)
            ids = CorbaConversionHelper.stringToInt(data);
          break;

        case 369:
          if (type == EDCIConstant.kDCIString)
            names = data;
          break;

        case 370:
          if (type == EDCIConstant.kDCILong)
            types = _convertTypes(data);
          break;

        case 371:
          if (type == EDCIConstant.kDCIString)
            descriptions = data;
          break;

        case 372:
          if (type == EDCIConstant.kDCIBoolean)
            disabled = CorbaConversionHelper.stringToBoolean(data);
          break;

        case 374:
          if (type == EDCIConstant.kDCIBoolean)
            expandable = CorbaConversionHelper.stringToBoolean(data);
          break;

        case 375:
          if (type == EDCIConstant.kDCIString)
            available = data[0];
          break;
      }
    }

    Results res = new Results();
    res.ids        = ids;
    res.names      = names;
    res.types      = types;
    res.desc       = descriptions;
    res.disabled   = disabled;
    res.expandable = expandable;
    res.available  = available;
    return res;
  }

  /**
   * Linear search that returns 0 when the id is missing; _businessAreaIds must already be filled.
   */
  private int _findBAIndex(int businessAreaId)
  {
    for (int i = 0; i < _businessAreaIds.length; i++)
      if (_businessAreaIds[i] == businessAreaId)
        return i;
    return 0;
  }

  /**
   * conveniece method to find the folder parent 
   */
  private Node _findFolderParent(Node node)
  {
    // Walks up through parents until it reaches a folder node; a folder returns itself.
    if (node.getType() == ItemNavigatorController.TYPE_FOLDER)
      return node;
    return _findFolderParent(node.getParentNode());
  }

  /**
   * find the folders of the selected items 
   */
  private int[] _getSelectedFolders()
  {
    // Reads only the top-level children of the right tree root, which isMoveable treats as folder
    // ids.
    Node root = _rightTreeAdapter.getRoot();
    if (root == null || root.getChildCount() == 0)
      return null;

    Node[] children = root.getChildren();
    return _convertNodes(children);
  }

  /**
   * convert a bunch of nodes to ids
   */
  private static int[] _convertNodes(Node[] nodes)
  {
    // A null array yields an empty result.
    int size = nodes == null ? 0 : nodes.length;
    int[] result = new int[size];
    for (int i = 0; i < size; i++)
      result[i] = nodes[i].getId();
    return result;
  }

  /**
   * a join path execption 
   */
  private static boolean _isJoinPathException(DCIRow[] rows)
  {
    // Only the name of the first row is checked, so rows must hold at least one element.
    if (rows[0].mName != EDCIConstant.kJoinIds)
      return false;
    return true;
  }

  /**
   * map the server item types to the TYPE_ constants
   */
  private static int[] _convertTypes(String[] data)
  {
    // Server values outside the listed cases leave the slot at 0, which equals TYPE_FOLDER.
    // Example: "386" becomes TYPE_ITEM, which is 3. Integer.valueOf throws NumberFormatException
    // on text that is not a number.
    int size = data == null ? 0 : data.length;
    int[] result = new int[size];
    for (int i = 0; i < size; i++)
    {
      int type = Integer.valueOf(data[i]);
      switch (type)
      {
        case 385:
          result[i] = TYPE_FOLDER;
          break;

        case 387:
          result[i] = TYPE_AGGREGATE;
          break;

        case 391:
          result[i] = TYPE_VALUE;
          break;

        case 386:
          result[i] = TYPE_ITEM;
          break;

        case 390:
          result[i] = TYPE_DATAPOINT;
          break;

        case 388:
          result[i] = TYPE_DEFAULT_AGGREGATE;
          break;

        case 389:
          result[i] = TYPE_CALCULATION;
          break;

        case 392:
          result[i] = TYPE_CONDITION;
          break;

        case 384:
          result[i] = TYPE_BUSINESS_AREA;
          break;
      }
    }
    return result;
  }

  /**
   * listener class to handle ui events 
   */
  private class Listener extends WorkerStatusAdapter
  {
    /**
     * These setters fill state that the worker callbacks read later; one listener instance serves
     * every request, so each request overwrites the values left by the previous one.
     */
    public void setType(int type)
    {
      _type = type;
    }

    public int getType()
    {
      return _type;
    }

    public void setID(int id)
    {
      _id = id;
    }

    public void setLeftTree(boolean tree)
    {
      _tree = tree;
    }

    public void setHasCache(boolean hasCache)
    {
      _cache = hasCache;
    }

    /**
     * The main result is used only when it is a DCITableHolder; otherwise rows stay null and the
     * handlers treat it as an empty reply, except collapse, which needs no rows.
     */
    public void workerSucceeded(InvocationContext context)
    {
      int type = getType();
      DCIRow[] rows = null;
      Object o = WorkerUtils.getMainResult(context);
      if (o instanceof DCITableHolder)
        rows = ((DCITableHolder) o).value;
      switch (type)
      {
        case _INIT:
          handleInit(rows);
          break;

        case _EXPAND:
          handleExpand(rows, _id, _tree);
          break;

        case _COLLAPSE:
          handleCollapse(_id, _tree);
          break;

        case _CHANGE_BA:
          handleChangeBA(rows, _id);
          break;

        case _SELECTION:
          handleMoveTable(rows);
          break;

        // Skipping or choosing a join path returns the same tree table as a move, so both share
        // handleMoveTable.
        case _SKIP_JOIN_PATH:
          handleMoveTable(rows);
          break;

        case _SELECT_JOIN_PATH:
          handleMoveTable(rows);
          break;
      }
    }

    public void workerFailed(InvocationContext context)
    {
      // Reads the type stored at request time to choose how the failure is reported.
      int type = getType();
      Throwable ex = WorkerUtils.getFailureCause(context);
      // Server errors for operations other than expand are reported to the UI; DiscoServerException
      // is not reported here, and every other failure goes to the UI.
      if (ex instanceof DCCORBAException)
      {
        DCCORBAException exception = (DCCORBAException) ex;
        switch (type)
        {
          case _EXPAND:
            handleExpandError(exception, _id, _tree, _cache);
            break;

          default:
            DiscoUIUtils.reportException (_context, _context.getSessionUI().getFrame(), ex, "");
            break;
        }
      }
      else if (!(ex instanceof DiscoServerException))
        DiscoUIUtils.reportException (_context, _context.getSessionUI().getFrame(), ex, "");
    }

    private int _type;
    private int _id;
    private boolean _tree;
    private boolean _cache;
    private Node    _node;
  }

  /**
   * Business area ids, names and descriptions are parallel arrays indexed alike and searched
   * through _findBAIndex.
   */
  private int             _defaultBusinessArea;
  private int[]           _businessAreaIds;
  private String[]        _businessAreaNames;
  private String[]        _businessAreaDesc;
  /**
   * Vector of int arrays, each listing a folder followed by the folders it relates to; isMoveable
   * uses it.
   */
  private Vector          _relatedFolders;
  private TreeAdapter     _leftTreeAdapter;
  private TreeAdapter     _rightTreeAdapter;
  private PropertyChangeSupport _propertySupport;
  private ItemNavigatorListener _listener;
  /**
   * Created once with the controller and shared by every request.
   */
  private Listener        _workerListener = new Listener();
  private UIContext       _context;
  private boolean         _dirty;
}
