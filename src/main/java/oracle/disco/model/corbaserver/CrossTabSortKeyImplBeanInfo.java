/*
 * Describes the bean properties of CrossTabSortKeyImpl for introspection: direction with its own
 * editor class, a write-only sortDataPointRef, sortLocationString and position. The descriptor
 * array is built once through the inherited getPropertyDescriptors and kept in a static field, and
 * the class objects are looked up by name on first use.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class CrossTabSortKeyImplBeanInfo extends DiscoBeanInfo {
   /**
    * Shared cache filled through setStatic after the first build; null means the descriptors have
    * not been built yet.
    */
   static PropertyDescriptor[] gProperties = null;
   static Class crossTabSortKeyImplClass;
   static Class crossTabSortDirectionEditorClass;
   
   /**
    * Loads the target class by name on the first call and returns the cached class afterwards.
    */
   public Class getTargetClass()
   {
      if (crossTabSortKeyImplClass != null) 
         return crossTabSortKeyImplClass;
      else {
         crossTabSortKeyImplClass = 
            loadClass("oracle.disco.model.corbaserver.CrossTabSortKeyImpl");
         return crossTabSortKeyImplClass;
      }
   }
   
   public void setStatic(PropertyDescriptor[] properties)
   {
      gProperties = properties;
   }
   
   public PropertyDescriptor[] getStatic()
   {
      return gProperties;
   }
   
   public void buildPropertyDescriptors(Vector vector) throws IntrospectionException
   {
      PropertyDescriptor pd;
      
      PropertyDescriptor direction = new PropertyDescriptor("direction", getTargetClass());
      if (crossTabSortDirectionEditorClass != null) 
         direction.setPropertyEditorClass(crossTabSortDirectionEditorClass);
      else {
         crossTabSortDirectionEditorClass = loadClass("oracle.disco.model.corbaserver.CrossTabSortDirectionEditor");
         direction.setPropertyEditorClass(crossTabSortDirectionEditorClass);
      }
      vector.addElement(direction);
      // Passing null as the read method makes this property write-only: it can be set through
      // setSortDataPointRef but has no getter.
      pd = new PropertyDescriptor("sortDataPointRef",
                                  getTargetClass(), null, "setSortDataPointRef");
      vector.addElement(pd);
      
      PropertyDescriptor loc = new PropertyDescriptor("sortLocationString",
                                             getTargetClass());
      vector.addElement(loc);
      
      PropertyDescriptor pos = 
         new PropertyDescriptor("position", getTargetClass());
      vector.addElement(pos);
   }
   
   /**
    * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no
    * throws clause.
    */
   static Class loadClass(String classname)
   {
        try {
        return Class.forName(classname);
    } catch(ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
    }
   }
   
  
}
