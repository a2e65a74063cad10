/*
 * Stand-in for the application server (see README): the item navigator of the query wizard. It
 * shows the business area's folders and items (the available tree) and the items of the active
 * sheet (the selected tree); selecting items puts them on the sheet, deselecting takes them off.
 */
package appserver;

import java.util.ArrayList;
import java.util.List;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Trees are sent as the client's TreeAdapter reads them: node ids, a node's children in
 * parentheses after it ("1(1001(101 102) 1002(201))"), with each node's name, type and flags in
 * parallel rows. Node ids: the business area 1, a folder 1000 + its id, an item or calculation
 * its id.
 */
public class Navigator
{
  private static final int AREA = 1;
  private static final int FOLDERS = 1000;

  private final Session _session;

  Navigator(Session session)
  {
    _session = session;
  }

  public void getData(DCICriterion[] criteria, Rows out) throws DCCORBAException
  {
    String expand = Rows.text(criteria, EDCIConstant.kExpandId);
    if (expand != null)
    {
      int id = Integer.parseInt(expand.trim());
      boolean available = Rows.intValue(criteria, EDCIConstant.kTreeType, EDCIConstant._kAvailableTree)
                          == EDCIConstant._kAvailableTree;
      _info(out);
      out.string(EDCIConstant.kExpandTree, available ? _subtree(id, null) : _subtree(id, _selected()));
      return;
    }
    if (Rows.has(criteria, EDCIConstant.kCollapseId))
      return;
    _all(out);
  }

  public void setData(DCIRow[] rows, Rows out) throws DCCORBAException
  {
    Book.Sheet sheet = _session.book == null ? null : _session.book.active();
    if (sheet == null)
      throw Rows.error(EDCIConstant.kFailureStatus, "No worksheet to choose items for");
    String[] select = Rows.values(rows, EDCIConstant.kSelectNodeIds);
    for (int i = 0; i < select.length; i++)
    {
      List refs = _items(Integer.parseInt(select[i].trim()));
      for (int r = 0; r < refs.size(); r++)
        _session.edits().addItem(sheet, ((Integer) refs.get(r)).intValue());
    }
    String[] deselect = Rows.values(rows, EDCIConstant.kDeselectNodeIds);
    for (int i = 0; i < deselect.length; i++)
    {
      List refs = _items(Integer.parseInt(deselect[i].trim()));
      for (int r = 0; r < refs.size(); r++)
        _session.edits().removeItems(sheet, ((Integer) refs.get(r)).intValue());
    }
    if (select.length > 0 || deselect.length > 0)
    {
      _session.changed();
      _session.modified = _session.edited = true;
    }
    _all(out);
  }

  /** The item ids a node stands for: a folder's items, or the item itself. */
  private List _items(int node)
  {
    List refs = new ArrayList();
    Area.Folder folder = _session.area.folder(node - FOLDERS);
    if (node > FOLDERS && folder != null)
      for (int i = 0; i < folder.items.size(); i++)
        refs.add(new Integer(((Area.Item) folder.items.get(i)).id));
    else if (node != AREA)
      refs.add(new Integer(node));
    return refs;
  }

  /** The item and calculation ids on the active sheet. */
  private List _selected()
  {
    List refs = new ArrayList();
    Book.Sheet sheet = _session.book == null ? null : _session.book.active();
    for (int i = 0; sheet != null && i < sheet.items.size(); i++)
      refs.add(new Integer(((Book.SheetItem) sheet.items.get(i)).ref));
    return refs;
  }

  private void _all(Rows out)
  {
    Area area = _session.area;
    out.text(EDCIConstant.kBusinessAreaIds, EDCIConstant.kDCILong, String.valueOf(AREA));
    out.string(EDCIConstant.kBusinessAreaNames, area.name);
    out.string(EDCIConstant.kBusinessAreaDescriptions, area.description);
    out.number(EDCIConstant.kDefaultBusinessArea, AREA);
    out.string(EDCIConstant.kAvailableTree, _subtree(AREA, null));
    out.string(EDCIConstant.kSelectTree, _subtree(AREA, _selected()));
    _info(out);
    for (int i = 0; i < area.joins.size(); i++)
    {
      int[] j = (int[]) area.joins.get(i);
      int a = FOLDERS + area.item(j[0]).folder.id;
      int b = FOLDERS + area.item(j[1]).folder.id;
      out.text(EDCIConstant.kRelatedFolderIds, EDCIConstant.kDCILong, new String[] { String.valueOf(a), String.valueOf(b) });
      out.text(EDCIConstant.kRelatedFolderIds, EDCIConstant.kDCILong, new String[] { String.valueOf(b), String.valueOf(a) });
    }
  }

  /**
   * A node and what is below it: all of it, or only what leads to the items in only (the
   * selected tree).
   */
  private String _subtree(int node, List only)
  {
    Area area = _session.area;
    StringBuffer sb = new StringBuffer(String.valueOf(node));
    List children = new ArrayList();
    if (node == AREA)
    {
      for (int f = 0; f < area.folders.size(); f++)
      {
        Area.Folder folder = (Area.Folder) area.folders.get(f);
        if (only == null || !_inFolder(folder, only).isEmpty())
          children.add(new Integer(FOLDERS + folder.id));
      }
      if (only != null)
        for (int i = 0; i < only.size(); i++)
          if (area.item(((Integer) only.get(i)).intValue()) == null)
            children.add(only.get(i));
      if (only == null && _session.book != null)
        for (int i = 0; i < _session.book.calculations.size(); i++)
          children.add(new Integer(((Book.Part) _session.book.calculations.get(i)).id));
    }
    else if (node > FOLDERS && area.folder(node - FOLDERS) != null)
    {
      Area.Folder folder = area.folder(node - FOLDERS);
      children = only == null ? _items(node) : _inFolder(folder, only);
    }
    if (!children.isEmpty())
    {
      sb.append('(');
      for (int i = 0; i < children.size(); i++)
        sb.append(i > 0 ? " " : "").append(_subtree(((Integer) children.get(i)).intValue(), only));
      sb.append(')');
    }
    return sb.toString();
  }

  private List _inFolder(Area.Folder folder, List refs)
  {
    List in = new ArrayList();
    for (int i = 0; i < refs.size(); i++)
    {
      Area.Item item = _session.area.item(((Integer) refs.get(i)).intValue());
      if (item != null && item.folder == folder)
        in.add(refs.get(i));
    }
    return in;
  }

  /** Names, types and flags of every node there is. */
  private void _info(Rows out)
  {
    Area area = _session.area;
    List ids = new ArrayList();
    List names = new ArrayList();
    List types = new ArrayList();
    List descriptions = new ArrayList();
    List disabled = new ArrayList();
    List expandable = new ArrayList();
    _node(ids, names, types, descriptions, disabled, expandable, AREA, area.name,
          EDCIConstant._kBusinessAreaNode, area.description, true);
    for (int f = 0; f < area.folders.size(); f++)
    {
      Area.Folder folder = (Area.Folder) area.folders.get(f);
      _node(ids, names, types, descriptions, disabled, expandable, FOLDERS + folder.id, folder.name,
            EDCIConstant._kFolderNode, folder.description, true);
      for (int i = 0; i < folder.items.size(); i++)
      {
        Area.Item item = (Area.Item) folder.items.get(i);
        _node(ids, names, types, descriptions, disabled, expandable, item.id, item.name,
              item.isDataPoint() ? EDCIConstant._kDataPointNode : EDCIConstant._kItemNode, "", false);
      }
    }
    for (int i = 0; _session.book != null && i < _session.book.calculations.size(); i++)
    {
      Book.Part calc = (Book.Part) _session.book.calculations.get(i);
      _node(ids, names, types, descriptions, disabled, expandable, calc.id, calc.name,
            EDCIConstant._kCalculationNode, calc.description, false);
    }
    out.text(EDCIConstant.kNodeIds, EDCIConstant.kDCILong, ids);
    out.text(EDCIConstant.kNodeNames, EDCIConstant.kDCIString, names);
    out.text(EDCIConstant.kNodeTypes, EDCIConstant.kDCILong, types);
    out.text(EDCIConstant.kNodeDescriptions, EDCIConstant.kDCIString, descriptions);
    out.text(EDCIConstant.kNodeIsDisabled, EDCIConstant.kDCIBoolean, disabled);
    out.text(EDCIConstant.kNodeCanExpand, EDCIConstant.kDCIBoolean, expandable);
  }

  private static void _node(List ids, List names, List types, List descriptions, List disabled,
                            List expandable, int id, String name, int type, String description, boolean expands)
  {
    ids.add(String.valueOf(id));
    names.add(name);
    types.add(String.valueOf(type));
    descriptions.add(description);
    disabled.add("0");
    expandable.add(expands ? "1" : "0");
  }
}
