package oracle.bali.ewt.dTree;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.IdentityHashMap;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.ewt.scrolling.ScrollableComponent;

/**
 * A tree of items, each painted on its own row, indented by its depth
 * below the root, which is not shown. Items with items are expanded and
 * collapsed with their expander, the keys or a double click. The
 * selection is kept by a DTreeSelectionManager and reported as the
 * property "selection".
 */
public class DTree extends ScrollableComponent implements Accessible
{
  public DTree()
  {
    setUI(new DTreeUI());
    setDecoration(new DTreeDecoration(true));
    setSelectionManager(new DTreeSelectionManager());
    setOpaque(true);
    setBackground(UIManager.getColor("Tree.background"));
    setFont(UIManager.getFont("Tree.font"));
    // Enabled so the process methods see mouse, key and focus events even with no listeners added.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
                 | AWTEvent.FOCUS_EVENT_MASK);
  }

  /**
   * Returns true if the item is below the ancestor.
   */
  public static boolean isItemDescendent(DTreeItem item, DTreeItem ancestor)
  {
    // The walk starts at the parent, so an item is never its own descendent. A null item gives
    // false.
    for (DTreeItem parent = (item == null) ? null : item.getParent();
         parent != null; parent = parent.getParent())
    {
      if (parent == ancestor)
        return true;
    }

    return false;
  }

  /**
   * Returns true if the item is shown: all the parents it is below are
   * expanded, the root aside.
   */
  public static boolean isItemVisible(DTreeItem item)
  {
    // The root is skipped because it is never shown. The item must not be null.
    for (DTreeItem parent = item.getParent(); parent != null; parent = parent.getParent())
    {
      if (!(parent instanceof DTreeRootItem) && !parent.isExpanded())
        return false;
    }

    return true;
  }

  public DTreeUI getUI()
  {
    return (DTreeUI)ui;
  }

  public DTreeRootItem getRoot()
  {
    return _root;
  }

  /**
   * Sets the root; null for an empty tree. The focus and the selection
   * are cleared.
   */
  public void setRoot(DTreeRootItem root)
  {
    // The old root is detached so it no longer reports this tree.
    if (_root != null)
      _root.setTree(null);

    _root = root;
    // Focus is cleared before the new root is laid out, so no item of the old root stays focused.
    _focused = null;

    if (root != null)
      root.setTree(this);

    try
    {
      setSelection(null);
    }
    catch (PropertyVetoException e)
    {
      // the old selection's items are gone anyway
    }

    itemsChanged();
  }

  public DTreeDecoration getDecoration()
  {
    return _decoration;
  }

  /**
   * Sets the decoration; null for none.
   */
  public void setDecoration(DTreeDecoration decoration)
  {
    // A null decoration is replaced by one that draws nothing, so painting never finds it null.
    _decoration = (decoration == null) ? new DTreeDecoration(false) : decoration;
    itemsChanged();
  }

  /**
   * Returns how far each level is indented.
   */
  public int getIndentWidth()
  {
    return _INDENT;
  }

  public DTreeSelectionManager getSelectionManager()
  {
    return _selectionManager;
  }

  public void setSelectionManager(DTreeSelectionManager manager)
  {
    // The old manager is unhooked so its selection events stop reaching the tree. The new manager
    // must not be null.
    if (_selectionManager != null)
    {
      _selectionManager.removePropertyChangeListener(_listener);
      _selectionManager.setTree(null);
    }

    _selectionManager = manager;
    manager.setTree(this);
    manager.addPropertyChangeListener(_listener);
    repaint();
  }

  /**
   * Returns a copy of the selection.
   */
  public DTreeSelection getSelection()
  {
    return _selectionManager.getSelection();
  }

  /**
   * Sets the selection; null for none.
   */
  public void setSelection(DTreeSelection selection) throws PropertyVetoException
  {
    _selectionManager.setSelection(selection);
  }

  public DTreeItem getFocusedItem()
  {
    return _focused;
  }

  public void setFocusedItem(DTreeItem item)
  {
    _focused = item;

    // A null item only clears the focus; nothing scrolls.
    if (item != null)
      _scrollItemIntoView(item);

    repaint();
  }

  /**
   * Returns the shown item on the row at y of the canvas, or null.
   */
  public DTreeItem getItemAt(int x, int y)
  {
    // Only y is used, so any point on a row finds its item.
    Vector items = _getShownItems();

    for (int i = 0; i < items.size(); i++)
    {
      DTreeItem item = (DTreeItem)items.elementAt(i);
      int top = getItemY(item);

      if (y >= top && y < top + item.getSize().height)
        return item;
    }

    return null;
  }

  /**
   * The tree's labels cannot be edited by the user.
   */
  public boolean isEditable()
  {
    return false;
  }

  public boolean isEditing()
  {
    return false;
  }

  /**
   * Starts editing the item's label, when the tree is editable.
   * @return false if no edit was started
   */
  public boolean startEdit(DTreeItem item)
  {
    return false;
  }

  public void commitEdit()
  {
  }

  public void cancelEdit()
  {
  }

  public void setPreferredItemsOnScreen(int items)
  {
    _preferredItems = items;
    revalidate();
  }

  public void setPreferredLevelsOnScreen(int levels)
  {
    _preferredLevels = levels;
    revalidate();
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    Dimension size = layoutCanvas();
    Font font = getFont();
    // A row is the font height plus 2, or 18 without a font. For example, 10 items with a font
    // height of 14 give 160.
    int row = (font == null) ? 18 : getFontMetrics(font).getHeight() + 2;

    if (_preferredItems > 0)
      size.height = _preferredItems * row;

    // The width is at least the indents, the left decoration inset and ten rows. For example, 3
    // levels, row 16 and inset 16 give 48 + 16 + 160 = 224.
    if (_preferredLevels > 0)
      size.width = Math.max(size.width,
                            _preferredLevels * getIndentWidth()
                            + _decoration.getDecorationInsets(this).left + 10 * row);

    return convertInnerToOuterSize(size.width, size.height);
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
  {
    Font font = getFont();

    // One row: the font height plus 2, or 16 without a font.
    return (font == null) ? 16 : getFontMetrics(font).getHeight() + 2;
  }

  /**
   * Fires the accessible property change of the tree's context, if it has
   * one.
   */
  public void __fireAccessibleEvent(String property, Object oldValue, Object newValue)
  {
    if (accessibleContext != null)
      accessibleContext.firePropertyChange(property, oldValue, newValue);
  }

  /**
   * Returns the y of the item in the canvas, laying the tree out if need
   * be.
   */
  int getItemY(DTreeItem item)
  {
    // Builds the layout cache if needed so _positions is filled. Items that are not shown give 0.
    _getShownItems();

    Integer y = (Integer)_positions.get(item);

    return (y == null) ? 0 : y.intValue();
  }

  /**
   * Lays the tree out anew after items were added, removed, expanded or
   * collapsed.
   */
  void itemsChanged()
  {
    // Dropping the cache makes the next _getShownItems rebuild the rows. Focus is dropped if its
    // item left this tree or is now under a collapsed parent.
    _shown = null;

    if (_focused != null && (_focused.getTree() != this || !isItemVisible(_focused)))
      _focused = null;

    invalidateCanvas();
    revalidate();
  }

  /**
   * Lays the items out anew, in the font they have now.
   */
  public void addNotify()
  {
    super.addNotify();
    // Laid out again once the component is added, since the fonts that size the items may change
    // there.
    itemsChanged();
  }

  protected Dimension layoutCanvas()
  {
    Vector items = _getShownItems();
    int width = 0;
    int height = 0;

    for (int i = 0; i < items.size(); i++)
    {
      DTreeItem item = (DTreeItem)items.elementAt(i);
      Dimension size = item.getSize();

      // The height is the sum of the row heights, matching the positions _addShownItems gives.
      width = Math.max(width, item.getX() + size.width);
      height += size.height;
    }

    return new Dimension(width, height);
  }

  protected void paintCanvasInterior(Graphics g)
  {
    Rectangle clip = g.getClipBounds();
    Vector items = _getShownItems();
    boolean focused = hasFocus();

    for (int i = 0; i < items.size(); i++)
    {
      DTreeItem item = (DTreeItem)items.elementAt(i);
      Dimension size = item.getSize();
      int x = item.getX();
      int y = getItemY(item);

      // Rows wholly outside the clip are skipped; a row ending exactly at the clip's top is
      // outside.
      if (clip != null && (y + size.height <= clip.y || y >= clip.y + clip.height))
        continue;

      _decoration.paintItemDecoration(this, item, g);

      // The item paints at its own origin in a clipped copy, which is disposed even if painting
      // throws.
      Graphics itemGraphics = g.create(x, y, size.width, size.height);

      try
      {
        item.layout(size.width, size.height);
        item.paint(itemGraphics, _selectionManager.isSelected(item),
                   focused && item == _focused, size.width, size.height);
      }
      finally
      {
        itemGraphics.dispose();
      }
    }
  }

  protected void processMouseEvent(MouseEvent event)
  {
    super.processMouseEvent(event);

    // Only presses act, and only after listeners have had the event and left it unconsumed.
    if (event.isConsumed() || !isEnabled() || event.getID() != MouseEvent.MOUSE_PRESSED)
      return;

    if (isFocusable())
      requestFocus();

    Point p = convertOuterToCanvas(event.getX(), event.getY());
    DTreeItem item = getItemAt(p.x, p.y);

    if (item == null)
      return;

    // A press on the expander only toggles the item; the selection and focus stay.
    if (_decoration.isOnExpander(this, item, p.x, p.y))
    {
      item.setExpanded(!item.isExpanded());
      return;
    }

    // the item gets the point relative to itself
    int dx = p.x - item.getX() - event.getX();
    int dy = p.y - getItemY(item) - event.getY();

    event.translatePoint(dx, dy);
    item.processMouseEvent(event);
    event.translatePoint(-dx, -dy);

    if (event.isConsumed() || !SwingUtilities.isLeftMouseButton(event))
      return;

    try
    {
      // Control toggles, Shift extends, and a plain press selects. After a veto the focus still
      // moves.
      if (event.isControlDown())
        _selectionManager.toggleItem(item);
      else if (event.isShiftDown())
        _selectionManager.extendSelection(item);
      else
        _selectionManager.selectItem(item);
    }
    catch (PropertyVetoException e)
    {
      // the selection stays
    }

    setFocusedItem(item);
  }

  protected void processComponentKeyEvent(KeyEvent event)
  {
    super.processComponentKeyEvent(event);

    if (event.isConsumed() || !isEnabled() || _focused == null)
      return;

    // The focused item gets the key first; if it consumes the key, the tree does nothing.
    _focused.processKeyEvent(event);

    if (event.isConsumed() || event.getID() != KeyEvent.KEY_PRESSED)
      return;

    Vector items = _getShownItems();
    int index = items.indexOf(_focused);

    switch (event.getKeyCode())
    {
    case KeyEvent.VK_UP:
      index--;
      break;
    case KeyEvent.VK_DOWN:
      index++;
      break;
    // Space keeps the index, so it reselects the focused item.
    case KeyEvent.VK_SPACE:
      break;
    default:
      return;
    }

    // Arrow keys are consumed even at the first or last row.
    event.consume();

    if (index < 0 || index >= items.size())
      return;

    DTreeItem item = (DTreeItem)items.elementAt(index);

    try
    {
      // Control with an arrow moves only the focus and leaves the selection; Control+Space
      // selects.
      if (event.isShiftDown())
        _selectionManager.extendSelection(item);
      else if (!event.isControlDown() || event.getKeyCode() == KeyEvent.VK_SPACE)
        _selectionManager.selectItem(item);
    }
    catch (PropertyVetoException e)
    {
      // the selection stays
    }

    setFocusedItem(item);
  }

  protected void processFocusEvent(FocusEvent event)
  {
    super.processFocusEvent(event);

    // The first shown row takes the focus when the tree gains focus with nothing focused.
    if (event.getID() == FocusEvent.FOCUS_GAINED && _focused == null)
    {
      Vector items = _getShownItems();

      if (!items.isEmpty())
        _focused = (DTreeItem)items.elementAt(0);
    }

    repaint();
  }

  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
      accessibleContext = new AccessibleJComponent()
      {
      };

    return accessibleContext;
  }

  // the shown items in order, with their rows
  private Vector _getShownItems()
  {
    if (_shown == null)
    {
      _shown = new Vector();
      // Positions are keyed by identity, so items that are equal still get their own rows.
      _positions = new IdentityHashMap();

      if (_root != null)
        _addShownItems(_root);
    }

    return _shown;
  }

  private void _addShownItems(DTreeItem parent)
  {
    // The root always lists its items. A collapsed item is itself listed by its parent but adds
    // none of its own.
    if (!(parent instanceof DTreeRootItem) && !parent.isExpanded())
      return;

    int count = parent.getItemCount();

    for (int i = 0; i < count; i++)
    {
      DTreeItem item = parent.getItem(i);

      // Null items get no row.
      if (item == null)
        continue;

      int y = 0;

      // Each row starts where the previous shown row ends. Rows 20 and 16 high put the next three
      // at 0, 20 and 36.
      if (!_shown.isEmpty())
      {
        DTreeItem last = (DTreeItem)_shown.lastElement();
        y = ((Integer)_positions.get(last)).intValue() + last.getSize().height;
      }

      _shown.addElement(item);
      _positions.put(item, Integer.valueOf(y));
      _addShownItems(item);
    }
  }

  private void _scrollItemIntoView(DTreeItem item)
  {
    // Items under a collapsed parent have no row to scroll to.
    if (!isItemVisible(item))
      return;

    Dimension size = item.getSize();

    scrollCanvasRectToVisible(item.getX(), getItemY(item), size.width, size.height);
  }

  private static final int _INDENT = 16;

  private DTreeRootItem _root;
  private DTreeDecoration _decoration;
  private DTreeSelectionManager _selectionManager;
  private DTreeItem _focused;
  private int _preferredItems;
  private int _preferredLevels;

  // layout cache, cleared by itemsChanged
  private Vector _shown;
  private IdentityHashMap _positions;

  private PropertyChangeListener _listener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent event)
    {
      // Manager changes repaint the tree and are fired again as the tree's own property changes,
      // such as "selection".
      repaint();
      firePropertyChange(event.getPropertyName(), event.getOldValue(),
                         event.getNewValue());
    }
  };
}
