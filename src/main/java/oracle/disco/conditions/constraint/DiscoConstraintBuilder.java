package oracle.disco.conditions.constraint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintBuilder.AndOrComponent;
import oracle.bali.dbUI.constraintBuilder.ConstraintBuilder;
import oracle.bali.dbUI.constraintBuilder.ConstraintBuilderComp;
import oracle.bali.dbUI.constraintBuilder.DragComponent;
import oracle.bali.dbUI.constraintBuilder.ParentComponent;
import oracle.bali.dbUI.constraintBuilder.RootComponent;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.AbstractOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Function;
import oracle.disco.ui.UIContext;

/**
 * A JSPT ConstraintBuilder
 */
public
class DiscoConstraintBuilder extends ConstraintBuilder
{
  /**
   * Property that indicates whether the last edit action was done on
   * a non-empty tree
   */
  public static final String PROPERTY_CAN_RESTORE_NODES = "canRestoreNodes";

  public DiscoConstraintBuilder(EditConditionContext context)
  {
    _context = context;

    _listener = new Listener();

    _dataSource = new DataSource();
    _header = new NoArmedHeader(this,_dataSource);
    _header.setCanResizeItems(false);
    _header.setCanMoveItems(false);
    _header.setFirstEdge(true);
    _header.setLastEdge(true);

    Appearance appearance = _header.getAppearance();
    // The appearance is fetched, changed and set back so the header picks up the new
    // justification.
    appearance.setHorizontalJustify(3);
    _header.setAppearance(appearance);

    // Both flags start true so the first layout computes sizes and header columns.
    _headerInvalid = true;
    _sizesInvalid = true;

    addPropertyChangeListener(_listener);

    getScrollPane().setColumnHeaderView(_header);
    // Builds the header once at construction so it matches the initial, usually empty, tree.
    _checkHeader();
  }

  /**
   * Get EditConditionContext associated with this constraint builder
   */
  public EditConditionContext getContext()      { return _context; }

  /**
   * Get first component (may not be leaf component)
   */
  public ConstraintBuilderComp getFirstConstraintBuilderComp()
  {
    ParentComponent rootComponent = getRootComponent();

    if (rootComponent == null)
      return null;

    // The root's first child is the top of the condition tree. It may be a group or a leaf.
    return rootComponent.getChild(0);
  }

  /**
   * Override to fix lengths
   */
  public ConstraintBuilderComp parseConstraint(DataConstraint dataConstraint)
  {
    // Variables go straight to the default parsing. Any other constraint is assumed to be a
    // DiscoExpression, and the cast fails otherwise.
    if (dataConstraint instanceof DiscoVariable)
      return super.parseConstraint(dataConstraint);

    //
    // Determine the type of the expression (if it is &, |, or !)
    //
    DiscoExpression discoConstraint = (DiscoExpression)dataConstraint;
    Function function               = discoConstraint.getFunction();
    boolean isAnd                   = function.equals(_context.getAndFunction());
    boolean isOr                    = function.equals(_context.getOrFunction());
    boolean isNot                   = function.equals(_context.getNotFunction());

    ConstraintBuilderComp comp;

    // NOT is built as an OR component because isAnd is false. Other functions fall through to the
    // default parsing.
    if ( (isAnd) || (isOr) || (isNot) )
    {
      AndOrComponent andOrComp = createAndOrComponent(isAnd);

      andOrComp.setConstraintBuilder(this);
      andOrComp.setDataConstraint(dataConstraint);
      
      comp = andOrComp;
    }
    else
      comp = super.parseConstraint(dataConstraint);

    return comp;
  }

  /**
   * Override to recompute sizes before setting to ensure maximum length
   * is used through entire tree
   *
   * @precondition dataConstraint is not null
   */
  public void setDataConstraint(DataConstraint dataConstraint)
  {
    // The header model is refreshed before the superclass installs the new tree.
    _init();
    super.setDataConstraint(dataConstraint);
  }

  /**
   * Create a new AndOrComponent
   */
  public AndOrComponent createAndOrComponent(boolean and)
  {
    return new DiscoAndOrComponent(_context,and);
  }

  /**
   * Create a new DragComponent for the specified ConstraintComponent.
   */
  public DragComponent createDragComponent(
                                          ConstraintComponent comp)
  {
    return new DiscoDragComponent(comp);
  }

  /**
   * Create a new DragComponent for the specified ParentComponent
   * and LWComponent
   */
  public DragComponent createDragComponent(
                                          ParentComponent pg,
                                          LWComponent comp)
  {
    return new DiscoDragComponent(pg,comp);
  }

  /**
   * Create a new RootComponent. Unlike super implementation, our
   * RootComponent always have 2 pixels buffer on both sides so
   * that mouse clicks outside will change the selection.
   */
  public RootComponent createRootComponent()
  {
    return new DiscoRootComponent(this);
  }

  /**
   * Return true if the most recent edit action was performed on
   * a non-empty tree.
   *
   * @see PROPERTY_CAN_RESTORE_NODES
   */
  public boolean getCanRestoreNodes()
  {
    // True exactly while a snapshot from the last delete, drop or replace is held.
    if (_deleted == null)
      return false;

    return true;
  }

  /**
   * Override to clear cache of deleted nodes
   */
  public void addConstraintComponent(ConstraintComponent comp)
  {
    // Any new structural edit invalidates the snapshot, because restoring it would overwrite the
    // edit.
    __clearRestoreNodes();
    super.addConstraintComponent(comp);
  }

  /**
   * Get the width of a indented label
   */
  public int getGroupWidth()
  {
    return DiscoAndOrComponent.__getGroupWidth();
  }

  /**
   * Override to expose to deleted objects
   */
  public void fireDataConstraintChanged()
  {
    super.fireDataConstraintChanged();
  }

  /**
   * Override to save deleted nodes
   */
  public void dropConstraintComponent(
                                     ConstraintComponent comp,
                                     ParentComponent parentGroup,
                                     int index)
  {
    int oldCount = getSelectionCount();

    // The state must be saved before the superclass mutates the tree. If the root has no child,
    // the drop is silently ignored.
    if (_saveRestoreNodes() == false)
      return;

    super.dropConstraintComponent(comp,parentGroup,index);

    // Fire property to notify that nodes can be restored
    firePropertyChange(PROPERTY_CAN_RESTORE_NODES,Boolean.FALSE,Boolean.TRUE);

    // Detect change in selection and notify if changed
    int newCount = getSelectionCount();

    // The selection count is compared around the edit because removed or moved nodes can drop out
    // of the selection.
    if (oldCount != newCount)
      firePropertyChange
        ("selectionCount",
         IntegerUtils.getInteger(oldCount),
         IntegerUtils.getInteger(newCount));
  }

  /**
   * Override to save deleted nodes
   *
   * @param comps List of ConstraintBuilderComp being dropped. This
   *      value should not be null.
   * @param parent target parent where components are added
   * @param index Index within parent
   */
  public void dropConstraintBuilderComp(
                                       ConstraintBuilderComp[] comps,
                                       ParentComponent parent,
                                       int index)
  {
    int oldCount = getSelectionCount();

    if (_saveRestoreNodes() == false)
      return;

    super.dropConstraintBuilderComp(comps,parent,index);

    // Fire property to notify that nodes can be restored
    firePropertyChange(PROPERTY_CAN_RESTORE_NODES,Boolean.FALSE,Boolean.TRUE);

    // Detect change in selection and notify if changed
    int newCount = getSelectionCount();

    if (oldCount != newCount)
      firePropertyChange
        ("selectionCount",
         IntegerUtils.getInteger(oldCount),
         IntegerUtils.getInteger(newCount));
  }

  /**
   * Override to save deleted nodes
   *
   * @param srcComps List of ConstraintBuilderComp being replaced
   * @param dstParentComp replacement component
   */
  public void replaceConstraintBuilderComp(
                                          ConstraintBuilderComp[] srcComps,
                                          ConstraintBuilderComp dstParentComp)
  {
    int oldCount = getSelectionCount();

    if (_saveRestoreNodes() == false)
      return;

    super.replaceConstraintBuilderComp(srcComps,dstParentComp);

    // Fire property to notify that nodes can be restored
    firePropertyChange(PROPERTY_CAN_RESTORE_NODES,Boolean.FALSE,Boolean.TRUE);

    // Detect change in selection and notify if changed
    int newCount = getSelectionCount();

    if (oldCount != newCount)
      firePropertyChange
        ("selectionCount",
         IntegerUtils.getInteger(oldCount),
         IntegerUtils.getInteger(newCount));
  }

  /**
   * Override to save deleted nodes
   *
   * @param srcComp ConstraintComponent being replaced
   * @param dstParentComp replacement component
   */
  public void replaceConstraintBuilderComp(
                                          ConstraintComponent srcComp,
                                          ConstraintBuilderComp dstParentComp)
  {
    int oldCount = getSelectionCount();

    if (_saveRestoreNodes() == false)
      return;

    super.replaceConstraintBuilderComp(srcComp,dstParentComp);

    // Fire property to notify that nodes can be restored
    firePropertyChange(PROPERTY_CAN_RESTORE_NODES,Boolean.FALSE,Boolean.TRUE);

    // Detect change in selection and notify if changed
    int newCount = getSelectionCount();

    if (oldCount != newCount)
      firePropertyChange
        ("selectionCount",
         IntegerUtils.getInteger(oldCount),
         IntegerUtils.getInteger(newCount));
  }

  /*
   *  Override to save nodes deleted
   */
  public void deleteSelectedComponents()
  {
    int oldCount = getSelectionCount();

    if (_saveRestoreNodes() == false)
      return;

    super.deleteSelectedComponents();

    // Fire property to notify that nodes can be restored
    firePropertyChange(PROPERTY_CAN_RESTORE_NODES,Boolean.FALSE,Boolean.TRUE);

    // Detect change in selection and notify if changed
    int newCount = getSelectionCount();

    if (oldCount != newCount)
      firePropertyChange
        ("selectionCount",
         IntegerUtils.getInteger(oldCount),
         IntegerUtils.getInteger(newCount));
  }

  /**
   * Attempt to restore deleted nodes
   * @see PROPERTY_CAN_RESTORE_NODES
   */
  public void restoreDeletedComponents()
  {
    if (_deleted == null)
      return;

    freezeRepaints();


    //  Remove any existing root constraint
    ParentComponent rootComponent = getRootComponent();

    // The current tree is discarded before the snapshot is rebuilt, so the root holds only the
    // restored subtree.
    if (rootComponent.getChildCount() > 0)
      removeConstraintBuilderComp(rootComponent.getChild(0));

    // Restore nodes
    _removeAllChildren(_deleted);
    _addRestoreNode(_deleted);

    // Simplify
    simplifyLayout();

    // Reset selections
    clearSelection();

    // Fire change
    fireDataConstraintChanged();
    unfreezeRepaints();

    // Clear restore flag
    __clearRestoreNodes();
  }

  /**
   * Clients should implement this method to return the Component to be
   * focused. For example, a container should return
   * focusComponent.getFocusComponent() The Component returned should
   * override requestFocus to forward focus to the correct Component.
   */
  public Component getFocusComponent()
  {
    ParentComponent rootComponent = getRootComponent();

    if (rootComponent == null)
      return null;

    Component focusComponent = rootComponent.getFocusComponent();

    if (focusComponent == null)
      return null;

    return focusComponent;
  }

  /**
   * Set the button that triggers the Ok action which closes the
   * main dialog box.
   */
  public void setOkButton(JButton button)
  {
    _okButton = button;
  }

  /**
   * Get the button that triggers the Ok action which closes the
   * main dialog box. May be null.
   */
  public JButton getOkButton()  { return _okButton; }

  /**
   * Press the Ok button. In this case, Ok refers to the main Ok
   * button for the dialog box.
   */
  public void pressOkButton()
  {
    if (_okButton == null)
      return;
      
    // A disabled Ok button is not clicked, so this call never bypasses the dialog's own
    // enablement.
    if (_okButton.isEnabled())
      _okButton.doClick();
  }
  
  /**
   * Override to cancel get rid of any cached deleted nodes
   */
  protected void performCreateAndOr(boolean and,boolean wrap)
  {
    __clearRestoreNodes();
    super.performCreateAndOr(and,wrap);
  }

  /**
   * Override to cancel get rid of any cached deleted nodes
   */
  protected void performAdd()
  {
    __clearRestoreNodes();
    super.performAdd();
  }

  /**
   * Override to cancel get rid of any cached deleted nodes
   */
  protected void performRemoveParent()
  {
    __clearRestoreNodes();
    super.performRemoveParent();
  }

  /**
   * Intercept to update header
   */
  public void layoutChildren()
  {
    // Sizes are computed before the header is updated, because _updateSizes reads _sizes. Both
    // happen before the superclass lays out children at those sizes.
    _checkSizes();
    _checkHeader();
    super.layoutChildren();
  }

  /**
   * Override to paint additional lines around the root item.
   */
  protected void paintGroupLines(Graphics g)
  {
    super.paintGroupLines(g);

    if ( (isGroupLinesVisible() == false) ||
         (_header.getItemCount() < 1) )
      return;

    // The dotted lines go at the right edges of the item and condition columns, the first two
    // columns after the group columns.
    int index = _dataSource.getItemIndex();

    Rectangle pane = getScrollPane().getViewport().getViewRect();
    int py0        = pane.y;
    int py1        = py0 + pane.height;

    g.setColor(Color.black);

    // Uses items index and index+1. The header must hold at least index+2 items, which the data
    // source ensures once any leaf exists.
    for (int i = index; i < index + 2; i++)
    {
      // Right edge of column i in view coordinates, one pixel inside so the line sits on the
      // column's last pixel.
      int px = _header.getItemPosition(i) +
               _header.getItemSize(i) +
               _header.getInnerOrigin().x - 1;

      // Draw a dotted line
      for (int y = py0; y < py1; y += 2)
        g.drawLine(px,y,px,y);
    }
  }

  /**
   * Override to check for leaf size changes
   */
  protected void leafChanged(ConstraintComponent comp)
  {
    // Check if component is not longer valid -- that is,
    // had been removed from the hierarchy
    if (comp.getComponent().isValid() == false)
    {
      _sizesInvalid = true;
      _headerInvalid = true;
    }

    super.leafChanged(comp);
  }

  /**
   * Return the popup menu for the NotComponent for the scheme element
   */
  protected JPopupMenu  getMenuForNotComponent(boolean isAnd)
  {
    return null;
  }

  /**
   * Return the popup menu for the root ConstraintBuilderComp.
   */
  protected JPopupMenu getMenuForConstraintBuilder()
  {
    // Context menus exist only in advanced edit mode; otherwise null is returned and no menu is
    // shown.
    if (_context.isAdvancedEdit() == false)
      return null;

    JPopupMenu menu = new JPopupMenu();
    UIContext ic    = _context.getUIContext();
    JMenuItem item;

    // insert new item
    item = new JMenuItem(ic.getTranslatedString(_INSERT_NEW_ITEM_MENU));
    item.setActionCommand(_INSERT_NEW_ITEM_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Select All
    item = new JMenuItem(ic.getTranslatedString(_SELECT_ALL_MENU));
    item.setActionCommand(_SELECT_ALL_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    return menu;
  }


  /**
   * Return the popup menu for a single ConstraintComponent
   */
  protected JPopupMenu getMenuForSingleComponent(
                                                ConstraintComponent comp,
                                                boolean sub)
  {
    if (_context.isAdvancedEdit() == false)
      return null;

    JPopupMenu menu = new JPopupMenu();
    UIContext ic    = _context.getUIContext();
    JMenuItem item;

    // Insert New Item
    item = new JMenuItem(ic.getTranslatedString(_INSERT_NEW_ITEM_MENU));
    item.setActionCommand(_INSERT_NEW_ITEM_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Insert AND
    item = new JMenuItem(ic.getTranslatedString(_INSERT_AND_MENU));
    item.setActionCommand(_INSERT_AND_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Insert OR
    item = new JMenuItem(ic.getTranslatedString(_INSERT_OR_MENU));
    item.setActionCommand(_INSERT_OR_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Delete Selection
    item = new JMenuItem(ic.getTranslatedString(_DELETE_SELECTION_MENU));
    item.setActionCommand(_DELETE_SELECTION_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Select All
    item = new JMenuItem(ic.getTranslatedString(_SELECT_ALL_MENU));
    item.setActionCommand(_SELECT_ALL_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    return menu;
  }

  /**
   * Return the popup menu for a multiple selection
   */
  protected JPopupMenu getMenuForMultipleSelection(int count)
  {
    // Multiple selection uses the single-component menu with no component.
    return getMenuForSingleComponent(null,false);
  }

  /**
   * Return the popup menu for the specific number of items incase
   * of DiscoAndOrComponent.
   *
   * @param count Number of objects selected
   * @param emptyCondition true if it is the only node with no leaf
   *      node under it (therefore there are no items selected
   *      underneath)
   */
  protected JPopupMenu getMenuForAndOrComponent(
                                               boolean and,
                                               int count,
                                               boolean emptyCondition,
                                               boolean sub,
                                               boolean rootIfSelected)
  {
    if (_context.isAdvancedEdit() == false)
      return null;

    JPopupMenu menu = new JPopupMenu();
    UIContext ic    = _context.getUIContext();
    JMenuItem item;

    // Insert New Item
    item = new JMenuItem(ic.getTranslatedString(_INSERT_NEW_ITEM_MENU));
    item.setActionCommand(_INSERT_NEW_ITEM_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Insert AND
    item = new JMenuItem(ic.getTranslatedString(_INSERT_AND_MENU));
    item.setActionCommand(_INSERT_AND_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Insert OR
    item = new JMenuItem(ic.getTranslatedString(_INSERT_OR_MENU));
    item.setActionCommand(_INSERT_OR_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    //
    // Delete AND or OR
    // No delete menu item for an empty condition
    //
    if (emptyCondition == false)
    {
      String key;

      // The menu key, which is also the action command, depends on both AND/OR and the sub flag.
      // All four map to performRemoveParent.
      if (and)
      {
        if (sub)
          key = _DELETE_NOT_AND_MENU;
        else  
          key = _DELETE_AND_MENU;
      }  
      
      else
      {  
        if (sub)
          key = _DELETE_NOT_OR_MENU;
        else  
          key = _DELETE_OR_MENU;
      }  

      item = new JMenuItem(ic.getTranslatedString(key));
      item.setActionCommand(key);
      item.addActionListener(_listener);
      menu.add(item);
    }

    // Delete Selection
    item = new JMenuItem(ic.getTranslatedString(_DELETE_SELECTION_MENU));
    item.setActionCommand(_DELETE_SELECTION_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    // Select All
    item = new JMenuItem(ic.getTranslatedString(_SELECT_ALL_MENU));
    item.setActionCommand(_SELECT_ALL_MENU);
    item.addActionListener(_listener);
    menu.add(item);

    return menu;
  }

  protected void registerKeyboardActions()
  {
  }

  //////////////////////// get *** ////////////////////////

  int __getGroupDepth()   { return getGroupDepth(); }
  int __getLeafCount()    { return getLeafCount(); }
  Color __getSelectionColor()
  {
    return SELECTION_COLOR;
  }

  //////////////////////// clear *** ////////////////////////

  void __clearRestoreNodes()
  {
    // The change event is fired only when a snapshot actually existed, which avoids spurious TRUE
    // to FALSE notifications.
    if (_deleted != null)
      firePropertyChange(PROPERTY_CAN_RESTORE_NODES,Boolean.TRUE,Boolean.FALSE);

    _deleted = null;
  }

  /**
   * Snapshots the subtree recursively, recording each component with its current parent. Only
   * DiscoAndOrComponent nodes record children; all other nodes are stored as leaves with null
   * children.
   */
  private RestoreNode _getRestoreNode(ConstraintBuilderComp head)
  {
    RestoreNode children[] = null;


    if (head instanceof DiscoAndOrComponent)
    {
      ConstraintBuilderComp c[] = ((DiscoAndOrComponent)head).getChildren();

      children = new RestoreNode[c.length];

      for (int i = 0; i < children.length; i++)
        children[i] = _getRestoreNode(c[i]);

      return new RestoreNode(head,
                             head.getParentComponent(),
                             children);
    }

    return new RestoreNode(head,
                           head.getParentComponent(),
                           (RestoreNode[])null);
  }

  private void _removeAllChildren(RestoreNode node)
  {
    if (node == null)
      return;

    if (node.__children == null)
      return;

    int length = node.__children.length;

    for (int i = 0; i < length; i++)
      _removeAllChildren(node.__children[i]);

    // Remove all
    ((ParentComponent)node.__comp).removeAll();
  }

  private void _addRestoreNode(RestoreNode node)
  {
    if (node == null)
      return;

    node.__parent.addChild(node.__comp);

    if (node.__children != null)
    {
      RestoreNode list[] = node.__children;

      for (int i = 0; i < list.length; i++)
        _addRestoreNode(list[i]);

      return;
    }
    
    // Only leaves are registered with addLeaf. Parent nodes were already added through addChild
    // above.
    addLeaf(
      ((DragComponent)node.__comp).getConstraintComponent());
  }

  /**
   * Save objects that are about to get deleted
   *
   * @return true if there is a root AndOrComponent to be deleted.
   */
  private boolean _saveRestoreNodes()
  {
    ParentComponent rootComp = getRootComponent();

    if (rootComp.getChildCount() < 1)
      return false;

    _deleted = _getRestoreNode(rootComp.getChild(0));

    return true;
  }

  private void _checkHeader()
  {
    _dataSource.update();
    _updateSizes();
  }

  private void _checkSizes()
  {
    // Every leaf is set to the widest item, condition and value width found across all leaves, so
    // the columns line up throughout the tree.
    Sizes sizes = _getSizes();
    _setSizes(sizes);

    _sizes = sizes;
  }

  private Sizes _getSizes()
  {
    Sizes sizes                 = new Sizes();
    ConstraintComponent[] list  = getLeaves();

    if (list == null)
      return sizes;

    for (int i = 0; i < list.length; i++)
    {
      // Assumes every leaf is a DiscoDescriptorComponent; any other leaf type throws
      // ClassCastException.
      DiscoDragComponent comp = ((DiscoDescriptorComponent)
                                     list[i]).__getDiscoDragComponent();
      int item = comp.getItemSize();

      // Each size starts at 0 and keeps the maximum, so an empty leaf list yields all zeros.
      if (sizes.itemSize < item)
        sizes.itemSize = item;

      int condition = comp.getConditionSize();

      if (sizes.conditionSize < condition)
        sizes.conditionSize = condition;

      int value = comp.getValueSize();

      if (sizes.valueSize < value)
        sizes.valueSize = value;
    }

    return sizes;
  }

  /**
   * Set the specified Sizes to all children
   */
  private void _setSizes(Sizes sizes)
  {
    ConstraintComponent[] list = getLeaves();

    if (list == null)
      return;

    for (int i = 0; i < list.length; i++)
    {
      DiscoDragComponent comp = ((DiscoDescriptorComponent)
                                     list[i]).__getDiscoDragComponent();

      comp.setItemSize(sizes.itemSize);
      comp.setConditionSize(sizes.conditionSize);
      comp.setValueSize(sizes.valueSize);
    }
  }

  /**
   * Update the header model
   */
  private void _init()
  {
    // The null check matters because this can be reached before the constructor has assigned
    // _dataSource.
    if (_dataSource != null)
      _dataSource.update();
  }

  private void _updateSizes()
  {
    if (_header.getItemCount() == 0)
      return;

    // First update group index sizes
    int groupDepth      = getGroupDepth();

    if (groupDepth != 0)
    {
      for (int i = 0; i < groupDepth; i++)
      {
        int size = getGroupWidth(i);
        _header.setItemSize(i,size);
      }
    }

    // Now set last 3 item sizes
    Sizes sizes = _sizes;

    // Until _checkSizes has run once, only the group columns get their widths.
    if (_sizes == null)
      return;

    int adjust = 0;

    if (groupDepth == 0)
      adjust = 0;

    // The header columns after the groups take the shared leaf widths; the group columns above
    // take the per-depth group widths.
    _header.setItemSize(groupDepth,sizes.itemSize + adjust);

    adjust = (groupDepth == 0) ? 0 : 0;
    _header.setItemSize(groupDepth + 1,sizes.conditionSize + adjust);
    _header.setItemSize(groupDepth + 2,sizes.valueSize + adjust);
  }

  //////////////////////// inner classes ////////////////////////

  /**
   * Model for header
   */
  class DataSource extends AbstractOneDModel
  {
    public void update()
    {
      int newCount = DiscoConstraintBuilder.this.__getLeafCount();
      int oldCount = _count;


      // With no leaves the header is emptied entirely, and the group count is reset so the next
      // update starts again from zero groups.
      if (newCount == 0)
      {
        _count = 0;
        _groupCount = 0;

        // items removed
        if (oldCount != 0)
          fireModelEvent(2002,0,oldCount);

        return;
      }

      // Add new items to track row count
      int oldGroupCount = _groupCount;
      // The group count is cleared before the depth is re-read, so the delta below is measured
      // against the previous depth, not a partly updated one.
      _groupCount = 0;

      if (oldCount == 0)
      {
        // The first leaf creates the three fixed columns (item, condition, value); oldCount is set
        // to 3 so the group-depth delta below is added on top of them.
        _count = 3;
        oldCount = 3;

        // items added
        fireModelEvent(2001,0,3);
      }

      // Change depth of first index
      int groupCount = DiscoConstraintBuilder.this.__getGroupDepth();
      int delta      = groupCount - oldGroupCount;

      // Header item count is always 3 plus the group depth. For example, depth 2 gives 5 items:
      // two group columns, then item, condition and value.
      _count = oldCount + delta;
      _groupCount = groupCount;

      if (delta != 0)
      {
        if (delta < 0)
          fireModelEvent(2002,0,-delta);
        else
          fireModelEvent(2001,0,delta);
      }
    }

    public int getItemCount()
    {
      return _count;
    }

    public Object getData(int index)
    {
      String key = null;

      // Indexes below the group count are group columns; the next three are item, condition and
      // value. Any later index leaves key null.
      if (index < _groupCount)
        key = _GROUP;
      else if (index == _groupCount)
        key = _ITEM;
      else if (index == _groupCount + 1)
        key = _CONDITION;
      else if (index == _groupCount + 2)
        key = _VALUE;

      UIContext ic = DiscoConstraintBuilder.this._context.getUIContext();

      return ic.getTranslatedString(key);
    }

    public void setData(int index,Object data)
    { }

    public int getItemIndex()
    {
      // The first non-group column (item) starts at the group count. Line painting relies on this.
      return _groupCount;
    }

    /**
     * Number of header items
     */
    private int _count;

    /**
     * Depth of first index items (0 if none)
     */
    private int _groupCount;
  }

  class Sizes
  {
    /**
     * To String
     */
    public String toString()
    {
      StringBuffer sb = new StringBuffer();

      sb.append("(")
        .append("item=")
        .append(itemSize)
        .append(", condition=")
        .append(conditionSize)
        .append(", value=")
        .append(valueSize);

      return sb.toString();
    }
    public int itemSize;
    public int conditionSize;
    public int valueSize;
  }

  class RestoreNode
  {
    public RestoreNode(ConstraintBuilderComp comp,
                       ParentComponent parent,
                       RestoreNode[] children)
    {
      __comp      = comp;
      __parent    = parent;
      __children  = children;
    }


    ConstraintBuilderComp __comp;
    ParentComponent       __parent;
    RestoreNode[]         __children;
  }

  static class DiscoRootComponent
    extends RootComponent
  {
    public void layoutChildren()
    {
      if (getChildCount() == 0)
        return;

      Dimension size = getSize();

      ConstraintBuilderComp comp = getChild(0);

      if (comp instanceof ParentComponent)
      {
        ParentComponent parent = (ParentComponent)comp;

        // The leaf location is recomputed only when marked invalid, then flagged valid, so
        // repeated layouts skip the work.
        if (isLeafLocationValid() == false)
        {
          parent.setLeafLocation(parent.computeLeafLocation());
          setLeafLocationValid(true);
        }

        // 2 pixels buffer on the left and right sides
        comp.setBounds(2,0,size.width - 4,size.height);
      }
      else
      {
        Dimension prefSize = comp.getPreferredSize();

        // A leaf root keeps its preferred size at the same 2-pixel left inset.
        comp.setBounds(2,0,prefSize.width,prefSize.height);
      }
    }

    DiscoRootComponent(DiscoConstraintBuilder builder)
    {
      this.builder = builder;
      this.builder = builder;
    }

    private DiscoConstraintBuilder builder;
  }

  class Listener
    implements PropertyChangeListener,ActionListener
  {
    //
    // Intercept changes
    //
    public void propertyChange(PropertyChangeEvent e)
    {
      String key = e.getPropertyName();

      // A depth change alters only the group columns; a leaf count change can also change the
      // widest sizes.
      if ("groupDepth".equals(key))
        _headerInvalid = true;
      else if ("leafCount".equals(key))
      {
        // Changing number of leaves will change sizes and
        // everything
        _headerInvalid = true;
        _sizesInvalid = true;
      }
    }

    public void actionPerformed(ActionEvent e)
    {
      String cmd = e.getActionCommand();

      if (_INSERT_NEW_ITEM_MENU.equals(cmd))
        performAdd();
      else if (_INSERT_AND_MENU.equals(cmd))
        performCreateAndOr(true,true);

      else if (_INSERT_OR_MENU.equals(cmd))
        performCreateAndOr(false,true);

      else if (_DELETE_AND_MENU.equals(cmd))
        performRemoveParent();

      else if (_DELETE_OR_MENU.equals(cmd))
        performRemoveParent();

      else if (_DELETE_NOT_AND_MENU.equals(cmd))
        performRemoveParent();

      else if (_DELETE_NOT_OR_MENU.equals(cmd))
        performRemoveParent();

      else if (_DELETE_SELECTION_MENU.equals(cmd))
        deleteSelectedComponents();

      else if (_SELECT_ALL_MENU.equals(cmd))
        selectAll();
    }
  }

  static class NoArmedHeader
        extends Header
  {
    public void setArmedItem(int index)
    {
      // Any index passed in is ignored and -1 is forwarded, so no header item ever shows as armed.
      super.setArmedItem(-1);
    }

    NoArmedHeader(DiscoConstraintBuilder builder,OneDModel model)
    {
      super(model);
      this.builder = builder;
      this.builder = builder;
    }

    private DiscoConstraintBuilder builder;
  }

  /**
   * Extra space needed to account for first group with children
   */
  private static final int _GROUP_EXTRA     = 0;

  /**
   * Size for 'Item' column
   */
  private static final int _ITEM_EXTRA_SIZE = 0;

  /**
   * Extra space needed to account for 'item' index
   */
  private static final int _ITEM_NO_GROUP_EXTRA = 0;

  /**
   * Extra space needed to account for 'item' index
   */
  private static final int _EXTRA_SIZE      = 0;

  /*
   * Extra space needed for condition and value column if first group
   * is empty.
   */
  private static final int _NO_GROUP_EXTRA  = 0;

  /*
   * Space buffer between condition and value
   */
  private static final int _VALUE_INSET     = 0;

  /**
   * Buffer for horizontal
   */
  private static final int _PARENT_BUFFER_HINSET = 0;

  /**
   * Buffer for vertical
   */
  private static final int _PARENT_BUFFER_VINSET = 0;

  private static final int _HEADER_ADJUST                 = 0;
  private EditConditionContext _context;
  private Listener       _listener;

  private DataSource _dataSource;
  private Header _header;
  private Sizes _sizes;
  private boolean _headerInvalid;
  private boolean _sizesInvalid;
  private JPopupMenu _menu;
  private RestoreNode _deleted;

  /**
   * The button that triggers the Ok action that closes the main
   * dialog box. May be null.
   */

  private JButton     _okButton;

  private static final String _GROUP =
    "CONDITIONS.GROUP_HEADER";

  private static final String _ITEM =
    "CONDITIONS.ITEM_HEADER";

  private static final String _CONDITION =
    "CONDITIONS.CONDITION_HEADER";

  private static final String _VALUE =
    "CONDITIONS.VALUE_HEADER";

  private static final String _INSERT_NEW_ITEM_MENU  =
    "CONDITIONS.INSERT_NEW_ITEM_MENU";

  private static final String _INSERT_AND_MENU  =
    "CONDITIONS.INSERT_AND_MENU";

  private static final String _INSERT_OR_MENU =
    "CONDITIONS.INSERT_OR_MENU";

  private static final String _DELETE_AND_MENU =
    "CONDITIONS.DELETE_AND_MENU";

  private static final String _DELETE_OR_MENU =
    "CONDITIONS.DELETE_OR_MENU";

  private static final String _DELETE_NOT_AND_MENU =
    "CONDITIONS.DELETE_NOT_AND_MENU";

  private static final String _DELETE_NOT_OR_MENU =
    "CONDITIONS.DELETE_NOT_OR_MENU";

  private static final String _DELETE_SELECTION_MENU =
    "CONDITIONS.DELETE_SELECTION_MENU";

  private static final String _SELECT_ALL_MENU =
    "CONDITIONS.SELECT_ALL_MENU";
}
