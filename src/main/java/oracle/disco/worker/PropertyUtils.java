/*
 * Resolves JavaBean-style properties by reflection and follows values reached through dotted
 * property paths. A property read tries a public getX method, then isX, then a public field, and
 * each accessor found is cached by class name and property. Listener registration looks up
 * addPropertyChangeListener and removePropertyChangeListener once per class, and it caches misses
 * too. PropertyObjectModel builds on these methods: it splits a path such as "a.b.c" into names
 * and reads each value from the one before it. It listens to every object in that chain, so a
 * change at any level re-reads the rest of the path and tells its own listeners when the final
 * value changes.
 */
package oracle.disco.worker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import oracle.bali.ewt.model.AbstractObjectModel;
import oracle.bali.share.util.IntegerUtils;

/**
 * Miscellaneous Utilities to simplify JavaBean property change listening.
 */
public class PropertyUtils
{
  /**
   * Only static members are used, and the private constructor keeps the class from being
   * instantiated.
   */
  private PropertyUtils()
  {
  }

  /**
   * Returns an ObjectModel based on the property accessor string and target.
   * If the propertyPath is "model.property", the property 'model' is sought
   * from the target. If found, the value of the property will be retrieved and
   * the 'property' value will be from within the 'model' value.
   */
  static public ValueProxy createPropertyValueProxy(
    Object      target,
    String      propertyPath)
  {
    // The model attaches itself to each non-null object along the path while it is built, and it
    // fires no events during construction.
    return new PropertyObjectModel(target, propertyPath);
  }

  /**
   * Adds a PropertyChangeListener to the specified target Object, if the
   * target has an addPropertyChangeListener method.
   */
  static public void addPropertyChangeListener(
    Object               target,
    PropertyChangeListener  listener)
  {
    // A null target is ignored, and so is any class without a public
    // addPropertyChangeListener(PropertyChangeListener) method.
    if (target == null)
      return;

    Method method = _getAddChangeListener(target);

    if (method != null)
      _changeChangeListener(target, method, listener);
  }

  /**
   * Removes a PropertyChangeListener from the target Object.
   */
  static public void removePropertyChangeListener(
    Object                target,
    PropertyChangeListener  listener)
  {
    // As with adding, a null target or a class with no matching remove method is skipped quietly;
    // a failing reflective call surfaces as IllegalArgumentException.
    if (target == null)
      return;

    Method method = _getRemoveChangeListener(target);
    if (method != null)
      _changeChangeListener(target, method, listener);
  }

  /**
   * Returns the current property value.
   */
  static public Object getPropertyValue(
    Object  target,
    String  propertyName)
  {
    // Throws IllegalArgumentException when the class has no getter, is-method or public field for
    // the name, or when reading it fails; a null target fails at getClass with
    // NullPointerException.
    return _getPropertyValue(target, _getAccessor(target.getClass(),
                                                  propertyName));
  }

  /**
   * Returns the current property type.
   */
  static public Class getPropertyClass(
    Object  target,
    String  propertyName)
  {
    return getPropertyClass(target.getClass(), propertyName);
  }

  /**
   * Resolves the type from the class alone, so no instance is needed; for an array class and
   * "length" it yields Integer.
   */
  static public Class getPropertyClass(
    Class   type,
    String  propertyName)
  {
    return _getPropertyClass(_getAccessor(type, propertyName));
  }

  static private Object _getPropertyValue(
    Object target,
    Object accessor)
  {
    // Arrays have no "length" getter, so a sentinel accessor stands for it and the length is read
    // directly from the array.
    if (accessor == _ARRAY_LENGTH_ACCESSOR)
    {
      // The length is boxed as an Integer so it can be returned like any other property value.
      return IntegerUtils.getInteger(java.lang.reflect.Array.getLength(target));
    }

    try
    {
      if (accessor instanceof Method)
        return ((Method)accessor).invoke(target, _ACCESSOR_PARAMETERS);
      else
        return((Field)accessor).get(target);
    }
    catch (Throwable t)
    {
      // Any failure, including an exception thrown by the getter itself, is reported as
      // IllegalArgumentException naming the accessor, and the original exception is not attached
      // as its cause.
      throw new IllegalArgumentException(
        "Bad accessor member:" + accessor);
    }
  }

  static private Class _getPropertyClass(
    Object accessor)
  {
    // The sentinel reports Integer to match the boxed length that _getPropertyValue returns for
    // arrays.
    if (accessor == _ARRAY_LENGTH_ACCESSOR)
    {
      // Cache the Integer Class.
      if (integerClass != null)
        return integerClass;

      return (integerClass = loadClass("java.lang.Integer"));
    }

    try
    {
      if (accessor instanceof Method)
        return ((Method)accessor).getReturnType();
      else
        return ((Field)accessor).getType();
    }
    catch (Throwable t)
    {
      throw new IllegalArgumentException(
        "Bad accessor member:" + accessor);
    }
  }

  /**
   * Returns a Method, a Field or the array-length sentinel, and callers tell these apart by the
   * same checks used in _getPropertyValue and _getPropertyClass.
   */
  static private Object _getAccessor(
    Class   type,
    String  property)
  {
    // A null class, or a null or empty name, is rejected before any lookup.
    if ((type == null) || (property == null) || (property.length() == 0))
      throw new IllegalArgumentException();

    // Check for cached accessor
    StringBuffer buffer = new StringBuffer(type.getName());
    buffer.append('#');
    buffer.append(property);
    // The key is the class name, '#' and the property, so class a.B with property "name" gives
    // "a.B#name", and the same name on different classes is cached separately.
    String key = buffer.toString();

    Object accessor = _sAccessors.get(key);
    if (accessor == null)
    {
      boolean isArray;
      // Only "length" on an array gets the sentinel; any other property of an array class goes
      // through the normal method and field lookup.
      if (((isArray = type.isArray()) == true) &&
          ("length".equals(property)))
      {
        accessor = _ARRAY_LENGTH_ACCESSOR;
      }
      else
      {
        buffer.setLength(0);
        try
        {
          buffer.append("get");
          buffer.append(property);
          // Capitalises the first letter of the property, so "model" becomes "getModel"; a name
          // that is already capitalised is unchanged.
          buffer.setCharAt(3, Character.toUpperCase(buffer.charAt(3)));

          // getMethod finds only public methods, inherited ones included, and here only those that
          // take no arguments.
          accessor = type.getMethod(buffer.toString(), _ACCESSOR_PARAMETERS);
        }
        catch (Throwable t)
        {
          // Try 'is' accessor
          buffer.setLength(0);
          try
          {
            buffer.append("is");
            buffer.append(property);
            // Same capitalisation at index 2, so "visible" becomes "isVisible".
            buffer.setCharAt(2, Character.toUpperCase(buffer.charAt(2)));

            accessor = type.getMethod(buffer.toString(), _ACCESSOR_PARAMETERS);
          }
          catch (Throwable tt)
          {
            // Try property Field as last resort
            try
            {
              accessor = type.getField(property);
            }
            catch (Throwable ttt)
            {
              // A failed lookup throws before the cache is written, so a missing property is
              // searched again on every call; a found accessor stays cached, and the cache is
              // never cleared.
              throw new IllegalArgumentException(type +
                       " does not support accessor for:" + property);
            }
          }
        }
      }

      _sAccessors.put(key, accessor);
    }

    return accessor;
  }

  static private void _changeChangeListener(
    Object                  target,
    Method                  method,
    PropertyChangeListener  listener)
  {
    try
    {
      method.invoke(target, listener);
    }
    catch (Throwable t)
    {
      // Failures, including an exception thrown by the target's own listener method, become an
      // IllegalArgumentException with no message.
      throw new IllegalArgumentException();
    }
  }

  /**
   * Looks up addPropertyChangeListener once per class; the map holds either the Method or
   * _NO_METHOD, so a class without the method is not searched again.
   */
  static private Method _getAddChangeListener(
    Object target)
  {
    Class         targetClass = target.getClass();
    Method        method      = null;
    Object        entry       = _sAddMethods.get(targetClass);

    if (entry != _NO_METHOD)
    {
      if (entry != null)
        method = (Method) entry;
      else
      {
        // The miss sentinel is set first and replaced only if the lookup succeeds, because a
        // Hashtable cannot hold null.
        entry = _NO_METHOD;
        try
        {
          method = targetClass.getMethod("addPropertyChangeListener",
                                         _ADD_REMOVE_PARAMETERS);
          entry = method;
        }
        catch (Throwable t)
        {
        }
        _sAddMethods.put(targetClass, entry);
      }
    }

    return method;
  }

  /**
   * Works like _getAddChangeListener, but for removePropertyChangeListener and with its own cache.
   */
  static private Method _getRemoveChangeListener(
    Object target)
  {
    Class         targetClass = target.getClass();
    Method        method      = null;
    Object        entry       = _sRemoveMethods.get(targetClass);

    if (entry != _NO_METHOD)
    {
      if (entry == null)
      {
        entry = _NO_METHOD;
        try
        {
          method = targetClass.getMethod("removePropertyChangeListener",
                                         _ADD_REMOVE_PARAMETERS);
          entry = method;
        }
        catch (Throwable t)
        {
        }
        _sRemoveMethods.put(targetClass, entry);
      }
      else
        method = (Method) entry;
    }

    return method;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   * static initialisers and callers need no throws clause.
   */
  static Class loadClass(
    String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Keeps the path as parallel arrays: _propertyNames[i] is read from _targets[i], that value
   * becomes _targets[i+1], and the value of the last name is _currValue.
   */
  static private class PropertyObjectModel
    extends AbstractObjectModel
    implements PropertyChangeListener, ValueProxy
  {
    public PropertyObjectModel(
      Object  target,
      String  propertyPath)
    {
      if ((propertyPath == null) || (propertyPath.length() == 0))
        throw new IllegalArgumentException();

      // There is one segment more than there are dots, so "a.b.c" has 3.
      int propCount = _countProperties(propertyPath);

      _targets       = new Object[propCount];
      _propertyNames = new String[propCount];

      int length = propertyPath.length();
      // Trace for "a.b.c": start 0 finds '.' at 1 and gives "a", start 2 finds 3 and gives "b",
      // start 4 finds none and uses the length 5, giving "c". An empty segment, as in "a..b", is
      // kept, and it fails in _getAccessor once a non-null object reaches it.
      for (int i=0, start=0; i < propCount; i++)
      {
        String propName;
        int nextPoint = propertyPath.indexOf('.', start);
        if (nextPoint == -1)
          nextPoint = length;

        propName = propertyPath.substring(start, nextPoint);

        _propertyNames[i] = propName;

        start = nextPoint + 1;
      }

      // Passing false for notify means building the chain fires nothing; _changeSupport is also
      // still null at this point.
      _updateListeners(target, 0, false);
    }

    public Object getObject()
    {
      return _currValue;
    }

    /**
     * Walks the declared types from the root target's class rather than the runtime values, and
     * caches the result; the root target must be non-null the first time this runs.
     */
    public Class getObjectClass()
    {
      if (_class == null)
      {
        String[] names = _propertyNames;
        int      i     = 0;
        int      len   = names.length;

        Class typeClass = PropertyUtils.getPropertyClass(_targets[i], names[i]);
        for (i=1; i < len; i++)
        {
          typeClass = PropertyUtils.getPropertyClass(typeClass, names[i]);
        }

        _class = typeClass;
      }
      return _class;
    }

    public void setTarget(Object outerTarget)
    {
      // An identity check: the same root object leaves the chain as it is, while a different one,
      // or null, rebuilds it from index 0 and notifies.
      if (_targets[0] != outerTarget)
      {
        _updateListeners(outerTarget, 0, true);
      }
    }

    public Object getTarget()
    {
      return _targets[0];
    }

    /**
     * An event counts only when its source is the object at some level and its name is that
     * level's property; the chain below that level is then rebuilt from the event's new value. At
     * the last level i+1 equals the length, so the loop is skipped and the new value becomes
     * _currValue directly.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
      // See if event is interesting to us.
      Object src      = e.getSource();
      Object[] target = _targets;
      int     i;
      int     len     = target.length;

      for (i=0; i < len; i++)
      {
        if ((target[i] == src) &&
            (e.getPropertyName().equals(_propertyNames[i])))
        {
          _updateListeners(e.getNewValue(), i+1, true);
        }
      }
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
      if (_changeSupport == null)
      {
        // Created lazily, with this model as the event source.
        _changeSupport = new PropertyChangeSupport(this);
      }

      _changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
      if (_changeSupport != null)
      {
        _changeSupport.removePropertyChangeListener(l);
      }
    }

    /**
     * Joins the names back into the dotted path, so {"a","b"} gives "a.b".
     */
    public String toString()
    {
      String[]  names     = _propertyNames;
      int       i;
      int       len       = names.length;
      String    propPath  = names[0];

      for (i=1; i < len; i++)
      {
        propPath = propPath + "." + names[i];
      }

      return super.toString() +
             ", target=" + _targets[0] +
             ", property=" + propPath;
    }

    /**
     * Rebuilds the levels from start upward: each old target loses this listener, the new one
     * gains it, and its property value becomes the next target. Once a level is null, every later
     * target and the final value are null.
     */
    private void _updateListeners(
      Object  target,
      int     start,
      boolean notify)
    {
      Object[] targets     = _targets;
      String[] propNames   = _propertyNames;
      int      len         = propNames.length;
      Object   currTarget  = target;
      Object   currValue   = target;
      Object   prevTarget;

      for (int i=start; i < len; i++)
      {
        prevTarget = targets[i];
        if (prevTarget != null)
          PropertyUtils.removePropertyChangeListener(prevTarget, this);

        targets[i] = currTarget;
        if (currTarget != null)
        {
          // Objects without bean listener methods are still read, but changes inside them go
          // unseen.
          PropertyUtils.addPropertyChangeListener(currTarget, this);
          currValue = currTarget =
            PropertyUtils.getPropertyValue(currTarget, propNames[i]);
        }
        else
        {
          currValue = null;
        }
      }

      // _currValue is updated before any event fires, so a listener that calls getObject sees the
      // new value.
      Object prevValue = _currValue;
      _currValue = currValue;

      // Don't allow multiple events when not changed.
      if (notify && (prevValue != currValue) &&
        ((prevValue == null) || !prevValue.equals(currValue)))
      {
        fireStateChanged();
        if (_changeSupport != null)
        {
          // The event is named after the last path segment, so
          // "sessionUI.session.transactionManager" gives "transactionManager", and it carries the
          // old and new values.
          _changeSupport.firePropertyChange(propNames[propNames.length-1],
                                            prevValue,
                                            currValue);
        }
      }
    }

    /**
     * Counts dots plus one; indexOf starts at dotPos+1 to step past each dot it has found.
     */
    private int _countProperties(
      String propName)
    {
      int     dotPos  = -1;
      int     count   = 0;

      do
      {
        dotPos = propName.indexOf('.', dotPos+1);
        count++;
      } while (dotPos != -1);

      return count;
    }

    private Object[]                _targets;
    private String[]                _propertyNames;
    private PropertyChangeSupport   _changeSupport;
    private transient Class         _class;
    private transient Object        _currValue;
  }

  /**
   * A unique sentinel, compared by identity, that stands for an array's length in the accessor
   * cache.
   */
  private static final Object         _ARRAY_LENGTH_ACCESSOR  = new Object();
  /**
   * Marks classes known to lack a listener method; it is stored because Hashtable values cannot be
   * null.
   */
  private static final Object         _NO_METHOD              = new Object();
  /**
   * An empty parameter list, used both to look up and to call no-argument getters.
   */
  private static final Class[]        _ACCESSOR_PARAMETERS    = new Class[0];
  /**
   * A one-element parameter list for the add and remove listener lookups; the listener class is
   * resolved by name and kept in propertyChangeListenerClass.
   */
  private static final Class[]        _ADD_REMOVE_PARAMETERS  =
    new Class[]
    {
      (PropertyUtils.propertyChangeListenerClass != null) ?
        PropertyUtils.propertyChangeListenerClass :
        (PropertyUtils.propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener"))
    };

  /**
   * Keyed by "className#property", with a Method, a Field or the array-length sentinel as the
   * value; Hashtable synchronises each single access.
   */
  private static Hashtable            _sAccessors    = new Hashtable();
  /**
   * Keyed by Class, with a Method or _NO_METHOD as the value.
   */
  private static Hashtable            _sAddMethods   = new Hashtable();
  private static Hashtable            _sRemoveMethods= new Hashtable();
  static Class                        propertyChangeListenerClass;
  static Class                        integerClass;
}
