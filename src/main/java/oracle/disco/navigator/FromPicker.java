/*
 * Shows the left-hand picker of the item navigator: a combo box of business areas above a tree of
 * items whose selection is filtered so that disabled nodes are never kept in it. The controller
 * supplies the area ids, names, descriptions and default area. A Changer listener rebuilds the
 * combo when the controller reports a "businessAreas" change, pushes a user's combo choice back to
 * the controller as the new default, and fires a "description" event on selection or focus. Combo
 * index i stands for element i of the controller's area array, so both must keep the same order.
 */
package oracle.disco.navigator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeMultipleSelectionManager;
import oracle.bali.ewt.dTree.DTreeRange;
import oracle.bali.ewt.dTree.DTreeSelection;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

class FromPicker
  extends AbstractDTreePicker
{
  public FromPicker(UIContext context,
                    ItemNavigatorController controller)
  {
    super(context, controller);

    // Read once at construction; when false, isItemSelected reports false whatever the tree holds.
    _canSelectItems = context.getUser().hasPrivileges(2);

    JComboBox areas = new JComboBox();
    _areas = areas;

    areas.putClientProperty("minimumColumns", new Integer(1));

    // set up the "available" label
    JLabel available = new JLabel();
    // Ties the label to the combo so the label's mnemonic moves focus to the combo.
    available.setLabelFor(areas);

    // set up the available panel
    Container ApivotItem = new JPanel();
    ApivotItem.setLayout(new BorderLayout());
    ApivotItem.add(BorderLayout.NORTH, available);
    
    Container combo = new JPanel();
    combo.setLayout(new BorderLayout());
    combo.add(BorderLayout.CENTER, areas);
    
    ApivotItem.add(BorderLayout.CENTER, combo);
    
    // set up this picker
    setLayout(new BorderLayout(5, 5));
    add(BorderLayout.NORTH, ApivotItem);
    
    // The base class's tree scroll pane fills the space under the area chooser.
    add(BorderLayout.CENTER, getScrollPane());
    
    // get the label and mnemonic
    String container = getTranslatedString(_KEY_AVAILABLE);
    // The translated string carries a mnemonic marker: it is stripped for the visible text, and
    // its key code is read separately.
    String r_label = StringUtils.stripMnemonic(container);
    int r_mnemonic = StringUtils.getMnemonicKeyCode(container);
    // set the label and mnemonic for the available panel
    available.setText(r_label);
    available.setDisplayedMnemonic(r_mnemonic);

    areas.setEditable(false);

    areas.setRenderer(new Renderer(this));
    
    // One Changer serves as the property, item and focus listener, and each event calls back into
    // this picker.
    Changer changer = new Changer(this);

    // Listening to the controller lets the combo be rebuilt whenever the business area list
    // changes.
    getController().addPropertyChangeListener(changer);
    areas.addItemListener(changer);
    areas.addFocusListener(changer);

    // set up the selection manager
    getTree().setSelectionManager(new Selection(this));

    // use the label for the accessible name     
    setAccessibleTreeName(r_label);
  }

  public boolean isLeftPicker()
  {
    return true;
  }

  public Component getInitialFocus()
  {
    return _areas;
  }

  public boolean isItemSelected()
  {
    if (!_canSelectItems)
    {
      return false;
    }
    
    // A null result means nothing is selected.
    Node[] nodes = getSelection();
    if (nodes == null)
    {
      return false;
    }
    
    // Even with privileges, the controller decides whether the selected nodes can be moved.
    return getController().isMoveable(nodes);
  }
  
  void updateAreas()
  {
    JComboBox areas = _areas;

    // Rebuilding the model and reselecting fires item events; the flag keeps changeBuisnessArea
    // from sending that programmatic choice back to the controller, and the finally block clears
    // it even if the controller throws.
    _ignoreSelectionChanges = true;
    try
    {
      ItemNavigatorController controller = getController();

      int[] business_areas = controller.getBusinessAreas();
      int default_business_area = controller.getDefaultBusinessArea();

      // A null array gives an empty combo.
      int count = (business_areas == null) ? 0 : business_areas.length;
      int selected = -1;

      Object[] names = new Object[count];
      for (int i = 0; i < count; i++)
      {
        names[i] = controller.getBusinessAreaName(business_areas[i]);
        
        // Example: areas {10, 20, 30} with default 20 list the names in that order and give
        // selected = 1; if the default is missing, selected stays -1 and the new model's own
        // initial selection remains.
        if (business_areas[i] == default_business_area)
        {
          selected = i;
        }
      }
      areas.setModel(new DefaultComboBoxModel(names));
      if (selected != -1)
      {
        areas.setSelectedIndex(selected);
      }
    }
    finally
    {
      _ignoreSelectionChanges = false;
    }
  }
  
  void changeBuisnessArea()
  {
    // Skipped while updateAreas is rebuilding, so only user choices reach the controller.
    if (!_ignoreSelectionChanges)
    {
      JComboBox areas = _areas;
      
      int index = areas.getSelectedIndex();

      ItemNavigatorController controller = getController();

      int[] business_areas = controller.getBusinessAreas();

      // The combo index is used directly on the controller's current array; -1 means nothing is
      // chosen, and nothing is sent.
      if ((index != -1) && (business_areas != null))
      {
        controller.setDefaultBusinessArea(business_areas[index]);
      }
    }
  }
  
  void updateAreaDescription()
  {
    JComboBox areas = _areas;
      
    int index = areas.getSelectedIndex();

    ItemNavigatorController controller = getController();

    int[] business_areas = controller.getBusinessAreas();

    if ((index != -1) && (business_areas != null))
    {
      int area = business_areas[index];
    
      // Announces the chosen area's description to listeners as a "description" event.
      fireEvent("description", null, controller.getBusinessAreaDescription(area));
    }
  }

  private static final String _KEY_AVAILABLE =
    "NAVIGATOR.AVAILABLE";
  
  private JComboBox            _areas;
  private boolean              _ignoreSelectionChanges;
  private boolean              _canSelectItems = true;

  /**
   * Selection manager that refuses disabled nodes: acting on one only moves keyboard focus to it.
   */
  private static class Selection
    extends DTreeMultipleSelectionManager
  {
    public void extendSelection(DTreeItem item)
      throws PropertyVetoException
    {
      if (((NavigatorItem) item).getNode().isEnabled())
      {
        super.extendSelection(item);
      }
      else
      {
        getTree().setFocusedItem(item);
      }
    }

    public void selectItem(DTreeItem item)
      throws PropertyVetoException
    {
      if (((NavigatorItem) item).getNode().isEnabled())
      {
        super.selectItem(item);
      }
      else
      {
        // A plain select on a disabled node clears the existing selection before focusing it,
        // whereas extend and toggle keep the selection as it was.
        getTree().setSelection(null);
        getTree().setFocusedItem(item);
      }
    }

    public void toggleItem(DTreeItem item)
      throws PropertyVetoException
    {
      if (((NavigatorItem) item).getNode().isEnabled())
      {
        super.toggleItem(item);
      }
      else
      {
        getTree().setFocusedItem(item);
      }
    }

    protected DTreeSelection filterSelection(DTreeSelection selection)
    {
      // first, remove any disabled items from the selection.
      int count = selection.getCount();

      Vector ranges = new Vector(count);
      for (int i = 0; i < count; i++)
      {
        DTreeRange range = selection.getRange(i);

        // since we're mucking with the range, it could be part of the
        // selection in DTree, so we must create a new range
        DTreeItem parent = range.getParent();

        // Every range under a disabled parent is dropped whole.
        if (((NavigatorItem) parent).getNode().isEnabled())
        {
          int start = range.getStartIndex();
          int end = start + range.getCount();
        
          boolean isAll = true;
          int cstart = start;
          // Splits the range around disabled children. Example: start 2, count 5 with item 4
          // disabled; at j = 4 the run (2, 2) is added and cstart becomes 5; at j = 6 the end is
          // reached and (5, 2) is added.
          for (int j = start; j < end; j++)
          {
            if (!((NavigatorItem) parent.getItem(j)).getNode().isEnabled())
            {
              isAll = false;
            
              // add the range from cstart->j
              int ccount = j - cstart;
              if (ccount > 0)
              {
                ranges.addElement(new DTreeRange(parent, cstart, ccount));
              }
              cstart = j + 1;
            }
            else
            {
              // The trailing run is flushed only once a disabled child has been seen; if every
              // child is enabled, the original range is reused below.
              if (!isAll && ((j + 1) == end))
              {
                // add the range from cstart to j + 1
                int ccount = (j + 1) - cstart;
                if (ccount > 0)
                {
                  ranges.addElement(new DTreeRange(parent, cstart, ccount));
                }
              }
            }
          }

          if (isAll)
          {
            ranges.addElement(range);
          }
        }
      }

      // The kept ranges go into a fresh selection that takes the place of the one passed in.
      DTreeRange[] cranges = new DTreeRange[ranges.size()];
      ranges.copyInto(cranges);

      DTreeSelection new_selection =
        new DTreeSelection();
      new_selection.addRanges(cranges);
      
      return new_selection;
    }
    
    Selection(FromPicker picker)
    {
      _picker = picker;
    }
    
    private FromPicker _picker;
  }
  
  private static class Renderer
    extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      // Every entry shows the same icon, loaded once in the constructor.
      setIcon(_icon);
      
      return super.getListCellRendererComponent(list,
                                                value,
                                                index,
                                                isSelected,
                                                cellHasFocus);
    }

    public Renderer(FromPicker picker)
    {
      _picker = picker;
      _icon = DiscoUIUtils.getIcon(0);
    }

    private Icon _icon;
    
    private FromPicker _picker;
  }
  
  private static class Changer
    extends FocusAdapter
    implements ItemListener, PropertyChangeListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      // A change of choice fires DESELECTED for the old item and SELECTED for the new one; only
      // SELECTED is handled, so the controller is updated once per change.
      switch (e.getStateChange())
      {
        case ItemEvent.SELECTED:
          _picker.changeBuisnessArea();
          _picker.updateAreaDescription();
          break;
      }
    }

    public void focusGained(FocusEvent e)
    {
      // Focus announces the current area's description again even when the choice has not changed.
      _picker.updateAreaDescription();
    }

    public void propertyChange(PropertyChangeEvent e)
    {
      // Other controller properties are ignored here.
      if ("businessAreas".equals(e.getPropertyName()))
      {
        _picker.updateAreas();
      }
    }

    Changer(FromPicker picker)
    {
      _picker = picker;
    }

    private FromPicker _picker;
  }
}
