/*
 * Stand-in for the application server (see README): the model XML that GetModel answers. Its
 * schema is the client's: each element makes the model class it names (folder -> FolderImpl),
 * attributes and plain child elements set that class's bean properties, "ref" attributes and
 * elementRef elements point at elements earlier in the document.
 */
package appserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes the model: the user, the functions, the export formats, the business area's folders and
 * items, and the open workbook with its active worksheet.
 * <p>
 * Ids: folders "fl", items, calculations, conditions and parameters "ii", functions "fn",
 * function categories "fc", the workbook "wb", worksheet infos "si" and worksheets "ws" (both
 * with the sheet's id), worksheet items and calculations "wi", worksheet conditions "wc" (with
 * the condition's id), worksheet parameters "wq", totals "wt", percentages "wp", sorts "so",
 * crosstab sorts "xs" (with the edge item's id) and their keys "xk",
 * page items "pd", table and crosstab layouts "lt" and "lx", the expressions of calculations and
 * conditions "xp"; each followed by the server's id.
 */
public class ModelXml
{
  /** Export formats: id, name, extension, mime type. */
  public static final String[][] EXPORT_FORMATS = {
    { "4", "Microsoft Excel Workbook", "xls", "application/vnd.ms-excel" },
    { "1", "Text (tab delimited)", "txt", "text/plain" },
    { "2", "Comma separated values", "csv", "text/csv" },
    { "3", "HTML", "htm", "text/html" },
  };

  /** User options, sent as user properties: key, type tag, value. */
  public static final String[][] OPTIONS = {
    { "general_show_dialog_bitmaps", "boolean", "true" },
    { "general_graph_axis_auto_scaled_from_zero", "boolean", "true" },
    { "general_print_headers_once", "boolean", "false" },
    { "general_prompt_if_different_db", "boolean", "true" },
    { "general_query_behavior", "integer", "0" },
    { "query_prediction", "integer", "60" },
    { "query_prediction_user_enabled", "boolean", "false" },
    { "query_prevent_time", "integer", "60" },
    { "query_prevent_time_user_enabled", "boolean", "false" },
    { "query_data_limit", "integer", "10000" },
    { "query_data_limit_user_enabled", "boolean", "false" },
    { "query_summarization", "integer", "0" },
    { "query_summarization_user_enabled", "boolean", "false" },
    { "data_increment", "integer", "100" },
    { "list_of_values_time", "integer", "60" },
    { "materialized_view_behavior", "integer", "0" },
    { "session_rows_per_html", "integer", "25" },
    { "table_title", "boolean", "true" },
    { "table_default_title", "string", "&Worksheet" },
    { "table_row_numbers", "boolean", "false" },
    { "table_horiz_grid_lines", "boolean", "true" },
    { "table_vertical_grid_lines", "boolean", "true" },
    { "crosstab_title", "boolean", "true" },
    { "crosstab_default_title", "string", "&Worksheet" },
    { "crosstab_inline", "boolean", "false" },
    { "crosstab_horiz_grid_lines", "boolean", "true" },
    { "crosstab_vertical_grid_lines", "boolean", "true" },
    { "format_data", "string", "" },
    { "format_heading", "string", "" },
    { "format_total", "string", "" },
    { "format_null_value", "string", "" },
    { "format_nonaggregable_value", "string", "n/a" },
    { "database_auto_query", "boolean", "true" },
    { "database_fan_trap_detect", "boolean", "true" },
    { "database_multi_join_path", "boolean", "false" },
    { "eul_default", "string", "" },
  };

  /** The administrator's limits of the query governor, sent as admin properties: none. */
  public static final String[][] ADMIN_OPTIONS = {
    { "query_prediction", "integer", "0" }, { "query_prevent_time", "integer", "0" },
    { "query_data_limit", "integer", "0" }, { "query_prediction_admin_enabled", "boolean", "false" },
    { "query_prevent_time_admin_enabled", "boolean", "false" },
    { "query_data_limit_admin_enabled", "boolean", "false" },
  };

  /** The privileges every user has. */
  public static final String[] PRIVILEGES = {
    "userEditionPrivilege", "CreateEditQueryPrivilege", "ItemDrillPrivilege", "DrillOutPrivilege",
    "GrantWorkbookPrivilege", "RunQueriesOnlinePrivilege", "SaveWBtoDBPrivilege"
  };

  private final StringBuffer _sb = new StringBuffer();
  private final List _open = new ArrayList();
  private boolean _inTag;

  // ------------------------------------------------------------- writer

  private ModelXml open(String tag)
  {
    _closeTag();
    _sb.append('<').append(tag);
    _open.add(tag);
    _inTag = true;
    return this;
  }

  private ModelXml attr(String name, Object value)
  {
    _sb.append(' ').append(name).append("=\"").append(escape(String.valueOf(value))).append('"');
    return this;
  }

  private ModelXml text(String tag, String value)
  {
    open(tag);
    _closeTag();
    _sb.append(escape(value == null ? "" : value));
    return close();
  }

  private ModelXml ref(String id)
  {
    return open("elementRef").attr("id", id).close();
  }

  private ModelXml close()
  {
    String tag = (String) _open.remove(_open.size() - 1);
    if (_inTag)
      _sb.append("/>");
    else
      _sb.append("</").append(tag).append('>');
    _inTag = false;
    return this;
  }

  private void _closeTag()
  {
    if (_inTag)
      _sb.append('>');
    _inTag = false;
  }

  public static String escape(String s)
  {
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '&': out.append("&amp;"); break;
        case '"': out.append("&quot;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  public String toString()
  {
    return _sb.toString();
  }

  // --------------------------------------------------------------- model

  /**
   * The whole model. The first one a session gets also lists the functions and export formats,
   * which the client keeps from then on.
   */
  public static String model(Session session, boolean initial)
  {
    ModelXml x = new ModelXml();
    x.open("discoverer");
    x._user(session);
    if (initial)
    {
      x._functions();
      x._exportFormats();
    }
    x._folders(session.area);
    if (session.book != null)
      x._workbook(session);
    x.close();
    return x.toString();
  }

  private void _user(Session session)
  {
    open("user").attr("name", session.user).attr("numberOfBusinessAreasAccessible", "1")
      .attr("npassSupported", "false").attr("materializedViewSupported", "false")
      .attr("isApps", "false");
    text("database", session.database);
    for (int i = 0; i < PRIVILEGES.length; i++)
      text("userPrivilege", PRIVILEGES[i]);
    for (int i = 0; i < OPTIONS.length; i++)
    {
      String value = (String) session.options.get(OPTIONS[i][0]);
      open("userProperty").attr("key", OPTIONS[i][0]).attr("type", OPTIONS[i][1])
        .attr("value", value != null ? value : OPTIONS[i][2]).close();
    }
    // the one business area is the one end user layer there is
    open("userProperty").attr("key", "eul_available").attr("type", "string").attr("value", session.area.name).close();
    for (int i = 0; i < ADMIN_OPTIONS.length; i++)
      open("adminProperty").attr("key", ADMIN_OPTIONS[i][0]).attr("type", ADMIN_OPTIONS[i][1])
        .attr("value", ADMIN_OPTIONS[i][2]).close();
    close();
  }

  private void _functions()
  {
    for (int c = 0; c < Functions.CATEGORIES.length; c++)
    {
      String type = Functions.CATEGORIES[c][0];
      open("functionCategory").attr("id", "fc" + type).attr("functionType", Functions.CATEGORIES[c][1]);
      text("name", Functions.CATEGORIES[c][2]);
      text("description", Functions.CATEGORIES[c][2] + " functions");
      for (int f = 0; f < Functions.TABLE.length; f++)
      {
        Object[] fn = Functions.TABLE[f];
        if (!type.equals(fn[2]))
          continue;
        open("function").attr("id", "fn" + fn[0]).attr("functionType", Functions.CATEGORIES[c][1])
          .attr("minimumArgCount", fn[3]).attr("maximumArgCount", fn[4]);
        if (((String) fn[5]).length() > 0)
          attr("returnType", fn[5]);
        text("name", (String) fn[1]);
        text("description", "");
        text("pasteString", (String) fn[1]);
        text("totalDisplayName", (String) fn[1]);
        close();
      }
      close();
    }
  }

  private void _exportFormats()
  {
    for (int i = 0; i < EXPORT_FORMATS.length; i++)
    {
      String[] f = EXPORT_FORMATS[i];
      open("exportFormatTypes").attr("id", "ex" + f[0]).attr("exportId", f[0])
        .attr("exportName", f[1]).attr("exportExtension", f[2]).attr("exportMimeType", f[3])
        .attr("exportType", "false").attr("exportMultiFile", "false");
      text("name", f[1]);
      text("description", f[1]);
      close();
    }
  }

  private void _folders(Area area)
  {
    for (int i = 0; i < area.folders.size(); i++)
    {
      Area.Folder folder = (Area.Folder) area.folders.get(i);
      open("folder").attr("id", "fl" + folder.id).attr("folderType", "simple");
      text("name", folder.name);
      text("description", folder.description);
      for (int j = 0; j < folder.items.size(); j++)
      {
        Area.Item item = (Area.Item) folder.items.get(j);
        open("eULItem").attr("id", "ii" + item.id).attr("type", typeTag(item.type))
          .attr("dataPoint", String.valueOf(item.isDataPoint()))
          .attr("aggregate", "false").attr("hasValues", String.valueOf(!item.isDataPoint()));
        text("name", item.name);
        text("description", "");
        _aggregates(item.type);
        close();
      }
      close();
    }
  }

  /** The aggregates an item of this type offers, as function references. */
  private void _aggregates(int type)
  {
    int[] ids = type == Area.NUMBER
      ? new int[] { Functions.SUM, Functions.AVG, Functions.COUNT, Functions.MAX, Functions.MIN,
                    Functions.COUNT_DISTINCT, Functions.STDDEV, Functions.VARIANCE }
      : new int[] { Functions.COUNT, Functions.MAX, Functions.MIN, Functions.COUNT_DISTINCT };
    String[] tags = { "availableAggregates", "availableTotals" };
    for (int t = 0; t < tags.length; t++)
    {
      open(tags[t]);
      for (int i = 0; i < ids.length; i++)
        ref("fn" + ids[i]);
      close();
    }
  }

  /** The ClassEditor tag of a data type. */
  public static String typeTag(int type)
  {
    return type == Area.NUMBER ? "float" : type == Area.DATE ? "date" : "string";
  }

  private void _workbook(Session session)
  {
    Book book = session.book;
    open("workbook").attr("id", "wb" + session.bookKey).attr("documentDBId", String.valueOf(book.docId))
      .attr("ownerName", book.owner).attr("ownedByCurrentUser", String.valueOf(book.owner.equals(session.user)))
      .attr("modified", String.valueOf(session.modified));
    text("name", book.name);
    text("description", book.description);
    text("developerKey", book.developerKey);
    text("workbookDateCreated", book.created);
    text("workbookDateModified", book.revised);
    for (int i = 0; i < book.sheets.size(); i++)
    {
      Book.Sheet sheet = (Book.Sheet) book.sheets.get(i);
      open("worksheetInfo").attr("id", "si" + sheet.id).attr("position", String.valueOf(i))
        .attr("layoutType", sheet.crosstab ? "crosstab" : "table")
        .attr("worksheetCurrent", "true").attr("worksheetDataCurrent", String.valueOf(sheet.dataCurrent))
        .attr("dataValid", "true").attr("initialState", String.valueOf(sheet.initial))
        .attr("htmlCurrent", "false");
      text("name", sheet.name);
      text("description", "");
      text("developerKey", sheet.developerKey);
      close();
    }
    for (int i = 0; i < book.calculations.size(); i++)
      _calculation(session, (Book.Part) book.calculations.get(i));
    for (int i = 0; i < book.conditions.size(); i++)
      _condition(session, (Book.Part) book.conditions.get(i));
    for (int i = 0; i < book.parameters.size(); i++)
      _parameter((Book.Part) book.parameters.get(i));
    Book.Sheet sheet = book.active();
    if (sheet != null)
      _worksheet(session, sheet);
    close();
  }

  /** The expression of a calculation or condition, with an id of its own made from the part's. */
  private void _expression(Session session, Book.Part part)
  {
    String canonical = part.canonical;
    open("expression").attr("id", "xp" + part.id);
    text("canonicalForm", canonical);
    text("displayFormula", Formula.display(session.area, session.book, Expr.parse(canonical)));
    List ids = new ArrayList();
    Expr.parse(canonical).collectItems(ids);
    open("items");
    for (int i = 0; i < ids.size(); i++)
      ref("ii" + ids.get(i));
    close();
    close();
  }

  private void _calculation(Session session, Book.Part calc)
  {
    Query q = new Query(session.area, session.book, new Book.Sheet());
    int type = q.typeOfRef(calc.id);
    boolean aggregate = calc.expr().isAggregate();
    open("calculation").attr("id", "ii" + calc.id).attr("type", typeTag(type))
      .attr("dataPoint", String.valueOf(type == Area.NUMBER)).attr("aggregate", String.valueOf(aggregate));
    text("name", calc.name);
    text("description", calc.description);
    _expression(session, calc);
    _aggregates(type);
    close();
  }

  private void _condition(Session session, Book.Part cond)
  {
    open("userCondition").attr("id", "ii" + cond.id).attr("matchCase", String.valueOf(cond.matchCase))
      .attr("autoName", String.valueOf(cond.autoName)).attr("editable", "true").attr("simple", "true");
    text("name", cond.name);
    text("description", cond.description);
    _expression(session, cond);
    close();
  }

  /**
   * A format numbered n: its mask (with the choices that the mask stands for, which the format
   * dialog shows again), the format and a repository that holds it.
   */
  private void _format(int n, String font, String mask)
  {
    Map f = Formats.attributes(font);
    Map m = Formats.attributes(mask);
    String type = Formats.get(m, "type", "Default").toLowerCase();
    String value = Formats.get(m, "maskString", "");
    open("formatMask").attr("id", "fm" + n).attr("value", value)
      .attr("type", "none".equals(type) ? "null" : type).attr("precision", String.valueOf(Formats.precision(value)))
      .attr("hasGroupSep", String.valueOf(value.indexOf('G') >= 0 || value.indexOf(',') >= 0))
      .attr("isCurrency", String.valueOf(value.indexOf('L') >= 0 || value.indexOf('$') >= 0))
      .attr("hasBrackets", Formats.get(m, "useBrackets", "false")).close();
    open("format").attr("id", "fo" + n).attr("formatMaskRef", "fm" + n)
      .attr("fontName", Formats.get(f, "fontName", "Dialog")).attr("fontSize", Formats.get(f, "pitch", "10"))
      .attr("bold", Formats.get(f, "bold", "false")).attr("italic", Formats.get(f, "italic", "false"))
      .attr("underline", Formats.get(f, "underline", "false"))
      .attr("strikeout", Formats.get(f, "strikethrough", "false"))
      .attr("hAlign", Formats.get(f, "halign", "default")).attr("vAlign", Formats.get(f, "valign", "top"))
      .attr("foreColor", Formats.get(f, "foreground", "0,0,0"))
      .attr("backColor", Formats.get(f, "background", "255,255,255")).close();
    open("formatRepository").attr("id", "fr" + n).attr("defaultFormatId", "fo" + n).close();
  }

  private void _parameter(Book.Part p)
  {
    open("parameter").attr("id", "ii" + p.id).attr("multivalued", String.valueOf(p.multiple))
      .attr("scope", "workbookscope");
    if (p.item != 0)
      attr("item", "ii" + p.item);
    text("name", p.name);
    text("description", p.description);
    text("prompt", p.prompt);
    for (int i = 0; i < p.defaults.size(); i++)
      text("defaultValue", (String) p.defaults.get(i));
    close();
  }

  private void _worksheet(Session session, Book.Sheet sheet)
  {
    Query q = new Query(session.area, session.book, sheet);
    open("worksheet").attr("id", "ws" + sheet.id).attr("ref", "si" + sheet.id).attr("enabled", "true");
    text("name", sheet.name);
    text("description", "");
    text("title", sheet.title);
    List folders = q.folders();
    open("folderRefs");
    for (int i = 0; i < folders.size(); i++)
      ref("fl" + ((Area.Folder) folders.get(i)).id);
    close();
    // the formats of totals and percentages: the defaults; of items: theirs (see Formats)
    _format(sheet.id * 2, null, null);
    String formats = "fr" + sheet.id * 2;
    for (int i = 0; i < sheet.items.size(); i++)
    {
      Book.SheetItem si = (Book.SheetItem) sheet.items.get(i);
      _format(si.id * 2, si.formats[0], si.formats[1]);
      _format(si.id * 2 + 1, si.formats[2], si.formats[3]);
      boolean calc = session.area.item(si.ref) == null;
      open(calc ? "worksheetCalculation" : "worksheetEULItem").attr("id", "wi" + si.id)
        .attr("ref", "ii" + si.ref).attr("position", String.valueOf(_position(sheet, si)))
        .attr("hidden", String.valueOf(si.hidden)).attr("heading", session.heading(si))
        .attr("dataFormatRepositoryRef", "fr" + si.id * 2)
        .attr("headingFormatRepositoryRef", "fr" + (si.id * 2 + 1)).close();
    }
    for (int i = 0; i < sheet.conditions.size(); i++)
      open("worksheetUserCondition").attr("id", "wc" + sheet.conditions.get(i))
        .attr("ref", "ii" + sheet.conditions.get(i)).close();
    List params = session.sheetParameters(sheet);
    for (int i = 0; i < params.size(); i++)
    {
      Book.Param p = (Book.Param) params.get(i);
      Book.Part part = session.book.part(session.book.parameters, p.ref);
      // the same server id as its parameter's: the client matches the two by it
      open("worksheetParameter").attr("id", "wq" + p.ref).attr("ref", "ii" + p.ref)
        .attr("position", String.valueOf(i)).attr("type", typeTag(q.typeOfRef(part.item)));
      for (int v = 0; v < p.values.size(); v++)
        text("value", (String) p.values.get(v));
      close();
    }
    for (int i = 0; i < sheet.totals.size(); i++)
    {
      Book.Total t = (Book.Total) sheet.totals.get(i);
      open("worksheetTotal").attr("id", "wt" + t.id).attr("functionRef", "fn" + t.function)
        .attr("totalType", t.type == 2 ? "grandTotalRight" : t.type == 4 ? "subtotal" : "grandTotalBottom")
        .attr("allDataPoints", String.valueOf(t.item == 0)).attr("active", String.valueOf(t.active))
        .attr("autoName", String.valueOf(t.autoName))
        .attr("allGroupSortedItems", String.valueOf(t.type == 4 && t.breakdown == 0))
        .attr("suppressedForSingleRow", String.valueOf(t.suppressSingleRow))
        .attr("label", t.label).attr("dataFormatRepositoryRef", formats)
        .attr("headingFormatRepositoryRef", formats);
      if (t.item != 0)
        attr("itemRef", "wi" + t.item);
      if (t.breakdown != 0)
        attr("breakdownRef", "wi" + t.breakdown);
      text("name", t.label);
      text("description", "");
      close();
    }
    int next = sheet.axis("x").size();
    for (int i = 0; i < sheet.percentages.size(); i++)
    {
      Book.Percentage p = (Book.Percentage) sheet.percentages.get(i);
      open("worksheetPercentage").attr("id", "wp" + p.id).attr("itemRef", "ii" + p.item)
        .attr("type", p.breakdown != 0 ? "subtotal" : "grand").attr("active", "true")
        .attr("position", String.valueOf(next + i)).attr("heading", p.name)
        .attr("dataFormatRepositoryRef", formats).attr("headingFormatRepositoryRef", formats);
      if (p.breakdown != 0)
        attr("breakdownRef", "wi" + p.breakdown);
      text("name", p.name);
      text("description", "");
      close();
    }
    for (int i = 0; sheet.crosstab && i < sheet.items.size(); i++)
      _crossTabSort(sheet, (Book.SheetItem) sheet.items.get(i));
    for (int i = 0; !sheet.crosstab && i < sheet.sorts.size(); i++)
    {
      Book.Sort s = (Book.Sort) sheet.sorts.get(i);
      open("worksheetTableSort").attr("id", "so" + sheet.id + "x" + i).attr("itemRef", "wi" + s.item)
        .attr("direction", s.descending ? "descending" : "ascending")
        .attr("groupSort", s.group == 1 ? "group" : s.group == 2 ? "pageBreak" : "none")
        .attr("lineWidth", String.valueOf(s.lineWidth)).attr("numSpace", String.valueOf(s.spaces))
        .attr("position", String.valueOf(i)).close();
    }
    List z = sheet.axis("z");
    List data = sheet.axis("data");
    // data points on the page edge are a page item of their own: the one shown stands for them
    if (sheet.crosstab && "z".equals(sheet.dataAxis) && !data.isEmpty())
      z.add(_dataLevel(sheet), data.get(Math.min(sheet.dataPage, data.size() - 1)));
    for (int i = 0; i < z.size(); i++)
    {
      Book.SheetItem si = (Book.SheetItem) z.get(i);
      List values = session.pageValues(sheet, si);
      int shown = "data".equals(si.axis) ? sheet.dataPage : si.pageIndex;
      open("worksheetPageItemData").attr("id", "pd" + si.id).attr("ref", "wi" + si.id)
        .attr("position", String.valueOf(i))
        .attr("currentIndex", String.valueOf(Math.max(0, Math.min(shown, values.size() - 1))));
      for (int v = 0; v < values.size(); v++)
        text("value", (String) values.get(v));
      close();
    }
    for (int i = 0; i < sheet.attachments.size(); i++)
    {
      Book.Attachment a = (Book.Attachment) sheet.attachments.get(i);
      _closeTag();
      _sb.append('<').append(a.element).append(" id=\"ga").append(a.id).append("\" ").append(a.xml)
        .append("</").append(a.element).append('>');
    }
    _layout(sheet);
    close();
  }

  /** The sort of a crosstab's edge item: its direction and the data points that order it. */
  private void _crossTabSort(Book.Sheet sheet, Book.SheetItem si)
  {
    if (!"x".equals(si.axis) && !"y".equals(si.axis))
      return;
    Book.Sort sort = null;
    for (int i = 0; i < sheet.sorts.size(); i++)
      if (((Book.Sort) sheet.sorts.get(i)).item == si.id)
        sort = (Book.Sort) sheet.sorts.get(i);
    open("worksheetCrossTabSort").attr("id", "xs" + si.id).attr("sortedItemRef", "wi" + si.id)
      .attr("defaultDirection", sort != null && sort.descending ? "descending" : "ascending");
    for (int k = 0; sort != null && k < sort.keys.size(); k++)
    {
      Book.SortKey key = (Book.SortKey) sort.keys.get(k);
      open("crossTabSortKey").attr("id", "xk" + si.id + "x" + k).attr("sortDataPointRef", "wi" + key.item)
        .attr("direction", key.descending ? "descending" : "ascending")
        .attr("sortLocationString", key.location).attr("position", String.valueOf(k)).close();
    }
    close();
  }

  private void _layout(Book.Sheet sheet)
  {
    // a layout of the other type has an id of its own, as the client keeps elements by id
    open(sheet.crosstab ? "crossTabLayout" : "tableLayout").attr("id", (sheet.crosstab ? "lx" : "lt") + sheet.id)
      .attr("showPageItems", String.valueOf(sheet.showPageItems)).attr("titleShown", "true")
      .attr("xGridlines", "true").attr("yGridlines", "true");
    if (sheet.crosstab)
    {
      if (!sheet.axis("data").isEmpty())
        attr("dataPointAxis", sheet.dataAxis + "axis").attr("dataPointAxisLevel", String.valueOf(_dataLevel(sheet)));
    }
    else
      attr("hideDuplicateRows", String.valueOf(sheet.hideDuplicates)).attr("rowNumbersShown", "false");
    List x = _ids("wi", sheet.axis("x"));
    if (!sheet.crosstab)
      for (int i = 0; i < sheet.percentages.size(); i++)
        x.add("wp" + ((Book.Percentage) sheet.percentages.get(i)).id);
    _axis("xAxisItems", x);
    if (sheet.crosstab)
    {
      _axis("yAxisItems", _ids("wi", sheet.axis("y")));
      _axis("dataPoints", _ids("wi", sheet.axis("data")));
    }
    _axis("zAxisItems", _ids("wi", sheet.axis("z")));
    close();
  }

  /** The place of the data points on their axis: before the item at that place, or last. */
  private static int _dataLevel(Book.Sheet sheet)
  {
    int size = sheet.axis(sheet.dataAxis).size();
    return sheet.dataLevel < 0 ? size : Math.min(sheet.dataLevel, size);
  }

  /** A sheet item's place on its axis, where the data points, on the same axis, take one too. */
  private static int _position(Book.Sheet sheet, Book.SheetItem si)
  {
    int at = sheet.axis(si.axis).indexOf(si);
    boolean shared = sheet.crosstab && si.axis.equals(sheet.dataAxis) && !sheet.axis("data").isEmpty();
    return shared && at >= _dataLevel(sheet) ? at + 1 : at;
  }

  private static List _ids(String prefix, List items)
  {
    List ids = new ArrayList();
    for (int i = 0; i < items.size(); i++)
      ids.add(prefix + ((Book.SheetItem) items.get(i)).id);
    return ids;
  }

  private void _axis(String tag, List ids)
  {
    open(tag);
    for (int i = 0; i < ids.size(); i++)
      ref((String) ids.get(i));
    close();
  }
}
