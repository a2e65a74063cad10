/*
 * Describes the bean properties of DiscoValueImpl for introspection. value and formatMask are
 * write-only properties, and type is a read/write property edited through DiscoValueTypeEditor.
 * The target and editor classes are loaded by name on first use and cached in static fields. The
 * built descriptor array is held in a static field through setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * Much reuse!  This bean info will add properties value, type, and format mask
 */
public class DiscoValueImplBeanInfo extends DiscoBeanInfo
{
   // Members
   static PropertyDescriptor[] gProperties = null;
   /**
    * Cached after the first lookup, so the class name is resolved only once.
    */
   static Class discoValueImplClass;
   static Class discoValueTypeEditorClass;

   public Class getTargetClass()
   {
      if (discoValueImplClass != null)
         return discoValueImplClass;
      else
         return discoValueImplClass = loadClass("oracle.disco.model.corbaserver.DiscoValueImpl");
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
      // A null read method makes these properties write-only; introspection finds only the named
      // setter.
      descriptors.addElement(new PropertyDescriptor("value", getTargetClass(), null, "setValue"));
      descriptors.addElement(new PropertyDescriptor("formatMask", getTargetClass(), null, "setFormatMask"));

      PropertyDescriptor pd = new PropertyDescriptor("type", getTargetClass());
      // The editor converts the type property to and from the tags string, date, number and null.
      pd.setPropertyEditorClass((discoValueTypeEditorClass != null) ? discoValueTypeEditorClass : (discoValueTypeEditorClass = loadClass("oracle.disco.model.corbaserver.DiscoValueTypeEditor")));
      descriptors.addElement(pd);
      descriptors.addElement(pd);
   }

   static Class loadClass(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
         // A missing class is rethrown as an Error, so callers need no checked-exception handling.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
