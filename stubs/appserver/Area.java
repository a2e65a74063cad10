/*
 * Stand-in for the application server (see README): the sample business area, read from the
 * data file stubs/appserver/sample-area.xml (folders, items, rows, joins and the users that
 * workbooks may be shared with, with the responsibilities of the applications users).
 */
package appserver;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The business area: its folders with their items and rows, the joins between folders and the
 * known user names.
 */
public class Area
{
  /** Item data types. */
  public static final int TEXT = 0;
  public static final int NUMBER = 1;
  public static final int DATE = 2;

  public String id;
  public String name;
  public String description;
  public final List folders = new ArrayList();
  public final Map items = new LinkedHashMap();
  /** Pairs of joined item ids, {from, to}. */
  public final List joins = new ArrayList();
  public final List users = new ArrayList();
  /** The responsibilities of the applications users, by user: lists of names. */
  public final Map responsibilities = new LinkedHashMap();
  /** Drill hierarchies: the ids of their items, from the top level down. */
  public final List hierarchies = new ArrayList();
  /** The workbook elements that seed an empty store. */
  public final List sampleWorkbooks = new ArrayList();

  /** A folder: its items in column order and its rows, one Object[] per row. */
  public static class Folder
  {
    public int id;
    public String name;
    public String description;
    public final List items = new ArrayList();
    public final List rows = new ArrayList();
  }

  /** An item: a column of its folder. */
  public static class Item
  {
    public int id;
    public String name;
    public int type;
    /** The default aggregate of a data point item (a number), else null. */
    public String aggregate;
    public Folder folder;
    public int column;

    public boolean isDataPoint()
    {
      return type == NUMBER;
    }
  }

  public static Area load(File file) throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    Element root = doc.getDocumentElement();
    Area area = new Area();
    area.id = root.getAttribute("id");
    area.name = root.getAttribute("name");
    area.description = root.getAttribute("description");
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element e = (Element) n;
      String tag = e.getTagName();
      if ("folder".equals(tag))
        area._loadFolder(e);
      else if ("join".equals(tag))
        area.joins.add(new int[] { Integer.parseInt(e.getAttribute("from")),
                                   Integer.parseInt(e.getAttribute("to")) });
      else if ("user".equals(tag))
      {
        area.users.add(e.getAttribute("name"));
        if (e.hasAttribute("responsibilities"))
          area.responsibilities.put(e.getAttribute("name"),
                                    java.util.Arrays.asList(e.getAttribute("responsibilities").split(",")));
      }
      else if ("hierarchy".equals(tag))
      {
        String[] ids = e.getAttribute("items").trim().split("\\s+");
        int[] levels = new int[ids.length];
        for (int i = 0; i < ids.length; i++)
          levels[i] = Integer.parseInt(ids[i]);
        area.hierarchies.add(levels);
      }
      else if ("workbook".equals(tag))
        area.sampleWorkbooks.add(e);
    }
    return area;
  }

  private void _loadFolder(Element e) throws ParseException
  {
    Folder folder = new Folder();
    folder.id = Integer.parseInt(e.getAttribute("id"));
    folder.name = e.getAttribute("name");
    folder.description = e.getAttribute("description");
    folders.add(folder);
    String rows = "";
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element c = (Element) n;
      if ("item".equals(c.getTagName()))
      {
        Item item = new Item();
        item.id = Integer.parseInt(c.getAttribute("id"));
        item.name = c.getAttribute("name");
        String type = c.getAttribute("type");
        item.type = "number".equals(type) ? NUMBER : "date".equals(type) ? DATE : TEXT;
        item.aggregate = c.hasAttribute("aggregate") ? c.getAttribute("aggregate") : null;
        item.folder = folder;
        item.column = folder.items.size();
        folder.items.add(item);
        items.put(new Integer(item.id), item);
      }
      else if ("rows".equals(c.getTagName()))
        rows = c.getTextContent();
    }
    String[] lines = rows.split("\n");
    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i].trim();
      if (line.length() == 0)
        continue;
      String[] cells = line.split("\\|", -1);
      Object[] row = new Object[folder.items.size()];
      for (int j = 0; j < row.length && j < cells.length; j++)
        row[j] = parse(((Item) folder.items.get(j)).type, cells[j]);
      folder.rows.add(row);
    }
  }

  public Item item(int id)
  {
    return (Item) items.get(new Integer(id));
  }

  public Folder folder(int id)
  {
    for (int i = 0; i < folders.size(); i++)
      if (((Folder) folders.get(i)).id == id)
        return (Folder) folders.get(i);
    return null;
  }

  /** The levels of the drill hierarchy that holds the item, top first; none if none does. */
  public int[] hierarchy(int ref)
  {
    for (int h = 0; h < hierarchies.size(); h++)
    {
      int[] levels = (int[]) hierarchies.get(h);
      for (int i = 0; i < levels.length; i++)
        if (levels[i] == ref)
          return levels;
    }
    return new int[0];
  }

  /** Parses a cell of the data file or a value of a condition; empty text is null. */
  public static Object parse(int type, String text) throws ParseException
  {
    if (text == null || text.length() == 0)
      return null;
    switch (type)
    {
      case NUMBER:
        return Double.valueOf(text.trim());
      case DATE:
        return new SimpleDateFormat("yyyy-MM-dd").parse(text.trim());
      default:
        return text;
    }
  }

  /** Formats a value as text for lists of values, labels and text export. */
  public static String format(Object value)
  {
    if (value == null)
      return "";
    if (value instanceof Date)
      return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
    if (value instanceof Double)
    {
      double d = ((Double) value).doubleValue();
      if (d == Math.rint(d) && Math.abs(d) < 1e15)
        return String.valueOf((long) d);
      return String.valueOf(Math.round(d * 1e6) / 1e6);
    }
    return value.toString();
  }

  /** The type of a value: TEXT, NUMBER or DATE. */
  public static int typeOf(Object value)
  {
    if (value instanceof Double)
      return NUMBER;
    if (value instanceof Date)
      return DATE;
    return TEXT;
  }

  /** Orders values: nulls last, then by type, numbers and dates by value, text by its order. */
  public static int compare(Object a, Object b)
  {
    if (a == null || b == null)
      return a == null ? (b == null ? 0 : 1) : -1;
    if (a instanceof Double && b instanceof Double)
      return ((Double) a).compareTo((Double) b);
    if (a instanceof Date && b instanceof Date)
      return ((Date) a).compareTo((Date) b);
    return a.toString().compareTo(b.toString());
  }
}
