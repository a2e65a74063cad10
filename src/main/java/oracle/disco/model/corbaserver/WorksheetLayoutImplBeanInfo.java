/*
 * Describes WorksheetLayoutImpl's bean properties for introspection: it resolves the target class
 * by name once, builds descriptors for the display flags, both axes and id, and keeps a descriptor
 * array through setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

//
//  WorksheetLayoutImplBeanInfo
//
//  This class provides bean descriptor information for the
// WorksheetLayoutImpl properties.
//
//
public class WorksheetLayoutImplBeanInfo extends DiscoBeanInfo {
  /**
   * Both fields are static, so one resolved class and one descriptor array serve every instance;
   * targetClass is filled on the first getTargetClass call.
   */
  static Class targetClass;
  static PropertyDescriptor[] gProperties = null;

  public Class getTargetClass() {
    return targetClass != null ? targetClass :
        (targetClass = classForName("oracle.disco.model.corbaserver.WorksheetLayoutImpl"));
  }

  public void setStatic(PropertyDescriptor[] props) {
    gProperties = props;
  }

  public PropertyDescriptor[] getStatic() {
    return gProperties;
  }

  // Loads the properties of this class.
  // The properties are added to the Vector passed as argument.
  //
  public void buildPropertyDescriptors(Vector propList) throws IntrospectionException {
    // PropertyDescriptor finds the getter by the is or get prefix and the setter by set, throwing
    // IntrospectionException if either is missing; the explicit names given for the flags follow
    // that same pattern.
    propList.addElement(new PropertyDescriptor("showPageItems",
                                               getTargetClass(),
                                               "isShowPageItems",
                                               "setShowPageItems"));
    propList.addElement(new PropertyDescriptor("xGridlines",
                                               getTargetClass(),
                                               "isXGridlines",
                                               "setXGridlines"));
    propList.addElement(new PropertyDescriptor("yGridlines",
                                               getTargetClass(),
                                               "isYGridlines",
                                               "setYGridlines"));
    propList.addElement(new PropertyDescriptor("titleShown",
                                               getTargetClass(),
                                               "isTitleShown",
                                               "setTitleShown"));
    propList.addElement(new PropertyDescriptor("xAxisItems",
                                               getTargetClass()));
    propList.addElement(new PropertyDescriptor("zAxisItems",
                                               getTargetClass()));

    propList.addElement(new PropertyDescriptor("id",
                                               getTargetClass()));

  }

  static Class classForName(String n) {
    try {
      return Class.forName(n);
    }
    catch (ClassNotFoundException e) {
      // A missing class becomes NoClassDefFoundError with the same message, so callers handle no
      // checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
