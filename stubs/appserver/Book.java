/*
 * Stand-in for the application server (see README): a workbook as the server keeps it, with its
 * worksheets, conditions, calculations and parameters, and its form in the workbook store
 * (one XML file per workbook; the sample data file seeds the store in the same form).
 */
package appserver;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A workbook. Ids of its sheets, sheet items and other parts are unique among all the workbooks
 * the server has open (see {@link #renumber}); condition, calculation and parameter ids share
 * the number space of the business area's items, as the client's canonical form expects.
 */
public class Book
{
  /** The store's id of the workbook; 0 until it is first saved. */
  public int docId;
  public String name = "";
  public String description = "";
  public String owner = "";
  public String developerKey = "";
  /** When the store first held it and when it was last saved, as the client shows them. */
  public String created = "";
  public String revised = "";
  public final List sharedWith = new ArrayList();
  public final List sheets = new ArrayList();
  public final List conditions = new ArrayList();
  public final List calculations = new ArrayList();
  public final List parameters = new ArrayList();
  public int activeSheet;

  /** A condition, calculation or parameter of the workbook. */
  public static class Part
  {
    public int id;
    public String name = "";
    public String description = "";
    /** The expression in canonical form (a parameter's: its item). */
    public String canonical = "";
    public boolean matchCase;
    public boolean autoName;
    /** Parameter: the item it is for, its prompt, default values and whether it takes several. */
    public int item;
    public String prompt = "";
    public final List defaults = new ArrayList();
    public boolean multiple;
    public int operator = Functions.EQUALS;

    public Expr expr()
    {
      return Expr.parse(canonical);
    }
  }

  public static class Sheet
  {
    public int id;
    public String name = "";
    /** The sheet's identifier, which the client's WorksheetId option names. */
    public String developerKey = "";
    public String title = "";
    public boolean crosstab;
    public boolean hideDuplicates;
    public boolean showPageItems;
    /** Crosstab: the edge the data points are on ("x", "y" or "z") and their level (-1 innermost). */
    public String dataAxis = "x";
    public int dataLevel = -1;
    /** The data point shown while the data points are on the page edge. */
    public int dataPage;
    public final List items = new ArrayList();
    /** Ids of the workbook conditions the sheet applies. */
    public final List conditions = new ArrayList();
    public final List sorts = new ArrayList();
    public final List totals = new ArrayList();
    public final List percentages = new ArrayList();
    /** Parameter values: Param. */
    public final List params = new ArrayList();
    public final List attachments = new ArrayList();
    /** Whether the sheet's query has run since it last changed. */
    public boolean dataCurrent;
    /** Changed since opened or run, as the model reports it. */
    public boolean initial = true;

    public SheetItem item(int id)
    {
      for (int i = 0; i < items.size(); i++)
        if (((SheetItem) items.get(i)).id == id)
          return (SheetItem) items.get(i);
      return null;
    }

    /** The items of one axis ("x", "y", "z", "data"), in position order. */
    public List axis(String axis)
    {
      List list = new ArrayList();
      for (int i = 0; i < items.size(); i++)
      {
        SheetItem si = (SheetItem) items.get(i);
        if (axis.equals(si.axis))
        {
          int at = 0;
          while (at < list.size() && ((SheetItem) list.get(at)).position <= si.position)
            at++;
          list.add(at, si);
        }
      }
      return list;
    }
  }

  /** An item on a sheet: an area item or a workbook calculation, perhaps aggregated. */
  public static class SheetItem
  {
    public int id;
    public int ref;
    public String heading;
    public String aggregate;
    /** "x", "y" (crosstab side), "z" (page) or "data" (crosstab data points). */
    public String axis = "x";
    public int position;
    public boolean hidden;
    /** Index of the value shown for a page item. */
    public int pageIndex;
    /**
     * The formats the client set, as it sends them (a font element and a FormatMask element): of
     * the data, then of the heading; null for the defaults.
     */
    public final String[] formats = new String[4];
    static final String[] FORMATS = { "dataFont", "dataMask", "headingFont", "headingMask" };
  }

  public static class Sort
  {
    public int item;
    public boolean descending;
    /** 0 none, 1 group sort, 2 page break. */
    public int group;
    public int lineWidth;
    public int spaces;
    public boolean hidden;
    /** Crosstab: the data points the edge item's values are ordered by first (SortKey). */
    public final List keys = new ArrayList();
  }

  /** A crosstab sort key: a data point's values at a location (a label of the other edge). */
  public static class SortKey
  {
    public int item;
    public boolean descending;
    public String location = "";
  }

  public static class Total
  {
    public int id;
    /** Sheet item totalled, 0 for all data points. */
    public int item;
    /** Aggregate function id (Functions). */
    public int function;
    /** Sheet item at whose changes subtotals are shown, 0 for a grand total only. */
    public int breakdown;
    public String label = "";
    public boolean active = true;
    public boolean autoName = true;
    /** 1 grand total at the bottom, 2 on the right, 4 subtotals. */
    public int type = 1;
    public boolean suppressSingleRow;
  }

  public static class Percentage
  {
    public int id;
    /** The area item or calculation, whose column is taken as a percentage. */
    public int item;
    public int breakdown;
    public String name = "";
    /**
     * Total rows and their labels: the subtotal at each change of the breakdown (without one, the
     * grand total) with its percentage, and each subtotal's percentage of the grand total.
     */
    public boolean grandTotal;
    public boolean subtotal;
    public String grandTotalLabel = "";
    public String subtotalLabel = "";
  }

  /** A graph or other attachment of a sheet: its element's name and XML, from the client. */
  public static class Attachment
  {
    public int id;
    public String element = "";
    public String xml = "";
  }

  public static class Param
  {
    /** The id of the worksheet parameter, given when the model first lists it. */
    public int id;
    public int ref;
    public final List values = new ArrayList();
  }

  // ---------------------------------------------------------------- lookup

  public Sheet sheet(int id)
  {
    for (int i = 0; i < sheets.size(); i++)
      if (((Sheet) sheets.get(i)).id == id)
        return (Sheet) sheets.get(i);
    return null;
  }

  /** An identifier for a new sheet that no sheet of the workbook has: SHEET1, SHEET2, ... */
  public String newSheetKey()
  {
    for (int n = 1; ; n++)
    {
      boolean taken = false;
      for (int i = 0; i < sheets.size(); i++)
        taken |= ("SHEET" + n).equals(((Sheet) sheets.get(i)).developerKey);
      if (!taken)
        return "SHEET" + n;
    }
  }

  public Sheet active()
  {
    return sheets.isEmpty() ? null : (Sheet) sheets.get(Math.min(activeSheet, sheets.size() - 1));
  }

  public Part part(List list, int id)
  {
    for (int i = 0; i < list.size(); i++)
      if (((Part) list.get(i)).id == id)
        return (Part) list.get(i);
    return null;
  }

  /** The condition, calculation or parameter with this id, or null. */
  public Part part(int id)
  {
    Part p = part(conditions, id);
    if (p == null)
      p = part(calculations, id);
    if (p == null)
      p = part(parameters, id);
    return p;
  }

  /**
   * Gives every sheet, item, part, total and percentage a fresh id from the counter and rewrites
   * the references and canonical forms to match; a calculation's sheet item takes the
   * calculation's id, as the client pairs the two by their ids.
   */
  public void renumber(int[] counter)
  {
    java.util.Map map = new java.util.HashMap();
    List[] partLists = { conditions, calculations, parameters };
    for (int l = 0; l < partLists.length; l++)
      for (int i = 0; i < partLists[l].size(); i++)
      {
        Part p = (Part) partLists[l].get(i);
        map.put("p" + p.id, new Integer(p.id = ++counter[0]));
      }
    for (int l = 0; l < partLists.length; l++)
      for (int i = 0; i < partLists[l].size(); i++)
      {
        Part p = (Part) partLists[l].get(i);
        if (p.canonical.length() > 0)
          p.canonical = _remap(Expr.parse(p.canonical), map).toString();
        p.item = _mapped(map, "p", p.item);
      }
    for (int s = 0; s < sheets.size(); s++)
    {
      Sheet sheet = (Sheet) sheets.get(s);
      sheet.id = ++counter[0];
      java.util.Map items = new java.util.HashMap();
      for (int i = 0; i < sheet.items.size(); i++)
      {
        SheetItem si = (SheetItem) sheet.items.get(i);
        si.ref = _mapped(map, "p", si.ref);
        items.put("i" + si.id, new Integer(si.id = part(calculations, si.ref) != null ? si.ref : ++counter[0]));
      }
      for (int i = 0; i < sheet.conditions.size(); i++)
        sheet.conditions.set(i, new Integer(_mapped(map, "p", ((Integer) sheet.conditions.get(i)).intValue())));
      for (int i = 0; i < sheet.sorts.size(); i++)
      {
        Sort sort = (Sort) sheet.sorts.get(i);
        sort.item = _mapped(items, "i", sort.item);
        for (int k = 0; k < sort.keys.size(); k++)
          ((SortKey) sort.keys.get(k)).item = _mapped(items, "i", ((SortKey) sort.keys.get(k)).item);
      }
      for (int i = 0; i < sheet.totals.size(); i++)
      {
        Total t = (Total) sheet.totals.get(i);
        t.id = ++counter[0];
        t.item = _mapped(items, "i", t.item);
        t.breakdown = _mapped(items, "i", t.breakdown);
      }
      for (int i = 0; i < sheet.percentages.size(); i++)
      {
        Percentage p = (Percentage) sheet.percentages.get(i);
        p.id = ++counter[0];
        p.item = _mapped(map, "p", p.item);
        p.breakdown = _mapped(items, "i", p.breakdown);
      }
      for (int i = 0; i < sheet.params.size(); i++)
      {
        Param p = (Param) sheet.params.get(i);
        p.ref = _mapped(map, "p", p.ref);
        p.id = 0;
      }
      for (int i = 0; i < sheet.attachments.size(); i++)
        ((Attachment) sheet.attachments.get(i)).id = ++counter[0];
    }
  }

  private static int _mapped(java.util.Map map, String kind, int id)
  {
    Integer to = (Integer) map.get(kind + id);
    return to == null ? id : to.intValue();
  }

  private static Expr _remap(Expr e, java.util.Map map)
  {
    if (e.kind == Expr.ITEM || e.kind == Expr.CONDITION || e.kind == Expr.PARAMETER)
      e.id = _mapped(map, "p", e.id);
    for (int i = 0; i < e.args.size(); i++)
      _remap((Expr) e.args.get(i), map);
    return e;
  }

  // ------------------------------------------------------ the store's form

  public static Book read(Element e)
  {
    Book b = new Book();
    b.docId = _int(e, "id");
    b.name = e.getAttribute("name");
    b.description = e.getAttribute("description");
    b.owner = e.getAttribute("owner");
    b.developerKey = e.getAttribute("developerKey");
    b.created = e.getAttribute("created");
    b.revised = e.getAttribute("revised");
    String shared = e.getAttribute("sharedWith");
    if (shared.length() > 0)
      b.sharedWith.addAll(java.util.Arrays.asList(shared.split(",")));
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element c = (Element) n;
      String tag = c.getTagName();
      if ("sheet".equals(tag))
        b.sheets.add(_readSheet(c));
      else if ("condition".equals(tag))
        b.conditions.add(_readPart(c));
      else if ("calculation".equals(tag))
        b.calculations.add(_readPart(c));
      else if ("parameter".equals(tag))
        b.parameters.add(_readPart(c));
    }
    return b;
  }

  private static Part _readPart(Element c)
  {
    Part p = new Part();
    p.id = _int(c, "id");
    p.name = c.getAttribute("name");
    p.description = c.getAttribute("description");
    p.canonical = c.getAttribute("canonical");
    p.matchCase = "true".equals(c.getAttribute("matchCase"));
    p.autoName = "true".equals(c.getAttribute("autoName"));
    p.item = _int(c, "item");
    p.prompt = c.getAttribute("prompt");
    p.multiple = "true".equals(c.getAttribute("multiple"));
    if (c.hasAttribute("operator"))
      p.operator = _int(c, "operator");
    _values(c, "default", p.defaults);
    return p;
  }

  private static Sheet _readSheet(Element e)
  {
    Sheet s = new Sheet();
    s.id = _int(e, "id");
    s.name = e.getAttribute("name");
    s.developerKey = e.getAttribute("developerKey");
    s.title = e.getAttribute("title");
    s.crosstab = "crosstab".equals(e.getAttribute("layout"));
    s.hideDuplicates = "true".equals(e.getAttribute("hideDuplicates"));
    s.showPageItems = "true".equals(e.getAttribute("showPageItems"));
    if (e.hasAttribute("dataAxis"))
      s.dataAxis = e.getAttribute("dataAxis");
    if (e.hasAttribute("dataLevel"))
      s.dataLevel = _int(e, "dataLevel");
    s.dataPage = _int(e, "dataPage");
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element c = (Element) n;
      String tag = c.getTagName();
      if ("item".equals(tag))
      {
        SheetItem si = new SheetItem();
        si.id = _int(c, "id");
        si.ref = _int(c, "ref");
        si.heading = c.hasAttribute("heading") ? c.getAttribute("heading") : null;
        si.aggregate = c.hasAttribute("aggregate") ? c.getAttribute("aggregate") : null;
        si.axis = c.hasAttribute("axis") ? c.getAttribute("axis") : "x";
        si.hidden = "true".equals(c.getAttribute("hidden"));
        si.pageIndex = _int(c, "pageIndex");
        for (int f = 0; f < SheetItem.FORMATS.length; f++)
          if (c.hasAttribute(SheetItem.FORMATS[f]))
            si.formats[f] = c.getAttribute(SheetItem.FORMATS[f]);
        si.position = c.hasAttribute("position") ? _int(c, "position") : s.axis(si.axis).size();
        s.items.add(si);
      }
      else if ("useCondition".equals(tag))
        s.conditions.add(new Integer(_int(c, "ref")));
      else if ("sort".equals(tag))
      {
        Sort sort = new Sort();
        sort.item = _int(c, "item");
        sort.descending = "desc".equals(c.getAttribute("direction"));
        sort.group = _int(c, "group");
        sort.lineWidth = _int(c, "lineWidth");
        sort.spaces = _int(c, "spaces");
        sort.hidden = "true".equals(c.getAttribute("hidden"));
        for (Node k = c.getFirstChild(); k != null; k = k.getNextSibling())
          if (k instanceof Element)
          {
            SortKey key = new SortKey();
            key.item = _int((Element) k, "item");
            key.descending = "desc".equals(((Element) k).getAttribute("direction"));
            key.location = ((Element) k).getAttribute("location");
            sort.keys.add(key);
          }
        s.sorts.add(sort);
      }
      else if ("total".equals(tag))
      {
        Total t = new Total();
        t.id = _int(c, "id");
        t.item = _int(c, "item");
        t.function = _int(c, "function");
        t.breakdown = _int(c, "breakdown");
        t.label = c.getAttribute("label");
        t.active = !"false".equals(c.getAttribute("active"));
        t.autoName = !"false".equals(c.getAttribute("autoName"));
        t.type = c.hasAttribute("type") ? _int(c, "type") : 1;
        t.suppressSingleRow = "true".equals(c.getAttribute("suppressSingleRow"));
        s.totals.add(t);
      }
      else if ("percentage".equals(tag))
      {
        Percentage p = new Percentage();
        p.id = _int(c, "id");
        p.item = _int(c, "item");
        p.breakdown = _int(c, "breakdown");
        p.name = c.getAttribute("name");
        p.grandTotal = "true".equals(c.getAttribute("grandTotal"));
        p.subtotal = "true".equals(c.getAttribute("subtotal"));
        p.grandTotalLabel = c.getAttribute("grandTotalLabel");
        p.subtotalLabel = c.getAttribute("subtotalLabel");
        s.percentages.add(p);
      }
      else if ("attachment".equals(tag))
      {
        Attachment a = new Attachment();
        a.id = _int(c, "id");
        a.element = c.getAttribute("element");
        a.xml = c.getTextContent();
        s.attachments.add(a);
      }
      else if ("param".equals(tag))
      {
        Param p = new Param();
        p.ref = _int(c, "ref");
        _values(c, "value", p.values);
        s.params.add(p);
      }
    }
    return s;
  }

  public Element write(Document doc)
  {
    Element e = doc.createElement("workbook");
    e.setAttribute("id", String.valueOf(docId));
    e.setAttribute("name", name);
    e.setAttribute("description", description);
    e.setAttribute("owner", owner);
    e.setAttribute("developerKey", developerKey);
    e.setAttribute("created", created);
    e.setAttribute("revised", revised);
    e.setAttribute("sharedWith", String.join(",", sharedWith));
    for (int i = 0; i < sheets.size(); i++)
      e.appendChild(_writeSheet(doc, (Sheet) sheets.get(i)));
    _writeParts(doc, e, "condition", conditions);
    _writeParts(doc, e, "calculation", calculations);
    _writeParts(doc, e, "parameter", parameters);
    return e;
  }

  private static void _writeParts(Document doc, Element e, String tag, List parts)
  {
    for (int i = 0; i < parts.size(); i++)
    {
      Part p = (Part) parts.get(i);
      Element c = _child(doc, e, tag);
      c.setAttribute("id", String.valueOf(p.id));
      c.setAttribute("name", p.name);
      c.setAttribute("description", p.description);
      c.setAttribute("canonical", p.canonical);
      c.setAttribute("matchCase", String.valueOf(p.matchCase));
      c.setAttribute("autoName", String.valueOf(p.autoName));
      if (p.item != 0)
      {
        c.setAttribute("item", String.valueOf(p.item));
        c.setAttribute("prompt", p.prompt);
        c.setAttribute("multiple", String.valueOf(p.multiple));
        c.setAttribute("operator", String.valueOf(p.operator));
      }
      for (int j = 0; j < p.defaults.size(); j++)
        _child(doc, c, "default").setTextContent((String) p.defaults.get(j));
    }
  }

  private static Element _writeSheet(Document doc, Sheet s)
  {
    Element e = doc.createElement("sheet");
    e.setAttribute("id", String.valueOf(s.id));
    e.setAttribute("name", s.name);
    e.setAttribute("developerKey", s.developerKey);
    e.setAttribute("title", s.title);
    e.setAttribute("layout", s.crosstab ? "crosstab" : "table");
    e.setAttribute("hideDuplicates", String.valueOf(s.hideDuplicates));
    e.setAttribute("showPageItems", String.valueOf(s.showPageItems));
    e.setAttribute("dataAxis", s.dataAxis);
    e.setAttribute("dataLevel", String.valueOf(s.dataLevel));
    e.setAttribute("dataPage", String.valueOf(s.dataPage));
    for (int i = 0; i < s.items.size(); i++)
    {
      SheetItem si = (SheetItem) s.items.get(i);
      Element c = _child(doc, e, "item");
      c.setAttribute("id", String.valueOf(si.id));
      c.setAttribute("ref", String.valueOf(si.ref));
      if (si.heading != null)
        c.setAttribute("heading", si.heading);
      if (si.aggregate != null)
        c.setAttribute("aggregate", si.aggregate);
      c.setAttribute("axis", si.axis);
      c.setAttribute("position", String.valueOf(si.position));
      c.setAttribute("hidden", String.valueOf(si.hidden));
      c.setAttribute("pageIndex", String.valueOf(si.pageIndex));
      for (int f = 0; f < SheetItem.FORMATS.length; f++)
        if (si.formats[f] != null)
          c.setAttribute(SheetItem.FORMATS[f], si.formats[f]);
    }
    for (int i = 0; i < s.conditions.size(); i++)
      _child(doc, e, "useCondition").setAttribute("ref", String.valueOf(s.conditions.get(i)));
    for (int i = 0; i < s.sorts.size(); i++)
    {
      Sort sort = (Sort) s.sorts.get(i);
      Element c = _child(doc, e, "sort");
      c.setAttribute("item", String.valueOf(sort.item));
      c.setAttribute("direction", sort.descending ? "desc" : "asc");
      c.setAttribute("group", String.valueOf(sort.group));
      c.setAttribute("lineWidth", String.valueOf(sort.lineWidth));
      c.setAttribute("spaces", String.valueOf(sort.spaces));
      c.setAttribute("hidden", String.valueOf(sort.hidden));
      for (int k = 0; k < sort.keys.size(); k++)
      {
        SortKey key = (SortKey) sort.keys.get(k);
        Element kc = _child(doc, c, "key");
        kc.setAttribute("item", String.valueOf(key.item));
        kc.setAttribute("direction", key.descending ? "desc" : "asc");
        kc.setAttribute("location", key.location);
      }
    }
    for (int i = 0; i < s.totals.size(); i++)
    {
      Total t = (Total) s.totals.get(i);
      Element c = _child(doc, e, "total");
      c.setAttribute("id", String.valueOf(t.id));
      c.setAttribute("item", String.valueOf(t.item));
      c.setAttribute("function", String.valueOf(t.function));
      c.setAttribute("breakdown", String.valueOf(t.breakdown));
      c.setAttribute("label", t.label);
      c.setAttribute("active", String.valueOf(t.active));
      c.setAttribute("autoName", String.valueOf(t.autoName));
      c.setAttribute("type", String.valueOf(t.type));
      c.setAttribute("suppressSingleRow", String.valueOf(t.suppressSingleRow));
    }
    for (int i = 0; i < s.percentages.size(); i++)
    {
      Percentage p = (Percentage) s.percentages.get(i);
      Element c = _child(doc, e, "percentage");
      c.setAttribute("id", String.valueOf(p.id));
      c.setAttribute("item", String.valueOf(p.item));
      c.setAttribute("breakdown", String.valueOf(p.breakdown));
      c.setAttribute("name", p.name);
      c.setAttribute("grandTotal", String.valueOf(p.grandTotal));
      c.setAttribute("subtotal", String.valueOf(p.subtotal));
      c.setAttribute("grandTotalLabel", p.grandTotalLabel);
      c.setAttribute("subtotalLabel", p.subtotalLabel);
    }
    for (int i = 0; i < s.attachments.size(); i++)
    {
      Attachment a = (Attachment) s.attachments.get(i);
      Element c = _child(doc, e, "attachment");
      c.setAttribute("id", String.valueOf(a.id));
      c.setAttribute("element", a.element);
      c.setTextContent(a.xml);
    }
    for (int i = 0; i < s.params.size(); i++)
    {
      Param p = (Param) s.params.get(i);
      Element c = _child(doc, e, "param");
      c.setAttribute("ref", String.valueOf(p.ref));
      for (int j = 0; j < p.values.size(); j++)
        _child(doc, c, "value").setTextContent((String) p.values.get(j));
    }
    return e;
  }

  /** A deep copy, through the store's form. */
  public Book copy()
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Book b = read(write(doc));
      b.activeSheet = activeSheet;
      for (int i = 0; i < sheets.size(); i++)
      {
        ((Sheet) b.sheets.get(i)).dataCurrent = ((Sheet) sheets.get(i)).dataCurrent;
        ((Sheet) b.sheets.get(i)).initial = ((Sheet) sheets.get(i)).initial;
      }
      return b;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  private static Element _child(Document doc, Element parent, String tag)
  {
    Element c = doc.createElement(tag);
    parent.appendChild(c);
    return c;
  }

  private static void _values(Element e, String tag, List into)
  {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && tag.equals(((Element) n).getTagName()))
        into.add(n.getTextContent());
  }

  private static int _int(Element e, String attribute)
  {
    String s = e.getAttribute(attribute);
    return s.length() == 0 ? 0 : Integer.parseInt(s);
  }
}
