/*
 * Stand-in for the application server (see README): one client session, from Init to Destroy.
 * It keeps the logged in user, the open workbook, the transaction under way and the results of
 * the sheets run, and answers the requests of the task and model interface.
 */
package appserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIStatus;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * The state of a session and its request handlers, by interface (see the first commit's
 * oracle.disco.model.corbaserver.serverrequest classes for what each request sends).
 */
public class Session
{
  static final EDCIModelStatus CHANGED = EDCIModelStatus.kDCIModelChanged;
  static final EDCIModelStatus UNCHANGED = EDCIModelStatus.kDCIModelUnchanged;

  final AppServer server;
  final Area area;
  String user = "";
  String database = "";
  String locale;
  String nlsSort;
  String nlsDateFormat;
  String nlsDateLanguage;
  String nlsNumericCharacters;
  /** Whether the request being handled is a SendReceiveData, which has a reply. */
  boolean reply;
  /** User options set by the user, by key, as the store keeps them for the user. */
  final Map options = new HashMap();

  /** The open workbook, or null; its key in the model's ids; whether it changed since saved. */
  Book book;
  int bookKey;
  boolean modified;
  /** The workbook before the transaction under way, or null outside one. */
  private Book _before;
  /** The sheet Begin added for a new sheet, which a template selection right after undoes. */
  private Book.Sheet _newSheet;
  /** Steps to undo and redo: {task name, the workbook before the step}. */
  private final List _undo = new ArrayList();
  private final List _redo = new ArrayList();
  /** The task name of the transaction under way. */
  private String _beforeTask;
  /** Whether the transaction under way edited the workbook: only such a one is a step to undo. */
  boolean edited;
  /** Task names of the transactions, by the interface that begins them. */
  private static final Object[][] TASKS = {
    { EDCIConstant.kLayoutInterface, "Layout" }, { EDCIConstant.kFormatInterface, "Format" },
    { EDCIConstant.kSheetRenameInterface, "Rename Sheet" },
    { EDCIConstant.kSheetDeleteInterface, "Delete Sheet" },
    { EDCIConstant.kNewSheetQueryWizardInterface, "New Sheet" },
    { EDCIConstant.kSortInterface, "Sort" }, { EDCIConstant.kConditionsInterface, "Conditions" },
    { EDCIConstant.kCalculationsInterface, "Calculations" }, { EDCIConstant.kTotalsInterface, "Totals" },
    { EDCIConstant.kPercentagesInterface, "Percentages" },
    { EDCIConstant.kParametersInterface, "Parameters" },
  };
  /** The last results of the sheets run, by sheet. */
  final Map results = new HashMap();
  private DCIStatus[] _lastStatus;
  private final Display _display = new Display(this);
  private final Edits _edits = new Edits(this);
  private final Navigator _navigator = new Navigator(this);

  public Session(AppServer server, String locale, String nlsSort, String nlsDateFormat,
                 String nlsDateLanguage, String nlsNumericCharacters)
  {
    this.server = server;
    this.area = server.area;
    this.locale = locale == null || locale.length() == 0 ? "en_US" : locale;
    this.nlsSort = nlsSort;
    this.nlsDateFormat = nlsDateFormat;
    this.nlsDateLanguage = nlsDateLanguage;
    this.nlsNumericCharacters = nlsNumericCharacters;
  }

  Edits edits()
  {
    return _edits;
  }

  int nextId()
  {
    synchronized (server.counter)
    {
      return ++server.counter[0];
    }
  }

  // ---------------------------------------------------------------- GetData

  public EDCIModelStatus getData(EDCIConstant iface, DCICriterion[] criteria, Rows out)
    throws DCCORBAException
  {
    _newSheet = null;
    switch (iface.value())
    {
      case EDCIConstant._kOptionInterface:
        _preLoginOptions(out);
        return UNCHANGED;
      case EDCIConstant._kConnectionInterface:
        _login(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kLocaleInterface:
        _locale(out);
        return UNCHANGED;
      case EDCIConstant._kOpenInterface:
        _workbookList(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kWrkbkInterface:
        _edits.workbookLists(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kDisplayInterface:
        return _display.getData(criteria, out);
      case EDCIConstant._kUtilitiesInterface:
        _listOfValues(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kExportInterface:
        _display.exportData(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kFormulaEditorInterface:
        _edits.editorInit(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kItemNavigatorInterface:
        _navigator.getData(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kSortInterface:
        _edits.sortLocations(criteria, out);
        return UNCHANGED;
      case EDCIConstant._kBCDrillInterface:
        _edits.drillList(criteria, out);
        return UNCHANGED;
      default:
        throw Rows.error(EDCIConstant.kFailureStatus, "No data for interface " + iface.value());
    }
  }

  /**
   * The interface argument is ignored here, so every binary request is answered by the display's
   * binary export, whichever interface asked for it.
   */
  public byte[] getBinaryData(EDCIConstant iface, DCICriterion[] criteria) throws DCCORBAException
  {
    return _display.binaryExport(criteria);
  }

  private void _preLoginOptions(Rows out)
  {
    out.text(EDCIConstant.kPreferenceName, EDCIConstant.kDCILong, new String[] { "227", "228" });
    out.text(EDCIConstant.kPreferenceType, EDCIConstant.kDCILong, new String[] { "150", "150" });
    out.text(EDCIConstant.kPreferenceValue, EDCIConstant.kDCIString, new String[] { "0", "0" });
    out.text(EDCIConstant.kPreferenceMaxValue, EDCIConstant.kDCILong, new String[] { "1", "1" });
  }

  /**
   * Any user name is let in (the sign-in service is not rebuilt); the database is noted. An
   * applications user logs in with one of their responsibilities, named after the user name
   * ("user:responsibility", or ":user:responsibility" with the chooser's empty instance); without
   * one of theirs the answer (77) lists them, for the user to choose.
   */
  private void _login(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    // Only the user name is examined. The password in the criteria is never checked and is only
    // echoed back in the responsibility answer, so any password logs in, whereas a real server
    // rejects a wrong password.
    String name = Rows.text(criteria, EDCIConstant.kUserName);
    if (name == null || name.trim().length() == 0)
      throw Rows.error(EDCIConstant.kFailureStatus, "A user name is needed to log in");
    String[] parts = (name.startsWith(":") ? name.substring(1) : name).split(":");
    user = parts[0].trim().toUpperCase();
    List responsibilities = (List) area.responsibilities.get(user);
    if ("1".equals(Rows.text(criteria, EDCIConstant.kIsAppsUser)) && responsibilities != null
        && (parts.length < 2 || !responsibilities.contains(parts[1])))
    {
      Rows info = new Rows();
      info.number(EDCIConstant.kAppsResponsibilityInvalid, parts.length < 2 ? 0 : 1);
      info.number(EDCIConstant.kAppsSecurityGroupsActive, 0);
      info.string(EDCIConstant.kUserName, parts[0]);
      info.string(EDCIConstant.kPassword, Rows.text(criteria, EDCIConstant.kPassword));
      info.string(EDCIConstant.kConnectString, Rows.text(criteria, EDCIConstant.kConnectString));
      for (int i = 0; i < responsibilities.size(); i++)
        info.text(EDCIConstant.kAppsAvailableRespDetails, EDCIConstant.kDCIString,
                  new String[] { (String) responsibilities.get(i), area.name });
      throw new DCCORBAException(EDCIConstant.kAppsLoginResponsibilityException,
                                 "Choose a responsibility of " + user, "", info.table());
    }
    try
    {
      options.clear();
      options.putAll(server.store.options(user));
    }
    catch (Exception e)
    {
      throw Rows.error(EDCIConstant.kFailureStatus, "The options of " + user + " can't be read: " + e);
    }
    String connect = Rows.text(criteria, EDCIConstant.kConnectString);
    database = connect == null || connect.length() == 0 ? "local" : connect;
    out.string(EDCIConstant.kAppServerVersion, AppServer.IDL_VERSION);
    out.string(EDCIConstant.kEulCodeVersion, AppServer.IDL_VERSION);
    out.string(EDCIConstant.kEulVersion, AppServer.IDL_VERSION);
    // The database version is a fixed text here rather than one reported by a connected database.
    out.string(EDCIConstant.kDatabaseVersion, "stand-in");
    out.string(EDCIConstant.kEulConnected, area.name);
  }

  private void _locale(Rows out)
  {
    out.string(EDCIConstant.kCurrentLocale, locale);
    // The supported locales are a fixed list of four here, whatever the session's own locale is.
    out.text(EDCIConstant.kSupportedLocales, EDCIConstant.kDCIString, new String[] { "en_US", "en_GB", "de_DE", "fr_FR" });
    out.string(EDCIConstant.kNlsSort, nlsSort == null ? "" : nlsSort);
    out.string(EDCIConstant.kNlsDateFormat, nlsDateFormat == null ? "" : nlsDateFormat);
    out.string(EDCIConstant.kNlsDateLanguage, nlsDateLanguage == null ? "" : nlsDateLanguage);
    out.string(EDCIConstant.kNlsNumericCharacters, nlsNumericCharacters == null ? "" : nlsNumericCharacters);
  }

  /** Whether the user may open a workbook: their own, or shared with them. */
  boolean canOpen(Book b)
  {
    return b.owner.length() == 0 || b.owner.equalsIgnoreCase(user) || b.sharedWith.contains(user);
  }

  private void _workbookList(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    List names = new ArrayList();
    List ids = new ArrayList();
    List owners = new ArrayList();
    List descriptions = new ArrayList();
    List keys = new ArrayList();
    boolean scheduled = Rows.intValue(criteria, EDCIConstant.kWorkBookType, 0)
                        == EDCIConstant._kOpenBatchInterface;
    if (!scheduled)
    {
      List books = _stored();
      for (int i = 0; i < books.size(); i++)
      {
        Book b = (Book) books.get(i);
        if (!canOpen(b))
          continue;
        names.add(b.name);
        ids.add(String.valueOf(b.docId));
        owners.add(b.owner.equalsIgnoreCase(user) ? "" : b.owner);
        descriptions.add(b.description);
        keys.add(b.developerKey);
      }
    }
    out.text(EDCIConstant.kWorkBookName, EDCIConstant.kDCIString, names);
    out.text(EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, ids);
    out.text(EDCIConstant.kWorkBookOwner, EDCIConstant.kDCIString, owners);
    out.text(EDCIConstant.kWorkbookDesc, EDCIConstant.kDCIString, descriptions);
    out.text(EDCIConstant.kWorkbookDeveloperKey, EDCIConstant.kDCIString, keys);
    if (scheduled)
    {
      // Scheduled workbooks always come back as empty columns because this stub keeps no scheduled
      // runs, whereas a server that schedules workbooks would list their run ids, dates and times.
      out.text(EDCIConstant.kWorkbookRunId, EDCIConstant.kDCILong, new String[0]);
      out.text(EDCIConstant.kWorkbookDate, EDCIConstant.kDCIString, new String[0]);
      out.text(EDCIConstant.kWorkbookTime, EDCIConstant.kDCIString, new String[0]);
    }
  }

  List _stored() throws DCCORBAException
  {
    try
    {
      return server.store.list();
    }
    catch (Exception e)
    {
      throw Rows.error(EDCIConstant.kFailureStatus, "The workbook store can't be read: " + e);
    }
  }

  private void _listOfValues(DCICriterion[] criteria, Rows out)
  {
    int item = Rows.intValue(criteria, EDCIConstant.kItemId, 0);
    List values = Query.values(area, item);
    List texts = new ArrayList();
    for (int i = 0; i < values.size(); i++)
      texts.add(Area.format(values.get(i)));
    out.text(EDCIConstant.kListOfValues, EDCIConstant.kDCIString, texts);
  }

  // ------------------------------------------------- SetData / SendReceive

  /** SetData (out null) and SendReceiveData. */
  public EDCIModelStatus setData(EDCIConstant iface, DCIRow[] rows, Rows out) throws DCCORBAException
  {
    reply = out != null;
    if (out == null)
      out = new Rows();
    boolean templateAfterNewSheet = _newSheet != null
                                    && iface.value() == EDCIConstant._kSelectTemplateInterface;
    if (templateAfterNewSheet)
    {
      // a layout type change, which also begins its transaction as a new sheet would
      book.sheets.remove(_newSheet);
      book.activeSheet = _before.activeSheet;
    }
    _newSheet = null;
    switch (iface.value())
    {
      case EDCIConstant._kConnectionInterface:
        if (Rows.has(rows, EDCIConstant.kDisconnect))
        {
          book = null;
          user = "";
        }
        return UNCHANGED;
      case EDCIConstant._kLocaleInterface:
        locale = Rows.value(rows, EDCIConstant.kCurrentLocale);
        nlsSort = Rows.value(rows, EDCIConstant.kNlsSort);
        nlsDateFormat = Rows.value(rows, EDCIConstant.kNlsDateFormat);
        nlsDateLanguage = Rows.value(rows, EDCIConstant.kNlsDateLanguage);
        nlsNumericCharacters = Rows.value(rows, EDCIConstant.kNlsNumericCharacters);
        _locale(out);
        return UNCHANGED;
      case EDCIConstant._kOpenInterface:
        return _open(rows);
      case EDCIConstant._kOptionInterface:
        return _edits.options(rows);
      case EDCIConstant._kWrkbkMgmtOperationMode:
      case EDCIConstant._kWrkbkInterface:
        return _edits.workbook(rows, out);
      case EDCIConstant._kExportInterface:
        if (Rows.has(rows, EDCIConstant.kParameterID))
          return _edits.edit(EDCIConstant.kParameterInterface, rows, out);
        return _display.startExport(rows);
    }
    if (book == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No workbook is open");
    switch (iface.value())
    {
      case EDCIConstant._kQueryInterface:
        return _initQuery(rows);
      case EDCIConstant._kDisplayInterface:
        return _display.setData(rows, out);
      case EDCIConstant._kItemNavigatorInterface:
        _navigator.setData(rows, out);
        return UNCHANGED;
      case EDCIConstant._kDrillInterface:
        return UNCHANGED;
      default:
        EDCIModelStatus status = _edits.edit(iface, rows, out);
        modified = edited = true;
        return status;
    }
  }

  private EDCIModelStatus _open(DCIRow[] rows) throws DCCORBAException
  {
    if (Rows.has(rows, EDCIConstant.kNewWorkbookQueryWizardInterface))
    {
      Book b = new Book();
      b.owner = user;
      b.name = "New Workbook";
      _setBook(b);
      modified = true;
      return CHANGED;
    }
    if (Rows.has(rows, EDCIConstant.kCloseWorkbook))
    {
      int id = Rows.intValue(rows, EDCIConstant.kWorkBookId, 0);
      if (id != 0)
      {
        Book b = _load(id);
        if (!b.owner.equalsIgnoreCase(user))
          throw Rows.error(EDCIConstant.kFailureStatus, "Only its owner may delete " + b.name);
        server.store.delete(id);
        if (book != null && book.docId == id)
          book = null;
        return CHANGED;
      }
      book = null;
      return CHANGED;
    }
    String key = Rows.value(rows, EDCIConstant.kWorkbookDeveloperKey);
    int id = Rows.intValue(rows, EDCIConstant.kWorkBookId, 0);
    if (key != null && key.length() > 0)
    {
      List books = _stored();
      for (int i = 0; i < books.size(); i++)
        if (key.equals(((Book) books.get(i)).developerKey))
          id = ((Book) books.get(i)).docId;
    }
    Book b = _load(id);
    if (!canOpen(b))
      throw Rows.error(113, "The workbook " + b.name + " is not shared with " + user);
    b.renumber(server.counter);
    _setBook(b);
    return CHANGED;
  }

  Book _load(int id) throws DCCORBAException
  {
    Book b;
    try
    {
      b = server.store.load(id);
    }
    catch (Exception e)
    {
      throw Rows.error(113, "The workbook " + id + " can't be read: " + e);
    }
    if (b == null)
      throw Rows.error(113, "There is no workbook " + id);
    return b;
  }

  void _setBook(Book b)
  {
    book = b;
    bookKey = nextId();
    modified = false;
    results.clear();
    _undo.clear();
    _redo.clear();
  }

  private EDCIModelStatus _initQuery(DCIRow[] rows)
  {
    String[] ids = Rows.values(rows, EDCIConstant.kUniqueSheetIds);
    for (int i = 0; i < ids.length; i++)
    {
      Book.Sheet sheet = book.sheet(Integer.parseInt(ids[i].trim()));
      if (sheet != null)
      {
        book.activeSheet = book.sheets.indexOf(sheet);
        if (Rows.has(rows, EDCIConstant.kRefresh))
          sheet.dataCurrent = false;
      }
    }
    return UNCHANGED;
  }

  /** Marks the active sheet changed: its query runs again at the next task. */
  void changed()
  {
    changed(book.active());
  }

  void changed(Book.Sheet sheet)
  {
    if (sheet != null)
    {
      sheet.dataCurrent = false;
      sheet.initial = false;
      results.remove(sheet);
    }
  }

  // ---------------------------------------------------------- transactions

  public EDCIModelStatus begin(EDCIConstant iface) throws DCCORBAException
  {
    if (book == null)
      return UNCHANGED;
    _before = book.copy();
    _beforeTask = "Edit Sheet";
    edited = false;
    for (int i = 0; i < TASKS.length; i++)
      if (((EDCIConstant) TASKS[i][0]).value() == iface.value())
        _beforeTask = (String) TASKS[i][1];
    _newSheet = null;
    switch (iface.value())
    {
      case EDCIConstant._kSheetDeleteInterface:
        if (book.sheets.size() > 0)
        {
          book.sheets.remove(book.active());
          book.activeSheet = Math.max(0, Math.min(book.activeSheet, book.sheets.size() - 1));
          modified = edited = true;
        }
        return CHANGED;
      case EDCIConstant._kNewSheetQueryWizardInterface:
      {
        Book.Sheet sheet = new Book.Sheet();
        sheet.id = nextId();
        sheet.name = "Sheet " + (book.sheets.size() + 1);
        sheet.developerKey = book.newSheetKey();
        book.sheets.add(sheet);
        book.activeSheet = book.sheets.size() - 1;
        _newSheet = sheet;
        modified = edited = true;
        return CHANGED;
      }
      case EDCIConstant._kDupTableQueryWizardInterface:
      case EDCIConstant._kDupCrosstabQueryWizardInterface:
        _edits.duplicateSheet(iface.value() == EDCIConstant._kDupCrosstabQueryWizardInterface);
        modified = edited = true;
        return CHANGED;
    }
    return UNCHANGED;
  }

  public EDCIModelStatus end()
  {
    _newSheet = null;
    if (_before != null && edited)
    {
      _undo.add(new Object[] { _beforeTask, _before });
      _redo.clear();
    }
    _before = null;
    return CHANGED;
  }

  public EDCIModelStatus rollback()
  {
    _newSheet = null;
    if (_before != null)
    {
      book = _before;
      _before = null;
      results.clear();
    }
    return CHANGED;
  }

  /** Undo (or redo) setup: goes back to the workbook before the last transaction. */
  public EDCIModelStatus undo(boolean undo)
  {
    List from = undo ? _undo : _redo;
    List to = undo ? _redo : _undo;
    if (book == null || from.isEmpty())
      return UNCHANGED;
    Object[] step = (Object[]) from.remove(from.size() - 1);
    to.add(new Object[] { step[0], book.copy() });
    book = (Book) step[1];
    results.clear();
    changed();
    return CHANGED;
  }

  // ------------------------------------------------------------------ tasks

  /** Runs the active sheet's query if its data isn't current. */
  public DCIStatus[] doTask()
  {
    boolean changed = false;
    Book.Sheet sheet = book == null ? null : book.active();
    if (sheet != null && (!sheet.dataCurrent || results.get(sheet) == null))
    {
      try
      {
        results.put(sheet, new Query(area, book, sheet).run());
      }
      catch (Expr.BadExpression e)
      {
        Rows info = new Rows();
        info.number(EDCIConstant.kErrorNum, 1);
        info.string(EDCIConstant.kErrorString, e.getMessage());
        return _lastStatus = new DCIStatus[] {
          new DCIStatus(EDCIConstant.kFailureStatus, EDCIConstant.from_int(35), info.table()) };
      }
      sheet.dataCurrent = true;
      sheet.initial = false;
      changed = true;
    }
    return _lastStatus = _completed(changed);
  }

  public DCIStatus[] taskStatus()
  {
    return _lastStatus != null ? _lastStatus : _completed(false);
  }

  private DCIStatus[] _completed(boolean changed)
  {
    Rows info = new Rows();
    info.text(EDCIConstant.kModelStatus, EDCIConstant.kDCIModelStatus,
              String.valueOf(changed ? EDCIModelStatus._kDCIModelChanged : EDCIModelStatus._kDCIModelUnchanged));
    if (!_undo.isEmpty())
      info.string(EDCIConstant.kUndoTaskName, (String) ((Object[]) _undo.get(_undo.size() - 1))[0]);
    if (!_redo.isEmpty())
      info.string(EDCIConstant.kRedoTaskName, (String) ((Object[]) _redo.get(_redo.size() - 1))[0]);
    return new DCIStatus[] { new DCIStatus(EDCIConstant.kSuccessStatus, EDCIConstant.kSuccessStatus, info.table()) };
  }

  // ------------------------------------------------------------------ model

  public String model(boolean initial)
  {
    _newSheet = null;
    return ModelXml.model(this, initial);
  }

  /** The result of the sheet's query, run now if it hasn't been. */
  Query result(Book.Sheet sheet)
  {
    Query q = (Query) results.get(sheet);
    if (q == null)
    {
      q = new Query(area, book, sheet).run();
      results.put(sheet, q);
    }
    return q;
  }

  /** A sheet item's heading: its own, else its item's name, after its aggregate if any. */
  String heading(Book.SheetItem si)
  {
    if (si.heading != null && si.heading.length() > 0)
      return si.heading;
    Area.Item item = area.item(si.ref);
    String name = item != null ? item.name : book != null && book.part(si.ref) != null ? book.part(si.ref).name : "";
    return si.aggregate != null && !"%".equals(si.aggregate) ? si.aggregate + " " + name : name;
  }

  /** The values a page item can show; of a data point, standing for the data points, their headings. */
  List pageValues(Book.Sheet sheet, Book.SheetItem item)
  {
    if ("data".equals(item.axis))
    {
      List headings = new ArrayList();
      for (int i = 0; i < sheet.axis("data").size(); i++)
        headings.add(heading((Book.SheetItem) sheet.axis("data").get(i)));
      return headings;
    }
    try
    {
      Query q = result(sheet);
      int at = q.pageItems.indexOf(item);
      return at < 0 ? new ArrayList() : (List) q.pageValues.get(at);
    }
    catch (Expr.BadExpression e)
    {
      return new ArrayList();
    }
  }

  /**
   * The parameters of a sheet: those its conditions use, each with its values on this sheet
   * (a worksheet parameter with an id of its own).
   */
  List sheetParameters(Book.Sheet sheet)
  {
    List used = new ArrayList();
    for (int i = 0; i < sheet.conditions.size(); i++)
    {
      Book.Part c = book.part(book.conditions, ((Integer) sheet.conditions.get(i)).intValue());
      if (c != null)
        _parameters(c.expr(), used);
    }
    List out = new ArrayList();
    for (int i = 0; i < used.size(); i++)
    {
      int ref = ((Integer) used.get(i)).intValue();
      Book.Param param = null;
      for (int j = 0; j < sheet.params.size(); j++)
        if (((Book.Param) sheet.params.get(j)).ref == ref)
          param = (Book.Param) sheet.params.get(j);
      if (param == null)
      {
        param = new Book.Param();
        param.ref = ref;
        param.values.addAll(book.part(book.parameters, ref).defaults);
        sheet.params.add(param);
      }
      if (param.id == 0)
        param.id = nextId();
      out.add(param);
    }
    return out;
  }

  private void _parameters(Expr e, List into)
  {
    if (e.kind == Expr.PARAMETER && !into.contains(new Integer(e.id)) && book.part(book.parameters, e.id) != null)
      into.add(new Integer(e.id));
    for (int i = 0; i < e.args.size(); i++)
      _parameters((Expr) e.args.get(i), into);
  }
}
