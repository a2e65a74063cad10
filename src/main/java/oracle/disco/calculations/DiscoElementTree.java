/*
 * Shows function categories or folders as a lazily expanded tree whose nodes wrap DiscoElements,
 * and lets a node's formula text be dragged out as a string. showFunctions and showFolders each
 * build a root over an element array. The shared DiscoElementTreeFactory turns each requested
 * child into either a DiscoElementTreeParent, backed by a model that loads its children on first
 * use, or a DiscoElementTreeLeaf. Under a folder, Items that are neither aggregates nor admin
 * calculations become parents whose children are the item's available aggregate functions.
 * getFormula rewrites such an aggregate's formula to take its item's formula as the argument, and
 * both the drag source and the accessible descriptions read that rewritten text.
 */
package oracle.disco.calculations;

import java.awt.Image;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDeferredChild;
import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeDeferringRoot;
import oracle.bali.ewt.dTree.DTreeDragSource;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.dTree.DTreeSelection;
import oracle.bali.ewt.model.AbstractOneDModel;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;
import oracle.disco.model.FormulaDisplayString;
import oracle.disco.model.Function;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.Item;
import oracle.disco.model.WorksheetEULItem;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

public class DiscoElementTree extends DTree
{

  /**
   * Icons are looked up in iconHash by Integer key, so a key the table lacks gives the node no
   * icon. The drag source and drag support are created once here and shared by every node of this
   * tree.
   */
  public DiscoElementTree(UIContext context, Hashtable iconHash)
  {
      _context = context;
      _iconHash = iconHash;
      _dragSource = new DragSource(this);
      _dragSupport = new DragSupport(this, this);
  }

  /**
   * Returns null for a null item and for any node that is neither a parent nor a leaf of this
   * tree, such as the deferring root, which wraps no element.
   */
  public DiscoElement getDiscoElement(DTreeItem item)
  {
    if (item == null)
        return null;
    if (item instanceof DiscoElementTreeParent)
    {
        DiscoElementTreeParent parent = (DiscoElementTreeParent)item;
        return parent.getDiscoElement();
    } else
    if (item instanceof DiscoElementTreeLeaf)
    {
        DiscoElementTreeLeaf leaf = (DiscoElementTreeLeaf)item;
        return leaf.getDiscoElement();
    } else
    {
        return null;
    }
  }

  /**
   * For a function under an Item parent, everything from the first "(" to the last ")" is replaced
   * by the item's formula. For example, "SUM(x)" under parent formula "Amount" gives prefix
   * "SUM(", suffix ")" and result "SUM(Amount)". Functions under a category, or with no
   * parentheses, keep their own formula, and elements with no formula give null.
   */
  public String getFormula(DTreeItem treeItem)
  {
    String display_formula = null;
    if (treeItem == null)
        return null;


    DiscoElement elem = getDiscoElement(treeItem);
    if (elem != null && (elem instanceof FormulaDisplayString))
    {
        display_formula = ((FormulaDisplayString)elem).getFormulaDisplayString();
        // A top-level element's parent is the tree's root, which is no DiscoElementTreeParent.
        DTreeItem parent = treeItem.getParent();
        DiscoElementTreeParent parentItem = (parent instanceof DiscoElementTreeParent) ?
          (DiscoElementTreeParent)parent : null;
        if ((elem instanceof Function) && parentItem != null && 
            parentItem.getDiscoElement() instanceof Item)
        {
            int openParenIndex = display_formula.indexOf("(");
            int closeParenIndex = display_formula.lastIndexOf(")");
            if (openParenIndex != -1 && closeParenIndex != -1)
            {
                // With "F(a(b))" the prefix stops after the first "(" and the suffix starts at the
                // last ")", so the whole argument list, nested parentheses included, is replaced.
                String prefix = display_formula.substring(0, openParenIndex + 1);
                String suffix = display_formula.substring(closeParenIndex);
                String raw_formula = ((FormulaDisplayString)parentItem.getDiscoElement()).getFormulaDisplayString();
                display_formula = (new StringBuffer()).append(prefix).append(raw_formula).append(suffix).toString();
            }
        }
    }
    return display_formula;
  }

  /**
   * Installs an empty selection; if the change is vetoed the exception is swallowed and the
   * current selection stays.
   */
  public void clearSelection()
  {
    try
    {
      DTreeSelection dts = new DTreeSelection();
      setSelection(dts);
      return;
    }
    catch(PropertyVetoException pve) { }
  }

  /**
   * A new root is built only when a different array object is passed. Passing the same array again
   * reinstalls the existing root, and passing null clears the tree.
   */
  public boolean showFunctions(DiscoElement vec[], boolean bShowBLOBs)
  {
    if (_fcats != vec)
    {
        _fcats = vec;
        if (_fcats == null)
            _root_fcat = null;
        else
        {
            // The factory is made on first need and shared by the function and folder roots, so
            // its cached aggregate models survive switching between the two views.
            if (_factory == null)
                _factory = new DiscoElementTreeFactory();
            _root_fcat = new DTreeDeferringRoot("Root", null, new ArrayOneDModel(_fcats), _factory);
            _toDebug("Creating new FunctionCategory root.");
        }
    }
    setRoot(_root_fcat);
    return true;
  }

  public boolean showFolders(DiscoElement vec[], boolean bShowBLOBs)
  {
    // Stored before the identity check, so a changed flag is kept even when the same array and
    // root are reused, but it reaches only folders whose children are loaded afterwards.
    _bShowBLOBs = bShowBLOBs;
    if (_folders != vec)
    {
        _folders = vec;
        if (_folders == null)
            _root_folder = null;
        else
        {
            if (_factory == null)
                _factory = new DiscoElementTreeFactory();
            _root_folder = new DTreeDeferringRoot("Root", null, new ArrayOneDModel(_folders), _factory);
            _toDebug("Creating new Folder root.");
        }
    }
    setRoot(_root_folder);
    return true;
  }

  private void _toDebug(String msg)
  {
  }

  /**
   * Builds a node's accessible description. A Calculation with an empty description falls back to
   * its display formula. A Function gets its description, a newline and its formula, using
   * getFormula when a node is given so an aggregate shows its item argument. Other elements return
   * the description as is, which must be non-null because its length is read.
   */
  private String _getDescriptionString(DiscoElement elem, DTreeItem item)
  {
    if (elem == null)
        return null;
    String desc_str = elem.getDescription();
    if (desc_str.length() == 0 && (elem instanceof Calculation))
        desc_str = ((Calculation)elem).getExpression().getDisplayFormula();
    else
    if (elem instanceof Function)
        if (item != null)
            desc_str = (new StringBuffer()).append(desc_str).append("\n").append(getFormula(item)).toString();
        else
            desc_str = (new StringBuffer()).append(desc_str).append("\n").append(((Function)elem).getFormulaDisplayString()).toString();
    return desc_str;
  }

  /**
   * Gives the translated type name used as a node's accessible type. Admin calculations are tested
   * before aggregates, and aggregates before data points, so an item matching several takes the
   * earlier label; elements of any other kind give null.
   */
  String _getTypeFromElement(DiscoElement elem)
  {
    String type = null;
    if (elem instanceof Item)
    {
        Item item = (Item)elem;
        if ((item instanceof EULItem) && ((EULItem)item).isAdminCalculation())
            type = _context.getTranslatedString("NAVIGATOR.TREE_CALC");
        else
        if (item.isAggregate())
            type = _context.getTranslatedString("NAVIGATOR.TREE_AGG");
        else
        if (item.isDataPoint())
            type = _context.getTranslatedString("NAVIGATOR.TREE_DATAPOINT");
        else
            type = _context.getTranslatedString("NAVIGATOR.TREE_ITEM");
    } else
    if (elem instanceof WorksheetItem)
    {
        WorksheetItem item = (WorksheetItem)elem;
        if ((elem instanceof WorksheetEULItem) && ((WorksheetEULItem)elem).isAdminCalculation())
            type = _context.getTranslatedString("NAVIGATOR.TREE_CALC");
        else
        if (item.isAggregate())
            type = _context.getTranslatedString("NAVIGATOR.TREE_AGG");
        else
        if (item.isDataPoint())
            type = _context.getTranslatedString("NAVIGATOR.TREE_DATAPOINT");
        else
            type = _context.getTranslatedString("NAVIGATOR.TREE_ITEM");
    } else
    if (elem instanceof WorksheetPercentage)
        type = _context.getTranslatedString("NAVIGATOR.TREE_DATAPOINT");
    else
    if (elem instanceof Folder)
        type = _context.getTranslatedString("NAVIGATOR.TREE_FOLDER");
    else
    if (elem instanceof Function)
        type = _context.getTranslatedString("NAVIGATOR.TREE_FUNCTION");
    else
    if (elem instanceof FunctionCategory)
        type = _context.getTranslatedString("NAVIGATOR.TREE_FUNC_CAT");
    return type;
  }
 
  /**
   * Turns a missing class into NoClassDefFoundError so callers need not handle the checked
   * exception; used to fill floatClass on first use.
   */
  static Class classForName(String className)
  {
    Class result;
    try {
      result = Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return result;
  }


  private UIContext _context;
  private DiscoElementTreeFactory _factory;
  /**
   * Last array passed to showFunctions and the root built over it; the array is compared by
   * identity to decide whether the root must be rebuilt.
   */
  private DiscoElement _fcats[];
  private DTreeDeferringRoot _root_fcat;
  /**
   * Same pairing for showFolders, kept apart so each view keeps its own root.
   */
  private DiscoElement _folders[];
  private DTreeDeferringRoot _root_folder;
  /**
   * Read by each DiscoElementTreeModel when it loads a folder: true keeps BLOB items, false
   * filters them out before sorting.
   */
  private boolean _bShowBLOBs = true;

  private Hashtable _iconHash;
  private DragSource _dragSource;
  private DTreeDragSupport _dragSupport;

  /**
   * Caches the Class of Float for the type test in _getAggregateModel; null until first used.
   */
  static Class floatClass;

  private static class DragSupport extends DTreeDragSupport
  {

    public DragSupport(DiscoElementTree tree, DTree dtree)
    {
        super(dtree);
        _tree = tree;
        _tree = tree;
    }

    /**
     * Every drag shows the same fixed image, whatever the selection or item.
     */
    protected Image createDragImage(DTreeSelection treeselection, DTreeItem treeitem)
    {
        return DiscoUIUtils.createDiscoImage("singleitemdrag");
    }

    private DiscoElementTree _tree;
  }

  private class DragSource
      implements DTreeDragSource
  {

    public DragSource(DiscoElementTree tree)
    {
        _tree = tree;
    }

    public void dragDropEnd(DTreeItem treeitem, int i)
    {
    }

    /**
     * Carries the node's formula, already rewritten by getFormula for aggregate leaves, as plain
     * text; null when the element has no formula.
     */
    public Transferable getTransferable(DTreeItem treeItem)
    {
        String display_formula = _tree.getFormula(treeItem);
        if (display_formula != null)
            return new StringSelection(display_formula);
        return null;
    }

    /**
     * Gives 0 for nodes without a formula, including the root and elements that are not
     * FormulaDisplayString, and 1 otherwise, matching the cases where getTransferable has text to
     * offer.
     */
    public int getSourceActions(DTreeItem treeItem)
    {
        int actions = 0;
        DiscoElement elem = _tree.getDiscoElement(treeItem);
        if (elem != null && (elem instanceof FormulaDisplayString))
            actions = 1;
        return actions;
    }

    private DiscoElementTree _tree;
  }

  private class DiscoElementTreeFactory
      implements DTreeItemFactory
  {

    /**
     * Picks the node kind from the parent's position. A parent with no parent of its own is the
     * root, so its children are the top-level categories or folders and become expandable parents.
     * A folder parent yields leaves for aggregate items and admin calculations, aggregate-bearing
     * parents for other Items, and plain parents otherwise. Any other parent, a category or an
     * item, yields leaves.
     */
    public DTreeItem createItem(DTreeDeferringParent parent, int index)
    {
        DiscoElement elem;
        DTreeDeferringParent parent_parent = (DTreeDeferringParent)parent.getParent();
        if (parent_parent == null)
        {
            elem = (DiscoElement)parent.getChildData(index);
            _toDebug((new StringBuffer()).append("Creating parent = ").append(elem.getDisplayName()).toString());
            return new DiscoElementTreeParent(DiscoElementTree.this, elem, new DiscoElementTreeModel(elem));
        }
        // The parent's own element is found by asking the grandparent for its child data at the
        // parent's index.
        if (parent_parent.getChildData(parent.getIndex()) instanceof Folder)
        {
            elem = (DiscoElement)parent.getChildData(index);
            // Since && binds tighter than ||, this reads as (aggregate Item) or (admin-calculation
            // EULItem); either becomes a leaf and so is never expanded into aggregates.
            if ((elem instanceof Item) && ((Item)elem).isAggregate() || (elem instanceof EULItem) && ((EULItem)elem).isAdminCalculation())
            {
                _toDebug((new StringBuffer()).append("Creating item child = ").append(elem.getDisplayName()).toString());
                return new DiscoElementTreeLeaf(elem, parent);
            }
            if (elem instanceof Item)
            {
                _toDebug((new StringBuffer()).append("Creating item parent = ").append(elem.getDisplayName()).toString());
                return new DiscoElementTreeParent(DiscoElementTree.this, elem, _getAggregateModel((Item)elem));
            } else
            {
                _toDebug((new StringBuffer()).append("Creating parent = ").append(elem.getDisplayName()).toString());
                return new DiscoElementTreeParent(DiscoElementTree.this, elem, new DiscoElementTreeModel(elem));
            }
        } else
        {
            elem = (DiscoElement)parent.getChildData(index);
            _toDebug((new StringBuffer()).append("Creating child = ").append(elem.getDisplayName()).toString());
            return new DiscoElementTreeLeaf(elem, parent);
        }
    }

    /**
     * Float-typed items share one model and all other items share another. Each model is built
     * from the available aggregates of the first item of its kind that is asked for, then reused
     * for every later item of that kind. If fetching the aggregates throws, the exception is
     * printed and a null array is handed to the sort.
     */
    private OneDModel _getAggregateModel(Item item)
    {
        // The type is compared by identity with the Class of Float, which is cached in floatClass
        // on first use.
        if (item.getType() == (DiscoElementTree.floatClass != null ? DiscoElementTree.floatClass : (DiscoElementTree.floatClass = DiscoElementTree.classForName("java.lang.Float"))))
        {
            if (_numericModel == null)
            {
                Function fners[] = null;
                try
                {
                    fners = item.getAvailableAggregates();
                }
                catch (Exception e)
                {
                    System.out.println(e.toString());
                }
                _numericModel = new ArrayOneDModel(DiscoModelUtils.sortDiscoElements(fners));
            }
            return _numericModel;
        }
        if (_nonnumericModel == null)
        {
            Function fners[] = null;
            try
            {
                fners = item.getAvailableAggregates();
            }
            catch (Exception e)
            {
                System.out.println(e.toString());
            }
            _nonnumericModel = new ArrayOneDModel(DiscoModelUtils.sortDiscoElements(fners));
        }
        return _nonnumericModel;
    }

    private OneDModel _numericModel;
    private OneDModel _nonnumericModel;

    public DiscoElementTreeFactory()
    {
    }
  }

  /**
   * List model for one element's children. They are loaded and sorted on the first getData or
   * getItemCount call and then kept; setData changes nothing.
   */
  private class DiscoElementTreeModel extends AbstractOneDModel
          implements OneDModel
  {

    public Object getData(int i)
    {
        if (_children == null)
            _loadChildren();
        // Elements other than categories, folders and items leave _children null, so they report
        // zero children and the load is tried again on each call.
        if (_children == null)
            return null;
        else
            return _children[i];
    }

    public int getItemCount()
    {
        if (_children == null)
            _loadChildren();
        if (_children == null)
            return 0;
        else
            return _children.length;
    }

    public void setData(int i, Object obj)
    {
    }

    private void _loadChildren()
    {
        if (_element instanceof FunctionCategory)
        {
            _toDebug((new StringBuffer()).append("Loading Functions for Category ").append(_element.getDisplayName()).toString());
            FunctionCategory fcat = (FunctionCategory)_element;
            _children = DiscoModelUtils.sortDiscoElements(fcat.getFunctions());
        } else
        if (_element instanceof Folder)
        {
            _toDebug((new StringBuffer()).append("Loading Items for Folder ").append(_element.getDisplayName()).toString());
            Folder fold = (Folder)_element;
            EULItem items[] = fold.getItems();
            if (_bShowBLOBs)
                _children = DiscoModelUtils.sortDiscoElements(items);
            else
                _children = DiscoModelUtils.sortDiscoElements(DiscoModelUtils.filterOutBLOBItems(items));
        } else
        if (_element instanceof Item)
        {
            _toDebug((new StringBuffer()).append("Loading Aggregates for Item ").append(_element.getDisplayName()).toString());
            Item item = (Item)_element;
            _children = DiscoModelUtils.sortDiscoElements(item.getAvailableAggregates());
        }
    }

    private DiscoElement _element;
    private DiscoElement _children[];

    public DiscoElementTreeModel(DiscoElement element)
    {
        _element = element;
    }
  }

  private static class DiscoElementTreeParent extends DTreeDeferredParent
          implements DTreeDeferringParent
  {

    /**
     * While collapsed, the node reports one child without asking the model, so the model's lazy
     * load does not run until the node is expanded; once expanded, the real count is read.
     */
    public int getItemCount()
    {
        if (isExpanded())
            return getModel().getItemCount();
        else
            return 1;
    }

    public String getLabel()
    {
        return _element.getDisplayName();
    }

    /**
     * Categories and folders choose key 2 or 3 by expansion state; other elements use the index
     * fixed in the constructor, and a negative index means no icon.
     */
    public Icon getIcon()
    {
        int index = _icon_index;
        if (_isFolder)
            index = isExpanded() ? 2 : 3;
        if (index >= 0)
            return (Icon)_tree._iconHash.get(IntegerUtils.getInteger(index));
        else
            return null;
    }

    public DTreeItemFactory getItemFactory()
    {
        return _tree._factory;
    }

    public DiscoElement getDiscoElement()
    {
        return _element;
    }

    protected AccessibleContext createAccessibleContext()
    {
        AccessibleContext context = super.createAccessibleContext();
        if (context != null)
            context.setAccessibleDescription(_tree._getDescriptionString(_element, this));
        return context;
    }

    public DTreeDragSource getDragSource()
    {
        return _tree._dragSource;
    }

    private DiscoElementTree _tree;
    private DiscoElement _element;
    private boolean _isFolder;
    private int _icon_index;

    /**
     * _isFolder and _icon_index start at defaults and are then set from the element; only
     * non-folder elements look up an icon index. The accessible type comes from
     * _getTypeFromElement and may be null.
     */
    public DiscoElementTreeParent(DiscoElementTree tree, DiscoElement element, OneDModel model)
    {
        super(model);
        _tree = tree;
        _tree = tree;
        _isFolder = true;
        _icon_index = -1;
        _element = element;
        _isFolder = _element instanceof FunctionCategory || _element instanceof Folder;
        if (!_isFolder)
            _icon_index = DiscoUIUtils.getIconIndexForElement(_element);
        setAccessibleType(tree._getTypeFromElement(_element));
    }
  }

  private class DiscoElementTreeLeaf extends DTreeDeferredChild
  {

    public String getLabel()
    {
        return _element.getDisplayName();
    }

    public Icon getIcon()
    {
        if (_icon_index >= 0)
            return (Icon)_iconHash.get(IntegerUtils.getInteger(_icon_index));
        else
            return null;
    }

    public DiscoElement getDiscoElement()
    {
        return _element;
    }

    public DTreeDragSource getDragSource()
    {
        return _dragSource;
    }

    protected AccessibleContext createAccessibleContext()
    {
        AccessibleContext context = super.createAccessibleContext();
        // Built per node with the node passed in, so an aggregate leaf's description shows the
        // formula with its own item as argument.
        if (context != null)
            context.setAccessibleDescription(_getDescriptionString(_element, this));
        return context;
    }

    private DiscoElement _element;
    private boolean _isFunction;
    private boolean _isAggregate;
    private int _icon_index;

    /**
     * A Function leaf counts as a plain function only under a FunctionCategory; under any other
     * parent it is treated as an aggregate and gets key 5 instead of 9. The parent is cast to
     * DiscoElementTreeParent, which holds for every parent the factory hands to leaves.
     */
    public DiscoElementTreeLeaf(DiscoElement element, DTreeDeferringParent parent)
    {
        _isFunction = false;
        _isAggregate = false;
        _icon_index = -1;
        _element = element;
        _isFunction = _element instanceof Function;
        if (_isFunction && !(((DiscoElementTreeParent)parent).getDiscoElement() instanceof FunctionCategory))
        {
            _isAggregate = true;
            _isFunction = false;
        }
        if (_isFunction)
            _icon_index = 9;
        else
        if (_isAggregate)
            _icon_index = 5;
        else
            _icon_index = DiscoUIUtils.getIconIndexForElement(_element);
        setAccessibleType(_getTypeFromElement(_element));
    }
  }

}
