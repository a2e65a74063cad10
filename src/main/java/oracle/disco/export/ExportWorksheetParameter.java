/*
 * Holds one worksheet parameter during export, built by ExportParameterController from the
 * parameter list it reads. The constructor picks the value type from the data type code and wraps
 * the item id, type and list-of-values flag in an ExportEULItem, which loads its choices through
 * the same controller. updateParameters later reads the id, value strings and item type back. Only
 * the value strings and the item can be changed; most other setters, and isDefined, throw
 * IllegalStateException.
 */
package oracle.disco.export;

import java.beans.PropertyChangeListener;

import oracle.disco.model.Item;
import oracle.disco.model.WorksheetParameter;
import oracle.discoverer.corba.EDCIConstant;

public class ExportWorksheetParameter implements WorksheetParameter, Cloneable
{

  private static final String[] _INITIAL_DEFAULT_VALUES = {};
  private static final String[] _INITIAL_VALUES = _INITIAL_DEFAULT_VALUES;

  private String _prompt;
  private Item _item;
  private boolean _isMultiValued = false;
  private String _displayName;
  private String _desc;
  private String[] _values = _INITIAL_VALUES;
  private String[] _defaultValues = _INITIAL_DEFAULT_VALUES;
  private int _id = -1;
  private ExportParameterController _controller;
  
  /**
   * The Float and String classes are loaded on first need and then shared by every instance.
   */
  static Class floatClass;
  static Class stringClass;
  
  public ExportWorksheetParameter(String prompt, int id,
                                  int itemId, int dataType,
                                  boolean isMultiValued, String description,
                                  boolean hasLOV, ExportParameterController controller)
  {
    _id = id;
    _prompt = prompt;
    _displayName = _prompt + ":";
    _isMultiValued = isMultiValued;
    _desc = description;
    _controller = controller;
    Class type = null;
    // Only the float data type code maps to Float, and any other code is treated as String; this
    // type decides whether updateParameters quotes the values.
    if (dataType == EDCIConstant.kDCIFloat.value())
    {
      type = (floatClass != null) ? floatClass : (floatClass = loadClass("java.lang.Float"));
    }
    else
    {
      type = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
    }
    _item = new ExportEULItem(controller, itemId, type, hasLOV);
  }

  public int getId()
  {
    return _id;
  }
  
  public boolean isMultivalued()
  {
    return _isMultiValued;
  }

  public String[] getValueStrings()
  {
    // A clone is returned so a caller editing the array cannot change the stored values without
    // going through setValueStrings.
    return (String[])_values.clone();
  }

  public void setValueStrings(String[] valueStrings)
  {
    // Null is stored as the shared empty array, so getValueStrings never yields null.
    if (valueStrings == null)
      valueStrings = _INITIAL_VALUES;
    if (_values != valueStrings)
      _values = valueStrings;
  }

  public String[] getDefaultValueStrings()
  {
    return _INITIAL_DEFAULT_VALUES;
  }

  public void setDefaultValueStrings(String[] defaultValueStrings)
  {
    throw new IllegalStateException();
  }

  public void setPrompt(String prompt)
  {
    throw new IllegalStateException();
  }

  public String getPrompt()
  {
   return _prompt;
  }
  
  public void setItem(Item item)
  {
    _item = item;
  }

  public Item getItem()
  {
    return _item;
  }

  public Class getDataType()
  {
    return _item.getType();
  }

  public void setMultivalued(boolean isMultiValued)
  {
    throw new IllegalStateException();
  }

  public void setDisplayName(String displayName)
  {
    throw new IllegalStateException();
  }

  public String getDisplayName()
  {
    return _displayName;
  }

  public void setDescription(String description)
   {
    throw new IllegalStateException();
  }

  public String getDescription()
  {
    return _desc;
  }

  public boolean isDefined()
  {
    throw new IllegalStateException();
  }

  public boolean isWildcardParameter()
  {
    return false;
  }

  public int getScope()
  {
    return 942;
  }

  public void setScope(int scope)
  {
    throw new IllegalStateException();
  }

  public boolean isIdUndefined()
  {
    return false;
  }

  public Object copy()
  {
    try
    {
      // Object.clone copies fields only, so the copy shares the value array and the item with this
      // parameter.
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(); // should never get here
    }
  }
  
  public boolean equals(Object x)
  {
    // Two parameters are equal when they share an id, whatever their values or prompt.
    if ((x == this) ||
        ((x instanceof ExportWorksheetParameter) &&
         (((ExportWorksheetParameter)x)._id == _id)))
      return true;
    return false;
  }

  public boolean modelEquals(Object x)
  {
    return equals(x);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    throw new IllegalStateException();
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    throw new IllegalStateException();
  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing core class is rethrown as an error, so the constructor need not declare a
      // checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
