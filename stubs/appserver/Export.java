/*
 * Stand-in for the application server (see README): a sheet's data exported as tab delimited
 * text, comma separated values, HTML or an Excel workbook (the formats ModelXml lists).
 */
package appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Writes a sheet's result as text: its headings, then one line per row (a crosstab: a line per
 * side edge key, a column per top edge key and measure).
 */
public class Export
{
  /** The sheet's result as a grid of texts, headings first. */
  static List grid(Session session, Book.Sheet sheet, Query q)
  {
    List lines = new ArrayList();
    List head = new ArrayList();
    if (q.cells == null)
    {
      for (int c = 0; c < q.columns.size(); c++)
        head.add(session.heading((Book.SheetItem) q.columns.get(c)));
      lines.add(head);
      for (int r = 0; r < q.rows.size(); r++)
      {
        Query.Row row = (Query.Row) q.rows.get(r);
        List line = new ArrayList();
        for (int c = 0; c < row.values.length; c++)
          line.add(c == 0 && row.total != null ? row.label : Area.format(row.values[c]));
        lines.add(line);
      }
      return lines;
    }
    for (int i = 0; i < q.yItems.size(); i++)
      head.add(session.heading((Book.SheetItem) q.yItems.get(i)));
    if (q.yItems.isEmpty())
      head.add("");
    for (int x = 0; x < q.xLeaves.size(); x++)
      head.add(_label(session, q, (Query.Leaf) q.xLeaves.get(x)));
    lines.add(head);
    for (int y = 0; y < q.yLeaves.size(); y++)
    {
      Query.Leaf leaf = (Query.Leaf) q.yLeaves.get(y);
      List line = new ArrayList();
      for (int i = 0; i < Math.max(1, q.yItems.size()); i++)
        line.add(leaf.key == null || i >= leaf.key.size() ? (i == 0 ? _label(session, q, leaf) : "")
                                                             : Area.format(leaf.key.get(i)));
      for (int c = 0; c < q.cells[y].length; c++)
        line.add(Area.format(q.cells[y][c]));
      lines.add(line);
    }
    return lines;
  }

  /** A crosstab leaf as text: its key's values (or its total's name), then its measure. */
  private static String _label(Session session, Query q, Query.Leaf leaf)
  {
    StringBuffer sb = new StringBuffer();
    if (leaf.key == null)
      sb.append(leaf.total.label.length() > 0 ? leaf.total.label : Functions.name(leaf.total.function));
    for (int i = 0; leaf.key != null && i < leaf.key.size(); i++)
      sb.append(i > 0 ? " " : "").append(Area.format(leaf.key.get(i)));
    if (leaf.measure >= 0)
      sb.append(sb.length() > 0 ? " " : "").append(session.heading((Book.SheetItem) q.measures.get(leaf.measure)));
    return sb.toString();
  }

  /** The export type of an Excel workbook, which is sent as bytes. */
  public static final int XLS = 4;

  /**
   * The sheets as an Excel workbook, a worksheet each with its grid; a cell that holds a number
   * as the text exports write it becomes a number.
   */
  public static byte[] xls(Session session, List sheets, List results)
  {
    HSSFWorkbook book = new HSSFWorkbook();
    for (int s = 0; s < sheets.size(); s++)
    {
      Book.Sheet sheet = (Book.Sheet) sheets.get(s);
      HSSFSheet out = book.createSheet(WorkbookUtil.createSafeSheetName(sheet.name));
      List lines = grid(session, sheet, (Query) results.get(s));
      for (int l = 0; l < lines.size(); l++)
      {
        List line = (List) lines.get(l);
        HSSFRow row = out.createRow(l);
        for (int c = 0; c < line.size(); c++)
        {
          String cell = (String) line.get(c);
          Double number = null;
          try
          {
            number = l > 0 && Area.format(Double.valueOf(cell)).equals(cell) ? Double.valueOf(cell) : null;
          }
          catch (NumberFormatException e)
          {
            // text
          }
          if (number != null)
            row.createCell(c).setCellValue(number.doubleValue());
          else if (cell.length() > 0)
            row.createCell(c).setCellValue(cell);
        }
      }
    }
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      book.write(bytes);
      book.close();
      return bytes.toByteArray();
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e.toString());
    }
  }

  /** Export type 1 tab delimited, 2 comma separated, 3 HTML. */
  public static String format(Session session, Book.Sheet sheet, Query q, int type)
  {
    if (type == 3)
      return html(session, sheet, q);
    List lines = grid(session, sheet, q);
    StringBuffer sb = new StringBuffer();
    for (int l = 0; l < lines.size(); l++)
    {
      List line = (List) lines.get(l);
      for (int c = 0; c < line.size(); c++)
      {
        String cell = (String) line.get(c);
        if (type == 2)
          cell = cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0 ? "\"" + cell.replaceAll("\"", "\"\"") + "\"" : cell;
        sb.append(c > 0 ? (type == 2 ? "," : "\t") : "").append(cell);
      }
      sb.append("\r\n");
    }
    return sb.toString();
  }

  public static String html(Session session, Book.Sheet sheet, Query q)
  {
    return _html(session, sheet, q, 0, Integer.MAX_VALUE, false);
  }

  /**
   * A page of the sheet as the client shows it: the headings and count data lines from the first
   * (0 based), with drill links.
   */
  public static String html(Session session, Book.Sheet sheet, Query q, int first, int count)
  {
    return _html(session, sheet, q, first, count, true);
  }

  /**
   * A drill link of a cell, or null: "@I" and the axis and id of the item whose heading it is,
   * or "@F", the axis and id of a hierarchy's item, "=" and the value in the cell.
   */
  private static String _drillLink(Session session, Query q, int line, int c)
  {
    boolean crosstab = q.cells != null;
    if (crosstab ? c >= q.yItems.size() : c >= q.columns.size())
      return null;
    Book.SheetItem si = (Book.SheetItem) (crosstab ? q.yItems : q.columns).get(c);
    if (si.aggregate != null || session.area.item(si.ref) == null)
      return null;
    String link = (crosstab ? "y" : "x") + si.id;
    if (line == 0)
      return "@I" + link;
    Object value = null;
    if (crosstab)
    {
      Query.Leaf leaf = (Query.Leaf) q.yLeaves.get(line - 1);
      value = (leaf.key == null || c >= leaf.key.size()) ? null : leaf.key.get(c);
    }
    else if (((Query.Row) q.rows.get(line - 1)).total == null)
      value = ((Query.Row) q.rows.get(line - 1)).values[c];
    if (!(value instanceof String) || session.area.hierarchy(si.ref).length == 0)
      return null;
    return "@F" + link + "=" + value;
  }

  /** The sheet item whose heading or value a cell shows, and the value: {item, value} or nulls. */
  private static Object[] _cellItem(Query q, int line, int c)
  {
    if (q.cells == null)
    {
      Query.Row row = line == 0 ? null : (Query.Row) q.rows.get(line - 1);
      return new Object[] { q.columns.get(c), row == null || row.total != null ? null : row.values[c] };
    }
    int keys = Math.max(1, q.yItems.size());
    Query.Leaf side = line == 0 ? null : (Query.Leaf) q.yLeaves.get(line - 1);
    if (c < keys)
      return new Object[] { c < q.yItems.size() ? q.yItems.get(c) : null,
                            side == null || side.key == null || c >= side.key.size() ? null : side.key.get(c) };
    Query.Leaf top = (Query.Leaf) q.xLeaves.get(c - keys);
    int measure = top.measure >= 0 ? top.measure : side == null ? -1 : side.measure;
    if (side == null || measure < 0)
      return new Object[] { null, null };
    return new Object[] { q.measures.get(measure), q.cells[line - 1][c - keys] };
  }

  private static String _html(Session session, Book.Sheet sheet, Query q, int first, int count,
                              boolean links)
  {
    List lines = grid(session, sheet, q);
    StringBuffer sb = new StringBuffer("<html><head><title>").append(ModelXml.escape(sheet.name))
      .append("</title></head><body><h3>").append(ModelXml.escape(sheet.title.length() > 0 ? sheet.title : sheet.name))
      .append("</h3><!-- PrintHeaderEnd --><table border=\"1\">");
    for (int l = 0; l < lines.size(); l++)
    {
      if (l > 0 && (l - 1 < first || l - 1 - first >= count))
        continue;
      List line = (List) lines.get(l);
      sb.append("<tr>");
      for (int c = 0; c < line.size(); c++)
      {
        String link = links ? _drillLink(session, q, l, c) : null;
        Object[] shown = links ? _cellItem(q, l, c) : new Object[2];
        String cell = Formats.cell((Book.SheetItem) shown[0], l == 0, shown[1], (String) line.get(c));
        if (link != null)
          cell = "<a href=\"" + ModelXml.escape(link) + "\">" + cell + "</a>";
        sb.append(l == 0 ? "<th" : "<td").append(Formats.cellAttributes((Book.SheetItem) shown[0], l == 0))
          .append('>').append(cell).append(l == 0 ? "</th>" : "</td>");
      }
      sb.append("</tr>");
    }
    return sb.append("</table></body></html>").toString();
  }
}
