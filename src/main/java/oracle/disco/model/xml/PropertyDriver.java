/*
 * Looks up named bean properties on target objects by introspection and writes values to them
 * through their setter methods, turning strings into typed values with a property editor where one
 * exists. getProperty checks a static per-class cache and falls back to _findProperty, storing a
 * marker for names with no descriptor so a miss is not introspected again. Every setProperty
 * overload funnels into _setProperty, which invokes the write method and wraps failures in
 * DiscoModelException. The static initializer configures JavaIntrospector when the class loads, so
 * it runs before any lookup.
 */
package oracle.disco.model.xml;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import oracle.bali.share.beans.JavaPropertyEditorManager;
import oracle.disco.model.util.JavaIntrospector;

/**
 * <b>PropertyDriver</b><br>
 * provides an easy way to search for and call <i>setter</i> methods for
 * the DOMProcessor classes.
 * It makes use of the PropertyEditor and PropertyEditorManager classes to perform the
 * automatic conversion of Strings to Java primitives (or whatever the
 * method requires)
 */
class PropertyDriver {

  /**
   * Marker for cached misses, since a Hashtable cannot hold null values; getProperty compares
   * against this exact instance by identity and turns it back into null.
   */
  private static final Boolean NO_PROPERTY_DESCRIPTOR_FOUND = new Boolean(false);

  /**
   * cache of property descriptors
   * <br>hashtable key is the targets class
   * <br>hashtable value is a hashtable properties:PropertyDescriptor
   */
  private static Hashtable gCache = new Hashtable();

  static {
    // Runs once at class load, before any getProperty call can reach JavaIntrospector.
    JavaIntrospector.setBeanInfoSearchPath(new String[0]);
    try {
      // classes whose BeanInfo lookup is skipped
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.DiscoContext");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.DiscoContainer");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetItemImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetEULItemImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.ExpressionImpl");
      JavaIntrospector.addBeanInfoVeto("java.lang.Object");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.EULConditionImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.UserPropertyImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.DiscoPropertyChangeImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.AdminPropertyImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetConditionImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetUserConditionImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetEULConditionImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.CalculationImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetCalculationImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.ExportFormatTypesImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetTotalImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetAttachmentImpl");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.dataprovider.LayoutContainer");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.dataprovider.FormatEngine");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.dataprovider.FormatMap");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.dataprovider.FormatRule");
      JavaIntrospector.addBeanInfoVeto("oracle.disco.model.corbaserver.WorksheetPercentageTotalImpl");

    } catch (ClassNotFoundException e) {
      // A static initializer can only throw unchecked exceptions; one escaping here surfaces as
      // ExceptionInInitializerError, and later uses of the class then fail with
      // NoClassDefFoundError.
      System.err.println("ClassNotFound exception adding bean info veto: " + e);
      throw new oracle.disco.model.DiscoModelException( e, "Class not found adding bean info veto");
    } catch (Exception e) {
      System.err.println("General exception adding bean info veto: " + e);
      throw new oracle.disco.model.DiscoModelException( e, "General exception adding bean info veto");
    }
  }

  /**
   * Chosen by overload resolution when the value's static type is not String, so the value reaches
   * the setter with no conversion; an unknown property gives a plain RuntimeException rather than
   * DiscoModelException.
   */
  static public void setProperty(Object target, String propertySetter, Object propertyValue) {
    PropertyDescriptor descriptor = getProperty(target, propertySetter);
    if (descriptor != null) {
      setProperty(descriptor, target, propertyValue);
    } else {
      throw new RuntimeException("Can't set property "+target.getClass()+'.'+propertySetter);
    }
  }

  /**
   * Takes the descriptor directly and skips the cache; a null descriptor makes the whole call do
   * nothing.
   */
  static public void setProperty(PropertyDescriptor descriptor, Object target, Object propertyValue) {
    _setProperty(target, descriptor, new Object[] { propertyValue });
  }

  /**
   * Does nothing for a null descriptor. An exception thrown by the setter is unwrapped so it
   * becomes the cause, and a value whose type does not fit the setter makes Method.invoke throw
   * IllegalArgumentException, which is not caught here.
   */
  static private void _setProperty( Object target, PropertyDescriptor descriptor, Object[] propValues) {
    if (descriptor != null) {
      Method writer = descriptor.getWriteMethod();
      if (writer != null) {
        try {
          writer.invoke(target, propValues);
        } catch (InvocationTargetException e) {
          Throwable targetException = e.getTargetException();
          throw new oracle.disco.model.DiscoModelException(
              targetException,
              "can't write property " + descriptor.getName() + " on " + target.getClass() + " \n Reason: " + targetException);
        } catch (IllegalAccessException e) {
          throw new oracle.disco.model.DiscoModelException(e, "Illegal access to property " + descriptor.getName() + " on " + target.getClass());
        }
      } else {
        throw new oracle.disco.model.DiscoModelException("Property " + descriptor.getName() + " on " + target.getClass() + " is read-only");
      }
    }
  }

  /**
   * set as a property on the target Object the value represented
   * by the string {@code propertyValue}.<br>
   * The value can be converted via a property editor or automated typecasting mechanism
   * @param target the Object on which to set the property
   * @param propertySetter the property to set on the target object
   * @param propertyValue the value by which to set the property
   */
  static public void setProperty(Object target, String propertySetter, String propertyValue) {
    PropertyDescriptor property = getProperty(target, propertySetter);
    if (property != null) {
      Class propClass = property.getPropertyType();
      PropertyEditor editor = null;
      try {
        // An editor class named on the descriptor takes precedence over one found by property
        // type; instantiating it needs a public no-arg constructor, and any failure is wrapped.
        Class editorClass = property.getPropertyEditorClass();
        if (editorClass != null)
          editor = (PropertyEditor) editorClass.newInstance();
        else
          editor = JavaPropertyEditorManager.findEditor(propClass);
        } catch (Exception excp) {
          throw new oracle.disco.model.DiscoModelException(excp);
      }
      if (editor != null) {
        // Text the editor cannot parse may throw IllegalArgumentException from setAsText, which
        // propagates unwrapped; a null value afterwards is also treated as failure.
        editor.setAsText(propertyValue);
        if (editor.getValue() == null) {
          throw new oracle.disco.model.DiscoModelException("Prop Editor on "+target.getClass().getName()+'.'+propertySetter+" could not find value "+propertyValue);
        }
        _setProperty(target, property, new Object[] { editor.getValue() });
      } else {
        // With no editor the text is only accepted when the property type can hold a String; for
        // example an Integer property given "5" gets null back and fails below.
        Object value = _typeCoerce(propertyValue, propClass);
        if (value != null) {
          _setProperty(target, property, new Object[] { value });
        } else {
          throw new oracle.disco.model.DiscoModelException("Setting "+target.getClass().getName()+'.'+propertySetter+" to null");
        }
      }
    } else {
      throw new oracle.disco.model.DiscoModelException("Cant find property "+propertySetter+" for "+target.getClass().getName());
    }
  }

  /**
   * return true if {@code target} has a property {@code propertySetter} and
   * it is writeable (i.e. has a set method). False otherwise
   * @param target the instance to search to see if property exists
   * @param propertySetter the property to search for
   * @return true if propertySetter exists on target Object and is writeable
   */
  static public boolean isWriteable(Object target, String propertySetter) {
    // Reports false for an unknown property instead of throwing, but introspection errors from
    // _findProperty still propagate.
    boolean isWriteable = false;
    PropertyDescriptor property = getProperty(target, propertySetter);
    if (property != null) {
      Method setMethod = property.getWriteMethod();
      isWriteable = (setMethod != null);
    }
    return  isWriteable;
  }

  /**
   * Caches by the target's runtime class, so a subclass gets its own entry. First call for class X
   * with "name" introspects and creates X's inner table; a later call for "other" on X finds that
   * table, misses, introspects and adds to it. A null target throws NullPointerException.
   */
  static public PropertyDescriptor getProperty(Object target, String propertyName) {
    Object result = null;
    Hashtable ins = (Hashtable)gCache.get(target.getClass());
    if (ins != null) {
      result = ins.get(propertyName);
      // Null here means the name was never looked up, because earlier misses are stored as the
      // marker.
      if (result == null) {
        result = _findProperty(target, propertyName);
        if (result == null) {
          result = NO_PROPERTY_DESCRIPTOR_FOUND;
        }
        ins.put(propertyName, result);
      }
    } else {
      result = _findProperty(target, propertyName);
      if (result == null) {
        result = NO_PROPERTY_DESCRIPTOR_FOUND;
      }
      Hashtable props = new Hashtable();
      props.put(propertyName, result);
      gCache.put(target.getClass(), props);
    }

    // Callers see null for a missing property, never the marker.
    if (result == NO_PROPERTY_DESCRIPTOR_FOUND) {
      result = null;
    }
    return (PropertyDescriptor) result;
  }

  /**
   * Scans the descriptors for the first exact, case-sensitive name match and returns null when
   * none matches; any introspection exception is wrapped with the property name.
   */
  static private PropertyDescriptor _findProperty(Object target, String propertyName) {
    PropertyDescriptor result = null;
    try {
      BeanInfo info = JavaIntrospector.getBeanInfo(target.getClass());
      PropertyDescriptor[] props = info.getPropertyDescriptors();
      for (int i = 0; i < props.length; i++) {
        PropertyDescriptor prop = props[i];
        if (propertyName.equals(prop.getName())) {
          result = prop;
          break;
        }
      }
    } catch (Exception e) {
      throw new oracle.disco.model.DiscoModelException(e, "Unexpected exception finding property "+propertyName);
    }
    return result;
  }

  /**
   * Performs no conversion: returns the string itself when the property type accepts a String,
   * otherwise null. A null value throws NullPointerException at getClass.
   */
  static private Object _typeCoerce(String value, Class propClass) {
    Object result = null;
    if (propClass.isAssignableFrom(value.getClass())) 
      result = value;
    return result;
  }
}
