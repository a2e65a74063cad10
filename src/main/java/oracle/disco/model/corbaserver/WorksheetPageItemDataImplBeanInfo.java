/*
 * Supplies bean property descriptors for WorksheetPageItemDataImpl, resolving the target class by
 * name once and keeping a static descriptor array through setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class WorksheetPageItemDataImplBeanInfo extends DiscoBeanInfo {
  static Class targetClass;
  static PropertyDescriptor[] gProperties = null;

  public Class getTargetClass() {
    return targetClass != null ? targetClass :
        (targetClass =
         classForName("oracle.disco.model.corbaserver.WorksheetPageItemDataImpl"));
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
    // These use getCurrentIndex and setCurrentIndex, and getPosition and setPosition, by naming
    // convention.
    propList.addElement(new PropertyDescriptor("currentIndex", getTargetClass()));
    propList.addElement(new PropertyDescriptor("position", getTargetClass()));
    // ref and value have no read method; writing ref calls setRef, and each value written calls
    // addStringValue, which appends to the available values instead of replacing them.
    propList.addElement(new PropertyDescriptor("ref", getTargetClass(),
                                               null,
                                               "setRef"));
    propList.addElement(new PropertyDescriptor("value", getTargetClass(),
                                               null,
                                               "addStringValue"));
  }

  static Class classForName(String n) {
    try {
      return Class.forName(n);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
