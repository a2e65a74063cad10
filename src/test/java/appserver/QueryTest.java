/*
 * Loads the sample area from a file once for the class. Each test builds a small book by hand,
 * runs Query over its active sheet and checks the rows against sums and counts recomputed straight
 * from folder 1's rows. _book makes a three-item sheet whose positions become the indexes into
 * Query.Row.values. _condition stores a canonical condition in the book and lists its id on the
 * active sheet. The tests cover text conditions with and without match case, a condition on a sum,
 * subtotals with a grand total, and parsing of formulas.
 */
package appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the stand-in's query engine that sheets rely on: conditions in the client's
 * canonical form, conditions on aggregates, subtotals and grand totals, and refused formulas.
 */
public class QueryTest
{
  private static Area _area;

  @BeforeClass
  public static void load() throws Exception
  {
    _area = Area.load(new File("stubs/appserver/sample-area.xml"));
  }

  /** A table sheet of Sales: Region and City, and Amount summed when sum is set. */
  private static Book _book(boolean sum)
  {
    Book book = new Book();
    Book.Sheet sheet = new Book.Sheet();
    // Positions 0, 1 and 2 given here are the indexes the tests read from each result row's
    // values.
    int[] refs = { 101, 102, 106 };
    for (int i = 0; i < refs.length; i++)
    {
      Book.SheetItem si = new Book.SheetItem();
      si.id = i + 1;
      si.ref = refs[i];
      si.position = i;
      // Only the third item gets an aggregate, and only when sum is true; otherwise no item is
      // aggregated.
      si.aggregate = refs[i] == 106 && sum ? "SUM" : null;
      sheet.items.add(si);
    }
    book.sheets.add(sheet);
    return book;
  }

  private static Book.Part _condition(Book book, String canonical)
  {
    Book.Part c = new Book.Part();
    // Ids start at 20000 and go up by one for each condition already in the book, so conditions in
    // one book never share an id. The id is then listed on the active sheet as well.
    c.id = 20000 + book.conditions.size();
    c.canonical = canonical;
    book.conditions.add(c);
    book.active().conditions.add(new Integer(c.id));
    return c;
  }

  private static double _sum(String region, String city)
  {
    double sum = 0;
    Area.Folder sales = _area.folder(1);
    for (int i = 0; i < sales.rows.size(); i++)
    {
      Object[] row = (Object[]) sales.rows.get(i);
      // A null region or city matches any value, so _sum(region, null) gives a region's total and
      // _sum(null, null) the total of all rows.
      if ((region == null || region.equals(row[0])) && (city == null || city.equals(row[1])))
        sum += ((Double) row[5]).doubleValue();
    }
    return sum;
  }

  @Test
  public void valuesWithCommasAndMatchCaseSelectTheirRows()
  {
    Book book = _book(false);
    // IN with a value holding a comma; without match case the text compares ignoring case
    _condition(book, "[1,88]([6,102],[5,1,boston],[5,1,New York, NY],[5,1,Dallas])");
    Query q = new Query(_area, book, book.active()).run();
    List cities = new ArrayList();
    for (int i = 0; i < q.rows.size(); i++)
    {
      String city = (String) ((Query.Row) q.rows.get(i)).values[1];
      if (!cities.contains(city))
        cities.add(city);
    }
    // Cities are collected in the order they first appear in the result. Lowercase boston still
    // selects Boston here.
    assertEquals("[Boston, Dallas]", cities.toString());

    ((Book.Part) book.conditions.get(0)).matchCase = true;
    q = new Query(_area, book, book.active()).run();
    assertEquals(_rows("Dallas"), q.rows.size());
  }

  private static int _rows(String city)
  {
    int n = 0;
    Area.Folder sales = _area.folder(1);
    for (int i = 0; i < sales.rows.size(); i++)
      if (city.equals(((Object[]) sales.rows.get(i))[1]))
        n++;
    return n;
  }

  @Test
  public void conditionOnASumKeepsTheGroupsWhoseSumPasses()
  {
    Book book = _book(true);
    _condition(book, "[1,83]([1,1]([6,106]),[5,2,2000])");
    Query q = new Query(_area, book, book.active()).run();
    for (int i = 0; i < q.rows.size(); i++)
    {
      Object[] v = ((Query.Row) q.rows.get(i)).values;
      // Each remaining row's sum must equal the recomputed sum for its region and city, and must
      // be above 2000.
      assertEquals(_sum((String) v[0], (String) v[1]), ((Double) v[2]).doubleValue(), 1e-9);
      if (((Double) v[2]).doubleValue() <= 2000)
        fail(v[1] + " sums to " + v[2]);
    }
    List cities = new ArrayList();
    Area.Folder sales = _area.folder(1);
    for (int i = 0; i < sales.rows.size(); i++)
    {
      Object[] row = (Object[]) sales.rows.get(i);
      // The expected count is the number of distinct city names whose region-and-city sum is above
      // 2000. Each city is counted once even though it appears in many rows.
      if (_sum((String) row[0], (String) row[1]) > 2000 && !cities.contains(row[1]))
        cities.add(row[1]);
    }
    assertEquals(cities.size(), q.rows.size());
  }

  @Test
  public void subtotalsAndGrandTotalAddUp()
  {
    Book book = _book(true);
    Book.Sort sort = new Book.Sort();
    sort.item = 1;
    book.active().sorts.add(sort);
    Book.Total sub = new Book.Total();
    sub.id = 7;
    sub.function = Functions.SUM;
    sub.type = 4;
    sub.breakdown = 1;
    Book.Total grand = new Book.Total();
    grand.id = 8;
    grand.function = Functions.SUM;
    book.active().totals.add(sub);
    book.active().totals.add(grand);
    Query q = new Query(_area, book, book.active()).run();
    List seen = new ArrayList();
    for (int i = 0; i < q.rows.size(); i++)
    {
      Query.Row row = (Query.Row) q.rows.get(i);
      if (row.total == sub)
      {
        // A subtotal row's region is taken from the row just before it. This relies on the sort
        // keeping each region's rows together ahead of its subtotal.
        String region = (String) ((Query.Row) q.rows.get(i - 1)).values[0];
        assertEquals(region, _sum(region, null), ((Double) row.values[2]).doubleValue(), 1e-9);
        seen.add(region);
      }
    }
    // Exactly one subtotal per region, in sorted order.
    assertEquals("[Central, East, West]", seen.toString());
    Query.Row last = (Query.Row) q.rows.get(q.rows.size() - 1);
    // The grand total is the last row, and its amount is the sum of every row.
    assertEquals(grand, last.total);
    assertEquals(_sum(null, null), ((Double) last.values[2]).doubleValue(), 1e-9);
  }

  @Test
  public void formulasThatAreNotOnesAreRefused()
  {
    Book book = _book(false);
    // Every string must make parse throw Expr.BadExpression; fail is reached only if parse returns
    // normally.
    String[] bad = { "Amount *", "Amount + Colour", "SUMM(Amount)", "'East" };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        Formula.parse(_area, book, bad[i]);
        fail(bad[i]);
      }
      catch (Expr.BadExpression expected)
      {
      }
    }
    // A quoted item name times a number parses to this canonical text.
    assertEquals("[1,112]([6,106],[5,2,2])", Formula.parse(_area, book, "\"Amount\" * 2").toString());
  }
}
