package oracle.disco.conditions.constraint;

import java.beans.PropertyChangeListener;

import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Condition;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.Item;

/**
 * This class provides the descriptors for the items from the provided
 * expression editor.
 */
public class DiscoDataDescProvider
  implements DataDescriptorProvider
{
  /**
   * Constructs a new <code>DiscoDataDescProvider</code> from an edit condition context
   */
  public DiscoDataDescProvider(EditConditionContext context)
  {
    _context = context;
  }
  
  /**
   * Gets the number of descriptors managed by the provider.
   * @return The number of <code>DataDescriptor</code>s that
   *         this provider gives access to.
   */
  public int getDescriptorCount()
  {
    // The list is rebuilt whenever the context's advanced-edit flag differs from the flag in force
    // when it was last built. This makes getDescriptorCount the only call that refreshes it.
    if(_descriptors == null ||
       _context.isAdvancedEdit() != _isAdvanced)
    {
      _createDescriptors();
    }
    return _descriptors.length;
  }

  /**
   * Gets the descriptor at a specific index.
   * @param index The index of the descriptor to fetch.
   * @return The <code>DataDescriptor</code> at <code>index</code>.
   */
  public DataDescriptor getDescriptor(int index)
  {
    // Does not rebuild; callers must call getDescriptorCount first, or this throws
    // NullPointerException while _descriptors is still unset.
    return _descriptors[index];
  }

  /**
   * Instances should use the containing <code>SwingPropertyChangeSupport</code>
   * to fire an event when a change has occurred.
   * @param l The <code>PropertyChangeListener</code> which needs notification
   *          when a change happens.
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (_support == null)
      _support = new SwingPropertyChangeSupport(this);
    
    _support.addPropertyChangeListener(l);
  }

  /**
   * Removes a <code>PropertyChangeListener</code> which was added
   * earlier to the provider.
   * @param l The listener to remove.
   */
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (_support != null)
      _support.removePropertyChangeListener(l);
  }

  /**
   * Returns the descriptor that matches the item of the provided Disco item.
   * @param item The Disco item for which the descriptor will be searched for.
   * @return The descriptor or null if not found.
   */
  public DiscoDataDescriptor getDescriptorForItem(Item item)
  {
    // Matches by reference identity, and returns null before the first build.
    if (_descriptors != null && item != null)
    {
      for (int i = 0; i < _descriptors.length; i++)
      {
        if (_descriptors[i]  instanceof DiscoDataDescriptor)
        {
          DiscoDataDescriptor desc = (DiscoDataDescriptor)_descriptors[i];
          // Items are compared by reference identity, not by equals.
          if (desc.getItem() == item)
          {
            return desc;
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Layout: index 0 is always "create calculation"; index 1 "select condition" only when
   * conditions exist; index 2 "copy condition" only when conditions exist and in advanced mode.
   * Editor items follow. For example, 2 conditions, advanced mode and 3 items give 6 entries.
   */
  private void _createDescriptors()
  {
    ExpressionEditor editor = _context.getExpressionEditor();

    int item = 1;
    _isAdvanced = _context.isAdvancedEdit();

    Condition[] conditions = null;
    if (editor != null)
    {
      conditions = editor.getConditions();
      if (conditions != null && conditions.length > 0)
      {
        item++; // to have the "Select Condition" in
        if (_isAdvanced)
          item++; // to have the "Copy Condition" in
      }
    }
    _descriptors = new DataDescriptor[item];
    _descriptors[0] = LaunchingDescriptor.getCreateCalculationDescriptor(_context);
    if (item > 1)
      _descriptors[1] = LaunchingDescriptor.getSelectConditionDescriptor(_context);
    if (item > 2)
      _descriptors[2] = LaunchingDescriptor.getCopyConditionDescriptor(_context);
    
    if (editor != null)
    {
      // for items:
      Item[] items = null;
      // Assumes getAllEditorItems returns an array, not null, whenever an editor exists.
      items = _context.getAllEditorItems();
      
      DataDescriptor[] dderiveddescriptors = new DataDescriptor[items.length];
      for(int i = 0; i < dderiveddescriptors.length; i++)
      {
        dderiveddescriptors[i] = new DiscoDataDescriptor(items[i]);
      } 
      _descriptors = _appendDescriptors(_descriptors, dderiveddescriptors);
    } 
  }
  
  /**
   * Returns the original array unchanged when there is nothing to add, so no copy is made.
   */
  private DataDescriptor[] _appendDescriptors(DataDescriptor[] current,
                                                 DataDescriptor[] toAdd)
  {
    if(toAdd != null && toAdd.length > 0)
    {
      DataDescriptor[] tmp = new DataDescriptor[current.length+toAdd.length];
      System.arraycopy(current, 0, tmp, 0, current.length);
      System.arraycopy(toAdd, 0, tmp, current.length, toAdd.length);
      
      return tmp;
    }
     
     return current;
  }
  
  private boolean _isAdvanced;
  
  private SwingPropertyChangeSupport _support;

  private DataDescriptor[] _descriptors;

  private EditConditionContext _context;
}
