/*
 * Describes the bean properties of DiscoElementImpl for java.beans introspection. The static block
 * builds the four descriptors once, when the class is initialised, and getPropertyDescriptors
 * hands each caller its own copy of that array.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import oracle.disco.model.DiscoModelException;

public class DiscoElementImplBeanInfo extends SimpleBeanInfo
{
   private static final PropertyDescriptor[] gProperties = new PropertyDescriptor[4];

   static 
   {
      // generate descriptors
      Class cls = DiscoElementImplBeanInfo.elementImplClass;
      // The class is looked up by name only the first time and then cached in elementImplClass.
      if (cls == null) 
      {
          cls = DiscoElementImplBeanInfo.elementImplClass = 
            loadClass("oracle.disco.model.corbaserver.DiscoElementImpl");
      }
      try 
      {
         // "name" is an alias that uses the same getter and setter as "displayName".
         gProperties[0] = new PropertyDescriptor("name", cls, "getDisplayName", "setDisplayName");
         // The two-argument form finds the accessors by bean naming, for example getId and setId
         // for "id".
         gProperties[1] = new PropertyDescriptor("displayName", cls);
         gProperties[2] = new PropertyDescriptor("description", cls);
         gProperties[3] = new PropertyDescriptor("id", cls);
      }
      catch (IntrospectionException introspectionException)
      {
            // A failure here is thrown while the class is being initialised.
            throw new DiscoModelException(introspectionException);
      }
   }

    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        PropertyDescriptor[] properties = new PropertyDescriptor[gProperties.length];
        // Returns a copy, so callers cannot replace entries in the shared gProperties array.
        System.arraycopy(gProperties, 0, properties, 0, gProperties.length);
        return properties;
    }

    static Class elementImplClass;
    /*
     * Loads a class by name, reporting a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String s) 
    {
        try 
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classNotFoundException) 
        {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }   
}
