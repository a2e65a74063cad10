package oracle.disco.model.corbaserver.dataprovider;

import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

/**
 * Bean info for NodeInfoImpl, exposing isDrillable, format and a write-only type property.
 */
public class NodeInfoImplBeanInfo extends DiscoBeanInfo 
{ 
   /**
    * Shared by every instance of this class.
    */
   static PropertyDescriptor[] gProperties = null;
   static Class targetClass;

   public Class getTargetClass()
   {
      // The target class is looked up once and cached.
      if (targetClass != null) return targetClass;
      targetClass = classForName("oracle.disco.model.corbaserver.dataprovider.NodeInfoImpl"); 
      return targetClass;
   } 

   public void setStatic (PropertyDescriptor[] v)
   {
      gProperties = v;
   }

   public PropertyDescriptor[] getStatic ()
   {
      return gProperties;
   }


   /** 
    * Adds the property descriptors of the target class to the given vector.
    */ 
   public void buildPropertyDescriptors(Vector pds)
   throws java.beans.IntrospectionException 
   {	 
      
     /* 
      * Property Descriptor "isDrillable"  
      */ 
     pds.addElement(new PropertyDescriptor("isDrillable", getTargetClass())); 
            
     /* 
      * Property Descriptor "format"  
      */ 
     pds.addElement(new PropertyDescriptor("format", getTargetClass())); 
            
     /* 
      * Property Descriptor "type"  
      * java.lang.String -> void setType(java.lang.String))
      */ 
     pds.addElement(new PropertyDescriptor("type", getTargetClass(), null, "setType")); 
            
   } 

   /**
    * Loads the named class; a missing class is reported as NoClassDefFoundError.
    */
   static Class classForName(String name)
   {
      // Turns the checked exception into an error so callers need not declare it.
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
