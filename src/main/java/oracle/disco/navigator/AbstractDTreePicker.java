/*
 * Shows one side of a two-sided item navigator as a scrollable tree and acts as the shuttle's item
 * picker for that side. The controller owns the node model and the expanded state, and
 * `isLeftPicker` chooses which of its two roots this picker mirrors. Controller property events
 * rebuild the tree through `updateTree` or refresh labels and icons in place through
 * `updateTreeState`. Tree selection events are re-published to picker listeners as a selection
 * count and a description. Moves are passed back to the controller with the opposite side as
 * target.
 */
package oracle.disco.navigator;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.io.IOException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSelection;
import oracle.bali.ewt.dTree.DTreeSimpleChild;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Base for the left and right pickers; subclasses only say which side they are and whether an item
 * is selected.
 */
abstract class AbstractDTreePicker extends LWComponent implements ItemPicker,
                                                                 Accessible
{  
  /**
   * Property name under which the description of a single selected node, or null, is fired to
   * picker listeners.
   */
  public static final String PROPERTY_DESCRIPTION = "description";
  // the data flavor this transfer object supports  
  private static final DataFlavor[] _sFLAVORS =  { Node.DATA_FLAVOR };

  // debug flags
  private static final boolean _debug = false;

  /**
   * The tree is created and stored in `_tree` before drag support is built, because that support
   * reads it back through `getTree()`. One `UIListener` serves both the tree and the controller,
   * so selection and model events share one handler.
   */
  public AbstractDTreePicker(UIContext context, 
                             ItemNavigatorController controller)
  {
    _context = context;
    ExtendedTree tree = new ExtendedTree(this);
    // Sets how many rows the tree asks room for when the scroll pane sizes it.
    tree.setPreferredItemsOnScreen(10);

    UIListener listener = new UIListener(this);
    _tree = tree;
    _tree.addPropertyChangeListener(listener);
    _tree.addFocusListener(listener);

    // register drop support for the inner tree
    _dropSupport = new NavigatorDropSupport(_tree, this);
    
    // drag support - for now dragging out the nodes
    _dragSupport = new NavigatorDragSupport(getTree(), this);
    
    _scrollPane = new EWTScrollPane(tree);
    _controller = controller;
    _controller.addPropertyChangeListener(listener);
    
    // Cached once and shown as the accessible description of any node whose own description is
    // null or empty.
    _noDescriptionLabel =
      _context.getTranslatedString("COMMON.DESCRIPTION_NONE");
  }
  
  public void init()
  {
  }
  
  public void cleanup()
  {
  }

  public abstract boolean isLeftPicker();
  
  /**
   * Searches from the tree root for the parent with this node id and expands it through
   * `reallySetExpanded`, so the request does not go back to the controller. The scroll pane is
   * then revalidated because the tree's height has changed.
   */
  public void handleExpand(int nodeId)
  {
    _performExpandCollapse(nodeId, true, getTree().getRoot());
    _invalidateScrollPane();
  }
  
  public void handleCollapse(int nodeId)
  {
    _performExpandCollapse(nodeId, false, getTree().getRoot());
    _invalidateScrollPane();
  }

  /**
   * Enables or disables drop support.
   * @param dragging <code>true</code> if dragging is occurring
   */
  public void setDragging(boolean dragging)
  {
    // Drop support is turned off for as long as a drag is in progress and turned back on when it
    // ends.
    _dropSupport.setEnabled(!dragging);
  }
  
  public AccessibleContext getAccessibleContext()
  {
    // The accessible context is created lazily on first request and reused after that.
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleAbstractDTreePicker();
    }
    return accessibleContext;
  }

  public abstract boolean isItemSelected();
  
///////////////////////////////////////////////////////////////////////////////
// ItemPicker implementation
  
  /**
   * @param items Selected items
   * @return <code>true</code>
   */
  public boolean addSelectedItems(Transferable[] items)
  {
    // Each transferable is unwrapped to its node. If a transferable lacks the node flavor or its
    // data cannot be read, its slot stays null. The nodes go to the controller with the side
    // opposite this picker as destination, so items dropped on the left picker move left.
    int size = items.length;
    Node[] nodes = new Node[size];
    for (int i = 0; i < size; i++)
    {
      Object item = null;
      try
      {
        item = items[i].getTransferData(Node.DATA_FLAVOR);
      }
      catch (UnsupportedFlavorException e)
      {
      }
      catch (IOException e)
      {
      }

      nodes[i] = item == null ? null : (Node)item;
    }
        
    // Selection is cleared after the move so no stale items stay highlighted.
    getController().moveItems(nodes, !isLeftPicker());
    deselectAll();
    
    return true;
  }
  
  /**
   * Add a listener to the list that's notified each time a change
   * to the data model occurs.
   * @param l the PropertyChangeListener
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    // The change support is created on the first listener, so `fireEvent` does nothing until
    // someone has registered.
    if (_support == null)
    {
      _support = new PropertyChangeSupport(this);
    }
                                          
    _support.addPropertyChangeListener(l);
  }

  /**
   * Remove a listener from the picker.
   * @param l the PropertyChangeListener
   */
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (_support != null)
    {
      _support.removePropertyChangeListener(l);
    }
  }

  /**
   * Deselects all items.
   */
  public void deselectAll()
  {
    try
    {
      // A null selection clears the tree. A vetoed change is ignored, so the old selection may
      // remain.
      _tree.setSelection(null);
    }
    catch (PropertyVetoException pve)
    {
      // do nothing
    }
  }

  /**
   * Retrieves the transferables that represent all of the currently
   * selected items.
   * @return <code>Transferable[]</code> A collection of <code>Transferable</code>
   *         objects.
   */
  public Transferable[] getSelectedItems()
  {
    Transferable[] items = null;
    
    Node[] nodes = getSelection();
    // Returns null, not an empty array, when nothing is selected; each selected node gives one
    // transferable, in selection order.
    int size = nodes == null ? 0 : nodes.length;
    if (size != 0)
    {
      items = new Transferable[size];
      for (int i = 0; i < size; i++)
      {
        items[i] = nodes[i].createTransferable();
      }
    }
    
    return items;
  }

  /**
   * @return Always returns <code>false</code>
   */
  public boolean isSelectableItemPresent()
  {
    // The tree never reports a selectable item as present, so the shuttle cannot move everything
    // from it at once.
    return false;
  }

  /**
   * A no-op.
   */
  public void removeAllSelectableItems()
  {
    // tree can't remove all items
  }

  /**
   * @return Always returns <code>null</code>.
   */
  public Transferable[] getAllSelectableItems()
  {
    // tree not allowed to get all items
    return null;
  }

  /**
   * A no-op.
   */
  public void removeSelectedItems()
  {
    // tree can't remove selected items
  }

  /**
   * @return The array of data flavors that the data transfer object
   *         can support. 
   */
  public DataFlavor[] getSelectionDataFlavors()
  {
    return _sFLAVORS;
  }
  
  /**
   * @return Whether the supported flavors include the node data flavor;
   *         the passed flavors are not checked.
   */
  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    // Always true, because the picker's own flavor list contains the node flavor.
    return TransferUtils.supportsDataFlavor(_sFLAVORS, Node.DATA_FLAVOR);
  }

  /**
   * @return This item picker, which is a subclass of <code>Component</code>.
   */
  public java.awt.Component getComponent()
  {
    // we can return ourselves
    return this;
  }

  /**
   * A no-op.
   * @param l The <code>ActionListener</code>.
   */
  public void addActionListener(ActionListener l)
  {
    // nothing to do since the tree doesn't support double click 
  }
  
  /**
   * A no-op.
   * @param l The <code>ActionListener</code>.
   */
  public void removeActionListener(ActionListener l)
  {
    // nothing to do since the tree doesn't support double click 
  }
  
///////////////////////////////////////////////////////////////////////////////  
// protected methods
  
  protected String getTranslatedString(String key)
  {
    return _context.getTranslatedString(key);
  }
  
  protected EWTScrollPane getScrollPane()
  {
    return _scrollPane;
  }
  
  protected DTree getTree()
  {
    return _tree;
  }
  
  protected void setAccessibleTreeName(String name)
  {
    _tree.getAccessibleContext().setAccessibleName(name);
  }
  
  protected Node[] getSelection()
  {
    // Maps each selected tree item back to its model node; null when the selection is empty or
    // missing. Every item is assumed to be a `NavigatorItem`.
    Node[] nodes = null;
    
    DTreeSelection selection = getTree().getSelection();
    DTreeItem[] items = selection == null ? null : selection.getItems();
    int size = items == null ? 0 : items.length;
    if (size != 0)
    {
      nodes = new Node[size];
      for (int i = 0; i < size; i++)
      {
        nodes[i] = ((NavigatorItem)items[i]).getNode();
      }
    }
    
    return nodes;
  }
  
  protected ItemNavigatorController getController()
  {
    return _controller;
  }
  
  protected void fireEvent(String property, Object oldValue, Object newValue)
  {
    // Nothing is fired until a listener has been added.
    if (_support != null)
    {
      _support.firePropertyChange(property, oldValue, newValue);
    }
  }
  
///////////////////////////////////////////////////////////////////////////////
// package event handling
  
  void fireSelectionChanged(DTreeSelection selection)
  {
    // Fires the item count as the "selection" value, then a description that is non-null only when
    // exactly one item is selected. For example, two selected items fire 2 and a null description.
    // Drag support follows `isItemSelected`.
    int count = selection.getItemCount();
    fireEvent("selection", null, Integer.valueOf(count));

    String description = null;
    if (count == 1)
    {
      DTreeItem item = selection.getFirstItem();
      description = item == null ? 
        null : ((NavigatorItem)item).getNode().getDescription();
    }
    
    fireEvent(PROPERTY_DESCRIPTION, null, description);
    boolean enable = isItemSelected();
    _dragSupport.setEnabled(enable);
  }
  
  void updateTree()
  {
    // Repaints are frozen while the whole item tree is replaced; the finally block unfreezes them
    // even if the rebuild throws.
    getTree().freezeRepaints();
    
    try
    {
      _setRoot(getController().getRoot(isLeftPicker()));
    }
    finally
    {
      getTree().unfreezeRepaints();
    }
  }
  
  void updateTreeState()
  {
    // Refreshes labels, icons and accessible types of the existing items without rebuilding them,
    // for changes that leave the structure alone.
    getTree().freezeRepaints();
    
    try
    {
      _updateItem(getTree().getRoot());
    }
    finally
    {
      getTree().unfreezeRepaints();
    }
  }
  
  /**
   * Builds tree items for a node's children only when the node is expanded or is this side's
   * controller root. Collapsed subtrees are filled in later by `reallySetExpanded`. Expandable
   * children become `Parent` items and are recursed into; all others become `Child` leaves.
   */
  void createSubTree(DTreeSimpleParent parent)
  {
    Node node = ((NavigatorItem)parent).getNode();
    if (!node.isExpanded() && getController().getRoot(isLeftPicker()) != node)
    {
      return;
    }
    
    Node[] children = node.getChildren();
    int size = children == null ? 0 : children.length;
    
    for (int i = 0; i < size; i++)
    {
      Node childNode = children[i];
      if (childNode.isExpandable())
      {
        Parent child = new Parent(childNode);
        parent.addItem(child);
        createSubTree(child);
      }
      else
      {
        parent.addItem(new Child(childNode));
      }
    }
    
    if (size != 0)
    {
      // For a `Parent` whose node is already expanded, this reaches `reallySetExpanded` and finds
      // items present, so no subtree is built a second time.
      parent.setExpanded(true);
    }
  }
  
///////////////////////////////////////////////////////////////////////////////
// package status info routines  
  
  Icon getIcon(int type, boolean enabled, boolean expanded)
  {
    // Maps a node type to an icon id for `DiscoUIUtils.getIcon`. The folder type picks between two
    // ids by expanded state: type 0 gives 2 when expanded and 3 when collapsed. Any type outside
    // 0..8 falls back to 7, the same id as type 2.
    int iconType = 7;
    switch(type)
    {
      case 0: iconType = expanded ? 2 : 3; break; // folder
      case 1: iconType = 5; break;                // aggregate
      case 2: iconType = 7; break;                // value
      case 3: iconType = 1; break;                // item
      case 4: iconType = 4; break;                // data point
      case 5: iconType = 5; break;                // default aggregate
      case 6: iconType = 6; break;                // calculation
      case 7: iconType = 8; break;                // condition
      case 8: iconType = 0; break;                // business area
    }

    return DiscoUIUtils.getIcon(iconType, enabled);
  }

  String getType(int type)
  {
    // Returns the translated type name used as an item's accessible type, or null for a type
    // outside 0..8.
    String key = null;
    switch(type)
    {
      case 0: key = "NAVIGATOR.TREE_FOLDER"; break;
      case 1: key = "NAVIGATOR.TREE_AGG"; break;
      case 2: key = "NAVIGATOR.TREE_VALUE"; break;
      case 3: key = "NAVIGATOR.TREE_ITEM"; break;
      case 4: key = "NAVIGATOR.TREE_DATAPOINT"; break;
      case 5: key = "NAVIGATOR.TREE_DEFAGG"; break;
      case 6: key = "NAVIGATOR.TREE_CALC"; break;
      case 7: key = "NAVIGATOR.TREE_COND"; break;
      case 8: key = "NAVIGATOR.TREE_BUSAREA"; break;
    }

    return key == null ? null : getTranslatedString(key);
  }

  Font getDefaultFont(Font basefont)
  {
    // The bold font is cached and rebuilt only when the base font's name or size differs. Style is
    // not compared, so a cached font built from a plain 12-point base is reused for an italic
    // 12-point base of the same name.
    if (_defaultFont == null || !_defaultFont.getName().equals(basefont.getName()) ||
        _defaultFont.getSize() != basefont.getSize())
    {
      // Bold is added to the base style, so an italic base yields bold italic.
      int style = basefont.getStyle() | Font.BOLD;
      _defaultFont = new Font(basefont.getName(), style,
                              basefont.getSize());
    }

    return _defaultFont;
  }
  
///////////////////////////////////////////////////////////////////////////////
// private methods

  private void _updateItem(DTreeItem item)
  {
    // Walks the whole item tree and calls `init` on each parent and child so they re-read name,
    // type and enabled state from their nodes. Only items that already exist are visited, so
    // collapsed subtrees that were never built are left alone.
    if (item instanceof Root)
    {
      int count = item.getItemCount();
      for (int i = 0; i < count; i++)
      {
        _updateItem(item.getItem(i));
      }
    }
    else if (item instanceof Parent)
    {
      Parent parent = (Parent)item;
      parent.init();
      
      int count = item.getItemCount();
      for (int i = 0; i < count; i++)
      {
        _updateItem(item.getItem(i));
      }
    }
    else if (item instanceof Child)
    {
      Child child = (Child)item;
      child.init();
    }
  }
  
  /**
   * Depth-first search for parents whose node id matches. Descent stops below a match, but sibling
   * branches are still searched, so each matching parent changes. Leaves are skipped, and no match
   * means no change.
   */
  private void _performExpandCollapse(int id, boolean expand, DTreeItem item)
  {
    if (item instanceof Root)
    {
      int count = item.getItemCount();
      for (int i = 0; i < count; i++)
      {
        _performExpandCollapse(id, expand, item.getItem(i));
      }
    }
    else if (item instanceof Parent)
    {
      Parent parent = (Parent)item;
      if (parent.getNode().getId() == id)
      {
        parent.reallySetExpanded(expand);
      }
      else
      {
        int count = item.getItemCount();
        for (int i = 0; i < count; i++)
        {
          _performExpandCollapse(id, expand, item.getItem(i));
        }
      }
    }
  }
  
  private void _setRoot(Node rootNode)
  {
    try
    {
      // The old selection refers to items about to be discarded, so it is cleared first. A veto is
      // ignored.
      getTree().setSelection(null);
    }
    catch (PropertyVetoException pve)
    {
      // do nothing for now
    }
    
    // The new root replaces the whole item tree, and only expanded branches are filled in beneath
    // it.
    Root root = new Root(rootNode);
    getTree().setRoot(root);
    createSubTree(root);
  }
  
  private void _invalidateScrollPane()
  {
    // Both the tree and the scroll pane are invalidated before revalidation, so the scroll pane's
    // extent follows the tree's new row count.
    getTree().invalidate();
    getScrollPane().invalidate();
    getScrollPane().revalidate();
  }

///////////////////////////////////////////////////////////////////////////////
// accessibility 
  
  protected class AccessibleAbstractDTreePicker extends JComponent.AccessibleJComponent
  {
    protected AccessibleAbstractDTreePicker()
    {
      super();
    }
  }
  
///////////////////////////////////////////////////////////////////////////////
// DTreeItem subclasses
  
  private class Root extends DTreeSimpleRoot implements NavigatorItem
  {
    public Root(Node node)
    {
      _node = node;
    }
  
    public Node getNode()
    {
      return _node;
    }
    
    public boolean isEnabled()
    {
      return true;
    }
    
    public boolean isExpandable()
    {
      return true;
    }
    
    private Node _node;
  }

  /**
   * Tree item for an expandable node; its children are built only when it is expanded.
   */
  private class Parent extends DTreeSimpleParent implements NavigatorItem
  {
  
    public Parent(Node node)
    {
      // Label and icon start empty and are filled from the node by `init`.
      super(null, null);
      _node = node;
      init();
    }

    /**
     * Reads label, icon and accessible type from the node. It runs again after each expand or
     * collapse so the folder icon matches the new state.
     */
    public void init()
    {
      String label = getNode().getName();
      int type = getNode().getType();

      boolean enabled = getNode().isEnabled();
      
      Icon icon = AbstractDTreePicker.this.getIcon(type, enabled, isExpanded());
      
      setLabel(label);
      setIcon(icon);
      setAccessibleType(AbstractDTreePicker.this.getType(type));
    }
    
    /**
     * Falls back to the shared "none" label when the node has no description, so the accessible
     * description is never empty.
     */
    protected AccessibleContext createAccessibleContext()
    {
      AccessibleContext context = super.createAccessibleContext();
      if (context != null)
      {
        String desc = getNode().getDescription();
        if (desc == null || desc.length() == 0)
        {
          desc = _noDescriptionLabel;
        }
        context.setAccessibleDescription(desc);
      }

      return context;
    }
    
    public Node getNode()
    {
      return _node;
    }
  
    /**
     * @return <code>true</code> if the node is expandable. Returns
     *         <code>false</code> otherwise
     */
    public boolean isExpandable()
    {
      return getNode().isExpandable();  
    }
    
    /**
     * @param expand Whether this parent is expanded or not. If it differs
     *        from the node's expanded state, then ask controller to change
     *        it. Otherwise expand it directly.
     */
    public void setExpanded(boolean expand)
    {
      // When the request differs from the node's state, the controller is asked to change it and
      // this item is left as it is. When it matches, the item is expanded or collapsed directly.
      // `handleExpand` and `handleCollapse` call `reallySetExpanded`, so they do not come back
      // here.
      if (getNode().isExpanded() != expand)
      {
        getController().setExpanded(getNode(), isLeftPicker(), expand);
      }
      else
      {
        reallySetExpanded(expand);
      }
    }

    /**
     * Expands or collapses this parent directly.
     * @param expand Whether this parent is expanded or not.
     */
    public void reallySetExpanded(boolean expand)
    {
      // create the subtree of this item if required
      if (expand && getItemCount() == 0)
      {
        createSubTree(this);
      }
    
      super.setExpanded(expand);
      init();
    }
    
    public int getPaintState()
    {
      int paint = super.getPaintState();
      // Adds bit 1 to the paint state for a disabled node so the tree paints it as disabled.
      if (!getNode().isEnabled())
      {
        // disabled paint state
        paint |= 1;
      }
      return paint;
    }
  
    private Node _node;
  }  

  /**
   * Leaf item for a node that is not expandable.
   */
  private class Child extends DTreeSimpleChild implements NavigatorItem
  {
    public Child(Node node)
    {
      super(null, null);
      _node = node;
      init();
    }

    public void init()
    {
      setLabel(getNode().getName());

      int type = getNode().getType();
      Icon icon = AbstractDTreePicker.this.getIcon(type, getNode().isEnabled(), getNode().isExpanded());
      setIcon(icon);
      
      // default aggregates are painted with a bold font
      _default = type == 5;
      setAccessibleType(AbstractDTreePicker.this.getType(type));
    }
    
    protected AccessibleContext createAccessibleContext()
    {
      AccessibleContext context = super.createAccessibleContext();
      if (context != null)
      {
        String desc = getNode().getDescription();
        if (desc == null || desc.length() == 0)
        {
          desc = _noDescriptionLabel;
        }
        context.setAccessibleDescription(desc);
      }
      return context;
    }
    
    public Node getNode()
    {
      return _node;
    }
    
    public int getPaintState()
    {
      int paint = super.getPaintState();
      if (!getNode().isEnabled())
      {
        // disabled paint state
        paint |= 1;
      }
      return paint;
    }
    
    public Font getPaintFont()
    {
      // Only default aggregates swap to the cached bold form of the tree's paint font; other
      // leaves keep the base font.
      Font paintFont = super.getPaintFont();
      if (_default)
      {
        paintFont = getDefaultFont(paintFont);
      }
      return paintFont;
    }
    
    private Node _node;
    private boolean _default;
  }

///////////////////////////////////////////////////////////////////////////////
// inner classes
  
  /**
   * Tree that shows item labels as tooltips.
   */
  private static class ExtendedTree extends DTree
  {
    public ExtendedTree(AbstractDTreePicker owner)
    {
      _owner = owner;
      // Registering with the shared tooltip manager is what makes Swing ask `getToolTipText` for
      // each mouse position.
      ToolTipManager.sharedInstance().registerComponent(this);
      
      // remove the tree's Escape key binding
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }
    
    public String getToolTipText(MouseEvent event)
    {
      // Mouse coordinates are converted to canvas coordinates before the lookup, which the tree's
      // `getItemAt` is given here. The tooltip is the label of the row under the pointer, or none
      // over empty space.
      Point p = convertOuterToCanvas(event.getX(), event.getY());
      DTreeItem item = getItemAt(p.x, p.y);
      return item == null ? null : item.getLabel();
    }
    
    private AbstractDTreePicker _owner;
  }

  private static class UIListener extends FocusAdapter 
    implements PropertyChangeListener
  { 
    // reacts to tree selection and controller tree changes
    public void propertyChange(PropertyChangeEvent event)
    {
      String property = event.getPropertyName();
      // "selection" is handled for either picker. All other properties are filtered by side, so
      // the left picker reacts only to left-tree events and the right picker only to right-tree
      // events.
      if ("selection".equals(property))
      {
        DTreeSelection selection = (DTreeSelection)event.getNewValue();
        _owner.fireSelectionChanged(selection);
      }
      else if (_owner.isLeftPicker())
      {
        if ("leftTree".equals(property))
        {
          // A structural change rebuilds the whole tree from the controller's root for this side.
          _owner.updateTree();
        }
        else if ("repaintLeftTree".equals(property))
        {
          // A state-only change refreshes the items in place and clears the selection, with the
          // picker's own repaints frozen until the refresh is done.
          _owner.freezeRepaints();
          
          try
          {
            _owner.updateTreeState();
            _owner.deselectAll();
            _owner.repaint();
          }
          finally
          {
            _owner.unfreezeRepaints();
          }
        }
      }
      else
      {
        if ("rightTree".equals(property))
        {
          _owner.updateTree();
        }
        else if ("repaintRightTree".equals(property))
        {
          _owner.freezeRepaints();
          
          try
          {
            _owner.updateTreeState();
            _owner.deselectAll();
            _owner.repaint();
          }
          finally
          {
            _owner.unfreezeRepaints();
          }
        }
      }
    }

    // get the description when the tree's focus gained
    public void focusGained(FocusEvent event)
    {
      // When the tree regains focus, the description of the first selected item is fired again.
      // Nothing is fired when the selection is empty.
      DTreeSelection selection = _owner.getTree().getSelection();
      DTreeItem item = selection == null ? null : selection.getFirstItem();
      if (item != null)
      {
        Node node = ((NavigatorItem)item).getNode();
        String description = node.getDescription();
        _owner.fireEvent(PROPERTY_DESCRIPTION, null, description);
      }
    }
    
    UIListener(AbstractDTreePicker picker)
    {
      _owner = picker;
    }

    private AbstractDTreePicker _owner;
  }
  
///////////////////////////////////////////////////////////////////////////////
// member vars

  /**
   * Property change support for picker listeners
   */
  private PropertyChangeSupport _support;
  
  /**
   * Scroll pane that wraps `_tree` and is the one revalidated after expand or collapse.
   */
  private EWTScrollPane _scrollPane;
  /**
   * Inner tree; every selection, expand and rebuild goes through it.
   */
  private ExtendedTree _tree;

  private UIContext _context;
  /**
   * Owner of the node model and expanded state; it receives moves and expand requests and sends
   * this picker tree-change events.
   */
  private ItemNavigatorController _controller;
  /**
   * Drop handling on the inner tree, turned off during a drag by `setDragging`.
   */
  private NavigatorDropSupport _dropSupport;
  /**
   * Drag handling on the inner tree, enabled only while `isItemSelected` returns true after a
   * selection change.
   */
  private NavigatorDragSupport _dragSupport;
  /**
   * Bold font cached by `getDefaultFont`, keyed on the base font's name and size.
   */
  private Font _defaultFont;

  private String _noDescriptionLabel; 
}
