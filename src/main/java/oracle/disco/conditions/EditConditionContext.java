package oracle.disco.conditions;

import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.ewt.worker.DeferringWorkerStatus;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.Sort;
import oracle.disco.conditions.constraint.ConstraintDirector;
import oracle.disco.conditions.constraint.ConstraintDirectorImpl;
import oracle.disco.conditions.constraint.ConstraintParser;
import oracle.disco.conditions.constraint.DiscoConditionsConstants;
import oracle.disco.conditions.constraint.DiscoConstraintBuilder;
import oracle.disco.conditions.constraint.DiscoConstraintCompFactory;
import oracle.disco.conditions.constraint.DiscoDataDescProvider;
import oracle.disco.conditions.constraint.DiscoExpression;
import oracle.disco.model.Calculation;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULCondition;
import oracle.disco.model.EULItem;
import oracle.disco.model.Expression;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.Folder;
import oracle.disco.model.Function;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.Item;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.model.Parameter;
import oracle.disco.model.Session;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCondition;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

public class EditConditionContext implements DiscoConditionsConstants
  {
  /**
   * Property name for help text for the selected comparison item in a simple
   * condition.
   * @see #setHelpText
   */
  public static final String PROPERTY_HELP_TEXT = "helpText";
  /**
   * Property name for the formula text displayed in the formula text area of
   * an advanced condition.
   * @see #setFormulaText
   */
  public static final String PROPERTY_FORMULA_TEXT = "formulaText";

  private UIContext             _context;
  private Condition             _condition;
  private UserCondition         _userCondition;
  private Worksheet             _worksheet;
  private Workbook              _workbook;
  private FunctionCategory[]    _categories;
  private FunctionCategory[]    _allCategories;
  private Function[]            _comparisons;
  private Function              _andFunction;
  private Function              _orFunction;
  private Function              _notFunction;
  private ExpressionEditor      _editor;
  private boolean               _isAdvancedEdit;
  private boolean               _isNewCondition;
  private boolean               _isEditable;
  private boolean               _matchCase;
  private String[]              _conditionStrings;
  private DataConstraint        _constraint;
  private DiscoConstraintBuilder        _builder;
  private DiscoDataDescProvider _descProvider;
  private DiscoConstraintCompFactory      _factory;
  private ConstraintDirector    _director;
  private ConstraintParser      _parser;
  private Hashtable             _params;
  private Hashtable             _itemValHash;
  private Item[]                _allItems;
  private Vector                _allParams;
  private String          _helpText;
  private String          _formulaText;
  private SwingPropertyChangeSupport _changeSupport;
  /** a Comparator for sorting functions by how they appear in the comp menu */
  private static Comparator _sComparator;
  /** a marker used to map values in the hashtables to Item/Parameter mappings */
  private static final Object _NONE = new Object();

  private static final String _MANY_VALUES_WARNING =
    "NAVIGATOR.LOV_WARNING";
  private static final String _MANY_VALUES_ERROR =
    "NAVIGATOR.LOV_ERROR";
  private static final String _WARNING_TITLE =
    "COMMON.DISCOVERER_TITLE";

  /**
   * Creates an EditConditionContext object
   *
   * @param context1 the UI context for accessing the session, worbook etc.
   * @param condition the condition associated with this context
   * @param worksheet1 the parent worksheet for the condition
   * @param workbook1 the parent workbook for the condition
   * @param editor1 the expression editor associated with the context
   * @param isNewCondition true if the condition is new
   */
  public EditConditionContext(UIContext context1, Condition condition, Worksheet worksheet1, Workbook workbook1,  ExpressionEditor editor1, boolean isNewCondition)
    {
      _condition = condition;
      _context = context1;
      _editor = editor1;
        _worksheet = worksheet1;
        _workbook = workbook1;
      _isNewCondition = isNewCondition;
    _matchCase = condition.isMatchCase();
    _isEditable = false;
    // Only user conditions can be editable, and only when the session's user has the privilege
    // checked here. Any other condition leaves _userCondition null.
    if (_condition instanceof UserCondition)
      {
      _userCondition = (UserCondition) _condition;
      _isEditable =
        context1.getSessionUI().getSession().getUser().hasPrivileges(2);
      }

    _changeSupport = new SwingPropertyChangeSupport(this);
    }

  public void cleanup()
    {
    // Listeners and _changeSupport are kept, but almost every other getter relies on the fields
    // cleared here. The context is not meant to be used after cleanup.
    _context = null;
    _condition = null;
    _userCondition = null;
    _worksheet = null;
    _workbook = null;
    _categories = null;
    _allCategories = null;
    _comparisons = null;
    _andFunction = null;
    _orFunction = null;
    _notFunction = null;
    _editor = null;
    _conditionStrings = null;
    _constraint = null;
    _builder = null;
    _descProvider = null;
    _factory = null;
    _director = null;
    _parser = null;
    _params = null;
    _itemValHash = null;
    _allItems = null;
    _allParams = null;
    _helpText = null;
    _formulaText = null;
    }

  /**
   * allows other classes to register property change listeners as if
   * this class extended java.beans.PropertyChangeSupport.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
    {
    // Null listeners are ignored rather than passed on.
    if (listener != null)
      _changeSupport.addPropertyChangeListener(listener);
    }

  /**
   * allows other classes to remove property change listeners as if
   * this class extended java.beans.PropertyChangeSupport.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    if (listener != null)
      _changeSupport.removePropertyChangeListener(listener);
    }

  /**
   * @return context for the applications
   */
  public UIContext getUIContext()
    {
    return _context;
    }

  /**
   * @return the expression editor associated with the model object
   */
  public ExpressionEditor getExpressionEditor()
    {
    return _editor;
    }

  /**
   * @return the constraint component factory, may be null if not yet set
   */
  public DiscoConstraintCompFactory getDiscoConstraintCompFactory()
    {
    return _factory;
    }

  /**
   * sets the disco construct component factory to be used by this context
   */
  public void setDiscoConstraintCompFactory(DiscoConstraintCompFactory factory)
    {
    _factory = factory;
    }
    
  /**
   * @return the discoveredata description provider, may be null if not yet set
   */
  public DiscoDataDescProvider getDiscoDataDescProvider()
    {
    return _descProvider;
    }

  /**
   * sets the disco data description provider to be used by this context
   */
  public void setDiscoDataDescProvider(DiscoDataDescProvider provider)
    {
    _descProvider = provider;
    }
    
  /**
   * @return the constraint builder, may be null if not yet set
   */
  public DiscoConstraintBuilder getConstraintBuilder()
    {
    return _builder;
    }

  /**
   * sets the disco constraint builder to be used by this context
   */
  public void setConstraintBuilder(DiscoConstraintBuilder builder)
    {
    _builder = builder;
    }
    
  /**
   * @return the current sheet
   */
  public Worksheet getWorksheet()
    {
    return _worksheet;
    }

  /**
   * @return the current workbook
   */
  public Workbook getWorkbook()
    {
    return _workbook;
    }

  /**
   * @returns the condition associated with this context
   */
  public Condition getCondition()
    {
    return _condition;
    }

  /**
   * @returns the condition associated with this context, or null if the
   * condition is not user editable
   */
  public UserCondition getUserCondition()
    {
    return _userCondition;
    }

  /**
   * rreturns wether or not the condition is to be handled as a case
   * sensitive condition.
   */
  public boolean isMatchCase()
    {
    return _matchCase;
    }

  /**
   * sets wether or not the condition uses case sensitivity when testing.
   */
  public void setMatchCase(boolean matchCase)
    {
    _matchCase = matchCase;
    }

  /**
    * @returns the help text to be displayed to the user
    */
  public String getHelpText()
    {
    return _helpText;
    }

  /**
    * sets the help text and fires property change events
    */
  public void setHelpText(String helpText)
    {
    // The event fires before the field changes, so listeners see the old value in the getter while
    // handling it. PropertyChangeSupport sends no event when the old and new values are equal and
    // non-null.
    if (_changeSupport != null)
      _changeSupport.firePropertyChange(PROPERTY_HELP_TEXT, _helpText, helpText);
    _helpText = helpText;
    }

  /**
    * @returns the formula text to be displayed in the editor
    */
  public String getFormulaText()
    {
    return _formulaText;
    }

  /**
    * sets the formula text and fires property change events
    */
  public void setFormulaText(String formulaText)
    {
    // As with help text, listeners are notified before _formulaText is updated.
    if (_changeSupport != null)
      _changeSupport.firePropertyChange(PROPERTY_FORMULA_TEXT, _formulaText, formulaText);
    _formulaText = formulaText;
    }

  /**
   * @returns the DataConstraint associated with this context
   */
  public DataConstraint getDataConstraint()
    {
    // The constraint is built once from the condition's expression and then reused. A condition
    // with no expression returns null and is checked again on the next call.
    if (_constraint == null)
      {
      Expression expr = _condition.getExpression();
      if (expr == null)
        return null;
      _constraint = getDataConstraint(expr.getCanonicalForm());
      }

    return _constraint;
    }

  /**
   * @returns true if this dialog is to be an advanced edit
   */
  public boolean isAdvancedEdit()
    {
    return _isAdvancedEdit;
    }

  /**
   * @param advanced if true this dialog is an advanced edit
   */
  public void setAdvancedEdit(boolean advanced)
    {
    _isAdvancedEdit = advanced;
    }

  /**
   * @returns true if this is a new condition
   */
  public boolean isNewCondition()
    {
    return _isNewCondition;
    }

  /**
   * @returns true if this condition is editable
   */
  public boolean isEditable()
    {
    return _isEditable;
    }

  /**
   * Retrieves all the items available for access by the current
   * session's user.
   */
  public Item[] getAllEditorItems()
    {
    if (_editor == null)
      return new Item[0];

    if (_allItems == null)
      {
      Folder[] folders = _editor.getFolders();
      // The capacity is only a guess of seven items per folder; the Vector grows as needed.
      Vector    allItems  = new Vector(folders.length * 7);
      for (int i = 0; i < folders.length; i++)
        {
        EULItem[] items = folders[i].getItems();
        for (int j = 0; j < items.length; j++)
          allItems.addElement(items[j]);
        }
      Calculation[] calcs = _editor.getCalculations();
      for (int i = 0; i < calcs.length; i++)
        allItems.addElement(calcs[i]);

      _allItems = new Item[allItems.size()];
      allItems.copyInto(_allItems);

      // The filter returns DiscoElement[], so its result is copied into a fresh Item[] before
      // sorting.
      DiscoElement[] temp = DiscoModelUtils.filterOutBLOBItems(_allItems);
      _allItems = new Item[temp.length];
      System.arraycopy(temp, 0, _allItems, 0, temp.length);

      // sort the items by their formula
      _allItems =
        DiscoModelUtils.sortItemsByFormula(_allItems);
      }

    return _allItems;
    }

  /**
   * @returns an item for the specified string, the string can either be the
   * fully qualified or unqualified name of an item available to this context
   */
  public Item getItemForString(String str)
    {
    Item[] allItems = getAllEditorItems();

    // The match ignores case. Display names are tried before "folder.item" names, and the first
    // match in the formula-sorted order wins. A null string throws.
    String check = str.toLowerCase();
    for (int i = 0; i < allItems.length; i++)
      {
      Item item = allItems[i];
      String itemName = item.getDisplayName().toLowerCase();
      if (itemName.equals(check))
        return item;
      else
      if (item instanceof EULItem)
        {
        EULItem eulItem = (EULItem) item;
        String folderName = eulItem.getFolder().getDisplayName().toLowerCase();
        String fullName = new StringBuffer(folderName).append(".").append(itemName).toString();
        if (fullName.equals(check))
          return eulItem;
        }
      }

    return null;
    }

  /**
   * @returns a parameter for the specified string if such a parameter exists,
   * null will be returned if one does not
   */
  public Parameter getParameterForString(String str)
    {
    // Only names with a leading ':' are treated as parameters. The colon is stripped before the
    // case-insensitive match, so ":" on its own looks for an empty name.
    if (!str.startsWith(":"))
      return null;

    String paramName = str.substring(1);
    // This reads the editor's parameters, so it needs a non-null editor.
    _initAllParams();
    Parameter[] params = _getAllParams();
    String check = paramName.toLowerCase();
    for (int i = 0; i < params.length; i++)
      {
      Parameter param = params[i];
      if (param.getDisplayName().toLowerCase().equals(check))
        return param;
      }

    return null;
    }

  /**
   * adds the specified parameter to the context's list of parameters.
   */
  public void registerNewParameter(Parameter param)
    {
    // A null parameter is rejected, so every entry in _allParams stays non-null.
    if (param == null)
      throw new IllegalArgumentException();
    _initAllParams();
    _allParams.addElement(param);
    if (_params != null)
      _params.clear();
    }

  /**
   * @returns all function categories available in the current session.
   */
  public FunctionCategory[] getAllFunctionCategories()
    {
    if (_allCategories == null)
      {
      Session session = _context.getSession();
      _allCategories = session.getFunctionCategories();
      }

    return _allCategories;
    }

  /**
   * @returns function categories in the current expression editor
   */
  public FunctionCategory[] getFunctionCategories()
    {
    if (_categories == null)
      {
      _categories = ((_editor == null)
                     ? new FunctionCategory[0]
                     : _editor.getFunctionCategories());
      }

    return _categories;
    }

  /**
   * @returns the AND function
   */
  public Function getAndFunction()
    {
    if (_andFunction == null)
      _loadSpecialFunctions();

    return _andFunction;
    }

  /**
   * @returns the OR function
   */
  public Function getOrFunction()
    {
    if (_orFunction == null)
      _loadSpecialFunctions();

    return _orFunction;
    }

  /**
   * @returns the NOT function
   */
  public Function getNotFunction()
    {
    if (_notFunction == null)
      _loadSpecialFunctions();

    return _notFunction;
    }

  /**
   * @returns functions for conditions in the current expression editor
   */
  public Function[] getComparisonFunctions()
    {
    if (_comparisons == null)
      {
      FunctionCategory[] categories = getFunctionCategories();
      Vector        all        = new Vector(29);
      for (int i = 0; i < categories.length; i++)
        {
        Function[] funcs = categories[i].getFunctions();
        for (int j = 0; j < funcs.length; j++)
          all.addElement(funcs[j]);
        }

      _comparisons = new Function[all.size()];
      all.copyInto(_comparisons);
      // The sorted order defines the menu and checklist indices used by
      // convertSelectionToCondition, convertConditionToSelection and getConditionStrings.
      // Functions appearing in more than one category are kept more than once.
      Sort.qSort(_comparisons, _comparisons.length, _getConditionComparator());
      }

    return _comparisons;
    }

  /**
   * converts an index in the comparison function menu/ checklist
   * into operators used in the linear form.
   * @see  DiscoConditionsConstants
   */
  public int convertSelectionToCondition(int id)
    {
    if (id < 0)
      return -1;

    Function[] comparisons = getComparisonFunctions();
    // Ids at or past the end of the comparison list throw. Negative ids return -1 instead.
    Function   function    = comparisons[id];
    return DiscoExpression.getOperandForFunction(function);
    }

  /**
   * converts an operator used in a linear form into an index in the
   * condition comparison function menu/ checklist
   * @see  DiscoConditionsConstants
   */
  public int convertConditionToSelection(int id)
    {
    Function[] comparisons = getComparisonFunctions();
    for (int i = 0; i < comparisons.length; i++)
      {
      if (DiscoExpression.getOperandForFunction(comparisons[i]) == id)
        return i;
      }

    return -1;
    }

  /**
   * @returns the display names of the comparison functions
   */
  public String[] getConditionStrings()
    {
    if (_conditionStrings == null)
      {
      Function[] comparisons = getComparisonFunctions();
      _conditionStrings = new String[comparisons.length];
      // These names are parallel to getComparisonFunctions, so index i names function i.
      for (int i = 0; i < comparisons.length; i++)
        _conditionStrings[i] = comparisons[i].getDisplayName();
      }

    return _conditionStrings;
    }

  /**
   * @returns the discoverer function that represents the
   * condition specified
   */
  public Function getFunctionForCondition(int condition)
    {
    Function[] comps = getComparisonFunctions();
    // If no comparison function has this operator, sel is -1 and the array access throws.
    int        sel   = convertConditionToSelection(condition);
    return comps[sel];
    }

  /**
   * @returns an array of the parameters available for the specified
   * item.  If no parameters are available for use, this
   * method returns null.
   */
  public Parameter[] getParametersForItem(Item item)
    {
    // Only a "no parameters" result is answered from the cache. An item that has parameters gets
    // its array rebuilt on every call and stored again. registerNewParameter clears the cache,
    // so parameters added later are offered for every matching item.
    if (_params == null)
      _params = new Hashtable(17);

    // check for an cached value
    if (_params.get(item) == _NONE)
      return null;

    // compute the list of params that the editor knows about
    Parameter[] allParams = null;
    if (_editor != null)
      {
      _initAllParams();
      allParams = _getAllParams();
      }

    // Without an editor there is no parameter list, and the item is cached as having none.
    if (allParams == null)
      {
      _params.put(item, _NONE);
      return null;
      }

    Vector itemParams = null;
    for (int i = 0; i < allParams.length; i++)
      {
      Parameter param = allParams[i];
      if (param == null)
        continue;

      // add paramas that depend on this item
      Item condition = param.getItem();
      // A parameter with no item of its own applies to every item. One bound to an item is offered
      // only for items that are model-equal to it.
      if (condition ==  null || condition.modelEquals(item))
        {
        if (itemParams == null)
          itemParams = new Vector(allParams.length - i);
        itemParams.addElement(param);
        }
      }

    if (itemParams != null)
      {
      Parameter[] param = new Parameter[itemParams.size()];
      itemParams.copyInto(param);
      _params.put(item, param);
      return param;
      }
    else
      {
      _params.put(item, _NONE);
      return null;
      }
    }

  /**
   * @returns the values already queried for the specified item, if any;
   * if a listener is given, the values are loaded in the background
   */
  public String[] getValuesForItem(EULItem item, WorkerStatusListener listener)
    {
    // When no cached values exist, this returns null even if a listener is given. The values are
    // delivered later to the listener and cached by ValueLoadListener.
    String[] values = null;
    if (_itemValHash == null)
      _itemValHash = new Hashtable(17);
    else
      {
      // if the value list for this field has already been computed
      // then we can just do a lookup in the table
      values = (String[]) _itemValHash.get(item);
      if (values != null)
        return values;
      }

    if (listener != null)
      new ValueLoadListener().getValues(item, listener);

    return values;
    }

  /**
   * @returns a list of all conditions available to the specified entity,
   * container can either be a workbook or a worksheet.
   * @param excludeCondition the condition to be excluded from the
   *        returned list.  Usually this the condition for which the
   *        condition context was created.
   */
  public static Condition[] getAllConditions(Workbook parentWorkbook,
                                             Worksheet parentWorksheet,
                                             Condition excludeCondition)
    {
        Condition[] workbookConds = parentWorkbook.getConditions();
        Folder[] sheetFolders = parentWorksheet.getFolders();
    // Conditions from the sheet folders are gathered before workbook conditions, but the sort
    // below sets the final order.
    Vector    allConds        = new Vector(workbookConds.length + sheetFolders.length * 3);

    // grab conds from sheet folders first
    for (int i = 0; i < sheetFolders.length; i++)
      {
      EULCondition[] conds = sheetFolders[i].getConditions();
      for (int j = 0; j < conds.length; j++)
        {
        if (conds[j].modelEquals(excludeCondition))
          continue;
        else
          allConds.addElement(conds[j]);
        }
      }

    for (int i = 0; i < workbookConds.length; i++)
      {
       DiscoElement cond = workbookConds[i];

      // Worksheet conditions in the workbook list are skipped here.
      if (cond instanceof WorksheetCondition)
        continue;

      if (cond.modelEquals(excludeCondition))
        continue;
      else
          allConds.addElement(workbookConds[i]);
      }

    Condition[] all = new Condition[allConds.size()];
    allConds.copyInto(all);

    // sort the conditions to arrive in the order they will appear to the
    // user
    System.arraycopy(DiscoModelUtils.sortDiscoElements(all), 0, all, 0, all.length);

    return all;
    }

  /**
   * @return a data constraint built from the given condition's expression
   */
  public final DataConstraint getDataConstraint(Condition condition)
    {
    return getDataConstraint(condition.getExpression().getCanonicalForm());
    }

  /**
   * @return a data constraint built from the given string which is assumed to
   * be the canonical representation of a condition
   */
  public DataConstraint getDataConstraint(String canon)
    {
    // Each call replaces _director and _parser, so after this returns they belong to the most
    // recently parsed string.
    Session session = getUIContext().getSessionUI().getSession();
    _director = new ConstraintDirectorImpl(session);
    _parser   = new ConstraintParser(_director);

    _parser.setParseString(canon);
    _parser.parse();
    return _director.getConstraint();
    }

  /**
   * @return a condition which is the inverse of the given condition
   */
  public static int getNotCondition(int cond)
    {
    // operator codes as defined in DiscoConditionsConstants
    switch (cond)
      {
    // Each code maps to its inverse and back. For example, 83 maps to 85 and 85 maps to 83. The
    // exceptions are 104 and 105, which both map to 81, and 81 maps back to 82, so those two
    // cannot be recovered by inverting twice. Any code not listed is returned unchanged.
    case 81:
      cond = 82;
      break;
    case 82:
      cond = 81;
      break;
    case 83:
      cond = 85;
      break;
    case 84:
      cond = 86;
      break;
    case 85:
      cond = 83;
      break;
    case 86:
      cond = 84;
      break;
    case 87:
      cond = 100;
      break;
    case 88:
      cond = 91;
      break;
    case 89:
      cond = 90;
      break;
    case 90:
      cond = 89;
      break;
    case 91:
      cond = 88;
      break;
    case 92:
      cond = 93;
      break;
    case 93:
      cond = 92;
      break;
    case 100:
      cond = 87;
      break;
    case 104:
      cond = 81;
      break;
    case 105:
      cond = 81;
      break;
    default:
      break;
      }

    return cond;
    }

   // -- private methods ----------------------------------------------------


  /**
   * initialises list of all parameters, does nothing if called twice
   */
  private void _initAllParams()
    {
    // The editor's parameters are copied once. Later additions come only through
    // registerNewParameter.
    if (_allParams == null)
      {
      _allParams = new Vector();
      Parameter[] editorParams = _editor.getParameters();
      for (int i = 0; i < editorParams.length; i++)
        _allParams.addElement(editorParams[i]);
      }
    }

  /**
   * @returns an array copy of the parameters that have been fetched
   */
  private Parameter[] _getAllParams()
    {
    // Callers get a snapshot array, so adding parameters later does not change arrays already
    // handed out.
    Parameter[] params = new Parameter[_allParams.size()];
    _allParams.copyInto(params);
    return params;
    }

  /**
   * sets up _andFunction, _orFunction and _notFunction
   */
  private void _loadSpecialFunctions()
    {
    // The search stops as soon as all three functions are found. If one is never found, its getter
    // rescans every category on each call.
    FunctionCategory[] cats = getAllFunctionCategories();

    for (int i = 0; i < cats.length; i++)
      {
      Function[] functions = cats[i].getFunctions();
      for (int j = 0; j < functions.length; j++)
        {
        Function function  = functions[j];
        int      operand  = DiscoExpression.getOperandForFunction(function);

        // operand codes of AND, OR and NOT
        if (operand == 98)
          _andFunction = function;
        else
        if (operand == 99)
          _orFunction = function;
        else
        if (operand == 101)
          _notFunction = function;

        if (_andFunction != null && _orFunction != null && _notFunction != null)
          return;
        }
      }
    }

  private static Comparator _getConditionComparator()
    {
    if (_sComparator == null)
      _sComparator = new ConditionComparator();

    return _sComparator;
    }

  /**
   * simple Comparator that sorts function according to the order in which they
   * appear in the comp menu (i.e. using the operand associated with each
   * function)
   */
  public static class ConditionComparator implements Comparator
    {
    public int compare(Object o1, Object o2)
      {
      Function f1 = (Function) o1;
      Function f2 = (Function) o2;

      int op1 = DiscoExpression.getOperandForFunction(f1);
      int op2 = DiscoExpression.getOperandForFunction(f2);

      // The comparison is ascending by operator code, which is the menu order. Equal codes compare
      // as 0.
      return ((op1 < op2) ? -1 : (op1 > op2) ? 1 : 0);
      }
    }

  // -- inner class(es), e.g. listeners ------------------------------------

  class ValueLoadListener extends WorkerStatusAdapter
    {
    // we only report value count warnings once per item
    private boolean _failedOnce = false;
    private EULItem _eul;
    private WorkerStatusListener _listener;

    public void getValues(EULItem eul, WorkerStatusListener listener)
      {
      if (eul == null || listener == null)
        throw new IllegalArgumentException();

      _eul = eul;
      // The caller's listener and this loader are each wrapped in DeferringWorkerStatus before the
      // worker is queued.
      _listener = new DeferringWorkerStatus(listener);
      Object[] args = new Object[2];
      args[0] = eul;
      // FALSE is passed on the first attempt. TRUE is passed only after the user agrees in
      // workerFailed.
      args[1] = Boolean.FALSE;
      String taskName = "Get EULItem Values";
      _context.queueWorker(taskName, args, new DeferringWorkerStatus(this));
      }

    public void workerFailed(InvocationContext ctx)
      {
      Throwable t = WorkerUtils.getFailureCause(ctx);
      // Only the first too-many-values warning from this loader asks the user; a second one skips
      // the dialog and is passed straight on as a failure to the caller's listener. A new loader
      // is created for each getValuesForItem call, so the flag holds per request, not per item for
      // the whole context.
      if (t instanceof LOVWarnException)
        {
        // update dialog if the worker failed with a too-many-values-warning
        if (!_failedOnce)
          {
          _failedOnce = true;

          // ask user if wants to retrieve all values or not
          UIContext context = getUIContext();
          String msg = context.getTranslatedString(_MANY_VALUES_WARNING);
          JOptionPane pane = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
          String title = context.getTranslatedString(_WARNING_TITLE);
          int choice = DiscoUIUtils.showOptionPane(context, context.getSessionUI().getFrame(), title, pane);
          if (choice == JOptionPane.YES_OPTION)
            {
            // The retry uses the same item with the second argument TRUE instead of FALSE. It
            // returns without notifying the caller's listener, because the outcome of the retry
            // arrives later through this loader's own workerSucceeded or workerFailed.
            Object[] args = new Object[2];
            args[0] = _eul;
            args[1] = Boolean.TRUE;
            _context.queueWorker("Get EULItem Values", args, this);
            return;
            }
          }
        }
      else
      if (t instanceof LOVTimeoutException)
        {
        UIContext context = getUIContext();
        String msg = context.getTranslatedString(_MANY_VALUES_ERROR);
        String title = context.getTranslatedString(_WARNING_TITLE);
        DiscoUIUtils.showOptionPane(context, context.getSessionUI().getFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
        }

      // Timeouts, declined warnings, repeated warnings and any other failure cause all reach the
      // caller's listener once.
      _listener.workerFailed(ctx);
      }

    public void workerSucceeded(InvocationContext ctx)
      {
      Object result = WorkerUtils.getMainResult(ctx);
      // Only a non-null result is cached, so a null result leads to a fresh query on the next
      // getValuesForItem call for the same item.
      if (result != null)
        {
        // cache the list
        _itemValHash.put(_eul, result);
        }
      // The caller is told of success only after the cache holds the values, so a listener that
      // calls getValuesForItem again gets the stored array.
      _listener.workerSucceeded(ctx);
      }
    }
  }
