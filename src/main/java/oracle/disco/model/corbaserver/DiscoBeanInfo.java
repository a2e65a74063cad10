/*
 * Base for bean info classes that build their property descriptors once per target class and cache
 * them. getPropertyDescriptors checks the subclass's static cache, and on a miss combines the
 * superclass's introspected descriptors with those the subclass adds, then stores the array
 * through setStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Enumeration;
import java.util.Vector;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.util.JavaIntrospector;

public abstract class DiscoBeanInfo extends SimpleBeanInfo {

    public abstract PropertyDescriptor[] getStatic();
    public abstract void setStatic(PropertyDescriptor[] pds);
    
    public abstract void buildPropertyDescriptors(Vector vector) throws IntrospectionException;
    public abstract Class getTargetClass();
    
    
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      PropertyDescriptor[] result = getStatic();
      if (result == null) {
         result = buildPropertyDescriptors();
         setStatic(result);
      }
      return result;
   }
   
   // Superclass descriptors first, then the subclass's own
   private PropertyDescriptor[] buildPropertyDescriptors() { 
      Vector vector = new Vector();
      
      try {
         // Only the superclass is introspected here; the target class's own properties must be
         // added by the subclass's buildPropertyDescriptors.
         PropertyDescriptor descriptors[] = JavaIntrospector.getBeanInfo(getTargetClass().getSuperclass())
               .getPropertyDescriptors();
         
         for(int i = 0; i < descriptors.length; i++) {
            vector.addElement(descriptors[i]);
         }
         
         buildPropertyDescriptors(vector);
   
      } catch (IntrospectionException intex)  {
          // Introspection failures surface as the unchecked DiscoModelException, so
          // getPropertyDescriptors declares no checked exception.
          throw new DiscoModelException(intex, "Failed to build property descriptors");
       }
      PropertyDescriptor[] result = new PropertyDescriptor[vector.size()];
      int i = 0;
         for (Enumeration e = vector.elements(); e.hasMoreElements();)
         {
           PropertyDescriptor pd = 
              (PropertyDescriptor) e.nextElement();
           result[i++] = pd; 
         }  
      return result;
   }
   
   
}
