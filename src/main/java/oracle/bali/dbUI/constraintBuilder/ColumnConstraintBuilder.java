/*
 * Shows the available columns in a tree on the left of a split pane and a ConstraintBuilder on the
 * right. A column reaches the builder in three ways: Enter on its tree item, a left double-click,
 * or dragging the item. setColumns stores a private copy of the array, rebuilds the tree and
 * reports the count change through the inner descriptor provider, which the builder was given at
 * construction. The tree and the provider both read the same _columns field, so the provider
 * always answers from the current column list.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.BorderLayout;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JSplitPane;

import oracle.bali.dbUI.constraintComponent.ConstraintCompFactory;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDragSource;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleChild;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.share.datatransfer.CompoundTransferable;
import oracle.bali.share.datatransfer.ObjectTransferable;

public class ColumnConstraintBuilder extends LWComponent implements Accessible {
  /**
   * Private copy of the caller's array, replaced as a whole by setColumns; null means no columns
   * and gives an empty tree and a descriptor count of 0.
   */
  Column[] _columns;
  ConstraintBuilder _builder;
  ColumnDescriptorProvider _provider;
 
  // The tree displaying the columns
  private DTreeSimpleRoot _root;
  private EWTScrollPane _scrollBox;
  private DTree _tree;
  private JSplitPane _splitter;
  
  public ColumnConstraintBuilder() {
    this(null);
  }
  
  /**
   * setColumns runs last because it uses _root, _tree and _provider, which must already exist; a
   * null array gives an empty tree.
   */
  public ColumnConstraintBuilder(Column[] cols) {
    setLayout(new BorderLayout());
    
    _splitter = new JSplitPane();
    _splitter.setContinuousLayout(false);
    _tree = new DTree();
    
    _root = new DTreeSimpleRoot();
    _tree.setRoot(_root);
    _tree.setDecoration(null);
    // The drag support object is created for _tree and its reference is not kept.
    new DTreeDragSupport(_tree);
    
    _builder = new ConstraintBuilder();
    _scrollBox = new EWTScrollPane(_tree);
    
    _provider = new ColumnDescriptorProvider();
    _builder.setDataDescriptorProvider(_provider);
    
    _splitter.add("left", _scrollBox);
    _splitter.add("right", _builder);
    
    add("Center", _splitter);
    
    setColumns(cols);
  }
  
  /**
   * Update the tree of available columns.
   */
  private void _updateTree() {
    // Clears every existing child first, so repeated calls rebuild rather than append.
    _root.removeItems(0, _root.getItemCount());
    
    if (_columns != null) {
      // Maps each display label to the first item that used it. On a clash, both the earlier item
      // and the new one fall back to Column.getName(). For example, two columns both shown as
      // "Id", with names ID1 and ID2, end up labelled ID1 and ID2. Only the first item stays in
      // the map, so a third "Id" relabels that first item again, to the same name, and takes its
      // own name.
      Hashtable labels = new Hashtable();
      Locale locale = LocaleUtils.getDefaultableLocale(this);
      
      for (int i=0; i < _columns.length; i++) {
        Column c = _columns[i];
        String label = c.getDisplayName(locale);
        Object collidingItem = labels.get(label);
        if (collidingItem != null) {
          ColumnItem  tmp = (ColumnItem)collidingItem;
          Column      tmpCol = tmp.getColumn();
          
          tmp.setLabel(tmpCol.getName());
          label = c.getName();
        }
        ColumnItem item = new ColumnItem(label, c);
        
        _root.addItem(item);  
        if (collidingItem == null)
          labels.put(label, item);
      }          
    }

    // Sizing: an empty tree asks for 2 rows. Otherwise the root is expanded and the tree asks for
    // one row per column plus one, so 5 columns asks for 6.
    int nodeCount = _root.getItemCount();
    
    if (nodeCount == 0)
      _tree.setPreferredItemsOnScreen(2);
    else {
      _root.setExpanded(true);
      _tree.setPreferredItemsOnScreen(nodeCount + 1);
    }
    
    _tree.setPreferredLevelsOnScreen(1);
    _tree.getParent().getPreferredSize();
    getPreferredSize();
  }
  
  //
  // Add the column to the expression.
  //
  void addColumn(Column col) {
    // Asks the factory for a new component bound to this object's provider on every call, so
    // adding the same column twice appends two components.
    ConstraintCompFactory   compFactory = ConstraintCompFactory.getConstraintCompFactory();
    ConstraintComponent     comp;
    
    comp = compFactory.createConstraintComponent(_provider, col, null);
    _builder.addConstraintComponent(comp);
  }
  
  //
  // Accessibility support
  //
  
  public AccessibleContext getAccessibleContext()
  {
    // Created on first request and then reused.
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleJComponent()
      {
      };
    }
    
    return accessibleContext;
  } 
  
  /** 
   * Returns the list of available columns, to be used in the data constraint
   *
   * @return an array of Column objects, each representing a column.
   */
  public Column[] getColumns() {
    // Returns a fresh array each time, so callers cannot replace or reorder this object's columns;
    // the Column objects themselves are shared. Null stays null.
    if (_columns == null) return null;
    int l = _columns.length;
    Column[] cols = new Column[l];
    if (l != 0)
      System.arraycopy(_columns, 0, cols, 0, l);
    return cols;
  }
  
  /**
   * Returns the underlying ConstraintBuilder used by this column interface.
   * You can use this after the UI has been entered, to see the completed 
   * constraint.
   *
   * @return the ConstraintBuilder used by this component
   */
  public ConstraintBuilder getConstraintBuilder() {
    return _builder;
  }
  
  public void requestFocus() {
    _tree.requestFocus();
  }
  
  /** 
   * Sets the list of available columns, to be used in the data constraint
   * <br>
   * This list will be used for adding columns.
   *
   * @param columns The array of Columns.
   */
  public void setColumns(Column[] columns) {
    // The old count is taken before _columns is replaced, so the event can carry both the old size
    // and the new size.
    int oldCount = (_columns == null) ? 0 : _columns.length;
    _columns = null;
    if (columns != null) {
      int l = columns.length;
      _columns = new Column[l];
      if (l != 0)
        System.arraycopy(columns, 0, _columns, 0, l);
    }
    int count = (_columns == null) ? 0 : _columns.length;
    
    // Repaints are frozen around the rebuild and the notification, so the cleared tree and the
    // rebuilt tree are not painted one at a time.
    freezeRepaints();
    _updateTree();
    // PropertyChangeSupport skips an event whose old and new values are equal, so replacing 3
    // columns with 3 others notifies no listener.
    _provider.fireDescriptorCountChanged(oldCount, count);
    unfreezeRepaints();
  }
  
  public void setEnabled(boolean f) {
    super.setEnabled(f);
    // Passes the flag on to the scroll pane, the tree and the builder, so the whole UI turns on
    // and off together.
    _scrollBox.setEnabled(f);
    _tree.setEnabled(f);
    _builder.setEnabled(f);
  }
  
  /**
   * Tree leaf holding one Column. Keyboard, mouse and drag all hand that Column to the builder.
   */
  private class ColumnItem extends DTreeSimpleChild implements DTreeDragSource {
    private Column _column;
    
    public ColumnItem(
      String name, 
      Column column) {
        
      super(name, null);
      
      _column = column;
    }
    
    /**
     * Nothing happens after a drop, so the item stays in the tree even though a move is offered.
     */
    public void dragDropEnd(DTreeItem item, int dragAction) {}
    
    public Column getColumn() {
      return _column;
    }
    
    public DTreeDragSource getDragSource() {
      return this;
    }
    
    public int getSourceActions(DTreeItem item) {
      return DnDConstants.ACTION_MOVE;
    }
    
    public Transferable getTransferable(DTreeItem item) {
      ConstraintCompFactory   compFactory = ConstraintCompFactory.getConstraintCompFactory();
      ConstraintComponent     comp;
      
      comp = compFactory.createConstraintComponent(_provider, _column, null);
      String                  colName = _column.getName();
      
      // Offers the same column in three forms, in this order: a new constraint component, the
      // Column, and its name. Every drag creates a new component.
      Transferable[]  transferables = new Transferable[3];
      transferables[0] = ObjectTransferable.createTransferable(comp);
      transferables[1] = ObjectTransferable.createTransferable(_column);
      transferables[2] = ObjectTransferable.createTransferable(colName);
      
      return new CompoundTransferable(transferables);
    }
    
    protected void keyPressed(KeyEvent event) {
      int   keyCode = event.getKeyCode();
      
      if (keyCode == KeyEvent.VK_ENTER)
        addColumn(_column);
    }
    
    protected void mousePressed(MouseEvent event) {
      int     clickCount = event.getClickCount();
      // Requires button 1 in the modifiers and a click count of exactly 2, so a third click in the
      // same burst adds nothing.
      boolean leftButton = (event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0;
      
      if (leftButton && (clickCount == 2))
        addColumn(_column);
    }
  }
  
  /**
   * Exposes _columns as data descriptors by index, reading the live field without copying, and
   * reports size changes as the "descriptorCount" property.
   */
  private class ColumnDescriptorProvider implements DataDescriptorProvider {
    private PropertyChangeSupport  _propertySupport;
    
    public ColumnDescriptorProvider() {
      _propertySupport = new PropertyChangeSupport(this);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
      _propertySupport.addPropertyChangeListener(listener);
    }
    
    public void fireDescriptorCountChanged(int oldCount, int newCount) {
      _propertySupport.firePropertyChange("descriptorCount", new Integer(oldCount), new Integer(newCount));
    }
    
    public DataDescriptor getDescriptor(int index) {
      // The index must be from 0 to count minus 1; if it is out of range, or _columns is null, the
      // array access throws.
      return _columns[index];
    }
    
    public int getDescriptorCount() {
      return (_columns == null) ? 0 : _columns.length;
    }
        
    public void removePropertyChangeListener(PropertyChangeListener listener) {
      _propertySupport.removePropertyChangeListener(listener);
    }
  }
}
