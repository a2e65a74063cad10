/*
 * Bean info for TableLayoutImpl. The target class is resolved by name on first use and cached in a
 * static field. buildPropertyDescriptors registers the two flags with their getter and setter
 * names, and PropertyDescriptor throws IntrospectionException if those methods do not match the
 * class.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * PropertyDescriptors for Table layout specific things.
 *
 */
public
class TableLayoutImplBeanInfo 
  extends DiscoBeanInfo
{
  public Class getTargetClass()
  {
    if (targetClass!=null) return targetClass;
    return targetClass = classForName( "oracle.disco.model.corbaserver.TableLayoutImpl" );
  }
  
  public void setStatic(PropertyDescriptor[] gp)
  {
    // Writes the static array, so the value is shared by every instance.
    this.gProperties = gp;
  }
  
  public PropertyDescriptor[] getStatic()
  {
    return gProperties;
  }

  public void buildPropertyDescriptors(Vector v) 
       throws IntrospectionException
  {
    v.addElement( new PropertyDescriptor("hideDuplicateRows", getTargetClass(), "isHideDuplicateRows", "setHideDuplicateRows") );
    v.addElement( new PropertyDescriptor("rowNumbersShown", getTargetClass(), "isRowNumbersShown", "setRowNumbersShown") );
  }
    
  
  // ----- HELPER METHODS ------
  
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as NoClassDefFoundError instead of a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }    
  }
  static Class targetClass;
  
  // ----- STATIC -----
  static PropertyDescriptor[] gProperties = null;
}
