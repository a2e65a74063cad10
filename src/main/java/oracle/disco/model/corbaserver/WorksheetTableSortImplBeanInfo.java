/*
 * Describes the bean properties of WorksheetTableSortImpl for JavaBeans introspection. The target
 * class and the two editor classes are loaded by name on first use and cached in static fields.
 * buildPropertyDescriptors appends six descriptors to the caller's vector. setStatic and getStatic
 * store and return the finished array in a static field shared by every instance.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class WorksheetTableSortImplBeanInfo extends DiscoBeanInfo
{
  static PropertyDescriptor[] gProperties = null;
  static Class targetClass;
  static Class sortDirectionEditorClass;
  static Class worksheetTableSortTypeEditorClass;

  public Class getTargetClass()
  {
    if (targetClass == null)
    {
      targetClass = loadClass("oracle.disco.model.corbaserver.WorksheetTableSortImpl");
    }
    return targetClass;
  }

  public void setStatic(PropertyDescriptor[] propertyDescriptors) {
    gProperties = propertyDescriptors;
  }

  public PropertyDescriptor[] getStatic() {
    return gProperties;
  }

  public void buildPropertyDescriptors(Vector descriptors)
  throws IntrospectionException
  {
    // direction and groupSort get their own property editors
    PropertyDescriptor desc;
    // direction and groupSort are bound to editors that show names instead of raw ints.
    desc = new PropertyDescriptor("direction", getTargetClass());
    if (sortDirectionEditorClass == null)
    {
      sortDirectionEditorClass = loadClass("oracle.disco.model.corbaserver.SortDirectionEditor");
    }
    desc.setPropertyEditorClass(sortDirectionEditorClass);
    descriptors.addElement(desc);

    desc = new PropertyDescriptor("groupSort", getTargetClass());
    if (worksheetTableSortTypeEditorClass == null)
    {
      worksheetTableSortTypeEditorClass = loadClass("oracle.disco.model.corbaserver.WorksheetTableSortTypeEditor");
    }
    desc.setPropertyEditorClass(worksheetTableSortTypeEditorClass);
    descriptors.addElement(desc);

    // A null read method makes itemRef write-only, so introspection sees only setItemRef.
    descriptors.addElement(new PropertyDescriptor("itemRef", getTargetClass(), null, "setItemRef"));

    descriptors.addElement(new PropertyDescriptor("lineWidth", getTargetClass()));

    descriptors.addElement(new PropertyDescriptor("numSpace", getTargetClass()));

    // position names its accessor methods explicitly instead of relying on the default get/set
    // naming.
    descriptors.addElement(new PropertyDescriptor("position", getTargetClass(), "getPosition", "setPosition"));
  }

  /**
   * A missing class is rethrown as NoClassDefFoundError, an Error, so callers need not handle a
   * checked exception.
   */
  static Class loadClass(String className)
  { try
    { return Class.forName(className);
    } catch (ClassNotFoundException cnfe)
    { throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
