/*
 * Describes the bean properties of the cross-tab layout class for the DiscoBeanInfo base.
 * buildPropertyDescriptors appends descriptors for outline, dataPointAxis, dataPointAxisLevel,
 * yAxisItems and dataPoints. The target class and the axis editor class are loaded by name on
 * first use and then cached in static fields. setStatic and getStatic keep one descriptor array in
 * a static field, shared by every instance.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class CrossTabLayoutImplBeanInfo extends DiscoBeanInfo {
  static PropertyDescriptor[] gProperties = null;

  static Class cachedCrossTabLayoutImplClass = null;

  static Class cachedLayoutAxisEditorClass = null;

  public java.lang.Class getTargetClass() {
    if (cachedCrossTabLayoutImplClass != null) {
      return cachedCrossTabLayoutImplClass;
    } else {
      return (cachedCrossTabLayoutImplClass
                = loadClass("oracle.disco.model.corbaserver.CrossTabLayoutImpl"));
    }
  }

  public void setStatic(PropertyDescriptor[] g) {
    gProperties = g;
  }

  public PropertyDescriptor[] getStatic() {
    return gProperties;
  }

  public void buildPropertyDescriptors(Vector propertyVector) throws IntrospectionException {
    // The boolean getter is named explicitly as isOutline, next to its setter setOutline.
    propertyVector.addElement(new PropertyDescriptor("outline",getTargetClass(),"isOutline","setOutline"));

    // The two-argument constructor derives getDataPointAxis and setDataPointAxis from the property
    // name.
    PropertyDescriptor pc = new PropertyDescriptor("dataPointAxis",getTargetClass());
    pc.setPropertyEditorClass(cachedLayoutAxisEditorClass != null
                                ? cachedLayoutAxisEditorClass
                                : (cachedLayoutAxisEditorClass = loadClass("oracle.disco.model.corbaserver.LayoutAxisEditor")));

    propertyVector.addElement(pc);

    propertyVector.addElement(new PropertyDescriptor("dataPointAxisLevel",getTargetClass()));
    
    propertyVector.addElement(new PropertyDescriptor("yAxisItems",getTargetClass()));

    // The property name differs from the accessor names, so getDataPointItems and
    // setDataPointItems must be passed explicitly.
    propertyVector.addElement(new PropertyDescriptor("dataPoints",getTargetClass(),"getDataPointItems","setDataPointItems"));
  }

  /**
   * A missing class is rethrown as NoClassDefFoundError, so callers need no checked-exception
   * handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // is fatal error
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
