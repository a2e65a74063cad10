/*
 * Stand-in for the application server (see README): changes to the open workbook (its sheets'
 * items, layout, sorts, conditions, calculations, parameters, totals and percentages) and the
 * management of stored workbooks (save, save as, delete, share, properties).
 */
package appserver;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * The request handlers that change a workbook. Each works on the session's open workbook and its
 * active sheet, and returns CHANGED so that the client fetches the model again.
 */
public class Edits
{
  private final Session _session;
  /** The drill link of the last drill list: what a drill goes from. */
  private String _drillFrom;
  /** Share changes waiting for OK: {mode, workbook ids, users}. */
  private final List _shares = new ArrayList();

  Edits(Session session)
  {
    _session = session;
  }

  private Book.Sheet _sheet() throws DCCORBAException
  {
    Book.Sheet sheet = _session.book == null ? null : _session.book.active();
    if (sheet == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "The workbook has no worksheet");
    return sheet;
  }

  private Book.SheetItem _item(Book.Sheet sheet, String id) throws DCCORBAException
  {
    Book.SheetItem si = id == null ? null : sheet.item(Integer.parseInt(id.trim()));
    if (si == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No such worksheet item " + id);
    return si;
  }

  /** Checks that a canonical form parses and can be evaluated over the sheet. */
  private Expr _check(String canonical, int error) throws DCCORBAException
  {
    try
    {
      Expr e = Expr.parse(canonical);
      List ids = new ArrayList();
      e.collectItems(ids);
      for (int i = 0; i < ids.size(); i++)
      {
        int id = ((Integer) ids.get(i)).intValue();
        if (_session.area.item(id) == null && _session.book.part(_session.book.calculations, id) == null)
          throw new Expr.BadExpression("Unknown item " + id);
      }
      return e;
    }
    catch (Expr.BadExpression e)
    {
      throw Rows.error(error, e.getMessage());
    }
    catch (RuntimeException e)
    {
      throw Rows.error(error, "Bad expression " + canonical);
    }
  }

  // ----------------------------------------------------------------- edits

  public EDCIModelStatus edit(EDCIConstant iface, DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    switch (iface.value())
    {
      case EDCIConstant._kConditionsInterface:
        return _conditions(rows, out);
      case EDCIConstant._kCalculationsInterface:
        return _calculations(rows, out);
      case EDCIConstant._kParametersInterface:
        return _parameters(rows, out);
      case EDCIConstant._kParameterInterface:
        return _parameterValues(rows);
      case EDCIConstant._kTotalsInterface:
        return _totals(rows, out);
      case EDCIConstant._kPercentagesInterface:
        return _percentages(rows, out);
      case EDCIConstant._kSortInterface:
        return _sorts(rows);
      case EDCIConstant._kLayoutInterface:
        return _layout(rows);
      case EDCIConstant._kSelectTemplateInterface:
      {
        int template = Rows.intValue(rows, EDCIConstant.kTemplateSelection, EDCIConstant._kTabular);
        Book.Sheet sheet = _sheet();
        boolean crosstab = template == EDCIConstant._kCrosstab || template == EDCIConstant._kPageDetailCrosstab;
        _relayout(sheet, crosstab);
        sheet.showPageItems = template == EDCIConstant._kPageDetailTabular
                              || template == EDCIConstant._kPageDetailCrosstab;
        _session.changed();
        return Session.CHANGED;
      }
      case EDCIConstant._kSheetRenameInterface:
        _sheet().name = Rows.value(rows, EDCIConstant.kWorksheetName);
        return Session.CHANGED;
      case EDCIConstant._kSheetReorderInterface:
      {
        String[] ids = Rows.values(rows, EDCIConstant.kSheetUniqueIds);
        Book.Sheet active = book.active();
        List order = new ArrayList();
        for (int i = 0; i < rows.length; i++)
        {
          Book.Sheet sheet = book.sheet(Integer.parseInt(rows[i].mValues.stringValues()[0].trim()));
          if (sheet != null && !order.contains(sheet))
            order.add(sheet);
        }
        for (int i = 0; i < book.sheets.size(); i++)
          if (!order.contains(book.sheets.get(i)))
            order.add(book.sheets.get(i));
        book.sheets.clear();
        book.sheets.addAll(order);
        book.activeSheet = Math.max(0, book.sheets.indexOf(active));
        return Session.CHANGED;
      }
      case EDCIConstant._kFormatInterface:
      {
        // the format of a sheet item's data or heading (see Formats)
        int id = Rows.intValue(rows, EDCIConstant.kFormatIDs, 0);
        String[] xml = Rows.values(rows, EDCIConstant.kFormatXMLInformation);
        Book.SheetItem si = _item(_sheet(), String.valueOf(id / 2));
        si.formats[id % 2 * 2] = xml[0];
        si.formats[id % 2 * 2 + 1] = xml[1];
        _session.changed();
        return Session.CHANGED;
      }
      case EDCIConstant._kItemInterface:
      {
        String[] ids = Rows.values(rows, EDCIConstant.kItemIDs);
        String[] names = Rows.values(rows, EDCIConstant.kItemNames);
        Book.Sheet sheet = _sheet();
        for (int i = 0; i < ids.length; i++)
        {
          Book.SheetItem si = sheet.item(Integer.parseInt(ids[i].trim()));
          if (si != null && i < names.length)
            si.heading = names[i];
          else if (si == null)
          {
            Book.Part calc = book.part(book.calculations, Integer.parseInt(ids[i].trim()));
            if (calc != null && i < names.length)
              calc.name = names[i];
          }
        }
        _session.changed();
        return Session.CHANGED;
      }
      case EDCIConstant._kEditSheetQueryWizardInterface:
        return _items(rows);
      case EDCIConstant._kWorksheetAttachmentInterface:
        return _attachment(rows, out);
      case EDCIConstant._kBCDrillInterface:
        return _drill(Rows.intValue(rows, EDCIConstant.kDrillToItemId, 0));
      default:
        return Session.UNCHANGED;
    }
  }

  /**
   * A worksheet attachment (a graph): the client sends its element's name and its XML (the
   * attributes and body of its element), which the model then lists with the id given here.
   */
  private EDCIModelStatus _attachment(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book.Sheet sheet = _sheet();
    int op = Rows.intValue(rows, EDCIConstant.kOperation, EDCIConstant._kWorksheetAttachmentAdd);
    String id = Rows.value(rows, EDCIConstant.kWorksheetAttachmentId);
    Book.Attachment a = null;
    for (int i = 0; id != null && i < sheet.attachments.size(); i++)
      if (id.equals("ga" + ((Book.Attachment) sheet.attachments.get(i)).id))
        a = (Book.Attachment) sheet.attachments.get(i);
    if (op == EDCIConstant._kWorksheetAttachmentAdd)
    {
      a = new Book.Attachment();
      a.id = _session.nextId();
      a.element = Rows.value(rows, EDCIConstant.kWorksheetAttachmentElementName);
      sheet.attachments.add(a);
      out.string(EDCIConstant.kWorksheetAttachmentId, "ga" + a.id);
    }
    else if (a == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No such attachment " + id);
    if (op == EDCIConstant._kWorksheetAttachmentRemove)
      sheet.attachments.remove(a);
    else
      a.xml = Rows.value(rows, EDCIConstant.kWorksheetAttachmentData);
    return Session.CHANGED;
  }

  /**
   * What the formula editor offers: the folders, calculations, conditions and parameters there
   * are, the business area items on the sheet, a default name and the function categories (the
   * first, of the comparisons, alone for a condition).
   */
  public void editorInit(DCICriterion[] criteria, Rows out)
  {
    Book book = _session.book;
    List folders = new ArrayList();
    for (int i = 0; i < _session.area.folders.size(); i++)
      folders.add(String.valueOf(((Area.Folder) _session.area.folders.get(i)).id));
    out.text(EDCIConstant.kFormulaEditorFolderIds, EDCIConstant.kDCILong, folders);
    List[] parts = { book == null ? new ArrayList() : book.calculations,
                     book == null ? new ArrayList() : book.conditions,
                     book == null ? new ArrayList() : book.parameters };
    EDCIConstant[] names = { EDCIConstant.kFormulaEditorCalcIds, EDCIConstant.kFormulaEditorConditionIds,
                             EDCIConstant.kFormulaEditorParamIds };
    for (int p = 0; p < parts.length; p++)
    {
      List ids = new ArrayList();
      for (int i = 0; i < parts[p].size(); i++)
        ids.add(String.valueOf(((Book.Part) parts[p].get(i)).id));
      out.text(names[p], EDCIConstant.kDCILong, ids);
    }
    List items = new ArrayList();
    Book.Sheet sheet = book == null ? null : book.active();
    for (int i = 0; sheet != null && i < sheet.items.size(); i++)
      if (_session.area.item(((Book.SheetItem) sheet.items.get(i)).ref) != null)
        items.add(String.valueOf(((Book.SheetItem) sheet.items.get(i)).ref));
    out.text(EDCIConstant.kFormulaEditorItemIds, EDCIConstant.kDCILong, items);
    int mode = Rows.intValue(criteria, EDCIConstant.kFormulaEditorGenerate, EDCIConstant._kFormulaEditorCalculationMode);
    String kind = mode == EDCIConstant._kFormulaEditorConditionMode ? "Condition"
                  : mode == EDCIConstant._kFormulaEditorParameterMode ? "Parameter" : "Calculation";
    int n = 1 + (mode == EDCIConstant._kFormulaEditorConditionMode ? parts[1] : mode == EDCIConstant._kFormulaEditorParameterMode ? parts[2] : parts[0]).size();
    out.string(EDCIConstant.kFormulaEditorDefaultName, kind + " " + n);
    // a condition compares: its editor offers the comparison functions alone
    List categories = new ArrayList();
    for (int i = 0; i < Functions.CATEGORIES.length; i++)
      if (i == 0 || mode != EDCIConstant._kFormulaEditorConditionMode)
        categories.add(Functions.CATEGORIES[i][0]);
    out.text(EDCIConstant.kFormulaEditorFunctionCategories, EDCIConstant.kDCILong, categories);
  }

  /** The sheet item of a drill link (see Export), or null. */
  private Book.SheetItem _drillItem(Book.Sheet sheet, String link)
  {
    if (link == null || link.length() < 4)
      return null;
    int end = link.indexOf('=');
    try
    {
      return sheet.item(Integer.parseInt(link.substring(3, end < 0 ? link.length() : end)));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * Drills from the link of the last drill list to an item. To another level of its item's
   * hierarchy the item changes in its place, and a value drilled down from becomes a condition;
   * any other item joins the sheet.
   */
  private EDCIModelStatus _drill(int ref) throws DCCORBAException
  {
    if (_session.area.item(ref) == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No such item " + ref);
    Book.Sheet sheet = _sheet();
    Book.SheetItem from = _drillItem(sheet, _drillFrom);
    int[] levels = from == null ? new int[0] : _session.area.hierarchy(from.ref);
    int level = 0;
    while (level < levels.length && levels[level] != ref)
      level++;
    int fromLevel = 0;
    while (fromLevel < levels.length && levels[fromLevel] != from.ref)
      fromLevel++;
    if (level == levels.length)
      addItem(sheet, ref);
    else
    {
      if (_drillFrom.charAt(1) == 'F' && level > fromLevel)
      {
        String value = _drillFrom.substring(_drillFrom.indexOf('=') + 1);
        Book.Part condition = new Book.Part();
        condition.id = _session.nextId();
        condition.name = _session.heading(from) + " = " + value;
        condition.canonical = "[1,81]([6," + from.ref + "],[5,1," + value + "])";
        _session.book.conditions.add(condition);
        sheet.conditions.add(Integer.valueOf(condition.id));
      }
      // the level takes the item's place (as an item of its own: a sheet item's item is fixed)
      String axis = from.axis;
      int position = from.position;
      removeItems(sheet, from.ref);
      Book.SheetItem to = addItem(sheet, ref);
      List onAxis = sheet.axis(axis);
      onAxis.remove(to);
      onAxis.add(Math.min(position, onAxis.size()), to);
      to.axis = axis;
      for (int i = 0; i < onAxis.size(); i++)
        ((Book.SheetItem) onAxis.get(i)).position = i;
    }
    _session.changed();
    return Session.CHANGED;
  }

  /**
   * What a drill link can drill to: the levels of its item's hierarchy, the item's own level as
   * the one drilled from, then the other items of the sheet's folders that are not on it.
   */
  public void drillList(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    List names = new ArrayList();
    List ids = new ArrayList();
    List from = new ArrayList();
    Book.Sheet sheet = _sheet();
    _drillFrom = Rows.text(criteria, EDCIConstant.kDrillFromItem);
    Book.SheetItem fromItem = _drillItem(sheet, _drillFrom);
    int[] levels = fromItem == null ? new int[0] : _session.area.hierarchy(fromItem.ref);
    from.add("-1");
    for (int i = 0; i < levels.length; i++)
    {
      names.add(_session.area.item(levels[i]).name);
      ids.add(String.valueOf(levels[i]));
      if (levels[i] == fromItem.ref)
        from.set(0, String.valueOf(i));
    }
    List folders = new Query(_session.area, _session.book, sheet).folders();
    for (int f = 0; f < folders.size(); f++)
    {
      Area.Folder folder = (Area.Folder) folders.get(f);
      for (int i = 0; i < folder.items.size(); i++)
      {
        Area.Item item = (Area.Item) folder.items.get(i);
        boolean on = ids.contains(String.valueOf(item.id));
        for (int s = 0; s < sheet.items.size(); s++)
          on |= ((Book.SheetItem) sheet.items.get(s)).ref == item.id;
        if (on)
          continue;
        names.add(item.name);
        ids.add(String.valueOf(item.id));
      }
    }
    out.text(EDCIConstant.kDrillItemNames, EDCIConstant.kDCIString, names);
    out.text(EDCIConstant.kDrillItemIds, EDCIConstant.kDCILong, ids);
    out.text(EDCIConstant.kDrillFromItemIndex, EDCIConstant.kDCILong, from);
  }

  /** Where a crosstab edge item can be sorted by a measure: the labels of the other edge's keys. */
  public void sortLocations(DCICriterion[] criteria, Rows out)
  {
    List locations = new ArrayList();
    Book.Sheet sheet = _session.book == null ? null : _session.book.active();
    if (sheet != null && sheet.crosstab)
    {
      Query q = _session.result(sheet);
      Book.SheetItem sorted = sheet.item(Rows.intValue(criteria, EDCIConstant.kItemId, 0));
      List other = sorted != null && "x".equals(sorted.axis) ? q.yKeys : q.xKeys;
      for (int i = 0; i < other.size(); i++)
        locations.add(Query.label((List) other.get(i)));
    }
    out.text(EDCIConstant.kSortLocationList, EDCIConstant.kDCIString, locations);
  }

  /** Items chosen for the sheet (its x axis, in order); items left out are removed. */
  private EDCIModelStatus _items(DCIRow[] rows) throws DCCORBAException
  {
    Book.Sheet sheet = _sheet();
    String[] ids = Rows.values(rows, EDCIConstant.kItemIDs);
    for (int i = 0; i < ids.length; i++)
    {
      int ref = Integer.parseInt(ids[i].trim());
      if (_session.area.item(ref) == null && _session.book.part(_session.book.calculations, ref) == null)
        throw Rows.error(EDCIConstant.kFailureStatus, "No such item " + ref);
      addItem(sheet, ref);
    }
    _session.changed();
    return Session.CHANGED;
  }

  /** Puts an item on the sheet, as its default axis and aggregate have it. */
  Book.SheetItem addItem(Book.Sheet sheet, int ref)
  {
    for (int i = 0; i < sheet.items.size(); i++)
      if (((Book.SheetItem) sheet.items.get(i)).ref == ref)
        return (Book.SheetItem) sheet.items.get(i);
    Book.SheetItem si = new Book.SheetItem();
    // a calculation's item has the calculation's id: the client pairs the two by their ids
    si.id = _session.book.part(_session.book.calculations, ref) != null ? ref : _session.nextId();
    si.ref = ref;
    Area.Item item = _session.area.item(ref);
    if (item != null && item.isDataPoint())
      si.aggregate = item.aggregate != null ? item.aggregate : "SUM";
    si.axis = sheet.crosstab ? (si.aggregate != null ? "data" : "y") : "x";
    si.position = sheet.axis(si.axis).size();
    sheet.items.add(si);
    return si;
  }

  /** Moves the items to the axes of the other layout type. */
  private void _relayout(Book.Sheet sheet, boolean crosstab)
  {
    if (sheet.crosstab == crosstab)
      return;
    sheet.crosstab = crosstab;
    for (int i = 0; i < sheet.items.size(); i++)
    {
      Book.SheetItem si = (Book.SheetItem) sheet.items.get(i);
      if ("z".equals(si.axis))
        continue;
      String axis = crosstab ? (new Query(_session.area, _session.book, sheet)._isAggregate(si) ? "data" : "y") : "x";
      si.axis = axis;
      si.position = i;
    }
    _renumberPositions(sheet);
  }

  private void _renumberPositions(Book.Sheet sheet)
  {
    String[] axes = { "x", "y", "z", "data" };
    for (int a = 0; a < axes.length; a++)
    {
      List items = sheet.axis(axes[a]);
      for (int i = 0; i < items.size(); i++)
        ((Book.SheetItem) items.get(i)).position = i;
    }
  }

  /** Copies the active sheet, as a table or crosstab, and makes the copy active. */
  void duplicateSheet(boolean crosstab)
  {
    Book book = _session.book;
    Book.Sheet from = book.active();
    Book copy = book.copy();
    Book.Sheet sheet = (Book.Sheet) copy.sheets.get(book.activeSheet);
    copy.sheets.clear();
    copy.sheets.add(sheet);
    copy.renumber(_session.server.counter);
    copy.conditions.clear();
    copy.calculations.clear();
    copy.parameters.clear();
    sheet.name = from.name + " (2)";
    sheet.developerKey = book.newSheetKey();
    // the renumbered copy refers to new part ids: map them back to the workbook's
    for (int i = 0; i < sheet.items.size(); i++)
    {
      Book.SheetItem si = (Book.SheetItem) sheet.items.get(i);
      Book.SheetItem original = (Book.SheetItem) from.items.get(i);
      si.ref = original.ref;
    }
    sheet.conditions.clear();
    sheet.conditions.addAll(from.conditions);
    sheet.params.clear();
    _relayout(sheet, crosstab);
    sheet.dataCurrent = false;
    book.sheets.add(sheet);
    book.activeSheet = book.sheets.size() - 1;
  }

  private EDCIModelStatus _layout(DCIRow[] rows) throws DCCORBAException
  {
    Book.Sheet sheet = _sheet();
    EDCIConstant[] names = { EDCIConstant.kXAxisItemIds, EDCIConstant.kYAxisItemIds,
                             EDCIConstant.kZAxisItemIds, EDCIConstant.kDataPointIds };
    String[] axes = { "x", "y", "z", "data" };
    for (int a = 0; a < names.length; a++)
    {
      if (!Rows.has(rows, names[a]))
        continue;
      String[] ids = Rows.values(rows, names[a]);
      int position = 0;
      for (int i = 0; i < ids.length; i++)
      {
        int id = Integer.parseInt(ids[i].trim());
        if (id == -1 && a < 3)
        {
          // the data points' place in a crosstab's top, side or page edge
          sheet.dataAxis = axes[a];
          sheet.dataLevel = position;
        }
        Book.SheetItem si = sheet.item(id);
        if (si == null)
          continue;
        si.axis = axes[a];
        si.position = position++;
      }
    }
    if (Rows.has(rows, EDCIConstant.kShowPageItems))
      sheet.showPageItems = Rows.boolValue(rows, EDCIConstant.kShowPageItems);
    if (Rows.has(rows, EDCIConstant.kHideDuplicates))
      sheet.hideDuplicates = Rows.boolValue(rows, EDCIConstant.kHideDuplicates);
    _session.changed();
    return Session.CHANGED;
  }

  /** Sorts, from packed tables: table sort keys, hidden flags, crosstab sort keys. */
  private EDCIModelStatus _sorts(DCIRow[] rows) throws DCCORBAException
  {
    Book.Sheet sheet = _sheet();
    List tables = unpack(rows);
    for (int t = 0; t < tables.size(); t++)
    {
      Object[] table = (Object[]) tables.get(t);
      int type = ((Integer) table[0]).intValue();
      DCIRow[] data = (DCIRow[]) table[1];
      if (type == EDCIConstant._kNewTableSortKeyList)
      {
        sheet.sorts.clear();
        String[] items = Rows.values(data, EDCIConstant.kItemId);
        String[] directions = Rows.values(data, EDCIConstant.kSortDirection);
        String[] groups = Rows.values(data, EDCIConstant.kSortGroup);
        String[] lines = Rows.values(data, EDCIConstant.kSortLine);
        String[] spaces = Rows.values(data, EDCIConstant.kSortSpaces);
        for (int i = 0; i < items.length; i++)
        {
          Book.Sort sort = new Book.Sort();
          sort.item = _item(sheet, items[i]).id;
          sort.descending = i < directions.length
                            && Integer.parseInt(directions[i].trim()) == EDCIConstant._kDescending;
          int group = i < groups.length ? Integer.parseInt(groups[i].trim()) : EDCIConstant._kSortGroupNone;
          sort.group = group == EDCIConstant._kSortGroupGroupSort ? 1 : group == EDCIConstant._kSortGroupPageBreak ? 2 : 0;
          sort.lineWidth = i < lines.length ? Integer.parseInt(lines[i].trim()) : 0;
          sort.spaces = i < spaces.length ? Integer.parseInt(spaces[i].trim()) : 0;
          sheet.sorts.add(sort);
        }
      }
      else if (type == EDCIConstant._kUpdateItems)
      {
        String[] items = Rows.values(data, EDCIConstant.kItemId);
        String[] hidden = Rows.values(data, EDCIConstant.kIsItemHidden);
        for (int i = 0; i < items.length && i < hidden.length; i++)
          _item(sheet, items[i]).hidden = "true".equalsIgnoreCase(hidden[i]) || "1".equals(hidden[i]);
      }
      else if (type == EDCIConstant._kCrosstabSortKeyList)
      {
        sheet.sorts.clear();
        String[] keys = Rows.values(data, EDCIConstant.kSortKeyItemId);
        String[] items = Rows.values(data, EDCIConstant.kItemId);
        String[] directions = Rows.values(data, EDCIConstant.kSortDirection);
        String[] locations = Rows.values(data, EDCIConstant.kSortLocation);
        Book.Sort sort = null;
        for (int i = 0; i < keys.length; i++)
        {
          boolean descending = Integer.parseInt(directions[i].trim()) == EDCIConstant._kDescending;
          // an edge item's row, then the rows of the data points that order it
          if (!keys[i].equals(items[i]))
          {
            Book.SortKey key = new Book.SortKey();
            key.item = _item(sheet, items[i]).id;
            key.descending = descending;
            key.location = i < locations.length ? locations[i] : "";
            sort.keys.add(key);
            continue;
          }
          sort = new Book.Sort();
          sort.item = _item(sheet, items[i]).id;
          sort.descending = descending;
          sheet.sorts.add(sort);
        }
      }
    }
    _session.changed();
    return Session.CHANGED;
  }

  /**
   * The tables packed into one DCI table (see the client's TablePacker): each a kTableType row,
   * a kNumTableRows row, then that many rows. Returns {Integer type, DCIRow[] rows} pairs.
   */
  public static List unpack(DCIRow[] rows)
  {
    List tables = new ArrayList();
    for (int i = 0; i + 1 < rows.length; i++)
    {
      if (rows[i].mName.value() != EDCIConstant._kTableType
          || rows[i + 1].mName.value() != EDCIConstant._kNumTableRows)
        continue;
      int type = Integer.parseInt(rows[i].mValues.stringValues()[0].trim());
      int n = Integer.parseInt(rows[i + 1].mValues.stringValues()[0].trim());
      DCIRow[] table = new DCIRow[Math.min(n, rows.length - i - 2)];
      System.arraycopy(rows, i + 2, table, 0, table.length);
      tables.add(new Object[] { new Integer(type), table });
      i += 1 + table.length;
    }
    return tables;
  }

  // ------------------------------------------------------------ conditions

  private EDCIModelStatus _conditions(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    int op = Rows.intValue(rows, EDCIConstant.kOperation, 0);
    int id = Rows.intValue(rows, EDCIConstant.kConditionID, 0);
    Book.Sheet sheet = book.active();
    switch (op)
    {
      case EDCIConstant._kConditionNew:
      {
        Book.Part c = new Book.Part();
        c.canonical = _check(Rows.value(rows, EDCIConstant.kConditionExpression),
                             EDCIConstant._kConditionInvalidExpression).toString();
        c.id = _session.nextId();
        c.autoName = !Rows.has(rows, EDCIConstant.kConditionName);
        c.name = c.autoName ? Formula.display(_session.area, book, Expr.parse(c.canonical))
                            : Rows.value(rows, EDCIConstant.kConditionName);
        _checkName(book.conditions, c.name, 0, EDCIConstant._kConditionExceptionDuplicateName);
        String description = Rows.value(rows, EDCIConstant.kConditionDescription);
        c.description = description == null || "null".equals(description) ? "" : description;
        c.matchCase = Rows.boolValue(rows, EDCIConstant.kConditionMatchCase);
        book.conditions.add(c);
        if (sheet != null)
          sheet.conditions.add(new Integer(c.id));
        out.string(EDCIConstant.kConditionID, "wc" + c.id);
        break;
      }
      case EDCIConstant._kConditionActivate:
        if (book.part(book.conditions, id) == null)
          throw Rows.error(EDCIConstant.kConditionExceptionUnrelated, "No such condition " + id);
        if (sheet == null)
          break;
        // SendReceiveData adds the condition to the sheet, SetData takes it off
        if (!_session.reply)
          sheet.conditions.remove(new Integer(id));
        else
        {
          if (!sheet.conditions.contains(new Integer(id)))
            sheet.conditions.add(new Integer(id));
          out.string(EDCIConstant.kConditionID, "wc" + id);
        }
        break;
      case EDCIConstant._kConditionEdit:
      {
        Book.Part c = book.part(book.conditions, id);
        if (c == null)
          throw Rows.error(EDCIConstant.kConditionExceptionUnrelated, "No such condition " + id);
        c.canonical = _check(Rows.value(rows, EDCIConstant.kConditionExpression),
                             EDCIConstant._kConditionInvalidExpression).toString();
        c.description = Rows.value(rows, EDCIConstant.kConditionDescription);
        c.matchCase = Rows.boolValue(rows, EDCIConstant.kConditionMatchCase);
        if (Rows.has(rows, EDCIConstant.kConditionName))
          c.name = Rows.value(rows, EDCIConstant.kConditionName);
        break;
      }
      case EDCIConstant._kConditionDelete:
        book.conditions.remove(book.part(book.conditions, id));
        for (int s = 0; s < book.sheets.size(); s++)
          ((Book.Sheet) book.sheets.get(s)).conditions.remove(new Integer(id));
        break;
      default:
        throw Rows.error(EDCIConstant.kFailureStatus, "Unknown condition operation " + op);
    }
    _session.changed();
    return Session.CHANGED;
  }

  private void _checkName(List parts, String name, int except, int error) throws DCCORBAException
  {
    if (name == null || name.trim().length() == 0)
      throw Rows.error(error == EDCIConstant._kConditionExceptionDuplicateName
                       ? EDCIConstant._kConditionExceptionInvalidName
                       : EDCIConstant._kCalcsExceptionInvalidName, "A name is needed");
    for (int i = 0; i < parts.size(); i++)
    {
      Book.Part p = (Book.Part) parts.get(i);
      if (p.id != except && p.name.equalsIgnoreCase(name))
        throw Rows.error(error, "The name " + name + " is already used");
    }
  }

  // ---------------------------------------------------------- calculations

  private EDCIModelStatus _calculations(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    int op = Rows.intValue(rows, EDCIConstant.kCalcsOperationType, 0);
    int id = Rows.intValue(rows, EDCIConstant.kCalculationID, 0);
    Book.Sheet sheet = book.active();
    switch (op)
    {
      case EDCIConstant._kCalcsOpNewCalc:
      case EDCIConstant._kCalcsOpEditCalc:
      {
        Book.Part c = op == EDCIConstant._kCalcsOpNewCalc ? new Book.Part() : book.part(book.calculations, id);
        if (c == null)
          throw Rows.error(EDCIConstant.kCalcsExceptionUnrelated, "No such calculation " + id);
        String name = Rows.value(rows, EDCIConstant.kCalculationName);
        _checkName(book.calculations, name, c.id, EDCIConstant._kCalcsExceptionDuplicateName);
        try
        {
          c.canonical = Formula.parse(_session.area, book,
                                      Rows.value(rows, EDCIConstant.kCalculationDescription)).toString();
        }
        catch (Expr.BadExpression e)
        {
          throw Rows.error(EDCIConstant.kCalcsInvalidFormula, e.getMessage());
        }
        c.name = name;
        if (op == EDCIConstant._kCalcsOpNewCalc)
        {
          c.id = _session.nextId();
          book.calculations.add(c);
          if (sheet != null)
          {
            Book.SheetItem si = addItem(sheet, c.id);
            if (c.expr().isAggregate())
              si.aggregate = null;
            out.string(EDCIConstant.kCalculationID, "wi" + si.id);
          }
        }
        break;
      }
      case EDCIConstant._kCalcsOpIncludeCalc:
        if (book.part(book.calculations, id) == null)
          throw Rows.error(EDCIConstant.kCalcsExceptionUnrelated, "No such calculation " + id);
        if (sheet != null)
          addItem(sheet, id);
        break;
      case EDCIConstant._kCalcsOpExcludeCalc:
        if (sheet != null)
          removeItems(sheet, id);
        break;
      case EDCIConstant._kCalcsOpDeleteCalc:
        book.calculations.remove(book.part(book.calculations, id));
        for (int s = 0; s < book.sheets.size(); s++)
          removeItems((Book.Sheet) book.sheets.get(s), id);
        break;
      default:
        throw Rows.error(EDCIConstant.kFailureStatus, "Unknown calculation operation " + op);
    }
    _session.changed();
    return Session.CHANGED;
  }

  /** Takes the sheet items showing ref off the sheet, with their sorts and totals. */
  void removeItems(Book.Sheet sheet, int ref)
  {
    for (int i = sheet.items.size() - 1; i >= 0; i--)
    {
      Book.SheetItem si = (Book.SheetItem) sheet.items.get(i);
      if (si.ref != ref && si.id != ref)
        continue;
      sheet.items.remove(i);
      for (int s = sheet.sorts.size() - 1; s >= 0; s--)
        if (((Book.Sort) sheet.sorts.get(s)).item == si.id)
          sheet.sorts.remove(s);
      for (int t = sheet.totals.size() - 1; t >= 0; t--)
      {
        Book.Total total = (Book.Total) sheet.totals.get(t);
        if (total.item == si.id || total.breakdown == si.id)
          sheet.totals.remove(t);
      }
    }
    _renumberPositions(sheet);
  }

  // ------------------------------------------------------------ parameters

  private EDCIModelStatus _parameters(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    int op = Rows.intValue(rows, EDCIConstant.kParamsOperationType, 0);
    int id = Rows.intValue(rows, EDCIConstant.kParameterID, 0);
    switch (op)
    {
      case EDCIConstant._kParamsOpNewParam:
      case EDCIConstant._kParamsOpEditParam:
      {
        Book.Part p = op == EDCIConstant._kParamsOpNewParam ? new Book.Part() : book.part(book.parameters, id);
        if (p == null)
          throw Rows.error(695, "No such parameter " + id);
        String name = Rows.value(rows, EDCIConstant.kParameterDisplayName);
        if (name == null || name.trim().length() == 0)
          throw Rows.error(696, "A parameter needs a name");
        for (int i = 0; i < book.parameters.size(); i++)
        {
          Book.Part other = (Book.Part) book.parameters.get(i);
          if (other != p && other.name.equalsIgnoreCase(name))
            throw Rows.error(695, "The name " + name + " is already used");
        }
        p.name = name;
        p.description = Rows.value(rows, EDCIConstant.kParameterDescription);
        p.prompt = Rows.value(rows, EDCIConstant.kParameterPrompt);
        if (Rows.has(rows, EDCIConstant.kParameterItemID))
          p.item = Rows.intValue(rows, EDCIConstant.kParameterItemID, 0);
        p.defaults.clear();
        p.defaults.addAll(Rows.unquote(Rows.value(rows, EDCIConstant.kParameterDefaultValue)));
        p.multiple = Rows.boolValue(rows, EDCIConstant.kParameterMultiValued);
        if (op == EDCIConstant._kParamsOpNewParam)
        {
          p.id = _session.nextId();
          book.parameters.add(p);
          out.string(EDCIConstant.kParameterID, "ii" + p.id);
        }
        break;
      }
      case EDCIConstant._kParamsOpDeleteParam:
        book.parameters.remove(book.part(book.parameters, id));
        break;
      default:
        throw Rows.error(EDCIConstant.kFailureStatus, "Unknown parameter operation " + op);
    }
    _session.changed();
    return Session.CHANGED;
  }

  /** Values of a sheet's parameters (kParameterID 0), or their order (1). */
  private EDCIModelStatus _parameterValues(DCIRow[] rows) throws DCCORBAException
  {
    String id = Rows.value(rows, EDCIConstant.kSheetID);
    // the export interface, which alone names the sheet, names it by its place in the workbook
    int place = id == null ? -1 : Integer.parseInt(id.trim());
    Book.Sheet sheet = id == null ? _sheet() : place >= 0 && place < _session.book.sheets.size()
                                               ? (Book.Sheet) _session.book.sheets.get(place) : null;
    if (sheet == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No such worksheet " + id);
    List params = _session.sheetParameters(sheet);
    String[] ids = Rows.values(rows, EDCIConstant.kPromptId);
    String[] values = Rows.values(rows, EDCIConstant.kSetValues);
    List order = new ArrayList();
    for (int i = 0; i < ids.length; i++)
    {
      Book.Param param = null;
      for (int j = 0; j < params.size(); j++)
        if (((Book.Param) params.get(j)).ref == Integer.parseInt(ids[i].trim()))
          param = (Book.Param) params.get(j);
      if (param == null)
        throw Rows.error(695, "No such worksheet parameter " + ids[i]);
      if (Rows.intValue(rows, EDCIConstant.kParameterID, 0) == 0 && i < values.length)
      {
        param.values.clear();
        param.values.addAll(Rows.unquote(values[i]));
      }
      order.add(param);
    }
    for (int i = 0; i < sheet.params.size(); i++)
      if (!order.contains(sheet.params.get(i)))
        order.add(sheet.params.get(i));
    sheet.params.clear();
    sheet.params.addAll(order);
    _session.changed(sheet);
    return Session.CHANGED;
  }

  // ---------------------------------------------------------------- totals

  /** The client's total functions (kDciSum, ...) as aggregate function ids. */
  static int totalFunction(int dci)
  {
    switch (dci)
    {
      case EDCIConstant._kDciAverage: return Functions.AVG;
      case EDCIConstant._kDciStdDev: return Functions.STDDEV;
      case EDCIConstant._kDciVariance: return Functions.VARIANCE;
      case EDCIConstant._kDciCount: return Functions.COUNT;
      case EDCIConstant._kDciMin: return Functions.MIN;
      case EDCIConstant._kDciMax: return Functions.MAX;
      default: return Functions.SUM;
    }
  }

  private EDCIModelStatus _totals(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book.Sheet sheet = _sheet();
    List tables = unpack(rows);
    for (int t = 0; t < tables.size(); t++)
    {
      Object[] table = (Object[]) tables.get(t);
      int type = ((Integer) table[0]).intValue();
      DCIRow[] data = (DCIRow[]) table[1];
      Book.Total total = null;
      if (type != EDCIConstant._kAddTotals)
      {
        int id = Rows.intValue(data, EDCIConstant.kTotalId, 0);
        for (int i = 0; i < sheet.totals.size(); i++)
          if (((Book.Total) sheet.totals.get(i)).id == id)
            total = (Book.Total) sheet.totals.get(i);
        if (total == null)
          throw Rows.error(EDCIConstant.kFailureStatus, "No such total " + id);
        if (type == EDCIConstant._kRemoveTotals)
        {
          sheet.totals.remove(total);
          continue;
        }
      }
      else
      {
        total = new Book.Total();
        total.id = _session.nextId();
        sheet.totals.add(total);
        out.string(EDCIConstant.kTotalId, "wt" + total.id);
      }
      total.item = Rows.boolValue(data, EDCIConstant.kIsAllDataPoints) ? 0
                   : _item(sheet, Rows.value(data, EDCIConstant.kItemId)).id;
      total.active = !"false".equals(Rows.value(data, EDCIConstant.kIsActive));
      total.label = _text(Rows.value(data, EDCIConstant.kHeading));
      total.function = totalFunction(Rows.intValue(data, EDCIConstant.kFunction, EDCIConstant._kDciSum));
      int placement = Rows.intValue(data, EDCIConstant.kPlacement, EDCIConstant._kGrandBottom);
      total.type = placement == EDCIConstant._kGrandRight ? 2 : placement == EDCIConstant._kSubTotal ? 4 : 1;
      total.breakdown = Rows.has(data, EDCIConstant.kBreakItemId)
                        ? _item(sheet, Rows.value(data, EDCIConstant.kBreakItemId)).id : 0;
      total.suppressSingleRow = "true".equals(Rows.value(data, EDCIConstant.kSuppressSingleRow));
      total.autoName = total.label.length() == 0;
    }
    _session.changed();
    return Session.CHANGED;
  }

  private static String _text(String s)
  {
    return s == null || "null".equals(s) ? "" : s;
  }

  // ----------------------------------------------------------- percentages

  private EDCIModelStatus _percentages(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book.Sheet sheet = _sheet();
    int id = Rows.intValue(rows, EDCIConstant.kPercentageId, 0);
    Book.Percentage p = null;
    for (int i = 0; i < sheet.percentages.size(); i++)
      if (((Book.Percentage) sheet.percentages.get(i)).id == id)
        p = (Book.Percentage) sheet.percentages.get(i);
    if (!Rows.has(rows, EDCIConstant.kItemId))
    {
      sheet.percentages.remove(p);
      _session.changed();
      return Session.CHANGED;
    }
    if (p == null)
    {
      p = new Book.Percentage();
      p.id = _session.nextId();
      sheet.percentages.add(p);
      out.string(EDCIConstant.kPercentageId, "wp" + p.id);
    }
    p.item = Rows.intValue(rows, EDCIConstant.kItemId, 0);
    String breakdown = Rows.value(rows, EDCIConstant.kBreakItemId);
    p.breakdown = breakdown == null || breakdown.length() == 0 || "0".equals(breakdown) ? 0
                  : _item(sheet, breakdown).id;
    p.name = _text(Rows.value(rows, EDCIConstant.kHeading));
    if (p.name.length() == 0)
      p.name = _text(Rows.value(rows, EDCIConstant.kDisplayName));
    p.grandTotal = Rows.boolValue(rows, EDCIConstant.kPercGrand);
    p.subtotal = Rows.boolValue(rows, EDCIConstant.kPercSub);
    p.grandTotalLabel = _text(Rows.value(rows, EDCIConstant.kPercGrandLabel));
    p.subtotalLabel = _text(Rows.value(rows, EDCIConstant.kPercSubLabel));
    _session.changed();
    return Session.CHANGED;
  }

  // ------------------------------------------------------------- workbooks

  /** Lists of stored workbooks for the save, delete and share dialogs. */
  public void workbookLists(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    List books = _session._stored();
    List names = new ArrayList();
    List ids = new ArrayList();
    List owners = new ArrayList();
    List descriptions = new ArrayList();
    List grants = new ArrayList();
    for (int i = 0; i < books.size(); i++)
    {
      Book b = (Book) books.get(i);
      boolean own = b.owner.equalsIgnoreCase(_session.user);
      if (!own && (Rows.has(criteria, EDCIConstant.kDeleteDiscovererWorkbookList)
                   || Rows.has(criteria, EDCIConstant.kShareWorkbookInfo) || !_session.canOpen(b)))
        continue;
      names.add(b.name);
      ids.add(String.valueOf(b.docId));
      owners.add(own ? "" : b.owner);
      descriptions.add(b.description);
      grants.add(b.docId + ":" + String.join(",", b.sharedWith));
    }
    out.text(EDCIConstant.kWorkBookName, EDCIConstant.kDCIString, names);
    out.text(EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, ids);
    out.text(EDCIConstant.kWorkBookOwner, EDCIConstant.kDCIString, owners);
    out.text(EDCIConstant.kWorkbookDesc, EDCIConstant.kDCIString, descriptions);
    if (Rows.has(criteria, EDCIConstant.kShareWorkbookInfo))
    {
      List users = new ArrayList(_session.area.users);
      users.remove(_session.user);
      List userGrants = new ArrayList();
      for (int u = 0; u < users.size(); u++)
      {
        List theirs = new ArrayList();
        for (int i = 0; i < books.size(); i++)
        {
          Book b = (Book) books.get(i);
          if (b.owner.equalsIgnoreCase(_session.user) && b.sharedWith.contains(users.get(u)))
            theirs.add(String.valueOf(b.docId));
        }
        userGrants.add(users.get(u) + ":" + String.join(",", theirs));
      }
      out.text(EDCIConstant.kAllUsers, EDCIConstant.kDCIString, users);
      out.text(EDCIConstant.kWrkBk2UsrGrant, EDCIConstant.kDCIString, grants);
      out.text(EDCIConstant.kUsr2WrkbkGrant, EDCIConstant.kDCIString, userGrants);
    }
  }

  /** Save, save as, delete, share, and the properties of the open workbook. */
  public EDCIModelStatus workbook(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    int mode = Rows.intValue(rows, EDCIConstant.kWrkbkMgmtOperationMode, 0);
    Book book = _session.book;
    switch (mode)
    {
      case EDCIConstant._kWorkbookProperties:
        if (book == null)
          throw Rows.error(EDCIConstant.kFailureStatus, "No workbook is open");
        book.name = _text(Rows.value(rows, EDCIConstant.kWorkBookName));
        book.description = _text(Rows.value(rows, EDCIConstant.kWorkbookDesc));
        book.developerKey = _text(Rows.value(rows, EDCIConstant.kWorkbookDeveloperKey));
        _session.modified = true;
        return Session.CHANGED;
      case EDCIConstant._kSaveOverwrite:
      case EDCIConstant._kSaveNoOverwrite:
      case EDCIConstant._kSaveNewDocumentOverwrite:
      case EDCIConstant._kSaveDocNewVersionOverwrite:
        return _save(mode, Rows.value(rows, EDCIConstant.kWorkBookName), out);
      case EDCIConstant._kDelete:
      {
        String[] ids = Rows.values(rows, EDCIConstant.kWorkBookId);
        for (int i = 0; i < ids.length; i++)
        {
          Book b = _session._load(Integer.parseInt(ids[i].trim()));
          if (!b.owner.equalsIgnoreCase(_session.user))
            throw Rows.error(EDCIConstant.kFailureStatus, "Only its owner may delete " + b.name);
          _session.server.store.delete(b.docId);
        }
        return Session.UNCHANGED;
      }
      case EDCIConstant._kShareWorkbookToUserAdd:
      case EDCIConstant._kShareUserToWorkbookAdd:
      case EDCIConstant._kShareWorkbookToUserRemove:
      case EDCIConstant._kShareUserToWorkbookRemove:
        _shares.add(new Object[] { new Integer(mode), Rows.values(rows, EDCIConstant.kWorkBookId),
                                   Rows.values(rows, EDCIConstant.kEULUsers) });
        return Session.UNCHANGED;
      case EDCIConstant._kShareOK:
        for (int i = 0; i < _shares.size(); i++)
          _share((Object[]) _shares.get(i));
        _shares.clear();
        return Session.UNCHANGED;
      case EDCIConstant._kShareCancel:
        _shares.clear();
        return Session.UNCHANGED;
      default:
        throw Rows.error(EDCIConstant.kFailureStatus, "Unknown workbook operation " + mode);
    }
  }

  private void _share(Object[] change) throws DCCORBAException
  {
    int mode = ((Integer) change[0]).intValue();
    String[] ids = (String[]) change[1];
    String[] users = (String[]) change[2];
    boolean add = mode == EDCIConstant._kShareWorkbookToUserAdd || mode == EDCIConstant._kShareUserToWorkbookAdd;
    for (int i = 0; i < ids.length; i++)
    {
      Book b = _session._load(Integer.parseInt(ids[i].trim()));
      if (!b.owner.equalsIgnoreCase(_session.user))
        throw Rows.error(EDCIConstant.kFailureStatus, "Only its owner may share " + b.name);
      for (int u = 0; u < users.length; u++)
      {
        String user = users[u].toUpperCase();
        b.sharedWith.remove(user);
        if (add)
          b.sharedWith.add(user);
      }
      _store(b);
      if (_session.book != null && _session.book.docId == b.docId)
      {
        // the open copy is saved again later: it keeps the grants
        _session.book.sharedWith.clear();
        _session.book.sharedWith.addAll(b.sharedWith);
      }
    }
  }

  private void _store(Book b) throws DCCORBAException
  {
    try
    {
      _session.server.store.save(b);
    }
    catch (Exception e)
    {
      throw Rows.error(EDCIConstant.kFailureStatus, "The workbook can't be saved: " + e);
    }
  }

  /**
   * Saves the open workbook: over itself (581), or under a name as a new workbook, refusing to
   * overwrite one of that name, itself included, (582) unless asked to (585, 586). Saved over
   * itself under another workbook's name (a rename), it is refused the same way.
   */
  private EDCIModelStatus _save(int mode, String name, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    if (book == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No workbook is open");
    if (name == null || name.trim().length() == 0)
      name = book.name;
    Book existing = null;
    List keys = new ArrayList();
    List books = _session._stored();
    for (int i = 0; i < books.size(); i++)
    {
      Book b = (Book) books.get(i);
      if (b.name.equalsIgnoreCase(name) && b.owner.equalsIgnoreCase(_session.user))
        existing = b;
      else
        keys.add(b.developerKey);
    }
    boolean own = book.docId != 0 && book.owner.equalsIgnoreCase(_session.user);
    if (mode == EDCIConstant._kSaveOverwrite && own && (existing == null || existing.docId == book.docId))
      existing = null;
    else if (existing != null && (mode == EDCIConstant._kSaveNoOverwrite || mode == EDCIConstant._kSaveOverwrite && own))
    {
      // the client asks whether to overwrite it (584: a workbook of that name exists)
      out.text(EDCIConstant.kSaveDocSucessStatus, EDCIConstant.kDCILong, String.valueOf(EDCIConstant._kSaveDocFailure));
      out.string(EDCIConstant.kErrorString, "584");
      return Session.UNCHANGED;
    }
    else
    {
      book.docId = existing != null ? existing.docId : 0;
      // a workbook of its own: an identifier that no other workbook holds, WORKBOOK1, WORKBOOK2, ...
      for (int n = 1; book.developerKey.length() == 0 || keys.contains(book.developerKey); n++)
        book.developerKey = "WORKBOOK" + n;
      book.sharedWith.clear();
      book.created = "";
    }
    book.name = name;
    book.revised = DateFormat.getDateTimeInstance().format(new Date());
    book.owner = _session.user;
    _store(book);
    _session.modified = false;
    out.text(EDCIConstant.kSaveDocSucessStatus, EDCIConstant.kDCILong, String.valueOf(EDCIConstant._kSaveDocSucess));
    return Session.CHANGED;
  }

  /** The user options the client sets (see its DsrSetUserProperties), by the row naming each. */
  private static final Object[][] OPTIONS = {
    { "query_summarization", EDCIConstant.kQuerySummarization },
    { "query_prediction", EDCIConstant.kQueryPrediction },
    { "query_prevent_time", EDCIConstant.kQueryPreventTime },
    { "query_data_limit", EDCIConstant.kQueryDataLimit },
    { "data_increment", EDCIConstant.kDataIncrement },
    { "list_of_values_time", EDCIConstant.kEulItemClassDelay },
    { "database_fan_trap_detect", EDCIConstant.kDatabaseFanTrapDetect },
    { "database_auto_query", EDCIConstant.kDatabaseAutoQuery },
    { "database_multi_join_path", EDCIConstant.kDatabaseMultJoinPath },
    { "query_summarization_user_enabled", EDCIConstant.kQuerySummarizationUserEnabled },
    { "materialized_view_behavior", EDCIConstant.kMaterializedViewRedirectionBehavior },
    { "query_prediction_user_enabled", EDCIConstant.kQueryPredictionUserEnabled },
    { "query_prevent_time_user_enabled", EDCIConstant.kQueryPreventTimeUserEnabled },
    { "query_data_limit_user_enabled", EDCIConstant.kQueryDataLimitUserEnabled },
    { "eul_default", EDCIConstant.kEulDefault },
    { "session_rows_per_html", EDCIConstant.kSessionManagerRowCountHTML },
    { "general_query_behavior", EDCIConstant.kGeneralQueryBehavior },
    { "general_prompt_if_different_db", EDCIConstant.kGeneralPromptIfDifferentDB },
    { "general_show_dialog_bitmaps", EDCIConstant.kGeneralShowDialogBitmaps },
    { "format_data", EDCIConstant.kFormatData },
    { "format_heading", EDCIConstant.kFormatHeading },
    { "format_total", EDCIConstant.kFormatTotal },
    { "format_null_value", EDCIConstant.kFormatNullValue },
    { "format_nonaggregable_value", EDCIConstant.kFormatNonAggregableValue },
    { "general_graph_axis_auto_scaled_from_zero", EDCIConstant.kGeneralGraphAxesAutoScaledFromZero },
    { "crosstab_default_title", EDCIConstant.kCrosstabDefaultTitle },
    { "crosstab_title", EDCIConstant.kCrosstabTitle },
    { "crosstab_horiz_grid_lines", EDCIConstant.kCrosstabHorizGridLines },
    { "crosstab_vertical_grid_lines", EDCIConstant.kCrosstabVerticalGridLines },
    { "crosstab_inline", EDCIConstant.kCrosstabInline },
    { "table_default_title", EDCIConstant.kTableDefaultTitle },
    { "table_title", EDCIConstant.kTableTitle },
    { "table_horiz_grid_lines", EDCIConstant.kTableHorizGridLines },
    { "table_vertical_grid_lines", EDCIConstant.kTableVerticalGridLines },
    { "table_row_numbers", EDCIConstant.kTableRowNumbers },
  };

  /** User options; kept in the store for the user, and sent with the user in the model. */
  public EDCIModelStatus options(DCIRow[] rows) throws DCCORBAException
  {
    for (int i = 0; i < rows.length; i++)
      for (int o = 0; o < OPTIONS.length; o++)
        if (((EDCIConstant) OPTIONS[o][1]).value() == rows[i].mName.value()
            && rows[i].mValues.discriminator().value() == 0 && rows[i].mValues.stringValues().length > 0)
          _session.options.put(OPTIONS[o][0], rows[i].mValues.stringValues()[0]);
    try
    {
      _session.server.store.saveOptions(_session.user, _session.options);
    }
    catch (Exception e)
    {
      throw Rows.error(EDCIConstant.kFailureStatus, "The options can't be saved: " + e);
    }
    return Session.CHANGED;
  }
}
