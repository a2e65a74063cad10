/*
 * Abstract base for the items of a DTree. It gives leaf defaults: no children, not expandable, and
 * no effect from setExpanded. It computes each item's size from the tree UI's item painter and its
 * horizontal position from the tree's indent width and decoration insets. Key and mouse input is
 * turned into activation and expand toggling, and all items of one tree share a single text field
 * editor kept as a tree client property. A lazily created accessible context exposes actions,
 * child selection and component geometry. The tree is found through the parent chain, so most
 * methods need itemAdded to have set a parent first, and paint stores the selected and focused
 * flags that the painter reads back through getPaintState.
 */
package oracle.bali.ewt.dTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.PaintContextProxy;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.share.util.IntegerUtils;

public abstract class DTreeBaseItem
  extends PaintContextProxy
  implements DTreeItem
{
  /**
   * Fires the activation event through the tree, so the item must be attached; getTree comes from
   * the parent chain and is null for a detached item.
   */
  public void activate()
  {
    DTree tree = getTree();
    // 2004: item activated event id
    tree.dispatchEvent(new DTreeItemEvent(tree, 
                                          2004,
                                          this));
  }

  public Object clone()
  throws CloneNotSupportedException
  {
    return super.clone();
  }


  public abstract boolean commitEdit(Component comp);

  // ---------------------- ACCESSIBILITY SUPPORT ------------------------------
  
  protected AccessibleContext createAccessibleContext()
  {
    // The inner context is bound to this item, and every query it answers is read live from the
    // item and its tree.
    return new AccessibleItem();
  }

  /**
   * Unlike getAccessibleContext this never creates the context, so it returns null until the first
   * getAccessibleContext call.
   */
  protected AccessibleContext accessAccessibleContext()
  {
    return _accessibleContext;
  }

  /**
   * Lazy creation; every later call returns the same instance. setAccessibleType relies on the
   * field staying null until then, so it fires no name change for an item nobody has queried.
   */
  public AccessibleContext getAccessibleContext()
  {
    if (_accessibleContext == null)
      _accessibleContext = createAccessibleContext();
    return _accessibleContext;
  }
  
  public String getAccessibleType()
  {
    return _accessibleType;
  }

  public DTreeDragSource getDragSource()
  {
    // The drag capability comes only from a subclass implementing the interface itself; otherwise
    // there is none.
    if (this instanceof DTreeDragSource)
      return (DTreeDragSource) this;
    return null;
  }
  
  public DTreeDropTarget getDropTarget()
  {
    if (this instanceof DTreeDropTarget)
      return (DTreeDropTarget) this;
    return null;
  }
  
  public Rectangle getEditBounds()
  {
    DTree tree = getTree();
    // The bounds come from the tree UI, which receives this item in two argument positions.
    return tree.getUI().getEditBounds(tree, this, this);
  }

  public final int getHeight()
  {
    // Not cached: each call asks the item painter again through getSize.
    return getSize().height;
  }

  protected Icon getIcon()
  {
    return null;
  }

  public int getIndex()
  {
    // The position last given by itemAdded or setIndex. itemRemoved does not reset it, and the
    // accessible context reports it as the index in the parent.
    return _index;
  }
  
  public float getInteriorAlignmentX()
  {
    return 0f;
  }
  
  public float getInteriorAlignmentY()
  {
    return 0.5f;
  }
  
  public DTreeItem getItem(int index)
  {
    return null;
  }

  /**
   * Coordinates are relative to the item's top. Only y is tested, so any y below the height,
   * negatives included, hits this item. Example with height 18: y = 17 returns this, y = 18
   * returns null.
   */
  public DTreeItem getItemAt(int x, int y)
  {
    if (y < getSize().height)
      return this;
    return null;
  }
  
  public int getItemCount()
  {
    // A base item is a leaf, which makes isExpandable false unless a subclass reports children.
    return 0;
  }
  
  public abstract String getLabel();

  public DTreeItem getNextExpandedChild(DTreeItem current)
  {
    return null;
  }


  protected PaintContext getPaintContext()
  {
    // Requires an attached item, since the context belongs to the tree.
    return getTree().getPaintContext();
  }

  public Object getPaintData(Object key)
  {
    // A null key is treated as a label request.
    if (key==null || key==PaintContext.LABEL_KEY)
      return getLabel();
    if (key==PaintContext.ICON_KEY)
      return getIcon();
    return super.getPaintData(key);
  }


  public int getPaintState()
  {
    // Starts from the tree-wide state and adjusts the two per-item bits with the flags stored by
    // the last paint call.
    int base = getTree().getPaintContext().getPaintState();
    
    // 0x20: selected state bit
    if (_paintSelected)
      base |= 0x20;
    
    // 0x40: focused state bit
    if (_paintFocused)
      base |= 0x40;
    else
      base &= ~0x40;
    
    return base;
  }

  public DTreeItem getParent()
  {
    return _parent;
  }
  
  public Dimension getSize()
  {
    // A detached item has no tree or painter, so it reports an empty size.
    if (getParent() == null)
      return new Dimension(0, 0);

    DTree tree = getTree();
    Painter p = tree.getUI().getItemPainter(tree, this);
    
    // The painter is chosen per item by the tree UI, and its preferred size is recomputed on every
    // call.
    return p.getPreferredSize(this);
  }
  
  public int getSubTreeHeight()
  {
    // For a leaf the subtree is the item itself, so the subtree height, width and origin equal the
    // item's own.
    return getSize().height;
  }


  public int getSubTreeWidth()
  {
    return getSize().width;
  }

  public int getSubTreeX()
  {
    return getX();
  }

  public int getSubTreeY()
  {
    return getY();
  }

  public DTree getTree()
  {
    // Climbs one level per call until an ancestor that knows its tree answers; with no parent the
    // item belongs to no tree.
    DTreeItem parent = getParent();
    
    if (parent == null)
      return null;
    return parent.getTree();
  }

  public final int getWidth()
  {
    return getSize().width;
  }

  public int getX()
  {
    int parentCount = 0;
     
    // retrieve total number of parents
    DTreeItem parent = getParent();
    
    // Counts every ancestor up the chain, the root included.
    while (parent != null)
    {
      ++parentCount;
      parent = parent.getParent();
    }
      
    DTree tree = getTree();
    int indent = tree.getIndentWidth();
    int rootIndent = _getRootIndentWidth(tree, indent);
    
    if (parentCount == 0)
      return rootIndent;
    
    // Each level below the first adds one indent to the decoration's left inset. Example: indent
    // 16, inset 4, three ancestors gives 2 * 16 + 4 = 36; an item directly under the root gives 4.
    return ((parentCount-1) * indent) + rootIndent;
  }
  
  // returns the horizontal distance from the left to the
  // left inset of the tree's decoration.
  private int _getRootIndentWidth(
    final DTree           tree,
    final int             indent)
  {
    // Insets may be null, in which case the root indent is 0.
    final ImmInsets insets = tree.getDecoration().getDecorationInsets(tree);
    return (insets != null) 
      ? insets.left
      : 0;
  }
  
  // returns how deep the item is with relation to its
  // root.   If an item is directly attached to the
  // root, it is reported as a depth of 0.
  // The root itself is reported as a depth of -1;
  private int _getDepth()
  {
    // Detached items, or trees without a root, report depth 0.
    if (getTree() == null)
      return 0;
    
    DTreeRootItem root = getTree().getRoot();
    
    if (root == null)
      return 0;
    
    // Starting at -1 makes the root itself report -1. A direct child takes one step and reports 0;
    // a grandchild takes two and reports 1.
    int depth = -1;
    DTreeItem item = this;
    while (item != root)
    {
      // If the chain ends without meeting the root, the walk stops and returns the steps counted
      // so far.
      if (item == null)
        break;
      item = item.getParent();
      ++depth;
    }
    
    return depth;
  }

  public abstract int getY();

  protected boolean isEditable()
  {
    DTree tree = getTree();
    
    // A detached item is never editable.
    if (tree != null)
      return tree.isEditable();
    return false;
  }
  
  public boolean isExpandable()
  {
    // Expandability depends only on having children, not on the expanded state.
    return getItemCount() > 0;
  }

  public boolean isExpanded()
  {
    return false;
  }

  public void itemAdded(
    DTreeItem   parent, 
    int index)
  {
    // Parent and index are stored before getTree is called, so the accessible event reaches the
    // tree of the new parent.
    _parent = parent;
    _index  = index;

    DTree tree = getTree();
    
    if (tree != null)
    {
      // Announces this item as a newly added accessible child.
      tree.__fireAccessibleEvent(AccessibleContext.ACCESSIBLE_CHILD_PROPERTY, 
            null, this);
    }
  }

  public void itemRemoved()
  {
    // The event has to fire before the parent is cleared; once it is null, getTree returns null
    // and no event would be sent.
    DTree tree = getTree();
    
    if (tree != null)
    {
      tree.__fireAccessibleEvent(AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
            this, null);
    }
    
    // The index is kept; only a later itemAdded or setIndex changes it.
    _parent = null;
  }

  protected void keyPressed(
    KeyEvent event)
  {
    // Keys that are not consumed here stay available to other handlers.
    switch (event.getKeyCode())
    {
    case KeyEvent.VK_ENTER:
      // Enter with any modifier, such as Shift or Ctrl, is left alone. A plain Enter is only
      // consumed on press, and the action runs in keyReleased.
      if (event.getModifiers() == 0)
        event.consume();
      break;

    case KeyEvent.VK_LEFT:
      // Left collapses only an expanded, expandable item; otherwise the event stays unconsumed.
      if (isExpandable() && isExpanded())
      {
        setExpanded(false);
        event.consume();
      }
      break;

    case KeyEvent.VK_RIGHT:
      // Right expands only a collapsed, expandable item.
      if (isExpandable() && !isExpanded())
      {
        setExpanded(true);
        event.consume();
      }
      break;
    }
  }
  
  protected void keyReleased(
    KeyEvent event)
  {
    switch (event.getKeyCode())
    {
    case KeyEvent.VK_ENTER:
      if (event.getModifiers() == 0)
      {
        event.consume();
        // The activation event is dispatched before the expanded state toggles.
        activate();

        if (isExpandable()) 
          setExpanded(!isExpanded());
      }
      break;
    }
  }
  
  public abstract void layout(
          int width, 
          int height);
  
  protected void mousePressed(
          MouseEvent event)
  {
    DTree tree = getTree();
    int x = event.getX();
    
    // Only the left button counts, and a single press does nothing here.
    if (SwingUtilities.isLeftMouseButton(event))
    {
      // For a double click event, activate the item and toggle 
      // its expand state
      if (event.getClickCount() % 2 == 0)
      {
        // x must lie strictly inside the item width, so x = 0 is excluded; y is not checked.
        if ((x > 0) && (x < getSize().width))
        {
          activate();
  
          if (isExpandable()) 
            setExpanded(!isExpanded());
          event.consume();
        }
      }
    }
  }
  
  public void paint(
          Graphics graphics, 
          boolean selected, 
          boolean focused,
          int width, 
          int height)
  {
    Painter p;
    DTree tree = getTree();
    
    // The same painter that getSize uses for measuring draws the item.
    p = tree.getUI().getItemPainter(tree, this);

    // The painter is handed this item as its paint context, so these flags feed getPaintState
    // while the painter runs.
    _paintSelected = selected;
    _paintFocused = focused;

    // keep the graphics font and color so they can be restored afterwards
    Font curfont  = graphics.getFont();
    Color curColor =graphics.getColor();
    graphics.setColor(getPaintForeground());
    graphics.setFont(getPaintFont());
      
    // Drawing starts at the origin, so the graphics is expected in the item's own coordinates.
    p.paint(this,
            graphics,
            0,
            0,
            width,
            height);
    graphics.setColor(curColor);
    graphics.setFont(curfont);
  }
  
  public void processKeyEvent(KeyEvent event)
  {
    // Key typed events fall through and are ignored.
    switch (event.getID())
    {
      case KeyEvent.KEY_PRESSED: 
        keyPressed(event);
        break;

      case KeyEvent.KEY_RELEASED: 
        keyReleased(event);
        break;
    }
  }
  
  public void processMouseEvent(java.awt.event.MouseEvent event)
  {
    // Only presses are handled; releases and clicks are ignored.
    switch (event.getID())
    {
      case MouseEvent.MOUSE_PRESSED:
        mousePressed(event);
        break;
    }
  }
  
  public void setAccessibleType(String string)
  {
    // Compares references, so an equal string in a different object still counts as a change and
    // fires an event.
    if (_accessibleType != string)
    {
      // The old name is captured before the type changes, because getAccessibleName builds the
      // name from the type.
      String oldName = (_accessibleContext == null)
                       ? null
                       : _accessibleContext.getAccessibleName();

      _accessibleType = string;

      if (_accessibleContext != null)
      {
        _accessibleContext.firePropertyChange(
          AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
          oldName,
          _accessibleContext.getAccessibleName());
      }
    }
  }

  /**
   * With this no-op, the expand toggles in the key, mouse and accessible handlers have no effect
   * unless a subclass overrides it.
   */
  public void setExpanded(boolean expanded)
  {
    // default: do nothing
  }
  
  public void setIndex(int index)
  {
    _index = index;
  }

  /**
   * Returns null when the item is detached or the tree is not editable.
   */
  public Component startEdit()
  {
    final JComponent tree = getTree();
    
    if (isEditable() && tree != null)
    {
      // One text field per tree is stored as a client property and reused by every item of that
      // tree, so only one item can use it at a time.
      JTextField field = 
         (JTextField) tree.getClientProperty(_CLIENTPROP_EDITOR_KEY);
      
      if (field == null)
      {
        field = new JTextField();
        // No border, so the field fits inside the item's edit bounds.
        field.setBorder(null);
        tree.putClientProperty(_CLIENTPROP_EDITOR_KEY, field);
      }
        
      field.setText(getLabel());
  
      // Select all the text so that the first key typed
      // replaces it.
      field.selectAll();
  
      return field;
    }
  
    return null;
  }
  
  // ---------------------- INTERNAL CLASSES ------------------------------

  private class AccessibleItem
    extends AccessibleContext
    implements AccessibleAction, 
               AccessibleSelection, 
               AccessibleComponent
  {
    /**
     * Holds no state of its own; everything is read from the enclosing item.
     */
    AccessibleItem()
    {
    }

    // This method gets a translated string from the  Accessibility 
    // resource bundle. Generation of the translated string  depends on 
    // the locale.
    private String _getTranslatedString(String key)
    {
      // The bundle is looked up on every call, using the tree's locale through LocaleUtils;
      // ResourceBundle.getString throws MissingResourceException for an absent key.
      ResourceBundle bundle = 
         ResourceBundle.getBundle(_ACCESSIBILITY_BUNDLE,
         LocaleUtils.getDefaultableLocale( getTree() ));
      String translatedString = bundle.getString(key);
      return translatedString;
    }

    // ----------------------------------------------------------------------
    //                            AccessibleSelection
    // ----------------------------------------------------------------------

    public void addAccessibleSelection(int index)
    {
      // Toggles the child only when it is not yet selected, so selecting an already selected child
      // does nothing.
      DTreeSelectionManager manager = 
        getTree().getSelectionManager();
      DTreeItem child = getItem(index);
      
      if (!manager.isSelected(child))
      {
        try
        {
          // A vetoed change is swallowed and the selection stays as it was.
          manager.toggleItem(child);
        }
        catch (PropertyVetoException e)
        {
        }
      }
    }
    
    public void addFocusListener(FocusListener l)
    {
      /* EMPTY */
    }
    
    /**
     * Rebuilds the selection without any range whose parent is this item, leaving the ranges of
     * other parents in place. Example: with ranges under items A and this, only A's range remains.
     */
    public void clearAccessibleSelection()
    {
      DTree tree = getTree();
      DTreeBaseItem item = DTreeBaseItem.this;

      DTreeSelectionManager manager = tree.getSelectionManager();
      DTreeSelection        current = manager.getSelection();
      
      int               rangeCount = current.getCount();
      DTreeSelection    subset    = new DTreeSelection();
      
      for (int i = 0; i < rangeCount; i++)
      {
        DTreeRange range = current.getRange(i);
        if (range.getParent() != item)
          subset.addRange(range);
      }
      
      try
      {
        manager.setSelection(subset);
      }
      catch (PropertyVetoException e)
      {
      }
    }
    
    /**
     * Uses item-local coordinates. Example with a size of 100 by 18: (99, 17) is inside, (100, 0)
     * is outside.
     */
    public boolean contains(Point point)
    {
      Dimension size = getSize();
      
      if (size == null)
        return false;
      
      return (point.x >= 0 && point.x < size.width)
          && (point.y >= 0 && point.y < size.height);
    }
    
    /**
     * Returns true for activate, and for expand only when the expanded state really changed. Edit
     * reports the tree's startEdit result, commit and cancel return true only while editing, and
     * any unknown index returns false.
     */
    public boolean doAccessibleAction(int index)
    {
      boolean result = false;
      
      DTree tree = getTree();
      DTreeBaseItem item = DTreeBaseItem.this;

      switch (index)
      {
      case _ACTION_ACTIVATE:
        activate();
        result = true;
        break;
        
      case _ACTION_TOGGLE_EXPAND:
        if (isExpandable())
        {
          boolean oldState = isExpanded();
          // Comparing the state after the call catches setExpanded overrides that refuse the
          // change.
          setExpanded(!oldState);
          
          if (isExpanded() != oldState)
            result = true;
        }
        break;
        
      case _ACTION_TOGGLE_SELECTED:
        try
        {
          tree.getSelectionManager().toggleItem(item);
        }
        catch (PropertyVetoException e)
        {
        } 
        break;
        
      case _ACTION_EDIT:
        if (tree.isEditable())
          result = tree.startEdit(item);
        break;
        
      case _ACTION_COMMIT_EDIT:
        if (tree.isEditing())
        {
          tree.commitEdit();
          result = true;
        }
        break;

      case _ACTION_CANCEL_EDIT:
        if (tree.isEditing())
        {
          tree.cancelEdit();
          result = true;
        }
        break;
      }
      
      return result;
    }
    
    public AccessibleAction getAccessibleAction()
    {
      return this;
    }

    public int getAccessibleActionCount()
    {
      // Must match the six action indices handled by doAccessibleAction and
      // getAccessibleActionDescription.
      return _ACTION_COUNT;
    }
    
    public String getAccessibleActionDescription(int index)
    {
      String key = null;
      
      // Indices outside the six actions leave the key null and return no description.
      switch (index)
      {
        case _ACTION_ACTIVATE:
          key = "ACTIVATE";
          break;
        case _ACTION_TOGGLE_EXPAND:
          key = "TOGGLE_EXPAND";
          break;
        case _ACTION_TOGGLE_SELECTED:
          key = "TOGGLE_SELECTED";
          break;
        case _ACTION_EDIT:
          key = "EDIT";
          break;
        case _ACTION_COMMIT_EDIT:
          key = "COMMIT_EDIT";
          break;
        case _ACTION_CANCEL_EDIT:
          key = "CANCEL_EDIT";
          break;
      }

      return (key == null)
           ? null
           : _getTranslatedString(key);
    }
    
    public Accessible getAccessibleAt(Point point)
    {
      DTree tree = getTree();

      // The point is relative to this item; adding the item's position in the tree gives the
      // coordinates passed to the tree.
      Point relLoc = new Point(getX(), getY());
      Point absLoc = new Point(relLoc.x + point.x, relLoc.y + point.y);
      // The target is returned only when DTree.isItemDescendent accepts it for this item. Example:
      // item at (20, 40) and point (5, 3) gives tree point (25, 43).
      DTreeItem target = tree.getItemAt(absLoc.x, absLoc.y);
      
      return DTree.isItemDescendent(target, DTreeBaseItem.this)
           ? target
           : null;
    }

    public Accessible getAccessibleChild(int i)
    {
      int childCount = getAccessibleChildrenCount();
      
      // Indices outside 0 to count - 1 give null instead of reaching getItem.
      return (i < 0 || i >= childCount)
           ? null
           : getItem(i);
    }

    public int getAccessibleChildrenCount()
    {
      return getItemCount();
    }

    public AccessibleComponent getAccessibleComponent()
    {
      return this;
    }
    
    public int getAccessibleIndexInParent()
    {
      return getIndex();
    }
    
    public String getAccessibleName()
    {
      // accessibleName is the AccessibleContext field set through setAccessibleName; an explicit
      // name wins over the generated one.
      String name = accessibleName;
      
      // Items without a label get no name.
      if (name == null || "".equals(name))
      {
        String key;
        final String type           = getAccessibleType();
        // Depth comes from _getDepth, so a direct child of the root is level 0.
        final String accessibleLevel= IntegerUtils.getString(_getDepth());
        final String itemLabel      = getLabel();
        
        if (itemLabel == null)
          name = null;
        else if (type == null)
        {
          // Without a type, the pattern gets two arguments, depth and label; the typed pattern
          // below gets depth, type and label.
          key = _getTranslatedString(_LEVEL_LABEL);
          name = new MessageFormat(key).format(new Object[] {
                   accessibleLevel, itemLabel }); 
        }
        else
        {
          key = _getTranslatedString(_LEVEL_TYPE_LABEL);
          name = new MessageFormat(key).format(new Object[] {
                  accessibleLevel, type, itemLabel }); 
        }
      }
      
      return name; 
    }
    
    public Accessible getAccessibleParent()
    {
      // For an attached item this is the parent; a detached item has no parent and no tree, so it
      // gets null.
      DTreeItem parent = getParent();

      return (parent != null)
           ? parent
           : getTree();
    }
    
    public AccessibleRole getAccessibleRole()
    {
      return AccessibleRole.LABEL;
    }

    public AccessibleSelection getAccessibleSelection()
    {
      return this;
    }
    
    /**
     * Walks only the ranges of this item's children, using i as a running offset. Example: ranges
     * with counts 2 and 3, the second starting at 5; i = 3 skips the first (i becomes 1) and
     * returns child 6.
     */
    public Accessible getAccessibleSelection(int i)
    {
      DTree tree = getTree();
      DTreeBaseItem item = DTreeBaseItem.this;
      
      DTreeSelectionManager manager = tree.getSelectionManager();
      DTreeSelection        selection = manager.getSelection();
      int                   rangeCount = selection.getCount();

      for (int r = 0; r < rangeCount; r++)
      {
        DTreeRange range = selection.getRange(r);
        
        if (range.getParent() == item)
        {
          int count = range.getCount();
          
          if (i < count)
            return getItem(range.getStartIndex() + i);
          
          i -= count;
        }
      }

      return null;
    }

    /**
     * Sums the counts of ranges whose parent is this item. Once counting has started it stops at
     * the first range of another parent, so only the first consecutive run of this item's ranges
     * is counted.
     */
    public int getAccessibleSelectionCount()
    {
      DTree tree = getTree();
      DTreeBaseItem item = DTreeBaseItem.this;
      
      DTreeSelectionManager manager = tree.getSelectionManager();
      DTreeSelection   selection   = manager.getSelection();
      int                 rangeCount = selection.getCount();
    
      int count = 0;
      for (int r = 0; r < rangeCount; r++)
      {
        DTreeRange range = selection.getRange(r);
        
        if (range.getParent() == item)
          count += range.getCount();
        else if (count > 0)
          break;
      }
      
      return count;
    }
    
    public AccessibleStateSet getAccessibleStateSet()
    {
      AccessibleStateSet states = new AccessibleStateSet();
      DTree              tree   = getTree();
      DTreeBaseItem      item   = DTreeBaseItem.this;
      DTreeItem          focused= (tree != null)
                               ? tree.getFocusedItem()
                               : null;
      
      // Transient, visible, focusable and selectable are always present; the other states depend
      // on the tree and the item.
      states.add(AccessibleState.TRANSIENT);
      states.add(AccessibleState.VISIBLE);

      if (isShowing())
        states.add(AccessibleState.SHOWING);
      
      if (tree != null && tree.isEnabled())
        states.add(AccessibleState.ENABLED);
      
      states.add(AccessibleState.FOCUSABLE);
      
      if (tree != null && focused == item)
        states.add(AccessibleState.FOCUSED);

      states.add(AccessibleState.SELECTABLE);
      
      if (tree != null)
      {
        DTreeSelectionManager selectionManager = tree.getSelectionManager();
        
        if (selectionManager.isSelected(item))
          states.add(AccessibleState.SELECTED);
      }
      
      if (isExpandable())
        states.add(AccessibleState.EXPANDABLE);

      // Expanded and collapsed are exclusive, and collapsed is added only for an expandable item.
      if (isExpanded())
        states.add(AccessibleState.EXPANDED);
      else if (isExpandable())
        states.add(AccessibleState.COLLAPSED);

      if (item == focused)
        states.add(AccessibleState.ACTIVE);

      return states;
    }
    
    public Color getBackground()
    {
      return getPaintBackground();
    }
    
    public Rectangle getBounds()
    {
      // Returns null unless isShowing holds, that is, the tree is showing and DTree.isItemVisible
      // accepts this item.
      if (!isShowing())
        return null;
      
      Dimension size   = getSize();
      DTreeItem parent = getParent();
      int xOff = 0;
      int yOff = 0;
      
      if (parent != null)
      {
        xOff = parent.getX();
        yOff = parent.getY();
      }
      
      // The bounds are relative to the parent's position. Example: parent at (16, 40), item at
      // (32, 58) of size 80 by 18 gives (16, 18, 80, 18).
      return new Rectangle(
        getX() - xOff,
        getY() - yOff,
        size.width,
        size.height);
    }
    
    public Cursor getCursor()
    {
      return getTree().getCursor();
    }
    
    public Font getFont()
    {
      return getPaintFont();
    }
    
    public FontMetrics getFontMetrics(Font f)
    {
      return DTreeBaseItem.this.getFontMetrics(f);
    }
    
    public Color getForeground()
    {
      return getPaintForeground();
    }
    
    public Locale getLocale()
    {
      return getTree().getLocale();
    }
    
    public Point getLocation()
    {
      // Same parent-relative offset as getBounds, but with no showing check, and a parentless item
      // is placed at the origin.
      DTreeItem parent = getParent();
      
      if (parent == null)
        return new Point(0, 0);
      
      return new Point(getX()-parent.getX(), getY()-parent.getY());
    }
    
    public Point getLocationOnScreen()
    {
      if (!isShowing())
        return null;
      
      // The tree's screen origin is offset by the item's tree coordinates.
      Point p = getTree().getLocationOnScreen();
        
      p.x += getX();
      p.y += getY();
      
      return p;
    }

    public Dimension getSize()
    {
      return DTreeBaseItem.this.getSize();
    }
    
    public boolean isAccessibleChildSelected(int i)
    {
      DTree             tree     = getTree();
      DTreeBaseItem     item     = DTreeBaseItem.this;
      DTreeSelectionManager  selMgr   = tree.getSelectionManager();
      // The index is passed to getItem without a range check.
      DTreeItem              child    = getItem(i);
      
      return selMgr.isSelected(child);
    }
    
    public boolean isEnabled()
    {
      // bit 1 of the paint state marks the item as disabled
      return (getPaintState() & 1) == 0;
    }
    
    public boolean isFocusTraversable()
    {
      return true;
    }
    
    public boolean isShowing()
    {
      JComponent tree = getTree();
      
      return (tree == null)
           ? false
           : (tree.isShowing() && DTree.isItemVisible(DTreeBaseItem.this));
    }
    
    public boolean isVisible()
    {
      return true;
    }
    
    public void removeAccessibleSelection(int i)
    {
      DTreeSelectionManager manager = 
        getTree().getSelectionManager();
      DTreeItem child = getItem(i);
      
      if (manager.isSelected(child))
      {
        try
        {
          manager.toggleItem(child);
        }
        catch (PropertyVetoException e)
        {
        }
      }
    }
    
    public void removeFocusListener(FocusListener l)
    {
      /* EMPTY */
    }

    public void requestFocus()
    {
      // isFocusTraversable always returns true here, so the tree is always focused first, then
      // this item is made its focused item.
      if (isFocusTraversable())
      {
        final DTree tree = getTree();

        tree.requestFocus();
        tree.setFocusedItem(DTreeBaseItem.this);
      }
    }


    /**
     * Adds to the current selection a range for this item starting at child 0, built with the
     * child count, then sets it; a veto is swallowed.
     */
    public void selectAllAccessibleSelection()
    {
      DTreeSelectionManager mgr = getTree().getSelectionManager();
      DTreeSelection        sel = mgr.getSelection();
      
      sel.addRange(new DTreeRange(DTreeBaseItem.this, 0, getItemCount()));

      try
      {
        mgr.setSelection(sel);
      }
      catch (PropertyVetoException e)
      {
      }
    }
    
    /**
     * The getters derive colors, font, cursor, size and position from the tree and the paint
     * context, so these setters ignore their input.
     */
    public void setBackground(Color c)
    {
      /* EMPTY */
    }

    public void setBounds(Rectangle rect)
    {
      /* EMPTY */
    }

    public void setCursor(Cursor cursor)
    {
      /* EMPTY */
    }

    public void setEnabled(boolean enabled)
    {
      /* EMPTY */
    }
    
    public void setFont(Font font)
    {
      /* EMPTY */
    }
    
    public void setForeground(Color color)
    {
      /* EMPTY */
    }
    
    public void setLocation(Point location)
    {
      /* EMPTY */
    }

    public void setSize(Dimension size)
    {
      /* EMPTY */
    }
    
    public void setVisible(boolean visible)
    {
      /* EMPTY */
    }
  }
  
  // ---------------------- DATA MEMBERS ------------------------------

  // member data
  private transient       DTreeItem    _parent;
  private transient       int             _index;
  /**
   * Both flags keep the values from the last paint call and are read back by getPaintState.
   */
  private transient       boolean         _paintSelected;
  private transient       boolean         _paintFocused;
  
  // client property used by the base tree item for a common editor.
  private static final String _CLIENTPROP_EDITOR_KEY = 
                                 "dTreeBaseItemEditor";
  
  // Accessible Actions for Items
  static final        int        _ACTION_COUNT            = 6;
  /**
   * Action indices shared by doAccessibleAction and getAccessibleActionDescription; they must stay
   * within 0 to _ACTION_COUNT - 1.
   */
  static final        int        _ACTION_ACTIVATE         = 0;
  static final        int        _ACTION_TOGGLE_EXPAND    = 1;
  static final        int        _ACTION_TOGGLE_SELECTED  = 2;
  static final        int        _ACTION_EDIT             = 3;
  static final        int        _ACTION_COMMIT_EDIT      = 4;
  static final        int        _ACTION_CANCEL_EDIT      = 5;
  
  // Constants for _getTranslatedString
  static final String _ACCESSIBILITY_BUNDLE =
    "oracle.bali.ewt.resource.AccessibilityBundle";
  /**
   * Pattern key formatted with depth and label; the type pattern below takes depth, type and label
   * in that order.
   */
  static final String _LEVEL_LABEL = 
    "DTREEITEM_LEVEL_LABEL";
  static final String _LEVEL_TYPE_LABEL = 
    "DTREEITEM_LEVEL_TYPE_LABEL";

  // member data
  private transient AccessibleContext _accessibleContext;
  /**
   * An optional type placed into the generated accessible name; null selects the pattern without a
   * type.
   */
  private           String        _accessibleType;
}
