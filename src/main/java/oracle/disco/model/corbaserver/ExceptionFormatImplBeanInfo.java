/*
 * Describes the bean properties of ExceptionFormatImpl. formatExpression uses the standard getter
 * and setter names, and active is read through isActive and written through setActive. The target
 * class is loaded by name once and cached. The descriptors are held in a static array through
 * setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class ExceptionFormatImplBeanInfo extends DiscoBeanInfo
{
   // Members
   static PropertyDescriptor[] gProperties = null;
   static Class exceptionFormatImplClass;

   public Class getTargetClass()
   {
      if (exceptionFormatImplClass != null)
         return exceptionFormatImplClass;
      else
         return exceptionFormatImplClass = loadClass("oracle.disco.model.corbaserver.ExceptionFormatImpl");
   }

   public void setStatic(PropertyDescriptor[] p)
   {
      gProperties = p;
   }

   public PropertyDescriptor[] getStatic()
   {
      return gProperties;
   }

   public void buildPropertyDescriptors(Vector descriptors) throws IntrospectionException
   {
      // The two-argument constructor finds getFormatExpression and setFormatExpression by naming
      // convention. It throws IntrospectionException if either method is missing.
      descriptors.addElement(new PropertyDescriptor("formatExpression", getTargetClass()));
      descriptors.addElement(new PropertyDescriptor("active", getTargetClass(), "isActive", "setActive"));
   }

   static Class loadClass(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
         // A missing class becomes an Error instead of a checked exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
