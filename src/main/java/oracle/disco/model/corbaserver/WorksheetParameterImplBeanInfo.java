/*
 * Describes four properties of WorksheetParameterImpl to the JavaBeans machinery: value, ref,
 * position and type, of which only position has a read method. The target class and the
 * ClassEditor used for type are loaded by name on first use and kept in static fields, so every
 * instance of this BeanInfo shares them. The descriptor array passed to setStatic is likewise held
 * in a static field. A class that cannot be loaded surfaces as NoClassDefFoundError.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * <code>BeanInfo</code> subclass for <code>WorksheetParameterImpl</code>
 * see superclass for details
 */
public class WorksheetParameterImplBeanInfo extends DiscoBeanInfo
{
  //~ Static/instance variables ------------------------------------------------

  static PropertyDescriptor[] gProperties = null;

  static Class worksheetParameterImplClass;

  //~ Methods ------------------------------------------------------------------

  public Class getTargetClass()
  {
    // Lazy load: the first call loads the class by name, and later calls return the cached Class.
    if (worksheetParameterImplClass != null)
      return worksheetParameterImplClass;

    worksheetParameterImplClass =
      loadClass("oracle.disco.model.corbaserver.WorksheetParameterImpl");
    return worksheetParameterImplClass;
  }

  public void setStatic(PropertyDescriptor[] pDescs)
  {
    gProperties = pDescs;
  }

  public PropertyDescriptor[] getStatic()
  {
    return gProperties;
  }

  public void buildPropertyDescriptors(Vector pVec)
    throws IntrospectionException
  {
    // The write method addStringValue appends rather than replaces, so setting "value" three times
    // leaves a three-element value array.
    pVec.addElement(new PropertyDescriptor("value",
                                           getTargetClass(),
                                           null,
                                           "addStringValue"));
    // Only stores the id; WorksheetParameterImpl resolves it to its ParameterImpl when setContext
    // runs.
    pVec.addElement(new PropertyDescriptor("ref",
                                           getTargetClass(),
                                           null,
                                           "setRef"));
    pVec.addElement(new PropertyDescriptor("position",
                                           getTargetClass(),
                                           "getPosition",
                                           "setPosition"));
    PropertyDescriptor lDesc = new PropertyDescriptor("type",
                                                      getTargetClass(),
                                                      null,
                                                      "setValuesType");
    // ClassEditor is loaded by name the first time a descriptor is built and is reused from
    // classEditorClass afterwards.
    lDesc.setPropertyEditorClass(classEditorClass != null
                                   ? classEditorClass
                                   : (classEditorClass =
                                      loadClass("oracle.disco.model.corbaserver.ClassEditor")));
    pVec.addElement(lDesc);
  }

  static Class classEditorClass;

  //~ Methods ------------------------------------------------------------------

  /**
   * helper to load class referenced by classname as string
   */
  static Class loadClass(String pName)
  {
    Class lClass = null;
    try
    {
      // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no
      // handler for it.
      lClass = Class.forName(pName);
    }
    catch (ClassNotFoundException lDexc)
    {
      throw new NoClassDefFoundError(lDexc.getMessage());
    }
    return lClass;
  }
}
