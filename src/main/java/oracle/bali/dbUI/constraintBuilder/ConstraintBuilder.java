package oracle.bali.dbUI.constraintBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import oracle.bali.dbUI.constraint.DCBooleanExpression;
import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintComponent.ConstraintCompFactory;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;
import oracle.bali.dbUI.laf.DBUILookAndFeel;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.share.sort.Sort;
import oracle.bali.share.util.IntegerUtils;

/**
 * ConstraintBuilder builds the GUI version of a DataConstraint. 
 */
public class ConstraintBuilder
  extends LWComponent
  implements Accessible
{
  public Color SELECTION_COLOR = UIManager.getColor("textHighlight");

  public Color DROP_FEEDBACK_COLOR = UIManager.getColor("normalIntensity");

  public final Color DROP_REPLACE_FEEDBACK_COLOR = Color.darkGray;

  /**
   * This property fires whenever the number of selected components
   * changes.
   */
  public static final String PROPERTY_SELECTION_COUNT = "selectionCount";

  /**
   * This property fires whenever the depth of the lines associated with
   * a group of leaves changes.
   */
  public static final String PROPERTY_GROUP_DEPTH = "groupDepth";

  /**
   * This property fires whenever the leaf count changes.
   */
  public static final String PROPERTY_LEAF_COUNT = "leafCount";

  // offset used to move between lines that bracket the left side
  // of a group
  protected static final int GROUP_LINE_OFFSET = -1;

  // gap used when dashing in a vertical line.
  protected static final int GROUP_LINE_DASH_GAP = 1;

  // create an AND group for the selection.
  static final String _CREATE_AND_COMMAND = "CREATE_AND";

  // create an OR group for the selection.
  static final String _CREATE_OR_COMMAND = "CREATE_OR";

  // perform a NOT on each selected component.
  static final String _CREATE_NOT_COMMAND = "CREATE_NOT";

  // change a group to an AND.
  static final String _CHANGE_TO_AND_COMMAND = "CHANGE_TO_AND";

  // change a group to an OR.
  static final String _CHANGE_TO_OR_COMMAND = "CHANGE_TO_OR";

  // delete the selected components.
  static final String _DELETE_COMMAND = "DELETE";

  // insert a new Constraint component. Used as a result of
  // a keyboard action event.
  static final String _INSERT_COMMAND = "INSERT";

  // add a new Constraint component to the first selected group,
  // or to the root if nothing is selected.
  static final String _ADD_COMMAND = "ADD";

  // simplify the layout.
  static final String _SIMPLIFY_COMMAND = "SIMPLIFY";

  // expand a group
  static final String _EXPAND_COMMAND = "EXPAND";

  // collapse a group
  static final String _COLLAPSE_COMMAND = "COLLAPSE";

  // remove a group, moving its children into its parent.
  static final String _REMOVE_AND_COMMAND = "REMOVE_AND";

  // remove a group, moving its children into its parent.
  static final String _REMOVE_OR_COMMAND = "REMOVE_OR";

  // remove a group, moving its children into its parent.
  static final String _REMOVE_NOT_COMMAND = "REMOVE_NOT";

  // resource bundle keys
  private static final String _CREATE_AND_KEY = "CREATE_AND";

  private static final String _CREATE_OR_KEY = "CREATE_OR";

  private static final String _CREATE_NOT_KEY = "CREATE_NOT";

  private static final String _CHANGE_TO_AND_KEY = "CHANGE_TO_AND";

  private static final String _CHANGE_TO_OR_KEY = "CHANGE_TO_OR";

  private static final String _SIMPLIFY_KEY = "SIMPLIFY";

  private static final String _ADD_CONSTRAINT_KEY = "ADD_CONSTRAINT";

  private static final String _EXPAND_KEY = "EXPAND";

  private static final String _COLLAPSE_KEY = "COLLAPSE";

  private static final String _DELETE_KEY = "DELETE";

  private static final String _REMOVE_AND_KEY = "REMOVE_AND";

  private static final String _REMOVE_OR_KEY = "REMOVE_OR";

  private static final int _MIN_WIDTH = 100;

  private static final int _MIN_HEIGHT = 50;

  /**
   * Maximum width, in pixels, of the drag image.
   */
  private static final int _MAX_IMAGE_WIDTH = 150;

  // vertical space between multiple dragged objects.
  private static final int _VOFFSET = 5;

  // if true, the group lines are painted.
  private boolean _linesVisible;

  /**
   * If true, leaves are laid out in a common column. The default is true.
   */
  private boolean _alignLeaves;

  // if true, shows the expand and collapse menu items.
  // If false, all groups are kept expanded.
  private boolean _collapseAllowed;

  // The first x point of the selection band.
  private int _x1;

  // The second x point of the selection band.
  private int _x2;

  // The first y point of the selection band.
  private int _y1;

  // The second y point of the selection band.
  private int _y2;

  // Starting count of the selection band.
  private int _startCount;

  // The index of the last ConstraintBuilderComp selected directly.
  private int _anchorIndex;

  // The DataConstraint of the last fired property event.
  private DataConstraint _oldConstraint;

  private EWTScrollPane _scrollBox;

  /**
   * Root of the component tree. It holds the top-level groups and leaves, and is never removed.
   */
  private RootComponent _parent;

  private boolean _autoSimplify;

  // true if we're dragging a leaf or group.
  private boolean _isDragging;

  private DragComponent _draggingComponent;

  // selection
  private Vector _selection;

  // the selection sorted with CBCompComparator
  private ConstraintBuilderComp[] _orderedSelection;

  /**
   * True when _orderedSelection no longer matches _selection.
   */
  private boolean _orderedSelectionDirty;

  // Propagates events from leaf components.
  private PropertyChangeListener _listener = new Listen();

  // Optional ConstraintCompFactory
  private ConstraintCompFactory _factory;

  // Provides DataDescriptors to ConstraintCompFactory.
  private DataDescriptorProvider _provider;

  // The popup menu.
  private JPopupMenu _menu;

  // the menu handler
  private ActionListener _menuListener;

  /**
   * Optional. When null, the default menus are shown unchanged.
   */
  private ConstraintBuilderCustomizer _customizer;

  // The component which invoked the menu.
  private ConstraintBuilderComp _menuComponent;

  // The number of group levels.
  private int _groupDepth;

  // The width of the nesting lines.
  private int _groupWidth;

  /**
   * False until a valid group width has been computed, and again after setFont.
   */
  private boolean _groupWidthValid;

  // A list of leaf components.
  private Vector _leaves;

  // The width of the leaf components.
  private int _leafWidth;

  /**
   * False after any change to the leaves, until getLeafWidth recomputes.
   */
  private boolean _leafWidthValid;

  /**
   * Creates a ConstraintBuilder with null DataConstraint.
   */
  public ConstraintBuilder()
  {
    this((DataConstraint) null);
  }

  /**
   * Creates a ConstraintBuilder from a DataConstraint.
   * @param constraint the DataConstraint used to initialize this
   * component.
   */
  public ConstraintBuilder(DataConstraint constraint)
  {
    // _selection and _leaves must exist before setDataConstraint runs, because it clears the
    // selection and removes leaves. The root must exist before the scroll pane wraps it.
    super.setLayout(new BorderLayout());
    setBackground(Color.white);
    setOpaque(false);
    _autoSimplify = false;
    _parent = createRootComponent();
    _parent.setConstraintBuilder(this);
    _scrollBox = new EWTScrollPane(_parent);
    add(BorderLayout.CENTER, _scrollBox);
    _selection = new Vector();
    // -1 means no anchor. An _x1 of -1 means no selection band.
    _anchorIndex = -1;
    _x1 = -1;
    _linesVisible = true;
    _alignLeaves = true;
    _leaves = new Vector();
    setDataConstraint(constraint);
    registerKeyboardActions();
  }

  private void _addConstraintBuilderComp(ConstraintBuilderComp comp,
                                         ParentComponent target)
  {
    target.addChild(comp);
    trySimplify();
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    validate();
    Rectangle bounds = comp.getBounds();
    // validate runs first so the bounds used for scrolling reflect the new layout.
    target.scrollRectToVisible(bounds);
  }

  private final int _computeGroupWidth()
  {
    return DragComponent.getGroupWidth(getPaintContext());
  }

  private final int _computeLeafWidth()
  {
    int max = 0;
    int count = _leaves.size();
    for (int i = 0; i < count; i++)
    {
      ConstraintComponent leaf = (ConstraintComponent) _leaves.elementAt(i);
      Component c = leaf.getComponent();
      int width = c.getPreferredSize().width;
      if (width > max)
        max = width;
    }
    return max;
  }

  private void _createConstraintGroup(ConstraintBuilderComp comp,
                                      boolean isAnd)
  {
    // Throws IllegalArgumentException if comp is detached. The new group takes comp's old index
    // and holds comp followed by a new blank leaf. Focus returns to whichever component had it
    // before.
    ParentComponent parent = comp.getParentComponent();
    if (parent == null)
      throw (new IllegalArgumentException("parent not found."));
    Component focusOwner = SwingUtilities.findFocusOwner(this);
    DragComponent newComponent = createNewComponent();
    int index = parent.getIndex(comp);
    parent.removeChild(comp);
    AndOrComponent andOrComponent = createAndOrComponent(isAnd);
    andOrComponent.setConstraintBuilder(this);
    andOrComponent.addChild(comp);
    andOrComponent.addChild(newComponent);
    parent.addChild(andOrComponent, index);
    setSelection(andOrComponent);
    trySimplify();
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    validate();
    Rectangle bounds = andOrComponent.getBounds();
    parent.scrollRectToVisible(bounds);
    fireDataConstraintChanged();
    if (focusOwner != null)
      focusOwner.requestFocus();
  }

  private void _fireIntegerEvent(String propertyName,
                                 int oldInt, int newInt)
  {
    // No event is fired when the value has not changed.
    if (oldInt != newInt)
    {
      Integer oldInteger = IntegerUtils.getInteger(oldInt);
      Integer newInteger = IntegerUtils.getInteger(newInt);
      firePropertyChange(propertyName, oldInteger, newInteger);
    }
  }

  private void _fireSelectionEvent(int oldCount, int newCount)
  {
    _fireIntegerEvent(PROPERTY_SELECTION_COUNT, oldCount, newCount);
  }

  // Returns the ConstraintBuilderComp with the specified index.
  private ConstraintBuilderComp _getComponent(int index)
  {
    return _getComponent(_parent, index);
  }

  // Returns the ConstraintBuilderComp with the specified index.
  // start is the start of the search
  private ConstraintBuilderComp _getComponent(ConstraintBuilderComp start,
                                              int index)
  {
    // This is a depth-first search by pre-order index. It returns null when no component in the
    // subtree has that index.
    if (start.getIndex() == index)
      return start;
    if ((start instanceof ParentComponent) == false)
      return null;
    ParentComponent parent = (ParentComponent) start;
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      ConstraintBuilderComp child = parent.getChild(i);
      ConstraintBuilderComp answer = _getComponent(child, index);
      if (answer != null)
        return answer;
    }
    return null;
  }

  // return a new, empty menu.
  private JPopupMenu _getEmptyMenu()
  {
    // A new menu is built on every call, while one listener is created lazily and shared.
    // getMenuFor* must call this before using _menuListener.
    if (_menuListener == null)
      _menuListener = new Menus();
    _menu = new JPopupMenu();
    return _menu;
  }

  private JPopupMenu _getMenuForAndOrComponent(boolean isAnd,
                                               int childCount,
                                               boolean isRoot,
                                               boolean isNot,
                                               boolean isExpanded)
  {
    // The customizer may edit the default menu. If it removes every item, null is returned and no
    // menu is shown.
    JPopupMenu menu = getMenuForAndOrComponent(isAnd, childCount, isRoot,
                                               isNot, isExpanded);
    if (menu != null)
    {
      ConstraintBuilderCustomizer cb = getCustomizer();
      if (cb != null)
      {
        Locale locale = LocaleUtils.getDefaultableLocale(this);
        cb.customizeMenuForAndOrComponent(menu, locale, isAnd, childCount,
                                          isRoot, isNot, isExpanded);
        if (menu.getComponentCount() == 0)
          menu = null;
      }
    }
    return menu;
  }

  private JPopupMenu _getMenuForComponent(ConstraintBuilderComp inComponent)
  {
    JPopupMenu menu = null;
    int selectCount = _selection.size();
    boolean handled = selectCount > 1;
    if (handled)
      menu = _getMenuForMultipleSelection(selectCount);
    else
    {
      if (inComponent instanceof ParentComponent)
      {
        ParentComponent component = (ParentComponent) inComponent;
        if (component instanceof AndOrComponent)
        {
          AndOrComponent comp = (AndOrComponent) inComponent;
          boolean isRoot = comp.getParentComponent() == _parent;
          boolean isNot = comp.isNot();
          int childCount = comp.getChildCount();
          boolean isAnd = comp.isAnd();
          boolean isExpanded = comp.isExpanded();
          menu = _getMenuForAndOrComponent(isAnd, childCount, isRoot,
                                           isNot, isExpanded);
        }
        else if (component instanceof RootComponent)
        {
          menu = _getMenuForConstraintBuilder();
        }
      }
      else if (inComponent instanceof DragComponent)
      {
        DragComponent comp = (DragComponent) inComponent;
        boolean isNot;
        Container parent = comp.getParentComponent();
        isNot = parent instanceof AndOrComponent
          ? ((AndOrComponent) parent).isNot() : false;
        menu = _getMenuForSingleComponent(comp.getConstraintComponent(), isNot);
      }
    }
    return menu;
  }

  private JPopupMenu _getMenuForConstraintBuilder()
  {
    JPopupMenu menu = getMenuForConstraintBuilder();
    if (menu != null)
    {
      ConstraintBuilderCustomizer cb = getCustomizer();
      if (cb != null)
      {
        Locale locale = LocaleUtils.getDefaultableLocale(this);
        cb.customizeMenuForConstraintBuilder(menu, locale);
        if (menu.getComponentCount() == 0)
          menu = null;
      }
    }
    return menu;
  }

  private JPopupMenu _getMenuForMultipleSelection(int selectCount)
  {
    JPopupMenu menu = getMenuForMultipleSelection(selectCount);
    if (menu != null)
    {
      ConstraintBuilderCustomizer cb = getCustomizer();
      if (cb != null)
      {
        Locale locale = LocaleUtils.getDefaultableLocale(this);
        cb.customizeMenuForMultipleSelection(menu, locale, selectCount);
        if (menu.getComponentCount() == 0)
          menu = null;
      }
    }
    return menu;
  }

  private JPopupMenu _getMenuForSingleComponent(ConstraintComponent comp,
                                                boolean isNot)
  {
    JPopupMenu menu = getMenuForSingleComponent(comp, isNot);
    if (menu != null)
    {
      ConstraintBuilderCustomizer cb = getCustomizer();
      if (cb != null)
      {
        Locale locale = LocaleUtils.getDefaultableLocale(this);
        cb.customizeMenuForSingleComponent(menu, locale, comp, isNot);
        if (menu.getComponentCount() == 0)
          menu = null;
      }
    }
    return menu;
  }

  // This returns the offset of the origin in the coordinate system
  // of the component parameter, to the ConstraintBuilder container.
  private Point _getOffset(Component component)
  {
    // Sums the locations up the parent chain until this builder is reached. For example, a caller
    // at (10, 20) inside a child at (0, 5) gives (10, 25). If component is not inside this
    // builder, the walk goes up to the top of its hierarchy.
    int x = 0;
    int y = 0;
    Component bc = component;
    while (true)
    {
      if (bc == null)
        break;
      if (bc == this)
        break;
      Point p = bc.getLocation();
      x += p.x;
      y += p.y;
      bc = bc.getParent();
    }
    return (new Point(x, y));
  }

  private void _layoutConstraintBuilder()
  {
    _parent.revalidate();
    _scrollBox.revalidate();
  }

  private void _orderSelection()
  {
    // Sorts a copy of the selection with CBCompComparator and clears the dirty flag. Every
    // mutation of _selection must set _orderedSelectionDirty, or drags will use a stale order.
    int count = _selection.size();
    _orderedSelection = new ConstraintBuilderComp[count];
    _selection.copyInto(_orderedSelection);
    Sort.qSort(_orderedSelection, count, CBCompComparator.getComparator());
    _orderedSelectionDirty = false;
  }

  // draws the selection band.
  private void _paintSelection(Graphics g)
  {
    // _x1 == -1 means no band is active. _x2 == -1 means a band was started but the pointer has
    // not moved yet.
    if ((_x1 == -1) || (_x2 == -1))
      return;
    g.setColor(getForeground());
    // XOR mode lets a second draw of the same rectangle restore the pixels underneath.
    g.setXORMode(getBackground());
    g.drawLine(_x1, _y1, _x1, _y2);
    g.drawLine(_x1, _y2, _x2, _y2);
    g.drawLine(_x2, _y2, _x2, _y1);
    g.drawLine(_x2, _y1, _x1, _y1);
    g.setPaintMode();
  }

  // groups the selected components in a new AND/OR component. the newly
  // created AND/OR component is inserted at the position of menuComponent.
  // if toAnd is true, an AND is created. Else, an OR is created.
  private void _performAndOrOnSelection(ConstraintBuilderComp menuComponent,
                                        boolean toAnd)
  {
    int count = _selection.size();
    if ((menuComponent == null) || (count == 0))
      return;
    Component fc = SwingUtilities.findFocusOwner(this);
    ParentComponent parent = menuComponent.getParentComponent();
    ConstraintBuilderComp[] array = new ConstraintBuilderComp[count];
    _selection.copyInto(array);
    // Selected siblings are detached before the index of menuComponent is read, so the new group
    // takes menuComponent's slot as it stands after those removals.
    freezeRepaints();
    for (int i = 0; i < count; i++)
    {
      ConstraintBuilderComp comp = array[i];
      if (comp != menuComponent)
      {
        ParentComponent p = comp.getParentComponent();
        if (p != null)
          p.removeChild(comp);
      }
    }
    int index = parent.getIndex(menuComponent);
    parent.removeChild(menuComponent);
    AndOrComponent comp = createAndOrComponent(toAnd);
    comp.setConstraintBuilder(this);
    // Members are added in the order they were selected, not in tree order.
    for (int i = 0; i < count; i++)
    {
      ConstraintBuilderComp child = array[i];
      comp.addChild(child);
    }
    parent.addChild(comp, index);
    setSelection(comp);
    trySimplify();
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    unfreezeRepaints();
    validate();
    Rectangle bounds = comp.getBounds();
    parent.scrollRectToVisible(bounds);
    fireDataConstraintChanged();
    if (fc != null)
      fc.requestFocus();
  }

  private void _removeLeaves(ConstraintComponent[] leaves)
  {
    if (leaves == null)
      return;
    for (int i = 0; i < leaves.length; i++)
      removeLeaf(leaves[i]);
  }

  // recursively set the expanded state of parent
  // and the group subcomponents.
  private void _setExpanded(ParentComponent parent, boolean expand)
  {
    parent.setExpanded(expand);
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      ConstraintBuilderComp child = parent.getChild(i);
      if (child instanceof ParentComponent)
        _setExpanded((ParentComponent) child, expand);
    }
  }

  // set the selection from the anchor to the
  // specified index.
  private void _setSelection(int index, int anchorIndex)
  {
    // make sure the range is low to high. The bounds must be in order.
    int min;
    int max;
    if (index < anchorIndex)
    {
      min = index;
      max = anchorIndex;
    }
    else
    {
      min = anchorIndex;
      max = index;
    }
    // The low/high ordering lets the user extend the selection in either direction from the
    // anchor. Any prior selection outside the range is replaced, not kept.
    _orderedSelectionDirty = true;
    int count = _selection.size();
    for (int i = 0; i < count; i++)
    {
      ConstraintBuilderComp comp = (ConstraintBuilderComp) _selection
        .elementAt(i);
      index = comp.getIndex();
      if ((index < min) || (index > max))
        comp.setSelected(false);
    }
    _selection.removeAllElements();
    // Pre-order indices mean a range covers a group together with everything nested inside it. Any
    // previously selected component outside the range is deselected first.
    for (int i = min; i <= max; i++)
    {
      ConstraintBuilderComp comp = _getComponent(i);
      comp.setSelected(true);
      _selection.addElement(comp);
    }
    _fireSelectionEvent(count, _selection.size());
  }

  // this will simplify the layout.
  private void _simplifyParent(ParentComponent parent)
  {
    if (parent == null)
      return;
    ConstraintBuilderComp child;
    freezeRepaints();
    int childCount = parent.getChildCount();
    ConstraintBuilderComp[] array = parent.getChildren();
    // Children are simplified first, so an empty group or a one-child group collapses before its
    // parent is examined. The array is a snapshot, because the recursion can remove or re-add
    // children of this parent.
    for (int i = 0; i < childCount; i++)
    {
      child = array[i];
      if (child instanceof ParentComponent)
        _simplifyParent((ParentComponent) child);
    }
    if ((parent instanceof RootComponent) == false)
    {
      if (parent instanceof AndOrComponent)
      {
        AndOrComponent andOrComponent = (AndOrComponent) parent;
        int childCount2 = andOrComponent.getChildCount();
        ParentComponent parent2 = andOrComponent.getParentComponent();
        switch (childCount2)
        {
          // An empty group is removed outright. A group with one child is replaced in its parent's
          // slot by that child. The root is never collapsed, even when empty.
          case 0:
            parent2.removeChild(andOrComponent);
            break;
          case 1:
          {
            int index = parent2.getIndex(andOrComponent);
            parent2.removeChild(andOrComponent);
            child = andOrComponent.getChild(0);
            andOrComponent.removeChild(child);
            parent2.addChild(child, index);
            break;
          }
          // A group with two or more children absorbs each child group that has the same AND/OR
          // type and the same NOT flag. The child's members are spliced in at the child's former
          // position, keeping their order. For example, AND(a, AND(b, c), d) becomes AND(a, b, c,
          // d): the inner group's index is 1, so b goes to 1 and c to 2.
          default:
          {
            // if this is an AND/OR component and an embedded AND/OR
            // component can be merged into it, do so.
            array = andOrComponent.getChildren();
            for (int i = 0; i < array.length; i++)
            {
              child = array[i];
              if (child instanceof AndOrComponent == false)
                continue;
              AndOrComponent component = (AndOrComponent) child;
              if ((andOrComponent.isAnd() != component.isAnd())
                  || (andOrComponent.isNot() != component.isNot()))
                continue;
              ConstraintBuilderComp[] embedded = component.getChildren();
              int index = andOrComponent.getIndex(component);
              component.removeAll();
              andOrComponent.removeChild(component);
              // Selection moves from the absorbed group to its members, with a single selection
              // event for the whole merge rather than one per member.
              boolean wasInSelection = isSelected(component);
              int selCount = _selection.size();
              if (wasInSelection)
                removeFromSelection(component, false);
              for (int j = 0; j < embedded.length; j++)
              {
                andOrComponent.addChild(embedded[j], index + j);
                if (wasInSelection)
                  addToSelection(embedded[j], false);
              }
              if (wasInSelection)
                _fireSelectionEvent(selCount, _selection.size());
            }
            break;
          }
        }
      }
    }
    unfreezeRepaints();
  }

  private int _updateIndex(ConstraintBuilderComp comp, int defaultIndex)
  {
    // Numbers the tree in pre-order, starting at defaultIndex, and returns the last index
    // assigned. For example, a root holding AND(a, b) and then leaf c numbers root 0, group 1, a
    // 2, b 3, c 4, and returns 4.
    comp.setIndex(defaultIndex);
    if ((comp instanceof ParentComponent) == false)
      return defaultIndex;
    ParentComponent parent = (ParentComponent) comp;
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      defaultIndex++;
      ConstraintBuilderComp child = parent.getChild(i);
      defaultIndex = _updateIndex(child, defaultIndex);
    }
    return defaultIndex;
  }

  private void _updateIndicies()
  {
    // Every renumbering drops the anchor, because the old anchor index may now name a different
    // component.
    _updateIndex(_parent, 0);
    _anchorIndex = -1;
  }

  private void _updateSelection()
  {
    if (_x2 == -1)
      return;
    int x1, x2, y1, y2;
    // The corners are normalized so dragging in any direction works. Width and height are
    // inclusive: dragging from x 30 back to x 10 gives x1 = 10 and width 21.
    if (_x2 < _x1)
    {
      x1 = _x2;
      x2 = _x1;
    }
    else
    {
      x1 = _x1;
      x2 = _x2;
    }
    if (_y2 < _y1)
    {
      y1 = _y2;
      y2 = _y1;
    }
    else
    {
      y1 = _y1;
      y2 = _y2;
    }
    int width = (x2 - x1) + 1;
    int height = (y2 - y1) + 1;
    freezeRepaints();
    _parent.updateSelection(x1, y1, width, height);
    unfreezeRepaints();
    paintImmediateInterior();
  }

  /**
   * Adds a ConstraintComponent to the root of this builder and selects it.
   * @param newComponent the ConstraintComponent to be added.
   */
  public void addConstraintComponent(ConstraintComponent newComponent)
  {
    addLeaf(newComponent);
    ConstraintBuilderComp comp = createDragComponent(newComponent);
    comp.setConstraintBuilder(this);
    ParentComponent parent = _parent;
    _addConstraintBuilderComp(comp, parent);
    setSelection(comp);
    fireDataConstraintChanged();
  }

  /**
   * Adds the specified leaf to the leaf array.
   * When this is invoked, a property event is created
   * with the name PROPERTY_LEAF_COUNT
   * @param leaf the ConstraintComponent to add.
   */
  protected void addLeaf(ConstraintComponent leaf)
  {
    int oldCount = _leaves.size();
    // The builder listens to each leaf so that leaf edits reach dataConstraint listeners. The
    // cached maximum leaf width is invalidated.
    _leaves.addElement(leaf);
    leaf.addPropertyChangeListener(_listener);
    _leafWidthValid = false;
    _fireIntegerEvent(PROPERTY_LEAF_COUNT, oldCount, _leaves.size());
  }

  /**
   * Add a component to the selection. If there is an anchor, the
   * selection is set to the range from the anchor to the specified
   * component.
   * @param comp the ConstraintBuilderComp to add to the selection.
   */
  void addToSelection(ConstraintBuilderComp comp)
  {
    // The first call sets the anchor and selects only comp. Later calls replace the selection with
    // the index range from the anchor to comp, until something resets the anchor to -1.
    if (_anchorIndex == -1)
    {
      _anchorIndex = comp.getIndex();
      addToSelection(comp, true);
    }
    else
      _setSelection(comp.getIndex(), _anchorIndex);
  }

  /**
   * Adds a single component to the selection, allowing the event
   * notification to be set.
   * @param comp the ConstraintBuilderComp to add to the selection set.
   * @param fireEvent if true, a property change event for the selection is
   * generated. Otherwise, it is not.
   */
  void addToSelection(ConstraintBuilderComp comp, boolean fireEvent)
  {
    // This is a no-op for a component already in the selection, a disabled component, or one
    // already flagged as selected.
    if (_selection.indexOf(comp) != -1)
      return;
    if (comp.isEnabled() == false)
      return;
    if (comp.isSelected())
      return;
    _orderedSelectionDirty = true;
    int oldSize = _selection.size();
    _selection.addElement(comp);
    comp.setSelected(true);
    int newSize = _selection.size();
    if (fireEvent)
      _fireSelectionEvent(oldSize, newSize);
  }

  // indicates if the component can be dragged: the root must have
  // exactly one child, and that child must not be the component.
  boolean canDrag(ConstraintBuilderComp comp)
  {
    if ((_parent.getChildCount() == 1) && (_parent.getChild(0) != comp))
      return true;
    return false;
  }

  /**
   * Clears the selected items.
   */
  protected void clearSelection()
  {
    clearSelection(true);
  }

  /**
   * Clears the selected items. If fireEvent is false, no
   * event notification is generated.
   */
  void clearSelection(boolean fireEvent)
  {
    setSelection(null, fireEvent);
    _anchorIndex = -1;
  }

  // sets the selection to the set of components contained by the
  // selection box.
  void continueDragSelection(ParentComponent caller, int x, int y)
  {
    // Caller-relative coordinates are converted to builder coordinates, the same system used by
    // _x1 and _y1.
    Point p = _getOffset(caller);
    _x2 = x + p.x;
    _y2 = y + p.y;
    _parent.freezeRepaints();
    _updateSelection();
    repaint();
    _parent.unfreezeRepaints();
  }

  /**
   * Create a new AndOrComponent. By default, this method returns an
   * AndOrComponent with the specified type.
   * This can be overridden to create a custom AndOrComponent.
   * @param isAnd if true, an AND node is created. If false, an OR node
   * is created.
   */
  protected AndOrComponent createAndOrComponent(boolean isAnd)
  {
    return (new AndOrComponent(isAnd));
  }

  /**
   * Creates an AND or OR group from the selected components.
   * If nothing is selected, nothing happens.
   * @param toAnd indicates if an AND or an OR is used to join
   * the components in the group.
   */
  public final void createAndOrOnSelection(boolean toAnd)
  {
    performCreateAndOr(toAnd, false);
  }

  /**
   * Creates a ConstraintComponent for the specified expr using the
   * ConstraintCompFactory.
   * @param expr the DataConstraint which the new component will represent.
   */
  ConstraintComponent createConstraintComponent(DataConstraint expr)
  {
    DataDescriptorProvider provider = getDataDescriptorProvider();
    return getConstraintCompFactory().createConstraintComponent(provider,
                                                                null, expr);
  }

  /**
   * Creates a ConstraintComponent for the specified descriptor using the
   * ConstraintCompFactory.
   * @param descriptor the DataDescriptor for the new component.
   */
  ConstraintComponent createConstraintComponent(DataDescriptor descriptor)
  {
    DataDescriptorProvider provider = getDataDescriptorProvider();
    return getConstraintCompFactory().createConstraintComponent(provider,
                                                                descriptor,
                                                                null);
  }

  /**
   * Create a new DragComponent.
   * This can be overridden to create a custom DragComponent.
   * @param group the group for the new component.
   * @param component the component which will be displayed.
   * @return the new DragComponent.
   */
  protected DragComponent createDragComponent(ParentComponent group,
                                              LWComponent component)
  {
    return (new DragComponent(group, component));
  }

  /**
   * Create a new DragComponent for the specified constraint component.
   * This can be overridden to create a custom DragComponent.
   * @param component the component which will be displayed.
   * @return the new DragComponent.
   */
  protected DragComponent createDragComponent(ConstraintComponent component)
  {
    return (new DragComponent(component));
  }

  /**
   * Create a new DragComponent with a default constraint component,
   * which is registered as a leaf.
   * @return the new DragComponent.
   */
  DragComponent createNewComponent()
  {
    ConstraintComponent component = createConstraintComponent((DataConstraint) null);
    addLeaf(component);
    DragComponent dragComponent = createDragComponent(component);
    dragComponent.setConstraintBuilder(this);
    return dragComponent;
  }

  /**
   * Performs a NOT on each selected component.
   */
  public final void createNotOnSelection()
  {
    // The selection is copied so the loop works on a fixed list. Focus goes to the first selected
    // component, with nothing done when the selection is empty.
    int count = _selection.size();
    if (count == 0)
      return;
    ConstraintBuilderComp[] selection = new ConstraintBuilderComp[count];
    _selection.copyInto(selection);
    for (int i = 0; i < count; i++)
    {
      ConstraintBuilderComp comp = selection[i];
      comp.performNot();
    }
    trySimplify();
    _layoutConstraintBuilder();
    repaint();
    fireDataConstraintChanged();
    ConstraintBuilderComp firstSelected = selection[0];
    firstSelected.requestFocus(false);
  }

  /**
   * Create a new RootComponent. By default, this method returns a
   * RootComponent.
   * This can be overridden to create a custom RootComponent.
   * @return the new RootComponent.
   */
  protected RootComponent createRootComponent()
  {
    return (new RootComponent());
  }

  /**
   * Removes the selected components.
   */
  public void deleteSelectedComponents()
  {
    // The selection is copied, because removeConstraintBuilderComp removes each component from
    // _selection during the loop. An empty selection still simplifies and fires a dataConstraint
    // event.
    ConstraintBuilderComp[] components = getSelectedComponents();
    int length = components.length;
    freezeRepaints();
    for (int i = 0; i < length; i++)
      removeConstraintBuilderComp(components[i]);
    trySimplify();
    _layoutConstraintBuilder();
    repaint();
    unfreezeRepaints();
    fireDataConstraintChanged();
  }

  /**
   * Moves the dragged components into the target parent and selects them.
   * @param comp the components which will be dropped at the target location.
   * @param target the target parent of the drop.
   * @param targetIndex the index in the target parent where they are inserted.
   */
  public void dropConstraintBuilderComp(ConstraintBuilderComp[] comp,
                                        ParentComponent target,
                                        int targetIndex)
  {
    comp[0].getParentComponent();
    freezeRepaints();
    // Components are inserted at consecutive indices from targetIndex, so their drag order is
    // preserved. A source group emptied by the move is removed.
    for (int i = 0; i < comp.length; i++)
    {
      int index = targetIndex + i;
      ConstraintBuilderComp component = comp[i];
      ParentComponent parent = component.getParentComponent();
      parent.removeChild(component);
      target.addChild(component, index);
      if (parent.getChildCount() == 0)
        removeConstraintBuilderComp(parent);
    }
    int selCount = _selection.size();
    clearSelection(false);
    for (int i = 0; i < comp.length; i++)
      addToSelection(comp[i], false);
    trySimplify();
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    unfreezeRepaints();
    repaint();
    fireDataConstraintChanged();
    // The selection event is fired once, after the dataConstraint event, comparing against the
    // count before the drop. comp must hold at least one element.
    _fireSelectionEvent(selCount, _selection.size());
    ConstraintBuilderComp child = comp[0];
    child.requestFocus(false);
  }

  /**
   * Drops a constraint component at the target location and selects it.
   * @param comp the component which will be dropped at the target location.
   * @param target the parent indicated by this drop.
   * @param index the insertion point in the parent where the drop occurs.
   */
  public void dropConstraintComponent(ConstraintComponent comp,
                                      ParentComponent target, int index)
  {
    freezeRepaints();
    addLeaf(comp);
    ConstraintBuilderComp e = createDragComponent(comp);
    e.setConstraintBuilder(this);
    target.addChild(e, index);
    setSelection(e);
    trySimplify();
    _layoutConstraintBuilder();
    unfreezeRepaints();
    repaint();
    fireDataConstraintChanged();
    e.requestFocus(false);
  }

  /**
   * x and y are unused. The band ends at the last continueDragSelection point.
   */
  void finishDragSelection(ParentComponent caller, int x, int y)
  {
    _parent.freezeRepaints();
    _updateSelection();
    // Setting _x1 to -1 ends the band, so the repaint no longer draws it. One selection event
    // compares the count at drag start with the final count; intermediate band updates fire none.
    _x1 = -1;
    repaint();
    _parent.unfreezeRepaints();
    int endingCount = _selection.size();
    _fireSelectionEvent(_startCount, endingCount);
  }

  /**
   * Fires the "dataConstraint" property change event with the current
   * DataConstraint.
   */
  protected void fireDataConstraintChanged()
  {
    DataConstraint newValue = _parent.getDataConstraint();
    // _oldConstraint remembers the last value fired so each event carries the previous constraint.
    // PropertyChangeSupport suppresses the event when old and new are equal and non-null.
    firePropertyChange("dataConstraint", _oldConstraint, newValue);
    _oldConstraint = newValue;
  }

  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
      accessibleContext = new AccessibleConstraintBuilder();
    return accessibleContext;
  }

  /**
   * Returns the ConstraintCompFactory used by this ConstraintBuilder.
   * If none has been set, the factory returned by
   * ConstraintCompFactory.getConstraintCompFactory() will be used.
   * @return the ConstraintCompFactory used by ConstraintBuilder
   */
  public ConstraintCompFactory getConstraintCompFactory()
  {
    if (_factory == null)
      _factory = ConstraintCompFactory.getConstraintCompFactory();
    return _factory;
  }

  public ConstraintBuilderCustomizer getCustomizer()
  {
    return _customizer;
  }

  /**
   * Returns the DataConstraint created by the components in the
   * graphic builder.
   * @return the DataConstraint created from the components.
   */
  public DataConstraint getDataConstraint()
  {
    return _parent.getDataConstraint();
  }

  /**
   * @return the DataDescriptorProvider used by this builder.
   */
  public DataDescriptorProvider getDataDescriptorProvider()
  {
    return _provider;
  }

  // Returns an image representing the selected components.
  Image getDragImage()
  {
    int dimension = 0;
    int height = 0;
    Image image = null;
    // The sorted copy is rebuilt only when a selection change has marked it dirty.
    if (_orderedSelectionDirty)
      _orderSelection();
    int length = _orderedSelection.length;
    for (int i = 0; i < length; i++)
    {
      Dimension d = _orderedSelection[i].getSize();
      if (d.width > dimension)
        dimension = d.width;
      height += d.height + _VOFFSET;
    }
    // The loop adds a _VOFFSET gap after every component, so the last one is taken back. For
    // example, heights 20 and 30 give 20+5+30+5-5 = 55.
    height -= _VOFFSET;
    // get an image of the selected components
    if (dimension > _MAX_IMAGE_WIDTH)
      dimension = _MAX_IMAGE_WIDTH;
    image = createImage(dimension, height);
    if (image == null)
      return null;
    Graphics g = image.getGraphics();
    g.setColor(_parent.getBackground());
    g.fillRect(0, 0, dimension, height);
    for (int i = 0; i < length; i++)
    {
      Component component = _orderedSelection[i];
      Dimension d = component.getSize();
      g.setClip(0, 0, dimension, d.height);
      g.setColor(component.getBackground());
      g.fillRect(0, 0, dimension, d.height);
      g.setColor(component.getForeground());
      g.setFont(component.getFont());
      component.paint(g);
      // Each component is painted at the origin of the translated Graphics, so components stack
      // downward with a _VOFFSET gap between them.
      g.translate(0, d.height + _VOFFSET);
    }
    image = DBUILookAndFeel
      .createFilteredImage(image, new TruncateFilter(dimension, height));
    image = DBUILookAndFeel
      .createFilteredImage(image, new TransparentGrayFilter(_parent
        .getBackground(), true));
    return image;
  }

  // Create a CBCompTransfer object, suitable for a constraint drag.
  // This may be one or more components, in preserved order.
  Transferable getDragTransferable()
  {
    if (_orderedSelectionDirty)
      _orderSelection();
    int length = _orderedSelection.length;
    ConstraintBuilderComp[] array = new ConstraintBuilderComp[length];
    // The array is copied so the transfer keeps its own list, independent of later re-sorting of
    // _orderedSelection.
    for (int i = 0; i < length; i++)
      array[i] = _orderedSelection[i];
    return (new CBCompTransfer(new CBCompArray(array)));
  }

  /**
   * @return the depth of the grouped components as an integer.
   */
  protected final int getGroupDepth()
  {
    return _groupDepth;
  }

  /**
   * @return the width of the vertical lines which encompass
   * a group.
   */
  public int getGroupWidth()
  {
    if (_groupWidthValid == false)
    {
      _groupWidth = _computeGroupWidth();
      // _computeGroupWidth can return -1. In that case the cache stays invalid and the width is
      // recomputed on the next call. setFont also invalidates it.
      _groupWidthValid = _groupWidth != -1;
    }
    return _groupWidth;
  }

  /**
   * @return the indentation at the specified depth.
   */
  protected final int getGroupWidth(int depth)
  {
    return _parent.getGroupWidth(depth);
  }

  /**
   * Returns the number of ConstraintComponents which has been created
   * for this ConstraintBuilder.
   * @return the leaf count.
   */
  public final int getLeafCount()
  {
    return _leaves.size();
  }

  /**
   * @return The maximum preferred width of any constraint component.
   */
  final int getLeafWidth()
  {
    // This is the maximum preferred width over all leaves, 0 when there are none. It is cached
    // until a leaf is added, removed or reports an invalid component.
    if (_leafWidthValid == false)
    {
      _leafWidth = _computeLeafWidth();
      _leafWidthValid = true;
    }
    return _leafWidth;
  }

  /**
   * Returns an array of the ConstraintComponents
   * which are being managed by this ConstraintBuilder.
   * @return an array of ConstraintComponents, or null if
   * no ConstraintComponents have been created.
   */
  public final ConstraintComponent[] getLeaves()
  {
    // Returns null, not an empty array, when there are no leaves.
    ConstraintComponent[] answer = null;
    int size = _leaves.size();
    if (size > 0)
    {
      answer = new ConstraintComponent[size];
      _leaves.copyInto(answer);
    }
    return answer;
  }

  public Dimension getMaximumSize()
  {
    return _parent.getMaximumSize();
  }

  /**
   * Get menu used when a single AND/OR group is selected.
   * This menu is invoked by the pop-up trigger.
   * This method returns a default menu which can be customized
   * by implementing ConstraintBuilderCustomizer.
   * @param isAnd true if the group is an AND.
   * @param childCount the number of children of the group.
   * @param isRoot true if the group is a child of the root.
   * @param isNot true if the group is a NOT.
   * @param isExpanded true if the group is expanded.
   */
  protected JPopupMenu getMenuForAndOrComponent(boolean isAnd,
                                                int childCount,
                                                boolean isRoot,
                                                boolean isNot,
                                                boolean isExpanded)
  {
    JMenuItem item;
    JPopupMenu menu = _getEmptyMenu();
    ResourceBundle bundle = ResourceBundle.getBundle(
                                                     "oracle.bali.dbUI.resource.DBUIBundle",
                                                     LocaleUtils
                                                       .getDefaultableLocale(this));
    item = new JMenuItem(bundle.getString(_CREATE_AND_KEY));
    item.setActionCommand(_CREATE_AND_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_CREATE_OR_KEY));
    item.setActionCommand(_CREATE_OR_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_CREATE_NOT_KEY));
    item.setActionCommand(_CREATE_NOT_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    // Remove is offered for any nested group, but for a top-level group only when it is the root's
    // only child.
    if ((isRoot == false) || ((isRoot) && (childCount == 1)))
    {
      if (isAnd)
      {
        item = new JMenuItem(bundle.getString(_REMOVE_AND_KEY));
        item.setActionCommand(_REMOVE_AND_COMMAND);
      }
      else
      {
        item = new JMenuItem(bundle.getString(_REMOVE_OR_KEY));
        item.setActionCommand(_REMOVE_OR_COMMAND);
      }
      item.addActionListener(_menuListener);
      menu.add(item);
    }
    item = new JMenuItem(bundle.getString(_DELETE_KEY));
    item.setActionCommand(_DELETE_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    menu.addSeparator();
    if (isAnd)
    {
      item = new JMenuItem(bundle.getString(_CHANGE_TO_OR_KEY));
      item.setActionCommand(_CHANGE_TO_OR_COMMAND);
      item.addActionListener(_menuListener);
      menu.add(item);
    }
    else
    {
      item = new JMenuItem(bundle.getString(_CHANGE_TO_AND_KEY));
      item.setActionCommand(_CHANGE_TO_AND_COMMAND);
      item.addActionListener(_menuListener);
      menu.add(item);
    }
    item = new JMenuItem(bundle.getString(_SIMPLIFY_KEY));
    item.setActionCommand(_SIMPLIFY_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_ADD_CONSTRAINT_KEY));
    item.setActionCommand(_ADD_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    // The expand and collapse items appear only when collapse is allowed, and only the one
    // matching the current state.
    if (isCollapseAllowed())
    {
      if (isExpanded)
      {
        item = new JMenuItem(bundle.getString(_COLLAPSE_KEY));
        item.setActionCommand(_COLLAPSE_COMMAND);
        item.addActionListener(_menuListener);
        menu.add(item);
      }
      else
      {
        item = new JMenuItem(bundle.getString(_EXPAND_KEY));
        item.setActionCommand(_EXPAND_COMMAND);
        item.addActionListener(_menuListener);
        menu.add(item);
      }
    }
    return menu;
  }

  /**
   * Creates the default menu for the ConstraintBuilder itself, used when
   * no component was hit.
   */
  protected JPopupMenu getMenuForConstraintBuilder()
  {
    JPopupMenu menu = _getEmptyMenu();
    ResourceBundle bundle = ResourceBundle.getBundle(
                                                     "oracle.bali.dbUI.resource.DBUIBundle",
                                                     LocaleUtils
                                                       .getDefaultableLocale(this));
    JMenuItem item;
    item = new JMenuItem(bundle.getString(_SIMPLIFY_KEY));
    item.setActionCommand(_SIMPLIFY_COMMAND);
    item.addActionListener(_menuListener);
    // Simplify is disabled when the root has no children.
    item.setEnabled(_parent.getChildCount() != 0);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_ADD_CONSTRAINT_KEY));
    item.setActionCommand(_ADD_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    return menu;
  }

  /**
   * Get menu used when more than one ConstraintBuilderComp is selected.
   * This menu is invoked by the pop-up trigger.
   * This method returns a default menu which can be customized
   * by implementing ConstraintBuilderCustomizer.
   * @param selectionCount the number of selected items.
   */
  protected JPopupMenu getMenuForMultipleSelection(int selectionCount)
  {
    JMenuItem item;
    JPopupMenu menu = _getEmptyMenu();
    ResourceBundle bundle = ResourceBundle.getBundle(
                                                     "oracle.bali.dbUI.resource.DBUIBundle",
                                                     LocaleUtils
                                                       .getDefaultableLocale(this));
    item = new JMenuItem(bundle.getString(_CREATE_AND_KEY));
    item.setActionCommand(_CREATE_AND_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_CREATE_OR_KEY));
    item.setActionCommand(_CREATE_OR_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_CREATE_NOT_KEY));
    item.setActionCommand(_CREATE_NOT_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_DELETE_KEY));
    item.setActionCommand(_DELETE_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    return menu;
  }

  /**
   * Get menu used when one ConstraintBuilderComp is selected
   * This menu is invoked by the pop-up trigger.
   * @param comp the component for which a menu is desired.
   * @param isInNot true if the containing component is a NOT
   */
  protected JPopupMenu getMenuForSingleComponent(ConstraintComponent comp,
                                                 boolean isInNot)
  {
    JMenuItem item;
    JPopupMenu menu = _getEmptyMenu();
    ResourceBundle bundle = ResourceBundle.getBundle(
                                                     "oracle.bali.dbUI.resource.DBUIBundle",
                                                     LocaleUtils
                                                       .getDefaultableLocale(this));
    item = new JMenuItem(bundle.getString(_CREATE_AND_KEY));
    item.setActionCommand(_CREATE_AND_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_CREATE_OR_KEY));
    item.setActionCommand(_CREATE_OR_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_CREATE_NOT_KEY));
    item.setActionCommand(_CREATE_NOT_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    item = new JMenuItem(bundle.getString(_DELETE_KEY));
    item.setActionCommand(_DELETE_COMMAND);
    item.addActionListener(_menuListener);
    menu.add(item);
    return menu;
  }

  /**
   * Returns the parent of the first-level components.
   */
  protected final ParentComponent getRootComponent()
  {
    return _parent;
  }

  /**
   * Returns the ScrollPane associated with this ConstraintBuilder.
   */
  protected final EWTScrollPane getScrollPane()
  {
    return _scrollBox;
  }

  /**
   * Returns an array of the selected ConstraintBuilderComp components,
   * in the order they are held in the selection.
   * @return an array of the selected ConstraintBuilderComp objects.
   */
  protected final ConstraintBuilderComp[] getSelectedComponents()
  {
    ConstraintBuilderComp[] answer = new ConstraintBuilderComp[_selection
      .size()];
    _selection.copyInto(answer);
    return answer;
  }

  /**
   * @return the number of selected components.
   */
  public final int getSelectionCount()
  {
    return _selection.size();
  }

  /**
   * Returns true if ConstraintBuilder aligns leaf components.
   * @return indication of whether to align leaf components.
   */
  public boolean isAlignLeaves()
  {
    return _alignLeaves;
  }

  /**
   * Returns true if auto-simplify is enabled.
   * If auto-simplify is enabled, simplifyLayout() is called
   * after the layout is changed.
   * @return true if auto-simplify is enabled.
   */
  public boolean isAutoSimplifyEnabled()
  {
    return _autoSimplify;
  }

  /**
   * Returns true if the attached menus allow collapse and expand.
   * The default is false.
   * @return indication of whether menus allow collapse and expand.
   */
  public boolean isCollapseAllowed()
  {
    return _collapseAllowed;
  }

  // returns true if a component is being dragged.
  boolean isDragging()
  {
    return _isDragging;
  }

  /**
   * @return true if the group lines are painted.
   */
  public boolean isGroupLinesVisible()
  {
    return _linesVisible;
  }

  /**
   * Identifies the state of the the specified ConstraintBuilderComp.
   * @param comp the ConstraintBuilderComp to test
   * @return true if the specified component is selected.
   */
  boolean isSelected(ConstraintBuilderComp comp)
  {
    for (int i = 0; i < _selection.size(); i++)
    {
      // Membership is tested by identity, not by equals.
      if (comp == _selection.elementAt(i))
        return true;
    }
    return false;
  }

  // lays out the root component.
  protected void layoutChildren()
  {
    _parent.layoutChildren();
  }

  // Called when a leaf fires a property change.
  protected void leafChanged(ConstraintComponent leaf)
  {
    // Only a leaf whose component has become invalid triggers a new layout.
    if (leaf.getComponent().isValid() == false)
    {
      _leafWidthValid = false;
      _layoutConstraintBuilder();
    }
  }

  /**
   * This paints the group lines as dotted vertical lines, one per
   * group level. It can be overridden to change their appearance.
   */
  protected void paintGroupLines(Graphics g)
  {
    if (isGroupLinesVisible() == false)
      return;
    int depth = getGroupDepth();
    // Nothing is drawn when there are no group levels.
    if (depth == 0)
      return;
    int x = 0;
    // Dashes start at the viewport's current y, so the lines cover the visible area of a scrolled
    // view.
    int y = getScrollPane().getViewport().getViewPosition().y;
    getBorderInsets();
    int height = getHeight() + y;
    int lastY;
    lastY = height;
    g.setColor(Color.black);
    int xOffset;
    int gap;
    for (int i = 0; i < depth; i++)
    {
      // x accumulates the indentation of each level, and each line is drawn GROUP_LINE_OFFSET
      // pixels from that boundary. If every level were 12 wide, depth 2 would give lines at x 11
      // and 23.
      x += getGroupWidth(i);
      gap = ConstraintBuilder.GROUP_LINE_DASH_GAP;
      xOffset = ConstraintBuilder.GROUP_LINE_OFFSET;
      // draw one pixel, then skip gap pixels.
      int x1 = x + xOffset;
      int x2 = x + xOffset;
      int y1 = y;
      int y2 = y1;
      while (y1 < lastY)
      {
        g.drawLine(x1, y1, x2, y2);
        // Steps of gap + 1 draw one pixel and skip GROUP_LINE_DASH_GAP pixels. With a gap of 1,
        // every other pixel is drawn.
        y1 += gap + 1;
        y2 += gap + 1;
      }
    }
  }

  // Paints the selection band over the children.
  protected void paintOverChildren(Graphics g)
  {
    _paintSelection(g);
  }

  // creates the ConstraintBuilderComps to build a tree.
  public ConstraintBuilderComp parseConstraint(DataConstraint constraint)
  {
    ConstraintBuilderComp comp;
    // Boolean and unary expressions both become groups. The AND flag given here is only the
    // initial type; the expression itself is then passed to the group. Every other constraint
    // becomes a leaf and is registered, so the leaf count tracks the tree.
    if (constraint instanceof DCBooleanExpression)
    {
      comp = createAndOrComponent(true);
      ((AndOrComponent) comp).setConstraintBuilder(this);
      ((AndOrComponent) comp).setDataConstraint(constraint);
    }
    else
      if (constraint instanceof DCUnaryExpression)
      {
        comp = createAndOrComponent(true);
        ((AndOrComponent) comp).setConstraintBuilder(this);
        ((AndOrComponent) comp).setDataConstraint(constraint);
      }
      else
      { // this is a leaf. Create a dragComponent.
        ConstraintComponent component = createConstraintComponent(constraint);
        addLeaf(component);
        DragComponent dragComponent = createDragComponent(component);
        dragComponent.setConstraintBuilder(this);
        comp = dragComponent;
      }
    return comp;
  }

  protected void performAdd()
  {
    DragComponent dragComponent = createNewComponent();
    ParentComponent target;
    // The first selected component is cast to a group. The ADD item appears only in the group menu
    // and in the builder menu, which clears the selection first.
    if (_selection.size() == 0)
      target = _parent;
    else
      target = (ParentComponent) _selection.firstElement();
    _addConstraintBuilderComp(dragComponent, target);
    fireDataConstraintChanged();
  }

  // Toggles the first selected group between AND and OR.
  void performAndOr(boolean toAnd)
  {
    ConstraintBuilderComp comp = (ConstraintBuilderComp) _selection
      .firstElement();
    if (comp instanceof AndOrComponent)
    {
      AndOrComponent component = (AndOrComponent) comp;
      // The group is toggled, and toAnd is not consulted. The group menu only offers the change to
      // the opposite type, so the two agree there. The data constraint event fires even if the
      // first selected component is not a group.
      component.setAnd(component.isAnd() ? false : true);
      paintImmediateInterior();
      trySimplify();
      _layoutConstraintBuilder();
      repaint();
    }
    fireDataConstraintChanged();
  }

  /**
   * Create an And or a Or grouping.
   * @param toAnd if true, an AND group is created.
   * @param fromMenu true if the performed action came from a menu.
   */
  protected void performCreateAndOr(boolean toAnd, boolean fromMenu)
  {
    int count = _selection.size();
    // With several selected, the group forms at the menu component or, from code, at the last
    // selected component. A single selection is wrapped together with a new blank leaf. An empty
    // selection does nothing.
    if (count > 1)
    {
      ConstraintBuilderComp comp;
      if (fromMenu)
        comp = _menuComponent; // saved menu component.
      else
        comp = (ConstraintBuilderComp) _selection.lastElement();
      _performAndOrOnSelection(comp, toAnd);
    }
    else
      if (count == 1)
      {
        ConstraintBuilderComp comp;
        comp = (ConstraintBuilderComp) _selection.firstElement();
        _createConstraintGroup(comp, toAnd);
      }
  }

  // Expands or collapses the first selected group.
  void performExpand(boolean expand)
  {
    // The first selected component is cast to a group. EXPAND and COLLAPSE appear only in the
    // group menu.
    ParentComponent parent = (ParentComponent) _selection.firstElement();
    parent.setExpanded(expand);
  }

  protected void performRemoveParent()
  {
    ParentComponent target = (ParentComponent) _selection.firstElement();
    ParentComponent grandParent = target.getParentComponent();
    // The group's children are lifted into the grandparent at the group's former index, keeping
    // their order, and then become the selection.
    int index = grandParent.getIndex(target);
    grandParent.removeChild(target);
    ConstraintBuilderComp[] array = target.getChildren();
    target.removeAll();
    for (int i = 0; i < array.length; i++)
    {
      ConstraintBuilderComp comp = array[i];
      grandParent.addChild(comp, index + i);
    }
    int selCount = _selection.size();
    clearSelection(false);
    for (int i = 0; i < array.length; i++)
      addToSelection(array[i], false);
    _fireSelectionEvent(selCount, _selection.size());
    trySimplify();
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    repaint();
    fireDataConstraintChanged();
    ConstraintBuilderComp firstComp = array[0];
    firstComp.requestFocus(false);
  }

  // simplifies the first selected group, or the root if nothing is selected.
  void performSimplify()
  {
    int count = _selection.size();
    Component focusOwner = SwingUtilities.findFocusOwner(this);
    // With nothing selected the whole tree is simplified. Otherwise the first selected component,
    // taken to be a group, is simplified.
    if (count == 0)
      _simplifyParent(_parent);
    else
      _simplifyParent((ParentComponent) _selection.firstElement());
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    repaint();
    fireDataConstraintChanged();
    // Focus is restored only while the former owner still has a peer, which means it is still
    // displayable.
    if ((focusOwner != null) && (focusOwner.isDisplayable()))
      focusOwner.requestFocus();
  }

  /**
   * Registers keyboard actions: BACK_SPACE and DELETE delete the
   * selection, INSERT adds a new constraint component.
   */
  protected void registerKeyboardActions()
  {
    Key cmd = new Key();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys work while any descendant, such as an
    // editor inside a leaf, has focus.
    registerKeyboardAction(cmd, _DELETE_COMMAND,
                           KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
                           JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    registerKeyboardAction(cmd, _DELETE_COMMAND,
                           KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                           JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    registerKeyboardAction(cmd, _INSERT_COMMAND,
                           KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
                           JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Removes all components from the root component and fires
   * a data constraint change.
   */
  public void removeAll()
  {
    _parent.removeAll();
    fireDataConstraintChanged();
    invalidate();
  }

  /**
   * Removes all ConstraintComponents from the leaf array.
   */
  protected void removeAllLeaves()
  {
    int lastIndex = _leaves.size();
    if (lastIndex > 0)
    {
      // The leaves are copied first, because removeLeaf shrinks _leaves while the loop runs.
      ConstraintComponent[] oldLeaves = new ConstraintComponent[lastIndex];
      _leaves.copyInto(oldLeaves);
      _removeLeaves(oldLeaves);
    }
  }

  /**
   * Removes the specified ConstraintBuilderComp, and its parent group
   * if that becomes empty.
   * @param toRemove the that ConstraintBuilderComp to remove
   * @throws IllegalArgumentException if toRemove has no parent.
   */
  protected void removeConstraintBuilderComp(ConstraintBuilderComp toRemove)
  {
    ParentComponent parent = toRemove.getParentComponent();
    // Throws IllegalArgumentException when toRemove has no parent.
    if (parent == null)
      throw (new IllegalArgumentException("toRemove not found"));
    Component fc = SwingUtilities.findFocusOwner(this);
    // The component leaves the selection before it leaves the tree, without firing a selection
    // event. Removing a group unregisters every leaf below it.
    removeFromSelection(toRemove);
    parent.removeChild(toRemove);
    if (toRemove instanceof ParentComponent)
    {
      ParentComponent comp = (ParentComponent) toRemove;
      ConstraintComponent[] leaves = comp.getLeaves();
      _removeLeaves(leaves);
      comp.removeAll();
      tryInvalidateLeafLocation();
    }
    else
    {
      DragComponent dragComponent = (DragComponent) toRemove;
      ConstraintComponent constraintComponent = dragComponent
        .getConstraintComponent();
      removeLeaf(constraintComponent);
    }
    // An emptied parent is removed too, recursively up the tree. The root is always kept even when
    // it has no children.
    if ((parent.getChildCount() == 0) && (parent != _parent))
      removeConstraintBuilderComp(parent);
    if ((fc != null) && (fc.isDisplayable()))
      fc.requestFocus();
  }

  /**
   * Remove the component from the selection without event notification.
   * @param comp the ConstraintBuilderComp to remove from the selection.
   */
  void removeFromSelection(ConstraintBuilderComp comp)
  {
    removeFromSelection(comp, false);
  }

  /**
   * Removes the component from the selection, allowing the event
   * notification to be set.
   * @param comp the ConstraintBuilderComp to remove.
   * @param fireEvent if true, a property change event for the selection is
   * generated. Otherwise, it is not.
   */
  void removeFromSelection(ConstraintBuilderComp comp, boolean fireEvent)
  {
    if (_selection.indexOf(comp) == -1)
      return;
    else
      _orderedSelectionDirty = true;
    int oldSize = _selection.size();
    _selection.removeElement(comp);
    comp.setSelected(false);
    int newSize = _selection.size();
    if (fireEvent)
      _fireSelectionEvent(oldSize, newSize);
  }

  /**
   * Removes the specified ConstraintComponent from the leaf array.
   * When this is invoked, a property event is created with the
   * name PROPERTY_LEAF_COUNT.
   * @param leaf the ConstraintComponent that was removed.
   */
  protected void removeLeaf(ConstraintComponent leaf)
  {
    int oldCount = _leaves.size();
    // Removing a leaf that is not registered leaves the count unchanged, so no leaf count event
    // fires.
    _leaves.removeElement(leaf);
    leaf.removePropertyChangeListener(_listener);
    _leafWidthValid = false;
    _fireIntegerEvent(PROPERTY_LEAF_COUNT, oldCount, _leaves.size());
  }

  /**
   * Replaces a ConstraintBuilderComp with a ConstraintComponent.
   * If toRemove has no parent, this has no effect.
   * @param newComponent the ConstraintComponent to add.
   * @param toRemove the component to remove
   */
  public void replaceConstraintBuilderComp(ConstraintComponent newComponent,
                                           ConstraintBuilderComp toRemove)
  {
    ParentComponent parent = toRemove.getParentComponent();
    if (parent == null)
      return;
    freezeRepaints();
    // The new leaf is registered before the old one is unregistered. toRemove is cast to
    // DragComponent, so it must be a leaf wrapper. A detached toRemove makes this a no-op.
    addLeaf(newComponent);
    ConstraintBuilderComp dragComponent = createDragComponent(newComponent);
    dragComponent.setConstraintBuilder(this);
    int index = parent.getIndex(toRemove);
    parent.removeChild(toRemove);
    parent.addChild(dragComponent, index);
    removeLeaf(((DragComponent) toRemove).getConstraintComponent());
    setSelection(dragComponent);
    trySimplify();
    _layoutConstraintBuilder();
    unfreezeRepaints();
    repaint();
    fireDataConstraintChanged();
    dragComponent.requestFocus(false);
  }

  /**
   * Replaces a ConstraintBuilderComp with an array of
   * ConstraintBuilderComps, which are moved to its position and selected.
   * @param toReplace the components to move.
   * @param oldComponent the ConstraintBuilderComp to remove
   */
  public void replaceConstraintBuilderComp(ConstraintBuilderComp[] toReplace,
                                           ConstraintBuilderComp oldComponent)
  {
    ConstraintBuilderComp component = toReplace[0];
    // get the appropriate parent
    ParentComponent parent = oldComponent.getParentComponent();
    component.getParentComponent();
    freezeRepaints();
    int index = parent.getIndex(oldComponent);
    int oldSize = _selection.size();
    clearSelection(false);
    // move the components into the parent.
    for (int i = 0; i < toReplace.length; i++)
    {
      ConstraintBuilderComp comp = toReplace[i];
      ParentComponent tempParent = comp.getParentComponent();
      tempParent.removeChild(comp);
      // Moved components are inserted at consecutive indices starting at the old component's slot,
      // which pushes the old component past them. It is then removed.
      parent.addChild(comp, index + i);
      // select it
      addToSelection(comp, false);
      if (tempParent.getChildCount() == 0)
        removeConstraintBuilderComp(tempParent);
    }
    // remove old reference.
    parent.removeChild(oldComponent);
    // remove old leaf.
    removeLeaf(((DragComponent) oldComponent).getConstraintComponent());
    tryInvalidateLeafLocation();
    trySimplify();
    _layoutConstraintBuilder();
    unfreezeRepaints();
    repaint();
    int newSize = _selection.size();
    _fireSelectionEvent(oldSize, newSize);
    fireDataConstraintChanged();
    toReplace[0].requestFocus(false);
  }

  /**
   * Replaces the ConstraintBuilderComp which contains toRemove with toAdd.
   * If toRemove is not contained in a ConstraintBuilderComp with a parent,
   * this has no effect.
   * @param toAdd the ConstraintBuilderComp to add
   * @param toRemove the ConstraintComponent to remove.
   */
  public void replaceConstraintComponent(ConstraintBuilderComp toAdd,
                                         ConstraintComponent toRemove)
  {
    Container c = null;
    // check toRemove
    c = toRemove.getComponent().getParent();
    if ((c == null) || ((c instanceof ConstraintBuilderComp) == false))
      return;
    ConstraintBuilderComp oldComp = (ConstraintBuilderComp) c;
    ParentComponent parent = oldComp.getParentComponent();
    if (parent == null)
      return;
    freezeRepaints();
    toAdd.setConstraintBuilder(this);
    int index = parent.getIndex(oldComp);
    parent.removeChild(oldComp);
    parent.addChild(toAdd, index);
    removeLeaf(((DragComponent) oldComp).getConstraintComponent());
    setSelection(toAdd);
    trySimplify();
    _layoutConstraintBuilder();
    unfreezeRepaints();
    repaint();
    fireDataConstraintChanged();
    toAdd.requestFocus(false);
  }

  /**
   * Replace the first selected component with the newComponent.
   * If nothing is selected, this has no effect.
   * @param newComponent the new component
   */
  public final void replaceSelectedComponent(ConstraintComponent newComponent)
  {
    // Only the first selected component is replaced, and it is passed on as a
    // ConstraintBuilderComp. Nothing happens when the selection is empty.
    if (getSelectionCount() != 0)
      replaceConstraintBuilderComp(newComponent,
                                   (ConstraintBuilderComp) _selection
                                     .elementAt(0));
  }

  public void selectAll()
  {
    freezeRepaints();
    int oldSize = _selection.size();
    clearSelection(false);
    // Only the root's direct children are selected, because a selected group already covers its
    // nested members. One event is fired for the whole change.
    ConstraintBuilderComp[] array = _parent.getChildren();
    for (int i = 0; i < array.length; i++)
    {
      ConstraintBuilderComp comp = array[i];
      addToSelection(comp, false);
    }
    _fireSelectionEvent(oldSize, _selection.size());
    unfreezeRepaints();
  }

  /**
   * Sets whether the ConstraintComponents are aligned.
   * The default value is true.
   */
  public void setAlignLeaves(boolean align)
  {
    if (_alignLeaves != align)
    {
      _alignLeaves = align;
      // set the root validity to false.
      _parent.setLeafLocationValid(false);
      _layoutConstraintBuilder();
      repaint();
    }
  }

  /**
   * Turns on or off auto-simplify.
   * If auto-simplify is enabled, simplifyLayout() is called
   * after the layout is changed.
   * @param enabled if true, auto-simplify is enabled. Otherwise, it is not.
   * If this is true, simplifyLayout will be called now.
   */
  public void setAutoSimplifyEnabled(boolean enabled)
  {
    if (_autoSimplify != enabled)
    {
      _autoSimplify = enabled;
      // Enabling simplifies at once. Disabling leaves the current layout as it is.
      if (_autoSimplify)
      {
        simplifyLayout();
        repaint();
      }
    }
  }

  /**
   * Sets whether the attached menus allow collapse and expand.
   * If set to false, all groups are expanded. The default is false.
   * @param allowed if true, the menus attached to the ConstraintBuilderComps
   * allow
   * collapse and expand operations.
   */
  public void setCollapseAllowed(boolean allowed)
  {
    if (_collapseAllowed != allowed)
    {
      _collapseAllowed = allowed;
      // With collapse disallowed, no menu item could reopen a group, so every group is expanded.
      if (_collapseAllowed == false)
      {
        // expand every group
        _setExpanded(_parent, true);
        _layoutConstraintBuilder();
        repaint();
      }
    }
  }

  /**
   * Sets the ConstraintCompFactory used by this ConstraintBuilder.
   * @param factory the ConstraintCompFactory used to create ConstraintComps.
   */
  public void setConstraintCompFactory(ConstraintCompFactory factory)
  {
    _factory = factory;
  }

  public void setCustomizer(ConstraintBuilderCustomizer customizer)
  {
    if (_customizer != customizer)
      _customizer = customizer;
  }

  /**
   * Recreates the DataConstraint represented by this ConstraintBuilder.
   * The parse tree is recreated and the selection is cleared.
   * @param constraint the DataConstraint used to initialize this
   * component.
   */
  public void setDataConstraint(DataConstraint constraint)
  {
    int selectCount = getSelectionCount();
    // The selection is cleared without an event. A single event from the old count to 0 is fired
    // at the end.
    clearSelection(false);
    // so that an initial firePropertyChange always fires an
    // event.
    _oldConstraint = null;
    // Leaves must be unregistered before the tree is rebuilt, because parsing registers a fresh
    // leaf for every leaf expression.
    removeAllLeaves();
    _parent.setDataConstraint(constraint);
    tryInvalidateLeafLocation();
    trySimplify();
    _layoutConstraintBuilder();
    repaint();
    _fireSelectionEvent(selectCount, 0);
  }

  /**
   * Sets the DataDescriptorProvider passed to the ConstraintCompFactory.
   */
  public void setDataDescriptorProvider(DataDescriptorProvider provider)
  {
    if (_provider != provider)
      _provider = provider;
  }

  /**
   * Records whether a drag is in progress.
   * @param comp the drag initiating component.
   * @param isDragging if true, indicates that the drag is starting.
   */
  void setDragging(DragComponent comp, boolean isDragging)
  {
    _isDragging = isDragging;
    _draggingComponent = comp;
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    _parent.setEnabled(enabled);
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    _groupWidthValid = false;
  }

  /**
   * Turns on or off group lines.
   */
  public void setGroupLinesVisible(boolean visible)
  {
    if (_linesVisible != visible)
    {
      _linesVisible = visible;
      repaint();
    }
  }

  /**
   * Clears the selected items, and selects the specified component.
   */
  public void setSelection(ConstraintBuilderComp selection)
  {
    setSelection(selection, true);
    // selection must not be null. It becomes the new anchor for range selection.
    _anchorIndex = selection.getIndex();
  }

  /**
   * Sets the selection to the ConstraintBuilderComp expr, or clears it
   * if expr is null.
   */
  void setSelection(ConstraintBuilderComp expr, boolean fireEvent)
  {
    int oldSize = _selection.size();
    for (int i = 0; i < _selection.size(); i++)
    {
      ConstraintBuilderComp comp = (ConstraintBuilderComp) _selection
        .elementAt(i);
      // expr is not deselected here, so a component that stays selected is not flagged off and
      // back on. A disabled expr leaves the selection empty.
      if (comp != expr)
        comp.setSelected(false);
    }
    _selection.removeAllElements();
    if ((expr != null) && (expr.isEnabled()))
    {
      _selection.addElement(expr);
      expr.setSelected(true);
    }
    _orderedSelectionDirty = true;
    int newSize = _selection.size();
    if (fireEvent)
      _fireSelectionEvent(oldSize, newSize);
  }

  public void setUI(ComponentUI ui)
  {
    super.setUI(ui);
    // The colors are re-read after a look-and-feel change. The drop feedback falls back to light
    // gray when the UI defines no normalIntensity color.
    SELECTION_COLOR = UIManager.getColor("textHighlight");
    Color feedBack = UIManager.getColor("normalIntensity");
    if (feedBack == null)
      feedBack = Color.lightGray;
    DROP_FEEDBACK_COLOR = feedBack;
  }

  // Shows a pop-up menu for the specified ConstraintBuilderComp.
  void showMenu(ConstraintBuilderComp caller, int x, int y)
  {
    // set focus and selection
    if ((isSelected(caller) == false) && ((caller instanceof RootComponent) == false))
      setSelection(caller);
    caller.requestFocus(false);
    _menuComponent = caller;
    paintImmediateInterior();
    JPopupMenu menu = _getMenuForComponent(caller);
    if (menu != null)
    {
      Point p = _getOffset(caller);
      DBUILookAndFeel dbuiLookAndFeel = DBUILookAndFeel.getLookAndFeel();
      // Menu coordinates are converted from caller-relative to builder coordinates.
      dbuiLookAndFeel.popupMenu(this, menu, x + p.x, y + p.y);
    }
  }

  // Shows a pop-up menu for the selection. If isChild is false,
  // any selected components are deselected and the builder menu is shown.
  void showMenu(ParentComponent caller, boolean isChild, int x, int y)
  {
    JPopupMenu menu = null;
    // isChild false means the click hit empty space, so the selection is cleared and the builder
    // menu is shown.
    if (isChild == false)
    {
      _menuComponent = null;
      clearSelection();
      paintImmediateInterior();
      menu = _getMenuForConstraintBuilder();
    }
    else
    {
      int selectCount = getSelectionCount();
      if (selectCount > 1)
      {
        menu = _getMenuForMultipleSelection(selectCount);
        _menuComponent = (ConstraintBuilderComp) _selection.elementAt(0);
      }
      else
        if (selectCount == 1)
        {
          _menuComponent = (ConstraintBuilderComp) _selection.elementAt(0);
          if (_menuComponent instanceof DragComponent)
            menu = _getMenuForSingleComponent(((DragComponent) _menuComponent)
              .getConstraintComponent(), false);
          else if (_menuComponent instanceof ParentComponent)
          {
            ParentComponent component = (ParentComponent) _menuComponent;
            if (component instanceof AndOrComponent)
            {
              AndOrComponent comp = (AndOrComponent) component;
              boolean isRoot = comp.getParentComponent() == _parent;
              boolean isNot = comp.isNot();
              int childCount = comp.getChildCount();
              boolean isAnd = comp.isAnd();
              boolean isExpanded = comp.isExpanded();
              menu = _getMenuForAndOrComponent(isAnd, childCount, isRoot,
                                               isNot, isExpanded);
            }
          }
        }
    }
    if (menu != null)
    {
      Point p = _getOffset(caller);
      DBUILookAndFeel dbuiLookAndFeel = DBUILookAndFeel.getLookAndFeel();
      dbuiLookAndFeel.popupMenu(this, menu, x + p.x, y + p.y);
    }
  }

  /**
   * Simplifies the layout tree.
   */
  public void simplifyLayout()
  {
    Component focusOwner = SwingUtilities.findFocusOwner(this);
    _simplifyParent(_parent);
    // update the component index
    _updateIndicies();
    tryInvalidateLeafLocation();
    _layoutConstraintBuilder();
    repaint();
    fireDataConstraintChanged();
    if ((focusOwner != null) && (focusOwner.isDisplayable()))
      focusOwner.requestFocus();
  }

  /**
   * Starts a selection band.
   * @param caller the ParentComponent that started the drag.
   * @param x the x position relative to the caller.
   * @param y the y position relative to the caller.
   */
  void startDragSelection(ParentComponent caller, int x, int y)
  {
    Point p = _getOffset(caller);
    _x1 = x + p.x;
    _y1 = y + p.y;
    // -1 in _x2 keeps _updateSelection and _paintSelection idle until the first
    // continueDragSelection.
    _x2 = -1;
    _y2 = -1;
    _startCount = _selection.size();
  }

  /**
   * Toggles the ConstraintBuilderComp comp into or out of the selection.
   * @param comp the ConstraintBuilderComp to toggle into or out of the
   * selection.
   */
  void toggleSelection(ConstraintBuilderComp comp)
  {
    if (comp.isEnabled() == false)
      return;
    _anchorIndex = comp.getIndex();
    // a component marked selected but not in the selection is left alone.
    int index = _selection.indexOf(comp);
    if ((comp.isSelected() == true) && (index == -1))
      return;
    int oldSize = _selection.size();
    boolean inSelection;
    if (index == -1)
    {
      inSelection = true;
      _selection.addElement(comp);
    }
    else
    {
      inSelection = false;
      _selection.removeElementAt(index);
    }
    _orderedSelectionDirty = true;
    comp.setSelected(inSelection);
    int newSize = _selection.size();
    _fireSelectionEvent(oldSize, newSize);
  }

  void tryInvalidateLeafLocation()
  {
    // if the group depth changed, fire a property change, then
    // invalidate the leaf location.
    int groupDepth = _parent.getGroupDepth();
    // The group depth event fires only when the depth changes. Leaf locations are invalidated
    // every time, since any structural change can move leaves.
    if (_groupDepth != groupDepth)
    {
      int oldWidth = _groupDepth;
      _groupDepth = groupDepth;
      _fireIntegerEvent(PROPERTY_GROUP_DEPTH, oldWidth, _groupDepth);
    }
    _parent.setLeafLocationValid(false);
  }

  /**
   * Gives the root component focus if the focus is outside this builder.
   */
  void tryRequestFocus()
  {
    Component focusOwner = SwingUtilities.findFocusOwner(this);
    // isAncestorOf(null) is false, so the root also takes focus when nothing is focused.
    if (this.isAncestorOf(focusOwner) == false)
      _parent.requestFocus(false);
  }

  // calls simplifyLayout, if auto-simplify is enabled, otherwise updates
  // the component indices.
  void trySimplify()
  {
    // Both branches renumber the component indices and reset the anchor, because simplifyLayout
    // also calls _updateIndicies.
    if (isAutoSimplifyEnabled())
      simplifyLayout();
    else
      _updateIndicies();
  }

  private class Menus
    implements ActionListener
  {

    Menus()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
      String cmd = e.getActionCommand();
      // All three REMOVE commands perform the same removal of the first selected group.
      if (_CHANGE_TO_AND_COMMAND.equals(cmd))
        performAndOr(true);
      else
        if (_CHANGE_TO_OR_COMMAND.equals(cmd))
          performAndOr(false);
        else
          if (_CREATE_AND_COMMAND.equals(cmd))
            performCreateAndOr(true, true);
          else
            if (_CREATE_OR_COMMAND.equals(cmd))
              performCreateAndOr(false, true);
            else
              if (_CREATE_NOT_COMMAND.equals(cmd))
                createNotOnSelection();
              else
                if (_DELETE_COMMAND.equals(cmd))
                  deleteSelectedComponents();
                else
                  if (_ADD_COMMAND.equals(cmd))
                    performAdd();
                  else
                    if (_SIMPLIFY_COMMAND.equals(cmd))
                      performSimplify();
                    else
                      if (_EXPAND_COMMAND.equals(cmd))
                        performExpand(true);
                      else
                        if (_COLLAPSE_COMMAND.equals(cmd))
                          performExpand(false);
                        else
                          if (_REMOVE_AND_COMMAND.equals(cmd))
                            performRemoveParent();
                          else
                            if (_REMOVE_OR_COMMAND.equals(cmd))
                              performRemoveParent();
                            else
                              if (_REMOVE_NOT_COMMAND.equals(cmd))
                                performRemoveParent();
    }
  }

  private class Listen
    implements PropertyChangeListener
  {
    Listen()
    {
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
      // Any leaf property change is reported as a dataConstraint change and may trigger a new
      // layout.
      fireDataConstraintChanged();
      leafChanged((ConstraintComponent) evt.getSource());
      repaint();
    }
  }

  /**
   * Key handles the keyboard actions registered by registerKeyboardActions.
   */
  protected class Key
    implements ActionListener
  {

    /**
     * Deletes the selection on the delete command, or adds a new
     * constraint component on the insert command.
     * @param e the ActionEvent of the keyboard action.
     */
    public void actionPerformed(ActionEvent e)
    {
      String cmd = e.getActionCommand();
      if (_DELETE_COMMAND.equals(cmd))
        deleteSelectedComponents();
      else
        if (_INSERT_COMMAND.equals(cmd))
        {
          // INSERT adds a blank leaf at the root and selects it.
          ConstraintComponent component = createConstraintComponent((DataConstraint) null);
          addConstraintComponent(component);
        }
    }
  }

  private class AccessibleConstraintBuilder
    extends AccessibleJComponent
  {

    public AccessibleConstraintBuilder()
    {
      super();
      _parent.getAccessibleContext().setAccessibleParent(ConstraintBuilder.this);
    }

    public Accessible getAccessibleChild(int i)
    {
      // The root component is the only accessible child, at index 0.
      if ((i < 0) || (i >= getAccessibleChildrenCount()))
        return null;
      return _parent;
    }

    public int getAccessibleChildrenCount()
    {
      return 1;
    }

  }

}
