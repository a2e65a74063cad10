/*
 * Stand-in for the application server (see README): the query engine. It runs a worksheet over
 * the rows of the sample business area: joins the folders it uses, applies its conditions,
 * parameters and page items, groups and aggregates, sorts, and adds totals and percentages.
 */
package appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of one worksheet's query.
 */
public class Query
{
  private final Area _area;
  private final Book _book;
  private final Book.Sheet _sheet;

  /** Table: the columns shown (sheet items), and the rows. */
  public final List columns = new ArrayList();
  public final List rows = new ArrayList();
  /** Crosstab: the items of each edge, the edge keys (Lists of values), the leaves and cells. */
  public final List xItems = new ArrayList();
  public final List yItems = new ArrayList();
  public final List measures = new ArrayList();
  public final List xKeys = new ArrayList();
  public final List yKeys = new ArrayList();
  public final List xLeaves = new ArrayList();
  public final List yLeaves = new ArrayList();
  /** Crosstab cells, [y leaf][x leaf]. */
  public Object[][] cells;
  /** Page items, and for each the values it can show. */
  public final List pageItems = new ArrayList();
  public final List pageValues = new ArrayList();
  /** Table: the rows of percentage totals that follow a row. */
  private final Map _after = new HashMap();

  /** A table row. */
  public static class Row
  {
    public Object[] values;
    public Book.Total total;
    /** For a total row, its label, shown in the first column. */
    public String label;
  }

  public Query(Area area, Book book, Book.Sheet sheet)
  {
    _area = area;
    _book = book;
    _sheet = sheet;
  }

  /** Runs the query. Throws Expr.BadExpression when an expression can't be evaluated. */
  public Query run()
  {
    List source = _filter(_join());
    boolean grouped = _isGrouped();
    List keyItems = new ArrayList();
    for (int i = 0; i < _sheet.items.size(); i++)
    {
      Book.SheetItem si = (Book.SheetItem) _sheet.items.get(i);
      if (!_isAggregate(si) && !"data".equals(si.axis))
        keyItems.add(si);
    }
    List groups = grouped ? _group(source, keyItems) : _singles(source);
    groups = _having(groups);
    groups = _pages(groups);
    if (_sheet.crosstab)
      _crosstab(groups);
    else
      _table(groups);
    return this;
  }

  // ------------------------------------------------------------- sources

  /** The folders an expression, item or part draws on. */
  private void _folders(int ref, List into, List seen)
  {
    Integer key = new Integer(ref);
    if (seen.contains(key))
      return;
    seen.add(key);
    Area.Item item = _area.item(ref);
    if (item != null)
    {
      if (!into.contains(item.folder))
        into.add(item.folder);
      return;
    }
    Book.Part part = _book.part(ref);
    if (part == null)
      throw new Expr.BadExpression("Unknown item " + ref);
    if (part.item != 0)
      _folders(part.item, into, seen);
    if (part.canonical.length() > 0)
      _exprFolders(part.expr(), into, seen);
  }

  private void _exprFolders(Expr e, List into, List seen)
  {
    if (e.kind == Expr.ITEM || e.kind == Expr.CONDITION || e.kind == Expr.PARAMETER)
      _folders(e.id, into, seen);
    for (int i = 0; i < e.args.size(); i++)
      _exprFolders((Expr) e.args.get(i), into, seen);
  }

  /** The folders the sheet uses, the folder of its first item first. */
  public List folders()
  {
    List folders = new ArrayList();
    List seen = new ArrayList();
    for (int i = 0; i < _sheet.items.size(); i++)
      _folders(((Book.SheetItem) _sheet.items.get(i)).ref, folders, seen);
    for (int i = 0; i < _sheet.conditions.size(); i++)
      _folders(((Integer) _sheet.conditions.get(i)).intValue(), folders, seen);
    return folders;
  }

  /** The rows of the folders the sheet uses, joined; each a Map from folder to its row. */
  private List _join()
  {
    List folders = folders();
    List result = new ArrayList();
    if (folders.isEmpty())
      return result;
    Area.Folder first = (Area.Folder) folders.get(0);
    for (int i = 0; i < first.rows.size(); i++)
    {
      Map m = new HashMap();
      m.put(first, first.rows.get(i));
      result.add(m);
    }
    List joined = new ArrayList();
    joined.add(first);
    for (int f = 1; f < folders.size(); f++)
    {
      Area.Folder next = (Area.Folder) folders.get(f);
      Area.Item[] on = _joinOn(joined, next);
      List out = new ArrayList();
      for (int i = 0; i < result.size(); i++)
      {
        Map m = (Map) result.get(i);
        Object key = ((Object[]) m.get(on[0].folder))[on[0].column];
        for (int j = 0; j < next.rows.size(); j++)
        {
          Object[] row = (Object[]) next.rows.get(j);
          if (key != null && Area.compare(key, row[on[1].column]) == 0)
          {
            Map m2 = new HashMap(m);
            m2.put(next, row);
            out.add(m2);
          }
        }
      }
      result = out;
      joined.add(next);
    }
    return result;
  }

  private Area.Item[] _joinOn(List joined, Area.Folder next)
  {
    for (int i = 0; i < _area.joins.size(); i++)
    {
      int[] j = (int[]) _area.joins.get(i);
      Area.Item a = _area.item(j[0]);
      Area.Item b = _area.item(j[1]);
      if (joined.contains(a.folder) && b.folder == next)
        return new Area.Item[] { a, b };
      if (joined.contains(b.folder) && a.folder == next)
        return new Area.Item[] { b, a };
    }
    throw new Expr.BadExpression("No join between the folders of the worksheet and " + next.name);
  }

  // -------------------------------------------------------------- scopes

  /** Evaluates items, calculations, conditions and parameters over one row. */
  class RowScope implements Expr.Scope
  {
    final Map data;

    RowScope(Map data)
    {
      this.data = data;
    }

    public Object item(int id, Expr.Scope scope)
    {
      Area.Item item = _area.item(id);
      if (item != null)
      {
        Object[] row = (Object[]) data.get(item.folder);
        return row == null ? null : row[item.column];
      }
      Book.Part calc = _book.part(_book.calculations, id);
      if (calc == null)
        throw new Expr.BadExpression("Unknown item " + id);
      return calc.expr().eval(scope);
    }

    public boolean condition(int id, Expr.Scope scope)
    {
      Book.Part c = _book.part(_book.conditions, id);
      if (c == null)
        throw new Expr.BadExpression("Unknown condition " + id);
      return _test(c, scope);
    }

    public Object parameter(int id)
    {
      return Query.this.parameter(id);
    }

    public List group()
    {
      return null;
    }
  }

  /** Evaluates over a group of rows: aggregates over its rows, other items from its first. */
  class GroupScope extends RowScope
  {
    final List members;
    final Map cache = new HashMap();

    GroupScope(List members)
    {
      super(((RowScope) members.get(0)).data);
      this.members = members;
    }

    public List group()
    {
      return members;
    }
  }

  private boolean _test(Book.Part condition, Expr.Scope scope)
  {
    Expr e = condition.expr();
    if (!condition.matchCase)
      e = _ignoreCase(e);
    return e.test(scope);
  }

  /** Text comparisons ignore case unless the condition asks to match it. */
  private Expr _ignoreCase(Expr e)
  {
    if (e.kind == Expr.FUNCTION && (e.id >= 81 && e.id <= 93 || e.id == 100))
    {
      Expr copy = new Expr();
      copy.kind = e.kind;
      copy.id = e.id;
      for (int i = 0; i < e.args.size(); i++)
        copy.args.add(_upper((Expr) e.args.get(i)));
      return copy;
    }
    Expr copy = new Expr();
    copy.kind = e.kind;
    copy.id = e.id;
    copy.value = e.value;
    copy.valueType = e.valueType;
    copy.mask = e.mask;
    for (int i = 0; i < e.args.size(); i++)
      copy.args.add(_ignoreCase((Expr) e.args.get(i)));
    return copy;
  }

  private Expr _upper(final Expr e)
  {
    return new Expr()
    {
      public Object eval(Expr.Scope scope)
      {
        Object v = e.eval(scope);
        if (v instanceof String)
          return ((String) v).toUpperCase();
        if (v instanceof List)
        {
          List l = new ArrayList();
          for (int i = 0; i < ((List) v).size(); i++)
          {
            Object o = ((List) v).get(i);
            l.add(o instanceof String ? ((String) o).toUpperCase() : o);
          }
          return l;
        }
        return v;
      }
    };
  }

  /** The values of a parameter: the sheet's, else its defaults; typed like its item. */
  public Object parameter(int id)
  {
    Book.Part p = _book.part(_book.parameters, id);
    if (p == null)
      throw new Expr.BadExpression("Unknown parameter " + id);
    List texts = p.defaults;
    for (int i = 0; i < _sheet.params.size(); i++)
      if (((Book.Param) _sheet.params.get(i)).ref == id)
        texts = ((Book.Param) _sheet.params.get(i)).values;
    int type = typeOfRef(p.item);
    List values = new ArrayList();
    for (int i = 0; i < texts.size(); i++)
    {
      try
      {
        values.add(Area.parse(type, (String) texts.get(i)));
      }
      catch (Exception e)
      {
        throw new Expr.BadExpression("Bad value " + texts.get(i) + " for " + p.name);
      }
    }
    return values.size() == 1 ? values.get(0) : (Object) values;
  }

  // ------------------------------------------------------ filter and group

  private List _filter(List joined)
  {
    List rowConditions = new ArrayList();
    for (int i = 0; i < _sheet.conditions.size(); i++)
    {
      Book.Part c = _book.part(_book.conditions, ((Integer) _sheet.conditions.get(i)).intValue());
      if (c != null && !c.expr().isAggregate())
        rowConditions.add(c);
    }
    List out = new ArrayList();
    for (int i = 0; i < joined.size(); i++)
    {
      RowScope scope = new RowScope((Map) joined.get(i));
      boolean keep = true;
      for (int c = 0; keep && c < rowConditions.size(); c++)
        keep = _test((Book.Part) rowConditions.get(c), scope);
      if (keep)
        out.add(scope);
    }
    return out;
  }

  private List _having(List groups)
  {
    List out = new ArrayList();
    for (int g = 0; g < groups.size(); g++)
    {
      GroupScope scope = (GroupScope) groups.get(g);
      boolean keep = true;
      for (int i = 0; keep && i < _sheet.conditions.size(); i++)
      {
        Book.Part c = _book.part(_book.conditions, ((Integer) _sheet.conditions.get(i)).intValue());
        if (c != null && c.expr().isAggregate())
          keep = _test(c, scope);
      }
      if (keep)
        out.add(scope);
    }
    return out;
  }

  public boolean _isAggregate(Book.SheetItem si)
  {
    if (si.aggregate != null)
      return true;
    Book.Part calc = _book.part(_book.calculations, si.ref);
    return calc != null && calc.expr().isAggregate();
  }

  private boolean _isGrouped()
  {
    if (_sheet.crosstab)
      return true;
    for (int i = 0; i < _sheet.items.size(); i++)
      if (_isAggregate((Book.SheetItem) _sheet.items.get(i)))
        return true;
    return false;
  }

  private List _singles(List rows)
  {
    List groups = new ArrayList();
    for (int i = 0; i < rows.size(); i++)
      groups.add(new GroupScope(Collections.singletonList(rows.get(i))));
    return groups;
  }

  private List _group(List rows, List keyItems)
  {
    Map groups = new LinkedHashMap();
    for (int i = 0; i < rows.size(); i++)
    {
      RowScope row = (RowScope) rows.get(i);
      List key = new ArrayList();
      for (int k = 0; k < keyItems.size(); k++)
        key.add(_format(((Book.SheetItem) keyItems.get(k)).ref, row));
      List members = (List) groups.get(key);
      if (members == null)
        groups.put(key, members = new ArrayList());
      members.add(row);
    }
    List out = new ArrayList();
    for (java.util.Iterator it = groups.values().iterator(); it.hasNext();)
      out.add(new GroupScope((List) it.next()));
    return out;
  }

  private String _format(int ref, RowScope row)
  {
    Object v = row.item(ref, row);
    return Area.typeOf(v) + ":" + Area.format(v);
  }

  /** The value of a sheet item for a group. */
  public Object value(Book.SheetItem si, Expr.Scope group)
  {
    if (si.aggregate == null)
      return group.item(si.ref, group);
    List values = new ArrayList();
    List members = group.group();
    for (int i = 0; i < members.size(); i++)
    {
      Expr.Scope row = (Expr.Scope) members.get(i);
      values.add(row.item(si.ref, row));
    }
    return Functions.aggregate(Functions.id(si.aggregate), values);
  }

  /** Keeps the groups showing the current value of each page item; collects the values. */
  private List _pages(List groups)
  {
    List z = _sheet.axis("z");
    for (int p = 0; p < z.size(); p++)
    {
      Book.SheetItem si = (Book.SheetItem) z.get(p);
      List values = new ArrayList();
      for (int g = 0; g < groups.size(); g++)
      {
        String v = Area.format(value(si, (Expr.Scope) groups.get(g)));
        if (!values.contains(v))
          values.add(v);
      }
      Collections.sort(values);
      pageItems.add(si);
      pageValues.add(values);
      if (values.isEmpty())
        continue;
      String current = (String) values.get(Math.max(0, Math.min(si.pageIndex, values.size() - 1)));
      List kept = new ArrayList();
      for (int g = 0; g < groups.size(); g++)
        if (current.equals(Area.format(value(si, (Expr.Scope) groups.get(g)))))
          kept.add(groups.get(g));
      groups = kept;
    }
    return groups;
  }

  // ------------------------------------------------------------------ types

  /** The data type of an area item, calculation or parameter. */
  public int typeOfRef(int ref)
  {
    Area.Item item = _area.item(ref);
    if (item != null)
      return item.type;
    Book.Part part = _book.part(ref);
    if (part == null)
      return Area.TEXT;
    if (part.item != 0)
      return typeOfRef(part.item);
    return part.expr().type(_area, new Functions.TypeOf()
    {
      public int typeOf(int id)
      {
        return typeOfRef(id);
      }
    });
  }

  public int type(Book.SheetItem si)
  {
    if (si.aggregate == null)
      return typeOfRef(si.ref);
    String f = si.aggregate.toUpperCase();
    if (f.equals("MAX") || f.equals("MIN"))
      return typeOfRef(si.ref);
    return Area.NUMBER;
  }

  // ------------------------------------------------------------------ table

  private void _table(List groups)
  {
    List x = _sheet.axis("x");
    for (int i = 0; i < x.size(); i++)
      if (!((Book.SheetItem) x.get(i)).hidden)
        columns.add(x.get(i));
    final List sortItems = new ArrayList();
    final List sortDesc = new ArrayList();
    for (int i = 0; i < _sheet.sorts.size(); i++)
    {
      Book.Sort s = (Book.Sort) _sheet.sorts.get(i);
      Book.SheetItem si = _sheet.item(s.item);
      if (si != null)
      {
        sortItems.add(si);
        sortDesc.add(Boolean.valueOf(s.descending));
      }
    }
    final Map keys = new HashMap();
    for (int g = 0; g < groups.size(); g++)
    {
      Object[] k = new Object[sortItems.size()];
      for (int i = 0; i < k.length; i++)
        k[i] = value((Book.SheetItem) sortItems.get(i), (Expr.Scope) groups.get(g));
      keys.put(groups.get(g), k);
    }
    Collections.sort(groups, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        Object[] ka = (Object[]) keys.get(a);
        Object[] kb = (Object[]) keys.get(b);
        for (int i = 0; i < ka.length; i++)
        {
          int c = Area.compare(ka[i], kb[i]);
          if (((Boolean) sortDesc.get(i)).booleanValue())
            c = ka[i] == null || kb[i] == null ? c : -c;
          if (c != 0)
            return c;
        }
        return 0;
      }
    });
    List seen = new ArrayList();
    List data = new ArrayList();
    for (int g = 0; g < groups.size(); g++)
    {
      Expr.Scope scope = (Expr.Scope) groups.get(g);
      Row row = new Row();
      row.values = new Object[columns.size()];
      for (int c = 0; c < columns.size(); c++)
        row.values[c] = value((Book.SheetItem) columns.get(c), scope);
      if (_sheet.hideDuplicates)
      {
        String k = java.util.Arrays.asList(row.values).toString();
        if (seen.contains(k))
          continue;
        seen.add(k);
      }
      data.add(row);
    }
    _percentages(data);
    _tableTotals(data);
  }

  /** Percentage columns: each value as a percent of its column's total (or its group's). */
  private void _percentages(List data)
  {
    int first = columns.size();
    for (int p = 0; p < _sheet.percentages.size(); p++)
    {
      Book.Percentage pc = (Book.Percentage) _sheet.percentages.get(p);
      int col = _refColumn(pc.item);
      int by = _column(pc.breakdown);
      Book.SheetItem percentItem = new Book.SheetItem();
      percentItem.id = pc.id;
      percentItem.heading = pc.name;
      percentItem.aggregate = "%";
      columns.add(percentItem);
      for (int r = 0; r < data.size(); r++)
      {
        Row row = (Row) data.get(r);
        double sum = 0;
        for (int o = 0; o < data.size(); o++)
        {
          Row other = (Row) data.get(o);
          if (col >= 0 && other.values[col] instanceof Double
              && (by < 0 || Area.compare(other.values[by], row.values[by]) == 0))
            sum += ((Double) other.values[col]).doubleValue();
        }
        Object[] values = new Object[row.values.length + 1];
        System.arraycopy(row.values, 0, values, 0, row.values.length);
        Object v = col < 0 ? null : row.values[col];
        values[row.values.length] = v instanceof Double && sum != 0
          ? new Double(((Double) v).doubleValue() * 100 / sum) : null;
        row.values = values;
      }
    }
    for (int p = 0; p < _sheet.percentages.size(); p++)
      _percentageTotals(data, (Book.Percentage) _sheet.percentages.get(p), first + p);
  }

  /**
   * A percentage's total rows: without a breakdown, the grand total and grand total percentage
   * after the last row; with one, after each group of rows, the subtotal and subtotal percentage,
   * and the subtotal's percentage of the grand total. Each follows its row (see _after).
   */
  private void _percentageTotals(List data, Book.Percentage pc, int percent)
  {
    int col = _refColumn(pc.item);
    int by = _column(pc.breakdown);
    double grand = _sum(data, col);
    for (int r = 0; col >= 0 && r < data.size(); r++)
    {
      Row row = (Row) data.get(r);
      Row next = r + 1 < data.size() ? (Row) data.get(r + 1) : null;
      if (next != null && (by < 0 || Area.compare(next.values[by], row.values[by]) == 0))
        continue;
      int first = r;
      while (first > 0 && (by < 0 || Area.compare(((Row) data.get(first - 1)).values[by], row.values[by]) == 0))
        first--;
      List group = data.subList(first, r + 1);
      // what the group's rows are percentages of: the grand total, or their breakdown value's total
      double whole = 0;
      for (int o = 0; o < data.size(); o++)
        if (by < 0 || Area.compare(((Row) data.get(o)).values[by], row.values[by]) == 0)
          whole += _sum(data.subList(o, o + 1), col);
      if (!_after.containsKey(row))
        _after.put(row, new ArrayList());
      if (pc.subtotal && whole != 0)
        ((List) _after.get(row)).add(_percentageRow(pc, pc.subtotalLabel, col, _sum(group, col), percent,
                                                    _sum(group, col) * 100 / whole));
      if (pc.grandTotal && by >= 0 && grand != 0)
        ((List) _after.get(row)).add(_percentageRow(pc, pc.grandTotalLabel, -1, 0, percent,
                                                    _sum(group, col) * 100 / grand));
    }
  }

  /** A percentage's total row: its label, the item's total in its column and the percentage. */
  private Row _percentageRow(Book.Percentage pc, String label, int col, double total, int percent,
                             double share)
  {
    Row row = new Row();
    row.total = new Book.Total();
    row.total.id = pc.id;
    row.label = label.length() > 0 ? label : Functions.name(Functions.SUM);
    row.values = new Object[columns.size()];
    if (col >= 0)
      row.values[col] = new Double(total);
    row.values[percent] = new Double(share);
    return row;
  }

  private static double _sum(List data, int c)
  {
    double sum = 0;
    for (int r = 0; c >= 0 && r < data.size(); r++)
      if (((Row) data.get(r)).values[c] instanceof Double)
        sum += ((Double) ((Row) data.get(r)).values[c]).doubleValue();
    return sum;
  }

  /** The column showing an area item or calculation, or -1. */
  private int _refColumn(int ref)
  {
    for (int c = 0; c < columns.size(); c++)
      if (((Book.SheetItem) columns.get(c)).ref == ref)
        return c;
    return -1;
  }

  private int _column(int sheetItem)
  {
    for (int c = 0; c < columns.size(); c++)
      if (((Book.SheetItem) columns.get(c)).id == sheetItem)
        return c;
    return -1;
  }

  private void _tableTotals(List data)
  {
    List subtotals = new ArrayList();
    List grand = new ArrayList();
    for (int t = 0; t < _sheet.totals.size(); t++)
    {
      Book.Total total = (Book.Total) _sheet.totals.get(t);
      if (total.active)
        (total.type == 4 ? subtotals : grand).add(total);
    }
    int start = 0;
    for (int r = 0; r < data.size(); r++)
    {
      rows.add(data.get(r));
      for (int t = subtotals.size() - 1; t >= 0; t--)
      {
        Book.Total total = (Book.Total) subtotals.get(t);
        int by = _column(total.breakdown != 0 ? total.breakdown : _firstSortItem());
        if (by < 0)
          continue;
        Row row = (Row) data.get(r);
        Row next = r + 1 < data.size() ? (Row) data.get(r + 1) : null;
        if (next != null && Area.compare(next.values[by], row.values[by]) == 0)
          continue;
        int first = r;
        while (first > 0 && Area.compare(((Row) data.get(first - 1)).values[by], row.values[by]) == 0)
          first--;
        if (total.suppressSingleRow && first == r)
          continue;
        rows.add(_totalRow(total, data.subList(first, r + 1)));
      }
      if (_after.containsKey(data.get(r)))
        rows.addAll((List) _after.get(data.get(r)));
    }
    for (int t = 0; t < grand.size(); t++)
      rows.add(_totalRow((Book.Total) grand.get(t), data));
  }

  private int _firstSortItem()
  {
    return _sheet.sorts.isEmpty() ? 0 : ((Book.Sort) _sheet.sorts.get(0)).item;
  }

  private Row _totalRow(Book.Total total, List data)
  {
    Row row = new Row();
    row.total = total;
    row.label = total.label.length() > 0 ? total.label : Functions.name(total.function);
    row.values = new Object[columns.size()];
    for (int c = 0; c < columns.size(); c++)
    {
      Book.SheetItem si = (Book.SheetItem) columns.get(c);
      boolean totalled = total.item == 0 ? (type(si) == Area.NUMBER && !"%".equals(si.aggregate))
                                         : total.item == si.id;
      if (!totalled)
        continue;
      row.values[c] = Functions.aggregate(total.function, _totalled(total, data, c));
    }
    return row;
  }

  /** A column's values under a total: for a sum, average or spread only its numbers. */
  private static List _totalled(Book.Total total, List data, int c)
  {
    boolean numeric = total.function != Functions.COUNT && total.function != Functions.COUNT_DISTINCT
                      && total.function != Functions.MAX && total.function != Functions.MIN;
    List values = new ArrayList();
    for (int r = 0; r < data.size(); r++)
    {
      Object v = data.get(r) instanceof Row ? ((Row) data.get(r)).values[c] : ((Object[]) data.get(r))[c];
      if (!numeric || v instanceof Double)
        values.add(v);
    }
    return values;
  }

  // --------------------------------------------------------------- crosstab

  /** A leaf of a crosstab edge: its key (null for a total) and its measure (-1 for none). */
  public static class Leaf
  {
    public List key;
    public Book.Total total;
    public int measure = -1;

    /** The path from the edge's root: key values, with the measure at its level. */
    public List path(int measureLevel)
    {
      List path = new ArrayList();
      if (key == null)
        path.add(total);
      else
        path.addAll(key);
      if (measure >= 0)
        path.add(Math.min(measureLevel, key == null ? 1 : key.size()), new Integer(measure));
      return path;
    }
  }

  private void _crosstab(List groups)
  {
    _visible(_sheet.axis("x"), xItems);
    _visible(_sheet.axis("y"), yItems);
    _visible(_sheet.axis("data"), measures);
    List data = _sheet.axis("data");
    // on the page edge the data points show one at a time
    if ("z".equals(_sheet.dataAxis) && !data.isEmpty())
      measures.retainAll(Collections.singletonList(data.get(Math.min(_sheet.dataPage, data.size() - 1))));
    Map cellRows = new HashMap();
    for (int g = 0; g < groups.size(); g++)
    {
      Expr.Scope scope = (Expr.Scope) groups.get(g);
      List xk = _key(xItems, scope);
      List yk = _key(yItems, scope);
      if (!xKeys.contains(xk))
        xKeys.add(xk);
      if (!yKeys.contains(yk))
        yKeys.add(yk);
      List key = java.util.Arrays.asList(new Object[] { xk, yk });
      List members = (List) cellRows.get(key);
      if (members == null)
        cellRows.put(key, members = new ArrayList());
      members.addAll(scope.group());
    }
    _sortKeys(xKeys, xItems, cellRows, true);
    _sortKeys(yKeys, yItems, cellRows, false);
    boolean onX = !"y".equals(_sheet.dataAxis);
    int level = _sheet.dataLevel < 0 ? (onX ? xItems : yItems).size() : _sheet.dataLevel;
    List right = new ArrayList();
    List bottom = new ArrayList();
    for (int t = 0; t < _sheet.totals.size(); t++)
    {
      Book.Total total = (Book.Total) _sheet.totals.get(t);
      if (total.active)
        (total.type == 2 ? right : bottom).add(total);
    }
    _leaves(xLeaves, xKeys, right, onX, level);
    _leaves(yLeaves, yKeys, bottom, !onX, level);
    cells = new Object[yLeaves.size()][xLeaves.size()];
    for (int y = 0; y < yLeaves.size(); y++)
      for (int x = 0; x < xLeaves.size(); x++)
      {
        Leaf xl = (Leaf) xLeaves.get(x);
        Leaf yl = (Leaf) yLeaves.get(y);
        int m = Math.max(xl.measure, yl.measure);
        if (xl.key == null || yl.key == null || m < 0)
          continue;
        List members = (List) cellRows.get(java.util.Arrays.asList(new Object[] { xl.key, yl.key }));
        if (members != null)
          cells[y][x] = value((Book.SheetItem) measures.get(m), new GroupScope(members));
      }
    for (int y = 0; y < yLeaves.size(); y++)
      for (int x = 0; x < xLeaves.size(); x++)
      {
        Leaf xl = (Leaf) xLeaves.get(x);
        Leaf yl = (Leaf) yLeaves.get(y);
        Book.Total total = xl.key == null ? xl.total : yl.key == null ? yl.total : null;
        int m = Math.max(xl.measure, yl.measure);
        if (total == null || (total.item != 0 && (m < 0 || total.item != ((Book.SheetItem) measures.get(m)).id)))
          continue;
        // the cells of the same measure across the other edge's (non total) leaves
        List values = new ArrayList();
        List across = xl.key == null ? xLeaves : yLeaves;
        for (int i = 0; i < across.size(); i++)
        {
          Leaf l = (Leaf) across.get(i);
          if (l.key != null && (l.measure < 0 || l.measure == m))
            values.add(new Object[] { xl.key == null ? cells[y][i] : cells[i][x] });
        }
        cells[y][x] = Functions.aggregate(total.function, _totalled(total, values, 0));
      }
  }

  /**
   * An edge's leaves: with the measures on this edge at a level, each prefix of the keys (above
   * that level) repeats its keys once per measure; totals follow the keys.
   */
  private void _leaves(List leaves, List keys, List totals, boolean measuresHere, int level)
  {
    int m = measuresHere ? measures.size() : 0;
    List prefixes = new ArrayList();
    for (int k = 0; k < keys.size(); k++)
    {
      List key = (List) keys.get(k);
      List prefix = key.subList(0, Math.min(level, key.size()));
      if (!prefixes.contains(prefix))
        prefixes.add(prefix);
    }
    for (int p = 0; p < prefixes.size(); p++)
      for (int i = 0; i < Math.max(1, m); i++)
        for (int k = 0; k < keys.size(); k++)
        {
          List key = (List) keys.get(k);
          if (!key.subList(0, Math.min(level, key.size())).equals(prefixes.get(p)))
            continue;
          Leaf leaf = new Leaf();
          leaf.key = key;
          leaf.measure = m > 0 ? i : -1;
          leaves.add(leaf);
        }
    for (int t = 0; t < totals.size(); t++)
      for (int i = 0; i < Math.max(1, m); i++)
      {
        Leaf leaf = new Leaf();
        leaf.total = (Book.Total) totals.get(t);
        leaf.measure = m > 0 ? i : -1;
        leaves.add(leaf);
      }
  }

  private void _visible(List from, List into)
  {
    for (int i = 0; i < from.size(); i++)
      if (!((Book.SheetItem) from.get(i)).hidden)
        into.add(from.get(i));
  }

  private List _key(List items, Expr.Scope scope)
  {
    List key = new ArrayList();
    for (int i = 0; i < items.size(); i++)
      key.add(value((Book.SheetItem) items.get(i), scope));
    return key;
  }

  /**
   * Orders edge keys level by level: by the data points of the level's sort keys at their
   * locations, then by the level's values, each in the direction of the sheet's sort.
   */
  private void _sortKeys(List keys, final List items, final Map cellRows, final boolean x)
  {
    Collections.sort(keys, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        List ka = (List) a;
        List kb = (List) b;
        for (int i = 0; i < ka.size(); i++)
        {
          Book.Sort sort = _sort((Book.SheetItem) items.get(i));
          for (int k = 0; sort != null && k < sort.keys.size(); k++)
          {
            Book.SortKey key = (Book.SortKey) sort.keys.get(k);
            int c = Area.compare(_keyValue(ka.subList(0, i + 1), key, cellRows, x),
                                 _keyValue(kb.subList(0, i + 1), key, cellRows, x));
            if (c != 0)
              return key.descending ? -c : c;
          }
          int c = Area.compare(ka.get(i), kb.get(i));
          if (sort != null && sort.descending)
            c = -c;
          if (c != 0)
            return c;
        }
        return 0;
      }
    });
  }

  private Book.Sort _sort(Book.SheetItem si)
  {
    for (int i = 0; i < _sheet.sorts.size(); i++)
      if (((Book.Sort) _sheet.sorts.get(i)).item == si.id)
        return (Book.Sort) _sheet.sorts.get(i);
    return null;
  }

  /** A sort key's data point over the rows of an edge key prefix at the key's location. */
  private Object _keyValue(List prefix, Book.SortKey key, Map cellRows, boolean x)
  {
    List members = new ArrayList();
    for (java.util.Iterator it = cellRows.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry cell = (Map.Entry) it.next();
      List edge = (List) ((List) cell.getKey()).get(x ? 0 : 1);
      List other = (List) ((List) cell.getKey()).get(x ? 1 : 0);
      if (edge.subList(0, prefix.size()).equals(prefix) && label(other).equals(key.location))
        members.addAll((List) cell.getValue());
    }
    Book.SheetItem measure = _sheet.item(key.item);
    return members.isEmpty() || measure == null ? null : value(measure, new GroupScope(members));
  }

  /** An edge key as a sort location names it: its values, formatted, separated by commas. */
  public static String label(List key)
  {
    StringBuffer sb = new StringBuffer();
    for (int k = 0; k < key.size(); k++)
      sb.append(k > 0 ? ", " : "").append(Area.format(key.get(k)));
    return sb.toString();
  }

  /** The distinct values of an area item, sorted, for a list of values. */
  public static List values(Area area, int itemId)
  {
    Area.Item item = area.item(itemId);
    List values = new ArrayList();
    if (item == null)
      return values;
    for (int i = 0; i < item.folder.rows.size(); i++)
    {
      Object v = ((Object[]) item.folder.rows.get(i))[item.column];
      if (v != null && !values.contains(v))
        values.add(v);
    }
    Collections.sort(values, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return Area.compare(a, b);
      }
    });
    return values;
  }
}
