/*
 * Stand-in for the application server (see README): the SQL a worksheet's query stands for,
 * written from the sheet (the stand-in runs its queries itself; this is what it shows).
 */
package appserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a sheet's query as SQL over one table per folder.
 */
public class Sql
{
  private final Session _session;

  private Sql(Session session)
  {
    _session = session;
  }

  public static String of(Session session, Book.Sheet sheet)
  {
    return new Sql(session)._select(sheet);
  }

  /**
   * The plan is composed here from the query's folders alone, with each table a full access and
   * each later one a nested loops join, rather than being taken from a database's optimizer.
   */
  public static String plan(Session session, Book.Sheet sheet)
  {
    Query q = new Query(session.area, session.book, sheet);
    StringBuffer sb = new StringBuffer("SELECT STATEMENT\n");
    List folders = q.folders();
    for (int i = 0; i < folders.size(); i++)
      sb.append(i == 0 ? "  " : "  NESTED LOOPS JOIN ").append("TABLE ACCESS FULL ")
        .append(_table((Area.Folder) folders.get(i))).append('\n');
    return sb.toString();
  }

  private static String _table(Area.Folder folder)
  {
    return folder.name.toUpperCase().replace(' ', '_');
  }

  private static String _column(Area.Item item)
  {
    return "o" + item.folder.id + "." + item.name.toUpperCase().replace(' ', '_');
  }

  private String _select(Book.Sheet sheet)
  {
    Query q = new Query(_session.area, _session.book, sheet);
    List select = new ArrayList();
    List group = new ArrayList();
    boolean grouped = false;
    for (int i = 0; i < sheet.items.size(); i++)
    {
      Book.SheetItem si = (Book.SheetItem) sheet.items.get(i);
      String e = _ref(si.ref);
      if (si.aggregate != null)
        e = si.aggregate.toUpperCase() + "(" + e + ")";
      if (q._isAggregate(si))
        grouped = true;
      else
        group.add(e);
      select.add(e + " AS \"" + _session.heading(si).replace('"', '\'') + "\"");
    }
    StringBuffer sb = new StringBuffer("SELECT ").append(_join(select, ", "));
    List folders = q.folders();
    List from = new ArrayList();
    for (int i = 0; i < folders.size(); i++)
      from.add(_table((Area.Folder) folders.get(i)) + " o" + ((Area.Folder) folders.get(i)).id);
    sb.append("\nFROM ").append(_join(from, ", "));
    List where = new ArrayList();
    List having = new ArrayList();
    for (int i = 0; i < _session.area.joins.size(); i++)
    {
      int[] j = (int[]) _session.area.joins.get(i);
      Area.Item a = _session.area.item(j[0]);
      Area.Item b = _session.area.item(j[1]);
      if (folders.contains(a.folder) && folders.contains(b.folder))
        where.add(_column(a) + " = " + _column(b));
    }
    for (int i = 0; i < sheet.conditions.size(); i++)
    {
      Book.Part c = _session.book.part(_session.book.conditions, ((Integer) sheet.conditions.get(i)).intValue());
      if (c != null)
        (c.expr().isAggregate() ? having : where).add("(" + _expr(c.expr()) + ")");
    }
    if (!where.isEmpty())
      sb.append("\nWHERE ").append(_join(where, " AND "));
    if (grouped && !group.isEmpty())
      sb.append("\nGROUP BY ").append(_join(group, ", "));
    if (!having.isEmpty())
      sb.append("\nHAVING ").append(_join(having, " AND "));
    List order = new ArrayList();
    for (int i = 0; i < sheet.sorts.size(); i++)
    {
      Book.Sort s = (Book.Sort) sheet.sorts.get(i);
      Book.SheetItem si = sheet.item(s.item);
      if (si != null)
        order.add((sheet.items.indexOf(si) + 1) + (s.descending ? " DESC" : " ASC"));
    }
    if (!order.isEmpty())
      sb.append("\nORDER BY ").append(_join(order, ", "));
    return sb.toString();
  }

  private String _ref(int ref)
  {
    Area.Item item = _session.area.item(ref);
    if (item != null)
      return _column(item);
    Book.Part calc = _session.book.part(_session.book.calculations, ref);
    return calc == null ? String.valueOf(ref) : "(" + _expr(calc.expr()) + ")";
  }

  private String _expr(Expr e)
  {
    return Formula.write(e, new Formula.Leaves()
    {
      public String leaf(Expr e)
      {
        switch (e.kind)
        {
          case Expr.VALUE:
            return e.valueType == 2 ? Area.format(e.value)
                   : e.valueType == 4 ? "TO_DATE('" + Area.format(e.value) + "', 'YYYY-MM-DD')"
                   : "'" + String.valueOf(e.value).replaceAll("'", "''") + "'";
          case Expr.ITEM:
            return _ref(e.id);
          case Expr.CONDITION:
          {
            Book.Part c = _session.book.part(_session.book.conditions, e.id);
            return c == null ? "1 = 1" : "(" + _expr(c.expr()) + ")";
          }
          case Expr.PARAMETER:
          {
            Book.Part p = _session.book.part(_session.book.parameters, e.id);
            return ":" + (p == null ? String.valueOf(e.id) : p.name.replace(' ', '_'));
          }
          default:
            return String.valueOf(e.value);
        }
      }
    }, true);
  }

  private static String _join(List parts, String separator)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parts.size(); i++)
      sb.append(i > 0 ? separator : "").append(parts.get(i));
    return sb.toString();
  }
}
