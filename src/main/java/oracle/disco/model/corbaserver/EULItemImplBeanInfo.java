/*
 * Describes the bean properties of EULItemImpl for introspection, exposing each of its two flags
 * under two names. hasValues and enumerated share one accessor pair, and so do adminCalc and
 * adminCalculation. The target class is loaded by name once and cached. The descriptors are held
 * in a static array through setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class EULItemImplBeanInfo extends DiscoBeanInfo
{
   // Members
   static PropertyDescriptor[] gProperties = null;
   static Class eulItemImplClass;

   public Class getTargetClass()
   {
      if (eulItemImplClass != null)
         return eulItemImplClass;
      else
         return eulItemImplClass = loadClass("oracle.disco.model.corbaserver.EULItemImpl");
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
      descriptors.addElement(new PropertyDescriptor("hasValues", getTargetClass(), "hasValues", "setHasValues"));
      // Alias of hasValues; both names read and write the same field.
      descriptors.addElement(new PropertyDescriptor("enumerated", getTargetClass(), "hasValues", "setHasValues"));
      descriptors.addElement(new PropertyDescriptor("adminCalc", getTargetClass(), "isAdminCalculation", "setAdminCalculation"));
      descriptors.addElement(new PropertyDescriptor("adminCalculation", getTargetClass(), "isAdminCalculation", "setAdminCalculation"));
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
