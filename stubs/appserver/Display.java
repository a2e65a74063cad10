/*
 * Stand-in for the application server (see README): the display interface. It answers a sheet's
 * layout and format XML (the client's data provider schema), its data blocks (table and
 * crosstab), its data range, page items, the SQL it stands for, and exports.
 */
package appserver;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import oracle.sql.DATE;
import oracle.sql.NUMBER;

/**
 * Data of the active sheet. In a table, column c of the data is the c-th column of the layout's
 * edge and row r the r-th row; in a crosstab they are the leaves of the top and side edges. Data
 * blocks are sent transposed: one DCI row per column, so each has one type.
 */
public class Display
{
  private final Session _session;
  /** The last export: its text, by sheet id. */
  private final java.util.Map _exports = new java.util.LinkedHashMap();

  Display(Session session)
  {
    _session = session;
  }

  private Book.Sheet _sheet(DCICriterion[] criteria) throws DCCORBAException
  {
    if (_session.book == null)
      throw Rows.error(EDCIConstant.kDataErrorGeneric, "No workbook is open");
    String id = Rows.text(criteria, EDCIConstant.kSheetID);
    Book.Sheet sheet = id == null ? _session.book.active() : _session.book.sheet(Integer.parseInt(id.trim()));
    if (sheet == null)
      throw Rows.error(EDCIConstant.kDataErrorGeneric, "No such worksheet " + id);
    return sheet;
  }

  private Query _result(Book.Sheet sheet) throws DCCORBAException
  {
    try
    {
      return _session.result(sheet);
    }
    catch (Expr.BadExpression e)
    {
      throw Rows.error(EDCIConstant.kDataErrorGeneric, e.getMessage());
    }
  }

  public EDCIModelStatus getData(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    if (Rows.has(criteria, EDCIConstant.kSql))
    {
      out.string(EDCIConstant.kSql, Sql.of(_session, _sheet(criteria)));
      return Session.UNCHANGED;
    }
    if (Rows.has(criteria, EDCIConstant.kExecutionPlan))
    {
      out.string(EDCIConstant.kExecutionPlan, Sql.plan(_session, _sheet(criteria)));
      return Session.UNCHANGED;
    }
    Book.Sheet sheet = _sheet(criteria);
    Query q = _result(sheet);
    if (Rows.has(criteria, EDCIConstant.kDataProviderMetadata))
    {
      if (_rowCount(q) == 0 || _columnCount(q) == 0)
        throw Rows.error(_rowCount(q) == 0 ? EDCIConstant.kDataErrorNoRows : EDCIConstant.kDataErrorNoColumns,
                         "The worksheet has no data");
      out.string(EDCIConstant.kDataProviderData, _layoutXml(sheet, q));
      out.string(EDCIConstant.kDataProviderFormats,
                 "<formatEngine id=\"fe" + sheet.id + "\"><formatMap id=\"fm" + sheet.id
                 + "\"><format id=\"fd" + sheet.id + "\"/></formatMap></formatEngine>");
      return Session.UNCHANGED;
    }
    if (Rows.has(criteria, EDCIConstant.kDataProviderDataRange))
    {
      _dataRange(sheet, q, out);
      return Session.UNCHANGED;
    }
    if (Rows.has(criteria, EDCIConstant.kHTMLPage) || Rows.has(criteria, EDCIConstant.kHTMLTotalPage)
        || Rows.has(criteria, EDCIConstant.kHTMLPageViewer))
    {
      // pages of the user's rows per page; the page asked for counts from 1, -1 is the last
      String option = (String) _session.options.get("session_rows_per_html");
      int perPage = Math.max(1, option == null ? 25 : Integer.parseInt(option.trim()));
      int pages = Math.max(1, (_rowCount(q) + perPage - 1) / perPage);
      int page = Rows.intValue(criteria, Rows.has(criteria, EDCIConstant.kHTMLPage)
                               ? EDCIConstant.kHTMLPage : EDCIConstant.kHTMLPageViewer, 1);
      page = (page == -1 || page > pages) ? pages : Math.max(1, page);
      out.string(EDCIConstant.kHTMLPage, Export.html(_session, sheet, q, (page - 1) * perPage, perPage));
      out.number(EDCIConstant.kHTMLTotalPage, pages);
      out.bool(EDCIConstant.kIsFetchComplete, true);
      return Session.UNCHANGED;
    }
    _block(sheet, q, Rows.intValue(criteria, EDCIConstant.kDataProviderStartRow, 0),
           Rows.intValue(criteria, EDCIConstant.kDataProviderStartColumn, 0),
           Rows.intValue(criteria, EDCIConstant.kDataProviderEndRow, 0),
           Rows.intValue(criteria, EDCIConstant.kDataProviderEndColumn, 0), out);
    return Session.UNCHANGED;
  }

  /** Set the active sheet, or the value shown by a page item. */
  public EDCIModelStatus setData(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    String[] ids = Rows.values(rows, EDCIConstant.kUniqueSheetIds);
    if (ids.length > 0)
    {
      Book.Sheet sheet = book.sheet(Integer.parseInt(ids[0].trim()));
      if (sheet == null)
        throw Rows.error(EDCIConstant.kFailureStatus, "No such worksheet " + ids[0]);
      book.activeSheet = book.sheets.indexOf(sheet);
      return Session.CHANGED;
    }
    String[] items = Rows.values(rows, EDCIConstant.kPageAxisIds);
    String value = Rows.value(rows, EDCIConstant.kPageAxisCurrentValue);
    Book.Sheet sheet = book.active();
    for (int i = 0; sheet != null && i < items.length; i++)
    {
      Book.SheetItem si = sheet.item(Integer.parseInt(items[i].trim()));
      if (si == null)
        throw Rows.error(EDCIConstant.kFailureStatus, "No such page item " + items[i]);
      List values = _session.pageValues(sheet, si);
      int at = values.indexOf(value);
      if (at < 0)
        throw Rows.error(EDCIConstant.kFailureStatus, "No page item value " + value);
      if ("data".equals(si.axis))
        sheet.dataPage = at;
      else
        si.pageIndex = at;
      _session.changed();
    }
    return Session.CHANGED;
  }

  // ------------------------------------------------------------ layout XML

  private static int _rowCount(Query q)
  {
    return q.cells != null ? q.yLeaves.size() : q.rows.size();
  }

  private static int _columnCount(Query q)
  {
    return q.cells != null ? q.xLeaves.size() : q.columns.size();
  }

  /** The id in the model of a table column's element. */
  private static String _columnId(Book.SheetItem si)
  {
    return ("%".equals(si.aggregate) ? "wp" : "wi") + si.id;
  }

  private String _layoutXml(Book.Sheet sheet, Query q)
  {
    StringBuffer sb = new StringBuffer();
    if (q.cells == null)
    {
      sb.append("<layoutManager type=\"table\"><edgeInfo type=\"xaxis\">");
      for (int c = 0; c < q.columns.size(); c++)
        sb.append("<nodeInfo modelref=\"").append(_columnId((Book.SheetItem) q.columns.get(c)))
          .append("\" type=\"detail\"/>");
      return sb.append("</edgeInfo></layoutManager>").toString();
    }
    sb.append("<layoutManager type=\"crosstab\">");
    boolean onX = !"y".equals(sheet.dataAxis);
    _edge(sb, "xaxis", q.xItems, q.xLeaves, onX ? q.measures : new ArrayList(), sheet.dataLevel);
    _edge(sb, "yaxis", q.yItems, q.yLeaves, onX ? new ArrayList() : q.measures, sheet.dataLevel);
    return sb.append("</layoutManager>").toString();
  }

  /**
   * A crosstab edge: its levels (the root, its items with the measures at their level), then
   * its tree, whose leaves carry the data offsets; a total is a node under the root.
   */
  private void _edge(StringBuffer sb, String type, List items, List leaves, List measures, int level)
  {
    if (level < 0 || level > items.size())
      level = items.size();
    sb.append("<edgeInfo type=\"").append(type).append("\"><rootLevel/>");
    for (int i = 0; i <= items.size(); i++)
    {
      if (i == level && !measures.isEmpty())
        sb.append("<measureLevel/>");
      if (i < items.size())
        sb.append("<nodeInfo modelref=\"wi").append(((Book.SheetItem) items.get(i)).id).append("\" type=\"detail\"/>");
    }
    sb.append("<node>");
    List open = new ArrayList();
    for (int k = 0; k < leaves.size(); k++)
    {
      List path = ((Query.Leaf) leaves.get(k)).path(level);
      int same = 0;
      while (same < open.size() && same < path.size() && _same(open.get(same), path.get(same)))
        same++;
      for (int i = open.size(); i > same; i--)
        sb.append("</node>");
      open = new ArrayList(path.subList(0, same));
      for (int j = same; j < path.size(); j++)
      {
        Object step = path.get(j);
        sb.append("<node");
        if (j == path.size() - 1)
          sb.append(" dataOffset=\"").append(k).append('"');
        sb.append('>');
        if (step instanceof Integer)
        {
          Book.SheetItem si = (Book.SheetItem) measures.get(((Integer) step).intValue());
          // the node's own node info marks it a measure, for it and the nodes below it
          sb.append("<nodeInfo modelref=\"wi").append(si.id).append("\" type=\"measure\"/>");
          _label(sb, _session.heading(si));
        }
        else if (step instanceof Book.Total)
        {
          Book.Total total = (Book.Total) step;
          sb.append("<nodeInfo modelref=\"wt").append(total.id).append("\" type=\"total\"/>");
          _label(sb, total.label.length() > 0 ? total.label : Functions.name(total.function));
        }
        else
          _label(sb, step);
        open.add(step);
      }
    }
    for (int i = 0; i < open.size(); i++)
      sb.append("</node>");
    sb.append("</node></edgeInfo>");
  }

  /** Whether two steps of edge paths are the same node. */
  private static boolean _same(Object a, Object b)
  {
    if (a instanceof Integer || b instanceof Integer || a instanceof Book.Total || b instanceof Book.Total)
      return a == b || (a != null && a.equals(b));
    return (a == null) == (b == null) && (a == null || Area.typeOf(a) == Area.typeOf(b) && Area.compare(a, b) == 0);
  }

  private void _label(StringBuffer sb, Object value)
  {
    sb.append("<label><discoValue");
    if (value == null)
      sb.append(" type=\"null\"");
    else if (value instanceof Date)
      sb.append(" type=\"date\" formatMask=\"YYYY-MM-DD\" value=\"").append(Area.format(value)).append('"');
    else if (value instanceof Double)
      sb.append(" type=\"number\" value=\"").append(Area.format(value)).append('"');
    else
      sb.append(" type=\"string\" value=\"").append(ModelXml.escape(value.toString())).append('"');
    sb.append("/></label>");
  }

  // ------------------------------------------------------------ data blocks

  /** The value in data row r, column c (of the table, or of the crosstab's leaves). */
  private static Object _cell(Query q, int r, int c)
  {
    if (q.cells != null)
      return q.cells[r][c];
    return ((Query.Row) q.rows.get(r)).values[c];
  }

  /** The type of the values at row r, column c: that of their item (a crosstab's measure). */
  private int _type(Query q, int r, int c)
  {
    if (q.cells != null)
    {
      int m = Math.max(((Query.Leaf) q.xLeaves.get(c)).measure, ((Query.Leaf) q.yLeaves.get(r)).measure);
      if (m < 0)
        return Area.TEXT;
      return new Query(_session.area, _session.book, new Book.Sheet()).type((Book.SheetItem) q.measures.get(m));
    }
    Book.SheetItem si = (Book.SheetItem) q.columns.get(c);
    if ("%".equals(si.aggregate))
      return Area.NUMBER;
    return new Query(_session.area, _session.book, new Book.Sheet()).type(si);
  }

  private void _block(Book.Sheet sheet, Query q, int startRow, int startColumn, int endRow, int endColumn,
                      Rows out) throws DCCORBAException
  {
    int rows = _rowCount(q);
    int columns = _columnCount(q);
    if (startRow < 0 || startColumn < 0 || (startRow >= rows && rows > 0) || (startColumn >= columns && columns > 0))
      throw Rows.error(EDCIConstant.kDataProviderInvalidLocation, "No data at " + startRow + "," + startColumn);
    endRow = Math.min(endRow, rows - 1);
    endColumn = Math.min(endColumn, columns - 1);
    boolean crosstab = q.cells != null;
    out.text(EDCIConstant.kDataProviderBlockType, EDCIConstant.kDCIConstant,
             String.valueOf(crosstab ? EDCIConstant._kCrosstab : EDCIConstant._kTabular));
    // a table, or a crosstab with its measures across the top, goes by columns (each of one
    // item), one with its measures down the side by rows
    boolean transposed = !crosstab || !"y".equals(sheet.dataAxis);
    out.text(EDCIConstant.kDataProviderIsDataTransposed, EDCIConstant.kDCIBoolean, transposed ? "1" : "0");
    out.number(EDCIConstant.kDataProviderEndRow, endRow - startRow);
    out.number(EDCIConstant.kDataProviderEndColumn, endColumn - startColumn);
    out.text(EDCIConstant.kDataProviderIsFetchComplete, EDCIConstant.kDCIBoolean, "1");
    out.number(EDCIConstant.kDataProviderNumDisplayRows, rows);
    List totalRows = new ArrayList();
    List totalIdRows = new ArrayList();
    List totalIdColumns = new ArrayList();
    List totalIds = new ArrayList();
    List labelRows = new ArrayList();
    List labelColumns = new ArrayList();
    List labels = new ArrayList();
    List valueRows = new ArrayList();
    List valueColumns = new ArrayList();
    List values = new ArrayList();
    for (int r = startRow; !crosstab && r <= endRow; r++)
    {
      Query.Row row = (Query.Row) q.rows.get(r);
      if (row.total == null)
        continue;
      String local = String.valueOf(r - startRow);
      totalRows.add(local);
      totalIdRows.add(local);
      totalIdColumns.add("-1");
      totalIds.add("wt" + row.total.id);
      labelRows.add(local);
      labelColumns.add("0");
      labels.add(row.label);
      for (int c = startColumn; c <= endColumn; c++)
        if (row.values[c] instanceof Double && _type(q, r, c) != Area.NUMBER)
        {
          valueRows.add(local);
          valueColumns.add(String.valueOf(c - startColumn));
          values.add(_bytes(row.values[c]));
        }
    }
    out.text(EDCIConstant.kDataProviderTotalRows, EDCIConstant.kDCILong, totalRows);
    out.text(EDCIConstant.kDataProviderTotalIdRow, EDCIConstant.kDCILong, totalIdRows);
    out.text(EDCIConstant.kDataProviderTotalIdColumn, EDCIConstant.kDCILong, totalIdColumns);
    out.text(EDCIConstant.kDataProviderTotalId, EDCIConstant.kDCIString, totalIds);
    out.text(EDCIConstant.kDataProviderLabelRow, EDCIConstant.kDCILong, labelRows);
    out.text(EDCIConstant.kDataProviderLabelColumn, EDCIConstant.kDCILong, labelColumns);
    out.text(EDCIConstant.kDataProviderLabel, EDCIConstant.kDCIString, labels);
    out.text(EDCIConstant.kDataProviderTotalDataRow, EDCIConstant.kDCILong, valueRows);
    out.text(EDCIConstant.kDataProviderTotalDataColumn, EDCIConstant.kDCILong, valueColumns);
    out.binary(EDCIConstant.kDataProviderTotalDataValue, EDCIConstant.kDCIOLNumber,
               (byte[][]) values.toArray(new byte[values.size()][]));
    out.text(EDCIConstant.kDataProviderNonAggregableValueRow, EDCIConstant.kDCILong, new String[0]);
    out.text(EDCIConstant.kDataProviderNonAggregableValueColumn, EDCIConstant.kDCILong, new String[0]);
    out.number(EDCIConstant.kDataProviderDataOffset, out.size() + 1);
    int lines = transposed ? endColumn - startColumn + 1 : endRow - startRow + 1;
    int n = transposed ? endRow - startRow + 1 : endColumn - startColumn + 1;
    for (int l = 0; l < lines; l++)
    {
      int type = transposed ? _type(q, startRow, startColumn + l) : _type(q, startRow + l, startColumn);
      Object[] line = new Object[n];
      for (int i = 0; i < n; i++)
        line[i] = transposed ? _cell(q, startRow + i, startColumn + l) : _cell(q, startRow + l, startColumn + i);
      if (type == Area.TEXT)
      {
        String[] texts = new String[n];
        for (int i = 0; i < n; i++)
          texts[i] = line[i] instanceof Double ? "" : Area.format(line[i]);
        out.text(EDCIConstant.kDataProviderDataRow, EDCIConstant.kDCIString, texts);
        continue;
      }
      byte[][] bytes = new byte[n][];
      for (int i = 0; i < n; i++)
      {
        if (type == Area.NUMBER && line[i] instanceof Double)
          bytes[i] = _bytes(line[i]);
        else if (type == Area.DATE && line[i] instanceof Date)
          bytes[i] = new DATE(new Timestamp(((Date) line[i]).getTime())).getBytes();
        else
          bytes[i] = new byte[0];
      }
      out.binary(EDCIConstant.kDataProviderDataRow,
                 type == Area.NUMBER ? EDCIConstant.kDCIOLNumber : EDCIConstant.kDCIOLDate, bytes);
    }
  }

  /** Smallest and largest values: overall, of detail cells, of totals, then per item. */
  private void _dataRange(Book.Sheet sheet, Query q, Rows out)
  {
    List items = q.cells != null ? q.measures : q.columns;
    // per item: its values in detail cells, then in total cells; the last two: all items'
    List[][] values = new List[items.size() + 1][2];
    for (int i = 0; i < values.length; i++)
      values[i] = new List[] { new ArrayList(), new ArrayList() };
    for (int r = 0; r < _rowCount(q); r++)
      for (int c = 0; c < _columnCount(q); c++)
      {
        Object v = _cell(q, r, c);
        if (!(v instanceof Double))
          continue;
        int item;
        boolean total;
        if (q.cells == null)
        {
          item = c;
          total = ((Query.Row) q.rows.get(r)).total != null;
        }
        else
        {
          Query.Leaf x = (Query.Leaf) q.xLeaves.get(c);
          Query.Leaf y = (Query.Leaf) q.yLeaves.get(r);
          item = Math.max(x.measure, y.measure);
          total = x.key == null || y.key == null;
        }
        if (item >= 0)
          values[item][total ? 1 : 0].add(v);
        values[items.size()][total ? 1 : 0].add(v);
      }
    List all = new ArrayList(values[items.size()][0]);
    all.addAll(values[items.size()][1]);
    _number(out, EDCIConstant.kDataProviderGlobalMin, Functions.aggregate(Functions.MIN, all));
    _number(out, EDCIConstant.kDataProviderGlobalMax, Functions.aggregate(Functions.MAX, all));
    _number(out, EDCIConstant.kDataProviderGlobalDetailMin, Functions.aggregate(Functions.MIN, values[items.size()][0]));
    _number(out, EDCIConstant.kDataProviderGlobalDetailMax, Functions.aggregate(Functions.MAX, values[items.size()][0]));
    _number(out, EDCIConstant.kDataProviderGlobalTotalMin, Functions.aggregate(Functions.MIN, values[items.size()][1]));
    _number(out, EDCIConstant.kDataProviderGlobalTotalMax, Functions.aggregate(Functions.MAX, values[items.size()][1]));
    List itemIds = new ArrayList();
    List[] rows = new List[6];
    for (int n = 0; n < rows.length; n++)
      rows[n] = new ArrayList();
    for (int i = 0; i < items.size(); i++)
    {
      itemIds.add(_columnId((Book.SheetItem) items.get(i)));
      List both = new ArrayList(values[i][0]);
      both.addAll(values[i][1]);
      List[] of = { both, values[i][0], values[i][1] };
      for (int n = 0; n < 3; n++)
      {
        rows[2 * n].add(_bytes(Functions.aggregate(Functions.MIN, of[n])));
        rows[2 * n + 1].add(_bytes(Functions.aggregate(Functions.MAX, of[n])));
      }
    }
    out.text(EDCIConstant.kItemId, EDCIConstant.kDCIString, itemIds);
    EDCIConstant[] names = { EDCIConstant.kDataProviderMin, EDCIConstant.kDataProviderMax,
                             EDCIConstant.kDataProviderDetailMin, EDCIConstant.kDataProviderDetailMax,
                             EDCIConstant.kDataProviderTotalMin, EDCIConstant.kDataProviderTotalMax };
    for (int n = 0; n < names.length; n++)
      out.binary(names[n], EDCIConstant.kDCIOLNumber, (byte[][]) rows[n].toArray(new byte[rows[n].size()][]));
  }

  /** A number's NUMBER bytes; no bytes for anything else (a null cell). */
  private static byte[] _bytes(Object v)
  {
    if (!(v instanceof Double))
      return new byte[0];
    try
    {
      return new NUMBER(((Double) v).doubleValue()).getBytes();
    }
    catch (SQLException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  private static void _number(Rows out, EDCIConstant name, Object v)
  {
    out.binary(name, EDCIConstant.kDCIOLNumber, new byte[][] { _bytes(v) });
  }

  // ------------------------------------------------------------------ export

  /**
   * Start an export: the active sheet, or every sheet, in the format asked for; the client then
   * fetches each sheet's export as text or bytes.
   */
  public EDCIModelStatus startExport(DCIRow[] rows) throws DCCORBAException
  {
    Book book = _session.book;
    if (book == null || book.active() == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No worksheet to export");
    _exports.clear();
    List sheets = Rows.has(rows, EDCIConstant.kExportWorkbook) ? book.sheets : java.util.Collections.singletonList(book.active());
    int type = Rows.intValue(rows, EDCIConstant.kExportTargetType, 1);
    List results = new ArrayList();
    for (int i = 0; i < sheets.size(); i++)
    {
      Book.Sheet sheet = (Book.Sheet) sheets.get(i);
      results.add(_result(sheet));
      // the export interface names a sheet by its place in the workbook
      _exports.put(new Integer(book.sheets.indexOf(sheet)), type == Export.XLS
                   ? (Object) Export.xls(_session, sheets.subList(i, i + 1), results.subList(i, i + 1))
                   : Export.format(_session, sheet, (Query) results.get(i), type));
    }
    // an Excel workbook holds all the sheets in one file, which is asked for with no sheet
    if (type == Export.XLS)
      _exports.put(null, Export.xls(_session, sheets, results));
    return Session.UNCHANGED;
  }

  /** The export of the sheet asked for, or of every sheet exported. */
  private String _export(DCICriterion[] criteria)
  {
    String id = Rows.text(criteria, EDCIConstant.kSheetID);
    if (id != null)
    {
      String text = (String) _exports.get(new Integer(id.trim()));
      return text == null ? "" : text;
    }
    StringBuffer all = new StringBuffer();
    for (java.util.Iterator it = _exports.values().iterator(); it.hasNext();)
      all.append(it.next());
    return all.toString();
  }

  /** The export formats (names, extensions, ids, flags), or the lines of an export. */
  public void exportData(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    if (Rows.has(criteria, EDCIConstant.kPromptInitValue) || Rows.has(criteria, EDCIConstant.kListOfValues))
    {
      _prompts(criteria, out);
      return;
    }
    if (Rows.has(criteria, EDCIConstant.kExportData))
    {
      String[] lines = _export(criteria).split("\r\n", -1);
      int from = Math.min(lines.length, Rows.intValue(criteria, EDCIConstant.kNumValuesRecieved, 0));
      List rest = new ArrayList();
      for (int i = from; i < lines.length; i++)
        if (i < lines.length - 1 || lines[i].length() > 0)
          rest.add(lines[i] + "\r\n");
      // the client reads "1" as the end of the export
      out.string(EDCIConstant.kIsLastPacket, "1");
      out.text(EDCIConstant.kExportData, EDCIConstant.kDCIString, rest);
      return;
    }
    List ids = new ArrayList();
    List names = new ArrayList();
    List extensions = new ArrayList();
    List flags = new ArrayList();
    for (int i = 0; i < ModelXml.EXPORT_FORMATS.length; i++)
    {
      ids.add(ModelXml.EXPORT_FORMATS[i][0]);
      extensions.add(ModelXml.EXPORT_FORMATS[i][2]);
      names.add(ModelXml.EXPORT_FORMATS[i][1]);
      flags.add("xls".equals(ModelXml.EXPORT_FORMATS[i][2]) ? "0" : "1");
    }
    // the client reads the rows by place: the name first, the id third (DsrGetExportFormatInfos)
    out.text(EDCIConstant.kExportName, EDCIConstant.kDCIString, names);
    out.text(EDCIConstant.kExportFileExtension, EDCIConstant.kDCIString, extensions);
    out.text(EDCIConstant.kExportID, EDCIConstant.kDCIString, ids);
    out.text(EDCIConstant.kExportIsTextual, EDCIConstant.kDCIString, flags);
  }

  /**
   * The parameters of the sheet at the place asked for, to be given values before an export: their
   * prompts, ids, values, types and items; or the list of values of one of them (kItemId: its id).
   */
  private void _prompts(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    Book book = _session.book;
    Book.Sheet sheet = (Book.Sheet) book.sheets.get(Rows.intValue(criteria, EDCIConstant.kSheetID, 0));
    List params = _session.sheetParameters(sheet);
    Query q = new Query(_session.area, book, sheet);
    List[] rows = new List[8];
    for (int r = 0; r < rows.length; r++)
      rows[r] = new ArrayList();
    for (int i = 0; i < params.size(); i++)
    {
      Book.Param param = (Book.Param) params.get(i);
      Book.Part part = book.part(book.parameters, param.ref);
      if (Rows.has(criteria, EDCIConstant.kListOfValues))
      {
        if (param.ref != Rows.intValue(criteria, EDCIConstant.kItemId, 0))
          continue;
        List values = Query.values(_session.area, part.item);
        for (int v = 0; v < values.size(); v++)
          rows[0].add(Area.format(values.get(v)));
        out.text(EDCIConstant.kListOfValues, EDCIConstant.kDCIString, rows[0]);
        return;
      }
      StringBuffer values = new StringBuffer();
      for (int v = 0; v < param.values.size(); v++)
        values.append(v > 0 ? "," : "").append('\'')
          .append(((String) param.values.get(v)).replaceAll("'", "''")).append('\'');
      rows[0].add(part.prompt.length() > 0 ? part.prompt : part.name);
      rows[1].add(String.valueOf(param.ref));
      rows[2].add(values.toString());
      rows[3].add(part.multiple ? "1" : "0");
      rows[4].add(part.description);
      rows[5].add(String.valueOf(q.typeOfRef(part.item) == Area.NUMBER ? EDCIConstant._kDCIFloat
                                                                          : EDCIConstant._kDCIString));
      rows[6].add("1");
      rows[7].add(String.valueOf(part.item));
    }
    if (Rows.has(criteria, EDCIConstant.kListOfValues))
      throw Rows.error(EDCIConstant.kFailureStatus, "No such parameter " + Rows.text(criteria, EDCIConstant.kItemId));
    out.text(EDCIConstant.kPromptText, EDCIConstant.kDCIString, rows[0]);
    out.text(EDCIConstant.kPromptId, EDCIConstant.kDCILong, rows[1]);
    out.text(EDCIConstant.kPromptInitValue, EDCIConstant.kDCIString, rows[2]);
    out.text(EDCIConstant.kMultipleSelectionAllowed, EDCIConstant.kDCIBoolean, rows[3]);
    out.text(EDCIConstant.kPromptDescription, EDCIConstant.kDCIString, rows[4]);
    out.text(EDCIConstant.kPromptType, EDCIConstant.kDCILong, rows[5]);
    out.text(EDCIConstant.kPromptLOVEnabled, EDCIConstant.kDCIBoolean, rows[6]);
    out.text(EDCIConstant.kItemId, EDCIConstant.kDCILong, rows[7]);
  }

  /** The bytes of an export, from the number already received. */
  public byte[] binaryExport(DCICriterion[] criteria)
  {
    byte[] bytes;
    String id = Rows.text(criteria, EDCIConstant.kSheetID);
    Object export = _exports.get(id == null ? null : new Integer(id.trim()));
    try
    {
      bytes = export instanceof byte[] ? (byte[]) export : _export(criteria).getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e.toString());
    }
    int from = Math.min(bytes.length, Rows.intValue(criteria, EDCIConstant.kNumValuesRecieved, 0));
    byte[] rest = new byte[bytes.length - from];
    System.arraycopy(bytes, from, rest, 0, rest.length);
    return rest;
  }
}
